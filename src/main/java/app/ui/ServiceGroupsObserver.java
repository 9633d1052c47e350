/*
 * Applies each new service group list to the activity's adapter and toggles the loading flag; a
 * null list shows loading.
 */
package app.ui;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.lifecycle.Observer;
import com.elrino.beautymanager.ui.AddEditServiceGroupActivity;

import app.ui.adapters.ServiceDiffCallback;

import java.util.List;

public final class ServiceGroupsObserver implements Observer {

    public final AddEditServiceGroupActivity activity;

    public ServiceGroupsObserver(AddEditServiceGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        List serviceGroups = (List) obj;
        if (serviceGroups != null) {
            activity.binding.setLoading(false);
            // The first list has nothing to compare against, so all its rows are announced as
            // inserted from position 0.
            if (activity.adapter.items == null) {

                activity.adapter.items = serviceGroups;

                int itemCount = serviceGroups.size();
                activity.adapter.notifyItemRangeInserted(0, itemCount);
            } else {
                // The diff is computed with move detection while the adapter still holds the old
                // list. The items are swapped afterwards, and then the updates are dispatched to
                // the adapter.
                DiffUtil.DiffResult diffResult = DiffUtil
                        .calculateDiff(new ServiceDiffCallback(activity.adapter, serviceGroups), true);
                activity.adapter.items = serviceGroups;
                diffResult.dispatchUpdatesTo(new AdapterListUpdateCallback(activity.adapter));
            }
        } else {
            activity.binding.setLoading(true);
        }
        activity.binding.executePendingBindings();
    }
}

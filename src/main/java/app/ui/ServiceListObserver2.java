/*
 * Pushes each emitted list of services into the fragment's adapter and updates the binding's
 * loading and empty states.
 */
package app.ui;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.lifecycle.Observer;
import android.util.Log;

import app.booking.model.Service;
import app.ui.adapters.ServiceSelectionAdapter;
import app.ui.adapters.ServiceSelectionDiffCallback;

import java.util.List;

/*
 * Observer for the services list
 */
public final class ServiceListObserver2 implements Observer {

    public final ServiceListFragment fragment;

    public ServiceListObserver2(final ServiceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(final Object value) {
        final List<Service> services = (List<Service>) value;
        // A null value means the data is not ready: the refresh indicator shows and the adapter is
        // left as it is.
        if (services != null) {
            fragment.binding.setRefreshing(false);
            final ServiceSelectionAdapter adapter = fragment.adapter;
            Log.e("SAA", services.toString());
            // The first list is inserted as a whole; for example, 5 services give
            // notifyItemRangeInserted(0, 5).
            if (adapter.items == null) {
                adapter.items = services;
                final int size = services.size();
                adapter.notifyItemRangeInserted(0, size);
            } else {
                // Dispatch only the differences to the adapter
                final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ServiceSelectionDiffCallback(adapter, services), true);
                // The diff, with move detection, is computed while adapter.items still holds the
                // old list. The new list replaces it only before the updates are dispatched.
                adapter.items = services;
                diffResult.dispatchUpdatesTo(new AdapterListUpdateCallback(adapter));
            }
            if (services.size() == 0)
                fragment.binding.setEmptyVisible(true);
            else
                fragment.binding.setEmptyVisible(false);
        } else {
            fragment.binding.setRefreshing(true);
        }

        // Applies the binding changes at once instead of on the next frame.
        fragment.binding.executePendingBindings();
    }
}

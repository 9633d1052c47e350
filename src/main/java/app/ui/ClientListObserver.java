/*
 * Feeds service groups from live data into the fragment's adapter. A null list shows the loading
 * state. The first list is inserted whole, and later lists are diffed against the current items so
 * only changed rows are dispatched.
 */
package app.ui;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;

import app.ui.adapters.ServiceGroupAdapter;
import app.ui.adapters.ServiceGroupDiffCallback;

import java.util.List;

public final class ClientListObserver implements Observer<List> {
    public final ServiceGroupsFragment fragment;

    public ClientListObserver(ServiceGroupsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(List serviceGroups) {
        if (serviceGroups != null) {
            fragment.binding.setLoading(false);
            fragment.serviceGroups = serviceGroups;
            ServiceGroupAdapter adapter = fragment.adapter;
            if (adapter.items == null) {
                adapter.items = serviceGroups;
                adapter.notifyItemRangeInserted(0, serviceGroups.size());
            } else {
                // The diff is computed while the adapter still holds its old items, then items is
                // swapped. The true argument turns on move detection.
                DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ServiceGroupDiffCallback(adapter, serviceGroups), true);
                adapter.items = serviceGroups;
                result.dispatchUpdatesTo(new AdapterListUpdateCallback(adapter));
            }
        } else {
            fragment.binding.setLoading(true);
        }
        fragment.binding.executePendingBindings();
        fragment.adapter.notifyDataSetChanged();
    }
}

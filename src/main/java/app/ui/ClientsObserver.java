/*
 * Feeds each new paged client list into the fragment's adapter, sets the fragment binding's
 * loading and has-clients flags, then applies the bindings at once.
 */
package app.ui;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import app.booking.model.Client;

public class ClientsObserver implements Observer {
    public final ClientsListFragment fragment;

    public ClientsObserver(ClientsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object obj) {
        PagedList<Client> clients = (PagedList<Client>) obj;

        fragment.clientsAdapter.submitList(clients);

        // A null list shows loading. An empty list sets hasClients to true outside search and
        // false during it. A non-empty list sets it to false, but only outside search.
        if (clients != null) {
            fragment.binding.setLoading(false);
            if (clients.size() > 0) {
                if (!fragment.searchActive) {
                    fragment.binding.setHasClients(false);
                }
            } else {
                fragment.binding.setHasClients(!fragment.searchActive);
            }
        } else {
            fragment.binding.setLoading(true);
        }
        fragment.binding.executePendingBindings();
    }
}

/*
 * Pages the client list for the paging library. Each load asks the repository for a window of
 * clients together with their visit counts. An empty filter reads all clients; any other filter
 * goes to the search query. The count in each entry is copied onto its Client. loadInitial logs
 * the request and the number of rows returned, then places the page at its requested start;
 * loadRange fetches later windows with the same choice of query.
 */
package app.data.paging;

import android.app.Application;
import android.util.Log;

import androidx.paging.PositionalDataSource;

import com.elrino.beautymanager.BasicApp;

import app.booking.model.Client;
import app.booking.model.detail.ClientEntry;
import app.client.repo.ClientRepository;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ClientDataSource extends PositionalDataSource<Client> {

    public ClientRepository repository;

    public String filter;

    /**
     * Changes the Client held in each entry by setting its visitCount from the entry, then
     * collects the clients in input order. An empty list gives an empty result.
     */
    public final List<Client> convertClients(List<ClientEntry> entries) {
        ArrayList<Client> clients = new ArrayList<>(entries.size());
        Iterator<ClientEntry> iterator = entries.iterator();

        while(iterator.hasNext()) {
            ClientEntry entry = iterator.next();
            Client client = entry.client;
            client.visitCount = entry.count;
            clients.add(client);
        }

        return clients;
    }

    /**
     * filter must be non-null: both loads call isEmpty on it.
     */
    public ClientDataSource(Application application, String filter) {
        super();
        // Clients come from the repository returned by getClientRepository. application must be a
        // BasicApp instance.
        repository = ((BasicApp)application).getClientRepository();
        this.filter = filter;
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    @Override
    public void loadInitial(LoadInitialParams params, LoadInitialCallback<Client> callback) {

        List<ClientEntry> entries;
        // Any non-empty filter is passed as is to searchClientsWithVisits, with the same start and
        // size as the unfiltered read.
        if (this.filter.isEmpty()) {
            entries = this.repository.listClientsWithVisits(params.requestedStartPosition, params.requestedLoadSize);
        } else {
            entries = this.repository.searchClientsWithVisits(this.filter, params.requestedStartPosition, params.requestedLoadSize);
        }

        // Logs the filter, start and size separated by spaces; for example, filter "ann" with
        // start 40 and size 20 logs "ann 40 20".
        StringBuilder message = new StringBuilder();
        message.append(this.filter);
        message.append(' ');
        message.append(params.requestedStartPosition);
        message.append(' ');
        message.append(params.requestedLoadSize);
        Log.d("devtag", message.toString());
        message = new StringBuilder();
        message.append("clients.size() ");
        message.append(entries.size());
        message.append(' ');
        message.append(params.requestedLoadSize);
        Log.d("devtag", message.toString());
        List<Client> converted = this.convertClients(entries);
        // A page that comes back empty is reported at position 0, not at the requested start; a
        // page with clients keeps the start it was fetched from.
        callback.onResult(converted, converted.isEmpty() ? 0 : params.requestedStartPosition);
    }

    @Override
    public void loadRange(LoadRangeParams params, LoadRangeCallback<Client> callback) {

        List<ClientEntry> entries;
        if (this.filter.isEmpty()) {
            entries = this.repository.listClientsWithVisits(params.startPosition, params.loadSize);
        } else {
            entries = this.repository.searchClientsWithVisits(this.filter, params.startPosition, params.loadSize);
        }

        // For example, filter "ann" returning 20 rows from start 60, size 20, logs "load range ann
        // 20 60 20".
        Log.d("devtag", "load range " + this.filter + ' ' + entries.size() + ' ' + params.startPosition + ' ' + params.loadSize);
        List<Client> converted = this.convertClients(entries);
        callback.onResult(converted);
    }
}

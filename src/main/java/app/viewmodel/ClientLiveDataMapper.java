package app.viewmodel;

import androidx.arch.core.util.Function;
import androidx.lifecycle.MutableLiveData;

import app.booking.model.Client;
import app.booking.model.detail.ClientEntry;

/**
 * A missing entry (the client was deleted) maps to an empty value; an entry's client must be non-null.
 */
public final class ClientLiveDataMapper implements Function {
    public static final ClientLiveDataMapper instance = new ClientLiveDataMapper();

    @Override
    public final Object apply(Object obj) {
        ClientEntry clientEntry = (ClientEntry) obj;
        if (clientEntry == null) {
            return new MutableLiveData<>();
        }
        Client client = clientEntry.client;
        // The count is written onto the client object itself, which is then wrapped.
        client.visitCount = clientEntry.count;
        return new MutableLiveData<>(client);
    }
}

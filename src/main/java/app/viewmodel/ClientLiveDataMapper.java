package app.viewmodel;

import app.booking.model.Client;
import app.booking.model.detail.ClientEntry;

/**
 * The entry and its client must be non-null, since both are dereferenced without a check.
 */
public final class ClientLiveDataMapper implements b.c.a.c.a_2 {
    public static final ClientLiveDataMapper instance = new ClientLiveDataMapper();

    @Override
    public final Object apply(Object obj) {
        ClientEntry clientEntry = (ClientEntry) obj;
        Client client = clientEntry.client;
        // The count is written onto the client object itself, which is then wrapped.
        client.visitCount = clientEntry.count;
        return new b.p.s<>(client);
    }
}

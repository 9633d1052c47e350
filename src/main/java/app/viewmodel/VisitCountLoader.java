/*
 * Given a client id, it returns a LiveData of that client with the count of its appointments rows
 * as visits. ClientLiveDataMapper copies that count into visitCount and wraps the client. The
 * query watches the appointments and clients tables, so a new or removed appointment refreshes the
 * count. The repository comes from the ConflictViewModel given at construction.
 */
package app.viewmodel;

import androidx.arch.core.util.Function;
import androidx.lifecycle.Transformations;
import androidx.room.RoomSQLiteQuery;

import app.client.repo.ClientRepository;
import app.data.dao.ClientDao_Impl;
import app.data.dao.ClientWithVisitsQuery;

import java.util.Objects;

public final class VisitCountLoader implements Function {
    public final ConflictViewModel viewModel;

    @Override
    public final Object apply(Object obj) {
        Long clientId = (Long) obj;
        ClientRepository clientRepository = this.viewModel.clientRepository;
        // Unboxing means a null client id throws NullPointerException here.
        long longValue = clientId;
        ClientDao_Impl clientDao = (ClientDao_Impl) clientRepository.database.clientDao();
        Objects.requireNonNull(clientDao);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT clients.*, (SELECT count(*) FROM appointments WHERE clients.id = appointments.clientId) AS visits FROM clients WHERE id = ?",
                1);
        query.bindLong(1, longValue);
        // false runs the callable without a transaction, unlike the service loaders. When no
        // client row matches, the mapper yields a LiveData with no value.
        return Transformations.switchMap(clientDao.__db.getInvalidationTracker().createLiveData(new String[]{"appointments", "clients"}, false, new ClientWithVisitsQuery(clientDao, query)), ClientLiveDataMapper.instance);
    }

    public VisitCountLoader(ConflictViewModel conflictViewModel) {
        this.viewModel = conflictViewModel;
    }
}

package app.viewmodel;

import app.client.repo.ClientRepository;
import app.data.dao.ClientDao_Impl;
import app.data.dao.ClientWithVisitsQuery;

import java.util.Objects;

/**
 * Builds the client-with-visit-count query for the id it is given; a null id fails on unboxing.
 */
public final class VisitCountLoader implements b.c.a.c.a_2 {
    public final ConflictViewModel database;

    @Override
    public final Object apply(Object obj) {
        ConflictViewModel conflictViewModel = this.database;
        Long clientId = (Long) obj;
        ClientRepository clientRepository = conflictViewModel.staffRepository;
        long longValue = clientId;
        ClientDao_Impl clientDao = (ClientDao_Impl) clientRepository.database.clientDao();
        Objects.requireNonNull(clientDao);
        // visits counts the appointments whose clientId equals the client's id. The second
        // argument equals the number of ? placeholders.
        b.v.j query = b.v.j.d("SELECT clients.*, (SELECT count(*) FROM appointments WHERE clients.id = appointments.clientId) AS visits FROM clients WHERE id = ?",
                1);
        query.e(1, longValue);
        // The table list names both tables the query reads, appointments and clients.
        return b.h.b.f_2.V(clientDao.db.e.b(new String[]{"appointments", "clients"}, false, new ClientWithVisitsQuery(clientDao, query)), ClientLiveDataMapper.instance);
    }

    public VisitCountLoader(ConflictViewModel conflictViewModel) {
        this.database = conflictViewModel;
    }
}

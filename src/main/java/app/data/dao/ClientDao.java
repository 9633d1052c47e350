package app.data.dao;

import app.booking.model.Client;

import java.util.List;

/**
 * Room DAO for the clients table; ClientDao_Impl holds the generated queries.
 */
public interface ClientDao {

    void deleteById(long id);

    List<Client> getAll();

    String getPhotoFilePathById(long id);
}

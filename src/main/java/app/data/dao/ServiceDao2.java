package app.data.dao;

import app.booking.model.Service;

import java.util.List;

/**
 * The service queries that callers reach through this type; ServiceDao_Impl holds the rest.
 */
public interface ServiceDao2 {

    void deleteById(long id);

    List<Service> getAll();
}

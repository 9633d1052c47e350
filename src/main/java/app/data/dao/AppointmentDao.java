package app.data.dao;

/**
 * Declares no methods; queries are reachable only through AppointmentDaoImpl itself.
 */
public interface AppointmentDao {
}

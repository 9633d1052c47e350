package app.data.dao;

/**
 * Declares no methods; AppointmentServiceDaoImpl holds the appointment_service_join statements.
 */
public interface AppointmentServiceDao {
}

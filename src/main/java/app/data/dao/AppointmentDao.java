package app.data.dao;

import app.booking.model.Appointment;

import java.util.List;

/**
 * The appointment queries that callers reach through this type; AppointmentDaoImpl holds the rest.
 */
public interface AppointmentDao {

    void deleteAppointment(Appointment appointment);

    List<Appointment> getAllAppointments();
}

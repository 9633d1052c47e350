package app.data.paging;

import android.app.Application;
import android.util.Log;

import b.t.m;

import com.elrino.beautymanager.BasicApp;

import app.booking.model.Appointment;
import app.booking.model.detail.AppointmentDetails;
import app.client.repo.AppointmentRepository;
import app.util.TextHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Paged appointments. byOwner takes precedence over query, and an empty query loads all
 * appointments.
 */
public class AppointmentDataSource extends m<Appointment> {

    public AppointmentRepository repository;

    public String query;

    public boolean byOwner;

    public long ownerId;

    /**
     * Mutates each appointment in place, attaching its client and services. The output keeps the
     * input order and size.
     */
    public final List<Appointment> convertAppointments(List<AppointmentDetails> detailsList) {
        ArrayList<Appointment> appointments = new ArrayList<>(detailsList.size());
        Iterator<AppointmentDetails> iterator = detailsList.iterator();

        while(iterator.hasNext()) {
            AppointmentDetails details = iterator.next();
            Appointment appointment = details.appointment;
            appointment.client = details.client;
            appointment.setServices(details.services);
            appointments.add(appointment);
        }
        Log.d("devtag", TextHelper.newBuilder("appointments transform ").append(appointments.size()).toString());
        return appointments;
    }

    public AppointmentDataSource(Application application, String query, boolean byOwner, long ownerId) {
        super();
        // application must be a BasicApp instance, or this cast throws ClassCastException.
        repository = ((BasicApp)application).getClientRepository();
        this.query = query;
        this.byOwner = byOwner;
        this.ownerId = ownerId;
    }

    @Override
    public void b() {
        super.b();
    }

    @Override
    public void h(m.d_2 params, m.b_2<Appointment> callback) {

        List<AppointmentDetails> details;
        List<Appointment> appointments;
        // Both load methods check byOwner first and then query, so they read the same set.
        if (this.byOwner) {
            details = this.repository.loadByOwner(this.ownerId, params.a, params.b);
            appointments = this.convertAppointments(details);
            callback.a(appointments, 0);
        } else {
            // query must not be null, since isEmpty() is called on it.
            if (this.query.isEmpty()) {
                details = this.repository.loadAll(params.a, params.b);

                // The cast assumes loadAll returns an ArrayList; any other List type throws
                // ClassCastException here.
                Log.d("devtag", TextHelper.newBuilder("appointments ").append(((ArrayList)details).size()).toString());
            } else {
                details = this.repository.search(this.query, params.a, params.b);
            }

            appointments = this.convertAppointments(details);
            callback.a(appointments, 0);
        }
    }

    @Override
    public void i(m.g params, m.e_2<Appointment> callback) {

        List<AppointmentDetails> details;
        if (this.byOwner) {
            details = this.repository.loadByOwner(this.ownerId, params.a, params.b);
        } else {
            if (this.query.isEmpty()) {
                details = this.repository.loadAll(params.a, params.b);

            } else {
                details = this.repository.search(this.query, params.a, params.b);
            }
        }

        List<Appointment> appointments = this.convertAppointments(details);
        callback.a(appointments);
    }
}

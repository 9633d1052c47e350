/*
 * Feeds appointments to the paging library by list position. Each load picks one of three
 * repository reads: by client id, by text search, or the upcoming list. Each AppointmentDetails
 * row is then turned into an Appointment that carries its client and services. loadInitial places
 * the first page at the start it asked for. loadRange fetches the later windows with the same
 * choice of read, so the pages come from one consistent result set.
 */
package app.data.paging;

import android.app.Application;
import android.util.Log;

import androidx.paging.PositionalDataSource;

import com.elrino.beautymanager.BasicApp;

import app.booking.model.Appointment;
import app.booking.model.detail.AppointmentDetails;
import app.client.repo.AppointmentRepository;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Paged appointments. byClient takes precedence over query, and an empty query loads all
 * appointments.
 */
public class AppointmentDataSource extends PositionalDataSource<Appointment> {

    public AppointmentRepository repository;

    public String query;

    public boolean byClient;

    public long clientId;

    /**
     * Reuses the Appointment held in each details row rather than building a new one, and sets
     * that row's client and services on it. Input order is kept, and an empty list gives an empty
     * result.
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
        Log.d("devtag", "appointments transform " + appointments.size());
        return appointments;
    }

    /**
     * application must be a BasicApp, or the cast throws ClassCastException. query must be
     * non-null whenever byClient is false, because both loads call isEmpty on it.
     */
    public AppointmentDataSource(Application application, String query, boolean byClient, long clientId) {
        super();
        repository = ((BasicApp)application).getAppointmentRepository();
        this.query = query;
        this.byClient = byClient;
        this.clientId = clientId;
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    @Override
    public void loadInitial(LoadInitialParams params, LoadInitialCallback<Appointment> callback) {

        List<AppointmentDetails> details;
        List<Appointment> appointments;
        // Both load methods check byClient first and then query, so they read the same set.
        if (this.byClient) {
            // For example, a requested start of 20 with a load size of 10 asks the repository for
            // this client's rows 20 through 29.
            details = this.repository.findByClientId(this.clientId, params.requestedStartPosition, params.requestedLoadSize);
            appointments = this.convertAppointments(details);
            // The page is placed where it was fetched from; an empty page can only be placed at 0.
            callback.onResult(appointments, appointments.isEmpty() ? 0 : params.requestedStartPosition);
        } else {
            if (this.query.isEmpty()) {
                details = this.repository.findUpcoming(params.requestedStartPosition, params.requestedLoadSize);

                // The cast assumes findUpcoming returns an ArrayList; any other List type throws
                // ClassCastException here.
                Log.d("devtag", "appointments " + ((ArrayList)details).size());
            } else {
                details = this.repository.search(this.query, params.requestedStartPosition, params.requestedLoadSize);
            }

            appointments = this.convertAppointments(details);
            callback.onResult(appointments, appointments.isEmpty() ? 0 : params.requestedStartPosition);
        }
    }

    /**
     * Ignores the total count and only fills the window it is given; the positions come from the
     * paged list, which counts on from where loadInitial placed its page.
     */
    @Override
    public void loadRange(LoadRangeParams params, LoadRangeCallback<Appointment> callback) {

        List<AppointmentDetails> details;
        if (this.byClient) {
            details = this.repository.findByClientId(this.clientId, params.startPosition, params.loadSize);
        } else {
            if (this.query.isEmpty()) {
                details = this.repository.findUpcoming(params.startPosition, params.loadSize);

            } else {
                details = this.repository.search(this.query, params.startPosition, params.loadSize);
            }
        }

        List<Appointment> appointments = this.convertAppointments(details);
        callback.onResult(appointments);
    }
}

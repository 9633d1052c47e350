/*
 * Writes rows to the appointment-service join table, where each row is an Interval pairing a
 * service id with an appointment id. One task inserts a single join row and another deletes all
 * join rows of one appointment. Both tasks cast to AppointmentServiceDaoImpl and run one statement
 * inside a transaction. linkServices starts one insert task for each service of an appointment and
 * does not wait for them to finish.
 */
package app.client.repo;

import android.os.AsyncTask;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;


import app.booking.model.Appointment;
import app.booking.model.Interval;
import app.booking.model.Service;
import app.booking.slot.BookableService;
import app.data.dao.AppointmentServiceDao;
import app.data.dao.AppointmentServiceDaoImpl;

import com.elrino.beautymanager.db.AppDatabase;

import java.util.List;

public class AppointmentServiceRepository {
    public final AppDatabase database;

    public AppointmentServiceRepository(AppDatabase database) {
        this.database = database;
    }

    public static AppointmentServiceRepository instance;

    /**
     * Inserts only joins[0] within its own transaction, so each service link is committed
     * separately.
     */
    public static class ServiceJoinInsertTask extends AsyncTask<Interval, Void, Void> {

        public AppointmentServiceDao dao;

        public ServiceJoinInsertTask(AppointmentServiceDao aAppointmentServiceDao) {
            this.dao = aAppointmentServiceDao;
        }

        @Override
        public Void doInBackground(Interval... joins) {
            AppointmentServiceDaoImpl impl = (AppointmentServiceDaoImpl) dao;
            impl.__db.assertNotMainThread();
            impl.__db.beginTransaction();
            try {
                impl.__insertionAdapterOfInterval.insert(joins[0]);
                impl.__db.setTransactionSuccessful();
            } finally {
                impl.__db.endTransaction();
            }

            return null;
        }
    }

    /**
     * Removes every join row of the appointment whose id is passed first. A null Long throws
     * NullPointerException when it is unboxed into appointmentId.
     */
    public static class DeleteJoinsTask extends AsyncTask<Long, Void, Void> {

        public AppointmentServiceDao dao;

        public DeleteJoinsTask(AppointmentServiceDao aAppointmentServiceDao) {
            this.dao = aAppointmentServiceDao;
        }

        @Override
        public Void doInBackground(Long... aIds) {
            long appointmentId = aIds[0];
            AppointmentServiceDaoImpl impl = (AppointmentServiceDaoImpl) dao;
            impl.__db.assertNotMainThread();
            // The prepared statement is shared by the DAO, so it is bound just before use and
            // released in finally on every path.
            SupportSQLiteStatement statement = impl.__preparedStmtOfDeleteJoinForAppointment.acquire();
            statement.bindLong(1, appointmentId);
            impl.__db.beginTransaction();
            try {
                statement.executeUpdateDelete();
                impl.__db.setTransactionSuccessful();
            } finally {
                impl.__db.endTransaction();
                // Hand the shared statement back so it can be reused.
                SharedSQLiteStatement shared = impl.__preparedStmtOfDeleteJoinForAppointment;
                shared.release(statement);
            }

            return null;
        }

    }

    /**
     * This starts one insert task per service and returns without waiting, so the joins may not
     * exist yet when it returns. aAppointment.appointmentId must already be set, because every join uses it.
     * A null or empty service list inserts nothing.
     */
    public void linkServices(Appointment aAppointment) {
        List<Service> services = aAppointment.services;
        if (services != null && services.size() > 0) {
            for (BookableService service : aAppointment.services) {
                // The Interval takes the service id first and the appointment id second. Each call
                // creates a new task, because an AsyncTask can run only once.
                new ServiceJoinInsertTask(database.appointmentServiceJoinDao()).execute(new Interval(service.getId(), aAppointment.appointmentId));
            }
        }

    }
}

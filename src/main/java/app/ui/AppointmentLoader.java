/*
 * Fills each Day of a paged list with its appointments, reading straight from the Room database on
 * the calling thread. For every day it queries the appointments whose startTime falls inside that
 * day. For each appointment it then loads the services through the join table and the client from
 * the repository. Every cursor and query is released in a finally block. When all days are filled,
 * the same paged list is posted to the activity's live data.
 */
package app.ui;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import app.booking.slot.Day;
import app.data.dao.AppointmentDaoImpl;
import app.data.dao.AppointmentServiceDaoImpl;
import app.booking.model.Appointment;
import app.booking.model.Service;
import app.util.AppUtils;

import com.elrino.beautymanager.ui.AppointmentDateAndTimeActivity;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public final class AppointmentLoader implements Runnable {
    public final AppointmentDateAndTimeActivity activity;
    public final androidx.paging.PagedList appointments;

    public AppointmentLoader(AppointmentDateAndTimeActivity activity, androidx.paging.PagedList appointments) {
        this.activity = activity;
        this.appointments = appointments;
    }

    @Override
    public final void run() {
        for (Day day : (AbstractList<Day>) appointments) {
            // The day's range: from its start up to 23:59:59.999
            Date start = AppUtils.startOfDay(day.date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(day.date);
            // This set call keeps the year, month and day of day.date and replaces only the time
            // of day.
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
            calendar.set(Calendar.MILLISECOND, 999);
            Date end = calendar.getTime();
            AppointmentDaoImpl appointmentDao = (AppointmentDaoImpl) activity.viewModel.appointmentRepository.database.appointmentDao();
            // Two placeholders, bound by 1-based index: 1 takes the day's start and 2 takes its
            // end. SQLite's BETWEEN includes both ends, so an appointment at 23:59:59.999 still
            // counts for that day.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM appointments WHERE startTime BETWEEN ? AND ? ORDER BY startTime", 2);
            Long startMillis = AppUtils.toTimestamp(start);
            // A null timestamp is bound as SQL NULL, and a BETWEEN against NULL matches no row.
            if (startMillis == null) {
                query.bindNull(1);
            } else {
                query.bindLong(1, startMillis);
            }
            Long endMillis = AppUtils.toTimestamp(end);
            if (endMillis == null) {
                query.bindNull(2);
            } else {
                query.bindLong(2, endMillis);
            }
            // Room throws here when called on the main thread, unless the database allows
            // main-thread queries, so this Runnable is meant for a background thread.
            appointmentDao.db.assertNotMainThread();
            // No cancellation signal is passed, and the cursor is read in full below before it is
            // closed.
            Cursor cursor = DBUtil.query(appointmentDao.db, query, false, null);
            ArrayList<Appointment> dayAppointments;
            try {
                // Each column index is looked up once, before the loop. A missing column throws
                // before any row is read.
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startTime");
                int clientIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "clientId");
                int notesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notes");
                int discountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "discount");
                int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                dayAppointments = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    Appointment appointment = new Appointment();
                    appointment.appointmentId = cursor.getLong(idIndex);
                    // A NULL startTime is passed to toDate as a null Long instead of being read as
                    // a number from the cursor.
                    appointment.setDate(AppUtils.toDate(cursor.isNull(startTimeIndex) ? null : Long.valueOf(cursor.getLong(startTimeIndex))));
                    appointment.clientId = cursor.getLong(clientIdIndex);
                    appointment.notes = cursor.getString(notesIndex);
                    appointment.discount = cursor.getDouble(discountIndex);
                    appointment.createdAt = AppUtils.toDate(cursor.isNull(createdAtIndex) ? null : Long.valueOf(cursor.getLong(createdAtIndex)));
                    dayAppointments.add(appointment);
                }
            } finally {
                cursor.close();
                query.release();
            }
            // The day's list is replaced before the services are loaded. The appointments in it
            // are completed in place by the loop below.
            day.appointments = dayAppointments;
            for (Appointment appointment : dayAppointments) {
                long appointmentId = appointment.appointmentId;
                AppointmentServiceDaoImpl serviceDao = (AppointmentServiceDaoImpl) activity.viewModel.appointmentServiceRepository.database.appointmentServiceJoinDao();
                // One extra query per appointment. It selects every column of the services linked
                // to that appointment in appointment_service_join.
                RoomSQLiteQuery serviceQuery = RoomSQLiteQuery.acquire("SELECT services.* FROM services INNER JOIN appointment_service_join ON services.id=appointment_service_join.serviceId WHERE appointment_service_join.appointmentId=?",
                        1);
                serviceQuery.bindLong(1, appointmentId);
                // This DAO exposes its database as __db rather than db. The same main-thread check
                // applies.
                serviceDao.__db.assertNotMainThread();
                Cursor serviceCursor = DBUtil.query(serviceDao.__db, serviceQuery, false, null);
                ArrayList<Service> services;
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(serviceCursor, "id");
                    int groupIdIndex = CursorUtil.getColumnIndexOrThrow(serviceCursor, "groupId");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(serviceCursor, "title");
                    int priceIndex = CursorUtil.getColumnIndexOrThrow(serviceCursor, "price");
                    int timeIndex = CursorUtil.getColumnIndexOrThrow(serviceCursor, "time");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(serviceCursor, "createdAt");
                    services = new ArrayList<>(serviceCursor.getCount());
                    while (serviceCursor.moveToNext()) {
                        Service service = new Service();
                        service.id = serviceCursor.getLong(idIndex);
                        service.groupId = serviceCursor.getLong(groupIdIndex);
                        // Column names differ from field names: title feeds name, and time feeds
                        // duration.
                        service.name = serviceCursor.getString(titleIndex);
                        service.price = serviceCursor.getDouble(priceIndex);
                        service.duration = serviceCursor.getLong(timeIndex);
                        service.createdAt = AppUtils.toDate(serviceCursor.isNull(createdAtIndex) ? null : Long.valueOf(serviceCursor.getLong(createdAtIndex)));
                        services.add(service);
                    }
                } finally {
                    serviceCursor.close();
                    serviceQuery.release();
                }
                appointment.services = services;
                // setDate runs again with the date the appointment already holds, now that
                // services are set, so anything it derives is recomputed with them.
                appointment.setDate(appointment.date);
                appointment.client = activity.viewModel.clientRepository.findById(appointment.clientId);
            }
        }
        // postValue hands the result to the main thread. If two posts come before delivery, only
        // the later one reaches observers, and they receive the same list object whose days were
        // changed in place.
        activity.appointmentsLiveData.postValue(appointments);

    }
}

/*
 * Reads and writes appointments through the Room-generated appointment DAO. The nested AsyncTask
 * classes each wrap one DAO operation on a worker thread. insert and isEmpty start such a task and
 * block on get() for its result. findUpcoming, findByClientId and search each run one paged SQL
 * query inside a transaction and map the rows in two passes: first they collect client and
 * appointment ids, then they bulk-load clients and services, then they build one
 * AppointmentDetails per row. Most paths cast the DAO to AppointmentDaoImpl to reach its db and
 * adapters directly, so they depend on database.appointmentDao() returning that class.
 */
package app.client.repo;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomSQLiteQuery;
import android.os.AsyncTask;
import android.util.Log;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import app.booking.model.Appointment;
import app.booking.model.Client;
import app.booking.model.Service;
import app.booking.model.detail.AppointmentDetails;
import app.data.dao.AppointmentDao;
import app.data.dao.AppointmentDaoImpl;
import app.util.AppUtils;

import com.elrino.beautymanager.db.AppDatabase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class AppointmentRepository {
    /**
     * Every DAO in this class comes from this database, and each method calls appointmentDao()
     * again instead of caching it.
     */
    public final AppDatabase database;

    public AppointmentRepository(AppDatabase database) {
        this.database = database;
    }

    public static AppointmentRepository instance;

    /**
     * Loads every appointment on a worker thread; isEmpty runs this task and waits for its list.
     */
    public static class LoadTask extends AsyncTask<Void, Void, List<Appointment>> {

        public AppointmentDao dao;

        public LoadTask(AppointmentDao appointmentDao) {
            this.dao = appointmentDao;
        }

        @Override
        public List<Appointment> doInBackground(Void... voids) {
            return dao.getAllAppointments();
        }

    }

    /**
     * Inserts appointments[0] and returns the new row id from insertAndReturnId. Any further
     * arguments are ignored, and passing none throws ArrayIndexOutOfBoundsException. The cast to
     * AppointmentDaoImpl throws ClassCastException if the DAO is any other implementation.
     */
    public static class InsertForIdTask extends AsyncTask<Appointment, Void, Long> {

        public AppointmentDao dao;

        public InsertForIdTask(AppointmentDao appointmentDao) {
            this.dao = appointmentDao;
        }

        @Override
        public Long doInBackground(Appointment... appointments) {
            AppointmentDaoImpl impl = (AppointmentDaoImpl) dao;
            // This passes when the task is started with execute(), because doInBackground then
            // runs on a worker thread rather than the main thread.
            impl.db.assertNotMainThread();
            impl.db.beginTransaction();
            long id;
            try {
                id = impl.__insertionAdapterOfAppointment.insertAndReturnId(appointments[0]);
                // This is reached only if the insert returned. endTransaction() in finally runs on
                // both paths, so it always follows beginTransaction(), even when the insert throws.
                impl.db.setTransactionSuccessful();
            } finally {
                impl.db.endTransaction();
            }

            return id;
        }

    }

    /**
     * Deletes only aAppointments[0] through the DAO interface, with no cast. Further arguments are
     * ignored.
     */
    public static class DeleteTask extends AsyncTask<Appointment, Void, Void> {

        public AppointmentDao dao;

        public DeleteTask(AppointmentDao aAppointmentDao) {
            this.dao = aAppointmentDao;
        }

        @Override
        public Void doInBackground(Appointment... aAppointments) {
            dao.deleteAppointment(aAppointments[0]);
            return null;
        }
    }

    /**
     * Deletes every stored appointment one at a time, with one DAO call per row. The deletes are
     * not wrapped in a shared transaction here.
     */
    public static class AppointmentDeleteTask extends AsyncTask<Void, Void, Void> {

        public AppointmentDao dao;

        public AppointmentDeleteTask(AppointmentDao aAppointmentDao) {
            this.dao = aAppointmentDao;
        }

        @Override
        public Void doInBackground(Void... aAppointments) {
            // The cast requires getAllAppointments to return an ArrayList instance; any other List
            // type throws ClassCastException.
            ArrayList<Appointment> appointments = (ArrayList<Appointment>) dao.getAllAppointments();
            for (Appointment entry : appointments) {
                dao.deleteAppointment(entry);
            }
            return null;
        }

    }

    /**
     * Writes changes to an existing appointment through the update adapter of AppointmentDaoImpl.
     */
    public static class UpdateAppointmentTask extends AsyncTask<Appointment, Void, Void> {

        public AppointmentDao dao;

        public UpdateAppointmentTask(AppointmentDao aAppointmentDao) {
            this.dao = aAppointmentDao;
        }

        @Override
        public Void doInBackground(Appointment... aAppointments) {
            // Only aAppointments[0] is updated. The cast and the beginTransaction(),
            // setTransactionSuccessful(), endTransaction() ordering are the same as in
            // InsertForIdTask.
            AppointmentDaoImpl impl = (AppointmentDaoImpl) dao;
            impl.db.assertNotMainThread();
            impl.db.beginTransaction();
            try {
                impl.__updateAdapterOfAppointment.handle(aAppointments[0]);
                impl.db.setTransactionSuccessful();
            } finally {
                impl.db.endTransaction();
            }

            return null;
        }
    }

    /**
     * Returns one page of appointments whose startTime is at or after the cutoff, oldest first,
     * each paired with its client and services. Because assertNotMainThread is called, the caller
     * must already be on a background thread.
     */
    public List<AppointmentDetails> findUpcoming(int offset, int pageSize) {

        // The cutoff is one day before the start of today. 1000*60*60*24 = 86,400,000 ms,
        // which still fits in an int before it is widened to long.
        long millis = AppUtils.startOfDay(new Date()).getTime() - 1000*60*60*24;
        // The cast gives access to db and the fetch helpers, which the AppointmentDao interface
        // does not offer.
        AppointmentDaoImpl dao = (AppointmentDaoImpl) database.appointmentDao();
        // SQLite reads LIMIT a, b as offset a and count b, so offset is a row offset, not a page
        // number. For example, offset 20 with pageSize 10 returns rows 21 to 30.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM appointments WHERE startTime >= ? ORDER BY startTime LIMIT ?, ?", 3);
        // Parameter 1 is the startTime cutoff in milliseconds, and parameters 2 and 3 fill LIMIT
        // ?, ? in that order.
        query.bindLong(1, millis);
        query.bindLong(2, offset);
        query.bindLong(3, pageSize);
        dao.db.assertNotMainThread();
        // The query, both bulk fetches and the mapping all run in this one transaction.
        dao.db.beginTransaction();
        ArrayList<AppointmentDetails> list;
        try {
            Cursor cursor = DBUtil.query(dao.db, query, true, null);
            try {
                // getColumnIndexOrThrow throws if a column is missing from the result, so a change
                // to the appointments table that drops one of these six columns fails here.
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startTime");
                int clientIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "clientId");
                int notesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notes");
                int discountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "discount");
                int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                // Keys are client ids and values start as null placeholders. fetchClients uses the
                // keys and fills in the values. The capacity of 10 is only a starting size.
                LongSparseArray<Client> clients = new LongSparseArray<>(10);
                // Keys are appointment ids, each mapped to an empty list that fetchServices fills
                // with that appointment's services.
                LongSparseArray<ArrayList<Service>> services = new LongSparseArray<>(10);
                // First pass collects the keys so related clients and services load in bulk.
                while (cursor.moveToNext()) {
                    if (!cursor.isNull(clientIdIndex)) {
                        clients.put(cursor.getLong(clientIdIndex), null);
                    }
                    if (!cursor.isNull(idIndex)) {
                        long appointmentId = cursor.getLong(idIndex);
                        // If the same appointment id appears twice, the first list is kept, so
                        // both rows share one services list.
                        if (services.get(appointmentId) == null) {
                            services.put(appointmentId, new ArrayList<>());
                        }
                    }
                }
                // Rewinds to before the first row so that the second moveToNext loop starts again
                // at row 0. Without this, the mapping loop would see no rows.
                cursor.moveToPosition(-1);
                dao.fetchClients(clients);
                dao.fetchServices(services);
                // The list has one entry per cursor row, even when a row maps to a null
                // appointment.
                list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    Appointment appointment;
                    // Only when all six columns are null is the appointment left null. A details
                    // object is still added for that row.
                    if (cursor.isNull(idIndex) && cursor.isNull(startTimeIndex) && cursor.isNull(clientIdIndex)
                            && cursor.isNull(notesIndex) && cursor.isNull(discountIndex) && cursor.isNull(createdAtIndex)) {
                        appointment = null;
                    } else {
                        appointment = new Appointment();
                        appointment.appointmentId = cursor.getLong(idIndex);
                        // A null startTime goes to toDate as null instead of being read as 0.
                        appointment.setDate(AppUtils.toDate(cursor.isNull(startTimeIndex) ? null : Long.valueOf(cursor.getLong(startTimeIndex))));
                        appointment.clientId = cursor.getLong(clientIdIndex);
                        appointment.notes = cursor.getString(notesIndex);
                        appointment.discount = cursor.getDouble(discountIndex);
                        appointment.createdAt = AppUtils.toDate(cursor.isNull(createdAtIndex) ? null : Long.valueOf(cursor.getLong(createdAtIndex)));
                    }
                    // This reads the client that fetchClients stored. If no client was loaded for
                    // the id, the placeholder stays null and so does details.client.
                    Client client = !cursor.isNull(clientIdIndex) ? clients.get(cursor.getLong(clientIdIndex)) : null;
                    ArrayList<Service> appointmentServices;
                    if (!cursor.isNull(idIndex)) {
                        appointmentServices = services.get(cursor.getLong(idIndex));
                    } else {
                        appointmentServices = null;
                    }
                    // details.services is never null: a row with a null id, or one with no entry
                    // in the map, gets a fresh empty list.
                    if (appointmentServices == null) {
                        appointmentServices = new ArrayList<>();
                    }
                    AppointmentDetails details = new AppointmentDetails();
                    details.appointment = appointment;
                    details.client = client;
                    details.services = appointmentServices;
                    list.add(details);
                }
                // This is reached only after every row is mapped. The finally blocks close the
                // cursor and call release() and endTransaction() on every path.
                dao.db.setTransactionSuccessful();
            } finally {
                cursor.close();
                query.release();
            }
        } finally {
            // Without setTransactionSuccessful, for example when mapping throws, endTransaction
            // rolls the transaction back.
            dao.db.endTransaction();
        }
        return list;

    }

    /**
     * This uses the same two-pass mapping as findUpcoming, newest first, with no date cutoff.
     * offset is again a row offset.
     */
    public List<AppointmentDetails> findByClientId(long clientId, int offset, int pageSize) {
        AppointmentDaoImpl dao = (AppointmentDaoImpl) database.appointmentDao();
        // clientId is matched exactly, and rows are ordered by startTime DESC, so the newest
        // appointment is first on page 0.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM appointments WHERE clientId =? ORDER BY startTime DESC LIMIT ?, ?", 3);
        query.bindLong(1, clientId);
        query.bindLong(2, offset);
        query.bindLong(3, pageSize);
        // Like findUpcoming, this must be called off the main thread.
        dao.db.assertNotMainThread();
        dao.db.beginTransaction();
        ArrayList<AppointmentDetails> list;
        try {
            Cursor cursor = DBUtil.query(dao.db, query, true, null);
            try {
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startTime");
                int clientIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "clientId");
                int notesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notes");
                int discountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "discount");
                int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                LongSparseArray<Client> clients = new LongSparseArray<>(10);
                LongSparseArray<ArrayList<Service>> services = new LongSparseArray<>(10);
                // First pass collects the keys so related clients and services load in bulk.
                while (cursor.moveToNext()) {
                    if (!cursor.isNull(clientIdIndex)) {
                        clients.put(cursor.getLong(clientIdIndex), null);
                    }
                    if (!cursor.isNull(idIndex)) {
                        long appointmentId = cursor.getLong(idIndex);
                        if (services.get(appointmentId) == null) {
                            services.put(appointmentId, new ArrayList<>());
                        }
                    }
                }
                cursor.moveToPosition(-1);
                // Every row here has the same clientId, so at most one client key is fetched,
                // unless clientId is null on every row.
                dao.fetchClients(clients);
                dao.fetchServices(services);
                list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    Appointment appointment;
                    if (cursor.isNull(idIndex) && cursor.isNull(startTimeIndex) && cursor.isNull(clientIdIndex)
                            && cursor.isNull(notesIndex) && cursor.isNull(discountIndex) && cursor.isNull(createdAtIndex)) {
                        appointment = null;
                    } else {
                        appointment = new Appointment();
                        appointment.appointmentId = cursor.getLong(idIndex);
                        appointment.setDate(AppUtils.toDate(cursor.isNull(startTimeIndex) ? null : Long.valueOf(cursor.getLong(startTimeIndex))));
                        appointment.clientId = cursor.getLong(clientIdIndex);
                        appointment.notes = cursor.getString(notesIndex);
                        appointment.discount = cursor.getDouble(discountIndex);
                        appointment.createdAt = AppUtils.toDate(cursor.isNull(createdAtIndex) ? null : Long.valueOf(cursor.getLong(createdAtIndex)));
                    }
                    Client client = !cursor.isNull(clientIdIndex) ? clients.get(cursor.getLong(clientIdIndex)) : null;
                    ArrayList<Service> appointmentServices;
                    if (!cursor.isNull(idIndex)) {
                        appointmentServices = services.get(cursor.getLong(idIndex));
                    } else {
                        appointmentServices = null;
                    }
                    if (appointmentServices == null) {
                        appointmentServices = new ArrayList<>();
                    }
                    AppointmentDetails details = new AppointmentDetails();
                    details.appointment = appointment;
                    details.client = client;
                    details.services = appointmentServices;
                    list.add(details);
                }
                // This is reached only after every row is mapped, so a failure in mapping leaves
                // the transaction unmarked.
                dao.db.setTransactionSuccessful();
            } finally {
                cursor.close();
                query.release();
            }
        } finally {
            dao.db.endTransaction();
        }
        return list;
    }

    // Appointments from the start of yesterday on whose client's name or last name matches the query.
    public List<AppointmentDetails> search(String query, int offset, int pageSize) {
        // Calendar.getInstance starts at the current time in the default time zone. Moving back
        // one day and zeroing hour, minute and second gives the start of yesterday.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        AppointmentDao appointmentDao = database.appointmentDao();
        Date time = calendar.getTime();
        AppointmentDaoImpl dao = (AppointmentDaoImpl) appointmentDao;
        // The JOIN on clients leaves out appointments whose clientId matches no client row. The
        // same query string is bound to both LIKE parameters as given, so any % wildcards must
        // already be in it.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT appointments.* FROM appointments JOIN clients ON appointments.clientId = clients.id WHERE startTime >= ? AND (clients.name LIKE ? OR clients.lastName LIKE ?) ORDER BY startTime LIMIT ?, ?",
                5);
        Long startMillis = AppUtils.toTimestamp(time);
        // If toTimestamp returns null, NULL is bound, and startTime >= NULL is never true in SQL,
        // so the page is empty.
        if (startMillis == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, startMillis);
        }
        // A null query binds NULL to both LIKE parameters. LIKE NULL is never true, so no rows
        // match.
        if (query == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, query);
        }
        if (query == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, query);
        }
        // offset is a row offset here too, as in findUpcoming.
        statement.bindLong(4, offset);
        statement.bindLong(5, pageSize);
        dao.db.assertNotMainThread();
        dao.db.beginTransaction();
        ArrayList<AppointmentDetails> list;
        try {
            // From here on, the mapping is the same two-pass process as in findUpcoming. SELECT
            // appointments.* makes sure that id and the other columns come from the appointments
            // table, not from clients.
            Cursor cursor = DBUtil.query(dao.db, statement, true, null);
            try {
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startTime");
                int clientIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "clientId");
                int notesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notes");
                int discountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "discount");
                int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                LongSparseArray<Client> clients = new LongSparseArray<>(10);
                LongSparseArray<ArrayList<Service>> services = new LongSparseArray<>(10);
                // First pass collects the keys so related clients and services load in bulk.
                while (cursor.moveToNext()) {
                    if (!cursor.isNull(clientIdIndex)) {
                        clients.put(cursor.getLong(clientIdIndex), null);
                    }
                    if (!cursor.isNull(idIndex)) {
                        long appointmentId = cursor.getLong(idIndex);
                        if (services.get(appointmentId) == null) {
                            services.put(appointmentId, new ArrayList<>());
                        }
                    }
                }
                cursor.moveToPosition(-1);
                dao.fetchClients(clients);
                dao.fetchServices(services);
                list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    Appointment appointment;
                    if (cursor.isNull(idIndex) && cursor.isNull(startTimeIndex) && cursor.isNull(clientIdIndex)
                            && cursor.isNull(notesIndex) && cursor.isNull(discountIndex) && cursor.isNull(createdAtIndex)) {
                        appointment = null;
                    } else {
                        appointment = new Appointment();
                        appointment.appointmentId = cursor.getLong(idIndex);
                        appointment.setDate(AppUtils.toDate(cursor.isNull(startTimeIndex) ? null : Long.valueOf(cursor.getLong(startTimeIndex))));
                        appointment.clientId = cursor.getLong(clientIdIndex);
                        appointment.notes = cursor.getString(notesIndex);
                        appointment.discount = cursor.getDouble(discountIndex);
                        appointment.createdAt = AppUtils.toDate(cursor.isNull(createdAtIndex) ? null : Long.valueOf(cursor.getLong(createdAtIndex)));
                    }
                    Client client = !cursor.isNull(clientIdIndex) ? clients.get(cursor.getLong(clientIdIndex)) : null;
                    ArrayList<Service> appointmentServices;
                    if (!cursor.isNull(idIndex)) {
                        appointmentServices = services.get(cursor.getLong(idIndex));
                    } else {
                        appointmentServices = null;
                    }
                    if (appointmentServices == null) {
                        appointmentServices = new ArrayList<>();
                    }
                    AppointmentDetails details = new AppointmentDetails();
                    details.appointment = appointment;
                    details.client = client;
                    details.services = appointmentServices;
                    list.add(details);
                }
                dao.db.setTransactionSuccessful();
            } finally {
                cursor.close();
                statement.release();
            }
        } finally {
            dao.db.endTransaction();
        }
        return list;
    }

    /**
     * Runs InsertForIdTask and blocks the calling thread in get() until the new id returns. An
     * exception inside the task reaches the caller wrapped in ExecutionException.
     */
    public long insert(Appointment appointment) throws InterruptedException, ExecutionException {
        AsyncTask<Appointment, Void, Long> task = new InsertForIdTask(this.database.appointmentDao());
        task.execute(appointment);
        return task.get();
    }

    /**
     * Returns true only when the load succeeds and finds no rows. For example, three stored
     * appointments log size 3 and return false.
     */
    public boolean isEmpty() {
        List<Appointment> appointmentList;
        AsyncTask<Void, Void, List<Appointment>> task = new LoadTask(this.database.appointmentDao());
        task.execute();

        try {
            appointmentList = task.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
            appointmentList=null;
        } catch (InterruptedException e) {
            e.printStackTrace();
            appointmentList=null;
        }

        if (appointmentList!=null){

        if (appointmentList.size() > 0) {
            Log.d("repo_debug", "appointmentList.size: "+appointmentList.size());
            return false;
        } else {
            return true;
        }
        }
        return false;
    }
}

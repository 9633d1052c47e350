/*
 * Builds an activity feed of recently created appointments, clients, services and wallet records,
 * then hands slices of it to the paging library. The constructor does all the work: it reads each
 * kind from the database, turns each row into an Event with a localized headline and a one-line
 * text from describe, sorts the result and stores it in items. loadInitial and loadRange only copy
 * index ranges out of items and never query again, so a new instance is needed to see newer rows.
 * Because the constructor asserts it is off the main thread, any caller that creates an instance
 * must run on a background thread.
 */
package app.data.paging;

import android.app.Application;
import android.content.res.Resources;
import android.database.Cursor;
import android.util.Log;

import androidx.collection.LongSparseArray;
import androidx.paging.PositionalDataSource;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.BasicApp;

import app.data.dao.AppointmentDaoImpl;
import app.data.dao.ClientDao_Impl;
import app.data.dao.ServiceDao_Impl;
import app.booking.model.Appointment;
import app.booking.model.Client;
import app.booking.model.Service;
import app.booking.model.WalletRecord;
import app.booking.model.detail.AppointmentDetails;
import app.storage.ProfileStore;
import app.client.repo.AppointmentRepository;
import app.client.repo.ClientRepository;
import app.client.repo.ServiceRepository;
import app.client.repo.WalletRecordRepository;
import app.booking.slot.BookableService;
import app.booking.slot.Event;
import app.util.AppUtils;
import app.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FeedDataSource extends PositionalDataSource<Event> {

    public Application application;
    /**
     * The sorted feed, assigned once at the end of the constructor; both load methods read only
     * this list.
     */
    public List<Event> items;
    public AppointmentRepository appointmentRepository;
    public ClientRepository clientRepository;
    public ServiceRepository serviceRepository;
    public WalletRecordRepository financeRepository;

    /**
     * Appointments, clients and services are limited to rows whose createdAt falls after the local
     * date 30 days back, and so are wallet records, by their date. All four kinds are then merged
     * and sorted into one list.
     */
    public FeedDataSource(Application application) {
        this.application = application;
        // Each repository is reached by casting the Application to BasicApp, so any other
        // Application type fails here with a ClassCastException.
        appointmentRepository = ((BasicApp) application).getAppointmentRepository();
        clientRepository = ((BasicApp) application).getClientRepository();
        serviceRepository = ((BasicApp) application).getServiceRepository();
        financeRepository = ((BasicApp) application).getWalletRecordRepository();

        ArrayList<Event> data = new ArrayList<>();

        // The cast to the concrete DAO class exposes its db field and its fetchClients and
        // fetchServices helpers, which the two-pass read below relies on.
        AppointmentDaoImpl appointmentDao = (AppointmentDaoImpl) appointmentRepository.database.appointmentDao();
        // createdAt holds milliseconds, so it is divided by 1000 for SQLite's 'unixepoch'
        // modifier, and both sides are compared as local calendar dates. The comparison is strict,
        // so a row created exactly on the date 30 days back is left out.
        RoomSQLiteQuery appointmentQuery = RoomSQLiteQuery.acquire("SELECT * FROM appointments WHERE date(createdAt/1000, 'unixepoch', 'localtime') > date('now', '-30 day')",
                0);
        appointmentDao.db.assertNotMainThread();
        // The main query and both relation fetches run inside one transaction, so clients and
        // services are read from the same database state as the appointments.
        appointmentDao.db.beginTransaction();
        List<AppointmentDetails> appointments;
        // The outer finally makes db.endTransaction() run even when opening or reading the cursor throws.
        try {
            Cursor cursor = DBUtil.query(appointmentDao.db, appointmentQuery, true, null);
            try {
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startTime");
                int clientIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "clientId");
                int notesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notes");
                int discountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "discount");
                int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                // Client ids are first stored with null values; the second pass reads clients back
                // from this map by id, so it depends on fetchClients replacing those placeholders.
                LongSparseArray<Client> clientsById = new LongSparseArray<>(10);
                LongSparseArray<ArrayList<Service>> servicesByAppointmentId = new LongSparseArray<>(10);
                // collect the keys of the related clients and services first
                while (cursor.moveToNext()) {
                    if (!cursor.isNull(clientIdIndex)) {
                        clientsById.put(cursor.getLong(clientIdIndex), null);
                    }
                    if (!cursor.isNull(idIndex)) {
                        long appointmentId = cursor.getLong(idIndex);
                        // An appointment id that appears twice keeps its first empty list instead
                        // of getting a new one.
                        if (servicesByAppointmentId.get(appointmentId) == null) {
                            servicesByAppointmentId.put(appointmentId, new ArrayList<>());
                        }
                    }
                }
                // Rewinds to before the first row so that the second moveToNext loop starts again
                // at row 0.
                cursor.moveToPosition(-1);
                appointmentDao.fetchClients(clientsById);
                appointmentDao.fetchServices(servicesByAppointmentId);
                appointments = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    Appointment appointment;
                    // The appointment is set to null only when every one of the six columns is
                    // null; any row with at least one value becomes an Appointment.
                    if (cursor.isNull(idIndex)
                            && (cursor.isNull(startTimeIndex) && cursor.isNull(clientIdIndex) && cursor.isNull(notesIndex) && cursor.isNull(discountIndex))
                            && cursor.isNull(createdAtIndex)) {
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
                    // The client is null when the row has no clientId or when the fetched map
                    // holds no client for that id.
                    Client client = !cursor.isNull(clientIdIndex) ? clientsById.get(cursor.getLong(clientIdIndex)) : null;
                    ArrayList<Service> appointmentServices;
                    if (!cursor.isNull(idIndex)) {
                        appointmentServices = servicesByAppointmentId.get(cursor.getLong(idIndex));
                    } else {
                        appointmentServices = null;
                    }
                    // Every AppointmentDetails gets a non-null service list, an empty one when
                    // nothing matched, so describe can loop over it without a null check.
                    if (appointmentServices == null) {
                        appointmentServices = new ArrayList<>();
                    }
                    AppointmentDetails details = new AppointmentDetails();
                    details.appointment = appointment;
                    details.client = client;
                    details.services = appointmentServices;
                    appointments.add(details);
                }
                // Marked successful only after every row has been turned into AppointmentDetails;
                // if anything throws first, endTransaction ends the transaction without this flag.
                appointmentDao.db.setTransactionSuccessful();
            } finally {
                cursor.close();
                appointmentQuery.release();
            }
        } finally {
            appointmentDao.db.endTransaction();
        }
        // Each appointment becomes one Event stamped with the appointment's createdAt, not its
        // start time, so it sorts by when it was booked.
        for (AppointmentDetails appointmentDetails : appointments) {
            String message = TimeUtils.resolveContext(application).getString(R.string.new_appointment_added);
            data.add(new Event(message,
                            Collections.singletonList(describe(appointmentDetails)),
                            appointmentDetails.appointment.createdAt
                    )
            );
        }

        ClientDao_Impl clientDao = (ClientDao_Impl) clientRepository.database.clientDao();
        RoomSQLiteQuery clientQuery = RoomSQLiteQuery.acquire("SELECT * FROM clients WHERE date(createdAt/1000, 'unixepoch', 'localtime') > date('now', '-30 day')",
                0);
        clientDao.__db.assertNotMainThread();
        // Clients are read in a single pass without a transaction, because no related rows have to
        // be fetched.
        Cursor clientCursor = DBUtil.query(clientDao.__db, clientQuery, false, null);
        List<Client> clients;
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(clientCursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(clientCursor, "name");
            int lastNameIndex = CursorUtil.getColumnIndexOrThrow(clientCursor, "lastName");
            int phoneIndex = CursorUtil.getColumnIndexOrThrow(clientCursor, "phone");
            int mobileIndex = CursorUtil.getColumnIndexOrThrow(clientCursor, "mobile");
            int emailIndex = CursorUtil.getColumnIndexOrThrow(clientCursor, "email");
            int dobIndex = CursorUtil.getColumnIndexOrThrow(clientCursor, "dob");
            int notesIndex = CursorUtil.getColumnIndexOrThrow(clientCursor, "notes");
            // Same 30-day window on createdAt as the appointment query.
            int createdAtIndex = CursorUtil.getColumnIndexOrThrow(clientCursor, "createdAt");
            int photoFilePathIndex = CursorUtil.getColumnIndexOrThrow(clientCursor, "photoFilePath");
            int contactIdIndex = CursorUtil.getColumnIndexOrThrow(clientCursor, "contactId");
            clients = new ArrayList<>(clientCursor.getCount());
            while (clientCursor.moveToNext()) {
                Client client = new Client();
                client.id = clientCursor.getLong(idIndex);
                client.setFirstName(clientCursor.getString(nameIndex));
                client.setLastName(clientCursor.getString(lastNameIndex));
                client.phone = clientCursor.getString(phoneIndex);
                client.mobile = clientCursor.getString(mobileIndex);
                client.email = clientCursor.getString(emailIndex);
                client.birthDate = AppUtils.toDate(clientCursor.isNull(dobIndex) ? null : Long.valueOf(clientCursor.getLong(dobIndex)));
                client.notes = clientCursor.getString(notesIndex);
                client.createdAt = AppUtils.toDate(clientCursor.isNull(createdAtIndex) ? null : Long.valueOf(clientCursor.getLong(createdAtIndex)));
                client.photoFilePath = clientCursor.getString(photoFilePathIndex);
                client.contactId = clientCursor.getLong(contactIdIndex);
                clients.add(client);
            }
        } finally {
            clientCursor.close();
            clientQuery.release();
        }
        for (Client client : clients) {
            String message = TimeUtils.resolveContext(application).getResources().getString(R.string.new_client_added);
            data.add(new Event(message,
                            Collections.singletonList(describe(client)),
                            client.createdAt
                    )
            );
        }

        ServiceDao_Impl serviceDao = (ServiceDao_Impl) serviceRepository.database.serviceDao();
        RoomSQLiteQuery serviceQuery = RoomSQLiteQuery.acquire("SELECT * FROM services WHERE date(createdAt/1000, 'unixepoch', 'localtime') > date('now', '-30 day')",
                0);
        serviceDao.database.assertNotMainThread();
        Cursor serviceCursor = DBUtil.query(serviceDao.database, serviceQuery, false, null);
        List<Service> services;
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
                // service.duration is later divided by 1000 and by 60 in describe, so this column
                // is treated as milliseconds.
                service.groupId = serviceCursor.getLong(groupIdIndex);
                // The title column is stored as the service's name, which describe prints.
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
        for (Service service : services) {
            String message = TimeUtils.resolveContext(application).getResources().getString(R.string.new_service_added);
            data.add(new Event(message,
                            Collections.singletonList(describe(service)),
                            service.createdAt
                    )
            );
        }

        // The time window for wallet records is set by getRecentRecords itself rather than by a
        // query written here.
        List<WalletRecord> walletRecords = financeRepository.database.walletRecordDao().getRecentRecords();
        for (WalletRecord walletRecord : walletRecords) {
            String message = TimeUtils.resolveContext(application)
                    .getResources()
                    .getString(walletRecord.value < 0 ? R.string.outcome_added : R.string.income_added);
            Event event = new Event(message,
                            Collections.singletonList(describe(walletRecord)),
                            walletRecord.date
                    );
            // Kept so that the feed row can open the record to edit or delete it.
            event.walletRecord = walletRecord;
            data.add(event);
        }

        if (data.size() > 0) {
            // Collections.sort uses Event's natural ordering, so Event has to be Comparable; the
            // order of the whole feed comes from that comparison.
            Collections.sort(data);
        }

        // items is assigned only once the list is complete and sorted.
        this.items = data;
        Log.d("jdoe", new StringBuilder().append("data.size ").append(this.items.size()).toString());
    }


    /**
     * Always starts at position 0, whatever start position was requested, and passes no total
     * count. It copies at most requestedLoadSize events and stops at the end of items; for
     * example, 25 items with a requested size of 30 yields all 25.
     */
    @Override
    public void loadInitial(LoadInitialParams params, LoadInitialCallback<Event> callback) {
        List<Event> page = new ArrayList<>();
        if (this.items != null && this.items.size() > 0) {
            for (int i = 0; i < params.requestedLoadSize && i != this.items.size(); i++) {
                page.add(this.items.get(i));
            }
        }
        callback.onResult(page,0);
    }


    @Override
    public void loadRange(LoadRangeParams params, LoadRangeCallback<Event> callback) {
        List<Event> page = new ArrayList<>();
        if (this.items != null && this.items.size() > 0) {
            for (int i = params.startPosition; i < params.startPosition + params.loadSize && i != this.items.size(); i++) {
                page.add(this.items.get(i));
            }
        }
        callback.onResult(page);
    }

    /**
     * Chooses the text by the object's runtime type. A null argument or an unknown type matches no
     * branch and gives an empty string, so an appointment without a client shows an empty client
     * name.
     */
    public final String describe(Object object) {
        StringBuilder description = new StringBuilder();
        String dateStr;

        // A new formatter is built on every call, using the locale from the saved settings, and
        // gives dates such as an abbreviated month, day and year.
        SimpleDateFormat format = new SimpleDateFormat("MMM d, yyyy", ProfileStore.instance.loadSettings().locale);

        if (object instanceof AppointmentDetails) {
            AppointmentDetails appointmentDetails = (AppointmentDetails) object;
            String clientName = describe(appointmentDetails.client);
            List<Service> services = appointmentDetails.services;
            StringBuilder serviceNamesStringBuilder = new StringBuilder();
            // The list holds Service objects but is walked as BookableService, so Service must be
            // a BookableService for this loop to compile.
            for (BookableService service: services) {
                serviceNamesStringBuilder.append(service.getTitle()).append(", ");
            }
            // Removes the trailing ", " after the last title; for example, "Cut, Color, " becomes
            // "Cut, Color". An empty builder is left as it is.
            if (serviceNamesStringBuilder.length() > 1) {
                serviceNamesStringBuilder.setLength(serviceNamesStringBuilder.length() - 2);
            }

            String serviceNames = serviceNamesStringBuilder.toString();

            dateStr = format.format(appointmentDetails.appointment.date);

            // The appointment_description string takes three arguments here, in this order: client
            // name, service names and date.
            description.append(TimeUtils.resolveContext(application).getResources().getString(R.string.appointment_description, clientName, serviceNames, dateStr));
        } else if (object instanceof Client) {
            Client client = (Client) object;
            description.append(client.firstName);
            description.append(" ");
            description.append(client.lastName);
        } else if (object instanceof Service) {
            Service service = (Service) object;
            description.append(service.name);
            description.append(" ");
            description.append(application.getResources().getString(R.string.middle_dot));
            description.append(" ");
            // Turns milliseconds into whole minutes and splits them into hours and minutes. For
            // example, 5,400,000 becomes 5,400 seconds, then 90 minutes, then 1 hour and 30
            // minutes, which uses time_format below.
            int totalMinutes = (int) service.duration / 1000 / 60;
            int hours = totalMinutes / 60;
            int minutes = totalMinutes % 60;
            String time;
            // When one of the two parts is zero, only the other part is shown. For example, 120
            // minutes gives 2 hours and 0 minutes and uses the hours plural, while 45 minutes
            // gives 0 hours and uses the minutes-only format. A zero duration also ends up here
            // and shows 0 minutes.
            if (hours == 0 || minutes == 0) {
                Resources resources = TimeUtils.resolveContext(application).getResources();
                if (hours != 0) {
                    time = String.format(resources.getQuantityString(R.plurals.less_minutes_time_format, hours, hours));
                } else {
                    time = String.format(resources.getString(R.string.short_time_format_minutes), minutes);
                }
            } else {
                time = String.format(TimeUtils.resolveContext(application).getResources().getString(R.string.time_format), hours, minutes);
            }
            description.append(time);
            description.append(" ");
            description.append(application.getResources().getString(R.string.middle_dot));
            description.append(" ");
            description.append(application.getResources().getString(R.string.currency_format, service.price));
        } else if (object instanceof WalletRecord) {
            WalletRecord walletRecord = (WalletRecord) object;
            // The signed value is formatted directly, so an outcome keeps its minus sign in the
            // text.
            String price = application.getString(R.string.currency_format, walletRecord.value);
            dateStr = format.format(walletRecord.date);

            // Reuses appointment_description, filling its three slots with price, record title and
            // date instead of client, services and date.
            description.append(
                    TimeUtils.resolveContext(application)
                            .getString(R.string.appointment_description, price, walletRecord.title, dateStr)
            );
        }
        return description.toString();
    }
}

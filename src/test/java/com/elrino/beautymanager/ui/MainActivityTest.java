/*
 * Drives MainActivity under Robolectric against the app's own repositories and database. Each test
 * starts from a fresh application: the @Before step clears the static store and app instances,
 * then binds a new ProfileStore. Tests seed clients, appointments, services or wallet records
 * through the repositories and use TestSupport.waitFor until the data or the paged lists show
 * them. Only then do they start the activity or bind adapter rows by hand. The helpers idle the
 * main looper after a tab change so that fragment transactions and posted work have run before the
 * shown fragment is read.
 */
package com.elrino.beautymanager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import app.booking.model.Appointment;
import app.booking.model.Client;
import app.booking.model.Service;
import app.booking.slot.Event;
import app.booking.slot.Settings;
import app.data.paging.AppointmentDataSource;
import app.storage.ProfileStore;
import app.ui.AppointmentListFragment;
import app.ui.ClientsListFragment;
import app.ui.LogListFragment;
import app.ui.ProfileFragment;
import app.ui.adapters.AppointmentsAdapter;
import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.BasicApp;
import com.elrino.beautymanager.db.AppDatabase;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.Date;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Set before each test from the Robolectric application and cast to BasicApp to reach its
     * repositories.
     */
    private BasicApp app;

    @Before
    public void freshSingletons() {
        // The app keeps these in static fields; each test starts from its own application.
        ProfileStore.instance = null;
        TestSupport.resetAppInstances();
        app = (BasicApp) RuntimeEnvironment.getApplication();
        // Binds a store to this test's application before any activity starts.
        ProfileStore.getInstance(app);
    }

    /**
     * Saves a client with the given id and names, then polls until findById returns it, so later
     * steps that look the client up find it.
     */
    private void storeClient(long id, String first, String last) throws InterruptedException {
        Client client = new Client();
        client.id = id;
        client.setFirstName(first);
        client.setLastName(last);
        client.createdAt = new Date();
        app.getClientRepository().save(client);
        TestSupport.waitFor(() -> app.getClientRepository().findById(id) != null);
    }

    /** J4: visit times and default settings on the first start, the user's settings kept later, the list shown. */
    @Test
    public void firstStartWritesDefaultsOnceAndShowsAppointments() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ProfileStore store = ProfileStore.instance;
        // The start must have written a visit time; zero is the default returned when the key is
        // absent.
        assertTrue(store.preferences.getLong("lastVisitData", 0L) > 0L);
        Settings settings = store.loadSettings();
        assertNotNull(settings);
        assertTrue(current(activity) instanceof AppointmentListFragment);

        // Changes one setting and saves it under the same key. A second start must keep "CHF", so
        // defaults are written only when no settings are stored yet.
        settings.currency = "CHF";
        store.saveObject("settingsData", settings, activity);
        Robolectric.setupActivity(MainActivity.class);
        assertEquals("CHF", store.loadSettings().currency);
    }

    /** J5: each bottom tab shows its screen; a list screen left behind ends its page pool. */
    @Test
    public void bottomNavigationSwitchesScreens() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Each executor is taken while its list screen is shown, because the next tab replaces the
        // fragment.
        Executor appointments = ((AppointmentListFragment) current(activity)).viewModel.executor;

        select(activity, R.id.navigation_clients);
        assertTrue(current(activity) instanceof ClientsListFragment);
        Executor clients = ((ClientsListFragment) current(activity)).clientsListViewModel.executor;
        select(activity, R.id.navigation_feed);
        assertTrue(current(activity) instanceof LogListFragment);
        Executor feed = ((LogListFragment) current(activity)).viewModel.executor;
        select(activity, R.id.navigation_profile);
        assertTrue(current(activity) instanceof ProfileFragment);
        select(activity, R.id.navigation_appointments);
        assertTrue(current(activity) instanceof AppointmentListFragment);
        // awaitTermination is true only once a pool has been shut down and its tasks have
        // finished, so a screen that did not end its pool fails here after 20 seconds. The profile
        // screen has no pool checked, and the cast assumes each executor is an ExecutorService.
        for (Executor pool : new Executor[]{appointments, clients, feed}) {
            assertTrue(((ExecutorService) pool).awaitTermination(20, TimeUnit.SECONDS));
        }
    }

    /** J5: after a rotation each top screen comes back. */
    @Test
    public void topScreensComeBackAfterRecreation() {
        // The controller is kept so recreate can rebuild the activity; get returns the new
        // instance after each recreate.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The profile tab is not part of this loop.
        for (int itemId : new int[]{R.id.navigation_appointments, R.id.navigation_clients, R.id.navigation_feed}) {
            select(controller.get(), itemId);
            Class<?> shown = current(controller.get()).getClass();
            controller.recreate();
            assertEquals(shown, current(controller.get()).getClass());
        }
    }

    /** J6: upcoming appointments are listed under their date, and search by client name narrows them. */
    @Test
    public void upcomingAppointmentsAreListedAndSearchable() throws Exception {
        storeClient(7, "Anna", "Berg");
        Appointment appointment = new Appointment();
        appointment.clientId = 7;
        // One day ahead, 24 × 60 × 60 × 1000 = 86,400,000 ms, so the appointment counts as
        // upcoming.
        appointment.setDate(new Date(System.currentTimeMillis() + 24L * 60 * 60 * 1000));
        appointment.createdAt = new Date();
        app.getAppointmentRepository().insert(appointment);

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        AppointmentListFragment list = (AppointmentListFragment) current(activity);
        TestSupport.waitFor(() -> size(list.appointmentAdapter.getCurrentList()) == 1);
        assertEquals("Anna", list.appointmentAdapter.getCurrentList().get(0).client.firstName);
        // The sticky header is never attached to a window: its label must survive the binding's pending pass.
        AppointmentsAdapter.HeaderViewHolder header = (AppointmentsAdapter.HeaderViewHolder)
                list.appointmentAdapter.onCreateHeaderViewHolder(list.binding.appointmentList);
        // Binds position 0, so the label comes from the only appointment's date.
        list.appointmentAdapter.onBindHeaderViewHolder(header, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(header.binding.labelView.getText().length() > 0);

        // false sets the text without submitting it. No client matches "Zed", and because size
        // returns -1 for a missing list, zero means an empty list was actually delivered.
        list.binding.searchView.setQuery("Zed", false);
        TestSupport.waitFor(() -> size(list.appointmentAdapter.getCurrentList()) == 0);
        // Captured before the next query, which replaces pagedAppointments with a new LiveData.
        LiveData<?> earlierSearch = list.viewModel.pagedAppointments;
        // "Ber" matches the last name Berg, so the one appointment returns.
        list.binding.searchView.setQuery("Ber", false);
        TestSupport.waitFor(() -> size(list.appointmentAdapter.getCurrentList()) == 1);
        // The earlier text's results no longer reach the list.
        assertFalse(earlierSearch.hasObservers());
    }

    /** J6: a list rebuilt at a saved position places its first page there, so the pages around it follow in order, once each. */
    @Test
    public void appointmentPagesFromSavedPositionStayInOrder() throws Exception {
        storeClient(7, "Anna", "Berg");
        // Twelve appointments one day apart, starting tomorrow, so their dates strictly increase.
        for (int day = 1; day <= 12; day++) {
            Appointment appointment = new Appointment();
            appointment.clientId = 7;
            appointment.setDate(new Date(System.currentTimeMillis() + day * 24L * 60 * 60 * 1000));
            appointment.createdAt = new Date();
            app.getAppointmentRepository().insert(appointment);
        }
        // The list screen's page size.
        PagedList<Appointment> list = TestSupport.pagedFromSavedKey(() -> new AppointmentDataSource(app, "", false, 0), 5, 12);
        // All twelve present means no page was dropped. The strict after check fails on a repeated
        // or misplaced page, because a repeat puts an equal or earlier date after a later one.
        assertEquals(12, list.size());
        for (int i = 1; i < list.size(); i++) {
            assertTrue(list.get(i).date.after(list.get(i - 1).date));
        }
    }

    /** J6: a lone service whose chip fits the row, though not beside a counter chip, is shown whole with no counter. */
    @Test
    public void loneServiceThatFitsHasNoCounter() throws Exception {
        storeClient(8, "Eva", "Holm");
        // The name is measured as the row measures it: wider than the row less a "+1" counter, within the row.
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).create().get();
        int margin = screen.getResources().getDimensionPixelSize(R.dimen.item_margin16);
        int padding = screen.getResources().getDimensionPixelSize(R.dimen.padding_4);
        int textSize = screen.getResources().getDimensionPixelSize(R.dimen.sp17);
        // Row width is the display width less one margin on each side; for example, 1080 px with
        // 48 px margins gives 984.
        int listWidth = screen.getResources().getDisplayMetrics().widthPixels - margin * 2;
        // Width of the counter chip's text for a count of one.
        int counterWidth = AppointmentsAdapter.measureTextWidth(screen, screen.getString(R.string.services_counter, "1"), textSize, listWidth, margin);
        StringBuilder name = new StringBuilder("Cut");
        // Lengthens the name one 's' at a time until it no longer fits beside the counter and two
        // paddings. With a row of 984, a counter of 60 and a padding of 12, the loop stops at the
        // first width above 900.
        while (AppointmentsAdapter.measureTextWidth(screen, name, textSize, listWidth, margin) <= listWidth - counterWidth - 2 * padding) {
            name.append('s');
        }
        // The name must still fit the row alone with its padding; otherwise the case under test
        // would not arise.
        assertTrue(AppointmentsAdapter.measureTextWidth(screen, name, textSize, listWidth, margin) + padding <= listWidth);
        Service service = new Service();
        service.name = name.toString();
        service.groupId = 1;
        service.id = app.getServiceRepository().insertService(service);
        Appointment appointment = new Appointment();
        appointment.clientId = 8;
        appointment.setDate(new Date(System.currentTimeMillis() + 24L * 60 * 60 * 1000));
        appointment.createdAt = new Date();
        // The returned id is kept because linkServices needs the appointment's id to write the
        // join row.
        appointment.appointmentId = app.getAppointmentRepository().insert(appointment);
        appointment.setServices(Collections.singletonList(service));
        app.getAppointmentServiceRepository().linkServices(appointment);
        // Polls the join table directly until the link exists, and the try-with-resources closes
        // each poll's cursor.
        TestSupport.waitFor(() -> {
            try (Cursor links = AppDatabase.instance.getOpenHelper().getReadableDatabase().query("SELECT * FROM appointment_service_join")) {
                return links.getCount() == 1;
            }
        });

        // Started only after the link is stored, so the first page carries the service.
        AppointmentListFragment list = (AppointmentListFragment) current(Robolectric.setupActivity(MainActivity.class));
        TestSupport.waitFor(() -> size(list.appointmentAdapter.getCurrentList()) == 1);
        // The row is made and bound by hand so its service chips can be inspected directly.
        AppointmentsAdapter.AppointmentViewHolder row = (AppointmentsAdapter.AppointmentViewHolder)
                list.appointmentAdapter.onCreateViewHolder(list.binding.appointmentList, 0);
        list.appointmentAdapter.onBindViewHolder(row, 0);
        // One child means the full-name chip with no counter chip beside it.
        assertEquals(1, row.binding.servicesLayout.getChildCount());
        assertEquals(name.toString(), ((TextView) row.binding.servicesLayout.getChildAt(0)).getText().toString());
    }

    /** Feed: what was added lately is listed, newest first. */
    @Test
    public void feedListsWhatWasAdded() throws Exception {
        Client client = new Client();
        client.id = 3;
        client.setFirstName("Mia");
        client.setLastName("Lund");
        // The client dates from an hour ago and the wallet record from now, so newest first puts
        // the record at index 0.
        client.createdAt = new Date(System.currentTimeMillis() - 60 * 60 * 1000);
        app.getClientRepository().save(client);
        TestSupport.waitFor(() -> app.getClientRepository().findById(3) != null);
        app.getWalletRecordRepository().insertRecord(new app.booking.model.WalletRecord("Rent", -250, ""));

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        select(activity, R.id.navigation_feed);
        LogListFragment feed = (LogListFragment) current(activity);
        TestSupport.waitFor(() -> size(feed.logAdapter.getCurrentList()) == 2);
        PagedList<Event> events = feed.logAdapter.getCurrentList();
        assertEquals(app.getString(R.string.outcome_added), events.get(0).title);
        assertEquals(app.getString(R.string.new_client_added), events.get(1).title);
        // The tag doubles as the failure message, showing what was listed instead.
        assertTrue(events.get(1).tags.get(0), events.get(1).tags.get(0).contains("Mia Lund"));
    }

    /**
     * Returns -1 for a list not yet delivered, so a wait for zero items cannot pass before the
     * adapter has any list.
     */
    private static int size(PagedList<?> list) {
        return list == null ? -1 : list.size();
    }

    /**
     * Idles the main looper first so pending fragment transactions are committed before the
     * container is read.
     */
    private static Fragment current(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Selecting and then idling runs the tab's fragment switch before the call returns.
     */
    private static void select(MainActivity activity, int itemId) {
        activity.navigationView.setSelectedItemId(itemId);
        shadowOf(Looper.getMainLooper()).idle();
    }
}

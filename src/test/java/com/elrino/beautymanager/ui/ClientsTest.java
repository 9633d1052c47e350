/*
 * Exercises the client screens end to end under Robolectric: the list tab, search, adding with a
 * gallery photo, details, editing, deleting, choosing a client for a booking, importing from and
 * saving to phone contacts, and calling or texting. Storage and paging run on background threads,
 * so the tests store rows through the repositories and then poll with waitFor, which also idles
 * the main looper so posted results reach the views. Each test builds real activities, hands
 * started-for-result intents to the next activity, and returns results with reply. openFirstClient
 * records the list's started intent in opened and the details controller in singleController, so a
 * later reply to the list and lifecycle steps can use them.
 */
package com.elrino.beautymanager.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Parcel;
import android.provider.ContactsContract;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import app.booking.model.Appointment;
import app.booking.model.Client;
import app.client.repo.AppointmentRepository;
import app.client.repo.AppointmentServiceRepository;
import app.client.repo.ClientRepository;
import app.client.repo.ServiceRepository;
import app.client.repo.WalletRecordRepository;
import app.data.paging.ClientDataSource;
import app.data.paging.ContactDataSource;
import app.storage.ProfileStore;
import app.ui.AppointmentListFragment;
import app.ui.ClientDetailsFragment;
import app.ui.ClientsListFragment;
import app.ui.adapters.ClientsAdapter;
import app.ui.adapters.ContactListAdapter;
import app.ui.adapters.FragmentTabsAdapter;
import app.util.AppUtils;

import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.BasicApp;
import com.elrino.beautymanager.db.AppDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import phone.contacts.PhoneContactsProvider;

/**
 * Every test starts from reset database, repository and profile singletons bound to the current
 * test application, so rows from one test never reach another.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientsTest {

    /**
     * The test application, taken fresh in setUp; every repository, content resolver and resource
     * lookup goes through it.
     */
    private BasicApp app;
    /**
     * The intent the list started for result when a row was tapped, kept so the details screen's
     * result can later be handed back to the list.
     */
    private ShadowActivity.IntentForResult opened;
    /**
     * Controller of the details activity built by openFirstClient, kept so a test can recreate,
     * pause, stop or destroy that same instance.
     */
    private ActivityController<ClientSingleActivity> singleController;

    @Before
    public void setUp() {
        // Clears any database and repository singletons before this test's application is bound,
        // since the repositories would otherwise keep the earlier test's database.
        tearDown();
        // The profile store is reset and rebuilt against this test's application for the same
        // reason.
        ProfileStore.instance = null;
        app = (BasicApp) RuntimeEnvironment.getApplication();
        ProfileStore.getInstance(app);
        // Pins the database to this test's application before any late thread of the last test asks for one.
        app.getClientRepository();
        PhoneContactsProvider.register();
    }

    @After
    public void tearDown() {
        // The open database is closed before its singleton is dropped, so the next
        // getClientRepository call opens a new one.
        if (AppDatabase.instance != null) {
            AppDatabase.instance.close();
        }
        AppDatabase.instance = null;
        AppointmentRepository.instance = null;
        AppointmentServiceRepository.instance = null;
        ClientRepository.instance = null;
        ServiceRepository.instance = null;
        WalletRecordRepository.instance = null;
    }

    /**
     * Polls the condition up to 1500 times with 20 ms sleeps, so it gives up after about 30
     * seconds. Each round idles the main looper so that results posted from background work reach
     * observers and views. The final assert fails the test if the condition still does not hold.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Builds a client with the given id, names and phone (null means no phone) and saves it. The
     * save completes on another thread, so the method waits until findById returns the row. The
     * returned in-memory object is what tests put into intents as the "client" extra.
     */
    private Client storeClient(long id, String first, String last, String phone) throws Exception {
        Client client = new Client();
        client.id = id;
        client.setFirstName(first);
        client.setLastName(last);
        client.phone = phone;
        client.createdAt = new Date();
        app.getClientRepository().save(client);
        waitFor(() -> app.getClientRepository().findById(id) != null);
        return client;
    }

    /**
     * Inserts one appointment dated daysFromNow whole days from the current time, at 86,400,000 ms
     * per day; -3 gives a visit three days ago and 2 one two days ahead. It does not wait for the
     * insert; callers wait on a later effect, such as the visit count shown.
     */
    private void storeVisit(long clientId, long daysFromNow) throws Exception {
        Appointment appointment = new Appointment();
        appointment.clientId = clientId;
        appointment.setDate(new Date(System.currentTimeMillis() + daysFromNow * 24L * 60 * 60 * 1000));
        appointment.createdAt = new Date();
        app.getAppointmentRepository().insert(appointment);
    }

    /**
     * Counts appointment rows with a raw query on the open database, bypassing the DAOs. count(*)
     * always yields exactly one row, so moveToFirst succeeds and an empty table gives 0.
     */
    private static int appointmentCount() {
        try (Cursor cursor = AppDatabase.instance.getOpenHelper().getReadableDatabase().query("SELECT count(*) FROM appointments")) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    private List<Client> storedClients() throws Exception {
        // Runs the list-all task on the client DAO and blocks on get(), so the result reflects
        // what storage holds at that moment.
        return new ClientRepository.ListAllTask(app.getClientRepository().database.clientDao()).execute().get();
    }

    /**
     * Each call sets up a new main activity and switches it to the clients tab, so a list built
     * after storing clients loads them from its first query. Idling commits the fragment
     * transaction before the fragment is looked up.
     */
    private static ClientsListFragment clientsTab() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.navigationView.setSelectedItemId(R.id.navigation_clients);
        shadowOf(Looper.getMainLooper()).idle();
        return (ClientsListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static int size(PagedList<?> list) {
        // Returns -1 while no paged list has been submitted, so waiting for 0 means an empty list
        // was actually delivered rather than nothing yet.
        return list == null ? -1 : list.size();
    }

    /**
     * Creates and binds a row holder directly through the adapter, outside the recycler view's
     * layout pass, so a test can read or click any position without scrolling.
     */
    private static ClientsAdapter.ClientViewHolder row(ClientsListFragment list, int position) {
        ClientsAdapter adapter = list.clientsAdapter;
        ClientsAdapter.ClientViewHolder holder = (ClientsAdapter.ClientViewHolder) adapter.onCreateViewHolder(list.binding.recyclerView, 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    /** Hands an activity's result back to the activity that started it with startActivityForResult. */
    private static void reply(Activity caller, ShadowActivity.IntentForResult started, Activity callee) {
        // Delivers the callee's result code and data intent to the caller as if the callee had
        // finished, then idles so that the caller's result handling and its posted work run.
        shadowOf(caller).receiveResult(started.intent, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Holds the background task queue for a moment, as on a busy phone. */
    private static void busyTaskQueue() {
        // AsyncTask.execute queues the runnable on the default serial executor, so any task queued
        // right after it waits about 500 ms. Tests call this just before handing a result back, so
        // result handling cannot count on its queued storage work finishing at once.
        AsyncTask.execute(() -> {
            try {
                Thread.sleep(500);
            } catch (InterruptedException ignored) {
            }
        });
    }

    /** The intent as the started activity gets it on a phone: parcelled, so it shares no object with the list. */
    private static Intent parcelled(Intent intent) {
        // Writing the intent to a parcel and reading it back, after rewinding the position to 0,
        // makes the extras deserialized copies, as another process would see them.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(parcel);
    }

    /** Opens the client of the list's first row the way a tap on it does. */
    private ClientSingleActivity openFirstClient(ClientsListFragment list) throws Exception {
        // The list must already show one row; the tap then starts the details screen for result,
        // and its intent is both kept in opened and used to build the activity.
        waitFor(() -> size(list.clientsAdapter.getCurrentList()) == 1);
        row(list, 0).itemView.performClick();
        opened = shadowOf(list.getActivity()).getNextStartedActivityForResult();
        singleController = Robolectric.buildActivity(ClientSingleActivity.class, opened.intent).setup();
        return singleController.get();
    }

    // J14: clients are listed by name with visits and letter headers, searched by first or last name; none shows the empty text.
    @Test
    public void listSortedWithVisitsAndSearch() throws Exception {
        // With nothing stored, the first list delivered is empty and the empty-state text is shown
        // in its place.
        ClientsListFragment empty = clientsTab();
        waitFor(() -> size(empty.clientsAdapter.getCurrentList()) == 0);
        assertTrue(empty.binding.noClientsText.isShown());
        assertEquals(app.getString(R.string.no_clients), empty.binding.noClientsText.getText().toString());

        // The three clients are stored in first-name order B, A, C while their last names sort C,
        // A, B. Only sorting by first name gives the expected A, B, C.
        storeClient(1, "Bob", "Zed", null);
        storeClient(2, "Anna", "Berg", null);
        storeClient(3, "Carl", "Ames", null);
        // The single visit belongs to the client who sorts first, so position 0 must report a
        // visit count of 1.
        storeVisit(2, 1);
        ClientsListFragment list = clientsTab();
        waitFor(() -> size(list.clientsAdapter.getCurrentList()) == 3);
        PagedList<Client> clients = list.clientsAdapter.getCurrentList();
        assertEquals("Anna Bob Carl", clients.get(0).firstName + " " + clients.get(1).firstName + " " + clients.get(2).firstName);
        assertEquals(1, clients.get(0).visitCount);
        // Position 1 starts with B, so its header id is the code of the letter 'B'.
        assertEquals('B', list.clientsAdapter.getHeaderId(1));
        assertTrue(list.binding.recyclerView.isShown());
        assertFalse(list.binding.noClientsText.isShown());

        // The query "Ame" matches only the third client, by the start of the last name. "ob" then
        // matches only the first client, by the inside of the first name, so the search is not
        // limited to prefixes.
        list.binding.searchView.setQuery("Ame", false);
        waitFor(() -> size(list.clientsAdapter.getCurrentList()) == 1 && list.clientsAdapter.getCurrentList().get(0).id == 3);
        // The list data in use before the second query is kept so the test can check that it is
        // detached once the query changes.
        LiveData<?> earlierSearch = list.clientsData;
        list.binding.searchView.setQuery("ob", false);
        waitFor(() -> size(list.clientsAdapter.getCurrentList()) == 1 && list.clientsAdapter.getCurrentList().get(0).id == 1);
        // The earlier text's results no longer reach the list.
        assertFalse(earlierSearch.hasObservers());
    }

    // J14: a list rebuilt at a saved position places its first page there, so the pages around it follow in order, once each.
    @Test
    public void clientPagesFromSavedPositionStayInOrder() throws Exception {
        // Sixteen clients with ids 10 to 25 are saved without waiting on each one. Their two-digit
        // names sort as text in the same order as their numbers, so position i must hold the name
        // ending in 10 + i.
        for (int i = 10; i < 26; i++) {
            Client client = new Client();
            client.id = i;
            client.setFirstName("Client" + i);
            client.setLastName("Test");
            client.createdAt = new Date();
            app.getClientRepository().save(client);
        }
        // Storage errors during polling count as not done yet instead of failing the test, so the
        // loop retries until the timeout.
        waitFor(() -> {
            try {
                return storedClients().size() == 16;
            } catch (Exception e) {
                return false;
            }
        });
        // The clients tab's page size.
        PagedList<Client> list = TestSupport.pagedFromSavedKey(() -> new ClientDataSource(app, ""), 7, 16);
        // All 16 rows must be present, each once and in name order, even though the list started
        // loading from a saved position rather than from the top.
        assertEquals(16, list.size());
        for (int i = 0; i < list.size(); i++) {
            assertEquals("Client" + (10 + i), list.get(i).firstName);
        }
    }

    // J15: the add action refuses an empty name, stores a client with a gallery photo under clientsPhotos/, refuses a duplicate.
    @Test
    public void addClientWithPhoto() throws Exception {
        ClientsListFragment list = clientsTab();
        MainActivity main = (MainActivity) list.getActivity();
        // Invokes the toolbar listener directly with the add item, which starts the add form for
        // result from the main activity.
        list.toolbarMenuListener.onMenuItemClick(list.binding.toolbar.toolbar.getMenu().findItem(R.id.add_new_client));
        ShadowActivity.IntentForResult add = shadowOf(main).getNextStartedActivityForResult();
        AddEditClientActivity form = Robolectric.buildActivity(AddEditClientActivity.class, add.intent).setup().get();

        // With both name fields empty, saving only shows the empty-name toast and leaves the form
        // open.
        form.saveAction(null);
        assertFalse(form.isFinishing());
        assertEquals(app.getString(R.string.error_empty_name), ShadowToast.getTextOfLatestToast());

        // A real 40 by 30 PNG is written to the cache directory so that the form has an image file
        // to load as if it came from the gallery.
        File picked = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The read permission is granted first so that the gallery request starts the picker
        // activity instead of asking for permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        form.checkGalleryReadPermission(null);
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        // The avatar view is made visible as soon as the result arrives, but its image loads
        // later, hence the wait for the drawable.
        assertEquals(View.VISIBLE, form.binding.avatarImage.getVisibility());
        waitFor(() -> form.binding.avatarImage.getDrawable() != null);

        form.nameField.setText("Anna");
        form.lastNameField.setText("Berg");
        form.saveAction(null);
        assertTrue(form.isFinishing());
        reply(main, add, form);

        // The photo path is set once the form's save has run in the background, so the test polls
        // until exactly one client exists with a path under clientsPhotos.
        waitFor(() -> {
            try {
                List<Client> stored = storedClients();
                return stored.size() == 1 && stored.get(0).photoFilePath != null && stored.get(0).photoFilePath.contains("clientsPhotos");
            } catch (Exception e) {
                return false;
            }
        });
        // The file must really exist at the stored path, not just be named there.
        assertTrue(new File(storedClients().get(0).photoFilePath).exists());
        ClientsListFragment shown = clientsTab();
        waitFor(() -> size(shown.clientsAdapter.getCurrentList()) == 1);
        assertEquals(View.VISIBLE, row(shown, 0).binding.photo.getVisibility());

        // A second add with the same first and last name is refused: the form stays open and shows
        // the duplicate toast.
        shown.toolbarMenuListener.onMenuItemClick(shown.binding.toolbar.toolbar.getMenu().findItem(R.id.add_new_client));
        AddEditClientActivity again = Robolectric.buildActivity(AddEditClientActivity.class,
                shadowOf(shown.getActivity()).getNextStartedActivityForResult().intent).setup().get();
        again.nameField.setText("Anna");
        again.lastNameField.setText("Berg");
        again.saveAction(null);
        assertFalse(again.isFinishing());
        assertEquals(app.getString(R.string.client_exists_with_lastName), ShadowToast.getTextOfLatestToast());
    }

    // J16: a row opens the client's details with the visit count and the appointments, newest first.
    @Test
    public void detailsShowVisitsNewestFirst() throws Exception {
        // One visit three days ago and one two days ahead give a count of 2, and the future visit
        // must be listed first.
        storeClient(5, "Anna", "Berg", "5550101");
        storeVisit(5, -3);
        storeVisit(5, 2);
        ClientSingleActivity single = openFirstClient(clientsTab());
        // The expected text comes from the same plural resource with quantity 2, so the test does
        // not depend on the wording.
        String twoVisits = app.getResources().getQuantityString(R.plurals.visits_count, 2, 2);
        waitFor(() -> twoVisits.equals(single.binding.visitCountText.getText().toString()));
        assertEquals("Anna Berg", single.binding.nameText.getText().toString());

        // Tab 0 holds the details fragment showing the phone, and tab 1 holds the appointment
        // list.
        FragmentTabsAdapter tabs = (FragmentTabsAdapter) single.binding.viewPager.getAdapter();
        View details = tabs.fragments.get(0).getView();
        assertEquals("5550101", ((android.widget.TextView) details.findViewById(R.id.data)).getText().toString());
        AppointmentListFragment visits = (AppointmentListFragment) tabs.fragments.get(1);
        // The appointment adapter is created after the tab is set up, so the wait also covers it
        // being null at first.
        waitFor(() -> visits.appointmentAdapter != null && size(visits.appointmentAdapter.getCurrentList()) == 2);
        PagedList<Appointment> appointments = visits.appointmentAdapter.getCurrentList();
        assertTrue(appointments.get(0).date.after(appointments.get(1).date));

        // A rotation re-creates the tabs: the restored details tab shows the same client.
        ClientSingleActivity rotated = singleController.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        View restored = rotated.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof ClientDetailsFragment).findFirst().get().getView();
        assertEquals("5550101", ((android.widget.TextView) restored.findViewById(R.id.data)).getText().toString());
    }

    // J8 entry: a booking's client choice lists the clients and hands the tapped one back.
    @Test
    public void choiceHandsClientBack() throws Exception {
        storeClient(5, "Anna", "Berg", "5550101");
        // The choice screen hosts the same list fragment; a tap there finishes the screen with the
        // tapped client instead of opening details.
        ClientChoiceActivity choice = Robolectric.buildActivity(ClientChoiceActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ClientsListFragment list = (ClientsListFragment) choice.getSupportFragmentManager().findFragmentById(R.id.client_choice_fragment_container);
        waitFor(() -> size(list.clientsAdapter.getCurrentList()) == 1);
        row(list, 0).itemView.performClick();
        assertTrue(choice.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choice).getResultCode());
        // The chosen client travels back as a serializable extra under the key "client".
        assertEquals("Anna", ((Client) shadowOf(choice).getResultIntent().getSerializableExtra("client")).firstName);
    }

    // J17: an edit from the details screen is stored, keeps the visits, and shows in the list.
    @Test
    public void editIsStoredAndShown() throws Exception {
        storeClient(5, "Anna", "Berg", "5550101");
        storeVisit(5, 1);
        ClientsListFragment list = clientsTab();
        ClientSingleActivity single = openFirstClient(list);
        single.editAction(null);
        ShadowActivity.IntentForResult edit = shadowOf(single).getNextStartedActivityForResult();
        // The form is built from a parcelled copy of the edit intent, so it edits a separate
        // client object, as on a device.
        AddEditClientActivity form = Robolectric.buildActivity(AddEditClientActivity.class, parcelled(edit.intent)).setup().get();
        assertEquals("Anna", form.nameField.getText().toString());
        form.nameField.setText("Anne");
        form.saveAction(null);
        // The form's result goes to the details screen first, which finishes in turn; only then is
        // the details result handed to the list.
        reply(single, edit, form);
        assertTrue(single.isFinishing());
        busyTaskQueue();
        reply(list.getActivity(), opened, single);

        // Renaming must keep the client's visit, so the list row still shows a count of 1 after
        // the update.
        waitFor(() -> "Anne".equals(app.getClientRepository().findById(5).firstName));
        waitFor(() -> size(list.clientsAdapter.getCurrentList()) == 1 && "Anne".equals(list.clientsAdapter.getCurrentList().get(0).firstName));
        assertEquals(1, list.clientsAdapter.getCurrentList().get(0).visitCount);
    }

    // J18: deleting from the edit screen after the confirmation removes the client and its appointments, in storage and in the list.
    @Test
    public void deleteAfterConfirmation() throws Exception {
        storeClient(5, "Anna", "Berg", "5550101");
        storeVisit(5, 1);
        ClientsListFragment list = clientsTab();
        ClientSingleActivity single = openFirstClient(list);
        single.editAction(null);
        ShadowActivity.IntentForResult edit = shadowOf(single).getNextStartedActivityForResult();
        AddEditClientActivity form = Robolectric.buildActivity(AddEditClientActivity.class, edit.intent).setup().get();
        // Deleting first shows a confirmation dialog, and the form must stay open until its
        // positive button is pressed.
        form.deleteClient(null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(form.isFinishing());
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        reply(single, edit, form);
        assertTrue(single.isFinishing());
        // The details screen is paused before its result reaches the list, matching the order in
        // which a finishing activity is paused. It is stopped and destroyed only at the end.
        singleController.pause();
        busyTaskQueue();
        reply(list.getActivity(), opened, single);

        waitFor(() -> app.getClientRepository().findById(5) == null);
        // Removing the client must also remove its one appointment, leaving the table empty.
        assertEquals(0, appointmentCount());
        waitFor(() -> size(list.clientsAdapter.getCurrentList()) == 0);
        singleController.stop().destroy();
    }

    // J19: the contacts action lists the phone's contacts; choosing one stores its phones, e-mail, note and photo as a client.
    @Test
    public void importFromContacts() throws Exception {
        // The phone contact has a full name, two numbers, an e-mail and a note; a small photo is
        // added to the same raw contact.
        long contactId = storeContact();
        storePhoto(contactId);

        ClientsListFragment list = clientsTab();
        // Read access to contacts is granted before the menu action, so it starts the contacts
        // screen rather than asking for permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        list.toolbarMenuListener.onMenuItemClick(list.binding.toolbar.toolbar.getMenu().findItem(R.id.choose_client_from_contacts));
        ShadowActivity.IntentForResult pick = shadowOf(list.getActivity()).getNextStartedActivityForResult();
        ContactsListActivity contacts = Robolectric.buildActivity(ContactsListActivity.class, pick.intent).setup().get();
        waitFor(() -> size(contacts.adapter.getCurrentList()) == 1);
        assertEquals("Clara", contacts.adapter.getCurrentList().get(0).firstName);
        // a search leaves only its own list observed; clearing it shows the whole list again
        contacts.binding.searchView.setQuery("Zed", false);
        waitFor(() -> size(contacts.adapter.getCurrentList()) == 0);
        assertFalse(contacts.contactsLiveData.hasObservers());
        contacts.binding.searchView.setQuery("", false);
        waitFor(() -> size(contacts.adapter.getCurrentList()) == 1);

        // Choosing a contact stores it as a client before the screen is closed; the back press
        // ends the screen, and its result is handed to the list.
        chooseFirst(contacts);
        contacts.onBackPressed();
        reply(list.getActivity(), pick, contacts);

        waitFor(() -> size(list.clientsAdapter.getCurrentList()) == 1);
        Client client = storedClients().get(0);
        // The first phone row becomes the phone and the second the mobile number. The e-mail and
        // note map to their own fields.
        assertArrayEquals(new String[]{"Clara", "Dahl", "5550101", "5550102", "clara@example.com", "likes tea"},
                new String[]{client.firstName, client.lastName, client.phone, client.mobile, client.email, client.notes});
        assertEquals(contactId, client.contactId);
        // The contacts screen records the id of the client created from the choice.
        assertEquals(List.of(client.id), contacts.selectedIds);
        assertTrue(client.photoFilePath.contains("clientsPhotos") && new File(client.photoFilePath).exists());
        assertEquals(View.VISIBLE, row(list, 0).binding.photo.getVisibility());
    }

    // J19: a contact matching a stored client by name and numbers links that client instead of adding one;
    // the client's own photo stays when the contact has none.
    @Test
    public void importLinksMatchingClient() throws Exception {
        // The stored client matches the contact on name, both numbers and e-mail, and already has
        // its own photo file and one visit. The contact here has no photo.
        long contactId = storeContact();
        Client clara = storeClient(4, "Clara", "Dahl", "5550101");
        clara.mobile = "5550102";
        clara.email = "clara@example.com";
        File photo = new File(app.getDir("clientsPhotos", 0), "4.png");
        new FileOutputStream(photo).close();
        clara.photoFilePath = photo.getAbsolutePath();
        storeVisit(4, 1);
        app.getClientRepository().update(clara);
        waitFor(() -> "5550102".equals(app.getClientRepository().findById(4).mobile));

        // The contacts screen is started without an intent, so it works without a caller waiting
        // for a result.
        ContactsListActivity contacts = Robolectric.buildActivity(ContactsListActivity.class).setup().get();
        waitFor(() -> size(contacts.adapter.getCurrentList()) == 1);
        chooseFirst(contacts);
        // Linking sets the contact id on the existing client. There must still be one client and
        // one appointment, and the photo path must stay the same.
        waitFor(() -> app.getClientRepository().findById(4).contactId == contactId);
        assertEquals(photo.getAbsolutePath(), app.getClientRepository().findById(4).photoFilePath);
        assertEquals(1, storedClients().size());
        assertEquals(1, appointmentCount());
    }

    // J19: a contact row reused for a contact with neither photo nor last name no longer shows the earlier photo.
    @Test
    public void reusedContactRowDropsPhoto() throws Exception {
        // Two contacts are stored: one with a photo and one with only a first name. The test binds
        // position 1 and waits for a photo there, so the contact with the photo sorts second.
        storePhoto(storeContact());
        data(rawContact(), ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, "Bo");
        ContactsListActivity contacts = Robolectric.buildActivity(ContactsListActivity.class).setup().get();
        waitFor(() -> size(contacts.adapter.getCurrentList()) == 2);
        ContactListAdapter.ContactHolder holder = (ContactListAdapter.ContactHolder) contacts.adapter.onCreateViewHolder(contacts.binding.servicesList, 0);
        // The row is given a real width and height, as it would have inside a list, before
        // anything is bound to it.
        holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        holder.itemView.layout(0, 0, 1080, holder.itemView.getMeasuredHeight());
        contacts.adapter.onBindViewHolder(holder, 1);
        waitFor(() -> holder.binding.photo.getDrawable() != null);

        // Binding the same holder to the contact without a photo must leave the photo view visible
        // but empty, not still showing the earlier photo.
        contacts.adapter.onBindViewHolder(holder, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, holder.binding.photo.getVisibility());
        assertNull(holder.binding.photo.getDrawable());
    }

    /**
     * Inserts a raw contact with no account name and returns its row id, parsed from the last path
     * segment of the URI that the insert returns.
     */
    private long rawContact() {
        ContentValues account = new ContentValues();
        account.putNull(ContactsContract.RawContacts.ACCOUNT_NAME);
        return Long.parseLong(app.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, account).getLastPathSegment());
    }

    /**
     * Builds a contact from data rows; its raw id is returned, and the import tests expect that id
     * as the client's contact id.
     */
    private long storeContact() {
        long contactId = rawContact();
        data(contactId, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, "Clara Dahl");
        data(contactId, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, "5550101");
        data(contactId, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, "5550102");
        data(contactId, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, "clara@example.com");
        data(contactId, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE, "likes tea");
        return contactId;
    }

    /**
     * Attaches an 8 by 8 PNG as the photo data row of the given raw contact.
     */
    private void storePhoto(long rawContactId) {
        ContentValues photo = new ContentValues();
        photo.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        photo.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        photo.put(ContactsContract.CommonDataKinds.Photo.PHOTO, png.toByteArray());
        app.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, photo);
    }

    /**
     * Binds row 0 into a new holder and presses its left button, which chooses the contact.
     */
    private static void chooseFirst(ContactsListActivity contacts) {
        ContactListAdapter adapter = contacts.adapter;
        ContactListAdapter.ContactHolder holder = (ContactListAdapter.ContactHolder) adapter.onCreateViewHolder(contacts.binding.servicesList, 0);
        adapter.onBindViewHolder(holder, 0);
        holder.binding.leftButton.performClick();
    }

    /**
     * Every value goes into the generic data1 column. For these kinds that column holds the
     * display name, phone number, e-mail address or note text.
     */
    private void data(long rawContactId, String mimeType, String value) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE, mimeType);
        values.put("data1", value);
        app.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
    }

    // J19: a contacts source given up by the paged list closes its cursor, also on a phone with no contacts.
    @Test
    public void invalidatedContactSourceClosesItsCursor() {
        // No contacts are stored in this test, so the source's cursor is empty. Invalidating must
        // still close it.
        ContactDataSource search = new ContactDataSource("Cla");
        search.invalidate();
        assertTrue(search.isInvalid());
        assertTrue(search.cursor.isClosed());
    }

    // J20: the contacts screen's add action saves a new phone contact through applyBatch.
    @Test
    public void contactsModeSavesPhoneContact() throws Exception {
        ContactsListActivity contacts = Robolectric.buildActivity(ContactsListActivity.class).setup().get();
        // With no contacts, the empty text and the add button are both shown.
        waitFor(() -> size(contacts.adapter.getCurrentList()) == 0);
        assertTrue(contacts.binding.noContactsText.isShown());
        assertTrue(contacts.binding.addButton.isShown());
        contacts.binding.addButton.performClick();
        Intent intent = shadowOf(contacts).getNextStartedActivityForResult().intent;
        AddEditClientActivity activity = Robolectric.buildActivity(AddEditClientActivity.class, intent).setup().get();
        activity.nameField.setText("Anna");
        activity.lastNameField.setText("Berg");
        activity.phoneField.setText("5550101");
        // Saving a phone contact first requests WRITE_CONTACTS; the form stays open until the
        // permission result arrives.
        activity.saveAction(null);
        // the contact is written only once the asked permission is granted
        assertFalse(activity.isFinishing());
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.WRITE_CONTACTS}, asked);
        shadowOf(app).grantPermissions(asked);
        // The grant is delivered by calling the result callback directly with a granted result for
        // the requested permission.
        activity.onRequestPermissionsResult(123, asked, new int[]{PackageManager.PERMISSION_GRANTED});

        assertTrue(activity.isFinishing());
        try (Cursor cursor = activity.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                null, null, null, "display_name ASC")) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            // The new contact's id is read back and split into first and last name by
            // AppUtils.getContactName.
            String id = cursor.getString(cursor.getColumnIndex("_id"));
            assertArrayEquals(new String[]{"Anna", "Berg"}, AppUtils.getContactName(activity, id));
        }
        try (Cursor phones = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null, null, null, null)) {
            phones.moveToFirst();
            assertEquals("5550101", phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
        }
    }

    // J13: call dials the client's number, text opens an SMS view (no call permission needed); no number gives the noPhones toast.
    @Test
    public void callAndTextClient() throws Exception {
        Client anna = storeClient(5, "Anna", "Berg", "5550101");
        // The details screen is given the client directly as the "client" extra, the same key that
        // the choice screen returns.
        ClientSingleActivity single = Robolectric.buildActivity(ClientSingleActivity.class,
                new Intent(app, ClientSingleActivity.class).putExtra("client", anna)).setup().get();
        // Texting needs no permission and opens a view intent on an sms: URI. Calling, after
        // CALL_PHONE is granted, uses ACTION_CALL on a tel: URI.
        single.messageClient(null);
        Intent text = shadowOf(single).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, text.getAction());
        assertEquals("sms:5550101", text.getDataString());
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        single.callClient(null);
        Intent call = shadowOf(single).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550101", call.getDataString());

        Client bob = storeClient(6, "Bob", "Zed", null);
        ClientSingleActivity none = Robolectric.buildActivity(ClientSingleActivity.class,
                new Intent(app, ClientSingleActivity.class).putExtra("client", bob)).setup().get();
        // For a client without a phone, calling starts nothing and shows a toast with the client's
        // first name, a space, and the no-phones text.
        none.callClient(null);
        assertEquals(null, shadowOf(none).getNextStartedActivity());
        assertEquals("Bob " + app.getString(R.string.noPhones), ShadowToast.getTextOfLatestToast());
    }
}

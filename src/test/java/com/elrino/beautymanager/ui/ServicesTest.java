/*
 * Drives the services screens under Robolectric: the groups list, a group's service list with
 * search and selection, and the add and edit forms for groups and services. Each test checks what
 * reaches the screen and what the repository stores. Activities are built for real, and the app's
 * background queries are awaited with TestSupport.waitFor or settle, both of which run the main
 * looper between checks. setUp stores fresh settings before any screen opens, and tearDown drops
 * the database and repository statics, so a test never reuses the previous test's instances.
 * Services are inserted straight through the repository and read back through its load task,
 * without going through any screen.
 */
package com.elrino.beautymanager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.booking.model.Appointment;
import app.booking.model.Service;
import app.booking.model.ServiceGroup;
import app.booking.slot.Settings;
import app.client.repo.ServiceRepository;
import app.storage.ProfileStore;
import app.ui.ServiceGroupsFragment;
import app.ui.ServiceListFragment;
import app.ui.TimeSetListener;
import app.ui.adapters.ServiceGroupAdapter;
import app.ui.adapters.ServiceSelectionAdapter;

import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.BasicApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * Runs on the Robolectric runner, so activities and fragments are built and driven on the JVM with
 * a shadowed main looper.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    /**
     * The application under test, cast to BasicApp to reach its service repository.
     */
    private final BasicApp app = (BasicApp) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Clears the store's singleton so getInstance builds a new one for this test instead of
        // one holding another test's settings.
        ProfileStore.instance = null;
        // Saves the settings under the key "settingsData" before any activity starts; 28800000 and
        // 61200000 are 8 and 17 hours in milliseconds, the same times as "08:00" and "17:00".
        ProfileStore.getInstance(app).saveObject("settingsData", new Settings("English", "USD", "$", "24h", "Monday",
                "08:00", "17:00", 28800000L, 61200000L, 900000L, Locale.US, Boolean.FALSE, false, false,
                600000L, 600000L, 600000L), app);
    }

    @After
    public void tearDown() {
        // Waits for queued background queries, closes the database and nulls the repository
        // statics, so the next test does not pick up this test's instances.
        TestSupport.resetAppInstances();
    }


    private List<Service> storedServices() throws Exception {
        // Loads the stored services straight from the DAO and blocks on get() until the list
        // arrives, so the result does not depend on any screen's observers.
        return new ServiceRepository.LoadServicesTask(app.getServiceRepository().database.serviceDao()).execute().get();
    }

    private Service storedService(String name) throws Exception {
        // Linear scan by exact name where the first match wins; null means no stored service has
        // that name, which is how the deletion test checks its result.
        for (Service service : storedServices()) {
            if (name.equals(service.name)) {
                return service;
            }
        }
        return null;
    }

    private long addService(String name, long groupId) throws Exception {
        Service service = new Service();
        service.name = name;
        service.groupId = groupId;
        service.price = 20;
        // 30 minutes in milliseconds, 1,800,000; price and duration are fixed because the tests
        // only look at the names and groups of these services.
        service.duration = 30 * 60 * 1000;
        // Inserts through the repository, so screens observing it reload; the value returned is
        // passed on from insertService.
        return app.getServiceRepository().insertService(service);
    }

    private static int servicePosition(AddEditServiceGroupActivity activity, String name) {
        // Index of the first adapter item whose title equals name, or -1; tests poll it because
        // the list refreshes asynchronously after each result.
        for (int i = 0; i < activity.adapter.items.size(); i++) {
            if (name.equals(activity.adapter.items.get(i).getTitle())) {
                return i;
            }
        }
        return -1;
    }

    private ServiceGroupsFragment groupsFragment(ServicesActivity activity) throws InterruptedException {
        // On start, ServicesActivity shows the groups screen as the fragment in
        // service_fragment_container.
        ServiceGroupsFragment fragment = (ServiceGroupsFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.service_fragment_container);
        // The adapter fills from a background query, so this waits for at least one group row
        // before a test reads it.
        TestSupport.waitFor(() -> fragment.adapter.items != null && !fragment.adapter.items.isEmpty());
        return fragment;
    }

    /** Taps the first group row; the group's service list replaces the groups screen. */
    private static ServiceListFragment openFirstGroup(ServicesActivity activity, ServiceGroupsFragment groups) {
        ServiceGroupAdapter groupAdapter = groups.adapter;
        // Creates and binds row 0 by hand, since the RecyclerView has not been laid out and has no
        // attached holders to click.
        ServiceGroupAdapter.ServiceGroupHolder groupRow = groupAdapter.onCreateViewHolder(groups.binding.recycler, 0);
        groupAdapter.onBindViewHolder(groupRow, 0);
        // Runs the data binding now, so the row's views and listener are set before the click.
        groupRow.binding.executePendingBindings();
        groupRow.itemView.performClick();
        // Idles the main looper so the fragment replacement started by the click is committed
        // before the container is checked.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.service_fragment_container);
        assertTrue(shown instanceof ServiceListFragment);
        return (ServiceListFragment) shown;
    }

    /** Runs the main looper for a second, so that every query started before has delivered. */
    private static void settle() throws InterruptedException {
        // 100 rounds of 10 ms give about one second, letting late query results arrive so a test
        // can confirm that nothing unwanted showed up.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    // J21, J22: a service and its reloaded copy, a group (also one with no title yet) and an
    // appointment with no date yet work as hash keys.
    @Test
    public void modelsMatchAsHashKeys() {
        // Two separate Service objects with the same id must match as set keys, even though every
        // other field is left at its default.
        Service cut = new Service();
        cut.id = 5;
        Service reloaded = new Service();
        reloaded.id = 5;
        assertTrue(new HashSet<>(Arrays.asList(cut)).contains(reloaded));
        assertEquals(new ServiceGroup(), new ServiceGroup());
        assertTrue(new HashSet<>(Arrays.asList(new ServiceGroup(2, "Hair"))).contains(new ServiceGroup(2, "Hair")));
        // The same undated Appointment must be found again, so its hash and equality have to work
        // without a date set.
        Appointment undated = new Appointment();
        assertTrue(new HashSet<>(Arrays.asList(undated)).contains(undated));
    }

    // J24: on the first run the seeded group is listed on the groups screen.
    @Test
    public void seededGroupShowsOnFirstRun() throws Exception {
        ServicesActivity activity = Robolectric.buildActivity(ServicesActivity.class).setup().get();
        ServiceGroupsFragment fragment = groupsFragment(activity);
        // A new app holds exactly one group, the uncategorized one with id 1, which the later
        // tests use as the default group.
        assertEquals(1, fragment.serviceGroups.size());
        assertEquals(app.getString(R.string.uncategorized), fragment.serviceGroups.get(0).title);
        assertEquals(1, fragment.serviceGroups.get(0).id);
    }

    // J21: from a booking, open a group, search by title, pick a service; it goes back as REPLY.
    @Test
    public void pickedServicesGoBackAsReply() throws Exception {
        ServicesActivity activity = Robolectric.buildActivity(ServicesActivity.class).setup().get();
        ServiceGroupsFragment groups = groupsFragment(activity);
        // Both names go into group 1, the only group on a first run.
        addService("Haircut", 1);
        addService("Shave", 1);
        // Waits on the last group's service count so that the list opened below already sees both
        // services.
        TestSupport.waitFor(() -> groups.serviceGroups.get(groups.serviceGroups.size() - 1).getServiceCount() >= 2);

        ServiceListFragment list = openFirstGroup(activity, groups);
        TestSupport.waitFor(() -> list.adapter.items != null && list.adapter.items.size() >= 2);

        // "air" is a substring of "Haircut" but not of "Shave", so the search must narrow the list
        // from two rows to one.
        list.binding.searchView.setQuery("air", false);
        TestSupport.waitFor(() -> list.adapter.items.size() == 1);
        assertEquals("Haircut", list.adapter.items.get(0).getTitle());

        ServiceSelectionAdapter adapter = list.adapter;
        // Binds the one remaining row by hand; clicking it selects the service before the add
        // button sends the chosen services back.
        ServiceSelectionAdapter.SelectionHolder row = adapter.onCreateViewHolder((ViewGroup) list.binding.clientList, 0);
        adapter.onBindViewHolder(row, 0);
        row.itemView.performClick();
        list.binding.addButton.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The picked services come back as a serializable list under the REPLY key, holding only
        // the selected Haircut.
        ArrayList<?> reply = (ArrayList<?>) shadowOf(activity).getResultIntent()
                .getSerializableExtra("com.elrino.beautymanager.serviceslistsql.REPLY");
        assertEquals(1, reply.size());
        assertEquals("Haircut", ((Service) reply.get(0)).name);
    }

    // J22: add a group from the menu (empty title refused), rename it, delete it; its services move to group 1.
    @Test
    public void groupAddRenameDelete() throws Exception {
        // Starts ServicesActivity with the fromProfile extra, unlike the booking flow above,
        // before using the add-group menu item.
        Intent open = new Intent(app, ServicesActivity.class).putExtra("fromProfile", "fromProfile");
        ServicesActivity activity = Robolectric.buildActivity(ServicesActivity.class, open).setup().get();
        ServiceGroupsFragment groups = groupsFragment(activity);

        // Calls the toolbar's listener directly with the add item; it starts
        // AddEditServiceGroupActivity, whose intent is captured next.
        groups.menuListener.onMenuItemClick(groups.binding.toolbarBinding.toolbar.getMenu()
                .findItem(R.id.navigation_add_service_group));
        Intent request = shadowOf(activity).getNextStartedActivity();
        AddEditServiceGroupActivity empty = Robolectric.buildActivity(AddEditServiceGroupActivity.class, request).setup().get();
        // Saving with the title left empty must end with RESULT_CANCELED.
        empty.saveAction(null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(empty).getResultCode());

        // The same request intent is reused for a second form, this time with a title.
        AddEditServiceGroupActivity add = Robolectric.buildActivity(AddEditServiceGroupActivity.class, request).setup().get();
        add.binding.titleEdit.setText("Nails");
        add.saveAction(null);
        // Hands the form's result back to ServicesActivity as if the form had closed; the groups
        // list is then expected to reach two entries.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        TestSupport.waitFor(() -> groups.serviceGroups.size() == 2);
        // The new group is expected first in the list, ahead of the seeded one.
        ServiceGroup nails = groups.serviceGroups.get(0);
        assertEquals("Nails", nails.title);
        addService("Manicure", nails.id);

        // The id and title extras point the form at the existing group rather than at a new one.
        Intent edit = new Intent(app, AddEditServiceGroupActivity.class)
                .putExtra("service_group_id", nails.id).putExtra("service_group_title", nails.title);
        AddEditServiceGroupActivity rename = Robolectric.buildActivity(AddEditServiceGroupActivity.class, edit).setup().get();
        rename.binding.titleEdit.setText("Nail care");
        // No result is delivered here, so the renamed title must reach the groups list from the
        // stored data.
        rename.saveAction(null);
        TestSupport.waitFor(() -> groups.serviceGroups.size() == 2 && "Nail care".equals(groups.serviceGroups.get(0).title));

        AddEditServiceGroupActivity delete = Robolectric.buildActivity(AddEditServiceGroupActivity.class, edit).setup().get();
        // Deleting returns 2 under the group REPLY key; the list then drops back to one group, and
        // the stored Manicure service is expected in group 1.
        delete.deleteServiceGroup(null);
        assertEquals(2, shadowOf(delete).getResultIntent()
                .getIntExtra("com.elrino.beautymanager.servicegrouplistsql.REPLY", 0));
        TestSupport.waitFor(() -> groups.serviceGroups.size() == 1);
        assertEquals(1, storedService("Manicure").groupId);
    }

    // J23: add a service in a group (empty title refused), edit its price, delete it.
    @Test
    public void serviceAddEditDelete() throws Exception {
        // Opens the seeded group 1 directly in the group form, which also lists that group's
        // services.
        Intent edit = new Intent(app, AddEditServiceGroupActivity.class)
                .putExtra("service_group_id", 1L).putExtra("service_group_title", "Uncategorized");
        AddEditServiceGroupActivity group = Robolectric.buildActivity(AddEditServiceGroupActivity.class, edit).setup().get();
        // The group list and the service adapter both load asynchronously; waiting for them keeps
        // the later position lookups from seeing null.
        TestSupport.waitFor(() -> group.serviceGroups != null && group.adapter.items != null);

        group.addService(null);
        Intent request = shadowOf(group).getNextStartedActivity();
        AddEditServiceActivity form = Robolectric.buildActivity(AddEditServiceActivity.class, request).setup().get();
        // Sets the duration to 1 h 30 min, checked later as 90 * 60 * 1000 = 5,400,000 ms.
        new TimeSetListener(form).onTimeSet(null, 1, 30);
        form.priceEdit.setText("20");
        // With no title the save is refused and the form stays open.
        form.saveAction(null);
        assertFalse(form.isFinishing());
        form.titleEdit.setText("Pedicure");
        form.saveAction(null);
        assertTrue(form.isFinishing());
        // Passes the form's result to the group screen, which is expected to add the service to
        // its list.
        shadowOf(group).receiveResult(request, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        TestSupport.waitFor(() -> servicePosition(group, "Pedicure") >= 0);
        Service added = (Service) group.adapter.items.get(servicePosition(group, "Pedicure"));
        assertEquals("Pedicure", added.name);
        assertEquals(90 * 60 * 1000, added.duration);
        assertEquals(1, added.groupId);

        // Tapping the service row opens the edit form for that service; only the price changes,
        // from 20 to 25.
        group.serviceItemListener.accept(added);
        request = shadowOf(group).getNextStartedActivity();
        form = Robolectric.buildActivity(AddEditServiceActivity.class, request).setup().get();
        form.priceEdit.setText("25");
        form.saveAction(null);
        shadowOf(group).receiveResult(request, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        TestSupport.waitFor(() -> ((Service) group.adapter.items.get(servicePosition(group, "Pedicure"))).price == 25);

        // The item is looked up again by title, because the earlier instance may have been
        // replaced when the list reloaded.
        group.serviceItemListener.accept(group.adapter.items.get(servicePosition(group, "Pedicure")));
        request = shadowOf(group).getNextStartedActivity();
        form = Robolectric.buildActivity(AddEditServiceActivity.class, request).setup().get();
        form.deleteService(null);
        shadowOf(group).receiveResult(request, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        TestSupport.waitFor(() -> servicePosition(group, "Pedicure") < 0);
        // The service must be gone from the stored data, not just from the screen.
        assertEquals(null, storedService("Pedicure"));
    }

    /**
     * Titles of the current list rows, or an empty list while the adapter has no items yet.
     */
    private static List<String> titles(ServiceListFragment list) {
        List<String> titles = new ArrayList<>();
        if (list.adapter.items != null) {
            list.adapter.items.forEach(service -> titles.add(service.getTitle()));
        }
        return titles;
    }

    // J21: after a rotation the groups screen, then a group's service list, come back with their lists.
    @Test
    public void screensComeBackAfterRecreation() throws Exception {
        // setup runs create, start and resume; the recreate calls below then rebuild the activity
        // the way a rotation does.
        ActivityController<ServicesActivity> controller = Robolectric.buildActivity(ServicesActivity.class).setup();
        groupsFragment(controller.get());
        addService("Beard trim", 1);
        // The service added before the recreation must appear after it, so the restored screens
        // have to reload rather than keep old rows.
        controller.recreate();
        ServiceGroupsFragment groups = groupsFragment(controller.get());
        assertEquals(app.getString(R.string.uncategorized), groups.serviceGroups.get(0).title);

        openFirstGroup(controller.get(), groups);
        // After the second recreation the container must hold the restored service list, not the
        // groups screen.
        controller.recreate();
        ServiceListFragment list = (ServiceListFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.service_fragment_container);
        TestSupport.waitFor(() -> titles(list).contains("Beard trim"));
    }

    // J21: once the search text changes, the results of the earlier text no longer reach the list,
    // even when a later change in the data runs every query again.
    @Test
    public void searchShowsOnlyTheLatestText() throws Exception {
        ServicesActivity activity = Robolectric.buildActivity(ServicesActivity.class).setup().get();
        ServiceGroupsFragment groups = groupsFragment(activity);
        addService("Perm", 1);
        addService("Tint", 1);
        // "Unc" matches the uncategorized group, and settle lets that query deliver before the
        // text changes.
        groups.binding.searchView.setQuery("Unc", false);
        settle();
        // "Wax" matches no group, so the groups list becomes empty.
        groups.binding.searchView.setQuery("Wax", false);
        TestSupport.waitFor(() -> groups.serviceGroups.isEmpty());
        settle();
        List<Integer> groupCounts = new ArrayList<>();
        // Records the group count at every full refresh from here on.
        groups.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                groupCounts.add(groups.serviceGroups.size());
            }
        });
        // Inserting a service changes the data and reruns the queries; if the stale "Unc" query
        // still delivered, a count above zero would be recorded.
        addService("Wash", 1);
        TestSupport.waitFor(() -> !groupCounts.isEmpty());
        settle();
        // On failure the recorded counts are printed, showing which refresh brought rows back.
        assertTrue(groupCounts.toString(), groupCounts.stream().allMatch(count -> count == 0));

        groups.binding.searchView.setQuery("", false);
        TestSupport.waitFor(() -> !groups.serviceGroups.isEmpty());
        ServiceListFragment list = openFirstGroup(activity, groups);
        TestSupport.waitFor(() -> titles(list).contains("Tint"));
        // The same check on the service list: "Per" would match Perm, while "Tin" matches only
        // Tint.
        list.binding.searchView.setQuery("Per", false);
        settle();
        list.binding.searchView.setQuery("Tin", false);
        TestSupport.waitFor(() -> titles(list).equals(List.of("Tint")));
        settle();
        List<String> inserted = new ArrayList<>();
        // Collects the titles of every inserted range, so a row arriving from the old "Per" search
        // would show up here.
        list.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.addAll(titles(list).subList(positionStart, positionStart + itemCount));
            }
        });
        // Tinsel matches "Tin" and is the only row that may be inserted; the list must then hold
        // Tinsel ahead of Tint.
        addService("Tinsel", 1);
        TestSupport.waitFor(() -> inserted.contains("Tinsel"));
        settle();
        assertEquals("[Tinsel]", inserted.toString());
        assertEquals(List.of("Tinsel", "Tint"), titles(list));
    }
}

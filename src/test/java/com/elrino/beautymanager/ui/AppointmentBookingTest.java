/*
 * Drives the appointment screens end to end under Robolectric: booking, picking a time slot,
 * discounting, opening, editing and deleting an appointment, then checking the stored rows,
 * service links, wallet records and scheduled alarms. Every test starts from the Settings saved in
 * setUp and ends with TestSupport.resetAppInstances. Helpers add clients and services through the
 * app's repositories, then fill the add form by calling its click handlers with a null view and
 * answering each started activity with receiveResult, as the chooser screens would. Stored results
 * can appear after the save returns, so checks poll with TestSupport.waitFor, and database reads
 * go through one background thread.
 */
package com.elrino.beautymanager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.RuntimeEnvironment;

import app.booking.model.Appointment;
import app.booking.model.Client;
import app.booking.model.Service;
import app.booking.model.WalletRecord;
import app.booking.model.detail.AppointmentDetails;
import app.booking.slot.TimeSlot;
import app.client.repo.ClientRepository;
import app.client.repo.WalletRecordRepository;
import app.mail.ApplicationHolder;
import app.booking.slot.Settings;
import app.booking.slot.SlotStatus;
import app.data.paging.AppointmentDataSource;
import app.ui.AppointmentTimelineFragment;
import app.ui.DiscountDialogFragment;
import app.ui.TimeSlotListFragment;
import app.ui.adapters.TimeSlotAdapter;
import app.ui.binding.AppointmentDetailBindingImpl;
import app.ui.binding.ServiceOrderBinding;
import app.storage.ProfileStore;

import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.BasicApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class AppointmentBookingTest {

    private final BasicApp app = (BasicApp) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // the holder reads the application once per class load; point it at this test's one
        ApplicationHolder.appContext = app;
        ApplicationHolder.sharedPreferences = app.getSharedPreferences("email_settings", Context.MODE_PRIVATE);
        // the settings the main screen stores on a first run: work hours 8:00 to 17:00
        Settings settings = new Settings("English", "USD", "$", app.getString(R.string._24h), "Monday",
                "08:00", "17:00", 28800000L, 61200000L, 900000L, Locale.US, Boolean.FALSE, false, false,
                600000L, 600000L, 600000L);
        ProfileStore.getInstance(app).saveObject("settingsData", settings, app);
    }

    @After
    public void tearDown() {
        TestSupport.resetAppInstances();
    }


    /**
     * One static thread for all tests; onDisk waits for each call, so reads never overlap.
     */
    private static final ExecutorService DISK = Executors.newSingleThreadExecutor();

    /** Room refuses queries on the main thread, so reads for the checks run here. */
    private static <T> T onDisk(Callable<T> call) {
        try {
            // Checked exceptions are rewrapped so the lambdas passed to waitFor can call this
            // directly.
            return DISK.submit(call).get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private Client addClient(String name, String lastName) throws Exception {
        Client client = new Client();
        client.setFirstName(name);
        client.setLastName(lastName);
        client.phone = "5550101";
        ClientRepository clients = app.getClientRepository();
        clients.save(client);
        // The new client's id is taken as the largest id in the table, returned as a string, and
        // the row is reloaded by it; this holds only while no other client is inserted at the same
        // time.
        String id = new ClientRepository.MaxIdTask(clients.database.clientDao()).execute().get();
        return clients.findById(Long.parseLong(id));
    }

    private Service addService(String name, double price, int minutes) throws Exception {
        Service service = new Service();
        service.name = name;
        service.groupId = 1;
        service.price = price;
        // Minutes to milliseconds: 30 becomes 1,800,000.
        service.duration = minutes * 60 * 1000L;
        service.id = app.getServiceRepository().insertService(service);
        return service;
    }

    private List<AppointmentDetails> appointmentsOf(long clientId) {
        return onDisk(() -> app.getAppointmentRepository().findByClientId(clientId, 0, 20));
    }

    private List<WalletRecord> walletRecords() throws Exception {
        // get() blocks on the AsyncTask until the records are loaded.
        return new WalletRecordRepository.LoadWalletRecordsTask(app.getWalletRecordRepository().database.walletRecordDao())
                .execute().get();
    }

    /**
     * Seconds and milliseconds are zeroed so the result compares exactly with stored dates and
     * slot starts; tomorrowAt(10, 0) is 10:00:00.000 the next day.
     */
    private static long tomorrowAt(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** The intent the appointment list's add action starts. */
    private AddAppointmentActivity openNewAppointment() {
        Intent intent = new Intent(app, AddAppointmentActivity.class);
        return Robolectric.buildActivity(AddAppointmentActivity.class, intent).setup().get();
    }

    private void pickServices(AddAppointmentActivity form, Service... services) throws InterruptedException {
        form.addService(null);
        // Checks that the add-service action started the services screen, then answers it with the
        // chosen list under the reply key.
        Intent request = shadowOf(form).getNextStartedActivity();
        assertEquals(ServicesActivity.class.getName(), request.getComponent().getClassName());
        Intent reply = new Intent().putExtra("com.elrino.beautymanager.serviceslistsql.REPLY",
                new ArrayList<>(Arrays.asList(services)));
        shadowOf(form).receiveResult(request, Activity.RESULT_OK, reply);
        // Sums every service on the form, earlier ones included: Cut 30 + Dye 50 gives 80.
        double total = 0;
        for (Service service : form.services) {
            total += service.price;
        }
        // Copied because the lambda can't capture total, which the loop reassigns.
        double expected = total;
        // Waits until discountData reports the full sum, with nothing taken off.
        TestSupport.waitFor(() -> form.discountData.getValue() != null && form.discountData.getValue() == expected);
    }

    private void pickClient(AddAppointmentActivity form, Client client) {
        form.chooseClient(null);
        Intent request = shadowOf(form).getNextStartedActivity();
        assertEquals(ClientChoiceActivity.class.getName(), request.getComponent().getClassName());
        shadowOf(form).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("client", client));
    }

    private void pickTime(AddAppointmentActivity form, long start) {
        form.chooseDateAndTime(null);
        Intent request = shadowOf(form).getNextStartedActivity();
        assertEquals(AppointmentDateAndTimeActivity.class.getName(), request.getComponent().getClassName());
        // The slot's length is the form's current appointment duration.
        TimeSlot slot = new TimeSlot(start, form.appointment.getDuration());
        shadowOf(form).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("time_slot", slot));
    }

    private void waitForLinks(long clientId, int appointments) throws InterruptedException {
        TestSupport.waitFor(() -> {
            List<AppointmentDetails> stored = appointmentsOf(clientId);
            // An appointment row can be visible before its service links, so both the count and a
            // non-empty service list for each row are required.
            if (stored.size() != appointments) {
                return false;
            }
            for (AppointmentDetails details : stored) {
                if (details.services.isEmpty()) {
                    return false;
                }
            }
            return true;
        });
    }

    private void waitForWallet(int records) throws InterruptedException {
        TestSupport.waitFor(() -> {
            // Any failure counts as not ready yet, and polling goes on.
            try {
                return walletRecords().size() == records;
            } catch (Exception e) {
                return false;
            }
        });
    }

    private Appointment book(Client client, long start, Service... services) throws Exception {
        AddAppointmentActivity form = openNewAppointment();
        pickServices(form, services);
        pickClient(form, client);
        pickTime(form, start);
        form.saveAction(null);
        // The form finishes only when the save went through.
        assertTrue(form.isFinishing());
        return form.appointment;
    }

    /** The intent a row of the appointment list starts, with the row's appointment as the list loads it. */
    private SingleAppointmentActivity openStored(Client client, int count, int index) throws InterruptedException {
        waitForLinks(client.id, count);
        // Converts the rows as the list's data source does, so the intent carries the same kind of
        // Appointment a tapped row would.
        List<Appointment> rows = new AppointmentDataSource(app, "", true, client.id).convertAppointments(appointmentsOf(client.id));
        Intent intent = new Intent(app, SingleAppointmentActivity.class).putExtra("appointment", rows.get(index));
        SingleAppointmentActivity single = Robolectric.buildActivity(SingleAppointmentActivity.class, intent).setup().get();
        // Runs the work the detail screen posted during setup before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        return single;
    }

    /**
     * Kept so cancelAppointment can hand the editor's result back to the detail screen as the
     * reply to this request.
     */
    private Intent editRequest;

    private AddAppointmentActivity openEdit(SingleAppointmentActivity single) {
        single.editAppointment(null);
        Intent request = shadowOf(single).getNextStartedActivity();
        editRequest = request;
        assertEquals(AddAppointmentActivity.class.getName(), request.getComponent().getClassName());
        return Robolectric.buildActivity(AddAppointmentActivity.class, request).setup().get();
    }

    // J8: book with two services, a client and a time; the appointment, its links, its income
    // record and its reminder are stored. Without a time the save is refused.
    @Test
    public void bookAppointment() throws Exception {
        Client client = addClient("Anna", "Berg");
        Service cut = addService("Cut", 30, 30);
        Service dye = addService("Dye", 50, 45);
        AddAppointmentActivity form = openNewAppointment();

        form.chooseDateAndTime(null);
        // On an empty form the time picker is not opened; only the invalid_time toast shows.
        assertEquals(app.getString(R.string.invalid_time), ShadowToast.getTextOfLatestToast());

        pickServices(form, cut, dye);
        pickClient(form, client);
        form.saveAction(null);
        // Services and a client but no time yet, so the save is refused and the form stays open.
        assertFalse(form.isFinishing());

        // A client deleted meanwhile: the insert fails, so the form stays open, with no reminder.
        Client gone = addClient("Carl", "Ames");
        // Deleted after being loaded, so the form is handed a client whose row no longer exists.
        app.getClientRepository().deleteById(gone.id);
        pickClient(form, gone);
        pickTime(form, tomorrowAt(10, 0));
        form.saveAction(null);
        assertFalse(form.isFinishing());

        pickClient(form, client);
        form.saveAction(null);
        // Same form with the stored client back in place; now the save completes.
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        waitForLinks(client.id, 1);
        AppointmentDetails stored = appointmentsOf(client.id).get(0);
        assertEquals(tomorrowAt(10, 0), stored.appointment.date.getTime());
        assertEquals(2, stored.services.size());
        waitForWallet(1);
        WalletRecord income = walletRecords().get(0);
        // 80 = 30 + 50, with no discount.
        assertEquals(80.0, income.value, 0.001);
        assertEquals(app.getString(R.string.created_by_appointment), income.note);
        assertEquals(stored.appointment.appointmentId, income.appointmentId);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Only one alarm: the two refused saves scheduled none.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
    }

    // J9: the day's slots come from the work hours in steps of 15 minutes, around the slot another
    // appointment takes; the timeline marks it taken; the chosen slot goes back as time_slot.
    @Test
    public void chooseDateAndTimeSlot() throws Exception {
        Client client = addClient("Anna", "Berg");
        Service cut = addService("Cut", 30, 30);
        Service dye = addService("Dye", 50, 30);
        // Two 30 min services give a 60 min appointment, taking 10:00 to 11:00 tomorrow.
        book(client, tomorrowAt(10, 0), cut, dye);
        waitForLinks(client.id, 1);

        AddAppointmentActivity form = openNewAppointment();
        pickServices(form, cut, dye);
        form.chooseDateAndTime(null);
        Intent request = shadowOf(form).getNextStartedActivity();
        // turned on screen: the picker is made anew from its saved state and shows one slot list
        AppointmentDateAndTimeActivity picker = Robolectric.buildActivity(AppointmentDateAndTimeActivity.class, request).setup().recreate().get();
        assertEquals(1, picker.getSupportFragmentManager().getFragments().size());
        // Waits until the day at position 1 has its appointments loaded and its view bound; the
        // next line expects that day to hold the one booked appointment.
        TestSupport.waitFor(() -> picker.adapter.getCurrentList() != null && picker.adapter.getCurrentList().size() > 1
                && picker.adapter.getCurrentList().get(1).appointments != null
                && picker.binding.list.findViewHolderForAdapterPosition(1) != null);
        assertEquals(1, picker.adapter.getCurrentList().get(1).appointments.size());

        picker.binding.list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.day_of_the_week_item_button).performClick();
        TimeSlotListFragment list = (TimeSlotListFragment) picker.getSupportFragmentManager()
                .findFragmentById(R.id.appointment_date_and_time_list_fragment_container);
        // Waits until the day's slots are loaded and the first starts at 8:00, the start of work
        // hours.
        TestSupport.waitFor(() -> !list.adapter.slots.isEmpty() && list.adapter.slots.get(0).start == tomorrowAt(8, 0));
        List<Long> starts = new ArrayList<>();
        for (TimeSlot slot : list.adapter.slots) {
            starts.add(slot.start);
            assertEquals(60 * 60 * 1000L, slot.duration);
        }
        // With 60 min slots against the booking from 10:00 to 11:00: 9:00 ends at 10:00 and fits,
        // 9:15 and 10:30 overlap it, 11:00 is the first start after it, and the last start is
        // 16:00, ending at 17:00.
        assertTrue(starts.contains(tomorrowAt(9, 0)));
        assertFalse(starts.contains(tomorrowAt(9, 15)));
        assertFalse(starts.contains(tomorrowAt(10, 30)));
        assertTrue(starts.contains(tomorrowAt(11, 0)));
        assertEquals(tomorrowAt(16, 0), (long) starts.get(starts.size() - 1));

        // The toolbar's first item is a checkbox that switches the container between the slot list
        // and the timeline.
        CheckBox listView = (CheckBox) picker.binding.toolbar.toolbar.getMenu().getItem(0).getActionView();
        listView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppointmentTimelineFragment timeline = (AppointmentTimelineFragment) picker.getSupportFragmentManager()
                .findFragmentById(R.id.appointment_date_and_time_list_fragment_container);
        TestSupport.waitFor(() -> timeline.cards.size() == 1 && picker.viewModel.optionStates.getValue() != null);
        // The taken slot is looked up by its start and its 60 min length.
        assertEquals(SlotStatus.OCCUPIED, picker.viewModel.optionStates.getValue()
                .get(new TimeSlot(tomorrowAt(10, 0), 60 * 60 * 1000L)));

        listView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimeSlotListFragment again = (TimeSlotListFragment) picker.getSupportFragmentManager()
                .findFragmentById(R.id.appointment_date_and_time_list_fragment_container);
        // Position 4 is the fifth slot: 8:00, 8:15, 8:30, 8:45, then 9:00, which the result is
        // checked against.
        TestSupport.waitFor(() -> again.binding.list.findViewHolderForAdapterPosition(4) != null);
        ((TimeSlotAdapter.TimeSlotViewHolder) again.binding.list.findViewHolderForAdapterPosition(4)).binding.radioButton.performClick();
        // Clicking a slot's radio button sets the picker's result intent at once.
        TimeSlot chosen = (TimeSlot) shadowOf(picker).getResultIntent().getSerializableExtra("time_slot");
        assertEquals(tomorrowAt(9, 0), chosen.start);
    }

    // J10: a percentage discount lowers the total shown and the income stored; with a zero total
    // the dialog is refused with its toast.
    @Test
    public void percentageDiscount() throws Exception {
        Client client = addClient("Anna", "Berg");
        Service cut = addService("Cut", 30, 30);
        Service dye = addService("Dye", 50, 45);
        AddAppointmentActivity empty = openNewAppointment();
        // No services means a zero total, so the dialog is refused with the invalid_discount
        // toast.
        empty.addDiscount(null);
        assertEquals(app.getString(R.string.invalid_discount), ShadowToast.getTextOfLatestToast());

        AddAppointmentActivity form = openNewAppointment();
        pickServices(form, cut, dye);
        form.addDiscount(null);
        shadowOf(Looper.getMainLooper()).idle();
        DiscountDialogFragment dialog = (DiscountDialogFragment) form.getSupportFragmentManager().findFragmentByTag("discount");
        // Page 1 takes a percentage: the 10 entered below gives 8.0 off a total of 80.
        dialog.binding.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        dialog.binding.discountEditText.setText("50");
        // Typing over the whole text checks the result, not the old text with the new one appended.
        dialog.binding.discountEditText.getText().replace(0, 2, "10");
        dialog.binding.okButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 10 % of 80 is 8, so the total shown is 80 − 8 = 72.
        assertEquals(8.0, form.appointment.discount, 0.001);
        assertEquals(String.format(app.getString(R.string.currency_format), 72.0),
                ((ServiceOrderBinding) form.binding).tvItemTotal.getText().toString());

        pickClient(form, client);
        pickTime(form, tomorrowAt(12, 0));
        form.saveAction(null);
        waitForWallet(1);
        // The income record is stored net of the discount.
        assertEquals(72.0, walletRecords().get(0).value, 0.001);
    }

    // J7: a row opens the appointment with its client, services, total and notes.
    @Test
    public void openAppointment() throws Exception {
        Client client = addClient("Anna", "Berg");
        Service cut = addService("Cut", 30, 30);
        Service dye = addService("Dye", 50, 45);
        AddAppointmentActivity form = openNewAppointment();
        pickServices(form, cut, dye);
        pickClient(form, client);
        pickTime(form, tomorrowAt(10, 0));
        ((ServiceOrderBinding) form.binding).notesInput.setText("Short layers");
        form.saveAction(null);

        SingleAppointmentActivity single = openStored(client, 1, 0);
        AppointmentDetailBindingImpl shown = (AppointmentDetailBindingImpl) single.binding;
        // Waits until the total reaches 80 (30 + 50) before the views are read.
        TestSupport.waitFor(() -> single.totalLiveData.getValue() != null && single.totalLiveData.getValue() == 80.0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Anna Berg", shown.clientNameText.getText().toString());
        assertEquals(2, single.servicesAdapter.getItemCount());
        assertEquals(String.format(app.getString(R.string.currency_format), 80.0), shown.totalText.getText().toString());
        // The notes typed on the form are shown in discountNoteText.
        assertEquals("Short layers", shown.discountNoteText.getText().toString());
        // J13: texting the client opens the SMS view without the call permission.
        single.messageClient(null);
        // The phone number set in addClient, as an sms: URI.
        assertEquals("sms:5550101", shadowOf(single).getNextStartedActivity().getDataString());
    }

    // J11: editing the services and the time rewrites the links, updates the income record and
    // moves the reminder.
    @Test
    public void editAppointment() throws Exception {
        Client client = addClient("Anna", "Berg");
        Service cut = addService("Cut", 30, 30);
        Service dye = addService("Dye", 50, 45);
        Service wash = addService("Wash", 10, 15);
        book(client, tomorrowAt(10, 0), cut, dye);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Recorded so the move to the new time can be measured below.
        long firstTrigger = shadowOf(alarms).getNextScheduledAlarm().triggerAtTime;

        SingleAppointmentActivity single = openStored(client, 1, 0);
        AddAppointmentActivity form = openEdit(single);
        // Passing dye to the form's item listener takes it off the order; the check below expects
        // it gone.
        form.itemListener.accept(dye);
        // Adds wash, so the order is Cut 30 + Wash 10 = 40.
        pickServices(form, wash);
        pickTime(form, tomorrowAt(11, 0));
        form.saveAction(null);
        assertTrue(form.isFinishing());

        TestSupport.waitFor(() -> {
            List<AppointmentDetails> stored = appointmentsOf(client.id);
            return stored.size() == 1 && stored.get(0).appointment.date.getTime() == tomorrowAt(11, 0)
                    && stored.get(0).services.size() == 2 && stored.get(0).services.contains(wash)
                    && !stored.get(0).services.contains(dye);
        });
        TestSupport.waitFor(() -> {
            try {
                // The one income record is expected to be updated to 40, not joined by a second
                // record.
                return walletRecords().size() == 1 && walletRecords().get(0).value == 40.0;
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals(tomorrowAt(11, 0), walletRecords().get(0).date.getTime());
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        // The single alarm is expected to move by the one hour from 10:00 to 11:00, within a
        // one-minute tolerance.
        assertEquals(60 * 60 * 1000L, shadowOf(alarms).getNextScheduledAlarm().triggerAtTime - firstTrigger, 60000L);
    }

    // J12: deleting from the edit screen asks first, cancels the reminder and removes the
    // appointment with its service links.
    @Test
    public void cancelAppointment() throws Exception {
        Client client = addClient("Anna", "Berg");
        Service cut = addService("Cut", 30, 30);
        Service dye = addService("Dye", 50, 45);
        book(client, tomorrowAt(10, 0), cut, dye);
        book(client, tomorrowAt(14, 0), cut);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // One reminder for each of the two bookings.
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());

        SingleAppointmentActivity single = openStored(client, 2, 0);
        long id = single.appointment.appointmentId;
        AddAppointmentActivity form = openEdit(single);
        form.deleteAction(null);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the dialog is what performs the delete.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(form.isFinishing());
        // Only the other booking's reminder is left.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        // Hands the editor's result back to the detail screen as the reply to its edit request;
        // the detail screen is then expected to finish.
        shadowOf(single).receiveResult(editRequest, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        assertTrue(single.isFinishing());
        TestSupport.waitFor(() -> appointmentsOf(client.id).size() == 1);
        // The appointment left is the other booking, not the deleted one.
        assertTrue(appointmentsOf(client.id).get(0).appointment.appointmentId != id);
        assertEquals(0, (int) onDisk(() -> {
            // A raw query on the join table; no link rows may remain for the deleted id.
            android.database.Cursor links = app.getAppointmentServiceRepository().database.query(
                    "SELECT * FROM appointment_service_join WHERE appointmentId = ?", new Object[]{id});
            int count = links.getCount();
            links.close();
            return count;
        }));
    }
}

/*
 * Shows one appointment passed in the "appointment" extra and lets the user call or message its
 * client, edit the appointment or open the client profile. onCreate builds both view models, then
 * bindAppointment pushes the appointment, its services, client and slot into LiveData fields whose
 * observers fill the bound layout. Replies from the two edit screens come back in
 * onActivityResult, which either rebinds in place or, after a delete, finishes with RESULT_OK. The
 * changed flag records that a reply arrived, so onBackPressed can report RESULT_OK to the caller.
 */
package com.elrino.beautymanager.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.Transformations;


import app.ui.binding.AppointmentDetailsBinding;
import app.booking.slot.TimeSlot;
import app.booking.model.Appointment;
import app.booking.model.Client;
import app.booking.model.Service;
import app.booking.model.ServiceGroup;
import app.client.repo.AppointmentRepository;
import app.ui.AppointmentListObserver;
import app.ui.ClientSelectionObserver;
import app.ui.OptionPickListener;
import app.ui.PhoneCallObserver2;
import app.ui.PhoneNumberObserver;
import app.ui.ServiceCostObserver;
import app.ui.SingleAppointmentBackListener;
import app.ui.SlotSelectedObserver;
import app.ui.VisitLoadObserver;
import app.ui.adapters.SingleAppointmentAdapter;
import app.ui.adapters.SummaryAppointmentAdapter;
import app.viewmodel.AppointmentViewModel;
import app.viewmodel.ConflictViewModel;
import app.viewmodel.VisitCountLoader;
import app.util.TimeUtils;

import com.elrino.autoservicemanager.R;

import java.util.ArrayList;
import java.util.List;

public class SingleAppointmentActivity extends AppCompatActivity {

    /**
     * Read from the "appointment" extra in onCreate and replaced by the edit reply;
     * bindAppointment reads its services, client and slot, so it must be set before each bind.
     */
    public Appointment appointment;
    public Client client;

    /**
     * Empty intent passed to every setResult call; created at the end of onCreate, after the first
     * bind.
     */
    public Intent resultIntent;

    public SingleAppointmentAdapter servicesAdapter;
    public SummaryAppointmentAdapter summaryAdapter;

    public ConflictViewModel clientViewModel;
    public AppointmentViewModel appointmentViewModel;

    public MutableLiveData<Appointment> appointmentLiveData = new MutableLiveData<>();
    public MutableLiveData<Client> clientLiveData = new MutableLiveData<>();
    public MutableLiveData<List<Service>> servicesLiveData = new MutableLiveData<>();

    public AppointmentDetailsBinding binding;

    /**
     * Set once any RESULT_OK reply with data arrives from either edit screen, even if nothing was
     * updated; onBackPressed turns it into RESULT_OK instead of RESULT_CANCELED.
     */
    public boolean changed;
    public List<Service> services;

    public MutableLiveData<TimeSlot> slotLiveData = new MutableLiveData<>();
    public MutableLiveData<Double> totalLiveData = new MutableLiveData<>();
    /**
     * The per-service data that AppointmentListObserver observes for the list shown; a new list
     * drops these observers first.
     */
    public List<LiveData<Service>> serviceData = new ArrayList<>();
    /**
     * Replaced with a new LiveData on each call or message tap, so an observer added on an earlier
     * tap never receives the new number.
     */
    public MutableLiveData<String> contactNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_single_appointment);
        // Both view models must exist before bindAppointment, which writes the client id into
        // clientViewModel.selectedIdLive and reads service groups from appointmentViewModel.
        appointmentViewModel = new ViewModelProvider(this).get(
                AppointmentViewModel.class);
        clientViewModel = new ViewModelProvider(this).get(
                ConflictViewModel.class);

        Toolbar toolbar = binding.toolbar;
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_left);
        toolbar.setNavigationOnClickListener(new SingleAppointmentBackListener(this));

        Bundle bundle = getIntent().getExtras();

        if (!bundle.equals(null))
            appointment = (Appointment) bundle.getSerializable("appointment");
        // The client comes from the appointment itself, not from a separate extra.
        if (!appointment.equals(null))
            client = appointment.client;

        bindAppointment();
        resultIntent = new Intent();
    }

    public void callClient(View view) {
        contactNumber = new MutableLiveData<>();
        chooseContactNumber();
        // When a single number is available chooseContactNumber has already set it, and LiveData
        // hands that latest value to this newly added observer once the activity is active.
        contactNumber.observe(this, new PhoneCallObserver2(this));
    }

    public void editAppointment(View view) {
        Intent intent = new Intent(this, AddAppointmentActivity.class);
        intent.putExtra("appointment", appointment);
        // Request code 2 routes the reply to the appointment branch of onActivityResult.
        startActivityForResult(intent, 2);
    }

    public void editClientProfile(View view) {
        Intent intent = new Intent(this, ClientSingleActivity.class);
        intent.putExtra("client", client);
        // Request code 1 routes the reply to the client branch of onActivityResult.
        startActivityForResult(intent, 1);
    }

    public void messageClient(View view) {
        contactNumber = new MutableLiveData<>();
        chooseContactNumber();
        contactNumber.observe(this, new PhoneNumberObserver(this));
    }

    // Posts the client's phone or email; asks the user when both are set
    public final void chooseContactNumber() {

        // Null and empty both count as missing. With one field null, the other is used only if
        // non-empty, and mobile wins when set; with both non-null and non-empty the user picks
        // from a dialog. For example mobile "" with phone null posts "", and mobile "12345" with
        // phone "" posts "12345".
        if (client.mobile == null || client.phone == null) {
            if (client.mobile != null || client.phone != null) {
                if (client.mobile != null && !client.mobile.isEmpty()) {
                    contactNumber.setValue(client.mobile);
                } else if (client.mobile == null && !client.phone.isEmpty()) {
                    contactNumber.setValue(client.phone);
                } else {
                    contactNumber.setValue("");
                }
            } else {
                contactNumber.setValue("");
            }
        } else if (!client.mobile.isEmpty() || !client.phone.isEmpty()) {
            if (!client.mobile.isEmpty() && !client.phone.isEmpty()) {
                // OptionPickListener is given the same array as the dialog items, in the same
                // order of phone then mobile.
                String[] contactOptions = new String[]{client.phone, client.mobile};

                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogRoundedCorners);
                builder.setTitle(R.string.choose_tel);
                OptionPickListener optionPickListener = new OptionPickListener(this, contactOptions);
                builder.setItems(contactOptions, optionPickListener);

                Dialog dialog = builder.create();
                dialog.show();
                Window window = dialog.getWindow();
                // getWindow can return null; the dialog then keeps its default width.
                if (window == null)
                    return;

                // Width comes from the dialog_width dimension while the height keeps the window's
                // current value.
                window.setLayout(getApplicationContext().getResources()
                                .getDimensionPixelSize(R.dimen.dialog_width),
                        dialog.getWindow().getAttributes().height);
            } else {
                if (client.phone.isEmpty()) {
                    contactNumber.setValue(client.mobile);
                } else {
                    contactNumber.setValue(client.phone);
                }
            }
        } else {
            contactNumber.setValue("");
        }
    }

    public final void bindAppointment() {
        // Each part of the appointment gets its own LiveData so the observers registered below can
        // fill separate parts of the layout.
        appointmentLiveData.setValue(appointment);
        servicesLiveData.setValue(appointment.services);
        clientLiveData.setValue(appointment.client);
        slotLiveData.setValue(appointment.getSlot());
        // Setting the id drives the switchMap at the end of this method, which loads this client's
        // visit data.
        clientViewModel.selectedIdLive.setValue(client.id);
        List<ServiceGroup> serviceGroups = appointmentViewModel.getServiceGroups();
        // Both adapters are built on the same service group list from the view model.
        servicesAdapter = new SingleAppointmentAdapter(serviceGroups);
        summaryAdapter = new SummaryAppointmentAdapter(serviceGroups);
        binding.setBooking(appointment);
        binding.servicesList.setAdapter(servicesAdapter);
        binding.slotsList.setAdapter(summaryAdapter);

        binding.confirmButton.setText(TimeUtils.resolveContext(getBaseContext()).getResources().getString(R.string.title_appointments));
        binding.rescheduleButton.setText(TimeUtils.resolveContext(getBaseContext()).getResources().getString(R.string.edit));
        binding.noteView.setText(TimeUtils.resolveContext(getBaseContext()).getResources().getString(R.string.phone));
        binding.phoneView.setText(TimeUtils.resolveContext(getBaseContext()).getResources().getString(R.string.message));
        binding.statusView.setText(TimeUtils.resolveContext(getBaseContext()).getResources().getString(R.string.profile));
        binding.addressView.setText(TimeUtils.resolveContext(getBaseContext()).getResources().getString(R.string.title_services));
        binding.phoneView.setText(TimeUtils.resolveContext(getBaseContext()).getResources().getString(R.string.message));
        binding.dateView.setText(TimeUtils.resolveContext(getBaseContext()).getResources().getString(R.string.title_client_single));
        binding.timeView.setText(TimeUtils.resolveContext(getBaseContext()).getResources().getString(R.string.title_client_single));
        binding.durationView.setText(TimeUtils.resolveContext(getBaseContext()).getResources().getString(R.string.discount));
        binding.dateView.setText(TimeUtils.resolveContext(getBaseContext()).getResources().getString(R.string.title_client_single));
        binding.discountTextView.setText(TimeUtils.resolveContext(getBaseContext()).getResources().getString(R.string.total));
        binding.emailView.setText(TimeUtils.resolveContext(getBaseContext()).getResources().getString(R.string.notes));
        binding.totalTextView.setText(TimeUtils.resolveContext(getBaseContext()).getResources().getString(R.string.summary));
        binding.cancelButton.setText(TimeUtils.resolveContext(getBaseContext()).getResources().getString(R.string.add_discount));
        binding.clientView.setText(TimeUtils.resolveContext(getBaseContext()).getResources().getString(R.string.item_total));
        binding.priceView.setText(TimeUtils.resolveContext(getBaseContext()).getResources().getString(R.string.title_datetime));

        // Observers are added after the values are set; LiveData still delivers the latest value
        // to each once the activity is active.
        servicesLiveData.observe(this, new AppointmentListObserver(this));

        clientLiveData.observe(this, new ClientSelectionObserver(this));
        slotLiveData.observe(this, new SlotSelectedObserver(this));
        totalLiveData.observe(this, new ServiceCostObserver(this));

        // switchMap runs VisitCountLoader again whenever selectedIdLive changes and forwards only
        // the LiveData for the latest id to VisitLoadObserver.
        Transformations.switchMap(clientViewModel.selectedIdLive, new
 VisitCountLoader(clientViewModel)).observe(this,
                new VisitLoadObserver(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, or a null intent, leaves the screen and the changed flag
        // untouched.
        if (resultCode == Activity.RESULT_OK && data != null) {
            Log.d("AppDebug", "resultOK");
            if (requestCode == 2) {
                int reply = data.getIntExtra("com.elrino.beautymanager.appointmentsql.REPLY", 0);
                // Both fields are overwritten from the reply before the reply code is checked; a
                // missing reply code reads as 0 and goes to the rebind branch.
                appointment = (Appointment) data.getSerializableExtra("appointment");
                client = (Client) data.getSerializableExtra("client_id");
                changed = true;
                // Reply 3 deletes the returned appointment on a background task and then falls
                // through to finish with RESULT_OK.
                if (reply == 3) {
                    new AppointmentRepository.DeleteTask(appointmentViewModel.appointmentRepository.database.appointmentDao())
                            .execute(new Appointment[]{appointment});
                } else {
                    Log.d("AppDebug", "update appointment");
                    bindAppointment();
                    return;
                }
            } else if (requestCode == 1) {
                int reply = data.getIntExtra("com.elrino.beautymanager.clientlistsql.REPLY", 0);
                Log.d("AppDebug", "reply single appointment activity: " + reply);
                changed = true;
                if (reply == 2) {
                    // Reply 2 deletes the client by the returned id, which defaults to 0 if
                    // absent, then falls through to finish with RESULT_OK.
                    long client_id = data.getLongExtra("client_id", 0);
                    clientViewModel.clientRepository.deleteById(client_id);
                    Log.d("AppDebug", "delete client");
                } else if (reply == 1) {
                    // Reply 1 saves the edited client, attaches it to the appointment and saves
                    // that too, then refreshes only the client part of the binding and stays open.
                    client = (Client) data.getSerializableExtra("client");
                    clientViewModel.clientRepository.update(client);
                    appointment.client = client;
                    appointmentViewModel.updateAppointment(appointment);
                    Log.d("AppDebug", "update client");
                    binding.setClient(client);
                    binding.executePendingBindings();

                    return;
                } else return;
            } else return;
            // Reached only after an appointment or client deletion.
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The same resultIntent is returned either way; only the code tells the caller whether
        // anything changed.
        setResult(changed ? Activity.RESULT_OK : Activity.RESULT_CANCELED, resultIntent);
        finish();
    }
}

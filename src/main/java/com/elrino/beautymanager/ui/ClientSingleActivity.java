/*
 * Shows one client passed in the launching intent and offers calling, messaging, editing and
 * booking an appointment. The client's id is set on ConflictViewModel.selectedIdLive, and a
 * switchMap through VisitCountLoader feeds ClientObserver. Calling and messaging both create a
 * fresh phoneNumberLiveData, let pickPhoneNumber fill it or open a chooser, and observe it with
 * PhoneCallObserver or ClientPhoneObserver. Results from the edit screen (request 4) and the
 * appointment screen (request 1) are passed back to this activity's caller through the REPLY
 * extra: 2 with client_id for a deletion, 1 with the client for an update or a created
 * appointment.
 */
package com.elrino.beautymanager.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProvider;

import app.booking.model.Client;
import app.ui.binding.MainBindingBase;
import app.ui.ClientBackClickListener;
import app.ui.ClientObserver;
import app.ui.ClientPhoneObserver;
import app.ui.LocalizationActivity;
import app.ui.PhoneCallObserver;
import app.ui.SingleChoiceListener;
import app.viewmodel.ConflictViewModel;
import app.viewmodel.VisitCountLoader;
import app.util.TimeUtils;

import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.data.backuphelper.MyBackupAgentHelper;

public class ClientSingleActivity extends LocalizationActivity {

    public static final int EDIT_ACTIVITY_REQUEST_CODE = 4;
    public Client client;
    public MainBindingBase binding;
    public MutableLiveData<String> phoneNumberLiveData;
    public ConflictViewModel viewModel;
    /**
     * Set when the appointment screen returns RESULT_OK; onBackPressed then reports RESULT_OK with
     * the client instead of RESULT_CANCELED.
     */
    public boolean appointmentCreated = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.client_single);

        viewModel = new ViewModelProvider(this).get(ConflictViewModel.class);

        final Toolbar toolbar = binding.toolbar;

        setSupportActionBar(toolbar);

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_left);

        toolbar.setNavigationOnClickListener(new ClientBackClickListener(this));

        binding.editButton.setText(TimeUtils.resolveContext(this).getResources().getString(R.string.edit));

        binding.phoneText.setText(TimeUtils.resolveContext(this).getResources().getString(R.string.phone));
        binding.messageText.setText(TimeUtils.resolveContext(this).getResources().getString(R.string.message));
        binding.appointmentText.setText(TimeUtils.resolveContext(this).getResources().getString(R.string.appointment));

        final Bundle extras = getIntent().getExtras();

        // Without extras client stays null and no observer is added, while the click handlers
        // below all read client.
        if (extras != null) {
            client = (Client) extras.getSerializable("client");
            // Set before the switchMap is observed, so the observer gets this id as soon as the
            // activity is active and VisitCountLoader runs for it.
            viewModel.selectedIdLive.setValue(client.id);
            Transformations.switchMap(viewModel.selectedIdLive, new VisitCountLoader(viewModel)).observe(this, new ClientObserver(this));
        }
    }

    public void callClient(View view) {
        // A new LiveData per tap; when pickPhoneNumber sets the value at once, the observer added
        // afterwards still receives it, since LiveData hands its current value to a new active
        // observer.
        phoneNumberLiveData = new MutableLiveData<>();
        this.pickPhoneNumber();
        phoneNumberLiveData.observe(this, new PhoneCallObserver(this));
    }

    // Posts the number to use, or asks the user to choose when both are set
    public final void pickPhoneNumber() {
        // Exactly one of the two numbers is null: the other one is used if non-empty, otherwise
        // control falls through to the empty-string post at the end.
        if ((client.mobile == null || client.phone == null)
                && !(client.mobile == null && client.phone == null)) {
            if (client.mobile != null) {
                if (!client.mobile.isEmpty()) {
                    phoneNumberLiveData.setValue(client.mobile);
                    return;
                }
            } else if (!client.phone.isEmpty()) {
                phoneNumberLiveData.setValue(client.phone);
                return;
            }
        } else if (client.mobile != null && client.phone != null) {
            if (!client.mobile.isEmpty() || !client.phone.isEmpty()) {
                if (client.mobile.isEmpty() || client.phone.isEmpty()) {
                    if (client.phone.isEmpty()) {
                        phoneNumberLiveData.setValue(client.mobile);
                    } else {
                        phoneNumberLiveData.setValue(client.phone);
                    }
                } else {
                    final String[] numbers = {client.phone, client.mobile};
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogRoundedCorners);
                    final String title = TimeUtils.resolveContext(this).getResources().getString(R.string.choose_tel);
                    builder.setTitle(title);
                    // No value is set on this path here; the listener receives the activity and
                    // the numbers in the same order as the dialog items.
                    final SingleChoiceListener singleChoiceListener = new SingleChoiceListener(this, numbers);
                    builder.setItems(numbers, singleChoiceListener);
                    final Dialog dialog = builder.create();
                    dialog.show();
                    final Window window = dialog.getWindow();
                    if (window == null) {
                        return;
                    }
                    // Sets the width to the dialog_width dimension and keeps the height the shown
                    // window already has.
                    window.setLayout(this.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.dialog_width), dialog.getWindow().getAttributes().height);
                }
                return;
            }
        }
        // Reached when both numbers are null, when the only non-null one is empty, or when both
        // are empty.
        phoneNumberLiveData.setValue("");
    }

    public void editAction(View view) {
        Intent intent = new Intent(this, AddEditClientActivity.class);
        intent.putExtra("client", client);
        startActivityForResult(intent, EDIT_ACTIVITY_REQUEST_CODE);
    }

    public void messageClient(View view) {
        phoneNumberLiveData = new MutableLiveData<>();
        this.pickPhoneNumber();
        phoneNumberLiveData.observe(this, new ClientPhoneObserver(this));
    }

    public void newAppointment(View view) {
        Intent intent = new Intent(ClientSingleActivity.this, AddAppointmentActivity.class);
        intent.putExtra("client", client);
        startActivityForResult(intent, 1);
     }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent_data) {
        super.onActivityResult(requestCode, resultCode, intent_data);
        Log.d("devlog", "requestCode " + requestCode);
        if (resultCode == RESULT_OK && requestCode == EDIT_ACTIVITY_REQUEST_CODE) {
            // A missing REPLY extra reads as 0, which matches neither branch.
            int reply = intent_data.getIntExtra("com.elrino.beautymanager.clientlistsql.REPLY", 0);
            Log.d("devlog", "reply client single activity: " + reply);

            if (reply  == 2) {
                // edit activity reported that the client was deleted, reply to previous activity
                long deletedId = intent_data.getLongExtra("client_id", 0);
                final Intent replyIntent = new Intent();
                replyIntent.putExtra("com.elrino.beautymanager.clientlistsql.REPLY", 2);
                replyIntent.putExtra("client_id", deletedId);
                setResult(RESULT_OK, replyIntent);
                finish();

            } else if (reply == 1) {
                // edit activity reported that the client was updated, reply to previous activity
                this.client = (Client) intent_data.getSerializableExtra("client");
                final Intent replyIntent = new Intent();
                replyIntent.putExtra("com.elrino.beautymanager.clientlistsql.REPLY", 1);
                replyIntent.putExtra("client", client);
                setResult(RESULT_OK, replyIntent);
                finish();
            }
        }
        // Any RESULT_OK from the appointment screen counts, with or without result data.
        if (resultCode == RESULT_OK && requestCode == 1) {
            appointmentCreated = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Only request code 123 is handled here, using the first entry of grantResults; any other
        // code goes to the superclass.
        switch (requestCode) {
            case 123:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(ClientSingleActivity.this, "Call Permission Granted... Please dial again.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ClientSingleActivity.this, "Call permission not granted", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        final Intent replyIntent = new Intent();
        // RESULT_CANCELED is returned when no appointment was created.
        int result = RESULT_CANCELED;
        if (appointmentCreated) {
            replyIntent.putExtra("com.elrino.beautymanager.clientlistsql.REPLY", 1);
            replyIntent.putExtra("client", client);
            result = RESULT_OK;
        }
        setResult(result, replyIntent);
        finish();
        // Runs after finish(), which only schedules the activity to close, and on every back press
        // whether or not anything changed.
        MyBackupAgentHelper.notifyBackupDataChanged(this);
    }

}

/*
 * Shows one form for three kinds of record, chosen by intent extras: the user's own profile when
 * "edit" is 6, a new device contact when "CONTACTS_ACTIVITY" is 1, and otherwise a client that is
 * either passed in as a serialized "client" extra or created empty. onCreate fills the fields and
 * the avatar (photo, initials or a default icon), and a text watcher masks the birth date as it is
 * typed and keeps dobCalendar in step with it. A photo picked from the gallery is scaled, written
 * to the cache directory and its path kept in photoPath. saveAction later moves that file into a
 * private directory and writes the record to the profile store, to the contacts provider or to the
 * reply intent. Cancel and back both finish with RESULT_CANCELED.
 */
package com.elrino.beautymanager.ui;

import android.Manifest;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import app.booking.model.Client;
import app.ui.binding.ClientFormBinding;
import app.booking.slot.ClientProfile;
import app.storage.ProfileStore;
import app.ui.ButtonColorListener;
import app.ui.ClearAddressFieldListener;
import app.ui.ClearEmailFieldListener;
import app.ui.ClearNotesFieldListener;
import app.ui.ClearPhoneFieldListener;
import app.ui.ClientDateClearListener;
import app.ui.ClientSaveListener;
import app.ui.DateFocusListener;
import app.ui.DatePickerLauncher;
import app.ui.DateSetListener;
import app.ui.DismissDialogListener;
import app.ui.LocalizationActivity;
import app.ui.NotesClearListener;
import app.ui.PhoneClearListener;
import app.viewmodel.ConflictViewModel;
import app.util.TimeUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elrino.autoservicemanager.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;

/**
 * Activity for editing client information
 */
@SuppressWarnings("deprecation")
public class AddEditClientActivity extends LocalizationActivity {

    /**
     * Fallback for both int intent extras, so a missing extra selects neither profile nor contacts
     * mode; saveAction adds one to it to form the reply code 1 for client saves.
     */
    public static final int DEFAULT_VALUE = 0;
    public Client client;
    /**
     * The value 6 selects the own-profile form in onCreate, saveAction and onActivityResult; any
     * other value leads to the client or contact paths.
     */
    public int editMode;
    /**
     * The value 1 marks the new-contact path; onCreate checks it only after editMode is not 6 and
     * no client extra was found, while in saveAction either flag keeps control out of the client
     * branch.
     */
    public int fromContacts;
    public ClientProfile profile;
    public String title;
    public ClientFormBinding binding;
    public ClearableEditText nameField;
    public ClearableEditText lastNameField;
    public ClearableEditText notesField;
    public ClearableEditText phoneField;
    public ClearableEditText mobileField;
    public ClearableEditText emailField;
    public ClearableEditText dobField;
    /**
     * Absolute path of the last picked photo in the cache directory, set by onActivityResult; it
     * stays null until a photo is picked, and saveAction moves the file it names.
     */
    public String photoPath;
    /**
     * Application context, set in onCreate and used for the toasts raised from the date watcher
     * and from saveAction.
     */
    public Context context;
    /**
     * Passed to binding.setSelected in onCreate.
     */
    public boolean defaultEnabled = true;
    /**
     * Set in onCreate when no client extra arrives outside contacts mode; saveAction then runs the
     * duplicate-name check before it replies.
     */
    public boolean newClient = false;
    /**
     * Set in contacts mode; onActivityResult then names the cached photo contactPhoto.png, because
     * no client exists there to supply an id.
     */
    public boolean newContact = false;
    /**
     * Birth date the form currently holds; onCreate and the date watcher set it, and empty or
     * rejected input resets it to the current time.
     */
    public final Calendar dobCalendar = Calendar.getInstance(TimeZone.getDefault());
    /**
     * The same pattern writes a stored birth date into dobField and parses the field back, so text
     * that onCreate writes can be read again by the watcher and by saveAction.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
    public String cancelLabel;
    public String saveLabel;
    /**
     * Define on create activity
     *
     * @param savedInstanceState Bundle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is created first because most steps below read views through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_client);
        // Both extras are read once here, and their values steer every later method of the
        // activity.
        editMode = getIntent().getIntExtra("edit", DEFAULT_VALUE);
        fromContacts = getIntent().getIntExtra("CONTACTS_ACTIVITY", DEFAULT_VALUE);
        // The cancel and save labels are read through the context returned by
        // TimeUtils.resolveContext and handed to the binding through setName and setPhone just
        // below.
        cancelLabel = TimeUtils.resolveContext(this).getResources().getString(R.string.cancel);
        saveLabel = TimeUtils.resolveContext(this).getResources().getString(R.string.save);

        binding.setName(cancelLabel);
        binding.setPhone(saveLabel);

        context = getApplicationContext();
        binding.setSelected(defaultEnabled);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        binding.avatarImage.setVisibility(View.VISIBLE);

        // Initials view that the edit paths fill; it and avatarImage take turns being visible.
        TextView textView = findViewById(R.id.clientsInitials);

        // ViewModelProvider returns the same instance for the same owner, so saveAction gets this
        // view model again through its own provider call.
        ConflictViewModel mConflictViewModel = new ViewModelProvider(this).get(ConflictViewModel.class);

        nameField = findViewById(R.id.name);
        nameField.setHint(TimeUtils.resolveContext(getBaseContext()).getResources().getString(R.string.name));

        lastNameField = findViewById(R.id.last_name);
        lastNameField.setHint(TimeUtils.resolveContext(getBaseContext()).getResources().getString(R.string.last_name));

        // Each clearable field gets its own listener for taps on its drawable, and every listener
        // is given this activity.
        nameField.setDrawableClickListener(new NotesClearListener(this));
        lastNameField.setDrawableClickListener(new ClearPhoneFieldListener(this));
        binding.phoneLabel.setText(TimeUtils.resolveContext(getBaseContext()).getResources().getString(R.string.phone) + "   ");
        binding.mobileLabel.setText(TimeUtils.resolveContext(getBaseContext()).getResources().getString(R.string.mobile) + "   ");
        binding.birthdayLabel.setText(TimeUtils.resolveContext(getBaseContext()).getResources().getString(R.string.dob) + "   ");
        binding.emailLabel.setText(TimeUtils.resolveContext(getBaseContext()).getResources().getString(R.string.email) + "   ");
        binding.notesLabel.setText(TimeUtils.resolveContext(getBaseContext()).getResources().getString(R.string.notes));
        binding.deleteButton.setText(TimeUtils.resolveContext(getBaseContext()).getResources().getString(R.string.delete_client));
        phoneField = findViewById(R.id.phone);
        phoneField.setDrawableClickListener(new ClearNotesFieldListener(this));

        mobileField = findViewById(R.id.mobile);
        mobileField.setDrawableClickListener(new ClearAddressFieldListener(this));

        emailField = findViewById(R.id.et_email);
        emailField.setDrawableClickListener(new ClearEmailFieldListener(this));

        dobField = findViewById(R.id.dob);
        dobField.setDrawableClickListener(new ClientDateClearListener(this));
        // Masks the input as a ddmmyyyy date, clamping month, year and day to valid values
        dobField.addTextChangedListener(new TextWatcher() {

            // Holds the last masked text the watcher produced; because its own setText call fires
            // onTextChanged again with exactly this text, the equality check skips that call
            // instead of recursing.
            public String previousText = "";
            // Scratch calendar used only to find how many days the entered month and year have.
            public Calendar tempCalendar = Calendar.getInstance();
            // Created together with the watcher, so it supplies the year the date may not go past.
            public Calendar currentCalendar = Calendar.getInstance();

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (!s.toString().equals(this.previousText)) {

                    // Everything except digits and dots is removed, so separators and placeholder
                    // letters drop out; for example "12mmyyyy" gives "12" and "12/03/1990" gives
                    // "12031990".
                    String dateDigits = s.toString().replaceAll("[^\\d.]", "");
                    String previousDigits = this.previousText.replaceAll("[^\\d.]", "");
                    int length = dateDigits.length();
                    int cursorPosition = length;

                    // Adds one cursor position for each completed pair among the first four
                    // digits: 1 digit gives cursor 1, 3 digits give 3 + 1 = 4, and 4 or more give
                    // length + 2, for example 6 for 4 digits.
                    for (int j = 2; j <= length && j < 6; j += 2) {
                        cursorPosition++;
                    }

                    // Equal digit strings mean the edit touched only non-digit characters, such as
                    // a deleted separator, so the cursor is moved one place back.
                    if (dateDigits.equals(previousDigits)) {
                        cursorPosition--;
                    }

                    String formatted;
                    int day, month, year;
                    // A partial date is padded with the rest of the placeholder, so "12" becomes
                    // "12mmyyyy" and 8 characters are available for the split below.
                    if (dateDigits.length() < 8) {
                        String placeholder = "ddmmyyyy";
                        formatted = dateDigits + placeholder.substring(dateDigits.length());
                    } else {

                        // With eight or more digits, only the first eight are read, as day, month
                        // and year.
                        day = Integer.parseInt(dateDigits.substring(0, 2));
                        month = Integer.parseInt(dateDigits.substring(2, 4));
                        year = Integer.parseInt(dateDigits.substring(4, 8));
                        // Setting the calendar to its own time leaves it unchanged, so currentYear
                        // is the year at the moment the watcher was created.
                        currentCalendar.setTime(currentCalendar.getTime());
                        int currentYear = currentCalendar.get(Calendar.YEAR);

                        // Only months above 12 are lowered, so "13" becomes 12.
                        if (month > 12) {
                            month = 12;
                        }
                        tempCalendar.set(Calendar.MONTH, month - 1);

                        // The year is kept between 1900 and currentYear, for example 1850 becomes
                        // 1900.
                        if (year < 1900) {
                            year = 1900;
                        } else if (year > currentYear) {
                            year = currentYear;
                        }

                        tempCalendar.set(Calendar.YEAR, year);
                        // The day limit is read only after both month and year have been set on
                        // tempCalendar, so the year's effect on February's length is included.
                        if (day > tempCalendar.getActualMaximum(Calendar.DATE)) {
                            day = tempCalendar.getActualMaximum(Calendar.DATE);
                        }

                        // Rebuilds the 8-character digit string from the clamped values, using the
                        // ddmmyyyy resource format.
                        formatted = String.format(getResources().getString(R.string.ddmmyyyy), day, month, year);
                    }

                    // Characters 0-2, 2-4 and 4-8 of formatted are passed as day, month and year
                    // to the clean_string format, which gives the text that is displayed.
                    String maskedDate = String.format(getResources().getString(R.string.clean_string), formatted.substring(0, 2), formatted.substring(2, 4), formatted.substring(4, 8));
                    // The cursor is kept between 0 and the length of the masked text.
                    cursorPosition = cursorPosition < 0 ? 0 : cursorPosition;
                    previousText = maskedDate;
                    // When the field lacks focus the text is left as it was set, and only
                    // previousText and the selection are updated.
                    if (dobField.hasFocus()) {
                        dobField.setText(previousText);
                    }
                    dobField.setSelection(cursorPosition >= previousText.length() ? previousText.length() : cursorPosition);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs the check only on a complete date, that is, non-empty text with no d, m or
                // y placeholder left.
                if (!dobField.getText().toString().isEmpty() && !dobField.getText().toString().contains("d") && !dobField.getText().toString().contains("m") && !dobField.getText().toString().contains("y")) {
                    try {
                        Date date = dateFormat.parse(dobField.getText().toString());
                        // A birth date later than now is rejected: the field is cleared and
                        // dobCalendar returns to the current time.
                        if (date.after(Calendar.getInstance().getTime())) {
                            Toast.makeText(context, TimeUtils.resolveContext(context).getResources().getString(R.string.error_dob_too_big), Toast.LENGTH_LONG).show();
                            dobField.setText(null);
                            dobCalendar.setTime(Calendar.getInstance().getTime());
                        } else {
                            dobCalendar.setTime(date);
                        }
                    } catch (ParseException e) {
                        // Unparsable text only raises a toast here; dobCalendar keeps its previous
                        // value.
                        Toast.makeText(context, TimeUtils.resolveContext(context).getResources().getString(R.string.error_wrong_dob), Toast.LENGTH_SHORT).show();
                    }
                } else if (dobField.getText().toString().isEmpty()
                        || dobField.getText().toString().equals(getResources().getString(R.string.view_empty_date))) {
                    // Empty text or the empty-date placeholder resets dobCalendar to now.
                    dobCalendar.setTime(Calendar.getInstance().getTime());
                }
            }
        });
        dobField.setOnFocusChangeListener(new DateFocusListener(this));

        notesField = findViewById(R.id.notes);
        notesField.setDrawableClickListener(new PhoneClearListener(this));

        // The same DateSetListener is handed to the picker launcher attached on the next step.
        DateSetListener dateListener = new DateSetListener(this);

        dobField.setOnClickListener(new DatePickerLauncher(this, dateListener));
        // Mode 6 edits the user's own profile
        if (editMode == 6) {
            // Own-profile mode reads the stored profile instead of intent data, and a null profile
            // falls through to the default icon.
            title = TimeUtils.resolveContext(AddEditClientActivity.this).getResources().getString(R.string.title_edit_my_profile);
            binding.setEmail(title);
            profile = ProfileStore.instance.loadProfile();
            if (profile != null) {
                nameField.setText(profile.firstName);
                lastNameField.setText(profile.lastName);
                phoneField.setText(profile.phone);
                // The mobile field shows profile.email and the email field shows profile.address;
                // saveAction writes them back in the same way, so both mappings must change
                // together.
                mobileField.setText(profile.email);
                emailField.setText(profile.address);
                // Avatar choice order: a stored photo path first, then initials if either name is
                // set, and otherwise the default icon.
                if (profile.photoUrl != null) {
                    binding.avatarImage.setVisibility(View.VISIBLE);
                    binding.avatarImage.setPadding(0, 0, 0, 0);
                    Glide.with(this)
                            .load(profile.photoUrl)
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                            .into(binding.avatarImage);
                } else if (profile.firstName != null || profile.lastName != null) {
                    binding.avatarImage.setVisibility(View.GONE);
                    textView.setVisibility(View.VISIBLE);
                    // Takes the first letter of each non-empty name, for example "Ana" with an
                    // empty last name gives "A".
                    String first = profile.firstName != null && !profile.firstName.isEmpty() ? profile.firstName.substring(0, 1) : "";
                    String second = profile.lastName != null && !profile.lastName.isEmpty() ? profile.lastName.substring(0, 1) : "";
                    textView.setText(first.concat(second));
                } else {
                    binding.avatarImage.setVisibility(View.VISIBLE);
                    float scale = getResources().getDisplayMetrics().density;
                    // Pads the default icon by 25 dp converted to pixels, for example 50 px at
                    // density 2.0; photos are shown with zero padding instead.
                    int paddingPixel = (int) (25 * scale);
                    binding.avatarImage.setPadding(paddingPixel, paddingPixel, paddingPixel, paddingPixel);
                    Glide.with(this)
                            .load(R.drawable.ic_user)
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                            .into(binding.avatarImage);
                }

                if (profile.birthDate != null) {
                    // Setting the text runs the date watcher, and the calendar is then set
                    // directly from the stored date.
                    dobField.setText(dateFormat.format(profile.birthDate));
                    dobCalendar.setTime(profile.birthDate);
                }

                notesField.setText(profile.note);
            } else {
                binding.avatarImage.setVisibility(View.VISIBLE);
                float scale = getResources().getDisplayMetrics().density;
                int paddingPixel = (int) (25 * scale);
                binding.avatarImage.setPadding(paddingPixel, paddingPixel, paddingPixel, paddingPixel);
                Glide.with(this)
                        .load(R.drawable.ic_user)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                        .into(binding.avatarImage);
            }
        } else if (editMode != 6) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // The client arrives as a Serializable under the key "client"; with no extras,
                // client stays null.
                client = (Client) bundle.getSerializable("client");
            }

            if (client != null) {
                String first = String.valueOf(client.getFirstNameInitial());
                // The last initial is empty when the last name is empty, and both initials go into
                // the initials resource.
                String last = client.lastName.isEmpty() ? "" : client.lastName.substring(0, 1);
                textView.setText(getResources().getString(R.string.initials, first, last));
                title = TimeUtils.resolveContext(AddEditClientActivity.this).getResources().getString(R.string.title_edit_client);
                binding.setEmail(title);
                nameField.setText(client.firstName);
                lastNameField.setText(client.lastName);
                phoneField.setText(client.phone);
                mobileField.setText(client.mobile);
                emailField.setText(client.email);
                notesField.setText(client.notes);
                if (client.birthDate != null) {
                    dobField.setText(dateFormat.format(client.birthDate));
                    dobCalendar.setTime(client.birthDate);
                }

                // photoFilePath holds the client photo path written by saveAction; the photo is
                // shown only if that file still exists, otherwise the initials are shown.
                if (client.photoFilePath != null && new File(client.photoFilePath).exists()) {

                    binding.initialsText.setVisibility(View.GONE);
                    binding.avatarImage.setVisibility(View.VISIBLE);
                    binding.avatarImage.setPadding(0, 0, 0, 0);
                    Glide.with(this)
                            .load(BitmapFactory.decodeFile(client.photoFilePath))
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                            .into(binding.avatarImage);
                } else {
                    binding.avatarImage.setVisibility(View.GONE);
                    textView.setVisibility(View.VISIBLE);
                }
                // Returning here skips the hiding of the delete button at the end, so this
                // edit-client path is the one that leaves it visible.
                return;

            } else if (fromContacts == 1) {
                // Contacts mode sets newContact, hides the delete button and the birthday row
                // because the contact save writes no birth date, and returns without creating a
                // Client.
                title = TimeUtils.resolveContext(AddEditClientActivity.this).getResources().getString(R.string.title_new_contact);
                newContact = true;
                binding.setEmail(title);
                binding.avatarImage.setVisibility(View.VISIBLE);
                float scale = getResources().getDisplayMetrics().density;
                int paddingPixel = (int) (25 * scale);
                binding.avatarImage.setPadding(paddingPixel, paddingPixel, paddingPixel, paddingPixel);
                binding.avatarImage.setClickable(false);
                Glide.with(this)
                        .load(R.drawable.ic_user)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                        .into(binding.avatarImage);
                binding.deleteButton.setVisibility(View.GONE);
                binding.birthdayLayout.setVisibility(View.GONE);
                return;
            } else {
                title = TimeUtils.resolveContext(AddEditClientActivity.this).getResources().getString(R.string.title_new_client);
                newClient = true;
                binding.setEmail(title);
                // A new empty Client is made so that saveAction can fill it, and its id names the
                // cached photo file.
                client = new Client();
                binding.avatarImage.setVisibility(View.VISIBLE);
                float scale = getResources().getDisplayMetrics().density;
                int paddingPixel = (int) (25 * scale);
                binding.avatarImage.setPadding(paddingPixel, paddingPixel, paddingPixel, paddingPixel);
                Glide.with(this)
                        .load(R.drawable.ic_user)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                        .into(binding.avatarImage);
            }
        }

        // Reached by the profile and new-client paths, neither of which offers deletion.
        binding.deleteButton.setVisibility(View.GONE);

    }    //onCreate

    /**
     * Define save custom action bar layout
     *
     * @param view view
     */
    public void saveAction(View view) {
        // A first name is required; when the trimmed text is empty, a toast is shown and nothing
        // is saved or finished.
        String clientNameField = nameField.getText().toString().trim();
        if (TextUtils.isEmpty(clientNameField)) {
            Toast.makeText(context, TimeUtils.resolveContext(context).getResources().getString(R.string.error_empty_name), Toast.LENGTH_LONG).show();
        } else {

            String clientLastNameField = lastNameField.getText().toString().trim();
            ConflictViewModel mConflictViewModel = new ViewModelProvider(this).get(ConflictViewModel.class);
            String clientMobileField = mobileField.getText().toString().trim();
            String clientPhoneField = phoneField.getText().toString().trim();
            String clientEmailField = emailField.getText().toString().trim();
            String clientNotesField = notesField.getText().toString().trim();
            Date clientDobField = null;

            // Empty text or the empty-date placeholder means no birth date; other text must parse
            // with dateFormat, and a failure stops the save with the form left open.
            if (dobField.getText().toString().isEmpty() || dobField.getText().toString().equals(getResources().getString(R.string.view_empty_date))) {
                clientDobField = null;
            } else {
                try {
                    clientDobField = dateFormat.parse(dobField.getText().toString());
                } catch (ParseException e) {
                    Toast.makeText(context, TimeUtils.resolveContext(context).getResources().getString(R.string.error_wrong_dob), Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            if (editMode == 6 || fromContacts == 1) {
                if (fromContacts == 1) {

                    // Runtime permission checks apply from API level M onward; older devices go
                    // straight to the insert.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                        int permissionCheck = checkSelfPermission(Manifest.permission.WRITE_CONTACTS);
                        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                            // Request code 123 ties the answer to onRequestPermissionsResult,
                            // which calls saveAction again.
                            requestPermissions(new String[]{Manifest.permission.WRITE_CONTACTS}, 123);
                            // the contact is saved once the permission is granted
                            return;
                        }
                    }
                    ArrayList contentProviderOperations = new ArrayList();

                    // The raw contact insert is operation index 0, created with null account type
                    // and name.
                    contentProviderOperations.add(ContentProviderOperation
                            .newInsert(ContactsContract.RawContacts.CONTENT_URI)
                            .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                            .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                            .build());

                    if (clientNameField != null) {
                        // Each data row takes its raw contact id by back reference to the result
                        // of operation 0, so the raw contact insert must stay first in the list.
                        contentProviderOperations.add(ContentProviderOperation
                                .newInsert(ContactsContract.Data.CONTENT_URI)
                                .withValueBackReference(
                                        ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0)
                                .withValue(ContactsContract.Data.MIMETYPE,
                                        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                                .withValue(
                                        ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                                        clientNameField + " " + clientLastNameField)
                                .build());
                    }

                    // The phone row is added only for non-empty text and is typed as main; the
                    // mobile row below is typed as mobile.
                    if (clientPhoneField != null && !clientPhoneField.equals("")) {
                        contentProviderOperations.add(ContentProviderOperation
                                .newInsert(ContactsContract.Data.CONTENT_URI)
                                .withValueBackReference(
                                        ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, 0)
                                .withValue(ContactsContract.Data.MIMETYPE,
                                        ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, clientPhoneField)
                                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
                                        ContactsContract.CommonDataKinds.Phone.TYPE_MAIN)
                                .build());
                    }
                    if (clientMobileField != null && !clientMobileField.equals("")) {
                        contentProviderOperations.add(ContentProviderOperation
                                .newInsert(ContactsContract.Data.CONTENT_URI)
                                .withValueBackReference(
                                        ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, 0)
                                .withValue(ContactsContract.Data.MIMETYPE,
                                        ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, clientMobileField)
                                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
                                        ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                                .build());
                    }

                    // A non-empty email is stored with the custom email type.
                    if (clientEmailField != null && !clientEmailField.equals("")) {
                        contentProviderOperations.add(ContentProviderOperation
                                .newInsert(ContactsContract.Data.CONTENT_URI)
                                .withValueBackReference(
                                        ContactsContract.CommonDataKinds.Email.RAW_CONTACT_ID, 0)
                                .withValue(ContactsContract.Data.MIMETYPE,
                                        ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                                .withValue(ContactsContract.CommonDataKinds.Email.DATA, clientEmailField)
                                .withValue(ContactsContract.CommonDataKinds.Email.TYPE,
                                        ContactsContract.CommonDataKinds.Email.TYPE_CUSTOM)
                                .build());
                    }

                    // Trimmed text is never null, so a note row is added even when the notes are
                    // empty.
                    if (clientNotesField != null) {
                        contentProviderOperations.add(ContentProviderOperation
                                .newInsert(ContactsContract.Data.CONTENT_URI)
                                .withValueBackReference(
                                        ContactsContract.CommonDataKinds.Note.RAW_CONTACT_ID, 0)
                                .withValue(ContactsContract.Data.MIMETYPE,
                                        ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE)
                                .withValue(ContactsContract.CommonDataKinds.Note.NOTE,clientNotesField)
                                        .build());

                    }

                    // A failed batch is logged and the form stays open; only a saved contact
                    // returns RESULT_OK with reply code 1.
                    try {
                        // Any exception from the batch is logged and the method returns before
                        // setResult and finish.
                        getContentResolver().applyBatch(ContactsContract.AUTHORITY, contentProviderOperations);
                        Log.d("devlog", "new contact");
                    } catch (Exception e) {
                        Log.e("Exception: ", String.valueOf(e));
                        return;
                    }

                    Intent replyIntent = new Intent();
                    replyIntent.putExtra("com.elrino.beautymanager.clientlistsql.REPLY", 1);
                    setResult(RESULT_OK, replyIntent);

                } else {
                    // A fresh profile is built from the form, replacing whatever loadProfile
                    // returned.
                    profile = new ClientProfile();
                    profile.firstName = clientNameField;
                    profile.lastName = clientLastNameField;
                    profile.email = clientMobileField;
                    profile.phone = clientPhoneField;
                    profile.address = clientEmailField;
                    profile.note = clientNotesField;
                    profile.birthDate = clientDobField;

                    // The profile photo has the fixed location myPhoto.png in the private
                    // "myPhoto" directory.
                    File dir = getDir("myPhoto", Context.MODE_PRIVATE);
                    File file = new File(dir, "myPhoto.png");
                    // A newly picked cache file is renamed to that location; if it no longer
                    // exists, photoUrl stays null.
                    if (photoPath != null) {
                        File oldFile = new File(photoPath);
                        if (oldFile.exists()) {
                            oldFile.renameTo(file);
                            profile.photoUrl = file.getAbsolutePath();
                        }
                    } else {
                        // Without a new pick, an earlier saved photo is kept when the file exists.
                        profile.photoUrl = file.exists() ? file.getAbsolutePath() : null;
                    }

                    // Saved under the key "profileData", and the reply carries the first name as a
                    // String rather than the int code.
                    ProfileStore.instance.saveObject("profileData", profile, this);
                    Intent replyIntent = new Intent();
                    replyIntent.putExtra("com.elrino.beautymanager.clientlistsql.REPLY", clientNameField);
                    setResult(RESULT_OK, replyIntent);
                }
            } else {

                // Fills the passed-in or newly created client in place from the trimmed form
                // values.
                client.setFirstName(clientNameField);
                client.setLastName(clientLastNameField);
                client.mobile = clientMobileField;
                client.phone = clientPhoneField;
                client.email = clientEmailField;
                client.birthDate = clientDobField;
                // Every save of a client stamps createdAt with the current time.
                client.createdAt = new Date();
                client.notes = clientNotesField;

                if (photoPath != null) {
                    File oldFile = new File(photoPath);
                    if (oldFile.exists()) {
                        // Client photos are stored as the client id plus ".png" in the private
                        // "clientsPhotos" directory, and the path goes into photoFilePath.
                        File dir = getDir("clientsPhotos", Context.MODE_PRIVATE);
                        // Named by client id, which matches the cache name that onActivityResult
                        // used for this client.
                        File newFile = new File(dir, client.id + ".png");
                        oldFile.renameTo(newFile);
                        client.photoFilePath = newFile.getAbsolutePath();
                    }
                }

                Intent replyIntent = new Intent();
                // DEFAULT_VALUE + 1 gives the reply code 1, the same value the contacts path
                // sends.
                replyIntent.putExtra("com.elrino.beautymanager.clientlistsql.REPLY", DEFAULT_VALUE + 1);
                if (newClient) {
                    try {
                        // New clients are checked by first and last name; on a match, the toast
                        // text depends on whether a last name was given, and the method returns
                        // without a result or finish.
                        if (!mConflictViewModel.clientNameExists(clientNameField,clientLastNameField)) {
                            replyIntent.putExtra("client", client);
                            setResult(RESULT_OK, replyIntent);
                        } else {
                            Log.d("devlog", "lastName " + clientLastNameField);
                            Toast.makeText(this, clientLastNameField.equals("")?
                                            TimeUtils.resolveContext(this).getResources().getString(R.string.client_exists)
                                            :TimeUtils.resolveContext(this).getResources().getString(R.string.client_exists_with_lastName),
                                    Toast.LENGTH_LONG).show();
                            return;
                        }
                    } catch (ExecutionException e) {
                        // Either exception from the check ends the save with the form still open.
                        e.printStackTrace();
                        return;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                } else {

                    // Existing clients are returned without the duplicate-name check.
                    replyIntent.putExtra("client", client);
                    setResult(RESULT_OK, replyIntent);
                }
            }
            // Reached only by the branches that set RESULT_OK; every failure above returned
            // earlier.
            finish();
        }
    }

    /**
     * Define cancel action bar custom action
     *
     * @param view view
     */
    public void cancelAction(View view) {
        // Ends the form with RESULT_CANCELED and an empty intent.
        setResult(RESULT_CANCELED, new Intent());
        getCacheDir().delete();
        finish();
    }


    /**
     * Define on activity result
     *
     * @param requestCode int
     * @param resultCode  int
     * @param data        Intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles the pick started with code 555; cancelled picks or missing data are ignored.
        if (requestCode == 555 && resultCode == RESULT_OK && data != null) {
            Uri selectedImageUri = data.getData();
            Bitmap bitmap;
            File outFile;
            File cacheDir = getCacheDir();
            // The cache file name follows the mode: myPhoto.png for the profile, contactPhoto.png
            // for a new contact, and otherwise the client id with ".png".
            if (editMode == 6) {
                outFile = new File(cacheDir, "myPhoto.png");
            } else if (newContact) {
                outFile = new File(cacheDir, "contactPhoto.png");
            } else {
                outFile = new File(cacheDir, client.id + ".png");
            }
            Log.d("devlog", "file name 1 " + outFile.getAbsolutePath());
            try {
                bitmap = MediaStore.Images.Media.getBitmap(
                        getContentResolver(),
                        selectedImageUri);
                FileOutputStream fos = new FileOutputStream(outFile);
                double width = 1.0;
                // aspectRatio holds the width-to-height ratio; for a 4000 x 3000 image at density 2.0
                // it is 1.333, giving imageWidth 192 and imageHeight 144.
                double aspectRatio = ((double) bitmap.getWidth() / bitmap.getHeight()) * width;
                Log.d("devlog", "double " + aspectRatio);
                final float densityMultiplier = this.getResources().getDisplayMetrics().density;
                // The target width is 96 dp in pixels, for example 192 at density 2.0.
                int imageWidth = (int) (96 * densityMultiplier);
                Log.d("devlog", "imageWidth " + imageWidth);
                // aspectRatio is 0 only when the bitmap width is 0; in that case the height falls
                // back to imageWidth, because dividing by 0.0 would give an infinite height.
                int imageHeight = aspectRatio != 0 ? (int) (imageWidth / aspectRatio) : imageWidth;
                Log.d("devlog", "imageHeight " + imageHeight);

                // Images that already fit are written as they are, for example 150 x 100 at
                // density 2.0 gives a 192 x 128 target and needs no scaling.
                if (imageWidth >= bitmap.getWidth() && imageHeight >= bitmap.getHeight()) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    Log.d("devlog", "image without scale");
                } else {
                    Log.d("devlog", "image.getHeight " + bitmap.getHeight());
                    Log.d("devlog", "image.getWidth " + bitmap.getWidth());
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, imageWidth, imageHeight, false);
                    // The original bitmap is recycled only when createScaledBitmap returned a
                    // different object.
                    if (bitmap != scaledBitmap) {
                        bitmap.recycle();
                        bitmap = scaledBitmap;
                    }
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    Log.d("devlog", "image with scale");
                }

                fos.flush();
                fos.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            // The preview and photoPath change only when the output file exists, and saveAction
            // later moves that file.
            if (outFile.exists()) {
                Log.d("devlog", "file name 2 " + outFile.getAbsolutePath());
                binding.initialsText.setVisibility(View.GONE);
                binding.avatarImage.setVisibility(View.VISIBLE);
                binding.avatarImage.setPadding(0, 0, 0, 0);
                this.photoPath = outFile.getAbsolutePath();
                Glide.with(this)
                        .load(BitmapFactory.decodeFile(photoPath))
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                        .into(binding.avatarImage);
            }
        }
    }

    public void pickPhoto() {
        // Request code 555 routes the chosen image back to onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Select Photo"), 555);
    }

    public void checkGalleryReadPermission(View view) {
        try {
            // Without read permission, request code 556 is used, and the picker opens after the
            // grant.
            if (ContextCompat.checkSelfPermission(AddEditClientActivity.this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        AddEditClientActivity.this,
                        new String[]{"android.permission.READ_EXTERNAL_STORAGE"},
                        556);
            } else {
                pickPhoto();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Define back button action
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED, new Intent());
        getCacheDir().delete();
        finish();
    }

    /**
     * Define on delete client action
     * @param view view
     */
    public void deleteClient(View view) {
        // Confirmation dialog for deleting the client being edited; the positive button goes to
        // ClientSaveListener with this activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogDeleteConfirmation);

        String title = TimeUtils.resolveContext(this).getResources().getString(R.string.delete_client_confirmation);
        builder.setTitle(title);

        // The message names the client, so this.client must be set, which happens in the
        // edit-client path of onCreate.
        String message = TimeUtils.resolveContext(this).getString(R.string.delete_client_message, this.client.firstName);
        builder.setMessage(message);

        String deleteBtnLabel = TimeUtils.resolveContext(this).getResources().getString(R.string.delete);
        ClientSaveListener clientSaveListener = new ClientSaveListener(this);
        builder.setPositiveButton(deleteBtnLabel, clientSaveListener);

        String cancelBtnLabel = TimeUtils.resolveContext(this).getResources().getString(R.string.cancel);
        builder.setNegativeButton(cancelBtnLabel, DismissDialogListener.instance);

        AlertDialog dialog = builder.create();
        // ButtonColorListener runs when the dialog shows, receiving both the activity and the
        // dialog.
        dialog.setOnShowListener(new ButtonColorListener(AddEditClientActivity.this, dialog));

        dialog.show();

        Window window = dialog.getWindow();
        // Without a window, the dialog stays at its default size.
        if (window == null) return;

        // After show, the width is set from the dialog_width dimension while the window's current
        // height is kept.
        window.setLayout(
                this.getResources().getDimensionPixelSize(R.dimen.dialog_width),
                window.getAttributes().height
        );
    }

    /**
     * @param requestCode  int
     * @param permissions  String
     * @param grantResults int
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Code 556 opens the picker and code 123 saves the new contact, each once granted.
        if (requestCode == 556) {
            // An empty grantResults array, as from an interrupted request, counts as a denial and
            // is only logged.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickPhoto();
            } else {
                Log.e("devlog", "You don't have required permission to read external storage");
            }
        } else if (requestCode == 123 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // saveAction never reads its view argument, so null is passed.
            saveAction(null);
        }
    }
}

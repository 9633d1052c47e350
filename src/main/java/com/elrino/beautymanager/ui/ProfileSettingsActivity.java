/*
 * Shows the profile settings screen, bound to a Settings object loaded from ProfileStore, and lets
 * the user change the time format, week start, language and currency. Each of these is picked in
 * ProfileSettingsItemsActivity, which is opened for a result. Each accepted result is written into
 * settingsData. saveSettings then builds a new Settings with the start and end times converted to
 * milliseconds, stores it under "settingsData" and rebinds it. A language change also switches the
 * default locale, maps the stored week-start name into the new locale's array and recreates the
 * activity. The import button queries six tables of another content provider and derives
 * copyState. It then shows a dialog, and onSettingsImport enqueues LoadBaseWorker with a matching
 * input value.
 */
package com.elrino.beautymanager.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;
import androidx.work.WorkManager;

import app.storage.ProfileStore;
import app.ui.binding.SettingsBinding2;
import app.booking.slot.Settings;
import app.ui.CopyDataDialogFragment;
import app.ui.CopyDataObserver;
import app.ui.LocalizationActivity;
import app.ui.ProfileBackClickListener;
import app.ui.ProfileFragment;
import app.ui.ProfileSettingsImportDialog;
import app.ui.WorkStateObserver;
import app.ui.timepicker.TimePickerHelper;
import app.viewmodel.AppointmentFormViewModel;
import app.util.TimeUtils;

import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.worker.LoadBaseWorker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public class ProfileSettingsActivity extends LocalizationActivity
        implements ProfileSettingsImportDialog.ProfileSettingsImportListener,
        CopyDataDialogFragment.CopyDataListener {

    /**
     * These fields are assigned only on the import click, and the loop after copyState is decided
     * closes every non-null one, so they cannot be read afterwards.
     */
    public Cursor clientsCursor;
    public Cursor appointmentServiceCursor;
    public Cursor serviceGroupsCursor;
    public Cursor servicesCursor;
    public Cursor walletCursor;
    /**
     * Created on the import click; only its repositories' emptiness checks are used here.
     */
    public AppointmentFormViewModel viewModel;
    public Settings settingsData;
    /**
     * Set to the locale in force at the start of every accepted result, before any change, so the
     * last branch of updateWorkingHours can parse am/pm text in the old locale.
     */
    public Locale systemLocale;
    /**
     * Reloaded from ProfileStore on a language change and again on back press; the back-press
     * value is what is returned to the caller.
     */
    public Locale newLocale;
    public SharedPreferences startSettingsPrefs;
    public SettingsBinding2 binding;
    /**
     * Stays false unless the start_settings preferences hold the import_data_success key.
     */
    public boolean dataWasImported;
    /**
     * 0 until import is clicked; then 1 when any provider cursor is null, 2 when local data
     * exists, 3 when all local lists are empty; onSettingsImport acts only on 2 and 3.
     */
    public int copyState = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.profile_settings_activity);
        // Loaded before the binding is given its settings, so every bound field reflects the
        // stored values.
        settingsData = ProfileStore.getInstance(this.getApplication()).loadSettings();
        binding.setSettings(settingsData);
        binding.setTitle(TimeUtils.resolveContext(this).getResources().getString(R.string.settings));
        // The shared header's cancel button is hidden; leaving is done through the toolbar arrow,
        // whose listener receives this activity.
        Button btnCancel = binding.headerLayout.findViewById(R.id.btn_cancel);
        btnCancel.setVisibility(View.GONE);
        Toolbar toolbar = binding.headerLayout.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_left);
        toolbar.setNavigationOnClickListener(new ProfileBackClickListener(this));
        binding.setVisibility(View.GONE);
        binding.languageLabel.setText(TimeUtils.resolveContext(this).getResources().getString(R.string.language));
        binding.generalLabel.setText(TimeUtils.resolveContext(this).getResources().getString(R.string.general));
        binding.currencyLabel.setText(TimeUtils.resolveContext(this).getResources().getString(R.string.currency));
        binding.notificationsLabel.setText(TimeUtils.resolveContext(this).getResources().getString(R.string.notifications));
        binding.calendarLabel.setText(TimeUtils.resolveContext(this).getResources().getString(R.string.calendar));
        binding.timeFormatLabel.setText(TimeUtils.resolveContext(this).getResources().getString(R.string.title_time_format));
        binding.weekStartsLabel.setText(TimeUtils.resolveContext(this).getResources().getString(R.string.week_starts));
        binding.workingHoursLabel.setText(TimeUtils.resolveContext(this).getResources().getString(R.string.working_hours));
        //проверить, были ли данные импортированы
        startSettingsPrefs = getSharedPreferences(getString(R.string.start_settings), MODE_PRIVATE);
        // getBoolean already defaults to false, so the contains check changes only whether the
        // first log line runs.
        if (startSettingsPrefs.contains(getString(R.string.import_data_success))) {
            dataWasImported = startSettingsPrefs.getBoolean(getString(R.string.import_data_success), false);
            Log.d("my tag", "data_was_imported" + dataWasImported);
        }
        Log.d("my tag", "data_was_imported" + dataWasImported);
        binding.progressBar.setVisibility(View.GONE);
    }

    /**
     * Receives layout button clicks by view id. Each settings button opens
     * ProfileSettingsItemsActivity with the current value in "extra" and a nonzero int under the
     * setting's own key, which selects the list there. Request codes are 1 time format, 2 week
     * start, 3 language and 4 currency, matching onActivityResult.
     */
    public void clickListener(View view) {
        int id = view.getId();
        Intent intent;
        switch (id) {
            case R.id.btn_time_picker:
                // The helper gets settingsData and the binding so the chosen times can be written
                // back; both dialogs are requested in a row, end time first.
                TimePickerHelper timePickerHelper = new TimePickerHelper(this, settingsData, binding);
                timePickerHelper.showDialog(TimeUtils.resolveContext(this).getResources().getString(R.string.enter_end_time));
                timePickerHelper.showDialog(TimeUtils.resolveContext(this).getResources().getString(R.string.enter_start_time));
                break;
            case R.id.btn_language:
                intent = new Intent(this, ProfileSettingsItemsActivity.class);
                intent.putExtra("extra", settingsData.language);
                intent.putExtra("language", 2);
                startActivityForResult(intent, 3);
                break;
            case R.id.btn_currency:
                intent = new Intent(this, ProfileSettingsItemsActivity.class);
                intent.putExtra("extra", settingsData.currency);
                intent.putExtra("currency", 3);
                startActivityForResult(intent, 4);
                Log.d("dev", "start to change currency: " + settingsData.currency);
                break;
            case R.id.btn_time_format:
                intent = new Intent(getBaseContext(), ProfileSettingsItemsActivity.class);
                intent.putExtra("extra", settingsData.timeFormat);
                intent.putExtra("timeFormat", 4);
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_week_starts:
                intent = new Intent(this, ProfileSettingsItemsActivity.class);
                intent.putExtra("extra", settingsData.weekStarts);
                intent.putExtra("weekStarts", 1);
                startActivityForResult(intent, 2);
                break;
            case R.id.btn_notification:
                startActivity(new Intent(getBaseContext(), NotificationActivity.class));
                break;
            case R.id.btn_import:
                // Each query targets the authority held in the provider_free string; a null cursor
                // means that table could not be queried.
                clientsCursor = getContentResolver().query(Uri.parse("content://" + getString(R.string.provider_free) + "/" + "clients"), null, null, null, null);
                serviceGroupsCursor = getContentResolver().query(Uri.parse("content://" + getString(R.string.provider_free) + "/" + "service_groups"), null, null, null, null);
                servicesCursor = getContentResolver().query(Uri.parse("content://" + getString(R.string.provider_free) + "/" + "services"), null, null, null, null);
                Cursor appointmentsCursor = getContentResolver().query(Uri.parse("content://" + getString(R.string.provider_free) + "/" + "appointments"), null, null, null, null);
                walletCursor = getContentResolver().query(Uri.parse("content://" + getString(R.string.provider_free) + "/" + "wallet_records"), null, null, null, null);
                appointmentServiceCursor = getContentResolver().query(Uri.parse("content://" + getString(R.string.provider_free) + "/" + "appointment_service_join"), null, null, null, null);
                viewModel = new ViewModelProvider(this).get(AppointmentFormViewModel.class);
                // All six cursors must be non-null before local data is examined; otherwise
                // copyState is 1.
                if (clientsCursor != null && serviceGroupsCursor != null && servicesCursor != null && appointmentsCursor != null && walletCursor != null && appointmentServiceCursor != null) {
                    Log.d("dev", "is appointments empty " + viewModel.appointmentRepository.isEmpty());
                    // copyState becomes 3 only when appointments, clients, service groups,
                    // services and wallet records are all empty locally; any non-empty one gives
                    // 2. For example, a reachable provider plus one local client gives 2.
                    if (viewModel.appointmentRepository.isEmpty()) {
                        Log.d("dev", "is clients empty " + viewModel.clientRepository.isClientListEmpty());
                        if (viewModel.clientRepository.isClientListEmpty() && viewModel.serviceRepository.isServiceGroupListEmpty() && viewModel.serviceRepository.isServiceListEmpty()) {
                            Log.d("dev", "is wallets empty " + viewModel.walletRecordRepository.isWalletRecordListEmpty());
                            if (viewModel.walletRecordRepository.isWalletRecordListEmpty()) {
                                copyState = 3;
                            } else {
                                copyState = 2;
                            }
                        } else {
                            copyState = 2;
                        }
                    } else {
                        copyState = 2;
                    }
                } else {
                    copyState = 1;
                }
                // The cursors only tell whether the free edition answers; the copy reads it again.
                for (Cursor cursor : new Cursor[]{clientsCursor, serviceGroupsCursor, servicesCursor, appointmentsCursor, walletCursor, appointmentServiceCursor}) {
                    if (cursor != null) cursor.close();
                }
                Log.d("dev", "number profile settings after checking: " + copyState);
                // The dialog receives copyState, and its import action calls back into
                // onSettingsImport, which reads the same field.
                ProfileSettingsImportDialog dialogFragment = new ProfileSettingsImportDialog(copyState);
                dialogFragment.show(getSupportFragmentManager(), "copyFromFreeToPro");
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results change nothing.
        if (resultCode == RESULT_OK && data != null) {
            systemLocale = settingsData.locale;
            if (requestCode == 1) {
                settingsData.timeFormat = data.getStringExtra("replyExtra");
                // Converts the displayed working hours into the newly chosen format before saving.
                updateWorkingHours();
            } else if (requestCode == 2) {
                settingsData.weekStarts = data.getStringExtra("replyExtra");
            } else if (requestCode == 3) {
                Log.d("dev", "language string: " + data.getStringExtra("replyExtra"));
                // Read before the locale changes, so each old week-start name can later be matched
                // by index against the new locale's array.
                String[] arrayWeekStarts = TimeUtils.resolveContext(this).getResources().getStringArray(R.array.week_starts);
                settingsData.language = data.getStringExtra("replyExtra");
                // The reply is expected as language_COUNTRY, e.g. "de_DE" giving new Locale("de",
                // "DE"); a value with no underscore throws at index 1.
                String[] localeStrings = data.getStringExtra("replyExtraLocale").split("_");
                settingsData.locale = new Locale(localeStrings[0], localeStrings[1]);
                updateWorkingHours();
                for (String weekStart : arrayWeekStarts
                ) {
                    Log.d("dev", "arrayWeekStartsOldLocale " + weekStart);
                }
                // Saved once here so that ProfileStore returns the new locale when newLocale is
                // reloaded below.
                saveSettings();
                if (!Locale.getDefault().equals(settingsData.locale)) {
                    newLocale = ProfileStore.instance.loadSettings().locale;
                    Log.d("dev", "newLocale " + newLocale);
                    Configuration config = getResources().getConfiguration();
                    config.setLocale(settingsData.locale);
                    config.setLayoutDirection(settingsData.locale);
                    Locale.setDefault(settingsData.locale);
                    createConfigurationContext(config);
                    // The language field is replaced by the locale's display name in the new
                    // default locale.
                    settingsData.language = new Locale(localeStrings[0], localeStrings[1]).getDisplayName();
                    String[] arrayWeekStartsNewLocale = TimeUtils.resolveContext(this).getResources().getStringArray(R.array.week_starts);
                    for (String weekStart : arrayWeekStartsNewLocale
                    ) {
                        Log.d("dev", "arrayWeekStartsNewLocale " + weekStart);
                    }
                    // The week start is mapped by position. If the old array were {"Sunday",
                    // "Monday"} and "Monday" were stored, index 1 of the new array becomes the
                    // stored value; if nothing matches, it stays unchanged.
                    for (int i = 0; i < arrayWeekStarts.length; i++) {
                        Log.d("dev", "old settings: " + settingsData.weekStarts);
                        if (arrayWeekStarts[i].equals(settingsData.weekStarts)) {
                            settingsData.weekStarts = arrayWeekStartsNewLocale[i];
                            Log.d("dev", "new settings: " + settingsData.weekStarts);
                            break;
                        }
                    }
                }
                saveSettings();
                // Saved again with the mapped values, then recreated so the screen reloads in the
                // new locale; the return skips the shared save below.
                recreate();
                return;
            } else if (requestCode == 4) {
                settingsData.currency = data.getStringExtra("replyExtra");
                String[] localeStrings = data.getStringExtra("replyExtraLocale").split("_");
                Locale locale = new Locale(localeStrings[0], localeStrings[1]);
                Log.d("dev", "locale for currency: " + locale);
                // Currency.getInstance(Locale) throws IllegalArgumentException for a country with
                // no currency, so the reply locale must name one.
                settingsData.currencySymbol = Currency.getInstance(locale).getSymbol();
            } else {
                // Unknown request codes return without saving.
                return;
            }
            saveSettings();
        }
    }

    /**
     * Rewrites settingsData.startTime and endTime from the two text fields into the current time
     * format. A 24h target parses the text as 12h and formats it as HH:mm, e.g. "06:30 PM" becomes
     * "18:30". A 12h target with a short start field parses HH:mm and formats it as hh:mm a. Any
     * other case re-renders 12h text from systemLocale's am/pm markers into the settings locale's.
     * A ParseException leaves both fields unchanged.
     */
    public final void updateWorkingHours() {
        String timeFormatSetting = settingsData.timeFormat;
        SimpleDateFormat format24h = new SimpleDateFormat("HH:mm", settingsData.locale);
        SimpleDateFormat format12h = new SimpleDateFormat("hh:mm a", settingsData.locale);
        String start = binding.startTimeField.getText().toString();
        String end = binding.endTimeField.getText().toString();
        if (timeFormatSetting.equals(getResources().getString(R.string._24h))) {
            try {
                Date startDate = format12h.parse(start);
                Date endDate = format12h.parse(end);
                if (startDate != null) {
                    start = format24h.format(startDate);
                } else {
                    // The fallbacks pass a Number, which SimpleDateFormat treats as epoch
                    // milliseconds: 28,800,000 ms is 08:00, and 64,800,000 is 18:00 in UTC, shown
                    // in the formatter's time zone.
                    start = format24h.format(Integer.valueOf(8 * 60 * 60 * 1000));
                }
                if (endDate != null) {
                    end = format24h.format(endDate);
                } else {
                    end = format24h.format(Integer.valueOf(18 * 60 * 60 * 1000));
                }
                settingsData.startTime = start;
                settingsData.endTime = end;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (timeFormatSetting.equals(getResources().getString(R.string._12am)) && binding.startTimeField.getText().length() <= 5) {
            try {
                Date startDate = format24h.parse(start);
                Date endDate = format24h.parse(end);
                if (startDate != null) {
                    start = format12h.format(startDate);
                } else {
                    start = format12h.format(Integer.valueOf(8 * 60 * 60 * 1000));
                }
                if (endDate != null) {
                    end = format12h.format(endDate);
                } else {
                    end = format12h.format(Integer.valueOf(18 * 60 * 60 * 1000));
                }
                settingsData.startTime = start;
                settingsData.endTime = end;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            try {
                // am/pm markers differ per locale, so 12h text written under the previous locale
                // must be parsed with it before being formatted for the new one.
                SimpleDateFormat format12hOldLocale = new SimpleDateFormat("hh:mm a", systemLocale);
                Date startDate = format12hOldLocale.parse(start);
                Date endDate = format12hOldLocale.parse(end);
                SimpleDateFormat format12hNewLocale = new SimpleDateFormat("hh:mm a", settingsData.locale);
                if (startDate != null) {
                    start = format12hNewLocale.format(startDate);
                } else {
                    start = format12hNewLocale.format(Integer.valueOf(8 * 60 * 60 * 1000));
                }
                if (endDate != null) {
                    end = format12hNewLocale.format(endDate);
                } else {
                    end = format12hNewLocale.format(Integer.valueOf(18 * 60 * 60 * 1000));
                }
                settingsData.startTime = start;
                settingsData.endTime = end;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a fresh Settings from settingsData, adding start and end in milliseconds from
     * parseTime and a fixed 15-minute value (900,000 ms). It stores that under "settingsData" and
     * binds it. The settingsData field keeps pointing at the old object, which later edits change
     * and the next save copies again.
     */
    public final void saveSettings() {
        Settings newSettings = new Settings(settingsData.language, settingsData.currency,
                settingsData.currencySymbol, settingsData.timeFormat, settingsData.weekStarts,
                settingsData.startTime, settingsData.endTime,
                parseTime(settingsData.startTime),
                parseTime(settingsData.endTime),
                15 * 60 * 1000L,
                settingsData.locale,
                settingsData.use24HourFormat,
                settingsData.showPrices,
                settingsData.allowOnlineBooking,
                settingsData.reminderMinutes,
                settingsData.minBookingNotice,
                settingsData.maxBookingAhead);
        ProfileStore.instance.saveObject(
                "settingsData", newSettings, this);
        binding.setSettings(newSettings);
        Log.d("dev", "default locale:" + Locale.getDefault());
    }

    /**
     * Picks "hh:mm a" when the text contains the localized am or pm string, else "HH:mm", and
     * parses it in the settings locale. A parse failure returns 0. For example, "09:30" gives 9.5
     * hours after the epoch day's midnight, 34,200,000 ms when the formatter's zone is GMT.
     */
    public final long parseTime(String time) {
        Date date = null;
        String pattern = "HH:mm";
        if (time.contains(getResources().getString(R.string.am)) || time.contains(getResources().getString(R.string.pm))) {
            pattern = "hh:mm a";
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, settingsData.locale);
        format.setTimeZone(TimeZone.getTimeZone(String.valueOf(TimeZone.getDefault())));
        try {
            date = format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return Long.parseLong(String.valueOf(date != null ? date.getTime() : 0L));
    }

    /**
     * Reports success without data, so the caller's result handling sees no locale extra.
     */
    public void cancelAction(View view) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        Log.d("dev", "newLocale " + newLocale);
        // Reloaded from the store rather than trusting the field, so a language saved earlier in
        // this session is still reported.
        newLocale = ProfileStore.instance.loadSettings().locale;
        if (newLocale != null) {
            // The intent only carries the locale extra back as the activity result.
            Intent intent = new Intent(this, ProfileFragment.class);
            intent.putExtra("return locale to update", newLocale);
            Log.d("dev", "newLocale " + newLocale);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    /**
     * copyState 2 sends key1 = 2 to LoadBaseWorker and is observed by WorkStateObserver; copyState
     * 3 sends key1 = 1 and is observed by CopyDataObserver. States 0 and 1 only dismiss the
     * dialog.
     */
    @Override
    public void onSettingsImport(ProfileSettingsImportDialog dialog) {
        Log.d("dev", "number profile settings: " + copyState);
        dialog.dismiss();
        HashMap<String, Integer> inputMap;
        Data inputData;
        WorkRequest.Builder requestBuilder;
        WorkRequest workRequest;
        switch (copyState) {
            case 2:
                Log.d("dev", "delete bases, copy your data");
                binding.progressBar.setVisibility(View.GONE);
                inputMap = new HashMap<>();
                inputMap.put("key1", 2);
                inputData = new Data(inputMap);
                Data.toByteArrayInternal(inputData);
                requestBuilder = new OneTimeWorkRequest.Builder(LoadBaseWorker.class);
                requestBuilder.setInputData(inputData);
                workRequest = requestBuilder.build();
                WorkManager
                        .getInstance(this)
                        .enqueue(workRequest);
                // Observing by the request id with this activity as lifecycle owner ties the
                // observer to this screen; it stops receiving updates once the activity is
                // destroyed.
                WorkManager
                        .getInstance(this)
                        .getWorkInfoByIdLiveData(workRequest.getId())
                        .observe(this, new WorkStateObserver(this));
                break;
            case 3:
                Log.d("dev", "copy your data");
                binding.progressBar.setVisibility(View.GONE);
                inputMap = new HashMap<>();
                inputMap.put("key1", 1);
                inputData = new Data(inputMap);
                Data.toByteArrayInternal(inputData);
                requestBuilder = new OneTimeWorkRequest.Builder(LoadBaseWorker.class);
                requestBuilder.setInputData(inputData);
                workRequest = requestBuilder.build();
                WorkManager
                        .getInstance(this)
                        .enqueue(workRequest);
                WorkManager
                        .getInstance(this)
                        .getWorkInfoByIdLiveData(workRequest.getId())
                        .observe(this, new CopyDataObserver(this));
                break;
        }
    }

    /**
     * Choosing to copy later does nothing here.
     */
    @Override
    public void onCopyDataLater(CopyDataDialogFragment dialog) {
    }
}

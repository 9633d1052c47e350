/*
 * Runs the main screen with bottom navigation. On each creation it moves the stored last-visit
 * time to "oldLastVisitData", stores the current time and requests a backup. On first start it
 * also saves default booking settings built from the device locale. The navigation listener is
 * created in the constructor and attached only after the layout is inflated. The appointment list
 * fragment is added only on a fresh start.
 */
package com.elrino.beautymanager.ui;

import android.os.Bundle;
import android.text.format.DateFormat;

import app.booking.slot.Settings;
import app.storage.ProfileStore;
import app.ui.AppointmentListFragment;
import app.ui.LocalizationActivity;
import app.ui.NavigationItemListener;

import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.data.backuphelper.MyBackupAgentHelper;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Currency;
import java.util.Locale;

public class MainActivity extends LocalizationActivity {

    public BottomNavigationView navigationView;

    public BottomNavigationView.OnNavigationItemSelectedListener listener;

    public MainActivity() {
        Locale.getDefault();
        listener = new NavigationItemListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ProfileStore profileStore = ProfileStore.getInstance(getApplication());
        // remember the previous visit before storing the current one
        long lastVisit = profileStore.preferences.getLong("lastVisitData", 0L);
        long now = Calendar.getInstance().getTime().getTime();
        // The editor is kept on the shared store instance, so it is refreshed here before the two
        // writes and committed with apply().
        profileStore.editor = profileStore.preferences.edit();
        profileStore.editor.putLong("oldLastVisitData", lastVisit);
        profileStore.editor.putLong("lastVisitData", now);
        profileStore.editor.apply();
        // Runs after the preference writes so the backup request covers the new visit times.
        MyBackupAgentHelper.notifyBackupDataChanged(this);
        // A null result means nothing is saved yet under "settingsData", the key written below;
        // NotificationActivity later loads this object without a null check.
        if (profileStore.loadSettings() == null) {
            // first start: build default settings from the device locale
            Calendar calendar = Calendar.getInstance();
            // Moving to the locale's first weekday makes dayFormat yield, for example, "Sunday"
            // under en_US.
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
            SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE", Locale.getDefault());
            boolean is24HourFormat = DateFormat.is24HourFormat(profileStore.application);
            try {
                // The result is discarded; the call exists only to throw for a locale with no
                // supported country, so the Currency calls in the constructor below work on the
                // fallback.
                Currency.getInstance(Locale.getDefault()).getCurrencyCode().toUpperCase();
            } catch (IllegalArgumentException e) {
                // locale without a currency: fall back to en_US
                Locale.setDefault(new Locale("en", "US"));
            }
            String timeFormat = profileStore.application.getResources()
                    .getString(is24HourFormat ? R.string._24h : R.string._12am);
            // 28800000 ms is 8 h and 61200000 ms is 17 h, matching the "08:00" and "17:00" strings
            // passed with them.
            Settings settings = new Settings(Locale.getDefault().getDisplayLanguage(),
                    Currency.getInstance(Locale.getDefault()).getCurrencyCode().toUpperCase(),
                    Currency.getInstance(Locale.getDefault()).getSymbol(), timeFormat,
                    dayFormat.format(calendar.getTime()),
                    is24HourFormat ? "08:00" : "8:00 AM", is24HourFormat ? "17:00" : "5:00 PM", 28800000L, 61200000L,
                    900000L, Locale.getDefault(), Boolean.FALSE, false, false, 600000L, 600000L, 600000L);
            profileStore.saveObject("settingsData", settings, this);
        }
        navigationView = findViewById(R.id.nav_view);
        navigationView.setOnNavigationItemSelectedListener(listener);
        // On recreation the fragment manager restores the earlier fragment, so adding it again
        // would stack a second list.
        if (savedInstanceState == null) {
            // set FirstFragment
            AppointmentListFragment listFragment = new AppointmentListFragment(this);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, listFragment, "tobin").commit();

        }
    }


}

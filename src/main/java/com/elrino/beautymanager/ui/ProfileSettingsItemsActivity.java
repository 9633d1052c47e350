/*
 * Opens a list picker for a result. Among the int extras "serviceGroup", "language", "currency",
 * "timeFormat" and "weekStarts", the first nonzero one, checked in that order, chooses the item
 * source. "extra" carries the current value to StringListAdapter. A selection comes back as a
 * local broadcast with "extraValue" and "extraLocale", which resultReceiver turns into the result
 * intent before finishing. Lists longer than ten entries show a search box that filters
 * adapter.items into adapter.filteredItems.
 */
package com.elrino.beautymanager.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.storage.ProfileStore;
import app.ui.LocalizationActivity;
import app.ui.adapters.StringListAdapter;
import app.util.TimeUtils;

import com.elrino.autoservicemanager.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;

public class ProfileSettingsItemsActivity extends LocalizationActivity
        implements SearchView.OnQueryTextListener {

    public ArrayList<String> serviceGroupNames;
    public ArrayList<String> localeNames;
    public ArrayList<String> currencyCodes;
    /**
     * Filled alongside localeNames or currencyCodes with codes like "en_US" and handed to the
     * adapter with them.
     */
    public ArrayList<String> localeCodes;
    public StringListAdapter adapter;
    public Bundle extras;
    /**
     * Bundle.getInt returns 0 for a missing key, so a mode counts as requested only when its key
     * holds a nonzero value.
     */
    public static final int NO_SELECTION = 0;
    public String[] items;
    /**
     * Replies under the service-group key when that mode is active and under "replyExtra"
     * otherwise; the locale is always attached. It is registered only when extras exist, so extras
     * is non-null here.
     */
    public BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String replyString = intent.getStringExtra("extraValue");
            String replyExtraLocale = intent.getStringExtra("extraLocale");
            Intent replyIntent = new Intent();
            if (extras.getInt("serviceGroup") != NO_SELECTION) {
                replyIntent.putExtra("com.elrino.beautymanager.servicesql.REPLY", replyString);
            } else {
                replyIntent.putExtra("replyExtra", replyString);
            }
            replyIntent.putExtra("replyExtraLocale", replyExtraLocale);
            ProfileSettingsItemsActivity.this.setResult(RESULT_OK, replyIntent);
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_settings_items_activity);
        // With no extras the activity finishes at once in the else branch below.
        extras = getIntent().getExtras();
        Button btnSave = findViewById(R.id.btn_save);
        btnSave.setVisibility(View.INVISIBLE);
        Button btnCancel = findViewById(R.id.btn_cancel);
        btnCancel.setText("");
        btnCancel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_left, 0, 0, 0);
        SearchView searchView = findViewById(R.id.search_box);
        searchView.setQueryHint(TimeUtils.resolveContext(this).getResources().getString(R.string.search_hint));
        String extra = getIntent().getStringExtra("extra");
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = findViewById(R.id.tvTitle);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        if (extras != null) {
            if (extras.getInt("serviceGroup") != NO_SELECTION) {
                toolbarTitle.setText(TimeUtils.resolveContext(this).getResources().getString(R.string.serviceGroup));
                serviceGroupNames = extras.getStringArrayList("serviceGroupList");
                extra = getIntent().getStringExtra("extra");
            } else if (extras.getInt("language") != NO_SELECTION) {
                // Sets the default locale to the stored one first, so getDisplayName returns names
                // in the user's chosen language.
                Locale.setDefault(ProfileStore.instance.loadSettings().locale);
                String[] arrayLocales = Resources.getSystem().getAssets().getLocales();
                localeNames = new ArrayList<>();
                localeCodes = new ArrayList<>();
                for (String arrayLocale : arrayLocales) {
                    // Asset locales look like "fr" or "fr-FR"; only those longer than three
                    // characters, i.e. with a region, are kept. For example, "fr-FR" yields the
                    // display name "French (France)" under an English default and the code
                    // "fr_FR".
                    if (arrayLocale.length() > 3) {
                        String[] localeStrings = arrayLocale.split("-");
                        Locale locale = new Locale(localeStrings[0], localeStrings[1]);
                        localeNames.add(locale.getDisplayName());
                        localeCodes.add(locale.toString());
                    }
                }
                // List.sort needs API 24; on older devices the names keep asset order.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    localeNames.sort(String::compareToIgnoreCase);
                }
                toolbarTitle.setText(TimeUtils.resolveContext(this).getResources().getString(R.string.language));
            } else if (extras.getInt("currency") != NO_SELECTION) {
                String[] arrayLocales = Resources.getSystem().getAssets().getLocales();
                currencyCodes = new ArrayList<>();
                localeCodes = new ArrayList<>();
                for (String arrayLocale : arrayLocales
                ) {
                    if (arrayLocale.length() > 3) {
                        try {
                            String[] localeStrings = arrayLocale.split("-");
                            Locale locale = new Locale(localeStrings[0], localeStrings[1]);
                            currencyCodes.add(java.util.Currency.getInstance(locale).getCurrencyCode());
                            localeCodes.add(locale.toString());
                        } catch (IllegalArgumentException e) {
                            currencyCodes.add(java.util.Currency.getInstance(new Locale("en", "US")).getCurrencyCode());
                        }
                    }
                }
                // Removes duplicate codes shared by several countries; the HashSet leaves them in
                // hash order rather than asset order.
                HashSet<String> set = new HashSet<>(currencyCodes);
                currencyCodes.clear();
                currencyCodes.addAll(set);
                toolbarTitle.setText(TimeUtils.resolveContext(this).getResources().getString(R.string.currency));
            } else if (extras.getInt("timeFormat") != NO_SELECTION) {
                items = TimeUtils.resolveContext(this).getResources().getStringArray(R.array.time_format);
                toolbarTitle.setText(TimeUtils.resolveContext(this).getResources().getString(R.string.title_time_format));
            } else if (extras.getInt("weekStarts") != NO_SELECTION) {
                items = TimeUtils.resolveContext(this).getResources().getStringArray(R.array.week_starts);
                toolbarTitle.setText(TimeUtils.resolveContext(this).getResources().getString(R.string.title_week_starts));
            }
            // This action string must match the one the adapter broadcasts; the receiver is
            // removed in onDestroy.
            LocalBroadcastManager.getInstance(this).registerReceiver(resultReceiver, new IntentFilter("package com.elrino.beautymanager.ui.action"));
            RecyclerView recyclerView = findViewById(R.id.recycler_view);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            if (extras.getInt("serviceGroup") != NO_SELECTION) {
                adapter = new StringListAdapter(this, extra, serviceGroupNames);
                // The search box is shown only for more than ten entries; shorter lists keep it in
                // its layout state.
                if (serviceGroupNames.size() > 10) {
                    setupSearchBox();
                }
            } else if (extras.getInt("language") != NO_SELECTION) {
                adapter = new StringListAdapter(localeNames, this, extra, localeCodes, "language");
                if (localeNames.size() > 10) {
                    setupSearchBox();
                }
            } else if (extras.getInt("currency") != NO_SELECTION) {
                adapter = new StringListAdapter(currencyCodes, this, extra, localeCodes, "currency");
                if (currencyCodes.size() > 10) {
                    setupSearchBox();
                }
            } else {
                // The time-format and week-start modes use the string array loaded above.
                adapter = new StringListAdapter(items, this, extra);
                if (items.length > 10) {
                    setupSearchBox();
                }
            }
            recyclerView.setAdapter(adapter);
        } else {
            finish();
        }
    }

    public final void setupSearchBox() {
        SearchView searchBox = findViewById(R.id.search_box);
        searchBox.setVisibility(View.VISIBLE);
        searchBox.setOnQueryTextListener(this);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Rebuilds filteredItems from items with a case-insensitive substring match and refreshes the
     * list. An empty query restores every item; for example, "eu" keeps "EUR". Returning false
     * leaves the SearchView's default handling in place.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        String query = newText.toLowerCase(Locale.getDefault());
        adapter.filteredItems.clear();
        if (query.length() == 0) {
            adapter.filteredItems.addAll(adapter.items);
        } else {
            for (int i = 0; i < adapter.items.size(); i++) {
                String item = adapter.items.get(i);
                if (item.toLowerCase().contains(query)) {
                    adapter.filteredItems.add(item);
                }
            }
        }
        adapter.notifyDataSetChanged();
        return false;
    }

    /**
     * RESULT_CANCELED makes the settings screen ignore the result, since it acts only on
     * RESULT_OK.
     */
    public void cancelAction(View view) {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onDestroy() {
        // Unregistered before the superclass call, pairing the registration in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(resultReceiver);
        super.onDestroy();
    }
}

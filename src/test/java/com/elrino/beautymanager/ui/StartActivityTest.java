/*
 * Checks the start screen in three cases. On a first run it must fill the owner profile from the
 * device account and its contact data and set the first-visit flag. A later run must go straight
 * on to MainActivity. A launch through a view intent with utm query parameters must log a
 * campaign. The contact rows are written through the content resolver into the provider that
 * PhoneContactsProvider.register sets up, and the account and the READ_CONTACTS permission are set
 * on Robolectric shadows before the activity is built.
 */
package com.elrino.beautymanager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;

import org.robolectric.RuntimeEnvironment;

import app.booking.slot.ClientProfile;
import app.storage.ProfileStore;
import com.elrino.autoservicemanager.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import phone.contacts.PhoneContactsProvider;

import java.text.SimpleDateFormat;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** J2: the first run reads the owner from the phone's account and contacts; get started opens the main screen. */
    @Test
    public void firstRunSavesOwnerProfileAndGetStartedOpensMain() throws Exception {
        PhoneContactsProvider.register();
        ContentValues account = new ContentValues();
        account.put(ContactsContract.RawContacts.ACCOUNT_TYPE, "com.google");
        account.put(ContactsContract.RawContacts.ACCOUNT_NAME, "owner@example.com");
        // Inserts a raw contact under the same account name and type that is added to
        // AccountManager below, and keeps its id for the data rows.
        long rawId = ContentUris.parseId(app.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, account));
        addData(rawId, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, "owner@example.com");
        addData(rawId, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, "+1 555 0100");
        // A single name string; the profile checks expect it split into first name Anna and last
        // name Berg.
        addData(rawId, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, "Anna Berg");
        // The birthday is written in yyyy-MM-dd form and expected back as the Date that this
        // pattern parses to.
        addData(rawId, ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE, "1990-04-12");
        shadowOf(AccountManager.get(app)).addAccount(new Account("owner@example.com", "com.google"));
        // The permission is granted before the activity starts, since reading contacts needs it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);

        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Idles the main looper so work the activity posted while starting has finished before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        // The first run must set the first_visit flag to true in the start_settings preferences.
        assertTrue(app.getSharedPreferences(app.getString(R.string.start_settings), Context.MODE_PRIVATE)
                .getBoolean(app.getString(R.string.first_visit), false));
        ClientProfile profile = ProfileStore.getInstance(app).loadProfile();
        assertEquals("Anna", profile.firstName);
        assertEquals("Berg", profile.lastName);
        assertEquals("+1 555 0100", profile.phone);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse("1990-04-12"), profile.birthDate);

        // Get started must open MainActivity and finish the start screen.
        activity.findViewById(R.id.btn_get_started).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** J2: a later launch goes straight to the main screen. */
    @Test
    public void laterLaunchGoesStraightToMain() {
        // commit writes the flag synchronously, so it is set before the activity reads it.
        app.getSharedPreferences(app.getString(R.string.start_settings), Context.MODE_PRIVATE).edit()
                .putBoolean(app.getString(R.string.first_visit), true).commit();

        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** J3: a first launch through a link with utm parameters logs the campaign to analytics. */
    @Test
    public void dynamicLinkUtmParametersAreLoggedToAnalytics() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://beautymanager.example/welcome?utm_source=newsletter&utm_medium=email&utm_campaign=spring"));

        // setup launches the activity, and idling the looper afterwards lets its posted work log
        // the events.
        Robolectric.buildActivity(StartActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // All log lines under the tag "FA" are joined into one string and searched for the event
        // names and the utm values.
        String logged = ShadowLog.getLogsForTag("FA").toString();
        assertTrue(logged, logged.contains("name=campaign_details") && logged.contains("name=app_open"));
        assertTrue(logged, logged.contains("source=newsletter") && logged.contains("campaign=spring"));
    }

    /**
     * Adds one data row for the raw contact; only the mime type and DATA1 are filled, so each kind
     * carries its value in the first data column.
     */
    private void addData(long rawId, String mimeType, String value) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawId);
        values.put(ContactsContract.Data.MIMETYPE, mimeType);
        values.put(ContactsContract.Data.DATA1, value);
        app.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
    }
}

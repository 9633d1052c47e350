/*
 * Starts the app under Robolectric as a phone would. It fills the contacts provider with the
 * device owner's raw contact and data rows, registers the matching account and grants contact
 * access. It then launches the launcher activity, taps its get-started button and launches
 * whatever activity that click started. show lays out each screen at 1080 by 1920, prints its
 * visible texts and writes a PNG under target/.
 */
package com.elrino.beautymanager;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.provider.ContactsContract;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.ui.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import phone.contacts.PhoneContactsProvider;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The app's start as a phone does it, under Robolectric: the Application from the manifest, then the
 * launcher activity. Prints what each screen shows and saves it as a PNG under target/.
 * Run with: mvn -B -ntp test -Dtest=StartRun
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {

    @Test
    public void start() throws Exception {
        BasicApp app = (BasicApp) RuntimeEnvironment.getApplication();
        // The phone: its contacts provider (stand-in from stubs/) holds the owner, whose Google account is on it.
        PhoneContactsProvider.register();
        // The raw contact gets the same account type and name as the account added below.
        ContentValues account = new ContentValues();
        account.put(ContactsContract.RawContacts.ACCOUNT_TYPE, "com.google");
        account.put(ContactsContract.RawContacts.ACCOUNT_NAME, "owner@example.com");
        // parseId reads the new row's id from the returned URI, and each data row below links to
        // it through RAW_CONTACT_ID.
        long rawId = ContentUris.parseId(app.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, account));
        String[][] owner = {{ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, "owner@example.com"},
                {ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, "+1 555 0100"},
                {ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, "Anna Berg"}};
        // Each pair gives a MIME type and the value stored in DATA1: here an email, a phone number
        // and a full name.
        for (String[] row : owner) {
            ContentValues values = new ContentValues();
            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawId);
            values.put(ContactsContract.Data.MIMETYPE, row[0]);
            values.put(ContactsContract.Data.DATA1, row[1]);
            app.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
        }
        shadowOf(AccountManager.get(app)).addAccount(new Account("owner@example.com", "com.google"));
        // Granted before launch so the app's contact queries are not refused.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);

        // The launch intent resolves the manifest's launcher activity, and setup drives it through
        // create, start, resume and becoming visible.
        Activity start = Robolectric.buildActivity(StartActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // Idling the main looper runs the tasks the activity posted during start-up before the
        // screen is captured.
        shadowOf(getMainLooper()).idle();
        show(start, "start-screen");

        View button = start.findViewById(R.id.btn_get_started);
        System.out.println("== tapping: " + ((TextView) button).getText());
        button.performClick();
        // The click only records the intent, so the next activity is built by hand from the class
        // named in its component.
        Intent next = shadowOf(start).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        shadowOf(getMainLooper()).idle();
        show(main, "main-screen");
    }

    private static void texts(View view, StringBuilder out) {
        // Hidden views are skipped together with their whole subtree.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // An exact measure and layout give the views a size; without them the views would have no
        // size to draw into.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        StringBuilder out = new StringBuilder();
        texts(root, out);
        System.out.println("== " + activity.getClass().getSimpleName() + " shows:\n" + out);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if target/
        // does not exist.
        File file = new File("target/" + name + ".png");
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("== saved " + file.getAbsolutePath());
    }
}

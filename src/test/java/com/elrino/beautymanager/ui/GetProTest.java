/*
 * Checks the upgrade screen under Robolectric: its info text must match the string resource, and
 * its button must start a view intent for the app's package with ".pro" appended. The first click
 * happens with no activity checking and must record the market URI. A browser is then registered
 * for the web address alone and unresolved starts are made to fail, and a second click must start
 * the web address instead.
 */
package com.elrino.beautymanager.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Button;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.elrino.autoservicemanager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J37: the upgrade screen's texts, and its button opens the store, or the web store without one. */
@RunWith(RobolectricTestRunner.class)
public class GetProTest {

    @Test
    public void buttonOpensStoreOrWebAddress() {
        Application app = RuntimeEnvironment.getApplication();
        GetProActivity activity = Robolectric.setupActivity(GetProActivity.class);
        assertEquals(app.getString(R.string.get_pro_info_1),
                ((TextView) activity.findViewById(R.id.textView2)).getText().toString());
        Button button = activity.findViewById(R.id.button2);
        // For a package named p the expected target is "p.pro", and both URIs use it.
        String pro = app.getPackageName() + ".pro";

        button.performClick();
        // Takes the oldest intent the shadow has recorded, so each read pairs with one click.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + pro, store.getDataString());

        // No store app: only a browser answers, so the web address is opened.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pro));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        // From here a start that no registered activity resolves throws, as on a device with no
        // store app, which leaves the browser entry as the only handler.
        shadowOf(app).checkActivities(true);
        button.performClick();
        assertEquals(web.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
    }
}

/*
 * Starts MainActivity to store the default settings, then drives NotificationActivity's switches
 * and its lead-time picker. After each step it reloads the settings from ProfileStore to check one
 * flag or value. The SMS switch goes through a permission request that the test answers itself.
 * The lead time comes from a TimePickerDialog whose positive button saves it.
 */
package com.elrino.beautymanager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.booking.slot.Settings;
import app.storage.ProfileStore;

import com.elrino.beautymanager.BasicApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** J30: push, SMS and e-mail switches and a lead time, kept in the settings; SMS asks for its permission. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    @Test
    public void switchesAndLeadTimeAreKept() {
        BasicApp app = (BasicApp) RuntimeEnvironment.getApplication();
        Robolectric.setupActivity(MainActivity.class); // stores the default settings
        shadowOf(app).grantPermissions("android.permission.INTERNET");
        NotificationActivity activity = Robolectric.setupActivity(NotificationActivity.class);

        // Expected to set use24HourFormat in the stored settings.
        activity.binding.pushSwitch.performClick();
        assertTrue(ProfileStore.instance.loadSettings().use24HourFormat);

        // SMS needs SEND_SMS: the switch asks for it, and the grant turns SMS on.
        activity.binding.emailSwitch.performClick();
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains("android.permission.SEND_SMS"));
        // The test delivers the grant itself by calling the callback with request code 0 and one
        // granted result for SEND_SMS.
        activity.onRequestPermissionsResult(0, new String[]{"android.permission.SEND_SMS"},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(ProfileStore.instance.loadSettings().showPrices);

        // Expected to set allowOnlineBooking in the stored settings.
        activity.binding.timeSwitch.performClick();
        assertTrue(ProfileStore.instance.loadSettings().allowOnlineBooking);

        // Push lead time: 0:30 before the appointment.
        activity.binding.pushRow.performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(0, 30);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the button before the settings are read.
        shadowOf(Looper.getMainLooper()).idle();
        Settings saved = ProfileStore.instance.loadSettings();
        // Zero hours and 30 minutes are stored in milliseconds: 30 × 60000 = 1,800,000.
        assertEquals(30 * 60000L, saved.maxBookingAhead);
    }
}

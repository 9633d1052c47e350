/*
 * Fills the seven text fields of the notification settings screen, leaves it with back, and reads
 * the email_settings preferences file directly. Each text must then be found under one key, as the
 * assertions pair them, and a value stored under another key fails its assertion.
 */
package com.elrino.beautymanager.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import com.elrino.beautymanager.BasicApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J31: the e-mail account and the reminder template are kept in email_settings on leaving. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest {

    @Test
    public void accountAndTemplateAreKept() {
        BasicApp app = (BasicApp) RuntimeEnvironment.getApplication();
        // setupActivity takes the screen to resumed, so the binding's fields exist before text is
        // set.
        NotificationSettingsActivity activity = Robolectric.setupActivity(NotificationSettingsActivity.class);
        activity.binding.emailField.setText("owner@example.com");
        activity.binding.titleField.setText("owner");
        activity.binding.nameField.setText("secret");
        activity.binding.descriptionField.setText("localhost");
        activity.binding.addressField.setText("3465");
        activity.binding.phoneField.setText("Reminder");
        activity.binding.passwordField.setText("Hi [CLIENT-NAME], see you on [DATETIME]");
        // Leaving with back is expected to write the preferences; no save button is pressed.
        activity.onBackPressed();

        // The null defaults make a missing key fail as null rather than match.
        SharedPreferences prefs = app.getSharedPreferences("email_settings", Context.MODE_PRIVATE);
        assertEquals("owner@example.com", prefs.getString("email", null));
        assertEquals("owner", prefs.getString("user", null));
        assertEquals("secret", prefs.getString("password", null));
        assertEquals("localhost", prefs.getString("smtp", null));
        assertEquals("3465", prefs.getString("port", null));
        assertEquals("Reminder", prefs.getString("notification_title", null));
        assertEquals("Hi [CLIENT-NAME], see you on [DATETIME]", prefs.getString("notification_text", null));
    }
}

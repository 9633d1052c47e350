package com.elrino.beautymanager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import app.booking.slot.Settings;
import app.storage.ProfileStore;

import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.BasicApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;

/** J29: a picked time format and language are saved; an end time before the start is refused. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void pickedSettingsAreSavedAndBadHoursRefused() {
        BasicApp app = (BasicApp) RuntimeEnvironment.getApplication();
        ProfileStore.instance = null; // no settings left from another test
        Robolectric.setupActivity(MainActivity.class); // stores the default settings
        ProfileSettingsActivity activity = Robolectric.setupActivity(ProfileSettingsActivity.class);

        // Time format through the picker screen: the row's click comes back as the result.
        activity.clickListener(activity.findViewById(R.id.btn_time_format));
        Intent pick = shadowOf(activity).getNextStartedActivity();
        ActivityController<ProfileSettingsItemsActivity> picker = Robolectric.buildActivity(ProfileSettingsItemsActivity.class, pick).setup();
        ProfileSettingsItemsActivity items = picker.get();
        pickFirstRow(items);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(items).getResultIntent());
        assertEquals(app.getString(R.string._12am), ProfileStore.instance.loadSettings().timeFormat);
        assertEquals(61200000L, ProfileStore.instance.loadSettings().slotLength); // "05:00 PM" is 17:00
        // A closed picker no longer hears picks: the week-start pick leaves its result alone.
        picker.pause().stop().destroy();
        activity.clickListener(activity.findViewById(R.id.btn_week_starts));
        pickFirstRow(Robolectric.buildActivity(ProfileSettingsItemsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get());
        assertEquals(app.getString(R.string._12am), shadowOf(items).getResultIntent().getStringExtra("replyExtra"));

        // Language: German is saved as the locale the helper applies.
        Intent german = new Intent().putExtra("replyExtra", "Deutsch").putExtra("replyExtraLocale", "de_DE");
        activity.onActivityResult(3, Activity.RESULT_OK, german);
        assertEquals(Locale.GERMANY, ProfileStore.instance.loadSettings().locale);
        assertEquals(61200000L, ProfileStore.instance.loadSettings().slotLength);
        Locale.setDefault(Locale.US);

        // Working hours: start 10:00, then end 09:00 is refused and the old hours stay.
        Settings before = ProfileStore.instance.loadSettings();
        ProfileSettingsActivity fresh = Robolectric.setupActivity(ProfileSettingsActivity.class);
        pickHours(fresh, 10, 0, 9, 0);
        assertEquals(app.getString(R.string.enter_correct_data), ShadowToast.getTextOfLatestToast());
        assertEquals(before.openTime, ProfileStore.instance.loadSettings().openTime);
        assertEquals(before.slotLength, ProfileStore.instance.loadSettings().slotLength);
    }

    // J29: working hours picked on the screen stay, stored and shown, when the currency is saved next.
    @Test
    public void pickedHoursKeptAfterCurrencyChange() {
        ProfileStore.instance = null; // no settings left from another test
        Robolectric.setupActivity(MainActivity.class); // stores the default settings
        ProfileSettingsActivity activity = Robolectric.setupActivity(ProfileSettingsActivity.class);
        pickHours(activity, 9, 30, 18, 15);
        Settings picked = ProfileStore.instance.loadSettings();
        assertTrue(picked.startTime.startsWith("09:30"));

        activity.onActivityResult(4, Activity.RESULT_OK, new Intent().putExtra("replyExtra", "EUR").putExtra("replyExtraLocale", "de_DE"));
        shadowOf(Looper.getMainLooper()).idle();
        Settings saved = ProfileStore.instance.loadSettings();
        assertEquals("EUR " + picked.startTime + " " + picked.endTime, saved.currency + " " + saved.startTime + " " + saved.endTime);
        assertEquals(picked.startTime + " " + picked.endTime, activity.binding.startTimeField.getText() + " " + activity.binding.endTimeField.getText());
    }

    private static void pickFirstRow(ProfileSettingsItemsActivity items) {
        RecyclerView list = items.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The working-hours row opens the end picker, then the start picker on top; both are answered. */
    private static void pickHours(ProfileSettingsActivity activity, int startHour, int startMinute, int endHour, int endMinute) {
        activity.clickListener(activity.findViewById(R.id.btn_time_picker));
        List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        TimePickerDialog start = (TimePickerDialog) shown.get(shown.size() - 1);
        TimePickerDialog end = (TimePickerDialog) shown.get(shown.size() - 2);
        start.updateTime(startHour, startMinute);
        start.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        end.updateTime(endHour, endMinute);
        end.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

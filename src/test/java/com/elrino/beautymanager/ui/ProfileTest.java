/*
 * Checks the profile tab of MainActivity: the stored owner's name and initials, the time since the
 * last visit, and four links. Each start first writes lastVisitData into the store's preferences
 * at a chosen time in the past, so the tab shows the gap between that visit and this start. Each
 * click starts one intent, and every getNextStartedActivity call takes the next one recorded, so
 * clicks and reads pair in order.
 */
package com.elrino.beautymanager.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.booking.slot.ClientProfile;
import app.storage.ProfileStore;
import app.ui.ProfileFragment;
import app.ui.binding.ProfileFragmentBindingImpl;

import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.BasicApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J27/J38: the profile tab shows the owner, the last visit, and its links start their screens. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /** Starts the app with the visit before this start the given time ago and opens the profile tab. */
    private static MainActivity startAfterVisit(ProfileStore store, long ago) {
        // Written before the activity starts so it reads as the previous visit. apply updates the
        // in-memory preferences at once, so the start that follows sees it.
        store.preferences.edit().putLong("lastVisitData", System.currentTimeMillis() - ago).apply();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.navigationView.setSelectedItemId(R.id.navigation_profile);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns the subtitle text, where the time since the last visit is shown.
     */
    private static String lastVisitShown(ProfileStore store, long ago) {
        ProfileFragment fragment = (ProfileFragment) startAfterVisit(store, ago).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        return ((ProfileFragmentBindingImpl) fragment.binding).subtitleText.getText().toString();
    }

    // J27: a last visit days back shows the whole days since it.
    @Test
    public void lastVisitDaysAgo() {
        ProfileStore store = ProfileStore.getInstance(RuntimeEnvironment.getApplication());
        // The extra minute puts each gap just past whole days, so 3 days and 1 minute shows "3
        // days ago". At 40 days the count is still given in days.
        assertEquals("3 days ago", lastVisitShown(store, 3 * 86400000L + 60000L));
        assertEquals("40 days ago", lastVisitShown(store, 40 * 86400000L + 60000L));
    }

    @Test
    public void profileTabShowsOwnerAndOpensLinks() {
        BasicApp app = (BasicApp) RuntimeEnvironment.getApplication();
        ProfileStore store = ProfileStore.getInstance(app);
        ClientProfile owner = new ClientProfile();
        owner.firstName = "Ann";
        owner.lastName = "Lee";
        // Stored under profileData before the start so the tab loads this owner.
        store.saveObject("profileData", owner, app);
        // The visit before this start was two hours ago.
        MainActivity activity = startAfterVisit(store, 2 * 3600000L + 60000L);
        ProfileFragment fragment = (ProfileFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        ProfileFragmentBindingImpl binding = (ProfileFragmentBindingImpl) fragment.binding;

        assertEquals("Ann Lee", binding.titleView.getText().toString());
        // Initials of the first and last name.
        assertEquals("AL", binding.phoneText.getText().toString());
        assertEquals("2 hours ago", binding.subtitleText.getText().toString());

        binding.toolbar.performClick();
        assertEquals(GetProActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        binding.layoutRoot.performClick();
        Intent services = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServicesActivity.class.getName(), services.getComponent().getClassName());
        // The extra carries its own key name as its value.
        assertEquals("fromProfile", services.getStringExtra("fromProfile"));
        // This view opens the privacy link and the next one the support link, each as the data of
        // a view intent.
        binding.tvSubtitle.performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(app.getString(R.string.privacy_police_link), privacy.getDataString());
        binding.tvTitle.performClick();
        assertEquals(app.getString(R.string.contact_support_link),
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}

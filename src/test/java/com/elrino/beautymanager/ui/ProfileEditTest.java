/*
 * Opens the profile tab of MainActivity, clicks its edit button, and builds the client form from
 * the started intent, which carries the "edit" extra 6. The form is filled and saved. The test
 * checks the result code and the profile stored in ProfileStore. It then hands the form's result
 * to the fragment by hand and checks the name and initials the profile shows.
 */
package com.elrino.beautymanager.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.booking.slot.ClientProfile;
import app.storage.ProfileStore;
import app.ui.ProfileFragment;
import app.ui.binding.ProfileActionsBinding;
import app.ui.binding.ProfileFragmentBindingImpl;

import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.BasicApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J28: the profile's edit button opens the client form in profile mode; the saved owner shows on return. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {

    @Test
    public void editedProfileIsSavedAndShown() {
        BasicApp app = (BasicApp) RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Idling after the selection commits the profile fragment before it is looked up.
        main.navigationView.setSelectedItemId(R.id.navigation_profile);
        shadowOf(Looper.getMainLooper()).idle();
        ProfileFragment fragment = (ProfileFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        // Cast to the generated binding to reach its views.
        ProfileFragmentBindingImpl binding = (ProfileFragmentBindingImpl) fragment.binding;

        ((ProfileActionsBinding) binding.toolbarBinding).addClientButton.performClick();
        Intent edit = shadowOf(main).getNextStartedActivity();
        // 6 is the value that puts the form in profile mode, and the same number is used as the
        // request code below.
        assertEquals(6, edit.getIntExtra("edit", 0));

        // The form is built from the recorded intent, so it sees the same extras main sent.
        AddEditClientActivity form = Robolectric.buildActivity(AddEditClientActivity.class, edit).setup().get();
        form.nameField.setText("Mia");
        form.lastNameField.setText("Stone");
        form.phoneField.setText("+100200300");
        // Focus puts the date mask into the empty field.
        form.dobField.requestFocus();
        assertEquals("dd/mm/yyyy", form.dobField.getText().toString());
        // Eight typed digits are shown with slashes: 12031990 becomes 12/03/1990.
        form.dobField.setText("12031990");
        assertEquals("12/03/1990", form.dobField.getText().toString());
        // The save is called directly with a null view.
        form.saveAction(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        ClientProfile saved = ProfileStore.getInstance(app).loadProfile();
        assertEquals("Mia", saved.firstName);
        assertEquals("Stone", saved.lastName);
        // Formatting with the form's own dateFormat turns the stored date back into the typed
        // text.
        assertEquals("12/03/1990", form.dateFormat.format(saved.birthDate));

        // The form was built apart from main, so its result intent is passed to the fragment
        // directly with request code 6.
        fragment.onActivityResult(6, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Mia Stone", binding.titleView.getText().toString());
        // Initials of the first and last name: M and S.
        assertEquals("MS", binding.phoneText.getText().toString());
    }
}

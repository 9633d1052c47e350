/*
 * Makes a click on a view act as the back button of the contacts list activity, by calling its
 * onBackPressed.
 */
package app.ui;

import android.view.View;

import com.elrino.beautymanager.ui.ContactsListActivity;

public final class ContactsBackListener implements View.OnClickListener {

    public final ContactsListActivity activity;

    public ContactsBackListener(final ContactsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.onBackPressed();
    }
}

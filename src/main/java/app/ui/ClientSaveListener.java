/*
 * A dialog button handler that finishes the client edit screen with RESULT_OK. Its reply Intent
 * carries the code 2 and the client's id.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.elrino.beautymanager.ui.AddEditClientActivity;

public final class ClientSaveListener implements DialogInterface.OnClickListener {
    public final AddEditClientActivity activity;

    public ClientSaveListener(AddEditClientActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // Create a new Intent for the reply
        Intent replyIntent = new Intent();
        replyIntent.putExtra("com.elrino.beautymanager.clientlistsql.REPLY", 2);
        replyIntent.putExtra("client_id", activity.client.id);
        // Set the activity's result to RESULT_OK
        activity.setResult(Activity.RESULT_OK, replyIntent);
        activity.finish();
        // dismiss runs after finish, so the dialog is closed explicitly rather than left to the
        // finishing activity.
        dialog.dismiss();
    }
}

/*
 * Sends a click on the view it is set on to the GetProActivity's onBackPressed, so it behaves like
 * the back key.
 */
package app.ui;

import android.view.View;

import com.elrino.beautymanager.ui.GetProActivity;

public final class GetProBackListener implements View.OnClickListener {
    public final GetProActivity activity;

    public GetProBackListener(GetProActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}

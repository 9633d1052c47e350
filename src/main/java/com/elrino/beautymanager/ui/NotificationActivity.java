/*
 * Shows the notification options bound to the saved Settings object and wires switch and row
 * listeners to this activity. Permission results for request codes 0 and 1 set the showPrices or
 * allowOnlineBooking flag on that same object. The object is then saved back under "settingsData",
 * the key MainActivity uses. A button leads on to the e-mail notification settings screen.
 */
package com.elrino.beautymanager.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import app.booking.slot.Settings;
import app.storage.ProfileStore;
import app.ui.LocalizationActivity;
import app.ui.NotificationSwitchClickListener;
import app.ui.NotificationTimeClickListener;
import app.ui.binding.SettingsBinding;
import app.util.TimeUtils;

import com.elrino.autoservicemanager.R;

public class NotificationActivity extends LocalizationActivity {
    public static final int REQUEST_GALLERY_COLOR = 0;

    public int hour;

    public SettingsBinding binding;
    public Settings settings;

    public int minute;

    public int totalMinutes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on loadSettings returning an object; MainActivity saves defaults on first start,
        // so this normally holds.
        settings = ProfileStore.instance.loadSettings();
        // The context is set before the object is handed to the binding at setSettings.
        settings.context = this;
        binding = DataBindingUtil.setContentView(this, R.layout.notification_activity);
        binding.setTitle(TimeUtils.resolveContext(this).getResources().getString(R.string.title_notifications));
        binding.setSectionLevel(View.GONE);
        binding.setSettings(settings);

        binding.timeSubtitle.setText(TimeUtils.resolveContext(getBaseContext()).getResources().getString(R.string.time));
        binding.pushDetail.setText(TimeUtils.resolveContext(getBaseContext()).getResources().getString(R.string.time));

        binding.emailLabel.setText( TimeUtils.resolveContext(this).getResources().getString(R.string.title_email_notification_settings));
        binding.timeLabel.setText( TimeUtils.resolveContext(getBaseContext()).getResources().getString(R.string.allow_email_notification));
        binding.timeValueLabel.setText(TimeUtils.resolveContext(getBaseContext()).getResources().getString(R.string.allow_push_notification));
        binding.timeTitle.setText(  TimeUtils.resolveContext(getBaseContext()).getResources().getString(R.string.push_notifications_are_visible_only_for_you));


        // widthPixels is in physical pixels, not dp, so the 600 threshold depends on screen
        // density.
        int width = getResources().getDisplayMetrics().widthPixels;

        if (width < 600) {
            // The cast truncates; a width of 599 gives 359.4, which becomes 359. Wider screens
            // keep the layout's own label width.
            binding.setLabelWidth((int) (width * 0.6));
        }

        binding.setIconScale(1.5f);
        binding.setSwitchListener(new NotificationSwitchClickListener(this));

        Button backBtn = binding.toolbar.backButton;
        // Clearing the text and passing zeros for the other three sides leaves only the left arrow
        // icon.
        backBtn.setText("");
        backBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_left,0,0,0);

        binding.setRowListener(new NotificationTimeClickListener(this));
    }

    /**
     * Scales both axes by the same factor so the switch keeps its proportions.
     */
    public static void setSwitchScale(Switch switchControl, float scale) {

        Log.d("tobin", "Setting switch scale to " + scale);

        switchControl.setScaleX(scale);
        switchControl.setScaleY(scale);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 0 turns on showPrices and code 1 turns on allowOnlineBooking. A denial leaves the
        // flag unchanged and only shows a toast.
        switch (requestCode) {
            case 0: {
                // An empty grantResults array, as when the request is interrupted, counts as a
                // denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    settings.showPrices = true;
                } else {
                    Toast.makeText(this, TimeUtils.resolveContext(this).getResources().getString(R.string.do_not_have_permission_message),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 1:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    settings.allowOnlineBooking = true;
                } else {
                    Toast.makeText(this, TimeUtils.resolveContext(this).getResources().getString(R.string.do_not_have_permission_email),
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }

        // Saving runs for every request code, including a denial or an unknown code, so the
        // current in-memory settings are persisted each time.
        ProfileStore.instance.saveObject("settingsData", settings, this);

    }

    public void cancelAction(View view) {
        // A caller that started this screen for a result receives RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        finish();
    }

    public void notificationSettings(View view){
        // This activity stays on the back stack, so returning from the settings screen lands here
        // again.
        Intent intent = new Intent(this, NotificationSettingsActivity.class);
        startActivity(intent);

    }

}

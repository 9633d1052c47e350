package com.elrino.beautymanager.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import app.booking.slot.ClientProfile;
import app.storage.ProfileStore;
import app.ui.ClearEmailListener;
import app.ui.ClearFourthFieldListener;
import app.ui.ClearNameListener;
import app.ui.ClearSecondFieldListener;
import app.ui.ClearSettingsFieldListener;
import app.ui.ClearFirstFieldListener;
import app.ui.ClearThirdFieldListener;
import app.ui.LocalizationActivity;
import app.ui.binding.NotificationSettingsBinding;
import app.util.TimeUtils;

import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.data.backuphelper.MyBackupAgentHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Edits the mail account and notification message kept in the "email_settings" preferences.
 */
public class NotificationSettingsActivity extends LocalizationActivity {
    public NotificationSettingsBinding binding;
    public SharedPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_notification_settings);
        binding.setToolbarTitle(TimeUtils.resolveContext(this).getResources().getString(R.string.title_email_notification_settings));
        binding.setToolbarIconId(View.GONE);

        preferences = NotificationSettingsActivity.this.getSharedPreferences("email_settings", MODE_PRIVATE);
        ClientProfile prof = ProfileStore.getInstance(getApplication()).loadProfile();

        // The email and user fields fall back to the profile address, or to null when no profile
        // is stored.
        String emailText = preferences.getString("email", prof != null ? prof.address : null);
        String titleText = preferences.getString("user", prof != null ? prof.address : null);
        // The value stored under "password" travels through nameText and nameField; the order in
        // arg below must keep that pairing.
        String nameText = preferences.getString("password", null);
        // Defaults are strings: Gmail's SMTP host and port "465".
        String descriptionText = preferences.getString("smtp", "smtp.gmail.com");
        String addressText = preferences.getString("port", "465");

        String pushNotificationText = preferences.getString("notification_title",
                TimeUtils.resolveContext(this).getResources().getString(R.string.title_email_message));

        String pushNotificationTextTwo = preferences.getString("notification_text",
                TimeUtils.resolveContext(this).getResources().getString(R.string.dear_client));

        Log.d("tobin", "notificationTitle " + pushNotificationText);
        Log.d("tobin", "notificationText " + pushNotificationTextTwo);

        binding.setEmailText(emailText);
        binding.setTitleText(titleText);
        binding.setNameText(nameText);
        binding.setDescriptionText(descriptionText);
        binding.setAddressText(addressText);
        // phoneText carries the notification title and passwordText the notification body, which
        // the variable check reads.
        binding.setPhoneText(pushNotificationText);
        binding.setPasswordText(pushNotificationTextTwo);

        binding.lesserCureAppsView.setMovementMethod(LinkMovementMethod.getInstance());

        binding.loginLabel.setText(TimeUtils.resolveContext(this).getResources().getString(R.string.login));
        binding.passwordLabel.setText(TimeUtils.resolveContext(this).getResources().getString(R.string.password));
        binding.notificationTitleView.setText(TimeUtils.resolveContext(this).getResources().getString(R.string.notification_title_text));
        binding.notificationTextView.setText(TimeUtils.resolveContext(this).getResources().getString(R.string.notification_text));
        binding.lesserCureAppsView.setText(R.string.lesser_cure_apps);
        binding.allowedVariablesView.setText(TimeUtils.resolveContext(this).getResources().getString(R.string.allowed_variables));

        binding.emailField.setDrawableClickListener(new ClearFourthFieldListener(this));
        binding.titleField.setDrawableClickListener(new ClearFirstFieldListener(this));
        binding.nameField.setDrawableClickListener(new ClearSettingsFieldListener(this));
        binding.descriptionField.setDrawableClickListener(new ClearEmailListener(this));
        binding.addressField.setDrawableClickListener(new ClearNameListener(this));
        binding.phoneField.setDrawableClickListener(new ClearSecondFieldListener(this));
        binding.passwordField.setDrawableClickListener(new ClearThirdFieldListener(this));


        Button backBtn = binding.toolbar.backButton;
        backBtn.setText("");
        backBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_left,0,0,0);

    }

    public void cancelAction(View view) {

        onBackPressed();

    }


    /**
     * Validates the notification body before anything is saved. Every early return keeps the
     * screen open with nothing written.
     */
    @Override
    public void onBackPressed() {
        // the notification text may only contain the known variables in brackets
        Pattern npattern  = Pattern.compile("(.*\\[.*\\[.*\\[.*|.*\\].*\\].*\\].*)"); // 3
        Pattern npattern2 = Pattern.compile("(.*\\[.*\\[.*|.*\\].*\\].*)"); //2
        Pattern npattern3 = Pattern.compile("(.*\\[.*|.*\\].*)");

        // matches() must cover the whole text and '.' stops at a line break, so a variable is
        // recognised only in single-line text.
        Pattern nNamePattern = Pattern.compile("(.*\\[CLIENT\\-NAME\\].*)");
        Pattern datePattern = Pattern.compile("(.*\\[DATETIME\\].*)");
        Pattern servicePattern = Pattern.compile("(.*\\[SERVICES\\].*)");


        Matcher nMatcher = nNamePattern.matcher(binding.passwordText);
        Matcher mDateMatcher = datePattern.matcher(binding.passwordText);
        Matcher mServiceMatcher = servicePattern.matcher(binding.passwordText);

        Matcher obs = npattern.matcher(binding.passwordText);
        Matcher obs2 = npattern2.matcher(binding.passwordText);
        Matcher obs3 = npattern3.matcher(binding.passwordText);

        // With three or more brackets, all three variables must appear.
        if(obs.find()){
            Log.d("tobin", new StringBuilder(" Bracket3").append(nMatcher.matches())
                    .append(mDateMatcher.matches())
                    .append(mServiceMatcher.matches()).toString());
            if(!(nMatcher.matches()
                    && mDateMatcher.matches()
                    && mServiceMatcher.matches())){
                Toast.makeText(this, TimeUtils.resolveContext(this).getResources().getString(R.string.right_variables ), Toast.LENGTH_LONG).show();
                Log.d("tobin", " Bracket 3"+nMatcher.matches()
                        + mDateMatcher.matches()
                        + mServiceMatcher.matches());
                return;
            }
        } else if(obs2.find()){
            Log.d("tobin", new StringBuilder(" Bracket2").append(nMatcher.find())
                    .append(mDateMatcher.find())
                    .append(mServiceMatcher.find())
                    .toString());

            if(!(nMatcher.matches() && mDateMatcher.matches())
                    && !(nMatcher.matches() && mServiceMatcher.matches())
                    && !(mDateMatcher.matches() && mServiceMatcher.matches())
            ){
                Toast.makeText(this, TimeUtils.resolveContext(this).getResources().getString(R.string.right_variables ), Toast.LENGTH_LONG).show();
                Log.d("tobin", " Bracket 2" + nMatcher.matches()
                        + mDateMatcher.matches()
                        + mServiceMatcher.matches());
                return;
            }


        } else if(obs3.find()){
            Log.d("tobin", new StringBuilder(" Bracket1").append(nMatcher.matches())
                    .append(mDateMatcher.matches())
                    .append(mServiceMatcher.matches()).toString());

            if(!(nMatcher.matches())
                    && !(mDateMatcher.matches())
                    && !(mServiceMatcher.matches())){
                Toast.makeText(this, TimeUtils.resolveContext(this).getResources().getString(R.string.right_variables ), Toast.LENGTH_LONG).show();
                Log.d("tobin", " Bracket 1"+ nMatcher.matches()
                        + mDateMatcher.matches()
                        + mServiceMatcher.matches());
                return;
            }
        } else if(!(obs3.find())){
            Log.d("tobin", " куку" );
            if(binding.passwordText.contains("SERVICES") || binding.passwordText.contains("CLIENT-NAME")
                    || binding.passwordText.contains("DATETIME")){
                Toast.makeText(this, TimeUtils.resolveContext(this).getResources().getString(R.string.right_variables ), Toast.LENGTH_LONG).show();
                return;
            }
        }





        String notificationTextTwo = binding.passwordText;

        // An empty body or title is replaced by its default text before saving, so neither is ever
        // stored empty.
        if(notificationTextTwo == null || notificationTextTwo.equals("")){

            binding.setPasswordText(TimeUtils.resolveContext(this).getResources().getString(R.string.dear_client));
        }

        String notificationTitle = binding.phoneText;

        if(notificationTitle == null || notificationTitle.equals("")){
            binding.setPhoneText(TimeUtils.resolveContext(this).getResources().getString(R.string.title_email_message));

        }

        // Indices map one-to-one onto the keys below: 0 email, 1 user, 2 password, 3 smtp, 4 port,
        // 5 notification_title, 6 notification_text.
        String[] arg = {
                binding.emailText,
                binding.titleText,
                binding.nameText,
                binding.descriptionText,
                binding.addressText,
                binding.phoneText,
                binding.passwordText
        };

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("email", arg[0]);
        editor.putString("user", arg[1]);
        editor.putString("password", arg[2]);
        editor.putString("smtp", arg[3]);

        editor.putString("port", arg[4]);
        editor.putString("notification_title", arg[5]);
        editor.putString("notification_text", arg[6]);

        // apply() writes asynchronously; the values are visible in memory immediately.
        editor.apply();

        // A missing password only triggers a warning; the other values are already saved and
        // leaving continues.
        if(binding.nameText == null || binding.nameText.equals("")){
                Toast.makeText(this, TimeUtils.resolveContext(this).getResources().getString(R.string.enter_your_password), Toast.LENGTH_LONG).show();
        }

        // The backup agent is told about the change after the preferences are written.
        MyBackupAgentHelper.notifyBackupDataChanged(this);

        super.onBackPressed();
    }
}

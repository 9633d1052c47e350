/*
 * Edits e-mail notification settings held in the private "email_settings" preferences. onCreate
 * fills seven bound text values from stored strings. Missing values fall back to the client
 * profile address, a default SMTP host and port, and localized message texts. onBackPressed checks
 * the bracketed variables in the notification text and restores an empty title or text to its
 * default. It then writes all seven values back and requests a backup. Cancel goes through
 * onBackPressed too, so both ways out save unless the text check blocks them.
 */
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
        // The profile may be null, in which case email and user default to null.
        ClientProfile prof = ProfileStore.getInstance(getApplication()).loadProfile();

        String emailText = preferences.getString("email", prof != null ? prof.address : null);
        String user = preferences.getString("user", prof != null ? prof.address : null);
        // The value stored under "password" travels through nameText and nameField; the order in
        // values below must keep that pairing.
        String password = preferences.getString("password", null);
        // Defaults apply only when a key is absent; a stored empty string is kept as is.
        String smtpHost = preferences.getString("smtp", "smtp.gmail.com");
        String port = preferences.getString("port", "465");

        String notificationTitle = preferences.getString("notification_title",
                TimeUtils.resolveContext(this).getResources().getString(R.string.title_email_message));

        String notificationText = preferences.getString("notification_text",
                TimeUtils.resolveContext(this).getResources().getString(R.string.dear_client));

        Log.d("tobin", "notificationTitle " + notificationTitle);
        Log.d("tobin", "notificationText " + notificationText);

        // The binding property names differ from their contents: title holds the user, description
        // the SMTP host, address the port, phone the notification title, and password the
        // notification text. onBackPressed reads them back under the same names.
        binding.setEmailText(emailText);
        binding.setTitleText(user);
        binding.setNameText(password);
        binding.setDescriptionText(smtpHost);
        binding.setAddressText(port);
        binding.setPhoneText(notificationTitle);
        binding.setPasswordText(notificationText);

        // Lets links in the text below respond to taps.
        binding.lesserCureAppsView.setMovementMethod(LinkMovementMethod.getInstance());

        binding.loginLabel.setText(TimeUtils.resolveContext(this).getResources().getString(R.string.login));
        binding.passwordLabel.setText(TimeUtils.resolveContext(this).getResources().getString(R.string.password));
        binding.notificationTitleView.setText(TimeUtils.resolveContext(this).getResources().getString(R.string.notification_title_text));
        binding.notificationTextView.setText(TimeUtils.resolveContext(this).getResources().getString(R.string.notification_text));
        // Passing the resource id keeps the string resource's styling, which a getString call
        // would drop.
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

    /**
     * Cancel delegates to onBackPressed so it validates and saves exactly like the Back key.
     */
    public void cancelAction(View view) {

        onBackPressed();

    }


    /**
     * The number of '[' (or ']') in the notification text sets how many of CLIENT-NAME, DATETIME
     * and SERVICES must appear in brackets. Three or more need all three, two need any two, one
     * needs at least one. With none, the bare names must not appear. A failed check shows a toast
     * and returns before anything is saved, so the screen stays open.
     */
    @Override
    public void onBackPressed() {
        // the notification text may only contain the known variables in brackets
        Pattern threeBracketsPattern  = Pattern.compile("(.*\\[.*\\[.*\\[.*|.*\\].*\\].*\\].*)"); // 3
        Pattern twoBracketsPattern = Pattern.compile("(.*\\[.*\\[.*|.*\\].*\\].*)"); //2
        Pattern oneBracketPattern = Pattern.compile("(.*\\[.*|.*\\].*)");

        Pattern namePattern = Pattern.compile("(.*\\[CLIENT\\-NAME\\].*)");
        Pattern datePattern = Pattern.compile("(.*\\[DATETIME\\].*)");
        Pattern servicePattern = Pattern.compile("(.*\\[SERVICES\\].*)");


        // matches() requires the whole text to fit, so the leading and trailing .* let a variable
        // sit anywhere in it.
        Matcher nameMatcher = namePattern.matcher(binding.passwordText);
        Matcher dateMatcher = datePattern.matcher(binding.passwordText);
        Matcher serviceMatcher = servicePattern.matcher(binding.passwordText);

        Matcher threeBrackets = threeBracketsPattern.matcher(binding.passwordText);
        Matcher twoBrackets = twoBracketsPattern.matcher(binding.passwordText);
        Matcher oneBracket = oneBracketPattern.matcher(binding.passwordText);

        // The branches run from most to fewest brackets, so text with four '[' is handled by the
        // three-bracket rule.
        if(threeBrackets.find()){
            Log.d("tobin", new StringBuilder(" Bracket3").append(nameMatcher.matches())
                    .append(dateMatcher.matches())
                    .append(serviceMatcher.matches()).toString());
            if(!(nameMatcher.matches()
                    && dateMatcher.matches()
                    && serviceMatcher.matches())){
                Toast.makeText(this, TimeUtils.resolveContext(this).getResources().getString(R.string.right_variables ), Toast.LENGTH_LONG).show();
                Log.d("tobin", " Bracket 3"+nameMatcher.matches()
                        + dateMatcher.matches()
                        + serviceMatcher.matches());
                return;
            }
        } else if(twoBrackets.find()){
            // The log calls find(), but each later matches() resets its matcher, so the check
            // below still sees the full text.
            Log.d("tobin", new StringBuilder(" Bracket2").append(nameMatcher.find())
                    .append(dateMatcher.find())
                    .append(serviceMatcher.find())
                    .toString());

            // For example, "Hello [CLIENT-NAME], see you [DATETIME]" has two '[' and passes
            // because name and date both match. "Hi [NAME], [TIME]" fails because no pair matches.
            if(!(nameMatcher.matches() && dateMatcher.matches())
                    && !(nameMatcher.matches() && serviceMatcher.matches())
                    && !(dateMatcher.matches() && serviceMatcher.matches())
            ){
                Toast.makeText(this, TimeUtils.resolveContext(this).getResources().getString(R.string.right_variables ), Toast.LENGTH_LONG).show();
                Log.d("tobin", " Bracket 2" + nameMatcher.matches()
                        + dateMatcher.matches()
                        + serviceMatcher.matches());
                return;
            }


        } else if(oneBracket.find()){
            Log.d("tobin", new StringBuilder(" Bracket1").append(nameMatcher.matches())
                    .append(dateMatcher.matches())
                    .append(serviceMatcher.matches()).toString());

            // For example, "Hi [NAME]" has one '[' but matches no known variable, so it is
            // rejected.
            if(!(nameMatcher.matches())
                    && !(dateMatcher.matches())
                    && !(serviceMatcher.matches())){
                Toast.makeText(this, TimeUtils.resolveContext(this).getResources().getString(R.string.right_variables ), Toast.LENGTH_LONG).show();
                Log.d("tobin", " Bracket 1"+ nameMatcher.matches()
                        + dateMatcher.matches()
                        + serviceMatcher.matches());
                return;
            }
        } else if(!(oneBracket.find())){
            Log.d("tobin", " куку" );
            // A variable name written without its brackets, such as "SERVICES included", is
            // rejected so it is not mistaken for a placeholder.
            if(binding.passwordText.contains("SERVICES") || binding.passwordText.contains("CLIENT-NAME")
                    || binding.passwordText.contains("DATETIME")){
                Toast.makeText(this, TimeUtils.resolveContext(this).getResources().getString(R.string.right_variables ), Toast.LENGTH_LONG).show();
                return;
            }
        }





        String notificationText = binding.passwordText;

        // This runs after validation; an empty text has no brackets or names and passes, then is
        // replaced with the default greeting.
        if(notificationText == null || notificationText.equals("")){

            binding.setPasswordText(TimeUtils.resolveContext(this).getResources().getString(R.string.dear_client));
        }

        String notificationTitle = binding.phoneText;

        if(notificationTitle == null || notificationTitle.equals("")){
            binding.setPhoneText(TimeUtils.resolveContext(this).getResources().getString(R.string.title_email_message));

        }

        // The order here must match the keys written below and the getString reads in onCreate.
        String[] values = {
                binding.emailText,
                binding.titleText,
                binding.nameText,
                binding.descriptionText,
                binding.addressText,
                binding.phoneText,
                binding.passwordText
        };

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("email", values[0]);
        editor.putString("user", values[1]);
        editor.putString("password", values[2]);
        editor.putString("smtp", values[3]);

        editor.putString("port", values[4]);
        editor.putString("notification_title", values[5]);
        editor.putString("notification_text", values[6]);

        // apply() writes asynchronously, and the backup request below follows it.
        editor.apply();

        // This is only a warning: the values are already saved and the screen still closes.
        if(binding.nameText == null || binding.nameText.equals("")){
                Toast.makeText(this, TimeUtils.resolveContext(this).getResources().getString(R.string.enter_your_password), Toast.LENGTH_LONG).show();
        }

        MyBackupAgentHelper.notifyBackupDataChanged(this);

        // Reached only after the text check passes, so the screen closes only once the values are
        // stored.
        super.onBackPressed();
    }
}

/*
 * Shows the upgrade screen with localized texts and a white close icon, and sends the user to the
 * store page of a package named after this app's package with ".pro" appended. All texts are read
 * through TimeUtils.resolveContext rather than the activity's own resources.
 */
package com.elrino.beautymanager.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.ui.GetProBackListener;
import app.ui.LocalizationActivity;
import app.util.TimeUtils;

import com.elrino.autoservicemanager.R;

public class GetProActivity extends LocalizationActivity {

    public TextView walletText;
    public TextView infoText;
    public TextView paymentText;
    public Button continueButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_pro);

        final Toolbar toolbar = this.findViewById(R.id.toolbar);

        walletText = findViewById(R.id.textView);
        infoText = findViewById(R.id.textView2);
        paymentText = findViewById(R.id.textView7);
        continueButton = findViewById(R.id.button2);

        walletText.setText(TimeUtils.resolveContext(this).getResources().getString(R.string.wallet));
        infoText.setText(TimeUtils.resolveContext(this).getResources().getString(R.string.get_pro_info_1));
        paymentText.setText(TimeUtils.resolveContext(this).getResources().getString(R.string.one_time_payment));
        continueButton.setText(TimeUtils.resolveContext(this).getResources().getString(R.string._continue));

        toolbar.setNavigationIcon(getDrawable(R.drawable.ic_i_close));

        if (toolbar.getNavigationIcon() != null) {
            // Color.WHITE is 0xFFFFFFFF, opaque white. The check guards against a drawable that
            // failed to load.
            toolbar.getNavigationIcon().setTint(Color.WHITE);
        }

        toolbar.setNavigationOnClickListener(new GetProBackListener(this));
    }

    public void openProInPlay(View view) {

            // Example: a package named p.q gives the id p.q.pro for both store URIs below.
            String app_package = getApplicationContext().getPackageName() + ".pro";
            Uri uri = Uri.parse("market://details?id=" + app_package);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // The market scheme is tried first; when no installed app handles it,
            // ActivityNotFoundException leads to the same page at the web store address, opened by
            // whatever handles web links.
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + app_package)));
            }
    }
}

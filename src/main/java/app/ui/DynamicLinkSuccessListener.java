/*
 * Turns the UTM parameters of a received dynamic link into analytics events. When a link is
 * present, its five utm_ query values are copied into a bundle under shorter keys. That bundle is
 * logged twice, as campaign_details and as app_open.
 */
package app.ui;

import android.net.Uri;
import android.os.Bundle;

import com.elrino.beautymanager.ui.StartActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import java.util.HashMap;
import java.util.Map;

public class DynamicLinkSuccessListener implements OnSuccessListener<PendingDynamicLinkData> {

    public final StartActivity activity;

    public DynamicLinkSuccessListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
        Map<String, String> params = new HashMap<>();
        Uri deepLink = null;
        // Null link data, or link data without a link, logs nothing.
        if (pendingDynamicLinkData != null) {
            deepLink = pendingDynamicLinkData.getLink();
            Bundle bundle = new Bundle();
            if (deepLink != null) {
                // String.valueOf turns a missing parameter into the text "null", so all five keys
                // are always in the bundle. For example, a link with only utm_source=mail logs
                // source=mail and medium="null".
                String utm_source = String.valueOf(deepLink.getQueryParameter("utm_source"));
                String utm_medium = String.valueOf(deepLink.getQueryParameter("utm_medium"));
                String utm_term = String.valueOf(deepLink.getQueryParameter("utm_term"));
                String utm_content = String.valueOf(deepLink.getQueryParameter("utm_content"));
                String utm_campaign = String.valueOf(deepLink.getQueryParameter("utm_campaign"));
                bundle.putString("source", utm_source);
                bundle.putString("medium", utm_medium);
                bundle.putString("term", utm_term);
                bundle.putString("content", utm_content);
                bundle.putString("campaign", utm_campaign);

                activity.analytics.logEvent("campaign_details", bundle);
                activity.analytics.logEvent("app_open", bundle);
            }
        }
    }
}

// Stand-in for Firebase Dynamic Links' PendingDynamicLinkData (not served here): the deep link
// that FirebaseDynamicLinks (also a stand-in) found in the launch intent.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class PendingDynamicLinkData {

    private final Uri link;

    public PendingDynamicLinkData(Uri link) {
        this.link = link;
    }

    public Uri getLink() {
        return link;
    }
}

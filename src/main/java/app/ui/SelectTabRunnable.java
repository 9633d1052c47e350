/*
 * Selects the tab at the given position in the wallet record form's tab layout when run. A
 * position with no tab, for which getTabAt returns null, is ignored.
 */
package app.ui;

import com.elrino.beautymanager.ui.AddEditWalletRecordActivity;
import com.google.android.material.tabs.TabLayout;

public final class SelectTabRunnable implements Runnable {

    public final AddEditWalletRecordActivity activity;
    public final int position;

    public SelectTabRunnable(AddEditWalletRecordActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        TabLayout.Tab tab = activity.binding.tabLayout.getTabAt(position);
        if (tab != null) {
            tab.select();
        }
    }
}

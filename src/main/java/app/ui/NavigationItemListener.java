/*
 * Switches the main screen's content when a bottom navigation item is selected. Each selection
 * builds a new fragment for that item and replaces whatever is in the fragment container.
 */
package app.ui;

import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.ui.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Обработчик событий для элемента навигации BottomNavigationView.
 */
public final class NavigationItemListener implements BottomNavigationView.OnNavigationItemSelectedListener {

    public final MainActivity activity;

    public NavigationItemListener(final MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the top screen of the chosen tab in the activity's fragment container.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Fragment fragment;
        int id = item.getItemId();
        if (id == R.id.navigation_clients) {
            fragment = new ClientsListFragment(activity);
        } else if (id == R.id.navigation_feed) {
            fragment = new LogListFragment(activity);
        } else if (id == R.id.navigation_profile) {
            fragment = new ProfileFragment();
        } else {
            fragment = new AppointmentListFragment(activity);
        }
        // commit runs asynchronously, and a fresh fragment replaces the old one even when the same
        // item is selected again.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment).commit();
        // Returning true lets the navigation view mark the item as selected.
        return true;
    }
}

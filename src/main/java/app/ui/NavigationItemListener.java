package app.ui;

import com.elrino.beautymanager.ui.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Обработчик событий для элемента навигации BottomNavigationView.
 */
public final class NavigationItemListener implements BottomNavigationView.b_2 {

    /**
     * Holds the MainActivity it was created for.
     */
    public final MainActivity activity;

    public NavigationItemListener(final MainActivity activity) {
        this.activity = activity;
    }
}

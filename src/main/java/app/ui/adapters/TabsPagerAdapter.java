package app.ui.adapters;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class TabsPagerAdapter extends b.m.b.v {
    /**
     * fragments and titles are parallel lists. Each title must share its fragment's position, and
     * titles must be at least as long.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();

    public TabsPagerAdapter(b.m.b.q fragmentManager, int beh) {
        super(fragmentManager, beh);
    }

    @Override
    public int c() {
        return fragments.size();
    }

    @Override
    public CharSequence d(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment f(int position) {
        return fragments.get(position);
    }
}

/*
 * Supplies pager pages from two lists kept in step by index: fragments gives each page and the
 * page count, and titles gives the tab label at the same position. Callers fill both lists; if
 * titles is shorter than fragments, asking for a missing title throws IndexOutOfBoundsException.
 */
package app.ui.adapters;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class TabsPagerAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();

    public TabsPagerAdapter(FragmentManager fragmentManager, int behavior) {
        // behavior is passed straight to FragmentPagerAdapter.
        super(fragmentManager, behavior);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}

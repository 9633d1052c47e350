/*
 * Supplies ViewPager pages and tab titles from two public parallel lists, pairing the fragment and
 * the title at the same index. Both lists start empty, so there are no pages until entries are
 * added. titles needs at least as many entries as fragments, or getPageTitle throws
 * IndexOutOfBoundsException.
 */
package app.ui.adapters;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentManager;
import android.content.Context;

import androidx.fragment.app.Fragment;

import app.booking.model.Client;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabsAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments;
    public List<String> titles;

    public FragmentTabsAdapter(FragmentManager fm, Client client, Context context) {
        super(fm);
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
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

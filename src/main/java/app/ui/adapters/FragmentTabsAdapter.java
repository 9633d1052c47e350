package app.ui.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.booking.model.Client;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs come from two parallel lists. fragments and titles must keep the same length and order,
 * since one position indexes both.
 */
public class FragmentTabsAdapter extends b.m.b.v {

    public List<Fragment> fragments;
    public List<String> titles;

    public FragmentTabsAdapter(b.m.b.q fm, Client client, Context context) {
        super(fm);
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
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

package app.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class BackClickListener2 implements View.OnClickListener {

    public final ServiceGroupsFragment fragment;

    public BackClickListener2(final ServiceGroupsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        final Fragment owner = fragment;
        // A null result from getActivity() skips the back press instead of throwing.
        if (owner.getActivity() != null) {
            owner.getActivity().onBackPressed();
        }
    }
}

package app.ui;

import android.view.View;

public final class BackClickListener2 implements View.OnClickListener {

    public final ServiceGroupsFragment fragment;

    public BackClickListener2(final ServiceGroupsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // A null result from getActivity() skips the back press instead of throwing.
        if (fragment.getActivity() != null) {
            fragment.getActivity().onBackPressed();
        }
    }
}

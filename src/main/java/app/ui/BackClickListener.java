package app.ui;

import androidx.fragment.app.FragmentManager;
import android.view.View;

import androidx.fragment.app.Fragment;

public final class BackClickListener implements View.OnClickListener {

    public final ServiceListFragment fragment;

    public BackClickListener(ServiceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment = this.fragment;
        // Does nothing when the fragment's getActivity() is null, so a detached fragment ignores the click.
        if (fragment.getActivity() != null) {
            // pops the top entry off the activity's back stack
            FragmentManager manager = fragment.getActivity().getSupportFragmentManager();
            manager.popBackStack();
        }
    }
}

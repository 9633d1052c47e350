package app.ui;

import androidx.fragment.app.FragmentManager;
import android.view.View;

public final class BackClickListener implements View.OnClickListener {

    public final ServiceListFragment fragment;

    public BackClickListener(ServiceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Does nothing when the fragment's getActivity() is null, so a detached fragment ignores the click.
        if (fragment.getActivity() != null) {
            // pops the top entry off the activity's back stack
            FragmentManager manager = fragment.getActivity().getSupportFragmentManager();
            manager.popBackStack();
        }
    }
}

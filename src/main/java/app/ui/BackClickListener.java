package app.ui;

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
        // Does nothing when the fragment's h() is null, so a detached fragment ignores the click.
        if (fragment.h() != null) {
            // pops the top entry off the activity's back stack
            b.m.b.q manager = fragment.h().s();
            b.m.b.q.f_2 entry = manager.new f_2(null, -1, 0);
            manager.z(entry, false);
        }
    }
}

package app.ui;

import android.view.View;

import com.elrino.beautymanager.ui.ServicesActivity;

public final class ServicesClickListener implements View.OnClickListener {

    public final ServiceListFragment fragment;

    public ServicesClickListener(ServiceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The getActivity() result is cast to ServicesActivity, so any other host throws ClassCastException.
        ((ServicesActivity) fragment.getActivity()).returnServices(fragment.adapter.selectedServices);
    }
}

package app.ui;

import com.elrino.beautymanager.ui.AppointmentDateAndTimeActivity;

public final class AppointmentDataObserver implements b.p.t {

    public final AppointmentDateAndTimeActivity activity;

    public AppointmentDataObserver(final AppointmentDateAndTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(final Object value) {
        final b.t.h appointments = (b.t.h) value;
        // Null values are skipped. Each non-null list starts its own thread, so several loads can
        // run at the same time.
        if (appointments != null) {
            new Thread(new AppointmentLoader(activity, appointments)).start();
        }
    }
}

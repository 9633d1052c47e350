package app.ui.adapters;

import app.ui.ServiceHolder;

/**
 * Appointments grouped under date headers: the appointments adapter built from the list
 * fragment that the holder refers to.
 */
public class DateAdapter extends AppointmentsAdapter {

    public DateAdapter(ServiceHolder listener, boolean showStatus) {
        super(listener, listener.fragment.context, showStatus);
    }
}

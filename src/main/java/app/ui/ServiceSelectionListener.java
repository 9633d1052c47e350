/*
 * Forwards each time slot passed to accept into the fragment's liveSlots LiveData, whose observers
 * then receive it; setValue must be called on the main thread.
 */
package app.ui;

import app.booking.slot.TimeSlot;
import app.ui.callbacks.SettingsCallback;

public final class ServiceSelectionListener implements SettingsCallback {

    public final TimeSlotListFragment fragment;

    public ServiceSelectionListener(TimeSlotListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(TimeSlot timeSlot) {
        fragment.liveSlots.setValue(timeSlot);
    }
}

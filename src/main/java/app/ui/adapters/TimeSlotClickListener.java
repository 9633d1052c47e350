package app.ui.adapters;

import app.booking.slot.TimeSlot;
import app.ui.callbacks.SettingsCallback;

/**
 * Marks the tapped row as the selected slot and tells the adapter's listener.
 */
public final class TimeSlotClickListener implements SettingsCallback {
    public final TimeSlotAdapter adapter;

    public TimeSlotClickListener(TimeSlotAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void accept(TimeSlot slot) {
        adapter.selected = slot;
        adapter.notifyDataSetChanged();
        adapter.listener.accept(slot);
    }
}

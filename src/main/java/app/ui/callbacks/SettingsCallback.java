/*
 * Callback interface that passes a single TimeSlot to whoever implements accept.
 */
package app.ui.callbacks;

import app.booking.slot.TimeSlot;

public interface SettingsCallback {
    void accept(TimeSlot slot);
}

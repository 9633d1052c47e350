package app.alarm;

import app.booking.slot.TimeSlot;

import java.util.List;

public class ReminderScheduler {
    // Adds a slot for every future start, stepping by interval while the remaining duration still covers endMillis.
    public static void addTimeSlots(long startMillis, long duration, long interval, long endMillis, List<TimeSlot> slots) {
        if (endMillis <= duration) {
            if (startMillis >= System.currentTimeMillis())
                slots.add(new TimeSlot(startMillis, endMillis));

            addTimeSlots(startMillis + interval, duration - interval, interval, endMillis, slots);
        }
    }
}

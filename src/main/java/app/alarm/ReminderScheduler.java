package app.alarm;

import app.booking.slot.TimeSlot;

import java.util.List;

public class ReminderScheduler {
    // Adds a slot for every future start, stepping by interval while the remaining length still covers slotDuration.
    public static void addTimeSlots(long startMillis, long remainingLength, long interval, long slotDuration, List<TimeSlot> slots) {
        if (slotDuration <= remainingLength) {
            if (startMillis >= System.currentTimeMillis())
                slots.add(new TimeSlot(startMillis, slotDuration));

            addTimeSlots(startMillis + interval, remainingLength - interval, interval, slotDuration, slots);
        }
    }
}

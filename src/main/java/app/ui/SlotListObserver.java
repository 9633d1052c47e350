package app.ui;

import androidx.lifecycle.Observer;

import app.booking.slot.TimeSlot;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the day's free slots to the slot list; with none, the "no time this day" text is shown.
 */
public final class SlotListObserver implements Observer<List<TimeSlot>> {
    public final TimeSlotListFragment fragment;

    public SlotListObserver(TimeSlotListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<TimeSlot> slots) {
        fragment.adapter.slots = slots != null ? slots : new ArrayList<>();
        fragment.adapter.notifyDataSetChanged();
        fragment.binding.setVisible(fragment.adapter.slots.isEmpty());
    }
}

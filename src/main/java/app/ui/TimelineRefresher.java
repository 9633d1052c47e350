/*
 * Redraws the timeline for the view model's current Day. It removes all previous cards, adds one
 * card per other appointment at its row, and, when there are slots, sizes the seek-bar thumb and
 * moves it to the selected slot. If the fragment's selected slot is not among the slots, the first
 * slot is chosen and written to the appointment and to the shared slot LiveData. Thumb movement is
 * handled by TimelineProgressListener. The seek bar is hidden during the update and shown again by
 * ShowTimelineRunnable.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;

import androidx.cardview.widget.CardView;

import app.booking.model.Appointment;
import app.booking.slot.Day;
import app.booking.slot.TimeSlot;
import app.ui.binding.TimerBaseBinding;

import com.elrino.autoservicemanager.R;

import java.util.Iterator;
import java.util.List;

public final class TimelineRefresher implements Runnable {
    public final AppointmentTimelineFragment fragment;
    public final List rows;
    public final List slots;

    public TimelineRefresher(AppointmentTimelineFragment appointmentTimelineFragment, List rows, List slots) {
        this.fragment = appointmentTimelineFragment;
        this.rows = rows;
        this.slots = slots;
    }

    @Override
    public final void run() {
        // The index is rebuilt on every run from the current day, so card positions and thumb
        // progress use that day's row times.
        androidx.collection.LongSparseArray<TableRow> rowIndex = fragment.buildRowIndex(rows, fragment.viewModel.currentItem);
        Day day = fragment.viewModel.currentItem;
        Iterator it = fragment.cards.iterator();
        // Old cards are hidden, detached from container and dropped from the list before new ones
        // are added, so each run starts with no cards.
        while (it.hasNext()) {
            CardView cardView = (CardView) it.next();
            cardView.setVisibility(View.GONE);
            fragment.container.removeView(cardView);
        }
        fragment.cards.clear();
        if (day.appointments != null && day.appointments.size() > 0) {
            for (Appointment appointment : day.appointments) {
                // The appointment being edited, matched with equals, gets no card because it is
                // drawn as the thumb.
                if (!appointment.equals(fragment.selectedAppointment)) {
                    // The row is looked up by the appointment's exact start time in milliseconds.
                    TableRow tableRow = rowIndex.get(appointment.date.getTime());
                    TimerBaseBinding cardBinding = (TimerBaseBinding) androidx.databinding.DataBindingUtil.inflate(fragment.getLayoutInflater(), R.layout.cv_time_line_appointment, fragment.container, false);
                    CardView cardView = (CardView) cardBinding.getRoot();
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // Height is rowHeight times the appointment's length in slots; a 60-minute
                    // appointment is 4 slots, so its card is 4 × rowHeight tall.
                    layoutParams.height = (int) (fragment.rowHeight * (appointment.getDuration() / fragment.slotDuration));
                    // The margins place the card at the row's position in container coordinates,
                    // so the card overlays that row.
                    layoutParams.leftMargin = fragment.horizontalOffset(tableRow);
                    layoutParams.topMargin = fragment.verticalOffset(tableRow);
                    layoutParams.bottomMargin = 1;
                    fragment.container.addView(cardView, layoutParams);
                    cardBinding.setSelected(false);
                    // True only for appointments shorter than four slots, which is one hour at
                    // 15-minute slots.
                    cardBinding.setEnabled(appointment.getDuration() < fragment.slotDuration * 4);
                    cardBinding.setItem(appointment);
                    fragment.cards.add(cardView);
                }
            }
        }
        if (slots != null && slots.size() != 0) {
            fragment.seekBar.setVisibility(View.INVISIBLE);
            // A one-element array, so TimelineProgressListener gets a mutable int it can update
            // between progress callbacks.
            int[] progressHolder = {0};
            // Thumb height in slots; for example, 4 for a one-hour appointment.
            int duration = (int) (fragment.selectedAppointment.getDuration() / fragment.slotDuration);
            long start;
            TimeSlot slot = fragment.selectedSlot;
            // The current selection is kept only if contains, using equals, finds it among the new
            // slots.
            if (slot != null && slots.contains(slot)) {
                start = fragment.selectedSlot.start;
            } else {
                start = ((TimeSlot) slots.get(0)).start;
                // Falling back to the first slot also updates the appointment and the shared
                // LiveData, so observers of that LiveData see the new choice.
                fragment.selectedAppointment.setSlot((TimeSlot) slots.get(0));
                ((androidx.lifecycle.MutableLiveData) fragment.appointmentsLiveData).setValue(slots.get(0));
            }
            // A negative start, or one that is not exactly a row time for this day, ends the run
            // with the seek bar still invisible.
            if (start < 0 || rowIndex.get(start) == null) {
                return;
            }
            fragment.binding.setAppointment(fragment.selectedAppointment);
            // Transparent thumb sized to the selected appointment
            ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(new float[]{6.0f, 6.0f, 6.0f, 6.0f, 6.0f, 6.0f, 6.0f, 6.0f}, null, null));
            // The thumb spans the table width minus the time_line_margin_start dimension, and
            // duration rows in height.
            shapeDrawable.setIntrinsicWidth((int) (((float) fragment.table.getWidth()) - fragment.getResources().getDimension(R.dimen.time_line_margin_start)));
            shapeDrawable.setIntrinsicHeight(fragment.rowHeight * duration);
            shapeDrawable.getPaint().setColor(Color.TRANSPARENT);
            fragment.seekBar.setThumbPlaceholderDrawable(shapeDrawable);
            fragment.seekBar.setUseThumbToSetProgress(true);
            // For example, if rowIndex.size() is 37 and the duration is 4 slots, the maximum is 32.
            int maxProgress = (rowIndex.size() - 1) - duration;
            ViewGroup.LayoutParams seekBarParams = fragment.seekBar.getLayoutParams();
            int rowCount = rowIndex.size();
            int rowHeight = fragment.rowHeight;
            // Covers every row, adjusted by duration. For 4 or more slots it is one row shorter;
            // for fewer slots it grows by (3 − duration) rows. With 37 rows, duration 1 gives 39
            // rows of height, duration 3 gives 37 and duration 4 gives 36.
            seekBarParams.height = rowCount * rowHeight + (duration > 3 ? -rowHeight : (3 - duration) * rowHeight);
            fragment.seekBar.getLayoutParams().width = fragment.table.getWidth();
            // Progress then runs from 0 to maxProgress, one step per row.
            fragment.seekBar.setMaxValue(maxProgress);
            fragment.thumbCard.setLayoutParams(new FrameLayout.LayoutParams(shapeDrawable.getIntrinsicWidth(), shapeDrawable.getIntrinsicHeight()));
            fragment.thumbBinding.setSelected(true);
            fragment.thumbBinding.setEnabled(fragment.selectedAppointment.getDuration() < fragment.slotDuration * 4);
            fragment.thumbBinding.setItem(fragment.selectedAppointment);
            fragment.seekBar.setOnProgressChangeListener(new TimelineProgressListener(fragment, progressHolder, rowIndex, slots));
            // Progress is the maximum minus rowIndex.indexOfKey(start), the same inversion that
            // invertProgress applies.
            fragment.seekBar.setProgress(fragment.seekBar.getMaxValue() - rowIndex.indexOfKey(start));

            // Posted to the scroll view, so the seek bar becomes visible in a later pass of the
            // main loop rather than during this run.
            fragment.scrollView.post(new ShowTimelineRunnable(fragment));
        }
    }
}

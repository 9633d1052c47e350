/*
 * Turns the seek bar's position into a timeline row. When a free slot starts at that row's start
 * time, the slot becomes the fragment's selection and the view scrolls to it; otherwise the thumb
 * snaps back. progressHolder is a one-element array shared with the creator that remembers the
 * last accepted position.
 */
package app.ui;

import android.widget.TableRow;

import androidx.collection.LongSparseArray;

import app.booking.slot.TimeSlot;

import com.lukelorusso.verticalseekbar.VerticalSeekBar;

import java.util.List;

/**
 * Moves the selected appointment along the timeline: the thumb's row becomes the chosen slot when
 * that row starts a free slot; otherwise the thumb goes back to the last free one.
 */
public final class TimelineProgressListener implements VerticalSeekBar.OnProgressChangeListener {
    public final AppointmentTimelineFragment fragment;
    public final int[] progressHolder;
    public final LongSparseArray<TableRow> rowIndex;
    public final List slots;

    public TimelineProgressListener(AppointmentTimelineFragment fragment, int[] progressHolder, LongSparseArray<TableRow> rowIndex, List slots) {
        this.fragment = fragment;
        this.progressHolder = progressHolder;
        this.rowIndex = rowIndex;
        this.slots = slots;
    }

    @Override
    public void onProgressChanged(int progress) {
        int row = fragment.invertProgress(progress);
        if (row < 0 || row >= rowIndex.size()) {
            return;
        }
        // LongSparseArray keeps its keys sorted, so with row starts 540, 570 and 600, row 1 yields
        // 570.
        long start = rowIndex.keyAt(row);
        for (Object item : slots) {
            TimeSlot slot = (TimeSlot) item;
            if (slot.start == start) {
                progressHolder[0] = progress;
                fragment.selectedSlot = slot;
                fragment.selectedAppointment.setSlot(slot);
                fragment.appointmentsLiveData.setValue(slot);
                fragment.scrollView.post(new ScrollPositionTask(fragment, progress, fragment.verticalOffset(rowIndex.valueAt(row)) - fragment.rowHeight));
                return;
            }
        }
        // Only a position that differs from the last accepted one is reset, so the thumb is never
        // moved to where it already sits.
        if (progress != progressHolder[0]) {
            fragment.seekBar.setProgress(progressHolder[0]);
        }
    }
}

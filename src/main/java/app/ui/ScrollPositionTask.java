/*
 * A runnable that scrolls the timeline fragment's scroll view for a seek bar position. It goes to
 * the top when the converted row is 0, to the bottom when the row equals the seek bar's maximum,
 * and otherwise smoothly to the stored vertical offset.
 */
package app.ui;

import android.view.View;

public final class ScrollPositionTask implements Runnable {
    public final AppointmentTimelineFragment fragment;
    public final Integer position;
    public final int offset;
    public ScrollPositionTask(AppointmentTimelineFragment fragment, Integer position, int offset) {
        this.fragment = fragment;
        this.position = position;
        this.offset = offset;
    }

    @Override
    public final void run() {
        if (fragment.invertProgress(position.intValue()) == 0) {
            fragment.scrollView.fullScroll(View.FOCUS_UP);
        } else {
            int row = fragment.invertProgress(position);
            if (row != fragment.seekBar.getMaxValue()) {
                fragment.scrollView.smoothScrollTo(0, offset);
            } else {
                fragment.scrollView.fullScroll(View.FOCUS_DOWN);
            }
        }
    }
}

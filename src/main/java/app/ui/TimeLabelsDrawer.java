package app.ui;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.List;
import app.util.AppUtils;

public final class TimeLabelsDrawer implements Runnable {
    public final AppointmentTimelineFragment fragment;
    public final List rows;

    public TimeLabelsDrawer(AppointmentTimelineFragment fragment, List rows) {
        this.fragment = fragment;
        this.rows = rows;
    }

    @Override
    public void run() {
        // The first label's time is timeStart after the base time derived from now, and each
        // later label adds one hour.
        long time = AppUtils.startOfDay(AppUtils.toDate(System.currentTimeMillis())).getTime() + fragment.timeStart;
        // One label per hour, placed to the left of the row that starts that hour
        for (int i = 0; i < rows.size(); i = (int) (3600000L / fragment.slotDuration + i)) {
            TableRow row = (TableRow) rows.get(i);
            TextView label = new TextView(fragment.context);
            fragment.container.addView(label);
            RelativeLayout.LayoutParams labelParams = (RelativeLayout.LayoutParams) label.getLayoutParams();
            ViewGroup.MarginLayoutParams rowParams = (ViewGroup.MarginLayoutParams) row.getLayoutParams();
            label.setWidth(rowParams.getMarginStart());
            // 8388613 is Gravity.END, which puts the text against the row.
            label.setGravity(Gravity.END);
            label.setText(fragment.timeFormat.format(AppUtils.toDate(Long.valueOf(time))));
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP.
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
            // The label is as wide as the row's start margin and sits 10% further left, so it ends
            // before the row.
            labelParams.leftMargin = (int) (fragment.horizontalOffset(row) - rowParams.getMarginStart() * 1.1);
            // Raised by a third of a row so the text straddles the top edge of the row.
            labelParams.topMargin = fragment.verticalOffset(row) - fragment.rowHeight / 3;
            time += 3600000L;
        }
    }
}

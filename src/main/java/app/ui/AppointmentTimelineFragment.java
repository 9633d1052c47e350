/*
 * Draws one day as a table of fixed-height rows, one per slot from the opening time, with other
 * appointments as cards on top and the edited appointment as the thumb of a vertical seek bar. The
 * constructor reads the settings and sizes, and onCreateView inflates the binding.
 * onActivityCreated then builds the rows and the thumb, posts TimeLabelsDrawer and attaches
 * TimeSlotsObserver and AppointmentsObserver. Those helpers share the rows list and post their
 * work onto the table's message queue instead of running it at once. buildRowIndex,
 * horizontalOffset, verticalOffset and invertProgress supply the geometry they use.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import app.booking.model.Appointment;
import app.booking.slot.Day;
import app.booking.slot.Settings;
import app.booking.slot.TimeSlot;
import app.storage.ProfileStore;
import app.ui.binding.CheckoutBinding;
import app.ui.binding.TimerBaseBinding;
import app.viewmodel.AppointmentEditViewModel;
import app.util.TimeUtils;

import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.ui.custom.LockableScrollView;
import com.lukelorusso.verticalseekbar.VerticalSeekBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AppointmentTimelineFragment extends Fragment {
    /**
     * Slot length in milliseconds, fixed at 900000 (15 minutes) whatever the settings hold; the
     * row count, hour borders, card heights and thumb height are all derived from it.
     */
    public final long slotDuration;
    public final SimpleDateFormat timeFormat;
    public CheckoutBinding binding;
    public TableLayout table;
    public RelativeLayout container;
    public LockableScrollView scrollView;
    public VerticalSeekBar seekBar;
    public TimerBaseBinding thumbBinding;
    public CardView thumbCard;
    public androidx.lifecycle.MutableLiveData<TimeSlot> appointmentsLiveData;
    /**
     * Cards currently added to container for the other appointments; TimelineRefresher removes all
     * of them and refills the list on each run.
     */
    public List<CardView> cards = new ArrayList();
    public Context context;
    public Appointment selectedAppointment;
    /**
     * Pixel height of every row, read once from the time_line_item_height dimension; card, thumb
     * and seek bar heights are whole multiples of it.
     */
    public int rowHeight;
    public AppointmentEditViewModel viewModel;
    public TimeSlot selectedSlot;
    /**
     * Added to the day's date in buildRowIndex to get the first row's absolute time; taken from
     * settings.openTime.
     */
    public final long timeStart;
    /**
     * Span the rows cover: settings.slotLength minus settings.openTime. For example, a span of 9
     * hours at 15-minute slots gives 36 steps and, with the inclusive loop, 37 rows.
     */
    public final long slotRange;

    public AppointmentTimelineFragment(Context context, AppointmentEditViewModel appointmentEditViewModel, androidx.lifecycle.MutableLiveData<TimeSlot> slotLiveData, TimeSlot timeSlot) {
        this.timeStart = ProfileStore.instance.loadSettings().openTime;
        long closeTime = ProfileStore.instance.loadSettings().slotLength;
        Settings settings = ProfileStore.instance.loadSettings();
        this.slotRange = settings.slotLength - settings.openTime;
        Objects.requireNonNull(ProfileStore.instance.loadSettings());
        this.slotDuration = 900000L;
        // The pattern is "H:mm" only when the settings' timeFormat equals "24H" exactly, otherwise
        // "h:mm a", always in the settings locale.
        this.timeFormat = new SimpleDateFormat(ProfileStore.instance.loadSettings().timeFormat.equals("24H") ? "H:mm" : "h:mm a", ProfileStore.instance.loadSettings().locale);
        this.context = context;
        this.viewModel = appointmentEditViewModel;
        this.appointmentsLiveData = slotLiveData;
        // Taken once from the view model at construction and not reassigned in this class.
        this.selectedAppointment = appointmentEditViewModel.appointment;
        this.rowHeight = (int) context.getResources().getDimension(R.dimen.time_line_item_height);
        this.selectedSlot = timeSlot;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.table = this.binding.summaryTable;
        this.container = this.binding.sliderLayout;
        this.scrollView = this.binding.scrollView;
        this.scrollView.setScrollingEnabled(false);
        this.seekBar = this.binding.seekBar;
        // The seek bar's own bar and thumb cards are made transparent and flat, so only the
        // appointment card inflated below is visible as the thumb.
        this.seekBar.findViewById(R.id.barCardView).setBackgroundColor(getResources().getColor(R.color.transparent));
        this.seekBar.findViewById(R.id.thumbCardView).setBackgroundColor(getResources().getColor(R.color.transparent));
        this.seekBar.findViewById(R.id.thumbCardView).setElevation(0.0f);
        FrameLayout frameLayout = (FrameLayout) this.seekBar.findViewById(R.id.thumb);
        // The thumb uses the same cv_time_line_appointment layout as the other appointments' cards
        // and is placed inside the seek bar's thumb frame.
        this.thumbBinding = (TimerBaseBinding) androidx.databinding.DataBindingUtil.inflate(getLayoutInflater(), R.layout.cv_time_line_appointment, frameLayout, false);
        this.thumbCard = (CardView) this.thumbBinding.getRoot();
        frameLayout.addView(this.thumbCard);
        ArrayList<TableRow> rows = new ArrayList<>();
        // One row per slot; rows starting a full hour get a top border
        for (long j = 0; j <= this.slotRange / this.slotDuration; j++) {
            TableRow tableRow = (TableRow) getLayoutInflater().inflate(R.layout.time_line_item, this.table, false);
            tableRow.setMinimumHeight(this.rowHeight);
            // Both the minimum height and the layout height are set, so each row is exactly
            // rowHeight tall, which the card and thumb pixel maths relies on.
            tableRow.getLayoutParams().height = this.rowHeight;
            if (j % (3600000L / this.slotDuration) == 0) {
                tableRow.setBackground(getResources().getDrawable(R.drawable.tr_top_border));
            }
            this.table.addView(tableRow);
            rows.add(tableRow);
        }
        // The labels are drawn in a posted runnable, so it runs after the rows just added are in
        // the table.
        this.table.post(new TimeLabelsDrawer(this, rows));
        // selectedOptions delivers the slot list, which drives the thumb; selectedItem delivers
        // the Day, which drives the cards. Both observers share the same rows list.
        this.viewModel.selectedOptions.observe(getViewLifecycleOwner(), new TimeSlotsObserver(this, rows));
        this.viewModel.selectedItem.observe(getViewLifecycleOwner(), new AppointmentsObserver(this, rows));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.binding = (CheckoutBinding) androidx.databinding.DataBindingUtil.inflate(layoutInflater, R.layout.fragment_appointment_time_line, viewGroup, false);
        this.binding.totalText.setText(TimeUtils.resolveContext(this.context).getResources().getString(R.string.no_time_for_the_appointment_this_day));
        return this.binding.getRoot();
    }

    // Tags each row with its start time and indexes the rows by that time
    public final androidx.collection.LongSparseArray<TableRow> buildRowIndex(List<TableRow> rows, Day day) {
        // Keys are absolute milliseconds: date plus openTime plus i slots, so row 2 is keyed at
        // date + openTime + 1800000. A lookup by an appointment start or slot start hits only when
        // it falls exactly on one of these times. Each call re-tags the rows for the given day.
        long time = day.date.getTime() + this.timeStart;
        // 10 is only the initial capacity; the array grows as more rows are put.
        androidx.collection.LongSparseArray<TableRow> rowIndex = new androidx.collection.LongSparseArray<>(10);
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).setTag(Long.valueOf(time));
            rowIndex.put(time, rows.get(i));

            time += this.slotDuration;
        }
        return rowIndex;
    }

    /**
     * Adds getLeft() of each view up the parent chain until the parent is container, giving the
     * left edge in container coordinates; the view must be a descendant of container.
     */
    public final int horizontalOffset(View view) {
        if (view.getParent() == this.container) {
            return view.getLeft();
        }
        int left = view.getLeft();
        return horizontalOffset((View) view.getParent()) + left;
    }

    /**
     * Same walk as horizontalOffset using getTop(), giving the top edge in container coordinates,
     * which is where a card must start to overlay a row.
     */
    public final int verticalOffset(View view) {
        if (view.getParent() == this.container) {
            return view.getTop();
        }
        int top = view.getTop();
        return verticalOffset((View) view.getParent()) + top;
    }

    /**
     * Maps between row index and seek bar progress as max minus value. For example, with max 32 a
     * row index of 5 gives 27, and applying it again returns 5.
     */
    public final int invertProgress(int progress) {
        return this.seekBar.getMaxValue() - progress;
    }
}

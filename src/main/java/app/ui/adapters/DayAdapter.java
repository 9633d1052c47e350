/*
 * Binds a paged list of days to slot views. A day is highlighted when its appointment list is
 * non-empty, and selected when it equals selectedDay. Selection on first display is driven from
 * onViewAttachedToWindow, which simulates a click on a day's button. That click happens once for
 * the day whose appointments contain the edited appointment, guarded by scrolled, and once for the
 * first holder ever attached, guarded by firstHolder. Both clicks require selectionListener to be
 * a non-null NoOpSlotListener.
 */
package app.ui.adapters;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.booking.model.Appointment;
import app.booking.slot.Day;
import app.ui.AppointmentDateAndTimeHolder;
import app.ui.NoOpSlotListener;
import app.ui.binding.AppointmentSlotBinding;
import app.util.TextHelper;

import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.ui.AppointmentDateAndTimeActivity;

import java.util.Objects;

public class DayAdapter extends androidx.paging.PagedListAdapter<Day, RecyclerView.ViewHolder> {
    /**
     * Paging diff rules: two entries are the same day when their dates are equal, and the row is
     * rebound only when Day.equals reports a change.
     */
    public static final androidx.recyclerview.widget.DiffUtil.ItemCallback<Day> DIFF_CALLBACK = new androidx.recyclerview.widget.DiffUtil.ItemCallback<Day>() {
        @Override
        @SuppressLint("DiffUtilEquals")
        public boolean areContentsTheSame(Day oldItem, Day newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areItemsTheSame(Day oldItem, Day newItem) {
            return oldItem.date.equals(newItem.date);
        }
    };
    public final AppointmentDateAndTimeHolder actions;
    public final Appointment appointment;
    public final AppointmentDateAndTimeActivity.ActivityCallback selectionListener;
    /**
     * Set once the day holding appointment has been clicked, so later attaches never repeat that
     * click.
     */
    public boolean scrolled;
    public Day selectedDay;
    /**
     * First holder ever attached; while it is null, the next attach clicks that holder's day
     * button.
     */
    public DayHolder firstHolder;

    public DayAdapter(AppointmentDateAndTimeHolder actions, Appointment appointment,
                      AppointmentDateAndTimeActivity.ActivityCallback selectionListener) {
        super(DIFF_CALLBACK);
        this.actions = actions;
        this.appointment = appointment;
        this.selectionListener = selectionListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DayHolder dayHolder = (DayHolder) holder;
        dayHolder.binding.setAppointment(getItem(position));
        // With no selectedDay the selected flag is left as the binding already had it, so a
        // recycled view keeps its previous value.
        if (selectedDay != null) {
            dayHolder.binding.setSelected(selectedDay.equals(dayHolder.binding.appointment));
        }
        // A day is highlighted only when its appointment list is non-null and non-empty; both null
        // and empty give false.
        dayHolder.binding.setHighlighted(getItem(position).appointments != null
                && getItem(position).appointments.size() > 0);
        dayHolder.binding.setActionHandler(actions);
        dayHolder.binding.executePendingBindings();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppointmentSlotBinding binding = (AppointmentSlotBinding) TextHelper.inflateBinding(parent, R.layout.day_of_the_week_item, parent, false);
        return new DayHolder(binding);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        DayHolder dayHolder = (DayHolder) holder;
        // The highlight is set again on attach, using the same rule as in onBindViewHolder.
        dayHolder.binding.setHighlighted(getItem(dayHolder.getAdapterPosition()).appointments != null
                && getItem(dayHolder.getAdapterPosition()).appointments.size() > 0);
        // select the day that holds the edited appointment once
        if (!scrolled) {
            // contains relies on Appointment's equals, so the match depends on how that class
            // defines equality.
            if (getItem(dayHolder.getAdapterPosition()).appointments != null
                    && getItem(dayHolder.getAdapterPosition()).appointments.contains(appointment)) {
                // The cast and null check throw when selectionListener is null or not a
                // NoOpSlotListener, before any click is made.
                Objects.requireNonNull((NoOpSlotListener) selectionListener);
                dayHolder.itemView.findViewById(R.id.day_of_the_week_item_button).performClick();
                scrolled = true;
            }
        }

        // This runs in the same attach as the check above, so the first attached day is clicked
        // twice when it also holds the appointment.
        if (firstHolder == null) {
            firstHolder = dayHolder;
            Objects.requireNonNull((NoOpSlotListener) selectionListener);
            dayHolder.itemView.findViewById(R.id.day_of_the_week_item_button).performClick();
        }
        // Re-applied last, after any clicks above have run.
        if (selectedDay != null) {
            dayHolder.binding.setSelected(selectedDay.equals(dayHolder.binding.appointment));
        }
    }

    public class DayHolder extends RecyclerView.ViewHolder {

        public final AppointmentSlotBinding binding;

        public DayHolder(AppointmentSlotBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

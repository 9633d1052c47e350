/*
 * Shows one Day as a tappable button and, on a tap, works out the free time in that day and the
 * bookable slots for the current appointment. Setters store a value, mark a dirty bit and request
 * a rebind. executeBindings() later takes and clears those bits and updates only the views they
 * touch, so several setters in a row cost one pass. A click reads the action handler's activity
 * and view model, writes the chosen day into both, and publishes the free intervals, the slot list
 * and the day through the view model's live data.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.collection.LongSparseArray;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.ui.AppointmentDateAndTimeActivity;

import app.alarm.ReminderScheduler;
import app.booking.listener.ClickHandler;
import app.booking.model.Appointment;
import app.booking.slot.Day;
import app.booking.slot.TimeSlot;
import app.storage.ProfileStore;
import app.ui.ActivityRefresher;
import app.ui.AppointmentDateAndTimeHolder;
import app.viewmodel.AppointmentEditViewModel;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Dirty bits are appointment 0x1, selected 0x2, actionHandler 0x4, highlighted 0x8, and 0x10 for
 * the full refresh set by invalidateAll(). No view depends on actionHandler; it is read at click time, so executeBindings()
 * never tests 0x4.
 */
public class AppointmentSlotBindingImpl extends AppointmentSlotBinding implements ClickHandler.Callback {

    /**
     * Maps the view with id test to slot 3 of the bindings array, which the constructor casts to
     * the CardView; slots 0 to 2 are filled by mapBindings without an entry here.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.test, 3);
    }
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView timeText;
    /**
     * Created once, with this binding as its ClickHandler.Callback and source id 1.
     */
    public final View.OnClickListener mCallback1;

    public AppointmentSlotBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Asks mapBindings for a four-slot array: 0 is the container, 1 the weekday text, 2 the
        // button and 3 the card.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private AppointmentSlotBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[2]
            , (CardView) bindings[3]
            );
        // mapBindings has already located these views, so their lookup tags are cleared.
        this.slotButton.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.timeText = (TextView) bindings[1];
        this.timeText.setTag(null);
        // Stores this binding on the root view under the dataBinding id, where the data binding
        // library finds the binding of an existing view.
        root.setTag(R.id.dataBinding, this);
        mCallback1 = new ClickHandler(this, 1);
        // Replaces the all-ones starting mask with the full refresh bit and schedules the first
        // pass, so every view is set once.
        invalidateAll();
    }

    /**
     * The source id is ignored because this binding has one listener. Nothing happens while no
     * action handler is set. The day is read from the appointment field at click time, so it has
     * to be set before a tap.
     */
    @Override
    public final void onItemClick(int sourceId, View view) {
        Day appointment = this.appointment;
        AppointmentDateAndTimeHolder actionHandler = this.actionHandler;
        int index = 0;
        if (actionHandler != null) {
            AppointmentDateAndTimeActivity activity = actionHandler.activity;
            // The adapter's selected day is written before the refresh is posted, so the refresh,
            // which runs after this click returns, sees the new day.
            activity.adapter.selectedDay = appointment;
            activity.binding.list.post(new ActivityRefresher(activity));
            activity.binding.setTitle(appointment.fullLabel);
            AppointmentEditViewModel viewModel = activity.viewModel;
            viewModel.currentItem = appointment;
            Appointment current = viewModel.appointment;
            boolean editing = viewModel.isNew;
            // free intervals of the day: start time -> length in milliseconds
            LongSparseArray<Long> freeIntervals = new LongSparseArray<>(10);
            long start = AppUtils.startOfDay(appointment.date).getTime() + ProfileStore.instance.loadSettings().openTime;
            // Worked example, in milliseconds since start comes from Date.getTime(): with the day
            // starting at T, openTime 32400000 (9 h) and slotLength 64800000 (18 h), start is T +
            // 32400000 and end is 64800000 - 32400000 + start, which is T + 64800000.
            long end = ProfileStore.instance.loadSettings().slotLength - ProfileStore.instance.loadSettings().openTime + start;
            List<Appointment> appointments = appointment.appointments;
            ArrayList<TimeSlot> noSlots = null;
            List<Appointment> booked;
            // The day's list is copied, so removing the current appointment below leaves the Day's
            // own list unchanged.
            if (appointments != null) {
                booked = new ArrayList<>(appointment.appointments);
            } else {
                booked = null;
            }
            // The gap walk runs only when some booking other than the current appointment can
            // block time. A null or empty list, or one holding only the current appointment,
            // leaves the span from start to end as a single free interval.
            if (booked != null && booked.size() != 0 && (booked.size() != 1 || !booked.contains(current))) {
                // the appointment being edited does not block its own time
                if (current != null && editing) {
                    booked.remove(current);
                }
                // Expects the booked list in ascending start order. Each pass records the gap from
                // the cursor to the next booking, then moves the cursor to that booking's end, and
                // after the last booking any time left before end is added. Example: with start
                // 9:00, end 18:00 and bookings 10:00-11:00 and 13:00-14:00, the gaps are 9:00 for
                // 1 h, 11:00 for 2 h and 14:00 for 4 h.
                for (int i = 0; i < booked.size(); i++) {
                    Appointment bookedAppointment = booked.get(i);
                    // A booking that starts exactly at the cursor leaves no gap, so no zero-length
                    // interval is stored.
                    if (start != bookedAppointment.date.getTime()) {
                        freeIntervals.put(start, bookedAppointment.date.getTime() - start);
                    }
                    start = bookedAppointment.getEndDate().getTime();
                    if (i == booked.size() - 1 && booked.get(i).getEndDate().getTime() < end) {
                        freeIntervals.put(booked.get(i).getEndDate().getTime(),
                                end - booked.get(i).getEndDate().getTime());
                    }
                }
            } else {
                freeIntervals.put(start, end - start);
            }
            // The duration comes from the view model's appointment, not from the day, so slots are
            // sized for the appointment being edited.
            long duration = viewModel.appointment.getDuration();
            ArrayList<TimeSlot> slots = new ArrayList<>();
            // LongSparseArray keeps its keys sorted, so keyAt visits intervals by ascending start,
            // and slots from all intervals are appended to one list interval by interval.
            for (; index < freeIntervals.size(); index++) {
                long intervalStart = freeIntervals.keyAt(index);
                long intervalLength = 0L;
                try {
                    intervalLength = freeIntervals.get(intervalStart).longValue();
                } catch (NullPointerException e) {
                    // a missing length counts as zero
                }
                // slots start every 15 minutes
                ReminderScheduler.addTimeSlots(intervalStart, intervalLength, 900000L, duration, slots);
            }
            // An empty slot list becomes null, so observers of selectedOptions get null when no
            // slot fits.
            ArrayList<TimeSlot> result = slots.size() > 0 ? slots : noSlots;
            // LiveData.setValue must run on the main thread, which holds inside a click callback.
            // The intervals, then the slots, then the day are published in that order.
            viewModel.selectedIdsLive.setValue(freeIntervals);
            viewModel.selectedOptions.setValue(result);
            viewModel.selectedItem.setValue(appointment);
        }
    }

    /**
     * Leaves only the full refresh bit, which every mask in executeBindings() includes.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while any dirty bit remains, including the full refresh bit set by the
     * constructor.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every setter follows the same steps: store the value, OR in its bit under the lock that
     * executeBindings() takes, notify the property id, and schedule a rebind. There is no equality
     * check, so setting the same value again still causes a pass.
     */
    @Override
    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setAppointment(Day appointment) {
        this.appointment = appointment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setActionHandler(AppointmentDateAndTimeHolder actionHandler) {
        this.actionHandler = actionHandler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and cleared under the lock, so a setter running during this pass
        // marks its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Day appointment = this.appointment;
        boolean selected = this.selected;
        boolean highlighted = this.highlighted;
        java.lang.String appointmentweekdayShort;
        java.lang.String dayOfMonthText;
        // The masks 0x11, 0x12 and 0x18 each pair one value's bit with the full refresh bit 0x10,
        // so invalidateAll() redraws every view.
        if ((dirtyFlags & 0x11L) != 0) {
            int appointmentdayOfMonth;
            // With no day, the button shows "0" and the weekday text is set to null.
            if (appointment != null) {
                // read appointment.dayOfMonth
                appointmentdayOfMonth = appointment.dayOfMonth;
                // read appointment.weekdayShort
                appointmentweekdayShort = appointment.weekdayShort;
            } else {
                appointmentweekdayShort = null;
                appointmentdayOfMonth = 0;
            }
            // read String.valueOf(appointment.dayOfMonth)
            dayOfMonthText = String.valueOf(appointmentdayOfMonth);
        } else {
            appointmentweekdayShort = null;
            dayOfMonthText = null;
        }
        long dirtyFlagsAndSelected = dirtyFlags & 0x12L;
        int textColor;
        int backgroundColor;
        if (dirtyFlagsAndSelected != 0) {
            if ((dirtyFlags & 0x12L) != 0) {
                if(selected) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
            }
            // Selected gives white text on colorPrimary; unselected gives colorTitle on lightGrey.
            textColor = ViewDataBinding.getColorFromResource(this.slotButton, selected ? android.R.color.white : R.color.colorTitle);
            backgroundColor = ViewDataBinding.getColorFromResource(this.slotButton, selected ? R.color.colorPrimary : R.color.lightGrey);
        } else {
            backgroundColor = 0;
            textColor = 0;
        }
        long dirtyFlagsAndHighlighted = dirtyFlags & 0x18L;
        Drawable dotDrawable;
        float bottomPadding;
        if (dirtyFlagsAndHighlighted != 0) {
            if ((dirtyFlags & 0x18L) != 0) {
                if(!highlighted) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }
            // A highlighted day gets the btn_dot_pink drawable and padding_4 bottom padding; any
            // other day gets no drawable and item_margin8.
            if (!highlighted) {
                dotDrawable = null;
            } else {
                dotDrawable = AppCompatResources.getDrawable(this.slotButton.getContext(), R.drawable.btn_dot_pink);
            }
            Resources resources = this.slotButton.getResources();
            bottomPadding = resources.getDimension(highlighted ? R.dimen.padding_4 : R.dimen.item_margin8);
        } else {
            bottomPadding = 0.0F;
            dotDrawable = null;
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.slotButton.setTextColor(textColor);
            // A new ColorDrawable is built on each pass that touches selection.
            this.slotButton.setBackground(new ColorDrawable(backgroundColor));
        }
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(this.slotButton, dayOfMonthText);
            TextViewBindingAdapter.setText(this.timeText, appointmentweekdayShort);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Only the full refresh pass attaches the listener. The same object serves every later
            // pass, so it is not attached again.
            this.slotButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // dot below the day number, with the bottom padding rounded away from zero
            if (dotDrawable != null) {
                // setCompoundDrawables draws nothing without bounds, so the dot is given its
                // intrinsic size first.
                dotDrawable.setBounds(0, 0, dotDrawable.getIntrinsicWidth(), dotDrawable.getIntrinsicHeight());
            }
            Drawable[] compoundDrawables = this.slotButton.getCompoundDrawables();
            // Keeps the left, top and right drawables and replaces only the bottom one; a null
            // here removes the dot.
            this.slotButton.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], dotDrawable);
            int rounded = (int) (0.5F + bottomPadding);
            // Examples: 12.6 px gives (int) 13.1 = 13; 0.3 px gives (int) 0.8 = 0, so the nonzero
            // fallback yields 1; exactly 0.0 stays 0.
            int padding = rounded != 0 ? rounded : bottomPadding == 0.0F ? 0 : bottomPadding > 0.0F ? 1 : -1;
            this.slotButton.setPadding(this.slotButton.getPaddingLeft(), this.slotButton.getPaddingTop(), this.slotButton.getPaddingRight(), padding);
        }
    }
    /**
     * All bits stay set until the constructor's invalidateAll() call replaces the value with 0x10.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}

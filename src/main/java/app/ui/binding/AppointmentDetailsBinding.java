/*
 * Declares the views and bound values of an appointment details layout on top of ViewDataBinding.
 * The constructor receives every view of the layout and stores each in a final, non-null field, so
 * callers reach views through these fields instead of looking them up. Eight values (booking,
 * client, date text, time text, slot, cost, discount and availability) each pair a public field
 * with an abstract setter. A concrete subclass supplies how a set value is kept and shown.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.booking.model.Appointment;
import app.booking.model.Client;
import app.booking.slot.TimeSlot;

public abstract class AppointmentDetailsBinding extends ViewDataBinding {
    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final Button rescheduleButton;

    @NonNull
    public final TextView headerView;

    /**
     * Hands the binding component, root view and local field count to ViewDataBinding, then copies
     * each view argument into its field. The fields are final, so these views cannot be replaced
     * after construction. Arguments must arrive in parameter order: many of them share the type
     * TextView, so a swapped pair would still compile but wire the wrong view.
     */
    public AppointmentDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button cancelButton, Button confirmButton, Button rescheduleButton, TextView headerView,
            ProgressBar progressBar, ImageView avatarImage, ImageView closeImage,
            RecyclerView servicesList, RecyclerView slotsList, Toolbar toolbar, TextView titleView,
            TextView dateView, TextView timeView, TextView priceView, TextView durationView,
            TextView masterView, TextView clientView, TextView phoneView, TextView emailView,
            TextView noteView, TextView statusView, TextView addressView, TextView totalTextView,
            TextView discountTextView, TextView emptyNotificationsView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.rescheduleButton = rescheduleButton;
        this.headerView = headerView;
        this.progressBar = progressBar;
        this.avatarImage = avatarImage;
        this.closeImage = closeImage;
        this.servicesList = servicesList;
        this.slotsList = slotsList;
        this.toolbar = toolbar;
        this.titleView = titleView;
        this.dateView = dateView;
        this.timeView = timeView;
        this.priceView = priceView;
        this.durationView = durationView;
        this.masterView = masterView;
        this.clientView = clientView;
        this.phoneView = phoneView;
        this.emailView = emailView;
        this.noteView = noteView;
        this.statusView = statusView;
        this.addressView = addressView;
        this.totalTextView = totalTextView;
        this.discountTextView = discountTextView;
        this.emptyNotificationsView = emptyNotificationsView;
    }

    /**
     * Abstract, so each concrete binding decides how a booking reaches the views; null is an
     * accepted value.
     */
    public abstract void setBooking(@Nullable Appointment booking);

    @Nullable
    public Appointment booking;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final RecyclerView servicesList;

    public abstract void setClient(@Nullable Client client);

    @Nullable
    public Client client;

    public abstract void setDateText(@Nullable String dateText);

    @Nullable
    public String dateText;

    /**
     * Takes a primitive double, so there is no null state; before any call the field below holds
     * 0.0, the Java default.
     */
    public abstract void setDiscount(double discount);

    public double discount;

    @NonNull
    public final RecyclerView slotsList;

    /**
     * The field below reads false until this setter is called.
     */
    public abstract void setAvailable(boolean available);

    public boolean available;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView dateView;

    @NonNull
    public final TextView timeView;

    @NonNull
    public final TextView priceView;

    @NonNull
    public final TextView durationView;

    @NonNull
    public final TextView masterView;

    /**
     * Accepts null, and the slot field below starts null until it is set.
     */
    public abstract void setSlot(@Nullable TimeSlot slot);

    @Nullable
    public TimeSlot slot;

    public abstract void setCost(double cost);

    /**
     * discount and cost have separate setters, so one can change without the other.
     */
    public double cost;

    @NonNull
    public final TextView clientView;

    @NonNull
    public final TextView phoneView;

    @NonNull
    public final TextView emailView;

    @NonNull
    public final TextView noteView;

    @NonNull
    public final TextView statusView;

    @NonNull
    public final TextView addressView;

    @NonNull
    public final TextView totalTextView;

    @NonNull
    public final TextView discountTextView;

    @NonNull
    public final TextView emptyNotificationsView;

    /**
     * Like the other text setters, this takes a nullable String that a subclass renders.
     */
    public abstract void setTimeText(@Nullable String timeText);

    @Nullable
    public String timeText;
}

/*
 * Binds an appointment detail layout to eight values kept on the base class: a time slot, cost,
 * discount, date text, time text, client, an availability flag and a booking. Each setter stores
 * its value, ORs in a dirty bit, notifies the change and asks for a rebind. executeBindings later
 * takes and clears the mask under the lock and updates only the views whose mask overlaps it.
 * Prices go through the currency_format string resource, and booking.notes is kept in step with
 * discountNoteText in both directions.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;


import com.elrino.autoservicemanager.R;

import app.booking.model.Appointment;
import app.booking.model.Client;
import app.booking.slot.TimeSlot;
import app.util.AppUtils;

/**
 * Each setter sets its own dirty bit: 1 slot, 4 cost, 8 dateText, 32 timeText, 64
 * discount, 128 client, 256 available, 512 booking. Bit 1024 means a full rebind and is part of
 * every mask in executeBindings, so 1092 = 1024|64|4.
 */
public class AppointmentDetailBindingImpl extends AppointmentDetailsBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Reverse half of the two-way binding on discountNoteText: each text change writes the new
     * string into booking.notes, and with no booking the edit is dropped. It only runs once
     * executeBindings has attached it on a full rebind.
     */
    public InverseBindingListener discountCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(AppointmentDetailBindingImpl.this.discountNoteText);
            Appointment booking = AppointmentDetailBindingImpl.this.booking;
            if ((booking != null ? 1 : 0) != 0) {
                booking.notes = value;
            }
        }
    };
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 1024 so the
     * first pass binds every view.
     */
    public long dirtyFlags = -1;
    public final TextView clientNameText;
    public final TextView discountAmountText;
    public final TableRow discountAmountRow;
    public final TextView discountNoteText;
    public final TableRow discountRow;
    public final TextView itemPriceText;
    public final TextView phoneText;
    public final LinearLayout rootLayout;
    public final TextView serviceDetailText;
    public final TextView serviceNameText;
    public final TextView totalText;

    static {
        viewIdMap.put(R.id.toolbar, 19);
        viewIdMap.put(R.id.btn_appointments, 20);
        viewIdMap.put(R.id.btn_edit_appointment, 21);
        viewIdMap.put(R.id.tv_visit_count, 22);
        viewIdMap.put(R.id.tv_phone, 23);
        viewIdMap.put(R.id.tv_message, 24);
        viewIdMap.put(R.id.tv_profile, 25);
        viewIdMap.put(R.id.tv_services, 26);
        viewIdMap.put(R.id.tv_date_time, 27);
        viewIdMap.put(R.id.tv_client_single, 28);
        viewIdMap.put(R.id.tv_client_single2, 29);
        viewIdMap.put(R.id.tv_notes, 30);
        viewIdMap.put(R.id.tv_summary, 31);
        viewIdMap.put(R.id.btn_add_discount, 32);
        viewIdMap.put(R.id.tv_item_total, 33);
        viewIdMap.put(R.id.tv_discount, 34);
        viewIdMap.put(R.id.tv_total, 35);
    }

    public AppointmentDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 36, null, viewIdMap));
    }

    /**
     * Registering this object under R.id.dataBinding on the root lets the root view be mapped back
     * to this binding; invalidateAll must come last so the first pass sees every field assigned.
     */
    private AppointmentDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[32], (Button) bindings[20], (Button) bindings[21], (TextView) bindings[3], (ProgressBar) bindings[5], (ImageView) bindings[1], (ImageView) bindings[8], (RecyclerView) bindings[4], (RecyclerView) bindings[13], (Toolbar) bindings[19], (TextView) bindings[2], (TextView) bindings[28], (TextView) bindings[29], (TextView) bindings[27], (TextView) bindings[34], (TextView) bindings[9], (TextView) bindings[33], (TextView) bindings[24], (TextView) bindings[30], (TextView) bindings[23], (TextView) bindings[25], (TextView) bindings[26], (TextView) bindings[31], (TextView) bindings[35], (TextView) bindings[22]);
        this.headerView.setTag(null);
        this.progressBar.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.clientNameText = (TextView) bindings[10];
        this.clientNameText.setTag(null);
        this.phoneText = (TextView) bindings[11];
        this.phoneText.setTag(null);
        this.discountNoteText = (TextView) bindings[12];
        this.discountNoteText.setTag(null);
        this.discountAmountRow = (TableRow) bindings[14];
        this.discountAmountRow.setTag(null);
        this.itemPriceText = (TextView) bindings[15];
        this.itemPriceText.setTag(null);
        this.discountRow = (TableRow) bindings[16];
        this.discountRow.setTag(null);
        this.discountAmountText = (TextView) bindings[17];
        this.discountAmountText.setTag(null);
        this.totalText = (TextView) bindings[18];
        this.totalText.setTag(null);
        this.serviceNameText = (TextView) bindings[6];
        this.serviceNameText.setTag(null);
        this.serviceDetailText = (TextView) bindings[7];
        this.serviceDetailText.setTag(null);
        this.avatarImage.setTag(null);
        this.closeImage.setTag(null);
        this.servicesList.setTag(null);
        this.slotsList.setTag(null);
        this.titleView.setTag(null);
        this.masterView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1024;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    /**
     * Computes every display value first and only then writes views, each write guarded by a mask.
     * A value outside the current mask is left null or false, but it is never applied, because
     * each write is guarded by the same mask as its computation.
     */
    @Override
    public void executeBindings() {
        int listsDirty;
        int dateTextDirty;
        int timeTextDirty;
        long dirtyFlags;
        boolean notAvailable;
        boolean discountAmountVisible;
        boolean listsVisible;
        String clientName;
        String discountText;
        boolean discountVisible;
        String discountNotes;
        String servicePrice;
        String total;
        String date;
        String slotText;
        // Taking and clearing the mask in one locked step means a setter that runs during this
        // pass ORs its bit into a fresh mask and triggers its own rebind, rather than being wiped
        // by the clear.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Fields are copied to locals once so every view written in this pass sees the same
        // values.
        TimeSlot timeSlot = this.slot;
        double cost = this.cost;
        String dateText = this.dateText;
        String timeText = this.timeText;
        double discount = this.discount;
        Client client = this.client;
        boolean available = this.available;
        Appointment booking = this.booking;
        // A null slot leaves both the service name and the date null.
        if ((1025 & dirtyFlags) != 0 && timeSlot != null) {
            date = timeSlot.formatDate();
            slotText = timeSlot.toString();
        } else {
            slotText = null;
            date = null;
        }
        // Mask 1042 covers the service and slot lists; a full rebind always matches it through bit
        // 1024.
        if ((1042 & dirtyFlags) != 0) {
            // bit 4096 marks the service and slot lists as shown
            if ((1042 & dirtyFlags) != 0) {
                dirtyFlags |= 4096;
            }
            listsDirty = 1;
        } else {
            listsDirty = 0;
        }
        // Example: with cost 50.0 and discount 10.0, a change to either recomputes the total from
        // 40.0. The total always uses both fields, so a cost-only change still subtracts the
        // current discount.
        if ((1092 & dirtyFlags) != 0) {
            if ((1028 & dirtyFlags) != 0) {
                // cost is shown as the item price and discount in the discount row.
                servicePrice = String.format(this.itemPriceText.getResources().getString(R.string.currency_format), new Object[]{Double.valueOf(cost)});
            } else {
                servicePrice = null;
            }
            if ((1088 & dirtyFlags) != 0) {
                // The discount amount row is shown only for a positive discount, so 0.0 or a
                // negative value hides it while its text still becomes "- " plus the formatted
                // amount.
                discountAmountVisible = discount > 0.0d;
                discountNotes = "- " + String.format(this.discountAmountText.getResources().getString(R.string.currency_format), new Object[]{Double.valueOf(discount)});
            } else {
                discountNotes = null;
                discountAmountVisible = false;
            }
            total = String.format(this.totalText.getResources().getString(R.string.currency_format), new Object[]{Double.valueOf(cost - discount)});
        } else {
            discountNotes = null;
            servicePrice = null;
            total = null;
            discountAmountVisible = false;
        }
        // dateText drives titleView and masterView, and timeText drives phoneText; these flags
        // just record whether bit 8 or bit 32 (or a full rebind) is pending.
        if ((dirtyFlags & 1032) != 0) {
            dateTextDirty = 1;
        } else {
            dateTextDirty = 0;
        }
        if ((dirtyFlags & 1056) != 0) {
            timeTextDirty = 1;
        } else {
            timeTextDirty = 0;
        }
        // A null client leaves the name null, which clears both headerView and clientNameText.
        if ((dirtyFlags & 1152) != 0) {
            if (client != null) {
                clientName = client.toString();
            } else {
                clientName = null;
            }
        } else {
            clientName = null;
        }
        if ((dirtyFlags & 1280) != 0) {
            notAvailable = !available;
        } else {
            notAvailable = false;
        }
        // discountRow visibility depends on the booking's own discount, not on the discount field.
        // A null booking hides the row and clears the note text.
        if ((dirtyFlags & 1536) != 0) {
            double bookingDiscount;
            if (booking != null) {
                bookingDiscount = booking.discount;
                discountText = booking.notes;
            } else {
                discountText = null;
                bookingDiscount = 0.0d;
            }
            discountVisible = bookingDiscount > 0.0d;
        } else {
            discountVisible = false;
            discountText = null;
        }
        // listsVisible can only end up true when bit 4096 was added above, and that happens
        // whenever mask 1042 matches, so every pass that writes the lists shows them.
        if ((dirtyFlags & 4096) != 0) {
            listsVisible = true;
        } else {
            listsVisible = false;
        }
        if ((dirtyFlags & 1042) == 0 || listsDirty == 0) {
            listsVisible = false;
        }
        if ((dirtyFlags & 1152) != 0) {
            TextViewBindingAdapter.setText(this.headerView, clientName);
            TextViewBindingAdapter.setText(this.clientNameText, clientName);
        }
        // A full rebind hides the progress bar, and nothing in this class makes it visible again.
        if ((dirtyFlags & 1026) != 0) {
            AppUtils.setVisible(this.progressBar, false);
        }
        if (timeTextDirty != 0) {
            TextViewBindingAdapter.setText(this.phoneText, timeText);
        }
        if ((dirtyFlags & 1536) != 0) {
            TextViewBindingAdapter.setText(this.discountNoteText, discountText);
            AppUtils.setVisible(this.discountRow, discountVisible);
        }
        // The inverse listener is attached only on a full rebind; later booking changes replace
        // the note text but keep the same watcher.
        if ((dirtyFlags & 1024) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.discountNoteText, null, null, null, this.discountCallback);
        }
        if ((dirtyFlags & 1088) != 0) {
            AppUtils.setVisible(this.discountAmountRow, discountAmountVisible);
            TextViewBindingAdapter.setText(this.discountAmountText, discountNotes);
        }
        if ((dirtyFlags & 1028) != 0) {
            TextViewBindingAdapter.setText(this.itemPriceText, servicePrice);
        }
        if ((dirtyFlags & 1092) != 0) {
            TextViewBindingAdapter.setText(this.totalText, total);
        }
        // The slot's text goes to serviceNameText and its formatted date to serviceDetailText.
        if ((dirtyFlags & 1025) != 0) {
            TextViewBindingAdapter.setText(this.serviceNameText, slotText);
            TextViewBindingAdapter.setText(this.serviceDetailText, date);
        }
        // available true shows avatarImage and closeImage and hides titleView and masterView;
        // false does the reverse.
        if ((dirtyFlags & 1280) != 0) {
            AppUtils.setVisible(this.avatarImage, available);
            AppUtils.setVisible(this.closeImage, available);
            AppUtils.setVisible(this.titleView, notAvailable);
            AppUtils.setVisible(this.masterView, notAvailable);
        }
        if ((dirtyFlags & 1042) != 0) {
            AppUtils.setVisible(this.servicesList, listsVisible);
            AppUtils.setVisible(this.slotsList, listsVisible);
        }
        // titleView is written with setText directly, while masterView goes through the adapter,
        // which skips the write when the text is unchanged.
        if (dateTextDirty != 0) {
            this.titleView.setText(dateText);
            TextViewBindingAdapter.setText(this.masterView, dateText);
        }
    }

    /**
     * Every setter keeps the same order: store the field, OR in its bit under the lock, notify
     * observers, then request a rebind. Because the bit is set under the same lock executeBindings
     * uses, it cannot fall between that method's read and clear.
     */
    @Override
    public void setSlot(TimeSlot slot) {
        this.slot = slot;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(64);
        requestRebind();
    }

    @Override
    public void setCost(double cost) {
        this.cost = cost;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(71);
        requestRebind();
    }

    @Override
    public void setDateText(String dateText) {
        this.dateText = dateText;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(9);
        requestRebind();
    }

    @Override
    public void setTimeText(String timeText) {
        this.timeText = timeText;
        synchronized (this) {
            this.dirtyFlags |= 32;
        }
        notifyPropertyChanged(76);
        requestRebind();
    }

    @Override
    public void setDiscount(double discount) {
        this.discount = discount;
        synchronized (this) {
            this.dirtyFlags |= 64;
        }
        notifyPropertyChanged(15);
        requestRebind();
    }

    @Override
    public void setClient(Client client) {
        this.client = client;
        synchronized (this) {
            this.dirtyFlags |= 128;
        }
        notifyPropertyChanged(8);
        requestRebind();
    }

    @Override
    public void setAvailable(boolean available) {
        this.available = available;
        synchronized (this) {
            this.dirtyFlags |= 256;
        }
        notifyPropertyChanged(25);
        requestRebind();
    }

    /**
     * A new booking rebinds the note text and discount row; the note listener writes edits into
     * whichever booking is current when the text changes.
     */
    @Override
    public void setBooking(Appointment booking) {
        this.booking = booking;
        synchronized (this) {
            this.dirtyFlags |= 512;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }
}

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
 * Each setter sets its own dirty bit: 1 specialist, 4 longitude, 8 dateText, 32 timeText, 64
 * latitude, 128 schedule, 256 available, 512 booking. Bit 1024 means a full rebind and is part of
 * every mask in executeBindings, so 1092 = 1024|64|4.
 */
public class AppointmentDetailBindingImpl extends AppointmentDetailsBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Writes the value read from discountNoteText into booking.notes. It does nothing while no
     * booking is bound, so edits made before setBooking are not kept.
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
     * Starts with every bit set. The constructor's invalidateAll then narrows it to 1024.
     */
    public long _dirtyFlags = -1;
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
        // Views found by id take slots 19 to 35. Slots 0 to 18 are filled from layout tags. The 36
        // passed to mapBindings must stay above the highest slot.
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

    private AppointmentDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[32], (Button) bindings[20], (Button) bindings[21], (TextView) bindings[3], (ProgressBar) bindings[5], (ImageView) bindings[1], (ImageView) bindings[8], (RecyclerView) bindings[4], (RecyclerView) bindings[13], (Toolbar) bindings[19], (TextView) bindings[2], (TextView) bindings[28], (TextView) bindings[29], (TextView) bindings[27], (TextView) bindings[34], (TextView) bindings[9], (TextView) bindings[33], (TextView) bindings[24], (TextView) bindings[30], (TextView) bindings[23], (TextView) bindings[25], (TextView) bindings[26], (TextView) bindings[31], (TextView) bindings[35], (TextView) bindings[22]);
        // The layout tags only served to locate views during mapBindings, so they are cleared once
        // each view is held.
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
        // Lets the data binding library find this binding again from the root view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1024 is part of every mask, so one pass refreshes every bound view.
            this._dirtyFlags = 1024;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this._dirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        int listsDirty;
        int dateTextDirty;
        int timeTextDirty;
        long dirtyFlags2;
        boolean notAvailable;
        boolean discountAmountVisible;
        boolean listsVisible;
        String scheduleClient;
        String discountText;
        boolean discountVisible;
        String discountNotes;
        String servicePrice;
        String total;
        String date;
        String slotText;
        // The flags are read and cleared under the lock. A setter called during the pass marks its
        // bit for the next pass rather than being lost.
        synchronized (this) {
            dirtyFlags2 = this._dirtyFlags;
            this._dirtyFlags = 0;
        }
        TimeSlot timeSlot = this.specialist;
        double longitude2 = this.longitude;
        String dateText2 = this.dateText;
        String timeText2 = this.timeText;
        double latitude2 = this.latitude;
        Client client = this.schedule;
        boolean available2 = this.available;
        Appointment booking2 = this.booking;
        // A null specialist leaves both the service name and the date null.
        if ((1025 & dirtyFlags2) != 0 && timeSlot != null) {
            date = timeSlot.formatDate();
            slotText = timeSlot.toString();
        } else {
            slotText = null;
            date = null;
        }
        // No setter in this class sets bit 2 or 16, so in practice this branch runs only after
        // invalidateAll. Bit 4096 lives only in the local copy.
        if ((1042 & dirtyFlags2) != 0) {
            // bit 4096 marks the service and slot lists as shown
            if ((1042 & dirtyFlags2) != 0) {
                dirtyFlags2 |= 4096;
            }
            listsDirty = 1;
        } else {
            listsDirty = 0;
        }
        if ((1092 & dirtyFlags2) != 0) {
            if ((1028 & dirtyFlags2) != 0) {
                // longitude is shown as the item price and latitude as the discount.
                servicePrice = String.format(this.itemPriceText.getResources().getString(R.string.currency_format), new Object[]{Double.valueOf(longitude2)});
            } else {
                servicePrice = null;
            }
            if ((1088 & dirtyFlags2) != 0) {
                // The discount row shows only for a positive amount. For example, 5.0 gives "- "
                // followed by 5.0 in currency_format.
                discountAmountVisible = latitude2 > 0.0d;
                discountNotes = "- " + String.format(this.discountAmountText.getResources().getString(R.string.currency_format), new Object[]{Double.valueOf(latitude2)});
            } else {
                discountNotes = null;
                discountAmountVisible = false;
            }
            // The total is not clamped. Price 50.0 with discount 5.0 gives 45.0, and a discount
            // above the price gives a negative total.
            total = String.format(this.totalText.getResources().getString(R.string.currency_format), new Object[]{Double.valueOf(longitude2 - latitude2)});
        } else {
            discountNotes = null;
            servicePrice = null;
            total = null;
            discountAmountVisible = false;
        }
        if ((dirtyFlags2 & 1032) != 0) {
            dateTextDirty = 1;
        } else {
            dateTextDirty = 0;
        }
        if ((dirtyFlags2 & 1056) != 0) {
            timeTextDirty = 1;
        } else {
            timeTextDirty = 0;
        }
        if ((dirtyFlags2 & 1152) != 0) {
            if (client != null) {
                scheduleClient = client.toString();
            } else {
                scheduleClient = null;
            }
        } else {
            scheduleClient = null;
        }
        if ((dirtyFlags2 & 1280) != 0) {
            notAvailable = !available2;
        } else {
            notAvailable = false;
        }
        // The discount row shows only when booking.price is above 0. A null booking hides it and
        // clears the note.
        if ((dirtyFlags2 & 1536) != 0) {
            double price;
            if (booking2 != null) {
                price = booking2.discount;
                discountText = booking2.notes;
            } else {
                discountText = null;
                price = 0.0d;
            }
            discountVisible = price > 0.0d;
        } else {
            discountVisible = false;
            discountText = null;
        }
        if ((dirtyFlags2 & 4096) != 0) {
            listsVisible = true;
        } else {
            listsVisible = false;
        }
        // Outside a pass that touches 1042, the lists keep their current visibility.
        if ((dirtyFlags2 & 1042) == 0 || listsDirty == 0) {
            listsVisible = false;
        }
        if ((dirtyFlags2 & 1152) != 0) {
            TextViewBindingAdapter.setText(this.headerView, scheduleClient);
            TextViewBindingAdapter.setText(this.clientNameText, scheduleClient);
        }
        if ((dirtyFlags2 & 1026) != 0) {
            // Every full rebind hides the progress bar.
            AppUtils.setVisible(this.progressBar, false);
        }
        if (timeTextDirty != 0) {
            TextViewBindingAdapter.setText(this.phoneText, timeText2);
        }
        if ((dirtyFlags2 & 1536) != 0) {
            TextViewBindingAdapter.setText(this.discountNoteText, discountText);
            AppUtils.setVisible(this.discountRow, discountVisible);
        }
        // The inverse listener is attached only on a full rebind. One attachment covers all later
        // text changes.
        if ((dirtyFlags2 & 1024) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.discountNoteText, null, null, null, this.discountCallback);
        }
        if ((dirtyFlags2 & 1088) != 0) {
            AppUtils.setVisible(this.discountAmountRow, discountAmountVisible);
            TextViewBindingAdapter.setText(this.discountAmountText, discountNotes);
        }
        if ((dirtyFlags2 & 1028) != 0) {
            TextViewBindingAdapter.setText(this.itemPriceText, servicePrice);
        }
        if ((dirtyFlags2 & 1092) != 0) {
            TextViewBindingAdapter.setText(this.totalText, total);
        }
        if ((dirtyFlags2 & 1025) != 0) {
            TextViewBindingAdapter.setText(this.serviceNameText, slotText);
            TextViewBindingAdapter.setText(this.serviceDetailText, date);
        }
        if ((dirtyFlags2 & 1280) != 0) {
            // The avatar and close views show when available is true. The title and master views
            // show when it is false.
            AppUtils.setVisible(this.avatarImage, available2);
            AppUtils.setVisible(this.closeImage, available2);
            AppUtils.setVisible(this.titleView, notAvailable);
            AppUtils.setVisible(this.masterView, notAvailable);
        }
        if ((dirtyFlags2 & 1042) != 0) {
            AppUtils.setVisible(this.servicesList, listsVisible);
            AppUtils.setVisible(this.slotsList, listsVisible);
        }
        if (dateTextDirty != 0) {
            this.titleView.setText(dateText2);
            TextViewBindingAdapter.setText(this.masterView, dateText2);
        }
    }

    @Override
    public void setSpecialist(TimeSlot specialist2) {
        this.specialist = specialist2;
        synchronized (this) {
            this._dirtyFlags |= 1;
        }
        // The argument to notifyPropertyChanged is the property id for observers and is separate
        // from the dirty bit. The same pattern holds in every setter below.
        notifyPropertyChanged(64);
        requestRebind();
    }

    @Override
    public void setLongitude(double longitude2) {
        this.longitude = longitude2;
        synchronized (this) {
            this._dirtyFlags |= 4;
        }
        notifyPropertyChanged(71);
        requestRebind();
    }

    @Override
    public void setDateText(String dateText2) {
        this.dateText = dateText2;
        synchronized (this) {
            this._dirtyFlags |= 8;
        }
        notifyPropertyChanged(9);
        requestRebind();
    }

    @Override
    public void setTimeText(String timeText2) {
        this.timeText = timeText2;
        synchronized (this) {
            this._dirtyFlags |= 32;
        }
        notifyPropertyChanged(76);
        requestRebind();
    }

    @Override
    public void setLatitude(double latitude2) {
        this.latitude = latitude2;
        synchronized (this) {
            this._dirtyFlags |= 64;
        }
        notifyPropertyChanged(15);
        requestRebind();
    }

    @Override
    public void setSchedule(Client schedule2) {
        this.schedule = schedule2;
        synchronized (this) {
            this._dirtyFlags |= 128;
        }
        notifyPropertyChanged(8);
        requestRebind();
    }

    @Override
    public void setAvailable(boolean available2) {
        this.available = available2;
        synchronized (this) {
            this._dirtyFlags |= 256;
        }
        notifyPropertyChanged(25);
        requestRebind();
    }

    @Override
    public void setBooking(Appointment booking2) {
        this.booking = booking2;
        synchronized (this) {
            this._dirtyFlags |= 512;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }
}

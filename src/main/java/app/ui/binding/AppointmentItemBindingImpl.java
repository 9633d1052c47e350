/*
 * Binds one appointment list row: client name, phone, a client detail line and the slot text, plus
 * the visibility of the phone and name lines. Setters store a value, OR in a dirty bit (1 name, 2
 * phone visibility, 4 phone, 8 details visibility, 16 appointment, 32 host), notify and request a
 * rebind. executeBindings writes only the views whose mask includes a set bit, and 64 means full
 * rebind. Tapping the card goes through a ClickHandler to onItemClick, which opens the
 * single-appointment screen from the host fragment.
 */
package app.ui.binding;

import android.content.Intent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.fragment.app.Fragment;


import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.ui.SingleAppointmentActivity;

import app.booking.listener.ClickHandler;
import app.booking.model.Appointment;
import app.booking.model.Client;
import app.booking.slot.TimeSlot;
import app.ui.ServiceHolder;

import java.util.Objects;

public class AppointmentItemBindingImpl extends AppointmentItemBinding implements ClickHandler.Callback {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1;
    public final View.OnClickListener clickListener;
    public final CardView cardView;
    public final TextView clientDetailText;
    public final TextView clientNameText;
    public final TextView phoneText;
    public final LinearLayout rootLayout;

    static {
        // Only the services layout has an id entry (slot 6); slots 0 to 5 come from views the
        // layout tags for binding.
        viewIdMap.put(R.id.appointments_list_item_services, 6);
    }

    public AppointmentItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIdMap));
    }

    /**
     * The click listener with id 1 is built after the views are captured; the card receives it on
     * the first full rebind, since only mask 64 attaches it.
     */
    private AppointmentItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[6], (TextView) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cardView = (CardView) bindings[1];
        this.cardView.setTag(null);
        this.phoneText = (TextView) bindings[3];
        this.phoneText.setTag(null);
        this.clientNameText = (TextView) bindings[4];
        this.clientNameText.setTag(null);
        this.clientDetailText = (TextView) bindings[5];
        this.clientDetailText.setTag(null);
        this.servicesText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 64;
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
     * Each value is rebuilt only when its mask (64 plus the setter's bit) overlaps the taken
     * flags, and it is written to its view under that same mask.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        int phoneVisibility;
        int detailsVisibility = 0;
        String servicesString;
        // Reading and clearing the flags in one locked step lets a setter called during this pass
        // schedule a new rebind instead of having its bit erased.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String clientName = this.clientName;
        boolean phoneVisible = this.phoneVisible;
        String phone = this.phone;
        boolean detailsVisible = this.detailsVisible;
        Appointment appointment = this.appointment;
        // phoneVisible maps to VISIBLE or GONE, so a hidden phone takes no space in the row.
        if ((66 & dirtyFlags) != 0) {
            if ((66 & dirtyFlags) != 0) {
                if (phoneVisible) {
                    dirtyFlags |= 1024;
                } else {
                    dirtyFlags |= 512;
                }
            }
            phoneVisibility = phoneVisible ? View.VISIBLE : View.GONE;
        } else {
            phoneVisibility = 0;
        }
        // detailsVisible drives clientNameText, not the client detail line.
        if ((72 & dirtyFlags) != 0) {
            if ((72 & dirtyFlags) != 0) {
                if (detailsVisible) {
                    dirtyFlags |= 256;
                } else {
                    dirtyFlags |= 128;
                }
            }
            detailsVisibility = detailsVisible ? View.VISIBLE : View.GONE;
        }
        String clientText = null;
        // Slot and client are pulled from the appointment. A null appointment, slot or client
        // leaves the matching text null, which clears that view.
        if ((80 & dirtyFlags) != 0) {
            TimeSlot slot;
            Client client;
            if (appointment != null) {
                slot = appointment.getSlot();
                client = appointment.client;
            } else {
                client = null;
                slot = null;
            }
            servicesString = slot != null ? slot.toString() : null;
            if (client != null) {
                clientText = client.toString();
            }
        } else {
            servicesString = null;
        }
        // Attaching the listener only on a full rebind means it is set once per invalidateAll, not
        // on every value change.
        if ((64 & dirtyFlags) != 0) {
            this.cardView.setOnClickListener(this.clickListener);
        }
        if ((66 & dirtyFlags) != 0) {
            this.phoneText.setVisibility(phoneVisibility);
        }
        if ((68 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.phoneText, phone);
        }
        if ((65 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.clientNameText, clientName);
        }
        if ((72 & dirtyFlags) != 0) {
            this.clientNameText.setVisibility(detailsVisibility);
        }
        if ((80 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.clientDetailText, clientText);
            TextViewBindingAdapter.setText(this.servicesText, servicesString);
        }
    }

    @Override
    public void setClientName(String clientName) {
        this.clientName = clientName;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(53);
        requestRebind();
    }

    @Override
    public void setPhoneVisible(boolean phoneVisible) {
        this.phoneVisible = phoneVisible;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(72);
        requestRebind();
    }

    @Override
    public void setPhone(String phone) {
        this.phone = phone;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(54);
        requestRebind();
    }

    @Override
    public void setDetailsVisible(boolean detailsVisible) {
        this.detailsVisible = detailsVisible;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(10);
        requestRebind();
    }

    /**
     * fragmentHost is read only when the card is clicked, so changing it writes no view.
     */
    @Override
    public void setFragmentHost(ServiceHolder fragmentHost) {
        this.fragmentHost = fragmentHost;
        synchronized (this) {
            this.dirtyFlags |= 32;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override
    public void setAppointment(Appointment appointment) {
        this.appointment = appointment;
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    /**
     * Does nothing without a host. With one, it starts the single-appointment screen for a result
     * with request code 2, passing the current appointment under the "appointment" extra. A host
     * whose fragment is null throws NullPointerException from requireNonNull.
     */
    @Override
    public final void onItemClick(int position, View view) {
        Appointment appointment = this.appointment;
        ServiceHolder fragmentHost = this.fragmentHost;
        if ((fragmentHost != null ? 1 : 0) != 0) {
            Fragment fragment = fragmentHost.fragment;
            Objects.requireNonNull(fragment);
            Intent intent = new Intent(fragment.getActivity(), SingleAppointmentActivity.class);
            intent.putExtra("appointment", appointment);
            fragment.startActivityForResult(intent, 2);
        }
    }
}

/*
 * Renders an appointment as a card whose look depends on selection and enablement. The slot text,
 * a formatted duration and the client text come from the appointment. The card colour and
 * elevation follow selected, and the visible flags follow both selected and enabled. Setters
 * record a dirty bit and request a rebind; executeBindings first widens a local copy of the flags
 * with branch bits, then computes values and writes only the views whose masks match. The branch
 * bits are added only to the local copy, so they never reach mDirtyFlags.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.booking.model.Appointment;
import app.booking.model.Client;
import app.booking.slot.TimeSlot;
import app.util.AppUtils;

import com.elrino.autoservicemanager.R;

public class TimerCardBinding extends TimerBaseBinding {

    public final TextView titleView;
    public final TextView timeView;
    public final TextView durationView;
    public final ImageView iconView;
    public final CardView cardView;

    /**
     * Bits: 0x2 selected, 0x4 item, 0x8 enabled, 0x10 full rebind. Bits from 0x20 up exist only
     * inside executeBindings.
     */
    public long mDirtyFlags = -1L;

    public TimerCardBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // The super call runs before mapping, with a local field count of 0, and the five views
        // are read afterwards: card, title, time, duration and icon at slots 0 to 4.
        Object[] objects = ViewDataBinding.mapBindings(bindingComponent, view, 5, null, null);
        this.cardView = (CardView) objects[0];
        this.cardView.setTag(null);
        this.titleView = (TextView) objects[1];
        this.titleView.setTag(null);
        this.timeView = (TextView) objects[2];
        this.timeView.setTag(null);
        this.durationView = (TextView) objects[3];
        this.durationView.setTag(null);
        this.iconView = (ImageView) objects[4];
        this.iconView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        boolean selected = this.selected;
        Appointment model = this.item;
        boolean enabled = this.enabled;
        // 0x13 covers selected and full rebind, because no setter sets 0x1. Bit 0x200 then marks
        // that the card colour must be resolved.
        if ((dirtyFlags & 0x13L) != 0) {
            dirtyFlags |= 0x200L;
        }
        boolean notSelected;
        // These branch bits record which value of selected was used. Of these, only 0x40 and
        // 0x1000 are tested again, to decide whether enabled is read.
        if ((dirtyFlags & 0x1bL) != 0) {
            if ((dirtyFlags & 0x1aL) != 0) {
                dirtyFlags |= selected ? 0x40L : 0x20L;
            }
            if ((dirtyFlags & 0x200L) != 0) {
                dirtyFlags |= selected ? 0x100L : 0x80L;
            }
            notSelected = !selected;
            if ((dirtyFlags & 0x1aL) != 0) {
                dirtyFlags |= notSelected ? 0x1000L : 0x800L;
            }
            if ((dirtyFlags & 0x13L) != 0) {
                dirtyFlags |= notSelected ? 0x4000L : 0x2000L;
            }
        } else {
            notSelected = false;
        }
        java.lang.String slotText;
        java.lang.String timeText;
        java.lang.String clientText;
        if ((dirtyFlags & 0x14L) != 0) {
            Client client;
            TimeSlot slot;
            if (model != null) {
                slot = model.getSlot();
                client = model.client;
            } else {
                client = null;
                slot = null;
            }
            // A null appointment, slot or client leaves the texts null and the duration 0, which
            // formats as 0 hours and 0 minutes.
            long duration;
            if (slot != null) {
                duration = slot.duration;
                slotText = slot.toString();
            } else {
                duration = 0L;
                slotText = null;
            }
            clientText = client != null ? client.toString() : null;
            // duration is in milliseconds
            long totalMinutes = duration / 1000L / 60L;
            // Example: 5,400,000 ms is 90 minutes, which gives hours 1 and minutes 30 for
            // time_format.
            long minutes = totalMinutes % 60L;
            long hours = totalMinutes / 60L;
            timeText = this.timeView.getResources().getString(R.string.time_format, hours, minutes);
        } else {
            clientText = null;
            timeText = null;
            slotText = null;
        }
        // A selected card gets colorPrimary and any other card gets textLightGrey.
        int cardColor = (dirtyFlags & 0x200L) != 0
                ? ViewDataBinding.getColorFromResource(this.cardView, selected ? R.color.colorPrimary : R.color.textLightGrey)
                : 0;
        int elevation;
        if ((dirtyFlags & 0x13L) != 0) {
            dirtyFlags |= notSelected ? 0x10000L : 0x8000L;
            elevation = notSelected ? 0 : 1;
        } else {
            elevation = 0;
        }
        boolean notEnabled;
        // Whenever 0x1a is set, exactly one of 0x40 and 0x1000 was added above, so enabled is
        // always read when the visible flags are recomputed.
        if ((dirtyFlags & 0x1040L) != 0) {
            notEnabled = !enabled;
        } else {
            notEnabled = false;
        }
        boolean showDetails;
        boolean showClient;
        if ((dirtyFlags & 0x1aL) != 0) {
            // Example: selected and disabled gives showDetails true (title, time and icon) and
            // showClient false. Unselected and disabled gives only showClient true. When enabled,
            // all four flags are false.
            showDetails = selected ? notEnabled : false;
            showClient = notSelected ? notEnabled : false;
        } else {
            showDetails = false;
            showClient = false;
        }
        // Without bit 0x13 the colour is reset to 0, but the colour is applied only under that
        // same mask.
        if ((dirtyFlags & 0x13L) == 0) {
            cardColor = 0;
        }
        if ((dirtyFlags & 0x13L) != 0) {
            this.cardView.setCardBackgroundColor(cardColor);
            // View.setElevation exists only from API 21 on, so older builds keep the card's
            // existing elevation. The value is 1 when selected and 0 otherwise.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.cardView.setElevation(elevation);
            }
        }
        if ((dirtyFlags & 0x14L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, slotText);
            TextViewBindingAdapter.setText(this.timeView, timeText);
            // durationView receives the client text, while the formatted duration goes to
            // timeView.
            TextViewBindingAdapter.setText(this.durationView, clientText);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            AppUtils.setVisible(this.titleView, showDetails);
            AppUtils.setVisible(this.timeView, showDetails);
            AppUtils.setVisible(this.durationView, showClient);
            AppUtils.setVisible(this.iconView, showDetails);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L;
        }
        this.requestRebind();
    }

    @Override
    public void setItem(Appointment Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        this.requestRebind();
    }

    @Override
    public void setSelected(boolean Selected) {
        this.selected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        this.requestRebind();
    }

    @Override
    public void setEnabled(boolean Enabled) {
        this.enabled = Enabled;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(36);
        this.requestRebind();
    }
}

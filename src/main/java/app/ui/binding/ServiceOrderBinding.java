/*
 * Maps a 26-slot appointment layout and keeps eleven variables, each with its own dirty bit, plus
 * the full-rebind bit 0x800. Each pass derives display values from those variables before writing
 * them to views. Notes is the only two-way field: the full pass installs a text watcher whose
 * inverse callback copies edits back into the current Appointment. The money rows come from the
 * two doubles together, visibility pairs come from booleans and null checks, and the client line
 * falls back to startTime when no Client is set. The included toolbar is invalidated with this
 * binding and executed last in every pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.booking.model.Appointment;
import app.booking.model.Client;
import app.booking.slot.TimeSlot;
import app.util.AppUtils;

import com.elrino.autoservicemanager.R;

/**
 * Binds the appointment form: services list, client, date and time, notes, money rows and an
 * included single toolbar. Each setter marks one dirty bit, and executeBindings() only writes views that those
 * bits cover.
 */
public class ServiceOrderBinding extends FormBinding  {

    /**
     * Sized for the 26 binding slots passed to mapBindings(). Slot 12 holds the toolbar_single include.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(26);
    /**
     * Views that have ids but no bindings take slots 13 to 25, so mapBindings() returns them with
     * the tagged views.
     */
    public static final SparseIntArray VIEW_IDS;
    static {
        INCLUDES.setIncludes(0, new String[]{"toolbar_single"},
                new int[]{12}, new int[]{R.layout.toolbar_single});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.tv_title_services, 13);
        VIEW_IDS.put(R.id.rv_services, 14);
        VIEW_IDS.put(R.id.list_services, 15);
        VIEW_IDS.put(R.id.btn_add_services, 16);
        VIEW_IDS.put(R.id.tv_date_time, 17);
        VIEW_IDS.put(R.id.tv_title_client_single, 18);
        VIEW_IDS.put(R.id.photo_client, 19);
        VIEW_IDS.put(R.id.tv_notes, 20);
        VIEW_IDS.put(R.id.tv_summary, 21);
        VIEW_IDS.put(R.id.btn_add_discount, 22);
        VIEW_IDS.put(R.id.tv_item_total, 23);
        VIEW_IDS.put(R.id.tv_discount, 24);
        VIEW_IDS.put(R.id.tv_total, 25);
    }
    public final ToolbarBindingBase toolbarBinding;
    public final LinearLayout layoutContainer;
    public final TextView tvDateTime;
    public final TableRow rowDiscount;
    public final TextView tvDiscount;
    public final TableRow rowTotal;
    public final TextView tvTotal;
    public final TextView tvItemTotal;

    /**
     * Called when notesInput's text changes. It reads the current text and writes it to
     * item.notes. With no Appointment set, the edit is stored nowhere. No dirty bit is set here,
     * so the view is not rewritten from item while the user types.
     */
    public InverseBindingListener callback = new InverseBindingListener() {
        @Override
        public void onChange() {

            String val = TextViewBindingAdapter.getTextString(ServiceOrderBinding.this.notesInput);

            Appointment item = ServiceOrderBinding.this.item;
            boolean update = item != null;
            if (update) {
                item.notes = val;
            }
        }
    };
    /**
     * Starts with every bit set. The constructor's invalidateAll() call then replaces this with 0x800.
     */
    public long dirtyFlags = -1;

    public ServiceOrderBinding(DataBindingComponent bindingComponent, View root) {
        // Views are mapped once and handed to the constructor below
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, INCLUDES, VIEW_IDS));
    }

    /**
     * Slot 0 is the root LinearLayout and slot 12 the include; slots 1 to 11 hold tagged views and
     * 13 to 25 the id-only views. Slot 2 is passed to the superclass and is also kept as
     * tvDateTime.
     */
    private ServiceOrderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Button) bindings[22]
                , (Button) bindings[16]
                , (Button) bindings[10]
                , (Button) bindings[11]
                , (EditText) bindings[4]
                , (LinearLayout) bindings[15]
                , (ImageView) bindings[19]
                , (RecyclerView) bindings[14]
                , (TextView) bindings[3]
                , (TextView) bindings[1]
                , (TextView) bindings[17]
                , (TextView) bindings[24]
                , (TextView) bindings[23]
                , (TextView) bindings[20]
                , (TextView) bindings[21]
                , (TextView) bindings[18]
                , (TextView) bindings[13]
                , (TextView) bindings[25]
                , (TextView) bindings[2]
        );

        this.cancelAppointmentButton.setTag(null);
        this.deleteAppointmentButton.setTag(null);
        this.notesInput.setTag(null);
        this.toolbarBinding = (ToolbarBindingBase) bindings[12];
        if (this.toolbarBinding != null) {
            // Registered as a contained binding only when mapBindings() found the include.
            setContainedBinding(this.toolbarBinding);
        }
        this.layoutContainer = (LinearLayout) bindings[0];
        this.layoutContainer.setTag(null);
        this.tvDateTime = (TextView) bindings[2];
        this.tvDateTime.setTag(null);
        this.rowDiscount = (TableRow) bindings[5];
        this.rowDiscount.setTag(null);
        this.tvDiscount = (TextView) bindings[6];
        this.tvDiscount.setTag(null);
        this.rowTotal = (TableRow) bindings[7];
        this.rowTotal.setTag(null);
        this.tvTotal = (TextView) bindings[8];
        this.tvTotal.setTag(null);
        this.tvItemTotal = (TextView) bindings[9];
        this.tvItemTotal.setTag(null);
        this.tvClient.setTag(null);
        this.tvTimeRange.setTag(null);
        // Lets the binding be retrieved from the root view under R.id.dataBinding.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        // Also reports pending work when the included toolbar binding has its own dirty state.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (this.toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The mask is replaced with 0x800, which every test in executeBindings() includes, so
            // the next pass recomputes and writes everything.
            dirtyFlags = 0x800L;
        }
        // The toolbar is invalidated too, so executeBindingsInternal() refreshes it at the end of
        // the next pass.
        this.toolbarBinding.invalidateAll();
        super.requestRebind();
    }


    @Override
    public void setItem(Appointment value) {
        // Under mask 0xc00, item.notes is written to notesInput; the inverse callback later writes
        // edits back into this same object.
        this.item = value;
        synchronized (this) {
            dirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setStartTime(String value) {
        // Shown as the client line's text whenever category is null, under mask 0xa01.
        this.startTime = value;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setCategory(Client value) {
        // A non-null category shows its first and last name in tvClient in colorTitle. Null shows
        // startTime in inactiveGray.
        this.category = value;
        synchronized (this) {
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setAmount(double value) {
        // Stored in rate, the deduction. tvTotal shows it as "- " plus the formatted figure, it is
        // subtracted from amount for tvItemTotal, and rate > 0 decides the visibility flag of
        // rowDiscount and rowTotal.
        this.rate = value;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setEnabled(boolean value) {
        // Under mask 0x880, true shows deleteAppointmentButton and false shows
        // cancelAppointmentButton.
        this.enabled = value;
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setActive(boolean value) {
        // Forwarded to the toolbar's setIncome under mask 0x900.
        this.active = value;
        synchronized (this) {
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    @Override
    public void setLabel(String value) {
        // Stored in endTime, which goes to the toolbar's setLabel under mask 0x808.
        this.endTime = value;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }
    @Override
    public void setEndTime(String value) {
        // Stored in note, which goes to the toolbar's setHint under mask 0x804.
        this.note = value;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }
    @Override
    public void setProfile(TimeSlot value) {
        // Under mask 0x802, this supplies the date text, the time range text and tvDateTime's
        // visibility.
        this.profile = value;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }
    @Override
    public void setNote(String value) {
        // Stored in label, which goes to the toolbar's setSubtitle under mask 0x810.
        this.label = value;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    @Override
    public void setRate(double value) {
        // Stored in amount, the gross figure shown in tvDiscount and the value the deduction is
        // subtracted from.
        this.amount = value;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter that runs mid-pass marks bits for the
        // next pass rather than losing them.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String startTime = this.startTime;
        TimeSlot profile = this.profile;
        String note = this.note;
        String endTime = this.endTime;
        String label = this.label;
        double amount = this.amount;
        double rate = this.rate;
        boolean enabled = this.enabled;
        boolean active = this.active;
        Client category = this.category;
        Appointment item = this.item;
        // Each derived value is computed under the same mask that later writes it to a view.
        String profileDate = null;
        String profileTimeRangeStr = null;
        int dateTimeVisibility = 0;
        boolean discountVisible = false;
        String amountText = null;
        String discountText = null;
        String totalText = null;
        int disabledButtonVisibility = 0;
        int enabledButtonVisibility = 0;
        String clientName = null;
        int titleColor = 0;
        String itemNotes = null;

        // When profile is null both strings stay null, so tvDateTime and tvTimeRange are cleared
        // and tvDateTime is set to GONE.
        if ((dirtyFlags & 0x802) != 0) {
            if (profile != null) {
                profileDate = profile.formatDate();
                profileTimeRangeStr = profile.toString();
            }
            boolean profileGone = (profile == null);
            if ((dirtyFlags & 0x802) != 0) {
                dirtyFlags |= profileGone ? 0x200000L : 0x100000L;
            }
            dateTimeVisibility = profileGone ? View.GONE : View.VISIBLE;
        }

        // Example: after setRate(100) and setAmount(15), amount is 100 and rate is 15. tvDiscount
        // gets 100 and tvTotal gets "- 15", each through currency_format. rate > 0 passes true for
        // both rows, and tvItemTotal gets 85. With rate 0 the flag is false and the total equals
        // amount.
        if ((dirtyFlags & 0x860) != 0) {
            if ((dirtyFlags & 0x820) != 0) {
                String amountFormat = this.tvDiscount.getResources().getString(R.string.currency_format);
                amountText = String.format(amountFormat, amount);
            }
            if ((dirtyFlags & 0x840) != 0) {
                String format = this.tvTotal.getResources().getString(R.string.currency_format);

                String rateText = String.format(format, rate);
                discountVisible = rate > 0;
                discountText = "- " + rateText;
            }
            // The total reads both doubles whichever one changed, since every field was copied
            // into a local above.
            double totalSum = amount - rate;
            String format = this.tvItemTotal.getResources().getString(R.string.currency_format);
            totalText = String.format(format, totalSum);
        }

        // Both buttons get explicit VISIBLE or GONE values, so exactly one is shown after this
        // pass.
        if ((dirtyFlags & 0x880) != 0) {
            if ((dirtyFlags & 0x880) != 0) {
                dirtyFlags |= enabled ? 0x20000L : 0x10000L;
            }
            enabledButtonVisibility = enabled ? View.VISIBLE : View.GONE;
            if ((dirtyFlags & 0x880) != 0) {
                dirtyFlags |= !enabled ? 0x80000L : 0x40000L;
            }
            disabledButtonVisibility = !enabled ? View.VISIBLE : View.GONE;
        }

        // Bit 0x8000, set here when category is non-null, gates the name-building block below, so
        // this step must stay ahead of it.
        if ((dirtyFlags & 0xa01) != 0) {
            boolean hasCategory = (category != null);
            if ((dirtyFlags & 0xa00) != 0) {
                dirtyFlags |= hasCategory ? 0x2000L : 0x1000L;
            }
            if ((dirtyFlags & 0xa01) != 0) {
                dirtyFlags |= hasCategory ? 0x8000L : 0x4000L;
            }

            // The color depends only on category, so a startTime change alone (bit 0x1) leaves it
            // untouched.
            if ((dirtyFlags & 0xa00) != 0) {
                titleColor = ViewDataBinding.getColorFromResource(this.tvClient, hasCategory
                        ? R.color.colorTitle : R.color.inactiveGray);
            }
        }

        if ((dirtyFlags & 0xc00) != 0) {
            itemNotes = item != null ? item.notes : null;
        }

        if ((dirtyFlags & 0x8000L) != 0) {
            // First and last name are joined with one space; for example, A and B give "A B".
            String firstName = category != null ? category.firstName : null;
            String lastName = category != null ? category.lastName : null;
            clientName = firstName + " " + lastName;
        }


        if ((dirtyFlags & 0xa01) != 0) {
            // With no category, the client line shows startTime instead of a name.
            clientName = (category != null ? clientName : startTime);
        }


        if ((dirtyFlags & 0x880) != 0) {
            this.cancelAppointmentButton.setVisibility(disabledButtonVisibility);
            this.deleteAppointmentButton.setVisibility(enabledButtonVisibility);
        }



        if ((dirtyFlags & 0xc00) != 0) {
            // On the first full pass this runs before the watcher below is attached, so the
            // initial fill of notesInput does not go through the callback.
            TextViewBindingAdapter.setText(this.notesInput, itemNotes);
        }

        if ((dirtyFlags & 0x800) != 0) {
            // The watcher is wired only on full passes; other dirty bits leave the existing one in
            // place.
            TextViewBindingAdapter.setTextWatcher(this.notesInput, null, null, null, callback);
        }

        if ((dirtyFlags & 0x900) != 0) {
            // Each toolbar value goes through a differently named setter: active to setIncome,
            // endTime to setLabel, note to setHint and label to setSubtitle.
            this.toolbarBinding.setIncome(active);
        }

        if ((dirtyFlags & 0x808) != 0) {
            this.toolbarBinding.setLabel(endTime);
        }

        if ((dirtyFlags & 0x804) != 0) {
            this.toolbarBinding.setHint(note);
        }

        if ((dirtyFlags & 0x810) != 0) {
            this.toolbarBinding.setSubtitle(label);
        }

        if ((dirtyFlags & 0x802) != 0) {
            TextViewBindingAdapter.setText(this.tvDateTime, profileDate);
            this.tvDateTime.setVisibility(dateTimeVisibility);
            TextViewBindingAdapter.setText(this.tvTimeRange, profileTimeRangeStr);
        }


        if ((dirtyFlags & 0x840) != 0) {
            // rowDiscount and rowTotal share one flag, so they are always shown or hidden
            // together.
            AppUtils.setVisible(this.rowDiscount, discountVisible);
            AppUtils.setVisible(this.rowTotal, discountVisible);
            TextViewBindingAdapter.setText(this.tvTotal, discountText);
        }

        if ((dirtyFlags & 0x820) != 0) {
            TextViewBindingAdapter.setText(this.tvDiscount, amountText);
        }

        if ((dirtyFlags & 0x860) != 0) {
            TextViewBindingAdapter.setText(this.tvItemTotal, totalText);
        }

        if ((dirtyFlags & 0xa01) != 0) {
            TextViewBindingAdapter.setText(this.tvClient, clientName);
        }

        if ((dirtyFlags & 0xa00) != 0) {
            this.tvClient.setTextColor(titleColor);
        }

        // Runs last so the toolbar sees every value passed to it earlier in this pass.
        this.toolbarBinding.executeBindingsInternal();
    }
}

/*
 * Maps the inflated profile views, records which variables changed in a bit mask, and pushes only
 * those changes into views and the included toolbar binding. Each setter stores its value, ORs one
 * bit into dirtyFlags under the instance lock, notifies property listeners and requests a rebind.
 * executeBindings() takes and clears the mask, then tests it against per-view masks that each
 * include the full-rebind bit. The included ProfileActionsBinding is invalidated and checked for
 * pending work together with this one. It is executed at the end of every pass, after this binding
 * has handed it its values.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.ProfileFragment;
import app.util.AppUtils;

import com.elrino.autoservicemanager.R;

/**
 * Profile screen binding with toolbar_profile_fragment included at slot 10. Bit 0x800 is the
 * full-rebind bit and is part of every mask in executeBindings().
 */
public class ProfileFragmentBindingImpl extends ProfileFragmentBinding {

    /**
     * Sized to the 18 slots passed to mapBindings(); setIncludes registers the toolbar include on
     * the layout in slot 0.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(18);
    static {
        INCLUDES.setIncludes(0, new String[]{"toolbar_profile_fragment"},
                new int[]{10}, new int[]{R.layout.toolbar_profile_fragment});
    }

    /**
     * Views that have ids but no bindings are assigned slots 11 to 17, so mapBindings() returns
     * them along with the tagged views.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;
    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.imageView, 11);
        VIEWS_WITH_IDS.put(R.id.textView, 12);
        VIEWS_WITH_IDS.put(R.id.textView2, 13);
        VIEWS_WITH_IDS.put(R.id.imageView2, 14);
        VIEWS_WITH_IDS.put(R.id.tv_my_service, 15);
        VIEWS_WITH_IDS.put(R.id.tv_system, 16);
        VIEWS_WITH_IDS.put(R.id.tv_version, 17);
    }

    public final ProfileActionsBinding toolbarBinding;
    public final LinearLayout rootLayout;
    public final TextView phoneText;
    public final TextView subtitleText;
    public final TextView nameText;
    /**
     * Starts with every bit set, but the constructor's invalidateAll() replaces this with 0x800
     * before any pass runs.
     */
    public long dirtyFlags = -1;

    public ProfileFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Views are mapped once and handed to the constructor below
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, INCLUDES, VIEWS_WITH_IDS));
    }

    /**
     * Slot 0 is the root LinearLayout and slot 10 the included toolbar; every other slot is cast
     * to the type the superclass expects. If a layout change moves a view to a different slot,
     * these casts fail.
     */
    private ProfileFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (ImageView) bindings[11]
                , (ImageView) bindings[14]
                , (LinearLayout) bindings[6]
                , (ConstraintLayout) bindings[5]
                , (ImageView) bindings[1]
                , (TextView) bindings[12]
                , (TextView) bindings[13]
                , (TextView) bindings[3]
                , (TextView) bindings[15]
                , (TextView) bindings[16]
                , (TextView) bindings[17]
        );
        // mapBindings() has already located these views, so the layout tags used for the lookup
        // are cleared.
        this.tvTitle.setTag(null);
        this.tvSubtitle.setTag(null);
        this.toolbarBinding = (ProfileActionsBinding) bindings[10];
        // The include is registered as a contained binding only when mapBindings() found it.
        if (this.toolbarBinding != null) {
            setContainedBinding(this.toolbarBinding);
        }
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.phoneText = (TextView) bindings[2];
        this.phoneText.setTag(null);
        this.subtitleText = (TextView) bindings[4];
        this.subtitleText.setTag(null);
        this.nameText = (TextView) bindings[9];
        this.nameText.setTag(null);
        this.layoutRoot.setTag(null);
        this.toolbar.setTag(null);
        this.imageProfile.setTag(null);
        this.titleView.setTag(null);
        // Storing the binding on the root under R.id.dataBinding lets it be retrieved from the
        // view later.
        root.setTag(R.id.dataBinding, this);
        // Marks everything dirty so the first executeBindings() pass writes every view.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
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
            // The mask is assigned rather than ORed, because 0x800 alone satisfies every mask
            // tested in executeBindings().
            dirtyFlags = 0x800L;
        }
        // The toolbar is invalidated too, so its views refresh when executeBindingsInternal() runs
        // at the end of the next pass.
        this.toolbarBinding.invalidateAll();
        super.requestRebind();
    }


    @Override
    public void setName(String value) {
        // The value goes into address, which executeBindings() reads into its local name and sends
        // to the toolbar's setSecondaryText under mask 0x840.
        this.address = value;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(60);
        // requestRebind() schedules a pass rather than running one, so several setters called in a
        // row fold into a single executeBindings().
        super.requestRebind();
    }
    @Override
    public void setTitle(String value) {
        // The value is stored in phone, which becomes phoneText's text under mask 0x808.
        this.phone = value;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setEmail(String value) {
        // The value is stored in title and shown in titleView under mask 0x802.
        this.title = value;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    @Override
    public void setPhone(String value) {
        // The value is stored in email and sent to the toolbar's setTitle under mask 0x804.
        this.email = value;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }
    @Override
    public void setClickListener(View.OnClickListener value) {
        // Under mask 0x810 this one listener is set on tvTitle, tvSubtitle, layoutRoot and
        // toolbar; null clears it on all four.
        this.clickListener = value;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    @Override
    public void setStatus(ProfileFragment.ProfileListener value) {
        // Forwarded to the toolbar's setClient under mask 0x820.
        this.status = value;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }
    @Override
    public void setAddress(String value) {
        // The value is stored in name, which executeBindings() reads into its local address and
        // shows in nameText under mask 0x801.
        this.name = value;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(String value) {
        // Shown in subtitleText under mask 0x880.
        this.subtitle = value;
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    @Override
    public void setNotes(String value) {
        // Becomes the toolbar's primary text under mask 0x900.
        this.notes = value;
        synchronized (this) {
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }
    @Override
    public void setIndex(int value) {
        this.index = value;
        synchronized (this) {
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }
    @Override
    public void setSelected(boolean value) {
        // Under mask 0xc00, phoneText is shown when this is true and imageProfile when it is
        // false.
        this.selected = value;
        synchronized (this) {
            dirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void executeBindings() {
        // The mask is copied and cleared under the lock, so a setter called during the pass sets
        // bits for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Each field is read into a local once, so all views in a pass come from one snapshot. The
        // locals address and name hold the fields of the opposite names.
        String address = this.name;
        String title = this.title;
        String email = this.email;
        String phone = this.phone;
        View.OnClickListener clickListener = this.clickListener;
        ProfileFragment.ProfileListener status = this.status;
        String name = this.address;
        String notes = this.notes;
        int index = this.index;
        String subtitle = this.subtitle;

        boolean notSelected = false;
        boolean selected = this.selected;

        // 0xc00 combines the selected bit with the full bit. notSelected is needed only by the
        // visibility block below, which tests the same mask.
        if ((dirtyFlags & 0xc00L) != 0) {
            notSelected = (dirtyFlags & 0xc00L) != 0 ? !selected : false;
        }

        // Example: after setClickListener alone the mask is 0x10. 0x10 & 0x810 is nonzero, so this
        // block runs; 0x10 & 0x820 is zero, so the toolbar client is left untouched.
        if ((dirtyFlags & 0x810L) != 0) {
            this.tvTitle.setOnClickListener(clickListener);
            this.tvSubtitle.setOnClickListener(clickListener);
            this.layoutRoot.setOnClickListener(clickListener);
            this.toolbar.setOnClickListener(clickListener);
        }

        if ((dirtyFlags & 0x820L) != 0) {
            this.toolbarBinding.setClient(status);
        }

        if ((dirtyFlags & 0x900L) != 0) {
            this.toolbarBinding.setPrimaryText(notes);
        }

        if ((dirtyFlags & 0x840L) != 0) {
            this.toolbarBinding.setSecondaryText(name);
        }

        if ((dirtyFlags & 0x804L) != 0) {
            this.toolbarBinding.setTitle(email);
        }

        // phoneText gets selected and imageProfile its negation, so the two toggle opposite each
        // other.
        if ((dirtyFlags & 0xc00L) != 0) {
            AppUtils.setVisible(this.phoneText, selected);
            AppUtils.setVisible(this.imageProfile, notSelected);

        }

        if ((dirtyFlags & 0x808L) != 0) {
            TextViewBindingAdapter.setText(this.phoneText, phone);
        }

        if ((dirtyFlags & 0x880L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }

        if ((dirtyFlags & 0xa00L) != 0) {
            // The raw int goes to setVisibility whenever index or the full bit is dirty.
            this.subtitleText.setVisibility(index);
        }

        if ((dirtyFlags & 0x801L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, address);
        }

        if ((dirtyFlags & 0x802L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
        // Runs last so the toolbar binding sees every value handed to it earlier in the same pass.
        this.toolbarBinding.executeBindingsInternal();
    }
}

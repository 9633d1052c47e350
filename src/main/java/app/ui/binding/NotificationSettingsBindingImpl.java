/*
 * Fills the notification settings form from nine bound values and copies text typed into its seven
 * fields back into those values. Setters mark dirty bits and schedule a rebind. executeBindings()
 * writes only the views whose bits are set, attaches the text watchers on a full pass, and
 * finishes by running the included toolbar binding. The toolbar binding is registered as contained
 * and is invalidated, polled and executed together with this one, so the two stay in step.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.elrino.beautymanager.ui.ClearableEditText;

/**
 * Dirty bits are password 0x2, email 0x4, address 0x8, name 0x10, title 0x20, phone 0x40, icon
 * 0x80, description 0x100 and toolbar title 0x200. 0x400 is the full refresh bit set by invalidateAll(). Each
 * setter ORs in its own bit, and executeBindings() clears them all at once.
 */
public class NotificationSettingsBindingImpl extends NotificationSettingsBinding  {

    /**
     * Describes the single include: the root at slot 0 holds a toolbar_single layout whose binding
     * goes to slot 8. The 15 matches the size of the bindings array.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(
            0, new String[]{"toolbar_single"}, new int[]{8}, new int[]{com.elrino.autoservicemanager.R.layout.toolbar_single});
        // The six label views are found by id and placed in slots 9 to 14.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.elrino.autoservicemanager.R.id.tv_login, 9);
        sViewsWithIds.put(com.elrino.autoservicemanager.R.id.tv_password, 10);
        sViewsWithIds.put(com.elrino.autoservicemanager.R.id.tv_notification_title, 11);
        sViewsWithIds.put(com.elrino.autoservicemanager.R.id.tv_notification_text, 12);
        sViewsWithIds.put(com.elrino.autoservicemanager.R.id.tv_allowed_variables, 13);
        sViewsWithIds.put(com.elrino.autoservicemanager.R.id.tv_lesser_cure_apps, 14);
    }
    @NonNull
    public final LinearLayout rootLayout;
    // Two-way binding: text edited in a field is copied back into its bound variable.
    public InverseBindingListener emailChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Passes the field's current text to setEmailText. That marks the email bit, so the
            // next executeBindings() hands the same text to emailField again.
            String emailTextGet = TextViewBindingAdapter.getTextString(emailField);
            NotificationSettingsBindingImpl binding_ = NotificationSettingsBindingImpl.this;
            if (binding_ != null) {
                    binding_.setEmailText(emailTextGet);
            }
        }
    };
    /**
     * The password, phone, name, address, description and title listeners follow the email
     * pattern, and each reads only its own field and calls only its own setter.
     */
    public InverseBindingListener passwordChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String passwordTextGet = TextViewBindingAdapter.getTextString(passwordField);
            NotificationSettingsBindingImpl binding_ = NotificationSettingsBindingImpl.this;
            if (binding_ != null) {
                    binding_.setPasswordText(passwordTextGet);
            }
        }
    };
    public InverseBindingListener phoneChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String phoneTextGet = TextViewBindingAdapter.getTextString(phoneField);
            NotificationSettingsBindingImpl binding_ = NotificationSettingsBindingImpl.this;
            if (binding_ != null) {
                    binding_.setPhoneText(phoneTextGet);
            }
        }
    };
    public InverseBindingListener nameChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String nameTextGet = TextViewBindingAdapter.getTextString(nameField);
            NotificationSettingsBindingImpl binding_ = NotificationSettingsBindingImpl.this;
            if (binding_ != null) {
                    binding_.setNameText(nameTextGet);
            }
        }
    };
    public InverseBindingListener addressChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String addressTextGet = TextViewBindingAdapter.getTextString(addressField);
            NotificationSettingsBindingImpl binding_ = NotificationSettingsBindingImpl.this;
            if (binding_ != null) {
                    binding_.setAddressText(addressTextGet);
            }
        }
    };
    public InverseBindingListener descriptionChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String descriptionTextGet = TextViewBindingAdapter.getTextString(descriptionField);
            NotificationSettingsBindingImpl binding_ = NotificationSettingsBindingImpl.this;
            if (binding_ != null) {
                    binding_.setDescriptionText(descriptionTextGet);
            }
        }
    };
    public InverseBindingListener titleChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String titleTextGet = TextViewBindingAdapter.getTextString(titleField);
            NotificationSettingsBindingImpl binding_ = NotificationSettingsBindingImpl.this;
            if (binding_ != null) {
                    binding_.setTitleText(titleTextGet);
            }
        }
    };

    public NotificationSettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Uses 15 slots: the root layout at 0, the seven fields at 1 to 7, the toolbar binding at
        // 8 and the labels at 9 to 14.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private NotificationSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1. The cast order maps slots to fields, for example slot 7 to
        // the password field and slot 2 to the title field, so it must follow the slot numbers of
        // the layout.
        super(bindingComponent, root, 1
            , (ClearableEditText) bindings[1]
            , (ClearableEditText) bindings[7]
            , (ClearableEditText) bindings[6]
            , (ClearableEditText) bindings[3]
            , (ClearableEditText) bindings[5]
            , (ClearableEditText) bindings[4]
            , (ClearableEditText) bindings[2]
            , (ToolbarBindingBase) bindings[8]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[9]
            , (TextView) bindings[12]
            , (TextView) bindings[11]
            , (TextView) bindings[10]
            );
        // The fields are already mapped, so their lookup tags are cleared.
        this.emailField.setTag(null);
        this.passwordField.setTag(null);
        this.phoneField.setTag(null);
        this.nameField.setTag(null);
        this.addressField.setTag(null);
        this.descriptionField.setTag(null);
        this.titleField.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // the included toolbar binding is owned by this one
        if (this.toolbar != null) {
            setContainedBinding(this.toolbar);
        }
        // Stores this binding on the root view under the dataBinding id, where the data binding
        // library finds it for that view.
        root.setTag(com.elrino.autoservicemanager.R.id.dataBinding, this);
        // Sets the full refresh bit and schedules the first pass, so every field gets its text and
        // its watcher once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The toolbar is invalidated as well, so a full refresh here also redraws the included
        // layout.
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending toolbar work counts as pending here, since this binding runs the toolbar's
        // bindings itself at the end of executeBindings().
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Every setter stores its value, ORs in its bit under the lock that executeBindings() takes,
     * notifies its property id and schedules a rebind. There is no equality check, so an unchanged
     * value still marks the bit.
     */
    @Override
    public void setEmailText(String emailText) {
        this.emailText = emailText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setPasswordText(String passwordText) {
        this.passwordText = passwordText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    @Override
    public void setPhoneText(String phoneText) {
        this.phoneText = phoneText;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }
    @Override
    public void setNameText(String nameText) {
        this.nameText = nameText;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    @Override
    public void setAddressText(String addressText) {
        this.addressText = addressText;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    @Override
    public void setDescriptionText(String descriptionText) {
        this.descriptionText = descriptionText;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }
    @Override
    public void setToolbarTitle(String toolbarTitle) {
        this.toolbarTitle = toolbarTitle;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    @Override
    public void setTitleText(String titleText) {
        this.titleText = titleText;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }
    @Override
    public void setToolbarIconId(int toolbarIconId) {
        this.toolbarIconId = toolbarIconId;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and cleared under the lock, so a setter running during this pass,
        // such as one called by a watcher, marks its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String passwordText = this.passwordText;
        java.lang.String emailText = this.emailText;
        java.lang.String addressText = this.addressText;
        java.lang.String nameText = this.nameText;
        java.lang.String titleText = this.titleText;
        java.lang.String phoneText = this.phoneText;
        int toolbarIconId = this.toolbarIconId;
        java.lang.String descriptionText = this.descriptionText;
        java.lang.String toolbarTitle = this.toolbarTitle;
        // Each mask pairs one value's bit with the full refresh bit 0x400. For example, 0x402
        // means password or full refresh, so invalidateAll() rewrites every field.
        long dirtyFlagsOrDescription = dirtyFlags & 0x500L;
        long dirtyFlagsOrPassword = dirtyFlags & 0x402L;
        long dirtyFlagsOrAddress = dirtyFlags & 0x408L;
        long dirtyFlagsOrName = dirtyFlags & 0x410L;
        long dirtyFlagsOrTitle = dirtyFlags & 0x420L;
        long dirtyFlagsOrPhone = dirtyFlags & 0x440L;
        long dirtyFlagsOrIcon = dirtyFlags & 0x480L;
        long dirtyFlagsOrToolbarTitle = dirtyFlags & 0x600L;

        if ((dirtyFlags & 0x404L) != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when its text already matches,
            // which stops a watcher-driven update from bouncing back and forth.
            TextViewBindingAdapter.setText(this.emailField, emailText);
        }
        // The watchers are attached only on a full pass. On that pass the email text is written
        // before they are attached, and the other fields after.
        if ((dirtyFlags & 0x400L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.emailField
            , null
            , null
            , null
            , emailChangedListener);
            TextViewBindingAdapter.setTextWatcher(this.passwordField
            , null
            , null
            , null
            , passwordChangedListener);
            TextViewBindingAdapter.setTextWatcher(this.phoneField
            , null
            , null
            , null
            , phoneChangedListener);
            TextViewBindingAdapter.setTextWatcher(this.nameField
            , null
            , null
            , null
            , nameChangedListener);
            TextViewBindingAdapter.setTextWatcher(this.addressField
            , null
            , null
            , null
            , addressChangedListener);
            TextViewBindingAdapter.setTextWatcher(this.descriptionField
            , null
            , null
            , null
            , descriptionChangedListener);
            TextViewBindingAdapter.setTextWatcher(this.titleField
            , null
            , null
            , null
            , titleChangedListener);
        }
        if (dirtyFlagsOrPassword != 0) {
            TextViewBindingAdapter.setText(this.passwordField, passwordText);
        }
        if (dirtyFlagsOrPhone != 0) {
            TextViewBindingAdapter.setText(this.phoneField, phoneText);
        }
        if (dirtyFlagsOrName != 0) {
            TextViewBindingAdapter.setText(this.nameField, nameText);
        }
        if (dirtyFlagsOrAddress != 0) {
            TextViewBindingAdapter.setText(this.addressField, addressText);
        }
        if (dirtyFlagsOrDescription != 0) {
            TextViewBindingAdapter.setText(this.descriptionField, descriptionText);
        }
        if (dirtyFlagsOrTitle != 0) {
            TextViewBindingAdapter.setText(this.titleField, titleText);
        }
        if (dirtyFlagsOrToolbarTitle != 0) {
            // The subtitle and icon position are handed to the included binding before it runs
            // below, so they take effect in this same pass.
            this.toolbar.setSubtitle(toolbarTitle);
        }
        if (dirtyFlagsOrIcon != 0) {
            this.toolbar.setPosition(toolbarIconId);
        }
        // Runs the toolbar binding's pending work now, after its values were set above.
        toolbar.executeBindingsInternal();
    }
    /**
     * Starts with every bit set until the constructor's invalidateAll() replaces the value with
     * 0x400.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}

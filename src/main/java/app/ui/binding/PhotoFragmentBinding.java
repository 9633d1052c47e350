/*
 * Binds a Contact, a title, a selected flag and a ContactImporter to a photo screen whose two
 * buttons both hand the contact to the importer. Each setter stores a field, sets a dirty bit
 * (title 0x2, contact 0x4, selected 0x8, listener 0x10) and requests a rebind. invalidateAll sets
 * 0x20, which every mask in executeBindings includes. executeBindings claims the bits under the
 * lock, builds the full name and button states, and touches only the views whose masks match. Both
 * button listeners route through ClickHandler back into onItemClick with position 1 or 2.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.booking.listener.ClickHandler;
import app.booking.slot.Contact;
import app.ui.ContactImporter;
import app.util.AppUtils;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.elrino.autoservicemanager.R;

public class PhotoFragmentBinding extends PhotoDialogBinding
implements ClickHandler.Callback {
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    /**
     * Starts at -1, with every bit set, until the constructor's invalidateAll narrows it to 0x20.
     */
    public long mDirtyFlags = -1;

    public final LinearLayout rootLayout;
    public final TextView fullNameText;



    public final View.OnClickListener leftButtonListener;
    public final View.OnClickListener rightButtonListener;

    static {
        // Only the photo is found by id; its slot 5 is what the constructor casts to ImageView.
        VIEWS_WITH_IDS.put(R.id.photo, 5);
    }

    public PhotoFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 6, null, VIEWS_WITH_IDS));
    }
    private PhotoFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: 4 left button, 3 right button, 5 photo, 1 name text. Slots 0 and 2 are read
        // below for the root layout and the full-name text.
        super(bindingComponent, root, 0, (Button) bindings[4], (Button) bindings[3], (ImageView) bindings[5], (TextView) bindings[1]);

        this.leftButton.setTag(null);

        this.rightButton.setTag(null);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.fullNameText = (TextView) bindings[2];
        this.fullNameText.setTag(null);
        this.nameText.setTag(null);

        root.setTag(R.id.dataBinding, this);
        // ClickHandler calls back into onItemClick with the given position: 2 for the left button
        // and 1 for the right.
        this.leftButtonListener = new ClickHandler(this, 2);
        this.rightButtonListener = new ClickHandler(this, 1);

        // Sets 0x20 so the first rebind writes every view and installs both click listeners.
        invalidateAll();
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Claiming and zeroing the bits under the lock keeps changes made during this pass for
            // the next rebind.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        java.lang.String title = this.title;
        Contact contact = this.contact;
        boolean selected = this.selected;
        java.lang.String fullName = null;

        // 0x24 is contact bit 0x4 plus full-refresh bit 0x20.
        if ((dirtyFlags & 0x24L) != 0) {
                java.lang.String lastName;
                if (contact != null) {
                    // read contact.firstName
                    fullName = contact.firstName;
                    // read contact.lastName
                    lastName = contact.lastName;
                } else {
                    // A null contact leaves both parts null, and the concatenation then yields
                    // "null null". A contact with a first name and a null lastName gives a result
                    // ending in " null".
                    lastName = null;
                }
            // read contact.firstName + " " + contact.lastName
            fullName = fullName + " " + lastName;
        }
        boolean notSelected = false;
        boolean leftClickable;
        boolean rightClickable;
        // 0x28 is selected bit 0x8 plus 0x20. Outside this case the clickable locals stay false
        // but are not applied, because the button writes below use the same mask.
        if ((dirtyFlags & 0x28L) != 0) {
            if ((dirtyFlags & 0x28L) != 0) {
                dirtyFlags |= selected ? 0x200L : 0x100L;
            }
            // read !selected
            notSelected = !selected;
            if ((dirtyFlags & 0x28L) != 0) {
                dirtyFlags |= notSelected ? 0x80L : 0x40L;
            }
            // Both clickable flags come from !selected: selected false gives true for both, and
            // selected true gives false for both.
            leftClickable = notSelected;
            rightClickable = leftClickable;
        } else {
            leftClickable = false;
            rightClickable = false;
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // The left button receives !selected and the right button receives selected, so
            // AppUtils.setVisible is given opposite flags for the two.
            AppUtils.setVisible(this.leftButton, notSelected);
            this.leftButton.setOnClickListener(leftButtonListener);
            this.leftButton.setClickable(leftClickable);
            AppUtils.setVisible(this.rightButton, selected);
            this.rightButton.setOnClickListener(rightButtonListener);
            this.rightButton.setClickable(rightClickable);
        }
        // The combined first and last name goes to fullNameText, while the title goes to nameText.
        if ((dirtyFlags & 0x24L) != 0) {
            TextViewBindingAdapter.setText(this.fullNameText, fullName);
        }
        // 0x22 is title bit 0x2 plus full-refresh bit 0x20.
        if ((dirtyFlags & 0x22L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, title);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x20 rather than OR-ing.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void setListener(ContactImporter Listener) {
        this.listener = Listener;
        synchronized(this) {
            // The listener is read only in onItemClick, at click time, so no mask in
            // executeBindings tests bit 0x10.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setContact(Contact Contact) {
        this.contact = Contact;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setTitle(java.lang.String Title) {
        this.title = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setSelected(boolean Selected) {
        this.selected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View item) {
        // both buttons hand the contact to the listener
        Contact contact;
        ContactImporter listener;
        // Position 1 comes from the right button's ClickHandler and 2 from the left; any other
        // value returns without action.
        if (position != 1) {
            if (position != 2) {
                return;
            }
            contact = this.contact;
            listener = this.listener;
            // With no listener set, the click is dropped. The contact itself may be null and is
            // passed through as is.
            if (listener == null) {
                return;
            }
        } else {
            contact = this.contact;
            listener = this.listener;
            if (listener == null) {
                return;
            }
        }
        listener.importContact(contact);
    }
}

/*
 * Binds a client detail layout: it shows the client's name and switches between an initials view
 * and an avatar depending on whether the screen is editable. setClient and setEditable store the
 * value in fields inherited from MainBindingBase, set their dirty bit and request a rebind.
 * executeBindings then takes and clears all pending bits under the object lock and writes only the
 * views whose bits are set. invalidateAll, run from the constructor, makes the first pass write
 * every bound view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.ui.viewpagers.WrapContentViewPager;
import com.google.android.material.tabs.TabLayout;

import app.booking.model.Client;
import app.util.AppUtils;

public class ClientDetailBinding extends MainBindingBase {

    /**
     * Maps layout view ids to slots of the bindings array. The slot count 12 passed to mapBindings
     * covers the highest slot, 11.
     */
    public static final SparseIntArray sViewsWithIds;
    public final LinearLayout mboundView0;
    // bits of the bindings still to be applied; all set until the first rebind
    public long mDirtyFlags = 0xffffffffffffffffL;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.btn_edit_client, 5);
        sViewsWithIds.put(R.id.tv_visit_count, 6);
        sViewsWithIds.put(R.id.tv_phone, 7);
        sViewsWithIds.put(R.id.tv_message, 8);
        sViewsWithIds.put(R.id.tv_appointment, 9);
        sViewsWithIds.put(R.id.client_contact_tabs, 10);
        sViewsWithIds.put(R.id.client_contact_viewpager, 11);
    }

    public ClientDetailBinding(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private ClientDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because nothing observable is bound. The slot indices here must
        // follow the layout, so moving a view means changing them too.
        super(bindingComponent, root, 0
            , (Button) bindings[5]
            , (TabLayout) bindings[10]
            , (WrapContentViewPager) bindings[11]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (ImageView) bindings[1]
            , (Toolbar) bindings[4]
            , (TextView) bindings[9]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            );
        this.initialsText.setTag(null);
        this.nameText.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.avatar.setTag(null);
        // Stores this binding on the root view under R.id.dataBinding so the binding can be found
        // from the view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit. It falls in both masks executeBindings() uses (0x5 for the client,
                // 0x6 for editable), so every view is written once.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void setClient(Client Client) {
        this.client = Client;
        synchronized(this) {
            // Bit 0x1 marks the client as changed. executeBindings matches it with mask 0x5 and
            // rewrites only the name.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        requestRebind();
    }

    @Override
    public void setEditable(boolean Editable) {
        this.editable = Editable;
        synchronized(this) {
            // Bit 0x2 marks the editable flag as changed. Mask 0x6 then rewrites the two
            // visibility views.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step means a setter called during this pass
        // sets bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Client client = this.client;
        boolean editable = this.editable;
        boolean lastNameMissing = false;
        // Helper bits 0x40 and 0x20 record whether the last name is null or present. Bits 0x10 and
        // 0x8 below record whether it is missing or usable, and they steer which later branches
        // compute a value.
        long clientFlags = dirtyFlags & 0x5L;
        String clientLastName;
        boolean clientLastNameIsNull;
        if (clientFlags != 0L) {
            if (client != null) {
                clientLastName = client.lastName;
            } else {
                clientLastName = null;
            }
            clientLastNameIsNull = clientLastName == null;
            if (clientFlags != 0L) {
                if (clientLastNameIsNull) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
        } else {
            clientLastNameIsNull = false;
            clientLastName = null;
        }
        boolean notEditable = (dirtyFlags & 0x6L) != 0L ? !editable : false;
        // isEmpty is only called when bit 0x20 says the last name is non-null.
        boolean clientLastNameIsEmpty = (dirtyFlags & 0x20L) != 0L && clientLastName != null ? clientLastName.isEmpty() : false;
        long lastNameFlags = dirtyFlags & 0x5L;
        if (lastNameFlags != 0L) {
            if (clientLastNameIsNull) {
                lastNameMissing = true;
            } else {
                lastNameMissing = clientLastNameIsEmpty;
            }
            if (lastNameFlags != 0L) {
                if (lastNameMissing) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
        }
        String name;
        String fullName;
        if ((dirtyFlags & 0x18L) != 0L) {
            if (client != null) {
                name = client.firstName;
            } else {
                name = null;
            }
            if ((dirtyFlags & 0x8L) != 0L) {
                // For first name Ann and last name Lee this yields Ann Lee. With a null client
                // both parts are null, lastNameMissing is true, and nameText ends up set to null.
                fullName = name + " " + clientLastName;
            } else {
                fullName = null;
            }
        } else {
            name = null;
            fullName = null;
        }
        long nameFlags = dirtyFlags & 0x5L;
        if (nameFlags != 0L) {
            // the first name alone when there is no last name
            if (!lastNameMissing) {
                name = fullName;
            }
        } else {
            name = null;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // initialsText always gets the inverse of the value avatar gets. Both are written
            // together on an editable change or a full rebind.
            AppUtils.setVisible(this.initialsText, notEditable);
            AppUtils.setVisible(this.avatar, editable);
        }
        // Guarded by the same 0x5 mask as the name calculation, so setEditable alone leaves the
        // name text untouched.
        if (nameFlags != 0) {
            TextViewBindingAdapter.setText(this.nameText, name);
        }
    }
}

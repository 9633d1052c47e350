/*
 * Binds a list screen that switches between a RecyclerView and an empty-state text. setVisible
 * stores the flag, sets bit 0x1 and requests a rebind. executeBindings() takes and clears the
 * mask; when bit 0x1 or the full bit 0x2 is set, it writes opposite visibilities to the two views.
 * With no included bindings, pending work depends only on this binding's own mask.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elrino.autoservicemanager.R;

public class RecyclerLayoutBinding extends RecyclerViewBinding {

    public final LinearLayout container;
    /**
     * Starts with every bit set; the constructor's invalidateAll() then replaces it with 0x2.
     */
    public long dirtyFlags = -1;
    public RecyclerLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Views are mapped once and handed to the constructor below
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    /**
     * mapBindings() returns three slots: 0 is the root container, 1 the empty text and 2 the list.
     */
    private RecyclerLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[2]
                , (TextView) bindings[1]
        );
        this.list.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.emptyText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x2 marks a full pass and bit 0x1 a change to visible. Both fall inside the 0x3 mask
     * used by executeBindings().
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        super.requestRebind();
    }


    @Override
    public void setVisible(boolean value) {
        this.visible = value;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void executeBindings() {
        // Copying and clearing under the lock keeps a setVisible() that arrives mid-pass for the
        // next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int listVisibility;
        boolean visible = this.visible;
        int emptyTextVisibility = 0;
        if ((dirtyFlags & 0x3L) != 0) {
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= (visible) ? 0x20L : 0x10L;
            }
            // visible true shows emptyText and hides the list; false shows the list and hides
            // emptyText. After any pass, therefore, exactly one of the two is VISIBLE.
            emptyTextVisibility = (visible) ? View.VISIBLE : View.GONE;
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= (!visible) ? 0x8L : 0x4L;
            }
            listVisibility = (!visible) ? View.VISIBLE : View.GONE;
        } else {
            // This default is never applied, because the write below uses the same 0x3 test that
            // sends the code down the other branch.
            listVisibility = 0;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            this.list.setVisibility(listVisibility);
            this.emptyText.setVisibility(emptyTextVisibility);
        }
    }
}

/*
 * Binds four values held by the base class (phone, selected, name and email) into an included
 * toolbar_single binding. The form's own views are captured here but not written by
 * executeBindings(). Each setter stores its value, sets one dirty bit, notifies its property id
 * and requests a rebind. executeBindings() swaps the bits out under the lock, passes each changed
 * value to the matching toolbar setter and then runs the toolbar's pass. invalidateAll() sets
 * refresh bit 0x10 here and invalidates the toolbar as well.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.ui.ClearableEditText;

public class ClientDetailsBinding extends ClientFormBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Nineteen slots: toolbar_single is included inside the view at slot 1, the content
        // layout, and its binding goes to slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_single"},
            new int[] {2},
            new int[] {R.layout.toolbar_single});
        // Slots 3 to 18 hold views found by their ids, from emptyClientsFio down to delete_client.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.emptyClientsFio, 3);
        sViewsWithIds.put(R.id.clientsInitials, 4);
        sViewsWithIds.put(R.id.name, 5);
        sViewsWithIds.put(R.id.last_name, 6);
        sViewsWithIds.put(R.id.tv_phone, 7);
        sViewsWithIds.put(R.id.phone, 8);
        sViewsWithIds.put(R.id.tv_mobile, 9);
        sViewsWithIds.put(R.id.mobile, 10);
        sViewsWithIds.put(R.id.tv_email, 11);
        sViewsWithIds.put(R.id.et_email, 12);
        sViewsWithIds.put(R.id.ll_birthday, 13);
        sViewsWithIds.put(R.id.tv_birthday, 14);
        sViewsWithIds.put(R.id.dob, 15);
        sViewsWithIds.put(R.id.tv_notes, 16);
        sViewsWithIds.put(R.id.notes, 17);
        sViewsWithIds.put(R.id.delete_client, 18);
    }
    // views
    public final ToolbarBindingBase toolbarBinding;
    public final NestedScrollView scrollView;
    public final LinearLayout contentLayout;

    /**
     * All bits stay set until the constructor's invalidateAll() replaces them with 0x10.
     */
    public long dirtyFlags = -1L;

    public ClientDetailsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private ClientDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's parameter order, not in slot order: slot 4
        // comes first, then 18, 15, 3 and so on.
        super(bindingComponent, root, 0, (TextView) bindings[4],
                (Button) bindings[18],
                (ClearableEditText) bindings[15],
                (ImageView) bindings[3],
                (ClearableEditText) bindings[12],
                (ClearableEditText) bindings[6],
                (LinearLayout) bindings[13],
                (ClearableEditText) bindings[10],
                (ClearableEditText) bindings[5],
                (ClearableEditText) bindings[17],
                (ClearableEditText) bindings[8],
                (TextView) bindings[14],
                (TextView) bindings[11],
                (TextView) bindings[9],
                (TextView) bindings[16],
                (TextView) bindings[7]);
        // Only slots 0 and 1 have their tags cleared; the views in slots 3 to 18 are passed on as
        // they are.
        this.scrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.toolbarBinding = (ToolbarBindingBase) bindings[2];
        if (this.toolbarBinding != null) {
            setContainedBinding(this.toolbarBinding);
        }
        root.setTag(R.id.dataBinding, this);
        // Flags drop from all-set to 0x10, which every mask in executeBindings() contains, so the first pass
        // applies all four toolbar values.
        invalidateAll();
    }

    // Pushes the changed variables to the included toolbar.
    @Override
    public void executeBindings() {
        long dirtyFlags = 0l;
        // Swapping the bits out under the lock keeps a setter that runs during the pass from being
        // lost, because its bit is set again for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0l;
        }
        java.lang.String email = this.email;
        java.lang.String phone = this.phone;
        boolean selected = this.selected;
        java.lang.String name = this.name;

        // 0x11 means the phone setter or a full refresh. The phone value is the toolbar hint.
        if ((dirtyFlags & 0x11L) != 0) {

                this.toolbarBinding.setHint(phone);
        }

        // 0x12 means the selected setter or a full refresh; selected becomes the toolbar's income
        // flag.
        if ((dirtyFlags & 0x12L) != 0) {

                this.toolbarBinding.setIncome(selected);
        }

        // 0x18 means the email setter or a full refresh. The email value becomes the toolbar
        // subtitle.
        if ((dirtyFlags & 0x18L) != 0) {

                this.toolbarBinding.setSubtitle(email);
        }

        // 0x14 means the name setter or a full refresh; name becomes the toolbar label.
        if ((dirtyFlags & 0x14L) != 0) {

                this.toolbarBinding.setLabel(name);
        }
        // Called after the toolbar setters, so the toolbar's own pass sees the values just handed
        // to it.
        this.toolbarBinding.executeBindingsInternal();
    }

    // Marks every variable as changed, also in the toolbar, and schedules a rebind.
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x10L;
        }
        this.toolbarBinding.invalidateAll();
        requestRebind();
    }

    // Tells whether this binding or the toolbar still has changes to apply.
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar alone also counts, so a caller waiting on this binding waits
        // for both.
        if (this.toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setSelected(boolean Selected) {
        this.selected = Selected;
        synchronized(this) {
            // Bit 0x2 routes selected to setIncome on the toolbar.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(31);
        requestRebind();
    }
    @Override
    public void setName(java.lang.String Name) {
        this.name = Name;
        synchronized(this) {
            // Bit 0x4 routes name to setLabel on the toolbar.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(56);
        requestRebind();
    }
    @Override
    public void setPhone(java.lang.String Phone) {
        // executeBindings() sends phone to the toolbar hint under bit 0x1.
        this.phone = Phone;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(59);
        requestRebind();
    }
    @Override
    public void setEmail(java.lang.String Email) {
        // executeBindings() sends email to the toolbar subtitle under bit 0x8.
        this.email = Email;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(70);
        requestRebind();
    }

}

package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.elrino.autoservicemanager.R;

public class FragmentContainerBinding extends AbstractFragmentContainerBinding  {

    // bits of the bindings still to be applied; all set until the first rebind
    public long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentContainerBinding(DataBindingComponent bindingComponent,
            View root) {
        // One slot, the container itself at index 0, with no includes and no id table.
        super(bindingComponent, root, 0
            , (FragmentContainerView) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]
            );
        fragmentContainer.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // executeBindings() has nothing to bind and only clears this bit. After the first rebind hasPendingBindings()
                // returns false until invalidateAll() runs again.
                mDirtyFlags = 0x1L;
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
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}

/*
 * Holds the one FragmentContainerView of a layout binding and passes the binding component, root
 * view and local field count straight to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class AbstractFragmentContainerBinding extends ViewDataBinding {
    public final FragmentContainerView fragmentContainer;

    public AbstractFragmentContainerBinding(Object _bindingComponent, View _root,
            int _localFieldCount, FragmentContainerView fragmentContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainer = fragmentContainer;
    }
}

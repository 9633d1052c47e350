/*
 * Holds one label TextView for row bindings and passes the other constructor arguments to
 * ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseLabelBinding extends ViewDataBinding {

    public final TextView labelView;

    public BaseLabelBinding(Object bindingComponent, View view, int localFieldCount, TextView labelView) {
        super(bindingComponent, view, localFieldCount);
        this.labelView = labelView;
    }
}

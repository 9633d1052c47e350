/*
 * Base for the copy dialog binding. It keeps references to the title TextView and the root content
 * layout and passes the binding component, view and local field count to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DialogCopyBinding extends ViewDataBinding {

    public final TextView titleView;
    public final LinearLayout contentLayout;

    public DialogCopyBinding(Object bindingComponent, View view, int localFieldCount,
                      Button btnCancel, Button btnOk, LinearLayout contentLayout, TextView titleView) {
        super(bindingComponent, view, localFieldCount);
        this.contentLayout = contentLayout;
        this.titleView = titleView;
    }
}

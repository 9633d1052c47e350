/*
 * Abstract data-binding base that holds a dialog layout's action button, button bar and message
 * text as final view references. Subclasses fill these from the views they map, and they own the
 * dirty-flag logic.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonBarBinding extends ViewDataBinding {
    public final Button actionButton;
    public final LinearLayout buttonBar;
    public final TextView messageText;

    public ButtonBarBinding(Object bindingComponent, View root, int localFieldCount
            , Button actionButton
            , LinearLayout buttonBar
            , TextView messageText) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.buttonBar = buttonBar;
        this.messageText = messageText;
    }
}

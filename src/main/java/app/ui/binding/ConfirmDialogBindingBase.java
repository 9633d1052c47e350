/*
 * Holds the confirm dialog's message value and handles to its cancel and OK buttons, button bar
 * and message view. ConfirmDialogBinding fills these from its mapped slots and implements
 * setMessage.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ConfirmDialogBindingBase extends ViewDataBinding {

    public ConfirmDialogBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                                       Button btnCancel, Button btnOk, LinearLayout buttonLayout, TextView messageTextView) {
        super(_bindingComponent, _root, _localFieldCount);

        // ConfirmDialogBinding passes slot 3 (the cancel id) and then slot 2 (the OK id) here, so
        // the parameter order decides which button is which.
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.buttonBar = buttonLayout;
        this.messageText = messageTextView;
    }

    public String message;
    public final Button btnCancel;
    public final Button btnOk;
    public final LinearLayout buttonBar;
    public final TextView messageText;



    public abstract void setMessage(String message);

}

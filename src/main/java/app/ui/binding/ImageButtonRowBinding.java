/*
 * Abstract data-binding base for a row with a single image button. It holds a title, a
 * description, a BookableService account and a ResultCallback selection as public fields, which
 * are set through the abstract setters so that a rebind can read them. The image button is the
 * only view it keeps.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

import app.booking.slot.BookableService;
import app.ui.callbacks.ResultCallback;

public abstract class ImageButtonRowBinding extends ViewDataBinding {
    public final ImageButton actionButton;
    public String title;
    public String description;
    public BookableService account;
    public ResultCallback selection;

    public ImageButtonRowBinding(Object bindingComponent, View root, int localFieldCount
            , ImageButton actionButton) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
    }
    public abstract void setTitle(java.lang.String title);
    public abstract void setDescription(String description);
    public abstract void setAccount(BookableService account);
    public abstract void setSelection(ResultCallback selection);

}

/*
 * Binds a confirm dialog's message text. setMessage stores the string and sets bit 1, and
 * invalidateAll sets bit 2. executeBindings clears both bits under the lock and writes the message
 * into its text view when either bit was set. The OK and cancel buttons are only looked up by id
 * and handed to the base class; no value is bound to them.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.elrino.autoservicemanager.R;

public class ConfirmDialogBinding extends ConfirmDialogBindingBase {

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // The OK and cancel button ids fill slots 2 and 3; the button bar (slot 0) and message
        // view (slot 1) come from binding tags.
        VIEW_IDS.put(R.id.btn_ok, 2);
        VIEW_IDS.put(R.id.btn_cancel, 3);       
    }

    public long dirtyFlags = -1L;
    
    
    public ConfirmDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, VIEW_IDS));
    }

    private ConfirmDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[3]
            , (Button) bindings[2]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[1]
            );
        buttonBar.setTag(null);
        messageText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Starts with a full refresh, so the message view is written once even if setMessage is
        // never called, with the message still null at that point.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
                dirtyFlags = this.dirtyFlags;
                this.dirtyFlags = 0L;
        }
        
        String messageStr = this.message;
        // Mask 3 covers both the message bit and the full-refresh bit.
        long dirtyFlagsAnd3 = dirtyFlags & 3L;
        if(dirtyFlagsAnd3 != 0L) {
            TextViewBindingAdapter.setText(messageText, messageStr);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this){
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void setMessage(String message) {
        this.message = message;
        synchronized(this) {
                dirtyFlags |= 1L;
         }
        notifyPropertyChanged(46);
        requestRebind();
    }

}

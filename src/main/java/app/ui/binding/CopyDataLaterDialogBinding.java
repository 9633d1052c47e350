/*
 * Binds a dialog layout with a title text and an OK button onto ButtonBarBinding. It binds no
 * variables, so rebinding only clears the dirty flag. Its work is mapping the three views and
 * registering itself on the root.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;

import com.elrino.autoservicemanager.R;

public class CopyDataLaterDialogBinding extends ButtonBarBinding {
   public static final SparseIntArray VIEWS_WITH_IDS;
   /**
    * Starts at -1 until invalidateAll in the constructor replaces it with 1.
    */
   public long dirtyFlags = -1L;

   public CopyDataLaterDialogBinding(DataBindingComponent bindingComponent, View root) {
      // Three slots are returned; VIEWS_WITH_IDS places the title at 1 and the OK button at 2.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, VIEWS_WITH_IDS));
   }

   private CopyDataLaterDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // bindings[2] is the OK button, bindings[0] the button bar and bindings[1] the title text.
      super(bindingComponent, root, 0, (Button)bindings[2], (LinearLayout)bindings[0], (TextView)bindings[1]);
      this.buttonBar.setTag(null);
      root.setTag(R.id.dataBinding, this);
      this.invalidateAll();
   }

   @Override
   public void executeBindings() {
      // There is nothing to write; resetting the flag is what makes hasPendingBindings return
      // false afterwards.
      synchronized(this) {
         this.dirtyFlags = 0L;
      }
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         if (this.dirtyFlags != 0L) {
            return true;
         }
         return false;
      }
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         // Any non-zero value marks the binding pending; 1 is the only bit used here.
         this.dirtyFlags = 1L;
      }

      this.requestRebind();
   }

   static {
      VIEWS_WITH_IDS = new SparseIntArray();
      VIEWS_WITH_IDS.put(R.id.title_copy_data_later_dialog, 1);
      VIEWS_WITH_IDS.put(R.id.btn_ok, 2);
   }
}

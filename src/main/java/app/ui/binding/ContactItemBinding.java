/*
 * Binds an Event and a subtitle string to a contact card row. Each setter stores its value, sets a
 * dirty bit and requests a rebind. executeBindings later takes and clears the bits under the lock
 * and writes only the text views whose inputs changed. Bit 1 marks the contact, bit 2 the
 * subtitle, and bit 4 forces a full refresh.
 */
package app.ui.binding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.booking.slot.Event;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.elrino.autoservicemanager.R;

public class ContactItemBinding extends ContactItemBaseBinding {
   public static final SparseIntArray VIEWS_WITH_IDS;
   /**
    * Starts at -1, with every bit set, until the constructor's invalidateAll narrows it to 4.
    */
   public long dirtyFlags = -1L;
   public final CardView cardView;

   public ContactItemBinding(DataBindingComponent bindingComponent, View root) {
      // Maps five view slots from the root; the avatar is located through its id in VIEWS_WITH_IDS
      // at index 4.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, VIEWS_WITH_IDS));
   }

   private ContactItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Index order matters: 4 is the avatar, 2 the name, 3 the subtitle and 1 the detail text,
      // matching the parameter order of the base constructor.
      super(bindingComponent, root, 0, (ImageView)bindings[4], (TextView)bindings[2], (TextView)bindings[3], (TextView)bindings[1]);
      this.cardView = (CardView)bindings[0];
      this.cardView.setTag(null);
      this.nameText.setTag(null);
      this.subtitleText.setTag(null);
      this.detailText.setTag(null);
      // Storing this binding under R.id.dataBinding on the root lets it be found again from the
      // view.
      root.setTag(R.id.dataBinding, this);
      // Sets the dirty bits to 4 so the first pass writes every bound view, even while contact and
      // subtitle are still null.
      this.invalidateAll();
   }

   @Override
   public void executeBindings() {
      long flags;
      // Reading and zeroing the flags under the same lock the setters use means a setter running
      // during this pass leaves fresh bits for the next rebind instead of losing them.
      synchronized(this) {
         flags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      Event contact = this.contact;
      String subtitle = this.subtitle;
      SpannableString styledTitle = null;
      // 5 is contact bit 1 plus full-refresh bit 4. For example, flags of 2 (only the subtitle
      // changed) give 0, so the name and detail texts are left untouched.
      long contactFlags = 5L & flags;
      String title;
      // With a null contact, both texts are set to null, which clears them.
      if (contactFlags != 0L && contact != null) {
         styledTitle = contact.styledTitle;
         title = contact.title;
      } else {
         title = null;
      }

      // 6 is subtitle bit 2 plus full-refresh bit 4.
      long subtitleFlags = 6L & flags;
      if (contactFlags != 0L) {
         TextViewBindingAdapter.setText(this.nameText, styledTitle);
         TextViewBindingAdapter.setText(this.detailText, title);
      }

      if (subtitleFlags != 0L) {
         TextViewBindingAdapter.setText(this.subtitleText, subtitle);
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
         // Replaces the flags rather than OR-ing them; 4 alone makes both masks, 5 and 6, non-zero
         // in executeBindings.
         this.dirtyFlags = 4L;
      }

      this.requestRebind();
   }

   @Override
   public void setContact(Event Contact) {
      this.contact = Contact;
      synchronized(this) {
         this.dirtyFlags |= 1L;
      }

      this.notifyPropertyChanged(1);
      this.requestRebind();
   }

   @Override
   public void setSubtitle(String Subtitle) {
      this.subtitle = Subtitle;
      synchronized(this) {
         this.dirtyFlags |= 2L;
      }

      this.notifyPropertyChanged(62);
      this.requestRebind();
   }

   static {
      VIEWS_WITH_IDS = new SparseIntArray();
      // Only the avatar is registered by id; its slot 4 is what the constructor casts to
      // ImageView.
      VIEWS_WITH_IDS.put(R.id.img, 4);
   }
}

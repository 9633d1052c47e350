/*
 * Abstract data-binding base for a contact row. It keeps the row's avatar and three text views,
 * and holds the bound Event and subtitle as plain fields that subclasses read when they rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.booking.slot.Event;

public abstract class ContactItemBaseBinding extends ViewDataBinding {
    public final ImageView avatar;
    public final TextView nameText;
    public final TextView subtitleText;
    public final TextView detailText;
    /**
     * ContactItemBinding.executeBindings reads this field. Because it is public, assigning it
     * directly skips the dirty bit that setContact sets, so no rebind follows.
     */
    public Event contact;
    public String subtitle;
    public ContactItemBaseBinding(Object dataBindingComponent, View root, int localFieldCount
           , ImageView avatar
           , TextView nameText
           , TextView subtitleText
           , TextView detailText
    ) {
        super(dataBindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
    }
    /**
     * ContactItemBinding stores the value, marks it dirty and requests a rebind, so the next pass
     * pushes it into the views.
     */
    public abstract void setContact(Event contact);
    public abstract void setSubtitle(String subtitle);
}

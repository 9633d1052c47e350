/*
 * Abstract data-binding base for a contact photo view with two buttons, a photo and a name text.
 * It keeps the bound Contact, ContactImporter listener, title and selected flag as public fields.
 * PhotoFragmentBinding's setters store into these fields and mark them dirty, and its
 * executeBindings and click handler read them back.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.booking.slot.Contact;
import app.ui.ContactImporter;

public abstract class PhotoDialogBinding extends ViewDataBinding {
    public final Button leftButton;
    public final Button rightButton;
    public final ImageView photo;

    public final TextView nameText;
    public Contact contact;
    public ContactImporter listener;
    public String title;

    public boolean selected;
    public PhotoDialogBinding(Object bindingComponent, View root, int localFieldCount
            , Button leftButton
            , Button rightButton
            , ImageView photo
            , TextView nameText
    ) {
        super(bindingComponent, root, localFieldCount );
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.photo = photo;
        this.nameText = nameText;
    }
    public abstract void setListener(ContactImporter listener);
    public abstract void setContact(Contact contact);
    public abstract void setTitle(java.lang.String title);

    public abstract void setSelected(boolean selected);
}

/*
 * Abstract binding that holds a client and an editable flag as model values. It also holds final
 * handles to an edit button, a tab layout with its pager, name and initials text, an avatar, a
 * toolbar and four more text views for appointment, message, phone and visit count. The two
 * abstract setters are the entry points a subclass must provide for changing the model values.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import app.booking.model.Client;
import com.elrino.beautymanager.ui.viewpagers.WrapContentViewPager;
import com.google.android.material.tabs.TabLayout;

public abstract class MainBindingBase extends ViewDataBinding {

    public MainBindingBase(Object _bindingComponent_, View _root_, int _localFieldCount_
            , Button editButton
            , TabLayout tabLayout
            , WrapContentViewPager viewPager
            , TextView nameText
            , TextView initialsText
            , ImageView avatar
            , Toolbar toolbar
            , TextView appointmentText
            , TextView messageText
            , TextView phoneText
            , TextView visitCountText
    ) {
        // The eleven views are stored in parameter order, so a subclass must pass its slots in
        // exactly this order; five of them are TextViews, so a swap among those would still
        // compile.
        super(_bindingComponent_, _root_, _localFieldCount_);
        this.editButton = editButton;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.nameText = nameText;
        this.initialsText = initialsText;
        this.avatar = avatar;
        this.toolbar = toolbar;
        this.appointmentText = appointmentText;
        this.messageText = messageText;
        this.phoneText = phoneText;
        this.visitCountText = visitCountText;
    }

    /**
     * The model values are public and non-final; setClient and setEditable are the declared way to
     * change them.
     */
    public Client client;
    public boolean editable;
    public final Button editButton;
    public final TabLayout tabLayout;
    public final WrapContentViewPager viewPager;
    public final TextView nameText;
    public final TextView initialsText;
    public final ImageView avatar;
    public final Toolbar toolbar;
    public final TextView appointmentText;
    public final TextView messageText;
    public final TextView phoneText;
    public final TextView visitCountText;

    public abstract void setClient(Client client);

    public abstract void setEditable(boolean editable);

}

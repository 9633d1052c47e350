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

/**
 * Client detail screen views, with a bound client and an editable flag.
 */
public abstract class MainBindingBase extends ViewDataBinding {

    /**
     * Parameter names differ from the fields: action_button is stored as saveButton, statusText as
     * noteText, location_text as addressText, and bornDateText as dateText.
     */
    public MainBindingBase(Object _bindingComponent_, View _root_, int _localFieldCount_
            , Button action_button
            , TabLayout tabLayout
            , WrapContentViewPager pager
            , TextView fullNameText
            , TextView phone_text
            , ImageView imageView
            , Toolbar toolbar
            , TextView email_text
            , TextView location_text
            , TextView statusText
            , TextView bornDateText
    ) {
        super(_bindingComponent_, _root_, _localFieldCount_);
        this.saveButton = action_button;
        this.tabLayout = tabLayout;
        this.viewPager = pager;
        this.nameText = fullNameText;
        this.phoneText = phone_text;
        this.avatar = imageView;
        this.toolbar = toolbar;
        this.emailText = email_text;
        this.addressText = location_text;
        this.noteText = statusText;
        this.dateText = bornDateText;
    }

    public Client client;
    public boolean editable;
    public final Button saveButton;
    public final TabLayout tabLayout;
    public final WrapContentViewPager viewPager;
    public final TextView nameText;
    public final TextView phoneText;
    public final ImageView avatar;
    public final Toolbar toolbar;
    public final TextView emailText;
    public final TextView addressText;
    public final TextView noteText;
    public final TextView dateText;

    public abstract void setClient(Client client);

    public abstract void setEditable(boolean editable);

}

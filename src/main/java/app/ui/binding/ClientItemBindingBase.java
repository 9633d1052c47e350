/*
 * Declares the client row's model values (client, host, subtitle, detail) and its photo, title and
 * detail views. The setters are left to ClientItemBinding, where each sets a dirty bit and
 * requests a rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.booking.model.Client;
import app.ui.ItemHolder;

public abstract class ClientItemBindingBase extends ViewDataBinding {

    public ClientItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ImageView photo, TextView nameView, TextView tvEmail) {
        super(_bindingComponent, _root, _localFieldCount);

        this.photo = photo;
        // ClientItemBinding passes slot 1 here as titleText and slot 3 as detailText, and writes
        // the subtitle and detail strings into them.
        this.titleText = nameView;
        this.detailText = tvEmail;
    }

    public Client client;
    public ItemHolder host;
    public String subtitle;
    public String detail;
    public final ImageView photo;
    public final TextView titleText;
    public final TextView detailText;


    public abstract void setHost(ItemHolder holder);

    public abstract void setClient(Client client);

    public abstract void setSubtitle(String subtitle);

    public abstract void setDetail(String detail);

}

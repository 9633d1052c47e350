/*
 * Declares the four views of a profile action bar (two buttons, a toolbar and a title text) and
 * the four values ProfileActionsBindingImpl reads when it binds them: the title, the client
 * listener, and the primary and secondary text. The constructor only stores the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import app.ui.ProfileFragment;

public abstract class ProfileActionsBinding extends ViewDataBinding {
    public final Button addClientButton;
    public final Button settingsButton;
    public final Toolbar toolbar;
    public final TextView titleText;

    /**
     * Written by the implementation's setters just before each one sets its dirty bit.
     */
    public String mTitle;
    public ProfileFragment.ProfileListener mClient;
    public String mSecondaryText;
    public String mPrimaryText;

    public ProfileActionsBinding(Object bindingComponent, View root, int localFieldCount,
        Button addClientButton, Button settingsButton, Toolbar toolbar, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.addClientButton = addClientButton;
        this.settingsButton = settingsButton;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }

    public abstract void setTitle(String title);

    public abstract void setClient(ProfileFragment.ProfileListener client);

    public abstract void setSecondaryText(String secondaryText);

    public abstract void setPrimaryText(String primaryText);}

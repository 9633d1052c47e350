/*
 * Declares the binding of a notification settings form: seven clearable text fields, an included
 * toolbar binding and several label views, plus eight String values and a toolbar icon id, each
 * value with an abstract setter that a subclass implements. The view fields are final and non-null
 * and are filled once by the constructor from its arguments.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elrino.beautymanager.ui.ClearableEditText;

public abstract class NotificationSettingsBinding extends ViewDataBinding {

    @NonNull
    public final ClearableEditText emailField;
    @NonNull
    public final ClearableEditText passwordField;
    @NonNull
    public final ClearableEditText phoneField;
    @NonNull
    public final ClearableEditText nameField;
    @NonNull
    public final ClearableEditText addressField;
    @NonNull
    public final ClearableEditText descriptionField;
    @NonNull
    public final ClearableEditText titleField;
    /**
     * Holds the binding of the included toolbar layout rather than a view; the implementation
     * class drives it alongside this binding.
     */
    @NonNull
    public final ToolbarBindingBase toolbar;
    @NonNull
    public final TextView allowedVariablesView;

    /**
     * Arguments must arrive in parameter order. Most of them share the type ClearableEditText or
     * TextView, so a swapped pair still compiles but wires the wrong view.
     */
    public NotificationSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ClearableEditText emailField, ClearableEditText passwordField,
            ClearableEditText phoneField, ClearableEditText nameField, ClearableEditText addressField,
            ClearableEditText descriptionField, ClearableEditText titleField,
            ToolbarBindingBase toolbar, TextView allowedVariablesView, TextView lesserCureAppsView,
            TextView loginLabel, TextView notificationTextView, TextView notificationTitleView,
            TextView passwordLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emailField = emailField;
        this.passwordField = passwordField;
        this.phoneField = phoneField;
        this.nameField = nameField;
        this.addressField = addressField;
        this.descriptionField = descriptionField;
        this.titleField = titleField;
        this.toolbar = toolbar;
        this.allowedVariablesView = allowedVariablesView;
        this.lesserCureAppsView = lesserCureAppsView;
        this.loginLabel = loginLabel;
        this.notificationTextView = notificationTextView;
        this.notificationTitleView = notificationTitleView;
        this.passwordLabel = passwordLabel;
    }

    /**
     * Each text setter takes nullable text; a subclass decides how that text reaches its field and
     * view.
     */
    public abstract void setEmailText(@Nullable String emailText);

    @NonNull
    public final TextView lesserCureAppsView;

    @NonNull
    public final TextView loginLabel;

    @NonNull
    public final TextView notificationTextView;

    @NonNull
    public final TextView notificationTitleView;

    @NonNull
    public final TextView passwordLabel;

    @Nullable
    public String emailText;

    public abstract void setPasswordText(@Nullable String passwordText);

    @Nullable
    public String passwordText;

    public abstract void setPhoneText(@Nullable String phoneText);

    @Nullable
    public String phoneText;

    public abstract void setNameText(@Nullable String nameText);

    @Nullable
    public String nameText;

    public abstract void setAddressText(@Nullable String addressText);

    @Nullable
    public String addressText;

    public abstract void setDescriptionText(@Nullable String descriptionText);

    @Nullable
    public String descriptionText;

    public abstract void setToolbarTitle(@Nullable String toolbarTitle);

    @Nullable
    public String toolbarTitle;

    public abstract void setTitleText(@Nullable String titleText);

    @Nullable
    public String titleText;

    /**
     * The icon id is an int with no null state, so it reads 0 until this setter runs.
     */
    public abstract void setToolbarIconId(int toolbarIconId);

    public int toolbarIconId;
}

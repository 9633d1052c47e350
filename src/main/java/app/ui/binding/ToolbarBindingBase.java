/*
 * Declares the toolbar values that other bindings drive (subtitle, position, income, label, hint)
 * and handles to its back button, accent button, toolbar and subtitle view. Form bindings can
 * therefore set these through this base type without knowing the concrete toolbar binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBindingBase extends ViewDataBinding {

    public ToolbarBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                                 Button backButton, Button accentButton, Toolbar toolbar, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.accentButton = accentButton;
        this.toolbar = toolbar;
        this.subtitleText = subtitleText;
    }

    public String subtitle;
    /**
     * A position that is never set stays 0, which in ToolbarSingleBinding leaves the accent button
     * visible.
     */
    public int position;
    public boolean income;
    public String label;
    public String hint;
    public final Button backButton;
    public final Button accentButton;
    public final Toolbar toolbar;
    public final TextView subtitleText;

    public abstract void setIncome(boolean income);

    public abstract void setLabel(String label);

    public abstract void setHint(String hint);

    public abstract void setSubtitle(String subtitle);

    public abstract void setPosition(int position);

}

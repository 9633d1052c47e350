package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.booking.model.WalletRecord;

import com.elrino.beautymanager.ui.ClearableEditText;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

/**
 * A form with a tab layout, three editable fields and save and cancel buttons.
 */
public abstract class ClientFormTabsBinding extends ViewDataBinding {
    public final Button saveButton;
    public final ClearableEditText nameField;
    public final TabLayout tabLayout;
    public final ClearableEditText phoneField;
    public final Button cancelButton;
    public final ClearableEditText emailField;
    public final TextView titleText;

    /**
     * This is bound state; each field has a matching abstract setter below.
     */
    public int tabIndex;
    public boolean editable;
    public String searchQuery;
    public WalletRecord filter;

    /**
     * itemList and itemProfile are accepted but not stored; only the TabLayout holding them is
     * kept.
     */
    public ClientFormTabsBinding(Object bindingComponent, View root, int localFieldCount,
        Button saveButton, ClearableEditText nameField, TabItem itemList, TabLayout tabLayout,
        TabItem itemProfile, ClearableEditText phoneField, Button cancelButton,
        ClearableEditText emailField, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.saveButton = saveButton;
        this.nameField = nameField;
        this.tabLayout = tabLayout;
        this.phoneField = phoneField;
        this.cancelButton = cancelButton;
        this.emailField = emailField;
        this.titleText = titleText;
    }

    public abstract void setTabIndex(int tabIndex);

    public abstract void setEditable(boolean editable);

    public abstract void setSearchQuery(String searchQuery);

    public abstract void setFilter(WalletRecord filter);}

/*
 * Holds seven views of a wallet-record form and four bindable values: a tab index, an editable
 * flag, a search query and a WalletRecord. The constructor hands the binding component, root and
 * local field count to ViewDataBinding and keeps the views as final fields. The abstract setters
 * for the four values are left to a subclass.
 */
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
 * A form with a tab layout, three editable fields and save and delete buttons.
 */
public abstract class ClientFormTabsBinding extends ViewDataBinding {
    public final Button deleteButton;
    public final ClearableEditText noteField;
    public final TabLayout tabLayout;
    public final ClearableEditText amountField;
    public final Button saveButton;
    public final ClearableEditText titleField;
    public final TextView titleText;

    /**
     * This class only declares these fields. Writing them and reacting to changes is left to the
     * implementations of the setters below, which pair with them by name.
     */
    public int tabIndex;
    public boolean editable;
    public String searchQuery;
    public WalletRecord record;

    /**
     * incomeTab and outcomeTab are accepted but not stored; only the TabLayout holding them is
     * kept.
     */
    public ClientFormTabsBinding(Object bindingComponent, View root, int localFieldCount,
        Button deleteButton, ClearableEditText noteField, TabItem incomeTab, TabLayout tabLayout,
        TabItem outcomeTab, ClearableEditText amountField, Button saveButton,
        ClearableEditText titleField, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.deleteButton = deleteButton;
        this.noteField = noteField;
        this.tabLayout = tabLayout;
        this.amountField = amountField;
        this.saveButton = saveButton;
        this.titleField = titleField;
        this.titleText = titleText;
    }

    public abstract void setTabIndex(int tabIndex);

    public abstract void setEditable(boolean editable);

    public abstract void setSearchQuery(String searchQuery);

    public abstract void setRecord(WalletRecord record);}

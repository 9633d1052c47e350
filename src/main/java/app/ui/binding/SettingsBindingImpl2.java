package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.booking.slot.Settings;

import com.elrino.autoservicemanager.R;

/**
 * Bits: 0x10 full refresh, 0x1 client, 0x2 selected tab, 0x8 search text. The client's fields fill
 * six text views, while the tab and the search text go to the included toolbar.
 */
public class SettingsBindingImpl2 extends SettingsBinding2 {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // There are 27 slots. Slot 1 hosts the toolbar_single include in slot 8, and slots 9 to 26
        // are id-only views.
        sIncludes = new ViewDataBinding.IncludedLayouts(27);
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_single"},
            new int[] {8},
            new int[] {R.layout.toolbar_single});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_general, 9);
        sViewsWithIds.put(R.id.btn_language, 10);
        sViewsWithIds.put(R.id.tv_language_title, 11);
        sViewsWithIds.put(R.id.btn_currency, 12);
        sViewsWithIds.put(R.id.tv_currency_title, 13);
        sViewsWithIds.put(R.id.btn_notification, 14);
        sViewsWithIds.put(R.id.tv_notifications, 15);
        sViewsWithIds.put(R.id.tv_calendar, 16);
        sViewsWithIds.put(R.id.btn_time_format, 17);
        sViewsWithIds.put(R.id.tv_title__time_format, 18);
        sViewsWithIds.put(R.id.btn_week_starts, 19);
        sViewsWithIds.put(R.id.tv_title_week_starts, 20);
        sViewsWithIds.put(R.id.btn_time_picker, 21);
        sViewsWithIds.put(R.id.tv_working_hours, 22);
        sViewsWithIds.put(R.id.layout_import, 23);
        sViewsWithIds.put(R.id.tv_import_export, 24);
        sViewsWithIds.put(R.id.btn_import, 25);
        sViewsWithIds.put(R.id.tv_import, 26);
    }
    // views
    public final ToolbarBindingBase toolbarBinding;
    public final NestedScrollView scrollView;

    public long dirtyFlags = -1L;

    public SettingsBindingImpl2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }

    private SettingsBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base class's parameter order, not in index order.
        super(bindingComponent, root, 0, (LinearLayout) bindings[12],
                (LinearLayout) bindings[25],
                (LinearLayout) bindings[10],
                (LinearLayout) bindings[14],
                (LinearLayout) bindings[17],
                (LinearLayout) bindings[21],
                (LinearLayout) bindings[19],
                (LinearLayout) bindings[23],
                (LinearLayout) bindings[1],
                (TextView) bindings[16],
                (TextView) bindings[3],
                (TextView) bindings[13],
                (TextView) bindings[7],
                (TextView) bindings[9],
                (TextView) bindings[26],
                (TextView) bindings[24],
                (TextView) bindings[2],
                (TextView) bindings[11],
                (TextView) bindings[15],
                (TextView) bindings[6],
                (TextView) bindings[4],
                (TextView) bindings[18],
                (TextView) bindings[20],
                (TextView) bindings[5],
                (TextView) bindings[22]);
        this.headerLayout.setTag(null);
        this.scrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.addressText.setTag(null);
        this.endTimeField.setTag(null);
        this.businessNameText.setTag(null);
        this.startTimeField.setTag(null);
        this.emailText.setTag(null);
        this.websiteText.setTag(null);
        this.toolbarBinding = (ToolbarBindingBase) bindings[8];
        if (this.toolbarBinding != null) {
            setContainedBinding(this.toolbarBinding);
        }
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    // Pushes the changed variables to the views and the included toolbar.
    @Override
    public void executeBindings() {
        long dirtyFlags = 0l;
        synchronized (this) {
            // Snapshot and clear under the lock, so a setter racing this pass keeps its bit for
            // the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0l;
        }
        Settings client = this.mClient;
        int selectedTab = this.mSelectedTab;
        java.lang.String searchText = this.mSearchText;
        // clientAddress starts as null here, while the other five get null in the else branch.
        // Either way all six are null when client is null or its bit is clear.
        java.lang.String clientAddress = null;
        long clientDirty = dirtyFlags & 0x11L;
        java.lang.String clientBusinessName;
        java.lang.String clientEmail;
        java.lang.String clientCurrency;
        java.lang.String clientWebsite;
        java.lang.String clientTimeZone;

        // A null client with the client bit set passes null for all six texts instead of leaving
        // the old values.
        if (clientDirty != 0 && client != null) {
            clientCurrency = client.startTime;
            clientEmail = client.timeFormat;
            clientTimeZone = client.endTime;
            clientWebsite = client.weekStarts;
            clientAddress = client.currency;
            clientBusinessName = client.language;
        }
        else {
            clientBusinessName = null;
            clientCurrency = null;
            clientTimeZone = null;
            clientEmail = null;
            clientWebsite = null;
        }
        // 0x18 means search text changed or a full refresh; the value becomes the toolbar label.
        if ((dirtyFlags & 0x18L) != 0) {

                this.toolbarBinding.setLabel(searchText);
        }
        // 0x12 means selected tab changed or a full refresh; the value becomes the toolbar
        // position.
        if ((dirtyFlags & 0x12L) != 0) {

                this.toolbarBinding.setPosition(selectedTab);
        }
        // Fields are read only when the client bit is set. Edits to the same Settings object
        // therefore show only after setClient is called again.
        if (clientDirty != 0) {

            TextViewBindingAdapter.setText(this.addressText, clientAddress);
            TextViewBindingAdapter.setText(this.endTimeField, clientTimeZone);
            TextViewBindingAdapter.setText(this.businessNameText, clientBusinessName);
            TextViewBindingAdapter.setText(this.startTimeField, clientCurrency);
            TextViewBindingAdapter.setText(this.emailText, clientEmail);
            TextViewBindingAdapter.setText(this.websiteText, clientWebsite);
        }
        // This runs on every pass, even when no branch above matched.
        this.toolbarBinding.executeBindingsInternal();
    }

    // Marks every variable as changed, also in the toolbar, and schedules a rebind.
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is contained in all three masks, so the first pass after construction
                // applies everything.
                dirtyFlags = 0x10L;
        }
        this.toolbarBinding.invalidateAll();
        requestRebind();
    }

    // Tells whether this binding or the toolbar still has changes to apply.
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (this.toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setSettings(Settings Client) {
        this.mClient = Client;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(51);
        requestRebind();
    }
    @Override
    public void setTitle(java.lang.String SearchText) {
        this.mSearchText = SearchText;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(70);
        requestRebind();
    }
    @Override
    public void setVisibility(int SelectedTab) {
        this.mSelectedTab = SelectedTab;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(75);
        requestRebind();
    }

}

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
 * Bits: 0x10 full refresh, 0x1 settings, 0x2 visibility, 0x8 title. The settings' fields fill
 * six text views, while the visibility and the title go to the included toolbar.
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
        this.currencyText.setTag(null);
        this.endTimeField.setTag(null);
        this.languageText.setTag(null);
        this.startTimeField.setTag(null);
        this.timeFormatText.setTag(null);
        this.weekStartsText.setTag(null);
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
        Settings settings = this.mSettings;
        int visibility = this.mVisibility;
        java.lang.String title = this.mTitle;
        // currency starts as null here, while the other five get null in the else branch.
        // Either way all six are null when settings is null or its bit is clear.
        java.lang.String currency = null;
        long settingsDirty = dirtyFlags & 0x11L;
        java.lang.String language;
        java.lang.String timeFormat;
        java.lang.String startTime;
        java.lang.String weekStarts;
        java.lang.String endTime;

        // A null settings with the settings bit set passes null for all six texts instead of leaving
        // the old values.
        if (settingsDirty != 0 && settings != null) {
            startTime = settings.startTime;
            timeFormat = settings.timeFormat;
            endTime = settings.endTime;
            weekStarts = settings.weekStarts;
            currency = settings.currency;
            language = settings.language;
        }
        else {
            language = null;
            startTime = null;
            endTime = null;
            timeFormat = null;
            weekStarts = null;
        }
        // 0x18 means title changed or a full refresh; the value becomes the toolbar label.
        if ((dirtyFlags & 0x18L) != 0) {

                this.toolbarBinding.setLabel(title);
        }
        // 0x12 means visibility changed or a full refresh; the value becomes the toolbar
        // position.
        if ((dirtyFlags & 0x12L) != 0) {

                this.toolbarBinding.setPosition(visibility);
        }
        // Fields are read only when the settings bit is set. Edits to the same Settings object
        // therefore show only after setSettings is called again.
        if (settingsDirty != 0) {

            TextViewBindingAdapter.setText(this.currencyText, currency);
            TextViewBindingAdapter.setText(this.endTimeField, endTime);
            TextViewBindingAdapter.setText(this.languageText, language);
            TextViewBindingAdapter.setText(this.startTimeField, startTime);
            TextViewBindingAdapter.setText(this.timeFormatText, timeFormat);
            TextViewBindingAdapter.setText(this.weekStartsText, weekStarts);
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
    public void setSettings(Settings Settings) {
        this.mSettings = Settings;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(51);
        requestRebind();
    }
    @Override
    public void setTitle(java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(70);
        requestRebind();
    }
    @Override
    public void setVisibility(int Visibility) {
        this.mVisibility = Visibility;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(75);
        requestRebind();
    }

}

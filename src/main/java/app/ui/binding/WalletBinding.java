/*
 * Binds the wallet screen. It maps the layout's views into the fields of AbstractWalletBinding
 * and, on a rebind, writes the balance text and the minus and plus sign texts. invalidateAll also
 * invalidates the included toolbar. executeBindings copies and clears the bits under the lock,
 * turns the full-rebind bit into the helper bits it checks, writes the three texts and then runs
 * the toolbar's own bindings. hasPendingBindings reports pending work in this binding or in the
 * toolbar.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.elrino.autoservicemanager.R;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

/**
 * No setter is declared, so only the full-rebind bit 0x10 drives executeBindings(). Every text it writes comes
 * from constants.
 */
public class WalletBinding extends AbstractWalletBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public final LinearLayout rootLayout;
    public final TextView outcomeSignText;
    public final TextView incomeSignText;
    // bits of the bindings still to be applied; all set until the first rebind
    public long mDirtyFlags = 0xffffffffffffffffL;

    static {
        // Sized 21 like the slot count handed to mapBindings. The toolbar include is placed in
        // slot 4, which the constructor casts to ToolbarBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(0, new String[] {"toolbar"}, new int[] {4}, new int[] {R.layout.toolbar});
        // Slots 1 to 3 are absent from this map, yet the constructor reads them as the balance
        // value and the two sign texts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.wallet_balance_title_layout, 5);
        sViewsWithIds.put(R.id.balance_title, 6);
        sViewsWithIds.put(R.id.wallet_outcome_income_layout, 7);
        sViewsWithIds.put(R.id.outcome_card, 8);
        sViewsWithIds.put(R.id.tv_outcome, 9);
        sViewsWithIds.put(R.id.income_card, 10);
        sViewsWithIds.put(R.id.tv_income, 11);
        sViewsWithIds.put(R.id.stats_title, 12);
        sViewsWithIds.put(R.id.wallet_stats_tab_layout, 13);
        sViewsWithIds.put(R.id.wallet_stats_viewpager, 14);
        sViewsWithIds.put(R.id.textView4, 15);
        sViewsWithIds.put(R.id.history_tab_layout, 16);
        sViewsWithIds.put(R.id.all_tab, 17);
        sViewsWithIds.put(R.id.income_tab, 18);
        sViewsWithIds.put(R.id.outcome_tab, 19);
        sViewsWithIds.put(R.id.wallet_history_viewpager, 20);
    }

    public WalletBinding(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private WalletBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 local field and hands the mapped views to the base constructor in its parameter
        // order. Moving a view in the layout means changing these indices.
        super(bindingComponent, root, 1
            , (TabItem) bindings[17]
            , (TextView) bindings[6]
            , (TextView) bindings[1]
            , (TabLayout) bindings[16]
            , (CardView) bindings[10]
            , (TabItem) bindings[18]
            , (CardView) bindings[8]
            , (TabItem) bindings[19]
            , (TextView) bindings[12]
            , (TextView) bindings[15]
            , (ToolbarBinding) bindings[4]
            , (TextView) bindings[11]
            , (TextView) bindings[9]
            , (LinearLayout) bindings[5]
            , (ViewPager2) bindings[20]
            , (LinearLayout) bindings[7]
            , (TabLayout) bindings[13]
            , (ViewPager2) bindings[14]
            );
        this.balanceValue.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.outcomeSignText = (TextView) bindings[2];
        this.outcomeSignText.setTag(null);
        this.incomeSignText = (TextView) bindings[3];
        this.incomeSignText.setTag(null);
        // The included toolbar binding gets this as its containing binding. This is skipped when the include is
        // absent.
        if (this.toolbar != null) {
            setContainedBinding(this.toolbar);
        }
        root.setTag(R.id.dataBinding, this);
        // Schedules the first pass, which writes the three texts and runs the toolbar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        // The toolbar binding is invalidated in the same call, so a full rebind here covers the
        // included layout too.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if any bit of this binding remains or the included toolbar has
        // work. The lock is released before the toolbar is asked.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under one lock keeps a bit raised during the pass for the next
        // rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        long outcomeFlags = dirtyFlags & 0x12L;
        if (outcomeFlags != 0L && outcomeFlags != 0L) {
            dirtyFlags |= 0x200L;
        }
        long incomeFlags = dirtyFlags & 0x14L;
        if (incomeFlags != 0L && incomeFlags != 0L) {
            dirtyFlags |= 0x20L;
        }
        // Masks 0x12, 0x14 and 0x18 each include 0x10, so a full rebind selects all three texts.
        // Here 0x80 marks the balance text for formatting.
        long balanceFlags = dirtyFlags & 0x18L;
        if (balanceFlags != 0L && balanceFlags != 0L) {
            dirtyFlags |= 0x80L;
        }
        if ((0x40L & dirtyFlags) != 0L) {
            String incomeText = "+" + String.format(incomeSignText.getResources().getString(R.string.currency_format), Double.valueOf(0.0));
        }
        String outcomeSign = null;
        // Formats zero with the currency_format string resource, taken from the balance view's
        // resources.
        String balanceText = (dirtyFlags & 0x80L) != 0L ? balanceValue.getResources().getString(R.string.currency_format, Double.valueOf(0.0)) : null;
        if ((0x400L & dirtyFlags) != 0L) {
            String outcomeText = "-" + String.format(outcomeSignText.getResources().getString(R.string.currency_format), Double.valueOf(-0.0));
        }
        if ((0x100L & dirtyFlags) != 0L) {
            String outcomeText = "-" + balanceValue.getResources().getString(R.string.currency_format, Double.valueOf(-0.0));
        }
        long incomeSignFlags = dirtyFlags & 0x14L;
        String incomeSign = incomeSignFlags != 0L ? "+" : null;
        long balanceTextFlags = 0x18L & dirtyFlags;
        // Outside the 0x18 mask the balance text is dropped, and the matching write below is
        // skipped too.
        if (balanceTextFlags == 0L) {
            balanceText = null;
        }
        long outcomeSignFlags = dirtyFlags & 0x12L;
        if (outcomeSignFlags != 0L) {
            outcomeSign = "-";
        }
        // Each text is written only when its own mask matched, so a pass that matches none of the
        // masks leaves all three views unchanged.
        if (balanceTextFlags != 0L) {
            TextViewBindingAdapter.setText(this.balanceValue, balanceText);
        }
        if (outcomeSignFlags != 0L) {
            TextViewBindingAdapter.setText(this.outcomeSignText, outcomeSign);
        }
        if (incomeSignFlags != 0L) {
            TextViewBindingAdapter.setText(this.incomeSignText, incomeSign);
        }
        // Runs after the wallet texts on every pass, so the included toolbar applies its own
        // pending changes.
        this.toolbar.executeBindingsInternal();
    }
}

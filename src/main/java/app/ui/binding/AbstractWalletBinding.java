/*
 * Base for the wallet screen binding. Its constructor receives every view mapped from the layout,
 * including tabs, cards and view pagers, and keeps its text views and the included toolbar binding
 * as final fields. WalletBinding calls this constructor with views cast from its binding slots and
 * writes the balance and sign texts itself in executeBindings.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

public abstract class AbstractWalletBinding extends ViewDataBinding {
    public final TextView balanceTitle;
    public final TextView balanceValue;
    public final TextView statsTitle;
    public final TextView historyTitle;
    /**
     * This is the included toolbar's own binding, not a View, so a subclass invalidates it and
     * executes it along with its own flags.
     */
    public final ToolbarBinding toolbar;
    public final TextView incomeValue;
    public final TextView outcomeValue;

    public AbstractWalletBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TabItem allTab, TextView balanceTitle, TextView balanceValue,
            TabLayout historyTabLayout, CardView incomeCard, TabItem incomeTab, CardView outcomeCard,
            TabItem outcomeTab, TextView statsTitle, TextView historyTitle, ToolbarBinding toolbar,
            TextView incomeValue, TextView outcomeValue, LinearLayout walletBalanceTitleLayout,
            ViewPager2 walletHistoryViewpager, LinearLayout walletOutcomeIncomeLayout,
            TabLayout walletStatsTabLayout, ViewPager2 walletStatsViewpager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.balanceTitle = balanceTitle;
        this.balanceValue = balanceValue;
        this.statsTitle = statsTitle;
        this.historyTitle = historyTitle;
        this.toolbar = toolbar;
        this.incomeValue = incomeValue;
        this.outcomeValue = outcomeValue;
    }
}

/*
 * Page-change listener that makes a WrapContentViewPager request a new layout each time a page is
 * selected, so measuring runs again for the newly shown page.
 */
package app.ui.pager;

import androidx.viewpager.widget.ViewPager;

import com.elrino.beautymanager.ui.viewpagers.WrapContentViewPager;

public class WrapContentPageListener extends ViewPager.SimpleOnPageChangeListener {
    public final WrapContentViewPager pager;

    @Override
    public void onPageSelected(int position) {
        this.pager.requestLayout();
    }

    public WrapContentPageListener(WrapContentViewPager wrapContentViewPager) {
        this.pager = wrapContentViewPager;
    }
}

/*
 * A ViewPager whose height follows the child at the index of its current item. It also attaches a
 * WrapContentPageListener bound to itself when built.
 */
package com.elrino.beautymanager.ui.viewpagers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.ui.pager.WrapContentPageListener;

public class WrapContentViewPager extends ViewPager {

    public WrapContentViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new WrapContentPageListener(this));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View view = getChildAt(getCurrentItem());
        if (view != null) {
            // An UNSPECIFIED height lets the child report its natural height. That height then
            // becomes an EXACTLY spec, so the pager takes exactly that height. If there is no
            // child at that index, the incoming spec is kept.
            view.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}

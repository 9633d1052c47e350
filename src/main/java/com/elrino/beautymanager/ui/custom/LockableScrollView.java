/*
 * A NestedScrollView whose scrolling can be switched off through a public flag. While the flag is
 * false it never intercepts child touches and refuses a new touch-down, so no drag can begin.
 */
package com.elrino.beautymanager.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class LockableScrollView extends NestedScrollView {
    public boolean scrollingEnabled = true;  //can scroll by default

    public LockableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollingEnabled)
            return super.onInterceptTouchEvent(ev);
        else
            return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (scrollingEnabled)
                return super.onTouchEvent(ev);
            // Only the touch-down is refused; later events of a gesture begun while enabled still
            // reach the base class.
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    public void setScrollingEnabled(boolean enabled) {
        scrollingEnabled = enabled;
    }
}

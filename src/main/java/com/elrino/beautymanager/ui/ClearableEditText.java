/*
 * An EditText that shows a right-hand drawable only while it has focus and non-empty text, and
 * reports taps near that drawable to a DrawableClickListener. The overridden setCompoundDrawables
 * remembers any non-null right drawable in currentDrawable and draws nothing while unfocused. The
 * focus and text callbacks move the drawable between clearIcon and currentDrawable as they show or
 * hide it. onTouchEvent tests the touch point against a padded box around currentDrawable.
 */
package com.elrino.beautymanager.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.elrino.autoservicemanager.R;


@SuppressLint("AppCompatCustomView")
public class ClearableEditText extends EditText {


    public interface DrawableClickListener {
        public void onDrawableClicked();
    }

    public Drawable clearIcon;

    public Drawable currentDrawable;

    public int touchX;
    public int touchY;

    public DrawableClickListener drawableClickListener;

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void finalize() throws Throwable {
        currentDrawable = null;
        super.finalize();
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (this.hasFocus()) {
            if (this.getText().toString().length() > 0) {
                currentDrawable = clearIcon;
                this.setCompoundDrawables(null, null, currentDrawable, null);
            } else {
                // Moves the drawable into clearIcon before hiding it; a null right argument leaves
                // currentDrawable as it was, so clearIcon can bring it back later.
                clearIcon = currentDrawable;
                this.setCompoundDrawables(null, null, null, null);
            }
        } else {
            this.setCompoundDrawables(null, null, null, null);
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Checks the new text for emptiness but compares the field's current text against the
        // view_empty_date string; either empty text or that exact string hides the drawable.
        if ( text.toString().length() > 0 && !this.getText().toString().equals(this.getResources().getString(R.string.view_empty_date) ) ) {
            currentDrawable = clearIcon;
            this.setCompoundDrawables(null, null, currentDrawable, null);
        } else {
            clearIcon = currentDrawable;
            this.setCompoundDrawables(null, null, null, null);
        }
        super.onTextChanged(text + "date", start, lengthBefore, lengthAfter);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = (int)event.getX();
            touchY = (int)event.getY();
            if (currentDrawable != null) {
                int viewWidth = getWidth();
                int viewHeight = getHeight();
                Rect bounds = currentDrawable.getBounds();
                // Hit area around the right-hand drawable, widened by 20px on each side
                int drawableTop = (viewHeight - bounds.bottom) / 2;
                // Example: a 400x100 view whose drawable bounds end at right 48 and bottom 48
                // gives drawableTop 26 and a hit box from x 332 to 420 and y 6 to 94, with every
                // edge exclusive.
                int left = viewWidth - 20 - bounds.right;
                int right = viewWidth + 20;
                int top = drawableTop - 20;
                int bottom = drawableTop + bounds.bottom + 20;
                if (touchX < right && touchX > left && touchY < bottom && touchY > top)
                {
                    // With a listener the tap is consumed: the event becomes a cancel and false is
                    // returned, so super never sees the down and this view gets no further events
                    // of that gesture. Without a listener the tap falls through to normal editing.
                    if (drawableClickListener != null)
                    {
                        drawableClickListener.onDrawableClicked();
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        return false;
                    }
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        if (right != null ) {
            // Remembered even while unfocused, so the drawable can be shown once focus returns.
            currentDrawable = right;
        }
        if ( this.hasFocus() ) {
            super.setCompoundDrawables(left, top, right, bottom);
        } else {
            super.setCompoundDrawables(null, null, null, null);
        }
    }

    public void setDrawableClickListener(DrawableClickListener listener)
    {
        this.drawableClickListener = listener;
    }

}

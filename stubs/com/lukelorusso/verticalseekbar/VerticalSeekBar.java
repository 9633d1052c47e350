// Stand-in for com.lukelorusso:verticalseekbar (not served by any registry): own code written from
// the app's calls. A vertical bar whose thumb moves from the bottom (0) to the top (maxValue).
package com.lukelorusso.verticalseekbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elrino.autoservicemanager.R;

public class VerticalSeekBar extends FrameLayout {

    public interface OnProgressChangeListener {
        void onProgressChanged(int progress);
    }

    private final FrameLayout barCardView;
    private final FrameLayout thumbCardView;
    private final FrameLayout thumb;
    private int maxValue = 100;
    private int progress;
    private boolean useThumbToSetProgress = true;
    private OnProgressChangeListener onProgressChangeListener;

    public VerticalSeekBar(Context context) {
        this(context, null);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        barCardView = new FrameLayout(context);
        barCardView.setId(R.id.barCardView);
        addView(barCardView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        thumbCardView = new FrameLayout(context);
        thumbCardView.setId(R.id.thumbCardView);
        thumb = new FrameLayout(context);
        thumb.setId(R.id.thumb);
        thumbCardView.addView(thumb, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(thumbCardView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setThumbPlaceholderDrawable(Drawable drawable) {
        thumb.setMinimumWidth(drawable.getIntrinsicWidth());
        thumb.setMinimumHeight(drawable.getIntrinsicHeight());
        thumb.setBackground(drawable);
        requestLayout();
    }

    public void setUseThumbToSetProgress(boolean use) {
        useThumbToSetProgress = use;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = Math.max(maxValue, 0);
        setProgress(progress);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int value) {
        progress = Math.max(0, Math.min(value, maxValue));
        placeThumb();
        if (onProgressChangeListener != null) {
            onProgressChangeListener.onProgressChanged(progress);
        }
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        onProgressChangeListener = listener;
    }

    // The thumb's top follows the progress counted from the top of the free travel.
    private int travel() {
        return Math.max(getHeight() - thumbCardView.getMeasuredHeight(), 0);
    }

    private void placeThumb() {
        thumbCardView.setTranslationY(maxValue == 0 ? 0 : travel() * (maxValue - progress) / (float) maxValue);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        placeThumb();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || !useThumbToSetProgress || maxValue == 0) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float y = event.getY() - thumbCardView.getMeasuredHeight() / 2f;
            int steps = travel() == 0 ? 0 : Math.round(y * maxValue / travel());
            setProgress(maxValue - steps);
            return true;
        }
        return super.onTouchEvent(event);
    }
}

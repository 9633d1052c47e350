/*
 * Applies a slider label and a scroll-enabled flag to views held by CheckoutBinding. Each setter
 * stores its value, sets one bit, notifies its property id and requests a rebind.
 * executeBindings() takes and clears the bits under the lock, then turns the flag into opposite
 * visibilities for scrollView and totalText and the label into discountText's text.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.booking.model.Appointment;


import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.ui.custom.LockableScrollView;
import com.lukelorusso.verticalseekbar.VerticalSeekBar;

/**
 * Binds a slider label and a scroll flag onto four views; the dirty bits in mDirtyFlags decide
 * which views executeBindings() rewrites.
 */
public class TimeLineBinding extends CheckoutBinding {

  /**
   * Views that have ids but no bound expressions, at slots 4 to 6 of a mapped array of 7; there
   * are no included layouts, hence the null passed to mapBindings.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rl_time_line, 4);
    sViewsWithIds.put(R.id.tl_time_line, 5);
    sViewsWithIds.put(R.id.sb_time_line, 6);
  }
  // dirty bits: 0x1 slider label, 0x4 scroll enabled, 0x10 everything
  public long mDirtyFlags = -1L;
  public final FrameLayout rootLayout;

  public TimeLineBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7,
        null, sViewsWithIds));
  }
  private TimeLineBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (RelativeLayout) bindings[4]
        , (VerticalSeekBar) bindings[6]
        , (LockableScrollView) bindings[2]
        , (TableLayout) bindings[5]
        , (TextView) bindings[1]
        , (TextView) bindings[3]
        );
    // Only slot 0 is kept here; setTag(null) clears the layout tags used to locate each bound
    // view.
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.scrollView.setTag(null);
    this.totalText.setTag(null);
    this.discountText.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // Starts fully dirty so the first executeBindings() pass writes every view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 falls inside both masks tested in executeBindings(), 0x11 and 0x14, so every view is rewritten.
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // No included binding exists, so only this binding's own bits count.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void setAppointment(Appointment Appointment) {
  }

  @Override
  public void setScrollEnabled(boolean ScrollEnabled) {
    // The value is stored before the bit is set under the lock, so repeated calls before the
    // rebind merge into one pass.
    this.scrollEnabled = ScrollEnabled;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(19);
    requestRebind();
  }

  @Override
  public void setSliderLabel(String SliderLabel) {
    this.sliderLabel = SliderLabel;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(66);
    requestRebind();
  }

  @Override
  public void executeBindings() {
    // Copying and clearing the bits under the lock means a setter that runs during this pass
    // schedules another pass rather than being dropped.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String SliderLabel = sliderLabel;
    boolean ScrollEnabled = scrollEnabled;
    // scrollView is hidden (INVISIBLE) while scrolling is enabled
    int scrollViewVisibility = 0;
    boolean SliderLabelIsNull = false;

    // SliderLabelIsNull is computed only when the label bit or the full bit is set; the 0x200 and
    // 0x400 bits exist only in the local copy.
    if ((dirtyFlags & 0x11L) != 0) {
        SliderLabelIsNull = (SliderLabel) == (null);
        if ((dirtyFlags & 0x11L) != 0) {
            if(SliderLabelIsNull) {
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x200L;
            }
        }
    }
    // totalText is shown only while scrolling is enabled
    int totalTextVisibility = 0;

    if ((dirtyFlags & 0x14L) != 0) {
        if ((dirtyFlags & 0x14L) != 0) {
            if(ScrollEnabled) {
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x80L;
            }
        }


        // Example: ScrollEnabled true gives totalText VISIBLE and scrollView INVISIBLE, and false
        // gives the reverse; INVISIBLE keeps each view's layout space.
        totalTextVisibility = ((ScrollEnabled) ? (View.VISIBLE) : (View.INVISIBLE));
        boolean ScrollDisabled = !ScrollEnabled;

        if ((dirtyFlags & 0x14L) != 0) {
            if(ScrollDisabled) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
        }

        scrollViewVisibility = ((ScrollDisabled) ? (View.VISIBLE) : (View.INVISIBLE));
    }
    java.lang.String sliderLabelText = null;

    if ((dirtyFlags & 0x11L) != 0) {
        // A null label stays null, and any other label passes through unchanged, so
        // sliderLabelText equals SliderLabel whenever this block runs.
        sliderLabelText = ((SliderLabelIsNull) ? (null) : (SliderLabel));
    }

    if ((dirtyFlags & 0x14L) != 0) {
        this.scrollView.setVisibility(scrollViewVisibility);
        this.totalText.setVisibility(totalTextVisibility);
    }
    if ((dirtyFlags & 0x11L) != 0) {
        // The label becomes discountText's text, and a null label is passed on as null.
        TextViewBindingAdapter.setText(this.discountText, sliderLabelText);
    }
  }
}

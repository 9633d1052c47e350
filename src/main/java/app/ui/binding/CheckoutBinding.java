/*
 * Abstract base for a checkout screen binding. It holds final references to a vertical seek bar
 * inside a slider layout, a lockable scroll view, a summary table and the total and discount
 * texts, all received through the constructor. Subclasses must implement the setters for the
 * slider label, the scroll lock and the appointment.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.elrino.beautymanager.ui.custom.LockableScrollView;
import com.lukelorusso.verticalseekbar.VerticalSeekBar;

import app.booking.model.Appointment;

public abstract class CheckoutBinding extends ViewDataBinding {
    public boolean scrollEnabled;
    public String sliderLabel;
    public final VerticalSeekBar seekBar;
    public final RelativeLayout sliderLayout;
    public final LockableScrollView scrollView;
    public final TableLayout summaryTable;
    public final TextView totalText;
    public final TextView discountText;

    public CheckoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout sliderLayout, VerticalSeekBar seekBar, LockableScrollView scrollView,
            TableLayout summaryTable, TextView totalText, TextView discountText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sliderLayout = sliderLayout;
        this.seekBar = seekBar;
        this.scrollView = scrollView;
        this.summaryTable = summaryTable;
        this.totalText = totalText;
        this.discountText = discountText;
    }

    /**
     * scrollEnabled and sliderLabel start at false and null, and this class itself never writes
     * them.
     */
    public abstract void setSliderLabel(String sliderLabel);

    public abstract void setAppointment(Appointment appointment);

    public abstract void setScrollEnabled(boolean scrollEnabled);
}

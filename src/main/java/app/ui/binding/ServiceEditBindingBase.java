/*
 * Holds the service editing screen's model values (enabled, title, service group, price, time) and
 * handles to its delete button, divider, price and title edit fields, group text and two labels.
 * ServiceEditBinding fills the handles from its mapped slots and implements the five setters.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.booking.model.ServiceGroup;
import com.elrino.beautymanager.ui.ClearableEditText;

public abstract class ServiceEditBindingBase extends ViewDataBinding {

    /**
     * The views arrive in the order ServiceEditBinding casts its slots (10, 9, 8, 5, 1, 7, 4, 6,
     * 3); several share a type, so a swapped argument would still compile.
     */
    public ServiceEditBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , Button deleteService
            , LinearLayout horizontalDivider5
            , ClearableEditText priceEdittext
            , LinearLayout serviceGroupCategory
            , TextView serviceGroupText
            , TextView timeText
            , ClearableEditText titleEdittext
            , TextView tvServiceGroup
            , TextView tvTitleLabel
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteButton = deleteService;
        this.horizontalDivider = horizontalDivider5;
        this.priceEditText = priceEdittext;

        this.serviceGroupText = serviceGroupText;
        this.timeText = timeText;
        this.titleEditText = titleEdittext;
        this.serviceGroupLabel = tvServiceGroup;
        this.titleLabel = tvTitleLabel;
    }

    /**
     * Assigning these fields directly sets no dirty bit, so ServiceEditBinding's executeBindings
     * does not push the new value until a setter or invalidateAll marks it.
     */
    public boolean enabled;

    public String title;

    public ServiceGroup serviceGroup;

    public String price;

    public String time;

    public final Button deleteButton;

    public final LinearLayout horizontalDivider;

    public final ClearableEditText priceEditText;

    public final TextView serviceGroupText;

    public final TextView timeText;

    public final ClearableEditText titleEditText;

    public final TextView serviceGroupLabel;

    public final TextView titleLabel;


    public abstract void setServiceGroup(ServiceGroup serviceGroup);

    public abstract void setPrice(String price);

    public abstract void setTime(String time);

    public abstract void setTitle(String title);

    public abstract void setEnabled(boolean enabled);

}

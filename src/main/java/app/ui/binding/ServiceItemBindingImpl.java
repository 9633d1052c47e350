/*
 * Binds one service card: a title, a price formatted with the currency_format resource, and a tag
 * on the card built from the service id. setServiceSummary stores the service, sets bit 4 and
 * requests a rebind, while invalidateAll sets bit 8. executeBindings acts only when either bit is
 * set (mask 12) and then writes all three views together.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;


import com.elrino.autoservicemanager.R;

import app.booking.slot.BookableService;

public class ServiceItemBindingImpl extends ServiceItemBinding2 {
    public long dirtyFlags = -1;
    public final CardView cardView;
    public final TextView priceText;
    public final TextView titleText;

    public ServiceItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // No id map is passed, so all three views come from the layout's binding tags, with slot 0
        // being the card.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private ServiceItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.priceText = (TextView) bindings[2];
        this.priceText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        String cardTag;
        String serviceTitle;
        String price;
        long dirtyFlags;
        long serviceId = 0;
        // The mask is read and cleared under the lock so a setServiceSummary call during this pass
        // sets bit 4 again and schedules another rebind.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Price and id start at zero, so a null service still yields a price formatted from 0.0
        // and the tag "CardViewService0", while the title becomes null.
        double servicePrice = 0.0d;
        BookableService serviceSummary = this.serviceSummary;
        if ((12 & dirtyFlags) != 0) {
            if (serviceSummary != null) {
                servicePrice = serviceSummary.getPrice();
                String title = serviceSummary.getTitle();
                serviceId = serviceSummary.getId();
                serviceTitle = title;
            } else {
                serviceTitle = null;
            }
            price = this.priceText.getResources().getString(R.string.currency_format, new Object[]{Double.valueOf(servicePrice)});
            // Example: a service with id 17 gives the card tag "CardViewService17".
            cardTag = "CardViewService" + serviceId;
        } else {
            cardTag = null;
            serviceTitle = null;
            price = null;
        }
        if ((dirtyFlags & 12) != 0) {
            this.cardView.setTag(cardTag);
            TextViewBindingAdapter.setText(this.titleText, serviceTitle);
            TextViewBindingAdapter.setText(this.priceText, price);
        }
    }

    @Override
    public void setServiceSummary(BookableService serviceSummary) {
        this.serviceSummary = serviceSummary;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(49);
        requestRebind();
    }
}

/*
 * Shows one bookable service in a card: the title and a formatted price come from the service, the
 * description and subtitle are set separately, and the card is tagged with a string built from the
 * service id. Setters mark dirty bits and schedule a rebind, and executeBindings() takes the bits
 * and rewrites only the affected views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.booking.slot.BookableService;

import com.elrino.autoservicemanager.R;

/**
 * Dirty bits are subtitle 0x1, description 0x2, service 0x4, and 0x8 for the full refresh set by
 * invalidateAll().
 */
public class ServiceCardBindingImpl extends ServiceCardBinding2 {

    @NonNull
    public final CardView cardView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView descriptionView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView priceView;

    public ServiceCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0
            );
        // Maps five views with no include or id table: card 0, title 1, description 2, subtitle 3,
        // price 4.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.descriptionView = (TextView) bindings[2];
        this.descriptionView.setTag(null);
        this.subtitleView = (TextView) bindings[3];
        this.subtitleView.setTag(null);
        this.priceView = (TextView) bindings[4];
        this.priceView.setTag(null);
        // Stores this binding on the root view under the dataBinding id, where the data binding
        // library finds it for that view.
        root.setTag(R.id.dataBinding, this);
        // Replaces the all-ones starting mask with the full refresh bit and schedules the first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each setter stores its value, ORs in its bit under the lock, notifies its property id and
     * schedules a rebind, even when the value is unchanged.
     */
    @Override
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setService(BookableService service) {
        this.service = service;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }
    @Override
    public void setDescription(String description) {
        this.description = description;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand when the service is null: price 0.0, title null and id 0.
        double priceForPriceView = 0.0;
        java.lang.String subtitle = this.subtitle;
        java.lang.String description = this.description;
        BookableService service = this.service;
        java.lang.String serviceprice = null;
        java.lang.String cardTag = null;
        java.lang.String servicetitle = null;
        long serviceId = 0;
        long dirtyFlagsOrSubtitle = dirtyFlags & 0x9L;
        long dirtyFlagsOrDescription = dirtyFlags & 0xaL;
        long dirtyFlagsOrService = dirtyFlags & 0xcL;

        // The price text comes from currency_format with the price passed as a double. With a null
        // service the tag becomes CardViewService0 and the price is formatted from 0.0; a service
        // with id 42 gets the tag CardViewService42.
        if (dirtyFlagsOrService != 0) {
            if (service != null) {
                // read service.price
                priceForPriceView = service.getPrice();
                // read service.title
                servicetitle = service.getTitle();
                // read service.id
                serviceId = service.getId();
            }


            // read "CardViewService" + service.id
            cardTag = ("CardViewService") + (serviceId);
            // read (priceView.getResources().getString(R.string.currency_format, service.price))
            serviceprice = (priceView.getResources().getString(R.string.currency_format, priceForPriceView));
        }
        // The service views are written under the same mask 0xc that gated the reads above, so the
        // locals are never used unset.
        if (dirtyFlagsOrService != 0) {
            this.cardView.setTag(cardTag);
            TextViewBindingAdapter.setText(this.titleView, servicetitle);
            TextViewBindingAdapter.setText(this.priceView, serviceprice);
        }
        // Description and subtitle have their own masks, 0xa and 0x9, so changing one of them does
        // not rewrite the service views.
        if (dirtyFlagsOrDescription != 0) {
            TextViewBindingAdapter.setText(this.descriptionView, description);
        }
        if (dirtyFlagsOrSubtitle != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
        }
    }
    /**
     * All bits stay set until the constructor's invalidateAll() call replaces the value with 0x8.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}

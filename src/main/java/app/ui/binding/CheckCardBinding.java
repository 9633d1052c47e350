/*
 * Shows a bookable service as a card with a title, a price followed by a currency, a subtitle and
 * a check box whose visibility is set by the caller. Setters record dirty bits and request a
 * rebind. executeBindings swaps the bits out under the lock and rewrites only the views whose
 * inputs changed. No click listener is attached in this binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.booking.slot.BookableService;

import com.elrino.autoservicemanager.R;

public class CheckCardBinding extends CheckBaseBinding {

    public final TextView titleView;
    public final TextView priceView;
    public final TextView subtitleView;
    public final CardView cardView;

    /**
     * Bits: 0x1 description, 0x2 currency, 0x4 item, 0x8 visibility, and 0x10 full rebind, set by
     * invalidateAll from the constructor.
     */
    public long mDirtyFlags = -1L;

    public CheckCardBinding(DataBindingComponent bindingComponent, View view) {
        // Five bound views: the card at slot 0, the check box at 1, then title, price and subtitle
        // at 2 to 4.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, null));
    }

    private CheckCardBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, 0, (AppCompatCheckBox) objects[1]);
        super.checkBox.setTag(null);
        this.cardView = (CardView) objects[0];
        this.cardView.setTag(null);
        this.titleView = (TextView) objects[2];
        this.titleView.setTag(null);
        this.priceView = (TextView) objects[3];
        this.priceView.setTag(null);
        this.subtitleView = (TextView) objects[4];
        this.subtitleView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        java.lang.String description = this.description;
        java.lang.String currency = this.currency;
        BookableService bookableService = this.item;
        double servicePrice = 0.0;
        String serviceTitle = null;
        String price = null;
        int visibility = this.visibility;
        // 0x16 means currency, item or full rebind, since the price text is built from both the
        // item price and the currency. A null item formats a price of 0.0.
        if ((dirtyFlags & 0x16L) != 0) {

            if (bookableService != null) {
                servicePrice = bookableService.getPrice();
            }

            price = this.priceView.getResources().getString(R.string.currency_format, servicePrice);
            // The formatted price is followed by the currency.
            price = price + currency;

            // The title is read only under the item or full bit. titleView is written under the
            // same 0x14 mask, so a currency-only change never writes the null title.
            if ((dirtyFlags & 0x14L) != 0 && bookableService != null) {
                serviceTitle = bookableService.getTitle();
            }
        }
        // The int goes directly to View.setVisibility, which expects one of the View visibility
        // constants.
        if ((dirtyFlags & 0x18L) != 0) {
            this.checkBox.setVisibility(visibility);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, serviceTitle);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            TextViewBindingAdapter.setText(this.priceView, price);
        }
        // 0x11: a description change or a full rebind updates the subtitle view.
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, description);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L;
        }
        this.requestRebind();
    }

    @Override
    public void setCurrency(java.lang.String Currency) {
        this.currency = Currency;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        this.requestRebind();
    }

    @Override
    public void setItem(BookableService Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(49);
        this.requestRebind();
    }

    @Override
    public void setDescription(java.lang.String Description) {
        this.description = Description;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(62);
        this.requestRebind();
    }

    @Override
    public void setVisibility(int Visibility) {
        this.visibility = Visibility;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(75);
        this.requestRebind();
    }
}

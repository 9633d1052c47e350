/*
 * Binds a bookable service to a card with title, price and date text plus an action button, and
 * forwards card clicks to a result callback. Each setter stores its value, sets its own dirty bit
 * and requests a rebind. executeBindings later takes and clears the bits under the lock and
 * updates only the views whose masks match. The constructor maps the five views, registers itself
 * on the root and calls invalidateAll, so the first pass has the full-rebind bit 0x10 set, which
 * every mask below contains.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.booking.listener.ClickHandler;
import app.booking.slot.BookableService;
import app.ui.callbacks.ResultCallback;

import com.elrino.autoservicemanager.R;

public class CardItemBinding extends BaseCardBinding implements ClickHandler.Callback {

    public final CardView cardView;
    public final TextView titleView;
    public final TextView priceView;
    public final TextView dateView;

    /**
     * Bits: 0x1 callback, 0x2 description, 0x4 subtitle, 0x8 item, 0x10 full rebind. The
     * constructor's invalidateAll replaces the initial -1 with 0x10.
     */
    public long mDirtyFlags = -1L;

    public final View.OnClickListener clickListener;

    public CardItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects five bound views from the root: the card at slot 0, then the
        // button, title, price and date at slots 1 to 4, as the private constructor casts them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }

    private CardItemBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {
        super(bindingComponent, root, 0, (ImageButton) objects[1]);
        // Tags are cleared after mapping. executeBindings later sets the button and card tags
        // again to the service id and card tag.
        super.actionButton.setTag(null);
        this.cardView = (CardView) objects[0];
        this.cardView.setTag(null);
        this.titleView = (TextView) objects[2];
        this.titleView.setTag(null);
        this.priceView = (TextView) objects[3];
        this.priceView.setTag(null);
        this.dateView = (TextView) objects[4];
        this.dateView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // The handler calls back into onItemClick. The listener is attached to the card only on a
        // full rebind, as the 0x10 check below shows.
        this.clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public final void onItemClick(int viewId, View v) {
        // Both fields are read at click time, so a callback or item set after the last rebind is
        // still used. With no callback the click is ignored, and a null item is passed on as is.
        ResultCallback callback = this.callback;
        BookableService service = this.item;

        boolean hasCallback = callback != null ? true : false;
        if (hasCallback) {
            callback.accept(service);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0L;
        // Swapping the flags out under the lock means a setter running during this pass marks its
        // bit for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        java.lang.String subtitle = this.subtitle;
        java.lang.String description = this.description;
        BookableService bookableService = this.item;
        long serviceId = 0L;
        String serviceTitle = null;
        double servicePrice = 0.0;
        String servicePriceFmt = null;
        String servicePriceSubtitle = null;
        String serviceCardTag = null;
        // 0x1c covers subtitle, item and full rebind, because the price line depends on both the
        // item price and the subtitle. A null item leaves price 0.0 and title null.
        if ((dirtyFlags & 0x1cL) != 0) {

            if ((dirtyFlags & 0x18L) != 0) {
                if (bookableService != null) {
                    // read bookableService.getId()
                    serviceId = bookableService.getId();
                    serviceTitle = bookableService.getTitle();
                }
                // Example: id 42 gives the card tag CardViewService42. A null item gives
                // CardViewService0.
                serviceCardTag = "CardViewService" + (serviceId);
            }

            if (bookableService != null) {
                servicePrice = bookableService.getPrice();
            }

            servicePriceFmt = this.priceView.getResources().getString(R.string.currency_format, servicePrice);
            // The subtitle is appended with no separator. A null subtitle is concatenated as the
            // text null.
            servicePriceSubtitle = servicePriceFmt + subtitle;
        }

        if ((dirtyFlags & 0x18L) != 0) {
            this.actionButton.setTag(serviceId);
            this.cardView.setTag(serviceCardTag);
            TextViewBindingAdapter.setText(this.titleView, serviceTitle);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            this.cardView.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.priceView, servicePriceSubtitle);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            TextViewBindingAdapter.setText(this.dateView, description);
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
    public void setCallback(ResultCallback Callback) {
        this.callback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        this.requestRebind();
    }

    @Override
    public void setSubtitle(java.lang.String Subtitle) {
        this.subtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        this.requestRebind();
    }

    @Override
    public void setItem(BookableService Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(49);
        this.requestRebind();
    }

    @Override
    public void setDescription(java.lang.String Description) {
        this.description = Description;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(62);
        this.requestRebind();
    }
}

/*
 * Binds one radio row. Setters store the title, time slot or presenter, set a dirty bit and
 * request a rebind; executeBindings later copies the title into titleView and the slot's toString
 * into subtitleView. Clicks on the second row container or on the radio button reach onItemClick
 * through two ClickHandler listeners, and onItemClick passes the current slot to the presenter's
 * accept. Dirty bits are read and cleared under the object's lock, so a setter that races a rebind
 * either lands in this pass or schedules the next one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.booking.slot.TimeSlot;
import app.ui.callbacks.SettingsCallback;

import com.elrino.autoservicemanager.R;

public class RadioItemBindingImpl extends RadioItemBinding implements app.booking.listener.ClickHandler.Callback {
    /**
     * Starts with every bit set, and the constructor's invalidateAll() call replaces that with 8. Bits: 1
     * title, 2 profile, 4 presenter, 8 full rebind.
     */
    public long mDirtyFlags = -1L;

    public final LinearLayout rowOne;

    public final LinearLayout rowTwo;

    public final View.OnClickListener firstClickListener;

    public final View.OnClickListener secondClickListener;

    public RadioItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        // The row layout maps to five view slots, with no included layouts and no id-only views.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, null));
    }

    private RadioItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots 4, 3 and 2 are the radio button, title and subtitle; slots 0 and 1 are the two row
        // containers.
        super(bindingComponent, view, 0, (RadioButton) bindings[4], (TextView) bindings[3], (TextView) bindings[2]);
        this.rowOne = (LinearLayout) bindings[0];
        rowOne.setTag(null);
        this.rowTwo = (LinearLayout) bindings[1];
        rowTwo.setTag(null);
        radioButton.setTag(null);
        titleView.setTag(null);
        subtitleView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        firstClickListener = new app.booking.listener.ClickHandler(this, 1);
        secondClickListener = new app.booking.listener.ClickHandler(this, 2);
        // Resets the dirty bits to the full-rebind bit, so the first executeBindings pass fills
        // every view and attaches both click listeners.
        invalidateAll();
    }

    @Override
    public final void onItemClick(int pos, View view) {
        TimeSlot profile;
        SettingsCallback presenter;
        boolean hasPresenter = false;
        // Both listener ids behave the same, and any other id is ignored; with no presenter set, a
        // click does nothing.
        switch (pos) {
            case 1:
                profile = this.profile;
                presenter = this.presenter;
                hasPresenter = presenter != null;
                break;

            case 2:
                profile = this.profile;
                presenter = this.presenter;
                hasPresenter = presenter != null;
                break;

            default:
                return;
        }

        if (hasPresenter)
            presenter.accept(profile);
    }

    @Override
    public void executeBindings() {
        TimeSlot profile;
        String title;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        title = this.title;
        profile = this.profile;
        String subtitle = null;
        // 9 is title bit 1 plus full bit 8, and 10 is profile bit 2 plus bit 8, so a full rebind
        // refreshes both texts.
        long titleFlags = 9L & dirtyFlags;
        long profileFlags = 10L & dirtyFlags;
        // A null profile leaves subtitle null, which clears the subtitle text.
        if (profileFlags != 0L && profile != null)
            subtitle = profile.toString();

        // Listeners are attached only on a full rebind, because they never change after
        // construction.
        if ((dirtyFlags & 8L) != 0L) {
            rowTwo.setOnClickListener(firstClickListener);
            radioButton.setOnClickListener(secondClickListener);
        }

        if (titleFlags != 0)
            TextViewBindingAdapter.setText(titleView, title);

        if (profileFlags != 0)
            TextViewBindingAdapter.setText(subtitleView, subtitle);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public void setPresenter(SettingsCallback presenter) {
        this.presenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override
    public void setProfile(TimeSlot profile) {
        this.profile = profile;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(64);
        requestRebind();
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(65);
        requestRebind();
    }
}

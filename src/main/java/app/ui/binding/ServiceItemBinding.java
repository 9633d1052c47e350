/*
 * Binds a GroupInfo service group to a card that shows the group's title and service count and,
 * when tapped, opens that group's service list. setPrimaryItem and setSecondaryItem store their
 * values and set dirty bits 0x2 and 0x1; invalidateAll sets 0x4. executeBindings writes the texts
 * when 0x2 or 0x4 is set, and installs the card's click listener only on a full refresh. A tap
 * goes through ClickHandler into onItemClick, which uses the FragmentRef's fragment and its
 * ServicesActivity to push a ServiceListFragment onto the back stack.
 */
package app.ui.binding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import app.booking.listener.ClickHandler;
import app.booking.slot.GroupInfo;
import app.ui.FragmentRef;
import app.ui.ServiceListFragment;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.ui.ServicesActivity;

public class ServiceItemBinding extends AbstractServiceDetailBinding implements ClickHandler.Callback {
    /**
     * Starts at -1 until invalidateAll in the constructor replaces it with 0x4.
     */
    public long mDirtyFlags = -1;
    public final CardView rootCard;
    public final TextView countText;
    public final View.OnClickListener clickListener;
    public ServiceItemBinding(DataBindingComponent bindingComponent, View root) {
        // With no include or id tables, mapBindings returns three slots: 0 the card, 1 the label
        // and 2 the count text.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }
    private ServiceItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 goes to the base class as labelText; the card and the count text are kept here.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
        );
        this.rootCard = (CardView) bindings[0];
        this.rootCard.setTag(null);
        this.countText = (TextView) bindings[2];
        this.countText.setTag(null);
        this.labelText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Position 1 is passed back to onItemClick, which does not read it.
        clickListener = new ClickHandler(this, 1);

        invalidateAll();
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String groupTitle = null;
        GroupInfo info = primaryItem;
        java.lang.String countString = null;
        int count = 0;

        // 0x6 is primaryItem bit 0x2 plus full-refresh bit 0x4. With a null primaryItem the title
        // stays null and the count stays 0, so the count text reads "0"; a group with 12 services
        // gives "12".
        if ((dirtyFlags & 0x6L) != 0) {

                if (info != null) {
                    // read primaryItem.title
                    groupTitle = info.getTitle();
                    // read primaryItem.getServiceCount()
                    count = info.getServiceCount();
                }
                // read String.valueOf(primaryItem.getServiceCount())
                countString = String.valueOf(count);
        }
        // The listener is final and never replaced, so it is set only on a full refresh (bit 0x4),
        // not when the item changes.
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootCard.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.countText, countString);
            TextViewBindingAdapter.setText(this.labelText, groupTitle);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x4, which both masks in executeBindings include.
                mDirtyFlags = 0x4L;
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

    @Override
    public void setSecondaryItem(FragmentRef SecondaryItem) {
        this.secondaryItem = SecondaryItem;
        synchronized(this) {
            // No mask in executeBindings tests 0x1; secondaryItem is read only when the card is
            // tapped.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setPrimaryItem(GroupInfo PrimaryItem) {
        this.primaryItem = PrimaryItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View item) {
        // localize variables for thread safety
        FragmentRef secondaryItem = this.secondaryItem;
        GroupInfo groupInfo = this.primaryItem;

        // Without a FragmentRef, the tap does nothing.
        if (secondaryItem != null) {
            // secondaryItem.fragment
            Fragment fragmentFragment = secondaryItem.fragment;
            // open the service list only while the fragment is at least started
            if (fragmentFragment.getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
                // Requires the fragment's host activity to be a ServicesActivity; otherwise the
                // cast throws ClassCastException.
                ServicesActivity servicesActivity = (ServicesActivity) fragmentFragment.getActivity();

                // primaryItem must be set by now, because its id and title are read without a null
                // check.
                long serviceId = groupInfo.getId();
                java.lang.String categoryTitle = groupInfo.getTitle();

                Intent intent = servicesActivity.getIntent();
                Bundle extras = intent.getExtras();
                ServiceListFragment serviceListFragment = null;
                // The activity's launch extras select the constructor. Without extras, the list
                // fragment gets only the activity; with extras, it also gets the "fromProfile"
                // string, which is null if that key is absent.
                if (extras == null) {
                    serviceListFragment = new ServiceListFragment(servicesActivity);
                }
                else {
                    Intent intent1 = servicesActivity.getIntent();
                    Bundle extras1 = intent1.getExtras();
                    String fragmentString = extras1.getString("fromProfile");
                    serviceListFragment = new ServiceListFragment(servicesActivity, fragmentString);
                }
                // newInstance is called on the instance just built, and its return value, not that
                // instance, is the fragment that gets shown.
                ServiceListFragment fragment = serviceListFragment.newInstance(serviceId, categoryTitle);
                FragmentManager fragmentManager = servicesActivity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();

                // add the transaction to the back stack under the name "service"
                if (!transaction.isAddToBackStackAllowed()) {
                    // addToBackStack itself throws once the transaction disallows the back stack;
                    // this check throws first, with its own message.
                    throw new IllegalStateException(
                            "This FragmentTransaction is not allowed to be added to the back stack.");
                }
                transaction.addToBackStack("service");

                // Replaces whatever is in R.id.service_fragment_container. Because the transaction
                // is on the back stack, Back restores the previous fragment.
                transaction.replace(R.id.service_fragment_container, fragment, null);

                // commit is asynchronous, so the replacement happens on a later pass of the main
                // thread.
                transaction.commit();
            }
        }

    }
}

/*
 * Binds one client row. The client's first and last name, a subtitle and a detail string go into
 * three text views, and tapping the row either hands the client back to a choosing screen or opens
 * the client's own screen. Each setter stores its value, sets a dirty bit and requests a rebind.
 * executeBindings takes and clears the bits under the lock and updates only the views those bits
 * touch. The bits are 2 detail, 4 client, 8 subtitle, 16 host and 32 full refresh, and every view
 * mask includes 32, so invalidateAll redraws everything.
 */
package app.ui.binding;

import android.content.Intent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.fragment.app.Fragment;

import app.booking.listener.ClickHandler;
import app.booking.model.Client;
import app.ui.ItemHolder;
import app.util.TextHelper;
import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.ui.ClientChoiceActivity;
import com.elrino.beautymanager.ui.ClientSingleActivity;

import java.util.Objects;

public class ClientItemBinding extends ClientItemBindingBase implements ClickHandler.Callback {

    /**
     * Maps the photo view's id to slot 4 of the array that mapBindings fills; slots 0 to 3 are
     * found through the layout's binding tags.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(R.id.photo, 4);
    }

    public final LinearLayout rootLayout;
    public final TextView nameText;

    public final View.OnClickListener clickListener;

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 32 before
     * any binding runs.
     */
    public long dirtyFlags = -1L;

    public ClientItemBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: 0 root layout, 1 title text, 2 name text, 3 detail text, 4 photo.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, VIEW_IDS));
    }

    private ClientItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            );
        rootLayout = (LinearLayout) bindings[0];
        // Tags are cleared once mapBindings has found each view, and the root then carries this
        // binding under R.id.dataBinding so it can be looked up from the view.
        rootLayout.setTag(null);
        nameText = (TextView) bindings[2];
        nameText.setTag(null);
        titleText.setTag(null);
        detailText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // The listener is a ClickHandler given this binding as its callback and the id 1; it is
        // attached to the row only when bit 32 is set.
        clickListener = new ClickHandler(this, 1);
        // Queues the first full bind, which also attaches the click listener.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
                // Taking the bits and zeroing them in one locked step means a setter running
                // meanwhile marks its bit for the next pass instead of losing it.
                dirtyFlags = this.dirtyFlags;
                this.dirtyFlags = 0L;
        }
        
        String detailString = this.detail;
        Client clientModel = this.client;
        String subtitleString = this.subtitle;
        // Masks 34, 36 and 40 pair the detail, client and subtitle bits with the full-refresh bit
        // 32.
        long dirtyFlagsAnd34 = dirtyFlags & 34L;
        String fullName = null;
        long dirtyFlagsAnd36 = dirtyFlags & 36L;
        if(dirtyFlagsAnd36 != 0L) {
            String lastName;
            if((clientModel != null)) {
                fullName = clientModel.firstName;
                lastName = clientModel.lastName;
            } else {
                lastName = null;
            }
            // The two name parts are joined by one space, so first name "A" and last name "B" give
            // "A B".
            fullName = fullName + " " + lastName;
        }
        long dirtyFlagsAnd40 = dirtyFlags & 40L;
        // Only a full refresh sets the listener, so later setters do not reattach it.
        if((dirtyFlags & 32L) != 0L) {
            {
                rootLayout.setOnClickListener(clickListener);
            }
        }
        if((dirtyFlagsAnd36 != 0L)) {
            TextViewBindingAdapter.setText(nameText, fullName);
        }
        // The subtitle goes to titleText, which is slot 1, not to nameText.
        if((dirtyFlagsAnd40 != 0L)) {
            TextViewBindingAdapter.setText(titleText, subtitleString);
        }
        if((dirtyFlagsAnd34 != 0L)) {
            TextViewBindingAdapter.setText(detailText, detailString);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this){
            this.dirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public void setHost(ItemHolder host) {
        this.host = host;
        synchronized(this) {
                // Bit 16 feeds no view; onItemClick reads the host field directly at tap time.
                dirtyFlags |= 16L;
         }
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override
    public void setClient(Client client) {
        this.client = client;
        synchronized(this) {
                dirtyFlags |= 4L;
         }
        notifyPropertyChanged(8);
        requestRebind();
    }

    @Override
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        synchronized(this) {
                dirtyFlags |= 8L;
         }
        notifyPropertyChanged(9);
        requestRebind();
    }

    @Override
    public void setDetail(String detail) {
        this.detail = detail;
        synchronized(this) {
                dirtyFlags |= 2L;
         }
        notifyPropertyChanged(77);
        requestRebind();
    }

    // Opens the client's detail screen from the hosting fragment
    @Override
    public final void onItemClick(int id, View view) {
        // Host and client are read when the tap happens, so values from the latest setters count
        // even before a rebind has run.
        ItemHolder holder = this.host;
        Client client = this.client;
        // With no host the tap does nothing.
        boolean hasUsableHolder = holder != null;
        if(hasUsableHolder) {
            Fragment fragment = holder.owner;
            // A host whose owner is null stops here with a NullPointerException.
            Objects.requireNonNull(fragment);
            // In a booking's client choice the tapped client goes back to the booking (request 7).
            if (fragment.getActivity() instanceof ClientChoiceActivity) {
                // The choosing screen receives RESULT_OK with the client under the "client" extra
                // and then finishes, so no client screen opens.
                fragment.getActivity().setResult(android.app.Activity.RESULT_OK, new Intent().putExtra("client", client));
                fragment.getActivity().finish();
                return;
            }
            // Otherwise ClientSingleActivity is started for the client with request code 4, and
            // its result returns to the owning fragment.
            Intent intent = new Intent(fragment.getActivity(), ClientSingleActivity.class);
            intent.putExtra("client", client);
            fragment.startActivityForResult(intent, 4);
        }
    }

}

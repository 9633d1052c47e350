/*
 * Binds a service editing screen. The service group's title goes into one text view, and the
 * title, time, price and enabled values are passed on to an included single toolbar. Each setter
 * stores its value, sets a bit (1 title, 2 time, 4 enabled, 8 group, 16 price, 32 full refresh)
 * and requests a rebind. executeBindings clears the bits under the lock, forwards the changed
 * values and flushes the toolbar's bindings in the same pass. invalidateAll marks both this
 * binding and the toolbar fully dirty.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.booking.model.ServiceGroup;
import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.ui.ClearableEditText;

public class ServiceEditBinding extends ServiceEditBindingBase {
    /**
     * Eleven slots: 0 the root layout, 1 the group text view, 2 the toolbar_single include, and 3
     * to 10 the views listed by id below.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(11);

    public static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES.setIncludes(0, new String[]{"toolbar_single"}, new int[]{2}, new int[]{R.layout.toolbar_single});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.tv_title_label, 3);
        VIEW_IDS.put(R.id.title_edittext, 4);
        VIEW_IDS.put(R.id.serviceGroupCategory, 5);
        VIEW_IDS.put(R.id.tv_service_group, 6);
        VIEW_IDS.put(R.id.time_text, 7);
        VIEW_IDS.put(R.id.price_edittext, 8);
        VIEW_IDS.put(R.id.horizontal_divider_5, 9);
        VIEW_IDS.put(R.id.delete_service, 10);
    }

    
    /**
     * Replaced by 32 in the constructor's invalidateAll.
     */
    public long dirtyFlags = -1L;
    public final ToolbarBindingBase toolbarBinding;
    public final LinearLayout rootLayout;
    
    
    public ServiceEditBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, INCLUDES, VIEW_IDS));
    }

    private ServiceEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[10]
            , (LinearLayout) bindings[9]
            , (ClearableEditText) bindings[8]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[1]
            , (TextView) bindings[7]
            , (ClearableEditText) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            );
        // Registering the toolbar as a contained binding routes its rebind requests through this
        // binding.
        toolbarBinding = (ToolbarBindingBase) bindings[2];
        if (toolbarBinding != null) {
            setContainedBinding(toolbarBinding);
        }
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        serviceGroupText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
                dirtyFlags = this.dirtyFlags;
                this.dirtyFlags = 0L;
        }
        
        String titleStr = this.title;
        String timeStr = this.time;
        boolean enabledValue = this.enabled;
        ServiceGroup model = this.serviceGroup;
        String priceStr = this.price;
        long groupFlags = dirtyFlags & 40L;
        boolean nonEmpty = false;
        if((groupFlags != 0L)) {
            // nonEmpty is computed only when the group bit or the full-refresh bit is set, and it
            // is read only under that same mask.
            nonEmpty = model != null;
            if((groupFlags != 0L)) {
                if(nonEmpty) {
                        dirtyFlags |= 128L;
                } else {
                        dirtyFlags |= 64L;
                }
            }
        }
        long dirtyFlagsAnd48 = dirtyFlags & 48L;
        long dirtyFlagsAnd128 = dirtyFlags & 128L;
        String modelTitle = null;
        // Bit 128 was set just above exactly when mask 40 matched with a non-null group, so this
        // takes the group's title.
        if((dirtyFlagsAnd128 != 0L) && (model != null)) {
            modelTitle = model.title;
        }
        long dirtyFlagsAnd40 = dirtyFlags & 40L;
        if((dirtyFlagsAnd40 != 0L)) {
            // Services without a group are shown as uncategorized
            if(!nonEmpty) {
                // For example, setServiceGroup(null) sets bit 8, mask 40 matches, and the view
                // shows the uncategorized string from resources.
                modelTitle = serviceGroupText.getResources().getString(R.string.uncategorized);
            }
        }
        if(((dirtyFlags & 36L) != 0L)) {
            // The enabled flag becomes the toolbar's income flag, which a ToolbarSingleBinding
            // uses to pick the accent button's text color.
            toolbarBinding.setIncome(enabledValue);
        }
        if(((dirtyFlags & 33L) != 0L)) {
            // The title becomes the toolbar subtitle, the price its label and the time its hint;
            // in a ToolbarSingleBinding the label is the back button's text and the hint is the
            // accent button's text.
            toolbarBinding.setSubtitle(titleStr);
        }
        if((dirtyFlagsAnd48 != 0L)) {
            toolbarBinding.setLabel(priceStr);
        }
        if(((dirtyFlags & 34L) != 0L)) {
            toolbarBinding.setHint(timeStr);
        }
        if((dirtyFlagsAnd40 != 0L)) {
            TextViewBindingAdapter.setText(serviceGroupText, modelTitle);
        }
        // Flushes the toolbar in this pass so the forwarded values appear together with the group
        // text.
        toolbarBinding.executeBindingsInternal();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // A change pending only in the toolbar still makes this binding report pending work.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this){
            this.dirtyFlags = 32L;
        }
        // The toolbar is invalidated as well, so its full refresh also writes values this class
        // never sets, such as position.
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        synchronized(this) {
                dirtyFlags |= 4L;
         }
        notifyPropertyChanged(31);
        requestRebind();
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        synchronized(this) {
                dirtyFlags |= 1L;
         }
        notifyPropertyChanged(69);
        requestRebind();
    }

    @Override
    public void setTime(String time) {
        this.time = time;
        synchronized(this) {
                dirtyFlags |= 2L;
         }
        notifyPropertyChanged(59);
        requestRebind();
    }

    @Override
    public void setPrice(String price) {
        this.price = price;
        synchronized(this) {
                dirtyFlags |= 16L;
         }
        notifyPropertyChanged(56);
        requestRebind();
    }

    @Override
    public void setServiceGroup(ServiceGroup serviceGroup) {
        this.serviceGroup = serviceGroup;
        synchronized(this) {
                dirtyFlags |= 8L;
         }
        notifyPropertyChanged(48);
        requestRebind();
    }

}

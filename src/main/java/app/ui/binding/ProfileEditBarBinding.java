/*
 * Binds two strings of an edit bar held by ToolbarBinding2: title becomes the back button's text,
 * and subtitle becomes the text of tvTitle. Setters store a value, set a dirty bit and request a
 * rebind. executeBindings() swaps the bits out under the lock and writes only what changed.
 * invalidateAll() sets refresh bit 0x8, which both masks contain.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.elrino.autoservicemanager.R;

public class ProfileEditBarBinding extends ToolbarBinding2 {

    /**
     * All bits stay set until the constructor's invalidateAll() leaves only 0x8.
     */
    public long dirtyFlags = -1L;

    public ProfileEditBarBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots with no includes: slot 0 is the toolbar, 1 is tvTitle and 2 is the back
        // button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private ProfileEditBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[2],
                (Toolbar) bindings[0],
                (TextView) bindings[1]);
        this.buttonBack.setTag(null);
        this.toolbar.setTag(null);
        this.tvTitle.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    // Pushes the changed variables to the views.
    @Override
    public void executeBindings() {
        long dirtyFlags = 0l;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0l;
        }
        java.lang.String subtitle = this.subtitle;
        java.lang.String title = this.title;

        // 0xc is the title bit 0x4 or a full refresh.
        if ((dirtyFlags & 0xcL) != 0) {

            TextViewBindingAdapter.setText(buttonBack, title);
        }

        // 0xa is the subtitle bit 0x2 or a full refresh; for example, setSubtitle("Edit") sets
        // 0x2, and only tvTitle is rewritten.
        if ((dirtyFlags & 0xaL) != 0) {

            TextViewBindingAdapter.setText(tvTitle, subtitle);
        }
    }

    // Marks every variable as changed and schedules a rebind.
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    // Tells whether changed variables still wait to be applied.
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setTitle(java.lang.String Title) {
        this.title = Title;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        requestRebind();
    }
    @Override
    public void setSubtitle(java.lang.String Subtitle) {
        this.subtitle = Subtitle;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(67);
        requestRebind();
    }

}

/*
 * Binds a profile bar: the texts of its two buttons, its title text and the click handlers of both
 * buttons. Setters store a value, set its dirty bit, notify a property id and request a rebind.
 * executeBindings() swaps the bits out under the lock and writes only the views whose masks
 * overlap them. The click listeners are nested classes that are reused across passes and pointed
 * at the current ProfileListener, whose fragment starts either the client editor or the settings
 * screen for a result.
 */
package app.ui.binding;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.ProfileFragment;

import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.ui.AddEditClientActivity;
import com.elrino.beautymanager.ui.ProfileSettingsActivity;

import java.util.Locale;

/**
 * Bits: 0x10 full refresh, 0x1 client, 0x2 primary text, 0x4 title, 0x8 secondary text. Bits 0x20
 * and 0x40 record inside executeBindings() whether the title was non-null or null.
 */
public class ProfileActionsBindingImpl extends ProfileActionsBinding  {

    /**
     * Created on the first pass that has a non-null client and then kept, so later passes only
     * update value instead of allocating.
     */
    public AddClientClickListener mAddClientListener;
    public ProfileSettingsClickListener mSettingsListener;

    public long dirtyFlags = -1L;

    public ProfileActionsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots with no includes and no id-only views: slot 0 is the toolbar, 1 the settings
        // button, 2 the title text and 3 the add-client button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private ProfileActionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
              (Button) bindings[3]
              , (Button) bindings[1]
              , (Toolbar) bindings[0]
              , (TextView) bindings[2]
              );
        // All four views have their tags cleared once they are captured.
        this.addClientButton.setTag(null);
        this.settingsButton.setTag(null);
        this.toolbar.setTag(null);
        this.titleText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    // Pushes the changed variables and click listeners to the views.
    @Override
    public void executeBindings() {
        long dirtyFlags = 0l;
        // Copy-and-clear under the lock: a setter that runs during the pass sets its bit again and
        // triggers another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0l;
        }
        app.ui.ProfileFragment.ProfileListener client = this.mClient;
        java.lang.String primaryText = this.mPrimaryText;
        java.lang.String title = this.mTitle;
        java.lang.String secondaryText = this.mSecondaryText;
        // title == null
        boolean titleJavaLangObjectNull = false;
        // title == null ? @string/title_activity : title
        java.lang.String titleNullTitleJavaLangStringTitle = null;
        AddClientClickListener addClientListener;
        ProfileSettingsClickListener settingsListener;
        // With a null client, both listeners stay null, and the 0x11 branch below then removes the
        // buttons' click handlers.
        if ((dirtyFlags & 0x11L) != 0 && client != null) {
            addClientListener = this.mAddClientListener;
            if (addClientListener == null) {
                addClientListener = new AddClientClickListener();
                this.mAddClientListener = addClientListener;
            }
            addClientListener.value = client;
            settingsListener = this.mSettingsListener;
            if (settingsListener == null) {
                settingsListener = new ProfileSettingsClickListener();
                this.mSettingsListener = settingsListener;
            }
            settingsListener.value = client;
        }
        else {
            addClientListener = null;
            settingsListener = null;
        }
        // Example: setTitle(null) sets 0x4, so the title text gets the title_activity string,
        // looked up from titleText's resources on that pass; setTitle("Clients") shows Clients
        // unchanged.
        if ((dirtyFlags & 0x14L) != 0) {


            // title == null
            titleJavaLangObjectNull = (title) == (null);
            if((dirtyFlags & 0x14L) != 0) {
                if(titleJavaLangObjectNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // title == null ? @string/title_activity : title
                titleNullTitleJavaLangStringTitle = ((titleJavaLangObjectNull) ? (titleText.getResources().getString(R.string.title_activity)) : (title));
        }
        if ((dirtyFlags & 0x11L) != 0) {

            this.addClientButton.setOnClickListener(addClientListener);
            this.settingsButton.setOnClickListener(settingsListener);
        }
        if ((dirtyFlags & 0x12L) != 0) {

                // The primary text is shown on the add-client button.
                TextViewBindingAdapter.setText(this.addClientButton, primaryText);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // The secondary text is shown on the settings button.
            TextViewBindingAdapter.setText(this.settingsButton, secondaryText);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, titleNullTitleJavaLangStringTitle);
        }
    }
    // Opens the client editor from the profile screen.
    public static class AddClientClickListener implements android.view.View.OnClickListener{
        /**
         * Replaced on each pass whose bits include client or refresh, provided the client is
         * non-null.
         */
        public ProfileFragment.ProfileListener value;
        @Override
        public void onClick(android.view.View arg0) {
            // executeBindings() assigns value before attaching this listener, and only with a non-null client.
            ProfileFragment.ProfileListener listener = this.value;
            // The number 6 is used both as the "edit" extra and as the request code of startActivityForResult.
            Intent intent = new Intent(listener.fragment.getActivity(), AddEditClientActivity.class);
            intent.putExtra("edit", 6);
            // The fragment's startActivityForResult delivers the editor's result to that
            // fragment's onActivityResult.
            listener.fragment.startActivityForResult(intent, 6);
        }
    }
    // Opens the profile settings, remembering the locale in use before.
    public static class ProfileSettingsClickListener implements android.view.View.OnClickListener{
        public ProfileFragment.ProfileListener value;
        @Override
        public void onClick(android.view.View arg0) {
            // Like the add-client listener, this relies on executeBindings() having set value from
            // a non-null client.
            ProfileFragment.ProfileListener listener = this.value;
            Intent intent = new Intent(listener.fragment.getActivity(), ProfileSettingsActivity.class);
            listener.fragment.locale = Locale.getDefault();
            // Request code 1 keeps this result apart from the client editor's code 6 when the
            // fragment receives it.
            listener.fragment.startActivityForResult(intent, 1);
        }
    }

    // Marks every variable as changed and schedules a rebind.
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is contained in all four masks in executeBindings(), so the next pass rewrites every view
                // and listener.
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    // Tells whether changed variables still wait to be applied.
    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own bits are checked, since it has no included binding.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setClient(app.ui.ProfileFragment.ProfileListener Client) {
        this.mClient = Client;
        synchronized(this) {
            // Bit 0x1 makes the next pass re-point both click listeners, or clear them if the
            // client is null.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        requestRebind();
    }
    @Override
    public void setTitle(java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            // Bit 0x4 recomputes the title, with the fallback string for null.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(67);
        requestRebind();
    }
    @Override
    public void setSecondaryText(java.lang.String SecondaryText) {
        this.mSecondaryText = SecondaryText;
        synchronized(this) {
            // Bit 0x8 rewrites the settings button's text.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(60);
        requestRebind();
    }
    @Override
    public void setPrimaryText(java.lang.String PrimaryText) {
        this.mPrimaryText = PrimaryText;
        synchronized(this) {
            // Bit 0x2 rewrites the add-client button's text.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        requestRebind();
    }
}

/*
 * Shows a confirmation dialog that cannot be cancelled, whose message depends on the mode given to
 * the constructor, and reports a confirmed import to the host. onAttach requires the host context
 * to implement ProfileSettingsImportListener. onCreateView inflates the layout, fills in the
 * labels and message, and wires both buttons to onClick; onResume then sets the window width. OK
 * calls onSettingsImport on the host before the dialog closes, while Cancel only closes it.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import app.ui.binding.ConfirmDialogBindingBase;
import app.util.TimeUtils;

import com.elrino.autoservicemanager.R;

public class ProfileSettingsImportDialog extends DialogFragment implements View.OnClickListener {
    public ProfileSettingsImportListener listener;

    public ConfirmDialogBindingBase binding;

    /**
     * Selects the message: 2 and 1 each pick their own text, and 1 also hides Cancel; any other
     * value keeps the default text.
     */
    public int mode;

    public interface ProfileSettingsImportListener {
        void onSettingsImport(ProfileSettingsImportDialog dialog);
    }

    public ProfileSettingsImportDialog(final int mode) {
        this.mode = mode;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        try {
            // The host is kept as the listener; a host of another type fails here with a message
            // naming it, rather than later at the OK click.
            listener = (ProfileSettingsImportListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement ProfileSettingsImportListener");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater,
                  final ViewGroup viewGroup, final Bundle bundle) {
        binding = (ConfirmDialogBindingBase) DataBindingUtil.inflate(getLayoutInflater(), R.layout.profile_settings_import_dialog, null, false);

        View rootView = binding.getRoot();
        binding.btnOk.setText(TimeUtils.resolveContext(getContext()).getResources().getString(R.string.ok));
        binding.btnCancel.setText(TimeUtils.resolveContext(getContext()).getResources().getString(R.string.cancel));

        binding.btnOk.setOnClickListener(this);
        binding.btnCancel.setOnClickListener(this);

        // Both the fragment and its dialog, when one exists yet, are made non-cancellable, so back
        // presses and outside touches do not close it.
        setCancelable(false);
        final Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(false);
        }

        Log.d("devuser", "number profile settings dialog: " + mode);

        String message = TimeUtils.resolveContext(getContext()).getResources().getString(R.string.copy_your_data_from_free_to_pro);

        // Example: mode 1 shows the not-found text and leaves only OK, while mode 0 shows the
        // default message with both buttons.
        if (mode == 2) {
            message = TimeUtils.resolveContext(getContext()).getResources().getString(R.string.you_data_not_empty);
        } else if (mode == 1) {
            message = TimeUtils.resolveContext(getContext()).getResources().getString(R.string.free_version_not_found);
            binding.btnCancel.setVisibility(View.GONE);
        }

        binding.setMessage(message);

        // The title bar is removed and the window background made transparent, so only the
        // inflated layout is visible.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        final Window window = getDialog().getWindow();
        if (window != null) {
            final int width = getContext().getResources().getDimensionPixelSize(R.dimen.dialog_width);
            // The width comes from the dialog_width dimension, while the window's current height
            // is kept.
            final int height = window.getAttributes().height;
            window.setLayout(width, height);
        }
    }

    @Override
    public void onClick(final View v) {
        final Button button = (Button) v;
        // OK notifies the listener first. Both buttons then reach the same dismiss() call;
        // any other view returns before it.
        if (button == this.binding.btnOk) {
            listener.onSettingsImport(this);
        } else if (button != this.binding.btnCancel) {
            return;
        }

        dismiss();
    }
}

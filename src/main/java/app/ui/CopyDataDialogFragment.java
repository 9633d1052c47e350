/*
 * Shows a non-cancellable, untitled dialog with one message and a continue button; the
 * constructor's mode picks the message. The host activity becomes the CopyDataListener when the
 * dialog attaches, and tapping continue calls it before the dialog closes.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import app.ui.binding.ButtonBarBinding;
import app.util.TimeUtils;

import com.elrino.autoservicemanager.R;

public class CopyDataDialogFragment extends DialogFragment implements View.OnClickListener {

    public interface CopyDataListener {
        void onCopyDataLater(CopyDataDialogFragment dialogFragment);
    }

    /**
     * Mode 1 shows the hint about importing data from settings and mode 2 the import success text;
     * any other mode leaves the layout's own message text.
     */
    public CopyDataDialogFragment(int dialogMode) {
        this.dialogMode = dialogMode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (ButtonBarBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.copy_data_later_or_success_dialog, null, false);
        View root = binding.getRoot();

        switch (dialogMode) {
            case 1:
                binding.messageText.setText(TimeUtils.resolveContext(getContext())
                        .getResources().getString(R.string.you_could_import_your_data_from_settings));
                break;
            case 2:
                binding.messageText.setText(TimeUtils.resolveContext(getContext())
                        .getResources().getString(R.string.your_data_was_imported_successfully));
                break;
        }

        binding.actionButton.setText(TimeUtils.resolveContext(getContext())
                .getResources().getString(R.string._continue));
        binding.actionButton.setOnClickListener(this);

        // Both the fragment and its dialog are made non-cancellable, so back presses and outside
        // touches do not close it.
        setCancelable(false);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(false);
        }

        // The title bar is removed and the window background made transparent, so only the
        // inflated layout is drawn.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        // The width comes from the dialog_width dimension and is applied on each resume; the
        // height stays at the window's current value.
        int width = getContext().getResources().getDimensionPixelSize(R.dimen.dialog_width);
        int height = window.getAttributes().height;
        window.setLayout(width, height);
    }

    @Override
    public void onClick(View view) {
        Button button = (Button) view;
        // The listener gets its callback before dismiss() is called.
        if (button == binding.actionButton) {
            listener.onCopyDataLater(this);
            dismiss();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host context must implement CopyDataListener; otherwise attaching fails with a
            // ClassCastException that names the context.
            listener = (CopyDataListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement CopyDataLaterOrSuccessListener");
        }
    }

    public ButtonBarBinding binding;
    public CopyDataListener listener;
    public int dialogMode;
    public static final int resultMode = 0;
}

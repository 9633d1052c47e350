package app.ui.adapters;

import android.view.View;

/**
 * A tap on a row toggles its check box.
 */
public class SelectionClickListener implements View.OnClickListener {
    public final ServiceSelectionAdapter.SelectionHolder holder;

    public SelectionClickListener(ServiceSelectionAdapter.SelectionHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.binding.checkBox.toggle();
    }
}

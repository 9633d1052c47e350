/*
 * Passes each click on a view to a Callback along with the position given at construction, so one
 * shared callback can tell which handler fired.
 */
package app.booking.listener;

import android.view.View;

public final class ClickHandler implements View.OnClickListener {

    public final Callback callback;
    public final int position;

    public ClickHandler(final Callback callback, final int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        callback.onItemClick(position, view);
    }

    public interface Callback {
        void onItemClick(final int position, final View view);
    }
}

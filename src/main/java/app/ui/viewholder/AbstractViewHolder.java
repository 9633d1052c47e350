/*
 * Base class that keeps the wrapped view. P is bounded by ViewHolder, so a subclass can name its
 * own type there.
 */
package app.ui.viewholder;

import android.view.View;

public abstract class AbstractViewHolder<P extends ViewHolder<? extends P, ? extends V>, V extends View> implements ViewHolder<P, V> {
    public final V view;

    public AbstractViewHolder(V view) {
        super();
        this.view = view;
    }
}

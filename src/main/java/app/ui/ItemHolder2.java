/*
 * A plain holder that bundles a timeline fragment with an int array, a long-keyed sparse array and
 * a list; it does nothing beyond storing them.
 */
package app.ui;

import androidx.collection.LongSparseArray;
import java.util.List;

public final class ItemHolder2 {
    public ItemHolder2(AppointmentTimelineFragment fragment, int[] values, LongSparseArray source, List items) {
        this.fragment = fragment;
        this.values = values;
        this.source = source;
        this.items = items;
    }

    public final AppointmentTimelineFragment fragment;
    public final int[] values;
    public final LongSparseArray source;
    public final List items;
}

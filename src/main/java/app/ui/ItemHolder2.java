package app.ui;

import androidx.collection.LongSparseArray;
import java.util.List;

/**
 * Holds four values that are handed in together; it only stores them.
 */
public final class ItemHolder2 {
    public ItemHolder2(AppointmentTimelineFragment presenter, int[] values, LongSparseArray source, List items) {
        this.presenter = presenter;
        this.values = values;
        this.source = source;
        this.items = items;
    }

    public final AppointmentTimelineFragment presenter;
    public final int[] values;
    public final LongSparseArray source;
    public final List items;
}

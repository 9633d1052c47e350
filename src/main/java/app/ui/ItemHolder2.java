package app.ui;

import java.util.List;

/**
 * Holds four values that are handed in together; it only stores them.
 */
public final class ItemHolder2 implements e.c.a.a_2 {
    public ItemHolder2(AppointmentTimelineFragment presenter, int[] values, b.e.e_2 source, List items) {
        this.presenter = presenter;
        this.values = values;
        this.source = source;
        this.items = items;
    }

    public final AppointmentTimelineFragment presenter;
    public final int[] values;
    public final b.e.e_2 source;
    public final List items;
}

/*
 * Callback interface that passes a single chosen BookableService to whoever implements accept.
 */
package app.ui.callbacks;

import app.booking.slot.BookableService;

public interface ResultCallback {
    void accept(BookableService service);
}

package app.ui.adapters;

import android.view.View;

import app.booking.slot.BookableService;

/**
 * Forwards a click on a service row's action button to the adapter's selectActions, passing the
 * service captured when the row was bound.
 */
public class ServiceClickListener implements View.OnClickListener {
    public final ServiceAdapter adapter;
    public final BookableService service;

    public ServiceClickListener(ServiceAdapter adapter, BookableService service) {
        this.adapter = adapter;
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        adapter.selectActions.accept(service);
    }
}

/*
 * Adds the row's service to the adapter's selection when its box is checked and removes it when
 * the box is unchecked.
 */
package app.ui.adapters;

import android.widget.CompoundButton;

import app.booking.slot.BookableService;

/**
 * Keeps the adapter's selected services in step with a row's check box.
 */
public class SelectionCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ServiceSelectionAdapter adapter;
    public final BookableService service;

    public SelectionCheckListener(ServiceSelectionAdapter adapter, BookableService service) {
        this.adapter = adapter;
        this.service = service;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The contains check keeps a repeated checked notification from adding the service
            // twice.
            if (!adapter.selectedServices.contains(service)) {
                adapter.selectedServices.add(service);
            }
        } else {
            adapter.selectedServices.remove(service);
        }
    }
}

/*
 * Shows a new service cost in the appointment screen's binding together with the appointment's
 * current discount, so both are refreshed whenever the cost changes.
 */
package app.ui;

import com.elrino.beautymanager.ui.SingleAppointmentActivity;

public final class ServiceCostObserver implements androidx.lifecycle.Observer {
    public final SingleAppointmentActivity activity;

    public ServiceCostObserver(SingleAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        Double cost = (Double) o;
        activity.binding.setCost(cost);
        activity.binding.setDiscount(activity.appointment.discount);
    }
}

/*
 * Forwards each emitted Double to the appointment form's binding as the rate, and refreshes the
 * binding's amount from the appointment's current discount so the two shown values stay in step.
 */
package app.ui;

import com.elrino.beautymanager.ui.AddAppointmentActivity;

public final class BalanceObserver implements androidx.lifecycle.Observer {

    public final AddAppointmentActivity activity;

    public BalanceObserver(AddAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        Double amount = (Double) o;
        activity.binding.setRate(amount);
        activity.binding.setAmount(activity.appointment.discount);
    }
}

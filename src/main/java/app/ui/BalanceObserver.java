package app.ui;

import com.elrino.beautymanager.ui.AddAppointmentActivity;

public final class BalanceObserver implements b.p.t {

    public final AddAppointmentActivity activity;

    public BalanceObserver(AddAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object o) {
        AddAppointmentActivity activity = this.activity;
        // Both the emitted total and the appointment's price are rebound on every emission.
        Double amount = (Double) o;
        activity.binding.setTotal(amount);
        activity.binding.setPrice(activity.appointment.price);
    }
}

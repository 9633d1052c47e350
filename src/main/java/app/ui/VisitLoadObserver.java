package app.ui;

import android.graphics.drawable.Drawable;

import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.ui.SingleAppointmentActivity;

import app.booking.model.Client;

import java.io.File;

public final class VisitLoadObserver implements b.p.t {
    public final SingleAppointmentActivity activity;

    public VisitLoadObserver(SingleAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object o) {
        Client client = (Client) o;
        activity.binding.setSchedule(client);
        // The visit count chooses the plural form and also fills in the number.
        activity.binding.setTimeText(b.u.a_2.x(activity).getResources().getQuantityString(R.plurals.visits_count, client.visitCount, Integer.valueOf(client.visitCount)));
        activity.binding.setDateText(activity.getResources().getString(R.string.initials, Character.valueOf(client.getFirstNameInitial()), Character.valueOf(client.getLastNameInitial())));
        // A null referralSource, or one naming no existing file, hides the images.
        if (client.referralSource != null) {
            File file = new File(client.referralSource);
            if (file.exists()) {
                activity.binding.setAvailable(true);
                // The same file is loaded twice with the same options, into avatarImage and
                // closeImage.
                c.d.a.g<Drawable> builder = c.d.a.b_2.f(activity).p(client.referralSource);
                c.d.a.p.a_2<c.d.a.p.e_2> first = new c.d.a.p.e_2();
                c.d.a.l.u.k strategy = c.d.a.l.u.k.a;
                builder.b(first.e(strategy).m(true)).u(activity.binding.avatarImage);
                c.d.a.b_2.f(activity).p(client.referralSource).b(((c.d.a.p.e_2) new c.d.a.p.e_2().e(strategy)).m(true)).u(activity.binding.closeImage);
                // Returning here skips the setAvailable(false) below.
                return;
            }
        }
        activity.binding.setAvailable(false);
    }
}

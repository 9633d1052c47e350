/*
 * A money entry with a title, value, date and note, built from explicit values, from a date alone,
 * or from an appointment.
 */
package app.booking.model;

import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.BasicApp;

import app.util.TimeUtils;

import java.io.Serializable;
import java.util.Date;

public class WalletRecord implements Serializable {

    public long walletId;
    public String title;
    public double value;
    public Date date;
    public String note;
    public long appointmentId;

    public WalletRecord(String title, double value, String note) {
        this.title = title;
        this.value = value;
        this.note = note;
        // The date is set to the moment of construction.
        this.date = new Date();
    }

    public WalletRecord(Date date) {
        // Only the date is set; title and note stay null and value stays 0.
        this.date = date;
    }

    public WalletRecord(Appointment appointment) {
        // The title joins the service names. The value is the sum of service prices less the
        // appointment's discount.
        this.title = appointment.getServiceNames();
        // For example, prices 20.0 and 15.0 with discount 5.0 give 30.0.
        this.value = appointment.getTotalPrice() - appointment.discount;
        // The appointment's Date object is shared, not copied, and may be null.
        this.date = appointment.date;
        this.note = TimeUtils.resolveContext(BasicApp.getAppContext()).getResources().getString(R.string.created_by_appointment);
        this.appointmentId = appointment.appointmentId;
    }

    @Override
    public String toString() {
        return "WalletRecordEntity{"
                + "title='" + title + '\''
                + ", value=" + value
                + ", date=" + date
                + '}';
    }
}

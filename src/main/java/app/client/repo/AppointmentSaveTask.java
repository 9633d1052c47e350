package app.client.repo;

import java.util.Date;

/**
 * Updates the wallet record tied to appointmentId with the title, price and date captured at
 * construction. The date is still the caller's mutable Date object.
 */
public final class AppointmentSaveTask implements Runnable {

    public final WalletRecordRepository repository;
    public final String title;
    public final double price;
    public final Date date;
    public final long appointmentId;

    public AppointmentSaveTask(WalletRecordRepository repository, String title, double price, Date date, long appointmentId) {
        this.repository = repository;
        this.title = title;
        this.price = price;
        this.date = date;
        this.appointmentId = appointmentId;
    }

    @Override
    public final void run() {
        repository.database.walletRecordDao().updateByAppointmentId(title, price, date, appointmentId);
    }
}

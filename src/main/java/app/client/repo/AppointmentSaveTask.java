package app.client.repo;

import java.util.Date;

/**
 * Updates the wallet record tied to appid with the name, price and date captured at construction.
 * The date is still the caller's mutable Date object.
 */
public final class AppointmentSaveTask implements Runnable {

    public final WalletRecordRepository repository;
    public final String name;
    public final double price;
    public final Date date;
    public final long appid;

    public AppointmentSaveTask(WalletRecordRepository repository, String name, double price, Date date, long appid) {
        this.repository = repository;
        this.name = name;
        this.price = price;
        this.date = date;
        this.appid = appid;
    }

    @Override
    public final void run() {
        repository.database.walletRecordDao().updateByAppointmentId(name, price, date, appid);
    }
}

/*
 * Deletes one wallet record, fixed at construction, through the repository database's wallet
 * record DAO when run() is called.
 */
package app.client.repo;

import app.booking.model.WalletRecord;

public final class RecordDeleteTask implements Runnable {

    public final WalletRecordRepository repository;
    public final WalletRecord record;

    public RecordDeleteTask(WalletRecordRepository repository, WalletRecord record) {
        this.repository = repository;
        this.record = record;
    }

    @Override
    public final void run() {
        repository.database.walletRecordDao().deleteRecord(record);
    }
}

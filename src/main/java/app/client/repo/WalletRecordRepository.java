/*
 * Serves wallet records both as a repository and as a WalletDao itself. The three reads are
 * forwarded to the database's wallet DAO on the caller's thread. Insert, update-by-appointment and
 * delete are instead handed to the shared disk I/O executor as task objects built from this
 * repository and the call's arguments. Two AsyncTask classes cover listing and clearing, and
 * isWalletRecordListEmpty blocks on the listing task to tell whether any record exists.
 */
package app.client.repo;

import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import app.data.dao.WalletDao;
import app.booking.model.WalletRecord;

import com.elrino.beautymanager.BasicApp;
import com.elrino.beautymanager.db.AppDatabase;

import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class WalletRecordRepository implements WalletDao {

    public final AppDatabase database;

    public static WalletRecordRepository instance;

    public WalletRecordRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Loads every record on the background thread; isWalletRecordListEmpty waits for it with
     * get().
     */
    public static class LoadWalletRecordsTask extends AsyncTask<Void, Void, List<WalletRecord>> {
        public WalletDao dao;

        public LoadWalletRecordsTask(WalletDao d) {
            dao = d;
        }

        @Override
        public List<WalletRecord> doInBackground(Void... voids) {
            return dao.getAllRecords();
        }
    }

    public static class ClearWalletRecordsTask extends AsyncTask<Void, Void, Void> {
        public WalletDao dao;

        public ClearWalletRecordsTask(WalletDao d) {
            dao = d;
        }

        @Override
        public Void doInBackground(Void... voids) {
            // Takes one snapshot of all records, then makes one deleteRecord call on the task's
            // own DAO per record; records added after the snapshot stay.
            List<WalletRecord> allRecords = dao.getAllRecords();
            for (WalletRecord record : allRecords) {
                dao.deleteRecord(record);
            }
            return null;
        }
    }

    /**
     * Follows the same rule as the service check: true only for a loaded list of size zero, and
     * false when records exist or when the load fails and the list stays null.
     */
    public boolean isWalletRecordListEmpty() {
        AsyncTask<Void, Void, List<WalletRecord>> task = new LoadWalletRecordsTask(database.walletRecordDao());
        task.execute();
        List<WalletRecord> walletRecordList = null;
        try {
            walletRecordList = task.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (walletRecordList != null) {
            if (walletRecordList.size() > 0) {
                Log.d("jdoe", "walletRecordList.size: " + walletRecordList.size());
                return false; // walletRecordList not empty
            } else {
                return true; // walletRecordList empty
            }
        }
        return false;
    }

    @Override
    public List<WalletRecord> getRecentRecords() {
        return database.walletRecordDao().getRecentRecords();
    }

    @Override
    public List<WalletRecord> getAllRecords() {
        return database.walletRecordDao().getAllRecords();
    }

    @Override
    public Cursor getAllRecordsCursor() {
        return database.walletRecordDao().getAllRecordsCursor();
    }

    @Override
    public void insertRecord(WalletRecord record) {
        // Returns at once, before the insert has run on the disk I/O executor, so a read made
        // right afterwards may not yet see the record.
        BasicApp.appExecutors.diskIO.execute(new RecordInsertTask(this, record));
    }

    @Override
    public void updateByAppointmentId(String title, double price, Date appointmentDate, long appointmentId) {
        // Queued on the same disk I/O executor as inserts and deletes; the update happens after
        // this method returns.
        BasicApp.appExecutors.diskIO.execute(
                new AppointmentSaveTask(this, title, price, appointmentDate, appointmentId));
    }

    @Override
    public void deleteRecord(WalletRecord record) {
        // Like insertRecord, the delete runs later on the disk I/O executor rather than before
        // this call returns.
        BasicApp.appExecutors.diskIO.execute(new RecordDeleteTask(this, record));
    }
}

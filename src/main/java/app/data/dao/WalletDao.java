package app.data.dao;

import android.database.Cursor;

import app.booking.model.WalletRecord;

import java.util.Date;
import java.util.List;

/**
 * The javadoc below states each method's role. getAllRecordsCursor() returns an open
 * cursor that the caller must close.
 */
public interface WalletDao {

    /**
     * get all records of wallet
     *
     * @return list of wallet records
     */
    List<WalletRecord> getAllRecords();

    /**
     * get a cursor over all records of wallet
     *
     * @return cursor over the wallet records
     */
    Cursor getAllRecordsCursor();

    /**
     * inserts a given wallet record into the database
     *
     * @param record -> record to be inserted
     */
    void insertRecord(WalletRecord record);

    /**
     * delete a given wallet record from the database
     *
     * @param record -> record to be deleted
     */
    void deleteRecord(WalletRecord record);

    /**
     * updates the wallet records with matching appointmentId
     *
     * @param appointmentId -> the associated appointment id
     * @param title         -> title of transaction
     * @param value         -> price of transaction
     * @param date          -> New time of wallet record
     */
    void updateByAppointmentId(String title, double value, Date date, long appointmentId);

    /**
     * get all records of wallet from the last 30 days
     *
     * @return ArrayList -> wallet records
     */
    List<WalletRecord> getRecentRecords();
}

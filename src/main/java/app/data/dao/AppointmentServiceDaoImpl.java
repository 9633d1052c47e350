/*
 * Holds two prepared statements on the appointment_service_join table, both bound to one
 * RoomDatabase. One is an insert adapter that writes a single appointment-service link from an
 * Interval. The other is a shared delete that removes every link of one appointment.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import app.booking.model.Interval;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppointmentServiceDaoImpl implements AppointmentServiceDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<Interval> __insertionAdapterOfInterval;

  public final SharedSQLiteStatement __preparedStmtOfDeleteJoinForAppointment;

  public AppointmentServiceDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInterval = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes a row that breaks a uniqueness constraint and inserts the new one,
        // rather than failing the insert.
        return "INSERT OR REPLACE INTO `appointment_service_join` (`appointmentId`,`serviceId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object object) {
        final Interval value = (Interval) object;
        // Interval.appointmentId is bound first, then serviceId, in the column order above.
        stmt.bindLong(1, value.appointmentId);
        stmt.bindLong(2, value.serviceId);
      }
    };
    this.__preparedStmtOfDeleteJoinForAppointment = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single ? takes the appointment id, and every join row of that appointment is
        // deleted, whatever its serviceId.
        final String _query = "DELETE FROM appointment_service_join WHERE appointmentId=?";
        return _query;
      }
    };
  }
}

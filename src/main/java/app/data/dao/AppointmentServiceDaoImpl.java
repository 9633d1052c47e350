package app.data.dao;

import app.booking.model.Interval;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppointmentServiceDaoImpl implements AppointmentServiceDao {
  public final b.v.h __db;

  public final b.v.c_2<Interval> __insertionAdapterOfInterval;

  public final b.v.m __preparedStmtOfDeleteJoinForAppointment;

  public AppointmentServiceDaoImpl(b.v.h __db) {
    this.__db = __db;
    this.__insertionAdapterOfInterval = new b.v.c_2(__db) {
      @Override
      public String b() {
        // OR REPLACE overwrites a row that clashes on a key instead of failing.
        return "INSERT OR REPLACE INTO `appointment_service_join` (`appointmentId`,`serviceId`) VALUES (?,?)";
      }

      @Override
      public void d(b.x.a.f.f_2 stmt, Object object) {
        final Interval value = (Interval) object;
        // Interval.duration is bound as appointmentId, and startMillis is bound as serviceId.
        stmt.b.bindLong(1, value.duration);
        stmt.b.bindLong(2, value.startMillis);
      }
    };
    this.__preparedStmtOfDeleteJoinForAppointment = new b.v.m(__db) {
      @Override
      public String b() {
        // Removes every join row for one appointment.
        final String _query = "DELETE FROM appointment_service_join WHERE appointmentId=?";
        return _query;
      }
    };
  }
}

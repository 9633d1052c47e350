package app.booking.model;

import java.util.Objects;

/**
 * A service id plus an appointment id: one row of appointment_service_join. Two intervals are equal
 * only when both values match.
 */
public class Interval {
    public long serviceId;
    public long appointmentId;

    public Interval(long serviceId, long appointmentId) {
        this.serviceId = serviceId;
        this.appointmentId = appointmentId;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (obj == null || obj.getClass() != this.getClass()) return false;
        return ((Interval) obj).serviceId == serviceId && ((Interval) obj).appointmentId == appointmentId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(serviceId, appointmentId);
    }
}

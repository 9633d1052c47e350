package app.booking.model;

import java.util.Objects;

/**
 * A start instant in milliseconds plus a length. Two intervals are equal only when both values
 * match.
 */
public class Interval {
    public long startMillis;
    public long duration;

    public Interval(long startMillis, long duration) {
        this.startMillis = startMillis;
        this.duration = duration;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (obj == null || obj.getClass() != this.getClass()) return false;
        return ((Interval) obj).startMillis == startMillis && ((Interval) obj).duration == duration;
    }

    @Override
    public int hashCode() {
        return Objects.hash(startMillis, duration);
    }
}

/*
 * Models a booking whose start date, service list and TimeSlot are kept in step. setDate and
 * setServices rebuild the slot from the date and the summed service durations, getSlot builds it
 * lazily, and setSlot copies the date from the slot. Equality, hashing and ordering use the start
 * date alone.
 */
package app.booking.model;

import app.booking.slot.BookableService;
import app.booking.slot.TimeSlot;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class Appointment implements Serializable, Comparable<Appointment> {
    public long appointmentId;
    public Date date;
    public String notes;
    public long clientId;
    public List<Service> services;
    public Client client;

    public TimeSlot slot;
    public double discount;
    public Date createdAt;

    public Appointment() {
        this.notes = "";
        this.discount = 0;
        this.createdAt = new Date();
    }

    @Override
    public int compareTo(Appointment a) {
        // Both appointments need a non-null date, or this throws NullPointerException.
        return this.date.compareTo(a.date);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (obj == null || obj.getClass() != this.getClass()) return false;
        // Equal only when both dates hold the same millisecond; an appointment without a date
        // equals only itself.
        if (date != null) {
            if (((Appointment) obj).date == null) return false;
            return this.date.getTime() == ((Appointment) obj).date.getTime();
        }
        return false;
    }

    public String getServiceNames() {
        StringBuilder sb = new StringBuilder();
        if (services != null && services.size() > 0) {
            for (Service service : services) {
                // Each name gets a trailing space, so "Cut" and "Wash" give "Cut Wash ".
                sb.append(service.name).append(" ");
            }
        }
        return sb.toString();
    }

    public double getTotalPrice() {
        double amount = 0;
        if (services != null && services.size() > 0) {
            for (Service service : services) {
                amount += service.price;
            }
        }
        return amount;
    }

    public void setSlot(TimeSlot slot) {
        this.slot = slot;
        // The slot is kept as given, so its duration may differ from the services' total.
        this.date = slot != null ? slot.calendar.getTime() : null;
    }

    @Override
    public int hashCode() {
        return Objects.hash(date != null ? date.getTime() : null);
    }

    public long getDuration() {
        long res = 0;
        if (services != null && services.size() > 0) {
            for (BookableService service : services) {
                // For example, durations 1,800,000 and 2,700,000 sum to 4,500,000; null or empty
                // services give 0.
                res += service.getDuration();
            }
        }
        return res;
    }

    public Date getEndDate() {
        // Needs a non-null date.
        long start = date.getTime();
        long duration = getDuration();
        long end = start + duration;
        return new Date(end);
    }

    public TimeSlot getSlot() {
        if (this.slot == null) {
            // If the date is null too, the slot stays null.
            setDate(date);
        }
        return this.slot;
    }

    public void setServices(List<Service> services) {
        this.services = services;
        setDate(date);
    }

    public void setDate(Date date) {
        this.date = date;
        // A null date leaves any earlier slot in place.
        if (date != null) {
            this.slot = new TimeSlot(date.getTime(), getDuration());
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (appointmentId > 0) sb.append("\nAppointment id: ").append(appointmentId);
        if (date != null) sb.append("\nDate: ").append(date);
        if (clientId > 0) sb.append("\nClient ID: ").append(clientId);
        if (notes != null) sb.append("\nNotes: ").append(notes);
        return sb.toString();
    }
}

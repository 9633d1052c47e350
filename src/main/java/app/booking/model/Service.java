/*
 * A bookable service with a duration and price; the BookableService getters return its fields
 * directly, with name serving as both title and string form.
 */
package app.booking.model;

import app.booking.slot.BookableService;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

public class Service implements BookableService, Serializable {
    public long id;
    public String name;
    public long duration;
    public double price;
    public long groupId;
    public ServiceGroup group;
    public Date createdAt;

    public int appointmentCount;

    @Override
    public boolean equals(Object o) {
        // Equality and hashing use the id alone, so services with the same id but other names or
        // prices are equal; instanceof also lets subclasses match.
        return o instanceof Service && ((Service) o).id == id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public long getGroupId() {
        return groupId;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}

/*
 * A named group of services exposed through GroupInfo; getServiceCount reports the size of the
 * attached services list.
 */
package app.booking.model;

import app.booking.slot.GroupInfo;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class ServiceGroup implements GroupInfo, Serializable {
    public long id;
    public String title;

    public List<Service> services;

    public ServiceGroup() {
    }

    public ServiceGroup(long id, String title) {
        this.id = id;
        this.title = title;
    }

    @Override
    public boolean equals(Object o) {
        // Equal only when both id and title match, with title compared null-safely; hashCode uses
        // the same two fields.
        return o instanceof ServiceGroup &&
                Objects.equals(((ServiceGroup) o).title, title) &&
                ((ServiceGroup) o).id == this.id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, title);
    }

    @Override
    public int getServiceCount() {
        // Returns 0 while no services list is attached.
        return services != null ? services.size() : 0;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return title;
    }
}

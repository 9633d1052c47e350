/*
 * Holds a client's contact details and visit data. Equality and hashing use only the first and
 * last name, so two clients with equal names but different ids or other fields compare equal.
 */
package app.booking.model;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

public class Client implements Serializable {
    public long id;
    public String firstName;
    public String lastName;
    public String phone;
    public String mobile;
    public String email;
    public Date birthDate;
    public String notes;
    public Date createdAt;
    public String photoFilePath;
    public int visitCount;
    public long contactId;

    public char getLastNameInitial() {
        // Gives the upper-cased first letter, or '\0' when the name is null or empty;
        // getFirstNameInitial works the same way.
        return lastName != null && !lastName.isEmpty() ? Character.toUpperCase(lastName.charAt(0)) : '\0';
    }

    public char getFirstNameInitial() {
        return firstName != null && !firstName.isEmpty() ? Character.toUpperCase(firstName.charAt(0)) : '\0';
    }

    public void setLastName(String lastName) {
        // Null becomes "", so names set through here never print as "null" in toString.
        this.lastName = lastName != null ? lastName : "";
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName != null ? firstName : "";
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (obj == null || obj.getClass() != this.getClass()) return false;
        Client client = (Client) obj;
        return Objects.equals(firstName, client.firstName) && Objects.equals(lastName, client.lastName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(firstName, lastName);
    }

    @Override
    public String toString() {
        return String.format("%s %s", firstName, lastName);
    }
}

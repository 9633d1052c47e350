/*
 * Plain holder of a client's profile fields; it has no behavior.
 */
package app.booking.slot;

import java.util.Date;

public class ClientProfile {
    public String firstName;
    public String lastName;
    public String phone;
    public String email;
    public String address;
    public String photoUrl;
    public String note;
    public Date birthDate;
}

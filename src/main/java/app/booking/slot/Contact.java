/*
 * A serializable contact record with an optional photo.
 */
package app.booking.slot;

import android.graphics.Bitmap;

import java.io.Serializable;

public class Contact implements Serializable {
    public long id;
    public String firstName;
    public String lastName;
    public String phone;
    public String mobile;
    public String email;
    public String note;
    public Bitmap photo;

    public char getFirstNameInitial() {
        // Upper-cased first letter, or '\0' when the first name is null or empty.
        return firstName != null && !firstName.isEmpty() ? Character.toUpperCase(firstName.charAt(0)) : '\0';
    }
}

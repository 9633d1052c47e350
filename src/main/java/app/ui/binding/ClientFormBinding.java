/*
 * Holds the views of a client edit form and four bindable values, leaving the binding logic to a
 * concrete subclass. The constructor passes the binding component, root view and local field count
 * to ViewDataBinding, then stores each view reference in a final field. Callers get direct access
 * to the name, last name, phone, mobile, email, date-of-birth and notes inputs, the avatar and
 * initials views, the delete button, and the birthday row with its labels. The selected, name,
 * phone and email values are declared here, and their setters are left abstract for the subclass
 * to implement.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.elrino.beautymanager.ui.ClearableEditText;

public abstract class ClientFormBinding extends ViewDataBinding {


    public final TextView initialsText;


 public final Button deleteButton;


 public final ClearableEditText dobField;


 public final ImageView avatarImage;


 public final ClearableEditText emailField;


 public final ClearableEditText lastNameField;


 public final LinearLayout birthdayLayout;


 public final ClearableEditText mobileField;

 public final ClearableEditText nameField;


 public final ClearableEditText notesField;


 public final ClearableEditText phoneField;


 public final TextView birthdayLabel;


 public final TextView emailLabel;


 public final TextView mobileLabel;


 public final TextView notesLabel;


 public final TextView phoneLabel;

/**
 * These are public fields with no change tracking of their own. Assigning one directly runs no
 * other code, so any view refresh has to come from a concrete setter.
 */
public boolean selected;
public String name;
public String phone;
public String email;

/**
 * Arguments are kept by position, so callers must pass them in this order.
 */
public ClientFormBinding(Object bindingComponent, View root, int localFieldCount, TextView initialsText, Button deleteButton, ClearableEditText dobField, ImageView avatarImage, ClearableEditText emailField, ClearableEditText lastNameField, LinearLayout birthdayLayout, ClearableEditText mobileField, ClearableEditText nameField, ClearableEditText notesField, ClearableEditText phoneField, TextView birthdayLabel, TextView emailLabel, TextView mobileLabel, TextView notesLabel, TextView phoneLabel) {
    super(bindingComponent, root, localFieldCount);
    this.initialsText = initialsText;
    this.deleteButton = deleteButton;
    this.dobField = dobField;
    this.avatarImage = avatarImage;
    this.emailField = emailField;
    this.lastNameField = lastNameField;
    this.birthdayLayout = birthdayLayout;
    this.mobileField = mobileField;
    this.nameField = nameField;
    this.notesField = notesField;
    this.phoneField = phoneField;
    this.birthdayLabel = birthdayLabel;
    this.emailLabel = emailLabel;
    this.mobileLabel = mobileLabel;
    this.notesLabel = notesLabel;
    this.phoneLabel = phoneLabel;
}


public abstract void setSelected(boolean selected);

public abstract void setName(String name);

public abstract void setPhone(String phone);

public abstract void setEmail(String email);

}

package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.elrino.beautymanager.ui.ClearableEditText;

/**
 * Views of the client edit form, each field paired with a label. It also holds the selected flag
 * and the name, phone and email values that the abstract setters cover.
 */
public abstract class ClientFormBinding extends ViewDataBinding {


    public final TextView tvTitle;


 public final Button saveButton;


 public final ClearableEditText nameField;


 public final ImageView avatarImage;


 public final ClearableEditText phoneField;


 public final ClearableEditText emailField;


 public final LinearLayout contentLayout;


 public final ClearableEditText notesField;

 public final ClearableEditText addressField;


 public final ClearableEditText birthDateField;


 public final ClearableEditText referralField;


 public final TextView labelName;


 public final TextView labelPhone;


 public final TextView labelEmail;


 public final TextView labelNotes;


 public final TextView labelAddress;

public boolean selected;
public String name;
public String phone;
public String email;

/**
 * Arguments are kept by position. firstNameField is stored as nameField and lastNameField as
 * birthDateField, so callers must pass them in this order.
 */
public ClientFormBinding(Object bindingComponent, View root, int localFieldCount, TextView tvTitle, Button saveButton, ClearableEditText firstNameField, ImageView avatarImage, ClearableEditText phoneField, ClearableEditText emailField, LinearLayout contentLayout, ClearableEditText notesField, ClearableEditText addressField, ClearableEditText lastNameField, ClearableEditText referralField, TextView labelName, TextView labelPhone, TextView labelEmail, TextView labelNotes, TextView labelAddress) {
    super(bindingComponent, root, localFieldCount);
    this.tvTitle = tvTitle;
    this.saveButton = saveButton;
    this.nameField = firstNameField;
    this.avatarImage = avatarImage;
    this.phoneField = phoneField;
    this.emailField = emailField;
    this.contentLayout = contentLayout;
    this.notesField = notesField;
    this.addressField = addressField;
    this.birthDateField = lastNameField;
    this.referralField = referralField;
    this.labelName = labelName;
    this.labelPhone = labelPhone;
    this.labelEmail = labelEmail;
    this.labelNotes = labelNotes;
    this.labelAddress = labelAddress;
}


public abstract void setSelected(boolean selected);

public abstract void setName(String name);

public abstract void setPhone(String phone);

public abstract void setEmail(String email);

}

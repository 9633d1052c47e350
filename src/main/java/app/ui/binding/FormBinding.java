package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.booking.model.Appointment;
import app.booking.model.Client;
import app.booking.slot.TimeSlot;

/**
 * Abstract binding for a form screen. Views are assigned once in the constructor, and the
 * non-final fields keep the values last handed to their setters for the subclass to render.
 */
public abstract class FormBinding extends ViewDataBinding {

	public final Button saveButton;

	public final Button cancelButton;

	public final Button deleteButton;

	public final Button closeButton;

	public final EditText inputField;

	public final ImageView avatarImage;

	public final RecyclerView listView;

	public final TextView titleText;

	public final TextView subtitleText;

	public final TextView hintText;

	public final TextView errorText;

	public final TextView priceText;

	public final TextView totalText;

	public final TextView amountLabel;

	public final TextView rateLabel;

	public final TextView dateLabel;

	public final TextView noteLabel;

	public Appointment item;

	public String startTime;

	public Client category;

	public double amount;

	public boolean enabled;

	public boolean active;

	public String label;

	public String endTime;

	public TimeSlot profile;

	public String note;

	public double rate;

	/**
	 * formContainer is taken as a parameter but kept in no field, so it cannot be reached from
	 * this binding.
	 */
	public FormBinding(Object bindingComponent, View root, int localFieldCount, Button saveButton, Button cancelButton, Button deleteButton, Button closeButton, EditText inputField, LinearLayout formContainer, ImageView avatarImage, RecyclerView listView, TextView titleText, TextView subtitleText, TextView hintText, TextView errorText, TextView priceText, TextView totalText, TextView amountLabel, TextView rateLabel, TextView dateLabel, TextView noteLabel) {
		super(bindingComponent, root, localFieldCount);
		this.saveButton = saveButton;
		this.cancelButton = cancelButton;
		this.deleteButton = deleteButton;
		this.closeButton = closeButton;
		this.inputField = inputField;
		this.avatarImage = avatarImage;
		this.listView = listView;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.hintText = hintText;
		this.errorText = errorText;
		this.priceText = priceText;
		this.totalText = totalText;
		this.amountLabel = amountLabel;
		this.rateLabel = rateLabel;
		this.dateLabel = dateLabel;
		this.noteLabel = noteLabel;
	}

	public abstract void setItem(Appointment item);

	public abstract void setStartTime(String startTime);

	public abstract void setCategory(Client category);

	public abstract void setAmount(double amount);

	public abstract void setEnabled(boolean enabled);

	public abstract void setActive(boolean active);

	public abstract void setLabel(String label);

	public abstract void setEndTime(String endTime);

	public abstract void setProfile(TimeSlot profile);

	public abstract void setNote(String note);

	public abstract void setRate(double rate);
}

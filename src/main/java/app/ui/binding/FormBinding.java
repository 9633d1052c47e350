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

	public final Button addDiscountButton;

	public final Button addServicesButton;

	public final Button cancelAppointmentButton;

	public final Button deleteAppointmentButton;

	public final EditText notesInput;

	public final ImageView clientPhoto;

	public final RecyclerView servicesList;

	public final TextView tvClient;

	public final TextView tvTimeRange;

	public final TextView dateTimeTitle;

	public final TextView discountTitle;

	public final TextView itemTotalTitle;

	public final TextView notesTitle;

	public final TextView summaryTitle;

	public final TextView clientTitle;

	public final TextView servicesTitle;

	public final TextView totalTitle;

	public final TextView dateTimeInput;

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
	public FormBinding(Object bindingComponent, View root, int localFieldCount, Button saveButton, Button cancelButton, Button deleteButton, Button closeButton, EditText inputField, LinearLayout formContainer, ImageView avatarImage, RecyclerView listView, TextView titleText, TextView subtitleText, TextView hintText, TextView errorText, TextView priceText, TextView totalText, TextView amountLabel, TextView rateLabel, TextView dateLabel, TextView noteLabel, TextView dateTimeInput) {
		super(bindingComponent, root, localFieldCount);
		this.addDiscountButton = saveButton;
		this.addServicesButton = cancelButton;
		this.cancelAppointmentButton = deleteButton;
		this.deleteAppointmentButton = closeButton;
		this.notesInput = inputField;
		this.clientPhoto = avatarImage;
		this.servicesList = listView;
		this.tvClient = titleText;
		this.tvTimeRange = subtitleText;
		this.dateTimeTitle = hintText;
		this.discountTitle = errorText;
		this.itemTotalTitle = priceText;
		this.notesTitle = totalText;
		this.summaryTitle = amountLabel;
		this.clientTitle = rateLabel;
		this.servicesTitle = dateLabel;
		this.totalTitle = noteLabel;
		this.dateTimeInput = dateTimeInput;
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

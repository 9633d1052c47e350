/*
 * Declares the data-binding class for an appointment form. A subclass passes the form's buttons,
 * notes input, client photo, services list and text views to the constructor, which keeps them as
 * final fields, and it implements the abstract setters for the form's variables. The variable
 * fields are public and never assigned in this class, so their values come only from the
 * implementing subclass.
 */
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

public abstract class FormBinding extends ViewDataBinding {

	/**
	 * The buttons, notes input, photo and services list are fixed at construction and never change
	 * for the life of the binding.
	 */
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

	/**
	 * From here on, the variable fields match the abstract setters below one to one, and each
	 * setter takes its field's exact type.
	 */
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
	 * bindingComponent, root and localFieldCount go straight to ViewDataBinding; each view
	 * argument that has a field of the same name is copied into it.
	 */
	public FormBinding(Object bindingComponent, View root, int localFieldCount, Button addDiscountButton, Button addServicesButton, Button cancelAppointmentButton, Button deleteAppointmentButton, EditText notesInput, LinearLayout formContainer, ImageView clientPhoto, RecyclerView servicesList, TextView tvClient, TextView tvTimeRange, TextView dateTimeTitle, TextView discountTitle, TextView itemTotalTitle, TextView notesTitle, TextView summaryTitle, TextView clientTitle, TextView servicesTitle, TextView totalTitle, TextView dateTimeInput) {
		super(bindingComponent, root, localFieldCount);
		this.addDiscountButton = addDiscountButton;
		this.addServicesButton = addServicesButton;
		this.cancelAppointmentButton = cancelAppointmentButton;
		this.deleteAppointmentButton = deleteAppointmentButton;
		this.notesInput = notesInput;
		this.clientPhoto = clientPhoto;
		this.servicesList = servicesList;
		this.tvClient = tvClient;
		this.tvTimeRange = tvTimeRange;
		this.dateTimeTitle = dateTimeTitle;
		this.discountTitle = discountTitle;
		this.itemTotalTitle = itemTotalTitle;
		this.notesTitle = notesTitle;
		this.summaryTitle = summaryTitle;
		this.clientTitle = clientTitle;
		this.servicesTitle = servicesTitle;
		this.totalTitle = totalTitle;
		this.dateTimeInput = dateTimeInput;
	}

	/**
	 * A subclass implements each setter; nothing here stores the value or triggers a rebind, so
	 * that behaviour lives entirely in the subclass.
	 */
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

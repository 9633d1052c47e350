/*
 * Declares the data-binding class for a radio-button list row with a title and subtitle, leaving
 * the setters for its presenter, time slot and title to a subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.booking.slot.TimeSlot;
import app.ui.callbacks.SettingsCallback;

public abstract class RadioItemBinding extends ViewDataBinding {

	public final RadioButton radioButton;

	public final TextView titleView;

	public final TextView subtitleView;

	/**
	 * RadioItemBindingImpl's setters assign these public fields and schedule a rebind.
	 */
	public SettingsCallback presenter;

	public TimeSlot profile;

	public String title;

	public RadioItemBinding(Object bindingComponent, View root, int localFieldCount, RadioButton radioButton, TextView titleView, TextView subtitleView) {
		super(bindingComponent, root, localFieldCount);
		this.radioButton = radioButton;
		this.titleView = titleView;
		this.subtitleView = subtitleView;
	}

	public abstract void setPresenter(SettingsCallback presenter);

	public abstract void setProfile(TimeSlot profile);

	public abstract void setTitle(String title);
}

/*
 * Declares the data-binding class for a settings screen. A subclass passes three switch rows with
 * their labels and details, plus an included toolbar binding, and implements setters for the
 * listeners, sizes, Settings object and title. SettingsBindingImpl is the implementation that
 * turns these variables into view updates.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.booking.slot.Settings;

public abstract class SettingsBinding extends ViewDataBinding {

	public final Switch emailSwitch;

	public final LinearLayout emailRow;

	public final Switch pushSwitch;

	public final LinearLayout pushRow;

	public final Switch timeSwitch;

	public final LinearLayout timeRow;

	/**
	 * Binding for the included toolbar layout; SettingsBindingImpl forwards the title and section
	 * level to it.
	 */
	public final ToolbarBindingBase toolbar;

	public final TextView timeLabel;

	public final TextView timeValueLabel;

	public final TextView pushLabel;

	public final TextView emailLabel;

	public final TextView timeTitle;

	public final TextView timeSubtitle;

	public final TextView pushDetail;

	public final TextView emailDetail;

	/**
	 * These public variable fields are assigned by SettingsBindingImpl's setters and read back by
	 * its executeBindings.
	 */
	public android.view.View.OnClickListener switchListener;

	public int labelWidth;

	public android.view.View.OnClickListener rowListener;

	public int sectionLevel;

	public float iconScale;

	public Settings settings;

	public String title;

	/**
	 * bindingComponent, root and localFieldCount go to ViewDataBinding; each remaining view that
	 * has a field of the same name is stored there, and the toolbar argument is kept as the
	 * included layout's binding.
	 */
	public SettingsBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout emailDetailContainer, Switch emailSwitch, LinearLayout emailRow, Switch pushSwitch, LinearLayout pushRow, Switch timeSwitch, LinearLayout timeRow, ToolbarBindingBase toolbar, TextView timeLabel, TextView timeValueLabel, TextView pushLabel, TextView emailLabel, TextView timeTitle, TextView timeSubtitle, TextView pushDetail, TextView emailDetail) {
		super(bindingComponent, root, localFieldCount);
		this.emailSwitch = emailSwitch;
		this.emailRow = emailRow;
		this.pushSwitch = pushSwitch;
		this.pushRow = pushRow;
		this.timeSwitch = timeSwitch;
		this.timeRow = timeRow;
		this.toolbar = toolbar;
		this.timeLabel = timeLabel;
		this.timeValueLabel = timeValueLabel;
		this.pushLabel = pushLabel;
		this.emailLabel = emailLabel;
		this.timeTitle = timeTitle;
		this.timeSubtitle = timeSubtitle;
		this.pushDetail = pushDetail;
		this.emailDetail = emailDetail;
	}

	public abstract void setSwitchListener(android.view.View.OnClickListener switchListener);

	public abstract void setLabelWidth(int labelWidth);

	public abstract void setRowListener(android.view.View.OnClickListener rowListener);

	public abstract void setSectionLevel(int sectionLevel);

	public abstract void setIconScale(float iconScale);

	public abstract void setSettings(Settings settings);

	public abstract void setTitle(String title);
}

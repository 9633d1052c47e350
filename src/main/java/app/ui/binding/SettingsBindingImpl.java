/*
 * Drives a settings screen from a Settings object and six layout variables. Each setter stores its
 * value, sets one dirty bit and requests a rebind. executeBindings takes and clears the bits under
 * the lock, then updates only the views tied to set bits: three switches and three duration texts
 * from Settings, the click listeners, the switch scale, the label widths, and the included
 * toolbar's subtitle and position. The toolbar binding is nested, so invalidation, pending checks
 * and execution are all forwarded to it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.booking.slot.Settings;

import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.ui.NotificationActivity;

public class SettingsBindingImpl extends SettingsBinding {

	public static final ViewDataBinding.IncludedLayouts includes;

	public static final SparseIntArray viewIds;

	static {
		// 21 view slots cover the whole layout; the toolbar_single include inside slot 1 becomes
		// slot 14.
		includes = new ViewDataBinding.IncludedLayouts(21);
		includes.setIncludes(1, new String[]{"toolbar_single"}, new int[]{14}, new int[]{R.layout.toolbar_single});
		// Views found only by id fill slots 15 to 20 and receive no values in executeBindings().
		viewIds = new SparseIntArray();
		viewIds.put(R.id.tv_time, 15);
		viewIds.put(R.id.email_notification_settings, 16);
		viewIds.put(R.id.tv_notification_settings, 17);
		viewIds.put(R.id.tv_title_time, 18);
		viewIds.put(R.id.tv_time2, 19);
		viewIds.put(R.id.tv_push_notifications, 20);

	}

	/**
	 * Bits: 0x2 settings, 0x4 labelWidth, 0x8 rowListener, 0x10 sectionLevel, 0x20 iconScale, 0x40
	 * switchListener, 0x80 title, 0x100 full rebind. Every mask in executeBindings() pairs one bit with 0x100.
	 */
	public long mDirtyFlags = -1L;

	public final NestedScrollView scrollView;

	public final LinearLayout detailContainer;

	public final TextView timeText;

	public final TextView pushText;

	public final TextView emailText;

	public SettingsBindingImpl(DataBindingComponent bindingComponent, View view) {
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 21, SettingsBindingImpl.includes, SettingsBindingImpl.viewIds));
	}

	private SettingsBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
		// Slot order differs from parameter order: the switches come from slots 3, 11 and 7, their
		// rows from 4, 12 and 8, and the toolbar binding from slot 14.
		super(bindingComponent, view, 1, (LinearLayout) bindings[16], (Switch) bindings[3], (LinearLayout) bindings[4], (Switch) bindings[11], (LinearLayout) bindings[12], (Switch) bindings[7], (LinearLayout) bindings[8], (ToolbarBindingBase) bindings[14], (TextView) bindings[2], (TextView) bindings[10], (TextView) bindings[6], (TextView) bindings[17], (TextView) bindings[20], (TextView) bindings[15], (TextView) bindings[19], (TextView) bindings[18]);
		emailSwitch.setTag(null);
		emailRow.setTag(null);
		this.scrollView = (NestedScrollView) bindings[0];
		scrollView.setTag(null);
		this.detailContainer = (LinearLayout) bindings[1];
		detailContainer.setTag(null);
		this.timeText = (TextView) bindings[13];
		this.timeText.setTag(null);
		this.pushText = (TextView) bindings[5];
		this.pushText.setTag(null);
		this.emailText = (TextView) bindings[9];
		this.emailText.setTag(null);
		pushSwitch.setTag(null);
		pushRow.setTag(null);
		timeSwitch.setTag(null);
		timeRow.setTag(null);
		// Registers the toolbar as a contained binding of this one.
		if (this.toolbar != null)
			setContainedBinding(this.toolbar);

		timeLabel.setTag(null);
		timeValueLabel.setTag(null);
		pushLabel.setTag(null);
		view.setTag(R.id.dataBinding, this);
		// Sets the full-rebind bit so the first pass fills every view.
		invalidateAll();
	}

	@Override
	public void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0L;
		}
		Settings settingObj = this.settings;
		int labelWidthVal = this.labelWidth;
		View.OnClickListener rowListenerVal = this.rowListener;
		int sectionLevelVal = this.sectionLevel;
		float iconScaleVal = this.iconScale;
		View.OnClickListener switchListenerVal = this.switchListener;
		String titleVal = this.title;
		// Settings values are recomputed when either the settings bit 0x2 or the full bit 0x100 is
		// set.
		long settingsDirty = 0x102L & dirtyFlags;
		String maxBookingAheadText;
		String reminderText;
		boolean use24HourFormatBool;
		String minBookingNoticeText;
		boolean allowOnlineBookingBool;
		boolean showPricesBool;
		if (settingsDirty != 0L) {
			long minBookingNotice;
			Boolean use24HourBoolean;
			long maxBookingAhead;
			long reminderVal;
			// A null Settings falls back to zeros, false and a null Boolean, and its duration
			// texts stay null, which clears the three text views.
			if (settingObj != null) {
				allowOnlineBookingBool = settingObj.allowOnlineBooking;
				reminderVal = settingObj.reminderMinutes;
				minBookingNotice = settingObj.minBookingNotice;
				showPricesBool = settingObj.showPrices;
				use24HourBoolean = settingObj.use24HourFormat;
				maxBookingAhead = settingObj.maxBookingAhead;
			} else {
				maxBookingAhead = 0L;
				reminderVal = 0L;
				minBookingNotice = 0L;
				allowOnlineBookingBool = false;
				showPricesBool = false;
				use24HourBoolean = null;
			}

			if (settingObj != null) {
				// formatDuration turns each stored number into display text; it is called on the
				// Settings object itself, so it needs a non-null instance.
				reminderText = settingObj.formatDuration(reminderVal);
				minBookingNoticeText = settingObj.formatDuration(minBookingNotice);
				maxBookingAheadText = settingObj.formatDuration(maxBookingAhead);
			} else {
				maxBookingAheadText = null;
				reminderText = null;
				minBookingNoticeText = null;
			}
			// A null here counts as false, so unboxing cannot throw.
			use24HourFormatBool = use24HourBoolean == null ? false : use24HourBoolean.booleanValue();
		} else {
			// These defaults only satisfy definite assignment; the same settingsDirty check guards
			// their use below.
			use24HourFormatBool = false;
			allowOnlineBookingBool = false;
			maxBookingAheadText = null;
			minBookingNoticeText = null;
			reminderText = null;
			showPricesBool = false;
		}

		// Example: after only setLabelWidth, flags is 0x4, so labelWidthDirty is 0x4 while
		// settingsDirty and every other mask here are zero.
		long labelWidthDirty = dirtyFlags & 0x104L;
		long rowListenerDirty = dirtyFlags & 0x108L;
		long sectionLevelDirty = dirtyFlags & 0x110L;
		long iconScaleDirty = dirtyFlags & 0x120L;
		long switchListenerDirty = dirtyFlags & 0x140L;
		long titleDirty = dirtyFlags & 0x180L;

		if (settingsDirty != 0L) {
			// The email switch shows showPrices, the push switch use24HourFormat and the time
			// switch allowOnlineBooking; timeText, pushText and emailText show maxBookingAhead,
			// minBookingNotice and the reminder minutes.
			CompoundButtonBindingAdapter.setChecked(this.emailSwitch, showPricesBool);
			TextViewBindingAdapter.setText(timeText, maxBookingAheadText);
			TextViewBindingAdapter.setText(pushText, minBookingNoticeText);
			TextViewBindingAdapter.setText(emailText, reminderText);
			CompoundButtonBindingAdapter.setChecked(this.pushSwitch, use24HourFormatBool);
			CompoundButtonBindingAdapter.setChecked(timeSwitch, allowOnlineBookingBool);
		}

		// All three switches share one click listener, and all three rows share another; a null
		// listener clears them.
		if (switchListenerDirty != 0L) {
			this.emailSwitch.setOnClickListener(switchListenerVal);
			this.pushSwitch.setOnClickListener(switchListenerVal);
			timeSwitch.setOnClickListener(switchListenerVal);
		}

		// The same scale is applied to all three switches through
		// NotificationActivity.setSwitchScale.
		if (iconScaleDirty != 0L) {
			NotificationActivity.setSwitchScale(this.emailSwitch, iconScaleVal);
			NotificationActivity.setSwitchScale(this.pushSwitch, iconScaleVal);
			NotificationActivity.setSwitchScale(timeSwitch, iconScaleVal);
		}

		if (rowListenerDirty != 0L) {
			this.emailRow.setOnClickListener(rowListenerVal);
			this.pushRow.setOnClickListener(rowListenerVal);
			this.timeRow.setOnClickListener(rowListenerVal);
		}

		if (titleDirty != 0L)
			toolbar.setSubtitle(titleVal);

		if (sectionLevelDirty != 0L)
			toolbar.setPosition(sectionLevelVal);

		// Only the time label, time value label and push label get the width; the email label
		// keeps its laid-out width.
		if (labelWidthDirty != 0L) {
			timeLabel.setWidth(labelWidthVal);
			timeValueLabel.setWidth(labelWidthVal);
			this.pushLabel.setWidth(labelWidthVal);
		}

		// Runs on every pass, so pending toolbar changes are applied even when none of this
		// binding's bits are set.
		toolbar.executeBindingsInternal();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0L)
				return true;
		}

		// Pending work in the toolbar counts as pending here, because executeBindings flushes it.
		if (toolbar.hasPendingBindings())
			return true;

		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// The full bit alone triggers every branch in executeBindings(), so it replaces rather than adds to
			// pending bits.
			mDirtyFlags = 256;
		}
		// The toolbar is invalidated too, so a full rebind here also redraws the included layout.
		toolbar.invalidateAll();
		requestRebind();
	}

	@Override
	public void setSwitchListener(android.view.View.OnClickListener switchListener) {
		this.switchListener = switchListener;
		synchronized (this) {
			mDirtyFlags |= 0x40L;
		}
		// The value passed to notifyPropertyChanged is a property id, not the dirty bit:
		// switchListener notifies 7 but marks 0x40.
		notifyPropertyChanged(7);
		requestRebind();
	}

	@Override
	public void setLabelWidth(int labelWidth) {
		this.labelWidth = labelWidth;
		synchronized (this) {
			mDirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(61);
		requestRebind();
	}

	@Override
	public void setRowListener(android.view.View.OnClickListener rowListener) {
		this.rowListener = rowListener;
		synchronized (this) {
			mDirtyFlags |= 0x8L;
		}
		notifyPropertyChanged(63);
		requestRebind();
	}

	@Override
	public void setSectionLevel(int sectionLevel) {
		this.sectionLevel = sectionLevel;
		synchronized (this) {
			mDirtyFlags |= 0x10L;
		}
		notifyPropertyChanged(75);
		requestRebind();
	}

	@Override
	public void setIconScale(float iconScale) {
		this.iconScale = iconScale;
		synchronized (this) {
			mDirtyFlags |= 0x20L;
		}
		notifyPropertyChanged(55);
		requestRebind();
	}

	@Override
	public void setSettings(Settings settings) {
		this.settings = settings;
		synchronized (this) {
			// Marks only 0x2, which refreshes the six views driven by Settings and nothing else.
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(51);
		requestRebind();
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
		synchronized (this) {
			mDirtyFlags |= 0x80L;
		}
		notifyPropertyChanged(70);
		requestRebind();
	}
}

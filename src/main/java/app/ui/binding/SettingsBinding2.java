package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.booking.slot.Settings;

import com.elrino.autoservicemanager.R;

/**
 * Abstract binding for the profile settings screen. The view fields are fixed at construction;
 * mSettings, mTitle and mVisibility hold the values last passed to setSettings, setTitle and
 * setVisibility.
 */
public abstract class SettingsBinding2 extends ViewDataBinding {

    /** Row that holds the included toolbar_single layout. */
    public final LinearLayout headerLayout;

    public final TextView languageText;

    public final TextView currencyText;

    public final TextView timeFormatText;

    public final TextView weekStartsText;

    public final TextView startTimeField;

    public final TextView endTimeField;

    public final TextView generalLabel;

    public final TextView languageLabel;

    public final TextView currencyLabel;

    public final TextView notificationsLabel;

    public final TextView calendarLabel;

    public final TextView timeFormatLabel;

    public final TextView weekStartsLabel;

    public final TextView workingHoursLabel;

    /** Shown while settings are imported; it is found by id, as no binding slot holds it. */
    public final ProgressBar progressBar;

    public Settings mSettings;

    public String mTitle;

    public int mVisibility;

    /**
     * The row buttons (btnCurrency to layoutImport) and the import texts are accepted here but
     * kept in no field; the layout routes their clicks to the activity.
     */
    public SettingsBinding2(Object bindingComponent, View root, int localFieldCount, LinearLayout btnCurrency,
            LinearLayout btnImport, LinearLayout btnLanguage, LinearLayout btnNotification, LinearLayout btnTimeFormat,
            LinearLayout btnTimePicker, LinearLayout btnWeekStarts, LinearLayout layoutImport, LinearLayout headerLayout,
            TextView calendarLabel, TextView currencyText, TextView currencyLabel, TextView endTimeField,
            TextView generalLabel, TextView tvImport, TextView tvImportExport, TextView languageText,
            TextView languageLabel, TextView notificationsLabel, TextView startTimeField, TextView timeFormatText,
            TextView timeFormatLabel, TextView weekStartsLabel, TextView weekStartsText, TextView workingHoursLabel) {
        super(bindingComponent, root, localFieldCount);
        this.headerLayout = headerLayout;
        this.calendarLabel = calendarLabel;
        this.currencyText = currencyText;
        this.currencyLabel = currencyLabel;
        this.endTimeField = endTimeField;
        this.generalLabel = generalLabel;
        this.languageText = languageText;
        this.languageLabel = languageLabel;
        this.notificationsLabel = notificationsLabel;
        this.startTimeField = startTimeField;
        this.timeFormatText = timeFormatText;
        this.timeFormatLabel = timeFormatLabel;
        this.weekStartsLabel = weekStartsLabel;
        this.weekStartsText = weekStartsText;
        this.workingHoursLabel = workingHoursLabel;
        this.progressBar = root.findViewById(R.id.progress_bar);
    }

    public abstract void setSettings(Settings settings);

    public abstract void setTitle(String title);

    public abstract void setVisibility(int visibility);
}

/*
 * Shows time slots as a radio list in which the slot equal to selected is checked and its subtitle
 * drawn in the primary colour, while the others use the title colour. Each row shows the slot's
 * duration as hours and minutes. Every bind attaches a new TimeSlotClickListener built with this
 * adapter.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.booking.slot.TimeSlot;
import app.ui.binding.RadioItemBinding;
import app.ui.callbacks.SettingsCallback;
import app.util.TextHelper;

import com.elrino.autoservicemanager.R;

import java.util.ArrayList;
import java.util.List;

public class TimeSlotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Compared with equals, so any slot equal to it is checked, not only the same instance; null
     * leaves every row unchecked.
     */
    public TimeSlot selected;
    /**
     * Holds the text of the most recently bound row only.
     */
    public String timeText;
    public Context context;
    /**
     * Starts empty, and getItemCount reads it directly, so it must not be set to null.
     */
    public List<TimeSlot> slots;

    public SettingsCallback listener;

    public TimeSlotAdapter(SettingsCallback listener,
                           TimeSlot timeSlotSelected) {

        slots = new ArrayList<>();
        this.listener = listener;
        this.selected = timeSlotSelected;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RadioItemBinding binding = (RadioItemBinding) TextHelper.inflateBinding(parent,
                R.layout.appointment_time_slot_item, parent, false);
        context = parent.getContext();
        return new TimeSlotViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        TimeSlotViewHolder slotViewHolder = (TimeSlotViewHolder) holder;

        slotViewHolder.binding.setProfile(slots.get(position));
        int milliseconds = (int) this.slots.get(position).duration;
        // Here hours holds whole hours and minutes the remainder: 5,400,000 ms gives 1 and 30
        // for time_format.
        int hours = ((milliseconds / 1000) / 60) / 60;
        int minutes = ((milliseconds / 1000) / 60) % 60;

        // time_format is always used here, even for whole hours or zero hours, e.g. 1,800,000 ms
        // shows 0 and 30.
        this.timeText = String.format(TextHelper.getStringResource(context,
                R.string.time_format), hours, minutes);

        slotViewHolder.binding.setTitle(timeText);
        // Check state and colour are both recomputed on every bind, so a recycled row never keeps
        // another slot's selection.
        slotViewHolder.binding.radioButton.setChecked(slots.get(position).equals(selected));

        slotViewHolder.binding.subtitleView.setTextColor(slots.get(position).equals(selected)
                ? context.getResources().getColor(R.color.colorPrimary)
                : context.getResources().getColor(R.color.colorTitle));

        slotViewHolder.binding.setPresenter(new TimeSlotClickListener(this));
        slotViewHolder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return this.slots.size();
    }

    public class TimeSlotViewHolder extends RecyclerView.ViewHolder {

        public TimeSlotViewHolder(RadioItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public RadioItemBinding binding;
    }
}

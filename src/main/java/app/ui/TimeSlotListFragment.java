/*
 * Lists the available time slots for the appointment being edited in a RecyclerView, with a
 * message for days without free time. onCreateView builds the binding and a TimeSlotAdapter seeded
 * with the slot selected at construction. onActivityCreated then attaches a SlotListObserver to
 * the view model's selectedOptions, the same LiveData the timeline fragment's TimeSlotsObserver
 * reads. The constructor only stores its arguments.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.booking.slot.TimeSlot;
import app.ui.adapters.TimeSlotAdapter;
import app.ui.binding.RecyclerViewBinding;
import app.ui.callbacks.SettingsCallback;
import app.viewmodel.AppointmentEditViewModel;
import app.util.TimeUtils;

import com.elrino.autoservicemanager.R;

public class TimeSlotListFragment extends Fragment {
    /**
     * Taps on list items are routed to ServiceSelectionListener, which is given this fragment.
     */
    public final SettingsCallback adapterListener = new ServiceSelectionListener(this);
    public RecyclerViewBinding binding;
    public TimeSlotAdapter adapter;
    public Context context;
    public androidx.lifecycle.MutableLiveData<TimeSlot> liveSlots;
    public AppointmentEditViewModel viewModel;
    /**
     * Slot selected when the fragment was created; it is handed to the adapter in onCreateView and
     * not changed in this class.
     */
    public TimeSlot selectedSlot;

    public TimeSlotListFragment(Context context, AppointmentEditViewModel appointmentEditViewModel, androidx.lifecycle.MutableLiveData<TimeSlot> slotLiveData, TimeSlot timeSlot) {
        this.context = context;
        this.viewModel = appointmentEditViewModel;
        this.liveSlots = slotLiveData;
        this.selectedSlot = timeSlot;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Observing with the view lifecycle owner stops SlotListObserver when the view is
        // destroyed. The adapter it can reach was already created in onCreateView.
        this.viewModel.selectedOptions.observe(getViewLifecycleOwner(), new SlotListObserver(this));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.binding = (RecyclerViewBinding) androidx.databinding.DataBindingUtil.inflate(layoutInflater, R.layout.appointment_time_slot_list_fragment, viewGroup, false);
        // The adapter must exist before onActivityCreated attaches the observer, which is why it
        // is built here.
        this.adapter = new TimeSlotAdapter(this.adapterListener, this.selectedSlot);
        this.binding.list.setLayoutManager(new LinearLayoutManager(this.context));
        this.binding.list.setAdapter(this.adapter);
        // The empty-state text is the same string the timeline fragment shows for a day without
        // free time.
        this.binding.emptyText.setText(TimeUtils.resolveContext(this.context).getResources().getString(R.string.no_time_for_the_appointment_this_day));
        return this.binding.getRoot();

    }
}

/*
 * Lets the user pick a date and time for the appointment passed in the launching intent. The
 * appointment and the edition flag go through the inner factory into an AppointmentEditViewModel,
 * which both slot fragments receive together with selectedSlot and the appointment's slot. One
 * container holds either the slot list or the timeline: a CheckBox in the toolbar menu starts
 * checked to match the slot list added in onCreate, and changeView swaps the fragment by its
 * state. The view model's paged items, appointmentsLiveData and selectedSlot each feed an observer
 * built on this activity, and a horizontal list shows days through DayAdapter.
 */
package com.elrino.beautymanager.ui;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;

import app.booking.model.Appointment;
import app.ui.binding.ListBindingBase;
import app.booking.slot.Day;
import app.booking.slot.TimeSlot;
import app.ui.AppointmentDataObserver;
import app.ui.AppointmentDateAndTimeHolder;
import app.ui.AppointmentTimeObserver;
import app.ui.AppointmentTimelineFragment;
import app.ui.FinishClickListener;
import app.ui.LocalizationActivity;
import app.ui.NoOpSlotListener;
import app.ui.TimeSlotListFragment;
import app.ui.TimeSlotObserver;
import app.ui.adapters.DayAdapter;
import app.viewmodel.AppointmentEditViewModel;
import app.util.TimeUtils;

import com.elrino.autoservicemanager.R;

public class AppointmentDateAndTimeActivity extends LocalizationActivity {

    public static final int DEFAULT_FLAG = 0;

    public ListBindingBase binding;
    public Appointment appointment;
    public AppointmentEditViewModel viewModel;
    /**
     * Built when the activity object is constructed, before onCreate, with the activity as its
     * context; lays the day list out left to right without reversing.
     */
    public LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
    /**
     * changeView passes this same instance to each new fragment, so a slot chosen in one view
     * stays in this field after switching to the other.
     */
    public MutableLiveData<TimeSlot> selectedSlot = new MutableLiveData<>();
    public DayAdapter adapter;
    public MutableLiveData<PagedList<Day>> appointmentsLiveData = new MutableLiveData<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The slot fragments get their data through their constructors, so none is restored from
        // saved state: the one added below is the only one.
        super.onCreate(null);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_appointment_date_and_time);

        binding.toolbar.setTitle(TimeUtils.resolveContext(getApplicationContext()).getResources().getString(R.string.date_and_time));
        binding.toolbar.toolbar.inflateMenu(R.menu.date_and_time_menu);
        binding.toolbar.toolbar.setNavigationIcon(R.drawable.ic_arrow_left);
        binding.toolbar.toolbar.setNavigationOnClickListener(new FinishClickListener(this));
        // Requires extras holding a Serializable appointment; getExtras returns null when there
        // are no extras, so this call then throws. A missing edition flag reads as false.
        appointment = (Appointment) getIntent().getExtras().getSerializable("appointment");
        boolean edition = getIntent().getExtras().getBoolean("edition");
        AppointmentViewModelFactory factory = new AppointmentViewModelFactory(getApplication(), appointment, edition);

        // Look the view model up in the store by its default key, creating it when missing
        viewModel = new ViewModelProvider(this, factory).get(AppointmentEditViewModel.class);

        TimeSlotListFragment fragment = new TimeSlotListFragment(this, viewModel, selectedSlot, appointment.getSlot());
        getSupportFragmentManager().beginTransaction().add(R.id.appointment_date_and_time_list_fragment_container, fragment, null).commit();

        // The first item of the menu inflated above must have a CheckBox as its action view;
        // checking it matches the TimeSlotListFragment just added, which is the state changeView
        // maps to the slot list.
        CheckBox checkBox = (CheckBox) binding.toolbar.toolbar.getMenu().getItem(0).getActionView();
        checkBox.setChecked(true);

        adapter = new DayAdapter(new AppointmentDateAndTimeHolder(this), appointment, NoOpSlotListener.instance);

        // Observers are tied to this activity's lifecycle, so they receive values only while it is
        // started and are removed when it is destroyed.
        viewModel.pagedItems.observe(this, new AppointmentDataObserver(this));

        appointmentsLiveData.observe(this, new AppointmentTimeObserver(this));

        selectedSlot.observe(this, new TimeSlotObserver(this));

        binding.list.setLayoutManager(layoutManager);

        binding.list.setAdapter(adapter);

    }

    /**
     * The view passed in must be that CheckBox, or the cast throws. Checked shows the slot list;
     * unchecked shows the timeline. Every call builds a fresh fragment for the same container,
     * sharing viewModel, selectedSlot and the appointment's slot.
     */
    public void changeView(View view) {
        Fragment fragment;
        boolean showSlots = ((CheckBox) view).isChecked();
        if (showSlots) {
            fragment = new TimeSlotListFragment(this, viewModel,
                    selectedSlot, appointment.getSlot());
            getSupportFragmentManager().beginTransaction().replace(R.id.appointment_date_and_time_list_fragment_container, fragment, null).commit();

        } else {
            fragment = new AppointmentTimelineFragment(this, viewModel,
                    selectedSlot, appointment.getSlot());
            getSupportFragmentManager().beginTransaction().replace(R.id.appointment_date_and_time_list_fragment_container, fragment, null).commit();

        }
    }

    /**
     * A non-static inner class, so each factory also holds the enclosing activity.
     * ViewModelProvider calls create only when its store has no AppointmentEditViewModel yet, so
     * after a configuration change the stored model is returned and this factory's appointment and
     * edition are not used.
     */
    public class AppointmentViewModelFactory implements ViewModelProvider.Factory {
        public Application application;
        public boolean edition;
        public Appointment appointment;

        public AppointmentViewModelFactory(Application application, Appointment appointment, boolean edition) {
            this.application = application;
            this.appointment = appointment;
            this.edition = edition;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {

            // Unchecked cast: whatever class is asked for, an AppointmentEditViewModel is
            // returned, so this factory only fits a get call for that class.
            return (T) new AppointmentEditViewModel(application, appointment, edition);
        }
    }

    public interface ActivityCallback {
    }
}

package com.elrino.beautymanager.ui;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import b.k.d_2;
import b.p.c0;
import b.p.d0;
import b.p.e0;
import b.p.s;
import b.t.h;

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

import com.elrino.autoservicemanager.R;

/**
 * Screen for choosing an appointment's date and time. The intent extras must be present and carry
 * a Serializable "appointment" and a boolean "edition"; a missing appointment fails at getSlot().
 */
public class AppointmentDateAndTimeActivity extends LocalizationActivity {

    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    public ListBindingBase binding;
    public Appointment appointment;
    public AppointmentEditViewModel viewModel;
    public LinearLayoutManager layoutManager = new LinearLayoutManager(0, false);
    public s<TimeSlot> clientList = new s<>();
    public DayAdapter adapter;
    public s<h<Day>> appointmentsLiveData = new s<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = (ListBindingBase) d_2.d(this, R.layout.activity_appointment_date_and_time);

        binding.adapter.setTitle(b.u.a_2.x(getApplicationContext()).getResources().getString(R.string.date_and_time));
        binding.adapter.toolbar.n(R.menu.date_and_time_menu);
        binding.adapter.toolbar.setNavigationIcon(R.drawable.ic_arrow_left);
        binding.adapter.toolbar.setNavigationOnClickListener(new FinishClickListener(this));
        appointment = (Appointment) getIntent().getExtras().getSerializable("appointment");
        boolean edition = getIntent().getExtras().getBoolean("edition");
        AppointmentViewModelFactory factory = new AppointmentViewModelFactory(getApplication(), appointment, edition);

        // Look the view model up in the store by its default key, creating it when missing
        e0 store = i();
        String canonicalName = AppointmentEditViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key must keep this exact form so the same store entry is found again and reused,
        // rather than a second model being built.
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        c0 model = store.a.get(key);
        if (AppointmentEditViewModel.class.isInstance(model)) {
            if (factory instanceof d0.e_2) {
                ((d0.e_2) factory).b(model);
            }
        } else {
            if (factory instanceof d0.c_2) {
                model = ((d0.c_2) factory).c(key, AppointmentEditViewModel.class);
            } else {
                // This fallback builds the same model the factory's a() would return, from the
                // same three fields.
                model = new AppointmentEditViewModel(factory.application, factory.appointment, factory.edition);
            }
            // A previous entry can only exist here when it was not an AppointmentEditViewModel. It
            // is replaced, and a() is called on it once it leaves the store.
            c0 previous = store.a.put(key, model);
            if (previous != null) {
                previous.a();
            }
        }
        viewModel = (AppointmentEditViewModel) model;

        // The slot list is shown first, matching the menu checkbox being set to checked below.
        TimeSlotListFragment fragment = new TimeSlotListFragment(this, viewModel, clientList, appointment.getSlot());
        b.m.b.q fm = this.s();
        b.m.b.a_2 transaction = new b.m.b.a_2(fm);
        transaction.e(R.id.appointment_date_and_time_list_fragment_container, fragment, null, 1);
        transaction.i();

        // The first menu item's action view is the checkbox that drives changeView. Its checked
        // state must agree with the fragment shown at start.
        CheckBox checkBox = (CheckBox) binding.adapter.toolbar.getMenu().getItem(0).getActionView();
        checkBox.setChecked(true);

        NoOpSlotListener slotListener = NoOpSlotListener.INSTANCE;

        adapter = new DayAdapter(new AppointmentDateAndTimeHolder(this), appointment, slotListener);

        viewModel.pagedItems.f(this, new AppointmentDataObserver(this));

        appointmentsLiveData.f(this, new AppointmentTimeObserver(this));

        clientList.f(this, new TimeSlotObserver(this));

        binding.list.setLayoutManager(layoutManager);

        binding.list.setAdapter(adapter);

    }

    /**
     * The view passed in must be that CheckBox, or the cast throws. Checked shows the slot list;
     * unchecked shows the timeline. Every call builds a fresh fragment for the same container,
     * sharing viewModel, clientList and the appointment's slot.
     */
    public void changeView(View view) {
        Fragment fragment;
        boolean showSlots = ((CheckBox) view).isChecked();
        if (showSlots) {
            fragment = new TimeSlotListFragment(this, viewModel,
                    clientList, appointment.getSlot());
            b.m.b.q fm = this.s();
            b.m.b.a_2 transaction = new b.m.b.a_2(fm);
            transaction.f(R.id.appointment_date_and_time_list_fragment_container, fragment, null);
            transaction.i();

        } else {
            fragment = new AppointmentTimelineFragment(this, viewModel,
                    clientList, appointment.getSlot());
            b.m.b.q fm = this.s();
            b.m.b.a_2 transaction = new b.m.b.a_2(fm);
            transaction.f(R.id.appointment_date_and_time_list_fragment_container, fragment, null);
            transaction.i();

        }
    }

    /**
     * Carries the constructor arguments for AppointmentEditViewModel. modelClass is ignored, so
     * the result is always that class whatever type is requested.
     */
    public class AppointmentViewModelFactory implements d0.b_2 {
        public Application application;
        public boolean edition;
        public Appointment appointment;

        public AppointmentViewModelFactory(Application application, Appointment appointment, boolean edition) {
            this.application = application;
            this.appointment = appointment;
            this.edition = edition;
        }

        @Override
        public <T extends c0> T a(Class<T> modelClass) {
            return (T) new AppointmentEditViewModel(application, appointment, edition);
        }
    }

    public interface ActivityCallback {
    }
}

/*
 * Shows a paged, searchable list of appointments with sticky headers, either for all clients or,
 * when the arguments carry a positive "client_id", for a single client with the toolbar and search
 * box hidden. onCreateView builds the binding and both adapters first. onActivityCreated then
 * picks the starting LiveData query and hands it to observeAppointments. observeAppointments keeps
 * one AppointmentsChangedObserver attached, always on the most recently given LiveData. Search
 * text changes, submits and RESULT_OK returns for request codes 1 and 2 all swap the observed data
 * through that same method.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.booking.model.Appointment;
import app.ui.adapters.AppointmentsAdapter;
import app.ui.adapters.DateAdapter;
import app.ui.binding.AppointmentListBinding;
import app.util.TimeUtils;
import app.viewmodel.AppViewModel;
import app.viewmodel.ServiceListViewModel;

import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.ui.AddAppointmentActivity;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

public class AppointmentListFragment extends Fragment {
    /**
     * One ServiceHolder, given this fragment, is shared as the listener of both the date adapter
     * and the appointment adapter built in onCreateView.
     */
    public final ServiceHolder adapterListener = new ServiceHolder(this);
    public AppointmentsAdapter appointmentAdapter;
    public DateAdapter dateAdapter;
    /**
     * "Add" starts AddAppointmentActivity with request code 1, which onActivityResult handles on return.
     * Returning false reports the click as not consumed.
     */
    public final Toolbar.OnMenuItemClickListener menuListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            if (menuItem.getItemId() == R.id.action_add) {
                Intent intent = new Intent(AppointmentListFragment.this.context, AddAppointmentActivity.class);
                AppointmentListFragment.this.startActivityForResult(intent, 1);
            }
            return false;
        }
    };
    /**
     * Set to true on every search text change or submit; nothing in this class sets it back to
     * false.
     */
    public boolean filterActive;
    /**
     * Set by the first constructor or by onAttach; onCreateView reads it for strings and passes it
     * to the appointment adapter, so it must be set before the view is built.
     */
    public Context context;
    public AppointmentListBinding binding;
    public ServiceListViewModel viewModel;
    /**
     * The list data the AppointmentsChangedObserver watches now; new data moves the observer off it.
     */
    public LiveData<PagedList<Appointment>> appointmentsData;

    /**
     * Keeps the given context; onAttach later overwrites it with the context the fragment is
     * attached to.
     */
    public AppointmentListFragment(Context context) {
        this.context = context;
    }

    /**
     * Used by the fragment manager when it re-creates the fragment; onAttach sets the context.
     */
    public AppointmentListFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        setHasOptionsMenu(true);
        Bundle arguments = getArguments();
        // Both view models are fetched with this fragment as the scope owner.
        this.viewModel = new ViewModelProvider(this).get(ServiceListViewModel.class);
        AppViewModel appViewModel = new ViewModelProvider(this).get(AppViewModel.class);
        LiveData<PagedList<Appointment>> liveData;
        // Bundle.getLong returns 0 for a missing key, and a null bundle also gives 0, so only a
        // positive id selects the single-client mode.
        long clientId = arguments != null ? arguments.getLong("client_id") : 0;
        if (clientId > 0) {
            // Single-client mode hides the toolbar and search box, turns on status display in the
            // adapter, and queries with the empty pattern, true and the client id.
            this.binding.toolbarBinding.getRoot().setVisibility(View.GONE);
            this.binding.searchView.setVisibility(View.GONE);
            this.appointmentAdapter.showStatus = true;
            liveData = this.viewModel.search(getActivity().getApplication(), "", true, clientId);
        } else {
            this.binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String newText) {
                    AppointmentListFragment.this.filterActive = true;
                    if (newText == null || newText.isEmpty()) {
                        // Every query change moves the observer to a new LiveData.
                        observeAppointments(viewModel.search(getActivity().getApplication(), "", false, 0L));
                    } else {
                        // The text is wrapped in % on both sides, so typing "ann" passes "%ann%"
                        // to search; a null or empty text falls back to the empty pattern.
                        observeAppointments(viewModel.search(getActivity().getApplication(), "%" + newText + "%", false, 0L));
                    }
                    // Returning false leaves the SearchView's own default handling of the text
                    // change in place.
                    return false;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    AppointmentListFragment.this.filterActive = true;
                    if (query == null || query.isEmpty()) {
                        // Submit repeats the text-change logic, so it attaches a fresh LiveData
                        // for the same pattern again.
                        observeAppointments(viewModel.search(getActivity().getApplication(), "", false, 0L));
                    } else {
                        observeAppointments(viewModel.search(getActivity().getApplication(), "%" + query + "%", false, 0L));
                    }
                    return false;
                }
            });
            // Default mode starts with the empty pattern, false and id 0, the same query an
            // emptied search box sends.
            liveData = this.viewModel.search(getActivity().getApplication(), "", false, 0);
        }
        // Going through observeAppointments records this LiveData, so the first search can detach
        // from it.
        observeAppointments(liveData);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LiveData<PagedList<Appointment>> liveData;
        // Only RESULT_OK with request code 1 (the "Add" action) or 2 reloads, and both codes take
        // the same path; any other combination returns without touching the list. In single-client
        // mode, when an "appointment" extra is present, the list is reloaded by search for that
        // appointment's client. Otherwise loadAll is called with the empty pattern, false and 0.
        if (requestCode != 1 || resultCode != Activity.RESULT_OK) {
            if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
                if (!this.appointmentAdapter.showStatus || data == null) {
                    liveData = this.viewModel.loadAll(getActivity().getApplication(), "", false, 0);
                } else {
                    Appointment appointment = (Appointment) data.getSerializableExtra("appointment");
                    liveData = this.viewModel.search(getActivity().getApplication(), "", true, appointment.client.id);
                }
            } else {
                return;
            }
        } else if (!this.appointmentAdapter.showStatus || data == null) {
            liveData = this.viewModel.loadAll(getActivity().getApplication(), "", false, 0);
        } else {
            Appointment appointment = (Appointment) data.getSerializableExtra("appointment");
            liveData = this.viewModel.search(getActivity().getApplication(), "", true, appointment.client.id);
        }
        observeAppointments(liveData);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with attachToParent false because the fragment manager adds the returned root
        // view itself.
        this.binding = (AppointmentListBinding) DataBindingUtil.inflate(layoutInflater, R.layout.appointments_list_fragment, viewGroup, false);
        // Every text here is read through TimeUtils.resolveContext(this.context), so the context
        // field must already be set.
        this.binding.toolbarBinding.setTitle(TimeUtils.resolveContext(this.context).getResources().getString(R.string.title_appointments));
        this.binding.toolbarBinding.toolbar.inflateMenu(R.menu.add_new_menu);
        this.binding.toolbarBinding.toolbar.setOnMenuItemClickListener(this.menuListener);
        // Both adapters are created here, before onActivityCreated sets
        // appointmentAdapter.showStatus and attaches any data.
        this.dateAdapter = new DateAdapter(this.adapterListener, false);
        this.appointmentAdapter = new AppointmentsAdapter(this.adapterListener, this.context, false);
        this.binding.appointmentList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        this.binding.appointmentList.setAdapter(this.appointmentAdapter);
        // The decoration takes its sticky headers from the appointment adapter; it is final so the
        // anonymous observer below can reach it.
        final StickyRecyclerHeadersDecoration decoration = new StickyRecyclerHeadersDecoration(this.appointmentAdapter);
        this.binding.appointmentList.addItemDecoration(decoration);
        this.binding.emptyTitle.setText(TimeUtils.resolveContext(this.context).getResources().getString(R.string.no_appointments));
        this.binding.emptySubtitle.setText(TimeUtils.resolveContext(this.context).getResources().getString(R.string.start_appointments));
        this.binding.searchView.setQueryHint(TimeUtils.resolveContext(this.context).getResources().getString(R.string.search_appointments_hint));
        // Invalidate the item decoration whenever the date adapter's data changes
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                decoration.invalidateHeaders();
            }
        };
        // Only onChanged is overridden, so headers are invalidated on whole-set changes of
        // dateAdapter, not on item-range notifications, which go to the other, empty callbacks.
        this.dateAdapter.registerAdapterDataObserver(observer);
        return this.binding.getRoot();
    }

    /**
     * Each call moves the observer from the data observed before to the given data.
     */
    public final void observeAppointments(LiveData<PagedList<Appointment>> liveData) {
        // getViewLifecycleOwner throws when the fragment has no view, so this may only be called
        // while the view exists. removeObservers drops every observer this owner holds on the old
        // data, not just the one added here.
        if (appointmentsData != null)
            appointmentsData.removeObservers(getViewLifecycleOwner());
        appointmentsData = liveData;
        // A new AppointmentsChangedObserver is created per call and tied to the view lifecycle, so
        // it stops receiving updates when the view is destroyed.
        liveData.observe(getViewLifecycleOwner(), new AppointmentsChangedObserver(this));
    }
}

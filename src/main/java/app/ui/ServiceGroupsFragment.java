/*
 * Shows the list of service groups with a search field and a toolbar menu for adding a group or a
 * service, and stores what those add screens return. onCreateView builds the binding, toolbar and
 * adapter. onActivityCreated, which runs after it, creates the view model, wires the search field
 * and starts observing all groups. Every search change goes through observeData, which keeps
 * exactly one observed source in groupsData. Request code 2 inserts a new group in the background,
 * and code 1 inserts a service and hands it to the host activity.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.data.CategoryInsertTask;
import app.ui.binding.SearchListBinding;
import app.booking.model.Service;
import app.booking.model.ServiceGroup;
import app.ui.adapters.ServiceGroupAdapter;
import app.viewmodel.ServiceGroupViewModel;
import app.util.TimeUtils;

import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.ui.AddEditServiceActivity;
import com.elrino.beautymanager.ui.AddEditServiceGroupActivity;
import com.elrino.beautymanager.ui.ServicesActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

/*
 * Fragment for Service groups
 */
public class ServiceGroupsFragment extends Fragment {
    /**
     * Created with the fragment and given to the adapter, so the adapter can reach this fragment.
     */
    public final FragmentRef callbacks = new FragmentRef(this);

    public ServiceGroupAdapter adapter;
    /**
     * Sent, cast to Serializable, with the add service request; the cast needs a serializable list
     * or null.
     */
    public List<ServiceGroup> serviceGroups;
    public ServiceGroupViewModel viewModel;
    public SearchListBinding binding;

    /**
     * Set by the first constructor and again by onAttach, so it is present once the fragment is
     * attached.
     */
    public Context context;
    /**
     * The list data the ClientListObserver watches now; a new search moves the observer off it.
     */
    public LiveData groupsData;

    public ServiceGroupsFragment(final Context context) {
        this.context=context;
    }

    /**
     * Used by the fragment manager when it re-creates the fragment; onAttach sets the context.
     */
    public ServiceGroupsFragment() {
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        viewModel = new ViewModelProvider(this).get(ServiceGroupViewModel.class);

        // binding is already set here, because onCreateView runs before onActivityCreated.
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(final String query) {
                // A null or empty query falls back to the full group list; for example, clearing
                // the field shows all groups again.
                if (query != null && !query.isEmpty()) {
                    // Each change moves the ClientListObserver to the new data; earlier
                    // data is no longer observed.
                    observeData(ServiceGroupsFragment.this, viewModel.searchServiceGroups(query));
                } else {
                    observeData(ServiceGroupsFragment.this, viewModel.getServiceGroups());
                }
                // Returning false leaves the SearchView to its default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String newText) {
                if (newText != null && !newText.isEmpty()) {
                    observeData(ServiceGroupsFragment.this, viewModel.searchServiceGroups(newText));
                } else {
                    observeData(ServiceGroupsFragment.this, viewModel.getServiceGroups());
                }
                return false;
            }
        });

        // The first data shown is the full list; the search listener replaces it later.
        observeData(this, viewModel.getServiceGroups());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                  final Bundle savedInstanceState) {
        binding = (SearchListBinding) DataBindingUtil.inflate(inflater, R.layout.service_groups_list_fragment,
                container, false);

        // Texts are read through TimeUtils.resolveContext on the stored context rather than from
        // the fragment's own resources.
        binding.toolbarBinding.setTitle(TimeUtils.resolveContext(context).getResources().getString(R.string.title_services));

        final Toolbar toolbar = binding.toolbarBinding.toolbar;
        toolbar.inflateMenu(R.menu.service_add_menu);
        // The overflow icon becomes a plus, so the add menu opens from a plus button.
        toolbar.setOverflowIcon(getResources().getDrawable(R.drawable.ic_plus));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_left);
        toolbar.setNavigationOnClickListener(new BackClickListener2(this));
        toolbar.setOnMenuItemClickListener(menuListener);

        final Menu menu = toolbar.getMenu();

        // The menu titles are set in code so they come from the same resolved context as the
        // title.
        menu.findItem(R.id.navigation_add_service).setTitle(
                TimeUtils.resolveContext(context).getResources().getString(R.string.add_service));
        menu.findItem(R.id.navigation_add_service_group).setTitle(
                TimeUtils.resolveContext(context).getResources().getString(R.string.add_service_group));


        final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(binding.recycler.getContext(), DividerItemDecoration.VERTICAL);
        binding.recycler.addItemDecoration(dividerItemDecoration);

        adapter = new ServiceGroupAdapter(callbacks);

        binding.recycler.setAdapter(adapter);

        return binding.getRoot();
    }

    /**
     * Request code 2 opens the add group screen and code 1 the add service screen, and
     * onActivityResult checks the same codes. Other items return false, so the click is not
     * consumed.
     */
    public final Toolbar.OnMenuItemClickListener menuListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(final MenuItem menuItem) {
            Intent intent;
            switch (menuItem.getItemId()) {
                case R.id.navigation_add_service_group: {
                    intent = new Intent(getActivity(), AddEditServiceGroupActivity.class);

                    startActivityForResult(intent, 2);
                    break;
                }

                case R.id.navigation_add_service: {
                    intent = new Intent(getActivity(), AddEditServiceActivity.class);
                    // The current group list goes along under "service_group".
                    intent.putExtra("service_group", (Serializable) serviceGroups);
                    startActivityForResult(intent, 1);
                    break;
                }

                default: return false;
            }

            return true;
        }
    };

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Any result other than RESULT_OK is ignored; for an OK result, data must be non-null.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2) {
                String title = data.getStringExtra("title");
                // Only the title is filled in before the group is handed to CategoryInsertTask on
                // AsyncTask's executor, off the main thread.
                final ServiceGroup group = new ServiceGroup();

                group.title = title;

                AsyncTask.execute(new CategoryInsertTask(viewModel.serviceRepository.database, group));
            } else if (requestCode == 1) {
                final Service service = (Service) data.getSerializableExtra("service");
                long id = 0;
                try {
                    // The id returned by insertService is written back to the service. The host
                    // must be a ServicesActivity, which receives the service as a one-element
                    // list.
                    id = viewModel.serviceRepository.insertService(service);
                    service.id = id;

                    ((ServicesActivity) getActivity()).returnServices(
                            new ArrayList<>(Collections.singletonList(service)));
                } catch (ExecutionException | InterruptedException e) {
                    // On either failure the service is logged and nothing is returned to the host.
                    Log.e("devuser", "Failed to insert new service: " + service);
                    Log.e("devuser", "Error details: " + e);
                }

            }
        }
    }

    /**
     * removeObservers drops every observer that the view lifecycle owner registered on the old
     * data. getViewLifecycleOwner needs the view to exist, so calls must come after onCreateView.
     */
    public static void observeData (final ServiceGroupsFragment fragment, final LiveData liveData) {
        // Every call moves the ClientListObserver from the data observed before to the given data.
        if (fragment.groupsData != null)
            fragment.groupsData.removeObservers(fragment.getViewLifecycleOwner());
        fragment.groupsData = liveData;
        // Each call makes a new ClientListObserver bound to the view lifecycle, so it stops when
        // the view is destroyed.
        liveData.observe(fragment.getViewLifecycleOwner(), new ClientListObserver(fragment));
    }
}

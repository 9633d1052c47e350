package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import androidx.lifecycle.LiveData;

import app.ui.binding.SearchListBinding;
import app.booking.model.Service;
import app.booking.model.ServiceGroup;
import app.ui.adapters.ServiceGroupAdapter;
import app.viewmodel.ServiceGroupViewModel;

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
     * Created when the fragment is constructed, so the adapter built later gets a reference that
     * already points here.
     */
    public final FragmentRef callbacks = new FragmentRef(this);

    public ServiceGroupAdapter adapter;
    public List<ServiceGroup> services;
    public ServiceGroupViewModel viewModel;
    public SearchListBinding binding;

    public Context context;

    public ServiceGroupsFragment(final Context context) {
        this.context=context;
    }

    @Override
    public void F(final Bundle savedInstanceState) {
        super.F(savedInstanceState);

        viewModel = new b.p.d0(this).a(ServiceGroupViewModel.class);

        // Both callbacks run the same logic. Non-empty text searches groups, and empty or null
        // text restores the full list.
        binding.searchView.setOnQueryTextListener(new SearchView.l() {
            @Override
            public boolean e(final String query) {
                if (query != null && !query.isEmpty()) {
                    // Each change registers a further ClientListObserver; earlier ones stay
                    // attached.
                    observeData(ServiceGroupsFragment.this, viewModel.searchServiceGroups(query));
                } else {
                    observeData(ServiceGroupsFragment.this, viewModel.getServiceGroups());
                }
                return false;
            }

            @Override
            public boolean k(final String newText) {
                if (newText != null && !newText.isEmpty()) {
                    observeData(ServiceGroupsFragment.this, viewModel.searchServiceGroups(newText));
                } else {
                    observeData(ServiceGroupsFragment.this, viewModel.getServiceGroups());
                }
                return false;
            }
        });

        final LiveData groups = viewModel.getServiceGroups();
        groups.f(z(), new ClientListObserver(this));
    }

    @Override
    public View J(final LayoutInflater inflater, final ViewGroup container,
                  final Bundle savedInstanceState) {
        binding = (SearchListBinding) b.k.d_2.c(inflater, R.layout.service_groups_list_fragment,
                container, false);

        binding.toolbarBinding.setTitle(b.u.a_2.x(context).getResources().getString(R.string.title_services));

        final Toolbar toolbar = binding.toolbarBinding.toolbar;
        toolbar.n(R.menu.service_add_menu);
        // The overflow icon becomes a plus, and its menu holds the two add entries.
        toolbar.setOverflowIcon(u().getDrawable(R.drawable.ic_plus));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_left);
        toolbar.setNavigationOnClickListener(new BackClickListener2(this));
        toolbar.setOnMenuItemClickListener(menuListener);

        final Menu menu = toolbar.getMenu();

        // Titles are set after the menu is inflated, because the items exist only from then on.
        menu.findItem(R.id.navigation_add_service).setTitle(
                b.u.a_2.x(context).getResources().getString(R.string.add_service));
        menu.findItem(R.id.navigation_add_service_group).setTitle(
                b.u.a_2.x(context).getResources().getString(R.string.add_service_group));


        final b.u.c.p dividerItemDecoration = new b.u.c.p(binding.recyclerView.getContext(), 1);
        binding.recyclerView.g(dividerItemDecoration);

        adapter = new ServiceGroupAdapter(callbacks);

        binding.recyclerView.setAdapter(adapter);

        return binding.c_4;
    }

    /**
     * Request code 2 adds a group and 1 adds a service; the result handler below matches these
     * same codes.
     */
    public final Toolbar.f_2 menuListener = new Toolbar.f_2() {
        @Override
        public boolean onMenuItemClick(final MenuItem menuItem) {
            Intent intent;
            switch (menuItem.getItemId()) {
                case R.id.navigation_add_service_group: {
                    intent = new Intent(h(), AddEditServiceGroupActivity.class);

                    l0(intent, 2);
                    break;
                }

                case R.id.navigation_add_service: {
                    intent = new Intent(h(), AddEditServiceActivity.class);
                    // The current group list is passed as a Serializable extra under
                    // "service_group".
                    intent.putExtra("service_group", (Serializable) services);
                    l0(intent, 1);
                    break;
                }

                // Returning false marks any other item as not handled here.
                default: return false;
            }

            return true;
        }
    };

    @Override
    public void G(final int requestCode, final int resultCode, final Intent data) {
        // Only OK results are handled, so a cancelled add changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2) {
                String title = data.getStringExtra("title");
                final ServiceGroup group = new ServiceGroup();

                // Only the title is filled in; other group fields keep their defaults.
                group.title = title;

                viewModel.serviceRepository.insertGroup(group);
            } else if (requestCode == 1) {
                final Service service = (Service) data.getSerializableExtra("service");
                long id = 0;
                try {
                    id = viewModel.serviceRepository.insertService(service);
                    // The id returned by the insert is written onto the service before it goes
                    // back to the activity, so the activity gets the stored id.
                    service.id = id;

                    ((ServicesActivity) h()).returnServices(
                            new ArrayList<>(Collections.singletonList(service)));
                } catch (ExecutionException | InterruptedException e) {
                    // On failure the error is only logged, and nothing is returned to the
                    // activity.
                    Log.e("devuser", "Failed to insert new service: " + service);
                    Log.e("devuser", "Error details: " + e);
                }

            }
        }
    }

    public static void observeData (final ServiceGroupsFragment fragment, final LiveData liveData) {
        // Every call attaches a new ClientListObserver to the given data.
        liveData.f(fragment.z(), new ClientListObserver(fragment));
    }
}

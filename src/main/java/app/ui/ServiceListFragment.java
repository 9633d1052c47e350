/*
 * Shows the services of one group, chosen by id, with a search field, an add button and an edit
 * button for the group. The group id, title and filter arrive in the arguments built by
 * newInstance and are read back in onCreateView. onActivityCreated then passes the id to the view
 * model, wires the search field and starts observing the group's services. observeData keeps one
 * observed source in servicesData, and a result with request code 4 either leaves the screen or
 * renames the group.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.Transformations;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.ui.binding.ClientListBinding2;
import app.ui.adapters.ServiceSelectionAdapter;
import app.viewmodel.GroupServicesViewModel;
import app.viewmodel.ServiceSearchLoader;
import app.util.TimeUtils;


import com.elrino.autoservicemanager.R;

public class ServiceListFragment extends Fragment {
    public ClientListBinding2 binding;
    public Context context;
    /**
     * Label from the edit string, which is also passed to the binding as its search query.
     */
    public String editLabel;
    /**
     * When non-null, the adapter is built with it and the binding gets sort mode 8.
     */
    public String filter;

    public ServiceSelectionAdapter adapter;

    /**
     * Read from the arguments in onCreateView and pushed into the view model's selectedGroupId.
     */
    public long groupId;
    public String groupTitle;

    public GroupServicesViewModel viewModel;
    /**
     * The list data the ServiceListObserver2 watches now; a new search moves the observer off it.
     */
    public LiveData servicesData;

    public ServiceListFragment(final Context context) {
        this.context = context;
    }

    public ServiceListFragment(final Context context, final String filter) {
        this.context = context;
        this.filter = filter;
    }

    /**
     * Used by the fragment manager when it re-creates the fragment; onAttach sets the context and
     * onCreateView reads the filter back from the arguments.
     */
    public ServiceListFragment() {
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(GroupServicesViewModel.class);

        // The search data below is switched on selectedGroupId, so the id is set before any
        // observing starts.
        viewModel.selectedGroupId.setValue(groupId);

        // binding exists here, since onCreateView runs before onActivityCreated.
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(final String query) {
                if (query != null && !query.isEmpty()) {
                    // Example: typing "cut" builds the pattern "%cut%", and switchMap runs a
                    // ServiceSearchLoader with it for each new selectedGroupId value.
                    final String pattern = "%" + query + "%";
                    // Each query moves the observer to new data; earlier data is no longer
                    // observed.
                    observeData(ServiceListFragment.this, Transformations.switchMap(viewModel.selectedGroupId, new ServiceSearchLoader(viewModel, pattern)));
                } else {
                    // A null or empty query returns to the group's full list.
                    observeData(ServiceListFragment.this, viewModel.getServicesForGroup());
                }
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(final String query) {
                // Only an empty submit changes the data; a non-empty query was already applied by
                // onQueryTextChange.
                if (TextUtils.isEmpty(query)) {
                    observeData(ServiceListFragment.this, viewModel.getServicesForGroup());
                }

                return false;
            }
        });

        binding.addButton.setOnClickListener(new ServicesClickListener(this));

        observeData(this, viewModel.getServicesForGroup());
    }

    /**
     * The new fragment copies context and filter from this one. The group id and title travel in
     * the arguments under the keys read when the layout is inflated, and the filter travels with
     * them so that a re-created fragment keeps it.
     */
    public ServiceListFragment newInstance(final long groupId, final String groupTitle) {
        final ServiceListFragment fragment = new ServiceListFragment(this.context, this.filter);

        Bundle args = new Bundle();

        args.putLong("service_group_id", groupId);
        args.putString("service_group_title", groupTitle);
        args.putString("fromProfile", filter);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (resultCode == Activity.RESULT_OK &&
                requestCode == 4) {
            // The reply code decides the action: 2 pops this fragment off the back stack, 1 shows
            // the new title from the result, and any other value does nothing, including the
            // default 0 when the extra is missing.
            final int reply = data.getIntExtra("com.elrino.beautymanager.servicegrouplistsql.REPLY", 0);
            final long id = data.getLongExtra("service_group_id", 0);

            if (reply == 2) {
                getParentFragmentManager().popBackStack();
            } else if (reply == 1) {
                groupTitle = data.getStringExtra("title");
                binding.searchBar.setSubtitle(groupTitle);
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                  final Bundle savedInstanceState) {

        // Arguments must be set, as newInstance does; without them args is null and getLong
        // throws.
        final Bundle args = getArguments();
        groupId = args.getLong("service_group_id");
        groupTitle = args.getString("service_group_title");
        // A missing fromProfile key gives null, which turns off both the filtered adapter and sort
        // mode 8.
        filter = args.getString("fromProfile");

        binding = (ClientListBinding2) DataBindingUtil.inflate(inflater, R.layout.services_list_fragment, container, false);
        binding.searchBar.setSubtitle(groupTitle);

        final Toolbar toolbar = binding.searchBar.toolbar;

        binding.getRoot().findViewById(R.id.btn_edit).setOnClickListener
                (new ServiceGroupClickListener(this));

        // The title width is the screen width minus two toolbar buttons; for example, 1080 - 2 ×
        // 144 = 792 pixels.
        final int width = getResources().getDisplayMetrics().widthPixels -
                getResources().getDimensionPixelSize(R.dimen.toolbar_button) * 2;
        binding.searchBar.tvTitle.setWidth(width);

        // These texts come through TimeUtils.resolveContext, while editLabel below reads the
        // context's resources directly.
        binding.addButton.setText(TimeUtils.resolveContext(context).getResources().getString(R.string.add_selected));

        binding.searchView.setQueryHint(TimeUtils.resolveContext(context).getResources().getString(R.string.search_hint));
        binding.titleText.setText(TimeUtils.resolveContext(context).getResources().getString(R.string.no_services));

        toolbar.setNavigationIcon(R.drawable.ic_arrow_left);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(binding.clientList.getContext(), DividerItemDecoration.VERTICAL);
        binding.clientList.addItemDecoration(dividerItemDecoration);

        if (filter != null) {
            binding.setSortMode(8);
        }

        // This choice and sort mode 8 rest on the same null check of filter.
        adapter = filter != null? new ServiceSelectionAdapter(filter) :
                new ServiceSelectionAdapter();
        binding.clientList.setAdapter(adapter);

        binding.countText.setText(TimeUtils.resolveContext(context).getResources().getString(R.string.start_services));

        editLabel = context.getResources().getString(R.string.edit);
        binding.setSearchQuery(editLabel);

        return binding.getRoot();
    }

    /**
     * Calls need the view to exist, because getViewLifecycleOwner throws before onCreateView and
     * after the view is destroyed. removeObservers clears every observer of that owner on the old
     * data.
     */
    public static void observeData(final ServiceListFragment fragment,
                                   final LiveData liveData) {
        // Every call moves the ServiceListObserver2 from the data observed before to the given data.
        if (fragment.servicesData != null)
            fragment.servicesData.removeObservers(fragment.getViewLifecycleOwner());
        fragment.servicesData = liveData;
        // Each call makes a new ServiceListObserver2 tied to the view lifecycle.
        liveData.observe(fragment.getViewLifecycleOwner(), new ServiceListObserver2(fragment));
    }
}

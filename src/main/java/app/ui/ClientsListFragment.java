/*
 * Shows clients as a paged, searchable list with sticky headers, plus a toolbar menu for adding a
 * client by hand or from contacts. The paging view model supplies a paged-list LiveData, held in
 * clientsData. Search input, returning activity results and the first activity creation all
 * replace it through a remove-then-observe step, so one ClientsObserver feeds the adapter. Results
 * from the add, edit and contacts screens are written through the client repository of a second
 * view model, and then the whole list is requested again with an empty query. onCreateView must
 * run before onActivityCreated, because the latter observes the data the former loads.
 */
package app.ui;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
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
import androidx.recyclerview.widget.RecyclerView;

import app.booking.model.Client;
import app.client.repo.ClientRepository;
import app.ui.adapters.ClientsAdapter;
import app.ui.binding.AbstractClientListBinding;
import app.viewmodel.ServicePagingViewModel;
import app.viewmodel.StaffViewModel;
import app.util.TimeUtils;

import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.ui.AddEditClientActivity;
import com.elrino.beautymanager.ui.ContactsListActivity;

import java.io.File;
import java.util.concurrent.ExecutionException;

public class ClientsListFragment extends Fragment {

    /**
     * Passed to the adapter together with the context; the holder receives this fragment.
     */
    public final ItemHolder clientsHelper = new ItemHolder(this);

    public final Toolbar.OnMenuItemClickListener toolbarMenuListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {

            // The add-client intent is built on every menu click, but only the add item uses it.
            Intent addNewClientIntent = new Intent(context, AddEditClientActivity.class);

            switch (item.getItemId()) {

                // Request code 3 returns to onActivityResult as a new client to insert.
                case R.id.add_new_client:
                    startActivityForResult(addNewClientIntent, 3);
                    break;

                case R.id.choose_client_from_contacts:
                    Intent chooseClientFromContactsIntent;
                    // From API 23 the contacts permission is checked at run time; below that it is
                    // granted at install, so the contacts list opens directly.
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                        if(context.checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED){
                            // Permission request through the fragment's host
                            String[] permissions = {Manifest.permission.READ_CONTACTS};
                            // Request code 123 asks for the permission, and the click is consumed
                            // without opening the contacts list.
                            requestPermissions(permissions, 123);
                            return true;
                        }

                        chooseClientFromContactsIntent = new Intent(context, ContactsListActivity.class);

                    } else {
                        chooseClientFromContactsIntent = new Intent(context, ContactsListActivity.class);
                    }

                    // Request code 5 leads only to a list reload in onActivityResult.
                    startActivityForResult(chooseClientFromContactsIntent, 5);

                    break;

                default:
                    // Unknown items return false, so the toolbar treats the click as unhandled.
                    return false;
            }

            return true;
        }
    };

    /**
     * Set by the one-argument constructor and again by onAttach. It is used for intents, for
     * strings via TimeUtils.resolveContext, for the adapter and for the photo directory.
     */
    public Context context;

    /**
     * This context, the host that onAttach also sets, supplies strings, intents and the photo
     * directory.
     */
    public ClientsListFragment(Context context) {
        this.context = context;
    }

    /**
     * Used by the fragment manager when it re-creates the fragment; onAttach sets the context.
     */
    public ClientsListFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Scoped to this fragment and created in onActivityCreated; its clientRepository stores added,
     * edited and deleted clients.
     */
    public StaffViewModel clientsViewModel;
    /**
     * Scoped to this fragment, so it outlives re-creation of the view; it supplies the searched
     * and reset paged client lists.
     */
    public ServicePagingViewModel clientsListViewModel;

    /**
     * The list currently observed. It must be non-null before observeClients or any search
     * callback runs, since each of them starts by removing its observers.
     */
    public LiveData<PagedList<Client>> clientsData;
    public ClientsAdapter clientsAdapter;
    public AbstractClientListBinding binding;
    /**
     * Set to true by the search callbacks and not reset in this class; ClientsObserver reads it to
     * choose the empty-state flags.
     */
    public boolean searchActive;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        binding = (AbstractClientListBinding) DataBindingUtil.inflate(
                inflater,
                R.layout.clients_list_fragment,
                container,
                false);

        // Here, and for the menu titles, search hint and empty-state texts, strings are read
        // through TimeUtils.resolveContext(context) rather than the fragment's own resources.
        binding.toolbar.setTitle(TimeUtils.resolveContext(context)
                .getResources().getString(R.string.title_clients));
        Toolbar toolbar = binding.toolbar.toolbar;
        toolbar.inflateMenu(R.menu.client_add_menu);
        // The overflow menu, which holds both add options, shows the plus icon instead of the
        // default icon.
        toolbar.setOverflowIcon(getResources().getDrawable(R.drawable.ic_plus));
        toolbar.setOnMenuItemClickListener(toolbarMenuListener);
        Menu menu = toolbar.getMenu();
        menu.findItem(R.id.add_new_client).setTitle(TimeUtils.resolveContext(context)
                .getResources().getString(R.string.add_new_client));
        menu.findItem(R.id.choose_client_from_contacts).setTitle(TimeUtils.resolveContext(context)
                .getResources().getString(R.string.choose_client_from_contacts));

        clientsAdapter = new ClientsAdapter(clientsHelper, context);

        binding.recyclerView.setAdapter(clientsAdapter);

        // The observer below calls invalidateHeaders on every full data change, so the sticky
        // headers are recomputed for the new list.
        final StickyRecyclerHeadersDecoration wrapper = new StickyRecyclerHeadersDecoration(clientsAdapter);
        binding.recyclerView.addItemDecoration(wrapper);
        binding.noClientsText.setText(TimeUtils.resolveContext(context)
                .getResources().getString(R.string.no_clients));
        binding.startAddClientText.setText(TimeUtils.resolveContext(context)
                .getResources().getString(R.string.start_clients));

        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                wrapper.invalidateHeaders();
            }
        };
        clientsAdapter.registerAdapterDataObserver(observer);

        clientsListViewModel = new ViewModelProvider(this).get(ServicePagingViewModel.class);

        binding.searchView.setQueryHint(TimeUtils.resolveContext(context)
                .getResources().getString(R.string.search_hint));

        // clientsData is loaded only when an activity is attached; onActivityCreated relies on it
        // being set.
        if (getActivity() != null) {
            clientsData = clientsListViewModel.searchClients(getActivity().getApplication(), "");
        }

        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        clientsViewModel = new ViewModelProvider(this).get(StaffViewModel.class);

        // Both typing and submitting set searchActive and replace clientsData; each call moves
        // the observer from the old data to the new data.
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                searchActive = true;
                clientsData.removeObservers(getViewLifecycleOwner());
                // A null or empty query reloads with the empty string. Otherwise the text is
                // wrapped in % signs, so typing ann searches with %ann%.
                if (newText == null || newText.isEmpty() && getActivity() != null) {
                    clientsData
                            = clientsListViewModel.searchClients((getActivity()).getApplication(), "");
                } else {
                    String transformedNewText = "%" + newText + "%";
                    clientsData = clientsListViewModel
                            .searchClients(getActivity().getApplication(), transformedNewText);
                }
                clientsData.observe(getViewLifecycleOwner(),
                        new ClientsObserver(ClientsListFragment.this));
                // Returning false leaves the SearchView's default handling in place; submitting
                // below maps the query the same way.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                searchActive = true;
                clientsData.removeObservers(getViewLifecycleOwner());
                if (query == null || query.isEmpty()) {
                    clientsData
                            = clientsListViewModel.searchClients((getActivity()).getApplication(), "");
                } else {
                    String transformedQuery = "%" + query + "%";
                    clientsData = clientsListViewModel
                            .searchClients(getActivity().getApplication(), transformedQuery);
                }
                clientsData.observe(getViewLifecycleOwner(),
                        new ClientsObserver(ClientsListFragment.this));
                return false;
            }
        });

        // Starts observing the list loaded in onCreateView. Because the argument is clientsData
        // itself, its observers are removed and then one new observer is added.
        observeClients(clientsData);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK returns early, without reloading the list.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        Client client;
        switch (requestCode) {
            case 3:
                // The add screen returns the new client as the serializable extra "client"; a null
                // extra saves nothing but still reloads the list.
                client = (Client) data.getSerializableExtra("client");
                if (client != null) {
                    Log.d("AppLog", "Inserting client to db.");
                    // When a list is loaded, the client is looked up first so an existing client
                    // is not saved a second time. When none is loaded, it is saved directly.
                    if (clientsData != null) {
                        // Insert only when the client is not stored yet
                        ClientRepository repository = clientsViewModel.clientRepository;
                        boolean presentInBase;
                        try {
                            // get() waits for the task's Boolean result. An execution failure or
                            // interruption counts as not present, so the client is then saved.
                            presentInBase = (Boolean) new ClientRepository.ExistsByIdTask(repository.database.clientDao())
                                    .execute(new Client[]{client}).get();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                            presentInBase = false;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            presentInBase = false;
                        }
                        if (!presentInBase) {
                            clientsViewModel.clientRepository.save(client);
                        }
                    } else {
                        clientsViewModel.clientRepository.save(client);
                    }
                    // A chosen photo file is moved into the private "clientsPhotos" directory as
                    // fetchMaxClientId() plus ".png", then the stored client is reloaded and updated with
                    // the new path.
                    if(client.photoFilePath!=null){
                        File fl=new File(client.photoFilePath);
                        if(fl.exists()){
                            Log.d("DevLog", "file exists"+fl.getAbsolutePath());
                            ContextWrapper cw = new ContextWrapper(context);
                            File directory = cw.getDir("clientsPhotos", Context.MODE_PRIVATE);
                            // The file name is the highest stored client id, e.g. 42.png when
                            // fetchMaxClientId() returns 42. getDir creates the directory on first
                            // use.
                            File mypath = new File(directory, clientsViewModel.fetchMaxClientId() + ".png");
                            Log.d("DevLog", "file new"+mypath.getAbsolutePath());
                            fl.renameTo(mypath);
                            // fetchMaxClientId() must return a numeric string because it is parsed as the
                            // client id; otherwise parseLong throws NumberFormatException.
                            client=clientsViewModel.findClient(Long.parseLong(clientsViewModel.fetchMaxClientId()));
                            // The client reloaded by that id gets the moved file's absolute path
                            // and is then written back with update.
                            client.photoFilePath=mypath.getAbsolutePath();
                            Log.d("DevLog", "file new2"+client.photoFilePath);
                            clientsViewModel.clientRepository.update(client);
                        }
                    }

                }
                break;

            case 4:

                // Edit screen reply: 2 deletes the client whose id is in client_id (0 if the extra
                // is missing), and 1 updates from the client extra. Any other value changes
                // nothing but still reloads.
                int replyResult = data
                        .getIntExtra("com.elrino.beautymanager.clientlistsql.REPLY", 0);

                if (replyResult == 2) {
                    long clientId = data.getLongExtra("client_id", 0);
                    Log.d("AppLog", String.format("Deleting client with id:%d from db.", clientId));
                    clientsViewModel.clientRepository.deleteById(clientId);
                } else if (replyResult == 1) {
                    client = (Client) data.getSerializableExtra("client");
                    if (client != null) {
                        Log.d("AppLog", "Updating client information.");
                        clientsViewModel.clientRepository.update(client);
                    }
                }
                break;

            case 5:
                break;

            default:
                // Unknown request codes return without reloading.
                return;
        }

        // Every handled code ends by requesting the whole list again with an empty query;
        // searchActive keeps its value.
        observeClients(clientsListViewModel.resetClients(getActivity().getApplication(), ""));
    }

    /**
     * Each call moves the ClientsObserver from clientsData to the given data, which clientsData
     * then holds.
     */
    public final void observeClients(LiveData<PagedList<Client>> clients) {
        // Needs a current view lifecycle owner and a non-null clientsData. Observers are tied to
        // the view lifecycle, so they stop with the view.
        clientsData.removeObservers(getViewLifecycleOwner());
        clientsData = clients;
        clients.observe(getViewLifecycleOwner(),
                new ClientsObserver(this));
    }
}

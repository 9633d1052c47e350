/*
 * Lists contacts as a paged, searchable list with sticky headers and tells the caller whether any
 * ids were selected. At start it loads all clients, blocking until the repository task finishes,
 * then shows the unfiltered result of searchByName. Every query change goes through
 * observeContacts, which keeps only the newest paged list observed and drives the binding's
 * loading and empty flags. Adding a contact opens the client edit screen, and a RESULT_OK with
 * data rebuilds the unfiltered paged list from a new data source factory. saveClientPhoto moves a
 * client's photo into private storage and records the new path through the repository.
 */
package com.elrino.beautymanager.ui;

import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import app.booking.model.Client;
import app.ui.binding.ServicesBinding;
import app.booking.slot.Contact;
import app.data.paging.ContactDataSource;
import app.data.paging.ContactDataSourceFactory;
import app.client.repo.ClientRepository;
import app.ui.ContactImporter;
import app.ui.ContactsBackListener;
import app.ui.LocalizationActivity;
import app.ui.adapters.ContactListAdapter;
import app.viewmodel.NameSearchViewModel;
import app.viewmodel.StaffViewModel;
import app.util.TimeUtils;

import com.elrino.autoservicemanager.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public class ContactsListActivity extends LocalizationActivity {

    public ServicesBinding binding;
    public ContactListAdapter adapter;
    public StaffViewModel contactViewModel;
    public NameSearchViewModel searchViewModel;
    public LiveData<PagedList<Contact>> contactsLiveData;
    public LiveData<PagedList<Contact>> observedContacts;
    /**
     * Becomes true on the first query callback and is never set back to false in this class, so
     * from then on an empty result keeps the empty state hidden.
     */
    public boolean searching;
    public List<Client> clients;
    /**
     * onBackPressed reports RESULT_OK only when this holds at least one id.
     */
    public List<Long> selectedIds = new ArrayList<>();

    /**
     * Created with the activity object, before onCreate, and handed to the adapter as its item
     * click listener.
     */
    public final ContactImporter contactClickListener = new ContactImporter(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_contacts_list);

        contactViewModel = new ViewModelProvider(this).get(StaffViewModel.class);
        searchViewModel = new ViewModelProvider(this).get(NameSearchViewModel.class);
        List<Client> list;
        try {
            // get() blocks the calling thread until the task finishes. On either exception
            // clients becomes null, so readers must allow for null.
            list = new ClientRepository.ListAllTask(contactViewModel.clientRepository.database.clientDao()).execute().get();
        } catch (ExecutionException e) {
            e.printStackTrace();
            list = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
            list = null;
        }
        clients = list;

        final Toolbar toolbar = binding.toolbarBinding.toolbar;

        toolbar.setNavigationIcon(R.drawable.ic_arrow_left);

        toolbar.setNavigationOnClickListener(new ContactsBackListener(this));

        binding.servicesList.setPadding(0, 0, 0, 0);
        binding.noContactsText.setText(TimeUtils.resolveContext(this).getResources().getString(R.string.no_contacts));
        binding.startAddContactText.setText(TimeUtils.resolveContext(this).getResources().getString(R.string.start_contacts));
        binding.searchView.setQueryHint(TimeUtils.resolveContext(this).getResources().getString(R.string.search_hint));
        binding.addButton.setText(TimeUtils.resolveContext(this).getResources().getString(R.string.create_new_contact));

        adapter = new ContactListAdapter(contactClickListener, this);
        binding.servicesList.setAdapter(adapter);
        final StickyRecyclerHeadersDecoration decor = new StickyRecyclerHeadersDecoration(adapter);
        binding.servicesList.addItemDecoration(decor);
        binding.noContactsText.setText(TimeUtils.resolveContext(this).getResources().getString(R.string.no_contacts));
        binding.startAddContactText.setText(TimeUtils.resolveContext(this).getResources().getString(R.string.start_contacts));
        binding.searchView.setQueryHint(TimeUtils.resolveContext(this).getResources().getString(R.string.search_hint));
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Drops the decoration's cached headers on each full data change, so headers are
                // computed again for the new items.
                decor.invalidateHeaders();

            }
        });

        // The unfiltered list, kept so that clearing the query switches back to it instead of
        // starting a new search.
        contactsLiveData = searchViewModel.searchByName("");

        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searching = true;
                if (query == null || query.isEmpty()) {
                    observeContacts(contactsLiveData);
                } else {
                    // Each non-empty query gets a new LiveData from searchByName, which
                    // observeContacts then swaps in for the previous one.
                    observeContacts(searchViewModel.searchByName(query));
                }
                // Returning false lets the SearchView also run its default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searching = true;

                if (newText == null || newText.isEmpty()) {
                    observeContacts(contactsLiveData);
                } else {
                    observeContacts(searchViewModel.searchByName(newText));
                }
                return false;
            }
        });

        observeContacts(contactsLiveData);
    }

    /**
     * A null list means still loading. An empty list shows the empty state only when not
     * searching. A non-empty list during a search leaves the empty flag as it was. Each call
     * first removes the observer of the list observed before, so only the latest query fills the
     * adapter.
     */
    public final void observeContacts (LiveData<PagedList<Contact>> pagedContactsLiveData) {
        if (observedContacts != null) {
            // Removes every observer this activity registered on the previous list, so an older
            // query cannot overwrite the adapter.
            observedContacts.removeObservers(this);
        }
        observedContacts = pagedContactsLiveData;
        pagedContactsLiveData.observe(this, new Observer<PagedList<Contact>>() {
            @Override
            public void onChanged(PagedList<Contact> contacts) {
                adapter.submitList(contacts);
                if (contacts != null) {
                    binding.setLoading(false);
                    if (contacts.size() > 0) {
                        if (!searching)
                            binding.setEmpty(false);
                    } else {
                            // Empty result: shows the empty state only when not searching,
                            // otherwise clears it; e.g. a search with no match sets empty to
                            // false.
                            binding.setEmpty(!searching);
                    }
                } else {
                    binding.setLoading(true);
                }
                // Applies the loading and empty changes at once instead of on the next frame.
                binding.executePendingBindings();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent_data) {
        super.onActivityResult(requestCode, resultCode, intent_data);
        // Request code 1 comes from addContact, and the result must carry data.
        if (resultCode == RESULT_OK && intent_data != null && requestCode == 1) {
            // Reset the search to an empty query and rebuild the paged list
            NameSearchViewModel viewModel = searchViewModel;
            ContactDataSourceFactory factory = new ContactDataSourceFactory("");
            // The new factory replaces the view model's one before the list is built from it; a
            // data source it already holds, if any, is invalidated so it stops serving old pages.
            viewModel.searchFactory = factory;
            factory.query = "";
            ContactDataSource dataSource = factory.liveData.getValue();
            if (dataSource != null) {
                dataSource.invalidate();
            }
            ContactDataSourceFactory sourceFactory = viewModel.searchFactory;
            PagedList.Config config = viewModel.pagingConfig;
            if (config == null) {
                throw new IllegalArgumentException("PagedList.Config must be provided");
            }
            if (sourceFactory == null) {
                throw new IllegalArgumentException("DataSource.Factory must be provided");
            }
            Executor fetchExecutor = viewModel.executor;
            // The rebuilt list is stored in pagedNames and observed. fetchExecutor fills both
            // fetch positions, and results go to the main thread executor.
            observeContacts(viewModel.pagedNames = new LivePagedListBuilder<>(sourceFactory, config).setFetchExecutor(fetchExecutor).build());
        }
    }

    public void addContact(View view) {
        Intent intent = new Intent(this, AddEditClientActivity.class);
        intent.putExtra("CONTACTS_ACTIVITY", 1);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onBackPressed() {
        final Intent replyIntent = new Intent();
        int result = RESULT_CANCELED;
        // Added on every back press, whether or not any id was selected.
        replyIntent.putExtra("CONTACTS_ACTIVITY", 5);
        if (selectedIds!= null && selectedIds.size() > 0) {
            result = RESULT_OK;
        }
        setResult(result, replyIntent);
        finish();
    }

    /**
     * photoFilePath holds a photo path. An existing file is moved into the private
     * "clientsPhotos" directory and named after newId, e.g. newId 42 gives 42.png. Nothing happens
     * when the path is null or the file is missing.
     */
    public final void saveClientPhoto(Client updatedClient, Long newId) {
        if (updatedClient.photoFilePath != null) {
            File photo =  new File(updatedClient.photoFilePath);
            if (photo.exists()) {
                Log.d("devlog", "file exists" + photo.getAbsolutePath());
                ContextWrapper cw = new ContextWrapper(this);
                // getDir creates the directory when missing, inside the app's private data.
                File directory = cw.getDir("clientsPhotos", MODE_PRIVATE);
                File newPhotoPath = new File(directory, newId + ".png");
                Log.d("devlog", "file new" + newPhotoPath.getAbsolutePath());
                photo.renameTo(newPhotoPath);
                // Reloads the stored client by newId and writes back the absolute path of the
                // moved file.
                Client client = contactViewModel.clientRepository.findById(newId);
                client.photoFilePath = newPhotoPath.getAbsolutePath();
                Log.d("devlog", "file new 2" + client.photoFilePath);
                contactViewModel.clientRepository.update(client);
            }
        }
    }

}

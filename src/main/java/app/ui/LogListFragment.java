/*
 * Shows the activity log as a paged list with sticky headers, plus an add action that opens the
 * wallet record form. onCreateView builds the binding, both adapters and the view model.
 * onActivityCreated then subscribes to the view model's paged events, so the adapters and the
 * binding exist before the first emission arrives. Each emitted list goes to LogAdapter and, when
 * non-empty, to HistoryAdapter as well, while the binding's loading and empty flags follow it.
 * Results from the form are written through the wallet record repository, and the data source is
 * then invalidated so that a new list is emitted.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.BasicApp;
import com.elrino.beautymanager.ui.AddEditWalletRecordActivity;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import app.booking.model.WalletRecord;
import app.client.repo.WalletRecordRepository;
import app.storage.ProfileStore;
import app.ui.adapters.HistoryAdapter;
import app.ui.adapters.LogAdapter;
import app.ui.binding.ListBaseBinding;
import app.viewmodel.ClientListViewModel;
import app.viewmodel.InitViewModel;
import app.util.TimeUtils;

import java.util.Locale;

public class LogListFragment extends Fragment {
    public ClientListViewModel viewModel;
    public LogAdapter logAdapter;
    public HistoryAdapter historyAdapter;
    public ListBaseBinding binding;
    public Context context;
    public Locale locale;
    public String language;

    /**
     * Language and locale are read from the saved settings once, at construction, and handed to
     * both adapters in onCreateView.
     */
    public LogListFragment(Context context) {
        this.context = context;
        language = ProfileStore.instance.loadSettings().language;
        locale = ProfileStore.instance.loadSettings().locale;
    }

    /**
     * Used by the fragment manager when it re-creates the fragment; onAttach sets the context.
     */
    public LogListFragment() {
        this(null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Replaces the context given to the constructor. onAttach runs before onCreateView, so the
        // null context left by the no-argument constructor is set before it is used.
        this.context = context;
    }

    private void setupObservers() {
        // Using the view lifecycle owner ties the subscription to the fragment's view, so it stops
        // when that view is destroyed.
        viewModel.pagedEvents.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                PagedList domainItems = (PagedList) o;
                if (domainItems != null) {
                    binding.setLoading(false);

                    if (domainItems.size() > 0) {
                        // not empty
                        binding.setEmpty(false);
                        historyAdapter.items = domainItems;
                        int size = domainItems.size();
                        // HistoryAdapter is told that every position from 0 to size was inserted;
                        // for example, a list of 12 gives notifyItemRangeInserted(0, 12).
                        historyAdapter.notifyItemRangeInserted(0, size);

                    } else {
                        // empty list
                        binding.setEmpty(true);
                    }

                } else {
                    // A null list turns the loading flag on and is still passed to
                    // logAdapter.submitList below.
                    binding.setLoading(true);
                }

                logAdapter.submitList(domainItems);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupObservers();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (ListBaseBinding) DataBindingUtil.inflate(inflater, R.layout.activity_log_list_fragment, container, false);
        binding.toolbar.setTitle(TimeUtils.resolveContext(context).getResources().getString(R.string.title_activity));
        // The add action opens the wallet record form for a new record.
        binding.toolbar.toolbar.inflateMenu(R.menu.add_new_menu);
        binding.toolbar.toolbar.setOnMenuItemClickListener(item -> {
            // Request code 1 marks a new record, which onActivityResult inserts without deleting
            // anything.
            startActivityForResult(new Intent(context, AddEditWalletRecordActivity.class), 1);
            return true;
        });

        // The InitViewModel is only fetched here, which creates it or reuses it in this fragment's
        // ViewModelStore.
        InitViewModel initViewModel = new ViewModelProvider(this).get(InitViewModel.class);
        viewModel = new ViewModelProvider(this).get(ClientListViewModel.class);
        historyAdapter = new HistoryAdapter(language, locale, context);
        logAdapter = new LogAdapter(language, context, locale);
        logAdapter.fragment = this;
        Log.d("alex", "adapter: " + locale);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // The decoration takes its headers from logAdapter, the same adapter that is set on the
        // RecyclerView below.
        StickyRecyclerHeadersDecoration headerItemDecoration = new StickyRecyclerHeadersDecoration(logAdapter);
        binding.recyclerView.addItemDecoration(headerItemDecoration);
        // refresh the sticky headers whenever the log adapter's data changes
        logAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Cached headers are dropped on each change so they are rebuilt for the new items.
                headerItemDecoration.invalidateHeaders();
            }
        });
        binding.recyclerView.setAdapter(logAdapter);
        binding.emptyText.setText(TimeUtils.resolveContext(getContext()).getResources().getString(R.string.no_activity_yet));
        return binding.getRoot();
    }

    /**
     * Stores what the wallet record form returns: request 1 adds a record; request 2 replaces the
     * opened record, or only removes it when the reply code is 2. The feed is then reloaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or one without data, changes nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        WalletRecord record = (WalletRecord) data.getSerializableExtra("wallet_record");
        // The repository comes from the application object, which is cast to BasicApp.
        WalletRecordRepository repository = ((BasicApp) getActivity().getApplication()).getWalletRecordRepository();
        if (requestCode == 2) {
            repository.deleteRecord(record);
        }
        if (data.getIntExtra("com.elrino.beautymanager.recordlistsql.REPLY", 0) != 2) {
            repository.insertRecord(record);
        }
        // Runs on the same single thread after the writes above, so the new feed sees them.
        BasicApp.appExecutors.diskIO.execute(() -> viewModel.dataSourceFactory.liveData.getValue().invalidate());
    }
}

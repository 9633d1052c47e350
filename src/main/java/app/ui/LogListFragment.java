package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrino.autoservicemanager.R;

import app.storage.ProfileStore;
import app.ui.adapters.HistoryAdapter;
import app.ui.adapters.LogAdapter;
import app.ui.binding.ListBaseBinding;
import app.viewmodel.ClientListViewModel;
import app.viewmodel.InitViewModel;

import java.util.Locale;

/**
 * Shows activity log entries from the view model's paged data, with sticky headers over the list.
 */
public class LogListFragment extends Fragment {
    public ClientListViewModel viewModel;
    public LogAdapter logAdapter;
    public HistoryAdapter historyAdapter;
    public ListBaseBinding binding;
    public Context context;
    public Locale locale;
    public String language;

    /**
     * Language and locale are read once here, so a settings change takes effect only in a new
     * instance.
     */
    public LogListFragment(Context context) {
        this.context = context;
        language = ProfileStore.instance.loadSettings().language;
        locale = ProfileStore.instance.loadSettings().locale;
    }

    private void setupObservers() {
        viewModel.pagedClients.f(z(), new b.p.t() {
            @Override
            public void a(Object o) {
                b.t.h domainItems = (b.t.h) o;
                // A null emission means no data yet, so the loading state is shown. Any non-null
                // list, even an empty one, clears it.
                if (domainItems != null) {
                    binding.setLoading(false);

                    if (domainItems.size() > 0) {
                        // not empty
                        binding.setEmpty(false);
                        // The history adapter gets the same items, with the range 0 to size passed
                        // on.
                        historyAdapter.items = domainItems;
                        int size = domainItems.size();
                        historyAdapter.a.e(0, size);

                    } else {
                        // empty list
                        binding.setEmpty(true);
                    }

                } else {
                    binding.setLoading(true);
                }

                // logAdapter receives every emission, null included, after the loading and empty
                // flags are set.
                logAdapter.l(domainItems);
            }
        });
    }

    @Override
    public void F(Bundle savedInstanceState) {
        super.F(savedInstanceState);
        setupObservers();
    }

    @Override
    public View J(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (ListBaseBinding) b.k.d_2.c(inflater, R.layout.activity_log_list_fragment, container, false);
        binding.toolbar.n(b.u.a_2.x(context).getResources().getString(R.string.title_activity));

        InitViewModel initViewModel = new b.p.d0(this).a(InitViewModel.class);
        viewModel = new b.p.d0(this).a(ClientListViewModel.class);
        historyAdapter = new HistoryAdapter(language, locale, context);
        logAdapter = new LogAdapter(language, context, locale);
        Log.d("alex", "adapter: " + locale);

        RecyclerView recyclerView = binding.recyclerView;
        l();
        recyclerView.setLayoutManager(new LinearLayoutManager(1, false));

        // The header decoration is built on the same adapter the list displays, so headers follow
        // its items.
        c.i.a.c_2 headerItemDecoration = new c.i.a.c_2(logAdapter);
        binding.recyclerView.g(headerItemDecoration);
        // refresh the sticky headers whenever the log adapter's data changes
        RecyclerView.e_2 observedAdapter = logAdapter;
        observedAdapter.a.registerObserver(new RecyclerView.g() {
            @Override
            public void a() {
                headerItemDecoration.g();
            }
        });
        binding.recyclerView.setAdapter(logAdapter);
        binding.emptyText.setText(b.u.a_2.x(l()).getResources().getString(R.string.no_activity_yet));
        return binding.c_4;
    }

}

/*
 * Fills the single-client screen each time the observed client changes. It binds the client, shows
 * initials and a pluralised visit count, and builds a two-tab pager with a details tab and an
 * appointments tab. It also loads the client's photo when its file exists. Strings come from the
 * context returned by TimeUtils.resolveContext rather than straight from the activity. A null
 * client leaves the screen untouched, and each non-null emission builds a new FragmentTabsAdapter,
 * so the tabs always reflect the latest client.
 */
package app.ui;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import androidx.lifecycle.Observer;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.ui.ClientSingleActivity;

import app.booking.model.Client;
import app.ui.adapters.FragmentTabsAdapter;
import app.util.TimeUtils;

import java.io.File;

public final class ClientObserver implements Observer {

    public final ClientSingleActivity activity;

    public ClientObserver(ClientSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        Client client = (Client) o;
        if (client != null) {
            activity.binding.setClient(client);
            String firstInitial = String.valueOf(client.getFirstNameInitial());
            // An empty last name gives an empty last initial; for example, "Ann" with "" puts only
            // "A" into the initials string.
            String lastInitial = !client.lastName.isEmpty() ? client.lastName.substring(0, 1) : "";
            activity.binding.initialsText.setText(activity.getResources().getString(R.string.initials, firstInitial, lastInitial));
            TextView visitsText = activity.binding.visitCountText;
            Resources resources = TimeUtils.resolveContext(activity).getResources();
            int visitsCount = client.visitCount;
            // getQuantityString picks the plural form from visitsCount and also passes it as the
            // format argument, so 1 visit and 5 visits get their own wording.
            visitsText.setText(String.format(resources.getQuantityString(R.plurals.visits_count, visitsCount, visitsCount)));
            ViewPager viewPager = activity.binding.viewPager;
            FragmentTabsAdapter adapter = new FragmentTabsAdapter(activity.getSupportFragmentManager(), client, activity);
            Log.d("alex", "mClient in adapter " + client.firstName);
            ClientDetailsFragment detailsFragment = new ClientDetailsFragment();
            detailsFragment.client = client;
            String detailsTitle = TimeUtils.resolveContext(activity).getResources().getString(R.string.details);
            // The fragments and titles lists are filled in step, so index 0 is the details tab and
            // index 1 the appointments tab. Both are added before setAdapter is called.
            adapter.fragments.add(detailsFragment);
            adapter.titles.add(detailsTitle);
            long clientId = client.id;
            Fragment appointmentsFragment = new AppointmentListFragment(activity);
            Bundle bundle = new Bundle();
            // The appointments tab reads the client id from its arguments under the key
            // "client_id".
            bundle.putLong("client_id", clientId);
            appointmentsFragment.setArguments(bundle);
            Log.d("alex", "clientId " + clientId);
            String appointmentsTitle = TimeUtils.resolveContext(activity).getResources().getString(R.string.title_appointments);
            adapter.fragments.add(appointmentsFragment);
            adapter.titles.add(appointmentsTitle);
            viewPager.setAdapter(adapter);
            // Must follow setAdapter so the tab layout can take its tabs and titles from the
            // pager's adapter.
            activity.binding.tabLayout.setupWithViewPager(activity.binding.viewPager);
            // A null path or a path whose file is missing sets hasPhoto to false.
            if (client.photoFilePath != null && new File(client.photoFilePath).exists()) {
                activity.binding.setEditable(true);
                Glide.with(activity).load(client.photoFilePath)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                        .into(activity.binding.avatar);
            } else {
                activity.binding.setEditable(false);
            }
            Log.d("alex", "clientId in adapter " + client.id);
        }
    }
}

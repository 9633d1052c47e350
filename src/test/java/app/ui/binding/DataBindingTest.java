package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.elrino.autoservicemanager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Inflates the clients list through DataBindingUtil and the app's mapper: the root tag picks
 * ClientListBinding, the toolbar include becomes its own binding, ids and binding_N tags fill the
 * views, and pending bindings reach both the list and its toolbar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataBindingTest {

    @Test
    public void inflatedListBindsItsViewsAndIncludedToolbar() {
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        ClientListBinding binding = DataBindingUtil.inflate(inflater, R.layout.clients_list_fragment, null, false);

        assertTrue(binding.toolbar instanceof ToolbarBindingImpl);
        assertNotNull(binding.searchView);
        assertNotNull(binding.noClientsText);
        assertEquals(binding, binding.getRoot().getTag(R.id.dataBinding));

        binding.toolbar.setTitle("Clients");
        binding.setLoading(true);
        binding.executePendingBindings();
        assertEquals("Clients", ((ToolbarBindingImpl) binding.toolbar).titleView.getText().toString());
        assertEquals(View.VISIBLE, binding.progressBar.getVisibility());

        binding.setLoading(false);
        binding.setHasClients(true);
        binding.executePendingBindings();
        assertEquals(View.GONE, binding.progressBar.getVisibility());
        assertEquals(View.VISIBLE, binding.listLayout.getVisibility());
        assertEquals(View.GONE, binding.emptyStateLayout.getVisibility());
    }
}

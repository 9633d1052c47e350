/*
 * Robolectric tests of the wallet record form, reached from the feed tab of MainActivity or opened
 * directly with a record in its intent. Before each test the ProfileStore and the app instances
 * held by TestSupport are cleared, so settings saved by one test do not reach the next. The first
 * test adds a record and checks that it is stored, reopened and deleted. The second saves
 * German-locale settings and checks that a comma amount survives an edit.
 */
package com.elrino.beautymanager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.booking.model.WalletRecord;
import app.booking.slot.Settings;
import app.storage.ProfileStore;
import app.ui.LogListFragment;
import com.elrino.autoservicemanager.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class WalletRecordTest {

    @Before
    public void freshSingletons() {
        // Cleared before getInstance is called, so the store is asked for again with this test's
        // application.
        ProfileStore.instance = null;
        TestSupport.resetAppInstances();
        ProfileStore.getInstance(RuntimeEnvironment.getApplication());
    }

    /** J26: an outcome added from the feed is stored as -250, reopened as 250 on the outcome tab, then deleted. */
    @Test
    public void addEditDeleteOutcomeFromFeed() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.navigationView.setSelectedItemId(R.id.navigation_feed);
        // The fragment transaction started by selecting the tab runs on the paused main looper, so
        // it must be idled before findFragmentById can see the feed fragment.
        shadowOf(Looper.getMainLooper()).idle();
        LogListFragment feed = (LogListFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        TestSupport.waitFor(() -> feed.logAdapter.getCurrentList() != null);

        // The add action starts the form for a result, which Robolectric does not launch. The test
        // takes the recorded intent and builds the form activity from it itself.
        feed.binding.toolbar.toolbar.getMenu().performIdentifierAction(R.id.action_add, 0);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        AddEditWalletRecordActivity form = Robolectric.buildActivity(AddEditWalletRecordActivity.class, request.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(form.binding.saveButton.isEnabled());
        // Called directly because the disabled button would ignore a click; with an empty title it
        // must set the empty-field error.
        form.saveAction(null);
        assertEquals(form.getString(R.string.this_field_cannot_be_empty), form.binding.titleField.getError().toString());

        form.binding.titleField.setText("Rent");
        form.binding.amountField.setText("250");
        assertTrue(form.binding.saveButton.isEnabled());
        form.binding.saveButton.performClick();
        Intent reply = shadowOf(form).getResultIntent();
        // The amount typed as 250 on the default tab comes back in the result signed, as -250.0,
        // compared with no tolerance.
        assertEquals(-250.0, ((WalletRecord) reply.getSerializableExtra("wallet_record")).value, 0.0);

        // Hands the form's result to MainActivity as if the form had finished; the feed list then
        // updates asynchronously, hence the wait.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, reply);
        TestSupport.waitFor(() -> feed.logAdapter.getCurrentList().size() == 1);
        WalletRecord stored = feed.logAdapter.getCurrentList().get(0).walletRecord;
        assertEquals(-250.0, stored.value, 0.0);

        RecyclerView rows = feed.binding.recyclerView;
        // The RecyclerView is not laid out by itself here. Measuring and laying it out at
        // 1080x1920 creates the row views; without this getChildAt(0) would have no row to click.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        rows.getChildAt(0).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        AddEditWalletRecordActivity edit = Robolectric.buildActivity(AddEditWalletRecordActivity.class, opened.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, edit.binding.tabLayout.getSelectedTabPosition());
        // The stored -250 is shown without sign and with two decimals; the comma is replaced so
        // the check holds whatever decimal separator the default locale uses.
        assertEquals("250.00", edit.binding.amountField.getText().toString().replace(',', '.'));

        edit.binding.deleteButton.performClick();
        // The delete reply goes back to MainActivity like a save, and the feed must then become
        // empty.
        shadowOf(main).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        TestSupport.waitFor(() -> feed.logAdapter.getCurrentList().size() == 0);
    }

    /** J26: under a locale with comma decimals the amount shows as "12,50"; shortened to "12,5" it is saved as 12.5. */
    @Test
    public void commaAmountKeptWhenEdited() {
        // Saved under settingsData before the activity is built, so the form reads Locale.GERMANY
        // when it formats and parses the amount.
        ProfileStore.instance.saveObject("settingsData", new Settings("Deutsch", "EUR", "€", "24H", "Monday",
                "08:00", "16:00", 0, 0, 0, Locale.GERMANY, true, false, false, 30, 30, 30), RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddEditWalletRecordActivity.class)
                .putExtra("wallet_record", new WalletRecord("Rent", -12.5, ""));
        AddEditWalletRecordActivity edit = Robolectric.buildActivity(AddEditWalletRecordActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12,50", edit.binding.amountField.getText().toString());

        // "12,50" has its last character at index 4, so deleting 4 to 5 leaves "12,5". Saving
        // gives -12.5, which shows that the comma is parsed as the decimal separator and that the
        // sign is restored.
        edit.binding.amountField.getText().delete(4, 5);
        edit.binding.saveButton.performClick();
        assertEquals(-12.5, ((WalletRecord) shadowOf(edit).getResultIntent().getSerializableExtra("wallet_record")).value, 0.0);
    }
}

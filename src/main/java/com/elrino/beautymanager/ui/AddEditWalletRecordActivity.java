/*
 * Runs the form that adds or edits one wallet record, holding the amount as a positive number
 * while the tab chooses its sign. The outcome tab sets sign to -1 and the income tab sets it to 1.
 * When an existing record has a negative value, it is flipped to positive for display and a
 * runnable is posted to select tab 0. saveAction multiplies the value by the current sign and
 * returns the record; deleteAction returns it with reply code 2.
 */
package com.elrino.beautymanager.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.booking.model.WalletRecord;
import app.ui.binding.ClientFormTabsBinding;
import app.ui.ClearTextListener;
import app.ui.ClearTextListener2;
import app.ui.LocalizationActivity;
import app.ui.SelectTabRunnable;
import app.ui.WalletRecordClearTextListener;
import app.util.TimeUtils;

import com.elrino.autoservicemanager.R;
import com.google.android.material.tabs.TabLayout;

import java.util.Date;

public class AddEditWalletRecordActivity extends LocalizationActivity {

    /**
     * The default of -1 matches tab 0 (outcome), so a new record is saved as an expense unless the
     * income tab is selected.
     */
    public int sign = -1;
    public WalletRecord record;
    public ClientFormTabsBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_edit_wallet_record);
        // Tab index 2 is set on the binding before any record is loaded.
        binding.setTabIndex(2);

        binding.titleField.setDrawableClickListener(new WalletRecordClearTextListener(this));

        binding.amountField.setDrawableClickListener(new ClearTextListener(this));

        binding.noteField.setDrawableClickListener(new ClearTextListener2(this));

        binding.tabLayout.getTabAt(0).setText(TimeUtils.resolveContext(this).getResources().getString(R.string.outcome));
        binding.tabLayout.getTabAt(1).setText(TimeUtils.resolveContext(this).getResources().getString(R.string.income));

        binding.titleText.setText(TimeUtils.resolveContext(this).getResources().getString(R.string.title));
        binding.titleField.setHint(TimeUtils.resolveContext(this).getResources().getString(R.string.title));
        binding.amountField.setHint(TimeUtils.resolveContext(this).getResources().getString(R.string.price_hint));
        binding.noteField.setHint(TimeUtils.resolveContext(this).getResources().getString(R.string.description));
        binding.deleteButton.setText(TimeUtils.resolveContext(this).getResources().getString(R.string.delete_record));
        binding.saveButton.setText(TimeUtils.resolveContext(this).getResources().getString(R.string.save_record));

        // Only selection changes the sign; reselecting the current tab leaves it as it is.
        TabLayout.OnTabSelectedListener listener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The first tab is outcome, stored as a negative value.
                sign = tab.getPosition() == 0 ? -1 : 1;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        };
        binding.tabLayout.addOnTabSelectedListener(listener);

        // The save button is enabled only while the title has a non-whitespace character, and is
        // dimmed to 0.3 alpha otherwise; "   " counts as empty.
        binding.titleField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String value = String.valueOf(s);
                if (value.isEmpty() || TextUtils.isEmpty(value.trim())) {
                    binding.saveButton.setEnabled(false);
                    binding.saveButton.setAlpha(0.3F);
                } else {
                    binding.saveButton.setEnabled(true);
                    binding.saveButton.setAlpha(1.0F);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // Any extras mean edit mode, though the record is used only if the "wallet_record" extra
        // is present.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            record = (WalletRecord) bundle.getSerializable("wallet_record");
            if (record != null) {
                binding.setSearchQuery(TimeUtils.resolveContext(this).getResources().getString(R.string.edit_record));
                binding.setEditable(true);

                // A value of -250 selects the outcome tab and is shown as 250; saving with that
                // tab still selected multiplies it back to -250.
                if (record.value < 0) {
                    // Tab selection is posted through a Handler, so it runs after onCreate
                    // returns.
                    new Handler().post(new SelectTabRunnable(this, 0));
                    record.value *= -1;
                } else {
                    new Handler().post(new SelectTabRunnable(this, 1));
                }
            }
        } else {
            // A new record is stamped with the current date, and save starts disabled until a
            // title is typed.
            record = new WalletRecord(new Date());
            binding.saveButton.setEnabled(false);
            binding.saveButton.setAlpha(.3f);
            binding.setSearchQuery(TimeUtils.resolveContext(this).getResources().getString(R.string.add_record));
        }
        // Bound after both branches so that the layout shows the record as prepared above.
        binding.setRecord(record);
    }

    /**
     * The check reads record.title, not the text field. A null, empty or all-space title sets an
     * error on the field and keeps the screen open.
     */
    public void saveAction(View view) {
        if (record.title != null && !record.title.isEmpty() && !TextUtils.isEmpty(record.title.trim())) {
            Intent replyIntent = new Intent();
            // The sign is applied only here, so a positive amount leaves as negative when the
            // outcome tab is selected.
            record.value *= sign;
            replyIntent.putExtra("wallet_record", record);
            setResult(RESULT_OK, replyIntent);
            finish();
        } else {
            binding.titleField.setError(TimeUtils.resolveContext(this).getResources().getString(R.string.this_field_cannot_be_empty));
        }
    }

    public void cancelAction(View view) {
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    /**
     * Returns the record under reply code 2, and the caller decides whether to delete it.
     */
    public void deleteAction(View view) {
        Intent replyIntent = new Intent();
        replyIntent.putExtra("com.elrino.beautymanager.recordlistsql.REPLY", 2);
        replyIntent.putExtra("wallet_record", record);
        setResult(RESULT_OK, replyIntent);
        finish();
    }
}

/*
 * Runs the screen that creates or edits one service and hands the result back to the activity that
 * started it, without writing to storage itself. onCreate reads the group list and an optional
 * existing service from the intent extras, fills the title, price and duration fields, and
 * installs watchers that filter the price text and recompute whether saving is allowed. The group
 * can be changed through a second screen started with request code 5, whose reply is matched back
 * by title in onActivityResult. saveAction or deleteService then finish with RESULT_OK, the
 * service and a reply code of 1 for save or 2 for delete.
 */
package com.elrino.beautymanager.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import app.booking.model.Service;
import app.booking.model.ServiceGroup;
import app.ui.binding.ServiceEditBindingBase;
import app.ui.LocalizationActivity;
import app.ui.TimePickerClickListener;
import app.util.TimeUtils;

import com.elrino.autoservicemanager.R;

import java.util.ArrayList;
import java.util.Date;

public class AddEditServiceActivity extends LocalizationActivity {

    /**
     * Set only when the intent has extras; selectServiceGroup and onActivityResult iterate it, so
     * both need it non-null.
     */
    public ArrayList<ServiceGroup> serviceGroups;
    public ArrayList<String> groupTitles;
    public long groupId;
    public Service service;
    /**
     * Held in minutes while the screen is open and converted back to milliseconds in saveAction; a
     * value of 0 makes saveAction refuse to save.
     */
    public int durationMinutes = 0;
    public ServiceGroup selectedGroup;
    public String groupTitle;
    public TextView timeText;
    public ClearableEditText titleEdit;
    public ClearableEditText priceEdit;
    public Context context;
    public ServiceEditBindingBase binding;
    /**
     * Recomputed by updateSaveState and pushed into the binding as its enabled state.
     */
    public boolean canSave;
    public String cancelLabel;
    public String saveLabel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_service);
        context = getApplicationContext();
        titleEdit = findViewById(R.id.title_edittext);
        priceEdit = findViewById(R.id.price_edittext);

        // Each label goes through TimeUtils.resolveContext before reading the string, and that
        // context is used for every text on this screen.
        binding.titleLabel.setText(TimeUtils.resolveContext(getBaseContext()).getResources().getString(R.string.title_label));
        binding.serviceGroupLabel.setText(TimeUtils.resolveContext(getBaseContext()).getResources().getString(R.string.title_service_group));
        binding.timeText.setHint(TimeUtils.resolveContext(getBaseContext()).getResources().getString(R.string.time_label));
        binding.priceEditText.setHint(TimeUtils.resolveContext(getBaseContext()).getResources().getString(R.string.price_label));
        binding.deleteButton.setText(TimeUtils.resolveContext(getBaseContext()).getResources().getString(R.string.delete_service));

        cancelLabel = TimeUtils.resolveContext(this).getResources().getString(R.string.cancel);
        saveLabel = TimeUtils.resolveContext(this).getResources().getString(R.string.save);
        binding.setPrice(cancelLabel);
        binding.setTime(saveLabel);

        // Clearing a field with its drawable does not wait for the text watcher to update the save
        // state; updateSaveState is called right away.
        titleEdit.setDrawableClickListener(new ClearableEditText.DrawableClickListener() {
            @Override
            public void onDrawableClicked() {
                titleEdit.setText(null);
                updateSaveState();
            }
        });
        priceEdit.setDrawableClickListener(new ClearableEditText.DrawableClickListener() {
            @Override
            public void onDrawableClicked() {
                priceEdit.setText(null);
                updateSaveState();
            }
        });

        timeText = findViewById(R.id.time_text);

        // Only afterTextChanged does work; both branches end in updateSaveState, so any edit of
        // the title re-evaluates whether saving is allowed.
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String title = titleEdit.getText().toString();

                if (title.isEmpty()) {
                    updateSaveState();
                    return;
                }
                updateSaveState();
            }
        });
        priceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters the price as it is typed, rewriting the field when the text does not fit
                // the allowed shape.
                String value = priceEdit.getText().toString();
                if (value.isEmpty()) {
                    updateSaveState();
                    return;
                }
                String input = value;
                // A leading point gets a zero in front, so ".5" becomes "0.5".
                if (value.charAt(0) == '.') {
                    input = "0" + value;
                }
                // Keep at most 7 digits before the decimal point and 2 after it.
                int maxAfterDecimal = 2;
                int maxBeforeDecimal = 7;
                String newValue = "";
                boolean decimalReached = false;
                int afterDecimal = 0;
                int beforeDecimal = 0;
                int n = input.length();
                // Characters are copied one by one until a limit is exceeded; the character that
                // exceeds it and everything after it are dropped.
                for (int i=0; i < n; ++i) {
                    char x = input.charAt(i);
                    // Digits before the first point count toward the integer limit. For example,
                    // "123456789" stops at the eighth digit and becomes "1234567".
                    if (x != '.' && !decimalReached) {
                        beforeDecimal++;
                        if (beforeDecimal > maxBeforeDecimal) {
                            break;
                        }
                    } else if (x == '.') {
                        decimalReached = true;
                    } else {
                        // Characters after a point count toward the fraction limit, so "12.345"
                        // stops at the 5 and becomes "12.34".
                        afterDecimal++;
                        if (afterDecimal > maxAfterDecimal) {
                            break;
                        }
                    }
                    newValue += x;
                }

                // setText fires this watcher again. On that second pass the filtered text equals
                // its own filtered form, so this comparison is what ends the re-entry.
                if (!newValue.equals(value)) {
                    priceEdit.setText(newValue);
                    int len = priceEdit.getText().length();
                    // Puts the cursor at the end of the rewritten text.
                    priceEdit.setSelection(len);
                }
                updateSaveState();
            }
        });

        // With no extras, none of the fields below are filled and serviceGroups stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            serviceGroups = (ArrayList<ServiceGroup>) bundle.getSerializable("service_group");
            groupTitles = new ArrayList<>();
            for (ServiceGroup serviceGroup : serviceGroups) {
                groupTitles.add(serviceGroup.title);
            }

            // Bundle.getLong returns 0 when the key is absent, and the next line then falls back
            // to group id 1.
            groupId = bundle.getLong("service_group_id");

            selectServiceGroup(groupId == 0 ? 1 : groupId);

            groupTitle = bundle.getString("service_group_title");

            // Assigns and tests in one step: a non-null "service" extra means edit mode, and null
            // means add mode.
            if ((service = (Service) bundle.getSerializable("service")) != null) {
                binding.setTitle(TimeUtils.resolveContext(this).getResources().getString(R.string.edit_service));
                titleEdit.setText(service.name);
                priceEdit.setText(String.valueOf(service.price));
                // The stored duration is in milliseconds; 5,400,000 gives 90 minutes, which splits
                // into 1 hour and 30 minutes below.
                int totalMins = (int) service.duration / 1000 / 60;
                durationMinutes = totalMins;
                int hours = totalMins / 60;
                int minutes = totalMins % 60;

                // Three display cases: both parts non-zero (90 minutes shows both), whole hours
                // only (120 minutes), or minutes only, which also covers zero.
                if (hours != 0 && minutes != 0) {
                    String text = String.format(String.format(
                        TimeUtils.resolveContext(this).getResources().getQuantityString(R.plurals.less_minutes_time_format, hours, hours) + " " +
                            TimeUtils.resolveContext(this).getResources().getQuantityString(R.plurals.less_hours_time_format, minutes, minutes)));
                    timeText.setText(text);
                } else if (hours != 0) {
                    timeText.setText(
                        TimeUtils.resolveContext(this).getResources().getQuantityString(R.plurals.less_minutes_time_format, hours, hours));
                } else {
                    String text = String.format(
                        TimeUtils.resolveContext(this).getResources().getQuantityString(R.plurals.less_hours_time_format, minutes, minutes));
                    timeText.setText(text);
                }

                // The group stored on the service overrides the one chosen from the
                // "service_group_id" extra.
                selectServiceGroup(service.groupId);

                // Enables the save state at once for a fully filled existing service;
                // updateSaveState at the end of onCreate computes the same condition again.
                if (!titleEdit.getText().toString().isEmpty() && !timeText.getText().toString().isEmpty() && !priceEdit.getText().toString().isEmpty()  ) {
                    binding.setEnabled(true);
                }
            } else {
                binding.setTitle(TimeUtils.resolveContext(this).getResources().getString(R.string.add_service));
                // A new Service is created so that saveAction can fill it in; delete and the
                // divider are hidden because there is nothing to remove yet.
                service = new Service();
                Button button = findViewById(R.id.delete_service);
                button.setVisibility(View.GONE);
                // Read as an int here, while the edit path above reads the same key with getLong;
                // selection happens only when the result is non-zero.
                int chosenServiceGroupId = bundle.getInt("service_group_id");
                if (chosenServiceGroupId != 0) {
                    selectServiceGroup(chosenServiceGroupId);
                }
                binding.horizontalDivider.setVisibility(View.GONE);
            }
        }
        // A click on the time text is handled by TimePickerClickListener, which receives this
        // activity.
        timeText.setOnClickListener(new TimePickerClickListener(this));

        // Runs last so that the enabled state reflects whatever the branches above put into the
        // fields.
        updateSaveState();
    }

    /**
     * Linear scan by id that stops at the first match. If no group has the id, selectedGroup and
     * the binding keep their previous values.
     */
    public final void selectServiceGroup(long id) {
        for (ServiceGroup serviceGroup : serviceGroups) {
            if (serviceGroup.id == id) {
                selectedGroup = serviceGroup;
                binding.setServiceGroup(serviceGroup);
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 5 matches chooseServiceGroup; other codes, cancelled results and null data
        // are ignored.
        if (resultCode == RESULT_OK && data != null &&
            requestCode == 5) {
            String value =
                data.getStringExtra(
                    "com.elrino.beautymanager.servicesql.REPLY"
                );
            // The reply carries a group title, not an id, so the first group with an equal title
            // is selected; groupTitle is updated so the next chooser launch starts from it.
            for (ServiceGroup serviceGroup : serviceGroups) {
                if (serviceGroup.title.equals(value)) {
                    selectedGroup = serviceGroup;
                    groupTitle = value;
                    binding.setServiceGroup(serviceGroup);
                    break;
                }
            }
        }
    }

    /**
     * Checks are made in a fixed order: title, then duration, then price. Each failure shows a
     * long toast and leaves the screen open.
     */
    public void saveAction(View view) {
        String title = titleEdit.getText().toString();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(
                context,
                TimeUtils.resolveContext(context).getResources().getString(R.string.error_empty_title),
                Toast.LENGTH_LONG
            ).show();
        } else if (durationMinutes == 0) {
            Toast.makeText(
                context,
                TimeUtils.resolveContext(context).getResources().getString(R.string.error_empty_time),
                Toast.LENGTH_LONG
            ).show();
        } else {
            String priceValue = priceEdit.getText().toString();
            if (TextUtils.isEmpty(priceValue)) {
                Toast.makeText(
                    context,
                    TimeUtils.resolveContext(context).getResources().getString(R.string.error_empty_price),
                    Toast.LENGTH_LONG
                ).show();
            } else {
                // The price text has already been limited by the watcher to digits and points.
                double price = Double.parseDouble(priceValue);
                service.name = title;
                // Needs selectedGroup to be set by one of the selection paths.
                service.groupId = selectedGroup.id;
                service.price = price;
                // Converts minutes back to milliseconds, so 90 becomes 5,400,000.
                service.duration = durationMinutes * 60 * 1000;
                // The timestamp is replaced on every save, including edits of an existing service.
                service.createdAt = new Date();

                Intent replyIntent = new Intent();
                // Reply code 1 tells the caller to save the returned service; deleteService sends
                // 2 under the same key.
                replyIntent.putExtra(
                    "com.elrino.beautymanager.servicesql.REPLY",
                    1
                );
                replyIntent.putExtra("service", service);
                setResult(RESULT_OK, replyIntent);
                finish();
            }
        }
    }

    /**
     * Saving is allowed only when title, time text and price are all non-empty; durationMinutes is
     * checked separately in saveAction.
     */
    public void updateSaveState() {
        canSave = !titleEdit.getText().toString().isEmpty() && !timeText.getText().toString().isEmpty() && !priceEdit.getText().toString().isEmpty();
        binding.setEnabled(canSave);
    }

    public void cancelAction(View view) {
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    /**
     * Starts the group chooser with the current title and the list of titles; its reply comes back
     * in onActivityResult under request code 5.
     */
    public void chooseServiceGroup(View item) {
        Intent intent = new Intent(this, ProfileSettingsItemsActivity.class);
        intent.putExtra("extra", groupTitle);
        intent.putExtra("serviceGroup", 6);
        intent.putExtra("serviceGroupList", groupTitles);
        startActivityForResult(intent, 5);
    }

    /**
     * Only reports the deletion request; the caller decides whether the service is actually
     * removed.
     */
    public void deleteService(View view) {
        Intent replyIntent = new Intent();
        replyIntent.putExtra(
            "com.elrino.beautymanager.servicesql.REPLY",
            2
        );
        replyIntent.putExtra("service", service);
        setResult(RESULT_OK, replyIntent);
        finish();
    }
}

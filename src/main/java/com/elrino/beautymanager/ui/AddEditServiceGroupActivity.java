/*
 * Runs the screen that edits a service group's title and manages the services listed under it,
 * writing changes through ServiceRepository background tasks. In edit mode, the group id from the
 * extras is put into the view model and the group's services are observed for the adapter. Without
 * extras, the screen only creates a group, and its service controls are hidden. Adding or editing
 * a service starts AddEditServiceActivity with request code 1 or 3, and onActivityResult turns the
 * reply into an insert, save or delete. Deletions and duration changes are refused for services
 * that have appointments.
 */
package com.elrino.beautymanager.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.Transformations;


import app.booking.model.Service;
import app.booking.model.ServiceGroup;
import app.ui.binding.AbstractServiceGroupBinding;
import app.booking.slot.BookableService;
import app.client.repo.ServiceRepository;
import app.ui.LocalizationActivity;
import app.ui.ServiceGroupClearTextListener;
import app.ui.ServiceGroupListObserver;
import app.ui.ServiceGroupsObserver;
import app.ui.adapters.ServiceAdapter;
import app.ui.callbacks.ResultCallback;
import app.viewmodel.ClientListMapper;
import app.viewmodel.GroupServicesViewModel;
import app.util.TimeUtils;

import com.elrino.autoservicemanager.R;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class AddEditServiceGroupActivity extends LocalizationActivity {

    /**
     * Comes from the extras in edit mode; otherwise it keeps the default of 0, which saveAction
     * then sends with the new group.
     */
    public long groupId;
    public ClearableEditText titleEdit;
    public AbstractServiceGroupBinding binding;
    public ServiceAdapter adapter;
    public GroupServicesViewModel viewModel;
    /**
     * Written by serviceItemListener just before an edit starts, then compared with the returned
     * duration in onActivityResult; -1 until a service is opened.
     */
    public long originalDuration = -1;
    /**
     * Passed to AddEditServiceActivity as its group list and cast to Serializable there; it is not
     * assigned anywhere in this class.
     */
    public List<ServiceGroup> serviceGroups;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.service_group_edit);
        // The view model gives access to the repository and its database; every write below goes
        // through it.
        viewModel = new ViewModelProvider(this).get(GroupServicesViewModel.class);

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The adapter reports item taps to serviceItemListener and delete taps to
        // deleteServiceListener.
        adapter = new ServiceAdapter(serviceItemListener, deleteServiceListener);
        binding.recyclerView.setAdapter(adapter);

        binding.addButton.setText(TimeUtils.resolveContext(this).getResources().getString(R.string.create_new_service));
        binding.groupTitleLabel.setText(TimeUtils.resolveContext(this).getResources().getString(R.string.group_title_label));
        binding.cancelButton.setText(TimeUtils.resolveContext(this).getResources().getString(R.string.cancel));
        binding.saveButton.setText(TimeUtils.resolveContext(this).getResources().getString(R.string.save));
        binding.deleteButton.setText(TimeUtils.resolveContext(this).getResources().getString(R.string.delete_service_group));

        // The group list from the repository is mapped through ClientListMapper and observed by
        // ServiceGroupListObserver for as long as this activity is alive.
        Transformations.switchMap(viewModel.serviceRepository.getServiceGroups(), ClientListMapper.instance)
            .observe(this, new ServiceGroupListObserver(this));


        // Any extras at all switch the screen to edit mode.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            binding.titleText.setText(TimeUtils.resolveContext(this).getResources().getString(R.string.edit_service_group_short));
            groupId = bundle.getLong("service_group_id");
            String title = bundle.getString("service_group_title");
            binding.titleEdit.setText(title);
            // Setting the selected id comes before observing getServicesForGroup.
            viewModel.selectedGroupId.setValue(groupId);

            viewModel.getServicesForGroup()
                .observe(this, new ServiceGroupsObserver(this));
        } else {
            // Add mode: a group without an id yet has no services to add or delete, so those
            // controls and their dividers are hidden.
            binding.titleText.setText(TimeUtils.resolveContext(this).getResources().getString(R.string.add_service_group_short));
            binding.deleteButton.setVisibility(View.GONE);
            binding.addButton.setVisibility(View.GONE);
            binding.divider0.setVisibility(View.GONE);
            binding.divider1.setVisibility(View.GONE);
            binding.divider2.setVisibility(View.GONE);
            binding.divider3.setVisibility(View.GONE);
        }

        titleEdit = findViewById(R.id.title_edittext);
        titleEdit.setDrawableClickListener(new ServiceGroupClearTextListener(this));
    }

    /**
     * An empty title finishes the screen as cancelled; otherwise the group is saved in the
     * background and reply code 1 is returned with its title and id.
     */
    public void saveAction(View view) {
        Intent replyIntent = new Intent();
        if (TextUtils.isEmpty(binding.titleEdit.getText())) {
            setResult(RESULT_CANCELED, replyIntent);
        } else {
            String title = binding.titleEdit.getText().toString();
            replyIntent.putExtra(
                "com.elrino.beautymanager.servicegrouplistsql.REPLY",
                1
            );
            replyIntent.putExtra("title", title);
            replyIntent.putExtra("service_group_id", groupId);

            if (!title.isEmpty()) {
                // Uses the current groupId, which is 0 for a new group.
                ServiceGroup serviceGroup = new ServiceGroup(groupId, title);
                new ServiceRepository.SaveServiceGroupTask(viewModel.serviceRepository.database.serviceGroupDao())
                    .execute(serviceGroup);
            }
            setResult(RESULT_OK, replyIntent);
        }
        finish();
    }

    /**
     * Opens the service screen in add mode for this group; the result arrives under request code
     * 1.
     */
    public void addService(View view) {
        Intent intent = new Intent(this, AddEditServiceActivity.class);
        intent.putExtra("service_group", (Serializable) serviceGroups);
        intent.putExtra("service_group_id", groupId);
        startActivityForResult(intent, 1);
    }

    /**
     * Opens an existing service for editing under request code 3, recording its duration first for
     * the check in onActivityResult.
     */
    public final ResultCallback serviceItemListener = new ResultCallback() {
        @Override
        public void accept(BookableService serviceBase) {
            Intent intent = new Intent(AddEditServiceGroupActivity.this, AddEditServiceActivity.class);
            Service service = (Service) serviceBase;
            originalDuration = service.duration;
            intent.putExtra("service", service);
            intent.putExtra("service_group", (Serializable) serviceGroups);
            startActivityForResult(intent, 3);
        }
    };

    /**
     * Delete taps from the list go through the same appointment check as deletions returned from
     * the edit screen.
     */
    public final ResultCallback deleteServiceListener =
        new ResultCallback() {
        @Override
        public void accept(BookableService serviceBase) {
            confirmServiceDeletion(serviceBase);
        }
    };

    /**
     * A service with a positive appointmentCount cannot be deleted; a toast is shown instead.
     */
    public void confirmServiceDeletion(BookableService serviceBase) {
        // Services with appointments are never deleted here, whether the request comes from the
        // list or from the edit screen's reply.
        Service service = (Service) serviceBase;
        if (service.appointmentCount > 0) {
            Toast toast =
                Toast.makeText(
                    this,
                    TimeUtils.resolveContext(this).getResources().getString(R.string.service_deletion_not_allowed),
                    Toast.LENGTH_LONG
                );
            toast.show();
        } else {
            // The delete runs as a background repository task keyed by the service id.
            long id = service.getId();
            new ServiceRepository.DeleteServiceByIdTask(viewModel.serviceRepository.database.serviceDao()).execute(id);
        }
    }

    public void cancelAction(View view) {
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, and the code expects data with a "service" extra in
        // that case.
        if (resultCode == RESULT_OK) {
            Service service = (Service) data.getSerializableExtra("service");
            // Request code 1 comes from addService: the returned service is inserted through the
            // repository.
            if (requestCode == 1) {
                try {
                    this.viewModel.serviceRepository.insertService(service);
                } catch (ExecutionException e) {
                    Log.e(
                        "jdoe",
                        "Failed to insert new service: " + service
                    );
                    Log.e("jdoe", "Error details: " + e);
                } catch (InterruptedException e) {
                    Log.e(
                        "jdoe",
                        "Failed to insert new service: " + service
                    );
                    Log.e("jdoe", "Error details: " + e);
                }
            } else if (requestCode == 3) {
                // Reply types are 1 for save and 2 for delete; a missing value reads as 0 and
                // changes nothing.
                int actionReplyType =
                    data.getIntExtra(
                        "com.elrino.beautymanager.servicesql.REPLY",
                        0
                    );
                if (actionReplyType == 2) {
                    confirmServiceDeletion(service);
                } else if (actionReplyType == 1) {
                    // A service with a positive appointmentCount may be updated only if its duration is
                    // unchanged.
                    if (service.appointmentCount > 0 && originalDuration != service.duration) {
                        Toast toast =
                            Toast.makeText(
                                this,
                                TimeUtils.resolveContext(this).getResources().getString(R.string.service_duration_update_not_allowed),
                                Toast.LENGTH_LONG
                            );
                        toast.show();
                    } else {
                        new ServiceRepository.SaveServiceTask(viewModel.serviceRepository.database.serviceDao())
                            .execute(service);
                    }
                }
            }
        }
    }

    public void deleteServiceGroup(View view) {
        // Group id 1 can never be deleted; it is the group AddEditServiceActivity falls back to
        // when no group id is passed.
        if (groupId == 1) {
            Toast toast =
                Toast.makeText(
                    this,
                    TimeUtils.resolveContext(this).getResources().getString(R.string.service_group_deletion_not_allowed),
                    Toast.LENGTH_LONG
                );
            toast.show();
            return;
        }
        // The group is deleted in the background before the screen reports reply code 2 and
        // finishes.
        new ServiceRepository.DeleteServiceGroupByIdTask(viewModel.serviceRepository.database.serviceGroupDao()).execute(groupId);
        Intent replyIntent = new Intent();
        replyIntent.putExtra(
            "com.elrino.beautymanager.servicegrouplistsql.REPLY",
            2
        );
        setResult(RESULT_OK, replyIntent);
        finish();
    }
}

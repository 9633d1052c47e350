/*
 * Opens the service group editor for the fragment's current group. It passes the group's id and
 * title as extras and starts the editor through the fragment with request code 4, so the result
 * comes back to the fragment's onActivityResult.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.elrino.beautymanager.ui.AddEditServiceGroupActivity;

public final class ServiceGroupClickListener implements View.OnClickListener {

    public final ServiceListFragment fragment;

    public ServiceGroupClickListener(ServiceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), AddEditServiceGroupActivity.class);
        intent.putExtra("service_group_id", fragment.groupId);
        intent.putExtra("service_group_title", fragment.groupTitle);
        fragment.startActivityForResult(intent, 4);
    }
}

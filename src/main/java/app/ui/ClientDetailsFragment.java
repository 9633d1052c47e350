/*
 * Builds a read-only details view for one client. Each non-empty field becomes a label and value
 * row, added in a fixed order to a vertical container. The client is the one set by the caller or,
 * if that is still null, the one held by the host activity.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.booking.model.Client;
import app.util.TimeUtils;

import com.elrino.autoservicemanager.R;

import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Shows one client's fields as label/value rows; client is set before the view is created, or
 * taken from the host screen when the fragment is re-created.
 */
public class ClientDetailsFragment extends Fragment {
    public Client client;

    /**
     * Formats the birth date as abbreviated month, two-digit day, a comma and a four-digit year,
     * in the device's default locale.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd,yyyy", Locale.getDefault());

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.client_details_list_fragment, container, false);
        // A fragment the fragment manager re-created (e.g. on rotation) shows the host's client.
        if (client == null) client = ((com.elrino.beautymanager.ui.ClientSingleActivity) getActivity()).client;

        // Insertion order is kept, so rows appear as phone, mobile, date of birth, email, notes.
        // The keys are label string resource ids.
        Map<Integer, String> details = new LinkedHashMap<>();
        details.put(R.string.phone, client.phone);
        details.put(R.string.mobile, client.mobile);
        if (client.birthDate != null) {
            details.put(R.string.dob, dateFormat.format(client.birthDate));
        }
        details.put(R.string.email, client.email);
        details.put(R.string.notes, client.notes);

        LinearLayout linearLayout = view.findViewById(R.id.details_content);
        for (Integer label : details.keySet()) {
            // Null or empty values produce no row, so a client with only a phone shows one row.
            if (details.get(label) != null && !details.get(label).isEmpty()) {
                View detailsItem = getLayoutInflater().inflate(R.layout.details_item, null);
                TextView labelView = detailsItem.findViewById(R.id.label);
                TextView dataView = detailsItem.findViewById(R.id.data);
                String dataStr = details.get(label);
                // Only the notes value is recoloured to the primary text colour; the other rows
                // keep the item layout's colour.
                if (label == R.string.notes) {
                    dataView.setTextColor(getResources().getColor(R.color.colorPrimaryText));
                }
                labelView.setText(TimeUtils.resolveContext(getContext()).getResources().getString(label));
                dataView.setText(dataStr);
                linearLayout.addView(detailsItem);
            }
        }
        return view;
    }
}

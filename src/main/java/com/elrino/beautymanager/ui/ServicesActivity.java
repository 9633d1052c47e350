package com.elrino.beautymanager.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.booking.slot.BookableService;
import app.ui.LocalizationActivity;
import app.ui.ServiceGroupsFragment;

import com.elrino.autoservicemanager.R;

import java.util.ArrayList;

/**
 * Services activity
 */
public class ServicesActivity extends LocalizationActivity {

	/**
	 * On create activity
	 * @param savedInstanceState current saved instance
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Keep this call first so the localized base setup runs before the layout is inflated.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_services);

		// Insert fragment into root ServiceGroupsFragment
		if (savedInstanceState == null) {
			ServiceGroupsFragment fragment = new ServiceGroupsFragment(this);
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.add(R.id.service_fragment_container, fragment, null);
			fragmentTransaction.commit();
		}
	}

	/**
	 * Return bookable services list
	 * @param services selected services list
	 */
	public void returnServices(ArrayList<BookableService> services) {
		Intent returnIntent = new Intent();
		// The caller reads the selected list back from this key.
		returnIntent.putExtra("com.elrino.beautymanager.serviceslistsql.REPLY", services);
		setResult(Activity.RESULT_OK, returnIntent);
		// Finishes only when the activity was started without extras
		try {
			// The returned value is ignored. The call exists only so that missing extras throw
			// here. With extras present, the result is still set but the activity stays open.
			getIntent().getExtras().getString("fromProfile");
		} catch (NullPointerException e) {
			finish();
		}
	}
}

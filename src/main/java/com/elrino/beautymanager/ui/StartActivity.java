/*
 * Decides on each launch whether to show the start screen or go straight to MainActivity, using a
 * first_visit flag in private shared preferences. On the first launch it sets up analytics, hands
 * any pending Firebase dynamic link to the success and failure listeners, writes the flag, and
 * tries to build the user's ClientProfile from device contacts, asking for READ_CONTACTS if
 * needed. loadContactProfile chains lookups: Google account name, then the contact with that
 * email, then its phone, name and event date, and saves the result in ProfileStore.
 * onRequestPermissionsResult runs the same load once permission is granted.
 */
package com.elrino.beautymanager.ui;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;

import app.booking.slot.ClientProfile;
import app.storage.ProfileStore;
import app.ui.DynamicLinkFailureListener;
import app.ui.DynamicLinkSuccessListener;
import app.ui.LocalizationActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.elrino.autoservicemanager.R;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Start activity displays start screen on the first visit to application
 */
public class StartActivity extends LocalizationActivity {

	public FirebaseAnalytics analytics; // Firebase analytics

	/**
	 * On Create activity
	 * @param savedInstanceState current saved instance
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so it is in effect when the layout is inflated.
		setTheme(R.style.AppTheme);
		Log.d("AppDebug", "start activity on create");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		SharedPreferences prefs = this.getSharedPreferences(this.getString(R.string.start_settings), Context.MODE_PRIVATE);
		// Key present and true skips the start screen; key present but false keeps it shown; key
		// absent means first launch.
		if (prefs.contains(this.getString(R.string.first_visit))) {
			if (prefs.getBoolean(this.getString(R.string.first_visit), false)) {
				getStarted(null);
			}
		} else {
			analytics = FirebaseAnalytics.getInstance(this);

			// Handle a pending dynamic link on the first launch
			FirebaseDynamicLinks dynamicLinks = FirebaseDynamicLinks.getInstance();
			Task<PendingDynamicLinkData> linkTask = dynamicLinks.getDynamicLink(getIntent());
			DynamicLinkSuccessListener successListener = new DynamicLinkSuccessListener(this);
			DynamicLinkFailureListener failureListener = new DynamicLinkFailureListener(this);
			linkTask.addOnSuccessListener(this, successListener).addOnFailureListener(this, failureListener);

			SharedPreferences.Editor editor = prefs.edit();
			// Written immediately, so the next launch goes straight to MainActivity whether or not
			// the contacts load succeeds.
			editor.putBoolean(getString(R.string.first_visit), true);
			editor.apply();
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
					== PackageManager.PERMISSION_GRANTED) {
				loadContactProfile();
			} else {
				// The permission is requested only when no rationale is due; otherwise nothing is
				// loaded on this launch. Request code 1 must match onRequestPermissionsResult.
				if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
						Manifest.permission.READ_CONTACTS)) {
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
				}
			}
		}
	}

	/**
	 * Load contact from user profile if it exists
	 */
	public final void loadContactProfile() {
		AccountManager accountManager = AccountManager.get(this);
		Account[] accounts = accountManager.getAccountsByType("com.google");
		String address = null;
		// Only the first Google account is used; with none, address stays null and every later
		// lookup is skipped, so all profile fields are null.
		if (accounts.length > 0) address = accounts[0].name;
		Log.d("AppDebug", "Email: " + address);

		String contactId = null;
		if (address != null) {
			Cursor cursorId = getContentResolver().query(
					ContactsContract.CommonDataKinds.Email.CONTENT_URI,
					new String[]{ContactsContract.CommonDataKinds.Email.CONTACT_ID},
					ContactsContract.CommonDataKinds.Email.DATA + " = ?",
					new String[]{address}, null);

			// Only the first contact whose email equals the account name is used, and the phone
			// below is likewise the first row found.
			if (cursorId != null && cursorId.moveToFirst()) {
				contactId = cursorId.getString(cursorId.getColumnIndex(ContactsContract.CommonDataKinds.Email.CONTACT_ID));
			}
			if (cursorId != null) cursorId.close();
			Log.d("AppDebug", "Id: " + contactId);
		}

		String phone = null;
		if (contactId != null) {
			Cursor cursorPhone = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
					new String[]{contactId}, null);

			if (cursorPhone != null && cursorPhone.moveToFirst()) {
				phone = cursorPhone.getString(cursorPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

			}
			if (cursorPhone != null) cursorPhone.close();
			Log.d("AppDebug", "Phone: " + phone);
		}

		String firstName = null;
		String lastName = null;
		String birthday = null;
		if (contactId != null) {
			String selection = ContactsContract.Data.MIMETYPE + " = ? AND " +
					ContactsContract.Data.CONTACT_ID + " = ?";
			String mimeType = ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE;
			String[] args = new String[]{mimeType, contactId};
			String firstNameKey = ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME;
			String lastNameKey = ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME;
			// Rows are sorted by given name and only the first is read, so a contact with several
			// name rows yields the first in that order.
			Cursor cursorName = getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, selection, args, firstNameKey);

			if (cursorName != null && cursorName.moveToFirst()) {
				firstName = cursorName.getString(cursorName.getColumnIndex(firstNameKey));
				lastName = cursorName.getString(cursorName.getColumnIndex(lastNameKey));
			}
			if (cursorName != null) cursorName.close();

			selection = ContactsContract.Data.MIMETYPE + " = ? AND " +
					ContactsContract.Data.CONTACT_ID + " = ?";
			mimeType = ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE;
			args = new String[]{mimeType, contactId};
			String key = ContactsContract.CommonDataKinds.Event.START_DATE;
			// Any event type matches, not only birthdays, and the first row's start date is taken.
			Cursor cursorBirthday = getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, selection, args, null);

			if (cursorBirthday != null && cursorBirthday.moveToFirst()) {
				birthday = cursorBirthday.getString(cursorBirthday.getColumnIndex(key));
			}
			if (cursorBirthday != null) cursorBirthday.close();
		}

		// Dates not matching yyyy-MM-dd throw ParseException, leaving birthDate null.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		Date parsedDate = null;
		try {
			if (birthday != null)
				parsedDate = simpleDateFormat.parse(birthday);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		ClientProfile clientProfile = new ClientProfile();
		clientProfile.firstName = firstName;
		clientProfile.lastName = lastName;
		clientProfile.address = address;
		clientProfile.phone = phone;
		clientProfile.birthDate = parsedDate;

		// Saved under the "profileData" key even when every field is null.
		ProfileStore.getInstance(getApplication()).saveObject("profileData",
				clientProfile, this);
	}

	/**
	 * Opens app when clicked on get started button
	 * @param view current view
	 */
	public void getStarted(View view) {
		Log.d("AppDebug", "get started");
		// finish removes this screen so going back from MainActivity does not return to it.
		startActivity(new Intent(this, MainActivity.class));

		finish();
	}

	/**
	 * On requested contacts permissions
	 * @param requestCode current request code
	 * @param permissions permissions
	 * @param grantResults result of granted results
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only request code 1, sent from onCreate, is handled; a denial or cancelled request logs
		// an error and saves no profile.
		if (requestCode == 1) {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				loadContactProfile();
			} else {
				Log.e("AppDebug", "You don't have required permission to read contacts");
			}
		}
	}
}

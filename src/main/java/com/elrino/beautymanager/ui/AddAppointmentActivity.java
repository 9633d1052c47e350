package com.elrino.beautymanager.ui;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.util.TextHelper;
import app.util.TimeUtils;
import app.booking.slot.Settings;
import app.booking.slot.TimeSlot;
import app.booking.model.Appointment;
import app.booking.model.Client;
import app.booking.model.Service;
import app.booking.model.ServiceGroup;
import app.booking.model.WalletRecord;
import app.ui.binding.FormBinding;
import app.mail.ApplicationHolder;
import app.storage.ProfileStore;
import app.ui.AddAppointmentServiceChangeObserver;
import app.ui.AddAppointmentServiceRemoveListener;
import app.ui.AppointmentChangeObserver;
import app.ui.AppointmentPhotoObserver;
import app.ui.BalanceObserver;
import app.ui.CancelAppointmentListener;
import app.ui.DialogShowListener;
import app.ui.DiscountDialogFragment;
import app.ui.DismissListener;
import app.ui.LocalizationActivity;
import app.ui.adapters.ServiceItemsAdapter;
import app.ui.callbacks.ResultCallback;
import app.viewmodel.AppointmentViewModel;
import app.viewmodel.ConflictViewModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.BasicApp;
import com.elrino.beautymanager.notifications.NotificationPublisher;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * The AddAppointmentActivity class provides the appointment adding event
 * to save selected services, date and time, client, discount recalculation
 */
public class AddAppointmentActivity extends LocalizationActivity implements
		DiscountDialogFragment.DiscountTabbedListener {

	public FormBinding binding;

	public AppointmentViewModel viewModel;
	public ConflictViewModel    clientViewModel;
	public Appointment          appointment;
	public List<Service>        services;

	public static final int defaultValue = 0;

	public ServiceItemsAdapter servicesAdapter;

	public final ResultCallback itemListener = new AddAppointmentServiceRemoveListener(this);

	public String chooseClientText;
	public String saveText;
	public String cancelText;

	public boolean isEditing;

	public MutableLiveData<List<Service>>	servicesData = new MutableLiveData<>();
	public MutableLiveData<Client>		clientData   = new MutableLiveData<>();
	public MutableLiveData<TimeSlot>		timeSlotData = new MutableLiveData<>();
	public MutableLiveData<Double>		discountData = new MutableLiveData<>();

	/**
	 * Handles changes of the services chosen for the appointment - observes each service, resets the slot
	 * when its duration no longer matches and refreshes the services list
	 *
	 * @param list service
	 */
	private void updateServices(List<Service> list) {
		this.services = list;
		// An empty or null list sets the discount base to 0.0 instead of loading services.
		if (services != null && services.size() > 0) {
			// Observes each chosen service
			for (int i = 0; i < services.size(); i++) {
				viewModel.loadService(services.get(i).id).observe(this, new AddAppointmentServiceChangeObserver(this));
			}
		} else {
			discountData.setValue(0.0);
		}
		// The slot was chosen for the old total duration. When the services change that duration,
		// the slot is cleared. Clearing binding.profile also disables Save until a new slot is
		// picked. This relies on getSlot() being non-null whenever date is set.
		if (appointment.date != null &&
				appointment.getDuration() != appointment.getSlot().duration) {
			appointment.setSlot(null);
			binding.setProfile(null);
		}
		this.appointment.setServices(services);
		this.timeSlotData.setValue(appointment.getSlot());
		servicesAdapter.items = this.services;
		// Notifies the list that its items changed
		servicesAdapter.notifyDataSetChanged();
		// Updates save button
		updateSaveState();
	}

	/**
	 * Enables the Save button only when services, a time slot and a client are set
	 */
	public void updateSaveState() {
		// binding.profile holds the chosen TimeSlot and binding.category holds the client, the
		// same fields saveAction reads before saving.
		binding.setActive(appointment.services != null && binding.profile != null && binding.category != null);
	}

	/**
	 * Schedules a reminder notification for the appointment
	 *
	 * @param appointment that has been scheduled
	 */
	public void scheduleNotification(Appointment appointment) {
		if (ApplicationHolder.application != null) {
			if (appointment != null) {
				// Obtains the settings
				Settings settings = ProfileStore.getInstance(ApplicationHolder.application).loadSettings();

				long deltaLastAppointmentTimestamp = ProfileStore.getInstance(BasicApp.instance)
						.loadSettings().maxBookingAhead;

				// Sets a notification title
				StringBuilder titleBuilder = new StringBuilder();
				String lessTimeText = "";

				// Converts milliseconds to minutes
				int inTime = (int) (deltaLastAppointmentTimestamp / 1000 / 60);
				// Divides minutes on hours
				int hours = inTime / 60;
				// Receives the remainder of the division to get minutes left
				int minutes = inTime % 60;

				// Formats the time left before the appointment
				if (hours != 0 && minutes != 0) {
					lessTimeText = String.format(TimeUtils.resolveContext(BasicApp.getAppContext()).getResources()
							.getQuantityString(R.plurals.less_minutes_time_format, hours, hours) + " " + TimeUtils.resolveContext(BasicApp.getAppContext()).getResources()
							.getQuantityString(R.plurals.less_hours_time_format_case, minutes, minutes));
				} else if (hours != 0) {
					lessTimeText = String.format(TimeUtils.resolveContext(BasicApp.getAppContext()).getResources()
							.getQuantityString(R.plurals.less_minutes_time_format, hours, hours));
				} else {
					lessTimeText = String.format(TimeUtils.resolveContext(BasicApp.getAppContext()).getResources()
							.getQuantityString(R.plurals.less_hours_time_format_case, minutes, minutes));
				}

				// Builds the notification title
				titleBuilder.append(TimeUtils.resolveContext(BasicApp.getAppContext()).getResources().getString(R.string.notification_title));
				titleBuilder.append(lessTimeText);
				String notificationTitle = titleBuilder.toString();

				// Sets a notification content
				StringBuilder contentBuilder = new StringBuilder();
				String[] serviceNamesArray = {};
				// With no services the array stays empty, so the content holds only the client
				// name.
				if (appointment.services != null) {
					serviceNamesArray = new String[appointment.services.size()];
					for (int i = 0; i < appointment.services.size(); i++) {
						serviceNamesArray[i] = appointment.services.get(i).name;
					}
				}
				contentBuilder.append(appointment.client.firstName);
				contentBuilder.append(" ");
				contentBuilder.append(appointment.client.lastName);

				if (serviceNamesArray.length > 0) {
					// Sets services the client has booking for
					StringBuilder serviceBuilder = new StringBuilder();
					serviceBuilder.append("\n");

					for (String serviceName : serviceNamesArray) {
						serviceBuilder.append(" ").append(serviceName)
								.append(TimeUtils.resolveContext(ApplicationHolder.application).getResources().getString(R.string.middle_dot));
					}
					// Cuts a dot in the end
					serviceBuilder.deleteCharAt(serviceBuilder.length() - 1);
					// Cuts a new line symbol in the beginning of the string
					serviceBuilder.deleteCharAt(0);

					contentBuilder.append(serviceBuilder);
				}
				String notificationText = contentBuilder.toString();

				// Sets a title for email if exists in shared preferences
				String notificationTitleEmail = "";
				// Without a stored title, the email title stays an empty string.
				if (ApplicationHolder.sharedPreferences != null &&
						ApplicationHolder.sharedPreferences.contains("notification_title")) {
					{
						notificationTitleEmail = ApplicationHolder.sharedPreferences.
								getString("notification_title", TimeUtils.resolveContext(ApplicationHolder.application.getBaseContext()).
										getResources().getString(R.string.title_email_message));
					}
					Log.d("devtag", "email title " + notificationTitleEmail);
				}
				// Prepares the email text

				String emailTemplate;
				String notificationTextEmail;

				StringBuilder dateTimeBuilder = new StringBuilder();

				emailTemplate = ApplicationHolder.sharedPreferences.getString("notification_text",
						TimeUtils.resolveContext(ApplicationHolder.application.getBaseContext()).getResources().getString(R.string.dear_client));

				String clientName = appointment.client.firstName;
				StringBuilder servicesBuilder = new StringBuilder();
				notificationTextEmail = emailTemplate;
				// Updates text
				if (appointment.date != null &&
						ApplicationHolder.sharedPreferences != null && ApplicationHolder.sharedPreferences.contains("notification_text")) {
					// Sets time and date in format
					String timeFormat = "HH:mm";
					String dateFormat = "dd MMMM, EEEE, yyyy";
					String timeText = new SimpleDateFormat(timeFormat, ProfileStore.instance.
							loadSettings().locale).format(appointment.date);
					String dateText = new SimpleDateFormat(dateFormat, ProfileStore.instance.
							loadSettings().locale).format(appointment.date);

					List<Service> serviceList = appointment.services;

					String servicesText = null;
					if (serviceList.size() > 0) {
						for (Service service :
								serviceList) {
							servicesBuilder.append(", ").append(service.name.toLowerCase());
						}

						// Drops the leading ", " added before the first name. Example: ", cut,
						// dye" becomes "cut, dye".
						servicesText = servicesBuilder.substring(2, servicesBuilder.length());
					}

					// Finds services keyword
					if (notificationTextEmail.contains("[SERVICES]")) {
						if (servicesText != null) {
							notificationTextEmail = notificationTextEmail.replace("[SERVICES]", servicesText);
						} else {
							notificationTextEmail = notificationTextEmail.replace("[SERVICES]", "");
						}
					}

					dateTimeBuilder.append(dateText).append(" ").
							append(TimeUtils.resolveContext(BasicApp.getAppContext()).getResources().getString(R.string._at)).
							append(" ").append(timeText);
				}
				// Sets the appropriate text for email based on the shared preferences
				if (emailTemplate.contains("[CLIENT-NAME]")) {
					Log.d("devtag", "[CLIENT-NAME]");
					notificationTextEmail = notificationTextEmail.replace("[CLIENT-NAME]", clientName);
				}
				if (emailTemplate.contains("[DATETIME]")) {
					notificationTextEmail = notificationTextEmail.replace("[DATETIME]", dateTimeBuilder.toString());
				}
				Log.d("devtag", "email text: " + notificationTextEmail);

				// Creates an intent to create a pending intent for notification
				Intent resultIntent = new Intent(ApplicationHolder.application, StartActivity.class);
				PendingIntent contentIntent = PendingIntent.getActivity(
						ApplicationHolder.application,
						0,
						resultIntent,
						PendingIntent.FLAG_UPDATE_CURRENT
				);
				// Builds notification
				NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(ApplicationHolder.application,
						TimeUtils.resolveContext(ApplicationHolder.application).getResources().getString(R.string.app_name));
				notificationBuilder.setSmallIcon(R.drawable.ic_app_icon_copy);
				notificationBuilder.setColor(ApplicationHolder.application.getResources().getColor(R.color.colorPrimary));
				notificationBuilder.setContentTitle(notificationTitle);
				notificationBuilder.setContentText(notificationText);
				notificationBuilder.setContentIntent(contentIntent);
				notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
				notificationBuilder.setAutoCancel(true);
				notificationBuilder.setChannelId("Beauty Manager Channel Id");
				// Adds time info and notification sound
				notificationBuilder.setWhen(appointment.date.getTime());
				notificationBuilder.setStyle(new NotificationCompat.BigTextStyle());
				notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), AudioManager.STREAM_NOTIFICATION);
				Notification notification = notificationBuilder.build();

				// Creates an intent
				Intent notificationIntent = new Intent(ApplicationHolder.application, NotificationPublisher.class);
				// The long id is narrowed to int because notification ids are ints. The same value
				// is used as the alarm request code below.
				notificationIntent.putExtra("notification-id", (int) appointment.appointmentId);
				notificationIntent.putExtra("notification", notification);
				// Used for sms
				notificationIntent.putExtra("phone-number", appointment.client.phone);
				// Used for emailing
				notificationIntent.putExtra("email-address", appointment.client.email);
				// Used for allowing/blocking for notification
				notificationIntent.putExtra("isNotificationAllow", settings.use24HourFormat);
				// Used for allowing/blocking for sms
				notificationIntent.putExtra("isSmsNotificationAllow", settings.showPrices);
				// Used for allowing/blocking for emailing
				notificationIntent.putExtra("isEmailNotificationAllow", settings.allowOnlineBooking);
				// Used for displaying a title for notification
				notificationIntent.putExtra("notification-title", notificationTitle);
				// Used for displaying a text for notification
				notificationIntent.putExtra("notification-text", notificationText);
				// Used for email title
				notificationIntent.putExtra("notification-title-email", notificationTitleEmail);
				// Used for email text
				notificationIntent.putExtra("notification-text-email", notificationTextEmail);

				// Creates a pending intent
				PendingIntent pendingIntent = PendingIntent
						.getBroadcast(ApplicationHolder.application,
								(int) appointment.appointmentId,
								notificationIntent,
								PendingIntent.FLAG_UPDATE_CURRENT);
				// Converts the wall-clock reminder time into the elapsed-realtime base that
				// ELAPSED_REALTIME_WAKEUP expects, with maxBookingAhead as the lead time before
				// the appointment. Example: an appointment 2 h away (7,200,000 ms) with a 30 min
				// lead (1,800,000 ms) gives elapsedRealtime() + 5,400,000, so the alarm fires in
				// 90 minutes. If the appointment is nearer than the lead, the result lies in the
				// past and the alarm fires at once.
				long futureInMills = appointment.date.getTime() - System.currentTimeMillis() - settings.maxBookingAhead
						+ SystemClock.elapsedRealtime();
				AlarmManager alarmManager = (AlarmManager) ApplicationHolder.application.getSystemService(Context.ALARM_SERVICE);
				// Sets schedule time
				if (alarmManager != null) {
					alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMills, pendingIntent);
				}
			}
		}
	}

	/**
	 * Provides the ability to remove appointments from the service
	 *
	 * @param view - current activity view
	 */
	public void deleteAction(View view) {
		// Calls an alert dialog for canceling appointment
		AlertDialog.Builder builder = new
				AlertDialog.Builder(this,
				R.style.AlertDialogDeleteConfirmation);
		// Set up dialog message
		builder.setTitle(TimeUtils.resolveContext(this).
				getResources().
				getString(R.string.delete_appointment_confirmation));
		// Accepts to delete appointment
		builder.setPositiveButton(TimeUtils.resolveContext(this).
				getResources().
				getString(R.string.delete), new CancelAppointmentListener(this));
		// Rejects to delete appointment
		builder.setNegativeButton(TimeUtils.resolveContext(this).
				getResources().
				getString(R.string.cancel), DismissListener.INSTANCE);
		// Creates the dialog
		final AlertDialog alertDialog = builder.create();

		alertDialog.setOnShowListener(new DialogShowListener(this, alertDialog));
		alertDialog.show();
	}

	@Override
	public void onDiscountEntered(DiscountDialogFragment dialog) {
		// Parses string to Double for calculating discount
		double discountValue = 0;
		// An empty input falls back to the hint. Text that fails to parse leaves the discount at
		// 0.
		if (dialog.binding.discountEditText.getText().toString().isEmpty() &&
				!dialog.binding.discountEditText.getHint().toString().isEmpty()) {
			try {
				discountValue = Double.parseDouble(dialog.binding.discountEditText.getHint().toString());
			} catch (NumberFormatException e) {
				// ignored
			}
		} else {
			try {
				discountValue = Double.parseDouble(dialog.binding.discountEditText.getText().toString());
			} catch (NumberFormatException e) {
				// ignored
			}
		}
		// A fixed amount is taken as entered. Otherwise the value is a percentage of discountData.
		// Example: 15 against 200.0 gives 30.0. When discountData is empty the discount is 0.0.
		this.appointment.discount = (!dialog.binding.percentEnabled)
				? discountValue
				: (this.discountData.getValue() != null ? this.discountData.getValue() * discountValue / 100 : 0.0);
		// Updates an object to update discount view
		this.discountData.setValue(this.discountData.getValue());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Handles results of the started activities
		if (resultCode == RESULT_OK) {
			if (data != null) {
				switch (requestCode) {
					// Request codes match the calls that start these screens: 7 chooseClient, 2
					// chooseDateAndTime, 1 addService.
					case 7: {
						Client client = (Client) data.getSerializableExtra("client");
						this.clientData.setValue(client);
						Log.d("devtag", "Client chosen: " + client.firstName);
						break;
					}
					case 2: {
						TimeSlot resultSlot = (TimeSlot) data.getSerializableExtra("time_slot");
						// Updates data
						timeSlotData.setValue(resultSlot);
						break;
					}
					case 1: {
						// Sets added services from ServiceActivity to the appointment services
						ArrayList<Service> servicesReceived = (ArrayList<Service>) data.getSerializableExtra("com.elrino.beautymanager.serviceslistsql.REPLY");
						// An empty or missing reply leaves the services untouched and does not
						// trigger an update.
						if (servicesReceived != null && servicesReceived.size() > 0) {
							// Adds the received services to the current list in place and skips
							// entries already present by equals, so picking a service twice does
							// not duplicate it.
							for (Service service : servicesReceived) {
								if (!services.contains(service))
									services.add(service);
							}
							servicesData.setValue(services);
						}
						break;
					}
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Creates a view model
		viewModel = new ViewModelProvider(this).
				get(AppointmentViewModel.class);
		// Creates a view model to access client's info
		clientViewModel = new ViewModelProvider(this).
				get(ConflictViewModel.class);
		// Inflates data binding
		binding = DataBindingUtil.setContentView(this, R.layout.activity_add_appointment);
		// Sets a hint text depending on the locale
		chooseClientText = TimeUtils.resolveContext(this).getResources().
				getString(R.string.choose_client);
		binding.setStartTime(chooseClientText);

		Intent intent = getIntent();
		Appointment appointment = null;
		Bundle extras = intent.getExtras();
		if (extras != null) {
			appointment =
					(Appointment) extras.getSerializable("appointment");
		}
		this.appointment = appointment;
		isEditing = (this.appointment != null);
		binding.setActive(isEditing);

		// Sets cancel text from the string resources
		binding.cancelAppointmentButton.setText(TimeUtils.resolveContext(getBaseContext()).getResources().getString(R.string.cancel_appointment));
		binding.deleteAppointmentButton.setText(TimeUtils.resolveContext(getBaseContext()).getResources().getString(R.string.delete_appointment));
		TextHelper.setTextFromResource(this, R.string.title_services, binding.servicesTitle);
		binding.addServicesButton.setText(TimeUtils.resolveContext(getBaseContext()).getResources().getString(R.string.add_services));

		TextHelper.setTextFromResource(this, R.string.title_services, binding.servicesTitle);
		TextHelper.setTextFromResource(this, R.string.title_datetime, binding.dateTimeTitle);
		TextHelper.setTextFromResource(this, R.string.title_client_single, binding.clientTitle);
		TextHelper.setTextFromResource(this, R.string.title_services, binding.servicesTitle);
		TextHelper.setTextFromResource(this, R.string.notes, binding.notesTitle);
		TextHelper.setTextFromResource(this, R.string.summary, binding.summaryTitle);
		TextHelper.setTextFromResource(this, R.string.item_total, binding.itemTotalTitle);
		TextHelper.setTextFromResource(this, R.string.discount, binding.discountTitle);
		TextHelper.setTextFromResource(this, R.string.total, binding.totalTitle);
		TextHelper.setTextFromResource(this, R.string.title_services, binding.servicesTitle);
		binding.notesInput.setHint(TimeUtils.resolveContext(getBaseContext()).getResources().getString(R.string.enter_notes));
		binding.addDiscountButton.setText(TimeUtils.resolveContext(getBaseContext()).getResources().getString(R.string.add_discount));
		binding.dateTimeInput.setHint(
				TimeUtils.resolveContext(getBaseContext())
				.getResources()
				.getString(R.string.choose_date_and_time)
		);
		binding.dateTimeInput.setHint(
				TimeUtils.resolveContext(getBaseContext())
						.getResources()
						.getString(R.string.choose_date_and_time)
		);
		// Adds localization strings to the menu items
		cancelText = TimeUtils.
				resolveContext(this).
				getResources().
				getString(R.string.cancel);
		saveText = TimeUtils.
				resolveContext(this).
				getResources().
				getString(R.string.save);
		binding.setLabel(cancelText);
		binding.setEndTime(saveText);
		// Padding of the client photo
		int padding = (int) (10 * getResources().getDisplayMetrics().density);
		Log.d("devtag", "density " + getResources().getDisplayMetrics().density);
		binding.clientPhoto.setPadding(padding, padding, padding, padding);
		Glide.with(this).load(R.drawable.ic_users_wm).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(binding.clientPhoto);

		// Initiates the list with the services list
		List<ServiceGroup> serviceGroups = viewModel.getServiceGroups();
		servicesAdapter = new ServiceItemsAdapter(itemListener, serviceGroups);
		// Attaches the adapter to the list
		binding.servicesList.setAdapter(servicesAdapter);

		// All four handlers are registered before any value is set further down, so the values set
		// for editing or for a new appointment reach them.
		servicesData.observe(this, list -> updateServices(list));

		this.clientData.observe(this, new AppointmentPhotoObserver(this, padding));

		this.timeSlotData.observe(this, new AppointmentChangeObserver(this));

		this.discountData.observe(this, new BalanceObserver(this));

		// this.appointment is assigned before servicesData gets a value in both branches, because
		// updateServices reads it.
		if (isEditing) {
			servicesData.setValue(appointment.services);
			clientData.setValue(appointment.client);
			this.timeSlotData.setValue(this.appointment.getSlot());
			binding.setEnabled(isEditing);
			binding.setNote(TimeUtils.
					resolveContext(this).
					getResources().
					getString(R.string.title_edit_appointment));
		} else {
			// Creates a new appointment without date and time, price, services, category, etc
			this.appointment = new Appointment();

			servicesData.setValue(new ArrayList<Service>());
			binding.setEnabled(isEditing);
			binding.setNote(TimeUtils.
					resolveContext(this).
					getResources().
					getString(R.string.title_new_appointment));
		}
		binding.setItem(this.appointment);

		// Sets the client passed with the intent
		Client client = (extras != null)
				? (Client) extras.getSerializable("client") : null;
		binding.setCategory(client);
		// Determines whether the client has a photo
		if (binding.category != null) {
			if (binding.category.photoFilePath != null) {
				// A photo is shown only when the stored path points to an existing file. Otherwise
				// the padded placeholder icon is used.
				if (new File(binding.category.photoFilePath).exists()) {
					// Removes padding for the client photo
					binding.clientPhoto.setPadding(0, 0, 0, 0);
					// Sets a photo from a client profile
					Glide.with(this).load(binding.category.photoFilePath).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(binding.clientPhoto);
				} else {
					// Sets a temp icon
					binding.clientPhoto.setPadding(padding, padding, padding, padding);
					Glide.with(this).load(R.drawable.ic_users_wm).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(binding.clientPhoto);
				}
			} else {
				// Sets a temp icon
				binding.clientPhoto.setPadding(padding, padding, padding, padding);
				Glide.with(this).load(R.drawable.ic_users_wm).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(binding.clientPhoto);
			}
		}
		// Updates save button
		updateSaveState();
	}

	public void saveAction(View view) {
		// Saving requires both a slot and a client, which matches the condition used to enable the
		// Save button.
		if (binding.profile != null && binding.category != null) {
			if (isEditing) {
				viewModel.updateAppointment(this.appointment);
				// Updates the client
				clientViewModel.clientRepository.update(appointment.client);
			} else {
				TimeSlot timeSlot = binding.profile;
				Client client = binding.category;
				this.appointment.clientId = client.id;
				this.appointment.setSlot(timeSlot);
				this.appointment.client = binding.category;
				// Inserts the appointment, its wallet record and its services
				try {
					// The id returned by the insert is stored on the appointment before the wallet
					// record and service rows are built from it. It is later used as the
					// notification id and the alarm request code.
					appointment.appointmentId = viewModel.appointmentRepository.insert(appointment);
					viewModel.walletRecordRepository.insertRecord(new WalletRecord(appointment));
					Log.d("devtag", "Appointment insertion completed with id: " + appointment.appointmentId);
					if (appointment.services != null && appointment.services.size() > 0) {
						viewModel.appointmentServiceRepository.linkServices(appointment);
					}
				} catch (ExecutionException | InterruptedException e) {
					// The form stays open, with no result and no reminder keyed to an unknown id
					Log.d("devtag", "Appointment insertion failed");
					return;
				}
			}

			// Notifies the previous form about that an appointment was updated
			Intent result = new Intent();
			result.putExtra("appointment", this.appointment);
			result.putExtra("client_id", this.appointment.client);
			setResult(RESULT_OK, result);

			// Runs after the insert or update, so a new appointment already carries its generated
			// id when its alarm is keyed.
			scheduleNotification(appointment);
			finish();
		}
	}

	public void addDiscount(View view) {
		// The discount dialog opens only when discountData is positive, so a percentage always has
		// a non-zero base.
		if (discountData.getValue() != null && discountData.getValue() > 0) {
			new DiscountDialogFragment(this.discountData, this.appointment)
					.show(getSupportFragmentManager(), "discount");

		} else {
			Toast.makeText(this, TimeUtils.resolveContext(this).
					getResources().
					getString(R.string.invalid_discount), Toast.LENGTH_SHORT).show();
		}
	}

	public void addService(View view) {
		startActivityForResult(new Intent(this, ServicesActivity.class), 1);
	}

	public void cancelAction(View view) {
		setResult(RESULT_CANCELED);
		finish();
	}

	public void chooseClient(View view) {
		startActivityForResult(new Intent(this, ClientChoiceActivity.class), 7);
	}

	/**
	 * Starts the date and time choice
	 *
	 * @param view = clicked view
	 */
	public void chooseDateAndTime(View view) {
		Intent intent = new Intent(this, AppointmentDateAndTimeActivity.class);
		intent.putExtra("appointment", this.appointment);
		intent.putExtra("edition", isEditing);
		// A slot depends on the total duration of the services, so choosing a date and time is
		// refused until at least one service is added.
		if (services != null && services.size() > 0) {
			startActivityForResult(intent, 2);
		} else {
			Toast.makeText(this, TimeUtils.resolveContext(this).
					getResources().
					getString(R.string.invalid_time), Toast.LENGTH_SHORT).show();
		}
	}
}

/*
 * Handles the confirm button of a cancel dialog on the appointment form. It first cancels the
 * appointment's scheduled notification alarm, then returns the appointment to the caller with
 * reply code 3 and closes both the activity and the dialog. The alarm step runs only when an
 * application context and an appointment are both present. The result and finish steps run in
 * every case.
 */
package app.ui;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.elrino.beautymanager.notifications.NotificationPublisher;
import com.elrino.beautymanager.ui.AddAppointmentActivity;

import app.booking.model.Appointment;
import app.mail.ApplicationHolder;

public final class CancelAppointmentListener implements DialogInterface.OnClickListener {
    public final AddAppointmentActivity activity;

    public CancelAppointmentListener(AddAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Appointment appointment = this.activity.appointment;
        if (ApplicationHolder.appContext != null && appointment != null) {
            Intent intent = new Intent(ApplicationHolder.appContext, NotificationPublisher.class);
            intent.putExtra("notification-id", (int) appointment.appointmentId);
            // AlarmManager.cancel matches alarms by the PendingIntent's request code and intent,
            // so this rebuilds both from the same receiver class and the appointment id cast to
            // int.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(ApplicationHolder.appContext, (int) appointment.appointmentId, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) ApplicationHolder.appContext.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent);
            }
        }
        Intent intent = new Intent();
        intent.putExtra("com.elrino.beautymanager.appointmentsql.REPLY", 3);
        intent.putExtra("appointment", activity.appointment);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        dialogInterface.dismiss();
    }
}

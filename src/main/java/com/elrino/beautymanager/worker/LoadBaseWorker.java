/*
 * A WorkManager worker that reads clients, service groups, services, appointments, wallet records
 * and appointment-service links from the content provider named by R.string.provider_free and
 * writes them into this app's repositories. The Integer under input key "key1" picks the path. 1
 * imports at once, 2 first runs delete tasks on appointments, clients, services, service groups
 * and wallet records and then imports, and any other value imports nothing. In every mode it then
 * sets the import-success flag in the start-settings preferences and returns success. Client
 * photos are copied into a private directory, and the copy's path is stored.
 */
package com.elrino.beautymanager.worker;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.booking.model.Appointment;
import app.booking.model.Interval;
import app.booking.model.Client;
import app.booking.model.Service;
import app.booking.model.ServiceGroup;
import app.booking.model.WalletRecord;
import app.client.repo.AppointmentRepository;
import app.client.repo.AppointmentServiceRepository;
import app.client.repo.ClientRepository;
import app.client.repo.ServiceRepository;
import app.client.repo.WalletRecordRepository;
import app.data.CategoryInsertTask;

import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.BasicApp;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.concurrent.ExecutionException;

/**
 * The repositories are fetched once in the constructor and shared by doWork, loadBase and the two
 * loader methods.
 */
public class LoadBaseWorker extends Worker {
    public ClientRepository clientRepository;
    public ServiceRepository serviceRepository;
    public AppointmentRepository appointmentRepository;
    public WalletRecordRepository walletRepository;
    public AppointmentServiceRepository serviceJoinRepository;

    /**
     * The context is cast to BasicApp, so it must be that application instance; any other Context
     * type throws ClassCastException here.
     */
    public LoadBaseWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        clientRepository = ((BasicApp) context).getClientRepository();
        serviceRepository = ((BasicApp) context).getServiceRepository();
        appointmentRepository = ((BasicApp) context).getAppointmentRepository();
        walletRepository = ((BasicApp) context).getWalletRecordRepository();
        serviceJoinRepository = ((BasicApp) context).getAppointmentServiceRepository();

    }

    @NonNull
    @Override
    public Result doWork() {
        // A missing key or a value that is not an Integer gives mode 0. For example, key1=2 clears
        // the tables and then runs loadBase.
        Object object = getInputData().getKeyValueMap().get("key1");
        int mode = object instanceof Integer ? (int) object : 0;
        if (mode == 1) {
            Log.d("vadim", "doWork: start");
            loadBase();
        } else if (mode == 2) {
            Log.d("vadim", new StringBuilder("is appointments empty ").append(appointmentRepository.isEmpty()).toString());
            // Each clearing step logs the table's emptiness before and after its delete task is
            // executed. Wallet records are cleared without that check.
            new AppointmentRepository.AppointmentDeleteTask(appointmentRepository.database.appointmentDao()).execute();
            Log.d("vadim", "is appointments empty " + appointmentRepository.isEmpty());
            Log.d("vadim", "is clients empty " + clientRepository.isClientListEmpty());
            new ClientRepository.DeleteAllTask(clientRepository.database.clientDao()).execute();
            Log.d("vadim", "is clients empty " + clientRepository.isClientListEmpty());
            Log.d("vadim", "is services empty " + serviceRepository.isServiceListEmpty());
            new ServiceRepository.DeleteServicesTask(serviceRepository.database.serviceDao()).execute();
            Log.d("vadim", "is services empty " + serviceRepository.isServiceListEmpty());
            Log.d("vadim", "is serviceGroups empty " + serviceRepository.isServiceGroupListEmpty());
            new ServiceRepository.DeleteServiceGroupsTask(serviceRepository.database.serviceGroupDao()).execute();
            Log.d("vadim", "is serviceGroups empty " + serviceRepository.isServiceGroupListEmpty());
            new WalletRecordRepository.ClearWalletRecordsTask(walletRepository.database.walletRecordDao()).execute();
            Log.d("vadim", "all bases deleted");
            loadBase();
        }
        // This runs for every mode, including 0 and imports where some cursors were null, so the
        // flag marks that the worker finished, not that rows were read.
        SharedPreferences sPref = getApplicationContext().getSharedPreferences(getApplicationContext().getString(R.string.start_settings), Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();
        ed.putBoolean(getApplicationContext().getString(R.string.import_data_success), true);
        ed.apply();
        Log.d("vadim", "doWork: end");
        return Result.success();
    }

    /**
     * instantiate Appointment objects with cursor data
     */
    public void loadAppointments(Cursor cursorAppointments) throws InterruptedException, ExecutionException {
        //do not remove this line
        cursorAppointments.moveToFirst();

        // The loop is driven by getCount with one moveToNext per row. An empty cursor runs no
        // iterations even though moveToFirst fails.
        Appointment appointment;
        for (int i = 0; i < cursorAppointments.getCount(); i++) {
            appointment = new Appointment();

            appointment.appointmentId = cursorAppointments.getLong(cursorAppointments.getColumnIndex("id"));
            // Times are read as epoch milliseconds. startTime goes through setDate, and createdAt
            // is assigned directly.
            appointment.setDate(new Date(cursorAppointments.getLong(cursorAppointments.getColumnIndex("startTime"))));
            appointment.clientId = cursorAppointments.getLong(cursorAppointments.getColumnIndex("clientId"));
            appointment.notes = cursorAppointments.getString(cursorAppointments.getColumnIndex("notes"));
            appointment.discount = cursorAppointments.getDouble(cursorAppointments.getColumnIndex("discount"));
            appointment.createdAt = new Date(cursorAppointments.getLong(cursorAppointments.getColumnIndex("createdAt")));
            // Each row is inserted separately as soon as it is built.
            appointmentRepository.insert(appointment);

            cursorAppointments.moveToNext();
        }
    }

    /**
     * instantiate Service objects with cursor data
     */
    public void loadServices(Cursor cursorServices) throws InterruptedException, ExecutionException {
        //do not remove this line
        cursorServices.moveToFirst();

        Service service;

        // cursorServices is positioned by the moveToFirst above, like the appointment loop.
        for (int i = 0; i < cursorServices.getCount(); i++) {
            service = new Service();
            // The source column "title" fills name, and "time" fills duration.
            service.id = cursorServices.getLong(cursorServices.getColumnIndex("id"));
            service.groupId = cursorServices.getLong(cursorServices.getColumnIndex("groupId"));
            service.name = cursorServices.getString(cursorServices.getColumnIndex("title"));
            service.price = cursorServices.getDouble(cursorServices.getColumnIndex("price"));
            service.duration = cursorServices.getLong(cursorServices.getColumnIndex("time"));
            service.createdAt = new Date(cursorServices.getLong(cursorServices.getColumnIndex("createdAt")));
            serviceRepository.insertService(service);

            cursorServices.moveToNext();
        }
    }

    /**
     * load base through the content provider.
     * Clients photos are copied to internal storage of this app and their local file path is stored
     */
    public void loadBase() {
        // All six cursors are opened up front. Each one is then consumed and closed in turn:
        // clients, service groups, services, appointments, wallet records and appointment-service
        // links.
        Log.d("vadim", "load base started ");
        File photoFile;
        Uri uri;
        Cursor cursorClients = getApplicationContext().getContentResolver().query(
                Uri.parse(new StringBuilder("content://").append(getApplicationContext().getString(R.string.provider_free)).append("/").append("clients").toString()),
                null,
                null,
                null,
                null);
        final Cursor cursorServiceGroups = getApplicationContext().getContentResolver().query(
                Uri.parse(new StringBuilder("content://").append(getApplicationContext().getString(R.string.provider_free)).append("/").append("service_groups").toString()),
                null,
                null,
                null,
                null);

        final Cursor cursorServices = getApplicationContext().getContentResolver().query(
                Uri.parse(new StringBuilder("content://").append(getApplicationContext().getString(R.string.provider_free)).append("/").append("services").toString()),
                null,
                null,
                null,
                null);
        final Cursor cursorAppointments = getApplicationContext().getContentResolver().query(
                Uri.parse(new StringBuilder("content://").append(getApplicationContext().getString(R.string.provider_free)).append("/").append("appointments").toString()),
                null,
                null,
                null,
                null);
        final Cursor cursorWalletRecords = getApplicationContext().getContentResolver().query(
                Uri.parse(new StringBuilder("content://").append(getApplicationContext().getString(R.string.provider_free)).append("/").append("wallet_records").toString()),
                null,
                null,
                null,
                null);
        final Cursor cursorAppointmentServiceJoin = getApplicationContext().getContentResolver().query(
                Uri.parse(new StringBuilder("content://").append(getApplicationContext().getString(R.string.provider_free)).append("/").append("appointment_service_join").toString()),
                null,
                null,
                null,
                null);

        /*Client part*/
        if (cursorClients != null) {
            Log.d("vadim", "cursorClients: not null");
            // The same count-driven pattern as loadAppointments applies: position on the first
            // row, then step once per iteration.
            cursorClients.moveToFirst();
            Client client;
            InputStream is;
            for (int i = 0; i < cursorClients.getCount(); i++) {
                client = new Client();

                client.id = cursorClients.getLong(cursorClients.getColumnIndex("id"));
                client.setFirstName(cursorClients.getString(cursorClients.getColumnIndex("name")));
                client.setLastName(cursorClients.getString(cursorClients.getColumnIndex("lastName")));
                client.phone = cursorClients.getString(cursorClients.getColumnIndex("phone"));
                client.mobile = cursorClients.getString(cursorClients.getColumnIndex("mobile"));
                client.email = cursorClients.getString(cursorClients.getColumnIndex("email"));
                // A dob of 0 counts as having no birth date, so birthDate stays unset rather than
                // becoming the epoch.
                if (cursorClients.getLong(cursorClients.getColumnIndex("dob")) != 0) {
                    client.birthDate = new Date(cursorClients.getLong(cursorClients.getColumnIndex("dob")));
                }
                client.notes =
                        cursorClients
                                .getString(cursorClients.getColumnIndex("notes"));
                client.createdAt = new Date(cursorClients.getLong(cursorClients.getColumnIndex("createdAt")));

                // A null photoFilePath skips the copy entirely, and the client is saved with a
                // null path.
                String path = cursorClients.getString(cursorClients.getColumnIndex("photoFilePath"));
                if (path != null) {
                    String[] pathFragments = path.split("/");
                    // The local file name is the last '/'-separated segment; for example,
                    // "/photos/7/face.png" gives "face.png".
                    String fileName = pathFragments[pathFragments.length - 1];
                    Log.d("vadim", new StringBuilder("filename ").append(fileName).toString());
                    // The path is appended straight after the authority, so it must begin with '/'
                    // to form a valid content URI.
                    uri = Uri.parse(new StringBuilder("content://").append(getApplicationContext().getString(R.string.provider_free)).append(path).toString());
                    ContextWrapper cw = new ContextWrapper(getApplicationContext());
                    // private "clientsPhotos" directory of this app
                    File directory = cw.getDir("clientsPhotos", Context.MODE_PRIVATE);
                    // Photos from every client share one private directory, keyed only by file
                    // name.
                    photoFile = new File(directory, fileName);
                    Log.d("vadim", new StringBuilder("file ").append(photoFile).toString());
                    // If a file with that name already exists, the provider is not read and the
                    // existing file's path is reused.
                    if (!photoFile.exists()) {
                        Log.d("path", photoFile.toString());
                        try {
                            Log.d("vadim", new StringBuilder("uri ").append(uri).toString());
                            // A null descriptor or a FileNotFoundException both leave is null,
                            // which turns into a null path below.
                            ParcelFileDescriptor parcelFileDescriptor = getApplicationContext().getContentResolver().openFileDescriptor(uri, "r");
                            Log.d("vadim", new StringBuilder("open file descriptor works ").append(parcelFileDescriptor).toString());
                            if (parcelFileDescriptor == null) {
                                is = null;
                            } else {
                                is = new ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor);
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            Log.d("vadim", "open file descriptor does not work");
                            is = null;
                        }
                        Log.d("vadim", new StringBuilder("inputStream ").append(is).toString());
                        if (is == null) {
                            path = null;
                        } else {
                            Log.d("vadim", new StringBuilder(is.toString()).append(" !null").toString());
                            // The whole stream is decoded into memory and then re-encoded as PNG
                            // (a lossless format, so the quality 100 has no effect). The copy is
                            // therefore a re-encoded image, not the original bytes.
                            final Bitmap bitmap = BitmapFactory.decodeStream(is);
                            boolean copied;
                            // Try-with-resources closes both the source stream, which also closes
                            // the descriptor it wraps, and the output file, even when writing
                            // fails.
                            try (InputStream source = is; FileOutputStream fos = new FileOutputStream(photoFile)) {
                                // A null bitmap means the data could not be decoded. compress
                                // returns false when encoding fails, and both cases count as not
                                // copied.
                                copied = bitmap != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                fos.flush();
                            } catch (IOException e) {
                                copied = false;
                                e.printStackTrace();
                            }
                            // A photo that can't be decoded or written whole leaves no file and no
                            // path, so a later import copies it again.
                            if (!copied) {
                                photoFile.delete();
                            }
                            path = copied ? photoFile.getAbsolutePath() : null;
                        }
                    } else {
                        path = photoFile.getAbsolutePath();
                    }
                }
                // This is null when the source had no photo or it could not be copied. Otherwise
                // it is the absolute path of the local copy.
                client.photoFilePath = path;

                // The client is saved only after its photo step finishes, so the stored path
                // always reflects the result of the copy.
                client.contactId = cursorClients.getLong(cursorClients.getColumnIndex("contactId"));
                clientRepository.save(client);
                cursorClients.moveToNext();
            }
            cursorClients.close();
        } else {
            Log.d("vadim", "cursorClients: null");
        }
        if (cursorServiceGroups != null) {
            // The first group row is always skipped, so a cursor with 0 or 1 rows imports no
            // groups. For example, 4 rows import rows 2 to 4, which is three groups.
            if (cursorServiceGroups.getCount() > 1) {
                ServiceGroup serviceGroup;
                cursorServiceGroups.moveToFirst();
                cursorServiceGroups.moveToNext();   //the first group is skipped
                // The loop starts at 1 to match the skipped first row, so it runs getCount() - 1
                // times.
                for (int i = 1; i < cursorServiceGroups.getCount(); i++) {
                    serviceGroup = new ServiceGroup();
                    serviceGroup.id = cursorServiceGroups.getLong(cursorServiceGroups.getColumnIndex("id"));
                    serviceGroup.title = cursorServiceGroups.getString(cursorServiceGroups.getColumnIndex("title"));
                    // run() is called directly, so the call is made on the worker's own thread.
                    new CategoryInsertTask(serviceRepository.database, serviceGroup).run();
                    cursorServiceGroups.moveToNext();
                }
            }
            cursorServiceGroups.close();
        } else {
            Log.d("vadim", "cursorServiceGroups: null");
        }
        if (cursorServices != null) {
            // Checked exceptions from the loader are printed and the import continues with the
            // next table.
            try {
                loadServices(cursorServices);
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            cursorServices.close();
        } else {
            Log.d("vadim", "cursorServices: null");
        }
        if (cursorAppointments != null) {
            Log.d("vadim", "cursorAppointments: not null");
            try {
                loadAppointments(cursorAppointments);
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            cursorAppointments.close();
        } else {
            Log.d("vadim", "cursorAppointments: null");
        }
        if (cursorWalletRecords != null) {
            Log.d("vadim", "cursorWalletRecords: not null");
            cursorWalletRecords.moveToFirst();
            for (int i = 0; i < cursorWalletRecords.getCount(); i++) {
                // The row's "date" column, in epoch milliseconds, is passed to the WalletRecord
                // constructor.
                WalletRecord walletRecord = new WalletRecord(new Date(cursorWalletRecords.getLong(cursorWalletRecords.getColumnIndex("date"))));
                // The column "id" goes to walletId, and "description" goes to note.
                walletRecord.walletId = cursorWalletRecords.getLong(cursorWalletRecords.getColumnIndex("id"));
                walletRecord.title = cursorWalletRecords.getString(cursorWalletRecords.getColumnIndex("title"));
                walletRecord.value = cursorWalletRecords.getDouble(cursorWalletRecords.getColumnIndex("value"));
                walletRecord.note = cursorWalletRecords.getString(cursorWalletRecords.getColumnIndex("description"));
                walletRecord.appointmentId = cursorWalletRecords.getLong(cursorWalletRecords.getColumnIndex("appointmentId"));
                walletRepository.insertRecord(walletRecord);
                cursorWalletRecords.moveToNext();
            }
            cursorWalletRecords.close();
        } else {
            Log.d("vadim", "cursorWalletRecords: null");
        }
        if (cursorAppointmentServiceJoin != null) {
            Log.d("vadim", "cursorAppointmentServiceJoin: not null");
            long serviceId, appointmentId;
            cursorAppointmentServiceJoin.moveToFirst();
            for (int i = 0; i < cursorAppointmentServiceJoin.getCount(); i++) {
                serviceId = cursorAppointmentServiceJoin.getLong(cursorAppointmentServiceJoin.getColumnIndex("serviceId"));
                appointmentId = cursorAppointmentServiceJoin.getLong(cursorAppointmentServiceJoin.getColumnIndex("appointmentId"));
                // A fresh insert task is created and executed for each link row. The Interval is
                // built with serviceId first and appointmentId second.
                new AppointmentServiceRepository.ServiceJoinInsertTask(serviceJoinRepository.database.appointmentServiceJoinDao())
                        .execute(new Interval(serviceId, appointmentId));
                cursorAppointmentServiceJoin.moveToNext();
            }
            // This is the last cursor to be closed, after all its rows have been handed to insert
            // tasks.
            cursorAppointmentServiceJoin.close();
        } else {
            Log.d("vadim", "cursorAppointmentServiceJoin: null");
        }
    }

}

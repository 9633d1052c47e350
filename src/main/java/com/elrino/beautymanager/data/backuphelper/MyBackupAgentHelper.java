/*
 * Registers the app's database file and three shared-preference files with the Android backup
 * framework, and lets other code report that backed-up data changed. onBackup and onRestore do
 * their work while holding the AppDatabase class lock, which AppDatabase.getInstance also takes
 * while it builds the single database instance, so a backup or restore cannot overlap that build.
 */
package com.elrino.beautymanager.data.backuphelper;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataOutput;
import android.app.backup.BackupHelper;
import android.app.backup.BackupManager;
import android.app.backup.FileBackupHelper;
import android.app.backup.SharedPreferencesBackupHelper;
import android.content.Context;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.elrino.beautymanager.db.AppDatabase;

import java.io.IOException;

public class MyBackupAgentHelper extends BackupAgentHelper {

    public static BackupManager backupManager;

    /**
     * Creates the shared BackupManager on the first call and reuses it afterwards, whatever
     * context later callers pass; dataChanged only asks the system to schedule a backup.
     */
    public static void notifyBackupDataChanged(Context context) {
        if (backupManager == null) {
            backupManager = new BackupManager(context);
        }
        backupManager.dataChanged();
        Log.d("jordan", "backupManager.dataChanged");
    }

    @Override
    public void onCreate() { // Backup database file
        // FileBackupHelper takes names relative to the files folder; the database sits beside it.
        BackupHelper dbs = new FileBackupHelper(this, "../databases/beauty-manager-db");
        // The helper key prefixes each backed-up entity, so it must stay the same between backup
        // and restore for restored data to reach this helper.
        addHelper("myfiles", dbs);

        // Backup settings into Shared Preferences
        SharedPreferencesBackupHelper prefs = new SharedPreferencesBackupHelper(this, "start_settings", "com.elrino.beautymanager.profileDataStore", "email_settings");
        addHelper("prefs", prefs);
    }

    @Override
    public void onBackup(ParcelFileDescriptor oldState, BackupDataOutput data, ParcelFileDescriptor newState) throws IOException {
        // hold the AppDatabase class lock while backing up
        synchronized (AppDatabase.class) {
            super.onBackup(oldState, data, newState);
        }
    }

    @Override
    public void onRestore(BackupDataInput data, int appVersionCode, ParcelFileDescriptor newState) throws IOException {
        // hold the AppDatabase class lock while restoring
        synchronized (AppDatabase.class) {
            super.onRestore(data, appVersionCode, newState);
        }
    }
}

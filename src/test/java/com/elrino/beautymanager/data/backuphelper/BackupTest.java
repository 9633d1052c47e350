/*
 * Checks under Robolectric that the backup agent registers a file helper and a shared-preferences
 * helper, and that storing a profile object makes a backup request. The helpers are read by
 * reflection from the agent's dispatcher, so the "myfiles" and "prefs" keys and the private field
 * names must match the framework's internals.
 */
package com.elrino.beautymanager.data.backuphelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.backup.BackupManager;
import android.app.backup.FileBackupHelper;
import android.app.backup.SharedPreferencesBackupHelper;

import app.storage.ProfileStore;

import com.elrino.beautymanager.BasicApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    // J36: the agent registers its file and preferences helpers, the file one naming the app's
    // database (relative to the files folder); saving settings asks for a backup
    @Test
    public void agentRegistersHelpersAndSavingCallsDataChanged() throws Exception {
        MyBackupAgentHelper agent = Robolectric.buildBackupAgent(MyBackupAgentHelper.class).create().get();
        // The dispatcher and its mHelpers map are private framework members reached by reflection;
        // if the framework renames them, this lookup throws.
        Map<String, Object> helpers = ReflectionHelpers.getField(
                ReflectionHelpers.callInstanceMethod(agent, "getDispatcher"), "mHelpers");
        assertTrue(helpers.get("myfiles") instanceof FileBackupHelper);
        assertTrue(helpers.get("prefs") instanceof SharedPreferencesBackupHelper);
        String[] files = ReflectionHelpers.getField(helpers.get("myfiles"), "mFiles");
        // The helper's file names are relative to the files folder, so both paths are resolved to
        // canonical files before comparing, which removes any ".." segments.
        assertEquals(agent.getDatabasePath("beauty-manager-db").getCanonicalFile(),
                new File(agent.getFilesDir(), files[0]).getCanonicalFile());

        BasicApp app = (BasicApp) RuntimeEnvironment.getApplication();
        // With the static manager cleared, the check below passes only if the save sets a new
        // manager whose data-changed count is exactly one.
        MyBackupAgentHelper.backupManager = null;
        ProfileStore.getInstance(app).saveObject("profileData", null, app);
        assertEquals(1, shadowOf(MyBackupAgentHelper.backupManager).getDataChangedCount());
    }
}

package com.elrino.beautymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.booking.slot.Settings;
import app.mail.ApplicationHolder;
import app.storage.ProfileStore;
import app.util.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** J1, J39: the manifest's application sets up its holders, executors and Stetho. */
    @Test
    public void applicationStartSetsUpTheApp() throws InterruptedException {
        BasicApp app = (BasicApp) RuntimeEnvironment.getApplication();

        assertSame(app, BasicApp.instance);
        assertSame(app, ApplicationHolder.application);
        assertNotNull(ProfileStore.instance);
        assertNotNull(BasicApp.appExecutors);
        assertNotNull(app.getDatabase());
        // Stetho's server thread reports its start under its own tag (its socket can't bind on this host).
        for (int i = 0; i < 50 && ShadowLog.getLogsForTag("stetho").isEmpty(); i++) Thread.sleep(100);
        assertTrue(!ShadowLog.getLogsForTag("stetho").isEmpty());
    }

    /** J1: the base context is wrapped with the language chosen in the settings. */
    @Test
    public void baseContextCarriesTheChosenLocale() {
        BasicApp app = (BasicApp) RuntimeEnvironment.getApplication();
        new ProfileStore(app).saveObject("settingsData", new Settings("Deutsch", "EUR", "€", "24H", "Monday",
                "08:00", "16:00", 0, 0, 0, Locale.GERMANY, true, false, false, 30, 30, 30), app);

        Context wrapped = TimeUtils.resolveContext(app);

        assertEquals(Locale.GERMANY, wrapped.getResources().getConfiguration().getLocales().get(0));
    }
}

package app.util;

import android.content.Context;
import android.content.res.Configuration;

import app.booking.slot.Settings;

import com.google.gson.Gson;

import java.util.Locale;

/**
 * The locale helper: a context whose configuration carries the language chosen in the settings.
 * It reads the settings straight from their preferences file, so it works before the application's
 * onCreate.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    public static Context resolveContext(Context context) {
        String json = context.getSharedPreferences("com.elrino.beautymanager.profileDataStore", Context.MODE_PRIVATE)
                .getString("settingsData", null);
        Settings settings = json == null ? null : new Gson().fromJson(json, Settings.class);
        if (settings == null || settings.locale == null) {
            return context;
        }
        Locale.setDefault(settings.locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(settings.locale);
        return context.createConfigurationContext(configuration);
    }
}

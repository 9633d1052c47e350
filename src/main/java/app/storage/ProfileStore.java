/*
 * Persists values as JSON strings in one private SharedPreferences file, and reads back a
 * ClientProfile from the key "profileData" and a Settings from "settingsData". getInstance lazily
 * builds a single shared store around the Application. saveObject turns any value, null included,
 * into JSON with Gson, writes it under the caller's key with apply, then tells the backup helper
 * that data changed. Both loaders use the same Gson and preferences, so they read whatever
 * saveObject last wrote under their keys.
 */
package app.storage;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.booking.slot.ClientProfile;
import app.booking.slot.Settings;

import com.elrino.beautymanager.data.backuphelper.MyBackupAgentHelper;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;

import java.io.IOException;
import java.io.StringWriter;

public class ProfileStore {
    /**
     * Shared store created on the first getInstance call; later calls return it and ignore their
     * Application argument.
     */
    public static ProfileStore instance;
    public SharedPreferences.Editor editor;
    public Application application;
    public Gson gson;
    public SharedPreferences preferences;

    public ProfileStore(Application application) {
        this.preferences = application.getSharedPreferences("com.elrino.beautymanager.profileDataStore", Context.MODE_PRIVATE);
        this.gson = new Gson();
        this.application = application;
    }

    public static ProfileStore getInstance(Application application) {
        if(instance == null)
            synchronized (ProfileStore.class) {
                if(instance == null)
                    instance = new ProfileStore(application);
            }
        return instance;
    }

    // Stores the value as JSON under the given key and notifies the backup helper.
    public final void saveObject(String key, Object obj, Context context) {
        String json;
        // A null value is written as the JSON literal null, so the key is kept rather than
        // removed.
        if (obj == null) {
            StringWriter writer = new StringWriter();
            try {
                this.gson.toJson(JsonNull.INSTANCE, this.gson.newJsonWriter(writer));
            } catch (IOException e) {
                throw new JsonIOException(e);
            }
            json = writer.toString();
        } else {
            StringWriter writer = new StringWriter();
            try {
                // Serializes by the runtime class, so fields declared in a subclass are included.
                this.gson.toJson(obj, obj.getClass(), this.gson.newJsonWriter(writer));
            } catch (IOException e) {
                throw new JsonIOException(e);
            }
            json = writer.toString();
        }
        this.editor = this.preferences.edit();
        this.editor.putString(key, json);
        this.editor.apply();
        MyBackupAgentHelper.notifyBackupDataChanged(context);
    }

    public ClientProfile loadProfile() {
        // With nothing stored, getString yields null and Gson's fromJson returns null, so callers
        // must handle a missing profile.
        return this.gson.fromJson(this.preferences.getString("profileData", null), ClientProfile.class);
    }

    public Settings loadSettings() {
        return this.gson.fromJson(this.preferences.getString("settingsData", null), Settings.class);
    }
}

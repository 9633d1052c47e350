package app.mail;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.elrino.beautymanager.BasicApp;

public class ApplicationHolder {

    public static Application application;
    public static Context appContext = BasicApp.instance;
    /**
     * This is read once, when the class is first loaded, so BasicApp.instance must be set before
     * then.
     */
    public static SharedPreferences sharedPreferences = BasicApp.instance
            .getSharedPreferences("email_settings", Context.MODE_PRIVATE);
}

package app.mail;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.elrino.beautymanager.BasicApp;

public class ApplicationHolder {

    public static Application application;
    /**
     * This is read once, when the class is first loaded, so BasicApp.context must be set before
     * then.
     */
    public static SharedPreferences preferences = BasicApp.context
            .getSharedPreferences("email_settings", Context.MODE_PRIVATE);
}

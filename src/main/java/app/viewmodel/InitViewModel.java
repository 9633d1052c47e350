package app.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import b.p.a_2;
import b.p.s;
import com.elrino.beautymanager.BasicApp;

public class InitViewModel extends a_2 {
    /**
     * Creating this view model calls four repository getters, and getServiceRepository is not one
     * of them.
     */
    public InitViewModel(@NonNull Application application) {
        super(application);
        // calls the app's repository getters; the results are not kept
        BasicApp app = (BasicApp) application;
        app.getClientRepository();
        app.getWalletRepository();
        app.getAppointmentRepository();
        app.getProfileRepository();
        new s<String>();
    }
}

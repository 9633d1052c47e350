/*
 * Touches the client, wallet record, appointment and service repositories once, when it is built,
 * and keeps no state of its own.
 */
package app.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import com.elrino.beautymanager.BasicApp;

public class InitViewModel extends AndroidViewModel {
    /**
     * The application must be a BasicApp, or the cast throws ClassCastException.
     */
    public InitViewModel(@NonNull Application application) {
        super(application);
        // calls the app's repository getters; the results are not kept
        BasicApp app = (BasicApp) application;
        app.getClientRepository();
        app.getWalletRecordRepository();
        app.getAppointmentRepository();
        app.getServiceRepository();

        new MutableLiveData<String>();
    }
}

/*
 * Base ViewModel whose constructor casts the Application to BasicApp and calls
 * getClientRepository, so any other Application type fails here.
 */
package app.viewmodel;

import android.app.Application;

import com.elrino.beautymanager.BasicApp;

public class AppViewModel extends androidx.lifecycle.AndroidViewModel {
    public AppViewModel(Application application) {
        super(application);
        ((BasicApp) application).getClientRepository();
    }
}

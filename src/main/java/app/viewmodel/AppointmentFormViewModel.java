/*
 * Gives an appointment form the client, service, appointment and wallet record repositories, all
 * taken from the application once, when the view model is built.
 */
package app.viewmodel;

import android.app.Application;

import app.client.repo.AppointmentRepository;
import app.client.repo.ClientRepository;
import app.client.repo.ServiceRepository;
import app.client.repo.WalletRecordRepository;
import androidx.lifecycle.AndroidViewModel;
import com.elrino.beautymanager.BasicApp;

public class AppointmentFormViewModel extends AndroidViewModel {

    public ClientRepository clientRepository;
    public ServiceRepository serviceRepository;
    public AppointmentRepository appointmentRepository;
    public WalletRecordRepository walletRecordRepository;

    /**
     * The application must be a BasicApp, or the cast throws ClassCastException before any field
     * is set.
     */
    public AppointmentFormViewModel(Application application) {
        super(application);
        BasicApp basicApp = (BasicApp) application;
        appointmentRepository = basicApp.getAppointmentRepository();
        basicApp.getAppointmentServiceRepository();
        walletRecordRepository = basicApp.getWalletRecordRepository();
        serviceRepository = basicApp.getServiceRepository();
        clientRepository = basicApp.getClientRepository();

    }

}

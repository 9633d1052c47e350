package app.viewmodel;

import android.app.Application;
import android.os.AsyncTask;

import androidx.annotation.NonNull;

import app.booking.model.Client;
import app.client.repo.ClientRepository;
import androidx.lifecycle.AndroidViewModel;
import com.elrino.beautymanager.BasicApp;

import java.util.concurrent.ExecutionException;

public class StaffViewModel extends AndroidViewModel {
    /**
     * Set from getClientRepository.
     */
    public final ClientRepository staffRepository;

    public StaffViewModel(@NonNull Application application) {
        super(application);
        staffRepository = ((BasicApp)application).getClientRepository();
    }

    public Client findStaff(Long id) {
        return staffRepository.findById(id);
    }

    /**
     * Blocks until the task finishes, and returns null if the task fails or is interrupted.
     */
    public String fetchName() {
        AsyncTask<Void, Void, String> task = new ClientRepository.MaxIdTask(staffRepository.database.clientDao());
        task.execute(new Void[0]);
        try {
            return task.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Blocks on get(). false means either that no row has this id or that the lookup failed.
     */
    public boolean isStaffPresent(long id) {
        boolean present = false;
        try {
            present = (Boolean) new ClientRepository.HasContactLinkTask(staffRepository.database.clientDao()).execute(new Long[]{Long.valueOf(id)}).get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return present;
    }

}

/*
 * Gives a staff screen lookups on clients: one client by id, the largest client id as a string,
 * and whether a contact id has already been imported.
 */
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
    public final ClientRepository clientRepository;

    public StaffViewModel(@NonNull Application application) {
        super(application);
        clientRepository = ((BasicApp)application).getClientRepository();
    }

    public Client findClient(Long id) {
        return clientRepository.findById(id);
    }

    /**
     * Starts the task, then blocks on get() until the database answers. On ExecutionException or
     * InterruptedException it prints the trace and returns null, so callers must handle null.
     */
    public String fetchMaxClientId() {
        AsyncTask<Void, Void, String> task = new ClientRepository.MaxIdTask(clientRepository.database.clientDao());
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
     * Blocks the same way as fetchMaxClientId. A failure leaves present false, so an error reads
     * as not imported.
     */
    public boolean isContactImported(long contactId) {
        boolean present = false;
        try {
            present = new ClientRepository.HasContactLinkTask(clientRepository.database.clientDao()).execute(new Long[]{Long.valueOf(contactId)}).get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return present;
    }

}

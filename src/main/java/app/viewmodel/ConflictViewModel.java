/*
 * Checks whether a client with a given first and last name already exists, and keeps a selected id
 * as LiveData that the screen can set and observe.
 */
package app.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import app.client.repo.ClientRepository;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import com.elrino.beautymanager.BasicApp;

import java.util.concurrent.ExecutionException;

public class ConflictViewModel extends AndroidViewModel {
   public final ClientRepository clientRepository;
    public final MutableLiveData<Long> selectedIdLive = new MutableLiveData<>();

    public ConflictViewModel(@NonNull Application application) {
        super(application);
        clientRepository = ((BasicApp)application).getClientRepository();
    }

    /**
     * Waits on get(), blocking the caller until the query ends. Task errors reach the caller as
     * ExecutionException, and an interrupt as InterruptedException.
     */
    public boolean clientNameExists(String name, String lastName) throws InterruptedException, ExecutionException {
        return new ClientRepository.NameExistsTask(clientRepository.database.clientDao()).execute(new String[]{name, lastName}).get();

    }

}

package app.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import app.client.repo.ClientRepository;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import com.elrino.beautymanager.BasicApp;

import java.util.concurrent.ExecutionException;

public class ConflictViewModel extends AndroidViewModel {
   public final ClientRepository staffRepository;
    public final MutableLiveData<Long> selectedIdLive = new MutableLiveData<>();

    public ConflictViewModel(@NonNull Application application) {
        super(application);
        staffRepository = ((BasicApp)application).getClientRepository();
    }

    /**
     * Blocks until the task finishes, with datetime passed before duration. Unlike the other view
     * models, failures and interrupts are thrown to the caller.
     */
    public boolean isTimeConflicting(String datetime, String duration) throws InterruptedException, ExecutionException {
        return (Boolean) new ClientRepository.NameExistsTask(staffRepository.database.clientDao()).execute(new String[]{datetime, duration}).get();

    }

}

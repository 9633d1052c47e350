/*
 * Wraps the Room data access objects for services and service groups in AsyncTask subclasses, so
 * reads, writes and deletes run off the main thread. Each task keeps the DAO passed to its
 * constructor, and a task that takes arguments uses only the first one. The save and insert tasks
 * cast that DAO to the generated implementation and drive its adapters inside a transaction
 * themselves. insertService and the two emptiness checks block on get() to obtain a result, while
 * deleteServiceGroup starts its task and returns at once. getServiceGroups instead builds a
 * LiveData that reruns a groups-with-services query whenever either table changes.
 */
package app.client.repo;

import android.os.AsyncTask;

import androidx.room.RoomSQLiteQuery;
import android.util.Log;

import androidx.lifecycle.LiveData;

import app.data.dao.GroupsWithServicesCall;
import app.data.dao.ServiceDao2;
import app.data.dao.ServiceDao_Impl;
import app.data.dao.ServiceGroupDao;
import app.data.dao.ServiceGroupDaoImpl;
import app.booking.model.Service;
import app.booking.model.ServiceGroup;
import app.booking.model.detail.GroupServices;

import com.elrino.beautymanager.db.AppDatabase;

import java.util.List;
import java.util.concurrent.ExecutionException;

public class ServiceRepository {

    public final AppDatabase database;
    public static ServiceRepository instance;

    public ServiceRepository(AppDatabase database){
        this.database = database;
    }

    /**
     * Returns every service from dao.getAll() on the background thread; isServiceListEmpty
     * collects the result through get().
     */
    public static class LoadServicesTask extends AsyncTask<Void, Void, List<Service>> {
        public ServiceDao2 dao;

        public LoadServicesTask(ServiceDao2 d) {
            dao = d;
        }

        @Override
        public List<Service> doInBackground(Void... voids) {
            return dao.getAll();
        }
    }

    public static class SaveServiceTask extends AsyncTask<Service, Void, Void> {
        public ServiceDao2 dao;

        public SaveServiceTask(ServiceDao2 d) {
            dao = d;
        }

        @Override
        public Void doInBackground(Service... services) {
            // The cast requires the DAO to be the generated ServiceDao_Impl; any other ServiceDao2
            // throws ClassCastException here, before a transaction is opened.
            ServiceDao_Impl impl = (ServiceDao_Impl) dao;
            // Room throws here when this body runs on the main thread, unless the database was
            // built to allow main-thread queries.
            impl.database.assertNotMainThread();
            impl.database.beginTransaction();
            // setTransactionSuccessful() is reached only when the update returns normally, while
            // endTransaction() in finally runs on both paths, so it must stay last.
            try {
                // Updates the row matching services[0]; an empty argument array throws before
                // setTransactionSuccessful, so endTransaction rolls the transaction back.
                impl.__updateAdapterOfService.handle(services[0]);
                impl.database.setTransactionSuccessful();
            } finally {
                impl.database.endTransaction();
            }
            return null;
        }
    }

    public static class InsertServiceTask extends AsyncTask<Service, Void, Long> {
        public ServiceDao2 dao;

        public InsertServiceTask(ServiceDao2 d) {
            dao = d;
        }

        @Override
        public Long doInBackground(Service... services) {
            ServiceDao_Impl impl = (ServiceDao_Impl) dao;
            impl.database.assertNotMainThread();
            impl.database.beginTransaction();
            // Declared outside the try so it can be returned after finally closes the transaction;
            // a throw from the insert skips the return, so id is always assigned when it is read.
            long id;
            try {
                // insertAndReturnId yields the row id Room assigned to services[0].
                id = impl.__insertionAdapterOfService.insertAndReturnId(services[0]);
                impl.database.setTransactionSuccessful();
            } finally {
                impl.database.endTransaction();
            }
            return id;
        }
    }

    /**
     * Blocks the calling thread until the background insert finishes and returns its row id; a
     * failure inside the task reaches the caller wrapped in ExecutionException.
     */
    public long insertService(Service service) throws InterruptedException, java.util.concurrent.ExecutionException {
        return new InsertServiceTask(database.serviceDao()).execute(service).get();
    }

    public static class DeleteServiceByIdTask extends AsyncTask<Long, Void, Void> {
        public ServiceDao2 dao;

        public DeleteServiceByIdTask(ServiceDao2 d) {
            dao = d;
        }

        @Override
        public Void doInBackground(Long... ids) {
            // Deletes only the service whose id is ids[0].
            dao.deleteById(ids[0]);
            return null;
        }
    }

    public static class SaveServiceGroupTask extends AsyncTask<ServiceGroup, Void, Void> {
        public ServiceGroupDao dao;

        public SaveServiceGroupTask(ServiceGroupDao d) {
            dao = d;
        }

        @Override
        public Void doInBackground(ServiceGroup... serviceGroups) {
            ServiceGroupDaoImpl impl = (ServiceGroupDaoImpl) dao;
            impl.database.assertNotMainThread();
            impl.database.beginTransaction();
            try {
                impl.updateAdapter.handle(serviceGroups[0]);
                impl.database.setTransactionSuccessful();
            } finally {
                impl.database.endTransaction();
            }
            return null;
        }
    }

    public static class DeleteServiceGroupByIdTask extends AsyncTask<Long, Void, Void> {
        public ServiceGroupDao dao;

        public DeleteServiceGroupByIdTask(ServiceGroupDao d) {
            dao = d;
        }

        @Override
        public Void doInBackground(Long... ids) {
            dao.deleteGroupById(ids[0]);
            return null;
        }
    }

    /**
     * Clears the services table row by row. Every service is loaded once, then deleteById is
     * called once per loaded id, so rows added after that snapshot are not deleted.
     */
    public static class DeleteServicesTask extends AsyncTask<Void, Void, Void> {
        public ServiceDao2 dao;

        public DeleteServicesTask(ServiceDao2 d) {
            dao = d;
        }

        @Override
        public Void doInBackground(Void... voids) {
            List<Service> allServices = dao.getAll();
            for (int i = 0; i < allServices.size(); i++) {
                dao.deleteById(allServices.get(i).id);
            }
            return null;
        }
    }

    /**
     * Deletes every service group except the first one getAllGroups returns, so which group
     * survives depends on that query's order. With groups [A, B, C], only B and C are deleted.
     * isServiceGroupListEmpty counts this single leftover group as empty.
     */
    public static class DeleteServiceGroupsTask extends AsyncTask<Void, Void, Void> {
        public ServiceGroupDao dao;

        public DeleteServiceGroupsTask(ServiceGroupDao d) {
            dao = d;
        }

        @Override
        public Void doInBackground(Void... voids) {
            List<ServiceGroup> allServiceGroups = dao.getAllGroups();
            for (int i = 1; i < allServiceGroups.size(); i++) {  // the first group is kept
                dao.deleteGroupById(allServiceGroups.get(i).id);
            }
            return null;
        }
    }

    public static class DeleteServiceGroupTask extends AsyncTask<ServiceGroup, Void, Void> {
        public ServiceGroupDao dao;

        public DeleteServiceGroupTask(ServiceGroupDao d) {
            dao = d;
        }

        @Override
        public Void doInBackground(ServiceGroup... serviceGroups) {
            // Deletes by the id of serviceGroups[0]; this task is started by deleteServiceGroup.
            dao.deleteGroupById(serviceGroups[0].id);
            return null;
        }
    }

    /**
     * Returns without waiting; the delete runs later on AsyncTask's executor, and its outcome is
     * not reported back.
     */
    public void deleteServiceGroup(ServiceGroup serviceGroup) {
        new DeleteServiceGroupTask(database.serviceGroupDao()).execute(serviceGroup);
    }

    /**
     * Builds the LiveData by hand from the generated implementation. The query orders groups by
     * title, and the invalidation tracker reruns GroupsWithServicesCall whenever services or
     * service_groups change, so edits to either table reach observers.
     */
    public LiveData<List<GroupServices>> getServiceGroups() {
        ServiceGroupDaoImpl dao = (ServiceGroupDaoImpl) database.serviceGroupDao();
        // The argument count is 0 because the SQL has no bind parameters.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM service_groups ORDER BY title", 0);
        // The true flag makes Room run the callable inside a transaction, so the groups and their
        // services are read as one consistent snapshot.
        return dao.database.getInvalidationTracker().createLiveData(new String[]{"services", "service_groups"}, true, new GroupsWithServicesCall(dao, query));
    }

    /**
     * Runs the same query as LoadServiceGroupsTask; onPostExecute only delegates to the
     * superclass, so callers receive the list only through get().
     */
    public static class LoadServiceGroupListTask extends AsyncTask<Void, Void, List<ServiceGroup>> {
        public ServiceGroupDao dao;

        public LoadServiceGroupListTask(ServiceGroupDao d) {
            dao = d;
        }

        @Override
        public List<ServiceGroup> doInBackground(Void... voids) {
            return dao.getAllGroups();
        }

        @Override
        public void onPostExecute(List<ServiceGroup> serviceGroups) {
            super.onPostExecute(serviceGroups);
        }
    }

    public static class LoadServiceGroupsTask extends AsyncTask<Void, Void, List<ServiceGroup>> {
        public ServiceGroupDao dao;

        public LoadServiceGroupsTask(ServiceGroupDao d) {
            dao = d;
        }

        @Override
        public List<ServiceGroup> doInBackground(Void... voids) {
            return dao.getAllGroups();
        }
    }


    /**
     * Blocks until LoadServicesTask finishes. Returns true only for a loaded list of size zero. If
     * get() throws, the exception is printed, the list stays null and the answer is false.
     */
    public boolean isServiceListEmpty() {
        AsyncTask<Void, Void, List<Service>> task = new LoadServicesTask(database.serviceDao());
        task.execute();
        List<Service> serviceList = null;
        try {
            serviceList = task.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (serviceList != null) {
            if (serviceList.size() > 0) {
                Log.d("jdoe", "serviceList.size: " + serviceList.size());
                return false; // service list not empty
            } else {
                return true; // service list empty
            }
        }
        return false;
    }

    /**
     * Treats a single group as empty: sizes 0 and 1 return true and 2 or more return false,
     * matching DeleteServiceGroupsTask, which leaves the first group in place. A failed load
     * leaves the list null and returns false.
     */
    public boolean isServiceGroupListEmpty() {
        AsyncTask<Void, Void, List<ServiceGroup>> task = new LoadServiceGroupsTask(database.serviceGroupDao());
        task.execute();
        List<ServiceGroup> serviceGroupList = null;
        try {
            serviceGroupList = task.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (serviceGroupList != null) {
            if (serviceGroupList.size() > 1) {
                Log.d("jdoe", "serviceGroupList.size: " + serviceGroupList.size());
                return false; // service group list not empty
            } else {
                return true; // service group list empty
            }
        }
        return false;
    }


}

/*
 * Reads and writes client rows in the app's Room database, in two ways. The paged list and search
 * methods run their SQL directly on the calling thread and attach each client's appointment count.
 * All other work lives in small AsyncTask subclasses, each holding the ClientDao it is given; the
 * repository methods start them, and some then block on get() for the result. Raw queries go
 * through the DAO implementation's __db with a pooled RoomSQLiteQuery that is released in a
 * finally block. Deletions remove a client's photo file before its row.
 */
package app.client.repo;

import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import app.booking.model.Client;
import app.booking.model.detail.ClientEntry;
import app.data.dao.ClientDao_Impl;
import app.data.dao.ClientDao;
import app.util.AppUtils;

import com.elrino.beautymanager.db.AppDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class ClientRepository {

    /**
     * Every repository method gets a fresh clientDao() from this database and passes it to the
     * task it starts, so no DAO is kept between calls.
     */
    public final AppDatabase database;

    public static ClientRepository instance;

    /**
     * Returns one page of clients sorted by name, each paired with its number of appointments. It
     * runs synchronously on the caller's thread, so it must be called off the main thread. Each
     * ClientEntry carries the visit count in count and the mapped row in client.
     */
    public List<ClientEntry> listClientsWithVisits(int offset, int limit){

        ClientDao_Impl dao = (ClientDao_Impl) database.clientDao();
        // SQLite reads LIMIT a, b as offset a, count b. For example, offset 20 with limit 10 gives
        // the 21st to 30th clients by name. A client with no appointments gets visits 0 from the
        // COUNT subquery.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT clients.*, (SELECT COUNT(*) from appointments where clients.id = appointments.clientId) as visits from clients ORDER BY name ASC LIMIT ?, ?",
                2);

        statement.bindLong(1, offset);
        statement.bindLong(2, limit);

        // Room throws here when the caller is on the main thread, unless the database allows
        // main-thread queries.
        dao.__db.assertNotMainThread();
        // Column indexes are looked up by name once before the loop, and getColumnIndexOrThrow
        // fails at once if the result lacks any expected column.
        Cursor cursor = DBUtil.query(dao.__db, statement, false, null);

        List<ClientEntry> clientEntryList;
        try {
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            final int lastNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastName");
            final int phoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phone");
            final int mobileIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mobile");
            final int emailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "email");
            final int dobIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dob");
            final int notesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notes");
            final int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
            final int photoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "photoFilePath");
            final int contactIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contactId");
            final int visitsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "visits");

            // getCount() only presizes the list; rows are added one per moveToNext() step until
            // the cursor is exhausted.
            clientEntryList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()){
                Client client;
                // a row whose client columns are all null carries no client
                if (cursor.isNull(idIndex) && cursor.isNull(nameIndex) && cursor.isNull(lastNameIndex) && cursor.isNull(phoneIndex)
                        && cursor.isNull(mobileIndex) && cursor.isNull(emailIndex) && cursor.isNull(dobIndex) && cursor.isNull(notesIndex)
                        && cursor.isNull(createdAtIndex) && cursor.isNull(photoIndex) && cursor.isNull(contactIdIndex)) {
                    client = null;
                } else {
                    client = new Client();
                    client.id = cursor.getLong(idIndex);
                    client.setFirstName(cursor.getString(nameIndex));
                    client.setLastName(cursor.getString(lastNameIndex));
                    client.phone = cursor.getString(phoneIndex);
                    client.mobile = cursor.getString(mobileIndex);
                    client.email = cursor.getString(emailIndex);
                    // dob and createdAt are checked for null first, so AppUtils.toDate receives
                    // null rather than a number for an empty column.
                    client.birthDate = AppUtils.toDate(cursor.isNull(dobIndex) ? null : Long.valueOf(cursor.getLong(dobIndex)));
                    client.notes = cursor.getString(notesIndex);
                    client.createdAt = AppUtils.toDate(cursor.isNull(createdAtIndex) ? null : Long.valueOf(cursor.getLong(createdAtIndex)));
                    client.photoFilePath = cursor.getString(photoIndex);
                    client.contactId = cursor.getLong(contactIdIndex);
                }
                final ClientEntry clientEntry = new ClientEntry();
                // The visit count is read for every row, including rows whose client stays null.
                // As a result, the returned list has exactly one entry per row in the page.
                clientEntry.count = cursor.getInt(visitsIndex);
                clientEntry.client = client;
                clientEntryList.add(clientEntry);
            }
        } finally {
            // The cursor is closed and the query is returned to Room's shared pool even when
            // mapping fails. statement must not be used after release.
            cursor.close();
            statement.release();
        }

        return clientEntryList;
    }

    /**
     * Works like listClientsWithVisits but keeps only clients whose name or lastName matches
     * search. The same offset and limit paging applies.
     */
    public List<ClientEntry> searchClientsWithVisits(String search, int offset, int limit){
        ClientDao_Impl dao = (ClientDao_Impl) database.clientDao();
        // search is used as the LIKE pattern exactly as given, so any % or _ wildcards must
        // already be in it. For example, "an%" matches names starting with "an". A null search is
        // bound as NULL, LIKE then yields NULL, and no rows are returned.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT clients.*, (SELECT COUNT(*) from appointments where clients.id = appointments.clientId) as visits from clients WHERE name LiKE ? OR lastName LIKE ? ORDER BY name ASC LIMIT ?, ?",
                4);

        // The same string is bound to both placeholders, so one pattern is tested against first
        // and last name alike.
        if (search == null)
            statement.bindNull(1);
        else
            statement.bindString(1, search);

        if (search == null)
            statement.bindNull(2);
        else
            statement.bindString(2, search);

        statement.bindLong(3, offset);
        statement.bindLong(4, limit);

        dao.__db.assertNotMainThread();
        Cursor cursor = DBUtil.query(dao.__db, statement, false, null);

        List<ClientEntry> clientEntryList;
        try {
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            final int lastNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastName");
            final int phoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phone");
            final int mobileIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mobile");
            final int emailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "email");
            final int dobIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dob");
            final int notesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notes");
            final int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
            final int photoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "photoFilePath");
            final int contactIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contactId");
            final int visitsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "visits");

            clientEntryList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()){
                Client client;
                // a row whose client columns are all null carries no client
                if (cursor.isNull(idIndex) && cursor.isNull(nameIndex) && cursor.isNull(lastNameIndex) && cursor.isNull(phoneIndex)
                        && cursor.isNull(mobileIndex) && cursor.isNull(emailIndex) && cursor.isNull(dobIndex) && cursor.isNull(notesIndex)
                        && cursor.isNull(createdAtIndex) && cursor.isNull(photoIndex) && cursor.isNull(contactIdIndex)) {
                    client = null;
                } else {
                    client = new Client();
                    client.id = cursor.getLong(idIndex);
                    client.setFirstName(cursor.getString(nameIndex));
                    client.setLastName(cursor.getString(lastNameIndex));
                    client.phone = cursor.getString(phoneIndex);
                    client.mobile = cursor.getString(mobileIndex);
                    client.email = cursor.getString(emailIndex);
                    client.birthDate = AppUtils.toDate(cursor.isNull(dobIndex) ? null : Long.valueOf(cursor.getLong(dobIndex)));
                    client.notes = cursor.getString(notesIndex);
                    client.createdAt = AppUtils.toDate(cursor.isNull(createdAtIndex) ? null : Long.valueOf(cursor.getLong(createdAtIndex)));
                    client.photoFilePath = cursor.getString(photoIndex);
                    client.contactId = cursor.getLong(contactIdIndex);
                }
                final ClientEntry clientEntry = new ClientEntry();
                clientEntry.count = cursor.getInt(visitsIndex);
                clientEntry.client = client;
                clientEntryList.add(clientEntry);
            }
        } finally {
            cursor.close();
            statement.release();
        }

        return clientEntryList;
    }

    /**
     * Inserts a client inside its own transaction. The row becomes visible only once
     * endTransaction commits after setTransactionSuccessful.
     */
    public static class SaveViaInstanceTask extends AsyncTask<Client, Void, Void> {
        public ClientDao dao;

        public SaveViaInstanceTask(ClientDao dao) {
            this.dao = dao;
        }

        @Override
        public Void doInBackground(Client... clients) {
            // The cast requires the DAO implementation class. Any other ClientDao passed in fails
            // here with ClassCastException.
            ClientDao_Impl clientDao = (ClientDao_Impl) dao;
            clientDao.__db.assertNotMainThread();
            clientDao.__db.beginTransaction();
            try {
                // Only the first argument is inserted. Extra clients are ignored, and an empty
                // argument list throws before the transaction does any work.
                clientDao.__insertionAdapterOfClient.insert(clients[0]);
                clientDao.__db.setTransactionSuccessful();
            } finally {
                clientDao.__db.endTransaction();
            }
            return null;
        }
    }

    /**
     * Returns as soon as the insert is queued. AsyncTask.execute uses the default serial executor,
     * so a later task started from this repository runs only after this insert finishes.
     */
    public void save(Client client){

        new SaveViaInstanceTask(database.clientDao()).execute(client);

    }

    /**
     * Rewrites an existing client's row within a transaction. If handle throws,
     * setTransactionSuccessful is skipped and endTransaction rolls the change back.
     */
    public static class SaveTask extends AsyncTask<Client, Void, Void> {
        public ClientDao dao;

        public SaveTask(ClientDao dao) {
            this.dao = dao;
        }

        @Override
        public Void doInBackground(Client... clients) {
            ClientDao_Impl clientDao = (ClientDao_Impl) dao;
            clientDao.__db.assertNotMainThread();
            clientDao.__db.beginTransaction();
            try {
                // This task rewrites the given client's row through the update adapter; update()
                // is its only caller in this class.
                clientDao.__updateAdapterOfClient.handle(clients[0]);
                clientDao.__db.setTransactionSuccessful();
            } finally {
                clientDao.__db.endTransaction();
            }
            return null;
        }
    }

    /**
     * Deletes every client, one at a time, together with each one's photo file.
     */
    public static class DeleteAllTask extends AsyncTask<Void, Void, Void>{

        public ClientDao dao;

        public DeleteAllTask(ClientDao dao) {
            this.dao = dao;
        }

        @Override
        public Void doInBackground(Void... params) {
            // The full list is loaded first, and each client is then handled by its id.
            List<Client> clients = this.dao.getAll();
            for (Client client : clients) {
                // the photo file of each client is removed along with its row
                String filePath = dao.getPhotoFilePathById(client.id);
                if (filePath != null) {
                    File file = new File(filePath);
                    if (file.exists()){
                        file.delete();
                    }
                }
                // Each row is removed by its own DAO call, not in one shared transaction. A
                // failure partway leaves the clients already processed deleted and the rest in
                // place.
                dao.deleteById(client.id);
            }
            return null;
        }
    }

    /**
     * Returns the largest client id as a string. For ids 3, 7 and 12 it returns "12".
     */
    public static class MaxIdTask extends AsyncTask<Void, Void, String>{

        public ClientDao dao;

        public MaxIdTask(ClientDao dao) {
            this.dao = dao;
        }

        @Override
        public String doInBackground(Void... params) {
            ClientDao_Impl clientDao = (ClientDao_Impl) dao;
            RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT MAX(id) FROM clients", 0);
            clientDao.__db.assertNotMainThread();
            Cursor cursor = DBUtil.query(clientDao.__db, sql, false, null);
            String max;
            try {
                // MAX over an empty table still yields one row holding NULL, so getString returns
                // null in that case as well.
                max = cursor.moveToFirst() ? cursor.getString(0) : null;
            } finally {
                cursor.close();
                sql.release();
            }
            return max;
        }
    }

    /**
     * Loads one client by id, or returns null when no row has that id.
     */
    public static class FindByIdTask extends AsyncTask<Long, Void, Client>{

        public ClientDao dao;

        public FindByIdTask(ClientDao dao) {
            this.dao = dao;
        }

        @Override
        public Client doInBackground(Long... params) {
            ClientDao_Impl clientDao = (ClientDao_Impl) dao;
            RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM clients WHERE id = ?", 1);
            // params[0] is unboxed for bindLong, so a null argument throws NullPointerException.
            sql.bindLong(1, params[0]);
            clientDao.__db.assertNotMainThread();
            Cursor cursor = DBUtil.query(clientDao.__db, sql, false, null);
            Client client = null;
            try {
                final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                final int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                final int lastNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastName");
                final int phoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phone");
                final int mobileIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mobile");
                final int emailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "email");
                final int dobIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dob");
                final int notesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notes");
                final int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                final int photoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "photoFilePath");
                final int contactIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contactId");
                // Only the first row is mapped, and a missing row leaves client null. Unlike the
                // list methods, there is no all-null column check here.
                if (cursor.moveToFirst()) {
                    client = new Client();
                    client.id = cursor.getLong(idIndex);
                    client.setFirstName(cursor.getString(nameIndex));
                    client.setLastName(cursor.getString(lastNameIndex));
                    client.phone = cursor.getString(phoneIndex);
                    client.mobile = cursor.getString(mobileIndex);
                    client.email = cursor.getString(emailIndex);
                    client.birthDate = AppUtils.toDate(cursor.isNull(dobIndex) ? null : Long.valueOf(cursor.getLong(dobIndex)));
                    client.notes = cursor.getString(notesIndex);
                    client.createdAt = AppUtils.toDate(cursor.isNull(createdAtIndex) ? null : Long.valueOf(cursor.getLong(createdAtIndex)));
                    client.photoFilePath = cursor.getString(photoIndex);
                    client.contactId = cursor.getLong(contactIdIndex);
                }
            } finally {
                cursor.close();
                sql.release();
            }
            return client;
        }
    }

    /**
     * Reports whether the given client's id is stored.
     */
    public static class ExistsByIdTask extends AsyncTask<Client, Void, Boolean>{

        public ClientDao dao;

        public ExistsByIdTask(ClientDao dao) {
            this.dao = dao;
        }

        @Override
        public Boolean doInBackground(Client... params) {
            ClientDao_Impl clientDao = (ClientDao_Impl) dao;
            Long id = params[0].id;
            RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT count(*) FROM clients WHERE id = ?", 1);
            // A null id is bound as NULL, and "id = NULL" never matches, so the count is 0 and the
            // result is false.
            if (id == null) {
                sql.bindNull(1);
            } else {
                sql.bindLong(1, id);
            }
            clientDao.__db.assertNotMainThread();
            Cursor cursor = DBUtil.query(clientDao.__db, sql, false, null);
            int count;
            try {
                count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
            } finally {
                cursor.close();
                sql.release();
            }
            // The result is true only for a count of exactly 1. A count of 0 gives false.
            return count == 1;
        }
    }

    /**
     * Deletes one client by id, after first removing its photo file if that file exists on disk.
     */
    public static class DeleteByIdTask extends AsyncTask<Long, Void, Void>{

        public ClientDao dao;

        public DeleteByIdTask(ClientDao dao) {
            this.dao = dao;
        }

        @Override
        public Void doInBackground(Long... params) {
            // The photo path is fetched before the row is deleted, because the row is what records
            // it.
            String filePath = dao.getPhotoFilePathById(params[0]);
            if (filePath != null) {
                File file = new File(filePath);
                if (file.exists()){
                    file.delete();
                }
            }
            dao.deleteById(params[0]);
            return null;
        }
    }

    /**
     * Reports whether at least one client row is tied to the given contact id.
     */
    public static class HasContactLinkTask extends AsyncTask<Long, Void, Boolean> {
        public ClientDao dao;

        public HasContactLinkTask(ClientDao dao) {
            this.dao = dao;
        }

        @Override
        public Boolean doInBackground(Long... params) {
            ClientDao_Impl clientDao = (ClientDao_Impl) dao;
            RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT count(*) FROM clients WHERE contactId = ?", 1);
            sql.bindLong(1, params[0]);
            clientDao.__db.assertNotMainThread();
            Cursor cursor = DBUtil.query(clientDao.__db, sql, false, null);
            int count;
            try {
                count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
            } finally {
                cursor.close();
                sql.release();
            }
            // Any positive count counts as linked. For example, two clients with contactId 5 give
            // true for 5, and no such rows give false.
            return count>0;
        }
    }
    /**
     * Reports whether a client with exactly this first and last name is already stored.
     */
    public static class NameExistsTask extends AsyncTask<String, Void, Boolean> {
        public ClientDao dao;

        public NameExistsTask(ClientDao dao) {
            this.dao = dao;
        }

        @Override
        public Boolean doInBackground(String... params) {
            ClientDao_Impl clientDao = (ClientDao_Impl) dao;
            String name = params[0];
            // Two arguments are required, first name then last name; fewer throws
            // ArrayIndexOutOfBoundsException. A null in either one binds NULL, "= NULL" never
            // matches, and the result is false.
            String lastName = params[1];
            RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT count(*) FROM clients WHERE name =? AND lastName =?", 2);
            if (name == null) {
                sql.bindNull(1);
            } else {
                sql.bindString(1, name);
            }
            if (lastName == null) {
                sql.bindNull(2);
            } else {
                sql.bindString(2, lastName);
            }
            clientDao.__db.assertNotMainThread();
            Cursor cursor = DBUtil.query(clientDao.__db, sql, false, null);
            int count;
            try {
                count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
            } finally {
                cursor.close();
                sql.release();
            }
            return count>0;
        }
    }
/**
 * Hands back whatever dao.getAll() returns, run off the main thread.
 */
public static class ListAllTask extends AsyncTask<Void, Void, List<Client>>{

    public ClientDao dao;

    public ListAllTask(ClientDao dao) {
        this.dao = dao;
    }

    @Override
    public List<Client> doInBackground(Void... params) {
        return this.dao.getAll();
    }
}
    // clients not linked to an Android contact
    public static class ListUnlinkedTask extends AsyncTask<Void, Void, List<Client>>{

        public ClientDao dao;

        public ListUnlinkedTask(ClientDao dao) {
            this.dao = dao;
        }

        @Override
        public List<Client> doInBackground(Void... params) {
            ClientDao_Impl clientDao = (ClientDao_Impl) dao;
            // Only rows whose contactId equals 0 match. Rows where contactId is NULL do not match
            // "= 0" and are left out.
            RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM clients WHERE contactId = 0", 0);
            clientDao.__db.assertNotMainThread();
            Cursor cursor = DBUtil.query(clientDao.__db, sql, false, null);
            List<Client> clients;
            try {
                final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                final int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                final int lastNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastName");
                final int phoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phone");
                final int mobileIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mobile");
                final int emailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "email");
                final int dobIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dob");
                final int notesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notes");
                final int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                final int photoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "photoFilePath");
                final int contactIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contactId");
                clients = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    Client client = new Client();
                    client.id = cursor.getLong(idIndex);
                    client.setFirstName(cursor.getString(nameIndex));
                    client.setLastName(cursor.getString(lastNameIndex));
                    client.phone = cursor.getString(phoneIndex);
                    client.mobile = cursor.getString(mobileIndex);
                    client.email = cursor.getString(emailIndex);
                    client.birthDate = AppUtils.toDate(cursor.isNull(dobIndex) ? null : Long.valueOf(cursor.getLong(dobIndex)));
                    client.notes = cursor.getString(notesIndex);
                    client.createdAt = AppUtils.toDate(cursor.isNull(createdAtIndex) ? null : Long.valueOf(cursor.getLong(createdAtIndex)));
                    client.photoFilePath = cursor.getString(photoIndex);
                    client.contactId = cursor.getLong(contactIdIndex);
                    clients.add(client);
                }
            } finally {
                cursor.close();
                sql.release();
            }
            return clients;
        }
    }

    /**
     * Stores the database handle used by every method.
     */
    public ClientRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Blocks the calling thread until the delete task finishes, including any tasks queued before
     * it on the serial executor. Failures and interrupts are printed and then swallowed, so the
     * method returns normally either way.
     */
    public void deleteById(long id) {
        // get() waits for the delete, so a list reloaded next no longer holds the client
        try {
            new DeleteByIdTask(database.clientDao()).execute(id).get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
    }


    /**
     * Starts FindByIdTask and blocks until it returns the client.
     */
    public Client findById(long id) {
        final FindByIdTask task = new FindByIdTask(database.clientDao());
        // runs in the background; get() below waits for the result
        task.execute(id);

        try {
            return task.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Reached only after get() failed or was interrupted. The caller therefore sees the same
        // null as for an id with no row.
        return null;
    }
    /**
     * Loads every client and reports whether there are none, waiting on ListAllTask to finish.
     */
    public boolean isClientListEmpty() {
        List<Client> clientList= null;
        final ListAllTask taskListAll = new
                ListAllTask(database.clientDao());
        // runs in the background; get() below waits for the result
        taskListAll.execute();

        try {
            clientList= taskListAll.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The result is true only when the list was loaded and holds no clients. Three stored
        // clients give false, and so does a failed load, because clientList is still null then.
        if (clientList!=null) {
            if (clientList.size() > 0) {
                Log.d("devlog", "clientList.size: " + clientList.size());
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Blocks until SaveTask has written the client, including any tasks queued before it. Errors
     * are printed and swallowed, so the caller cannot tell whether the row changed.
     */
    public void update(Client client) {
        // get() waits for the update, so a list reloaded next shows the stored client
        try {
            new SaveTask(database.clientDao()).execute(client).get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Implements AppDatabase for six tables. It provides the open helper that creates, opens, migrates
 * and checks the schema, the change tracker for those tables, a method that clears all rows, and
 * the DAO getters. createOpenHelper wraps a RoomOpenHelper delegate whose createAllTables,
 * dropAllTables and onValidateSchema each describe the same tables, columns, keys and indices, so
 * a change to one must be made in all of them. When the database opens, the delegate turns on
 * foreign keys and starts the invalidation tracker before it runs the registered callbacks. Each
 * DAO is built on its first request and then kept in a field for later calls.
 */
package com.elrino.beautymanager.db;

import android.content.Context;

import app.data.dao.AppointmentDao;
import app.data.dao.AppointmentDaoImpl;
import app.data.dao.AppointmentServiceDao;
import app.data.dao.AppointmentServiceDaoImpl;
import app.data.dao.ClientDao;
import app.data.dao.ClientDao_Impl;
import app.data.dao.ServiceDao2;
import app.data.dao.ServiceDao_Impl;
import app.data.dao.ServiceGroupDao;
import app.data.dao.ServiceGroupDaoImpl;
import app.data.dao.WalletDao;
import app.data.dao.WalletDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Null until appointmentDao() first runs; volatile so that the getter's unlocked read sees a
   * fully built object. The same holds for the five DAO fields below.
   */
  public volatile AppointmentDao appointmentDao;

  public volatile ClientDao clientDao;

  public volatile ServiceDao2 serviceDao;

  public volatile ServiceGroupDao serviceGroupDao;

  public volatile WalletDao walletRecordDao;

  public volatile AppointmentServiceDao appointmentServiceJoinDao;

  /**
   * Room calls this while initialising the database; every later read and write goes through the
   * helper it returns.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    // 3 is the target version of migration2To3, and the two strings at the end of this constructor
    // call belong with this schema. Any schema change must update the DDL, the checks in
    // onValidateSchema and these values together.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        final SupportSQLiteDatabase _frameworkDb = _db;
        // Deleting a client deletes its appointments through CASCADE, but only because onOpen
        // turns foreign keys on for the connection.
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `appointments` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startTime` INTEGER, `clientId` INTEGER NOT NULL, `notes` TEXT, `discount` REAL NOT NULL, `createdAt` INTEGER, FOREIGN KEY(`clientId`) REFERENCES `clients`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes the foreign key column, so cascades from clients and lookups by client need not
        // scan every appointment.
        _frameworkDb.execSQL("CREATE INDEX IF NOT EXISTS `index_appointments_clientId` ON `appointments` (`clientId`)");
        // The composite key lets a service appear at most once per appointment, so a repeated
        // (serviceId, appointmentId) pair breaks the key. Each row is removed when either parent
        // is deleted.
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `appointment_service_join` (`appointmentId` INTEGER NOT NULL, `serviceId` INTEGER NOT NULL, PRIMARY KEY(`serviceId`, `appointmentId`), FOREIGN KEY(`appointmentId`) REFERENCES `appointments`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`serviceId`) REFERENCES `services`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The primary key index starts with serviceId, so it cannot serve lookups by appointmentId
        // alone; this index covers those lookups and the cascade from appointments.
        _frameworkDb.execSQL("CREATE INDEX IF NOT EXISTS `index_appointment_service_join_appointmentId` ON `appointment_service_join` (`appointmentId`)");
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `clients` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `lastName` TEXT, `phone` TEXT, `mobile` TEXT, `email` TEXT, `dob` INTEGER, `notes` TEXT, `createdAt` INTEGER, `photoFilePath` TEXT, `contactId` INTEGER NOT NULL)");
        // Deleting a group sets its services' groupId to the default 1. For example, deleting
        // group 4 moves its services to group 1, and if no group 1 row exists, the foreign key
        // check fails the delete.
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `services` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `groupId` INTEGER NOT NULL DEFAULT 1, `title` TEXT, `price` REAL NOT NULL, `time` INTEGER NOT NULL, `createdAt` INTEGER, FOREIGN KEY(`groupId`) REFERENCES `service_groups`(`id`) ON UPDATE NO ACTION ON DELETE SET DEFAULT )");
        _frameworkDb.execSQL("CREATE INDEX IF NOT EXISTS `index_services_groupId` ON `services` (`groupId`)");
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `service_groups` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT)");
        // appointmentId has no foreign key, so its value, including the default 0, need not match
        // an appointments row, and these rows stay when an appointment is deleted.
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `wallet_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `value` REAL NOT NULL, `date` INTEGER, `description` TEXT, `appointmentId` INTEGER NOT NULL DEFAULT 0)");
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // OR REPLACE keeps a single row at id 42; the stored string equals the first identity
        // string given to RoomOpenHelper, which Room compares against on later opens.
        _frameworkDb.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e531d8565aa9fdbe1631e00a23b82b1c')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        final SupportSQLiteDatabase _frameworkDb = _db;
        // Every table created in createAllTables() is dropped so that createAllTables() can rebuild
        // the full schema.
        _frameworkDb.execSQL("DROP TABLE IF EXISTS `appointments`");
        _frameworkDb.execSQL("DROP TABLE IF EXISTS `appointment_service_join`");
        _frameworkDb.execSQL("DROP TABLE IF EXISTS `clients`");
        _frameworkDb.execSQL("DROP TABLE IF EXISTS `services`");
        _frameworkDb.execSQL("DROP TABLE IF EXISTS `service_groups`");
        _frameworkDb.execSQL("DROP TABLE IF EXISTS `wallet_records`");
        final List<RoomDatabase.Callback> _callbacks = AppDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(AppDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase _db) {
        // Runs each registered callback's onCreate() once the tables have been created.
        final List<RoomDatabase.Callback> _callbacks = AppDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            // AppDatabase registers a callback that queues CategorySeedTask here, so seeding
            // starts when the tables are first created rather than on each open.
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase _db) {
        // Stored before tracker setup and callbacks run, so that code they trigger can reach the
        // open database.
        AppDatabase_Impl.this.mDatabase = _db;
        // SQLite leaves foreign key enforcement off on each new connection, so without this the
        // CASCADE and SET DEFAULT rules in the schema would not act.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up change tracking for the tables named in createInvalidationTracker; it needs the
        // open handle, so it runs here.
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        final List<RoomDatabase.Callback> _callbacks = AppDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase _db) {
        // Runs once the migration steps finish and removes full-text-search sync triggers; this
        // schema declares no full-text tables of its own.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares the expected shape of each table with what TableInfo.read finds in the file, in
      // the order appointments, appointment_service_join, clients, services, service_groups,
      // wallet_records. It returns at the first mismatch, with both descriptions in the message,
      // so later tables go unchecked.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsAppointments = new HashMap<String, TableInfo.Column>(6);
        // Column arguments are name, declared type, whether the column is NOT NULL, position in
        // the primary key (1-based, 0 when not part of it) and default SQL text, all of which must
        // agree with the DDL in createAllTables.
        _columnsAppointments.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAppointments.put("startTime", new TableInfo.Column("startTime", "INTEGER", false, 0, null, 1));
        _columnsAppointments.put("clientId", new TableInfo.Column("clientId", "INTEGER", true, 0, null, 1));
        _columnsAppointments.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, 1));
        _columnsAppointments.put("discount", new TableInfo.Column("discount", "REAL", true, 0, null, 1));
        _columnsAppointments.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppointments = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments are referenced table, ON DELETE action, ON UPDATE action, local columns and
        // referenced columns, mirroring the clientId clause of the CREATE TABLE.
        _foreignKeysAppointments.add(new TableInfo.ForeignKey("clients", "CASCADE", "NO ACTION", Arrays.asList("clientId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesAppointments = new HashSet<TableInfo.Index>(1);
        // Index name, uniqueness and columns must match the CREATE INDEX statement, since the name
        // is compared too.
        _indicesAppointments.add(new TableInfo.Index("index_appointments_clientId", false, Arrays.asList("clientId")));
        final TableInfo _infoAppointments = new TableInfo("appointments", _columnsAppointments, _foreignKeysAppointments, _indicesAppointments);
        // Reads the columns, foreign keys and indices the table actually has in the opened
        // database.
        final TableInfo _existingAppointments = TableInfo.read(_db, "appointments");
        if (! _infoAppointments.equals(_existingAppointments)) {
          return new RoomOpenHelper.ValidationResult(false, "appointments(com.elrino.beautymanager.db.entity.AppointmentEntity).\n"
                  + " Expected:\n" + _infoAppointments + "\n"
                  + " Found:\n" + _existingAppointments);
        }
        final HashMap<String, TableInfo.Column> _columnsAppointmentServiceJoin = new HashMap<String, TableInfo.Column>(2);
        // Positions 2 and 1 follow PRIMARY KEY(serviceId, appointmentId); changing the key order
        // in only one place would fail this check.
        _columnsAppointmentServiceJoin.put("appointmentId", new TableInfo.Column("appointmentId", "INTEGER", true, 2, null, 1));
        _columnsAppointmentServiceJoin.put("serviceId", new TableInfo.Column("serviceId", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppointmentServiceJoin = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysAppointmentServiceJoin.add(new TableInfo.ForeignKey("appointments", "CASCADE", "NO ACTION", Arrays.asList("appointmentId"), Arrays.asList("id")));
        _foreignKeysAppointmentServiceJoin.add(new TableInfo.ForeignKey("services", "CASCADE", "NO ACTION", Arrays.asList("serviceId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesAppointmentServiceJoin = new HashSet<TableInfo.Index>(1);
        _indicesAppointmentServiceJoin.add(new TableInfo.Index("index_appointment_service_join_appointmentId", false, Arrays.asList("appointmentId")));
        final TableInfo _infoAppointmentServiceJoin = new TableInfo("appointment_service_join", _columnsAppointmentServiceJoin, _foreignKeysAppointmentServiceJoin, _indicesAppointmentServiceJoin);
        final TableInfo _existingAppointmentServiceJoin = TableInfo.read(_db, "appointment_service_join");
        if (! _infoAppointmentServiceJoin.equals(_existingAppointmentServiceJoin)) {
          return new RoomOpenHelper.ValidationResult(false, "appointment_service_join(com.elrino.beautymanager.db.entity.AppointmentServiceJoinEntity).\n"
                  + " Expected:\n" + _infoAppointmentServiceJoin + "\n"
                  + " Found:\n" + _existingAppointmentServiceJoin);
        }
        final HashMap<String, TableInfo.Column> _columnsClients = new HashMap<String, TableInfo.Column>(11);
        _columnsClients.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsClients.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsClients.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, 1));
        _columnsClients.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, 1));
        _columnsClients.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0, null, 1));
        _columnsClients.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
        _columnsClients.put("dob", new TableInfo.Column("dob", "INTEGER", false, 0, null, 1));
        _columnsClients.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, 1));
        _columnsClients.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, 1));
        _columnsClients.put("photoFilePath", new TableInfo.Column("photoFilePath", "TEXT", false, 0, null, 1));
        _columnsClients.put("contactId", new TableInfo.Column("contactId", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysClients = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesClients = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoClients = new TableInfo("clients", _columnsClients, _foreignKeysClients, _indicesClients);
        final TableInfo _existingClients = TableInfo.read(_db, "clients");
        if (! _infoClients.equals(_existingClients)) {
          return new RoomOpenHelper.ValidationResult(false, "clients(com.elrino.beautymanager.db.entity.ClientEntity).\n"
                  + " Expected:\n" + _infoClients + "\n"
                  + " Found:\n" + _existingClients);
        }
        final HashMap<String, TableInfo.Column> _columnsServices = new HashMap<String, TableInfo.Column>(6);
        _columnsServices.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        // The default is compared as SQL text, so it is the string "1" to match DEFAULT 1 in the
        // DDL.
        _columnsServices.put("groupId", new TableInfo.Column("groupId", "INTEGER", true, 0, "1", 1));
        _columnsServices.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsServices.put("price", new TableInfo.Column("price", "REAL", true, 0, null, 1));
        _columnsServices.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        _columnsServices.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServices = new HashSet<TableInfo.ForeignKey>(1);
        // SET DEFAULT matches the services DDL and depends on the groupId default declared above.
        _foreignKeysServices.add(new TableInfo.ForeignKey("service_groups", "SET DEFAULT", "NO ACTION", Arrays.asList("groupId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesServices = new HashSet<TableInfo.Index>(1);
        _indicesServices.add(new TableInfo.Index("index_services_groupId", false, Arrays.asList("groupId")));
        final TableInfo _infoServices = new TableInfo("services", _columnsServices, _foreignKeysServices, _indicesServices);
        final TableInfo _existingServices = TableInfo.read(_db, "services");
        if (! _infoServices.equals(_existingServices)) {
          return new RoomOpenHelper.ValidationResult(false, "services(com.elrino.beautymanager.db.entity.ServiceEntity).\n"
                  + " Expected:\n" + _infoServices + "\n"
                  + " Found:\n" + _existingServices);
        }
        final HashMap<String, TableInfo.Column> _columnsServiceGroups = new HashMap<String, TableInfo.Column>(2);
        _columnsServiceGroups.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsServiceGroups.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServiceGroups = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesServiceGroups = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoServiceGroups = new TableInfo("service_groups", _columnsServiceGroups, _foreignKeysServiceGroups, _indicesServiceGroups);
        final TableInfo _existingServiceGroups = TableInfo.read(_db, "service_groups");
        if (! _infoServiceGroups.equals(_existingServiceGroups)) {
          return new RoomOpenHelper.ValidationResult(false, "service_groups(com.elrino.beautymanager.db.entity.ServiceGroupEntity).\n"
                  + " Expected:\n" + _infoServiceGroups + "\n"
                  + " Found:\n" + _existingServiceGroups);
        }
        final HashMap<String, TableInfo.Column> _columnsWalletRecords = new HashMap<String, TableInfo.Column>(6);
        _columnsWalletRecords.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsWalletRecords.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsWalletRecords.put("value", new TableInfo.Column("value", "REAL", true, 0, null, 1));
        _columnsWalletRecords.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, 1));
        _columnsWalletRecords.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        // Default "0" matches DEFAULT 0 in both createAllTables and migration1To2.
        _columnsWalletRecords.put("appointmentId", new TableInfo.Column("appointmentId", "INTEGER", true, 0, "0", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWalletRecords = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWalletRecords = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWalletRecords = new TableInfo("wallet_records", _columnsWalletRecords, _foreignKeysWalletRecords, _indicesWalletRecords);
        final TableInfo _existingWalletRecords = TableInfo.read(_db, "wallet_records");
        if (! _infoWalletRecords.equals(_existingWalletRecords)) {
          return new RoomOpenHelper.ValidationResult(false, "wallet_records(com.elrino.beautymanager.db.entity.WalletRecordEntity).\n"
                  + " Expected:\n" + _infoWalletRecords + "\n"
                  + " Found:\n" + _existingWalletRecords);
        }
        // Reached only when all six tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e531d8565aa9fdbe1631e00a23b82b1c", "26fd4941755b3ac806be91852a944a53");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // Checked before building the SQLite configuration, whose builder takes this context.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    // The factory in the configuration picks the SQLite helper implementation, and the name set
    // above picks which database file it opens.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so both maps are empty and only the six named tables
    // are tracked; observers of a table are told about writes to it once those writes commit.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "appointments","appointment_service_join","clients","services","service_groups","wallet_records");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, since the deletes touch every table.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Postpones foreign key checks until commit, so rows can be deleted in this order, parents
      // before children, without a check failing partway; CASCADE actions still run.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // DELETE leaves AUTOINCREMENT counters in sqlite_sequence, so rows added after clearing
      // continue numbering after the highest id used before.
      _db.execSQL("DELETE FROM `appointments`");
      _db.execSQL("DELETE FROM `appointment_service_join`");
      _db.execSQL("DELETE FROM `clients`");
      _db.execSQL("DELETE FROM `services`");
      _db.execSQL("DELETE FROM `service_groups`");
      _db.execSQL("DELETE FROM `wallet_records`");
      super.setTransactionSuccessful();
    } finally {
      // Rolls back every delete unless setTransactionSuccessful was reached, so a failure leaves
      // all tables as they were.
      super.endTransaction();
    }
  }

  /**
   * The unlocked first check avoids taking the lock once the DAO exists; the second check under
   * the lock stops two racing threads from each creating an AppointmentDaoImpl.
   */
  @Override
  public AppointmentDao appointmentDao() {
    if (appointmentDao != null) {
      return appointmentDao;
    } else {
      synchronized(this) {
        if(appointmentDao == null) {
          appointmentDao = new AppointmentDaoImpl(this);
        }
        return appointmentDao;
      }
    }
  }

  /**
   * Same two-step check as appointmentDao(), here for the clients DAO.
   */
  @Override
  public ClientDao clientDao() {
    if (clientDao != null) {
      return clientDao;
    } else {
      synchronized(this) {
        if(clientDao == null) {
          clientDao = new ClientDao_Impl(this);
        }
        return clientDao;
      }
    }
  }

  @Override
  public ServiceDao2 serviceDao() {
    if (serviceDao != null) {
      return serviceDao;
    } else {
      synchronized(this) {
        if(serviceDao == null) {
          serviceDao = new ServiceDao_Impl(this);
        }
        return serviceDao;
      }
    }
  }

  @Override
  public ServiceGroupDao serviceGroupDao() {
    if (serviceGroupDao != null) {
      return serviceGroupDao;
    } else {
      synchronized(this) {
        if(serviceGroupDao == null) {
          serviceGroupDao = new ServiceGroupDaoImpl(this);
        }
        return serviceGroupDao;
      }
    }
  }

  @Override
  public WalletDao walletRecordDao() {
    if (walletRecordDao != null) {
      return walletRecordDao;
    } else {
      synchronized(this) {
        if(walletRecordDao == null) {
          walletRecordDao = new WalletDaoImpl(this);
        }
        return walletRecordDao;
      }
    }
  }

  @Override
  public AppointmentServiceDao appointmentServiceJoinDao() {
    if (appointmentServiceJoinDao != null) {
      return appointmentServiceJoinDao;
    } else {
      // All six getters lock on this database object, so creating one DAO briefly blocks a first
      // call to any other getter.
      synchronized(this) {
        if(appointmentServiceJoinDao == null) {
          appointmentServiceJoinDao = new AppointmentServiceDaoImpl(this);
        }
        return appointmentServiceJoinDao;
      }
    }
  }
}

package com.elrino.beautymanager.db;

import android.content.Context;

import app.data.dao.AppointmentDao;
import app.data.dao.AppointmentDaoImpl;
import app.data.dao.AppointmentServiceDao;
import app.data.dao.AppointmentServiceDaoImpl;
import app.data.dao.ClientDao_Impl;
import app.data.dao.ServiceDao;
import app.data.dao.ServiceDao2;
import app.data.dao.ServiceDao_Impl;
import app.data.dao.ServiceGroupDao;
import app.data.dao.ServiceGroupDaoImpl;
import app.data.dao.WalletDao;
import app.data.dao.WalletDaoImpl;

import b.v.g;
import b.v.i;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  public volatile AppointmentDao appointmentDao;

  public volatile AppointmentServiceDao clientDao;

  public volatile ServiceDao serviceDao;

  public volatile ServiceDao2 serviceGroupDao;

  public volatile ServiceGroupDao walletRecordDao;

  public volatile WalletDao appointmentServiceJoinDao;

  @Override
  public b.x.a.c_2 f(final b.v.a_2 configuration) {
    // 3 is the target version of migration2To3, and the two strings at the end of this constructor
    // call belong with this schema. Any schema change must update the DDL, the checks in g and
    // these values together.
    final i _openCallback = new i(configuration, new i.a_2(3) {
      @Override
      public void a(final b.x.a.b_2 _db) {
        final b.x.a.f.a_2 _frameworkDb = (b.x.a.f.a_2) _db;
        // This references clients before that table exists. SQLite resolves foreign key targets
        // only when rows are written, so creation order does not matter.
        _frameworkDb.b.execSQL("CREATE TABLE IF NOT EXISTS `appointments` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startTime` INTEGER, `clientId` INTEGER NOT NULL, `notes` TEXT, `discount` REAL NOT NULL, `createdAt` INTEGER, FOREIGN KEY(`clientId`) REFERENCES `clients`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _frameworkDb.b.execSQL("CREATE INDEX IF NOT EXISTS `index_appointments_clientId` ON `appointments` (`clientId`)");
        // The key is (serviceId, appointmentId) in that order. The single-column index on
        // appointmentId covers lookups by appointment, which the composite key cannot lead with.
        _frameworkDb.b.execSQL("CREATE TABLE IF NOT EXISTS `appointment_service_join` (`appointmentId` INTEGER NOT NULL, `serviceId` INTEGER NOT NULL, PRIMARY KEY(`serviceId`, `appointmentId`), FOREIGN KEY(`appointmentId`) REFERENCES `appointments`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`serviceId`) REFERENCES `services`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _frameworkDb.b.execSQL("CREATE INDEX IF NOT EXISTS `index_appointment_service_join_appointmentId` ON `appointment_service_join` (`appointmentId`)");
        _frameworkDb.b.execSQL("CREATE TABLE IF NOT EXISTS `clients` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `lastName` TEXT, `phone` TEXT, `mobile` TEXT, `email` TEXT, `dob` INTEGER, `notes` TEXT, `createdAt` INTEGER, `photoFilePath` TEXT, `contactId` INTEGER NOT NULL)");
        // With foreign keys on, deleting a service group moves its services to groupId 1, the
        // column default. If no group with id 1 exists, the delete fails with a constraint error
        // instead.
        _frameworkDb.b.execSQL("CREATE TABLE IF NOT EXISTS `services` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `groupId` INTEGER NOT NULL DEFAULT 1, `title` TEXT, `price` REAL NOT NULL, `time` INTEGER NOT NULL, `createdAt` INTEGER, FOREIGN KEY(`groupId`) REFERENCES `service_groups`(`id`) ON UPDATE NO ACTION ON DELETE SET DEFAULT )");
        _frameworkDb.b.execSQL("CREATE INDEX IF NOT EXISTS `index_services_groupId` ON `services` (`groupId`)");
        _frameworkDb.b.execSQL("CREATE TABLE IF NOT EXISTS `service_groups` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT)");
        // appointmentId has no foreign key, and the DEFAULT 0 is the same as in migration1To2.
        // Rows can therefore hold a value that names no appointment.
        _frameworkDb.b.execSQL("CREATE TABLE IF NOT EXISTS `wallet_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `value` REAL NOT NULL, `date` INTEGER, `description` TEXT, `appointmentId` INTEGER NOT NULL DEFAULT 0)");
        _frameworkDb.b.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first string passed after the callback below. The row is
        // replaced on every create, so id 42 always holds exactly one entry.
        _frameworkDb.b.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e531d8565aa9fdbe1631e00a23b82b1c')");
      }

      @Override
      public void b(final b.x.a.b_2 _db) {
        final b.x.a.f.a_2 _frameworkDb = (b.x.a.f.a_2) _db;
        // Every table created in a() is dropped so that a() can rebuild the full schema.
        _frameworkDb.b.execSQL("DROP TABLE IF EXISTS `appointments`");
        _frameworkDb.b.execSQL("DROP TABLE IF EXISTS `appointment_service_join`");
        _frameworkDb.b.execSQL("DROP TABLE IF EXISTS `clients`");
        _frameworkDb.b.execSQL("DROP TABLE IF EXISTS `services`");
        _frameworkDb.b.execSQL("DROP TABLE IF EXISTS `service_groups`");
        _frameworkDb.b.execSQL("DROP TABLE IF EXISTS `wallet_records`");
        final List<b.v.h.b_2> _callbacks = AppDatabase_Impl.this.h_2;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(AppDatabase_Impl.this.h_2.get(_i));
          }
        }
      }

      @Override
      public void c(final b.x.a.b_2 _db) {
        // Runs each registered callback's a() once the tables have been created.
        final List<b.v.h.b_2> _callbacks = AppDatabase_Impl.this.h_2;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h_2.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(final b.x.a.b_2 _db) {
        AppDatabase_Impl.this.a = _db;
        ((b.x.a.f.a_2) _db).b.execSQL("PRAGMA foreign_keys = ON");
        AppDatabase_Impl.this.i(_db);
        final List<b.v.h.b_2> _callbacks = AppDatabase_Impl.this.h_2;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h_2.get(_i).b(_db);
          }
        }
      }

      @Override
      public void e(final b.x.a.b_2 _db) {
      }

      @Override
      public void f(final b.x.a.b_2 _db) {
        b.v.p.b_2.a(_db);
      }

      // Builds the expected layout of each table and compares it with the live file. The first
      // mismatch returns false with an Expected/Found message naming that table, and later tables
      // are not checked.
      @Override
      public i.b_2 g(final b.x.a.b_2 _db) {
        final HashMap<String, b.v.p.d_2.a_2> _columnsAppointments = new HashMap<String, b.v.p.d_2.a_2>(6);
        // The third argument mirrors NOT NULL, and the fourth gives the column's place in the
        // primary key, with 0 for non-key columns. The fifth is the declared default as text.
        _columnsAppointments.put("id", new b.v.p.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsAppointments.put("startTime", new b.v.p.d_2.a_2("startTime", "INTEGER", false, 0, null, 1));
        _columnsAppointments.put("clientId", new b.v.p.d_2.a_2("clientId", "INTEGER", true, 0, null, 1));
        _columnsAppointments.put("notes", new b.v.p.d_2.a_2("notes", "TEXT", false, 0, null, 1));
        _columnsAppointments.put("discount", new b.v.p.d_2.a_2("discount", "REAL", true, 0, null, 1));
        _columnsAppointments.put("createdAt", new b.v.p.d_2.a_2("createdAt", "INTEGER", false, 0, null, 1));
        final HashSet<b.v.p.d_2.b_2> _foreignKeysAppointments = new HashSet<b.v.p.d_2.b_2>(1);
        // The second argument matches ON DELETE (CASCADE) and the third matches ON UPDATE (NO
        // ACTION) in the DDL.
        _foreignKeysAppointments.add(new b.v.p.d_2.b_2("clients", "CASCADE", "NO ACTION", Arrays.asList("clientId"), Arrays.asList("id")));
        final HashSet<b.v.p.d_2.d_3> _indicesAppointments = new HashSet<b.v.p.d_2.d_3>(1);
        _indicesAppointments.add(new b.v.p.d_2.d_3("index_appointments_clientId", false, Arrays.asList("clientId")));
        final b.v.p.d_2 _infoAppointments = new b.v.p.d_2("appointments", _columnsAppointments, _foreignKeysAppointments, _indicesAppointments);
        final b.v.p.d_2 _existingAppointments = b.v.p.d_2.a(_db, "appointments");
        if (! _infoAppointments.equals(_existingAppointments)) {
          return new i.b_2(false, "appointments(com.elrino.beautymanager.db.entity.AppointmentEntity).\n"
                  + " Expected:\n" + _infoAppointments + "\n"
                  + " Found:\n" + _existingAppointments);
        }
        final HashMap<String, b.v.p.d_2.a_2> _columnsAppointmentServiceJoin = new HashMap<String, b.v.p.d_2.a_2>(2);
        // Position 2 here and 1 for serviceId follow PRIMARY KEY(`serviceId`, `appointmentId`).
        // Swapping them in either place fails the check.
        _columnsAppointmentServiceJoin.put("appointmentId", new b.v.p.d_2.a_2("appointmentId", "INTEGER", true, 2, null, 1));
        _columnsAppointmentServiceJoin.put("serviceId", new b.v.p.d_2.a_2("serviceId", "INTEGER", true, 1, null, 1));
        final HashSet<b.v.p.d_2.b_2> _foreignKeysAppointmentServiceJoin = new HashSet<b.v.p.d_2.b_2>(2);
        _foreignKeysAppointmentServiceJoin.add(new b.v.p.d_2.b_2("appointments", "CASCADE", "NO ACTION", Arrays.asList("appointmentId"), Arrays.asList("id")));
        _foreignKeysAppointmentServiceJoin.add(new b.v.p.d_2.b_2("services", "CASCADE", "NO ACTION", Arrays.asList("serviceId"), Arrays.asList("id")));
        final HashSet<b.v.p.d_2.d_3> _indicesAppointmentServiceJoin = new HashSet<b.v.p.d_2.d_3>(1);
        _indicesAppointmentServiceJoin.add(new b.v.p.d_2.d_3("index_appointment_service_join_appointmentId", false, Arrays.asList("appointmentId")));
        final b.v.p.d_2 _infoAppointmentServiceJoin = new b.v.p.d_2("appointment_service_join", _columnsAppointmentServiceJoin, _foreignKeysAppointmentServiceJoin, _indicesAppointmentServiceJoin);
        final b.v.p.d_2 _existingAppointmentServiceJoin = b.v.p.d_2.a(_db, "appointment_service_join");
        if (! _infoAppointmentServiceJoin.equals(_existingAppointmentServiceJoin)) {
          return new i.b_2(false, "appointment_service_join(com.elrino.beautymanager.db.entity.AppointmentServiceJoinEntity).\n"
                  + " Expected:\n" + _infoAppointmentServiceJoin + "\n"
                  + " Found:\n" + _existingAppointmentServiceJoin);
        }
        final HashMap<String, b.v.p.d_2.a_2> _columnsClients = new HashMap<String, b.v.p.d_2.a_2>(11);
        _columnsClients.put("id", new b.v.p.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsClients.put("name", new b.v.p.d_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsClients.put("lastName", new b.v.p.d_2.a_2("lastName", "TEXT", false, 0, null, 1));
        _columnsClients.put("phone", new b.v.p.d_2.a_2("phone", "TEXT", false, 0, null, 1));
        _columnsClients.put("mobile", new b.v.p.d_2.a_2("mobile", "TEXT", false, 0, null, 1));
        _columnsClients.put("email", new b.v.p.d_2.a_2("email", "TEXT", false, 0, null, 1));
        _columnsClients.put("dob", new b.v.p.d_2.a_2("dob", "INTEGER", false, 0, null, 1));
        _columnsClients.put("notes", new b.v.p.d_2.a_2("notes", "TEXT", false, 0, null, 1));
        _columnsClients.put("createdAt", new b.v.p.d_2.a_2("createdAt", "INTEGER", false, 0, null, 1));
        _columnsClients.put("photoFilePath", new b.v.p.d_2.a_2("photoFilePath", "TEXT", false, 0, null, 1));
        // contactId is declared with no default here, unlike the columns above that carry one.
        _columnsClients.put("contactId", new b.v.p.d_2.a_2("contactId", "INTEGER", true, 0, null, 1));
        final HashSet<b.v.p.d_2.b_2> _foreignKeysClients = new HashSet<b.v.p.d_2.b_2>(0);
        final HashSet<b.v.p.d_2.d_3> _indicesClients = new HashSet<b.v.p.d_2.d_3>(0);
        final b.v.p.d_2 _infoClients = new b.v.p.d_2("clients", _columnsClients, _foreignKeysClients, _indicesClients);
        final b.v.p.d_2 _existingClients = b.v.p.d_2.a(_db, "clients");
        if (! _infoClients.equals(_existingClients)) {
          return new i.b_2(false, "clients(com.elrino.beautymanager.db.entity.ClientEntity).\n"
                  + " Expected:\n" + _infoClients + "\n"
                  + " Found:\n" + _existingClients);
        }
        final HashMap<String, b.v.p.d_2.a_2> _columnsServices = new HashMap<String, b.v.p.d_2.a_2>(6);
        _columnsServices.put("id", new b.v.p.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        // The "1" and later "0" must match the DEFAULT clauses in the DDL, so a default changed in
        // one place only fails validation.
        _columnsServices.put("groupId", new b.v.p.d_2.a_2("groupId", "INTEGER", true, 0, "1", 1));
        _columnsServices.put("title", new b.v.p.d_2.a_2("title", "TEXT", false, 0, null, 1));
        _columnsServices.put("price", new b.v.p.d_2.a_2("price", "REAL", true, 0, null, 1));
        _columnsServices.put("time", new b.v.p.d_2.a_2("time", "INTEGER", true, 0, null, 1));
        _columnsServices.put("createdAt", new b.v.p.d_2.a_2("createdAt", "INTEGER", false, 0, null, 1));
        final HashSet<b.v.p.d_2.b_2> _foreignKeysServices = new HashSet<b.v.p.d_2.b_2>(1);
        _foreignKeysServices.add(new b.v.p.d_2.b_2("service_groups", "SET DEFAULT", "NO ACTION", Arrays.asList("groupId"), Arrays.asList("id")));
        final HashSet<b.v.p.d_2.d_3> _indicesServices = new HashSet<b.v.p.d_2.d_3>(1);
        _indicesServices.add(new b.v.p.d_2.d_3("index_services_groupId", false, Arrays.asList("groupId")));
        final b.v.p.d_2 _infoServices = new b.v.p.d_2("services", _columnsServices, _foreignKeysServices, _indicesServices);
        final b.v.p.d_2 _existingServices = b.v.p.d_2.a(_db, "services");
        if (! _infoServices.equals(_existingServices)) {
          return new i.b_2(false, "services(com.elrino.beautymanager.db.entity.ServiceEntity).\n"
                  + " Expected:\n" + _infoServices + "\n"
                  + " Found:\n" + _existingServices);
        }
        final HashMap<String, b.v.p.d_2.a_2> _columnsServiceGroups = new HashMap<String, b.v.p.d_2.a_2>(2);
        _columnsServiceGroups.put("id", new b.v.p.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsServiceGroups.put("title", new b.v.p.d_2.a_2("title", "TEXT", false, 0, null, 1));
        final HashSet<b.v.p.d_2.b_2> _foreignKeysServiceGroups = new HashSet<b.v.p.d_2.b_2>(0);
        final HashSet<b.v.p.d_2.d_3> _indicesServiceGroups = new HashSet<b.v.p.d_2.d_3>(0);
        final b.v.p.d_2 _infoServiceGroups = new b.v.p.d_2("service_groups", _columnsServiceGroups, _foreignKeysServiceGroups, _indicesServiceGroups);
        final b.v.p.d_2 _existingServiceGroups = b.v.p.d_2.a(_db, "service_groups");
        if (! _infoServiceGroups.equals(_existingServiceGroups)) {
          return new i.b_2(false, "service_groups(com.elrino.beautymanager.db.entity.ServiceGroupEntity).\n"
                  + " Expected:\n" + _infoServiceGroups + "\n"
                  + " Found:\n" + _existingServiceGroups);
        }
        final HashMap<String, b.v.p.d_2.a_2> _columnsWalletRecords = new HashMap<String, b.v.p.d_2.a_2>(6);
        _columnsWalletRecords.put("id", new b.v.p.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsWalletRecords.put("title", new b.v.p.d_2.a_2("title", "TEXT", false, 0, null, 1));
        _columnsWalletRecords.put("value", new b.v.p.d_2.a_2("value", "REAL", true, 0, null, 1));
        _columnsWalletRecords.put("date", new b.v.p.d_2.a_2("date", "INTEGER", false, 0, null, 1));
        _columnsWalletRecords.put("description", new b.v.p.d_2.a_2("description", "TEXT", false, 0, null, 1));
        _columnsWalletRecords.put("appointmentId", new b.v.p.d_2.a_2("appointmentId", "INTEGER", true, 0, "0", 1));
        final HashSet<b.v.p.d_2.b_2> _foreignKeysWalletRecords = new HashSet<b.v.p.d_2.b_2>(0);
        final HashSet<b.v.p.d_2.d_3> _indicesWalletRecords = new HashSet<b.v.p.d_2.d_3>(0);
        final b.v.p.d_2 _infoWalletRecords = new b.v.p.d_2("wallet_records", _columnsWalletRecords, _foreignKeysWalletRecords, _indicesWalletRecords);
        final b.v.p.d_2 _existingWalletRecords = b.v.p.d_2.a(_db, "wallet_records");
        if (! _infoWalletRecords.equals(_existingWalletRecords)) {
          return new i.b_2(false, "wallet_records(com.elrino.beautymanager.db.entity.WalletRecordEntity).\n"
                  + " Expected:\n" + _infoWalletRecords + "\n"
                  + " Found:\n" + _existingWalletRecords);
        }
        // Only reached when all six tables match their expected layout.
        return new i.b_2(true, null);
      }
    }, "e531d8565aa9fdbe1631e00a23b82b1c", "26fd4941755b3ac806be91852a944a53");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // Checked before the helper config is built, so a missing context fails here with a clear
    // message.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final b.x.a.c_2.b_2 _sqliteConfig = new b.x.a.c_2.b_2(_context, _name, _openCallback, false);
    final b.x.a.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public g e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Every table created above must be listed here. Shadow tables and views are empty because the
    // schema defines neither.
    return new g(this, _shadowTablesMap, _viewTables, "appointments","appointment_service_join","clients","services","service_groups","wallet_records");
  }

  @Override
  public AppointmentDao appointmentDao() {
    // Each DAO is created lazily, at most once per database object. The volatile field allows the
    // unlocked fast read, and the recheck inside the lock stops two threads from both constructing
    // one.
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

  @Override
  public AppointmentServiceDao clientDao() {
    if (clientDao != null) {
      return clientDao;
    } else {
      synchronized(this) {
        if(clientDao == null) {
          clientDao = new AppointmentServiceDaoImpl(this);
        }
        return clientDao;
      }
    }
  }

  @Override
  public ServiceDao serviceDao() {
    if (serviceDao != null) {
      return serviceDao;
    } else {
      synchronized(this) {
        if(serviceDao == null) {
          serviceDao = new ClientDao_Impl(this);
        }
        return serviceDao;
      }
    }
  }

  @Override
  public ServiceDao2 serviceGroupDao() {
    if (serviceGroupDao != null) {
      return serviceGroupDao;
    } else {
      synchronized(this) {
        if(serviceGroupDao == null) {
          serviceGroupDao = new ServiceDao_Impl(this);
        }
        return serviceGroupDao;
      }
    }
  }

  @Override
  public ServiceGroupDao walletRecordDao() {
    if (walletRecordDao != null) {
      return walletRecordDao;
    } else {
      synchronized(this) {
        if(walletRecordDao == null) {
          walletRecordDao = new ServiceGroupDaoImpl(this);
        }
        return walletRecordDao;
      }
    }
  }

  @Override
  public WalletDao appointmentServiceJoinDao() {
    if (appointmentServiceJoinDao != null) {
      return appointmentServiceJoinDao;
    } else {
      synchronized(this) {
        if(appointmentServiceJoinDao == null) {
          appointmentServiceJoinDao = new WalletDaoImpl(this);
        }
        return appointmentServiceJoinDao;
      }
    }
  }
}

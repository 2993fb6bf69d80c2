/*
 * Provides the Room database for a single `schedule` table: it lazily creates the schedule DAO,
 * wipes the table on request, and builds the SQLite open helper. That helper's delegate creates,
 * drops and validates the table, and forwards lifecycle events to any registered callbacks. The
 * invalidation tracker watches only `schedule`. It is started inside onOpen, after the open
 * database is stored in mDatabase, and DAO queries and clearAllTables rely on it.
 */
package com.xd.clear.photosynthesis.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so that a DAO built under the lock in ScheduleDao is fully visible to threads that
   * read it on the unlocked fast path.
   */
  private volatile MRScheduleDao _mRScheduleDao;

  @Override
  public MRScheduleDao ScheduleDao() {
    // Fast path: after the first call the cached DAO is returned without taking the lock.
    if (_mRScheduleDao != null) {
      return _mRScheduleDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so that two threads racing on the first call still create
        // only one MRScheduleDao_Impl.
        if(_mRScheduleDao == null) {
          _mRScheduleDao = new MRScheduleDao_Impl(this);
        }
        return _mRScheduleDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // The delete, checkpoint and VACUUM all block on disk I/O, so the call is rejected on the main
    // thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs inside a Room transaction, so it commits atomically and ends through
      // Room's endTransaction.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `schedule`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the commit, the write-ahead log is fully checkpointed. The cursor is closed at once
      // because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when a caller's outer transaction
      // is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // With no shadow tables and no views, both maps are empty and only `schedule` changes are
    // tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "schedule");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 1 passed to the delegate is the schema version the helper opens and migrates against.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // This DDL must agree column by column with onValidateSchema. Only id, isAllDay,
        // isWaitTransact, isPostpone and isComplate are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `schedule` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `scheduleTitle` TEXT, `startDayTime` INTEGER, `endDayTime` INTEGER, `isAllDay` INTEGER NOT NULL, `remindType` INTEGER, `remindHourTime` TEXT, `remindMineTime` TEXT, `repeatContent` TEXT, `repeatType` INTEGER, `priorityleve` INTEGER, `priorityContent` TEXT, `projectName` TEXT, `iconLevel` INTEGER, `iconColorLevel` INTEGER, `childTasks` TEXT, `isWaitTransact` INTEGER NOT NULL, `images` TEXT, `isPostpone` INTEGER NOT NULL, `monthViewBackground` TEXT, `remark` TEXT, `isComplate` INTEGER NOT NULL, `creatTime` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored hash is the same string passed as the first hash argument below. On later
        // opens the helper compares the two to detect a schema change.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b152b0abfd20f4bd7b3cf8ef52ac8d46')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // After the table is dropped, each callback is notified that a destructive migration wiped
        // the data.
        _db.execSQL("DROP TABLE IF EXISTS `schedule`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the tracker initialised before callbacks run, so a callback
        // that queries sees a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Any FTS sync triggers are removed before migration; this schema declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity of 23 equals the number of columns put below.
        final HashMap<String, TableInfo.Column> _columnsSchedule = new HashMap<String, TableInfo.Column>(23);
        // The arguments are name, type affinity, notNull, primary-key position (1 for id, 0 for
        // the rest), default value (none), and the created-from flag.
        _columnsSchedule.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSchedule.put("scheduleTitle", new TableInfo.Column("scheduleTitle", "TEXT", false, 0, null, 1));
        _columnsSchedule.put("startDayTime", new TableInfo.Column("startDayTime", "INTEGER", false, 0, null, 1));
        _columnsSchedule.put("endDayTime", new TableInfo.Column("endDayTime", "INTEGER", false, 0, null, 1));
        _columnsSchedule.put("isAllDay", new TableInfo.Column("isAllDay", "INTEGER", true, 0, null, 1));
        _columnsSchedule.put("remindType", new TableInfo.Column("remindType", "INTEGER", false, 0, null, 1));
        _columnsSchedule.put("remindHourTime", new TableInfo.Column("remindHourTime", "TEXT", false, 0, null, 1));
        _columnsSchedule.put("remindMineTime", new TableInfo.Column("remindMineTime", "TEXT", false, 0, null, 1));
        _columnsSchedule.put("repeatContent", new TableInfo.Column("repeatContent", "TEXT", false, 0, null, 1));
        _columnsSchedule.put("repeatType", new TableInfo.Column("repeatType", "INTEGER", false, 0, null, 1));
        _columnsSchedule.put("priorityleve", new TableInfo.Column("priorityleve", "INTEGER", false, 0, null, 1));
        _columnsSchedule.put("priorityContent", new TableInfo.Column("priorityContent", "TEXT", false, 0, null, 1));
        _columnsSchedule.put("projectName", new TableInfo.Column("projectName", "TEXT", false, 0, null, 1));
        _columnsSchedule.put("iconLevel", new TableInfo.Column("iconLevel", "INTEGER", false, 0, null, 1));
        _columnsSchedule.put("iconColorLevel", new TableInfo.Column("iconColorLevel", "INTEGER", false, 0, null, 1));
        _columnsSchedule.put("childTasks", new TableInfo.Column("childTasks", "TEXT", false, 0, null, 1));
        _columnsSchedule.put("isWaitTransact", new TableInfo.Column("isWaitTransact", "INTEGER", true, 0, null, 1));
        _columnsSchedule.put("images", new TableInfo.Column("images", "TEXT", false, 0, null, 1));
        _columnsSchedule.put("isPostpone", new TableInfo.Column("isPostpone", "INTEGER", true, 0, null, 1));
        _columnsSchedule.put("monthViewBackground", new TableInfo.Column("monthViewBackground", "TEXT", false, 0, null, 1));
        _columnsSchedule.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, 1));
        _columnsSchedule.put("isComplate", new TableInfo.Column("isComplate", "INTEGER", true, 0, null, 1));
        _columnsSchedule.put("creatTime", new TableInfo.Column("creatTime", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSchedule = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSchedule = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSchedule = new TableInfo("schedule", _columnsSchedule, _foreignKeysSchedule, _indicesSchedule);
        final TableInfo _existingSchedule = TableInfo.read(_db, "schedule");
        // The expected TableInfo is compared with the one read from the live database. Any
        // difference in columns, types, nullability, keys or indices fails validation.
        if (! _infoSchedule.equals(_existingSchedule)) {
          // The failure message prints the expected and found schemas side by side, so the
          // mismatch can be located.
          return new RoomOpenHelper.ValidationResult(false, "schedule(com.xd.clear.photosynthesis.dao.MRScheduleDaoBean).\n"
                  + " Expected:\n" + _infoSchedule + "\n"
                  + " Found:\n" + _existingSchedule);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b152b0abfd20f4bd7b3cf8ef52ac8d46", "ea0c95db2d3aead483beaae6603c19e1");
    // Only the configuration is built here. The factory's helper opens the file on first access
    // and then calls back into _openHelper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openHelper)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }
}

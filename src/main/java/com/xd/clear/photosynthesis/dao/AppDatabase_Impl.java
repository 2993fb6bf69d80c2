package com.xd.clear.photosynthesis.dao;

import androidx.room.u314bu314eu3174u3146u314eu314bu3174_2;
import androidx.room.u3174u314bu3146u314bu314eu314eu3174_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so a thread reading the field outside the lock sees a fully built DAO, not a
   * half-published one.
   */
  private volatile MRScheduleDao _mRScheduleDao;

  @Override
  public MRScheduleDao ScheduleDao() {
    // Double-checked lazy init: the fast path skips the lock once the DAO exists, and the second
    // null check inside the lock keeps two racing callers from creating two instances.
    if (_mRScheduleDao != null) {
      return _mRScheduleDao;
    } else {
      synchronized(this) {
        if(_mRScheduleDao == null) {
          _mRScheduleDao = new MRScheduleDao_Impl(this);
        }
        return _mRScheduleDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Deleting every row is blocking I/O, so calling this on the main thread is rejected.
    super.assertNotMainThread();
    final u314eu3146u3146u3174.u3146u314bu3174u3174_2 _db = super.getOpenHelper().ㅎㅎㅎㅆ();
    try {
      super.beginTransaction();
      _db.ㅴㅴㅋㅆㅆㅎㅋㅎㅋ("DELETE FROM `schedule`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM come after endTransaction because VACUUM cannot run inside an
      // open transaction; the checkpoint runs whether or not the delete committed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.ㅆㅋㅆㅋㅋㅎㅋㅆㅆㅋ()) {
        _db.ㅴㅴㅋㅆㅆㅎㅋㅎㅋ("VACUUM");
      }
    }
  }

  @Override
  public u314bu314eu3174u3146u314eu314bu3174_2 createInvalidationTracker() {
    // No shadow tables and no views, so both maps stay empty and "schedule" is the only observed
    // table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new u314bu314eu3174u3146u314eu314bu3174_2(this, _shadowTablesMap, _viewTables, "schedule");
  }

  @Override
  public u314eu3146u3146u3174.u3146u3174u3146u314eu314eu314b_2 createOpenHelper(androidx.room.u3146u3174u3146u314eu314eu314b_2 config) {
    // Schema version 1. The first hash passed with it must stay identical to the identity_hash
    // stored in room_master_table; change one without the other and opening the database will not
    // match.
    final u3174u314bu3146u314bu314eu314eu3174_2 _openHelper = new u3174u314bu3146u314bu314eu314eu3174_2(config, new u3174u314bu3146u314bu314eu314eu3174_2.u3146u314bu3146u3146u314bu314bu3146_2(1) {
      @Override
      public void createAllTables(u314eu3146u3146u3174.u3146u314bu3174u3174_2 _db) {
        // Every column here must have an entry in the onValidateSchema map with the same type and
        // nullability. Only id, isAllDay, isWaitTransact, isPostpone and isComplate are NOT NULL,
        // and those are the only ones marked true there.
        _db.ㅴㅴㅋㅆㅆㅎㅋㅎㅋ("CREATE TABLE IF NOT EXISTS `schedule` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `scheduleTitle` TEXT, `startDayTime` INTEGER, `endDayTime` INTEGER, `isAllDay` INTEGER NOT NULL, `remindType` INTEGER, `remindHourTime` TEXT, `remindMineTime` TEXT, `repeatContent` TEXT, `repeatType` INTEGER, `priorityleve` INTEGER, `priorityContent` TEXT, `projectName` TEXT, `iconLevel` INTEGER, `iconColorLevel` INTEGER, `childTasks` TEXT, `isWaitTransact` INTEGER NOT NULL, `images` TEXT, `isPostpone` INTEGER NOT NULL, `monthViewBackground` TEXT, `remark` TEXT, `isComplate` INTEGER NOT NULL, `creatTime` INTEGER)");
        _db.ㅴㅴㅋㅆㅆㅎㅋㅎㅋ("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Fixed row id 42 with INSERT OR REPLACE keeps exactly one identity row, even when this
        // runs again.
        _db.ㅴㅴㅋㅆㅆㅎㅋㅎㅋ("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b152b0abfd20f4bd7b3cf8ef52ac8d46')");
      }

      @Override
      public void dropAllTables(u314eu3146u3146u3174.u3146u314bu3174u3174_2 _db) {
        _db.ㅴㅴㅋㅆㅆㅎㅋㅎㅋ("DROP TABLE IF EXISTS `schedule`");
        // mCallbacks may be null when no callbacks were registered; each registered callback hears
        // about the dropped table.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(u314eu3146u3146u3174.u3146u314bu3174u3174_2 _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(u314eu3146u3146u3174.u3146u314bu3174u3174_2 _db) {
        // mDatabase is set before the invalidation tracker starts and before callbacks run, so
        // both already see the open connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(u314eu3146u3146u3174.u3146u314bu3174u3174_2 _db) {
        u3146u3146u3146u314eu314bu314eu3146u3174u314e.u3146u3174u3146u314eu314eu314b_2.ㅆㅋㅆㅆㅋㅋㅆ(_db);
      }

      @Override
      public void onPostMigrate(u314eu3146u3146u3174.u3146u314bu3174u3174_2 _db) {
      }

      @Override
      public u3174u314bu3146u314bu314eu314eu3174_2.u3146u314bu3174u3174_2 onValidateSchema(u314eu3146u3146u3174.u3146u314bu3174u3174_2 _db) {
        // Capacity 23 matches the 23 columns in the CREATE TABLE statement.
        final HashMap<String, u3146u3146u3146u314eu314bu314eu3146u3174u314e.u314bu314eu3174u3146u314eu314bu3174_2.u3146u314bu3146u3146u314bu314bu3146_2> _columnsSchedule = new HashMap<String, u3146u3146u3146u314eu314bu314eu3146u3174u314e.u314bu314eu3174u3146u314eu314bu3174_2.u3146u314bu3146u3146u314bu314bu3146_2>(23);
        // The boolean mirrors NOT NULL in the CREATE statement, and the 1 marks id as the first
        // primary-key column; every other column passes 0 there.
        _columnsSchedule.put("id", new u3146u3146u3146u314eu314bu314eu3146u3174u314e.u314bu314eu3174u3146u314eu314bu3174_2.u3146u314bu3146u3146u314bu314bu3146_2("id", "INTEGER", true, 1, null, 1));
        _columnsSchedule.put("scheduleTitle", new u3146u3146u3146u314eu314bu314eu3146u3174u314e.u314bu314eu3174u3146u314eu314bu3174_2.u3146u314bu3146u3146u314bu314bu3146_2("scheduleTitle", "TEXT", false, 0, null, 1));
        _columnsSchedule.put("startDayTime", new u3146u3146u3146u314eu314bu314eu3146u3174u314e.u314bu314eu3174u3146u314eu314bu3174_2.u3146u314bu3146u3146u314bu314bu3146_2("startDayTime", "INTEGER", false, 0, null, 1));
        _columnsSchedule.put("endDayTime", new u3146u3146u3146u314eu314bu314eu3146u3174u314e.u314bu314eu3174u3146u314eu314bu3174_2.u3146u314bu3146u3146u314bu314bu3146_2("endDayTime", "INTEGER", false, 0, null, 1));
        _columnsSchedule.put("isAllDay", new u3146u3146u3146u314eu314bu314eu3146u3174u314e.u314bu314eu3174u3146u314eu314bu3174_2.u3146u314bu3146u3146u314bu314bu3146_2("isAllDay", "INTEGER", true, 0, null, 1));
        _columnsSchedule.put("remindType", new u3146u3146u3146u314eu314bu314eu3146u3174u314e.u314bu314eu3174u3146u314eu314bu3174_2.u3146u314bu3146u3146u314bu314bu3146_2("remindType", "INTEGER", false, 0, null, 1));
        _columnsSchedule.put("remindHourTime", new u3146u3146u3146u314eu314bu314eu3146u3174u314e.u314bu314eu3174u3146u314eu314bu3174_2.u3146u314bu3146u3146u314bu314bu3146_2("remindHourTime", "TEXT", false, 0, null, 1));
        _columnsSchedule.put("remindMineTime", new u3146u3146u3146u314eu314bu314eu3146u3174u314e.u314bu314eu3174u3146u314eu314bu3174_2.u3146u314bu3146u3146u314bu314bu3146_2("remindMineTime", "TEXT", false, 0, null, 1));
        _columnsSchedule.put("repeatContent", new u3146u3146u3146u314eu314bu314eu3146u3174u314e.u314bu314eu3174u3146u314eu314bu3174_2.u3146u314bu3146u3146u314bu314bu3146_2("repeatContent", "TEXT", false, 0, null, 1));
        _columnsSchedule.put("repeatType", new u3146u3146u3146u314eu314bu314eu3146u3174u314e.u314bu314eu3174u3146u314eu314bu3174_2.u3146u314bu3146u3146u314bu314bu3146_2("repeatType", "INTEGER", false, 0, null, 1));
        _columnsSchedule.put("priorityleve", new u3146u3146u3146u314eu314bu314eu3146u3174u314e.u314bu314eu3174u3146u314eu314bu3174_2.u3146u314bu3146u3146u314bu314bu3146_2("priorityleve", "INTEGER", false, 0, null, 1));
        _columnsSchedule.put("priorityContent", new u3146u3146u3146u314eu314bu314eu3146u3174u314e.u314bu314eu3174u3146u314eu314bu3174_2.u3146u314bu3146u3146u314bu314bu3146_2("priorityContent", "TEXT", false, 0, null, 1));
        _columnsSchedule.put("projectName", new u3146u3146u3146u314eu314bu314eu3146u3174u314e.u314bu314eu3174u3146u314eu314bu3174_2.u3146u314bu3146u3146u314bu314bu3146_2("projectName", "TEXT", false, 0, null, 1));
        _columnsSchedule.put("iconLevel", new u3146u3146u3146u314eu314bu314eu3146u3174u314e.u314bu314eu3174u3146u314eu314bu3174_2.u3146u314bu3146u3146u314bu314bu3146_2("iconLevel", "INTEGER", false, 0, null, 1));
        _columnsSchedule.put("iconColorLevel", new u3146u3146u3146u314eu314bu314eu3146u3174u314e.u314bu314eu3174u3146u314eu314bu3174_2.u3146u314bu3146u3146u314bu314bu3146_2("iconColorLevel", "INTEGER", false, 0, null, 1));
        _columnsSchedule.put("childTasks", new u3146u3146u3146u314eu314bu314eu3146u3174u314e.u314bu314eu3174u3146u314eu314bu3174_2.u3146u314bu3146u3146u314bu314bu3146_2("childTasks", "TEXT", false, 0, null, 1));
        _columnsSchedule.put("isWaitTransact", new u3146u3146u3146u314eu314bu314eu3146u3174u314e.u314bu314eu3174u3146u314eu314bu3174_2.u3146u314bu3146u3146u314bu314bu3146_2("isWaitTransact", "INTEGER", true, 0, null, 1));
        _columnsSchedule.put("images", new u3146u3146u3146u314eu314bu314eu3146u3174u314e.u314bu314eu3174u3146u314eu314bu3174_2.u3146u314bu3146u3146u314bu314bu3146_2("images", "TEXT", false, 0, null, 1));
        _columnsSchedule.put("isPostpone", new u3146u3146u3146u314eu314bu314eu3146u3174u314e.u314bu314eu3174u3146u314eu314bu3174_2.u3146u314bu3146u3146u314bu314bu3146_2("isPostpone", "INTEGER", true, 0, null, 1));
        _columnsSchedule.put("monthViewBackground", new u3146u3146u3146u314eu314bu314eu3146u3174u314e.u314bu314eu3174u3146u314eu314bu3174_2.u3146u314bu3146u3146u314bu314bu3146_2("monthViewBackground", "TEXT", false, 0, null, 1));
        _columnsSchedule.put("remark", new u3146u3146u3146u314eu314bu314eu3146u3174u314e.u314bu314eu3174u3146u314eu314bu3174_2.u3146u314bu3146u3146u314bu314bu3146_2("remark", "TEXT", false, 0, null, 1));
        _columnsSchedule.put("isComplate", new u3146u3146u3146u314eu314bu314eu3146u3174u314e.u314bu314eu3174u3146u314eu314bu3174_2.u3146u314bu3146u3146u314bu314bu3146_2("isComplate", "INTEGER", true, 0, null, 1));
        _columnsSchedule.put("creatTime", new u3146u3146u3146u314eu314bu314eu3146u3174u314e.u314bu314eu3174u3146u314eu314bu3174_2.u3146u314bu3146u3146u314bu314bu3146_2("creatTime", "INTEGER", false, 0, null, 1));
        // The table declares no foreign keys or indices, so these sets stay empty and must stay
        // empty to match what is read back.
        final HashSet<u3146u3146u3146u314eu314bu314eu3146u3174u314e.u314bu314eu3174u3146u314eu314bu3174_2.u3146u314bu3174u3174_2> _foreignKeysSchedule = new HashSet<u3146u3146u3146u314eu314bu314eu3146u3174u314e.u314bu314eu3174u3146u314eu314bu3174_2.u3146u314bu3174u3174_2>(0);
        final HashSet<u3146u3146u3146u314eu314bu314eu3146u3174u314e.u314bu314eu3174u3146u314eu314bu3174_2.u314eu314eu3146u3146u3174u3174u3146u314eu314b_2> _indicesSchedule = new HashSet<u3146u3146u3146u314eu314bu314eu3146u3174u314e.u314bu314eu3174u3146u314eu314bu3174_2.u314eu314eu3146u3146u3174u3174u3146u314eu314b_2>(0);
        final u3146u3146u3146u314eu314bu314eu3146u3174u314e.u314bu314eu3174u3146u314eu314bu3174_2 _infoSchedule = new u3146u3146u3146u314eu314bu314eu3146u3174u314e.u314bu314eu3174u3146u314eu314bu3174_2("schedule", _columnsSchedule, _foreignKeysSchedule, _indicesSchedule);
        // Reads the table definition as it actually exists in the open database, for comparison
        // with the expected one built above.
        final u3146u3146u3146u314eu314bu314eu3146u3174u314e.u314bu314eu3174u3146u314eu314bu3174_2 _existingSchedule = u3146u3146u3146u314eu314bu314eu3146u3174u314e.u314bu314eu3174u3146u314eu314bu3174_2.ㅆㅋㅆㅆㅋㅋㅆ(_db, "schedule");
        // Any difference in columns, keys or indices fails validation, and the message shows both
        // versions.
        if (! _infoSchedule.equals(_existingSchedule)) {
          return new u3174u314bu3146u314bu314eu314eu3174_2.u3146u314bu3174u3174_2(false, "schedule(com.xd.clear.photosynthesis.dao.MRScheduleDaoBean).\n"
                  + " Expected:\n" + _infoSchedule + "\n"
                  + " Found:\n" + _existingSchedule);
        }
        // A matching schema returns success with no message.
        return new u3174u314bu3146u314bu314eu314eu3174_2.u3146u314bu3174u3174_2(true, null);
      }
    }, "b152b0abfd20f4bd7b3cf8ef52ac8d46", "ea0c95db2d3aead483beaae6603c19e1");
    final u314eu3146u3146u3174.u3146u3174u3146u314eu314eu314b_2.u3146u314bu3174u3174_2 _sqliteConfig = u314eu3146u3146u3174.u3146u3174u3146u314eu314eu314b_2.u3146u314bu3174u3174_2.ㅆㅋㅆㅆㅋㅋㅆ(config.ㅆㅋㅴㅴ)
        .ㅆㅴㅆㅎㅎㅋ(config.ㅆㅴㅆㅎㅎㅋ)
        .ㅆㅋㅴㅴ(_openHelper)
        .ㅆㅋㅆㅆㅋㅋㅆ();
    final u314eu3146u3146u3174.u3146u3174u3146u314eu314eu314b_2 _helper = config.ㅆㅋㅆㅆㅋㅋㅆ.ㅆㅋㅆㅆㅋㅋㅆ(_sqliteConfig);
    return _helper;
  }
}

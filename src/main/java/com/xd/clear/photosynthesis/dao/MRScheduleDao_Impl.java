/*
 * Implements MRScheduleDao on a RoomDatabase. The constructor builds three statement adapters, for
 * insert, delete by id and update by id, and they bind a bean's 23 columns in one fixed order.
 * Each suspending method hands a Callable to CoroutinesRoom.execute, and the writes run inside a
 * transaction that commits only once setTransactionSuccessful is reached. The reads bind their
 * arguments into a pooled RoomSQLiteQuery and copy each cursor row, column by column, into a new
 * MRScheduleDaoBean. They close the cursor and release the query in finally.
 */
package com.xd.clear.photosynthesis.dao;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Long;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MRScheduleDao_Impl implements MRScheduleDao {
  // The database given to the constructor; every adapter and query below runs against it.
  private final RoomDatabase __db;

  // Insert adapter: its createQuery and bind together decide which bean value goes into which
  // column, and insertAndReturnId runs them for one bean.
  private final EntityInsertionAdapter<MRScheduleDaoBean> __insertionAdapterOfMRScheduleDaoBean;

  // Delete adapter keyed on the id alone; handle binds one bean and runs the statement.
  private final EntityDeletionOrUpdateAdapter<MRScheduleDaoBean> __deletionAdapterOfMRScheduleDaoBean;

  // Update adapter: the same adapter type as delete, but it binds every column and then binds the
  // id once more for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<MRScheduleDaoBean> __updateAdapterOfMRScheduleDaoBean;

  // Only builds the three write adapters and runs no SQL; each read builds its own statement on
  // every call instead.
  public MRScheduleDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The anonymous subclass supplies just the SQL text and the binding; EntityInsertionAdapter
    // runs the statement and fetches the new row id.
    this.__insertionAdapterOfMRScheduleDaoBean = new EntityInsertionAdapter<MRScheduleDaoBean>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR ABORT makes a constraint failure, such as an id already in the table, throw
        // instead of replacing the row. nullif(?, 0) turns an id of 0 into NULL so that SQLite
        // assigns the next row id: a new bean with id 0 might get 5, while a bean with id 3 is
        // stored as 3.
        return "INSERT OR ABORT INTO `schedule` (`id`,`scheduleTitle`,`startDayTime`,`endDayTime`,`isAllDay`,`remindType`,`remindHourTime`,`remindMineTime`,`repeatContent`,`repeatType`,`priorityleve`,`priorityContent`,`projectName`,`iconLevel`,`iconColorLevel`,`childTasks`,`isWaitTransact`,`images`,`isPostpone`,`monthViewBackground`,`remark`,`isComplate`,`creatTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // bind has to set all 23 placeholders for each bean; every branch below binds either the
      // value or NULL, so no placeholder is skipped.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MRScheduleDaoBean entity) {
        // Placeholders follow the column list of the SQL, from 1 for id to 23 for creatTime;
        // moving a bind without its column would put values into the wrong columns.
        statement.bindLong(1, entity.getId());
        // A null field is bound as SQL NULL rather than as an empty string or a zero, so a missing
        // title reads back as null.
        if (entity.getScheduleTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getScheduleTitle());
        }
        // Times are epoch milliseconds bound as SQL integers. A null start or end stays NULL, and
        // such a row never satisfies the comparisons of queryScheduleByTime.
        if (entity.getStartDayTime() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getStartDayTime());
        }
        if (entity.getEndDayTime() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getEndDayTime());
        }
        // SQLite has no boolean column here, so true is stored as 1 and false as 0; the readers
        // turn any non-zero value back into true.
        final int _tmpAllDay = entity.isAllDay() ? 1 : 0;
        statement.bindLong(5, _tmpAllDay);
        // The Integer is unboxed into bindLong only after this null check, which keeps a null
        // remindType from throwing.
        if (entity.getRemindType() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getRemindType());
        }
        // Reminder hour and minute are bound as text, so a value such as "09" is stored unchanged
        // for MRConfig to parse later.
        if (entity.getRemindHourTime() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getRemindHourTime());
        }
        if (entity.getRemindMineTime() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getRemindMineTime());
        }
        if (entity.getRepeatContent() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getRepeatContent());
        }
        if (entity.getRepeatType() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getRepeatType());
        }
        if (entity.getPriorityleve() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getPriorityleve());
        }
        if (entity.getPriorityContent() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getPriorityContent());
        }
        if (entity.getProjectName() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getProjectName());
        }
        if (entity.getIconLevel() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getIconLevel());
        }
        if (entity.getIconColorLevel() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getIconColorLevel());
        }
        // childTasks and images hold JSON text that is stored as given; nothing here parses or
        // checks it.
        if (entity.getChildTasks() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getChildTasks());
        }
        final int _tmpWaitTransact = entity.isWaitTransact() ? 1 : 0;
        statement.bindLong(17, _tmpWaitTransact);
        if (entity.getImages() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getImages());
        }
        final int _tmpPostpone = entity.isPostpone() ? 1 : 0;
        statement.bindLong(19, _tmpPostpone);
        if (entity.getMonthViewBackground() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getMonthViewBackground());
        }
        if (entity.getRemark() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getRemark());
        }
        final int _tmpComplate = entity.isComplate() ? 1 : 0;
        statement.bindLong(22, _tmpComplate);
        // creatTime fills the last placeholder, 23. A new column needs its name in the SQL list
        // and its bind at the matching placeholder.
        if (entity.getCreatTime() == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, entity.getCreatTime());
        }
      }
    };
    this.__deletionAdapterOfMRScheduleDaoBean = new EntityDeletionOrUpdateAdapter<MRScheduleDaoBean>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Delete needs only the primary key and ignores every other field of the bean. A bean
        // whose id matches no row deletes nothing and does not throw.
        return "DELETE FROM `schedule` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MRScheduleDaoBean entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    // Update adapter used by updateSchedule; it rewrites every field, so the bean must carry the
    // whole row and not just the changed values.
    this.__updateAdapterOfMRScheduleDaoBean = new EntityDeletionOrUpdateAdapter<MRScheduleDaoBean>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // UPDATE OR ABORT writes all 23 columns of the row whose id equals the 24th argument. A
        // field left null in the bean overwrites the stored value with NULL, and a constraint
        // failure throws instead of being skipped.
        return "UPDATE OR ABORT `schedule` SET `id` = ?,`scheduleTitle` = ?,`startDayTime` = ?,`endDayTime` = ?,`isAllDay` = ?,`remindType` = ?,`remindHourTime` = ?,`remindMineTime` = ?,`repeatContent` = ?,`repeatType` = ?,`priorityleve` = ?,`priorityContent` = ?,`projectName` = ?,`iconLevel` = ?,`iconColorLevel` = ?,`childTasks` = ?,`isWaitTransact` = ?,`images` = ?,`isPostpone` = ?,`monthViewBackground` = ?,`remark` = ?,`isComplate` = ?,`creatTime` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MRScheduleDaoBean entity) {
        // The id is bound twice, here for SET id and at placeholder 24 for WHERE, so the row keeps
        // the id it is found by.
        statement.bindLong(1, entity.getId());
        if (entity.getScheduleTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getScheduleTitle());
        }
        if (entity.getStartDayTime() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getStartDayTime());
        }
        if (entity.getEndDayTime() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getEndDayTime());
        }
        // Booleans become 1 or 0 just as on insert, so a row that is read back, changed and
        // updated keeps the same stored form.
        final int _tmpAllDay = entity.isAllDay() ? 1 : 0;
        statement.bindLong(5, _tmpAllDay);
        if (entity.getRemindType() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getRemindType());
        }
        if (entity.getRemindHourTime() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getRemindHourTime());
        }
        if (entity.getRemindMineTime() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getRemindMineTime());
        }
        if (entity.getRepeatContent() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getRepeatContent());
        }
        if (entity.getRepeatType() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getRepeatType());
        }
        if (entity.getPriorityleve() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getPriorityleve());
        }
        if (entity.getPriorityContent() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getPriorityContent());
        }
        if (entity.getProjectName() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getProjectName());
        }
        if (entity.getIconLevel() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getIconLevel());
        }
        if (entity.getIconColorLevel() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getIconColorLevel());
        }
        if (entity.getChildTasks() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getChildTasks());
        }
        final int _tmpWaitTransact = entity.isWaitTransact() ? 1 : 0;
        statement.bindLong(17, _tmpWaitTransact);
        if (entity.getImages() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getImages());
        }
        final int _tmpPostpone = entity.isPostpone() ? 1 : 0;
        statement.bindLong(19, _tmpPostpone);
        if (entity.getMonthViewBackground() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getMonthViewBackground());
        }
        if (entity.getRemark() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getRemark());
        }
        final int _tmpComplate = entity.isComplate() ? 1 : 0;
        statement.bindLong(22, _tmpComplate);
        if (entity.getCreatTime() == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, entity.getCreatTime());
        }
        // Selects the row to change; when no row has this id, the update changes nothing.
        statement.bindLong(24, entity.getId());
      }
    };
  }

  // Seen from Java, the suspend function takes the caller's Continuation and returns Object so
  // that CoroutinesRoom can suspend; the coroutine resumes with the new row id as a Long.
  @Override
  public Object insertSchedule(final MRScheduleDaoBean scheduleBean,
      final Continuation<? super Long> $completion) {
    // true marks the block as a transaction, so CoroutinesRoom runs it on the database's
    // transaction dispatcher.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        // The steps are begin, insert, mark successful, then end in finally. If insertAndReturnId
        // throws, setTransactionSuccessful is skipped, so endTransaction rolls the insert back
        // before the exception reaches the caller.
        __db.beginTransaction();
        try {
          // Holds the id SQLite assigned, or the explicit non-zero id that was bound. The bean's
          // own id field is not set here, so a caller that needs the id must copy this value in.
          final Long _result = __insertionAdapterOfMRScheduleDaoBean.insertAndReturnId(scheduleBean);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Runs on success and on failure, and commits only when the transaction was marked
          // successful.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteSchedule(final MRScheduleDaoBean scheduleBean,
      final Continuation<? super Unit> $completion) {
    // Same transaction pattern as insert; it resumes with Unit once the delete is committed.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the bean's id into the delete statement and executes it.
          __deletionAdapterOfMRScheduleDaoBean.handle(scheduleBean);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateSchedule(final MRScheduleDaoBean scheduleBean,
      final Continuation<? super Unit> $completion) {
    // Same transaction pattern again; an abort from UPDATE OR ABORT skips setTransactionSuccessful
    // and rolls back.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds all 24 arguments from this bean and executes the update.
          __updateAdapterOfMRScheduleDaoBean.handle(scheduleBean);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Reads pass false for the transaction flag, along with a cancellation signal, so cancelling the
  // calling coroutine can cancel the running query.
  @Override
  public Object queryScheduleById(final int id,
      final Continuation<? super MRScheduleDaoBean> $completion) {
    // The DAO's query, with its named :id turned into the positional placeholder.
    final String _sql = "SELECT * FROM schedule WHERE id = ?";
    // acquire takes a query object sized for one argument from Room's pool; release in finally
    // returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Placeholders are 1-based, and the id is the only argument.
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<MRScheduleDaoBean>() {
      @Override
      @Nullable
      public MRScheduleDaoBean call() throws Exception {
        // Runs the SELECT; the cursor is read and closed within this try.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once, before any row is read;
          // getColumnIndexOrThrow throws if the table lacks a column the bean expects.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfScheduleTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleTitle");
          final int _cursorIndexOfStartDayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startDayTime");
          final int _cursorIndexOfEndDayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endDayTime");
          final int _cursorIndexOfIsAllDay = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllDay");
          final int _cursorIndexOfRemindType = CursorUtil.getColumnIndexOrThrow(_cursor, "remindType");
          final int _cursorIndexOfRemindHourTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remindHourTime");
          final int _cursorIndexOfRemindMineTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remindMineTime");
          final int _cursorIndexOfRepeatContent = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatContent");
          final int _cursorIndexOfRepeatType = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatType");
          final int _cursorIndexOfPriorityleve = CursorUtil.getColumnIndexOrThrow(_cursor, "priorityleve");
          final int _cursorIndexOfPriorityContent = CursorUtil.getColumnIndexOrThrow(_cursor, "priorityContent");
          final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
          final int _cursorIndexOfIconLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "iconLevel");
          final int _cursorIndexOfIconColorLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "iconColorLevel");
          final int _cursorIndexOfChildTasks = CursorUtil.getColumnIndexOrThrow(_cursor, "childTasks");
          final int _cursorIndexOfIsWaitTransact = CursorUtil.getColumnIndexOrThrow(_cursor, "isWaitTransact");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfIsPostpone = CursorUtil.getColumnIndexOrThrow(_cursor, "isPostpone");
          final int _cursorIndexOfMonthViewBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "monthViewBackground");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
          final int _cursorIndexOfIsComplate = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplate");
          final int _cursorIndexOfCreatTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creatTime");
          // final, and assigned in exactly one of the two branches below: either a filled bean or
          // null.
          final MRScheduleDaoBean _result;
          // Only the first row is read. Because id is the primary key, at most one row matches,
          // and an empty cursor makes the result null.
          if (_cursor.moveToFirst()) {
            // The bean is made with its no-argument constructor and filled through setters, so
            // MRScheduleDaoBean relies on having both.
            _result = new MRScheduleDaoBean();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpScheduleTitle;
            // isNull is checked first so that a NULL column becomes null in the bean rather than a
            // default value; for example, a NULL remindType stays null instead of turning into 0.
            if (_cursor.isNull(_cursorIndexOfScheduleTitle)) {
              _tmpScheduleTitle = null;
            } else {
              _tmpScheduleTitle = _cursor.getString(_cursorIndexOfScheduleTitle);
            }
            // Each value is set on the bean as soon as it is read, in column order.
            _result.setScheduleTitle(_tmpScheduleTitle);
            final Long _tmpStartDayTime;
            if (_cursor.isNull(_cursorIndexOfStartDayTime)) {
              _tmpStartDayTime = null;
            } else {
              _tmpStartDayTime = _cursor.getLong(_cursorIndexOfStartDayTime);
            }
            _result.setStartDayTime(_tmpStartDayTime);
            final Long _tmpEndDayTime;
            if (_cursor.isNull(_cursorIndexOfEndDayTime)) {
              _tmpEndDayTime = null;
            } else {
              _tmpEndDayTime = _cursor.getLong(_cursorIndexOfEndDayTime);
            }
            _result.setEndDayTime(_tmpEndDayTime);
            final boolean _tmpIsAllDay;
            final int _tmp_isAllDay;
            _tmp_isAllDay = _cursor.getInt(_cursorIndexOfIsAllDay);
            // Any non-zero stored value reads as true and 0 reads as false, matching the 1 and 0
            // the adapters write.
            _tmpIsAllDay = _tmp_isAllDay != 0;
            _result.setAllDay(_tmpIsAllDay);
            final Integer _tmpRemindType;
            if (_cursor.isNull(_cursorIndexOfRemindType)) {
              _tmpRemindType = null;
            } else {
              _tmpRemindType = _cursor.getInt(_cursorIndexOfRemindType);
            }
            _result.setRemindType(_tmpRemindType);
            final String _tmpRemindHourTime;
            if (_cursor.isNull(_cursorIndexOfRemindHourTime)) {
              _tmpRemindHourTime = null;
            } else {
              _tmpRemindHourTime = _cursor.getString(_cursorIndexOfRemindHourTime);
            }
            _result.setRemindHourTime(_tmpRemindHourTime);
            final String _tmpRemindMineTime;
            if (_cursor.isNull(_cursorIndexOfRemindMineTime)) {
              _tmpRemindMineTime = null;
            } else {
              _tmpRemindMineTime = _cursor.getString(_cursorIndexOfRemindMineTime);
            }
            _result.setRemindMineTime(_tmpRemindMineTime);
            final String _tmpRepeatContent;
            if (_cursor.isNull(_cursorIndexOfRepeatContent)) {
              _tmpRepeatContent = null;
            } else {
              _tmpRepeatContent = _cursor.getString(_cursorIndexOfRepeatContent);
            }
            _result.setRepeatContent(_tmpRepeatContent);
            final Integer _tmpRepeatType;
            if (_cursor.isNull(_cursorIndexOfRepeatType)) {
              _tmpRepeatType = null;
            } else {
              _tmpRepeatType = _cursor.getInt(_cursorIndexOfRepeatType);
            }
            _result.setRepeatType(_tmpRepeatType);
            final Integer _tmpPriorityleve;
            if (_cursor.isNull(_cursorIndexOfPriorityleve)) {
              _tmpPriorityleve = null;
            } else {
              _tmpPriorityleve = _cursor.getInt(_cursorIndexOfPriorityleve);
            }
            _result.setPriorityleve(_tmpPriorityleve);
            final String _tmpPriorityContent;
            if (_cursor.isNull(_cursorIndexOfPriorityContent)) {
              _tmpPriorityContent = null;
            } else {
              _tmpPriorityContent = _cursor.getString(_cursorIndexOfPriorityContent);
            }
            _result.setPriorityContent(_tmpPriorityContent);
            final String _tmpProjectName;
            if (_cursor.isNull(_cursorIndexOfProjectName)) {
              _tmpProjectName = null;
            } else {
              _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
            }
            _result.setProjectName(_tmpProjectName);
            final Integer _tmpIconLevel;
            if (_cursor.isNull(_cursorIndexOfIconLevel)) {
              _tmpIconLevel = null;
            } else {
              _tmpIconLevel = _cursor.getInt(_cursorIndexOfIconLevel);
            }
            _result.setIconLevel(_tmpIconLevel);
            final Integer _tmpIconColorLevel;
            if (_cursor.isNull(_cursorIndexOfIconColorLevel)) {
              _tmpIconColorLevel = null;
            } else {
              _tmpIconColorLevel = _cursor.getInt(_cursorIndexOfIconColorLevel);
            }
            _result.setIconColorLevel(_tmpIconColorLevel);
            final String _tmpChildTasks;
            if (_cursor.isNull(_cursorIndexOfChildTasks)) {
              _tmpChildTasks = null;
            } else {
              _tmpChildTasks = _cursor.getString(_cursorIndexOfChildTasks);
            }
            // childTasks is copied as text; nothing here parses the JSON.
            _result.setChildTasks(_tmpChildTasks);
            final boolean _tmpIsWaitTransact;
            final int _tmp_isWaitTransact;
            _tmp_isWaitTransact = _cursor.getInt(_cursorIndexOfIsWaitTransact);
            _tmpIsWaitTransact = _tmp_isWaitTransact != 0;
            _result.setWaitTransact(_tmpIsWaitTransact);
            final String _tmpImages;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmpImages = null;
            } else {
              _tmpImages = _cursor.getString(_cursorIndexOfImages);
            }
            _result.setImages(_tmpImages);
            final boolean _tmpIsPostpone;
            final int _tmp_isPostpone;
            _tmp_isPostpone = _cursor.getInt(_cursorIndexOfIsPostpone);
            _tmpIsPostpone = _tmp_isPostpone != 0;
            _result.setPostpone(_tmpIsPostpone);
            final String _tmpMonthViewBackground;
            if (_cursor.isNull(_cursorIndexOfMonthViewBackground)) {
              _tmpMonthViewBackground = null;
            } else {
              _tmpMonthViewBackground = _cursor.getString(_cursorIndexOfMonthViewBackground);
            }
            _result.setMonthViewBackground(_tmpMonthViewBackground);
            final String _tmpRemark;
            if (_cursor.isNull(_cursorIndexOfRemark)) {
              _tmpRemark = null;
            } else {
              _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            }
            _result.setRemark(_tmpRemark);
            final boolean _tmpIsComplate;
            final int _tmp_isComplate;
            _tmp_isComplate = _cursor.getInt(_cursorIndexOfIsComplate);
            _tmpIsComplate = _tmp_isComplate != 0;
            // isWaitTransact, isPostpone and isComplate are read the same way as isAllDay.
            _result.setComplate(_tmpIsComplate);
            final Long _tmpCreatTime;
            if (_cursor.isNull(_cursorIndexOfCreatTime)) {
              _tmpCreatTime = null;
            } else {
              _tmpCreatTime = _cursor.getLong(_cursorIndexOfCreatTime);
            }
            _result.setCreatTime(_tmpCreatTime);
          } else {
            // No matching row: the coroutine resumes with null, which the nullable return type of
            // MRScheduleDao allows.
            _result = null;
          }
          return _result;
        } finally {
          // Runs whether reading succeeded or threw: the cursor is closed first, then the query is
          // released.
          _cursor.close();
          // release hands the query back to Room's pool, so the statement must not be used after
          // this.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Overlap query: a row is returned when it starts no later than endTime and ends no earlier than
  // beginTime, both inclusive. For beginTime 100 and endTime 200, the spans 50-100 and 200-300
  // match, while 201-300 and 10-99 do not.
  @Override
  public Object queryScheduleByTime(final long beginTime, final long endTime,
      final Continuation<? super List<? extends MRScheduleDaoBean>> $completion) {
    final String _sql = "SELECT * FROM schedule WHERE startDayTime <= ? AND endDayTime >= ? ORDER BY startDayTime";
    // Sized for the two arguments of the range query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // endTime is bound to placeholder 1 and beginTime to placeholder 2, following the order of the
    // placeholders in the SQL, which is the reverse of the parameter order.
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, beginTime);
    // Lets a cancelled coroutine stop the range query, as in queryScheduleById.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false again: this single SELECT is not wrapped in a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MRScheduleDaoBean>>() {
      @Override
      @NonNull
      public List<MRScheduleDaoBean> call() throws Exception {
        // A range with no match gives an empty cursor, and so an empty list, never null.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfScheduleTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleTitle");
          final int _cursorIndexOfStartDayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startDayTime");
          final int _cursorIndexOfEndDayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endDayTime");
          final int _cursorIndexOfIsAllDay = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllDay");
          final int _cursorIndexOfRemindType = CursorUtil.getColumnIndexOrThrow(_cursor, "remindType");
          final int _cursorIndexOfRemindHourTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remindHourTime");
          final int _cursorIndexOfRemindMineTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remindMineTime");
          final int _cursorIndexOfRepeatContent = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatContent");
          final int _cursorIndexOfRepeatType = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatType");
          final int _cursorIndexOfPriorityleve = CursorUtil.getColumnIndexOrThrow(_cursor, "priorityleve");
          final int _cursorIndexOfPriorityContent = CursorUtil.getColumnIndexOrThrow(_cursor, "priorityContent");
          final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
          final int _cursorIndexOfIconLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "iconLevel");
          final int _cursorIndexOfIconColorLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "iconColorLevel");
          final int _cursorIndexOfChildTasks = CursorUtil.getColumnIndexOrThrow(_cursor, "childTasks");
          final int _cursorIndexOfIsWaitTransact = CursorUtil.getColumnIndexOrThrow(_cursor, "isWaitTransact");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfIsPostpone = CursorUtil.getColumnIndexOrThrow(_cursor, "isPostpone");
          final int _cursorIndexOfMonthViewBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "monthViewBackground");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
          final int _cursorIndexOfIsComplate = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplate");
          final int _cursorIndexOfCreatTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creatTime");
          // Presized to the row count. Rows are added in ascending startDayTime, as ORDER BY
          // returns them, and rows that share a start time come in no set order.
          final List<MRScheduleDaoBean> _result = new ArrayList<MRScheduleDaoBean>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row exactly once.
          while (_cursor.moveToNext()) {
            final MRScheduleDaoBean _item;
            // Each row gets a fresh bean, so the items share no state with each other or with
            // earlier results.
            _item = new MRScheduleDaoBean();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpScheduleTitle;
            if (_cursor.isNull(_cursorIndexOfScheduleTitle)) {
              _tmpScheduleTitle = null;
            } else {
              _tmpScheduleTitle = _cursor.getString(_cursorIndexOfScheduleTitle);
            }
            _item.setScheduleTitle(_tmpScheduleTitle);
            final Long _tmpStartDayTime;
            if (_cursor.isNull(_cursorIndexOfStartDayTime)) {
              _tmpStartDayTime = null;
            } else {
              _tmpStartDayTime = _cursor.getLong(_cursorIndexOfStartDayTime);
            }
            _item.setStartDayTime(_tmpStartDayTime);
            final Long _tmpEndDayTime;
            if (_cursor.isNull(_cursorIndexOfEndDayTime)) {
              _tmpEndDayTime = null;
            } else {
              _tmpEndDayTime = _cursor.getLong(_cursorIndexOfEndDayTime);
            }
            _item.setEndDayTime(_tmpEndDayTime);
            final boolean _tmpIsAllDay;
            final int _tmp_isAllDay;
            _tmp_isAllDay = _cursor.getInt(_cursorIndexOfIsAllDay);
            _tmpIsAllDay = _tmp_isAllDay != 0;
            _item.setAllDay(_tmpIsAllDay);
            final Integer _tmpRemindType;
            if (_cursor.isNull(_cursorIndexOfRemindType)) {
              _tmpRemindType = null;
            } else {
              _tmpRemindType = _cursor.getInt(_cursorIndexOfRemindType);
            }
            _item.setRemindType(_tmpRemindType);
            final String _tmpRemindHourTime;
            if (_cursor.isNull(_cursorIndexOfRemindHourTime)) {
              _tmpRemindHourTime = null;
            } else {
              _tmpRemindHourTime = _cursor.getString(_cursorIndexOfRemindHourTime);
            }
            _item.setRemindHourTime(_tmpRemindHourTime);
            final String _tmpRemindMineTime;
            if (_cursor.isNull(_cursorIndexOfRemindMineTime)) {
              _tmpRemindMineTime = null;
            } else {
              _tmpRemindMineTime = _cursor.getString(_cursorIndexOfRemindMineTime);
            }
            _item.setRemindMineTime(_tmpRemindMineTime);
            final String _tmpRepeatContent;
            if (_cursor.isNull(_cursorIndexOfRepeatContent)) {
              _tmpRepeatContent = null;
            } else {
              _tmpRepeatContent = _cursor.getString(_cursorIndexOfRepeatContent);
            }
            _item.setRepeatContent(_tmpRepeatContent);
            final Integer _tmpRepeatType;
            if (_cursor.isNull(_cursorIndexOfRepeatType)) {
              _tmpRepeatType = null;
            } else {
              _tmpRepeatType = _cursor.getInt(_cursorIndexOfRepeatType);
            }
            _item.setRepeatType(_tmpRepeatType);
            final Integer _tmpPriorityleve;
            if (_cursor.isNull(_cursorIndexOfPriorityleve)) {
              _tmpPriorityleve = null;
            } else {
              _tmpPriorityleve = _cursor.getInt(_cursorIndexOfPriorityleve);
            }
            _item.setPriorityleve(_tmpPriorityleve);
            final String _tmpPriorityContent;
            if (_cursor.isNull(_cursorIndexOfPriorityContent)) {
              _tmpPriorityContent = null;
            } else {
              _tmpPriorityContent = _cursor.getString(_cursorIndexOfPriorityContent);
            }
            _item.setPriorityContent(_tmpPriorityContent);
            final String _tmpProjectName;
            if (_cursor.isNull(_cursorIndexOfProjectName)) {
              _tmpProjectName = null;
            } else {
              _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
            }
            _item.setProjectName(_tmpProjectName);
            final Integer _tmpIconLevel;
            if (_cursor.isNull(_cursorIndexOfIconLevel)) {
              _tmpIconLevel = null;
            } else {
              _tmpIconLevel = _cursor.getInt(_cursorIndexOfIconLevel);
            }
            _item.setIconLevel(_tmpIconLevel);
            final Integer _tmpIconColorLevel;
            if (_cursor.isNull(_cursorIndexOfIconColorLevel)) {
              _tmpIconColorLevel = null;
            } else {
              _tmpIconColorLevel = _cursor.getInt(_cursorIndexOfIconColorLevel);
            }
            _item.setIconColorLevel(_tmpIconColorLevel);
            final String _tmpChildTasks;
            if (_cursor.isNull(_cursorIndexOfChildTasks)) {
              _tmpChildTasks = null;
            } else {
              _tmpChildTasks = _cursor.getString(_cursorIndexOfChildTasks);
            }
            _item.setChildTasks(_tmpChildTasks);
            final boolean _tmpIsWaitTransact;
            final int _tmp_isWaitTransact;
            _tmp_isWaitTransact = _cursor.getInt(_cursorIndexOfIsWaitTransact);
            _tmpIsWaitTransact = _tmp_isWaitTransact != 0;
            _item.setWaitTransact(_tmpIsWaitTransact);
            final String _tmpImages;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmpImages = null;
            } else {
              _tmpImages = _cursor.getString(_cursorIndexOfImages);
            }
            _item.setImages(_tmpImages);
            final boolean _tmpIsPostpone;
            final int _tmp_isPostpone;
            _tmp_isPostpone = _cursor.getInt(_cursorIndexOfIsPostpone);
            _tmpIsPostpone = _tmp_isPostpone != 0;
            _item.setPostpone(_tmpIsPostpone);
            final String _tmpMonthViewBackground;
            if (_cursor.isNull(_cursorIndexOfMonthViewBackground)) {
              _tmpMonthViewBackground = null;
            } else {
              _tmpMonthViewBackground = _cursor.getString(_cursorIndexOfMonthViewBackground);
            }
            _item.setMonthViewBackground(_tmpMonthViewBackground);
            final String _tmpRemark;
            if (_cursor.isNull(_cursorIndexOfRemark)) {
              _tmpRemark = null;
            } else {
              _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            }
            _item.setRemark(_tmpRemark);
            final boolean _tmpIsComplate;
            final int _tmp_isComplate;
            _tmp_isComplate = _cursor.getInt(_cursorIndexOfIsComplate);
            _tmpIsComplate = _tmp_isComplate != 0;
            _item.setComplate(_tmpIsComplate);
            final Long _tmpCreatTime;
            if (_cursor.isNull(_cursorIndexOfCreatTime)) {
              _tmpCreatTime = null;
            } else {
              _tmpCreatTime = _cursor.getLong(_cursorIndexOfCreatTime);
            }
            _item.setCreatTime(_tmpCreatTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Same cleanup as the single-row read: close the cursor, then release the pooled query.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // No type converters are needed, because every column maps to a primitive, a boxed number or a
  // String.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

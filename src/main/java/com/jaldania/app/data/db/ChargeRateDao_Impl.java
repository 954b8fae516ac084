/*
 * Maps ChargeRateEntity objects to and from the charge_rates table through one shared
 * RoomDatabase. The constructor builds three statement adapters once: insert, delete by id and
 * update by id. The write methods then run those adapters inside a transaction through
 * CoroutinesRoom. The read methods fill a RoomSQLiteQuery, walk the returned cursor and build a
 * new ChargeRateEntity from each row, turning SQL NULL into null for the optional fields.
 * observeForType returns a Flow that reruns its query whenever charge_rates changes, while listAll
 * and listForTypes each run once and then release their statement.
 */
package com.jaldania.app.data.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jaldania.app.data.model.ChargeRateEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChargeRateDao_Impl implements ChargeRateDao {
  // Single database handle used by every adapter, transaction and query in this class, so all
  // reads and writes go to the same database.
  private final RoomDatabase __db;

  // Holds the insert statement text and binding for one entity; the write methods call it only
  // between beginTransaction and endTransaction.
  private final EntityInsertionAdapter<ChargeRateEntity> __insertionAdapterOfChargeRateEntity;

  private final EntityDeletionOrUpdateAdapter<ChargeRateEntity> __deletionAdapterOfChargeRateEntity;

  private final EntityDeletionOrUpdateAdapter<ChargeRateEntity> __updateAdapterOfChargeRateEntity;

  public ChargeRateDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChargeRateEntity = new EntityInsertionAdapter<ChargeRateEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) binds NULL in place of an id of 0. An entity with id 0 therefore leaves the
        // id to the database, while an entity with id 7 is inserted with id 7. OR ABORT makes a
        // constraint violation fail the statement with an exception instead of replacing or
        // skipping the row.
        return "INSERT OR ABORT INTO `charge_rates` (`id`,`chargeTypeId`,`itemId`,`partyId`,`rateScaled`,`gstRateScaled`,`effectiveFromDay`,`effectiveToDay`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ChargeRateEntity entity) {
        // Parameter numbers 1 to 8 follow the column list in the INSERT text, so both must change
        // together. Each nullable field is tested first because bindLong takes a primitive long,
        // and unboxing a null Long would throw.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getChargeTypeId());
        if (entity.getItemId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getItemId());
        }
        if (entity.getPartyId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getPartyId());
        }
        statement.bindLong(5, entity.getRateScaled());
        if (entity.getGstRateScaled() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getGstRateScaled());
        }
        statement.bindLong(7, entity.getEffectiveFromDay());
        if (entity.getEffectiveToDay() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getEffectiveToDay());
        }
      }
    };
    // Delete matches on id alone, so only getId matters. The other fields of the passed entity are
    // ignored, and an id with no row simply affects nothing.
    this.__deletionAdapterOfChargeRateEntity = new EntityDeletionOrUpdateAdapter<ChargeRateEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `charge_rates` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ChargeRateEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfChargeRateEntity = new EntityDeletionOrUpdateAdapter<ChargeRateEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Every column, including id, is overwritten from the entity. Parameter 9 in the WHERE
        // clause repeats the same id, so the id value never changes. An entity whose id has no row
        // updates nothing and raises no error.
        return "UPDATE OR ABORT `charge_rates` SET `id` = ?,`chargeTypeId` = ?,`itemId` = ?,`partyId` = ?,`rateScaled` = ?,`gstRateScaled` = ?,`effectiveFromDay` = ?,`effectiveToDay` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ChargeRateEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getChargeTypeId());
        if (entity.getItemId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getItemId());
        }
        if (entity.getPartyId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getPartyId());
        }
        statement.bindLong(5, entity.getRateScaled());
        if (entity.getGstRateScaled() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getGstRateScaled());
        }
        statement.bindLong(7, entity.getEffectiveFromDay());
        if (entity.getEffectiveToDay() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getEffectiveToDay());
        }
        // Ninth parameter feeds the WHERE clause, not a SET column; dropping it would leave the
        // statement with an unbound parameter.
        statement.bindLong(9, entity.getId());
      }
    };
  }

  // Returns Object because this is the Java view of a suspending call: CoroutinesRoom.execute
  // either returns the new row id directly or delivers it later through $completion. The true flag
  // asks for the work to run in a transaction context.
  @Override
  public Object insert(final ChargeRateEntity item, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Yields the row id of the inserted row; when the entity's id was 0, this is how the
          // caller learns the id the database assigned.
          final Long _result = __insertionAdapterOfChargeRateEntity.insertAndReturnId(item);
          // Must come after the write and before endTransaction. If the adapter throws, this line
          // is skipped and the finally block ends the transaction unsuccessfully, so the change is
          // rolled back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Removes the row whose id equals item's id inside a write transaction; completes with Unit
  // whether or not a row matched.
  @Override
  public Object delete(final ChargeRateEntity item, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfChargeRateEntity.handle(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Rewrites the row whose id equals item's id inside a write transaction; a missing row is not
  // inserted.
  @Override
  public Object update(final ChargeRateEntity item, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfChargeRateEntity.handle(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Gives a live list of rates for one charge type, newest first by effectiveFromDay. For rows
  // with days 100, 250 and 180, the list is 250, 180, 100. Each change to charge_rates makes the
  // Flow run the query again and emit a fresh list.
  @Override
  public Flow<List<ChargeRateEntity>> observeForType(final long chargeTypeId) {
    final String _sql = "SELECT * FROM charge_rates WHERE chargeTypeId = ? ORDER BY effectiveFromDay DESC";
    // The statement is filled once, outside the callable, because every rerun of the Flow reuses
    // this same bound statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chargeTypeId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"charge_rates"}, new Callable<List<ChargeRateEntity>>() {
      @Override
      @NonNull
      public List<ChargeRateEntity> call() throws Exception {
        // Runs on each emission of the Flow. The false flag is the transaction setting passed to
        // createFlow above it, and this call gives no cancellation signal, so a running query is
        // not interrupted.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on every run, so the mapping works whatever
          // order SELECT * returns. getColumnIndexOrThrow throws if a column is absent.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChargeTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "chargeTypeId");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          final int _cursorIndexOfPartyId = CursorUtil.getColumnIndexOrThrow(_cursor, "partyId");
          final int _cursorIndexOfRateScaled = CursorUtil.getColumnIndexOrThrow(_cursor, "rateScaled");
          final int _cursorIndexOfGstRateScaled = CursorUtil.getColumnIndexOrThrow(_cursor, "gstRateScaled");
          final int _cursorIndexOfEffectiveFromDay = CursorUtil.getColumnIndexOrThrow(_cursor, "effectiveFromDay");
          final int _cursorIndexOfEffectiveToDay = CursorUtil.getColumnIndexOrThrow(_cursor, "effectiveToDay");
          // Sizes the list to the cursor's row count, so no resizing happens while rows are added;
          // zero rows give an empty list, not null.
          final List<ChargeRateEntity> _result = new ArrayList<ChargeRateEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChargeRateEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpChargeTypeId;
            _tmpChargeTypeId = _cursor.getLong(_cursorIndexOfChargeTypeId);
            final Long _tmpItemId;
            // isNull is checked before reading because getLong gives no way to tell a stored NULL
            // from a real number. Skipping the check would turn an absent item id into a value.
            if (_cursor.isNull(_cursorIndexOfItemId)) {
              _tmpItemId = null;
            } else {
              _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
            }
            final Long _tmpPartyId;
            if (_cursor.isNull(_cursorIndexOfPartyId)) {
              _tmpPartyId = null;
            } else {
              _tmpPartyId = _cursor.getLong(_cursorIndexOfPartyId);
            }
            final long _tmpRateScaled;
            _tmpRateScaled = _cursor.getLong(_cursorIndexOfRateScaled);
            final Long _tmpGstRateScaled;
            if (_cursor.isNull(_cursorIndexOfGstRateScaled)) {
              _tmpGstRateScaled = null;
            } else {
              _tmpGstRateScaled = _cursor.getLong(_cursorIndexOfGstRateScaled);
            }
            final long _tmpEffectiveFromDay;
            _tmpEffectiveFromDay = _cursor.getLong(_cursorIndexOfEffectiveFromDay);
            final Long _tmpEffectiveToDay;
            if (_cursor.isNull(_cursorIndexOfEffectiveToDay)) {
              _tmpEffectiveToDay = null;
            } else {
              _tmpEffectiveToDay = _cursor.getLong(_cursorIndexOfEffectiveToDay);
            }
            _item = new ChargeRateEntity(_tmpId,_tmpChargeTypeId,_tmpItemId,_tmpPartyId,_tmpRateScaled,_tmpGstRateScaled,_tmpEffectiveFromDay,_tmpEffectiveToDay);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor after every run, including when mapping throws; the statement is
          // kept open for the next rerun.
          _cursor.close();
        }
      }

      // The statement cannot be released after one run because the Flow may query again. It goes
      // back to the pool only when this callable object is finalized by the garbage collector.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Reads every row, unfiltered and in no specified order; an empty table gives an empty list.
  @Override
  public Object listAll(final Continuation<? super List<ChargeRateEntity>> $completion) {
    final String _sql = "SELECT * FROM charge_rates";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Links the query to the calling coroutine, so cancelling the coroutine can cancel a query
    // that is still running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChargeRateEntity>>() {
      @Override
      @NonNull
      public List<ChargeRateEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChargeTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "chargeTypeId");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          final int _cursorIndexOfPartyId = CursorUtil.getColumnIndexOrThrow(_cursor, "partyId");
          final int _cursorIndexOfRateScaled = CursorUtil.getColumnIndexOrThrow(_cursor, "rateScaled");
          final int _cursorIndexOfGstRateScaled = CursorUtil.getColumnIndexOrThrow(_cursor, "gstRateScaled");
          final int _cursorIndexOfEffectiveFromDay = CursorUtil.getColumnIndexOrThrow(_cursor, "effectiveFromDay");
          final int _cursorIndexOfEffectiveToDay = CursorUtil.getColumnIndexOrThrow(_cursor, "effectiveToDay");
          final List<ChargeRateEntity> _result = new ArrayList<ChargeRateEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChargeRateEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpChargeTypeId;
            _tmpChargeTypeId = _cursor.getLong(_cursorIndexOfChargeTypeId);
            final Long _tmpItemId;
            if (_cursor.isNull(_cursorIndexOfItemId)) {
              _tmpItemId = null;
            } else {
              _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
            }
            final Long _tmpPartyId;
            if (_cursor.isNull(_cursorIndexOfPartyId)) {
              _tmpPartyId = null;
            } else {
              _tmpPartyId = _cursor.getLong(_cursorIndexOfPartyId);
            }
            final long _tmpRateScaled;
            _tmpRateScaled = _cursor.getLong(_cursorIndexOfRateScaled);
            final Long _tmpGstRateScaled;
            if (_cursor.isNull(_cursorIndexOfGstRateScaled)) {
              _tmpGstRateScaled = null;
            } else {
              _tmpGstRateScaled = _cursor.getLong(_cursorIndexOfGstRateScaled);
            }
            final long _tmpEffectiveFromDay;
            _tmpEffectiveFromDay = _cursor.getLong(_cursorIndexOfEffectiveFromDay);
            final Long _tmpEffectiveToDay;
            if (_cursor.isNull(_cursorIndexOfEffectiveToDay)) {
              _tmpEffectiveToDay = null;
            } else {
              _tmpEffectiveToDay = _cursor.getLong(_cursorIndexOfEffectiveToDay);
            }
            _item = new ChargeRateEntity(_tmpId,_tmpChargeTypeId,_tmpItemId,_tmpPartyId,_tmpRateScaled,_tmpGstRateScaled,_tmpEffectiveFromDay,_tmpEffectiveToDay);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement serves a single run, so it is released right after the cursor closes.
          // Touching _statement after this point would reuse a pooled object.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Builds the IN list at call time with one placeholder per id. For ids [3, 5, 9], the SQL ends
  // "IN (?,?,?)" and 3, 5 and 9 are bound at positions 1, 2 and 3. Duplicate ids only repeat a
  // placeholder and do not duplicate rows. An empty list yields "IN ()", which SQLite treats as an
  // empty set, so the result is empty.
  @Override
  public Object listForTypes(final List<Long> ids,
      final Continuation<? super List<ChargeRateEntity>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM charge_rates WHERE chargeTypeId IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count must equal the number of placeholders appended above, because acquire
    // sizes the binding slots from it.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Each Long is unboxed to long here, so a null element in ids throws before any query runs.
    for (long _item : ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs the query once, off the transaction path, with the cancellation signal above. Rows come
    // back in no specified order.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChargeRateEntity>>() {
      @Override
      @NonNull
      public List<ChargeRateEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChargeTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "chargeTypeId");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          final int _cursorIndexOfPartyId = CursorUtil.getColumnIndexOrThrow(_cursor, "partyId");
          final int _cursorIndexOfRateScaled = CursorUtil.getColumnIndexOrThrow(_cursor, "rateScaled");
          final int _cursorIndexOfGstRateScaled = CursorUtil.getColumnIndexOrThrow(_cursor, "gstRateScaled");
          final int _cursorIndexOfEffectiveFromDay = CursorUtil.getColumnIndexOrThrow(_cursor, "effectiveFromDay");
          final int _cursorIndexOfEffectiveToDay = CursorUtil.getColumnIndexOrThrow(_cursor, "effectiveToDay");
          final List<ChargeRateEntity> _result = new ArrayList<ChargeRateEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChargeRateEntity _item_1;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpChargeTypeId;
            _tmpChargeTypeId = _cursor.getLong(_cursorIndexOfChargeTypeId);
            final Long _tmpItemId;
            if (_cursor.isNull(_cursorIndexOfItemId)) {
              _tmpItemId = null;
            } else {
              _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
            }
            final Long _tmpPartyId;
            if (_cursor.isNull(_cursorIndexOfPartyId)) {
              _tmpPartyId = null;
            } else {
              _tmpPartyId = _cursor.getLong(_cursorIndexOfPartyId);
            }
            final long _tmpRateScaled;
            _tmpRateScaled = _cursor.getLong(_cursorIndexOfRateScaled);
            final Long _tmpGstRateScaled;
            if (_cursor.isNull(_cursorIndexOfGstRateScaled)) {
              _tmpGstRateScaled = null;
            } else {
              _tmpGstRateScaled = _cursor.getLong(_cursorIndexOfGstRateScaled);
            }
            final long _tmpEffectiveFromDay;
            _tmpEffectiveFromDay = _cursor.getLong(_cursorIndexOfEffectiveFromDay);
            final Long _tmpEffectiveToDay;
            if (_cursor.isNull(_cursorIndexOfEffectiveToDay)) {
              _tmpEffectiveToDay = null;
            } else {
              _tmpEffectiveToDay = _cursor.getLong(_cursorIndexOfEffectiveToDay);
            }
            _item_1 = new ChargeRateEntity(_tmpId,_tmpChargeTypeId,_tmpItemId,_tmpPartyId,_tmpRateScaled,_tmpGstRateScaled,_tmpEffectiveFromDay,_tmpEffectiveToDay);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released only after the single run, as in listAll; the statement built for this id
          // list is never reused by another call.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns an empty list because every column maps directly to long or Long, so no type converter
  // is involved in binding or reading.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

/*
 * Maps `ChequeEntity` objects to and from rows of the `cheques` table for the `ChequeDao`
 * interface, using Room adapters and hand-bound SQLite statements. Writes (insert, update, delete)
 * each run inside their own database transaction through `CoroutinesRoom.execute`, so a thrown
 * exception rolls the change back before the coroutine resumes with the error. Reads build a
 * `RoomSQLiteQuery`, run it through `DBUtil.query`, and turn each cursor row into a new
 * `ChequeEntity` by column name. `observeAll` returns a `Flow` that re-runs its query whenever the
 * `cheques` table changes, while the other readers run once per call. All members share the one
 * `RoomDatabase` passed to the constructor.
 */
package com.jaldania.app.data.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jaldania.app.data.model.ChequeEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * The unchecked and deprecation warnings come from the raw Room helper calls below; suppressing
 * them changes no behaviour.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChequeDao_Impl implements ChequeDao {
  // The single database every adapter, statement and query in this class runs against; the
  // adapters and shared statement are bound to it in the constructor and cannot be moved to
  // another database later.
  private final RoomDatabase __db;

  // Built once and reused for every insert, so the INSERT text and its 16-parameter binding order
  // are fixed for the life of this object.
  private final EntityInsertionAdapter<ChequeEntity> __insertionAdapterOfChequeEntity;

  // Reused for every update; its binding order must match the SET list plus the trailing WHERE
  // parameter in its query.
  private final EntityDeletionOrUpdateAdapter<ChequeEntity> __updateAdapterOfChequeEntity;

  // A single compiled DELETE statement that `delete` acquires and releases around each use, so
  // callers never hold it between calls.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // All three write helpers are created here, before any method can run, so each DAO call finds
  // its statement ready without building SQL on the fly.
  public ChequeDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Binds a `ChequeEntity` to the 16 placeholders of the INSERT in column order: position 1 is
    // `id`, position 16 is `createdAt`.
    this.__insertionAdapterOfChequeEntity = new EntityInsertionAdapter<ChequeEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // `nullif(?, 0)` turns a bound id of 0 into NULL, so an entity created with id 0 lets
        // SQLite pick the row id instead of storing 0. For example, an entity with id 0 is
        // inserted with a database-chosen id, while one with id 42 is inserted with id 42. OR
        // ABORT makes a conflicting row (such as a duplicate id) fail the statement with an
        // exception.
        return "INSERT OR ABORT INTO `cheques` (`id`,`chequeNo`,`bank`,`partyId`,`partyName`,`amountPaise`,`chequeDateEpochDay`,`type`,`status`,`statusDateEpochDay`,`remarks`,`bounceChargePaise`,`ledgerPaymentId`,`bankAccountId`,`depositDateEpochDay`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ChequeEntity entity) {
        // Id is always bound as a long; the `nullif` in the query, not this code, decides whether
        // it becomes NULL.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getChequeNo());
        statement.bindString(3, entity.getBank());
        // Only partyId, ledgerPaymentId, bankAccountId and depositDateEpochDay get a NULL branch
        // here; every other column is bound straight from its getter, so these four are the
        // optional fields of a cheque row.
        if (entity.getPartyId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getPartyId());
        }
        // Amounts and charges are stored as whole paise in long columns, so no rounding happens
        // when binding or reading them back.
        statement.bindString(5, entity.getPartyName());
        statement.bindLong(6, entity.getAmountPaise());
        statement.bindLong(7, entity.getChequeDateEpochDay());
        statement.bindString(8, entity.getType());
        statement.bindString(9, entity.getStatus());
        statement.bindLong(10, entity.getStatusDateEpochDay());
        statement.bindString(11, entity.getRemarks());
        statement.bindLong(12, entity.getBounceChargePaise());
        // A null ledger payment, bank account or deposit date is written as SQL NULL rather than
        // 0, which keeps "not set" distinct from a real value of 0 when the row is read back.
        if (entity.getLedgerPaymentId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getLedgerPaymentId());
        }
        if (entity.getBankAccountId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getBankAccountId());
        }
        if (entity.getDepositDateEpochDay() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getDepositDateEpochDay());
        }
        // `createdAt` is the 16th and last value, matching the last column named in the INSERT;
        // adding a column means changing the query text and this binding sequence together.
        statement.bindLong(16, entity.getCreatedAt());
      }
    };
    // Update adapter: its `bind` fills the same 16 column values as the insert, then the id once
    // more for the WHERE clause.
    this.__updateAdapterOfChequeEntity = new EntityDeletionOrUpdateAdapter<ChequeEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Every column, including `id`, is rewritten from the entity, and the row is found by the
        // id bound last. Because both uses read the same `getId()`, the id itself never changes
        // through this statement. OR ABORT fails the statement on a constraint conflict instead of
        // replacing another row.
        return "UPDATE OR ABORT `cheques` SET `id` = ?,`chequeNo` = ?,`bank` = ?,`partyId` = ?,`partyName` = ?,`amountPaise` = ?,`chequeDateEpochDay` = ?,`type` = ?,`status` = ?,`statusDateEpochDay` = ?,`remarks` = ?,`bounceChargePaise` = ?,`ledgerPaymentId` = ?,`bankAccountId` = ?,`depositDateEpochDay` = ?,`createdAt` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ChequeEntity entity) {
        // Positions 1 to 16 repeat the insert binding exactly; keeping the two blocks identical is
        // what keeps the SET list and the entity fields aligned.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getChequeNo());
        statement.bindString(3, entity.getBank());
        if (entity.getPartyId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getPartyId());
        }
        statement.bindString(5, entity.getPartyName());
        statement.bindLong(6, entity.getAmountPaise());
        statement.bindLong(7, entity.getChequeDateEpochDay());
        statement.bindString(8, entity.getType());
        statement.bindString(9, entity.getStatus());
        statement.bindLong(10, entity.getStatusDateEpochDay());
        statement.bindString(11, entity.getRemarks());
        statement.bindLong(12, entity.getBounceChargePaise());
        if (entity.getLedgerPaymentId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getLedgerPaymentId());
        }
        if (entity.getBankAccountId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getBankAccountId());
        }
        if (entity.getDepositDateEpochDay() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getDepositDateEpochDay());
        }
        statement.bindLong(16, entity.getCreatedAt());
        // The 17th parameter feeds `WHERE id = ?`, so the entity's id selects which row is
        // overwritten. An entity whose id matches no row updates nothing and raises no error.
        statement.bindLong(17, entity.getId());
      }
    };
    // Shared statement for deleting one row by id; Room hands out the compiled statement through
    // acquire and takes it back through release.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // One placeholder, bound by `delete` with the id to remove; a missing id deletes nothing.
        final String _query = "DELETE FROM cheques WHERE id = ?";
        return _query;
      }
    };
  }

  // Suspends until the row is written and resumes with the new row id from `insertAndReturnId`. If
  // the insert aborts, the exception reaches the caller and nothing is kept.
  @Override
  public Object insert(final ChequeEntity item, final Continuation<? super Long> $completion) {
    // The `true` argument asks Room to run this callable as a write transaction, which suits the
    // explicit begin/end pair inside.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        // Transaction pattern used by every write here: begin, do the work, mark success, and
        // always end in `finally`. If the work throws, success is never marked, so
        // `endTransaction` rolls the change back.
        __db.beginTransaction();
        try {
          // Returns the SQLite row id of the new row; with an id of 0 on the entity this is the id
          // the database assigned, which the caller needs to refer to the new cheque.
          final java.lang.Long _result = __insertionAdapterOfChequeEntity.insertAndReturnId(item);
          // Must come after the insert succeeds and before `endTransaction`; moving it earlier
          // would commit even a half-finished write.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Runs on both success and failure, so the transaction never stays open after this call
          // returns or throws.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Overwrites the stored row whose id equals `item.getId()` with all fields of `item`, and
  // resumes with `Unit` once committed.
  @Override
  public Object update(final ChequeEntity item, final Continuation<? super Unit> $completion) {
    // Runs as a write transaction in the same way as `insert`, so a failed update leaves the
    // previous row untouched.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The count of changed rows that `handle` returns is ignored, so updating an id that is
          // not in the table completes normally with no effect.
          __updateAdapterOfChequeEntity.handle(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Removes the cheque with the given id; a missing id completes normally because the changed-row
  // count is not checked.
  @Override
  public Object delete(final long id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is acquired inside the callable so the binding below and the execution
        // happen in the same task; it must be released before the next `delete` can reuse it
        // cleanly.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        // Binding happens before the transaction starts; binding does not touch the table, so only
        // the execution below needs the transaction.
        _stmt.bindLong(_argIndex, id);
        // The outer `try` exists only so the shared statement is released even when the
        // transaction or the delete throws.
        try {
          __db.beginTransaction();
          try {
            // Executes `DELETE FROM cheques WHERE id = ?` with the id bound above; the number of
            // deleted rows is discarded.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Hands the statement back to the shared holder; skipping this would leave it marked as
          // in use by this call.
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns a stream of the full table, newest cheque date first, that emits a fresh list each
  // time Room reports a change to `cheques`.
  @Override
  public Flow<List<ChequeEntity>> observeAll() {
    // Rows are sorted by cheque date descending and then by id descending, so two cheques on the
    // same day appear newest-inserted first when ids grow with each insert. For example, ids 7 and
    // 9 both dated day 19000 come out as 9 then 7.
    final String _sql = "SELECT * FROM cheques ORDER BY chequeDateEpochDay DESC, id DESC";
    // Zero arguments are bound; the same query object is reused for every emission of the flow.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array lists `cheques` as the only table watched, so changes to other tables never
    // re-run this query; `false` means each run is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"cheques"}, new Callable<List<ChequeEntity>>() {
      @Override
      @NonNull
      public List<ChequeEntity> call() throws Exception {
        // Runs the query with no cancellation signal and without copying the cursor; the cursor is
        // closed in the `finally` below on every path.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query rather than assumed from `SELECT
          // *`, so a reordered table still maps correctly, and a missing column throws instead of
          // reading the wrong value.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChequeNo = CursorUtil.getColumnIndexOrThrow(_cursor, "chequeNo");
          final int _cursorIndexOfBank = CursorUtil.getColumnIndexOrThrow(_cursor, "bank");
          final int _cursorIndexOfPartyId = CursorUtil.getColumnIndexOrThrow(_cursor, "partyId");
          final int _cursorIndexOfPartyName = CursorUtil.getColumnIndexOrThrow(_cursor, "partyName");
          final int _cursorIndexOfAmountPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "amountPaise");
          final int _cursorIndexOfChequeDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "chequeDateEpochDay");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStatusDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "statusDateEpochDay");
          final int _cursorIndexOfRemarks = CursorUtil.getColumnIndexOrThrow(_cursor, "remarks");
          final int _cursorIndexOfBounceChargePaise = CursorUtil.getColumnIndexOrThrow(_cursor, "bounceChargePaise");
          final int _cursorIndexOfLedgerPaymentId = CursorUtil.getColumnIndexOrThrow(_cursor, "ledgerPaymentId");
          final int _cursorIndexOfBankAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "bankAccountId");
          final int _cursorIndexOfDepositDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "depositDateEpochDay");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          // Presizing the list with the cursor's row count avoids growth copies; an empty table
          // yields an empty list, never null.
          final List<ChequeEntity> _result = new ArrayList<ChequeEntity>(_cursor.getCount());
          // Each pass reads one row into a new `ChequeEntity`; the loop ends when `moveToNext`
          // reports no further row.
          while (_cursor.moveToNext()) {
            final ChequeEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpChequeNo;
            _tmpChequeNo = _cursor.getString(_cursorIndexOfChequeNo);
            final String _tmpBank;
            _tmpBank = _cursor.getString(_cursorIndexOfBank);
            final Long _tmpPartyId;
            // An `isNull` check comes before `getLong` for each nullable column because reading
            // NULL as a long would yield a number and lose the difference between "not set" and a
            // stored value.
            if (_cursor.isNull(_cursorIndexOfPartyId)) {
              _tmpPartyId = null;
            } else {
              _tmpPartyId = _cursor.getLong(_cursorIndexOfPartyId);
            }
            final String _tmpPartyName;
            _tmpPartyName = _cursor.getString(_cursorIndexOfPartyName);
            final long _tmpAmountPaise;
            _tmpAmountPaise = _cursor.getLong(_cursorIndexOfAmountPaise);
            final long _tmpChequeDateEpochDay;
            _tmpChequeDateEpochDay = _cursor.getLong(_cursorIndexOfChequeDateEpochDay);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final long _tmpStatusDateEpochDay;
            _tmpStatusDateEpochDay = _cursor.getLong(_cursorIndexOfStatusDateEpochDay);
            final String _tmpRemarks;
            _tmpRemarks = _cursor.getString(_cursorIndexOfRemarks);
            final long _tmpBounceChargePaise;
            _tmpBounceChargePaise = _cursor.getLong(_cursorIndexOfBounceChargePaise);
            final Long _tmpLedgerPaymentId;
            if (_cursor.isNull(_cursorIndexOfLedgerPaymentId)) {
              _tmpLedgerPaymentId = null;
            } else {
              _tmpLedgerPaymentId = _cursor.getLong(_cursorIndexOfLedgerPaymentId);
            }
            final Long _tmpBankAccountId;
            if (_cursor.isNull(_cursorIndexOfBankAccountId)) {
              _tmpBankAccountId = null;
            } else {
              _tmpBankAccountId = _cursor.getLong(_cursorIndexOfBankAccountId);
            }
            final Long _tmpDepositDateEpochDay;
            if (_cursor.isNull(_cursorIndexOfDepositDateEpochDay)) {
              _tmpDepositDateEpochDay = null;
            } else {
              _tmpDepositDateEpochDay = _cursor.getLong(_cursorIndexOfDepositDateEpochDay);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            // Constructor arguments follow the table's column order; a field added to
            // `ChequeEntity` needs a matching read here and in each reader below.
            _item = new ChequeEntity(_tmpId,_tmpChequeNo,_tmpBank,_tmpPartyId,_tmpPartyName,_tmpAmountPaise,_tmpChequeDateEpochDay,_tmpType,_tmpStatus,_tmpStatusDateEpochDay,_tmpRemarks,_tmpBounceChargePaise,_tmpLedgerPaymentId,_tmpBankAccountId,_tmpDepositDateEpochDay,_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run; the query object stays alive because the
          // flow re-runs this same callable on every table change.
          _cursor.close();
        }
      }

      // The query object is released only when this callable is garbage-collected, since it must
      // outlive every re-run of the flow rather than one query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot version of `observeAll`: same SQL and ordering, but it suspends, returns a single
  // list and does not follow later changes.
  @Override
  public Object listAll(final Continuation<? super List<ChequeEntity>> $completion) {
    // Same ordering as `observeAll`, so a one-time snapshot and the observed stream list cheques
    // in the same sequence.
    final String _sql = "SELECT * FROM cheques ORDER BY chequeDateEpochDay DESC, id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cancellation signal lets Room stop the running query if the calling coroutine is
    // cancelled before the result is ready.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // `false` runs the read without wrapping it in a transaction; the callable executes once and
    // its result resumes the caller.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChequeEntity>>() {
      @Override
      @NonNull
      public List<ChequeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChequeNo = CursorUtil.getColumnIndexOrThrow(_cursor, "chequeNo");
          final int _cursorIndexOfBank = CursorUtil.getColumnIndexOrThrow(_cursor, "bank");
          final int _cursorIndexOfPartyId = CursorUtil.getColumnIndexOrThrow(_cursor, "partyId");
          final int _cursorIndexOfPartyName = CursorUtil.getColumnIndexOrThrow(_cursor, "partyName");
          final int _cursorIndexOfAmountPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "amountPaise");
          final int _cursorIndexOfChequeDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "chequeDateEpochDay");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStatusDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "statusDateEpochDay");
          final int _cursorIndexOfRemarks = CursorUtil.getColumnIndexOrThrow(_cursor, "remarks");
          final int _cursorIndexOfBounceChargePaise = CursorUtil.getColumnIndexOrThrow(_cursor, "bounceChargePaise");
          final int _cursorIndexOfLedgerPaymentId = CursorUtil.getColumnIndexOrThrow(_cursor, "ledgerPaymentId");
          final int _cursorIndexOfBankAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "bankAccountId");
          final int _cursorIndexOfDepositDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "depositDateEpochDay");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final List<ChequeEntity> _result = new ArrayList<ChequeEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChequeEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpChequeNo;
            _tmpChequeNo = _cursor.getString(_cursorIndexOfChequeNo);
            final String _tmpBank;
            _tmpBank = _cursor.getString(_cursorIndexOfBank);
            final Long _tmpPartyId;
            if (_cursor.isNull(_cursorIndexOfPartyId)) {
              _tmpPartyId = null;
            } else {
              _tmpPartyId = _cursor.getLong(_cursorIndexOfPartyId);
            }
            final String _tmpPartyName;
            _tmpPartyName = _cursor.getString(_cursorIndexOfPartyName);
            final long _tmpAmountPaise;
            _tmpAmountPaise = _cursor.getLong(_cursorIndexOfAmountPaise);
            final long _tmpChequeDateEpochDay;
            _tmpChequeDateEpochDay = _cursor.getLong(_cursorIndexOfChequeDateEpochDay);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final long _tmpStatusDateEpochDay;
            _tmpStatusDateEpochDay = _cursor.getLong(_cursorIndexOfStatusDateEpochDay);
            final String _tmpRemarks;
            _tmpRemarks = _cursor.getString(_cursorIndexOfRemarks);
            final long _tmpBounceChargePaise;
            _tmpBounceChargePaise = _cursor.getLong(_cursorIndexOfBounceChargePaise);
            final Long _tmpLedgerPaymentId;
            if (_cursor.isNull(_cursorIndexOfLedgerPaymentId)) {
              _tmpLedgerPaymentId = null;
            } else {
              _tmpLedgerPaymentId = _cursor.getLong(_cursorIndexOfLedgerPaymentId);
            }
            final Long _tmpBankAccountId;
            if (_cursor.isNull(_cursorIndexOfBankAccountId)) {
              _tmpBankAccountId = null;
            } else {
              _tmpBankAccountId = _cursor.getLong(_cursorIndexOfBankAccountId);
            }
            final Long _tmpDepositDateEpochDay;
            if (_cursor.isNull(_cursorIndexOfDepositDateEpochDay)) {
              _tmpDepositDateEpochDay = null;
            } else {
              _tmpDepositDateEpochDay = _cursor.getLong(_cursorIndexOfDepositDateEpochDay);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            _item = new ChequeEntity(_tmpId,_tmpChequeNo,_tmpBank,_tmpPartyId,_tmpPartyName,_tmpAmountPaise,_tmpChequeDateEpochDay,_tmpType,_tmpStatus,_tmpStatusDateEpochDay,_tmpRemarks,_tmpBounceChargePaise,_tmpLedgerPaymentId,_tmpBankAccountId,_tmpDepositDateEpochDay,_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Unlike `observeAll`, this query runs once, so it is released right after the cursor
          // closes, on success and on failure alike.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns cheques matching the `date(chequeDateEpochDay) >= 0` filter in one read, with no ORDER
  // BY, so row order is whatever SQLite produces.
  @Override
  public Object list(final Continuation<? super List<ChequeEntity>> $completion) {
    // The filter is the only condition on the rows; no arguments are bound, so the result depends
    // only on the stored values.
    final String _sql = "SELECT * FROM cheques WHERE date(chequeDateEpochDay) >= 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Same one-shot, cancellable, non-transactional read as `listAll`; only the SQL differs.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChequeEntity>>() {
      @Override
      @NonNull
      public List<ChequeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChequeNo = CursorUtil.getColumnIndexOrThrow(_cursor, "chequeNo");
          final int _cursorIndexOfBank = CursorUtil.getColumnIndexOrThrow(_cursor, "bank");
          final int _cursorIndexOfPartyId = CursorUtil.getColumnIndexOrThrow(_cursor, "partyId");
          final int _cursorIndexOfPartyName = CursorUtil.getColumnIndexOrThrow(_cursor, "partyName");
          final int _cursorIndexOfAmountPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "amountPaise");
          final int _cursorIndexOfChequeDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "chequeDateEpochDay");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStatusDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "statusDateEpochDay");
          final int _cursorIndexOfRemarks = CursorUtil.getColumnIndexOrThrow(_cursor, "remarks");
          final int _cursorIndexOfBounceChargePaise = CursorUtil.getColumnIndexOrThrow(_cursor, "bounceChargePaise");
          final int _cursorIndexOfLedgerPaymentId = CursorUtil.getColumnIndexOrThrow(_cursor, "ledgerPaymentId");
          final int _cursorIndexOfBankAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "bankAccountId");
          final int _cursorIndexOfDepositDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "depositDateEpochDay");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          // An empty result gives an empty list rather than null, as in the other list readers.
          final List<ChequeEntity> _result = new ArrayList<ChequeEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChequeEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpChequeNo;
            _tmpChequeNo = _cursor.getString(_cursorIndexOfChequeNo);
            final String _tmpBank;
            _tmpBank = _cursor.getString(_cursorIndexOfBank);
            final Long _tmpPartyId;
            if (_cursor.isNull(_cursorIndexOfPartyId)) {
              _tmpPartyId = null;
            } else {
              _tmpPartyId = _cursor.getLong(_cursorIndexOfPartyId);
            }
            final String _tmpPartyName;
            _tmpPartyName = _cursor.getString(_cursorIndexOfPartyName);
            final long _tmpAmountPaise;
            _tmpAmountPaise = _cursor.getLong(_cursorIndexOfAmountPaise);
            final long _tmpChequeDateEpochDay;
            _tmpChequeDateEpochDay = _cursor.getLong(_cursorIndexOfChequeDateEpochDay);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final long _tmpStatusDateEpochDay;
            _tmpStatusDateEpochDay = _cursor.getLong(_cursorIndexOfStatusDateEpochDay);
            final String _tmpRemarks;
            _tmpRemarks = _cursor.getString(_cursorIndexOfRemarks);
            final long _tmpBounceChargePaise;
            _tmpBounceChargePaise = _cursor.getLong(_cursorIndexOfBounceChargePaise);
            final Long _tmpLedgerPaymentId;
            if (_cursor.isNull(_cursorIndexOfLedgerPaymentId)) {
              _tmpLedgerPaymentId = null;
            } else {
              _tmpLedgerPaymentId = _cursor.getLong(_cursorIndexOfLedgerPaymentId);
            }
            final Long _tmpBankAccountId;
            if (_cursor.isNull(_cursorIndexOfBankAccountId)) {
              _tmpBankAccountId = null;
            } else {
              _tmpBankAccountId = _cursor.getLong(_cursorIndexOfBankAccountId);
            }
            final Long _tmpDepositDateEpochDay;
            if (_cursor.isNull(_cursorIndexOfDepositDateEpochDay)) {
              _tmpDepositDateEpochDay = null;
            } else {
              _tmpDepositDateEpochDay = _cursor.getLong(_cursorIndexOfDepositDateEpochDay);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            _item = new ChequeEntity(_tmpId,_tmpChequeNo,_tmpBank,_tmpPartyId,_tmpPartyName,_tmpAmountPaise,_tmpChequeDateEpochDay,_tmpType,_tmpStatus,_tmpStatusDateEpochDay,_tmpRemarks,_tmpBounceChargePaise,_tmpLedgerPaymentId,_tmpBankAccountId,_tmpDepositDateEpochDay,_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The query object is released here after one use, matching `listAll`.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns cheques whose cheque date or status date falls within the inclusive day range, ordered
  // by cheque date ascending.
  @Override
  public Object listInRange(final long fromDay, final long toDay,
      final Continuation<? super List<ChequeEntity>> $completion) {
    // The two BETWEEN tests are joined by OR, so a cheque qualifies if either date is in range,
    // and both bounds are inclusive. With fromDay 100 and toDay 130, a cheque dated day 90 with
    // status date 120 is included, while one dated 140 with status date 150 is not. If fromDay is
    // greater than toDay, neither BETWEEN matches and the list is empty.
    final String _sql = "SELECT * FROM cheques WHERE chequeDateEpochDay BETWEEN ? AND ? OR statusDateEpochDay BETWEEN ? AND ? ORDER BY chequeDateEpochDay";
    // Four placeholders: the range is bound twice, once for each date column.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // Positions 1 and 2 carry the range for `chequeDateEpochDay`.
    _statement.bindLong(_argIndex, fromDay);
    _argIndex = 2;
    _statement.bindLong(_argIndex, toDay);
    _argIndex = 3;
    // Positions 3 and 4 repeat the same range for `statusDateEpochDay`; they must stay equal to 1
    // and 2 for both tests to use one window.
    _statement.bindLong(_argIndex, fromDay);
    _argIndex = 4;
    _statement.bindLong(_argIndex, toDay);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Binding is already finished before this point, so the callable only executes and reads.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChequeEntity>>() {
      @Override
      @NonNull
      public List<ChequeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChequeNo = CursorUtil.getColumnIndexOrThrow(_cursor, "chequeNo");
          final int _cursorIndexOfBank = CursorUtil.getColumnIndexOrThrow(_cursor, "bank");
          final int _cursorIndexOfPartyId = CursorUtil.getColumnIndexOrThrow(_cursor, "partyId");
          final int _cursorIndexOfPartyName = CursorUtil.getColumnIndexOrThrow(_cursor, "partyName");
          final int _cursorIndexOfAmountPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "amountPaise");
          final int _cursorIndexOfChequeDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "chequeDateEpochDay");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStatusDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "statusDateEpochDay");
          final int _cursorIndexOfRemarks = CursorUtil.getColumnIndexOrThrow(_cursor, "remarks");
          final int _cursorIndexOfBounceChargePaise = CursorUtil.getColumnIndexOrThrow(_cursor, "bounceChargePaise");
          final int _cursorIndexOfLedgerPaymentId = CursorUtil.getColumnIndexOrThrow(_cursor, "ledgerPaymentId");
          final int _cursorIndexOfBankAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "bankAccountId");
          final int _cursorIndexOfDepositDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "depositDateEpochDay");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final List<ChequeEntity> _result = new ArrayList<ChequeEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChequeEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpChequeNo;
            _tmpChequeNo = _cursor.getString(_cursorIndexOfChequeNo);
            final String _tmpBank;
            _tmpBank = _cursor.getString(_cursorIndexOfBank);
            final Long _tmpPartyId;
            if (_cursor.isNull(_cursorIndexOfPartyId)) {
              _tmpPartyId = null;
            } else {
              _tmpPartyId = _cursor.getLong(_cursorIndexOfPartyId);
            }
            final String _tmpPartyName;
            _tmpPartyName = _cursor.getString(_cursorIndexOfPartyName);
            final long _tmpAmountPaise;
            _tmpAmountPaise = _cursor.getLong(_cursorIndexOfAmountPaise);
            final long _tmpChequeDateEpochDay;
            _tmpChequeDateEpochDay = _cursor.getLong(_cursorIndexOfChequeDateEpochDay);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final long _tmpStatusDateEpochDay;
            _tmpStatusDateEpochDay = _cursor.getLong(_cursorIndexOfStatusDateEpochDay);
            final String _tmpRemarks;
            _tmpRemarks = _cursor.getString(_cursorIndexOfRemarks);
            final long _tmpBounceChargePaise;
            _tmpBounceChargePaise = _cursor.getLong(_cursorIndexOfBounceChargePaise);
            final Long _tmpLedgerPaymentId;
            if (_cursor.isNull(_cursorIndexOfLedgerPaymentId)) {
              _tmpLedgerPaymentId = null;
            } else {
              _tmpLedgerPaymentId = _cursor.getLong(_cursorIndexOfLedgerPaymentId);
            }
            final Long _tmpBankAccountId;
            if (_cursor.isNull(_cursorIndexOfBankAccountId)) {
              _tmpBankAccountId = null;
            } else {
              _tmpBankAccountId = _cursor.getLong(_cursorIndexOfBankAccountId);
            }
            final Long _tmpDepositDateEpochDay;
            if (_cursor.isNull(_cursorIndexOfDepositDateEpochDay)) {
              _tmpDepositDateEpochDay = null;
            } else {
              _tmpDepositDateEpochDay = _cursor.getLong(_cursorIndexOfDepositDateEpochDay);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            // Rows arrive sorted by cheque date only; cheques sharing a date have no guaranteed
            // order among themselves.
            _item = new ChequeEntity(_tmpId,_tmpChequeNo,_tmpBank,_tmpPartyId,_tmpPartyName,_tmpAmountPaise,_tmpChequeDateEpochDay,_tmpType,_tmpStatus,_tmpStatusDateEpochDay,_tmpRemarks,_tmpBounceChargePaise,_tmpLedgerPaymentId,_tmpBankAccountId,_tmpDepositDateEpochDay,_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Looks up one cheque by exact id and resumes with it, or with null when no row has that id.
  @Override
  public Object get(final long id, final Continuation<? super ChequeEntity> $completion) {
    // Only the first row of the result is read, so at most one entity is returned.
    final String _sql = "SELECT * FROM cheques WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The callable is marked nullable because a missing id produces null instead of throwing.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ChequeEntity>() {
      @Override
      @Nullable
      public ChequeEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChequeNo = CursorUtil.getColumnIndexOrThrow(_cursor, "chequeNo");
          final int _cursorIndexOfBank = CursorUtil.getColumnIndexOrThrow(_cursor, "bank");
          final int _cursorIndexOfPartyId = CursorUtil.getColumnIndexOrThrow(_cursor, "partyId");
          final int _cursorIndexOfPartyName = CursorUtil.getColumnIndexOrThrow(_cursor, "partyName");
          final int _cursorIndexOfAmountPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "amountPaise");
          final int _cursorIndexOfChequeDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "chequeDateEpochDay");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStatusDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "statusDateEpochDay");
          final int _cursorIndexOfRemarks = CursorUtil.getColumnIndexOrThrow(_cursor, "remarks");
          final int _cursorIndexOfBounceChargePaise = CursorUtil.getColumnIndexOrThrow(_cursor, "bounceChargePaise");
          final int _cursorIndexOfLedgerPaymentId = CursorUtil.getColumnIndexOrThrow(_cursor, "ledgerPaymentId");
          final int _cursorIndexOfBankAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "bankAccountId");
          final int _cursorIndexOfDepositDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "depositDateEpochDay");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final ChequeEntity _result;
          // `moveToFirst` returns false on an empty cursor, which sends control to the null branch
          // below.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpChequeNo;
            _tmpChequeNo = _cursor.getString(_cursorIndexOfChequeNo);
            final String _tmpBank;
            _tmpBank = _cursor.getString(_cursorIndexOfBank);
            final Long _tmpPartyId;
            if (_cursor.isNull(_cursorIndexOfPartyId)) {
              _tmpPartyId = null;
            } else {
              _tmpPartyId = _cursor.getLong(_cursorIndexOfPartyId);
            }
            final String _tmpPartyName;
            _tmpPartyName = _cursor.getString(_cursorIndexOfPartyName);
            final long _tmpAmountPaise;
            _tmpAmountPaise = _cursor.getLong(_cursorIndexOfAmountPaise);
            final long _tmpChequeDateEpochDay;
            _tmpChequeDateEpochDay = _cursor.getLong(_cursorIndexOfChequeDateEpochDay);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final long _tmpStatusDateEpochDay;
            _tmpStatusDateEpochDay = _cursor.getLong(_cursorIndexOfStatusDateEpochDay);
            final String _tmpRemarks;
            _tmpRemarks = _cursor.getString(_cursorIndexOfRemarks);
            final long _tmpBounceChargePaise;
            _tmpBounceChargePaise = _cursor.getLong(_cursorIndexOfBounceChargePaise);
            final Long _tmpLedgerPaymentId;
            if (_cursor.isNull(_cursorIndexOfLedgerPaymentId)) {
              _tmpLedgerPaymentId = null;
            } else {
              _tmpLedgerPaymentId = _cursor.getLong(_cursorIndexOfLedgerPaymentId);
            }
            final Long _tmpBankAccountId;
            if (_cursor.isNull(_cursorIndexOfBankAccountId)) {
              _tmpBankAccountId = null;
            } else {
              _tmpBankAccountId = _cursor.getLong(_cursorIndexOfBankAccountId);
            }
            final Long _tmpDepositDateEpochDay;
            if (_cursor.isNull(_cursorIndexOfDepositDateEpochDay)) {
              _tmpDepositDateEpochDay = null;
            } else {
              _tmpDepositDateEpochDay = _cursor.getLong(_cursorIndexOfDepositDateEpochDay);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            _result = new ChequeEntity(_tmpId,_tmpChequeNo,_tmpBank,_tmpPartyId,_tmpPartyName,_tmpAmountPaise,_tmpChequeDateEpochDay,_tmpType,_tmpStatus,_tmpStatusDateEpochDay,_tmpRemarks,_tmpBounceChargePaise,_tmpLedgerPaymentId,_tmpBankAccountId,_tmpDepositDateEpochDay,_tmpCreatedAt);
          } else {
            // No row for this id: the caller receives null, not an exception.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns an empty list because every column above is bound and read directly as a long or a
  // string, so this DAO requires no type converters.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

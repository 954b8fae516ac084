/*
 * Maps SaleBillEntity objects to rows of the sale_bills table and back, and offers suspend-style
 * writes, one-shot reads and one reactive stream. Each write (insert, update, cancel, delete) runs
 * as a single transaction on Room's coroutine executor. Writes use either an entity adapter built
 * in the constructor or a shared single-parameter statement, which is acquired, bound, executed
 * and released on every call. Reads bind their arguments into a pooled RoomSQLiteQuery, run it
 * through a cancellable coroutine call, and build a SaleBillEntity from each row through the same
 * 26-column mapping. Insert, update and every read depend on the SQL column lists, the bind
 * indexes and the SaleBillEntity constructor argument order all lining up.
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

import com.jaldania.app.data.model.SaleBillEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SaleBillDao_Impl implements SaleBillDao {
  // The database that every adapter, shared statement and query below is bound to. All begin and
  // end transaction calls go to it, and its table-invalidation tracking is what re-runs the
  // observeAll query after a write to sale_bills.
  private final RoomDatabase __db;

  // Builds and binds the INSERT for a whole entity. Only insert uses it, and insert asks it for
  // the new row id.
  private final EntityInsertionAdapter<SaleBillEntity> __insertionAdapterOfSaleBillEntity;

  // Builds and binds the full-row UPDATE keyed by id, and only update uses it. Despite the
  // adapter's type, no delete in this class goes through it; delete by id uses the shared DELETE
  // statement instead.
  private final EntityDeletionOrUpdateAdapter<SaleBillEntity> __updateAdapterOfSaleBillEntity;

  // Reusable statement that sets the cancelled flag for one id. Each use is bracketed by acquire
  // and release so the same statement can serve the next caller.
  private final SharedSQLiteStatement __preparedStmtOfCancel;

  // Reusable statement that removes one row by id. This is a hard delete, unlike the flag written
  // through the cancel statement.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // No SQL runs in the constructor. Each object created here only supplies its query text and its
  // binding logic for later calls.
  public SaleBillDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSaleBillEntity = new EntityInsertionAdapter<SaleBillEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity built with id 0 gets its key from
        // SQLite instead of storing 0, while a non-zero id is inserted as given. OR ABORT makes a
        // key or constraint clash fail the statement with an exception; the existing bill is never
        // replaced.
        return "INSERT OR ABORT INTO `sale_bills` (`id`,`billNo`,`dateEpochDay`,`customerId`,`goodsTotalPaise`,`billedTotalPaise`,`cogsPaise`,`costChargesPaise`,`roundingMode`,`roundingAdjPaise`,`notes`,`cancelled`,`oversold`,`adatMode`,`farmerId`,`godownId`,`taxableValuePaise`,`cgstPaise`,`sgstPaise`,`igstPaise`,`cessPaise`,`placeOfSupply`,`isInterState`,`reverseCharge`,`partyGstin`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SaleBillEntity entity) {
        // Parameter indexes 1 to 26 follow the column list in createQuery exactly, so adding,
        // removing or reordering a column means changing both together. SQLite accepts most value
        // types in any column, so a mismatch usually stores values in the wrong columns without
        // any error.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getBillNo());
        statement.bindLong(3, entity.getDateEpochDay());
        statement.bindLong(4, entity.getCustomerId());
        statement.bindLong(5, entity.getGoodsTotalPaise());
        statement.bindLong(6, entity.getBilledTotalPaise());
        statement.bindLong(7, entity.getCogsPaise());
        statement.bindLong(8, entity.getCostChargesPaise());
        // roundingMode, like billNo, notes, placeOfSupply and partyGstin, goes through bindString
        // with no null check. These properties must be non-null when an entity reaches this
        // adapter, because the binding call rejects null instead of storing SQL NULL.
        statement.bindString(9, entity.getRoundingMode());
        statement.bindLong(10, entity.getRoundingAdjPaise());
        statement.bindString(11, entity.getNotes());
        // Booleans are stored as INTEGER 0 or 1. The read paths below treat any non-zero value as
        // true, so a row holding 2 in this column still reads as cancelled.
        final int _tmp = entity.getCancelled() ? 1 : 0;
        statement.bindLong(12, _tmp);
        final int _tmp_1 = entity.getOversold() ? 1 : 0;
        statement.bindLong(13, _tmp_1);
        final int _tmp_2 = entity.getAdatMode() ? 1 : 0;
        statement.bindLong(14, _tmp_2);
        // farmerId and godownId are nullable Longs. A null is written as SQL NULL rather than 0,
        // which keeps "no farmer" distinct from a real id, and the read paths test isNull for the
        // same reason.
        if (entity.getFarmerId() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getFarmerId());
        }
        if (entity.getGodownId() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getGodownId());
        }
        statement.bindLong(17, entity.getTaxableValuePaise());
        statement.bindLong(18, entity.getCgstPaise());
        statement.bindLong(19, entity.getSgstPaise());
        statement.bindLong(20, entity.getIgstPaise());
        statement.bindLong(21, entity.getCessPaise());
        statement.bindString(22, entity.getPlaceOfSupply());
        final int _tmp_3 = entity.isInterState() ? 1 : 0;
        statement.bindLong(23, _tmp_3);
        final int _tmp_4 = entity.getReverseCharge() ? 1 : 0;
        statement.bindLong(24, _tmp_4);
        statement.bindString(25, entity.getPartyGstin());
        // createdAt is bound as whatever long the entity carries. Nothing in this class fills in a
        // timestamp, so the caller sets it before inserting.
        statement.bindLong(26, entity.getCreatedAt());
      }
    };
    this.__updateAdapterOfSaleBillEntity = new EntityDeletionOrUpdateAdapter<SaleBillEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Sets every column, id included, from the entity and finds the row by the same id, bound
        // again at index 27. This is a whole-row replace, not a patch: any field that is stale in
        // the passed entity overwrites the stored value, so callers should start from a fully
        // loaded entity such as one read through get.
        return "UPDATE OR ABORT `sale_bills` SET `id` = ?,`billNo` = ?,`dateEpochDay` = ?,`customerId` = ?,`goodsTotalPaise` = ?,`billedTotalPaise` = ?,`cogsPaise` = ?,`costChargesPaise` = ?,`roundingMode` = ?,`roundingAdjPaise` = ?,`notes` = ?,`cancelled` = ?,`oversold` = ?,`adatMode` = ?,`farmerId` = ?,`godownId` = ?,`taxableValuePaise` = ?,`cgstPaise` = ?,`sgstPaise` = ?,`igstPaise` = ?,`cessPaise` = ?,`placeOfSupply` = ?,`isInterState` = ?,`reverseCharge` = ?,`partyGstin` = ?,`createdAt` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SaleBillEntity entity) {
        // Indexes 1 to 26 repeat the insert binding one for one. Only index 27, the WHERE key, is
        // extra, so a column change must be made here as well as in the insert adapter.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getBillNo());
        statement.bindLong(3, entity.getDateEpochDay());
        statement.bindLong(4, entity.getCustomerId());
        statement.bindLong(5, entity.getGoodsTotalPaise());
        statement.bindLong(6, entity.getBilledTotalPaise());
        statement.bindLong(7, entity.getCogsPaise());
        statement.bindLong(8, entity.getCostChargesPaise());
        statement.bindString(9, entity.getRoundingMode());
        statement.bindLong(10, entity.getRoundingAdjPaise());
        statement.bindString(11, entity.getNotes());
        final int _tmp = entity.getCancelled() ? 1 : 0;
        statement.bindLong(12, _tmp);
        final int _tmp_1 = entity.getOversold() ? 1 : 0;
        statement.bindLong(13, _tmp_1);
        final int _tmp_2 = entity.getAdatMode() ? 1 : 0;
        statement.bindLong(14, _tmp_2);
        if (entity.getFarmerId() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getFarmerId());
        }
        if (entity.getGodownId() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getGodownId());
        }
        statement.bindLong(17, entity.getTaxableValuePaise());
        statement.bindLong(18, entity.getCgstPaise());
        statement.bindLong(19, entity.getSgstPaise());
        statement.bindLong(20, entity.getIgstPaise());
        statement.bindLong(21, entity.getCessPaise());
        statement.bindString(22, entity.getPlaceOfSupply());
        final int _tmp_3 = entity.isInterState() ? 1 : 0;
        statement.bindLong(23, _tmp_3);
        final int _tmp_4 = entity.getReverseCharge() ? 1 : 0;
        statement.bindLong(24, _tmp_4);
        statement.bindString(25, entity.getPartyGstin());
        statement.bindLong(26, entity.getCreatedAt());
        // The WHERE key comes from the same getId as index 1, so update can never move a bill to a
        // different id. An entity whose id has no matching row updates nothing and raises no
        // error.
        statement.bindLong(27, entity.getId());
      }
    };
    this.__preparedStmtOfCancel = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Soft cancel: the row stays in the table. Every read in this class, including observeAll,
        // listInRange and listForParty, still returns cancelled bills, and callers filter on the
        // cancelled flag themselves. Cancelling an already cancelled id or a missing id changes
        // nothing and does not fail.
        final String _query = "UPDATE sale_bills SET cancelled = 1 WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes the row outright. This statement touches only sale_bills; whatever happens to
        // rows elsewhere that refer to the bill is up to the schema, not this class.
        final String _query = "DELETE FROM sale_bills WHERE id = ?";
        return _query;
      }
    };
  }

  // Resolves to the row id of the new bill. Passing true to CoroutinesRoom.execute runs the
  // Callable on Room's transaction path, and the explicit begin and end inside wrap the single
  // insert so that a failure leaves no row behind.
  @Override
  public Object insert(final SaleBillEntity item, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // insertAndReturnId yields SQLite's row id for the inserted row. When the entity's id
          // was 0, this is the key SQLite picked, and the caller must copy it into any entity it
          // later passes to update or cancel, or those calls will match no row.
          final Long _result = __insertionAdapterOfSaleBillEntity.insertAndReturnId(item);
          // Reached only if the insert returned normally. On an exception this line is skipped,
          // endTransaction in the finally closes the transaction without a commit, and the
          // exception propagates to the suspended caller.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final SaleBillEntity item, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows changed, but that count is dropped here. The caller
          // therefore cannot tell an update of a missing id from a successful one.
          __updateAdapterOfSaleBillEntity.handle(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Flags one bill as cancelled inside its own transaction. The caller resumes only after the
  // commit, so a read issued afterwards sees the flag.
  @Override
  public Object cancel(final long id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is acquired and its only parameter bound before the transaction opens. The
        // outer finally releases it even when beginning the transaction or executing fails. The
        // inner finally always ends the transaction before that release, so the order of the two
        // finally blocks must be kept.
        final SupportSQLiteStatement _stmt = __preparedStmtOfCancel.acquire();
        _stmt.bindLong(1, id);
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the affected row count, but cancel ignores it, so a hit
            // and a miss look the same to the caller.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfCancel.release(_stmt);
        }
      }
    }, $completion);
  }

  // Follows the same acquire, bind, transaction and release order as cancel, using the DELETE
  // statement. When no row has the id it also completes silently.
  @Override
  public Object delete(final long id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        _stmt.bindLong(1, id);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, $completion);
  }

  // Emits the full bill list, then emits again each time Room reports sale_bills as changed, for
  // example after insert, update, cancel or delete here. Order is newest day first and, within one
  // day, highest id first. Bills on day 19500 with ids 7 and 9 and one on day 19499 with id 12
  // come out as 9, 7, 12.
  @Override
  public Flow<List<SaleBillEntity>> observeAll() {
    final String _sql = "SELECT * FROM sale_bills ORDER BY dateEpochDay DESC, id DESC";
    // The query has zero arguments, so the one acquired query object can be re-run for every
    // emission without rebinding anything.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the read is not wrapped in a transaction. The array names the only table whose
    // invalidation triggers a re-query, so changes to any other table never refresh this flow.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"sale_bills"}, new Callable<List<SaleBillEntity>>() {
      @Override
      @NonNull
      public List<SaleBillEntity> call() throws Exception {
        // A new cursor is opened on every emission and closed in finally, so each emitted list is
        // a fresh ArrayList that does not share state with earlier emissions.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBillNo = CursorUtil.getColumnIndexOrThrow(_cursor, "billNo");
          // Column positions are looked up once per query run, not once per row. With SELECT *, a
          // table missing any of these columns fails here with an exception before any row is
          // read.
          final int _cursorIndexOfDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEpochDay");
          final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
          final int _cursorIndexOfGoodsTotalPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "goodsTotalPaise");
          final int _cursorIndexOfBilledTotalPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "billedTotalPaise");
          final int _cursorIndexOfCogsPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "cogsPaise");
          final int _cursorIndexOfCostChargesPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "costChargesPaise");
          final int _cursorIndexOfRoundingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "roundingMode");
          final int _cursorIndexOfRoundingAdjPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "roundingAdjPaise");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfCancelled = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelled");
          final int _cursorIndexOfOversold = CursorUtil.getColumnIndexOrThrow(_cursor, "oversold");
          final int _cursorIndexOfAdatMode = CursorUtil.getColumnIndexOrThrow(_cursor, "adatMode");
          final int _cursorIndexOfFarmerId = CursorUtil.getColumnIndexOrThrow(_cursor, "farmerId");
          final int _cursorIndexOfGodownId = CursorUtil.getColumnIndexOrThrow(_cursor, "godownId");
          final int _cursorIndexOfTaxableValuePaise = CursorUtil.getColumnIndexOrThrow(_cursor, "taxableValuePaise");
          final int _cursorIndexOfCgstPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "cgstPaise");
          final int _cursorIndexOfSgstPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "sgstPaise");
          final int _cursorIndexOfIgstPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "igstPaise");
          final int _cursorIndexOfCessPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "cessPaise");
          final int _cursorIndexOfPlaceOfSupply = CursorUtil.getColumnIndexOrThrow(_cursor, "placeOfSupply");
          final int _cursorIndexOfIsInterState = CursorUtil.getColumnIndexOrThrow(_cursor, "isInterState");
          final int _cursorIndexOfReverseCharge = CursorUtil.getColumnIndexOrThrow(_cursor, "reverseCharge");
          final int _cursorIndexOfPartyGstin = CursorUtil.getColumnIndexOrThrow(_cursor, "partyGstin");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          // getCount sizes the list up front. An empty table produces an empty list, never null.
          final List<SaleBillEntity> _result = new ArrayList<SaleBillEntity>(_cursor.getCount());
          // Each row is read into locals column by column and then passed positionally to the
          // SaleBillEntity constructor. The argument order of that call must follow the
          // constructor's parameters, and a swap between two same-typed fields compiles without
          // complaint.
          while (_cursor.moveToNext()) {
            final SaleBillEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpBillNo;
            _tmpBillNo = _cursor.getString(_cursorIndexOfBillNo);
            final long _tmpDateEpochDay;
            _tmpDateEpochDay = _cursor.getLong(_cursorIndexOfDateEpochDay);
            final long _tmpCustomerId;
            _tmpCustomerId = _cursor.getLong(_cursorIndexOfCustomerId);
            final long _tmpGoodsTotalPaise;
            _tmpGoodsTotalPaise = _cursor.getLong(_cursorIndexOfGoodsTotalPaise);
            final long _tmpBilledTotalPaise;
            _tmpBilledTotalPaise = _cursor.getLong(_cursorIndexOfBilledTotalPaise);
            final long _tmpCogsPaise;
            _tmpCogsPaise = _cursor.getLong(_cursorIndexOfCogsPaise);
            final long _tmpCostChargesPaise;
            _tmpCostChargesPaise = _cursor.getLong(_cursorIndexOfCostChargesPaise);
            final String _tmpRoundingMode;
            _tmpRoundingMode = _cursor.getString(_cursorIndexOfRoundingMode);
            final long _tmpRoundingAdjPaise;
            _tmpRoundingAdjPaise = _cursor.getLong(_cursorIndexOfRoundingAdjPaise);
            final String _tmpNotes;
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            final boolean _tmpCancelled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCancelled);
            _tmpCancelled = _tmp != 0;
            final boolean _tmpOversold;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfOversold);
            _tmpOversold = _tmp_1 != 0;
            final boolean _tmpAdatMode;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfAdatMode);
            _tmpAdatMode = _tmp_2 != 0;
            final Long _tmpFarmerId;
            // isNull is checked first because getLong on a NULL cell yields 0, which would turn a
            // bill with no farmer into one that points at id 0.
            if (_cursor.isNull(_cursorIndexOfFarmerId)) {
              _tmpFarmerId = null;
            } else {
              _tmpFarmerId = _cursor.getLong(_cursorIndexOfFarmerId);
            }
            final Long _tmpGodownId;
            if (_cursor.isNull(_cursorIndexOfGodownId)) {
              _tmpGodownId = null;
            } else {
              _tmpGodownId = _cursor.getLong(_cursorIndexOfGodownId);
            }
            final long _tmpTaxableValuePaise;
            _tmpTaxableValuePaise = _cursor.getLong(_cursorIndexOfTaxableValuePaise);
            final long _tmpCgstPaise;
            _tmpCgstPaise = _cursor.getLong(_cursorIndexOfCgstPaise);
            final long _tmpSgstPaise;
            _tmpSgstPaise = _cursor.getLong(_cursorIndexOfSgstPaise);
            final long _tmpIgstPaise;
            _tmpIgstPaise = _cursor.getLong(_cursorIndexOfIgstPaise);
            final long _tmpCessPaise;
            _tmpCessPaise = _cursor.getLong(_cursorIndexOfCessPaise);
            final String _tmpPlaceOfSupply;
            _tmpPlaceOfSupply = _cursor.getString(_cursorIndexOfPlaceOfSupply);
            final boolean _tmpIsInterState;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsInterState);
            _tmpIsInterState = _tmp_3 != 0;
            final boolean _tmpReverseCharge;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfReverseCharge);
            _tmpReverseCharge = _tmp_4 != 0;
            final String _tmpPartyGstin;
            _tmpPartyGstin = _cursor.getString(_cursorIndexOfPartyGstin);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            _item = new SaleBillEntity(_tmpId,_tmpBillNo,_tmpDateEpochDay,_tmpCustomerId,_tmpGoodsTotalPaise,_tmpBilledTotalPaise,_tmpCogsPaise,_tmpCostChargesPaise,_tmpRoundingMode,_tmpRoundingAdjPaise,_tmpNotes,_tmpCancelled,_tmpOversold,_tmpAdatMode,_tmpFarmerId,_tmpGodownId,_tmpTaxableValuePaise,_tmpCgstPaise,_tmpSgstPaise,_tmpIgstPaise,_tmpCessPaise,_tmpPlaceOfSupply,_tmpIsInterState,_tmpReverseCharge,_tmpPartyGstin,_tmpCreatedAt);
            _result.add(_item);
          }
          // The list is returned only after every row is mapped. If any row fails to map, the
          // exception leaves the flow instead of a partial list being emitted.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query object is released when this Callable is garbage-collected, not after each run,
      // because the flow reuses it for every re-query. Releasing it in the finally above would
      // leave the next emission running a recycled query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Looks up one bill by id and resolves to null when no row matches. Only the first row of the
  // result is read.
  @Override
  public Object get(final long id, final Continuation<? super SaleBillEntity> $completion) {
    final String _sql = "SELECT * FROM sale_bills WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The cancellation signal lets a cancelled coroutine abort the running SQLite query instead of
    // waiting for it to finish.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false makes this a plain read outside any transaction. A write that commits right after the
    // read can make the returned bill stale.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SaleBillEntity>() {
      @Override
      @Nullable
      public SaleBillEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBillNo = CursorUtil.getColumnIndexOrThrow(_cursor, "billNo");
          final int _cursorIndexOfDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEpochDay");
          final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
          final int _cursorIndexOfGoodsTotalPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "goodsTotalPaise");
          final int _cursorIndexOfBilledTotalPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "billedTotalPaise");
          final int _cursorIndexOfCogsPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "cogsPaise");
          final int _cursorIndexOfCostChargesPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "costChargesPaise");
          final int _cursorIndexOfRoundingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "roundingMode");
          final int _cursorIndexOfRoundingAdjPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "roundingAdjPaise");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfCancelled = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelled");
          final int _cursorIndexOfOversold = CursorUtil.getColumnIndexOrThrow(_cursor, "oversold");
          final int _cursorIndexOfAdatMode = CursorUtil.getColumnIndexOrThrow(_cursor, "adatMode");
          final int _cursorIndexOfFarmerId = CursorUtil.getColumnIndexOrThrow(_cursor, "farmerId");
          final int _cursorIndexOfGodownId = CursorUtil.getColumnIndexOrThrow(_cursor, "godownId");
          final int _cursorIndexOfTaxableValuePaise = CursorUtil.getColumnIndexOrThrow(_cursor, "taxableValuePaise");
          final int _cursorIndexOfCgstPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "cgstPaise");
          final int _cursorIndexOfSgstPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "sgstPaise");
          final int _cursorIndexOfIgstPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "igstPaise");
          final int _cursorIndexOfCessPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "cessPaise");
          final int _cursorIndexOfPlaceOfSupply = CursorUtil.getColumnIndexOrThrow(_cursor, "placeOfSupply");
          final int _cursorIndexOfIsInterState = CursorUtil.getColumnIndexOrThrow(_cursor, "isInterState");
          final int _cursorIndexOfReverseCharge = CursorUtil.getColumnIndexOrThrow(_cursor, "reverseCharge");
          final int _cursorIndexOfPartyGstin = CursorUtil.getColumnIndexOrThrow(_cursor, "partyGstin");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final SaleBillEntity _result;
          // moveToFirst returns false on an empty result, and that is the only path to the null
          // result below.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpBillNo;
            _tmpBillNo = _cursor.getString(_cursorIndexOfBillNo);
            final long _tmpDateEpochDay;
            _tmpDateEpochDay = _cursor.getLong(_cursorIndexOfDateEpochDay);
            final long _tmpCustomerId;
            _tmpCustomerId = _cursor.getLong(_cursorIndexOfCustomerId);
            final long _tmpGoodsTotalPaise;
            _tmpGoodsTotalPaise = _cursor.getLong(_cursorIndexOfGoodsTotalPaise);
            final long _tmpBilledTotalPaise;
            _tmpBilledTotalPaise = _cursor.getLong(_cursorIndexOfBilledTotalPaise);
            final long _tmpCogsPaise;
            _tmpCogsPaise = _cursor.getLong(_cursorIndexOfCogsPaise);
            final long _tmpCostChargesPaise;
            _tmpCostChargesPaise = _cursor.getLong(_cursorIndexOfCostChargesPaise);
            final String _tmpRoundingMode;
            _tmpRoundingMode = _cursor.getString(_cursorIndexOfRoundingMode);
            final long _tmpRoundingAdjPaise;
            _tmpRoundingAdjPaise = _cursor.getLong(_cursorIndexOfRoundingAdjPaise);
            final String _tmpNotes;
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            final boolean _tmpCancelled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCancelled);
            _tmpCancelled = _tmp != 0;
            final boolean _tmpOversold;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfOversold);
            _tmpOversold = _tmp_1 != 0;
            final boolean _tmpAdatMode;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfAdatMode);
            _tmpAdatMode = _tmp_2 != 0;
            final Long _tmpFarmerId;
            if (_cursor.isNull(_cursorIndexOfFarmerId)) {
              _tmpFarmerId = null;
            } else {
              _tmpFarmerId = _cursor.getLong(_cursorIndexOfFarmerId);
            }
            final Long _tmpGodownId;
            if (_cursor.isNull(_cursorIndexOfGodownId)) {
              _tmpGodownId = null;
            } else {
              _tmpGodownId = _cursor.getLong(_cursorIndexOfGodownId);
            }
            final long _tmpTaxableValuePaise;
            _tmpTaxableValuePaise = _cursor.getLong(_cursorIndexOfTaxableValuePaise);
            final long _tmpCgstPaise;
            _tmpCgstPaise = _cursor.getLong(_cursorIndexOfCgstPaise);
            final long _tmpSgstPaise;
            _tmpSgstPaise = _cursor.getLong(_cursorIndexOfSgstPaise);
            final long _tmpIgstPaise;
            _tmpIgstPaise = _cursor.getLong(_cursorIndexOfIgstPaise);
            final long _tmpCessPaise;
            _tmpCessPaise = _cursor.getLong(_cursorIndexOfCessPaise);
            final String _tmpPlaceOfSupply;
            _tmpPlaceOfSupply = _cursor.getString(_cursorIndexOfPlaceOfSupply);
            final boolean _tmpIsInterState;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsInterState);
            _tmpIsInterState = _tmp_3 != 0;
            final boolean _tmpReverseCharge;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfReverseCharge);
            _tmpReverseCharge = _tmp_4 != 0;
            final String _tmpPartyGstin;
            _tmpPartyGstin = _cursor.getString(_cursorIndexOfPartyGstin);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            _result = new SaleBillEntity(_tmpId,_tmpBillNo,_tmpDateEpochDay,_tmpCustomerId,_tmpGoodsTotalPaise,_tmpBilledTotalPaise,_tmpCogsPaise,_tmpCostChargesPaise,_tmpRoundingMode,_tmpRoundingAdjPaise,_tmpNotes,_tmpCancelled,_tmpOversold,_tmpAdatMode,_tmpFarmerId,_tmpGodownId,_tmpTaxableValuePaise,_tmpCgstPaise,_tmpSgstPaise,_tmpIgstPaise,_tmpCessPaise,_tmpPlaceOfSupply,_tmpIsInterState,_tmpReverseCharge,_tmpPartyGstin,_tmpCreatedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Unlike the one in observeAll, this query object serves a single run. It goes back to
          // the pool as soon as the cursor closes, on success or on exception.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Finds a bill by its billNo text, matching the stored value with SQL equality, and resolves to
  // null when no bill has that number.
  @Override
  public Object getByNo(final String billNo, final Continuation<? super SaleBillEntity> $completion) {
    // LIMIT 1 with no ORDER BY: if several rows share a bill number, this query does not fix which
    // one comes back, so a stable answer needs the bill numbers to be unique in the table.
    final String _sql = "SELECT * FROM sale_bills WHERE billNo = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, billNo);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SaleBillEntity>() {
      @Override
      @Nullable
      public SaleBillEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBillNo = CursorUtil.getColumnIndexOrThrow(_cursor, "billNo");
          final int _cursorIndexOfDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEpochDay");
          final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
          final int _cursorIndexOfGoodsTotalPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "goodsTotalPaise");
          final int _cursorIndexOfBilledTotalPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "billedTotalPaise");
          final int _cursorIndexOfCogsPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "cogsPaise");
          final int _cursorIndexOfCostChargesPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "costChargesPaise");
          final int _cursorIndexOfRoundingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "roundingMode");
          final int _cursorIndexOfRoundingAdjPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "roundingAdjPaise");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfCancelled = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelled");
          final int _cursorIndexOfOversold = CursorUtil.getColumnIndexOrThrow(_cursor, "oversold");
          final int _cursorIndexOfAdatMode = CursorUtil.getColumnIndexOrThrow(_cursor, "adatMode");
          final int _cursorIndexOfFarmerId = CursorUtil.getColumnIndexOrThrow(_cursor, "farmerId");
          final int _cursorIndexOfGodownId = CursorUtil.getColumnIndexOrThrow(_cursor, "godownId");
          final int _cursorIndexOfTaxableValuePaise = CursorUtil.getColumnIndexOrThrow(_cursor, "taxableValuePaise");
          final int _cursorIndexOfCgstPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "cgstPaise");
          final int _cursorIndexOfSgstPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "sgstPaise");
          final int _cursorIndexOfIgstPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "igstPaise");
          final int _cursorIndexOfCessPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "cessPaise");
          final int _cursorIndexOfPlaceOfSupply = CursorUtil.getColumnIndexOrThrow(_cursor, "placeOfSupply");
          final int _cursorIndexOfIsInterState = CursorUtil.getColumnIndexOrThrow(_cursor, "isInterState");
          final int _cursorIndexOfReverseCharge = CursorUtil.getColumnIndexOrThrow(_cursor, "reverseCharge");
          final int _cursorIndexOfPartyGstin = CursorUtil.getColumnIndexOrThrow(_cursor, "partyGstin");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final SaleBillEntity _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpBillNo;
            _tmpBillNo = _cursor.getString(_cursorIndexOfBillNo);
            final long _tmpDateEpochDay;
            _tmpDateEpochDay = _cursor.getLong(_cursorIndexOfDateEpochDay);
            final long _tmpCustomerId;
            _tmpCustomerId = _cursor.getLong(_cursorIndexOfCustomerId);
            final long _tmpGoodsTotalPaise;
            _tmpGoodsTotalPaise = _cursor.getLong(_cursorIndexOfGoodsTotalPaise);
            final long _tmpBilledTotalPaise;
            _tmpBilledTotalPaise = _cursor.getLong(_cursorIndexOfBilledTotalPaise);
            final long _tmpCogsPaise;
            _tmpCogsPaise = _cursor.getLong(_cursorIndexOfCogsPaise);
            final long _tmpCostChargesPaise;
            _tmpCostChargesPaise = _cursor.getLong(_cursorIndexOfCostChargesPaise);
            final String _tmpRoundingMode;
            _tmpRoundingMode = _cursor.getString(_cursorIndexOfRoundingMode);
            final long _tmpRoundingAdjPaise;
            _tmpRoundingAdjPaise = _cursor.getLong(_cursorIndexOfRoundingAdjPaise);
            final String _tmpNotes;
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            final boolean _tmpCancelled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCancelled);
            _tmpCancelled = _tmp != 0;
            final boolean _tmpOversold;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfOversold);
            _tmpOversold = _tmp_1 != 0;
            final boolean _tmpAdatMode;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfAdatMode);
            _tmpAdatMode = _tmp_2 != 0;
            final Long _tmpFarmerId;
            if (_cursor.isNull(_cursorIndexOfFarmerId)) {
              _tmpFarmerId = null;
            } else {
              _tmpFarmerId = _cursor.getLong(_cursorIndexOfFarmerId);
            }
            final Long _tmpGodownId;
            if (_cursor.isNull(_cursorIndexOfGodownId)) {
              _tmpGodownId = null;
            } else {
              _tmpGodownId = _cursor.getLong(_cursorIndexOfGodownId);
            }
            final long _tmpTaxableValuePaise;
            _tmpTaxableValuePaise = _cursor.getLong(_cursorIndexOfTaxableValuePaise);
            final long _tmpCgstPaise;
            _tmpCgstPaise = _cursor.getLong(_cursorIndexOfCgstPaise);
            final long _tmpSgstPaise;
            _tmpSgstPaise = _cursor.getLong(_cursorIndexOfSgstPaise);
            final long _tmpIgstPaise;
            _tmpIgstPaise = _cursor.getLong(_cursorIndexOfIgstPaise);
            final long _tmpCessPaise;
            _tmpCessPaise = _cursor.getLong(_cursorIndexOfCessPaise);
            final String _tmpPlaceOfSupply;
            _tmpPlaceOfSupply = _cursor.getString(_cursorIndexOfPlaceOfSupply);
            final boolean _tmpIsInterState;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsInterState);
            _tmpIsInterState = _tmp_3 != 0;
            final boolean _tmpReverseCharge;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfReverseCharge);
            _tmpReverseCharge = _tmp_4 != 0;
            final String _tmpPartyGstin;
            _tmpPartyGstin = _cursor.getString(_cursorIndexOfPartyGstin);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            _result = new SaleBillEntity(_tmpId,_tmpBillNo,_tmpDateEpochDay,_tmpCustomerId,_tmpGoodsTotalPaise,_tmpBilledTotalPaise,_tmpCogsPaise,_tmpCostChargesPaise,_tmpRoundingMode,_tmpRoundingAdjPaise,_tmpNotes,_tmpCancelled,_tmpOversold,_tmpAdatMode,_tmpFarmerId,_tmpGodownId,_tmpTaxableValuePaise,_tmpCgstPaise,_tmpSgstPaise,_tmpIgstPaise,_tmpCessPaise,_tmpPlaceOfSupply,_tmpIsInterState,_tmpReverseCharge,_tmpPartyGstin,_tmpCreatedAt);
          } else {
            // A missing bill number maps to null, the same way get treats a missing id, so callers
            // handle both lookups alike.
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

  // Returns bills whose day falls in the closed range fromDay to toDay, oldest day first and by
  // ascending id within a day. BETWEEN includes both ends: fromDay 19000 and toDay 19002 take days
  // 19000, 19001 and 19002, and equal bounds return one day. If fromDay is greater than toDay, no
  // row matches and the list is empty.
  @Override
  public Object listInRange(final long fromDay, final long toDay,
      final Continuation<? super List<SaleBillEntity>> $completion) {
    final String _sql = "SELECT * FROM sale_bills WHERE dateEpochDay BETWEEN ? AND ? ORDER BY dateEpochDay, id";
    // The two placeholders are bound in order, with index 1 as the lower bound and index 2 as the
    // upper. Passing the bounds the wrong way round gives the empty-range case, not an error.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fromDay);
    _argIndex = 2;
    _statement.bindLong(_argIndex, toDay);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SaleBillEntity>>() {
      @Override
      @NonNull
      public List<SaleBillEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBillNo = CursorUtil.getColumnIndexOrThrow(_cursor, "billNo");
          final int _cursorIndexOfDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEpochDay");
          final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
          final int _cursorIndexOfGoodsTotalPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "goodsTotalPaise");
          final int _cursorIndexOfBilledTotalPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "billedTotalPaise");
          final int _cursorIndexOfCogsPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "cogsPaise");
          final int _cursorIndexOfCostChargesPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "costChargesPaise");
          final int _cursorIndexOfRoundingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "roundingMode");
          final int _cursorIndexOfRoundingAdjPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "roundingAdjPaise");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfCancelled = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelled");
          final int _cursorIndexOfOversold = CursorUtil.getColumnIndexOrThrow(_cursor, "oversold");
          final int _cursorIndexOfAdatMode = CursorUtil.getColumnIndexOrThrow(_cursor, "adatMode");
          final int _cursorIndexOfFarmerId = CursorUtil.getColumnIndexOrThrow(_cursor, "farmerId");
          final int _cursorIndexOfGodownId = CursorUtil.getColumnIndexOrThrow(_cursor, "godownId");
          final int _cursorIndexOfTaxableValuePaise = CursorUtil.getColumnIndexOrThrow(_cursor, "taxableValuePaise");
          final int _cursorIndexOfCgstPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "cgstPaise");
          final int _cursorIndexOfSgstPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "sgstPaise");
          final int _cursorIndexOfIgstPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "igstPaise");
          final int _cursorIndexOfCessPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "cessPaise");
          final int _cursorIndexOfPlaceOfSupply = CursorUtil.getColumnIndexOrThrow(_cursor, "placeOfSupply");
          final int _cursorIndexOfIsInterState = CursorUtil.getColumnIndexOrThrow(_cursor, "isInterState");
          final int _cursorIndexOfReverseCharge = CursorUtil.getColumnIndexOrThrow(_cursor, "reverseCharge");
          final int _cursorIndexOfPartyGstin = CursorUtil.getColumnIndexOrThrow(_cursor, "partyGstin");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          // A range with no bills still yields an empty list rather than null, and cancelled bills
          // in the range are included.
          final List<SaleBillEntity> _result = new ArrayList<SaleBillEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SaleBillEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpBillNo;
            _tmpBillNo = _cursor.getString(_cursorIndexOfBillNo);
            final long _tmpDateEpochDay;
            _tmpDateEpochDay = _cursor.getLong(_cursorIndexOfDateEpochDay);
            final long _tmpCustomerId;
            _tmpCustomerId = _cursor.getLong(_cursorIndexOfCustomerId);
            final long _tmpGoodsTotalPaise;
            _tmpGoodsTotalPaise = _cursor.getLong(_cursorIndexOfGoodsTotalPaise);
            final long _tmpBilledTotalPaise;
            _tmpBilledTotalPaise = _cursor.getLong(_cursorIndexOfBilledTotalPaise);
            final long _tmpCogsPaise;
            _tmpCogsPaise = _cursor.getLong(_cursorIndexOfCogsPaise);
            final long _tmpCostChargesPaise;
            _tmpCostChargesPaise = _cursor.getLong(_cursorIndexOfCostChargesPaise);
            final String _tmpRoundingMode;
            _tmpRoundingMode = _cursor.getString(_cursorIndexOfRoundingMode);
            final long _tmpRoundingAdjPaise;
            _tmpRoundingAdjPaise = _cursor.getLong(_cursorIndexOfRoundingAdjPaise);
            final String _tmpNotes;
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            final boolean _tmpCancelled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCancelled);
            _tmpCancelled = _tmp != 0;
            final boolean _tmpOversold;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfOversold);
            _tmpOversold = _tmp_1 != 0;
            final boolean _tmpAdatMode;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfAdatMode);
            _tmpAdatMode = _tmp_2 != 0;
            final Long _tmpFarmerId;
            if (_cursor.isNull(_cursorIndexOfFarmerId)) {
              _tmpFarmerId = null;
            } else {
              _tmpFarmerId = _cursor.getLong(_cursorIndexOfFarmerId);
            }
            final Long _tmpGodownId;
            if (_cursor.isNull(_cursorIndexOfGodownId)) {
              _tmpGodownId = null;
            } else {
              _tmpGodownId = _cursor.getLong(_cursorIndexOfGodownId);
            }
            final long _tmpTaxableValuePaise;
            _tmpTaxableValuePaise = _cursor.getLong(_cursorIndexOfTaxableValuePaise);
            final long _tmpCgstPaise;
            _tmpCgstPaise = _cursor.getLong(_cursorIndexOfCgstPaise);
            final long _tmpSgstPaise;
            _tmpSgstPaise = _cursor.getLong(_cursorIndexOfSgstPaise);
            final long _tmpIgstPaise;
            _tmpIgstPaise = _cursor.getLong(_cursorIndexOfIgstPaise);
            final long _tmpCessPaise;
            _tmpCessPaise = _cursor.getLong(_cursorIndexOfCessPaise);
            final String _tmpPlaceOfSupply;
            _tmpPlaceOfSupply = _cursor.getString(_cursorIndexOfPlaceOfSupply);
            final boolean _tmpIsInterState;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsInterState);
            _tmpIsInterState = _tmp_3 != 0;
            final boolean _tmpReverseCharge;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfReverseCharge);
            _tmpReverseCharge = _tmp_4 != 0;
            final String _tmpPartyGstin;
            _tmpPartyGstin = _cursor.getString(_cursorIndexOfPartyGstin);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            _item = new SaleBillEntity(_tmpId,_tmpBillNo,_tmpDateEpochDay,_tmpCustomerId,_tmpGoodsTotalPaise,_tmpBilledTotalPaise,_tmpCogsPaise,_tmpCostChargesPaise,_tmpRoundingMode,_tmpRoundingAdjPaise,_tmpNotes,_tmpCancelled,_tmpOversold,_tmpAdatMode,_tmpFarmerId,_tmpGodownId,_tmpTaxableValuePaise,_tmpCgstPaise,_tmpSgstPaise,_tmpIgstPaise,_tmpCessPaise,_tmpPlaceOfSupply,_tmpIsInterState,_tmpReverseCharge,_tmpPartyGstin,_tmpCreatedAt);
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

  // Lists every bill whose customerId equals partyId, in the same ascending day-then-id order as
  // listInRange, cancelled bills included, and resolves to an empty list when the party has none.
  @Override
  public Object listForParty(final long partyId,
      final Continuation<? super List<SaleBillEntity>> $completion) {
    // The filter uses customerId only and never farmerId, so a party recorded only as a bill's
    // farmer is not returned by this query.
    final String _sql = "SELECT * FROM sale_bills WHERE customerId = ? ORDER BY dateEpochDay, id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, partyId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SaleBillEntity>>() {
      @Override
      @NonNull
      public List<SaleBillEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBillNo = CursorUtil.getColumnIndexOrThrow(_cursor, "billNo");
          final int _cursorIndexOfDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEpochDay");
          final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
          final int _cursorIndexOfGoodsTotalPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "goodsTotalPaise");
          final int _cursorIndexOfBilledTotalPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "billedTotalPaise");
          final int _cursorIndexOfCogsPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "cogsPaise");
          final int _cursorIndexOfCostChargesPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "costChargesPaise");
          final int _cursorIndexOfRoundingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "roundingMode");
          final int _cursorIndexOfRoundingAdjPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "roundingAdjPaise");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfCancelled = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelled");
          final int _cursorIndexOfOversold = CursorUtil.getColumnIndexOrThrow(_cursor, "oversold");
          final int _cursorIndexOfAdatMode = CursorUtil.getColumnIndexOrThrow(_cursor, "adatMode");
          final int _cursorIndexOfFarmerId = CursorUtil.getColumnIndexOrThrow(_cursor, "farmerId");
          final int _cursorIndexOfGodownId = CursorUtil.getColumnIndexOrThrow(_cursor, "godownId");
          final int _cursorIndexOfTaxableValuePaise = CursorUtil.getColumnIndexOrThrow(_cursor, "taxableValuePaise");
          final int _cursorIndexOfCgstPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "cgstPaise");
          final int _cursorIndexOfSgstPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "sgstPaise");
          final int _cursorIndexOfIgstPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "igstPaise");
          final int _cursorIndexOfCessPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "cessPaise");
          final int _cursorIndexOfPlaceOfSupply = CursorUtil.getColumnIndexOrThrow(_cursor, "placeOfSupply");
          final int _cursorIndexOfIsInterState = CursorUtil.getColumnIndexOrThrow(_cursor, "isInterState");
          final int _cursorIndexOfReverseCharge = CursorUtil.getColumnIndexOrThrow(_cursor, "reverseCharge");
          final int _cursorIndexOfPartyGstin = CursorUtil.getColumnIndexOrThrow(_cursor, "partyGstin");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final List<SaleBillEntity> _result = new ArrayList<SaleBillEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SaleBillEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpBillNo;
            _tmpBillNo = _cursor.getString(_cursorIndexOfBillNo);
            final long _tmpDateEpochDay;
            _tmpDateEpochDay = _cursor.getLong(_cursorIndexOfDateEpochDay);
            final long _tmpCustomerId;
            _tmpCustomerId = _cursor.getLong(_cursorIndexOfCustomerId);
            final long _tmpGoodsTotalPaise;
            _tmpGoodsTotalPaise = _cursor.getLong(_cursorIndexOfGoodsTotalPaise);
            final long _tmpBilledTotalPaise;
            _tmpBilledTotalPaise = _cursor.getLong(_cursorIndexOfBilledTotalPaise);
            final long _tmpCogsPaise;
            _tmpCogsPaise = _cursor.getLong(_cursorIndexOfCogsPaise);
            final long _tmpCostChargesPaise;
            _tmpCostChargesPaise = _cursor.getLong(_cursorIndexOfCostChargesPaise);
            final String _tmpRoundingMode;
            _tmpRoundingMode = _cursor.getString(_cursorIndexOfRoundingMode);
            final long _tmpRoundingAdjPaise;
            _tmpRoundingAdjPaise = _cursor.getLong(_cursorIndexOfRoundingAdjPaise);
            final String _tmpNotes;
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            final boolean _tmpCancelled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCancelled);
            _tmpCancelled = _tmp != 0;
            final boolean _tmpOversold;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfOversold);
            _tmpOversold = _tmp_1 != 0;
            final boolean _tmpAdatMode;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfAdatMode);
            _tmpAdatMode = _tmp_2 != 0;
            final Long _tmpFarmerId;
            if (_cursor.isNull(_cursorIndexOfFarmerId)) {
              _tmpFarmerId = null;
            } else {
              _tmpFarmerId = _cursor.getLong(_cursorIndexOfFarmerId);
            }
            final Long _tmpGodownId;
            if (_cursor.isNull(_cursorIndexOfGodownId)) {
              _tmpGodownId = null;
            } else {
              _tmpGodownId = _cursor.getLong(_cursorIndexOfGodownId);
            }
            final long _tmpTaxableValuePaise;
            _tmpTaxableValuePaise = _cursor.getLong(_cursorIndexOfTaxableValuePaise);
            final long _tmpCgstPaise;
            _tmpCgstPaise = _cursor.getLong(_cursorIndexOfCgstPaise);
            final long _tmpSgstPaise;
            _tmpSgstPaise = _cursor.getLong(_cursorIndexOfSgstPaise);
            final long _tmpIgstPaise;
            _tmpIgstPaise = _cursor.getLong(_cursorIndexOfIgstPaise);
            final long _tmpCessPaise;
            _tmpCessPaise = _cursor.getLong(_cursorIndexOfCessPaise);
            final String _tmpPlaceOfSupply;
            _tmpPlaceOfSupply = _cursor.getString(_cursorIndexOfPlaceOfSupply);
            final boolean _tmpIsInterState;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsInterState);
            _tmpIsInterState = _tmp_3 != 0;
            final boolean _tmpReverseCharge;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfReverseCharge);
            _tmpReverseCharge = _tmp_4 != 0;
            final String _tmpPartyGstin;
            _tmpPartyGstin = _cursor.getString(_cursorIndexOfPartyGstin);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            _item = new SaleBillEntity(_tmpId,_tmpBillNo,_tmpDateEpochDay,_tmpCustomerId,_tmpGoodsTotalPaise,_tmpBilledTotalPaise,_tmpCogsPaise,_tmpCostChargesPaise,_tmpRoundingMode,_tmpRoundingAdjPaise,_tmpNotes,_tmpCancelled,_tmpOversold,_tmpAdatMode,_tmpFarmerId,_tmpGodownId,_tmpTaxableValuePaise,_tmpCgstPaise,_tmpSgstPaise,_tmpIgstPaise,_tmpCessPaise,_tmpPlaceOfSupply,_tmpIsInterState,_tmpReverseCharge,_tmpPartyGstin,_tmpCreatedAt);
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

  // Empty because no column in the sale_bills mapping goes through a type converter. Every value
  // is bound and read with the plain long and string calls, with booleans stored as 0 or 1
  // integers.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

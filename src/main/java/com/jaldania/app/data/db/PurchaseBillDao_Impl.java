/*
 * Stores, changes and reads purchase bills in the purchase_bills table through a RoomDatabase,
 * turning each 27-column row into a PurchaseBillEntity and back. Writes go through reusable
 * statement holders that the constructor builds once: an insert adapter, an update adapter, and
 * two shared one-parameter statements for soft cancel and hard delete. Each write runs on a
 * coroutine in its own database transaction. Reads come in two kinds. Two Flow streams re-query
 * whenever purchase_bills changes, and one-shot suspend queries return a single bill, or null, or
 * a list. Money is kept as whole paise in long columns, and flags are stored as 1 or 0.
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

import com.jaldania.app.data.model.PurchaseBillEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Backs PurchaseBillDao with one RoomDatabase. Every method shares the same database and the
 * statement holders built in the constructor. Callers reach the suspend methods through the
 * trailing Continuation parameter. These methods return either the result or the coroutine
 * suspension marker, which is why their declared return type is Object.
 */
public final class PurchaseBillDao_Impl implements PurchaseBillDao {
  /**
   * The one database every method uses to open transactions, run queries and track table changes.
   * Changes tracked here are what make the Flow methods re-emit.
   */
  private final RoomDatabase __db;

  /**
   * Holds the compiled INSERT and binds an entity into it. The OR ABORT conflict clause makes a
   * constraint violation throw, and the surrounding transaction in insert is then rolled back.
   */
  private final EntityInsertionAdapter<PurchaseBillEntity> __insertionAdapterOfPurchaseBillEntity;

  /**
   * Holds the compiled UPDATE keyed by id. An entity whose id matches no row changes nothing and
   * raises no error.
   */
  private final EntityDeletionOrUpdateAdapter<PurchaseBillEntity> __updateAdapterOfPurchaseBillEntity;

  /**
   * Reusable statement that only sets the cancelled flag. It has to be acquired before binding and
   * released afterwards, so the compiled form can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfCancel;

  /**
   * Reusable statement that removes a row by id for good. It follows the same acquire, bind,
   * execute and release order as the cancel statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Builds all four statement holders up front and keeps none of them open. Each holder supplies
   * its SQL through createQuery when the library needs a compiled statement.
   */
  public PurchaseBillDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPurchaseBillEntity = new EntityInsertionAdapter<PurchaseBillEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The 27 placeholders match bind indices 1 to 27 in order, so adding a column means
        // changing this list and bind together. nullif turns an id of 0 into NULL, which leaves
        // the key for the database to choose. For example, an entity with id 0 gets a fresh key,
        // while an entity with id 42 is written with key 42, and if that key is already taken the
        // insert aborts.
        return "INSERT OR ABORT INTO `purchase_bills` (`id`,`billNo`,`dateEpochDay`,`supplierId`,`goodsTotalPaise`,`billedTotalPaise`,`landedBeforeExpensesPaise`,`roundingMode`,`roundingAdjPaise`,`notes`,`cancelled`,`vehicleNo`,`driverName`,`transporterId`,`godownId`,`adatMode`,`farmerId`,`taxableValuePaise`,`cgstPaise`,`sgstPaise`,`igstPaise`,`cessPaise`,`placeOfSupply`,`isInterState`,`reverseCharge`,`partyGstin`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one entity into the INSERT placeholders by position. Each index must equal the
      // column's place in the SQL. String getters go straight to bindString with no null check, so
      // those fields are expected to be non-null here.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PurchaseBillEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getBillNo());
        statement.bindLong(3, entity.getDateEpochDay());
        statement.bindLong(4, entity.getSupplierId());
        statement.bindLong(5, entity.getGoodsTotalPaise());
        statement.bindLong(6, entity.getBilledTotalPaise());
        statement.bindLong(7, entity.getLandedBeforeExpensesPaise());
        statement.bindString(8, entity.getRoundingMode());
        statement.bindLong(9, entity.getRoundingAdjPaise());
        statement.bindString(10, entity.getNotes());
        // The Java boolean is stored as the integer 1 or 0. On the way back, readers treat any
        // nonzero value as true.
        final int _tmp = entity.getCancelled() ? 1 : 0;
        statement.bindLong(11, _tmp);
        statement.bindString(12, entity.getVehicleNo());
        statement.bindString(13, entity.getDriverName());
        // transporterId is a nullable Long. Checking for null first stores SQL NULL instead of
        // unboxing a missing value, which would throw a NullPointerException.
        if (entity.getTransporterId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getTransporterId());
        }
        // Nullable godown reference, written as NULL when absent and handled the same way as
        // transporterId.
        if (entity.getGodownId() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getGodownId());
        }
        // adatMode is flattened to 1 or 0, like cancelled.
        final int _tmp_1 = entity.getAdatMode() ? 1 : 0;
        statement.bindLong(16, _tmp_1);
        // Nullable farmer reference. An absent value is stored as NULL, never as 0.
        if (entity.getFarmerId() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getFarmerId());
        }
        // Tax amounts are whole paise held in longs, so sums stay exact. For example, 12345 paise
        // is written as the integer 12345, not as a fraction.
        statement.bindLong(18, entity.getTaxableValuePaise());
        statement.bindLong(19, entity.getCgstPaise());
        statement.bindLong(20, entity.getSgstPaise());
        statement.bindLong(21, entity.getIgstPaise());
        statement.bindLong(22, entity.getCessPaise());
        statement.bindString(23, entity.getPlaceOfSupply());
        // The getter is named isInterState, but it feeds the isInterState column at index 24 like
        // the other flags, as 1 or 0.
        final int _tmp_2 = entity.isInterState() ? 1 : 0;
        statement.bindLong(24, _tmp_2);
        final int _tmp_3 = entity.getReverseCharge() ? 1 : 0;
        statement.bindLong(25, _tmp_3);
        statement.bindString(26, entity.getPartyGstin());
        // createdAt is the last of the 27 columns. Its numeric value is stored unchanged.
        statement.bindLong(27, entity.getCreatedAt());
      }
    };
    // Update adapter. Its bind repeats the insert order for indices 1 to 27 and adds the WHERE key
    // as index 28.
    this.__updateAdapterOfPurchaseBillEntity = new EntityDeletionOrUpdateAdapter<PurchaseBillEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The SET list rewrites id as well, but index 1 and the WHERE index 28 both receive
        // entity.getId(), so a row's key never changes through this statement.
        return "UPDATE OR ABORT `purchase_bills` SET `id` = ?,`billNo` = ?,`dateEpochDay` = ?,`supplierId` = ?,`goodsTotalPaise` = ?,`billedTotalPaise` = ?,`landedBeforeExpensesPaise` = ?,`roundingMode` = ?,`roundingAdjPaise` = ?,`notes` = ?,`cancelled` = ?,`vehicleNo` = ?,`driverName` = ?,`transporterId` = ?,`godownId` = ?,`adatMode` = ?,`farmerId` = ?,`taxableValuePaise` = ?,`cgstPaise` = ?,`sgstPaise` = ?,`igstPaise` = ?,`cessPaise` = ?,`placeOfSupply` = ?,`isInterState` = ?,`reverseCharge` = ?,`partyGstin` = ?,`createdAt` = ? WHERE `id` = ?";
      }

      // Binds the same 27 values as the insert adapter, in the same order, then the key used to
      // find the row.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PurchaseBillEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getBillNo());
        statement.bindLong(3, entity.getDateEpochDay());
        statement.bindLong(4, entity.getSupplierId());
        statement.bindLong(5, entity.getGoodsTotalPaise());
        statement.bindLong(6, entity.getBilledTotalPaise());
        statement.bindLong(7, entity.getLandedBeforeExpensesPaise());
        statement.bindString(8, entity.getRoundingMode());
        statement.bindLong(9, entity.getRoundingAdjPaise());
        statement.bindString(10, entity.getNotes());
        final int _tmp = entity.getCancelled() ? 1 : 0;
        statement.bindLong(11, _tmp);
        statement.bindString(12, entity.getVehicleNo());
        statement.bindString(13, entity.getDriverName());
        if (entity.getTransporterId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getTransporterId());
        }
        if (entity.getGodownId() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getGodownId());
        }
        final int _tmp_1 = entity.getAdatMode() ? 1 : 0;
        statement.bindLong(16, _tmp_1);
        if (entity.getFarmerId() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getFarmerId());
        }
        statement.bindLong(18, entity.getTaxableValuePaise());
        statement.bindLong(19, entity.getCgstPaise());
        statement.bindLong(20, entity.getSgstPaise());
        statement.bindLong(21, entity.getIgstPaise());
        statement.bindLong(22, entity.getCessPaise());
        statement.bindString(23, entity.getPlaceOfSupply());
        final int _tmp_2 = entity.isInterState() ? 1 : 0;
        statement.bindLong(24, _tmp_2);
        final int _tmp_3 = entity.getReverseCharge() ? 1 : 0;
        statement.bindLong(25, _tmp_3);
        statement.bindString(26, entity.getPartyGstin());
        statement.bindLong(27, entity.getCreatedAt());
        // The 28th placeholder selects the row. If no row has this id, the update touches zero
        // rows silently.
        statement.bindLong(28, entity.getId());
      }
    };
    // Soft cancel: the row stays in the table with cancelled set to 1. It then drops out of
    // observeActive but still appears in observeAll, get, getByNo and both list queries.
    // Cancelling an already cancelled or unknown id has no further effect.
    this.__preparedStmtOfCancel = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE purchase_bills SET cancelled = 1 WHERE id = ?";
        return _query;
      }
    };
    // Hard delete: the row is removed, and no query here returns it again. An unknown id deletes
    // zero rows without error.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM purchase_bills WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts one bill and resumes the caller with the row id SQLite reports. For an entity with id
   * 0, that is the newly assigned key.
   */
  @Override
  public Object insert(final PurchaseBillEntity item,
      final Continuation<? super Long> $completion) {
    // The true flag tells Room to run the Callable on its transaction dispatcher rather than the
    // caller's thread. The caller is suspended until the Callable finishes or throws.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        // The insert runs inside an explicit transaction. A throw from the adapter skips
        // setTransactionSuccessful, so the finally block ends the transaction as a rollback.
        __db.beginTransaction();
        try {
          // insertAndReturnId binds the entity, executes the INSERT and returns the new rowid.
          final Long _result = __insertionAdapterOfPurchaseBillEntity.insertAndReturnId(item);
          // This must come before endTransaction. Without it, endTransaction discards the insert
          // even though no exception occurred.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Rewrites every column of the bill whose id matches item.getId(). handle reports how many rows
   * changed, but that count is dropped, so the caller gets Unit whether or not a row matched.
   */
  @Override
  public Object update(final PurchaseBillEntity item,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Same begin, mark successful, end order as insert. A constraint failure under OR ABORT
        // throws before the row is committed.
        __db.beginTransaction();
        try {
          __updateAdapterOfPurchaseBillEntity.handle(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Marks one bill cancelled by id on the transaction dispatcher. The statement is bound before
   * the transaction begins.
   */
  @Override
  public Object cancel(final long id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Takes the shared compiled statement. If another call already holds it, the holder
        // supplies a separate one.
        final SupportSQLiteStatement _stmt = __preparedStmtOfCancel.acquire();
        int _argIndex = 1;
        // The query has a single placeholder, so only index 1 is bound.
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the number of rows changed, 0 or 1 here, and that number
            // is not passed back to the caller.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Releasing in the outer finally returns the statement to its holder even when the
          // transaction throws. Without the release, later calls could not reuse the cached
          // compiled statement.
          __preparedStmtOfCancel.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Permanently removes one bill by id. It uses the same acquire, bind, transaction and release
   * nesting as cancel.
   */
  @Override
  public Object delete(final long id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            // Runs the DELETE. Whether it removed a row is not reported back.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Hands the delete statement back to its holder, whatever the outcome.
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Returns a cold Flow of every bill, cancelled ones included. Room re-runs the Callable and
   * emits a fresh list each time purchase_bills is written by any of the write methods here.
   */
  @Override
  public Flow<List<PurchaseBillEntity>> observeAll() {
    // Newest day first. Bills on the same day are ordered by higher id first. For example, two
    // bills on day 19700 with ids 5 and 8 are emitted as 8 and then 5.
    final String _sql = "SELECT * FROM purchase_bills ORDER BY dateEpochDay DESC, id DESC";
    // Acquired once per returned Flow and reused on every re-query, because the query has no
    // arguments to rebind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table-name array names the table whose changes trigger a re-emit. The false flag means
    // the query runs without wrapping it in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"purchase_bills"}, new Callable<List<PurchaseBillEntity>>() {
      @Override
      @NonNull
      public List<PurchaseBillEntity> call() throws Exception {
        // Runs the query with no cancellation signal and without copying the cursor into memory
        // first. Rows are read straight from the open cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, not once per row.
          // getColumnIndexOrThrow throws if a column is missing, so a schema mismatch fails loudly
          // instead of reading the wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBillNo = CursorUtil.getColumnIndexOrThrow(_cursor, "billNo");
          final int _cursorIndexOfDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEpochDay");
          final int _cursorIndexOfSupplierId = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierId");
          final int _cursorIndexOfGoodsTotalPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "goodsTotalPaise");
          final int _cursorIndexOfBilledTotalPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "billedTotalPaise");
          final int _cursorIndexOfLandedBeforeExpensesPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "landedBeforeExpensesPaise");
          final int _cursorIndexOfRoundingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "roundingMode");
          final int _cursorIndexOfRoundingAdjPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "roundingAdjPaise");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfCancelled = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelled");
          final int _cursorIndexOfVehicleNo = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleNo");
          final int _cursorIndexOfDriverName = CursorUtil.getColumnIndexOrThrow(_cursor, "driverName");
          final int _cursorIndexOfTransporterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transporterId");
          final int _cursorIndexOfGodownId = CursorUtil.getColumnIndexOrThrow(_cursor, "godownId");
          final int _cursorIndexOfAdatMode = CursorUtil.getColumnIndexOrThrow(_cursor, "adatMode");
          final int _cursorIndexOfFarmerId = CursorUtil.getColumnIndexOrThrow(_cursor, "farmerId");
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
          // Sized from the row count. An empty table yields an empty list, never null.
          final List<PurchaseBillEntity> _result = new ArrayList<PurchaseBillEntity>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row exactly once
          // and ends when it returns false.
          while (_cursor.moveToNext()) {
            final PurchaseBillEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpBillNo;
            _tmpBillNo = _cursor.getString(_cursorIndexOfBillNo);
            final long _tmpDateEpochDay;
            _tmpDateEpochDay = _cursor.getLong(_cursorIndexOfDateEpochDay);
            final long _tmpSupplierId;
            _tmpSupplierId = _cursor.getLong(_cursorIndexOfSupplierId);
            final long _tmpGoodsTotalPaise;
            _tmpGoodsTotalPaise = _cursor.getLong(_cursorIndexOfGoodsTotalPaise);
            final long _tmpBilledTotalPaise;
            _tmpBilledTotalPaise = _cursor.getLong(_cursorIndexOfBilledTotalPaise);
            final long _tmpLandedBeforeExpensesPaise;
            _tmpLandedBeforeExpensesPaise = _cursor.getLong(_cursorIndexOfLandedBeforeExpensesPaise);
            final String _tmpRoundingMode;
            _tmpRoundingMode = _cursor.getString(_cursorIndexOfRoundingMode);
            final long _tmpRoundingAdjPaise;
            _tmpRoundingAdjPaise = _cursor.getLong(_cursorIndexOfRoundingAdjPaise);
            final String _tmpNotes;
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            final boolean _tmpCancelled;
            final int _tmp;
            // Read as an int and compared with 0, so any nonzero stored value becomes true.
            _tmp = _cursor.getInt(_cursorIndexOfCancelled);
            _tmpCancelled = _tmp != 0;
            final String _tmpVehicleNo;
            _tmpVehicleNo = _cursor.getString(_cursorIndexOfVehicleNo);
            final String _tmpDriverName;
            _tmpDriverName = _cursor.getString(_cursorIndexOfDriverName);
            final Long _tmpTransporterId;
            // The isNull check comes first because getLong on a NULL cell reads as 0. Without it,
            // a bill with no transporter would come back with transporter id 0.
            if (_cursor.isNull(_cursorIndexOfTransporterId)) {
              _tmpTransporterId = null;
            } else {
              _tmpTransporterId = _cursor.getLong(_cursorIndexOfTransporterId);
            }
            final Long _tmpGodownId;
            if (_cursor.isNull(_cursorIndexOfGodownId)) {
              _tmpGodownId = null;
            } else {
              _tmpGodownId = _cursor.getLong(_cursorIndexOfGodownId);
            }
            final boolean _tmpAdatMode;
            final int _tmp_1;
            // Same integer-to-boolean mapping as cancelled.
            _tmp_1 = _cursor.getInt(_cursorIndexOfAdatMode);
            _tmpAdatMode = _tmp_1 != 0;
            final Long _tmpFarmerId;
            // Keeps an absent farmer reference as null rather than 0.
            if (_cursor.isNull(_cursorIndexOfFarmerId)) {
              _tmpFarmerId = null;
            } else {
              _tmpFarmerId = _cursor.getLong(_cursorIndexOfFarmerId);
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
            final int _tmp_2;
            // isInterState is decoded like the other flags and passed as the 24th constructor
            // argument.
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsInterState);
            _tmpIsInterState = _tmp_2 != 0;
            final boolean _tmpReverseCharge;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfReverseCharge);
            _tmpReverseCharge = _tmp_3 != 0;
            final String _tmpPartyGstin;
            _tmpPartyGstin = _cursor.getString(_cursorIndexOfPartyGstin);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            // The constructor arguments follow the table's column order. Swapping two arguments of
            // the same type, such as cgstPaise and sgstPaise, would compile but mix up the values.
            _item = new PurchaseBillEntity(_tmpId,_tmpBillNo,_tmpDateEpochDay,_tmpSupplierId,_tmpGoodsTotalPaise,_tmpBilledTotalPaise,_tmpLandedBeforeExpensesPaise,_tmpRoundingMode,_tmpRoundingAdjPaise,_tmpNotes,_tmpCancelled,_tmpVehicleNo,_tmpDriverName,_tmpTransporterId,_tmpGodownId,_tmpAdatMode,_tmpFarmerId,_tmpTaxableValuePaise,_tmpCgstPaise,_tmpSgstPaise,_tmpIgstPaise,_tmpCessPaise,_tmpPlaceOfSupply,_tmpIsInterState,_tmpReverseCharge,_tmpPartyGstin,_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor after each emission, including when mapping throws, so no cursor
          // outlives its run.
          _cursor.close();
        }
      }

      // The pooled query object is released only when this Callable is garbage-collected. Until
      // then, every re-run of the Flow reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same stream as observeAll, except that rows with cancelled set to 1 are filtered out. After
   * cancel() writes to purchase_bills, the next emission no longer contains that bill.
   */
  @Override
  public Flow<List<PurchaseBillEntity>> observeActive() {
    // Only an exact 0 counts as active. The write paths here only ever store 1 or 0, with the same
    // newest-first ordering as observeAll.
    final String _sql = "SELECT * FROM purchase_bills WHERE cancelled = 0 ORDER BY dateEpochDay DESC, id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"purchase_bills"}, new Callable<List<PurchaseBillEntity>>() {
      @Override
      @NonNull
      public List<PurchaseBillEntity> call() throws Exception {
        // Each time the table changes, this query runs again with the same no-argument statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBillNo = CursorUtil.getColumnIndexOrThrow(_cursor, "billNo");
          final int _cursorIndexOfDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEpochDay");
          final int _cursorIndexOfSupplierId = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierId");
          final int _cursorIndexOfGoodsTotalPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "goodsTotalPaise");
          final int _cursorIndexOfBilledTotalPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "billedTotalPaise");
          final int _cursorIndexOfLandedBeforeExpensesPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "landedBeforeExpensesPaise");
          final int _cursorIndexOfRoundingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "roundingMode");
          final int _cursorIndexOfRoundingAdjPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "roundingAdjPaise");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfCancelled = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelled");
          final int _cursorIndexOfVehicleNo = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleNo");
          final int _cursorIndexOfDriverName = CursorUtil.getColumnIndexOrThrow(_cursor, "driverName");
          final int _cursorIndexOfTransporterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transporterId");
          final int _cursorIndexOfGodownId = CursorUtil.getColumnIndexOrThrow(_cursor, "godownId");
          final int _cursorIndexOfAdatMode = CursorUtil.getColumnIndexOrThrow(_cursor, "adatMode");
          final int _cursorIndexOfFarmerId = CursorUtil.getColumnIndexOrThrow(_cursor, "farmerId");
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
          // A table in which every bill is cancelled produces an empty list here.
          final List<PurchaseBillEntity> _result = new ArrayList<PurchaseBillEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PurchaseBillEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpBillNo;
            _tmpBillNo = _cursor.getString(_cursorIndexOfBillNo);
            final long _tmpDateEpochDay;
            _tmpDateEpochDay = _cursor.getLong(_cursorIndexOfDateEpochDay);
            final long _tmpSupplierId;
            _tmpSupplierId = _cursor.getLong(_cursorIndexOfSupplierId);
            final long _tmpGoodsTotalPaise;
            _tmpGoodsTotalPaise = _cursor.getLong(_cursorIndexOfGoodsTotalPaise);
            final long _tmpBilledTotalPaise;
            _tmpBilledTotalPaise = _cursor.getLong(_cursorIndexOfBilledTotalPaise);
            final long _tmpLandedBeforeExpensesPaise;
            _tmpLandedBeforeExpensesPaise = _cursor.getLong(_cursorIndexOfLandedBeforeExpensesPaise);
            final String _tmpRoundingMode;
            _tmpRoundingMode = _cursor.getString(_cursorIndexOfRoundingMode);
            final long _tmpRoundingAdjPaise;
            _tmpRoundingAdjPaise = _cursor.getLong(_cursorIndexOfRoundingAdjPaise);
            final String _tmpNotes;
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            final boolean _tmpCancelled;
            final int _tmp;
            // The cancelled column is still read and mapped even though the WHERE clause makes it
            // false for every row returned.
            _tmp = _cursor.getInt(_cursorIndexOfCancelled);
            _tmpCancelled = _tmp != 0;
            final String _tmpVehicleNo;
            _tmpVehicleNo = _cursor.getString(_cursorIndexOfVehicleNo);
            final String _tmpDriverName;
            _tmpDriverName = _cursor.getString(_cursorIndexOfDriverName);
            final Long _tmpTransporterId;
            if (_cursor.isNull(_cursorIndexOfTransporterId)) {
              _tmpTransporterId = null;
            } else {
              _tmpTransporterId = _cursor.getLong(_cursorIndexOfTransporterId);
            }
            final Long _tmpGodownId;
            if (_cursor.isNull(_cursorIndexOfGodownId)) {
              _tmpGodownId = null;
            } else {
              _tmpGodownId = _cursor.getLong(_cursorIndexOfGodownId);
            }
            final boolean _tmpAdatMode;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfAdatMode);
            _tmpAdatMode = _tmp_1 != 0;
            final Long _tmpFarmerId;
            if (_cursor.isNull(_cursorIndexOfFarmerId)) {
              _tmpFarmerId = null;
            } else {
              _tmpFarmerId = _cursor.getLong(_cursorIndexOfFarmerId);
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
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsInterState);
            _tmpIsInterState = _tmp_2 != 0;
            final boolean _tmpReverseCharge;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfReverseCharge);
            _tmpReverseCharge = _tmp_3 != 0;
            final String _tmpPartyGstin;
            _tmpPartyGstin = _cursor.getString(_cursorIndexOfPartyGstin);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            // Builds each active bill with the same 27-argument order as observeAll.
            _item = new PurchaseBillEntity(_tmpId,_tmpBillNo,_tmpDateEpochDay,_tmpSupplierId,_tmpGoodsTotalPaise,_tmpBilledTotalPaise,_tmpLandedBeforeExpensesPaise,_tmpRoundingMode,_tmpRoundingAdjPaise,_tmpNotes,_tmpCancelled,_tmpVehicleNo,_tmpDriverName,_tmpTransporterId,_tmpGodownId,_tmpAdatMode,_tmpFarmerId,_tmpTaxableValuePaise,_tmpCgstPaise,_tmpSgstPaise,_tmpIgstPaise,_tmpCessPaise,_tmpPlaceOfSupply,_tmpIsInterState,_tmpReverseCharge,_tmpPartyGstin,_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Like observeAll, this Flow returns its pooled statement only at garbage collection.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Loads one bill by id, or resumes with null if no row has that id. Cancelled bills are returned
   * too, with cancelled set to true.
   */
  @Override
  public Object get(final long id, final Continuation<? super PurchaseBillEntity> $completion) {
    final String _sql = "SELECT * FROM purchase_bills WHERE id = ?";
    // The second argument reserves one bind slot for the id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Lets Room interrupt the running query if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag sends this read to the query dispatcher rather than the transaction
    // dispatcher.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PurchaseBillEntity>() {
      @Override
      @Nullable
      public PurchaseBillEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are resolved even when the result turns out to be empty. That costs a
          // few lookups but still surfaces a schema mismatch.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBillNo = CursorUtil.getColumnIndexOrThrow(_cursor, "billNo");
          final int _cursorIndexOfDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEpochDay");
          final int _cursorIndexOfSupplierId = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierId");
          final int _cursorIndexOfGoodsTotalPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "goodsTotalPaise");
          final int _cursorIndexOfBilledTotalPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "billedTotalPaise");
          final int _cursorIndexOfLandedBeforeExpensesPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "landedBeforeExpensesPaise");
          final int _cursorIndexOfRoundingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "roundingMode");
          final int _cursorIndexOfRoundingAdjPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "roundingAdjPaise");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfCancelled = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelled");
          final int _cursorIndexOfVehicleNo = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleNo");
          final int _cursorIndexOfDriverName = CursorUtil.getColumnIndexOrThrow(_cursor, "driverName");
          final int _cursorIndexOfTransporterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transporterId");
          final int _cursorIndexOfGodownId = CursorUtil.getColumnIndexOrThrow(_cursor, "godownId");
          final int _cursorIndexOfAdatMode = CursorUtil.getColumnIndexOrThrow(_cursor, "adatMode");
          final int _cursorIndexOfFarmerId = CursorUtil.getColumnIndexOrThrow(_cursor, "farmerId");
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
          final PurchaseBillEntity _result;
          // moveToFirst returns false on an empty result, which leads to the null branch. Only the
          // first row is read if the WHERE clause ever matches more than one.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpBillNo;
            _tmpBillNo = _cursor.getString(_cursorIndexOfBillNo);
            final long _tmpDateEpochDay;
            _tmpDateEpochDay = _cursor.getLong(_cursorIndexOfDateEpochDay);
            final long _tmpSupplierId;
            _tmpSupplierId = _cursor.getLong(_cursorIndexOfSupplierId);
            final long _tmpGoodsTotalPaise;
            _tmpGoodsTotalPaise = _cursor.getLong(_cursorIndexOfGoodsTotalPaise);
            final long _tmpBilledTotalPaise;
            _tmpBilledTotalPaise = _cursor.getLong(_cursorIndexOfBilledTotalPaise);
            final long _tmpLandedBeforeExpensesPaise;
            _tmpLandedBeforeExpensesPaise = _cursor.getLong(_cursorIndexOfLandedBeforeExpensesPaise);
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
            final String _tmpVehicleNo;
            _tmpVehicleNo = _cursor.getString(_cursorIndexOfVehicleNo);
            final String _tmpDriverName;
            _tmpDriverName = _cursor.getString(_cursorIndexOfDriverName);
            final Long _tmpTransporterId;
            if (_cursor.isNull(_cursorIndexOfTransporterId)) {
              _tmpTransporterId = null;
            } else {
              _tmpTransporterId = _cursor.getLong(_cursorIndexOfTransporterId);
            }
            final Long _tmpGodownId;
            // Absent godown references come back as null here, as in the list queries.
            if (_cursor.isNull(_cursorIndexOfGodownId)) {
              _tmpGodownId = null;
            } else {
              _tmpGodownId = _cursor.getLong(_cursorIndexOfGodownId);
            }
            final boolean _tmpAdatMode;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfAdatMode);
            _tmpAdatMode = _tmp_1 != 0;
            final Long _tmpFarmerId;
            if (_cursor.isNull(_cursorIndexOfFarmerId)) {
              _tmpFarmerId = null;
            } else {
              _tmpFarmerId = _cursor.getLong(_cursorIndexOfFarmerId);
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
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsInterState);
            _tmpIsInterState = _tmp_2 != 0;
            final boolean _tmpReverseCharge;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfReverseCharge);
            _tmpReverseCharge = _tmp_3 != 0;
            final String _tmpPartyGstin;
            _tmpPartyGstin = _cursor.getString(_cursorIndexOfPartyGstin);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            // Builds the single bill with the same argument order used everywhere else in this
            // class.
            _result = new PurchaseBillEntity(_tmpId,_tmpBillNo,_tmpDateEpochDay,_tmpSupplierId,_tmpGoodsTotalPaise,_tmpBilledTotalPaise,_tmpLandedBeforeExpensesPaise,_tmpRoundingMode,_tmpRoundingAdjPaise,_tmpNotes,_tmpCancelled,_tmpVehicleNo,_tmpDriverName,_tmpTransporterId,_tmpGodownId,_tmpAdatMode,_tmpFarmerId,_tmpTaxableValuePaise,_tmpCgstPaise,_tmpSgstPaise,_tmpIgstPaise,_tmpCessPaise,_tmpPlaceOfSupply,_tmpIsInterState,_tmpReverseCharge,_tmpPartyGstin,_tmpCreatedAt);
          } else {
            // No matching id gives null rather than an exception. Callers must handle the missing
            // case.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // A one-shot statement, so it goes back to the pool as soon as this single run ends,
          // whether it succeeded or failed.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Finds a bill by its bill number using =. It returns null when nothing matches and does not
   * skip cancelled bills.
   */
  @Override
  public Object getByNo(final String billNo,
      final Continuation<? super PurchaseBillEntity> $completion) {
    // LIMIT 1 with no ORDER BY, so if several rows share a billNo, which one comes back is not
    // fixed by this query.
    final String _sql = "SELECT * FROM purchase_bills WHERE billNo = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // billNo goes through bindString, so the value passed in must be non-null.
    _statement.bindString(_argIndex, billNo);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PurchaseBillEntity>() {
      @Override
      @Nullable
      public PurchaseBillEntity call() throws Exception {
        // At most one row can come back because of LIMIT 1.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBillNo = CursorUtil.getColumnIndexOrThrow(_cursor, "billNo");
          final int _cursorIndexOfDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEpochDay");
          final int _cursorIndexOfSupplierId = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierId");
          final int _cursorIndexOfGoodsTotalPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "goodsTotalPaise");
          final int _cursorIndexOfBilledTotalPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "billedTotalPaise");
          final int _cursorIndexOfLandedBeforeExpensesPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "landedBeforeExpensesPaise");
          final int _cursorIndexOfRoundingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "roundingMode");
          final int _cursorIndexOfRoundingAdjPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "roundingAdjPaise");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfCancelled = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelled");
          final int _cursorIndexOfVehicleNo = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleNo");
          final int _cursorIndexOfDriverName = CursorUtil.getColumnIndexOrThrow(_cursor, "driverName");
          final int _cursorIndexOfTransporterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transporterId");
          final int _cursorIndexOfGodownId = CursorUtil.getColumnIndexOrThrow(_cursor, "godownId");
          final int _cursorIndexOfAdatMode = CursorUtil.getColumnIndexOrThrow(_cursor, "adatMode");
          final int _cursorIndexOfFarmerId = CursorUtil.getColumnIndexOrThrow(_cursor, "farmerId");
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
          final PurchaseBillEntity _result;
          // An empty result goes to the null branch, just as in get.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpBillNo;
            _tmpBillNo = _cursor.getString(_cursorIndexOfBillNo);
            final long _tmpDateEpochDay;
            _tmpDateEpochDay = _cursor.getLong(_cursorIndexOfDateEpochDay);
            final long _tmpSupplierId;
            _tmpSupplierId = _cursor.getLong(_cursorIndexOfSupplierId);
            final long _tmpGoodsTotalPaise;
            _tmpGoodsTotalPaise = _cursor.getLong(_cursorIndexOfGoodsTotalPaise);
            final long _tmpBilledTotalPaise;
            _tmpBilledTotalPaise = _cursor.getLong(_cursorIndexOfBilledTotalPaise);
            final long _tmpLandedBeforeExpensesPaise;
            _tmpLandedBeforeExpensesPaise = _cursor.getLong(_cursorIndexOfLandedBeforeExpensesPaise);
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
            final String _tmpVehicleNo;
            _tmpVehicleNo = _cursor.getString(_cursorIndexOfVehicleNo);
            final String _tmpDriverName;
            _tmpDriverName = _cursor.getString(_cursorIndexOfDriverName);
            final Long _tmpTransporterId;
            if (_cursor.isNull(_cursorIndexOfTransporterId)) {
              _tmpTransporterId = null;
            } else {
              _tmpTransporterId = _cursor.getLong(_cursorIndexOfTransporterId);
            }
            final Long _tmpGodownId;
            if (_cursor.isNull(_cursorIndexOfGodownId)) {
              _tmpGodownId = null;
            } else {
              _tmpGodownId = _cursor.getLong(_cursorIndexOfGodownId);
            }
            final boolean _tmpAdatMode;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfAdatMode);
            _tmpAdatMode = _tmp_1 != 0;
            final Long _tmpFarmerId;
            if (_cursor.isNull(_cursorIndexOfFarmerId)) {
              _tmpFarmerId = null;
            } else {
              _tmpFarmerId = _cursor.getLong(_cursorIndexOfFarmerId);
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
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsInterState);
            _tmpIsInterState = _tmp_2 != 0;
            final boolean _tmpReverseCharge;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfReverseCharge);
            _tmpReverseCharge = _tmp_3 != 0;
            final String _tmpPartyGstin;
            _tmpPartyGstin = _cursor.getString(_cursorIndexOfPartyGstin);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            // The matched row is rebuilt in full, including tax and transport fields.
            _result = new PurchaseBillEntity(_tmpId,_tmpBillNo,_tmpDateEpochDay,_tmpSupplierId,_tmpGoodsTotalPaise,_tmpBilledTotalPaise,_tmpLandedBeforeExpensesPaise,_tmpRoundingMode,_tmpRoundingAdjPaise,_tmpNotes,_tmpCancelled,_tmpVehicleNo,_tmpDriverName,_tmpTransporterId,_tmpGodownId,_tmpAdatMode,_tmpFarmerId,_tmpTaxableValuePaise,_tmpCgstPaise,_tmpSgstPaise,_tmpIgstPaise,_tmpCessPaise,_tmpPlaceOfSupply,_tmpIsInterState,_tmpReverseCharge,_tmpPartyGstin,_tmpCreatedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released after one use, as in get, since the bound billNo is specific to this call.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Lists bills whose day lies in the range, including both ends, and includes cancelled bills.
   * For example, fromDay 19700 and toDay 19706 cover seven days. If fromDay is greater than toDay,
   * BETWEEN matches nothing and the result is an empty list.
   */
  @Override
  public Object listInRange(final long fromDay, final long toDay,
      final Continuation<? super List<PurchaseBillEntity>> $completion) {
    // Oldest first, with ties on the same day broken by lower id. This is the reverse of the two
    // Flow streams.
    final String _sql = "SELECT * FROM purchase_bills WHERE dateEpochDay BETWEEN ? AND ? ORDER BY dateEpochDay, id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fromDay);
    // The second placeholder takes the upper bound. Swapping the two bound values would give an
    // empty result for any real range.
    _argIndex = 2;
    _statement.bindLong(_argIndex, toDay);
    // Cancelling the calling coroutine can stop this query while it runs.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PurchaseBillEntity>>() {
      @Override
      @NonNull
      public List<PurchaseBillEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBillNo = CursorUtil.getColumnIndexOrThrow(_cursor, "billNo");
          final int _cursorIndexOfDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEpochDay");
          final int _cursorIndexOfSupplierId = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierId");
          final int _cursorIndexOfGoodsTotalPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "goodsTotalPaise");
          final int _cursorIndexOfBilledTotalPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "billedTotalPaise");
          final int _cursorIndexOfLandedBeforeExpensesPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "landedBeforeExpensesPaise");
          final int _cursorIndexOfRoundingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "roundingMode");
          final int _cursorIndexOfRoundingAdjPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "roundingAdjPaise");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfCancelled = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelled");
          final int _cursorIndexOfVehicleNo = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleNo");
          final int _cursorIndexOfDriverName = CursorUtil.getColumnIndexOrThrow(_cursor, "driverName");
          final int _cursorIndexOfTransporterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transporterId");
          final int _cursorIndexOfGodownId = CursorUtil.getColumnIndexOrThrow(_cursor, "godownId");
          final int _cursorIndexOfAdatMode = CursorUtil.getColumnIndexOrThrow(_cursor, "adatMode");
          final int _cursorIndexOfFarmerId = CursorUtil.getColumnIndexOrThrow(_cursor, "farmerId");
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
          // Preallocated to the number of matching rows. No match gives an empty list.
          final List<PurchaseBillEntity> _result = new ArrayList<PurchaseBillEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PurchaseBillEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpBillNo;
            _tmpBillNo = _cursor.getString(_cursorIndexOfBillNo);
            final long _tmpDateEpochDay;
            _tmpDateEpochDay = _cursor.getLong(_cursorIndexOfDateEpochDay);
            final long _tmpSupplierId;
            _tmpSupplierId = _cursor.getLong(_cursorIndexOfSupplierId);
            final long _tmpGoodsTotalPaise;
            _tmpGoodsTotalPaise = _cursor.getLong(_cursorIndexOfGoodsTotalPaise);
            final long _tmpBilledTotalPaise;
            _tmpBilledTotalPaise = _cursor.getLong(_cursorIndexOfBilledTotalPaise);
            final long _tmpLandedBeforeExpensesPaise;
            _tmpLandedBeforeExpensesPaise = _cursor.getLong(_cursorIndexOfLandedBeforeExpensesPaise);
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
            final String _tmpVehicleNo;
            _tmpVehicleNo = _cursor.getString(_cursorIndexOfVehicleNo);
            final String _tmpDriverName;
            _tmpDriverName = _cursor.getString(_cursorIndexOfDriverName);
            final Long _tmpTransporterId;
            // As elsewhere, NULL in the database maps to a null Long, never to 0.
            if (_cursor.isNull(_cursorIndexOfTransporterId)) {
              _tmpTransporterId = null;
            } else {
              _tmpTransporterId = _cursor.getLong(_cursorIndexOfTransporterId);
            }
            final Long _tmpGodownId;
            if (_cursor.isNull(_cursorIndexOfGodownId)) {
              _tmpGodownId = null;
            } else {
              _tmpGodownId = _cursor.getLong(_cursorIndexOfGodownId);
            }
            final boolean _tmpAdatMode;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfAdatMode);
            _tmpAdatMode = _tmp_1 != 0;
            final Long _tmpFarmerId;
            if (_cursor.isNull(_cursorIndexOfFarmerId)) {
              _tmpFarmerId = null;
            } else {
              _tmpFarmerId = _cursor.getLong(_cursorIndexOfFarmerId);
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
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsInterState);
            _tmpIsInterState = _tmp_2 != 0;
            final boolean _tmpReverseCharge;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfReverseCharge);
            _tmpReverseCharge = _tmp_3 != 0;
            final String _tmpPartyGstin;
            _tmpPartyGstin = _cursor.getString(_cursorIndexOfPartyGstin);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            // Each row becomes one entity in ascending date order.
            _item = new PurchaseBillEntity(_tmpId,_tmpBillNo,_tmpDateEpochDay,_tmpSupplierId,_tmpGoodsTotalPaise,_tmpBilledTotalPaise,_tmpLandedBeforeExpensesPaise,_tmpRoundingMode,_tmpRoundingAdjPaise,_tmpNotes,_tmpCancelled,_tmpVehicleNo,_tmpDriverName,_tmpTransporterId,_tmpGodownId,_tmpAdatMode,_tmpFarmerId,_tmpTaxableValuePaise,_tmpCgstPaise,_tmpSgstPaise,_tmpIgstPaise,_tmpCessPaise,_tmpPlaceOfSupply,_tmpIsInterState,_tmpReverseCharge,_tmpPartyGstin,_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement holds this call's range bounds, so it is released instead of kept.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Lists every bill whose supplierId equals partyId, cancelled ones included, oldest first with
   * ties broken by id. An unknown party gives an empty list.
   */
  @Override
  public Object listForParty(final long partyId,
      final Continuation<? super List<PurchaseBillEntity>> $completion) {
    // The parameter is named partyId, but it is matched against the supplierId column.
    final String _sql = "SELECT * FROM purchase_bills WHERE supplierId = ? ORDER BY dateEpochDay, id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The only bind slot, index 1, takes the party id.
    _statement.bindLong(_argIndex, partyId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PurchaseBillEntity>>() {
      @Override
      @NonNull
      public List<PurchaseBillEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBillNo = CursorUtil.getColumnIndexOrThrow(_cursor, "billNo");
          final int _cursorIndexOfDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEpochDay");
          final int _cursorIndexOfSupplierId = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierId");
          final int _cursorIndexOfGoodsTotalPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "goodsTotalPaise");
          final int _cursorIndexOfBilledTotalPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "billedTotalPaise");
          final int _cursorIndexOfLandedBeforeExpensesPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "landedBeforeExpensesPaise");
          final int _cursorIndexOfRoundingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "roundingMode");
          final int _cursorIndexOfRoundingAdjPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "roundingAdjPaise");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfCancelled = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelled");
          final int _cursorIndexOfVehicleNo = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleNo");
          final int _cursorIndexOfDriverName = CursorUtil.getColumnIndexOrThrow(_cursor, "driverName");
          final int _cursorIndexOfTransporterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transporterId");
          final int _cursorIndexOfGodownId = CursorUtil.getColumnIndexOrThrow(_cursor, "godownId");
          final int _cursorIndexOfAdatMode = CursorUtil.getColumnIndexOrThrow(_cursor, "adatMode");
          final int _cursorIndexOfFarmerId = CursorUtil.getColumnIndexOrThrow(_cursor, "farmerId");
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
          // An empty list, not null, when the party has no bills.
          final List<PurchaseBillEntity> _result = new ArrayList<PurchaseBillEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PurchaseBillEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpBillNo;
            _tmpBillNo = _cursor.getString(_cursorIndexOfBillNo);
            final long _tmpDateEpochDay;
            _tmpDateEpochDay = _cursor.getLong(_cursorIndexOfDateEpochDay);
            final long _tmpSupplierId;
            _tmpSupplierId = _cursor.getLong(_cursorIndexOfSupplierId);
            final long _tmpGoodsTotalPaise;
            _tmpGoodsTotalPaise = _cursor.getLong(_cursorIndexOfGoodsTotalPaise);
            final long _tmpBilledTotalPaise;
            _tmpBilledTotalPaise = _cursor.getLong(_cursorIndexOfBilledTotalPaise);
            final long _tmpLandedBeforeExpensesPaise;
            _tmpLandedBeforeExpensesPaise = _cursor.getLong(_cursorIndexOfLandedBeforeExpensesPaise);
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
            final String _tmpVehicleNo;
            _tmpVehicleNo = _cursor.getString(_cursorIndexOfVehicleNo);
            final String _tmpDriverName;
            _tmpDriverName = _cursor.getString(_cursorIndexOfDriverName);
            final Long _tmpTransporterId;
            if (_cursor.isNull(_cursorIndexOfTransporterId)) {
              _tmpTransporterId = null;
            } else {
              _tmpTransporterId = _cursor.getLong(_cursorIndexOfTransporterId);
            }
            final Long _tmpGodownId;
            if (_cursor.isNull(_cursorIndexOfGodownId)) {
              _tmpGodownId = null;
            } else {
              _tmpGodownId = _cursor.getLong(_cursorIndexOfGodownId);
            }
            final boolean _tmpAdatMode;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfAdatMode);
            _tmpAdatMode = _tmp_1 != 0;
            final Long _tmpFarmerId;
            // A bill from this supplier can still have no farmer, and it then keeps null.
            if (_cursor.isNull(_cursorIndexOfFarmerId)) {
              _tmpFarmerId = null;
            } else {
              _tmpFarmerId = _cursor.getLong(_cursorIndexOfFarmerId);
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
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsInterState);
            _tmpIsInterState = _tmp_2 != 0;
            final boolean _tmpReverseCharge;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfReverseCharge);
            _tmpReverseCharge = _tmp_3 != 0;
            final String _tmpPartyGstin;
            _tmpPartyGstin = _cursor.getString(_cursorIndexOfPartyGstin);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            // Same mapping as the other readers, so a change to the entity's constructor must be
            // mirrored in all six readers here.
            _item = new PurchaseBillEntity(_tmpId,_tmpBillNo,_tmpDateEpochDay,_tmpSupplierId,_tmpGoodsTotalPaise,_tmpBilledTotalPaise,_tmpLandedBeforeExpensesPaise,_tmpRoundingMode,_tmpRoundingAdjPaise,_tmpNotes,_tmpCancelled,_tmpVehicleNo,_tmpDriverName,_tmpTransporterId,_tmpGodownId,_tmpAdatMode,_tmpFarmerId,_tmpTaxableValuePaise,_tmpCgstPaise,_tmpSgstPaise,_tmpIgstPaise,_tmpCessPaise,_tmpPlaceOfSupply,_tmpIsInterState,_tmpReverseCharge,_tmpPartyGstin,_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Each call acquires and releases its own query object, so concurrent calls do not share
          // bound values.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Reports that no type converters are needed, because every column maps to a long, int, String
   * or nullable Long handled directly above.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

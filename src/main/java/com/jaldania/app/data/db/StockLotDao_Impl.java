/*
 * Stores and reads stock lots in the stock_lots table through a RoomDatabase, turning each row
 * into a StockLotEntity and back. The insert, update and delete calls are suspending: each hands a
 * Callable to CoroutinesRoom.execute, which runs it off the caller's thread inside a transaction.
 * The list and get reads run once with a cancellation signal. The two observe methods instead
 * return Flows that run their query again whenever stock_lots is invalidated. Writes bind entity
 * fields to SQL placeholders by position. Reads find columns by name, so every read rebuilds
 * entities the same way no matter what order the table's columns are in.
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

import com.jaldania.app.data.model.StockLotEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements StockLotDao over one RoomDatabase. The constructor builds three reusable write
 * helpers, one each for insert, update and delete. Every query method acquires its own
 * RoomSQLiteQuery from Room's pool and returns it when done.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StockLotDao_Impl implements StockLotDao {
  // Every statement, transaction and cursor in this class goes through this database, and the
  // Flows register their table observers on it.
  private final RoomDatabase __db;

  // Holds the INSERT SQL and the field-to-placeholder binding. The insert path reuses it for every
  // entity.
  private final EntityInsertionAdapter<StockLotEntity> __insertionAdapterOfStockLotEntity;

  // Holds the UPDATE SQL, which finds the row by id. The update path reuses it for every call.
  private final EntityDeletionOrUpdateAdapter<StockLotEntity> __updateAdapterOfStockLotEntity;

  // A single DELETE statement shared across calls. Each delete must acquire it and release it
  // afterwards so the next call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Only wires up the adapters and the shared statement, each of which keeps a reference to the
  // same database. No SQL runs here.
  public StockLotDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStockLotEntity = new EntityInsertionAdapter<StockLotEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL. A fresh entity with id 0 therefore leaves the
        // key for SQLite to choose, while an entity with id 42 is inserted as 42. OR ABORT makes a
        // constraint conflict, such as a duplicate id, throw and roll back this statement.
        return "INSERT OR ABORT INTO `stock_lots` (`id`,`itemId`,`purchaseId`,`billId`,`lotCode`,`dateEpochDay`,`openingQtyMilli`,`remainingQtyMilli`,`landedPerUnitPaise`,`grade`,`godownId`,`vehicleNo`,`farmerId`,`adatMode`,`barcode`,`notes`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final StockLotEntity entity) {
        // Placeholder positions 1 to 16 follow the column list in createQuery exactly. Adding or
        // reordering a column means changing both places together.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getItemId());
        // The four optional ids (purchase, bill, godown, farmer) are Long objects. They are bound
        // as SQL NULL when absent, because unboxing a null into bindLong would throw
        // NullPointerException.
        if (entity.getPurchaseId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getPurchaseId());
        }
        if (entity.getBillId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getBillId());
        }
        // The String fields are bound with bindString and no null check, so these getters are
        // expected to hold non-null text.
        statement.bindString(5, entity.getLotCode());
        statement.bindLong(6, entity.getDateEpochDay());
        statement.bindLong(7, entity.getOpeningQtyMilli());
        statement.bindLong(8, entity.getRemainingQtyMilli());
        statement.bindLong(9, entity.getLandedPerUnitPaise());
        statement.bindString(10, entity.getGrade());
        if (entity.getGodownId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getGodownId());
        }
        statement.bindString(12, entity.getVehicleNo());
        if (entity.getFarmerId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getFarmerId());
        }
        // SQLite has no boolean type, so the flag is stored as 1 or 0. The read paths turn it back
        // with != 0.
        final int _tmp = entity.getAdatMode() ? 1 : 0;
        statement.bindLong(14, _tmp);
        statement.bindString(15, entity.getBarcode());
        statement.bindString(16, entity.getNotes());
      }
    };
    this.__updateAdapterOfStockLotEntity = new EntityDeletionOrUpdateAdapter<StockLotEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Every column is rewritten, including id itself. The 17th placeholder picks the row to
        // change by its current id.
        return "UPDATE OR ABORT `stock_lots` SET `id` = ?,`itemId` = ?,`purchaseId` = ?,`billId` = ?,`lotCode` = ?,`dateEpochDay` = ?,`openingQtyMilli` = ?,`remainingQtyMilli` = ?,`landedPerUnitPaise` = ?,`grade` = ?,`godownId` = ?,`vehicleNo` = ?,`farmerId` = ?,`adatMode` = ?,`barcode` = ?,`notes` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final StockLotEntity entity) {
        // Positions 1 to 16 use the same order and null handling as the insert binder above, so
        // changes to one binder must be mirrored in the other.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getItemId());
        if (entity.getPurchaseId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getPurchaseId());
        }
        if (entity.getBillId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getBillId());
        }
        statement.bindString(5, entity.getLotCode());
        statement.bindLong(6, entity.getDateEpochDay());
        statement.bindLong(7, entity.getOpeningQtyMilli());
        statement.bindLong(8, entity.getRemainingQtyMilli());
        statement.bindLong(9, entity.getLandedPerUnitPaise());
        statement.bindString(10, entity.getGrade());
        if (entity.getGodownId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getGodownId());
        }
        statement.bindString(12, entity.getVehicleNo());
        if (entity.getFarmerId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getFarmerId());
        }
        final int _tmp = entity.getAdatMode() ? 1 : 0;
        statement.bindLong(14, _tmp);
        statement.bindString(15, entity.getBarcode());
        statement.bindString(16, entity.getNotes());
        // The WHERE id takes the same value as position 1. The id column is therefore set to
        // itself, and the row is found by the entity's own id. If no row has that id, nothing
        // changes and no error is raised.
        statement.bindLong(17, entity.getId());
      }
    };
    // A plain SQL string with one parameter. SharedSQLiteStatement lets successive deletes reuse
    // the same prepared statement.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM stock_lots WHERE id = ?";
        return _query;
      }
    };
  }

  // Suspends until the row is written and resumes with the id returned by insertAndReturnId. The
  // true flag tells CoroutinesRoom the work runs in a transaction.
  @Override
  public Object insert(final StockLotEntity item, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction
        // rolls back. The exception then reaches the caller through the continuation.
        __db.beginTransaction();
        try {
          // Returns the row id SQLite assigned, which is the new key when the entity's id was 0. A
          // conflict under OR ABORT throws here instead of returning.
          final Long _result = __insertionAdapterOfStockLotEntity.insertAndReturnId(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Writes every column of the row whose id matches item's id. handle returns the number of rows
  // changed, but that count is dropped, so callers cannot tell a missing row from a successful
  // update.
  @Override
  public Object update(final StockLotEntity item, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The same begin, mark-successful, end pattern as insert. A failure inside handle leaves
        // the transaction unmarked, so endTransaction rolls it back.
        __db.beginTransaction();
        try {
          __updateAdapterOfStockLotEntity.handle(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Removes at most the row with this id. Deleting an id that does not exist changes nothing and
  // raises no error.
  @Override
  public Object delete(final long id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The id is bound before either try block, and the outer finally releases the statement.
        // Because of that, a failed delete still returns the shared statement for the next call.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            // The count of deleted rows that executeUpdateDelete returns is ignored.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Release runs after endTransaction, so the statement is handed back only once the
          // transaction is closed, whether it committed or rolled back.
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, $completion);
  }

  // Emits the lots that still have quantity left, oldest first. It emits again after any write to
  // stock_lots, including writes made through the methods above.
  @Override
  public Flow<List<StockLotEntity>> observeOnHand() {
    // Rows with remainingQtyMilli of 0 or below are left out. Ties on date are broken by id. For
    // example, lots (day 99, id 7), (day 100, id 3) and (day 100, id 5) come out in that order.
    final String _sql = "SELECT * FROM stock_lots WHERE remainingQtyMilli > 0 ORDER BY dateEpochDay, id";
    // This query has no parameters, so it is acquired with 0 bind slots. It stays held for as long
    // as the Flow exists, because the Callable runs it again on each invalidation.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list names stock_lots, so only changes to that table trigger a new query. The
    // false flag means each query runs outside a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"stock_lots"}, new Callable<List<StockLotEntity>>() {
      @Override
      @NonNull
      public List<StockLotEntity> call() throws Exception {
        // Opens a new cursor for every emission. Room's query helper runs it against the current
        // state of the table.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each column index is looked up by name once per query, before the row loop. A missing
          // column throws at once instead of failing on a later row.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          final int _cursorIndexOfPurchaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseId");
          final int _cursorIndexOfBillId = CursorUtil.getColumnIndexOrThrow(_cursor, "billId");
          final int _cursorIndexOfLotCode = CursorUtil.getColumnIndexOrThrow(_cursor, "lotCode");
          final int _cursorIndexOfDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEpochDay");
          final int _cursorIndexOfOpeningQtyMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "openingQtyMilli");
          final int _cursorIndexOfRemainingQtyMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "remainingQtyMilli");
          final int _cursorIndexOfLandedPerUnitPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "landedPerUnitPaise");
          final int _cursorIndexOfGrade = CursorUtil.getColumnIndexOrThrow(_cursor, "grade");
          final int _cursorIndexOfGodownId = CursorUtil.getColumnIndexOrThrow(_cursor, "godownId");
          final int _cursorIndexOfVehicleNo = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleNo");
          final int _cursorIndexOfFarmerId = CursorUtil.getColumnIndexOrThrow(_cursor, "farmerId");
          final int _cursorIndexOfAdatMode = CursorUtil.getColumnIndexOrThrow(_cursor, "adatMode");
          final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          // The list is sized to the row count up front. When no rows match, an empty list is
          // emitted, never null.
          final List<StockLotEntity> _result = new ArrayList<StockLotEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final StockLotEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpItemId;
            _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
            final Long _tmpPurchaseId;
            // The optional ids are checked with isNull before getLong. This keeps a stored NULL as
            // null instead of letting it read back as a number.
            if (_cursor.isNull(_cursorIndexOfPurchaseId)) {
              _tmpPurchaseId = null;
            } else {
              _tmpPurchaseId = _cursor.getLong(_cursorIndexOfPurchaseId);
            }
            final Long _tmpBillId;
            if (_cursor.isNull(_cursorIndexOfBillId)) {
              _tmpBillId = null;
            } else {
              _tmpBillId = _cursor.getLong(_cursorIndexOfBillId);
            }
            final String _tmpLotCode;
            _tmpLotCode = _cursor.getString(_cursorIndexOfLotCode);
            final long _tmpDateEpochDay;
            _tmpDateEpochDay = _cursor.getLong(_cursorIndexOfDateEpochDay);
            final long _tmpOpeningQtyMilli;
            _tmpOpeningQtyMilli = _cursor.getLong(_cursorIndexOfOpeningQtyMilli);
            final long _tmpRemainingQtyMilli;
            _tmpRemainingQtyMilli = _cursor.getLong(_cursorIndexOfRemainingQtyMilli);
            final long _tmpLandedPerUnitPaise;
            _tmpLandedPerUnitPaise = _cursor.getLong(_cursorIndexOfLandedPerUnitPaise);
            final String _tmpGrade;
            _tmpGrade = _cursor.getString(_cursorIndexOfGrade);
            final Long _tmpGodownId;
            if (_cursor.isNull(_cursorIndexOfGodownId)) {
              _tmpGodownId = null;
            } else {
              _tmpGodownId = _cursor.getLong(_cursorIndexOfGodownId);
            }
            final String _tmpVehicleNo;
            _tmpVehicleNo = _cursor.getString(_cursorIndexOfVehicleNo);
            final Long _tmpFarmerId;
            if (_cursor.isNull(_cursorIndexOfFarmerId)) {
              _tmpFarmerId = null;
            } else {
              _tmpFarmerId = _cursor.getLong(_cursorIndexOfFarmerId);
            }
            final boolean _tmpAdatMode;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAdatMode);
            // Any nonzero integer reads back as true, not just the 1 that the writers store.
            _tmpAdatMode = _tmp != 0;
            final String _tmpBarcode;
            _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
            final String _tmpNotes;
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            // The arguments follow the constructor's parameter order, which here is the same as
            // the column order in the SQL. Reordering the entity's fields means updating every one
            // of these calls.
            _item = new StockLotEntity(_tmpId,_tmpItemId,_tmpPurchaseId,_tmpBillId,_tmpLotCode,_tmpDateEpochDay,_tmpOpeningQtyMilli,_tmpRemainingQtyMilli,_tmpLandedPerUnitPaise,_tmpGrade,_tmpGodownId,_tmpVehicleNo,_tmpFarmerId,_tmpAdatMode,_tmpBarcode,_tmpNotes);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The query object must stay usable for the next time
          // the Flow runs it, so it is released in finalize instead.
          _cursor.close();
        }
      }

      // The shared query is returned to Room's pool only when this Callable is finalized, which
      // happens once the Flow and its Callable are no longer referenced.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns every lot of one item, including lots whose remaining quantity has fallen to zero,
  // ordered by date and then by id.
  @Override
  public Object listForItem(final long itemId,
      final Continuation<? super List<StockLotEntity>> $completion) {
    final String _sql = "SELECT * FROM stock_lots WHERE itemId = ? ORDER BY dateEpochDay, id";
    // Acquired with one bind slot, matching the single itemId placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itemId);
    // Tying the query to a cancellation signal lets a cancelled coroutine interrupt a query that
    // is still running, rather than waiting for it to finish.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs this read outside a transaction, unlike the write methods.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<StockLotEntity>>() {
      @Override
      @NonNull
      public List<StockLotEntity> call() throws Exception {
        // The query runs only once, so there is no re-run path to manage here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          final int _cursorIndexOfPurchaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseId");
          final int _cursorIndexOfBillId = CursorUtil.getColumnIndexOrThrow(_cursor, "billId");
          final int _cursorIndexOfLotCode = CursorUtil.getColumnIndexOrThrow(_cursor, "lotCode");
          final int _cursorIndexOfDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEpochDay");
          final int _cursorIndexOfOpeningQtyMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "openingQtyMilli");
          final int _cursorIndexOfRemainingQtyMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "remainingQtyMilli");
          final int _cursorIndexOfLandedPerUnitPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "landedPerUnitPaise");
          final int _cursorIndexOfGrade = CursorUtil.getColumnIndexOrThrow(_cursor, "grade");
          final int _cursorIndexOfGodownId = CursorUtil.getColumnIndexOrThrow(_cursor, "godownId");
          final int _cursorIndexOfVehicleNo = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleNo");
          final int _cursorIndexOfFarmerId = CursorUtil.getColumnIndexOrThrow(_cursor, "farmerId");
          final int _cursorIndexOfAdatMode = CursorUtil.getColumnIndexOrThrow(_cursor, "adatMode");
          final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          // The list is sized to the row count. An item with no lots gives an empty list.
          final List<StockLotEntity> _result = new ArrayList<StockLotEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final StockLotEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpItemId;
            _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
            final Long _tmpPurchaseId;
            if (_cursor.isNull(_cursorIndexOfPurchaseId)) {
              _tmpPurchaseId = null;
            } else {
              _tmpPurchaseId = _cursor.getLong(_cursorIndexOfPurchaseId);
            }
            final Long _tmpBillId;
            if (_cursor.isNull(_cursorIndexOfBillId)) {
              _tmpBillId = null;
            } else {
              _tmpBillId = _cursor.getLong(_cursorIndexOfBillId);
            }
            final String _tmpLotCode;
            _tmpLotCode = _cursor.getString(_cursorIndexOfLotCode);
            final long _tmpDateEpochDay;
            _tmpDateEpochDay = _cursor.getLong(_cursorIndexOfDateEpochDay);
            final long _tmpOpeningQtyMilli;
            _tmpOpeningQtyMilli = _cursor.getLong(_cursorIndexOfOpeningQtyMilli);
            final long _tmpRemainingQtyMilli;
            _tmpRemainingQtyMilli = _cursor.getLong(_cursorIndexOfRemainingQtyMilli);
            final long _tmpLandedPerUnitPaise;
            _tmpLandedPerUnitPaise = _cursor.getLong(_cursorIndexOfLandedPerUnitPaise);
            final String _tmpGrade;
            _tmpGrade = _cursor.getString(_cursorIndexOfGrade);
            final Long _tmpGodownId;
            if (_cursor.isNull(_cursorIndexOfGodownId)) {
              _tmpGodownId = null;
            } else {
              _tmpGodownId = _cursor.getLong(_cursorIndexOfGodownId);
            }
            final String _tmpVehicleNo;
            _tmpVehicleNo = _cursor.getString(_cursorIndexOfVehicleNo);
            final Long _tmpFarmerId;
            if (_cursor.isNull(_cursorIndexOfFarmerId)) {
              _tmpFarmerId = null;
            } else {
              _tmpFarmerId = _cursor.getLong(_cursorIndexOfFarmerId);
            }
            final boolean _tmpAdatMode;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAdatMode);
            _tmpAdatMode = _tmp != 0;
            final String _tmpBarcode;
            _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
            final String _tmpNotes;
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            _item = new StockLotEntity(_tmpId,_tmpItemId,_tmpPurchaseId,_tmpBillId,_tmpLotCode,_tmpDateEpochDay,_tmpOpeningQtyMilli,_tmpRemainingQtyMilli,_tmpLandedPerUnitPaise,_tmpGrade,_tmpGodownId,_tmpVehicleNo,_tmpFarmerId,_tmpAdatMode,_tmpBarcode,_tmpNotes);
            _result.add(_item);
          }
          return _result;
        } finally {
          // A one-shot read, so the cursor and the pooled query are both freed as soon as the list
          // is built. This differs from the Flow versions, which keep the query for later runs.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Combines the item filter with the remaining > 0 filter. The oldest lots of the item come
  // first, which gives callers a first-in order to draw stock from.
  @Override
  public Object listOpenForItem(final long itemId,
      final Continuation<? super List<StockLotEntity>> $completion) {
    // For an item whose lots on days 10, 12 and 15 have remaining quantities 0, 500 and 200, the
    // result is the day 12 lot followed by the day 15 lot.
    final String _sql = "SELECT * FROM stock_lots WHERE itemId = ? AND remainingQtyMilli > 0 ORDER BY dateEpochDay, id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itemId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<StockLotEntity>>() {
      @Override
      @NonNull
      public List<StockLotEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          final int _cursorIndexOfPurchaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseId");
          final int _cursorIndexOfBillId = CursorUtil.getColumnIndexOrThrow(_cursor, "billId");
          final int _cursorIndexOfLotCode = CursorUtil.getColumnIndexOrThrow(_cursor, "lotCode");
          final int _cursorIndexOfDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEpochDay");
          final int _cursorIndexOfOpeningQtyMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "openingQtyMilli");
          final int _cursorIndexOfRemainingQtyMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "remainingQtyMilli");
          final int _cursorIndexOfLandedPerUnitPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "landedPerUnitPaise");
          final int _cursorIndexOfGrade = CursorUtil.getColumnIndexOrThrow(_cursor, "grade");
          final int _cursorIndexOfGodownId = CursorUtil.getColumnIndexOrThrow(_cursor, "godownId");
          final int _cursorIndexOfVehicleNo = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleNo");
          final int _cursorIndexOfFarmerId = CursorUtil.getColumnIndexOrThrow(_cursor, "farmerId");
          final int _cursorIndexOfAdatMode = CursorUtil.getColumnIndexOrThrow(_cursor, "adatMode");
          final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final List<StockLotEntity> _result = new ArrayList<StockLotEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final StockLotEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpItemId;
            _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
            final Long _tmpPurchaseId;
            if (_cursor.isNull(_cursorIndexOfPurchaseId)) {
              _tmpPurchaseId = null;
            } else {
              _tmpPurchaseId = _cursor.getLong(_cursorIndexOfPurchaseId);
            }
            final Long _tmpBillId;
            if (_cursor.isNull(_cursorIndexOfBillId)) {
              _tmpBillId = null;
            } else {
              _tmpBillId = _cursor.getLong(_cursorIndexOfBillId);
            }
            final String _tmpLotCode;
            _tmpLotCode = _cursor.getString(_cursorIndexOfLotCode);
            final long _tmpDateEpochDay;
            _tmpDateEpochDay = _cursor.getLong(_cursorIndexOfDateEpochDay);
            final long _tmpOpeningQtyMilli;
            _tmpOpeningQtyMilli = _cursor.getLong(_cursorIndexOfOpeningQtyMilli);
            final long _tmpRemainingQtyMilli;
            _tmpRemainingQtyMilli = _cursor.getLong(_cursorIndexOfRemainingQtyMilli);
            final long _tmpLandedPerUnitPaise;
            _tmpLandedPerUnitPaise = _cursor.getLong(_cursorIndexOfLandedPerUnitPaise);
            final String _tmpGrade;
            _tmpGrade = _cursor.getString(_cursorIndexOfGrade);
            final Long _tmpGodownId;
            if (_cursor.isNull(_cursorIndexOfGodownId)) {
              _tmpGodownId = null;
            } else {
              _tmpGodownId = _cursor.getLong(_cursorIndexOfGodownId);
            }
            final String _tmpVehicleNo;
            _tmpVehicleNo = _cursor.getString(_cursorIndexOfVehicleNo);
            final Long _tmpFarmerId;
            if (_cursor.isNull(_cursorIndexOfFarmerId)) {
              _tmpFarmerId = null;
            } else {
              _tmpFarmerId = _cursor.getLong(_cursorIndexOfFarmerId);
            }
            final boolean _tmpAdatMode;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAdatMode);
            _tmpAdatMode = _tmp != 0;
            final String _tmpBarcode;
            _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
            final String _tmpNotes;
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            _item = new StockLotEntity(_tmpId,_tmpItemId,_tmpPurchaseId,_tmpBillId,_tmpLotCode,_tmpDateEpochDay,_tmpOpeningQtyMilli,_tmpRemainingQtyMilli,_tmpLandedPerUnitPaise,_tmpGrade,_tmpGodownId,_tmpVehicleNo,_tmpFarmerId,_tmpAdatMode,_tmpBarcode,_tmpNotes);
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

  // Resumes with the matching lot, or with null when no row has this id.
  @Override
  public Object get(final long id, final Continuation<? super StockLotEntity> $completion) {
    final String _sql = "SELECT * FROM stock_lots WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<StockLotEntity>() {
      @Override
      @Nullable
      public StockLotEntity call() throws Exception {
        // Reads only the first row returned. Any further rows with the same id would be ignored.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          final int _cursorIndexOfPurchaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseId");
          final int _cursorIndexOfBillId = CursorUtil.getColumnIndexOrThrow(_cursor, "billId");
          final int _cursorIndexOfLotCode = CursorUtil.getColumnIndexOrThrow(_cursor, "lotCode");
          final int _cursorIndexOfDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEpochDay");
          final int _cursorIndexOfOpeningQtyMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "openingQtyMilli");
          final int _cursorIndexOfRemainingQtyMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "remainingQtyMilli");
          final int _cursorIndexOfLandedPerUnitPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "landedPerUnitPaise");
          final int _cursorIndexOfGrade = CursorUtil.getColumnIndexOrThrow(_cursor, "grade");
          final int _cursorIndexOfGodownId = CursorUtil.getColumnIndexOrThrow(_cursor, "godownId");
          final int _cursorIndexOfVehicleNo = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleNo");
          final int _cursorIndexOfFarmerId = CursorUtil.getColumnIndexOrThrow(_cursor, "farmerId");
          final int _cursorIndexOfAdatMode = CursorUtil.getColumnIndexOrThrow(_cursor, "adatMode");
          final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final StockLotEntity _result;
          // moveToFirst returns false on an empty result, which leads to the null branch below and
          // not to an exception.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpItemId;
            _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
            final Long _tmpPurchaseId;
            if (_cursor.isNull(_cursorIndexOfPurchaseId)) {
              _tmpPurchaseId = null;
            } else {
              _tmpPurchaseId = _cursor.getLong(_cursorIndexOfPurchaseId);
            }
            final Long _tmpBillId;
            if (_cursor.isNull(_cursorIndexOfBillId)) {
              _tmpBillId = null;
            } else {
              _tmpBillId = _cursor.getLong(_cursorIndexOfBillId);
            }
            final String _tmpLotCode;
            _tmpLotCode = _cursor.getString(_cursorIndexOfLotCode);
            final long _tmpDateEpochDay;
            _tmpDateEpochDay = _cursor.getLong(_cursorIndexOfDateEpochDay);
            final long _tmpOpeningQtyMilli;
            _tmpOpeningQtyMilli = _cursor.getLong(_cursorIndexOfOpeningQtyMilli);
            final long _tmpRemainingQtyMilli;
            _tmpRemainingQtyMilli = _cursor.getLong(_cursorIndexOfRemainingQtyMilli);
            final long _tmpLandedPerUnitPaise;
            _tmpLandedPerUnitPaise = _cursor.getLong(_cursorIndexOfLandedPerUnitPaise);
            final String _tmpGrade;
            _tmpGrade = _cursor.getString(_cursorIndexOfGrade);
            final Long _tmpGodownId;
            if (_cursor.isNull(_cursorIndexOfGodownId)) {
              _tmpGodownId = null;
            } else {
              _tmpGodownId = _cursor.getLong(_cursorIndexOfGodownId);
            }
            final String _tmpVehicleNo;
            _tmpVehicleNo = _cursor.getString(_cursorIndexOfVehicleNo);
            final Long _tmpFarmerId;
            if (_cursor.isNull(_cursorIndexOfFarmerId)) {
              _tmpFarmerId = null;
            } else {
              _tmpFarmerId = _cursor.getLong(_cursorIndexOfFarmerId);
            }
            final boolean _tmpAdatMode;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAdatMode);
            _tmpAdatMode = _tmp != 0;
            final String _tmpBarcode;
            _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
            final String _tmpNotes;
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            _result = new StockLotEntity(_tmpId,_tmpItemId,_tmpPurchaseId,_tmpBillId,_tmpLotCode,_tmpDateEpochDay,_tmpOpeningQtyMilli,_tmpRemainingQtyMilli,_tmpLandedPerUnitPaise,_tmpGrade,_tmpGodownId,_tmpVehicleNo,_tmpFarmerId,_tmpAdatMode,_tmpBarcode,_tmpNotes);
          } else {
            // Callers must handle null, since a deleted or never-inserted id ends up here.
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

  // Returns every lot, newest first. This is the reverse of the oldest-first order used by the
  // on-hand and per-item reads.
  @Override
  public Object listAll(final Continuation<? super List<StockLotEntity>> $completion) {
    // Both keys are descending. Lots (day 100, id 5), (day 100, id 3) and (day 99, id 7) come out
    // in that order, so on the same day the higher id comes first.
    final String _sql = "SELECT * FROM stock_lots ORDER BY dateEpochDay DESC, id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<StockLotEntity>>() {
      @Override
      @NonNull
      public List<StockLotEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          final int _cursorIndexOfPurchaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseId");
          final int _cursorIndexOfBillId = CursorUtil.getColumnIndexOrThrow(_cursor, "billId");
          final int _cursorIndexOfLotCode = CursorUtil.getColumnIndexOrThrow(_cursor, "lotCode");
          final int _cursorIndexOfDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEpochDay");
          final int _cursorIndexOfOpeningQtyMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "openingQtyMilli");
          final int _cursorIndexOfRemainingQtyMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "remainingQtyMilli");
          final int _cursorIndexOfLandedPerUnitPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "landedPerUnitPaise");
          final int _cursorIndexOfGrade = CursorUtil.getColumnIndexOrThrow(_cursor, "grade");
          final int _cursorIndexOfGodownId = CursorUtil.getColumnIndexOrThrow(_cursor, "godownId");
          final int _cursorIndexOfVehicleNo = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleNo");
          final int _cursorIndexOfFarmerId = CursorUtil.getColumnIndexOrThrow(_cursor, "farmerId");
          final int _cursorIndexOfAdatMode = CursorUtil.getColumnIndexOrThrow(_cursor, "adatMode");
          final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          // Lots with zero remaining quantity are included too, because this query applies no
          // filter.
          final List<StockLotEntity> _result = new ArrayList<StockLotEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final StockLotEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpItemId;
            _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
            final Long _tmpPurchaseId;
            if (_cursor.isNull(_cursorIndexOfPurchaseId)) {
              _tmpPurchaseId = null;
            } else {
              _tmpPurchaseId = _cursor.getLong(_cursorIndexOfPurchaseId);
            }
            final Long _tmpBillId;
            if (_cursor.isNull(_cursorIndexOfBillId)) {
              _tmpBillId = null;
            } else {
              _tmpBillId = _cursor.getLong(_cursorIndexOfBillId);
            }
            final String _tmpLotCode;
            _tmpLotCode = _cursor.getString(_cursorIndexOfLotCode);
            final long _tmpDateEpochDay;
            _tmpDateEpochDay = _cursor.getLong(_cursorIndexOfDateEpochDay);
            final long _tmpOpeningQtyMilli;
            _tmpOpeningQtyMilli = _cursor.getLong(_cursorIndexOfOpeningQtyMilli);
            final long _tmpRemainingQtyMilli;
            _tmpRemainingQtyMilli = _cursor.getLong(_cursorIndexOfRemainingQtyMilli);
            final long _tmpLandedPerUnitPaise;
            _tmpLandedPerUnitPaise = _cursor.getLong(_cursorIndexOfLandedPerUnitPaise);
            final String _tmpGrade;
            _tmpGrade = _cursor.getString(_cursorIndexOfGrade);
            final Long _tmpGodownId;
            if (_cursor.isNull(_cursorIndexOfGodownId)) {
              _tmpGodownId = null;
            } else {
              _tmpGodownId = _cursor.getLong(_cursorIndexOfGodownId);
            }
            final String _tmpVehicleNo;
            _tmpVehicleNo = _cursor.getString(_cursorIndexOfVehicleNo);
            final Long _tmpFarmerId;
            if (_cursor.isNull(_cursorIndexOfFarmerId)) {
              _tmpFarmerId = null;
            } else {
              _tmpFarmerId = _cursor.getLong(_cursorIndexOfFarmerId);
            }
            final boolean _tmpAdatMode;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAdatMode);
            _tmpAdatMode = _tmp != 0;
            final String _tmpBarcode;
            _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
            final String _tmpNotes;
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            _item = new StockLotEntity(_tmpId,_tmpItemId,_tmpPurchaseId,_tmpBillId,_tmpLotCode,_tmpDateEpochDay,_tmpOpeningQtyMilli,_tmpRemainingQtyMilli,_tmpLandedPerUnitPaise,_tmpGrade,_tmpGodownId,_tmpVehicleNo,_tmpFarmerId,_tmpAdatMode,_tmpBarcode,_tmpNotes);
            _result.add(_item);
          }
          // The full table is loaded into memory at once, so the list grows with every lot ever
          // recorded.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // The observable form of listAll, with the same newest-first order and no filter. It emits again
  // after each change to stock_lots.
  @Override
  public Flow<List<StockLotEntity>> observeAll() {
    final String _sql = "SELECT * FROM stock_lots ORDER BY dateEpochDay DESC, id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Like observeOnHand, this Flow watches only stock_lots. Changes to other tables do not
    // trigger it.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"stock_lots"}, new Callable<List<StockLotEntity>>() {
      @Override
      @NonNull
      public List<StockLotEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          final int _cursorIndexOfPurchaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseId");
          final int _cursorIndexOfBillId = CursorUtil.getColumnIndexOrThrow(_cursor, "billId");
          final int _cursorIndexOfLotCode = CursorUtil.getColumnIndexOrThrow(_cursor, "lotCode");
          final int _cursorIndexOfDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEpochDay");
          final int _cursorIndexOfOpeningQtyMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "openingQtyMilli");
          final int _cursorIndexOfRemainingQtyMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "remainingQtyMilli");
          final int _cursorIndexOfLandedPerUnitPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "landedPerUnitPaise");
          final int _cursorIndexOfGrade = CursorUtil.getColumnIndexOrThrow(_cursor, "grade");
          final int _cursorIndexOfGodownId = CursorUtil.getColumnIndexOrThrow(_cursor, "godownId");
          final int _cursorIndexOfVehicleNo = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleNo");
          final int _cursorIndexOfFarmerId = CursorUtil.getColumnIndexOrThrow(_cursor, "farmerId");
          final int _cursorIndexOfAdatMode = CursorUtil.getColumnIndexOrThrow(_cursor, "adatMode");
          final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          // Each emission builds a new list from a fresh cursor. Earlier lists are not updated in
          // place.
          final List<StockLotEntity> _result = new ArrayList<StockLotEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final StockLotEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpItemId;
            _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
            final Long _tmpPurchaseId;
            if (_cursor.isNull(_cursorIndexOfPurchaseId)) {
              _tmpPurchaseId = null;
            } else {
              _tmpPurchaseId = _cursor.getLong(_cursorIndexOfPurchaseId);
            }
            final Long _tmpBillId;
            if (_cursor.isNull(_cursorIndexOfBillId)) {
              _tmpBillId = null;
            } else {
              _tmpBillId = _cursor.getLong(_cursorIndexOfBillId);
            }
            final String _tmpLotCode;
            _tmpLotCode = _cursor.getString(_cursorIndexOfLotCode);
            final long _tmpDateEpochDay;
            _tmpDateEpochDay = _cursor.getLong(_cursorIndexOfDateEpochDay);
            final long _tmpOpeningQtyMilli;
            _tmpOpeningQtyMilli = _cursor.getLong(_cursorIndexOfOpeningQtyMilli);
            final long _tmpRemainingQtyMilli;
            _tmpRemainingQtyMilli = _cursor.getLong(_cursorIndexOfRemainingQtyMilli);
            final long _tmpLandedPerUnitPaise;
            _tmpLandedPerUnitPaise = _cursor.getLong(_cursorIndexOfLandedPerUnitPaise);
            final String _tmpGrade;
            _tmpGrade = _cursor.getString(_cursorIndexOfGrade);
            final Long _tmpGodownId;
            if (_cursor.isNull(_cursorIndexOfGodownId)) {
              _tmpGodownId = null;
            } else {
              _tmpGodownId = _cursor.getLong(_cursorIndexOfGodownId);
            }
            final String _tmpVehicleNo;
            _tmpVehicleNo = _cursor.getString(_cursorIndexOfVehicleNo);
            final Long _tmpFarmerId;
            if (_cursor.isNull(_cursorIndexOfFarmerId)) {
              _tmpFarmerId = null;
            } else {
              _tmpFarmerId = _cursor.getLong(_cursorIndexOfFarmerId);
            }
            final boolean _tmpAdatMode;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAdatMode);
            _tmpAdatMode = _tmp != 0;
            final String _tmpBarcode;
            _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
            final String _tmpNotes;
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            _item = new StockLotEntity(_tmpId,_tmpItemId,_tmpPurchaseId,_tmpBillId,_tmpLotCode,_tmpDateEpochDay,_tmpOpeningQtyMilli,_tmpRemainingQtyMilli,_tmpLandedPerUnitPaise,_tmpGrade,_tmpGodownId,_tmpVehicleNo,_tmpFarmerId,_tmpAdatMode,_tmpBarcode,_tmpNotes);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run. The query object is kept for the next
          // invalidation and released in finalize below.
          _cursor.close();
        }
      }

      // Returns the pooled query once this Callable is finalized, in the same way as in
      // observeOnHand.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an empty list because no column needs a type converter. Every field maps directly to a
  // long, a String or a boolean stored as an integer.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

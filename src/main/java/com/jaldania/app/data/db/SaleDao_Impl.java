/*
 * Stores and reads sale rows and their charge rows in a SQLite database through Room, mapping each
 * SaleEntity onto the 34 columns of table sales and each SaleChargeEntity onto the 15 columns of
 * sale_charges. Writes go through insert, update and delete statements built once in the
 * constructor and reused on every call, and each write runs inside its own transaction through
 * CoroutinesRoom.execute, so callers suspend until it commits or rolls back. One-shot reads bind
 * their arguments into a RoomSQLiteQuery, walk the cursor row by row and rebuild entities with a
 * fixed column-to-field mapping. observeAll instead returns a Flow that runs its query again
 * whenever the sales table changes. Charges refer to sales only through saleId, and the sales
 * delete statement names only the sales table.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jaldania.app.data.model.SaleChargeEntity;
import com.jaldania.app.data.model.SaleEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements SaleDao over a single RoomDatabase. Between calls it keeps no state except the
 * reusable compiled statements held in its final fields. Every public data method returns either a
 * value completed through a Kotlin continuation or a cold Flow.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SaleDao_Impl implements SaleDao {
  // The database that every adapter, shared statement and cursor is bound to. Each write brackets
  // its work with this object's beginTransaction and endTransaction, and observeAll relies on its
  // table invalidation to know when to query again.
  private final RoomDatabase __db;

  // Compiled INSERT for sales, kept and reused across calls. The bind positions in its bind method
  // must stay in step with the column list in its SQL text, so changing one means changing the
  // other.
  private final EntityInsertionAdapter<SaleEntity> __insertionAdapterOfSaleEntity;

  // Compiled INSERT for sale_charges. insertCharges hands it a whole list, so every row in a batch
  // reuses this one compiled statement.
  private final EntityInsertionAdapter<SaleChargeEntity> __insertionAdapterOfSaleChargeEntity;

  // Compiled UPDATE for sales. Its bind method fills 35 parameters: the 34 columns plus a repeat
  // of the id for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<SaleEntity> __updateAdapterOfSaleEntity;

  // Shared DELETE of a sale by id. Each use pairs acquire with release, and release hands the
  // compiled statement back so the next call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Shared DELETE that removes every charge row carrying a given saleId. A single run may remove
  // zero, one or many rows.
  private final SharedSQLiteStatement __preparedStmtOfDeleteCharges;

  // Only builds the adapters and statements and stores the database. Their SQL text is compiled on
  // first acquire, not here, so constructing this object runs no query against the database.
  public SaleDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSaleEntity = new EntityInsertionAdapter<SaleEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) binds an entity id of 0 as NULL, which lets SQLite choose the key, while
        // any nonzero id is inserted as given. OR ABORT makes a constraint conflict, such as a
        // duplicate id, throw and end the statement without writing the row.
        return "INSERT OR ABORT INTO `sales` (`id`,`dateEpochDay`,`customerId`,`itemId`,`qtyMilli`,`ratePaise`,`goodsTotalPaise`,`billedTotalPaise`,`avgCostPaiseSnapshot`,`cogsPaise`,`costChargesPaise`,`roundingMode`,`roundingAdjPaise`,`notes`,`oversold`,`billId`,`billNo`,`cancelled`,`lotId`,`grade`,`grossWeightMilli`,`tareWeightMilli`,`netWeightMilli`,`godownId`,`adatMode`,`farmerId`,`hsnCode`,`gstRateScaled`,`taxableValuePaise`,`cgstPaise`,`sgstPaise`,`igstPaise`,`cessPaise`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SaleEntity entity) {
        // Position 1 is the value nullif tests, so an unsaved entity carrying id 0 ends up with a
        // database-assigned key rather than the key 0.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getDateEpochDay());
        statement.bindLong(3, entity.getCustomerId());
        statement.bindLong(4, entity.getItemId());
        statement.bindLong(5, entity.getQtyMilli());
        statement.bindLong(6, entity.getRatePaise());
        statement.bindLong(7, entity.getGoodsTotalPaise());
        statement.bindLong(8, entity.getBilledTotalPaise());
        statement.bindLong(9, entity.getAvgCostPaiseSnapshot());
        statement.bindLong(10, entity.getCogsPaise());
        statement.bindLong(11, entity.getCostChargesPaise());
        // bindString is called with no null branch, and the platform statement rejects a null
        // string. roundingMode, notes, billNo, grade and hsnCode therefore have to be non-null for
        // the insert to succeed.
        statement.bindString(12, entity.getRoundingMode());
        statement.bindLong(13, entity.getRoundingAdjPaise());
        statement.bindString(14, entity.getNotes());
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false. The
        // read methods turn any nonzero stored value back into true.
        final int _tmp = entity.getOversold() ? 1 : 0;
        statement.bindLong(15, _tmp);
        // billId may be absent, so null is written as SQL NULL rather than 0. The read side checks
        // isNull and gives back null, so a null billId makes the round trip as null and a billId
        // of 42 makes it as 42.
        if (entity.getBillId() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getBillId());
        }
        statement.bindString(17, entity.getBillNo());
        final int _tmp_1 = entity.getCancelled() ? 1 : 0;
        statement.bindLong(18, _tmp_1);
        // lotId uses the same NULL-or-number rule as billId, keeping a missing lot separate from a
        // lot numbered 0.
        if (entity.getLotId() == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, entity.getLotId());
        }
        // grade sits at position 20, between the lot and the three weight columns, the same order
        // as in the SQL column list above.
        statement.bindString(20, entity.getGrade());
        statement.bindLong(21, entity.getGrossWeightMilli());
        statement.bindLong(22, entity.getTareWeightMilli());
        statement.bindLong(23, entity.getNetWeightMilli());
        // godownId and farmerId below follow the same NULL handling. These four columns (billId,
        // lotId, godownId, farmerId) are the only nullable numeric fields in a sale.
        if (entity.getGodownId() == null) {
          statement.bindNull(24);
        } else {
          statement.bindLong(24, entity.getGodownId());
        }
        // adatMode is stored as 1 or 0 like oversold and cancelled, making three boolean columns
        // in sales.
        final int _tmp_2 = entity.getAdatMode() ? 1 : 0;
        statement.bindLong(25, _tmp_2);
        if (entity.getFarmerId() == null) {
          statement.bindNull(26);
        } else {
          statement.bindLong(26, entity.getFarmerId());
        }
        statement.bindString(27, entity.getHsnCode());
        statement.bindLong(28, entity.getGstRateScaled());
        statement.bindLong(29, entity.getTaxableValuePaise());
        statement.bindLong(30, entity.getCgstPaise());
        statement.bindLong(31, entity.getSgstPaise());
        statement.bindLong(32, entity.getIgstPaise());
        statement.bindLong(33, entity.getCessPaise());
        // createdAt fills the 34th and last placeholder. Adding a column means extending the
        // column list, the VALUES placeholders and this sequence together.
        statement.bindLong(34, entity.getCreatedAt());
      }
    };
    this.__insertionAdapterOfSaleChargeEntity = new EntityInsertionAdapter<SaleChargeEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Uses the same nullif(?, 0) rule for the charge id, so a new charge with id 0 gets a key
        // assigned by SQLite. OR ABORT throws on a conflict, which makes insertCharges roll back
        // its whole batch.
        return "INSERT OR ABORT INTO `sale_charges` (`id`,`saleId`,`chargeTypeId`,`name`,`basis`,`direction`,`rateScaled`,`applyGst`,`gstRateScaled`,`baseAmountPaise`,`gstAmountPaise`,`signedTotalPaise`,`includeInPartyBill`,`includeInCost`,`isCustom`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SaleChargeEntity entity) {
        statement.bindLong(1, entity.getId());
        // The charge is tied to its sale only through this value. It has to hold the sale's real
        // id, such as the key insert returns, before the charge is written.
        statement.bindLong(2, entity.getSaleId());
        // chargeTypeId may be null, and null is stored as SQL NULL. A charge can therefore exist
        // without a charge type, for example alongside the isCustom flag bound at position 15.
        if (entity.getChargeTypeId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getChargeTypeId());
        }
        // name, basis and direction are bound with bindString and no null check, so each must be
        // non-null or the bind throws.
        statement.bindString(4, entity.getName());
        statement.bindString(5, entity.getBasis());
        statement.bindString(6, entity.getDirection());
        statement.bindLong(7, entity.getRateScaled());
        // applyGst, includeInPartyBill, includeInCost and isCustom are all stored as 1 or 0. Reads
        // turn a nonzero value back into true.
        final int _tmp = entity.getApplyGst() ? 1 : 0;
        statement.bindLong(8, _tmp);
        statement.bindLong(9, entity.getGstRateScaled());
        statement.bindLong(10, entity.getBaseAmountPaise());
        statement.bindLong(11, entity.getGstAmountPaise());
        // signedTotalPaise is stored exactly as the entity carries it, so a negative value stays
        // negative. No sign or direction logic happens here.
        statement.bindLong(12, entity.getSignedTotalPaise());
        final int _tmp_1 = entity.getIncludeInPartyBill() ? 1 : 0;
        statement.bindLong(13, _tmp_1);
        final int _tmp_2 = entity.getIncludeInCost() ? 1 : 0;
        statement.bindLong(14, _tmp_2);
        final int _tmp_3 = entity.isCustom() ? 1 : 0;
        statement.bindLong(15, _tmp_3);
      }
    };
    this.__updateAdapterOfSaleEntity = new EntityDeletionOrUpdateAdapter<SaleEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Rewrites every column of the row whose id matches. The id is set to the same value it is
        // matched on, so the row keeps its key. If no row has that id, nothing changes and no
        // error is raised. OR ABORT makes a constraint violation throw, and the surrounding
        // transaction then rolls back.
        return "UPDATE OR ABORT `sales` SET `id` = ?,`dateEpochDay` = ?,`customerId` = ?,`itemId` = ?,`qtyMilli` = ?,`ratePaise` = ?,`goodsTotalPaise` = ?,`billedTotalPaise` = ?,`avgCostPaiseSnapshot` = ?,`cogsPaise` = ?,`costChargesPaise` = ?,`roundingMode` = ?,`roundingAdjPaise` = ?,`notes` = ?,`oversold` = ?,`billId` = ?,`billNo` = ?,`cancelled` = ?,`lotId` = ?,`grade` = ?,`grossWeightMilli` = ?,`tareWeightMilli` = ?,`netWeightMilli` = ?,`godownId` = ?,`adatMode` = ?,`farmerId` = ?,`hsnCode` = ?,`gstRateScaled` = ?,`taxableValuePaise` = ?,`cgstPaise` = ?,`sgstPaise` = ?,`igstPaise` = ?,`cessPaise` = ?,`createdAt` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SaleEntity entity) {
        // Positions 1 to 34 bind exactly as in the insert adapter. Any change to the sales columns
        // has to be applied to both bind methods in the same order.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getDateEpochDay());
        statement.bindLong(3, entity.getCustomerId());
        statement.bindLong(4, entity.getItemId());
        statement.bindLong(5, entity.getQtyMilli());
        statement.bindLong(6, entity.getRatePaise());
        statement.bindLong(7, entity.getGoodsTotalPaise());
        statement.bindLong(8, entity.getBilledTotalPaise());
        statement.bindLong(9, entity.getAvgCostPaiseSnapshot());
        statement.bindLong(10, entity.getCogsPaise());
        statement.bindLong(11, entity.getCostChargesPaise());
        statement.bindString(12, entity.getRoundingMode());
        statement.bindLong(13, entity.getRoundingAdjPaise());
        // notes is bound without a null check here as well, so updates carry the same non-null
        // requirement on strings as inserts.
        statement.bindString(14, entity.getNotes());
        final int _tmp = entity.getOversold() ? 1 : 0;
        statement.bindLong(15, _tmp);
        if (entity.getBillId() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getBillId());
        }
        statement.bindString(17, entity.getBillNo());
        final int _tmp_1 = entity.getCancelled() ? 1 : 0;
        statement.bindLong(18, _tmp_1);
        if (entity.getLotId() == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, entity.getLotId());
        }
        statement.bindString(20, entity.getGrade());
        statement.bindLong(21, entity.getGrossWeightMilli());
        statement.bindLong(22, entity.getTareWeightMilli());
        statement.bindLong(23, entity.getNetWeightMilli());
        if (entity.getGodownId() == null) {
          statement.bindNull(24);
        } else {
          statement.bindLong(24, entity.getGodownId());
        }
        final int _tmp_2 = entity.getAdatMode() ? 1 : 0;
        statement.bindLong(25, _tmp_2);
        if (entity.getFarmerId() == null) {
          statement.bindNull(26);
        } else {
          statement.bindLong(26, entity.getFarmerId());
        }
        statement.bindString(27, entity.getHsnCode());
        statement.bindLong(28, entity.getGstRateScaled());
        statement.bindLong(29, entity.getTaxableValuePaise());
        statement.bindLong(30, entity.getCgstPaise());
        statement.bindLong(31, entity.getSgstPaise());
        statement.bindLong(32, entity.getIgstPaise());
        statement.bindLong(33, entity.getCessPaise());
        statement.bindLong(34, entity.getCreatedAt());
        // Position 35 fills WHERE id = ?. For example, an entity with id 12 updates the row whose
        // id is 12 and writes 12 back into its id column. An entity with id 0 matches no row,
        // since nullif is not applied on update.
        statement.bindLong(35, entity.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // This statement touches only the sales table. Charge rows pointing at the deleted id are
        // not named here and are removed separately through deleteCharges.
        final String _query = "DELETE FROM sales WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCharges = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Matches on saleId, not on the charge's own id. One run clears every charge attached to a
        // sale, for example all three charges of sale 8 at once.
        final String _query = "DELETE FROM sale_charges WHERE saleId = ?";
        return _query;
      }
    };
  }

  // Returns Object because this is the Java side of a Kotlin suspend function: the value is either
  // the result or the coroutine suspension marker, and $completion receives the row id. Passing
  // true tells CoroutinesRoom this is a write, so it runs on Room's transaction executor.
  @Override
  public Object insert(final SaleEntity item, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        // Wraps the insert in an explicit transaction. If insertAndReturnId throws, for example on
        // a duplicate id under OR ABORT, setTransactionSuccessful is never reached and
        // endTransaction rolls the work back.
        __db.beginTransaction();
        try {
          // insertAndReturnId runs the bound INSERT and returns the new row's id. A caller passing
          // id 0 gets back whatever key SQLite assigned, which is the value to use as saleId for
          // that sale's charges.
          final Long _result = __insertionAdapterOfSaleEntity.insertAndReturnId(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // endTransaction runs on both the success and the failure path. Without it the database
          // would be left inside an open transaction and later writes would wait on it.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Writes a batch of charges all-or-nothing inside one transaction. An empty list inserts nothing
  // and still commits normally. The returned Object completes with Unit.
  @Override
  public Object insertCharges(final List<SaleChargeEntity> items,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // insert(items) runs the same compiled statement once per element in list order. If the
          // third of five rows fails, the first two are undone as well, because the transaction is
          // never marked successful.
          __insertionAdapterOfSaleChargeEntity.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Overwrites one sale row in its own write transaction and completes with Unit once the
  // transaction ends.
  @Override
  public Object update(final SaleEntity item, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the item and executes the UPDATE. The count of changed rows it returns is
          // not passed on, so an id that matches nothing completes the same way as a real update.
          __updateAdapterOfSaleEntity.handle(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Removes the sale row with the given id inside a write transaction and completes with Unit. An
  // id with no row is accepted and changes nothing.
  @Override
  public Object delete(final long id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The shared statement is acquired and bound before the transaction starts. The outer
        // finally guarantees that release runs even if beginTransaction or the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns how many rows were deleted, and that count is discarded
            // here. Deleting an id that is already gone is not reported as an error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // release comes after endTransaction, so the statement goes back for reuse only once the
          // transaction it ran in has finished.
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, $completion);
  }

  // Clears all charges of one sale with a single DELETE in its own transaction. It has the same
  // acquire, transaction, release shape as delete. A saleId with no charges completes with no
  // change.
  @Override
  public Object deleteCharges(final long saleId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Because the shared statement is reused, it is bound fresh on every call; the saleId
        // bound for a previous call is replaced here.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCharges.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, saleId);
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
          __preparedStmtOfDeleteCharges.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns a cold Flow: nothing is queried until a collector starts, and each collection receives
  // a fresh full list every time the sales table is written and committed.
  @Override
  public Flow<List<SaleEntity>> observeAll() {
    // Newest day comes first, and within one day the higher id comes first. For example, rows (day
    // 19000, id 5), (day 19001, id 3) and (day 19001, id 7) come out in the order 7, 3, 5.
    final String _sql = "SELECT * FROM sales ORDER BY dateEpochDay DESC, id DESC";
    // The query has no arguments. It is acquired once and reused for every emission of the flow,
    // which is why it is not released after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means no transaction around the read. The table list {"sales"} decides what triggers a
    // new query, so writes to sale_charges alone cause no new emission.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"sales"}, new Callable<List<SaleEntity>>() {
      @Override
      @NonNull
      public List<SaleEntity> call() throws Exception {
        // The cursor is read directly without copying, and no cancellation signal is passed to
        // this call.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, so the order of columns returned
          // by SELECT * does not matter. A column missing from the table makes
          // getColumnIndexOrThrow throw IllegalArgumentException.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEpochDay");
          final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          final int _cursorIndexOfQtyMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "qtyMilli");
          final int _cursorIndexOfRatePaise = CursorUtil.getColumnIndexOrThrow(_cursor, "ratePaise");
          final int _cursorIndexOfGoodsTotalPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "goodsTotalPaise");
          final int _cursorIndexOfBilledTotalPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "billedTotalPaise");
          final int _cursorIndexOfAvgCostPaiseSnapshot = CursorUtil.getColumnIndexOrThrow(_cursor, "avgCostPaiseSnapshot");
          final int _cursorIndexOfCogsPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "cogsPaise");
          final int _cursorIndexOfCostChargesPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "costChargesPaise");
          final int _cursorIndexOfRoundingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "roundingMode");
          final int _cursorIndexOfRoundingAdjPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "roundingAdjPaise");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfOversold = CursorUtil.getColumnIndexOrThrow(_cursor, "oversold");
          final int _cursorIndexOfBillId = CursorUtil.getColumnIndexOrThrow(_cursor, "billId");
          final int _cursorIndexOfBillNo = CursorUtil.getColumnIndexOrThrow(_cursor, "billNo");
          final int _cursorIndexOfCancelled = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelled");
          final int _cursorIndexOfLotId = CursorUtil.getColumnIndexOrThrow(_cursor, "lotId");
          final int _cursorIndexOfGrade = CursorUtil.getColumnIndexOrThrow(_cursor, "grade");
          final int _cursorIndexOfGrossWeightMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "grossWeightMilli");
          final int _cursorIndexOfTareWeightMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "tareWeightMilli");
          final int _cursorIndexOfNetWeightMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "netWeightMilli");
          final int _cursorIndexOfGodownId = CursorUtil.getColumnIndexOrThrow(_cursor, "godownId");
          final int _cursorIndexOfAdatMode = CursorUtil.getColumnIndexOrThrow(_cursor, "adatMode");
          final int _cursorIndexOfFarmerId = CursorUtil.getColumnIndexOrThrow(_cursor, "farmerId");
          final int _cursorIndexOfHsnCode = CursorUtil.getColumnIndexOrThrow(_cursor, "hsnCode");
          final int _cursorIndexOfGstRateScaled = CursorUtil.getColumnIndexOrThrow(_cursor, "gstRateScaled");
          final int _cursorIndexOfTaxableValuePaise = CursorUtil.getColumnIndexOrThrow(_cursor, "taxableValuePaise");
          final int _cursorIndexOfCgstPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "cgstPaise");
          final int _cursorIndexOfSgstPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "sgstPaise");
          final int _cursorIndexOfIgstPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "igstPaise");
          final int _cursorIndexOfCessPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "cessPaise");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          // The list is sized to the cursor's row count up front. An empty table gives an empty
          // list, never null.
          final List<SaleEntity> _result = new ArrayList<SaleEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SaleEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpDateEpochDay;
            _tmpDateEpochDay = _cursor.getLong(_cursorIndexOfDateEpochDay);
            final long _tmpCustomerId;
            _tmpCustomerId = _cursor.getLong(_cursorIndexOfCustomerId);
            final long _tmpItemId;
            _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
            final long _tmpQtyMilli;
            _tmpQtyMilli = _cursor.getLong(_cursorIndexOfQtyMilli);
            final long _tmpRatePaise;
            _tmpRatePaise = _cursor.getLong(_cursorIndexOfRatePaise);
            final long _tmpGoodsTotalPaise;
            _tmpGoodsTotalPaise = _cursor.getLong(_cursorIndexOfGoodsTotalPaise);
            final long _tmpBilledTotalPaise;
            _tmpBilledTotalPaise = _cursor.getLong(_cursorIndexOfBilledTotalPaise);
            final long _tmpAvgCostPaiseSnapshot;
            _tmpAvgCostPaiseSnapshot = _cursor.getLong(_cursorIndexOfAvgCostPaiseSnapshot);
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
            final boolean _tmpOversold;
            final int _tmp;
            // Reads the stored flag as an int and treats any nonzero value as true, matching the
            // 1/0 written by the insert and update adapters.
            _tmp = _cursor.getInt(_cursorIndexOfOversold);
            _tmpOversold = _tmp != 0;
            final Long _tmpBillId;
            // Checks isNull before getLong, because getLong cannot express NULL. Without this
            // check a missing billId would come back as a number instead of null.
            if (_cursor.isNull(_cursorIndexOfBillId)) {
              _tmpBillId = null;
            } else {
              _tmpBillId = _cursor.getLong(_cursorIndexOfBillId);
            }
            final String _tmpBillNo;
            _tmpBillNo = _cursor.getString(_cursorIndexOfBillNo);
            final boolean _tmpCancelled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfCancelled);
            _tmpCancelled = _tmp_1 != 0;
            final Long _tmpLotId;
            if (_cursor.isNull(_cursorIndexOfLotId)) {
              _tmpLotId = null;
            } else {
              _tmpLotId = _cursor.getLong(_cursorIndexOfLotId);
            }
            final String _tmpGrade;
            _tmpGrade = _cursor.getString(_cursorIndexOfGrade);
            final long _tmpGrossWeightMilli;
            _tmpGrossWeightMilli = _cursor.getLong(_cursorIndexOfGrossWeightMilli);
            final long _tmpTareWeightMilli;
            _tmpTareWeightMilli = _cursor.getLong(_cursorIndexOfTareWeightMilli);
            final long _tmpNetWeightMilli;
            _tmpNetWeightMilli = _cursor.getLong(_cursorIndexOfNetWeightMilli);
            final Long _tmpGodownId;
            if (_cursor.isNull(_cursorIndexOfGodownId)) {
              _tmpGodownId = null;
            } else {
              _tmpGodownId = _cursor.getLong(_cursorIndexOfGodownId);
            }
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
            final String _tmpHsnCode;
            _tmpHsnCode = _cursor.getString(_cursorIndexOfHsnCode);
            final long _tmpGstRateScaled;
            _tmpGstRateScaled = _cursor.getLong(_cursorIndexOfGstRateScaled);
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
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            // The 34 values are passed to SaleEntity's constructor by position, so their order
            // here must match that constructor's parameter order exactly. Two long values swapped
            // here would still compile and would silently exchange fields.
            _item = new SaleEntity(_tmpId,_tmpDateEpochDay,_tmpCustomerId,_tmpItemId,_tmpQtyMilli,_tmpRatePaise,_tmpGoodsTotalPaise,_tmpBilledTotalPaise,_tmpAvgCostPaiseSnapshot,_tmpCogsPaise,_tmpCostChargesPaise,_tmpRoundingMode,_tmpRoundingAdjPaise,_tmpNotes,_tmpOversold,_tmpBillId,_tmpBillNo,_tmpCancelled,_tmpLotId,_tmpGrade,_tmpGrossWeightMilli,_tmpTareWeightMilli,_tmpNetWeightMilli,_tmpGodownId,_tmpAdatMode,_tmpFarmerId,_tmpHsnCode,_tmpGstRateScaled,_tmpTaxableValuePaise,_tmpCgstPaise,_tmpSgstPaise,_tmpIgstPaise,_tmpCessPaise,_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even when mapping a row throws. The query object is not released
          // here, because the flow runs this same callable again on each invalidation.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query object is released only when this callable is reclaimed, which happens once
        // the flow and its collectors no longer hold it.
        _statement.release();
      }
    });
  }

  // One-shot read of all sales whose day falls in a range. It runs off the caller's thread and
  // completes $completion with the list.
  @Override
  public Object listInRange(final long fromDay, final long toDay,
      final Continuation<? super List<SaleEntity>> $completion) {
    // BETWEEN includes both ends, so fromDay 19000 and toDay 19002 return days 19000, 19001 and
    // 19002, oldest first and then by ascending id. When fromDay is greater than toDay no row
    // matches and the list is empty. The order here is the reverse of observeAll.
    final String _sql = "SELECT * FROM sales WHERE dateEpochDay BETWEEN ? AND ? ORDER BY dateEpochDay, id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Both bounds are bound on the caller's thread before the query is scheduled. Parameter 1 is
    // the lower bound and parameter 2 the upper bound.
    _statement.bindLong(_argIndex, fromDay);
    _argIndex = 2;
    _statement.bindLong(_argIndex, toDay);
    // CoroutinesRoom.execute cancels this signal if the calling coroutine is cancelled while the
    // read is pending.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false marks a plain read that needs no transaction, so it does not take the write path used
    // by insert, update and delete.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SaleEntity>>() {
      @Override
      @NonNull
      public List<SaleEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEpochDay");
          final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          final int _cursorIndexOfQtyMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "qtyMilli");
          final int _cursorIndexOfRatePaise = CursorUtil.getColumnIndexOrThrow(_cursor, "ratePaise");
          final int _cursorIndexOfGoodsTotalPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "goodsTotalPaise");
          final int _cursorIndexOfBilledTotalPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "billedTotalPaise");
          final int _cursorIndexOfAvgCostPaiseSnapshot = CursorUtil.getColumnIndexOrThrow(_cursor, "avgCostPaiseSnapshot");
          final int _cursorIndexOfCogsPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "cogsPaise");
          final int _cursorIndexOfCostChargesPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "costChargesPaise");
          final int _cursorIndexOfRoundingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "roundingMode");
          final int _cursorIndexOfRoundingAdjPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "roundingAdjPaise");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfOversold = CursorUtil.getColumnIndexOrThrow(_cursor, "oversold");
          final int _cursorIndexOfBillId = CursorUtil.getColumnIndexOrThrow(_cursor, "billId");
          final int _cursorIndexOfBillNo = CursorUtil.getColumnIndexOrThrow(_cursor, "billNo");
          final int _cursorIndexOfCancelled = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelled");
          final int _cursorIndexOfLotId = CursorUtil.getColumnIndexOrThrow(_cursor, "lotId");
          final int _cursorIndexOfGrade = CursorUtil.getColumnIndexOrThrow(_cursor, "grade");
          final int _cursorIndexOfGrossWeightMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "grossWeightMilli");
          final int _cursorIndexOfTareWeightMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "tareWeightMilli");
          final int _cursorIndexOfNetWeightMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "netWeightMilli");
          final int _cursorIndexOfGodownId = CursorUtil.getColumnIndexOrThrow(_cursor, "godownId");
          final int _cursorIndexOfAdatMode = CursorUtil.getColumnIndexOrThrow(_cursor, "adatMode");
          final int _cursorIndexOfFarmerId = CursorUtil.getColumnIndexOrThrow(_cursor, "farmerId");
          final int _cursorIndexOfHsnCode = CursorUtil.getColumnIndexOrThrow(_cursor, "hsnCode");
          final int _cursorIndexOfGstRateScaled = CursorUtil.getColumnIndexOrThrow(_cursor, "gstRateScaled");
          final int _cursorIndexOfTaxableValuePaise = CursorUtil.getColumnIndexOrThrow(_cursor, "taxableValuePaise");
          final int _cursorIndexOfCgstPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "cgstPaise");
          final int _cursorIndexOfSgstPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "sgstPaise");
          final int _cursorIndexOfIgstPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "igstPaise");
          final int _cursorIndexOfCessPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "cessPaise");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          // Presized like the other list reads. A range with no sales gives an empty list rather
          // than null.
          final List<SaleEntity> _result = new ArrayList<SaleEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SaleEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpDateEpochDay;
            _tmpDateEpochDay = _cursor.getLong(_cursorIndexOfDateEpochDay);
            final long _tmpCustomerId;
            _tmpCustomerId = _cursor.getLong(_cursorIndexOfCustomerId);
            final long _tmpItemId;
            _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
            final long _tmpQtyMilli;
            _tmpQtyMilli = _cursor.getLong(_cursorIndexOfQtyMilli);
            final long _tmpRatePaise;
            _tmpRatePaise = _cursor.getLong(_cursorIndexOfRatePaise);
            final long _tmpGoodsTotalPaise;
            _tmpGoodsTotalPaise = _cursor.getLong(_cursorIndexOfGoodsTotalPaise);
            final long _tmpBilledTotalPaise;
            _tmpBilledTotalPaise = _cursor.getLong(_cursorIndexOfBilledTotalPaise);
            final long _tmpAvgCostPaiseSnapshot;
            _tmpAvgCostPaiseSnapshot = _cursor.getLong(_cursorIndexOfAvgCostPaiseSnapshot);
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
            final boolean _tmpOversold;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfOversold);
            _tmpOversold = _tmp != 0;
            final Long _tmpBillId;
            // The same NULL check as in the other readers, so each of the four nullable ids comes
            // back as null when the column is empty.
            if (_cursor.isNull(_cursorIndexOfBillId)) {
              _tmpBillId = null;
            } else {
              _tmpBillId = _cursor.getLong(_cursorIndexOfBillId);
            }
            final String _tmpBillNo;
            _tmpBillNo = _cursor.getString(_cursorIndexOfBillNo);
            final boolean _tmpCancelled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfCancelled);
            _tmpCancelled = _tmp_1 != 0;
            final Long _tmpLotId;
            if (_cursor.isNull(_cursorIndexOfLotId)) {
              _tmpLotId = null;
            } else {
              _tmpLotId = _cursor.getLong(_cursorIndexOfLotId);
            }
            final String _tmpGrade;
            _tmpGrade = _cursor.getString(_cursorIndexOfGrade);
            final long _tmpGrossWeightMilli;
            _tmpGrossWeightMilli = _cursor.getLong(_cursorIndexOfGrossWeightMilli);
            final long _tmpTareWeightMilli;
            _tmpTareWeightMilli = _cursor.getLong(_cursorIndexOfTareWeightMilli);
            final long _tmpNetWeightMilli;
            _tmpNetWeightMilli = _cursor.getLong(_cursorIndexOfNetWeightMilli);
            final Long _tmpGodownId;
            if (_cursor.isNull(_cursorIndexOfGodownId)) {
              _tmpGodownId = null;
            } else {
              _tmpGodownId = _cursor.getLong(_cursorIndexOfGodownId);
            }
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
            final String _tmpHsnCode;
            _tmpHsnCode = _cursor.getString(_cursorIndexOfHsnCode);
            final long _tmpGstRateScaled;
            _tmpGstRateScaled = _cursor.getLong(_cursorIndexOfGstRateScaled);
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
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            // Builds each entity with the same positional 34-argument call as observeAll, so a
            // change to SaleEntity's constructor affects every reader in the same way.
            _item = new SaleEntity(_tmpId,_tmpDateEpochDay,_tmpCustomerId,_tmpItemId,_tmpQtyMilli,_tmpRatePaise,_tmpGoodsTotalPaise,_tmpBilledTotalPaise,_tmpAvgCostPaiseSnapshot,_tmpCogsPaise,_tmpCostChargesPaise,_tmpRoundingMode,_tmpRoundingAdjPaise,_tmpNotes,_tmpOversold,_tmpBillId,_tmpBillNo,_tmpCancelled,_tmpLotId,_tmpGrade,_tmpGrossWeightMilli,_tmpTareWeightMilli,_tmpNetWeightMilli,_tmpGodownId,_tmpAdatMode,_tmpFarmerId,_tmpHsnCode,_tmpGstRateScaled,_tmpTaxableValuePaise,_tmpCgstPaise,_tmpSgstPaise,_tmpIgstPaise,_tmpCessPaise,_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The query is used once, so it is released right after the cursor closes and returned
          // to Room's shared pool of query objects. Using _statement after this point would be
          // unsafe.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reads every sale of one item in a single query and completes with the list, which is empty
  // when the item has no sales.
  @Override
  public Object listForItem(final long itemId,
      final Continuation<? super List<SaleEntity>> $completion) {
    // There is no ORDER BY, so rows come back in whatever order SQLite produces. Any order a
    // caller needs has to be applied after this returns.
    final String _sql = "SELECT * FROM sales WHERE itemId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A single parameter binds the itemId being matched.
    _statement.bindLong(_argIndex, itemId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SaleEntity>>() {
      @Override
      @NonNull
      public List<SaleEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEpochDay");
          final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          final int _cursorIndexOfQtyMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "qtyMilli");
          final int _cursorIndexOfRatePaise = CursorUtil.getColumnIndexOrThrow(_cursor, "ratePaise");
          final int _cursorIndexOfGoodsTotalPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "goodsTotalPaise");
          final int _cursorIndexOfBilledTotalPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "billedTotalPaise");
          final int _cursorIndexOfAvgCostPaiseSnapshot = CursorUtil.getColumnIndexOrThrow(_cursor, "avgCostPaiseSnapshot");
          final int _cursorIndexOfCogsPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "cogsPaise");
          final int _cursorIndexOfCostChargesPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "costChargesPaise");
          final int _cursorIndexOfRoundingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "roundingMode");
          final int _cursorIndexOfRoundingAdjPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "roundingAdjPaise");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfOversold = CursorUtil.getColumnIndexOrThrow(_cursor, "oversold");
          final int _cursorIndexOfBillId = CursorUtil.getColumnIndexOrThrow(_cursor, "billId");
          final int _cursorIndexOfBillNo = CursorUtil.getColumnIndexOrThrow(_cursor, "billNo");
          final int _cursorIndexOfCancelled = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelled");
          final int _cursorIndexOfLotId = CursorUtil.getColumnIndexOrThrow(_cursor, "lotId");
          final int _cursorIndexOfGrade = CursorUtil.getColumnIndexOrThrow(_cursor, "grade");
          final int _cursorIndexOfGrossWeightMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "grossWeightMilli");
          final int _cursorIndexOfTareWeightMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "tareWeightMilli");
          final int _cursorIndexOfNetWeightMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "netWeightMilli");
          final int _cursorIndexOfGodownId = CursorUtil.getColumnIndexOrThrow(_cursor, "godownId");
          final int _cursorIndexOfAdatMode = CursorUtil.getColumnIndexOrThrow(_cursor, "adatMode");
          final int _cursorIndexOfFarmerId = CursorUtil.getColumnIndexOrThrow(_cursor, "farmerId");
          final int _cursorIndexOfHsnCode = CursorUtil.getColumnIndexOrThrow(_cursor, "hsnCode");
          final int _cursorIndexOfGstRateScaled = CursorUtil.getColumnIndexOrThrow(_cursor, "gstRateScaled");
          final int _cursorIndexOfTaxableValuePaise = CursorUtil.getColumnIndexOrThrow(_cursor, "taxableValuePaise");
          final int _cursorIndexOfCgstPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "cgstPaise");
          final int _cursorIndexOfSgstPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "sgstPaise");
          final int _cursorIndexOfIgstPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "igstPaise");
          final int _cursorIndexOfCessPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "cessPaise");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          // An item with no sales yields an empty list, not null.
          final List<SaleEntity> _result = new ArrayList<SaleEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SaleEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpDateEpochDay;
            _tmpDateEpochDay = _cursor.getLong(_cursorIndexOfDateEpochDay);
            final long _tmpCustomerId;
            _tmpCustomerId = _cursor.getLong(_cursorIndexOfCustomerId);
            final long _tmpItemId;
            _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
            final long _tmpQtyMilli;
            _tmpQtyMilli = _cursor.getLong(_cursorIndexOfQtyMilli);
            final long _tmpRatePaise;
            _tmpRatePaise = _cursor.getLong(_cursorIndexOfRatePaise);
            final long _tmpGoodsTotalPaise;
            _tmpGoodsTotalPaise = _cursor.getLong(_cursorIndexOfGoodsTotalPaise);
            final long _tmpBilledTotalPaise;
            _tmpBilledTotalPaise = _cursor.getLong(_cursorIndexOfBilledTotalPaise);
            final long _tmpAvgCostPaiseSnapshot;
            _tmpAvgCostPaiseSnapshot = _cursor.getLong(_cursorIndexOfAvgCostPaiseSnapshot);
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
            final boolean _tmpOversold;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfOversold);
            _tmpOversold = _tmp != 0;
            final Long _tmpBillId;
            if (_cursor.isNull(_cursorIndexOfBillId)) {
              _tmpBillId = null;
            } else {
              _tmpBillId = _cursor.getLong(_cursorIndexOfBillId);
            }
            final String _tmpBillNo;
            _tmpBillNo = _cursor.getString(_cursorIndexOfBillNo);
            final boolean _tmpCancelled;
            final int _tmp_1;
            // cancelled is read back as a flag like oversold, and every row is returned whatever
            // the flag holds: this query does not filter on cancelled, so cancelled sales are
            // included.
            _tmp_1 = _cursor.getInt(_cursorIndexOfCancelled);
            _tmpCancelled = _tmp_1 != 0;
            final Long _tmpLotId;
            if (_cursor.isNull(_cursorIndexOfLotId)) {
              _tmpLotId = null;
            } else {
              _tmpLotId = _cursor.getLong(_cursorIndexOfLotId);
            }
            final String _tmpGrade;
            _tmpGrade = _cursor.getString(_cursorIndexOfGrade);
            final long _tmpGrossWeightMilli;
            _tmpGrossWeightMilli = _cursor.getLong(_cursorIndexOfGrossWeightMilli);
            final long _tmpTareWeightMilli;
            _tmpTareWeightMilli = _cursor.getLong(_cursorIndexOfTareWeightMilli);
            final long _tmpNetWeightMilli;
            _tmpNetWeightMilli = _cursor.getLong(_cursorIndexOfNetWeightMilli);
            final Long _tmpGodownId;
            if (_cursor.isNull(_cursorIndexOfGodownId)) {
              _tmpGodownId = null;
            } else {
              _tmpGodownId = _cursor.getLong(_cursorIndexOfGodownId);
            }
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
            final String _tmpHsnCode;
            _tmpHsnCode = _cursor.getString(_cursorIndexOfHsnCode);
            final long _tmpGstRateScaled;
            _tmpGstRateScaled = _cursor.getLong(_cursorIndexOfGstRateScaled);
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
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            // Builds each entity with the same positional constructor call used by the other sale
            // readers.
            _item = new SaleEntity(_tmpId,_tmpDateEpochDay,_tmpCustomerId,_tmpItemId,_tmpQtyMilli,_tmpRatePaise,_tmpGoodsTotalPaise,_tmpBilledTotalPaise,_tmpAvgCostPaiseSnapshot,_tmpCogsPaise,_tmpCostChargesPaise,_tmpRoundingMode,_tmpRoundingAdjPaise,_tmpNotes,_tmpOversold,_tmpBillId,_tmpBillNo,_tmpCancelled,_tmpLotId,_tmpGrade,_tmpGrossWeightMilli,_tmpTareWeightMilli,_tmpNetWeightMilli,_tmpGodownId,_tmpAdatMode,_tmpFarmerId,_tmpHsnCode,_tmpGstRateScaled,_tmpTaxableValuePaise,_tmpCgstPaise,_tmpSgstPaise,_tmpIgstPaise,_tmpCessPaise,_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released after a single run, like the other one-shot reads.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reads all sales for one party and completes with the list. The argument is named partyId but
  // is compared against the customerId column.
  @Override
  public Object listForParty(final long partyId,
      final Continuation<? super List<SaleEntity>> $completion) {
    // Oldest day first, and ties on the same day are broken by ascending id. This gives a stable
    // chronological order, for example for listing a party's sales over time.
    final String _sql = "SELECT * FROM sales WHERE customerId = ? ORDER BY dateEpochDay, id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Parameter 1 receives partyId and is the only bound value.
    _statement.bindLong(_argIndex, partyId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SaleEntity>>() {
      @Override
      @NonNull
      public List<SaleEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEpochDay");
          final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          final int _cursorIndexOfQtyMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "qtyMilli");
          final int _cursorIndexOfRatePaise = CursorUtil.getColumnIndexOrThrow(_cursor, "ratePaise");
          final int _cursorIndexOfGoodsTotalPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "goodsTotalPaise");
          final int _cursorIndexOfBilledTotalPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "billedTotalPaise");
          final int _cursorIndexOfAvgCostPaiseSnapshot = CursorUtil.getColumnIndexOrThrow(_cursor, "avgCostPaiseSnapshot");
          final int _cursorIndexOfCogsPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "cogsPaise");
          final int _cursorIndexOfCostChargesPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "costChargesPaise");
          final int _cursorIndexOfRoundingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "roundingMode");
          final int _cursorIndexOfRoundingAdjPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "roundingAdjPaise");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfOversold = CursorUtil.getColumnIndexOrThrow(_cursor, "oversold");
          final int _cursorIndexOfBillId = CursorUtil.getColumnIndexOrThrow(_cursor, "billId");
          final int _cursorIndexOfBillNo = CursorUtil.getColumnIndexOrThrow(_cursor, "billNo");
          final int _cursorIndexOfCancelled = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelled");
          final int _cursorIndexOfLotId = CursorUtil.getColumnIndexOrThrow(_cursor, "lotId");
          final int _cursorIndexOfGrade = CursorUtil.getColumnIndexOrThrow(_cursor, "grade");
          final int _cursorIndexOfGrossWeightMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "grossWeightMilli");
          final int _cursorIndexOfTareWeightMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "tareWeightMilli");
          final int _cursorIndexOfNetWeightMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "netWeightMilli");
          final int _cursorIndexOfGodownId = CursorUtil.getColumnIndexOrThrow(_cursor, "godownId");
          final int _cursorIndexOfAdatMode = CursorUtil.getColumnIndexOrThrow(_cursor, "adatMode");
          final int _cursorIndexOfFarmerId = CursorUtil.getColumnIndexOrThrow(_cursor, "farmerId");
          final int _cursorIndexOfHsnCode = CursorUtil.getColumnIndexOrThrow(_cursor, "hsnCode");
          final int _cursorIndexOfGstRateScaled = CursorUtil.getColumnIndexOrThrow(_cursor, "gstRateScaled");
          final int _cursorIndexOfTaxableValuePaise = CursorUtil.getColumnIndexOrThrow(_cursor, "taxableValuePaise");
          final int _cursorIndexOfCgstPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "cgstPaise");
          final int _cursorIndexOfSgstPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "sgstPaise");
          final int _cursorIndexOfIgstPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "igstPaise");
          final int _cursorIndexOfCessPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "cessPaise");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          // A party with no sales yields an empty list.
          final List<SaleEntity> _result = new ArrayList<SaleEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SaleEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpDateEpochDay;
            _tmpDateEpochDay = _cursor.getLong(_cursorIndexOfDateEpochDay);
            final long _tmpCustomerId;
            _tmpCustomerId = _cursor.getLong(_cursorIndexOfCustomerId);
            final long _tmpItemId;
            _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
            final long _tmpQtyMilli;
            _tmpQtyMilli = _cursor.getLong(_cursorIndexOfQtyMilli);
            final long _tmpRatePaise;
            _tmpRatePaise = _cursor.getLong(_cursorIndexOfRatePaise);
            final long _tmpGoodsTotalPaise;
            _tmpGoodsTotalPaise = _cursor.getLong(_cursorIndexOfGoodsTotalPaise);
            final long _tmpBilledTotalPaise;
            _tmpBilledTotalPaise = _cursor.getLong(_cursorIndexOfBilledTotalPaise);
            final long _tmpAvgCostPaiseSnapshot;
            _tmpAvgCostPaiseSnapshot = _cursor.getLong(_cursorIndexOfAvgCostPaiseSnapshot);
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
            final boolean _tmpOversold;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfOversold);
            _tmpOversold = _tmp != 0;
            final Long _tmpBillId;
            if (_cursor.isNull(_cursorIndexOfBillId)) {
              _tmpBillId = null;
            } else {
              _tmpBillId = _cursor.getLong(_cursorIndexOfBillId);
            }
            final String _tmpBillNo;
            _tmpBillNo = _cursor.getString(_cursorIndexOfBillNo);
            final boolean _tmpCancelled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfCancelled);
            // cancelled is read into the entity unchanged. This query does not filter on it, so
            // cancelled sales appear in the party's list too.
            _tmpCancelled = _tmp_1 != 0;
            final Long _tmpLotId;
            if (_cursor.isNull(_cursorIndexOfLotId)) {
              _tmpLotId = null;
            } else {
              _tmpLotId = _cursor.getLong(_cursorIndexOfLotId);
            }
            final String _tmpGrade;
            _tmpGrade = _cursor.getString(_cursorIndexOfGrade);
            final long _tmpGrossWeightMilli;
            _tmpGrossWeightMilli = _cursor.getLong(_cursorIndexOfGrossWeightMilli);
            final long _tmpTareWeightMilli;
            _tmpTareWeightMilli = _cursor.getLong(_cursorIndexOfTareWeightMilli);
            final long _tmpNetWeightMilli;
            _tmpNetWeightMilli = _cursor.getLong(_cursorIndexOfNetWeightMilli);
            final Long _tmpGodownId;
            if (_cursor.isNull(_cursorIndexOfGodownId)) {
              _tmpGodownId = null;
            } else {
              _tmpGodownId = _cursor.getLong(_cursorIndexOfGodownId);
            }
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
            final String _tmpHsnCode;
            _tmpHsnCode = _cursor.getString(_cursorIndexOfHsnCode);
            final long _tmpGstRateScaled;
            _tmpGstRateScaled = _cursor.getLong(_cursorIndexOfGstRateScaled);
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
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            // Builds each entity with the same positional constructor call used by the other sale
            // readers.
            _item = new SaleEntity(_tmpId,_tmpDateEpochDay,_tmpCustomerId,_tmpItemId,_tmpQtyMilli,_tmpRatePaise,_tmpGoodsTotalPaise,_tmpBilledTotalPaise,_tmpAvgCostPaiseSnapshot,_tmpCogsPaise,_tmpCostChargesPaise,_tmpRoundingMode,_tmpRoundingAdjPaise,_tmpNotes,_tmpOversold,_tmpBillId,_tmpBillNo,_tmpCancelled,_tmpLotId,_tmpGrade,_tmpGrossWeightMilli,_tmpTareWeightMilli,_tmpNetWeightMilli,_tmpGodownId,_tmpAdatMode,_tmpFarmerId,_tmpHsnCode,_tmpGstRateScaled,_tmpTaxableValuePaise,_tmpCgstPaise,_tmpSgstPaise,_tmpIgstPaise,_tmpCessPaise,_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Closes the cursor, then releases the query object, in that order, whether or not
          // mapping succeeded.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Looks up a single sale by id. It completes with the entity, or with null when no row has that
  // id.
  @Override
  public Object get(final long id, final Continuation<? super SaleEntity> $completion) {
    // Matches on id alone; no other column narrows the lookup.
    final String _sql = "SELECT * FROM sales WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The callable is marked @Nullable because a missing row is reported as null rather than as an
    // exception.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SaleEntity>() {
      @Override
      @Nullable
      public SaleEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEpochDay");
          final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          final int _cursorIndexOfQtyMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "qtyMilli");
          final int _cursorIndexOfRatePaise = CursorUtil.getColumnIndexOrThrow(_cursor, "ratePaise");
          final int _cursorIndexOfGoodsTotalPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "goodsTotalPaise");
          final int _cursorIndexOfBilledTotalPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "billedTotalPaise");
          final int _cursorIndexOfAvgCostPaiseSnapshot = CursorUtil.getColumnIndexOrThrow(_cursor, "avgCostPaiseSnapshot");
          final int _cursorIndexOfCogsPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "cogsPaise");
          final int _cursorIndexOfCostChargesPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "costChargesPaise");
          final int _cursorIndexOfRoundingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "roundingMode");
          final int _cursorIndexOfRoundingAdjPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "roundingAdjPaise");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfOversold = CursorUtil.getColumnIndexOrThrow(_cursor, "oversold");
          final int _cursorIndexOfBillId = CursorUtil.getColumnIndexOrThrow(_cursor, "billId");
          final int _cursorIndexOfBillNo = CursorUtil.getColumnIndexOrThrow(_cursor, "billNo");
          final int _cursorIndexOfCancelled = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelled");
          final int _cursorIndexOfLotId = CursorUtil.getColumnIndexOrThrow(_cursor, "lotId");
          final int _cursorIndexOfGrade = CursorUtil.getColumnIndexOrThrow(_cursor, "grade");
          final int _cursorIndexOfGrossWeightMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "grossWeightMilli");
          final int _cursorIndexOfTareWeightMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "tareWeightMilli");
          final int _cursorIndexOfNetWeightMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "netWeightMilli");
          final int _cursorIndexOfGodownId = CursorUtil.getColumnIndexOrThrow(_cursor, "godownId");
          final int _cursorIndexOfAdatMode = CursorUtil.getColumnIndexOrThrow(_cursor, "adatMode");
          final int _cursorIndexOfFarmerId = CursorUtil.getColumnIndexOrThrow(_cursor, "farmerId");
          final int _cursorIndexOfHsnCode = CursorUtil.getColumnIndexOrThrow(_cursor, "hsnCode");
          final int _cursorIndexOfGstRateScaled = CursorUtil.getColumnIndexOrThrow(_cursor, "gstRateScaled");
          final int _cursorIndexOfTaxableValuePaise = CursorUtil.getColumnIndexOrThrow(_cursor, "taxableValuePaise");
          final int _cursorIndexOfCgstPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "cgstPaise");
          final int _cursorIndexOfSgstPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "sgstPaise");
          final int _cursorIndexOfIgstPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "igstPaise");
          final int _cursorIndexOfCessPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "cessPaise");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final SaleEntity _result;
          // moveToFirst is false on an empty cursor, and that is the only way _result becomes
          // null. If more than one row ever matched, only the first would be read.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpDateEpochDay;
            _tmpDateEpochDay = _cursor.getLong(_cursorIndexOfDateEpochDay);
            final long _tmpCustomerId;
            _tmpCustomerId = _cursor.getLong(_cursorIndexOfCustomerId);
            final long _tmpItemId;
            _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
            final long _tmpQtyMilli;
            _tmpQtyMilli = _cursor.getLong(_cursorIndexOfQtyMilli);
            final long _tmpRatePaise;
            _tmpRatePaise = _cursor.getLong(_cursorIndexOfRatePaise);
            final long _tmpGoodsTotalPaise;
            _tmpGoodsTotalPaise = _cursor.getLong(_cursorIndexOfGoodsTotalPaise);
            final long _tmpBilledTotalPaise;
            _tmpBilledTotalPaise = _cursor.getLong(_cursorIndexOfBilledTotalPaise);
            final long _tmpAvgCostPaiseSnapshot;
            _tmpAvgCostPaiseSnapshot = _cursor.getLong(_cursorIndexOfAvgCostPaiseSnapshot);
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
            final boolean _tmpOversold;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfOversold);
            _tmpOversold = _tmp != 0;
            final Long _tmpBillId;
            if (_cursor.isNull(_cursorIndexOfBillId)) {
              _tmpBillId = null;
            } else {
              _tmpBillId = _cursor.getLong(_cursorIndexOfBillId);
            }
            final String _tmpBillNo;
            _tmpBillNo = _cursor.getString(_cursorIndexOfBillNo);
            final boolean _tmpCancelled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfCancelled);
            _tmpCancelled = _tmp_1 != 0;
            final Long _tmpLotId;
            if (_cursor.isNull(_cursorIndexOfLotId)) {
              _tmpLotId = null;
            } else {
              _tmpLotId = _cursor.getLong(_cursorIndexOfLotId);
            }
            final String _tmpGrade;
            _tmpGrade = _cursor.getString(_cursorIndexOfGrade);
            final long _tmpGrossWeightMilli;
            _tmpGrossWeightMilli = _cursor.getLong(_cursorIndexOfGrossWeightMilli);
            final long _tmpTareWeightMilli;
            _tmpTareWeightMilli = _cursor.getLong(_cursorIndexOfTareWeightMilli);
            final long _tmpNetWeightMilli;
            _tmpNetWeightMilli = _cursor.getLong(_cursorIndexOfNetWeightMilli);
            final Long _tmpGodownId;
            if (_cursor.isNull(_cursorIndexOfGodownId)) {
              _tmpGodownId = null;
            } else {
              _tmpGodownId = _cursor.getLong(_cursorIndexOfGodownId);
            }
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
            final String _tmpHsnCode;
            _tmpHsnCode = _cursor.getString(_cursorIndexOfHsnCode);
            final long _tmpGstRateScaled;
            _tmpGstRateScaled = _cursor.getLong(_cursorIndexOfGstRateScaled);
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
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            // Builds the single entity with the same positional constructor call used by the list
            // readers.
            _result = new SaleEntity(_tmpId,_tmpDateEpochDay,_tmpCustomerId,_tmpItemId,_tmpQtyMilli,_tmpRatePaise,_tmpGoodsTotalPaise,_tmpBilledTotalPaise,_tmpAvgCostPaiseSnapshot,_tmpCogsPaise,_tmpCostChargesPaise,_tmpRoundingMode,_tmpRoundingAdjPaise,_tmpNotes,_tmpOversold,_tmpBillId,_tmpBillNo,_tmpCancelled,_tmpLotId,_tmpGrade,_tmpGrossWeightMilli,_tmpTareWeightMilli,_tmpNetWeightMilli,_tmpGodownId,_tmpAdatMode,_tmpFarmerId,_tmpHsnCode,_tmpGstRateScaled,_tmpTaxableValuePaise,_tmpCgstPaise,_tmpSgstPaise,_tmpIgstPaise,_tmpCessPaise,_tmpCreatedAt);
          } else {
            // A missing sale is not an error: callers receive null and have to handle it.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released in finally, so a failed lookup still returns the query object to the pool.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reads the sales of exactly one day and completes with the list.
  @Override
  public Object listOnDay(final long day, final Continuation<? super List<SaleEntity>> $completion) {
    // Uses equality on dateEpochDay rather than a range, and has no ORDER BY, so the rows for that
    // day come back in an unspecified order. A day with no sales gives an empty list.
    final String _sql = "SELECT * FROM sales WHERE dateEpochDay = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The day argument is compared directly with the stored dateEpochDay value, with no conversion
    // in between.
    _statement.bindLong(_argIndex, day);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SaleEntity>>() {
      @Override
      @NonNull
      public List<SaleEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEpochDay");
          final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          final int _cursorIndexOfQtyMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "qtyMilli");
          final int _cursorIndexOfRatePaise = CursorUtil.getColumnIndexOrThrow(_cursor, "ratePaise");
          final int _cursorIndexOfGoodsTotalPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "goodsTotalPaise");
          final int _cursorIndexOfBilledTotalPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "billedTotalPaise");
          final int _cursorIndexOfAvgCostPaiseSnapshot = CursorUtil.getColumnIndexOrThrow(_cursor, "avgCostPaiseSnapshot");
          final int _cursorIndexOfCogsPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "cogsPaise");
          final int _cursorIndexOfCostChargesPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "costChargesPaise");
          final int _cursorIndexOfRoundingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "roundingMode");
          final int _cursorIndexOfRoundingAdjPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "roundingAdjPaise");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfOversold = CursorUtil.getColumnIndexOrThrow(_cursor, "oversold");
          final int _cursorIndexOfBillId = CursorUtil.getColumnIndexOrThrow(_cursor, "billId");
          final int _cursorIndexOfBillNo = CursorUtil.getColumnIndexOrThrow(_cursor, "billNo");
          final int _cursorIndexOfCancelled = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelled");
          final int _cursorIndexOfLotId = CursorUtil.getColumnIndexOrThrow(_cursor, "lotId");
          final int _cursorIndexOfGrade = CursorUtil.getColumnIndexOrThrow(_cursor, "grade");
          final int _cursorIndexOfGrossWeightMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "grossWeightMilli");
          final int _cursorIndexOfTareWeightMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "tareWeightMilli");
          final int _cursorIndexOfNetWeightMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "netWeightMilli");
          final int _cursorIndexOfGodownId = CursorUtil.getColumnIndexOrThrow(_cursor, "godownId");
          final int _cursorIndexOfAdatMode = CursorUtil.getColumnIndexOrThrow(_cursor, "adatMode");
          final int _cursorIndexOfFarmerId = CursorUtil.getColumnIndexOrThrow(_cursor, "farmerId");
          final int _cursorIndexOfHsnCode = CursorUtil.getColumnIndexOrThrow(_cursor, "hsnCode");
          final int _cursorIndexOfGstRateScaled = CursorUtil.getColumnIndexOrThrow(_cursor, "gstRateScaled");
          final int _cursorIndexOfTaxableValuePaise = CursorUtil.getColumnIndexOrThrow(_cursor, "taxableValuePaise");
          final int _cursorIndexOfCgstPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "cgstPaise");
          final int _cursorIndexOfSgstPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "sgstPaise");
          final int _cursorIndexOfIgstPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "igstPaise");
          final int _cursorIndexOfCessPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "cessPaise");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          // The list is presized from the row count, which is zero on a day with no sales.
          final List<SaleEntity> _result = new ArrayList<SaleEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SaleEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpDateEpochDay;
            _tmpDateEpochDay = _cursor.getLong(_cursorIndexOfDateEpochDay);
            final long _tmpCustomerId;
            _tmpCustomerId = _cursor.getLong(_cursorIndexOfCustomerId);
            final long _tmpItemId;
            _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
            final long _tmpQtyMilli;
            _tmpQtyMilli = _cursor.getLong(_cursorIndexOfQtyMilli);
            final long _tmpRatePaise;
            _tmpRatePaise = _cursor.getLong(_cursorIndexOfRatePaise);
            final long _tmpGoodsTotalPaise;
            _tmpGoodsTotalPaise = _cursor.getLong(_cursorIndexOfGoodsTotalPaise);
            final long _tmpBilledTotalPaise;
            _tmpBilledTotalPaise = _cursor.getLong(_cursorIndexOfBilledTotalPaise);
            final long _tmpAvgCostPaiseSnapshot;
            _tmpAvgCostPaiseSnapshot = _cursor.getLong(_cursorIndexOfAvgCostPaiseSnapshot);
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
            final boolean _tmpOversold;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfOversold);
            _tmpOversold = _tmp != 0;
            final Long _tmpBillId;
            if (_cursor.isNull(_cursorIndexOfBillId)) {
              _tmpBillId = null;
            } else {
              _tmpBillId = _cursor.getLong(_cursorIndexOfBillId);
            }
            final String _tmpBillNo;
            _tmpBillNo = _cursor.getString(_cursorIndexOfBillNo);
            final boolean _tmpCancelled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfCancelled);
            _tmpCancelled = _tmp_1 != 0;
            final Long _tmpLotId;
            if (_cursor.isNull(_cursorIndexOfLotId)) {
              _tmpLotId = null;
            } else {
              _tmpLotId = _cursor.getLong(_cursorIndexOfLotId);
            }
            final String _tmpGrade;
            _tmpGrade = _cursor.getString(_cursorIndexOfGrade);
            final long _tmpGrossWeightMilli;
            _tmpGrossWeightMilli = _cursor.getLong(_cursorIndexOfGrossWeightMilli);
            final long _tmpTareWeightMilli;
            _tmpTareWeightMilli = _cursor.getLong(_cursorIndexOfTareWeightMilli);
            final long _tmpNetWeightMilli;
            _tmpNetWeightMilli = _cursor.getLong(_cursorIndexOfNetWeightMilli);
            final Long _tmpGodownId;
            if (_cursor.isNull(_cursorIndexOfGodownId)) {
              _tmpGodownId = null;
            } else {
              _tmpGodownId = _cursor.getLong(_cursorIndexOfGodownId);
            }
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
            final String _tmpHsnCode;
            _tmpHsnCode = _cursor.getString(_cursorIndexOfHsnCode);
            final long _tmpGstRateScaled;
            _tmpGstRateScaled = _cursor.getLong(_cursorIndexOfGstRateScaled);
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
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            // Builds each entity with the same positional constructor call used by the other sale
            // readers.
            _item = new SaleEntity(_tmpId,_tmpDateEpochDay,_tmpCustomerId,_tmpItemId,_tmpQtyMilli,_tmpRatePaise,_tmpGoodsTotalPaise,_tmpBilledTotalPaise,_tmpAvgCostPaiseSnapshot,_tmpCogsPaise,_tmpCostChargesPaise,_tmpRoundingMode,_tmpRoundingAdjPaise,_tmpNotes,_tmpOversold,_tmpBillId,_tmpBillNo,_tmpCancelled,_tmpLotId,_tmpGrade,_tmpGrossWeightMilli,_tmpTareWeightMilli,_tmpNetWeightMilli,_tmpGodownId,_tmpAdatMode,_tmpFarmerId,_tmpHsnCode,_tmpGstRateScaled,_tmpTaxableValuePaise,_tmpCgstPaise,_tmpSgstPaise,_tmpIgstPaise,_tmpCessPaise,_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released after one run, like the other one-shot reads.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reads the charges attached to one sale and completes with the list.
  @Override
  public Object listCharges(final long saleId,
      final Continuation<? super List<SaleChargeEntity>> $completion) {
    // There is no ORDER BY, so charges are not guaranteed to come back in the order insertCharges
    // wrote them. A sale with no charges gives an empty list.
    final String _sql = "SELECT * FROM sale_charges WHERE saleId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, saleId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SaleChargeEntity>>() {
      @Override
      @NonNull
      public List<SaleChargeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Charge columns are looked up by name. A renamed column in sale_charges would throw
          // here before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSaleId = CursorUtil.getColumnIndexOrThrow(_cursor, "saleId");
          final int _cursorIndexOfChargeTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "chargeTypeId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfBasis = CursorUtil.getColumnIndexOrThrow(_cursor, "basis");
          final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
          final int _cursorIndexOfRateScaled = CursorUtil.getColumnIndexOrThrow(_cursor, "rateScaled");
          final int _cursorIndexOfApplyGst = CursorUtil.getColumnIndexOrThrow(_cursor, "applyGst");
          final int _cursorIndexOfGstRateScaled = CursorUtil.getColumnIndexOrThrow(_cursor, "gstRateScaled");
          final int _cursorIndexOfBaseAmountPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "baseAmountPaise");
          final int _cursorIndexOfGstAmountPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "gstAmountPaise");
          final int _cursorIndexOfSignedTotalPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "signedTotalPaise");
          final int _cursorIndexOfIncludeInPartyBill = CursorUtil.getColumnIndexOrThrow(_cursor, "includeInPartyBill");
          final int _cursorIndexOfIncludeInCost = CursorUtil.getColumnIndexOrThrow(_cursor, "includeInCost");
          final int _cursorIndexOfIsCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustom");
          final List<SaleChargeEntity> _result = new ArrayList<SaleChargeEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SaleChargeEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpSaleId;
            _tmpSaleId = _cursor.getLong(_cursorIndexOfSaleId);
            final Long _tmpChargeTypeId;
            // chargeTypeId is the only nullable column in a charge. A NULL here comes back as null
            // rather than as a 0 id.
            if (_cursor.isNull(_cursorIndexOfChargeTypeId)) {
              _tmpChargeTypeId = null;
            } else {
              _tmpChargeTypeId = _cursor.getLong(_cursorIndexOfChargeTypeId);
            }
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpBasis;
            _tmpBasis = _cursor.getString(_cursorIndexOfBasis);
            final String _tmpDirection;
            _tmpDirection = _cursor.getString(_cursorIndexOfDirection);
            final long _tmpRateScaled;
            _tmpRateScaled = _cursor.getLong(_cursorIndexOfRateScaled);
            final boolean _tmpApplyGst;
            final int _tmp;
            // Four charge flags follow, each turned from the stored int into a boolean with any
            // nonzero value meaning true.
            _tmp = _cursor.getInt(_cursorIndexOfApplyGst);
            _tmpApplyGst = _tmp != 0;
            final long _tmpGstRateScaled;
            _tmpGstRateScaled = _cursor.getLong(_cursorIndexOfGstRateScaled);
            final long _tmpBaseAmountPaise;
            _tmpBaseAmountPaise = _cursor.getLong(_cursorIndexOfBaseAmountPaise);
            final long _tmpGstAmountPaise;
            _tmpGstAmountPaise = _cursor.getLong(_cursorIndexOfGstAmountPaise);
            final long _tmpSignedTotalPaise;
            // signedTotalPaise is read back exactly as stored, so a negative total written by the
            // insert comes back negative.
            _tmpSignedTotalPaise = _cursor.getLong(_cursorIndexOfSignedTotalPaise);
            final boolean _tmpIncludeInPartyBill;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIncludeInPartyBill);
            _tmpIncludeInPartyBill = _tmp_1 != 0;
            final boolean _tmpIncludeInCost;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIncludeInCost);
            _tmpIncludeInCost = _tmp_2 != 0;
            final boolean _tmpIsCustom;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsCustom);
            _tmpIsCustom = _tmp_3 != 0;
            // The 15 values are passed by position to SaleChargeEntity's constructor and must
            // follow its parameter order.
            _item = new SaleChargeEntity(_tmpId,_tmpSaleId,_tmpChargeTypeId,_tmpName,_tmpBasis,_tmpDirection,_tmpRateScaled,_tmpApplyGst,_tmpGstRateScaled,_tmpBaseAmountPaise,_tmpGstAmountPaise,_tmpSignedTotalPaise,_tmpIncludeInPartyBill,_tmpIncludeInCost,_tmpIsCustom);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Closes the cursor, then releases the query, after the single run.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reads the charges of several sales in one query. The SQL text is built per call, because the
  // number of placeholders depends on how many ids are passed.
  @Override
  public Object listChargesFor(final List<Long> ids,
      final Continuation<? super List<SaleChargeEntity>> $completion) {
    // For ids [4, 9, 11] the builder produces SELECT * FROM sale_charges WHERE saleId IN (?,?,?)
    // with three arguments to bind.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM sale_charges WHERE saleId IN (");
    final int _inputSize = ids.size();
    // With an empty list the text ends in IN (), which SQLite accepts as matching nothing, so the
    // call completes with an empty list.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // No fixed arguments come before the list, so the argument count equals the list size.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Each Long is unboxed into a long, so a null element throws NullPointerException here before
    // any query runs. Duplicate ids such as [4, 4] bind twice, but each charge row matching saleId
    // 4 is still returned only once.
    for (long _item : ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SaleChargeEntity>>() {
      @Override
      @NonNull
      public List<SaleChargeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSaleId = CursorUtil.getColumnIndexOrThrow(_cursor, "saleId");
          final int _cursorIndexOfChargeTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "chargeTypeId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfBasis = CursorUtil.getColumnIndexOrThrow(_cursor, "basis");
          final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
          final int _cursorIndexOfRateScaled = CursorUtil.getColumnIndexOrThrow(_cursor, "rateScaled");
          final int _cursorIndexOfApplyGst = CursorUtil.getColumnIndexOrThrow(_cursor, "applyGst");
          final int _cursorIndexOfGstRateScaled = CursorUtil.getColumnIndexOrThrow(_cursor, "gstRateScaled");
          final int _cursorIndexOfBaseAmountPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "baseAmountPaise");
          final int _cursorIndexOfGstAmountPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "gstAmountPaise");
          final int _cursorIndexOfSignedTotalPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "signedTotalPaise");
          final int _cursorIndexOfIncludeInPartyBill = CursorUtil.getColumnIndexOrThrow(_cursor, "includeInPartyBill");
          final int _cursorIndexOfIncludeInCost = CursorUtil.getColumnIndexOrThrow(_cursor, "includeInCost");
          final int _cursorIndexOfIsCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustom");
          // Rows from all requested sales arrive in one flat list in no guaranteed order. Callers
          // group them by each charge's saleId.
          final List<SaleChargeEntity> _result = new ArrayList<SaleChargeEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SaleChargeEntity _item_1;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpSaleId;
            _tmpSaleId = _cursor.getLong(_cursorIndexOfSaleId);
            final Long _tmpChargeTypeId;
            if (_cursor.isNull(_cursorIndexOfChargeTypeId)) {
              _tmpChargeTypeId = null;
            } else {
              _tmpChargeTypeId = _cursor.getLong(_cursorIndexOfChargeTypeId);
            }
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpBasis;
            _tmpBasis = _cursor.getString(_cursorIndexOfBasis);
            final String _tmpDirection;
            _tmpDirection = _cursor.getString(_cursorIndexOfDirection);
            final long _tmpRateScaled;
            _tmpRateScaled = _cursor.getLong(_cursorIndexOfRateScaled);
            final boolean _tmpApplyGst;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfApplyGst);
            _tmpApplyGst = _tmp != 0;
            final long _tmpGstRateScaled;
            _tmpGstRateScaled = _cursor.getLong(_cursorIndexOfGstRateScaled);
            final long _tmpBaseAmountPaise;
            _tmpBaseAmountPaise = _cursor.getLong(_cursorIndexOfBaseAmountPaise);
            final long _tmpGstAmountPaise;
            _tmpGstAmountPaise = _cursor.getLong(_cursorIndexOfGstAmountPaise);
            final long _tmpSignedTotalPaise;
            _tmpSignedTotalPaise = _cursor.getLong(_cursorIndexOfSignedTotalPaise);
            final boolean _tmpIncludeInPartyBill;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIncludeInPartyBill);
            _tmpIncludeInPartyBill = _tmp_1 != 0;
            final boolean _tmpIncludeInCost;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIncludeInCost);
            _tmpIncludeInCost = _tmp_2 != 0;
            final boolean _tmpIsCustom;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsCustom);
            _tmpIsCustom = _tmp_3 != 0;
            // Uses the same positional 15-argument constructor call as listCharges, so both
            // methods change together if SaleChargeEntity changes.
            _item_1 = new SaleChargeEntity(_tmpId,_tmpSaleId,_tmpChargeTypeId,_tmpName,_tmpBasis,_tmpDirection,_tmpRateScaled,_tmpApplyGst,_tmpGstRateScaled,_tmpBaseAmountPaise,_tmpGstAmountPaise,_tmpSignedTotalPaise,_tmpIncludeInPartyBill,_tmpIncludeInCost,_tmpIsCustom);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns an empty list because no type converters are needed: every column maps directly to a
  // long, a nullable Long, a String or a 1/0 boolean.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

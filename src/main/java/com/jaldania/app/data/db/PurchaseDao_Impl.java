/*
 * Stores purchase rows in the `purchases` table and their charge rows in `purchase_charges`, and
 * converts each column to and from PurchaseEntity and PurchaseChargeEntity. The constructor
 * prepares reusable insert, update and delete statements against one RoomDatabase. Each suspend
 * method hands its work to CoroutinesRoom.execute. Writes run inside an explicit transaction that
 * commits only after setTransactionSuccessful, so a thrown exception rolls the change back. Reads
 * bind their arguments into a pooled RoomSQLiteQuery, walk the cursor column by column and release
 * the query afterwards, except observeAll, which returns a Flow that re-runs its query when the
 * purchases table changes. Charges point at a purchase only through their purchaseId column, and
 * the two tables are written and cleared through separate calls.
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

import com.jaldania.app.data.model.PurchaseChargeEntity;
import com.jaldania.app.data.model.PurchaseEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements PurchaseDao over a single RoomDatabase. Every adapter and shared statement held below
 * is built against that same database in the constructor and never replaced, and the class keeps
 * no other state between calls. Each public method builds or borrows its statement, runs it, and
 * gives it back before returning, so calls do not depend on one another's order except where a
 * caller chooses to pair them, for example insert followed by insertCharges.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PurchaseDao_Impl implements PurchaseDao {
  // The database every adapter and statement is bound to. Besides building statements, it opens
  // and closes the explicit transactions around each write and is passed to DBUtil.query and
  // CoroutinesRoom for every read.
  private final RoomDatabase __db;

  // Prepared INSERT for one purchase row. Room's shared statement reuses one compiled statement
  // when it is free and compiles a fresh one only when another call is holding it, so repeated
  // inserts do not reparse the long column list.
  private final EntityInsertionAdapter<PurchaseEntity> __insertionAdapterOfPurchaseEntity;

  // Prepared INSERT for charge rows; insertCharges feeds it a whole list, binding and executing it
  // once per item while reusing the same compiled statement.
  private final EntityInsertionAdapter<PurchaseChargeEntity> __insertionAdapterOfPurchaseChargeEntity;

  // Used here only for UPDATE of a whole purchase row keyed by id; purchases are deleted by id
  // through __preparedStmtOfDelete, not through an entity adapter.
  private final EntityDeletionOrUpdateAdapter<PurchaseEntity> __updateAdapterOfPurchaseEntity;

  // Shared DELETE of one purchase by id. It is acquired, bound and released inside delete;
  // releasing it in a finally block is what lets the next caller reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Shared DELETE of every charge belonging to one purchase id; acquired and released inside
  // deleteCharges in the same pattern as the purchase delete.
  private final SharedSQLiteStatement __preparedStmtOfDeleteCharges;

  // Builds every adapter and shared statement up front. None of them touches the database here:
  // the SQL strings are only handed over to be compiled on first use, so constructing this class
  // does no I/O.
  public PurchaseDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Maps a PurchaseEntity onto the 34 columns of `purchases`. The column list in createQuery and
    // the bind indexes below must stay in the same order; 1 is id and 34 is createdAt.
    this.__insertionAdapterOfPurchaseEntity = new EntityInsertionAdapter<PurchaseEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite picks the row id itself. Example: an
        // entity with id 0 is stored under the next id SQLite chooses, while one with id 42 is
        // stored as 42. OR ABORT makes any constraint failure, such as a clash with an existing
        // key, stop the statement, undo its own changes and surface as an exception.
        return "INSERT OR ABORT INTO `purchases` (`id`,`dateEpochDay`,`supplierId`,`itemId`,`qtyMilli`,`ratePaise`,`goodsTotalPaise`,`billedTotalPaise`,`landedBeforeExpensesPaise`,`roundingMode`,`roundingAdjPaise`,`notes`,`billId`,`billNo`,`cancelled`,`vehicleNo`,`driverName`,`transporterId`,`lotCode`,`grade`,`grossWeightMilli`,`tareWeightMilli`,`netWeightMilli`,`godownId`,`adatMode`,`farmerId`,`hsnCode`,`gstRateScaled`,`taxableValuePaise`,`cgstPaise`,`sgstPaise`,`igstPaise`,`cessPaise`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds 1-based positions in exactly the order of the column list. Swapping two binds of the
      // same type, such as two long amounts, would write each value into the other column with no
      // error from SQLite, so any change to the column list needs the same change here.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PurchaseEntity entity) {
        // The raw id goes in unchanged; the nullif in the SQL, not this code, decides whether 0
        // becomes a fresh id.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getDateEpochDay());
        statement.bindLong(3, entity.getSupplierId());
        statement.bindLong(4, entity.getItemId());
        statement.bindLong(5, entity.getQtyMilli());
        statement.bindLong(6, entity.getRatePaise());
        statement.bindLong(7, entity.getGoodsTotalPaise());
        statement.bindLong(8, entity.getBilledTotalPaise());
        statement.bindLong(9, entity.getLandedBeforeExpensesPaise());
        // String columns are bound with bindString without a null branch, unlike the nullable id
        // columns further down.
        statement.bindString(10, entity.getRoundingMode());
        statement.bindLong(11, entity.getRoundingAdjPaise());
        statement.bindString(12, entity.getNotes());
        // billId is a nullable Long. Binding NULL explicitly keeps "no bill" distinct from 0 in
        // the table; passing a null Long to bindLong would instead fail on unboxing with a
        // NullPointerException.
        if (entity.getBillId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getBillId());
        }
        statement.bindString(14, entity.getBillNo());
        // SQLite has no boolean type, so cancelled is stored as 1 for true and 0 for false; the
        // readers below map any nonzero value back to true.
        final int _tmp = entity.getCancelled() ? 1 : 0;
        statement.bindLong(15, _tmp);
        statement.bindString(16, entity.getVehicleNo());
        statement.bindString(17, entity.getDriverName());
        // transporterId follows the same null rule as billId: a missing transporter is stored as
        // NULL, never as 0.
        if (entity.getTransporterId() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.getTransporterId());
        }
        statement.bindString(19, entity.getLotCode());
        statement.bindString(20, entity.getGrade());
        // Gross, tare and net weights are each bound as given; nothing here derives one from the
        // other two, so whatever the entity holds is what gets stored.
        statement.bindLong(21, entity.getGrossWeightMilli());
        statement.bindLong(22, entity.getTareWeightMilli());
        statement.bindLong(23, entity.getNetWeightMilli());
        // godownId is nullable and bound as NULL when absent, matching the isNull check every
        // reader performs on this column.
        if (entity.getGodownId() == null) {
          statement.bindNull(24);
        } else {
          statement.bindLong(24, entity.getGodownId());
        }
        // adatMode is stored as 1 or 0 in the same way as cancelled.
        final int _tmp_1 = entity.getAdatMode() ? 1 : 0;
        statement.bindLong(25, _tmp_1);
        // farmerId is nullable like the other optional references; NULL is written when the entity
        // has none.
        if (entity.getFarmerId() == null) {
          statement.bindNull(26);
        } else {
          statement.bindLong(26, entity.getFarmerId());
        }
        statement.bindString(27, entity.getHsnCode());
        // The GST rate and the tax amounts that follow are all plain longs written as held by the
        // entity; this adapter computes none of them.
        statement.bindLong(28, entity.getGstRateScaled());
        statement.bindLong(29, entity.getTaxableValuePaise());
        statement.bindLong(30, entity.getCgstPaise());
        statement.bindLong(31, entity.getSgstPaise());
        statement.bindLong(32, entity.getIgstPaise());
        statement.bindLong(33, entity.getCessPaise());
        // createdAt is bound from the entity; this class does not stamp the current time, so the
        // caller must set it before inserting.
        statement.bindLong(34, entity.getCreatedAt());
      }
    };
    // Maps a PurchaseChargeEntity onto the 15 columns of `purchase_charges`, with the same rule
    // that createQuery's column order and the bind indexes must agree.
    this.__insertionAdapterOfPurchaseChargeEntity = new EntityInsertionAdapter<PurchaseChargeEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The same nullif(?, 0) rule applies: a charge built with id 0 gets an id chosen by
        // SQLite, while a nonzero id is kept and aborts the statement on a key clash.
        return "INSERT OR ABORT INTO `purchase_charges` (`id`,`purchaseId`,`chargeTypeId`,`name`,`basis`,`direction`,`rateScaled`,`applyGst`,`gstRateScaled`,`baseAmountPaise`,`gstAmountPaise`,`signedTotalPaise`,`includeInPartyBill`,`includeInCost`,`isCustom`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PurchaseChargeEntity entity) {
        statement.bindLong(1, entity.getId());
        // purchaseId is bound as a plain long with no null branch, so every charge row written
        // here carries a purchase id; deleteCharges, listCharges and listChargesFor all select on
        // this column.
        statement.bindLong(2, entity.getPurchaseId());
        // chargeTypeId is optional; a charge without a type is written with NULL in this column
        // rather than 0.
        if (entity.getChargeTypeId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getChargeTypeId());
        }
        statement.bindString(4, entity.getName());
        statement.bindString(5, entity.getBasis());
        statement.bindString(6, entity.getDirection());
        statement.bindLong(7, entity.getRateScaled());
        // Four boolean flags follow (applyGst, includeInPartyBill, includeInCost, isCustom), each
        // stored as 1 for true and 0 for false at positions 8, 13, 14 and 15.
        final int _tmp = entity.getApplyGst() ? 1 : 0;
        statement.bindLong(8, _tmp);
        statement.bindLong(9, entity.getGstRateScaled());
        statement.bindLong(10, entity.getBaseAmountPaise());
        statement.bindLong(11, entity.getGstAmountPaise());
        // signedTotalPaise is stored exactly as computed by the caller; any sign in the value is
        // kept as given.
        statement.bindLong(12, entity.getSignedTotalPaise());
        final int _tmp_1 = entity.getIncludeInPartyBill() ? 1 : 0;
        statement.bindLong(13, _tmp_1);
        final int _tmp_2 = entity.getIncludeInCost() ? 1 : 0;
        statement.bindLong(14, _tmp_2);
        final int _tmp_3 = entity.isCustom() ? 1 : 0;
        statement.bindLong(15, _tmp_3);
      }
    };
    // Rewrites every column of an existing purchase row, matched by its id.
    this.__updateAdapterOfPurchaseEntity = new EntityDeletionOrUpdateAdapter<PurchaseEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The SET list assigns id its own value and the WHERE clause matches on that same id, so
        // the key never changes. The 34 SET placeholders plus the WHERE placeholder make 35 bind
        // positions in total.
        return "UPDATE OR ABORT `purchases` SET `id` = ?,`dateEpochDay` = ?,`supplierId` = ?,`itemId` = ?,`qtyMilli` = ?,`ratePaise` = ?,`goodsTotalPaise` = ?,`billedTotalPaise` = ?,`landedBeforeExpensesPaise` = ?,`roundingMode` = ?,`roundingAdjPaise` = ?,`notes` = ?,`billId` = ?,`billNo` = ?,`cancelled` = ?,`vehicleNo` = ?,`driverName` = ?,`transporterId` = ?,`lotCode` = ?,`grade` = ?,`grossWeightMilli` = ?,`tareWeightMilli` = ?,`netWeightMilli` = ?,`godownId` = ?,`adatMode` = ?,`farmerId` = ?,`hsnCode` = ?,`gstRateScaled` = ?,`taxableValuePaise` = ?,`cgstPaise` = ?,`sgstPaise` = ?,`igstPaise` = ?,`cessPaise` = ?,`createdAt` = ? WHERE `id` = ?";
      }

      // Positions 1 to 34 mirror the insert adapter one for one; keeping them identical means a
      // column added to one query must be added to both.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PurchaseEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getDateEpochDay());
        statement.bindLong(3, entity.getSupplierId());
        statement.bindLong(4, entity.getItemId());
        statement.bindLong(5, entity.getQtyMilli());
        statement.bindLong(6, entity.getRatePaise());
        statement.bindLong(7, entity.getGoodsTotalPaise());
        statement.bindLong(8, entity.getBilledTotalPaise());
        statement.bindLong(9, entity.getLandedBeforeExpensesPaise());
        statement.bindString(10, entity.getRoundingMode());
        statement.bindLong(11, entity.getRoundingAdjPaise());
        statement.bindString(12, entity.getNotes());
        if (entity.getBillId() == null) {
          // A null billId clears the stored bill reference to NULL on update, so the update can
          // remove a link as well as set one.
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getBillId());
        }
        statement.bindString(14, entity.getBillNo());
        final int _tmp = entity.getCancelled() ? 1 : 0;
        statement.bindLong(15, _tmp);
        statement.bindString(16, entity.getVehicleNo());
        statement.bindString(17, entity.getDriverName());
        if (entity.getTransporterId() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.getTransporterId());
        }
        statement.bindString(19, entity.getLotCode());
        statement.bindString(20, entity.getGrade());
        statement.bindLong(21, entity.getGrossWeightMilli());
        statement.bindLong(22, entity.getTareWeightMilli());
        statement.bindLong(23, entity.getNetWeightMilli());
        if (entity.getGodownId() == null) {
          statement.bindNull(24);
        } else {
          statement.bindLong(24, entity.getGodownId());
        }
        final int _tmp_1 = entity.getAdatMode() ? 1 : 0;
        statement.bindLong(25, _tmp_1);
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
        // Position 35 feeds the WHERE clause and reads the same getId() as position 1. If no row
        // has that id the update matches nothing and changes nothing, and no error is raised.
        statement.bindLong(35, entity.getId());
      }
    };
    // Deletes one purchase by id. Only the purchases table is named here; charge rows sharing its
    // id are removed through the separate charges statement.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM purchases WHERE id = ?";
        return _query;
      }
    };
    // Deletes every charge whose purchaseId matches, in one statement; a purchase with no charges
    // simply deletes zero rows.
    this.__preparedStmtOfDeleteCharges = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM purchase_charges WHERE purchaseId = ?";
        return _query;
      }
    };
  }

  // Inserts one purchase and returns its row id. For an entity with id 0 this is the id SQLite
  // just assigned, the same value stored in charges' purchaseId column and passed to listCharges
  // or deleteCharges.
  @Override
  public Object insert(final PurchaseEntity item,
      final Continuation<? super Long> $completion) {
    // The true flag marks the work as transactional, so CoroutinesRoom runs it on Room's
    // transaction executor; the callable opens its own transaction as well.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        // Begin, do the work, mark success, then end in finally: if insertAndReturnId throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back, so no partial row
        // remains.
        __db.beginTransaction();
        try {
          // insertAndReturnId runs the prepared INSERT and returns the row id SQLite reports for
          // it, boxed as Long for the continuation.
          final Long _result = __insertionAdapterOfPurchaseEntity.insertAndReturnId(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Inserts a list of charges as one unit. An empty list inserts nothing and commits an empty
  // transaction.
  @Override
  public Object insertCharges(final List<PurchaseChargeEntity> items,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // All items share the one transaction, so a failure on any item rolls back the ones
          // already inserted. Example: with five charges, an exception on the third leaves none of
          // the five in the table.
          __insertionAdapterOfPurchaseChargeEntity.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Overwrites a stored purchase with the entity's values, matched by id, inside its own
  // transaction.
  @Override
  public Object update(final PurchaseEntity item, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the entity and runs the UPDATE; the number of rows it affected is
          // discarded here, so updating an id that does not exist finishes normally with nothing
          // changed.
          __updateAdapterOfPurchaseEntity.handle(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Deletes one purchase row by id. Charges pointing at it are not touched by this statement.
  @Override
  public Object delete(final long id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The shared statement is acquired and bound before the transaction starts; the outer
        // finally then guarantees release even if beginning the transaction or running the delete
        // throws, so the statement is never left checked out.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns how many rows were removed; the count is ignored, so
            // deleting an id that is not present completes without error.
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

  // Removes all charges for one purchase id, in its own transaction, with the same acquire, bind,
  // run and release order as delete.
  @Override
  public Object deleteCharges(final long purchaseId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Binding happens once on the acquired statement; because release runs in the outer
        // finally, a failing delete still hands the statement back for reuse.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCharges.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, purchaseId);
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

  // Emits the full purchase list and emits again after each change to the purchases table.
  // Ordering is newest day first, then higher id first within a day. Example: rows (day 100, id
  // 5), (day 100, id 7), (day 99, id 9) are emitted as 7, 5, 9.
  @Override
  public Flow<List<PurchaseEntity>> observeAll() {
    // The query has no WHERE clause, so cancelled purchases are included; filtering on the
    // cancelled flag is left to whoever collects the Flow.
    final String _sql = "SELECT * FROM purchases ORDER BY dateEpochDay DESC, id DESC";
    // Zero bind arguments, so the pooled query is acquired with a count of 0 and needs no binding
    // before use.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watching only the "purchases" table means a change to purchase_charges alone does not
    // trigger a new emission. The false flag runs each re-query outside a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"purchases"}, new Callable<List<PurchaseEntity>>() {
      @Override
      @NonNull
      public List<PurchaseEntity> call() throws Exception {
        // Each run opens a fresh cursor on the same statement. The false argument asks DBUtil not
        // to copy the cursor, and null passes no cancellation signal to the query itself.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run rather than per row.
          // getColumnIndexOrThrow raises IllegalArgumentException when a name is missing, so a
          // schema that lacks a column fails loudly instead of reading the wrong slot.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEpochDay");
          final int _cursorIndexOfSupplierId = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierId");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          final int _cursorIndexOfQtyMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "qtyMilli");
          final int _cursorIndexOfRatePaise = CursorUtil.getColumnIndexOrThrow(_cursor, "ratePaise");
          final int _cursorIndexOfGoodsTotalPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "goodsTotalPaise");
          final int _cursorIndexOfBilledTotalPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "billedTotalPaise");
          final int _cursorIndexOfLandedBeforeExpensesPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "landedBeforeExpensesPaise");
          final int _cursorIndexOfRoundingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "roundingMode");
          final int _cursorIndexOfRoundingAdjPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "roundingAdjPaise");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfBillId = CursorUtil.getColumnIndexOrThrow(_cursor, "billId");
          final int _cursorIndexOfBillNo = CursorUtil.getColumnIndexOrThrow(_cursor, "billNo");
          final int _cursorIndexOfCancelled = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelled");
          final int _cursorIndexOfVehicleNo = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleNo");
          final int _cursorIndexOfDriverName = CursorUtil.getColumnIndexOrThrow(_cursor, "driverName");
          final int _cursorIndexOfTransporterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transporterId");
          final int _cursorIndexOfLotCode = CursorUtil.getColumnIndexOrThrow(_cursor, "lotCode");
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
          // The list is presized to the cursor's row count; an empty table yields an empty list,
          // never null.
          final List<PurchaseEntity> _result = new ArrayList<PurchaseEntity>(_cursor.getCount());
          // moveToNext starts before the first row, so the loop visits every row exactly once in
          // the order the SQL produced.
          while (_cursor.moveToNext()) {
            final PurchaseEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpDateEpochDay;
            _tmpDateEpochDay = _cursor.getLong(_cursorIndexOfDateEpochDay);
            final long _tmpSupplierId;
            _tmpSupplierId = _cursor.getLong(_cursorIndexOfSupplierId);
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
            final long _tmpLandedBeforeExpensesPaise;
            _tmpLandedBeforeExpensesPaise = _cursor.getLong(_cursorIndexOfLandedBeforeExpensesPaise);
            final String _tmpRoundingMode;
            _tmpRoundingMode = _cursor.getString(_cursorIndexOfRoundingMode);
            final long _tmpRoundingAdjPaise;
            _tmpRoundingAdjPaise = _cursor.getLong(_cursorIndexOfRoundingAdjPaise);
            final String _tmpNotes;
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            final Long _tmpBillId;
            // A NULL column has to be tested with isNull before reading, because the cursor's
            // getLong returns a number for NULL rather than null; this keeps "no bill" as null in
            // the entity.
            if (_cursor.isNull(_cursorIndexOfBillId)) {
              _tmpBillId = null;
            } else {
              _tmpBillId = _cursor.getLong(_cursorIndexOfBillId);
            }
            final String _tmpBillNo;
            _tmpBillNo = _cursor.getString(_cursorIndexOfBillNo);
            final boolean _tmpCancelled;
            final int _tmp;
            // The flag is read as an int and any nonzero value counts as true. Example: a stored 1
            // or 2 both read as cancelled, and only 0 reads as not cancelled.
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
            final String _tmpLotCode;
            _tmpLotCode = _cursor.getString(_cursorIndexOfLotCode);
            final String _tmpGrade;
            _tmpGrade = _cursor.getString(_cursorIndexOfGrade);
            final long _tmpGrossWeightMilli;
            _tmpGrossWeightMilli = _cursor.getLong(_cursorIndexOfGrossWeightMilli);
            final long _tmpTareWeightMilli;
            _tmpTareWeightMilli = _cursor.getLong(_cursorIndexOfTareWeightMilli);
            final long _tmpNetWeightMilli;
            _tmpNetWeightMilli = _cursor.getLong(_cursorIndexOfNetWeightMilli);
            final Long _tmpGodownId;
            // godownId uses the same isNull check, so a purchase written without a godown reads
            // back with null rather than 0.
            if (_cursor.isNull(_cursorIndexOfGodownId)) {
              _tmpGodownId = null;
            } else {
              _tmpGodownId = _cursor.getLong(_cursorIndexOfGodownId);
            }
            final boolean _tmpAdatMode;
            final int _tmp_1;
            // adatMode is rebuilt from its stored int with the same nonzero rule as cancelled.
            _tmp_1 = _cursor.getInt(_cursorIndexOfAdatMode);
            _tmpAdatMode = _tmp_1 != 0;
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
            // All 34 values go into the PurchaseEntity constructor positionally, so this argument
            // order must match that constructor's parameter order exactly. Two adjacent long
            // fields swapped here would compile and silently swap their values.
            _item = new PurchaseEntity(_tmpId,_tmpDateEpochDay,_tmpSupplierId,_tmpItemId,_tmpQtyMilli,_tmpRatePaise,_tmpGoodsTotalPaise,_tmpBilledTotalPaise,_tmpLandedBeforeExpensesPaise,_tmpRoundingMode,_tmpRoundingAdjPaise,_tmpNotes,_tmpBillId,_tmpBillNo,_tmpCancelled,_tmpVehicleNo,_tmpDriverName,_tmpTransporterId,_tmpLotCode,_tmpGrade,_tmpGrossWeightMilli,_tmpTareWeightMilli,_tmpNetWeightMilli,_tmpGodownId,_tmpAdatMode,_tmpFarmerId,_tmpHsnCode,_tmpGstRateScaled,_tmpTaxableValuePaise,_tmpCgstPaise,_tmpSgstPaise,_tmpIgstPaise,_tmpCessPaise,_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after every run, including a run that throws partway through
          // mapping. The statement itself stays alive for the next emission.
          _cursor.close();
        }
      }

      // The shared query is released only when this callable is garbage-collected, not after a
      // run, because the Flow re-executes the same statement on every invalidation; releasing it
      // early would return it to the pool while it is still in use.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns purchases whose day lies in an inclusive range, oldest day first and lower id first
  // within a day. Example: fromDay 10 and toDay 12 return days 10, 11 and 12; fromDay 12 with
  // toDay 10 matches nothing and returns an empty list.
  @Override
  public Object listInRange(final long fromDay, final long toDay,
      final Continuation<? super List<PurchaseEntity>> $completion) {
    final String _sql = "SELECT * FROM purchases WHERE dateEpochDay BETWEEN ? AND ? ORDER BY dateEpochDay, id";
    // Two placeholders, so the query is acquired with room for two arguments; position 1 is the
    // lower bound and position 2 the upper bound, matching BETWEEN ? AND ?.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fromDay);
    _argIndex = 2;
    _statement.bindLong(_argIndex, toDay);
    // The cancellation signal is given to CoroutinesRoom.execute so that cancelling the calling
    // coroutine can cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs this read without a transaction, on Room's query executor.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PurchaseEntity>>() {
      @Override
      @NonNull
      public List<PurchaseEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEpochDay");
          final int _cursorIndexOfSupplierId = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierId");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          final int _cursorIndexOfQtyMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "qtyMilli");
          final int _cursorIndexOfRatePaise = CursorUtil.getColumnIndexOrThrow(_cursor, "ratePaise");
          final int _cursorIndexOfGoodsTotalPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "goodsTotalPaise");
          final int _cursorIndexOfBilledTotalPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "billedTotalPaise");
          final int _cursorIndexOfLandedBeforeExpensesPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "landedBeforeExpensesPaise");
          final int _cursorIndexOfRoundingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "roundingMode");
          final int _cursorIndexOfRoundingAdjPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "roundingAdjPaise");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfBillId = CursorUtil.getColumnIndexOrThrow(_cursor, "billId");
          final int _cursorIndexOfBillNo = CursorUtil.getColumnIndexOrThrow(_cursor, "billNo");
          final int _cursorIndexOfCancelled = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelled");
          final int _cursorIndexOfVehicleNo = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleNo");
          final int _cursorIndexOfDriverName = CursorUtil.getColumnIndexOrThrow(_cursor, "driverName");
          final int _cursorIndexOfTransporterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transporterId");
          final int _cursorIndexOfLotCode = CursorUtil.getColumnIndexOrThrow(_cursor, "lotCode");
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
          // Presized to the matched row count; a range with no purchases returns an empty list.
          final List<PurchaseEntity> _result = new ArrayList<PurchaseEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PurchaseEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpDateEpochDay;
            _tmpDateEpochDay = _cursor.getLong(_cursorIndexOfDateEpochDay);
            final long _tmpSupplierId;
            _tmpSupplierId = _cursor.getLong(_cursorIndexOfSupplierId);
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
            final long _tmpLandedBeforeExpensesPaise;
            _tmpLandedBeforeExpensesPaise = _cursor.getLong(_cursorIndexOfLandedBeforeExpensesPaise);
            final String _tmpRoundingMode;
            _tmpRoundingMode = _cursor.getString(_cursorIndexOfRoundingMode);
            final long _tmpRoundingAdjPaise;
            _tmpRoundingAdjPaise = _cursor.getLong(_cursorIndexOfRoundingAdjPaise);
            final String _tmpNotes;
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            final Long _tmpBillId;
            // NULL bill references read back as null, the same rule used by every reader in this
            // class.
            if (_cursor.isNull(_cursorIndexOfBillId)) {
              _tmpBillId = null;
            } else {
              _tmpBillId = _cursor.getLong(_cursorIndexOfBillId);
            }
            final String _tmpBillNo;
            _tmpBillNo = _cursor.getString(_cursorIndexOfBillNo);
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
            final String _tmpLotCode;
            _tmpLotCode = _cursor.getString(_cursorIndexOfLotCode);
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
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfAdatMode);
            _tmpAdatMode = _tmp_1 != 0;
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
            // Same positional constructor call as the other readers; any change to
            // PurchaseEntity's field order has to be made in every one of these calls and in both
            // binders.
            _item = new PurchaseEntity(_tmpId,_tmpDateEpochDay,_tmpSupplierId,_tmpItemId,_tmpQtyMilli,_tmpRatePaise,_tmpGoodsTotalPaise,_tmpBilledTotalPaise,_tmpLandedBeforeExpensesPaise,_tmpRoundingMode,_tmpRoundingAdjPaise,_tmpNotes,_tmpBillId,_tmpBillNo,_tmpCancelled,_tmpVehicleNo,_tmpDriverName,_tmpTransporterId,_tmpLotCode,_tmpGrade,_tmpGrossWeightMilli,_tmpTareWeightMilli,_tmpNetWeightMilli,_tmpGodownId,_tmpAdatMode,_tmpFarmerId,_tmpHsnCode,_tmpGstRateScaled,_tmpTaxableValuePaise,_tmpCgstPaise,_tmpSgstPaise,_tmpIgstPaise,_tmpCessPaise,_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Cursor first, then the pooled query. Unlike observeAll, this query runs once, so it
          // can go back to the pool as soon as the rows are read, and the finally block ensures
          // that happens even on failure.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns every purchase for one item id. The SQL has no ORDER BY, so no row order is promised;
  // any ordering the result needs has to be applied after the call.
  @Override
  public Object listForItem(final long itemId,
      final Continuation<? super List<PurchaseEntity>> $completion) {
    // Matches on itemId only; cancelled purchases are returned along with the rest.
    final String _sql = "SELECT * FROM purchases WHERE itemId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single placeholder is bound at position 1 before the work is handed to the executor, so
    // the query is complete by the time it runs.
    _statement.bindLong(_argIndex, itemId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PurchaseEntity>>() {
      @Override
      @NonNull
      public List<PurchaseEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEpochDay");
          final int _cursorIndexOfSupplierId = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierId");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          final int _cursorIndexOfQtyMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "qtyMilli");
          final int _cursorIndexOfRatePaise = CursorUtil.getColumnIndexOrThrow(_cursor, "ratePaise");
          final int _cursorIndexOfGoodsTotalPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "goodsTotalPaise");
          final int _cursorIndexOfBilledTotalPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "billedTotalPaise");
          final int _cursorIndexOfLandedBeforeExpensesPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "landedBeforeExpensesPaise");
          final int _cursorIndexOfRoundingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "roundingMode");
          final int _cursorIndexOfRoundingAdjPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "roundingAdjPaise");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfBillId = CursorUtil.getColumnIndexOrThrow(_cursor, "billId");
          final int _cursorIndexOfBillNo = CursorUtil.getColumnIndexOrThrow(_cursor, "billNo");
          final int _cursorIndexOfCancelled = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelled");
          final int _cursorIndexOfVehicleNo = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleNo");
          final int _cursorIndexOfDriverName = CursorUtil.getColumnIndexOrThrow(_cursor, "driverName");
          final int _cursorIndexOfTransporterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transporterId");
          final int _cursorIndexOfLotCode = CursorUtil.getColumnIndexOrThrow(_cursor, "lotCode");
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
          // An item with no purchases yields an empty list rather than null.
          final List<PurchaseEntity> _result = new ArrayList<PurchaseEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PurchaseEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpDateEpochDay;
            _tmpDateEpochDay = _cursor.getLong(_cursorIndexOfDateEpochDay);
            final long _tmpSupplierId;
            _tmpSupplierId = _cursor.getLong(_cursorIndexOfSupplierId);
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
            final long _tmpLandedBeforeExpensesPaise;
            _tmpLandedBeforeExpensesPaise = _cursor.getLong(_cursorIndexOfLandedBeforeExpensesPaise);
            final String _tmpRoundingMode;
            _tmpRoundingMode = _cursor.getString(_cursorIndexOfRoundingMode);
            final long _tmpRoundingAdjPaise;
            _tmpRoundingAdjPaise = _cursor.getLong(_cursorIndexOfRoundingAdjPaise);
            final String _tmpNotes;
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            final Long _tmpBillId;
            if (_cursor.isNull(_cursorIndexOfBillId)) {
              // billId stays null when the column is NULL, as in the other readers.
              _tmpBillId = null;
            } else {
              _tmpBillId = _cursor.getLong(_cursorIndexOfBillId);
            }
            final String _tmpBillNo;
            _tmpBillNo = _cursor.getString(_cursorIndexOfBillNo);
            final boolean _tmpCancelled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCancelled);
            // Nonzero means cancelled, exactly as in the other readers.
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
            final String _tmpLotCode;
            _tmpLotCode = _cursor.getString(_cursorIndexOfLotCode);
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
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfAdatMode);
            _tmpAdatMode = _tmp_1 != 0;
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
            // Each row becomes one PurchaseEntity; the 34 arguments follow the same fixed order as
            // everywhere else in this class.
            _item = new PurchaseEntity(_tmpId,_tmpDateEpochDay,_tmpSupplierId,_tmpItemId,_tmpQtyMilli,_tmpRatePaise,_tmpGoodsTotalPaise,_tmpBilledTotalPaise,_tmpLandedBeforeExpensesPaise,_tmpRoundingMode,_tmpRoundingAdjPaise,_tmpNotes,_tmpBillId,_tmpBillNo,_tmpCancelled,_tmpVehicleNo,_tmpDriverName,_tmpTransporterId,_tmpLotCode,_tmpGrade,_tmpGrossWeightMilli,_tmpTareWeightMilli,_tmpNetWeightMilli,_tmpGodownId,_tmpAdatMode,_tmpFarmerId,_tmpHsnCode,_tmpGstRateScaled,_tmpTaxableValuePaise,_tmpCgstPaise,_tmpSgstPaise,_tmpIgstPaise,_tmpCessPaise,_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor and the pooled query are both released in finally, so an exception while
          // mapping still returns the query to the pool.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns all purchases whose supplierId equals the given party id, ordered by day and then by
  // id, both ascending, like listInRange.
  @Override
  public Object listForParty(final long partyId,
      final Continuation<? super List<PurchaseEntity>> $completion) {
    // The parameter named partyId is compared against the supplierId column; no other party
    // column, such as farmerId or transporterId, is consulted.
    final String _sql = "SELECT * FROM purchases WHERE supplierId = ? ORDER BY dateEpochDay, id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound at position 1, the only placeholder in the SQL.
    _statement.bindLong(_argIndex, partyId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PurchaseEntity>>() {
      @Override
      @NonNull
      public List<PurchaseEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEpochDay");
          final int _cursorIndexOfSupplierId = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierId");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          final int _cursorIndexOfQtyMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "qtyMilli");
          final int _cursorIndexOfRatePaise = CursorUtil.getColumnIndexOrThrow(_cursor, "ratePaise");
          final int _cursorIndexOfGoodsTotalPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "goodsTotalPaise");
          final int _cursorIndexOfBilledTotalPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "billedTotalPaise");
          final int _cursorIndexOfLandedBeforeExpensesPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "landedBeforeExpensesPaise");
          final int _cursorIndexOfRoundingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "roundingMode");
          final int _cursorIndexOfRoundingAdjPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "roundingAdjPaise");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfBillId = CursorUtil.getColumnIndexOrThrow(_cursor, "billId");
          final int _cursorIndexOfBillNo = CursorUtil.getColumnIndexOrThrow(_cursor, "billNo");
          final int _cursorIndexOfCancelled = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelled");
          final int _cursorIndexOfVehicleNo = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleNo");
          final int _cursorIndexOfDriverName = CursorUtil.getColumnIndexOrThrow(_cursor, "driverName");
          final int _cursorIndexOfTransporterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transporterId");
          final int _cursorIndexOfLotCode = CursorUtil.getColumnIndexOrThrow(_cursor, "lotCode");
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
          // A party with no purchases gives an empty list.
          final List<PurchaseEntity> _result = new ArrayList<PurchaseEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PurchaseEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpDateEpochDay;
            _tmpDateEpochDay = _cursor.getLong(_cursorIndexOfDateEpochDay);
            final long _tmpSupplierId;
            _tmpSupplierId = _cursor.getLong(_cursorIndexOfSupplierId);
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
            final long _tmpLandedBeforeExpensesPaise;
            _tmpLandedBeforeExpensesPaise = _cursor.getLong(_cursorIndexOfLandedBeforeExpensesPaise);
            final String _tmpRoundingMode;
            _tmpRoundingMode = _cursor.getString(_cursorIndexOfRoundingMode);
            final long _tmpRoundingAdjPaise;
            _tmpRoundingAdjPaise = _cursor.getLong(_cursorIndexOfRoundingAdjPaise);
            final String _tmpNotes;
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            final Long _tmpBillId;
            if (_cursor.isNull(_cursorIndexOfBillId)) {
              _tmpBillId = null;
            } else {
              _tmpBillId = _cursor.getLong(_cursorIndexOfBillId);
            }
            final String _tmpBillNo;
            _tmpBillNo = _cursor.getString(_cursorIndexOfBillNo);
            final boolean _tmpCancelled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCancelled);
            // The cancelled flag is decoded with the same nonzero test as the other readers.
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
            final String _tmpLotCode;
            _tmpLotCode = _cursor.getString(_cursorIndexOfLotCode);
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
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfAdatMode);
            _tmpAdatMode = _tmp_1 != 0;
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
            // Built with the same 34-argument constructor call, in the same order.
            _item = new PurchaseEntity(_tmpId,_tmpDateEpochDay,_tmpSupplierId,_tmpItemId,_tmpQtyMilli,_tmpRatePaise,_tmpGoodsTotalPaise,_tmpBilledTotalPaise,_tmpLandedBeforeExpensesPaise,_tmpRoundingMode,_tmpRoundingAdjPaise,_tmpNotes,_tmpBillId,_tmpBillNo,_tmpCancelled,_tmpVehicleNo,_tmpDriverName,_tmpTransporterId,_tmpLotCode,_tmpGrade,_tmpGrossWeightMilli,_tmpTareWeightMilli,_tmpNetWeightMilli,_tmpGodownId,_tmpAdatMode,_tmpFarmerId,_tmpHsnCode,_tmpGstRateScaled,_tmpTaxableValuePaise,_tmpCgstPaise,_tmpSgstPaise,_tmpIgstPaise,_tmpCessPaise,_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Both resources are freed in finally, cursor before query.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Looks up one purchase by id and returns it, or null when no row matches.
  @Override
  public Object get(final long id, final Continuation<? super PurchaseEntity> $completion) {
    final String _sql = "SELECT * FROM purchases WHERE id = ?";
    // One argument, bound at position 1 before the query is run on the executor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PurchaseEntity>() {
      @Override
      @Nullable
      public PurchaseEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEpochDay");
          final int _cursorIndexOfSupplierId = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierId");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          final int _cursorIndexOfQtyMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "qtyMilli");
          final int _cursorIndexOfRatePaise = CursorUtil.getColumnIndexOrThrow(_cursor, "ratePaise");
          final int _cursorIndexOfGoodsTotalPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "goodsTotalPaise");
          final int _cursorIndexOfBilledTotalPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "billedTotalPaise");
          final int _cursorIndexOfLandedBeforeExpensesPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "landedBeforeExpensesPaise");
          final int _cursorIndexOfRoundingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "roundingMode");
          final int _cursorIndexOfRoundingAdjPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "roundingAdjPaise");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfBillId = CursorUtil.getColumnIndexOrThrow(_cursor, "billId");
          final int _cursorIndexOfBillNo = CursorUtil.getColumnIndexOrThrow(_cursor, "billNo");
          final int _cursorIndexOfCancelled = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelled");
          final int _cursorIndexOfVehicleNo = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleNo");
          final int _cursorIndexOfDriverName = CursorUtil.getColumnIndexOrThrow(_cursor, "driverName");
          final int _cursorIndexOfTransporterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transporterId");
          final int _cursorIndexOfLotCode = CursorUtil.getColumnIndexOrThrow(_cursor, "lotCode");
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
          // Declared without an initial value so that each branch below assigns it exactly once:
          // the mapped entity or null.
          final PurchaseEntity _result;
          // Only the first row is read; moveToFirst returns false on an empty result, which is how
          // a missing id ends up returning null. Any further rows would be ignored.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpDateEpochDay;
            _tmpDateEpochDay = _cursor.getLong(_cursorIndexOfDateEpochDay);
            final long _tmpSupplierId;
            _tmpSupplierId = _cursor.getLong(_cursorIndexOfSupplierId);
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
            final long _tmpLandedBeforeExpensesPaise;
            _tmpLandedBeforeExpensesPaise = _cursor.getLong(_cursorIndexOfLandedBeforeExpensesPaise);
            final String _tmpRoundingMode;
            _tmpRoundingMode = _cursor.getString(_cursorIndexOfRoundingMode);
            final long _tmpRoundingAdjPaise;
            _tmpRoundingAdjPaise = _cursor.getLong(_cursorIndexOfRoundingAdjPaise);
            final String _tmpNotes;
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            final Long _tmpBillId;
            // NULL bill references become null in the returned entity rather than 0.
            if (_cursor.isNull(_cursorIndexOfBillId)) {
              _tmpBillId = null;
            } else {
              _tmpBillId = _cursor.getLong(_cursorIndexOfBillId);
            }
            final String _tmpBillNo;
            _tmpBillNo = _cursor.getString(_cursorIndexOfBillNo);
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
            final String _tmpLotCode;
            _tmpLotCode = _cursor.getString(_cursorIndexOfLotCode);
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
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfAdatMode);
            // adatMode decodes with the same nonzero rule: any stored value other than 0 reads as
            // true.
            _tmpAdatMode = _tmp_1 != 0;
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
            // Mapping is identical to the list readers, just without a loop.
            _result = new PurchaseEntity(_tmpId,_tmpDateEpochDay,_tmpSupplierId,_tmpItemId,_tmpQtyMilli,_tmpRatePaise,_tmpGoodsTotalPaise,_tmpBilledTotalPaise,_tmpLandedBeforeExpensesPaise,_tmpRoundingMode,_tmpRoundingAdjPaise,_tmpNotes,_tmpBillId,_tmpBillNo,_tmpCancelled,_tmpVehicleNo,_tmpDriverName,_tmpTransporterId,_tmpLotCode,_tmpGrade,_tmpGrossWeightMilli,_tmpTareWeightMilli,_tmpNetWeightMilli,_tmpGodownId,_tmpAdatMode,_tmpFarmerId,_tmpHsnCode,_tmpGstRateScaled,_tmpTaxableValuePaise,_tmpCgstPaise,_tmpSgstPaise,_tmpIgstPaise,_tmpCessPaise,_tmpCreatedAt);
          } else {
            // No row means null is returned rather than an exception, so callers must handle a
            // missing purchase themselves.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor and the pooled query are released whether a row was found or not.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the purchases on exactly one day. There is no ORDER BY, so unlike listInRange no row
  // order is promised, and a day with no purchases gives an empty list.
  @Override
  public Object listOnDay(final long day, final Continuation<? super List<PurchaseEntity>> $completion) {
    // Exact equality on dateEpochDay; a single-day call to listInRange with fromDay equal to toDay
    // selects the same rows but sorted.
    final String _sql = "SELECT * FROM purchases WHERE dateEpochDay = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The day value is bound at position 1.
    _statement.bindLong(_argIndex, day);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PurchaseEntity>>() {
      @Override
      @NonNull
      public List<PurchaseEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDateEpochDay = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEpochDay");
          final int _cursorIndexOfSupplierId = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierId");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          final int _cursorIndexOfQtyMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "qtyMilli");
          final int _cursorIndexOfRatePaise = CursorUtil.getColumnIndexOrThrow(_cursor, "ratePaise");
          final int _cursorIndexOfGoodsTotalPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "goodsTotalPaise");
          final int _cursorIndexOfBilledTotalPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "billedTotalPaise");
          final int _cursorIndexOfLandedBeforeExpensesPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "landedBeforeExpensesPaise");
          final int _cursorIndexOfRoundingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "roundingMode");
          final int _cursorIndexOfRoundingAdjPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "roundingAdjPaise");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfBillId = CursorUtil.getColumnIndexOrThrow(_cursor, "billId");
          final int _cursorIndexOfBillNo = CursorUtil.getColumnIndexOrThrow(_cursor, "billNo");
          final int _cursorIndexOfCancelled = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelled");
          final int _cursorIndexOfVehicleNo = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleNo");
          final int _cursorIndexOfDriverName = CursorUtil.getColumnIndexOrThrow(_cursor, "driverName");
          final int _cursorIndexOfTransporterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transporterId");
          final int _cursorIndexOfLotCode = CursorUtil.getColumnIndexOrThrow(_cursor, "lotCode");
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
          // The list is presized to the number of matched rows.
          final List<PurchaseEntity> _result = new ArrayList<PurchaseEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PurchaseEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpDateEpochDay;
            _tmpDateEpochDay = _cursor.getLong(_cursorIndexOfDateEpochDay);
            final long _tmpSupplierId;
            _tmpSupplierId = _cursor.getLong(_cursorIndexOfSupplierId);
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
            final long _tmpLandedBeforeExpensesPaise;
            _tmpLandedBeforeExpensesPaise = _cursor.getLong(_cursorIndexOfLandedBeforeExpensesPaise);
            final String _tmpRoundingMode;
            _tmpRoundingMode = _cursor.getString(_cursorIndexOfRoundingMode);
            final long _tmpRoundingAdjPaise;
            _tmpRoundingAdjPaise = _cursor.getLong(_cursorIndexOfRoundingAdjPaise);
            final String _tmpNotes;
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            final Long _tmpBillId;
            if (_cursor.isNull(_cursorIndexOfBillId)) {
              _tmpBillId = null;
            } else {
              _tmpBillId = _cursor.getLong(_cursorIndexOfBillId);
            }
            final String _tmpBillNo;
            _tmpBillNo = _cursor.getString(_cursorIndexOfBillNo);
            final boolean _tmpCancelled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCancelled);
            // The cancelled flag is decoded by the same nonzero rule.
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
            final String _tmpLotCode;
            _tmpLotCode = _cursor.getString(_cursorIndexOfLotCode);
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
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfAdatMode);
            _tmpAdatMode = _tmp_1 != 0;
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
            // Same positional 34-argument constructor call as the other purchase readers.
            _item = new PurchaseEntity(_tmpId,_tmpDateEpochDay,_tmpSupplierId,_tmpItemId,_tmpQtyMilli,_tmpRatePaise,_tmpGoodsTotalPaise,_tmpBilledTotalPaise,_tmpLandedBeforeExpensesPaise,_tmpRoundingMode,_tmpRoundingAdjPaise,_tmpNotes,_tmpBillId,_tmpBillNo,_tmpCancelled,_tmpVehicleNo,_tmpDriverName,_tmpTransporterId,_tmpLotCode,_tmpGrade,_tmpGrossWeightMilli,_tmpTareWeightMilli,_tmpNetWeightMilli,_tmpGodownId,_tmpAdatMode,_tmpFarmerId,_tmpHsnCode,_tmpGstRateScaled,_tmpTaxableValuePaise,_tmpCgstPaise,_tmpSgstPaise,_tmpIgstPaise,_tmpCessPaise,_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Cursor and query are released in finally, as in every one-shot read.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns every charge row whose purchaseId matches, with no ORDER BY, so rows come back in
  // whatever order SQLite yields. A purchase with no charges returns an empty list.
  @Override
  public Object listCharges(final long purchaseId,
      final Continuation<? super List<PurchaseChargeEntity>> $completion) {
    final String _sql = "SELECT * FROM purchase_charges WHERE purchaseId = ?";
    // One placeholder, bound at position 1 with the purchase id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, purchaseId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PurchaseChargeEntity>>() {
      @Override
      @NonNull
      public List<PurchaseChargeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Fifteen charge columns are looked up by name once per call; a missing column raises
          // IllegalArgumentException before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPurchaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseId");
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
          // Presized to the number of matching charge rows.
          final List<PurchaseChargeEntity> _result = new ArrayList<PurchaseChargeEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PurchaseChargeEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpPurchaseId;
            _tmpPurchaseId = _cursor.getLong(_cursorIndexOfPurchaseId);
            final Long _tmpChargeTypeId;
            // A NULL chargeTypeId reads back as null, matching the insert adapter, which writes
            // NULL when the charge has no type.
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
            // applyGst and the three flags after it are each rebuilt from stored ints: 0 reads as
            // false and any other value as true.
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
            // The 15 values go into the PurchaseChargeEntity constructor positionally; the order
            // must match that constructor and the charge insert adapter's column list.
            _item = new PurchaseChargeEntity(_tmpId,_tmpPurchaseId,_tmpChargeTypeId,_tmpName,_tmpBasis,_tmpDirection,_tmpRateScaled,_tmpApplyGst,_tmpGstRateScaled,_tmpBaseAmountPaise,_tmpGstAmountPaise,_tmpSignedTotalPaise,_tmpIncludeInPartyBill,_tmpIncludeInCost,_tmpIsCustom);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query returned even if mapping a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Fetches the charges of several purchases in one query. The SQL text is built on each call
  // because the number of placeholders depends on the list size.
  @Override
  public Object listChargesFor(final List<Long> ids,
      final Continuation<? super List<PurchaseChargeEntity>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Only the opening of the IN clause is fixed; the placeholders and the closing parenthesis are
    // appended after it.
    _stringBuilder.append("SELECT * FROM purchase_charges WHERE purchaseId IN (");
    final int _inputSize = ids.size();
    // One "?" per id, comma separated. Example: ids [4, 9, 12] produce "... purchaseId IN
    // (?,?,?)". An empty list appends no placeholders at all.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the list size; the pooled query is acquired with exactly that many
    // slots so each id has one.
    final int _argCount = 0 + _inputSize;
    // SQLite limits how many parameters one statement may bind, so a very long id list can fail
    // when the query is prepared.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binding walks the list in iteration order from position 1. Example: [4, 9, 12] binds 4 at 1,
    // 9 at 2 and 12 at 3. Duplicate ids each take a slot, but IN still returns each matching
    // charge row once.
    for (Long _item : ids) {
      // The Long is unboxed for bindLong, so a null element in the list throws
      // NullPointerException here, before any query runs.
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // As in the other one-shot reads, the signal lets cancelling the calling coroutine cancel the
    // running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PurchaseChargeEntity>>() {
      @Override
      @NonNull
      public List<PurchaseChargeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPurchaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseId");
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
          // Rows for all requested purchases land in one flat list; there is no ORDER BY and no
          // grouping, so a caller that needs charges per purchase has to group by each entity's
          // purchaseId.
          final List<PurchaseChargeEntity> _result = new ArrayList<PurchaseChargeEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Named _item_1 because _item is already the loop variable over the ids in the
            // enclosing method.
            final PurchaseChargeEntity _item_1;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpPurchaseId;
            _tmpPurchaseId = _cursor.getLong(_cursorIndexOfPurchaseId);
            final Long _tmpChargeTypeId;
            // chargeTypeId stays null for untyped charges, exactly as in listCharges.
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
            // Same 15-argument constructor order as listCharges and the charge insert adapter.
            _item_1 = new PurchaseChargeEntity(_tmpId,_tmpPurchaseId,_tmpChargeTypeId,_tmpName,_tmpBasis,_tmpDirection,_tmpRateScaled,_tmpApplyGst,_tmpGstRateScaled,_tmpBaseAmountPaise,_tmpGstAmountPaise,_tmpSignedTotalPaise,_tmpIncludeInPartyBill,_tmpIncludeInCost,_tmpIsCustom);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // The pooled query is released in finally, so a failure while reading still returns it,
          // sized for this call's argument count, to the pool.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reports that this DAO needs no type converters: every column maps directly to a long, a
  // String, or a boolean stored as an int, so the list is always empty.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

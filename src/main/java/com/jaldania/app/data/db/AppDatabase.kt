/*
 * Opens the app's Room database, switches between the real file and a separate demo file, upgrades
 * older files and seeds new ones with default rows. The companion object keeps one open instance
 * and records which file it came from. get() reuses that instance when the file matches; otherwise
 * it closes the instance and builds the other one. A brand-new file goes through onCreate, which
 * hands seed() to a background thread. An older file instead runs MIGRATION_1_2 and then
 * MIGRATION_2_3, which add columns, create tables and insert the core rows that seed() would
 * otherwise provide.
 */
package com.jaldania.app.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.jaldania.app.data.model.AppUserEntity
import com.jaldania.app.data.model.AttachmentEntity
import com.jaldania.app.data.model.AuditLogEntity
import com.jaldania.app.data.model.BankAccountEntity
import com.jaldania.app.data.model.BardanEntryEntity
import com.jaldania.app.data.model.BillChargeEntity
import com.jaldania.app.data.model.CashBankEntryEntity
import com.jaldania.app.data.model.CashTallyEntity
import com.jaldania.app.data.model.ChargeRateEntity
import com.jaldania.app.data.model.ChargeTypeEntity
import com.jaldania.app.data.model.ChequeEntity
import com.jaldania.app.data.model.ColdStorageEntity
import com.jaldania.app.data.model.ExpenseCategoryEntity
import com.jaldania.app.data.model.ExpenseEntity
import com.jaldania.app.data.model.FarmerAdvanceEntity
import com.jaldania.app.data.model.GodownEntity
import com.jaldania.app.data.model.InterestAccrualEntity
import com.jaldania.app.data.model.ItemEntity
import com.jaldania.app.data.model.LoanEntity
import com.jaldania.app.data.model.MandiRateEntity
import com.jaldania.app.data.model.NumberSeriesEntity
import com.jaldania.app.data.model.PartyEntity
import com.jaldania.app.data.model.PattiSlipEntity
import com.jaldania.app.data.model.PaymentEntity
import com.jaldania.app.data.model.PurchaseBillEntity
import com.jaldania.app.data.model.PurchaseChargeEntity
import com.jaldania.app.data.model.PurchaseEntity
import com.jaldania.app.data.model.RecycleBinEntity
import com.jaldania.app.data.model.ReturnEntity
import com.jaldania.app.data.model.SaleBillEntity
import com.jaldania.app.data.model.SaleChargeEntity
import com.jaldania.app.data.model.SaleEntity
import com.jaldania.app.data.model.SettingEntity
import com.jaldania.app.data.model.StockLotEntity
import com.jaldania.app.data.model.StockMovementEntity
import com.jaldania.app.data.model.StockTransferEntity
import com.jaldania.app.data.model.WageEntity
import com.jaldania.app.data.model.YearCloseEntity
import com.jaldania.app.domain.ChargeAppliesTo
import com.jaldania.app.domain.ChargeBasis
import com.jaldania.app.domain.ChargeDirection
import com.jaldania.app.domain.Money
import java.util.concurrent.Executors

/**
 * The entity list defines the tables Room expects, and version 3 must match the highest target of
 * the registered migrations. When a file is upgraded, Room compares the migrated tables with these
 * entities and refuses to open the file if they differ. So a new entity or field needs a version
 * bump and a migration whose SQL produces exactly the matching columns and indexes. With
 * exportSchema false, no schema JSON is written during the build.
 */
@Database(
    entities = [
        SettingEntity::class,
        ItemEntity::class,
        PartyEntity::class,
        ChargeTypeEntity::class,
        ChargeRateEntity::class,
        PurchaseEntity::class,
        SaleEntity::class,
        PurchaseChargeEntity::class,
        SaleChargeEntity::class,
        PaymentEntity::class,
        ExpenseEntity::class,
        ExpenseCategoryEntity::class,
        ChequeEntity::class,
        PurchaseBillEntity::class,
        SaleBillEntity::class,
        BillChargeEntity::class,
        StockLotEntity::class,
        StockMovementEntity::class,
        GodownEntity::class,
        StockTransferEntity::class,
        BankAccountEntity::class,
        CashBankEntryEntity::class,
        AttachmentEntity::class,
        AuditLogEntity::class,
        RecycleBinEntity::class,
        ReturnEntity::class,
        FarmerAdvanceEntity::class,
        PattiSlipEntity::class,
        LoanEntity::class,
        WageEntity::class,
        MandiRateEntity::class,
        BardanEntryEntity::class,
        ColdStorageEntity::class,
        AppUserEntity::class,
        NumberSeriesEntity::class,
        InterestAccrualEntity::class,
        CashTallyEntity::class,
        YearCloseEntity::class,
    ],
    version = 3,
    exportSchema = false,
)
/**
 * Room generates the concrete subclass and the body of each abstract DAO accessor below. Instances
 * are meant to come from get(), so the companion holds at most one at a time.
 */
abstract class AppDatabase : RoomDatabase() {
    /**
     * Each accessor returns a DAO bound to this instance. A DAO taken earlier stays tied to the
     * instance it came from, so callers need fresh DAOs after get() switches between the real and
     * demo files.
     */
    abstract fun settings(): SettingDao
    abstract fun items(): ItemDao
    abstract fun parties(): PartyDao
    abstract fun chargeTypes(): ChargeTypeDao
    abstract fun chargeRates(): ChargeRateDao
    abstract fun purchases(): PurchaseDao
    abstract fun sales(): SaleDao
    abstract fun payments(): PaymentDao
    abstract fun expenses(): ExpenseDao
    abstract fun cheques(): ChequeDao
    abstract fun purchaseBills(): PurchaseBillDao
    abstract fun saleBills(): SaleBillDao
    abstract fun billCharges(): BillChargeDao
    abstract fun lots(): StockLotDao
    abstract fun movements(): StockMovementDao
    abstract fun godowns(): GodownDao
    abstract fun transfers(): StockTransferDao
    abstract fun bankAccounts(): BankAccountDao
    abstract fun cashBank(): CashBankEntryDao
    abstract fun attachments(): AttachmentDao
    abstract fun audit(): AuditLogDao
    abstract fun recycle(): RecycleBinDao
    abstract fun returns(): ReturnDao
    abstract fun advances(): FarmerAdvanceDao
    abstract fun patti(): PattiDao
    abstract fun loans(): LoanDao
    abstract fun wages(): WageDao
    abstract fun mandiRates(): MandiRateDao
    abstract fun bardan(): BardanDao
    abstract fun coldStorage(): ColdStorageDao
    abstract fun users(): AppUserDao
    abstract fun numbers(): NumberSeriesDao
    abstract fun interest(): InterestDao
    abstract fun cashTally(): CashTallyDao
    abstract fun yearCloses(): YearCloseDao

    companion object {
        /**
         * Room creates or opens a file with this name in the app's database directory. DEMO_NAME
         * names a second file, so the real and demo data never share tables.
         */
        const val NAME = "mandi_trading.db"
        /** Demo data lives in a separate DB file. */
        const val DEMO_NAME = "mandi_trading_demo.db"

        @Volatile private var INSTANCE: AppDatabase? = null
        /**
         * Records which file name INSTANCE was built from. It is set together with INSTANCE and
         * cleared together with it, so it is null whenever no database is open.
         */
        @Volatile private var OPEN_NAME: String? = null

        /** @param demo when true, opens the demo database instead of the real one. */
        fun get(context: Context, demo: Boolean = false): AppDatabase {
            // Example: the real DB is open and get(ctx, demo = true) is called. wanted becomes
            // DEMO_NAME and OPEN_NAME does not match, so the locked path closes the real DB and
            // builds the demo one. A later get(ctx) switches back the same way.
            val wanted = if (demo) DEMO_NAME else NAME
            // Fast path with no locking. It returns the existing instance only when it was opened
            // for the requested file.
            INSTANCE?.takeIf { OPEN_NAME == wanted }?.let { return it }
            // Locks on the companion object, the same monitor closeInstance uses, so opening,
            // switching and closing never interleave.
            return synchronized(this) {
                // Checks again under the lock, because another thread may have built the wanted
                // file between the fast-path check and acquiring the lock. Without this recheck,
                // two threads could both build an instance.
                INSTANCE?.takeIf { OPEN_NAME == wanted } ?: run {
                    // Closes the other file's instance before building a new one, so only one
                    // database file is held open at a time.
                    INSTANCE?.close()
                    INSTANCE = null
                    // The application context is used so the long-lived singleton does not keep an
                    // Activity or other short-lived context reachable.
                    build(context.applicationContext, wanted).also {
                        // Both fields are assigned inside the lock, so a reader never sees a new
                        // instance paired with the old file name through this path.
                        INSTANCE = it; OPEN_NAME = wanted
                    }
                }
            }
        }

        /** Closes the currently open database handle. */
        fun closeInstance() {
            // After this, INSTANCE and OPEN_NAME are both null, so the next get() builds a fresh
            // instance for whichever file it asks for.
            synchronized(this) {
                INSTANCE?.close()
                INSTANCE = null
                OPEN_NAME = null
            }
        }

        /** Closes the open database and deletes the demo database file. */
        fun deleteDemo(context: Context) {
            // Closes whatever instance is open first, even the real one, so no handle remains on
            // the file being deleted. The next get() reopens the file it needs.
            closeInstance()
            // Removes the demo file and its companion journal files through the platform API. The
            // next get(demo = true) creates a new file, which runs onCreate and seed() again.
            context.deleteDatabase(DEMO_NAME)
        }

        /**
         * Builds without taking the lock itself. It is called only from get() while the companion
         * lock is held.
         */
        private fun build(context: Context, name: String): AppDatabase =
            Room.databaseBuilder(
                context,
                AppDatabase::class.java,
                name
            )
            .addCallback(object : Callback() {
                // Room calls this only when it creates the file from scratch. Upgraded files skip
                // it and get their core rows from the migrations instead.
                override fun onCreate(db: SupportSQLiteDatabase) {
                    // Lets Room's base callback finish its own creation work before seeding
                    // starts.
                    super.onCreate(db)
                    // Each newly created file gets its own single-thread executor, and seed() runs
                    // there on the same db handle. onCreate returns without waiting, so the
                    // default rows are written after creation completes rather than inside it.
                    Executors.newSingleThreadExecutor().execute { seed(db) }
                }
            })
            .addMigrations(MIGRATION_1_2, MIGRATION_2_3)
            .build()

        /**
         * Upgrades a version-1 file. It adds columns to existing tables, creates every table that
         * was new in version 2, and inserts the core cash account and godown if they are missing.
         * Room runs it inside a transaction before MIGRATION_2_3 when starting from version 1.
         */
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Swallows any exception from the ALTER. A column that already exists, or a table
                // that does not exist, therefore does not abort the migration. Room's schema check
                // after migrating is what reports a column that still does not match the entity.
                fun migrateAddCol(table: String, col: String, type: String) {
                    // SQLite only accepts ADD COLUMN with NOT NULL when a default is given. That
                    // is why every NOT NULL column below carries a DEFAULT, which existing rows
                    // then take as their value.
                    try { db.execSQL("ALTER TABLE $table ADD COLUMN $col $type") } catch (_: Exception) {}
                }

                // Item, party and charge type columns
                migrateAddCol("items", "perishable", "INTEGER NOT NULL DEFAULT 0")
                // Prices are stored as whole paise in INTEGER columns. Existing items start with 0
                // for both default rates.
                migrateAddCol("items", "defaultPurchaseRatePaise", "INTEGER NOT NULL DEFAULT 0")
                migrateAddCol("items", "defaultSaleRatePaise", "INTEGER NOT NULL DEFAULT 0")
                migrateAddCol("parties", "isFarmer", "INTEGER NOT NULL DEFAULT 0")
                migrateAddCol("parties", "isAgent", "INTEGER NOT NULL DEFAULT 0")
                migrateAddCol("parties", "isTransporter", "INTEGER NOT NULL DEFAULT 0")
                migrateAddCol("parties", "address", "TEXT NOT NULL DEFAULT ''")
                migrateAddCol("parties", "openingBalancePaise", "INTEGER NOT NULL DEFAULT 0")
                // The default here is 1, unlike the neighbouring flags, so a version-1 party ends
                // up with openingBalancePaise 0 and openingIsReceivable 1.
                migrateAddCol("parties", "openingIsReceivable", "INTEGER NOT NULL DEFAULT 1")
                migrateAddCol("parties", "creditLimitPaise", "INTEGER NOT NULL DEFAULT 0")
                // Existing charge types get the text 'FOLLOW_FIRM', the same value seedIns writes
                // for new presets.
                migrateAddCol("charge_types", "roundingMode", "TEXT NOT NULL DEFAULT 'FOLLOW_FIRM'")

                // Purchases
                migrateAddCol("purchases", "billId", "INTEGER")
                // billNo defaults to an empty string on existing purchase rows, while billId,
                // which is nullable and has no default, becomes NULL for them.
                migrateAddCol("purchases", "billNo", "TEXT NOT NULL DEFAULT ''")
                migrateAddCol("purchases", "cancelled", "INTEGER NOT NULL DEFAULT 0")
                migrateAddCol("purchases", "vehicleNo", "TEXT NOT NULL DEFAULT ''")
                migrateAddCol("purchases", "driverName", "TEXT NOT NULL DEFAULT ''")
                // Nullable reference columns such as transporterId, godownId and farmerId get no
                // default, so existing rows hold NULL. The NOT NULL columns get 0 or an empty
                // string instead.
                migrateAddCol("purchases", "transporterId", "INTEGER")
                migrateAddCol("purchases", "lotCode", "TEXT NOT NULL DEFAULT ''")
                migrateAddCol("purchases", "grade", "TEXT NOT NULL DEFAULT ''")
                // Gross, tare and net weights start at 0 for existing purchases. Nothing here
                // derives net from gross and tare.
                migrateAddCol("purchases", "grossWeightMilli", "INTEGER NOT NULL DEFAULT 0")
                migrateAddCol("purchases", "tareWeightMilli", "INTEGER NOT NULL DEFAULT 0")
                migrateAddCol("purchases", "netWeightMilli", "INTEGER NOT NULL DEFAULT 0")
                migrateAddCol("purchases", "godownId", "INTEGER")
                migrateAddCol("purchases", "adatMode", "INTEGER NOT NULL DEFAULT 0")
                migrateAddCol("purchases", "farmerId", "INTEGER")

                // Sales
                migrateAddCol("sales", "billId", "INTEGER")
                migrateAddCol("sales", "billNo", "TEXT NOT NULL DEFAULT ''")
                migrateAddCol("sales", "cancelled", "INTEGER NOT NULL DEFAULT 0")
                // Sales gain a nullable lotId, which links a sale line to a stock_lots row created
                // later in this migration. Existing sales get NULL.
                migrateAddCol("sales", "lotId", "INTEGER")
                migrateAddCol("sales", "grade", "TEXT NOT NULL DEFAULT ''")
                migrateAddCol("sales", "grossWeightMilli", "INTEGER NOT NULL DEFAULT 0")
                migrateAddCol("sales", "tareWeightMilli", "INTEGER NOT NULL DEFAULT 0")
                migrateAddCol("sales", "netWeightMilli", "INTEGER NOT NULL DEFAULT 0")
                migrateAddCol("sales", "godownId", "INTEGER")
                migrateAddCol("sales", "adatMode", "INTEGER NOT NULL DEFAULT 0")
                migrateAddCol("sales", "farmerId", "INTEGER")

                // Payments
                migrateAddCol("payments", "bankAccountId", "INTEGER")
                migrateAddCol("payments", "linkedBillNo", "TEXT NOT NULL DEFAULT ''")
                migrateAddCol("payments", "isAdvance", "INTEGER NOT NULL DEFAULT 0")
                migrateAddCol("payments", "isReversal", "INTEGER NOT NULL DEFAULT 0")
                // Existing payments default to isPosted 1 and to 0 for the advance and reversal
                // flags, so rows recorded before this version count as ordinary posted payments.
                migrateAddCol("payments", "isPosted", "INTEGER NOT NULL DEFAULT 1")

                // Cheques
                migrateAddCol("cheques", "bounceChargePaise", "INTEGER NOT NULL DEFAULT 0")
                migrateAddCol("cheques", "ledgerPaymentId", "INTEGER")
                migrateAddCol("cheques", "bankAccountId", "INTEGER")
                // A nullable date column with no default, so existing cheques have no deposit
                // date.
                migrateAddCol("cheques", "depositDateEpochDay", "INTEGER")

                // New Tables
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS purchase_bills (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, billNo TEXT NOT NULL, dateEpochDay INTEGER NOT NULL,
                        supplierId INTEGER NOT NULL, goodsTotalPaise INTEGER NOT NULL, billedTotalPaise INTEGER NOT NULL,
                        landedBeforeExpensesPaise INTEGER NOT NULL, roundingMode TEXT NOT NULL, roundingAdjPaise INTEGER NOT NULL,
                        notes TEXT NOT NULL, cancelled INTEGER NOT NULL, vehicleNo TEXT NOT NULL, driverName TEXT NOT NULL,
                        transporterId INTEGER, godownId INTEGER, adatMode INTEGER NOT NULL, farmerId INTEGER, createdAt INTEGER NOT NULL)""")
                // The unique index makes a second purchase bill with the same billNo fail with a
                // constraint error. The index names follow Room's index_<table>_<column> pattern,
                // so Room's schema check can match them to the entities.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_purchase_bills_billNo ON purchase_bills(billNo)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_purchase_bills_dateEpochDay ON purchase_bills(dateEpochDay)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_purchase_bills_supplierId ON purchase_bills(supplierId)")

                // Each column set must match SaleBillEntity exactly, as Room's schema check
                // requires. IF NOT EXISTS lets the statement run harmlessly when the table is
                // already there.
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS sale_bills (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, billNo TEXT NOT NULL, dateEpochDay INTEGER NOT NULL,
                        customerId INTEGER NOT NULL, goodsTotalPaise INTEGER NOT NULL, billedTotalPaise INTEGER NOT NULL,
                        cogsPaise INTEGER NOT NULL, costChargesPaise INTEGER NOT NULL, roundingMode TEXT NOT NULL,
                        roundingAdjPaise INTEGER NOT NULL, notes TEXT NOT NULL, cancelled INTEGER NOT NULL, oversold INTEGER NOT NULL,
                        adatMode INTEGER NOT NULL, farmerId INTEGER, godownId INTEGER, createdAt INTEGER NOT NULL)""")
                // Sale bill numbers are unique among sale_bills only. Purchase bills have their
                // own separate unique index on billNo.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_sale_bills_billNo ON sale_bills(billNo)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_sale_bills_dateEpochDay ON sale_bills(dateEpochDay)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_sale_bills_customerId ON sale_bills(customerId)")

                // A single table holds charges for both bill types. kind tells them apart, and
                // billId is a plain INTEGER with no foreign key. Lookups use the two indexes on
                // kind and billId.
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS bill_charges (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, kind TEXT NOT NULL, billId INTEGER NOT NULL,
                        chargeTypeId INTEGER, name TEXT NOT NULL, basis TEXT NOT NULL, direction TEXT NOT NULL,
                        rateScaled INTEGER NOT NULL, applyGst INTEGER NOT NULL, gstRateScaled INTEGER NOT NULL,
                        baseAmountPaise INTEGER NOT NULL, gstAmountPaise INTEGER NOT NULL, signedTotalPaise INTEGER NOT NULL,
                        includeInPartyBill INTEGER NOT NULL, includeInCost INTEGER NOT NULL, isCustom INTEGER NOT NULL)""")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_bill_charges_kind ON bill_charges(kind)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_bill_charges_billId ON bill_charges(billId)")

                // Each lot keeps its opening and remaining quantity side by side. purchaseId and
                // billId are nullable, so a lot can exist without either.
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS stock_lots (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, itemId INTEGER NOT NULL, purchaseId INTEGER, billId INTEGER,
                        lotCode TEXT NOT NULL, dateEpochDay INTEGER NOT NULL, openingQtyMilli INTEGER NOT NULL,
                        remainingQtyMilli INTEGER NOT NULL, landedPerUnitPaise INTEGER NOT NULL, grade TEXT NOT NULL,
                        godownId INTEGER, vehicleNo TEXT NOT NULL, farmerId INTEGER, adatMode INTEGER NOT NULL,
                        barcode TEXT NOT NULL, notes TEXT NOT NULL)""")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_stock_lots_itemId ON stock_lots(itemId)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_stock_lots_purchaseId ON stock_lots(purchaseId)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_stock_lots_godownId ON stock_lots(godownId)")

                // refKind with a nullable refId points a stock movement at its source row without
                // a foreign key. Indexes cover lot, item and date lookups.
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS stock_movements (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, itemId INTEGER NOT NULL, lotId INTEGER,
                        dateEpochDay INTEGER NOT NULL, kind TEXT NOT NULL, qtyMilli INTEGER NOT NULL, amountPaise INTEGER NOT NULL,
                        reason TEXT NOT NULL, refKind TEXT NOT NULL, refId INTEGER, godownId INTEGER, createdAt INTEGER NOT NULL)""")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_stock_movements_lotId ON stock_movements(lotId)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_stock_movements_itemId ON stock_movements(itemId)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_stock_movements_dateEpochDay ON stock_movements(dateEpochDay)")

                // The godowns table has no indexes. The seed rows at the end of this migration
                // insert a 'Main godown' only when the table is empty.
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS godowns (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name TEXT NOT NULL, location TEXT NOT NULL,
                        isCold INTEGER NOT NULL, rentPerBagPaise INTEGER NOT NULL, archived INTEGER NOT NULL)""")

                // A transfer stores both godown ids as NOT NULL, while lotId stays nullable.
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS stock_transfers (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, dateEpochDay INTEGER NOT NULL, itemId INTEGER NOT NULL,
                        lotId INTEGER, fromGodownId INTEGER NOT NULL, toGodownId INTEGER NOT NULL, qtyMilli INTEGER NOT NULL,
                        reason TEXT NOT NULL, createdAt INTEGER NOT NULL)""")

                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS bank_accounts (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name TEXT NOT NULL, accountNo TEXT NOT NULL,
                        openingBalancePaise INTEGER NOT NULL, isCash INTEGER NOT NULL, archived INTEGER NOT NULL)""")

                // Each entry records a debit or a credit against accountId. The reconciled flag
                // and the refKind/refId pair are NOT NULL and nullable respectively, matching the
                // entity.
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS cash_bank_entries (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, accountId INTEGER NOT NULL, dateEpochDay INTEGER NOT NULL,
                        debitPaise INTEGER NOT NULL, creditPaise INTEGER NOT NULL, particulars TEXT NOT NULL,
                        refKind TEXT NOT NULL, refId INTEGER, reconciled INTEGER NOT NULL, createdAt INTEGER NOT NULL)""")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_cash_bank_entries_accountId ON cash_bank_entries(accountId)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_cash_bank_entries_dateEpochDay ON cash_bank_entries(dateEpochDay)")

                // Attachments point at any record through the entityType and entityId pair rather
                // than a foreign key, and each field has its own index.
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS attachments (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, entityType TEXT NOT NULL, entityId INTEGER NOT NULL,
                        fileType TEXT NOT NULL, side TEXT NOT NULL, caption TEXT NOT NULL, fileName TEXT NOT NULL,
                        filePath TEXT NOT NULL, mime TEXT NOT NULL, sizeBytes INTEGER NOT NULL, createdAt INTEGER NOT NULL)""")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_attachments_entityType ON attachments(entityType)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_attachments_entityId ON attachments(entityId)")

                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS audit_log (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, actor TEXT NOT NULL, action TEXT NOT NULL,
                        entityType TEXT NOT NULL, entityId INTEGER, details TEXT NOT NULL, createdAt INTEGER NOT NULL)""")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_audit_log_createdAt ON audit_log(createdAt)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_audit_log_entityType ON audit_log(entityType)")

                // Stores a text snapshot of a deleted row together with deletedAt and
                // restoreUntil. No index is created on this table.
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS recycle_bin (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, entityType TEXT NOT NULL, entityId INTEGER NOT NULL,
                        title TEXT NOT NULL, snapshot TEXT NOT NULL, deletedAt INTEGER NOT NULL, restoreUntil INTEGER NOT NULL)""")

                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS returns (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, dateEpochDay INTEGER NOT NULL, kind TEXT NOT NULL,
                        partyId INTEGER NOT NULL, itemId INTEGER NOT NULL, lotId INTEGER, qtyMilli INTEGER NOT NULL,
                        amountPaise INTEGER NOT NULL, restock INTEGER NOT NULL, billNo TEXT NOT NULL, notes TEXT NOT NULL,
                        createdAt INTEGER NOT NULL)""")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_returns_dateEpochDay ON returns(dateEpochDay)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_returns_partyId ON returns(partyId)")

                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS farmer_advances (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, partyId INTEGER NOT NULL, dateEpochDay INTEGER NOT NULL,
                        amountPaise INTEGER NOT NULL, adjustedPaise INTEGER NOT NULL, paymentId INTEGER, notes TEXT NOT NULL,
                        createdAt INTEGER NOT NULL)""")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_farmer_advances_partyId ON farmer_advances(partyId)")

                // Slip amounts are stored as separate paise columns. saleBillId is nullable, so a
                // slip does not have to link to a sale bill.
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS patti_slips (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, slipNo TEXT NOT NULL, dateEpochDay INTEGER NOT NULL,
                        farmerId INTEGER NOT NULL, saleBillId INTEGER, grossPaise INTEGER NOT NULL, deductionsPaise INTEGER NOT NULL,
                        advancesAdjustedPaise INTEGER NOT NULL, netPayablePaise INTEGER NOT NULL, details TEXT NOT NULL,
                        createdAt INTEGER NOT NULL)""")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_patti_slips_farmerId ON patti_slips(farmerId)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_patti_slips_dateEpochDay ON patti_slips(dateEpochDay)")

                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS loans (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, partyId INTEGER, partyName TEXT NOT NULL,
                        dateEpochDay INTEGER NOT NULL, kind TEXT NOT NULL, principalPaise INTEGER NOT NULL,
                        interestRateScaled INTEGER NOT NULL, repaidPaise INTEGER NOT NULL, notes TEXT NOT NULL,
                        createdAt INTEGER NOT NULL)""")

                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS wages (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, staffName TEXT NOT NULL, dateEpochDay INTEGER NOT NULL,
                        kind TEXT NOT NULL, period TEXT NOT NULL, amountPaise INTEGER NOT NULL, paidFromAccountId INTEGER,
                        notes TEXT NOT NULL, createdAt INTEGER NOT NULL)""")

                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS mandi_rates (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, itemId INTEGER NOT NULL, dateEpochDay INTEGER NOT NULL,
                        ratePaise INTEGER NOT NULL, notes TEXT NOT NULL)""")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_mandi_rates_itemId ON mandi_rates(itemId)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_mandi_rates_dateEpochDay ON mandi_rates(dateEpochDay)")

                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS bardan_entries (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, dateEpochDay INTEGER NOT NULL, kind TEXT NOT NULL,
                        qtyMilli INTEGER NOT NULL, notes TEXT NOT NULL, refKind TEXT NOT NULL, refId INTEGER)""")

                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS cold_storage (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, lotId INTEGER NOT NULL, godownId INTEGER NOT NULL,
                        inDateEpochDay INTEGER NOT NULL, outDateEpochDay INTEGER, qtyMilli INTEGER NOT NULL,
                        rentPerBagPaise INTEGER NOT NULL, billedToPartyId INTEGER, addToLanded INTEGER NOT NULL, notes TEXT NOT NULL)""")

                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS app_users (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name TEXT NOT NULL, role TEXT NOT NULL,
                        pinHash TEXT NOT NULL, active INTEGER NOT NULL, createdAt INTEGER NOT NULL)""")

                // This table uses a text primary key instead of an autoincrement id, so there is
                // one row per series key. Backticks quote the column name key so SQLite reads it
                // as an identifier.
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS number_series (
                        `key` TEXT NOT NULL PRIMARY KEY, lastNumber INTEGER NOT NULL)""")

                // Rates are stored in a scaled integer column, rateScaled, just as loans and
                // charge types store interestRateScaled and defaultRateScaled.
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS interest_accruals (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, partyId INTEGER NOT NULL, dateEpochDay INTEGER NOT NULL,
                        rateScaled INTEGER NOT NULL, amountPaise INTEGER NOT NULL, notes TEXT NOT NULL)""")

                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS cash_tallies (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, dateEpochDay INTEGER NOT NULL, openingPaise INTEGER NOT NULL,
                        receiptsPaise INTEGER NOT NULL, paymentsPaise INTEGER NOT NULL, closingBookPaise INTEGER NOT NULL,
                        countedPaise INTEGER NOT NULL, variancePaise INTEGER NOT NULL, notes TEXT NOT NULL)""")

                // year_closes has no unique constraint on year.
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS year_closes (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, year INTEGER NOT NULL, closedOnDay INTEGER NOT NULL, notes TEXT NOT NULL)""")

                // Seed core rows
                db.execSQL("""
                    INSERT INTO bank_accounts (name, accountNo, openingBalancePaise, isCash, archived)
                    SELECT 'Cash in hand', '', 0, 1, 0 WHERE NOT EXISTS (SELECT 1 FROM bank_accounts WHERE isCash = 1)""")
                // INSERT … SELECT … WHERE NOT EXISTS inserts nothing when a matching row is
                // already present. For example, a file that already has an isCash = 1 account gets
                // no second 'Cash in hand'. This statement and the one above give upgraded files
                // the same core rows that seed() gives new ones.
                db.execSQL("""
                    INSERT INTO godowns (name, location, isCold, rentPerBagPaise, archived)
                    SELECT 'Main godown', '', 0, 0, 0 WHERE NOT EXISTS (SELECT 1 FROM godowns)""")
            }
        }

        /**
         * Upgrades a version-2 file to version 3. It adds GST fields to masters, lines, bills and
         * returns, then inserts three GST settings. Files starting at version 1 reach this
         * migration after MIGRATION_1_2.
         */
        val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // This is the same exception-swallowing ADD COLUMN helper as in MIGRATION_1_2,
                // declared locally so this migration stands on its own.
                fun migrateAddCol(table: String, col: String, type: String) {
                    try { db.execSQL("ALTER TABLE $table ADD COLUMN $col $type") } catch (_: Exception) {}
                }

                // GST master data.
                migrateAddCol("items", "hsnCode", "TEXT NOT NULL DEFAULT ''")
                // Existing items get gstRateScaled 0 and gstExempt 1 (the next line), so they
                // carry no tax until someone edits them.
                migrateAddCol("items", "gstRateScaled", "INTEGER NOT NULL DEFAULT 0")
                migrateAddCol("items", "gstExempt", "INTEGER NOT NULL DEFAULT 1")
                migrateAddCol("parties", "gstin", "TEXT NOT NULL DEFAULT ''")
                migrateAddCol("parties", "stateName", "TEXT NOT NULL DEFAULT ''")
                migrateAddCol("parties", "stateCode", "TEXT NOT NULL DEFAULT ''")
                // Parties gain GSTIN and state fields defaulting to empty strings, and a
                // reverseCharge flag defaulting to 0.
                migrateAddCol("parties", "reverseCharge", "INTEGER NOT NULL DEFAULT 0")
                migrateAddCol("charge_types", "sacCode", "TEXT NOT NULL DEFAULT ''")

                // Line-level tax fields on purchases/sales.
                for (t in listOf("purchases", "sales")) {
                    // Both line tables get the same seven tax columns. Their types and defaults
                    // must agree with each entity, because Room checks each table separately.
                    migrateAddCol(t, "hsnCode", "TEXT NOT NULL DEFAULT ''")
                    migrateAddCol(t, "gstRateScaled", "INTEGER NOT NULL DEFAULT 0")
                    migrateAddCol(t, "taxableValuePaise", "INTEGER NOT NULL DEFAULT 0")
                    migrateAddCol(t, "cgstPaise", "INTEGER NOT NULL DEFAULT 0")
                    migrateAddCol(t, "sgstPaise", "INTEGER NOT NULL DEFAULT 0")
                    migrateAddCol(t, "igstPaise", "INTEGER NOT NULL DEFAULT 0")
                    migrateAddCol(t, "cessPaise", "INTEGER NOT NULL DEFAULT 0")
                }

                // Bill-level tax fields.
                for (t in listOf("purchase_bills", "sale_bills")) {
                    // Both bill tables get the bill-level totals plus place of supply, the
                    // inter-state flag, the reverse-charge flag and the party GSTIN. Existing
                    // bills get zeros and empty strings.
                    migrateAddCol(t, "taxableValuePaise", "INTEGER NOT NULL DEFAULT 0")
                    migrateAddCol(t, "cgstPaise", "INTEGER NOT NULL DEFAULT 0")
                    migrateAddCol(t, "sgstPaise", "INTEGER NOT NULL DEFAULT 0")
                    migrateAddCol(t, "igstPaise", "INTEGER NOT NULL DEFAULT 0")
                    migrateAddCol(t, "cessPaise", "INTEGER NOT NULL DEFAULT 0")
                    migrateAddCol(t, "placeOfSupply", "TEXT NOT NULL DEFAULT ''")
                    migrateAddCol(t, "isInterState", "INTEGER NOT NULL DEFAULT 0")
                    migrateAddCol(t, "reverseCharge", "INTEGER NOT NULL DEFAULT 0")
                    migrateAddCol(t, "partyGstin", "TEXT NOT NULL DEFAULT ''")
                }

                // Returns gain a reason and a tax split.
                migrateAddCol("returns", "reason", "TEXT NOT NULL DEFAULT '01'")
                // Existing returns receive the literal '01' as their reason, and every tax amount
                // starts at 0.
                migrateAddCol("returns", "taxableValuePaise", "INTEGER NOT NULL DEFAULT 0")
                migrateAddCol("returns", "cgstPaise", "INTEGER NOT NULL DEFAULT 0")
                migrateAddCol("returns", "sgstPaise", "INTEGER NOT NULL DEFAULT 0")
                migrateAddCol("returns", "igstPaise", "INTEGER NOT NULL DEFAULT 0")
                migrateAddCol("returns", "cessPaise", "INTEGER NOT NULL DEFAULT 0")

                // GST settings, disabled by default.
                db.execSQL("INSERT OR IGNORE INTO settings (`key`, value) VALUES ('gst_enabled', '0')")
                // INSERT OR IGNORE drops a row that would break a constraint instead of failing
                // the migration. seed() does not insert these three GST keys, so only upgraded
                // files get them here.
                db.execSQL("INSERT OR IGNORE INTO settings (`key`, value) VALUES ('gst_reg_type', 'UNREGISTERED')")
                db.execSQL("INSERT OR IGNORE INTO settings (`key`, value) VALUES ('gst_tax_inclusive', '0')")
            }
        }

        /**
         * Inserts one preset charge type. The gst argument goes into gstEnabled, while
         * gstRateScaled is always the literal 180000L. active and isPreset are fixed at 1, and
         * roundingMode and sacCode are fixed at 'FOLLOW_FIRM' and an empty string. The createdAt
         * timestamp comes from the clock at insert time.
         */
        private fun seedIns(db: SupportSQLiteDatabase, name: String, basis: ChargeBasis, dir: ChargeDirection, apply: ChargeAppliesTo, rate: Long, gst: Int = 0, pBill: Int, cost: Int, order: Int) {
            // There are 15 columns. Two of them, active and isPreset, use the literal 1s, and the
            // other 13 are bound from the array in order. Example: order binds to sortOrder and
            // System.currentTimeMillis() binds to createdAt.
            db.execSQL("INSERT INTO charge_types\n" +
                        "(name, basis, direction, appliesTo, defaultRateScaled, gstEnabled, gstRateScaled,\n" +
                        " includeInPartyBill, includeInCost, active, isPreset, sortOrder, roundingMode, sacCode, createdAt)\n" +
                        "VALUES (?,?,?,?,?,?,?,?,?,1,1,?,?,?,?)",
                arrayOf(name, basis.name, dir.name, apply.name, rate, gst, 180000L, pBill, cost, order, "FOLLOW_FIRM", "", System.currentTimeMillis()))
        }

        /** Seeds the default charge types, expense categories and settings,
         *  plus the "Cash in hand" account and the main godown. */
        fun seed(db: SupportSQLiteDatabase) {
            // Default charge types.
            seedIns(db, "Yard Commission 1", ChargeBasis.PERCENT_OF_GOODS, ChargeDirection.ADD, ChargeAppliesTo.BOTH, 170_00L, pBill = 0, cost = 1, order = 1)
            // All inserts in seed() are unguarded. They rely on running once against the new,
            // empty tables from onCreate. Presets get sortOrder 1 to 8 in call order, and only the
            // first has a non-zero default rate, 170_00L.
            seedIns(db, "Yard Commission 2", ChargeBasis.PERCENT_OF_GOODS, ChargeDirection.ADD, ChargeAppliesTo.BOTH, 0L, pBill = 0, cost = 1, order = 2)
            seedIns(db, "Hamali", ChargeBasis.PER_UNIT, ChargeDirection.ADD, ChargeAppliesTo.BOTH, 0L, pBill = 0, cost = 1, order = 3)
            seedIns(db, "Freight", ChargeBasis.FIXED, ChargeDirection.ADD, ChargeAppliesTo.BOTH, 0L, pBill = 0, cost = 1, order = 4)
            seedIns(db, "Market cess / fee", ChargeBasis.PERCENT_OF_GOODS, ChargeDirection.ADD, ChargeAppliesTo.BOTH, 0L, pBill = 0, cost = 1, order = 5)
            seedIns(db, "Weighing", ChargeBasis.PER_UNIT, ChargeDirection.ADD, ChargeAppliesTo.BOTH, 0L, pBill = 0, cost = 1, order = 6)
            seedIns(db, "Bardan / bag cost", ChargeBasis.PER_UNIT, ChargeDirection.ADD, ChargeAppliesTo.BOTH, 0L, pBill = 0, cost = 1, order = 7)
            // Discount is the only preset with direction DEDUCT and the only one with
            // includeInPartyBill set to 1. All eight presets have includeInCost set to 1.
            seedIns(db, "Discount", ChargeBasis.PERCENT_OF_GOODS, ChargeDirection.DEDUCT, ChargeAppliesTo.BOTH, 0L, pBill = 1, cost = 1, order = 8)

            // Default expense categories.
            for (name in listOf(
                "Transport", "Labour", "Packing", "Weighing", "Warehouse", "Office", "Miscellaneous"
            )) {
                // The seven categories are inserted one per statement, in list order, with the
                // name bound as a parameter.
                db.execSQL("INSERT INTO expense_categories (name) VALUES (?)", arrayOf<Any>(name))
            }

            // The default settings are stored as text key/value pairs, so numeric and boolean
            // values are written as strings such as "0" and "2".
            db.execSQL("INSERT INTO settings (`key`, value) VALUES (?, ?)", arrayOf<Any>("rounding_mode", "NONE"))
            // The percent text is produced by Money.rateScaledToPercentString from the same
            // 180_000L scaled rate that seedIns stores in every preset, so the setting and the
            // presets start from one value.
            db.execSQL("INSERT INTO settings (`key`, value) VALUES (?, ?)", arrayOf<Any>("default_gst_percent", Money.rateScaledToPercentString(180_000L)))
            db.execSQL("INSERT INTO settings (`key`, value) VALUES (?, ?)", arrayOf<Any>("valuation_method", "AVERAGE_COST"))
            db.execSQL("INSERT INTO settings (`key`, value) VALUES (?, ?)", arrayOf<Any>("language", "en"))
            db.execSQL("INSERT INTO settings (`key`, value) VALUES (?, ?)", arrayOf<Any>("dark_mode", "system"))
            db.execSQL("INSERT INTO settings (`key`, value) VALUES (?, ?)", arrayOf<Any>("large_text", "0"))
            db.execSQL("INSERT INTO settings (`key`, value) VALUES (?, ?)", arrayOf<Any>("backup_max_age_days", "2"))

            // Unlike MIGRATION_1_2, this insert has no NOT EXISTS guard, because onCreate runs it
            // on a newly created empty table. Calling seed() a second time would add a second cash
            // account and godown.
            db.execSQL("INSERT INTO bank_accounts (name, accountNo, openingBalancePaise, isCash, archived) VALUES ('Cash in hand', '', 0, 1, 0)")
            db.execSQL("INSERT INTO godowns (name, location, isCold, rentPerBagPaise, archived) VALUES ('Main godown', '', 0, 0, 0)")
        }
    }
}

package com.jaldania.app.data

import com.jaldania.app.data.db.AppDatabase
import com.jaldania.app.data.db.AppUserDao
import com.jaldania.app.data.db.AttachmentDao
import com.jaldania.app.data.db.AuditLogDao
import com.jaldania.app.data.db.BankAccountDao
import com.jaldania.app.data.db.BardanDao
import com.jaldania.app.data.db.BillChargeDao
import com.jaldania.app.data.db.CashBankEntryDao
import com.jaldania.app.data.db.CashTallyDao
import com.jaldania.app.data.db.ColdStorageDao
import com.jaldania.app.data.db.FarmerAdvanceDao
import com.jaldania.app.data.db.GodownDao
import com.jaldania.app.data.db.InterestDao
import com.jaldania.app.data.db.LoanDao
import com.jaldania.app.data.db.MandiRateDao
import com.jaldania.app.data.db.NumberSeriesDao
import com.jaldania.app.data.db.PattiDao
import com.jaldania.app.data.db.PurchaseBillDao
import com.jaldania.app.data.db.RecycleBinDao
import com.jaldania.app.data.db.ReturnDao
import com.jaldania.app.data.db.SaleBillDao
import com.jaldania.app.data.db.SettingDao
import com.jaldania.app.data.db.StockLotDao
import com.jaldania.app.data.db.StockMovementDao
import com.jaldania.app.data.db.StockTransferDao
import com.jaldania.app.data.db.WageDao
import com.jaldania.app.data.db.YearCloseDao
import com.jaldania.app.data.model.AuditLogEntity
import com.jaldania.app.data.model.NumberSeriesEntity
import com.jaldania.app.data.model.SettingEntity
import com.jaldania.app.domain.BillNumbering
import com.jaldania.app.domain.ValuationMethod

/**
 * Feature-layer repository — exposes the DAOs of the feature modules
 * (purchase/sale, charges, stock & godowns, transfers, cash & bank,
 * attachments, audit, recycle bin and the rest) together with settings,
 * audit and bill-numbering helpers.
 */
class FeatureRepository(
    private val db: AppDatabase,
    private val core: MandiRepository,
) {
    // ---- DAOs ----
    val purchaseBills = db.purchaseBills()
    val saleBills = db.saleBills()
    val billCharges = db.billCharges()
    val lots = db.lots()
    val movements = db.movements()
    val godowns = db.godowns()
    val transfers = db.transfers()
    val bankAccounts = db.bankAccounts()
    val cashBank = db.cashBank()
    val attachments = db.attachments()
    val audit = db.audit()
    val recycle = db.recycle()
    val returnsDao = db.returns()
    val advances = db.advances()
    val patti = db.patti()
    val loans = db.loans()
    val wages = db.wages()
    val mandiRates = db.mandiRates()
    val bardan = db.bardan()
    val coldStorage = db.coldStorage()
    val users = db.users()
    val numbers = db.numbers()
    val interest = db.interest()
    val cashTally = db.cashTally()
    val yearCloses = db.yearCloses()

    // ---- Settings ----
    suspend fun setting(key: String, default: String = ""): String =
        db.settings().get(key)?.value ?: default

    suspend fun setSetting(key: String, value: String) {
        // Upsert replaces any existing value stored under the same key rather than adding a second
        // row.
        db.settings().upsert(SettingEntity(key, value))
    }

    /** The operator recorded in audit entries; read from the "current_user"
     *  setting, defaults to the owner. */
    suspend fun currentActor(): String = setting("current_user", "Owner")

    // ---- Audit ----
    suspend fun audit(action: String, type: String, id: Long?, detail: String = "") {
        // The actor is read from settings on every call, so changing "current_user" affects only
        // entries written afterwards.
        audit.insert(AuditLogEntity(actor = currentActor(), action = action, entityType = type,
            entityId = id, detail = detail))
    }

    // ---- Bill numbering (per prefix+day series) ----
    suspend fun nextNumber(prefix: String, day: Long): String {
        // The key combines prefix and day, so each prefix keeps its own count, which restarts for
        // each day value.
        val key = BillNumbering.seriesKey(prefix, day)
        // A series with no stored row starts at 1. The incremented value is written back before
        // the formatted number is returned, so every call advances the series.
        val next = (numbers.get(key)?.lastNumber ?: 0L) + 1
        numbers.upsert(NumberSeriesEntity(key, next))
        return BillNumbering.format(prefix, day, next)
    }

    // ---- Settings-driven config ----
    suspend fun valuationMethod(): ValuationMethod = try {
        // valueOf throws for any name that doesn't exactly match a constant, including an empty or
        // differently cased stored value. The catch falls back to AVERAGE_COST, the same value
        // used when the setting is unset.
        ValuationMethod.valueOf(setting("valuation_method", ValuationMethod.AVERAGE_COST.name))
    } catch (e: Throwable) { ValuationMethod.AVERAGE_COST }

}

package com.jaldania.app.data

import com.jaldania.app.data.db.AppDatabase
import com.jaldania.app.data.db.AuditLogDao
import com.jaldania.app.data.db.GodownDao
import com.jaldania.app.data.db.MandiRateDao
import com.jaldania.app.data.db.RecycleBinDao
import com.jaldania.app.data.db.StockLotDao
import com.jaldania.app.data.model.ChequeEntity
import com.jaldania.app.data.model.ItemEntity
import com.jaldania.app.data.model.MandiRateEntity
import com.jaldania.app.data.model.PartyEntity
import com.jaldania.app.data.model.RecycleBinEntity
import com.jaldania.app.domain.ChargeBasis
import com.jaldania.app.domain.ChargeDirection
import com.jaldania.app.domain.ChargeInput
import com.jaldania.app.domain.Money
import com.jaldania.app.domain.MoneyRounding
import com.jaldania.app.domain.StockEngine
import com.jaldania.app.util.Dates

class FeatureRepository(
    private val db: AppDatabase,
    private val audit: AuditLogDao,
    private val recycle: RecycleBinDao,
    private val mandiRates: MandiRateDao,
    private val lots: StockLotDao,
    private val godowns: GodownDao
) {
    /**
     * Seed a small demo dataset (items + parties + purchase + sale bills + a PDC +
     * mandi rate history). Runs once; flags `demo_seeded`.
     */
    suspend fun seedDemoData() {
        // A missing setting reads as "0", so a fresh install seeds.
        if (setting("demo_seeded", "0") == "1") return
        // The ids returned by these inserts link the bills, cheque and rates below to their items
        // and parties.
        val onion = db.items().insert(ItemEntity(name = "Onion / Dungali", category = "GUNN", commissionRatePermille = 20_000, trackStock = true, sellerCommissionPermille = 20_000, defaultSaleRatePermille = 23_000))
        val potato = db.items().insert(ItemEntity(name = "Potato", category = "GUNN", commissionRatePermille = 10_000, trackStock = true))
        val ramesh = db.parties().insert(PartyEntity(name = "Ramesh Traders", mobile = "9876543210", isSupplier = false, isCustomer = true, balanceCapPaise = 20_000_000))
        val yard = db.parties().insert(PartyEntity(name = "Yard Adat", mobile = "9123456780", isSupplier = true, isCustomer = false, isAdatia = true))
        db.parties().insert(PartyEntity(name = "Kiran Patel", mobile = "9000000001", isSupplier = true, isCustomer = false, isFarmer = true))
        // Every date here is relative to today, so the purchase, sale, cheque due date and rate
        // history keep their spacing whenever seeding runs.
        val today = Dates.todayEpochDay()
        // Purchase bill from Yard Adat.
        saveNewPurchaseBill(
            billDay = today - 2, supplierId = yard,
            draft = listOf(BillLineDraft(onion, 50_000, 20_000, "A"), BillLineDraft(potato, 20_000, 15_000, "B")),
            charges = listOf(
                ChargeInput("Yard Commission 1", ChargeBasis.PERCENT_OF_GOODS, ChargeDirection.ADD, 17_000, isExpense = false, creditParty = true),
                ChargeInput("Hamali", ChargeBasis.PER_UNIT, ChargeDirection.ADD, 800, isExpense = false, creditParty = true)
            ),
            ratePrecision = MoneyRounding.NONE, notes = "Demo truck GJ-01-AB-1234", truckNo = "GJ-01-AB-1234",
            driverName = "Suresh"
        )
        // Sale bill to Ramesh Traders.
        saveNewSaleBill(
            billDay = today - 1, partyId = ramesh,
            draft = listOf(BillLineDraft(onion, 30_000, 23_000)),
            charges = emptyList(), ratePrecision = MoneyRounding.NONE, notes = "Demo sale", senderRegistered = false
        )
        // A received PDC.
        db.cheques().insert(ChequeEntity(chequeNo = "001234", bankName = "SBI", partyId = ramesh, partyNameSnapshot = "Ramesh Traders", amountPaise = 2_500_000, dueEpochDay = today + 3, kind = "RECEIVED", status = "PENDING", dateEpochDay = today - 1, notes = "PDC demo"))
        // A little mandi rate history.
        mandiRates.insert(MandiRateEntity(itemId = onion, dateEpochDay = today - 2, ratePermille = 20_000))
        mandiRates.insert(MandiRateEntity(itemId = onion, dateEpochDay = today - 1, ratePermille = 21_500))

        setSetting("demo_mode", "1")
        // This flag is written only after every insert above has succeeded. If seeding throws
        // partway, the guard at the top lets a later call run the whole seed again.
        setSetting("demo_seeded", "1")
        audit("SEED", "DEMO", null, "Sample books loaded")
    }

    /** Move an entity to the recycle bin instead of hard-deleting it; the entry expires after 30 days. */
    suspend fun softDeleteToBin(type: String, id: Long, title: String, snapshot: String) {
        // The 30L makes this Long arithmetic. 30 days is 2,592,000,000 ms, which would overflow
        // Int.
        recycle.insert(RecycleBinEntity(entityType = type, entityId = id, title = title, payloadJson = snapshot, expiresAtMillis = System.currentTimeMillis() + 30L * 24 * 60 * 60 * 1000))
        audit("DELETE", type, id, title)
    }

    /** Stock lots with item name, godown name, age and remaining value. */
    suspend fun lotRows(): List<LotRow> {
        // Only active items and godowns are in these lookup maps.
        val itemMap = db.items().listActive().associateBy { it.id }
        val godownMap = godowns.listActive().associateBy { it.id }
        val today = Dates.todayEpochDay()
        // Every lot is listed, not only active ones. A lot whose item or godown is inactive or
        // missing falls back to "Item" or "—" instead of being dropped. Value example: 2,500
        // milli-units remaining at 1,234 paise per unit is 2,500 × 1,234 / 1000 = 3,085 paise.
        return lots.listAll().map { lot ->
            LotRow(
                lot = lot,
                itemName = itemMap[lot.itemId]?.name ?: "Item",
                godownName = lot.godownId?.let { godownMap[it]?.name } ?: "—",
                ageDays = StockEngine.ageDays(lot.dateEpochDay, today),
                valuePaise = Money.roundDiv(lot.remainingQtyMilli * lot.landedPerUnitPaise, 1000L)
            )
        }
    }
}

package com.jaldania.app.data

import com.jaldania.app.data.db.AppDatabase
import com.jaldania.app.data.db.AttachmentDao
import com.jaldania.app.data.db.BankAccountDao
import com.jaldania.app.data.db.CashBankEntryDao
import com.jaldania.app.data.db.CashTallyDao
import com.jaldania.app.data.db.PurchaseBillDao
import com.jaldania.app.data.db.SaleBillDao
import com.jaldania.app.data.model.CashTallyEntity
import com.jaldania.app.util.Dates
import kotlinx.coroutines.flow.first

class FeatureRepository(
    private val db: AppDatabase,
    private val purchaseBills: PurchaseBillDao,
    private val saleBills: SaleBillDao,
    private val bankAccounts: BankAccountDao,
    private val cashBank: CashBankEntryDao,
    private val attachments: AttachmentDao,
    private val cashTally: CashTallyDao
) {

    // ---------- Cash tally ----------
    suspend fun recordCashTally(day: Long, countedPaise: Long, notes: String?): Long {
        val accountId = cashAccountId()
        val account = bankAccounts.get(accountId)!!
        // Sums every cash entry up to and including this day, so today's receipts and payments are
        // already inside this total.
        val through = cashBank.listForAccount(accountId).filter { it.dateEpochDay <= day }
            .sumOf { it.debitPaise - it.creditPaise }
        val opening = account.openingBalancePaise + through
        val entries = cashBank.listOnDay(day).filter { it.accountId == accountId }
        val received = entries.sumOf { it.debitPaise }
        val paid = entries.sumOf { it.creditPaise }
        // Takes today's movements back out of opening. Example: account opening 1000, earlier net
        // +300, today debit 200 and credit 50 gives opening 1450 and system 1300.
        val system = opening - received + paid
        // Keeps one tally per day: an existing row is updated in place under its id.
        val existing = cashTally.getForDay(day)
        val record = CashTallyEntity(
            id = existing?.id ?: 0,
            dateEpochDay = day,
            systemBalancePaise = system,
            receivedTodayPaise = received,
            paidTodayPaise = paid,
            openingBalancePaise = opening,
            countedCashPaise = countedPaise,
            shortOrExcessPaise = countedPaise - opening,
            notes = notes
        )
        return if (existing == null) cashTally.insert(record) else {
            cashTally.update(record); existing.id
        }
    }

    // ---------- Global search ----------
    suspend fun searchAll(query: String): List<SearchHit> {
        val q = query.trim()
        // Stops a blank query from matching every row.
        if (q.isEmpty()) return emptyList()
        val needle = q.lowercase()
        val hits = mutableListOf<SearchHit>()

        db.items().listActive().filter { it.name.lowercase().contains(needle) }.forEach {
            hits += SearchHit("ITEM", it.id, it.name, it.unit, "item_edit?id=${it.id}")
        }
        db.parties().listActive().filter {
            // Phone is matched against the trimmed query as typed, not lowercased.
            it.name.lowercase().contains(needle) || it.phone.contains(q)
        }.forEach {
            hits += SearchHit("PARTY", it.id, it.name, it.phone, "party_ledger/${it.id}")
        }
        // first() takes a single snapshot of the flow instead of observing it.
        purchaseBills.observeAll().first()
            .filter { it.billNo.lowercase().contains(needle) || it.notes.lowercase().contains(needle) }
            .forEach {
                hits += SearchHit("PURCHASE", it.id, it.billNo,
                    Dates.formatDmy(it.dateEpochDay), "purchase_bill/${it.id}")
            }
        saleBills.observeAll().first()
            .filter { it.billNo.lowercase().contains(needle) || it.notes.lowercase().contains(needle) }
            .forEach {
                hits += SearchHit("SALE", it.id, it.billNo,
                    Dates.formatDmy(it.dateEpochDay), "sale_bill/${it.id}")
            }
        db.cheques().listAll().filter {
            it.chequeNo.contains(q, true) || it.partyName.contains(q, true)
        }.forEach {
            hits += SearchHit("CHEQUE", it.id, "Cheque ${it.chequeNo}", it.partyName,
                "cheque_edit?id=${it.id}")
        }
        attachments.listAll().filter {
            it.caption.lowercase().contains(needle) || it.fileName.lowercase().contains(needle)
        }.forEach {
            hits += SearchHit("FILE", it.id, it.fileName, "${it.entityType} #${it.entityId}", "documents")
        }
        // The cap applies after the type order above, so later types are dropped first.
        return hits.take(80)
    }
}

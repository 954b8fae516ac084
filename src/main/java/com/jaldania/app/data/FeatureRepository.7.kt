package com.jaldania.app.data

import com.jaldania.app.data.db.AppDatabase
import com.jaldania.app.data.db.AuditLogDao
import com.jaldania.app.data.db.BankAccountDao
import com.jaldania.app.data.db.CashBankEntryDao
import com.jaldania.app.data.model.BankAccountEntity
import com.jaldania.app.data.model.CashBankEntryEntity
import com.jaldania.app.data.model.ChequeEntity
import com.jaldania.app.data.model.PaymentEntity
import com.jaldania.app.domain.ChequeStatus
import com.jaldania.app.domain.PaymentDirection

class FeatureRepository(
    private val db: AppDatabase,
    private val bankAccounts: BankAccountDao,
    private val cashBank: CashBankEntryDao,
    private val audit: AuditLogDao
) {

    // ---------- Cheques ----------
    /** Moves a cheque along its lifecycle, posting/reversing payments & cash book as needed. */
    suspend fun setChequeStatus(
        cheque: ChequeEntity, newStatus: ChequeStatus,
        statusDay: Long, bounceChargePaise: Long, bankAccountId: Long?
    ) {
        // An unknown status string counts as PENDING, so clearing such a cheque still posts a
        // payment.
        val oldStatus = runCatching { ChequeStatus.valueOf(cheque.status) }.getOrDefault(ChequeStatus.PENDING)
        var ledgerId = cheque.ledgerPaymentId
        val updated = cheque.copy(status = newStatus.name, statusDate = statusDay,
            bankAccountId = bankAccountId ?: cheque.bankAccountId)

        // Cleared → post the actual payment into the ledger & cash book
        var pending = if (newStatus == ChequeStatus.DEPOSITED) updated.copy(depositedDate = statusDay) else updated
        // Only a first move into CLEARED posts, so re-saving a cleared cheque never adds a second
        // payment or cash-book line.
        if (newStatus == ChequeStatus.CLEARED && oldStatus != ChequeStatus.CLEARED) {
            val dir = if (cheque.type == "RECEIVED") PaymentDirection.RECEIVED else PaymentDirection.PAID
            val pay = PaymentEntity(
                partyId = cheque.partyId ?: 0, date = statusDay, amountPaise = cheque.amountPaise,
                direction = dir.name, method = "CHEQUE", sourceId = cheque.id,
                note = "Cheque ${cheque.chequeNo} cleared",
                bankAccountId = bankAccountId, fromCheque = true
            )
            ledgerId = db.payments().insert(pay)
            // With no bank account given, the entry goes to the cash-in-hand account.
            val acct = bankAccountId ?: cashAccountId()
            // Money received debits the account and money paid credits it. For example, a received
            // cheque of 50000 paise gives debit 50000 and credit 0.
            val debit = if (dir == PaymentDirection.RECEIVED) cheque.amountPaise else 0L
            val credit = if (dir == PaymentDirection.PAID) cheque.amountPaise else 0L
            postCashBank(acct, statusDay, debit, credit, "Cheque ${cheque.chequeNo} ${cheque.partyName}", "CHEQUE", cheque.id)
            pending = pending.copy(ledgerPaymentId = ledgerId)
        }
        // Bounced → reversal entry
        if (newStatus == ChequeStatus.BOUNCED && oldStatus == ChequeStatus.CLEARED) {
            // The reversal runs only when a CLEARED cheque bounces; a bounce before clearing posts
            // nothing. Its direction is the opposite of the clearing payment.
            val dir = if (cheque.type == "RECEIVED") PaymentDirection.PAID else PaymentDirection.RECEIVED
            val rev = PaymentEntity(
                partyId = cheque.partyId ?: 0, date = statusDay, amountPaise = cheque.amountPaise,
                direction = dir.name, method = "CHEQUE", sourceId = cheque.id,
                note = "Cheque ${cheque.chequeNo} bounced — reversal",
                bankAccountId = bankAccountId, isReversal = true, fromCheque = true
            )
            // The reversal's id is not stored, so ledgerPaymentId keeps pointing at the clearing
            // payment.
            db.payments().insert(rev)
            val acct = bankAccountId ?: cashAccountId()
            val debit = if (dir == PaymentDirection.RECEIVED) cheque.amountPaise else 0L
            val credit = if (dir == PaymentDirection.PAID) cheque.amountPaise else 0L
            postCashBank(acct, statusDay, debit, credit, "Cheque ${cheque.chequeNo} bounced", "CHEQUE_BOUNCE", cheque.id)
            // Bounce with penalty → separate charge line
            if (bounceChargePaise > 0 && cheque.partyId != null) {
                db.payments().insert(
                    PaymentEntity(
                        partyId = cheque.partyId, date = statusDay, amountPaise = bounceChargePaise,
                        direction = PaymentDirection.RECEIVED.name, method = "OTHER", sourceId = cheque.id,
                        note = "Bounce charge for cheque ${cheque.chequeNo}", fromCheque = true
                    )
                )
                pending = pending.copy(bounceCharge = bounceChargePaise)
            }
        }
        // One update carries the new status, deposit date, ledger link and bounce charge together.
        db.cheques().update(pending)
        audit("STATUS", "CHEQUE", cheque.id, "${oldStatus.name} → ${newStatus.name}")
    }

    // ---------- Bank accounts / cash book ----------
    suspend fun cashAccountId(): Long {
        val cash = bankAccounts.cashAccount()
        if (cash != null) return cash.id
        // The cash account is created on first use, and the new row's id is returned.
        return bankAccounts.insert(BankAccountEntity(name = "Cash in hand", isCashAccount = true))
    }

    suspend fun postCashBank(accountId: Long, day: Long, debit: Long, credit: Long,
                             particulars: String, refKind: String, refId: Long?) {
        cashBank.insert(
            CashBankEntryEntity(
                accountId = accountId, date = day, debitPaise = debit, creditPaise = credit,
                particulars = particulars, refType = refKind, refId = refId
            )
        )
    }

}

/*
 * Ledger sort key: each row's day number, used by partyLedger.
 */
package com.jaldania.app.data

internal object LedgerByDate : (MandiRepository.LedgerEntry) -> Comparable<*>? {
    override fun invoke(entry: MandiRepository.LedgerEntry): Comparable<*> {
        return entry.dateEpochDay
    }
}

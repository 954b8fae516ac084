/*
 * Last ledger sort key: the source row id, breaking same-day, same-kind ties.
 */
package com.jaldania.app.data

internal object LedgerByRefId : (MandiRepository.LedgerEntry) -> Comparable<*>? {
    override fun invoke(entry: MandiRepository.LedgerEntry): Comparable<*> {
        return entry.refId
    }
}

/*
 * Second ledger sort key: the kind string, compared alphabetically, so PAYMENT precedes PURCHASE.
 */
package com.jaldania.app.data

internal object LedgerByKind : (MandiRepository.LedgerEntry) -> Comparable<*>? {
    override fun invoke(entry: MandiRepository.LedgerEntry): Comparable<*> {
        return entry.kind
    }
}

/*
 * Labels a cheque kind: RECEIVED reads as a deposit, and any other kind reads as a withdrawal.
 */
package com.jaldania.app.ui.screens

import com.jaldania.app.domain.ChequeKind

internal object ChequeKindLabel : (ChequeKind) -> String {
    override fun invoke(it: ChequeKind): String {
        return if (it == ChequeKind.RECEIVED) "Received / Deposit" else "Issued / Withdraw"
    }
}

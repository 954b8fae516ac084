package com.jaldania.app.ui.screens

import com.jaldania.app.data.model.BankAccountEntity

/**
 * It holds no state, so one shared object can label every account.
 */
object BankAccountNameLabel : (BankAccountEntity) -> String {
    /** Labels a bank account by its name. */
    override fun invoke(it: BankAccountEntity): String = it.name
}

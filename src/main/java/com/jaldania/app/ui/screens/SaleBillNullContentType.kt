/*
 * Returns null for every sale bill, so no rows get a distinct content type.
 */
package com.jaldania.app.ui.screens

import com.jaldania.app.data.model.SaleBillEntity

object SaleBillNullContentType : (SaleBillEntity) -> Nothing? {
    override fun invoke(it: SaleBillEntity): Nothing? = null
}

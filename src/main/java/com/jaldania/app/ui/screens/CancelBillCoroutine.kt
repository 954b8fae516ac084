/*
 * Cancels a sale bill through the repository, sending the bill's id and the reason text as it
 * stands at the moment of the call.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState
import com.jaldania.app.data.FeatureRepository
import com.jaldania.app.data.model.SaleBillEntity

internal suspend fun cancelBillCoroutine(
    features: FeatureRepository,
    bill: SaleBillEntity,
    reason: MutableState<String>,
) {
    features.cancelSaleBill(bill.id, reason.value)

}

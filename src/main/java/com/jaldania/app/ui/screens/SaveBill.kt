package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState
import com.jaldania.app.data.BillLineDraft
import com.jaldania.app.data.FeatureRepository
import com.jaldania.app.data.model.PartyEntity
import com.jaldania.app.domain.ChargeInput
import com.jaldania.app.domain.MoneyRounding

/**
 * Reads each state's value once, when called. Vehicle and driver are used only for a purchase.
 * Returns the id the repository gives the new bill.
 */
internal suspend fun saveBill(
    isPurchase: Boolean,
    features: FeatureRepository,
    p: PartyEntity,
    draftsLines: List<BillLineDraft>,
    chargeInputs: List<ChargeInput>,
    day: MutableState<Long>,
    rounding: MutableState<MoneyRounding>,
    notes: MutableState<String>,
    vehicle: MutableState<String>,
    driver: MutableState<String>,
    godownId: MutableState<Long?>,
    adat: MutableState<Boolean>,
): Long = if (!isPurchase) {
    // Sale: the party is the buyer. It is also sent as the commission farmer only when it is a
    // farmer. This path never allows an oversell and prefers no lot.
    features.saveNewSaleBill(
        dateEpochDay = day.value,
        customerId = p.id,
        lines = draftsLines,
        charges = chargeInputs,
        rounding = rounding.value,
        notes = notes.value,
        allowOversell = false,
        adatMode = adat.value,
        farmerId = p.id.takeIf { p.isFarmer },
        godownId = godownId.value,
        preferredLotId = null,
    )
} else {
    // Purchase: the party is the supplier. Transporter is always sent as null.
    features.saveNewPurchaseBill(
        dateEpochDay = day.value,
        supplierId = p.id,
        lines = draftsLines,
        charges = chargeInputs,
        rounding = rounding.value,
        notes = notes.value,
        vehicleNo = vehicle.value,
        driverName = driver.value,
        transporterId = null,
        godownId = godownId.value,
        adatMode = adat.value,
        farmerId = p.id.takeIf { p.isFarmer },
    )
}

/*
 * Gathers the GST settings screen's current field values into a GstEngine.GstProfile, saves it
 * through GstRepository, and then confirms with a snackbar whose text comes from tr with English
 * and Gujarati strings and lang. Each MutableState is read only when save runs, so the profile
 * holds whatever values the fields have at that moment.
 */
package com.jaldania.app.ui.screens

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.jaldania.app.data.GstRepository
import com.jaldania.app.domain.GstEngine
import com.jaldania.app.domain.Money
import com.jaldania.app.ui.tr

internal class GstSaveProfileAction(
    private val gst: GstRepository,
    private val snack: SnackbarHostState,
    private val lang: String,
    private val enabled: MutableState<Boolean>,
    private val gstin: MutableState<String>,
    private val legal: MutableState<String>,
    private val trade: MutableState<String>,
    private val stateChoice: MutableState<Pair<String, String>>,
    private val reg: MutableState<String>,
    private val inclusive: MutableState<Boolean>,
    private val cess: MutableState<String>,
    private val prefix: MutableState<String>
) {
    suspend fun save() {
        // The state choice pair is split here. Its first element is saved as the state code and
        // its second as the state name.
        val profile = GstEngine.GstProfile(
            enabled = enabled.value,
            gstin = gstin.value,
            legalName = legal.value,
            tradeName = trade.value,
            stateCode = stateChoice.value.first,
            stateName = stateChoice.value.second,
            registrationType = reg.value,
            taxInclusive = inclusive.value,
            // An unparsable cess percentage is saved as zero.
            defaultCessRateScaled = Money.parsePercentToScaled(cess.value) ?: 0L,
            invoicePrefix = prefix.value
        )
        gst.saveProfile(profile)
        // This runs only after saveProfile returns, so an exception thrown there skips the
        // confirmation.
        snack.showSnackbar(
            tr(
                "GST settings saved.",
                "GST સેટિંગ સેવ થયા.",
                lang
            )
        )
    }
}

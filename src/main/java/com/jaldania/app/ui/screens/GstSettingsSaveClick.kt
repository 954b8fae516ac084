/*
 * Turns a save click into either persistence or a correction prompt, depending on the GSTIN field.
 * The class implements () -> Unit, so an instance can be passed wherever a click callback is
 * expected. Each form state holder it receives goes to GstSaveProfileAction, whose save() runs in
 * the supplied scope.
 */
package com.jaldania.app.ui.screens

import com.jaldania.app.data.GstRepository
import com.jaldania.app.domain.GstEngine
import kotlinx.coroutines.launch

// Save button: reject a non-blank invalid GSTIN, otherwise persist settings
internal class GstSettingsSaveClick(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val gstin: androidx.compose.runtime.MutableState<String>,
    private val snack: androidx.compose.material3.SnackbarHostState,
    private val lang: String,
    private val gst: GstRepository,
    private val enabled: androidx.compose.runtime.MutableState<Boolean>,
    private val legal: androidx.compose.runtime.MutableState<String>,
    private val trade: androidx.compose.runtime.MutableState<String>,
    private val state: androidx.compose.runtime.MutableState<Pair<String, String>>,
    private val reg: androidx.compose.runtime.MutableState<String>,
    private val inclusive: androidx.compose.runtime.MutableState<Boolean>,
    private val cess: androidx.compose.runtime.MutableState<String>,
    private val prefix: androidx.compose.runtime.MutableState<String>,
) : () -> Unit {
    override fun invoke() {
            // Blank passes, so a GSTIN is not required: "" saves, while a non-blank value failing
            // isValidGstin goes to the snackbar branch.
            if (gstin.value.isBlank() || GstEngine.isValidGstin(gstin.value)) {
                scope.launch {
                    // The state holders themselves are handed over, not their current values.
                    GstSaveProfileAction(gst, snack, lang, enabled, gstin, legal, trade, state, reg, inclusive, cess, prefix).save()
                }
            } else {
                scope.launch { GstCorrectGstinSnackbar(snack, lang).show() }
            }
        }
}

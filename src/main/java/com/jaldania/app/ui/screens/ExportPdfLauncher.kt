/*
 * Click handler that exports one bill, with its party and item lines, to a shareable PDF.
 */
package com.jaldania.app.ui.screens

import android.content.Context
import com.jaldania.app.data.model.PartyEntity
import com.jaldania.app.data.model.SaleBillEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ExportPdfLauncher(
    private val scope: CoroutineScope,
    private val context: Context,
    private val bill: SaleBillEntity,
    private val party: PartyEntity?,
    private val lines: List<String>,
) : () -> Unit {

    override fun invoke() {

        // exportPdfCoroutine makes no dispatcher switch of its own, so the file write and the
        // share run on whatever dispatcher scope uses.
        scope.launch { exportPdfCoroutine(context, bill, party, lines) }
    }
}

/*
 * Creates a patti slip for a farmer and shares it as a PDF. run creates the slip through
 * PattiSlipIdLoader on the IO dispatcher, then reads the saved slip back, writes its totals and
 * deduction lines to a PDF in the app cache, and hands that file to ShareBackup. The printed
 * totals come from the stored slip, not from the values passed in.
 */
package com.jaldania.app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.jaldania.app.data.FeatureRepository
import com.jaldania.app.data.PattiDetailLine
import com.jaldania.app.data.model.PartyEntity
import com.jaldania.app.domain.Money
import com.jaldania.app.util.ShareBackup
import com.jaldania.app.util.SimplePdf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class PattiSaveAndShare(
    private val features: FeatureRepository,
    private val context: Context,
    private val entity: PartyEntity,
    private val grossPaise: Long,
    private val deductions: List<Pair<String, Long>>,
    private val adjust: MutableState<Boolean>
) {
    suspend fun run() {
        val slipId = withContext(Dispatchers.IO) {
            PattiSlipIdLoader(features, entity, grossPaise, deductions, adjust).load()
        }
        // If the new slip cannot be read back, run ends with no PDF and no share.
        val slip = features.patti.get(slipId) ?: return
        val file = File(context.cacheDir, "${slip.slipNo}.pdf")
        SimplePdf.write(
            file,
            "Patti ${slip.slipNo}",
            listOf(
                "Farmer: ${entity.name}",
                "Gross ${Money.paiseToRupees(slip.grossPaise)}",
                "Deductions ${Money.paiseToRupees(slip.deductionsPaise)}",
                "Advances ${Money.paiseToRupees(slip.advancesAdjustedPaise)}",
                "Net payable ${Money.paiseToRupees(slip.netPayablePaise)}",
                deductions.map(PattiDetailLine).joinToString("\n")
            )
        )
        ShareBackup.shareFile(context, file, "application/pdf", slip.slipNo)
    }
}

/*
 * Builds a click callback that exports a purchase bill as a PDF and shares it. Each call launches
 * work in the given scope, so several taps can start several exports.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.jaldania.app.data.model.PartyEntity
import com.jaldania.app.data.model.PurchaseBillEntity
import com.jaldania.app.domain.Money
import com.jaldania.app.util.Dates
import com.jaldania.app.util.ShareBackup
import com.jaldania.app.util.SimplePdf
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Writes a simple PDF summary for this bill into `cacheDir` and shares it via
 * [ShareBackup.shareFile].
 */
@Composable
internal fun rememberSharePdfAction(
    scope: CoroutineScope,
    bill: PurchaseBillEntity,
    party: PartyEntity?,
    lines: List<String>
): () -> Unit {
    // The context is read here during composition, because composition locals can't be read inside
    // the returned lambda.
    val context = LocalContext.current
    return {
        scope.launch {
            val billNo = bill.billNo
            val dateLabel = Dates.formatDmy(bill.dateEpochDay)
            // A bill without a party still gets a line, just left blank.
            val partyName = party?.name ?: ""
            val totalLabel = Money.paiseToRupees(bill.billedTotalPaise)
            // The file is named after the bill number, so sharing the same bill again overwrites
            // the earlier PDF.
            val file = File(context.cacheDir, "$billNo.pdf")
            // The page text runs as heading, date, party, then the caller's lines, and ends with
            // the total.
            SimplePdf.write(
                file, "Purchase $billNo",
                listOf("Purchase $billNo", dateLabel, partyName) + lines + "Total $totalLabel"
            )
            ShareBackup.shareFile(context, file, "application/pdf", billNo)
        }
    }
}

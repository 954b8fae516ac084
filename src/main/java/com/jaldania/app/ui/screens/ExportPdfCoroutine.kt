/*
 * Writes a bill's summary to a PDF file in the app cache, then hands that file to the share helper
 * as application/pdf.
 */
package com.jaldania.app.ui.screens

import android.content.Context
import com.jaldania.app.data.model.PartyEntity
import com.jaldania.app.data.model.SaleBillEntity
import com.jaldania.app.domain.Money
import com.jaldania.app.util.Dates
import com.jaldania.app.util.ShareBackup
import com.jaldania.app.util.SimplePdf
import java.io.File

internal fun exportPdfCoroutine(context: Context, bill: SaleBillEntity, party: PartyEntity?, lines: List<String>
) {
    // The file is named after the bill number, so bill S12 is written to S12.pdf in the cache
    // directory.
    val f = File(context.cacheDir, "${bill.billNo}.pdf")
    // Lines run in order: heading, date from Dates.formatDmy, party name (an empty line when there
    // is no party), the given item lines, then the total converted from paise.
    SimplePdf.write(
        f,
        "Sale ${bill.billNo}",
        listOf(
            "Sale ${bill.billNo}",
            Dates.formatDmy(bill.dateEpochDay),
            party?.name.orEmpty(),
        ) + lines + "Total ${Money.paiseToRupees(bill.billedTotalPaise)}",
    )
    ShareBackup.shareFile(context, f, "application/pdf", bill.billNo)
}

package com.jaldania.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.jaldania.app.domain.GstEngine
import com.jaldania.app.domain.Money
import com.jaldania.app.ui.components.SectionCard

@Composable
fun TaxBreakupCard(title: String, br: GstEngine.TaxBreakup) {
    SectionCard(title) {
        com.jaldania.app.ui.components.MoneyLine("Taxable value", br.taxableValuePaise)
        // Exempt lines show no tax rows, but the gross amount is still shown below.
        if (br.exempt) Text("Nil / exempt (no GST on this line)")
        else {
            if (br.interState) com.jaldania.app.ui.components.MoneyLine("IGST ${Money.rateScaledToPercentString(br.rateScaled)}%", br.igstPaise)
            else {
                // Intra-state tax is split equally into CGST and SGST, so each label shows half
                // the rate.
                val half = Money.rateScaledToPercentString(br.rateScaled / 2)
                com.jaldania.app.ui.components.MoneyLine("CGST $half%", br.cgstPaise)
                com.jaldania.app.ui.components.MoneyLine("SGST $half%", br.sgstPaise)
            }
            // Cess appears only when it is non-zero.
            if (br.cessPaise != 0L) com.jaldania.app.ui.components.MoneyLine("Cess", br.cessPaise)
            com.jaldania.app.ui.components.MoneyLine("Total tax", br.totalTaxPaise, emphasize = true)
        }
        com.jaldania.app.ui.components.MoneyLine("Gross", br.grossPaise, emphasize = true)
    }
}

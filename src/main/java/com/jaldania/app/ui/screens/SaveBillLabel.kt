/*
 * Shows the Save bill caption through tr with the current lang, for use inside a row.
 */
package com.jaldania.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.jaldania.app.ui.tr

@Composable internal fun RowScope.SaveBillLabel(lang: String) { Text(tr("Save bill", "બિલ સેવ કરો", lang)) }

/*
 * Display label for a status: the enum name in lowercase with its first letter capitalised, so
 * PENDING becomes Pending.
 */
package com.jaldania.app.ui.screens

import com.jaldania.app.domain.ChequeStatus

internal object ChequeStatusLabel : (ChequeStatus) -> String {
                    override fun invoke(it: ChequeStatus) =
                        it.name.lowercase().replaceFirstChar { c -> c.titlecase() }
                }

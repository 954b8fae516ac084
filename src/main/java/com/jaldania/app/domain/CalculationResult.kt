package com.jaldania.app.domain

/**
 * Result of a bill total calculation, with the itemised charge [lines].
 *
 * All monetary fields are in paise.
 */
data class CalculationResult(
    val qtyMilli: Long,
    val ratePaise: Long,
    val goodsTotalPaise: Long,
    val lines: List<ChargeLineResult>,
    val billChargesPaise: Long,
    val costChargesPaise: Long,
    val subtotalBeforeRoundingPaise: Long,
    val roundingAdjPaise: Long,
    val billedTotalPaise: Long,
    val landedBeforeExpensesPaise: Long,
    val linkedExpensePaise: Long,
    val landedTotalPaise: Long,
    val landedPerUnitPaise: Long,
    val rounding: MoneyRounding,
)

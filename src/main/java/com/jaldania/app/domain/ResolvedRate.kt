/*
 * Bundles a scaled rate and a non-null scaled GST rate with a fromOverride flag.
 */
package com.jaldania.app.domain

data class ResolvedRate(val rateScaled: Long, val gstRateScaled: Long, val fromOverride: Boolean)

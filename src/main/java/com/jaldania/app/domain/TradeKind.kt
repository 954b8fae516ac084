/*
 * Enumerates exactly two trade kinds, purchase and sale, with no other values.
 */
package com.jaldania.app.domain

enum class TradeKind { PURCHASE, SALE }

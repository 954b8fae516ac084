package com.jaldania.app.data

import com.jaldania.app.data.db.BardanDao
import com.jaldania.app.data.model.StockLotEntity

class FeatureRepository(private val bardan: BardanDao) {

  // Net bardan quantity: "OUT" entries subtract, every other kind adds.
  suspend fun bardanOnHand(): Long {
    // Starts at zero, so an empty ledger reports 0; the sum keeps the units of qtyMilli with no
    // scaling.
    var on = 0L
    for (e in bardan.listAll()) {
      on += when (e.kind) {
        "IN" -> e.qtyMilli
        "OUT" -> -e.qtyMilli
        else -> e.qtyMilli
      }
    }
    return on
  }

  data class SearchHit(val type: String, val id: Long, val title: String, val subtitle: String, val route: String)

  data class LotRow(val lot: StockLotEntity, val itemName: String, val godownName: String, val ageDays: Long, val valuePaise: Long)
}

package com.jaldania.app

import androidx.test.core.app.ApplicationProvider
import com.jaldania.app.data.BillLineDraft
import com.jaldania.app.data.db.AppDatabase
import com.jaldania.app.data.model.ItemEntity
import com.jaldania.app.data.model.PartyEntity
import com.jaldania.app.domain.ChargeInput
import com.jaldania.app.domain.MoneyRounding
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Runs against the app's own MandiApp and its Room database (seeded on create). */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    val app: MandiApp get() = ApplicationProvider.getApplicationContext()
    val f get() = app.features
    val r get() = app.repository
    val day: Long = LocalDate.of(2025, 4, 10).toEpochDay()

    fun <T> io(block: suspend () -> T): T = runBlocking { block() }

    /** AppDatabase seeds on its own thread; wait for its last rows. */
    @Before fun awaitSeed() {
        io { repeat(250) { if (f.godowns.listActive().isNotEmpty()) return@io; Thread.sleep(20) } }
    }

    @After fun closeDb() = AppDatabase.closeInstance()

    suspend fun item(name: String) = r.items.insert(ItemEntity(name = name))
    suspend fun party(name: String) = r.parties.insert(PartyEntity(name = name))

    suspend fun buy(sup: Long, lines: List<BillLineDraft>, charges: List<ChargeInput> = emptyList(),
                    on: Long = day, godownId: Long? = null) =
        f.saveNewPurchaseBill(on, sup, lines, charges, MoneyRounding.NONE, null, "", "", null, godownId, false, null)

    suspend fun sell(cust: Long, lines: List<BillLineDraft>, allowOversell: Boolean = false) =
        f.saveNewSaleBill(day, cust, lines, emptyList(), MoneyRounding.NONE, null, allowOversell, false, null, null, null)
}

/*
 * Opens the app database under Robolectric and checks the rows a fresh file is seeded with, then a
 * few purchase-bill DAO calls. The instance is closed after each test through closeInstance.
 */
package com.jaldania.app.data.db

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.jaldania.app.data.model.PartyEntity
import com.jaldania.app.data.model.PurchaseBillEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDatabaseTest {
    @After fun close() = AppDatabase.closeInstance()

    @Test fun freshFileIsSeededAndHandKeptDaoRunsItsSql() = runBlocking {
        val db = AppDatabase.get(ApplicationProvider.getApplicationContext())
        // seed() runs on its own thread after onCreate; the godown is its last row.
        repeat(100) { if (db.godowns().listActive().isEmpty()) Thread.sleep(50) }
        assertEquals(1, db.godowns().listActive().size)
        assertEquals(8, db.chargeTypes().count())
        assertEquals(7, db.expenses().categoryCount())
        // A fresh file starts with bill rounding turned off.
        assertEquals("NONE", db.settings().get("rounding_mode")?.value)
        assertNotNull(db.bankAccounts().cashAccount())

        val supplier = db.parties().insert(PartyEntity(name = "Supplier"))
        // Every total is filled in, because the entity takes them as constructor arguments.
        val id = db.purchaseBills().insert(PurchaseBillEntity(billNo = "PUR-2026-0001", dateEpochDay = 20_000,
            supplierId = supplier, goodsTotalPaise = 100, billedTotalPaise = 100, landedBeforeExpensesPaise = 100,
            roundingMode = "NONE", roundingAdjPaise = 0))
        // Cancel only marks the row: get still returns it and the party's list still includes it.
        db.purchaseBills().cancel(id)
        assertTrue(db.purchaseBills().get(id)!!.cancelled)
        assertEquals(listOf(id), db.purchaseBills().listForParty(supplier).map { it.id })
    }
}

package com.jaldania.app.ui

import androidx.activity.ComponentActivity
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.jaldania.app.MandiApp
import com.jaldania.app.data.db.AppDatabase
import com.jaldania.app.domain.ChargeAppliesTo
import com.jaldania.app.ui.screens.*
import com.jaldania.app.util.Dates
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ZzScratchMastersTest {
    @get:Rule val compose = createAndroidComposeRule<ComponentActivity>()
    val app: MandiApp get() = ApplicationProvider.getApplicationContext()

    @Before fun setUp() {
        runBlocking { app.enterDemo() }
        compose.setContent {
            val nav = rememberNavController()
            NavHost(nav, startDestination = "home") {
                composable("home") { Column { listOf("parties", "items", "charges", "godowns", "search").forEach { r -> Button(onClick = { nav.navigate(r) }) { Text("go $r") } } } }
                composable("parties") { PartyListScreen(nav) }
                composable("party_edit?id={id}") { PartyEditScreen(nav, it.arguments?.getString("id")) }
                composable("party_ledger/{id}") { PartyLedgerScreen(nav, it.arguments?.getString("id")!!.toLong()) }
                composable("items") { ItemListScreen(nav) }
                composable("item_edit?id={id}") { ItemEditScreen(nav, it.arguments?.getString("id")) }
                composable("charges") { ChargeListScreen(nav) }
                composable("charge_edit?id={id}") { ChargeEditScreen(nav, it.arguments?.getString("id")) }
                composable("godowns") { GodownsScreen(nav) }
                composable("search") { SearchScreen(nav) }
                composable("purchase_bill/{id}") { Text("BILL VIEW ${it.arguments?.getString("id")}") }
            }
        }
    }
    @After fun closeDb() = AppDatabase.closeInstance()

    private fun waitText(t: String, substring: Boolean = false) = try {
        compose.waitUntil(10_000) { compose.onAllNodesWithText(t, substring).fetchSemanticsNodes().isNotEmpty() }
    } catch (e: Throwable) { println("TREE:\n" + compose.onAllNodes(isRoot()).onFirst().printToString(Int.MAX_VALUE)); throw e }

    @Test fun partyWithTwoRolesInvalidGstinEditArchive() {
        compose.onNodeWithText("go parties").performClick()
        waitText("Ramesh Traders", true)
        compose.onNodeWithContentDescription("Add party").performClick()
        compose.onNodeWithText("Name").performTextInput("Bhavin Agro")
        compose.onNodeWithText("Customer").performClick()
        compose.onNodeWithText("Farmer").performClick()
        compose.onNodeWithText("GSTIN").performTextInput("24ABC")
        compose.onNodeWithText("Save party").performScrollTo().performClick()
        compose.onNodeWithText("Fix the GSTIN before saving").assertExists()
        compose.onNodeWithText("GSTIN").performTextClearance()
        compose.onNodeWithText("Save party").performScrollTo().performClick()
        waitText("Supplier, Farmer")
        compose.onNodeWithText("Bhavin Agro").performClick()
        waitText("Bhavin Agro")
        compose.onNodeWithText("Phone").performTextInput("99")
        compose.onNodeWithText("Save party").performScrollTo().performClick()
        waitText("Bhavin Agro · 99")
        compose.onNodeWithText("Bhavin Agro · 99").performClick()
        compose.onNodeWithText("Archive party").performScrollTo().performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Bhavin Agro", true).fetchSemanticsNodes().isEmpty() }
    }

    @Test fun ledgerReceipt() {
        compose.onNodeWithText("go parties").performClick()
        waitText("Ramesh Traders", true)
        compose.onNodeWithText("Ramesh Traders", true).performClick()
        compose.onNodeWithText("Open ledger").performScrollTo().performClick()
        waitText("Receivable (they owe you)")
        compose.onNodeWithText("Amount (₹)").performTextInput("1000")
        compose.onNodeWithText("Save entry").performScrollTo().performClick()
        compose.waitUntil(10_000) { runCatching { compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Payment CASH", true)) }.isSuccess }
        compose.onNodeWithText("₹5,900.00").assertExists()
    }

    @Test fun itemAddEditArchive() {
        compose.onNodeWithText("go items").performClick()
        waitText("Potato (GUNN)")
        compose.onNodeWithContentDescription("Add item").performClick()
        compose.onNodeWithText("Name").performTextInput("Garlic")
        compose.onNodeWithText("Save item").performScrollTo().performClick()
        waitText("Garlic (BAG)")
        compose.onNodeWithText("Garlic (BAG)").performClick()
        waitText("Garlic")
        compose.onNodeWithText("Garlic").performTextReplacement("Garlic Desi")
        compose.onNodeWithText("Save item").performScrollTo().performClick()
        waitText("Garlic Desi (BAG)")
        compose.onNodeWithText("Garlic Desi (BAG)").performClick()
        compose.onNodeWithText("Archive item").performScrollTo().performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Garlic Desi (BAG)").fetchSemanticsNodes().isEmpty() }
    }

    @Test fun chargeAndSpecialRate() {
        compose.onNodeWithText("go charges").performClick()
        compose.onNodeWithContentDescription("Add charge").performClick()
        compose.onNodeWithText("Name").performTextInput("Cess")
        compose.onNodeWithText("Default rate (₹ or %)").performTextInput("10")
        compose.onNodeWithText("Save charge").performScrollTo().performClick()
        waitText("Special rates")
        compose.onNodeWithText("Item").performScrollTo().performClick()
        compose.onNodeWithText("Potato").performClick()
        compose.onNodeWithText("Rate (₹ or %)").performScrollTo().performTextInput("25")
        compose.onNodeWithText("Add special rate").performScrollTo().performClick()
        waitText("Potato · Any party")
        val r = app.repository
        runBlocking {
            val potato = r.items.listActive().first { it.name == "Potato" }.id
            val rate = r.resolveChargeInputs(ChargeAppliesTo.PURCHASE, Dates.todayEpochDay(), potato, null).first { it.first.name == "Cess" }.second
            assertEquals(2500L, rate.rateScaled)
        }
    }

    @Test fun godownAndSearch() {
        compose.onNodeWithText("go godowns").performClick()
        compose.onNodeWithText("Name").performTextInput("North shed")
        compose.onNodeWithText("Location").performTextInput("Unjha")
        compose.onAllNodesWithText("Add godown")[1].performClick()
        compose.waitUntil(10_000) { app.features.let { f -> runBlocking { f.godowns.listActive() } }.any { it.name == "North shed" } }
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("North shed"))
        compose.onNodeWithText("Unjha").assertExists()
    }

    @Test fun searchOpensPartyAndBill() {
        compose.onNodeWithText("go search").performClick()
        compose.onNodeWithText("Search items, parties, bills, cheques, files").performTextInput("Yard")
        waitText("Yard Adat")
        compose.onNodeWithText("Yard Adat").performClick()
        waitText("Payable (you owe them)")
        compose.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.onNodeWithText("Search items, parties, bills, cheques, files").performTextReplacement("Demo truck")
        waitText("PURCHASE", true)
        compose.onNodeWithText("PURCHASE", true).performClick()
        waitText("BILL VIEW", true)
    }
}

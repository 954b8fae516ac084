/*
 * Holds the app-wide database and the repositories built on it, opening the demo or live database
 * according to the SessionStore flag. Entering, leaving or resetting the demo rewrites that flag,
 * rebuilds the database and repositories, then bumps sessionTick so observers can reload.
 * Switching reassigns the fields, so references taken earlier keep the previous objects.
 */
package com.jaldania.app

import android.app.Application
import android.content.Context
import com.jaldania.app.data.FeatureRepository
import com.jaldania.app.data.GstRepository
import com.jaldania.app.data.MandiRepository
import com.jaldania.app.data.db.AppDatabase
import com.jaldania.app.security.SessionStore
import com.jaldania.app.worker.BackupScheduler
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Application singleton holding the (session-aware) DB + repositories. */
class MandiApp : Application() {

    lateinit var database: AppDatabase
        private set
    lateinit var repository: MandiRepository
        private set
    lateinit var features: FeatureRepository
        private set
    lateinit var gst: GstRepository
        private set

    // bumped whenever the session changes (demo enter/exit/reset)
    private val _sessionTick = MutableStateFlow(0)
    /**
     * Only the change matters: each notifySession call moves the value on, e.g. from 0 to 1.
     */
    val sessionTick: StateFlow<Int> = _sessionTick.asStateFlow()
    fun notifySession() { _sessionTick.value++ }

    val isDemo: Boolean get() = SessionStore.isDemo(this)

    override fun onCreate() {
        super.onCreate()
        instance = this
        openDb()
        // Scheduling failures are swallowed so they cannot stop start-up.
        try { BackupScheduler.ensureScheduled(this) } catch (_: Exception) {}
    }

    /**
     * Builds in dependency order: FeatureRepository needs the database and MandiRepository, and
     * GstRepository needs FeatureRepository.
     */
    private fun openDb() {
        database = AppDatabase.get(this, SessionStore.isDemo(this))
        repository = MandiRepository(database)
        features = FeatureRepository(database, repository)
        gst = GstRepository(database, features)
    }

    /**
     * Closes the current singleton first so AppDatabase.get opens a fresh one for the current
     * flag.
     */
    fun reopenDatabase() {
        AppDatabase.closeInstance()
        openDb()
    }

    /** Start (or resume) the isolated demo session. */
    suspend fun enterDemo() {
        // Written before reopening so the reopened database is the demo one.
        SessionStore.setDemo(this, true)
        reopenDatabase()
        features.seedDemoData()
        features.setSetting("onboarded", "1")
        features.setSetting("demo_mode", "1")
        features.setSetting("firm_name", "Demo Mandi")
        features.setSetting("license_status", "demo")
        features.setSetting("license_plan", "DEMO")
        features.setSetting("license_token", "demo-local")
        // Signalled last so observers reload after seeding and settings are written.
        notifySession()
    }

    /** Leave the demo and return to the live production session untouched. */
    fun leaveDemo() {
        SessionStore.setDemo(this, false)
        reopenDatabase()
        notifySession()
    }

    /** Wipe the demo dataset and re-seed it to pristine (only valid in demo). */
    suspend fun resetDemo() {
        // Outside the demo this returns at once, leaving the live session as it is.
        if (!SessionStore.isDemo(this)) return
        AppDatabase.deleteDemo(this)
        File(filesDir, "attachments_demo").deleteRecursively()
        openDb()
        features.seedDemoData()
        features.setSetting("onboarded", "1")
        features.setSetting("demo_mode", "1")
        features.setSetting("firm_name", "Demo Mandi")
        features.setSetting("license_status", "demo")
        features.setSetting("license_plan", "DEMO")
        features.setSetting("license_token", "demo-local")
        notifySession()
    }

    companion object {
        /**
         * Set in onCreate; reading it earlier throws, as it is lateinit.
         */
        lateinit var instance: MandiApp
            private set
    }
}

/*
 * A click handler that sets the busy flag, runs the app's demo entry on the IO dispatcher, then
 * clears the flag and calls the callback.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState
import com.jaldania.app.MandiApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DemoClick(private val scope: CoroutineScope, private val busyState: MutableState<Boolean>, private val onDemoStarted: () -> Unit) : () -> Unit {
    override fun invoke() {
                // Set before launching, so the busy state shows while enterDemo runs.
                busyState.value = true
                scope.launch {
                    withContext(Dispatchers.IO) { MandiApp.instance.enterDemo() }
                    // Runs on the scope's own context after withContext returns.
                    busyState.value = false
                    onDemoStarted()
                }
            }
}

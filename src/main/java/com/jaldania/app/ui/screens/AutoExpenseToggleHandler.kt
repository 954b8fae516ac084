/*
 * Invokable Boolean callback that calls persist with the new flag and the current days.value, so
 * only the on value differs from what is already shown.
 */
package com.jaldania.app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.jaldania.app.data.FeatureRepository
import kotlinx.coroutines.CoroutineScope

internal class AutoExpenseToggleHandler(
    private val days: MutableState<Int>,
    private val context: Context,
    private val scope: CoroutineScope,
    private val autoOn: MutableState<Boolean>,
    private val features: FeatureRepository,
) : (Boolean) -> Unit {
    override fun invoke(on: Boolean) {
        persist(context, scope, autoOn, days, features, on, days.value)
    }
}

/*
 * Invokable object that calls persist with the toggle flag set to true and its fixed option in the
 * slot where the toggle handler passes days.value.
 */
package com.jaldania.app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.jaldania.app.data.FeatureRepository
import kotlinx.coroutines.CoroutineScope

internal class AutoExpenseOptionHandler(
    private val option: Int,
    private val context: Context,
    private val scope: CoroutineScope,
    private val autoOn: MutableState<Boolean>,
    private val days: MutableState<Int>,
    private val features: FeatureRepository,
) : () -> Unit {
    override fun invoke() {
        persist(context, scope, autoOn, days, features, true, option)
    }
}

/*
 * Small private accessors read or write the current value of Compose state holders, and a public
 * helper returns a per-device identifier string. The accessors hold no state of their own and can
 * be called in any order. Each one only forwards to the state object it is given.
 */
package com.jaldania.app.ui.screens

import android.os.Build
import android.provider.Settings
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.jaldania.app.MandiApp
import com.jaldania.app.net.RemoteConfig

/**
 * Unlike the other readers, this one can return null, and callers must handle that case.
 */
private fun readAppGateFlag1(state: MutableState<Boolean?>): Boolean? {
    return state.value
}

private fun readAppGateFlag4(state: MutableState<Boolean>): Boolean {
    return state.value
}

/**
 * Writers replace the held value; Compose then recomposes code that read it.
 */
private fun writeAppGateFlag5(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

private fun readAppGateFlag7(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun writeAppGateFlag8(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

private fun readAppGateFlag10(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun writeAppGateFlag11(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

private fun readAppGateFlag13(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun writeAppGateFlag14(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

private fun readAppGateFlag16(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun writeAppGateFlag17(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

private fun readAppGateText19(state: MutableState<String>): String {
    return state.value
}

private fun readAppGateConfig22(state: MutableState<RemoteConfig?>): RemoteConfig? {
    return state.value
}

private fun readAppGateFlag26(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun writeAppGateFlag27(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

private fun readAppGateFlag29(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun writeAppGateFlag30(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

/**
 * Reads intValue, the unboxed Int, instead of a boxed value.
 */
private fun readAppGateCount32(state: MutableIntState): Int {
    return state.intValue
}

/**
 * Per-device identifier based on ANDROID_ID.
 */
fun deviceId(): String {
    // A null from the lookup becomes "" through orEmpty, and any exception also yields "". Both
    // cases lead to the fallback below.
    val androidId = try {
        Settings.Secure.getString(MandiApp.instance.contentResolver, "android_id").orEmpty()
    } catch (e: Exception) {
        ""
    }
    // Falls back to a model/fingerprint-derived ID when ANDROID_ID is missing or blank.
    return androidId.ifBlank { "dev-${Build.MODEL}-${Build.FINGERPRINT.hashCode()}" }
}

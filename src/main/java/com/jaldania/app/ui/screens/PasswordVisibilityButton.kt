/*
 * An icon button that flips showPass on each click. Both its icon and its content description
 * follow the current value, so they describe what the next tap will do.
 */
package com.jaldania.app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun PasswordVisibilityButton(showPass: MutableState<Boolean>) {
    IconButton(
        onClick = {
            showPass.value = !(showPass.value)
        },
    ) {
        Icon(
            imageVector = when (showPass.value) {
                true -> Icons.Filled.VisibilityOff
                false -> Icons.Filled.Visibility
            },
            contentDescription = if (showPass.value) "Hide password" else "Show password",
        )
    }
}

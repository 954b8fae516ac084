/*
 * MandiTheme picks a light or dark Material 3 color scheme, applies one fixed set of rounded
 * corner shapes, and can enlarge the default type scale, then hands all three to MaterialTheme
 * around the given content. The palette colors are public for direct use elsewhere. The two
 * schemes and the shape set are private and reach callers only through MaterialTheme.
 */
package com.jaldania.app.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Palette: greens, a gold accent and a cream background.
val GreenDark = Color(0xFF1B7F3B)   // primary
val GreenMid = Color(0xFF24964A)
val GreenDeep = Color(0xFF145C2A)

val Gold = Color(0xFFC9A227)        // secondary
val Cream = Color(0xFFF4F7F2)       // background
val Danger = Color(0xFFB42318)      // error
val Warning = Color(0xFFB54708)
val Ink = Color(0xFF1A1C19)

/**
 * Any color role not named here keeps the lightColorScheme default.
 */
private val Light = lightColorScheme(
    primary = GreenDark,
    onPrimary = Color.White,
    primaryContainer = Color(0xFFC8F0D6),
    onPrimaryContainer = Color(0xFF05210E),

    secondary = Gold,
    onSecondary = Color(0xFF3F2E00),
    secondaryContainer = Color(0xFFFFE08A),
    onSecondaryContainer = Color(0xFF241A00),

    tertiary = Color(0xFF1E6B8A),
    onTertiary = Color.White,
    tertiaryContainer = Color(0xFFCDEAF5),

    background = Cream,
    onBackground = Ink,
    surface = Color.White,
    onSurface = Ink,
    surfaceVariant = Color(0xFFE4EDE6),
    onSurfaceVariant = Color(0xFF3F4941),
    error = Danger,
    onError = Color.White,
    errorContainer = Color(0xFFFFDAD6),
    outline = Color(0xFF6F7B72)
)

/**
 * Dark names fewer roles than Light, so tertiary, the secondary and error containers and outline
 * keep the darkColorScheme defaults in dark mode.
 */
private val Dark = darkColorScheme(
    primary = Color(0xFF7FDBB3),
    onPrimary = Color(0xFF003824),
    primaryContainer = GreenDark,
    onPrimaryContainer = Color(0xFFB7F0D3),

    secondary = Color(0xFFE8C349),
    onSecondary = Color(0xFF3F2E00),

    background = Color(0xFF121412),
    onBackground = Color(0xFFE4E7DF),
    surface = Color(0xFF1A1C19),
    onSurface = Color(0xFFE4E7DF),
    surfaceVariant = Color(0xFF3F4941),
    onSurfaceVariant = Color(0xFFBFC9C0),
    error = Color(0xFFFFB4AB)
)

/**
 * medium and large share the same 16.dp radius, so components using either look the same.
 */
private val MandiShapes = Shapes(
    extraSmall = RoundedCornerShape(8.dp),
    small = RoundedCornerShape(12.dp),
    medium = RoundedCornerShape(16.dp),
    large = RoundedCornerShape(16.dp),
    extraLarge = RoundedCornerShape(24.dp)
)

// large scales the type scale up for easier reading.
@Composable
fun MandiTheme(dark: Boolean = isSystemInDarkTheme(), large: Boolean = false, content: @Composable () -> Unit) {
    // Typography() is the stock Material 3 scale; when large is true, seven styles get bigger font
    // sizes (bodyLarge becomes 20.sp, for example). Other styles keep their default sizes, and
    // copy keeps each style's base line height.
    val base = Typography()
    val typography = if (large) base.copy(
        displayLarge = base.displayLarge.copy(fontSize = 40.sp),
        headlineMedium = base.headlineMedium.copy(fontSize = 32.sp),
        titleLarge = base.titleLarge.copy(fontSize = 26.sp),
        titleMedium = base.titleMedium.copy(fontSize = 20.sp),
        bodyLarge = base.bodyLarge.copy(fontSize = 20.sp),
        bodyMedium = base.bodyMedium.copy(fontSize = 18.sp),
        labelLarge = base.labelLarge.copy(fontSize = 16.sp),
    ) else base
    // dark defaults to the system setting, but a caller can force either scheme by passing it
    // explicitly.
    MaterialTheme(
        colorScheme = if (dark) Dark else Light,
        shapes = MandiShapes,
        typography = typography,
        content = content,
    )
}

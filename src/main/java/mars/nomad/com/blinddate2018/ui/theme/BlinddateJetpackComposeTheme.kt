/*
 * Builds one fixed light colour scheme from the Light colour values and hands it, with Typography,
 * to MaterialTheme. No dark scheme is chosen, so content gets the same colours whatever the system
 * setting.
 */
package mars.nomad.com.blinddate2018.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/**
 * This is a top-level val, so every theme call shares this one scheme; colour roles not listed
 * here keep the lightColorScheme defaults.
 */
private val LightColorScheme = lightColorScheme(
    primary = LightPrimary,
    onPrimary = LightOnPrimary,
    primaryContainer = LightPrimaryContainer,
    onPrimaryContainer = LightOnPrimaryContainer,
    secondary = LightSecondary,
    onSecondary = LightOnSecondary,
    secondaryContainer = LightSecondaryContainer,
    onSecondaryContainer = LightOnSecondaryContainer,
    background = LightBackground,
    onBackground = LightOnBackground,
    surface = LightSurface,
    onSurface = LightOnSurface,
    error = LightError,
    onError = LightOnError,
    errorContainer = LightErrorContainer,
    onErrorContainer = LightOnErrorContainer
)

/**
 * The app's Material theme: the light colour scheme of ColorKt and the Typography of Type.kt,
 * around each activity's content.
 */
@Composable
fun BlinddateJetpackComposeTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = LightColorScheme,
        typography = Typography,
        content = content
    )
}

package mars.nomad.com.blinddate2018.common

import androidx.compose.runtime.Composable
import kotlin.reflect.KMutableProperty0

/**
 * A two-button CommonActionSheet shown while the flag [shown] is true: either button sets the flag
 * false, and the confirm button then runs [onConfirm].
 */
@Composable
fun ConfirmSheet(shown: KMutableProperty0<Boolean>, title: String, message: String, confirmButtonText: String, onConfirm: () -> Unit) {
    if (shown.get()) {
        CommonActionSheet(
            title = title,
            message = message,
            confirmButtonText = confirmButtonText,
            onConfirm = {
                shown.set(false)
                onConfirm()
            },
            onCancel = { shown.set(false) }
        )
    }
}

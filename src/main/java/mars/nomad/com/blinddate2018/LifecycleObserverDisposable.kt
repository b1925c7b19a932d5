/*
 * Returned from a Compose DisposableEffect to remove a lifecycle observer from its owner's
 * lifecycle when the effect leaves composition or restarts.
 */
package mars.nomad.com.blinddate2018

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) :
    DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}

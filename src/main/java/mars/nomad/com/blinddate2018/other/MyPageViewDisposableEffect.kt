/*
 * Serves as the cleanup result of a Compose DisposableEffect: disposing it removes the given
 * observer from the owner's lifecycle, so that observer stops receiving events.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class MyPageViewDisposableEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}

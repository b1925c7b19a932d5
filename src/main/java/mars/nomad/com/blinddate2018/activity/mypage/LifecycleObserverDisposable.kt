/*
 * Ties an observer to a lifecycle owner so that, when this object is returned from a
 * DisposableEffect, disposing the effect removes the observer from that owner's lifecycle. Adding
 * the observer is left to the caller.
 */
package mars.nomad.com.blinddate2018.activity.mypage

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}

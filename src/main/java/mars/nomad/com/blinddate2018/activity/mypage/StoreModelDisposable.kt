/*
 * An effect result that calls clearContext on the given StoreModel2 when disposed, meant to be
 * returned from a DisposableEffect block.
 */
package mars.nomad.com.blinddate2018.activity.mypage

import androidx.compose.runtime.DisposableEffectResult

import mars.nomad.com.blinddate2018.model.mypage.StoreModel2

// DisposableEffect용 Disposable 클래스
class StoreModelDisposable(
    private val storeModel: StoreModel2
) : DisposableEffectResult {
    override fun dispose() {
        storeModel.clearContext()
    }
}

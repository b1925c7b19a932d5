/*
 * Stops the view model's SSE stream when the owning DisposableEffect leaves composition or its
 * keys change.
 */
package mars.nomad.com.blinddate2018.community

import androidx.compose.runtime.DisposableEffectResult

import mars.nomad.com.blinddate2018.model.community.CommunityPostModel

class SseStopOnDispose(
    private val viewModel: CommunityPostModel,
) : DisposableEffectResult {
    override fun dispose() = viewModel.sseStop()
}

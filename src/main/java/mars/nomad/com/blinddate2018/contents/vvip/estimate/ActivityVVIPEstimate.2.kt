package mars.nomad.com.blinddate2018.contents.vvip.estimate

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.api.model.vvip.VVIPEstimateContents
import mars.nomad.com.blinddate2018.common.FallbackAsyncImage
import mars.nomad.com.blinddate2018.ui.theme.default_image_color

private fun getFlag1(state: MutableState<Boolean>): Boolean = state.value

/**
 * Writing to the state makes every composable that reads it recompose.
 */
private fun setFlag2(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun getName4(state: MutableState<String>): String = state.value

private fun getFlag7(state: MutableState<Boolean>): Boolean = state.value

private fun setFlag8(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun getFlag10(state: MutableState<Boolean>): Boolean = state.value

private fun setFlag11(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun getFlag13(state: MutableState<Boolean>): Boolean = state.value

private fun setFlag14(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun getFlag16(state: MutableState<Boolean>): Boolean = state.value

private fun setFlag17(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

@Composable
fun VVIPEstimatePhotoToSelect(
    iconSize: Dp,
    requestPosition1: Int,
    requestPosition2: Int,
    requestPosition3: Int,
    imageUrl: String,
    requestPosition: Int,
    showFrame: Boolean,
    onClick: (Int) -> Unit
) {

    // Clicking is only enabled while the selection frame is shown
    val modifier =
        Modifier
            .size(iconSize)
            .background(default_image_color)
            .clickable(enabled = showFrame) { onClick(requestPosition) }

    // TopEnd puts the badge or hole in the top-right corner, and the 10dp padding keeps it off the
    // edges.
    val contentAlignment = Alignment.TopEnd
    Box(
        modifier = modifier,
        contentAlignment = contentAlignment
    ) {
        // The image fills the whole box and is cropped to it, so the background colour shows only
        // while it loads or if it fails.
        FallbackAsyncImage(
            modifier = Modifier
                .fillMaxSize()
                .background(default_image_color),
            contentScale = ContentScale.Crop,
            imageUrl = imageUrl,
            contentDescription = null
        )
        // The checks run in order, so if the same position is stored in more than one slot, the
        // first slot's badge wins and the later ones never show. Without the frame only the photo
        // is drawn.
        if (showFrame) {
            // Photos chosen for one of the three circles get that circle's badge, the rest an empty hole
            if (requestPosition == requestPosition1) {
                Image(
                    painter = painterResource(id = R.drawable.vvip_circle_1),
                    contentDescription = null,
                    modifier = Modifier.padding(10.dp)
                )
            } else if (requestPosition == requestPosition2) {
                Image(
                    painter = painterResource(id = R.drawable.vvip_circle_2),
                    contentDescription = null,
                    modifier = Modifier.padding(10.dp)
                )
            } else if (requestPosition == requestPosition3) {
                Image(
                    painter = painterResource(id = R.drawable.vvip_circle_3),
                    contentDescription = null,
                    modifier = Modifier.padding(10.dp)
                )
            } else {
                Image(
                    painter = painterResource(id = R.drawable.estimate_hole),
                    contentDescription = null,
                    modifier = Modifier.padding(10.dp)
                )
            }
        }
    }
}

private fun getText(contents: VVIPEstimateContents): String {
    val mildRaw = contents.mild_state
    // Only a mild_state of exactly 1 gives the first label; 0, any other number or an unexpected
    // value all fall through to the second.
    val mild = if (mildRaw == 1) "순한맛🥛" else "매운맛🌶️"
    return "신청자께서 $mild 코멘트를 신청하셨습니다.\n프로필 하단의 작성란을 확인해주세요."
}

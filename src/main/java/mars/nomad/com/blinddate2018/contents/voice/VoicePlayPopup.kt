/*
 * Shows a bottom sheet over a dimmed backdrop that plays one voice recording held by a VoiceModel.
 * VoicePlayPopup loads the recording into the model once, from either a VoiceContents or an id
 * read from a ComplexObject. It then lays out VoiceContentsPlayOnlyView, which toggles play and
 * stop, shows a looping wave animation only while playing, and lists the speaker's nickname,
 * location, age and optional height. PlayerBar draws a read-only progress slider with elapsed and
 * total time labels. The close button and the system back press both stop playback if it is
 * playing and then call onDismiss.
 */
package mars.nomad.com.blinddate2018.contents.voice

import android.annotation.SuppressLint
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.api.extra.ComplexObject
import mars.nomad.com.blinddate2018.api.model.contents.PlayState
import mars.nomad.com.blinddate2018.api.model.contents.VoiceContents
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.common.FullScreenLoadingView
import mars.nomad.com.blinddate2018.model.contents.VoiceModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s

@Composable
fun VoicePlayPopup(
    model : VoiceModel = VoiceModel(),
    contents: VoiceContents? = null,
    complexObject: ComplexObject? = null,
    showPopup : Boolean = false,
    onDismiss: (() -> Unit)? = null
){
    // Set by the load effect so the contents are handed to the model at most once while this popup
    // stays in composition.
    val firstInit            = remember{ mutableStateOf(false) }
    val isRefresh            = remember{ mutableStateOf(false) }
    val noPermission         = remember{ mutableStateOf(false) }
    val sheetExpanded        = remember { mutableStateOf(false) }

    // Full-screen scrim at 40% black; the sheet sits inside it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.4f))
    ){
        Column(
            modifier = Modifier
                .fillMaxSize() , horizontalAlignment = Alignment.Start
        ) {
            // Takes all free height so the sheet is pushed to the bottom edge.
            Spacer(modifier = Modifier.weight(1f))
            Box (
                modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = { // 뒤쪽 배경으로 클릭이 전달되지 않도록 소비
                })
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White , shape = RoundedCornerShape(topStart = 14.dp ,topEnd = 14.dp))
                        .padding(start = 22.dp , end = 22.dp , top = 30.dp , bottom = 22.dp)
                    , horizontalAlignment = Alignment.Start) {
                    VoiceContentsPlayOnlyView(viewModel = model , onDismiss = onDismiss)
                    Spacer(modifier = Modifier.height(15.dp))
                    // Playback is stopped only when the state is playing; onDismiss is then
                    // invoked in every case, or skipped if it is null.
                    Button(onClick = {if(model.mState == PlayState.playing){
                        model.stopPlay()
                    }
                        onDismiss?.invoke()
                    } , modifier = Modifier.fillMaxWidth().height(40.dp) ,  shape = RoundedCornerShape(40.dp) , colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF77D6F5))) {
                        Text(text = "닫기")
                    }
                }
            }
        }
    }

    // Keyed on Unit, so it runs when the popup enters composition. A non-null contents wins over
    // complexObject, and if both are null nothing is loaded.
    LaunchedEffect(Unit) {
        if(!firstInit.value){
            firstInit.value = true
            if(contents != null){
                model.setMainContents(contents)
                model.updateContents(false)
            }else if(complexObject != null){
                // Builds a VoiceContents carrying only the id, which shadows the parameter of the
                // same name. If the data has no "id" entry, the id falls back to 0; for example,
                // an entry "42" gives id 42.
                val contents = VoiceContents()
                contents.id = complexObject.data["id"]?.toLong() ?: 0L
                model.setMainContents(contents)
                model.updateContents(false)
            }
       }
    }

    // Both buttons only clear the model's flag, which removes the sheet on the next recomposition.
    if(model.showCommonAlert){
        CommonActionSheet(title = "알림", message = model.showCommonAlertMessage, confirmButtonText = "확인", cancelButtonType = 1, onCancel = {model.showCommonAlert = false},
            onConfirm = {model.showCommonAlert = false})
    }

    // Composed whenever the model reports that it is loading.
    if(model.isModelLoading()){
        FullScreenLoadingView()
    }

}

@Composable
fun VoiceContentsPlayOnlyView(viewModel: VoiceModel , onDismiss: (() -> Unit)? = null ) {
    // The wave animation loads from a raw resource. Its progress loops forever but advances only
    // while the state is playing, so it holds its frame when stopped.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.circle_wave))
    val progress by animateLottieCompositionAsState(
        composition = composition,
        isPlaying = viewModel.mState == PlayState.playing,
        iterations = LottieConstants.IterateForever
    )
    val ctx = LocalContext.current
    Column (
        modifier =  Modifier.fillMaxWidth(),horizontalAlignment = Alignment.CenterHorizontally){
        Box(modifier = Modifier.fillMaxWidth().height(106.dp) , contentAlignment = Alignment.Center){

            // The wave is drawn behind the icon only during playback; otherwise the box holds just
            // the play/stop button.
            if(viewModel.mState == PlayState.playing){
                LottieAnimation(
                    composition = composition,
                    progress = { progress }
                )
            }

            // Tapping toggles playback. It stops if playing; in any other state it starts playing
            // through the model, which needs the current Context.
            IconButton(onClick = {
                if(viewModel.mState == PlayState.playing){
                    viewModel.stopPlay()
                }else{
                    viewModel.playUserContents(ctx)
                }
            }) {
                // currentIconName is used as a drawable resource id, so the model decides which
                // icon matches its state.
                Image(painter = painterResource(viewModel.currentIconName), contentDescription = "Play/Pause")
            }

        }


        Spacer(modifier = Modifier.height(10.dp))
        // Shows an empty string until contents are loaded or when the nickname is null.
        CustomText_Me_f20s(
            text = viewModel.mContents?.user_nick_name ?: "",
            letterSpacing = -0.22,
            lineHeight = 18.0,
            fontSize = 22,
            fontWeight = FontWeight.SemiBold,
            color = Color(0xFF293739),
        )

        Spacer(modifier = Modifier.height(10.dp))
        Row (modifier = Modifier.wrapContentSize() , horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            CustomText_Me_f20s(text = viewModel.mContents?.user_location ?: "", letterSpacing = -0.13, lineHeight = 20.0, fontSize = 13, color = Color(0xFF526569))
            Spacer(modifier = Modifier.width(8.dp))
            VerticalDivider(modifier = Modifier.height(16.dp), color = Color(0xFFE9EBEE))
            Spacer(modifier = Modifier.width(8.dp))
            CustomText_Me_f20s(text = viewModel.mContents?.user_age ?: "", letterSpacing = -0.13, lineHeight = 20.0, fontSize = 13, color = Color(0xFF526569))
            // Location and age always render, even if empty. The height segment, with its leading
            // divider and spacing, appears only when user_height is non-null.
            viewModel.mContents?.user_height?.let { userHeight ->
                Spacer(modifier = Modifier.width(8.dp))
                VerticalDivider(modifier = Modifier.width(1.dp).height(16.dp), color = Color(0xFFE9EBEE))
                Spacer(modifier = Modifier.width(8.dp))
                CustomText_Me_f20s(
                    text = userHeight, letterSpacing = -0.13, lineHeight = 20.0, fontSize = 13, color = Color(0xFF526569)
                )
            }

        }


        Spacer(modifier = Modifier.height(14.dp))
        PlayerBar(viewModel)


    }

    // Intercepts the system back press while this view is composed. It applies the same
    // stop-then-dismiss order as the close button.
    BackHandler {
        if(viewModel.mState == PlayState.playing){
            viewModel.stopPlay()
        }
        onDismiss?.invoke()
    }

}


@SuppressLint("DefaultLocale")
@Composable
fun PlayerBar(viewModel: VoiceModel , modifier: Modifier = Modifier) {

    // Read from the model on each recomposition. The slider range below is 0 to 1, so the model is
    // expected to supply a fraction of the track.
    val progresValue = viewModel.progresValue
    Column(
        modifier = modifier.fillMaxWidth().padding(horizontal = 56.dp), // 레이아웃 패딩
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Disabled, with a no-op onValueChange, so the bar only displays progress and cannot be
        // dragged to seek. The disabled colors repeat the enabled ones so the bar does not look
        // greyed out.
        Slider(
            value = progresValue,
            onValueChange = {},
            enabled = false,
            valueRange = 0f..1f,
            colors = SliderDefaults.colors(
                thumbColor = Color(0xFF77D6F5),        // 썸 색상
                activeTrackColor = Color(0xFF77D6F5).copy(alpha = 0.4f),  // 진행 중 트랙 색상
                activeTickColor = Color(0xFF77D6F5),
                inactiveTrackColor = Color(0xFF77D6F5).copy(alpha = 0.4f),
                inactiveTickColor = Color(0xFF77D6F5),
                disabledThumbColor = Color(0xFF77D6F5),
                disabledInactiveTrackColor = Color(0xFF77D6F5).copy(alpha = 0.4f),
                disabledActiveTickColor = Color(0xFF77D6F5),
                disabledActiveTrackColor = Color(0xFF77D6F5).copy(alpha = 0.4f),
                disabledInactiveTickColor = Color(0xFF77D6F5),
            )
        )

        Row(modifier = Modifier.fillMaxWidth() ,horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top){
            // Both times are converted to Float and formatted by formatTimeString, which reads
            // them as milliseconds.
            CustomText_Me_f20s(text = formatTimeString(viewModel.currentTime.toFloat()), fontSize = 10, color = Color(0xFF293739))
            CustomText_Me_f20s(text = formatTimeString(viewModel.totalTime.toFloat()), fontSize = 10, color = Color(0xFF293739))
        }
    }
}


/**
 * Treats its input as milliseconds, truncates it to an Int, then divides down to whole seconds.
 * For example, 125500 gives 125 s, which becomes 2 min 5 s, shown as "02:05". NaN or infinite
 * input returns "00:00".
 */
fun formatTimeString(timeInSeconds: Float): String {
    if (timeInSeconds.isNaN() || timeInSeconds.isInfinite()) return "00:00"

    val seconds   = timeInSeconds.toInt() / 1000
    // Minutes are not wrapped into hours, so 3,600,000 ms shows as "60:00".
    val minutes   = seconds / 60
    val secondsRemaining = seconds % 60
    // %02d pads each part to two digits, so 65 s becomes "01:05".
    return String.format("%02d:%02d", minutes, secondsRemaining)
}

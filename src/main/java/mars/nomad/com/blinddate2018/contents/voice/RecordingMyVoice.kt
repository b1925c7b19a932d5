/*
 * Builds the Compose screen for recording, playing back and submitting a voice clip, with a
 * VoiceRecordingModel holding all playback, recording and dialog state. RecordingMyVoice hands
 * that one model to the status view, the progress bar and the bottom buttons, which call its
 * methods and read its fields, so they all see the same state. The bottom buttons step through the
 * model's popupStep from 1 to 3: record, finish, then upload or record again. The top-level
 * permission helper either runs the granted callback, shows the settings dialog through the denied
 * callback, or starts the system prompt.
 */
package mars.nomad.com.blinddate2018.contents.voice

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.preference.PreferenceManager
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.api.model.contents.PlayState
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.model.contents.VoiceRecordingModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s

@Composable
fun RecordingMyVoice(model: VoiceRecordingModel = VoiceRecordingModel(), navController: NavController) {
    val viewModel = remember {
        mutableStateOf(model)
    }
    val context = LocalContext.current

    // Gives the model the current Context once, on first composition, so its methods can use it
    // outside a composable.
    LaunchedEffect(Unit) {
        viewModel.value.currentContext = context
    }

    // Clears the stored Context when the screen leaves composition, so the model does not keep a
    // reference to it after that.
    DisposableEffect(Unit) {
        onDispose {
            viewModel.value.currentContext = null
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TopBackTitleView(
                onClick = {
                    if (navController.previousBackStackEntry != null) {
                        // Popping only when a previous entry exists keeps the screen from popping
                        // the last destination off the back stack.
                        navController.popBackStack()
                    }
                },
                title = "내 목소리 등록하기"
            )

            // This spacer and the matching one further down share the spare height equally, so the
            // text, recorder and notice sit centred vertically.
            Spacer(Modifier.weight(1f))

            // 가장 최근에 녹음한 1건만 노출됩니다.
            CustomText_Me_f20s(
                text = "가장 최근에 녹음한 1건만 노출됩니다.\n(1회 최대 30초 / 하루 최대 2회 등록 가능",
                fontSize = 14, fontWeight = FontWeight.Normal,
                color  = Color(0xFF293739),
                textAlign = TextAlign.Center,
                lineHeight = 22.0
            )

            Spacer(Modifier.height(50.dp))

            VoiceRecordingView(viewModel.value)

            Spacer(Modifier.height(42.dp))
            // 본인의 연락처 또는 SNS ID 공유 시 영구 정지 처리됩니다. 타인에게 불쾌감을 주는 음성 녹음 시 강제 탈퇴 처리될 수 있으니 주의 바랍니다.
            CustomText_Me_f20s(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 22.dp)
                    .border(width = 1.dp, color = Color(0xFFF2F2F2), shape = RoundedCornerShape(6.dp))
                    .padding(12.dp),
                text = "본인의 연락처 또는 SNS ID 공유 시 영구 정지 처리됩니다. 타인에게 불쾌감을 주는 음성 녹음 시 강제 탈퇴 처리될 수 있으니 주의 바랍니다.",
                fontSize = 13, fontWeight = FontWeight.Normal, color  = Color(0xFFA8B2B4),
                lineHeight = 17.0, letterSpacing = -0.13
            )

            Spacer(Modifier.weight(1f))

            // The upload path calls this callback, which reuses the dismiss dialog. Confirming
            // that dialog also leaves the screen.
            MyVoiceRecordingBottom(viewModel.value, onConfirm = {
                viewModel.value.showDissmissAlertMessage = "내 목소리가 등록되었습니다."
                viewModel.value.showDissmissAlert = true
            })
        }

        /** ====================================================================================================
         *  Dialog
         * ===================================================================================================**/
        if (viewModel.value.showCommonAlert) {
            // The same handler closes the general notice on confirm, input confirm or cancel, so
            // it only informs and never branches.
            CommonActionSheet(
                title = "알림",
                message = viewModel.value.showCommonAlertMessage,
                confirmButtonText = "확인",
                cancelButtonType = 1,
                onConfirm = {
                    viewModel.value.showCommonAlert = false
                },
                onInputConfirm = {
                    viewModel.value.showCommonAlert = false
                },
                onCancel = {
                    viewModel.value.showCommonAlert = false
                }
            )
        }

        if (viewModel.value.showDissmissAlert) {
            // Only confirm navigates back. Cancel just hides the dialog and leaves the user on
            // this screen.
            CommonActionSheet(
                title = "알림",
                message = viewModel.value.showDissmissAlertMessage,
                confirmButtonText = "확인",
                cancelButtonType = 1,
                onConfirm = {
                    viewModel.value.showDissmissAlert = false
                    if (navController.previousBackStackEntry != null) {
                        navController.popBackStack()
                    }
                },
                onCancel = {
                    viewModel.value.showDissmissAlert = false
                }
            )
        }

        // Shown when checkVoiceRecordingPermission takes its denied branch.
        if (viewModel.value.showPermissionDenided) {
            CommonActionSheet(
                title = "권한 필요",
                message = "녹음을 위하여 권한이 필요합니다. 설정에서 권한을 허용해주세요.",
                confirmButtonText = "설정으로 이동",
                cancelButtonText = "취소",
                cancelButtonType = 2,
                onConfirm = {
                    viewModel.value.showPermissionDenided = false
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        // The package URI makes the settings intent open this app's detail page,
                        // where the microphone permission can be turned on.
                        data = Uri.fromParts("package", context.packageName, null)
                    }
                    context.startActivity(intent)
                },
                onCancel = {
                    viewModel.value.showPermissionDenided = false
                }
            )
        }
    }

    // Stops any playback when the screen is disposed, so audio does not keep going after
    // navigation.
    DisposableEffect(Unit) {
        onDispose {
            viewModel.value.stopPlay()
        }
    }

    // Runs initData once, when the screen first enters composition.
    LaunchedEffect(Unit) {
        viewModel.value.initData()
    }
}

/**
 * Shows the central play or stop icon, with a looping wave animation while audio is playing or
 * recording, and puts the progress bar under it. The icon and the animation come from the model's
 * mState and currentIconName, and taps go back to the model.
 */
@Composable
fun VoiceRecordingView(viewModel: VoiceRecordingModel) {
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(R.raw.circle_wave)
    )

    val progress by animateLottieCompositionAsState(
        composition = composition,
    )

    val ctx = LocalContext.current

    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .height(106.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // The animation only shows in these two states. In any other state only the icon is
            // visible.
            if (viewModel.mState == PlayState.playing || viewModel.mState == PlayState.recording) {
                LottieAnimation(
                    composition = composition,
                    iterations = LottieConstants.IterateForever,
                )
            }
            IconButton(onClick = {
                when (viewModel.mState) {
                    // A tap while playing stops playback.
                    PlayState.playing -> {
                        viewModel.stopPlay()
                    }

                    // A tap in these idle states starts listening. Any other state, such as
                    // recording, falls to the empty branch, so the icon does nothing while a
                    // recording is in progress.
                    PlayState.none, PlayState.paused, PlayState.ready -> {
                        viewModel.buttonListenClick(ctx)
                    }

                    else -> {}
                }
            }) {
                Image(
                    painter = painterResource(viewModel.currentIconName),
                    contentDescription = null
                )
            }
        }

        Spacer(Modifier.height(62.dp))

        RecordingPlayerBar(viewModel)
    }
}

/**
 * Draws a read-only progress bar with the elapsed time on the left and the total time on the
 * right, all read from the model.
 */
@Composable
fun RecordingPlayerBar(
    viewModel: VoiceRecordingModel
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 56.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The slider is disabled and ignores changes, so it only shows progresValue. That value is
        // expected in the 0 to 1 range; for example, 0.5 draws the thumb halfway.
        Slider(
            value = viewModel.progresValue,
            onValueChange = {},
            enabled = false,
            valueRange = 0f..1f,
            colors = SliderDefaults.colors(
                thumbColor = Color(0xFF77D6F5),
                activeTickColor = Color(0xFF77D6F5),
                inactiveTickColor = Color(0xFF77D6F5)
            )
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Both times are converted to Float before formatTimeString formats them.
            CustomText_Me_f20s(
                text = formatTimeString(viewModel.currentTime.toFloat()),
                fontSize = 10,
                fontWeight = FontWeight.Normal,
                color  = Color(0xFF293739)
            )
            CustomText_Me_f20s(
                text = formatTimeString(viewModel.totalTime.toFloat()),
                fontSize = 10,
                fontWeight = FontWeight.Normal,
                color  = Color(0xFF293739)
            )
        }
    }
}

/** ====================================================================================================
 *  Bottom View
 * ===================================================================================================**/
@Composable
fun MyVoiceRecordingBottom(viewModel: VoiceRecordingModel, onConfirm: () -> Unit) {
    // Chooses the button pair from popupStep. Step 1 records, step 2 finishes, step 3 uploads or
    // records again. Any other step value shows no buttons, only the bottom spacer.
    val ctx = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 22.dp),
        horizontalAlignment = Alignment.Start
    ) {
        when (viewModel.popupStep) {
            1 -> {
                // Request code 101 is passed through when the system prompt is shown. In that
                // branch neither callback runs, so after allowing access the user has to tap again
                // to start recording.
                MainButton("녹음 시작", onClick = {
                    checkVoiceRecordingPermission(
                        101,
                        ctx,
                        onPermissionGranted = {
                            viewModel.popupStep = 2
                            viewModel.recordButtonClick(ctx)
                        },
                        onPermissionDenied = {
                            viewModel.showPermissionDenided = true
                        }
                    )
                })
                // In steps 1 and 2 the register button is shown but disabled, so nothing can be
                // uploaded before a recording is finished.
                Spacer(Modifier.height(10.dp))
                SecondaryButton("등록하기", enabled = false, onClick = {  })
            }
            2 -> {
                // Step 2 calls the same recordButtonClick as step 1. Which action it performs is
                // left to the model's own state.
                MainButton("녹음 완료", onClick = { viewModel.recordButtonClick(ctx) })
                Spacer(Modifier.height(10.dp))
                SecondaryButton("등록하기", enabled = false, onClick = {  })
            }
            3 -> {
                MainButton("등록하기", onClick = { viewModel.doUploadButtonClick { onConfirm() } })
                Spacer(Modifier.height(10.dp))
                // The progress is reset and the step set back to 2 before recording restarts, so
                // the bar and buttons match the new take.
                SecondaryButton("다시 녹음하기", onClick = { viewModel.initProgressAndSetStep2(); viewModel.recordButtonClick(ctx) })
            }
        }
        Spacer(Modifier.height(24.dp))
    }
}

/**
 * Filled, fully rounded, full-width button used for the main action of each step.
 */
@Composable
private fun MainButton(text: String, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp),
        shape = RoundedCornerShape(40.dp),
        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF77D6F5))
    ) {
        CustomText_Me_f20s(text = text, fontSize = 14, fontWeight = FontWeight.Medium, color = Color.White)
    }
}

/**
 * Outlined button for the second action. It can be disabled, which also greys its label.
 */
@Composable
private fun SecondaryButton(text: String, enabled: Boolean = true, onClick: () -> Unit) {
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp),
        enabled = enabled,
        shape = RoundedCornerShape(40.dp),
        border = BorderStroke(1.dp, Color(0xFFE9EBEE))
    ) {
        // The label colour follows enabled, so a disabled button looks inactive as well as
        // ignoring taps.
        CustomText_Me_f20s(text = text, fontSize = 14, fontWeight = FontWeight.Medium, color = if (enabled) Color(0xFF526569) else Color(0xFFB2BCBD))
    }
}


/**
 * Chooses one of three outcomes: granted runs onPermissionGranted, earlier refusal runs
 * onPermissionDenied, and otherwise the system prompt is requested. The context must be an
 * Activity, because the last two branches cast it to one. For example, on the first tap with no
 * grant, no rationale and no stored flag, the flag is saved and the prompt is shown.
 */
fun checkVoiceRecordingPermission(requestCode: Int,
                                  context: Context,
                                  onPermissionGranted: () -> Unit,
                                  onPermissionDenied: () -> Unit) {
    when {
        ContextCompat.checkSelfPermission(
          context, Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED -> {
            // 권한이 이미 부여된 경우
            onPermissionGranted()
        }
        // The rationale is true when the user has refused before without blocking further prompts.
        // Once the prompt is blocked for good the system neither asks nor gives a rationale, so any
        // later tap after the first request also goes to onPermissionDenied, which opens the
        // settings dialog instead of prompting again.
        ActivityCompat.shouldShowRequestPermissionRationale(
          context as Activity,
          Manifest.permission.RECORD_AUDIO
        ) || PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_record_audio_asked", false) -> {
            // 권한이 거부된 경우
            onPermissionDenied()
        }
        else -> {
            // 권한을 요청
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_record_audio_asked", true).apply()
            // The flag was stored with apply() just before this call, so the next check sees the
            // prompt as already asked, whatever the user answers.
            ActivityCompat.requestPermissions(
              context as Activity,
              arrayOf(Manifest.permission.RECORD_AUDIO),
              requestCode
            )
        }
    }
}

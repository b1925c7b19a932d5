/*
 * Shows a bottom sheet over a dimmed screen that walks the user through recording a voice
 * question: an intro step, a recording step and a review step, picked by the model's popupStep.
 * Every step reads and changes one VoiceRecordingModel that is remembered for the popup's
 * lifetime. The top-level composable gives the model its contents and context, runs its first-load
 * hook, and calls exitPage when it leaves composition. Step 1 moves to step 2 directly, step 2
 * checks the recording permission before recordButtonClick, and step 3 offers playback,
 * re-recording and upload. Flags on the model layer an alert sheet, a permission sheet and a
 * loading overlay above the sheet.
 */
package mars.nomad.com.blinddate2018.contents.voice

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.api.model.contents.VoiceContents
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.common.FullScreenLoadingView
import mars.nomad.com.blinddate2018.model.contents.VoiceRecordingModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s

/**
 * Hosts the popup and owns the model. The caller gets control back only through onConfirm, which
 * runs after the upload in step 3, and onCancel, which runs from the close image, the step 1 and
 * step 2 cancel buttons, and the system back press.
 */
@Composable
fun VoiceQuestionRecordPopup(
    contents: VoiceContents? = null,
    onConfirm: () -> Unit = {},
    onCancel: () -> Unit = {},
    model: VoiceRecordingModel = VoiceRecordingModel()
) {

    // Remembered alongside the model, so the contents are assigned once for as long as this
    // composable stays in composition. The context, by contrast, is set on every run of the
    // effect.
    var isFirst by remember { mutableStateOf(true) }
    // remember has no key, so if a caller later passes a different model argument, the first
    // instance is kept. The state holder itself is never reassigned; only the model's own
    // properties change.
    val viewModel = remember { mutableStateOf(model) }

    //  ViewModel 초기화
    val context = LocalContext.current

    // Declared before the doWhenFirstLoad effect at the bottom, so it is launched ahead of it.
    // Both effects are keyed on Unit and run once each time the popup enters composition.
    LaunchedEffect(Unit) {
        if (isFirst) {
            isFirst = false
            viewModel.value.mContents = contents
        }
        viewModel.value.currentContext = context
    }

    // onDispose runs when the popup leaves composition for any reason, such as confirm, cancel or
    // back. exitPage is therefore called even when the caller removes the popup without going
    // through cancelClick.
    DisposableEffect(Unit) {
        onDispose {
            viewModel.value.exitPage()
        }
    }

    //전체 창
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.4f))
    ) {
            // The weighted Spacer takes all free height, which pins the white sheet to the bottom
            // edge of the dimmed full-screen Box.
            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                Spacer(modifier = Modifier.weight(1f))

                // TopEnd alignment overlays the close image on the top-right corner of the content
                // column. The image is declared second, so it is drawn over the content.
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.TopEnd
                ) {

                    //Content 영역
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color.White, shape = RoundedCornerShape(topEnd = 14.dp, topStart = 14.dp))
                            .padding(top = 30.dp, start = 22.dp, end = 22.dp, bottom = 22.dp)
                            .heightIn(min = 243.dp)
                    ) {
                        // Any popupStep other than 1, 2 or 3 renders nothing here, and the sheet
                        // still keeps its 243dp minimum height.
                        when(viewModel.value.popupStep){
                            1->{
                                // Confirming step 1 only changes popupStep on the model.
                                // Cancelling here calls the caller's onCancel without cancelClick,
                                // unlike the close image and the step 2 cancel button.
                                VoiceQuestionRecordPopupState1(
                                    onConfirm = {
                                        viewModel.value.popupStep = 2
                                    },
                                    onCancel = onCancel
                                )
                            }
                            2->{
                                VoiceQuestionRecordPopupState2(
                                    viewModel = viewModel.value,
                                    onCancel = onCancel
                                )
                            }
                            // Step 3 gets the caller's onConfirm unchanged. It is only invoked
                            // from inside doUploadButtonClick's callback.
                            3->{
                                VoiceQuestionRecordPopupState3(
                                    viewModel = viewModel.value,
                                    onConfirm = onConfirm
                                )
                            }
                        }
                    }

                    //닫기 버튼
                    Image(
                        painter = painterResource(R.drawable.log_x),
                        contentDescription = "Back",
                        modifier = Modifier
                            .padding(top = 20.dp, end = 20.dp)
                            .clickable {
                                // cancelClick runs on the model before the caller's onCancel, so
                                // the model is told first, while the popup is still composed.
                                viewModel.value.cancelClick()
                                onCancel()
                            }
                    )
                }
            }
    }

    // Both buttons only clear the flag. The message text comes from showCommonAlertMessage, which
    // is set on the model.
    if (viewModel.value.showCommonAlert) {
        CommonActionSheet(
            title = "알림",
            message = viewModel.value.showCommonAlertMessage,
            confirmButtonText = "확인",
            cancelButtonType = 1,
            onConfirm = {viewModel.value.showCommonAlert = false},
            onCancel = {viewModel.value.showCommonAlert = false},
        )
    }

    //권한설정 안내
    if (viewModel.value.showPermissionDenided) {
        // Confirm clears the flag and then opens the system app-details settings screen for this
        // app, where the user can grant the recording permission by hand.
        CommonActionSheet(
            title = "권한 필요",
            message = "녹음을 위하여 권한이 필요합니다. 설정에서 권한을 허용해주세요.",
            cancelButtonText = "취소",
            confirmButtonText = "설정으로 이동",
            cancelButtonType = 2,
            onConfirm = {
                viewModel.value.showPermissionDenided = false
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    // ACTION_APPLICATION_DETAILS_SETTINGS identifies the target app by a
                    // "package:" URI. fromParts builds it from this app's package name with no
                    // fragment.
                    data = Uri.fromParts(
                        "package",
                        context.packageName,
                        null
                    )
                }
                context.startActivity(intent)
            },
            onCancel = {viewModel.value.showPermissionDenided = false},
        )
    }



    // Emitted after the sheet and both action sheets, so in a stacking parent it is drawn over
    // them while isModelLoading is true.
    if (viewModel.value.isModelLoading) {
        FullScreenLoadingView()
    }

    // Runs once per entry into composition and hands the current context to the model's first-load
    // hook.
    LaunchedEffect(Unit) {
        viewModel.value.doWhenFirstLoad(context)
    }

    //  뒤로가기 처리
    BackHandler {
        // A back press calls only the caller's onCancel. cancelClick is not called here, unlike
        // the close image, though exitPage still runs on disposal.
        onCancel()
    }
}


/**
 * Intro step: the title, a body text about the heart cost of recording, a notice box and a
 * cancel/confirm pair. It holds no state and only forwards the two clicks.
 */
@Composable
fun VoiceQuestionRecordPopupState1(onConfirm: () -> Unit, onCancel: () -> Unit){
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 82.dp)
    ) {
        CustomText_Me_f20s(
            text = "질문하기",
            fontSize = VoiceQuestionPopupStyle1.TITLE_FONT_SIZE,
            fontWeight = FontWeight.SemiBold,
            color = Color(0xFF293739),
            lineHeight = VoiceQuestionPopupStyle1.TITLE_LINE_HEIGHT,
            letterSpacing = VoiceQuestionPopupStyle1.TITLE_LETTER_SPACING,
        )

        Spacer(modifier = Modifier.height(15.dp))

        // The body text only describes the heart cost. The count actually shown in step 3 comes
        // from the model's recordingHeart.
        CustomText_Me_f20s(
            text = "상대방에게 보낼 질문을 녹음하세요.\n(3초당 하트 1개가 소모됩니다.)",
            fontSize = VoiceQuestionPopupStyle1.BODY_FONT_SIZE,
            fontWeight = FontWeight.Normal,
            color = Color(0xFF526569),
            lineHeight = VoiceQuestionPopupStyle1.BODY_LINE_HEIGHT,
            letterSpacing = VoiceQuestionPopupStyle1.BODY_LETTER_SPACING,
        )

        Spacer(modifier = Modifier.height(15.dp))

        // The padding, border and padding chain gives a 12dp outer margin, a 1dp rounded border,
        // and then 12dp of inner space between the border and the text.
        CustomText_Me_f20s(
            text = "본인의 연락처 또는 SNS ID 공유 시 영구 정지 처리됩니다. 타인에게 불쾌감을 주는 음성 녹음 시 강제 탈퇴 처리될 수 있으니 주의 바랍니다.",
            fontSize = VoiceQuestionPopupStyle1.NOTICE_BOX_FONT_SIZE,
            fontWeight = FontWeight.Normal,
            color = Color(0xFFA8B2B4),
            lineHeight = VoiceQuestionPopupStyle1.NOTICE_BOX_LINE_HEIGHT,
            letterSpacing = VoiceQuestionPopupStyle1.NOTICE_BOX_LETTER_SPACING,
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp)
                .border(1.dp, Color(0xFFF2F2F2), RoundedCornerShape(6.dp))
                .padding(12.dp)
        )

        Spacer(modifier = Modifier.height(20.dp))

        // Both buttons carry weight 1f with 10dp spacing, so they split the row width evenly.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
        ) {

            OutlinedButton(
                onClick = onCancel,
                modifier = Modifier
                    .weight(1f)
                    .height(40.dp),
                shape = RoundedCornerShape(40.dp),
                border = BorderStroke(1.dp, Color(0xFF77D6F5)),
            ) {
                Text(
                    text = "취소",
                    maxLines = 1,
                    textAlign = TextAlign.Center,
                    color = Color(0xFF77D6F5)
                )
            }


            Button(
                onClick = onConfirm,
                modifier = Modifier
                    .weight(1f)
                    .height(40.dp),
                shape = RoundedCornerShape(40.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFF77D6F5),
                )
            ) {
                Text(
                    text = "확인",
                    maxLines = 1,
                    textAlign = TextAlign.Center,
                    color = Color.White
                )
            }
        }
    }
}

/**
 * Recording step: the progress ring always shows the elapsed time, and one button starts or stops
 * recording once the permission check passes.
 */
@Composable
fun VoiceQuestionRecordPopupState2(viewModel: VoiceRecordingModel, onCancel: () -> Unit){
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 82.dp)
    ) {
        Box(modifier = Modifier.fillMaxWidth()) {
            CustomText_Me_f20s(
                text = "질문하기",
                fontSize = VoiceQuestionPopupStyle1.TITLE_FONT_SIZE,
                fontWeight = FontWeight.SemiBold,
                color = Color(0xFF293739),
                lineHeight = VoiceQuestionPopupStyle1.TITLE_LINE_HEIGHT,
                letterSpacing = VoiceQuestionPopupStyle1.TITLE_LETTER_SPACING,
            )

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(144.dp),
                contentAlignment = Alignment.Center,
            ){

                // isButtonShow is fixed to true, so the time text inside the ring is always
                // visible in this step.
                CircularRecordingProgressView(viewModel = viewModel, isButtonShow = true)
            }
        }

        Spacer(modifier = Modifier.height(34.dp))


        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
        ) {

            // When showCancelButton is false, only the record button is left in the row, and its
            // weight 1f makes it fill the full width.
            if (viewModel.showCancelButton) {
                OutlinedButton(
                    onClick = {
                        viewModel.cancelClick()
                        onCancel()
                    },
                    modifier = Modifier
                        .weight(1f)
                        .height(40.dp),
                    shape = RoundedCornerShape(40.dp),
                    border = BorderStroke(1.dp, Color(0xFF77D6F5)),
                ) {
                    Text(
                        text = "취소",
                        maxLines = 1,
                        textAlign = TextAlign.Center,
                        color = Color(0xFF77D6F5)
                    )
                }
            }


            // Every click goes through the permission check first. Only a granted result reaches
            // recordButtonClick, which is used both to start and to stop recording, as the label
            // below shows. A denied result raises the permission sheet through
            // showPermissionDenided. The value 101 is passed to the check as its first argument.
            Button(
                onClick = {
                    // 녹음 권한 확인 후 녹음 버튼 처리
                    checkVoiceRecordingPermission(
                        101,
                        context = context,
                        onPermissionGranted = {
                            viewModel.recordButtonClick(context)
                        },
                        onPermissionDenied = {
                            viewModel.showPermissionDenided = true
                        },
                    )
                },
                modifier = Modifier
                    .weight(1f)
                    .height(40.dp),
                shape = RoundedCornerShape(40.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFF77D6F5),
                )
            ) {

                // The label follows isRecord: one text while recording and the other otherwise.
                CustomText_Me_f20s(
                    text = if(viewModel.isRecord) "녹음 중지" else "녹음 시작",
                    fontSize = VoiceQuestionPopupStyle1.RECORD_BUTTON_TEXT_FONT_SIZE,
                    fontWeight = FontWeight.W500,
                    color = Color.White,
                    lineHeight = VoiceQuestionPopupStyle1.RECORD_BUTTON_TEXT_LINE_HEIGHT,
                    letterSpacing = VoiceQuestionPopupStyle1.RECORD_BUTTON_TEXT_LETTER_SPACING
                )
            }
        }
    }
}

/**
 * Review step: playback of the recording, a result line, re-recording and upload. Playback and the
 * time text share the ring's center and depend on isRecord.
 */
@Composable
fun VoiceQuestionRecordPopupState3(viewModel: VoiceRecordingModel, onConfirm: () -> Unit){
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 82.dp)
            .wrapContentHeight(align = Alignment.Top)
    ) {
        Box(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.fillMaxWidth()) {
                CustomText_Me_f20s(
                    text = "질문하기",
                    fontSize = VoiceQuestionPopupStyle1.TITLE_FONT_SIZE,
                    fontWeight = FontWeight.SemiBold,
                    color = Color(0xFF293739),
                    lineHeight = VoiceQuestionPopupStyle1.TITLE_LINE_HEIGHT,
                    letterSpacing = VoiceQuestionPopupStyle1.TITLE_LETTER_SPACING,
                )

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(144.dp),
                    contentAlignment = Alignment.Center,
                ){

                    // The time text shows only while isRecord is true. Otherwise the play/pause
                    // icon button is placed in the ring's center instead.
                    CircularRecordingProgressView(viewModel = viewModel, isButtonShow = viewModel.isRecord)

                    if (!viewModel.isRecord) {

                        // buttonListenClick gets the context, and the icon's drawable id is read
                        // from currentIconName on each recomposition.
                        IconButton(onClick = {viewModel.buttonListenClick(context)}) {

                            Image(
                                painter = painterResource(viewModel.currentIconName),
                                contentDescription = "Play/Pause",
                            )
                        }
                    }
                }
            }
        }

        Spacer(modifier = Modifier.height(15.dp))

        Box(
            modifier = Modifier
                .height(34.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            // The line combines recordingResultString and recordingHeart from the model; this file
            // does no formatting or arithmetic of its own.
            CustomText_Me_f20s(
                text = "${viewModel.recordingResultString} 녹음 완료. 하트 ${viewModel.recordingHeart}개 소모됩니다.",
                fontSize = VoiceQuestionPopupStyle1.RESULT_TEXT_FONT_SIZE,
                fontWeight = FontWeight.Normal,
                color = Color(0xFF526569),
                lineHeight = VoiceQuestionPopupStyle1.RESULT_TEXT_LINE_HEIGHT,
                letterSpacing = VoiceQuestionPopupStyle1.RESULT_TEXT_LETTER_SPACING,
            )
        }


        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
        ) {

            // Re-recording is delegated entirely to initProgressAndSetStep2; this button sets no
            // popupStep itself.
            OutlinedButton(
                onClick = {
                    viewModel.initProgressAndSetStep2()
                },
                modifier = Modifier
                    .weight(1f)
                    .height(40.dp),
                shape = RoundedCornerShape(100.dp),
                border = BorderStroke(1.dp, Color(0xFF77D6F5)),
            ) {
                Text(
                    text = "다시 녹음",
                    maxLines = 1,
                    textAlign = TextAlign.Center,
                    color = Color(0xFF77D6F5)
                )
            }


            // onConfirm is wrapped in a lambda and passed as the callback, so the caller is
            // notified only when the model invokes it.
            Button(
                onClick = {
                    viewModel.doUploadButtonClick { onConfirm() }
                },
                modifier = Modifier
                    .weight(1f)
                    .height(40.dp),
                shape = RoundedCornerShape(100.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFF77D6F5),
                )
            ) {
                Text(
                    text = "질문하기",
                    maxLines = 1,
                    textAlign = TextAlign.Center,
                    color = Color.White
                )
            }
        }
    }
}

/**
 * Draws a 144dp progress ring from progresValue. When isButtonShow is true, recordingTimeString is
 * shown in its center.
 */
@Composable
fun CircularRecordingProgressView(viewModel: VoiceRecordingModel, isButtonShow:Boolean){
    Box(
        modifier = Modifier.size(144.dp),
        contentAlignment = Alignment.Center
    ) {
        // 원형 프로그레스 바 그리기
        Canvas(modifier = Modifier.fillMaxSize()) {
            // The widths are converted from dp to pixels inside the draw scope so they follow
            // screen density. The wider, pale full-circle track is drawn first so the thinner
            // progress arc lies on top of it.
            val lineWidth = 7.dp.toPx()
            val backgroundLineWidth = 17.dp.toPx()

            //background stroke
            drawArc(
                color = Color(0xFF77D6F5).copy(alpha= 0.15f),
                startAngle = 0f,
                sweepAngle = 360f,
                useCenter = false,
                style = Stroke(width = backgroundLineWidth)
            )

            // Starting at -90 degrees puts the start at 12 o'clock, and the sweep grows clockwise.
            // For example, a progresValue of 0.25 sweeps 90 degrees, ending at 3 o'clock, and 1.0
            // closes the full circle.
            drawArc(
                color = Color(0xFF77D6F5),
                startAngle = -90f,
                sweepAngle = 360f * viewModel.progresValue,
                useCenter = false,
                style = Stroke(
                    width = lineWidth,
                    cap = StrokeCap.Round
                )
            )
        }

        // Only the text is conditional; the ring itself is drawn in every case.
        if (isButtonShow) {
            // 시간 텍스트
            CustomText_Me_f20s(
                text = viewModel.recordingTimeString,
                fontSize = VoiceQuestionPopupStyle1.PROGRESS_TIME_FONT_SIZE,
                fontWeight = FontWeight.Medium,
                color = Color(0xFF293739),
            )
        }
    }
}

/**
 * Holds typography numbers shared by the three steps and the ring, grouped per text role as size,
 * line height and letter spacing. Letter spacing is scaled from size: title -0.4 is 20 times
 * -0.02, body -0.3 is 15 times -0.02 and result -0.24 is 12 times -0.02, while notice -0.13 and
 * record button -0.14 use -0.01.
 */
object VoiceQuestionPopupStyle1 {

    const val TITLE_FONT_SIZE = 20

    const val TITLE_LINE_HEIGHT = 25.0

    const val TITLE_LETTER_SPACING = -0.4


    const val BODY_FONT_SIZE = 15

    const val BODY_LINE_HEIGHT = 21.0

    const val BODY_LETTER_SPACING = -0.3


    const val NOTICE_BOX_FONT_SIZE = 13

    const val NOTICE_BOX_LINE_HEIGHT = 17.0

    const val NOTICE_BOX_LETTER_SPACING = -0.13


    const val PROGRESS_TIME_FONT_SIZE = 22


    const val RECORD_BUTTON_TEXT_FONT_SIZE = 14

    const val RECORD_BUTTON_TEXT_LINE_HEIGHT = 20.0

    const val RECORD_BUTTON_TEXT_LETTER_SPACING = -0.14


    const val RESULT_TEXT_FONT_SIZE = 12

    const val RESULT_TEXT_LINE_HEIGHT = 21.0

    const val RESULT_TEXT_LETTER_SPACING = -0.24
}

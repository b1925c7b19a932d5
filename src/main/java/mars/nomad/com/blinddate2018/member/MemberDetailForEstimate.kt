/*
 * Renders a member's profile for an approve-or-reject decision, then a warning banner, a
 * reservation section with an instant-match button, and a stack of alert sheets and popups drawn
 * over the content. One UserFullInformationModel, remembered for the screen, drives most of it:
 * its fields supply the banner and section text, the buttons call its methods, and its boolean
 * flags decide which sheet appears. The HomeMainCardViewModel passed in comes from outside this
 * screen. Its ban flag is read here, estimate results are copied into its alert fields, and its
 * badge is refreshed after each estimate. The reservation flow runs in order: the message is
 * fetched on first composition, the instant-match button asks the view model whether to show a
 * confirmation popup, and confirming that popup calls doMatchingReservation.
 */
package mars.nomad.com.blinddate2018.member

import androidx.compose.foundation.BorderStroke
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.model.UserFullInformationModel
import mars.nomad.com.blinddate2018.model.main.HomeMainCardViewModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.ui.theme.color_526569
import mars.nomad.com.blinddate2018.ui.theme.color_77D6F5
import mars.nomad.com.blinddate2018.ui.theme.color_E9EBEE
import mars.nomad.com.blinddate2018.ui.theme.pretendard
import mars.nomad.com.blinddate2018.util.UserUtil

/**
 * Arranges the screen as one Box. The scrolling content column comes first, and every conditional
 * sheet or popup follows it, so any sheet that is showing is drawn above the content. When several
 * flags are true at once, the later ones in the Box are drawn on top.
 */
@Composable
fun MemberDetailForEstimateMembership(
    model: HomeMainCardViewModel,
    targetUserId: String,
    navController: NavController
) {
    val context = LocalContext.current
    // ViewModel을 remember로 한 번만 생성
    val viewModel = remember {
        // The remember call has no keys, so the model is built once each time this screen enters
        // composition and keeps the first targetUserId even if the argument later changes. It
        // receives the target id, the signed-in user's id from UserUtil, and three fixed flags.
        UserFullInformationModel(
            targetUserId,
            UserUtil.getUserId(),
            true,
            false,
            true
        )
    }


    // These are screen-local flags that survive recomposition through remember and reset when the
    // screen leaves composition. They are separate from the flags held by the view model and by
    // the card model.
    var showErrorAlert by remember { mutableStateOf(false) }
    var errorAlertMessage by remember { mutableStateOf("") }
    var showDialog by remember { mutableStateOf(false) }

    // 첫 실행 플래그
    var isFirstInit by remember { mutableStateOf(true) }
    // 매칭 예약 요청 상태
    var isReservationRequested by remember { mutableStateOf(false) }

    // 매칭권 안내 팝업 상태
    var showMatchingReservationInfoPopup by remember { mutableStateOf(false) }
    // 매칭권 사용 확인 팝업 상태
    var showMatchingReservationPopup by remember { mutableStateOf(false) }

    // 첫 실행 시 매칭 예약 메시지 조회
    LaunchedEffect(Unit) {
        // The flag is cleared before the fetch. If this effect runs again while the remembered
        // state is kept, it skips the call, so the reservation message is requested only once per
        // remembered model.
        if (isFirstInit) {
            isFirstInit = false
            viewModel.getMatchReservationMessage()
        }
    }

    // The content column and all the overlays share this full-size Box, so the overlays can cover
    // the scrolled content without being affected by its scroll position.
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // The column scrolls vertically because the profile and the sections below it can be
        // taller than the screen. All children below, including the bottom controls, scroll
        // together.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            // Shows the shared profile view driven by the same view model. isNotUser is passed as
            // true, and the exit action does nothing on this screen.
            MemberDetailInformation(
                viewModel = viewModel,
                isNotUser = true,
                exitPopAction = { },
                navController = navController
            )

            // 하단 영역
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // 질문 텍스트
                CustomText(
                    text = "회원가입을 승인하시겠습니까?",
                    fontSize = 16,
                    fontWeight = FontWeight.W400,
                    color = color_526569,
                    lineHeight = 20.0,
                    letterSpacing = -0.16
                )

                // Adds 20dp between the approval question and the row of reject and approve
                // buttons.
                androidx.compose.foundation.layout.Spacer(
                    modifier = Modifier.height(20.dp)
                )

                // Both buttons use weight(1f), so they split the width left after the 12dp spacer.
                // For example, a 375dp screen minus 20dp padding on each side leaves 335dp, and
                // (335 - 12) / 2 gives 161.5dp per button.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // 거절 버튼
                    OutlinedButton(
                        onClick = {
                            if (model.mIsBan) {
                                // A banned card model never reaches estimateUser. It only raises
                                // the ban dialog flag on the card model, which the card model's
                                // owner is left to show.
                                model.showBanDialog = true
                            } else {
                                // On reject, the alert state is copied into the card model once
                                // estimateUser calls back, together with the badge refresh.
                                // 0 is sent from the reject button and 1 from the approve button.
                                // The card model's estimate badge is refreshed in the completion
                                // callback.
                                viewModel.estimateUser(0) {
                                    // Runs only after estimateUser calls back, so the copied flag
                                    // and message are the values the view model holds at
                                    // completion.
                                    model.showCommonAlert = viewModel.showCommonAlert
                                    model.showCommonAlertMessage = viewModel.showCommonAlertMessage
                                    model.getEstimateBadge()
                                }
                            }
                        },
                        modifier = Modifier
                            .weight(1f)
                            .height(40.dp),
                        shape = RoundedCornerShape(6.dp),
                        border = BorderStroke(1.dp, color_77D6F5)
                    ) {
                        // The reject label uses the outlined style, while approve uses the filled
                        // one. Both share the same font size, family and letter spacing.
                        Text(
                            text = "거절",
                            style = androidx.compose.ui.text.TextStyle(
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = pretendard,
                                letterSpacing = (-0.16).sp
                            ),
                            color = color_526569
                        )
                    }

                    // This fixed 12dp gap is the width subtracted before the two weighted buttons
                    // divide the remaining row width.
                    androidx.compose.foundation.layout.Spacer(modifier = Modifier.width(12.dp))

                    // 승인 버튼
                    Button(
                        onClick = {
                            if (model.mIsBan) {
                                // Same ban gate as the reject button: with mIsBan set, approval is
                                // blocked and only the ban dialog flag is raised.
                                model.showBanDialog = true
                            } else {
                                // Approval passes 1 through the same path as reject. The callback
                                // copies the view model's alert state into the card model and then
                                // refreshes the card model's estimate badge.
                                viewModel.estimateUser(1) {
                                    model.showCommonAlert = viewModel.showCommonAlert
                                    model.showCommonAlertMessage = viewModel.showCommonAlertMessage
                                    model.getEstimateBadge()
                                }
                            }
                        },
                        modifier = Modifier
                            .weight(1f)
                            .height(40.dp),
                        shape = RoundedCornerShape(6.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = color_77D6F5,
                            disabledContentColor = color_E9EBEE
                        )
                    ) {
                        // The label is white on the filled button background so it reads against
                        // the button's container colour.
                        Text(
                            text = "승인",
                            style = androidx.compose.ui.text.TextStyle(
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = pretendard,
                                letterSpacing = (-0.16).sp
                            ),
                            color = Color.White
                        )
                    }
                }

                // Groups the warning banner and the reservation section under the buttons. The
                // banner is optional, but the reservation section is always drawn.
                Column {
                    // Reads the warning once into a local value so the null check and the text
                    // builder below use the same reference within this composition.
                    val warning = viewModel.warningMessage

                    // 경고 메시지
                    if (warning?.message?.isNotEmpty() == true) {
                        // The 20dp spacer sits inside the check, so when the warning is missing or
                        // empty no gap is left above the reservation section.
                        Spacer(modifier = Modifier.height(20.dp))
                        // Draws the banner as a rounded box with a matching 10dp rounded border.
                        // Padding is applied after the background and border, so the content is
                        // inset inside the drawn frame.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(
                                    color = Color(0xFFFFF5F4),
                                    shape = RoundedCornerShape(10.dp)
                                )
                                .border(
                                    width = 1.dp,
                                    color = Color(0xFFFF9691),
                                    shape = RoundedCornerShape(10.dp)
                                )
                                .padding(horizontal = 16.dp, vertical = 13.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // emoji 표시
                            if (viewModel.warningEmoji.isNotEmpty()) {
                                // The emoji and its 14dp gap are added only when warningEmoji is
                                // not empty, so a banner without an emoji starts its text at the
                                // left padding.
                                CustomText(
                                    text = viewModel.warningEmoji,
                                    fontSize = 18,
                                    fontWeight = FontWeight.Normal,
                                    color = Color(0xFF526569),
                                    lineHeight = 20.0,
                                    letterSpacing = -0.18
                                )
                                // Adds 14dp between the emoji and the message text.
                                Spacer(modifier = Modifier.width(14.dp))
                            }

                            // 메시지 (굵은 글씨 구간 파싱)
                            Text(
                                text = buildAnnotatedString {
                                    // The !! relies on the isNotEmpty check above, which required
                                    // message to be non-null. Segments are ordered by orderIndex
                                    // before they are appended. For example, segments with
                                    // orderIndex 2 "world" and 1 "hello " render as "hello world"
                                    // whatever their order in the list.
                                    warning.message!!
                                        .sortedBy { it.orderIndex }
                                        .forEach {
                                            // Only isBold == true gets the bold span, so a segment
                                            // with isBold false or null is appended as plain text
                                            // in the base colour.
                                            if (it.isBold == true) {
                                                withStyle(
                                                    SpanStyle(
                                                        color = Color(0xFFD21A11),
                                                        fontWeight = FontWeight.Bold
                                                    )
                                                ) {
                                                    // The append happens inside withStyle, so the bold
                                                    // colour and weight cover exactly this segment's
                                                    // characters and end when the block closes.
                                                    append(it.text)
                                                }
                                            } else {
                                                // Plain segments are appended without a span and
                                                // take the Text's base colour and weight.
                                                append(it.text)
                                            }
                                        }
                                },
                                color = Color(0xFF555B5C),
                                fontSize = 13.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = pretendard,
                                letterSpacing = (-0.13).sp,
                                lineHeight = 18.sp
                            )
                        }
                    }


                    // The reservation section below is drawn even when this is null. In that case
                    // the title and message blocks are skipped, leaving only the spacer and the
                    // instant-match button inside the bordered box.
                    val reservationInfo = viewModel.importToDailyCard

                    // Adds a 20dp gap above the section whether or not the warning banner was
                    // shown.
                    Spacer(modifier = Modifier.height(20.dp))

                    // 데일리카드 가져오기 섹션
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                color = Color.White,
                                shape = RoundedCornerShape(10.dp)
                            )
                            .border(
                                width = 1.dp,
                                color = Color(0xFFDCDDDE),
                                shape = RoundedCornerShape(10.dp)
                            )
                            .padding(horizontal = 12.dp, vertical = 16.dp)
                            .clickable { }
                    ) {
                        // 타이틀
                        if (reservationInfo?.title?.isNotEmpty() == true) {
                            // Only the title row opens the information popup. That popup also
                            // needs matchReservationMessageInfo to be loaded before it appears.
                            Row(
                                modifier = Modifier.clickable {
                                    // Setting this flag alone shows nothing until the view model's
                                    // matchReservationMessageInfo is non-null, because the popup
                                    // further down checks both.
                                    showMatchingReservationInfoPopup = true
                                },
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The !! relies on the check above, which required title to be
                                // non-null and non-empty.
                                Text(
                                    text = reservationInfo.title!!,
                                    color = Color(0xFF161E20),
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    fontFamily = pretendard,
                                    letterSpacing = 0.sp,
                                    lineHeight = 22.sp
                                )
                                // Adds 4dp between the title text and the question-mark icon that
                                // marks the row as tappable.
                                Spacer(modifier = Modifier.width(4.dp))
                                // The icon shares the clickable row with the title, so tapping
                                // either one opens the information popup.
                                Image(
                                    painter = painterResource(id = R.drawable.question_circle),
                                    contentDescription = "Info"
                                )
                            }
                            // The spacer and divider are inside the title check, so a section
                            // without a title has no divider above its messages.
                            Spacer(modifier = Modifier.height(14.dp))

                            // 구분선
                            Divider(
                                color = Color(0xFFF1F2F2)
                            )
                        }

                        // 메시지 표시 (굵은 글씨 구간 파싱)
                        if (reservationInfo?.messageList?.isNotEmpty() == true) {
                            // Adds 8dp above the first message line. Each message then adds
                            // another 4dp of its own.
                            Spacer(modifier = Modifier.height(8.dp))


                            // Each message becomes one row with a 4dp top gap and a 4dp left
                            // indent. For example, three messages add 8 + 3 × 4 = 20dp of vertical
                            // spacing in total.
                            reservationInfo.messageList!!.forEach { message ->
                                Spacer(modifier = Modifier.height(4.dp))
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Spacer(modifier = Modifier.width(4.dp))

                                    // Uses the same segment rules as the warning banner, but bold
                                    // segments keep the base text colour and only change weight.
                                    Text(
                                        text = buildAnnotatedString {
                                            // A message whose segment list is null produces an
                                            // empty annotated string, so its row still takes up
                                            // height with no text.
                                            message.message
                                                ?.sortedBy { it.orderIndex }
                                                ?.forEach {
                                                    // As in the banner, only isBold == true is styled,
                                                    // so false and null segments are appended as plain
                                                    // text.
                                                    if (it.isBold == true) {
                                                        withStyle(
                                                            SpanStyle(
                                                                color = Color(0xFF161E20),
                                                                fontWeight = FontWeight.Bold
                                                            )
                                                        ) {
                                                            // Appending inside withStyle limits the bold weight
                                                            // to this segment.
                                                            append(it.text)
                                                        }
                                                    } else {
                                                        // Non-bold segments are appended directly in the
                                                        // Text's base style.
                                                        append(it.text)
                                                    }
                                                }
                                        },
                                        color = Color(0xFF161E20),
                                        fontSize = 13.sp,
                                        fontWeight = FontWeight.Normal,
                                        fontFamily = pretendard,
                                        letterSpacing = (-0.26).sp,
                                        lineHeight = 18.sp
                                    )
                                }
                            }
                        }

                        // Adds a fixed 10dp gap above the instant-match button so it sits apart
                        // from the title and messages, or from the top padding when there are
                        // none.
                        Spacer(modifier = Modifier.height(10.dp))
                        // The button's callback stores whether a reservation was requested. It
                        // opens the confirmation popup only when the view model reports showPopup
                        // as true. Even then, the popup waits until matchReservationMessage has
                        // been loaded.
                        Button(
                            onClick = {
                                viewModel.matchingReservationClick(targetUserId) { requested, showPopup ->
                                    isReservationRequested = requested
                                    if (showPopup) {
                                        // The popup's own condition also requires
                                        // matchReservationMessage, which comes from the fetch
                                        // started in the first-composition effect.
                                        showMatchingReservationPopup = true
                                    }
                                }
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(40.dp),
                            shape = RoundedCornerShape(6.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = color_77D6F5,
                                disabledContentColor = color_E9EBEE
                            )
                        ) {
                            // The instant-match label uses the same white-on-filled style as the
                            // approve button.
                            Text(
                                text = "즉시 매칭",
                                style = androidx.compose.ui.text.TextStyle(
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Normal,
                                    fontFamily = pretendard,
                                    letterSpacing = (-0.16).sp
                                ),
                                color = Color.White
                            )
                        }
                    }
                }
            }
        }

        // On confirm, this sheet clears showAlert and then leaves the screen if a back-stack entry
        // exists beneath it. On cancel, it only clears the flag and stays on the screen.
        if (viewModel.showAlert) {
            CommonActionSheet(
                title = "알림",
                message = viewModel.errorMessage,
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                cancelButtonType = 1,
                onConfirm = {
                    viewModel.showAlert = false
                    if (navController.previousBackStackEntry != null) {
                        // Popping is guarded by previousBackStackEntry, so the screen is left only
                        // when there is a destination to return to.
                        navController.popBackStack()
                    }
                },
                onCancel = {
                    viewModel.showAlert = false
                }
            )
        }

        // This sheet shows the card model's copy of the alert, filled by the estimate callbacks.
        // Closing it clears only the card model's flag, not the view model's.
        if (model.showCommonAlert) {
            CommonActionSheet(
                title = "알림",
                message = model.showCommonAlertMessage,
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                cancelButtonType = 1,
                onConfirm = {
                    model.showCommonAlert = false
                },
                onCancel = {
                    model.showCommonAlert = false
                }
            )
        }

        // This sheet is driven by the view model's own alert flag and message, and it is dismissed
        // independently of the card model's copy above.
        if (viewModel.showCommonAlert) {
            CommonActionSheet(
                title = "알림",
                message = viewModel.showCommonAlertMessage,
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                cancelButtonType = 1,
                onConfirm = {
                    viewModel.showCommonAlert = false
                },
                onCancel = {
                    viewModel.showCommonAlert = false
                }
            )
        }

        // 매칭권 안내 팝업
        if (showMatchingReservationInfoPopup && viewModel.matchReservationMessageInfo != null) {
            // Each text field is read through a safe call. The confirm label falls back to the
            // fixed default when the model gives none, and confirming only hides the popup without
            // starting a reservation.
            MatchingReservationInfoPopup(
                title = viewModel.matchReservationMessageInfo?.title,
                description = viewModel.matchReservationMessageInfo?.section1,
                message = viewModel.matchReservationMessageInfo?.section2,
                footer = viewModel.matchReservationMessageInfo?.section3,
                confirmButtonString = viewModel.matchReservationMessageInfo?.confirmButtonString ?: "확인",
                onConfirm = {
                    // 팝업만 닫음
                    showMatchingReservationInfoPopup = false
                }
            )
        }

        // 매칭권 사용 확인 팝업
        if (showMatchingReservationPopup && viewModel.matchReservationMessage != null) {
            // Both button labels fall back to fixed defaults when the model gives none. Confirm
            // hides the popup before calling doMatchingReservation, and the completion result is
            // then stored as isReservationRequested. Cancel only hides the popup.
            MatchingReservationPopup(
                title = viewModel.matchReservationMessage?.title,
                description = viewModel.matchReservationMessage?.section1,
                message = viewModel.matchReservationMessage?.section2,
                footer = viewModel.matchReservationMessage?.section3,
                confirmButtonString = viewModel.matchReservationMessage?.confirmButtonString ?: "확인",
                cancelButtonString = viewModel.matchReservationMessage?.cancelButtonString ?: "취소",
                onConfirm = {
                    showMatchingReservationPopup = false
                    viewModel.doMatchingReservation(targetUserId) { completed ->
                        isReservationRequested = completed
                    }
                },
                onCancel = {
                    showMatchingReservationPopup = false
                }
            )
        }

        // Confirming this sheet approves the target again through estimateUser(1, true). Its
        // callback only refreshes the card model's badge and does not copy alert state into the
        // card model, unlike the approve button's callback.
        if (viewModel.showMRAlert) {
            CommonActionSheet(
                title = "알림",
                message = viewModel.showMRMessage,
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                cancelButtonType = 1,
                onConfirm = {
                    viewModel.showMRAlert = false
                    viewModel.estimateUser(1, true) {
                        // Only the badge is refreshed here, so any alert the view model raises
                        // during this estimate appears through the view model's own sheets.
                        model.getEstimateBadge()
                    }
                },
                onCancel = {
                    viewModel.showMRAlert = false
                }
            )
        }

        // This sheet reads the same showAlert flag and errorMessage, and agreeing also leaves the
        // screen when there is an entry below it.
        if (viewModel.showAlert) {
            // Confirm clears the flag before the guarded pop, so the sheet closes even when there
            // is no entry to return to.
            CommonActionSheet(
                title = "알림",
                message = viewModel.errorMessage,
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                cancelButtonType = 1,
                onConfirm = {
                    viewModel.showAlert = false
                    if (navController.previousBackStackEntry != null) {
                        navController.popBackStack()
                    }
                },
                onCancel = {
                    viewModel.showAlert = false
                }
            )
        }

        // This sheet shares errorMessage with the showAlert sheets but never navigates. Both
        // buttons only clear showSimpleAlert.
        if (viewModel.showSimpleAlert) {
            CommonActionSheet(
                title = "알림",
                message = viewModel.errorMessage,
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                cancelButtonType = 1,
                onConfirm = {
                    viewModel.showSimpleAlert = false
                },
                onCancel = {
                    viewModel.showSimpleAlert = false
                }
            )
        }

        // 데이팅 스타일로 이동
        if (viewModel.goDatingStyle || viewModel.completeBuyDatingStyle) {
            // Both flags are cleared before navigate is called. If they stayed true, every later
            // recomposition of this Box would navigate again.
            viewModel.completeBuyDatingStyle = false
            viewModel.goDatingStyle = false
            // Fills the route template by plain string replacement. For example, a targetUserId of
            // "42" produces "datingsytle/42".
            val route = "datingsytle/{targetId}".replace(
                "{targetId}",
                targetUserId
            )

            // navigate runs directly in the composition body, guarded only by the flags cleared
            // just above.
            navController.navigate(route)

        }

        // Confirming clears the dismiss flag and leaves the screen when a back-stack entry exists.
        // Cancel keeps the user on this screen.
        if (viewModel.showDissmissAlert) {
            CommonActionSheet(
                title = "알림",
                message = viewModel.showDissmissAlertMessage,
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                cancelButtonType = 2,
                onConfirm = {
                    viewModel.showDissmissAlert = false
                    if (navController.previousBackStackEntry != null) {
                        navController.popBackStack()
                    }
                },
                onCancel = {
                    viewModel.showDissmissAlert = false
                }
            )
        }

        // showNeedHeart and showHeartNeed (below) each open the same kind of store prompt with the
        // shared showHeartNeedMesssage text. Each flag is cleared only by its own sheet.
        if (viewModel.showNeedHeart) {
            CommonActionSheet(
                title = "알림",
                message = viewModel.showHeartNeedMesssage,
                confirmButtonText = "충전소 이동",
                cancelButtonText = "취소",
                cancelButtonType = 2,
                onConfirm = {
                    viewModel.showNeedHeart = false
                    navController?.navigate("store")
                },
                onInputConfirm = null,
                onCancel = {
                    viewModel.showNeedHeart = false
                },
                showBackButton = false
            )
        }

        // Confirm clears this flag before navigating to the store route, so the sheet is gone when
        // the user comes back.
        if (viewModel.showHeartNeed) {
            CommonActionSheet(
                title = "알림",
                message = viewModel.showHeartNeedMesssage,
                confirmButtonText = "충전소 이동",
                cancelButtonText = "취소",
                cancelButtonType = 2,
                onConfirm = {
                    viewModel.showHeartNeed = false
                    navController?.navigate("store")
                },
                onInputConfirm = null,
                onCancel = {
                    viewModel.showHeartNeed = false
                },
                showBackButton = false
            )
        }

        // This sheet uses the screen-local error flag and message rather than the view model's.
        // Both buttons only close it.
        if (showErrorAlert) {
            CommonActionSheet(
                title = "알림",
                message = errorAlertMessage,
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                cancelButtonType = 1,
                onConfirm = {
                    showErrorAlert = false
                },
                onCancel = {
                    showErrorAlert = false
                }
            )
        }
    }
}

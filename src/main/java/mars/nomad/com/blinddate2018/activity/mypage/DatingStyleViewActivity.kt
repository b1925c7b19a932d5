/*
 * Shows the dating-style questionnaire for one user, either read-only or as a two-page edit form,
 * with all screen state held in a DatingStyleViewModel. The activity reads the target id and the
 * edit flag from the intent, and shows an error sheet instead when the id is missing.
 * DatingStyleView copies both values into the view model on first composition and loads the data.
 * It then picks the page list and the row type from isEditMode and currentPage. Boolean fields on
 * the view model drive the sheets for dismissing, messages, free-text input and save confirmation.
 * Leaving the screen pops the NavController when one is given and finishes the host activity
 * otherwise.
 */
package mars.nomad.com.blinddate2018.activity.mypage

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import mars.nomad.com.blinddate2018.ui.theme.BlinddateJetpackComposeTheme
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.api.model.mypage.DatingStyle
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.community.getActivity
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.model.mypage.DatingStyleViewModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.ui.theme.color_293739
import mars.nomad.com.blinddate2018.ui.theme.color_526569
import mars.nomad.com.blinddate2018.ui.theme.color_77D6F5
import mars.nomad.com.blinddate2018.ui.theme.color_E9EBEE

/**
 * Hosts DatingStyleView without a NavController, so every exit path in the view ends by finishing
 * this activity.
 */
class DatingStyleViewActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // targetId 설정
        val targetId = intent.getStringExtra("extra_target_id")
        // Without this extra the screen opens read-only, since getBooleanExtra falls back to
        // false.
        val isEditMode = intent.getBooleanExtra("extra_is_edit_mode", false)

        setContent {
            BlinddateJetpackComposeTheme {
                // A missing extra_target_id never reaches the view; confirming the error sheet
                // closes the activity.
                if (targetId == null) {
                    ErrorDialog(function = { finish() })
                } else {
                    DatingStyleView(targetUserId = targetId, isEditMode = isEditMode)
                }
            }
        }
    }
}

/**
 * Only onConfirm is wired, to the passed function; onCancel is passed as null.
 */
@Composable
private fun ErrorDialog(function:() -> Unit) {
    CommonActionSheet(
        title = "알림",
        message = "필요한 데이터가 없습니다",
        confirmButtonText = "확인",
        cancelButtonText = "취소",
        cancelButtonType = 1,
        onConfirm = function,
        onCancel = null
    )
}

@Composable
fun DatingStyleView(targetUserId: String, isEditMode: Boolean, controller: NavController? = null) {
    // remember keeps this plain instance only across recompositions; it is not held in a
    // ViewModelStore, so a recreated activity builds a new one and the LaunchedEffect loads the
    // data again.
    val viewModel = remember { DatingStyleViewModel() }
    val context = LocalContext.current

    // Initialize data when DatingStyleView component is first created
    LaunchedEffect(Unit) {
        // Both fields are assigned before loadDatingStyle is called; because the effect key is
        // Unit, later changes to targetUserId or isEditMode arguments are not copied in.
        viewModel.targetUserId = targetUserId
        viewModel.isEditMode = isEditMode
        viewModel.loadDatingStyle()
    }

    // 배경 레이아웃 설정
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Navigation Header
            TopBackTitleView(
                onClick = {
                    if (viewModel.isEditMode) {
                        // In edit mode the back arrow only opens the dismiss sheet. Otherwise it
                        // leaves at once, and with a NavController that has no previous entry the
                        // tap does nothing.
                        viewModel.showDismissAlert = true
                    } else if (controller != null) {
                        if (controller.previousBackStackEntry != null) {
                            controller.popBackStack()
                        }
                    } else {
                        // getActivity resolves the host activity from the composition context; if
                        // it yields null, nothing happens.
                        getActivity(context)?.finish()
                    }
                },
                title = if (viewModel.isEditMode) "연애 스타일 수정" else "연애 스타일"
            )

            if (viewModel.isEditMode) {
                // The progress text is built by concatenation, so currentPage 1 and totalPage 2
                // give "(1/2)"; it is shown only in edit mode.
                CustomText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFFF5F5F5))
                        .padding(10.dp),
                    text = "회원님의 연애 스타일을 완성하세요. (" + viewModel.currentPage
                            + "/" + viewModel.totalPage + ")",
                    fontSize = 12,
                    fontWeight = FontWeight.W400,
                    color = color_526569,
                    textAlign = TextAlign.Center,
                    lineHeight = 12.0,
                    letterSpacing = -0.36
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            // 컨텐츠 영역
            if (viewModel.isEditMode) {
                // edit page
                if (viewModel.currentPage == 1) {
                    // isEditMode and currentPage select one of four lists, and any page other than
                    // 1 is treated as page 2. weight(1f) lets the list take the height between the
                    // header and the bottom buttons, which keeps the buttons pinned at the bottom.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        contentPadding = PaddingValues(16.dp, 8.dp)
                    ) {
                        // Edit rows receive only the questionId, with null replaced by "", and
                        // every lookup in DatingStyleRowEdit2 then uses that string.
                        items(viewModel.arrayForEditPage1) { item ->
                            DatingStyleRowEdit2(viewModel, item.questionId ?: "")
                        }
                    }
                } else {
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        contentPadding = PaddingValues(16.dp, 8.dp)
                    ) {
                        items(viewModel.arrayForEditPage2) { item ->
                            DatingStyleRowEdit2(viewModel, item.questionId ?: "")
                        }
                    }
                }
            } else {
                if (viewModel.currentPage == 1) {
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        contentPadding = PaddingValues(16.dp, 8.dp)
                    ) {
                        // Read-only rows receive the DatingStyle item itself instead of an id.
                        items(viewModel.arrayForPage1) { item ->
                            DatingStyleRow(viewModel, item)
                        }
                    }
                } else {
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        contentPadding = PaddingValues(16.dp, 8.dp)
                    ) {
                        items(viewModel.arrayForPage2) { item ->
                            DatingStyleRow(viewModel, item)
                        }
                    }
                }
            }

            Spacer(modifier = Modifier.height(21.dp))

            // 하단 버튼 영역
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // In read-only mode a single button flips between the two pages through
                // togglePage, labelled 다음 on page 1 and 이전 otherwise.
                if (!viewModel.isEditMode) {

                    OutlinedButton(
                        onClick = { viewModel.togglePage() },
                        modifier = Modifier
                            .padding(horizontal = 22.dp)
                            .fillMaxWidth()
                            .height(50.dp),
                        shape = RoundedCornerShape(10.dp),
                        border = BorderStroke(1.dp, Color(0xFFA8B2B4))

                    ) {
                        CustomText(
                            text = if (viewModel.currentPage == 1) "다음" else "이전",
                            fontSize = 14,
                            fontWeight = FontWeight.W500,
                            color = color_293739
                        )
                    }

                } else {
                    // The left edit button steps back from page 2 to page 1; on page 1 it opens
                    // the dismiss sheet instead of leaving directly.
                    OutlinedButton(
                        onClick = {
                            if (viewModel.currentPage == 2) {
                                viewModel.currentPage = 1
                            } else {
                                viewModel.showDismissAlert = true
                            }
                        },
                        modifier = Modifier.weight(1f),
                        shape = RoundedCornerShape(6.dp),
                        border = BorderStroke(1.dp, color_77D6F5),
                    ) {
                        CustomText(
                            text = if (viewModel.currentPage == 1) "취소" else "이전",
                            fontSize = 14,
                            fontWeight = FontWeight.W500,
                            color = color_77D6F5,
                            lineHeight = 14.0,
                            letterSpacing = -0.42
                        )
                    }

                    Spacer(modifier = Modifier.width(12.dp))

                    // Page 1 advances only when checkPage1 returns true, and page 2 opens the save
                    // confirmation only when checkPage2 does; nothing is sent from here, since
                    // sendToServer runs from that sheet's confirm.
                    Button(
                        onClick = {
                            if (viewModel.currentPage == 1) {
                                if (viewModel.checkPage1()) {
                                    viewModel.currentPage = 2
                                }
                            } else {
                                if (viewModel.checkPage2()) {
                                    // 저장 로직
                                    viewModel.writeConfirm = true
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
                        CustomText(
                            text = if (viewModel.currentPage == 1) "다음" else "저장",
                            fontSize = 14,
                            fontWeight = FontWeight.W500,
                            color = Color.White,
                            lineHeight = 14.0,
                            letterSpacing = -0.42
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.height(17.dp))
        }

        // Confirming leaves the screen by the same pop-or-finish rule as the read-only back arrow;
        // cancel only closes the sheet.
        if (viewModel.showDismissAlert) {
            CommonActionSheet(
                title = "알림",
                message = "연애 스타일 수정을 취소하시겠습니까?",
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                cancelButtonType = 2,
                hasInput = false,
                onConfirm = {
                viewModel.showDismissAlert = false
                    if (controller != null) {
                        if (controller.previousBackStackEntry != null) {
                            controller.popBackStack()
                        }
                    } else {
                        getActivity(context)?.finish()
                    }
                },
                onCancel = {
                viewModel.showDismissAlert = false
            })
        }

        // This view only clears showCommonAlert. Both buttons just close the sheet, and the text
        // comes from showCommonAlertMessage.
        if (viewModel.showCommonAlert) {
            CommonActionSheet(
                title = "알림",
                message = viewModel.showCommonAlertMessage,
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                cancelButtonType = 1,
                hasInput = false,
                onConfirm = {
                viewModel.showCommonAlert = false
            },
                onCancel = {
                viewModel.showCommonAlert = false
            })
        }

        // Confirming the saved message also leaves the screen, by the same pop-or-finish rule;
        // cancel keeps the user on the screen.
        if (viewModel.showSavedAlert) {
            CommonActionSheet(
                title = "알림",
                message = viewModel.showSavedAlertMessage,
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                cancelButtonType = 1,
                hasInput = false,
                onConfirm = {
                viewModel.showSavedAlert = false
                if (controller != null) {
                    if (controller.previousBackStackEntry != null) {
                        controller.popBackStack()
                    }
                } else {
                    getActivity(context)?.finish()
                }
            },
                onCancel = {
                viewModel.showSavedAlert = false
            })
        }

        // The typed text goes to viewModel.setUserInput through onInputConfirm. The entry is
        // limited to 250 characters.
        if (viewModel.isInputCurrentItem) {
            // Parsed as (length ?: 0) > 4, since the elvis operator binds tighter than >. A null
            // answer or a stored letter such as "A" (length 1) gives an empty field, while a typed
            // answer like "long walks" (10 characters) is offered for editing.
            val defaultValue = if (viewModel.currentSelectUserInput?.userAnswer?.length ?: 0 > 4) {
                viewModel.currentSelectUserInput?.userAnswer ?: ""
            } else {
                ""
            }

            // Only onInputConfirm saves anything; the plain onConfirm, cancel and back each just
            // hide the sheet and drop the text.
            CommonActionSheet(
                title = "직접 입력",
                message = "${viewModel.currentSelectUserInput?.questionStatement} 문항의 답변을 입력해주세요.",
                confirmButtonText = "확인",
                hasInput = true,
                cancelButtonText = "취소",
                onConfirm = {
                viewModel.isInputCurrentItem = false
            },
                onInputConfirm = { newText ->
                viewModel.setUserInput(newText ?: "")
                viewModel.isInputCurrentItem = false
            },
                onCancel = {
                viewModel.isInputCurrentItem = false
            },
                onBack = {
                viewModel.isInputCurrentItem = false
            },
                maxLength = 250,
                defaultInputMessage = defaultValue,
                cancelButtonType = 2)
        }

        if (viewModel.writeConfirm) {
            // sendToServer is the only save call in this view and runs after the flag is cleared;
            // each other callback just closes the sheet.
            CommonActionSheet(
                title = "알림",
                message = "연애스타일을 저장하시겠습니까?",
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                cancelButtonType = 2,
                hasInput = false,
                onConfirm = {
                viewModel.writeConfirm = false
                viewModel.sendToServer()
            },
                onInputConfirm = {
                viewModel.writeConfirm = false
            },
                onCancel = {
                viewModel.writeConfirm = false
            },
                onBack = {
                viewModel.writeConfirm = false
            },
                defaultInputMessage = "")
        }

        // 시스템 백 버튼 처리
        BackHandler {
            // Page 2 always steps back to page 1 first, even in read-only mode. Only on page 1
            // does edit mode ask through the dismiss sheet, and read-only mode leaves by the
            // pop-or-finish rule.
            if (viewModel.currentPage == 2) {
                viewModel.currentPage = 1
            } else if (viewModel.isEditMode) {
                viewModel.showDismissAlert = true
            } else if (controller != null) {
                if (controller.previousBackStackEntry != null) {
                    controller.popBackStack()
                }
            } else {
                getActivity(context)?.finish()
            }
        }
    }
}

/**
 * Read-only row for one DatingStyle: the number and statement, then answers A and B, C only when
 * answerCount is at least 3, and a fourth button only for a typed answer. All its buttons are
 * passed enabled = false.
 */
@Composable
fun DatingStyleRow(viewModel: DatingStyleViewModel, model: DatingStyle, modifier: Modifier = Modifier) {
    // remember has no key, so the row keeps the first model it was given for its slot across
    // recompositions.
    val state = remember { mutableStateOf(model) }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            CustomText(
                text = state.value.questionNumber ?: "",
                fontSize = 14,
                fontWeight = FontWeight.W400,
                color = Color(0xFF77D6F5),
                lineHeight = 22.0
            )
            Spacer(modifier = Modifier.width(4.dp))
            CustomText(
                text = state.value.questionStatement ?: "",
                fontSize = 14,
                fontWeight = FontWeight.W400,
                color = color_293739,
                lineHeight = 22.0
            )
        }

        Spacer(modifier = Modifier.height(10.dp))

        // A 답변
        DatingStyleButton(state.value.answer1 ?: "",
            click = {
                if (viewModel.isEditMode) {
                    state.value.userAnswer = "A"
                }
            },
            state.value.isASelected,
            enabled = false)

        Spacer(modifier = Modifier.height(10.dp))

        // B 답변
        DatingStyleButton(state.value.answer2 ?: "",
            click = {
                if (viewModel.isEditMode) {
                    state.value.userAnswer = "B"
                }
            },
            state.value.isBSelected,
            enabled = false)

        // With an answerCount below 3, only A and B are drawn.
        if (state.value.answerCount >= 3) {
            Spacer(modifier = Modifier.height(10.dp))
            // C 답변
            DatingStyleButton(state.value.answer3 ?: "",
                click = {
                    if (viewModel.isEditMode) {
                        state.value.userAnswer = "C"
                    }
                },
                state.value.isCSelected,
                enabled = false)
        }

        // A userAnswer longer than 4 characters counts as typed text and gets its own button
        // showing that text. For example, "B" (length 1) hides it and "long walks" (length 10)
        // shows it.
        if ((state.value.userAnswer?.length ?: 0) > 4) {
            Spacer(modifier = Modifier.height(10.dp))
            // D 답변
            DatingStyleButton(state.value.userAnswer ?: "",
                click = {
                    if (viewModel.isEditMode) {

                    }
                },
                state.value.isDSelected,
                enabled = false)
        }
    }
}

/**
 * Holds no state of its own: each text and selected flag is read from the view model by questionId
 * on every recomposition, so what it draws follows whatever the view model returns at that moment.
 */
@Composable
fun DatingStyleRowEdit2(viewModel: DatingStyleViewModel, questionId: String, modifier: Modifier = Modifier, index: Int = 0) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            CustomText(
                text = viewModel.getQuestionNumberById(questionId),
                fontSize = 14,
                fontWeight = FontWeight.W400,
                color = Color(0xFF77D6F5),
                lineHeight = 22.0
            )
            Spacer(modifier = Modifier.width(4.dp))
            CustomText(
                text = viewModel.getQuestionStatementById(questionId),
                fontSize = 14,
                fontWeight = FontWeight.W400,
                color = color_293739,
                lineHeight = 22.0
            )
        }

        Spacer(modifier = Modifier.height(10.dp))

        // A 답변
        DatingStyleButton(
            viewModel.getAnswer1ById(questionId),
            click = { viewModel.updateInput(questionId, "A")},
            viewModel.isAnswerASelected(questionId),
            enabled = true
        )

        Spacer(modifier = Modifier.height(10.dp))

        // B 답변
        DatingStyleButton(
            viewModel.getAnswer2ById(questionId),
            click = { viewModel.updateInput(questionId, "B") },
            viewModel.isAnswerBSelected(questionId),
            true
        )

        if (viewModel.getAnswerCountById(questionId) >= 3) {
            Spacer(modifier = Modifier.height(10.dp))
            // C 답변
            DatingStyleButton(
                viewModel.getAnswer3ById(questionId),
                click = { viewModel.updateInput(questionId, "C") },
                viewModel.isAnswerCSelected(questionId),
                enabled = true
            )
        }

        // Unlike the read-only row, the fourth button is always shown here. Its label comes from
        // getUserAnswerByIdWithDefault, and a tap calls setCurrentInputQuestionById instead of
        // updateInput.
        Spacer(modifier = Modifier.height(10.dp))
        // D 답변
        DatingStyleButton(
            viewModel.getUserAnswerByIdWithDefault(questionId),
            click = { viewModel.setCurrentInputQuestionById(questionId) },
            viewModel.isAnswerDSelected(questionId),
            enabled = true
        )
    }
}

// 버튼 헬퍼 함수
@Composable
fun DatingStyleButton(title: String, click: () -> Unit, selected: Boolean, enabled: Boolean = false) {
    // A selected answer is drawn as a filled Button and any other as an OutlinedButton with a
    // light border; enabled defaults to false unless the caller passes true.
    if (selected) {
        // disabledContainerColor matches the container colour, so a selected answer keeps the same
        // fill when the read-only row passes enabled = false.
        Button(
            onClick = click,
            modifier = Modifier
                .fillMaxWidth(),
            shape = RoundedCornerShape(40.dp),
            enabled = enabled,
            colors = ButtonDefaults.buttonColors(
                containerColor = Color(0xFF77D6F5),
                disabledContainerColor = Color(0xFF77D6F5)
            )
        ) {   CustomText(
                text = title,
                fontSize = 12,
                fontWeight = FontWeight.W500,
                color = Color.White,
                lineHeight = 20.0,
                letterSpacing = -0.12
            )
        }
    } else {
        OutlinedButton(
            onClick = click,
            modifier = Modifier
                .fillMaxWidth(),
            shape = RoundedCornerShape(40.dp),
            border = BorderStroke(1.dp, color_E9EBEE),
            enabled = enabled
        ) {
            // The dark W400 text marks an unselected choice, in contrast to the white W500 text on
            // the filled selected one.
            CustomText(
                text = title,
                fontSize = 12,
                fontWeight = FontWeight.W400,
                color = color_293739,
                lineHeight = 20.0,
                letterSpacing = -0.48
            )
        }
    }
}

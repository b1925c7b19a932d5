/*
 * Two Compose pages form a two-step dating-style questionnaire in the signup flow, and both read
 * and write the same DatingStyleViewModel and SignupViewModel. The first page, on entering
 * composition, points the dating-style model at the signup user, turns on edit mode and loads
 * answers. It lists the page-1 questions and moves to the second page's route once checkPage1()
 * passes. The second page has no load step of its own, so it shows whatever the shared model
 * already holds; once checkPage2() passes, it stores the model's JSON in the signup model and
 * navigates on. Both pages overlay dialogs and a loading scrim, each driven by a boolean flag on
 * one of the models, and each close action clears that flag.
 */
package mars.nomad.com.blinddate2018.login.signup

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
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
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.activity.mypage.DatingStyleRowEdit2
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.community.getActivity
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.model.mypage.DatingStyleViewModel
import mars.nomad.com.blinddate2018.model.signup.SignupViewModel
import mars.nomad.com.blinddate2018.ui.theme.CustomFonts
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.ui.theme.color_526569
import mars.nomad.com.blinddate2018.ui.theme.color_FF33B5
import mars.nomad.com.blinddate2018.ui.theme.color_FF69B5
import mars.nomad.com.blinddate2018.ui.theme.color_FFF3F5

/**
 * First questionnaire page: it starts the load, renders one editable row per page-1 question, and
 * gates the "next" button on page-1 validation. Alert, saved-notice, free-text input and loading
 * overlays are stacked in one Box on top of the content.
 */
@Composable
fun ProfileInputScreen4(
    viewModel: SignupViewModel,
    navController: NavController,
    datingStyleModel : DatingStyleViewModel,
) {
    // Held with plain remember, not rememberSaveable, so the flag lasts only while this composable
    // stays in composition. Within that lifetime it stops the setup block from running a second
    // time.
    var isFirst by remember { mutableStateOf(true) }
    // Captured here because the saved-alert confirm lambda runs outside composition, where
    // LocalContext cannot be read.
    val context = LocalContext.current
    LaunchedEffect(Unit) {
        if(isFirst){
            // Cleared before the load call, so a recomposition triggered during loading cannot
            // pass the guard again.
            isFirst = false
            // targetUserId and isEditMode are assigned before loadDatingStyle() is called, so the
            // load starts with this signup user and in edit mode.
            datingStyleModel.targetUserId = viewModel.userId
            datingStyleModel.isEditMode = true
            // The rows below read their answers from datingStyleModel, so they show whatever this
            // load places in the model.
            datingStyleModel.loadDatingStyle()
        }
    }

    // The back arrow and the title are shared with the second page; the title switches on
    // viewModel.isModify between the edit and input wording.
    Scaffold(
        topBar = {
            TopBackTitleView(
                onClick = {

                    if(navController.previousBackStackEntry !=null){
                        // Popping only when a previous entry exists keeps the back arrow from
                        // emptying the stack on a start destination; otherwise the tap does
                        // nothing.
                        navController.popBackStack()
                    }
                },
                title = if(viewModel.isModify) "프로필 수정" else "프로필 입력"
            )
        }
    ) { innerPadding ->
        Box(modifier = Modifier
            .fillMaxSize()
            .padding(innerPadding)) {
            // 메인 컨텐츠
            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                // 상단 이미지 + 텍스트
                Image(
                    painter = painterResource(id = R.drawable.signup_step_4_5),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 4.dp)
                )
                // The step image, the grey caption box and these spacers form a fixed header above
                // the scrolling list.
                Spacer(modifier = Modifier.height(12.dp))
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFFF5F5F5))
                        .padding(horizontal = 16.dp, vertical = 10.dp)
                ) {
                    CustomText(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color(0xFFF5F5F5)),
                        text = "회원님의 연애 스타일을 완성하세요. (1/2)",
                        fontSize = 12,
                        fontWeight = FontWeight.W400,
                        color = color_526569,
                        textAlign = TextAlign.Center,
                        lineHeight = 12.0,
                        letterSpacing = -0.36,

                        )

                }
                // The question Column below takes weight(1f), so it fills the height left between
                // the header and the bottom button and scrolls inside it, which keeps the button
                // pinned at the bottom.
                Spacer(modifier = Modifier.height(16.dp))
                // 연애스타일 항목
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .padding(horizontal = 16.dp)
                        .verticalScroll(rememberScrollState())
                ) {
                    // One row per question on this page; a null questionId is passed as "".
                    // Each row reads its answer from datingStyleModel itself.
                    for (item in datingStyleModel.arrayForEditPage1) {

                        DatingStyleRowEdit2(
                            datingStyleModel,
                            questionId = item.questionId ?: "",
                        )

                        // Added after every row, including the last, so the list ends with a 24dp
                        // gap above the button's 10dp spacer.
                        Spacer(modifier = Modifier.height(24.dp))
                    }
                }
                Spacer(modifier = Modifier.height(10.dp))
                // Navigation happens only when checkPage1() returns true; on false the page stays,
                // and any message shows only if the model raises one of the flags handled below.
                OutlinedButton(
                    onClick = {
                        if(datingStyleModel.checkPage1()){
                            // This route string must match the nav-graph destination that hosts
                            // ProfileInputScreen42; a mismatch makes navigate throw at runtime.
                            navController.navigate("nav_signup_profile_input_42")
                        }

                    },
                    modifier = Modifier
                        .padding(horizontal = 22.dp)
                        .fillMaxWidth()
                        .height(50.dp),
                    shape = RoundedCornerShape(10.dp),
                    border = BorderStroke(width = 1.dp, color = color_526569)
                ) {
                    CustomText(
                        modifier = Modifier.width(82.dp),
                        text = "다음",
                        fontSize = 16,
                        fontWeight = FontWeight.W600,
                        color = Color.White,
                        lineHeight = 100.0,
                        letterSpacing = -0.64,
                        fontFamily = CustomFonts.pretendard
                    )
                }
                // Bottom margin under the button, inside the full-size Column.
                Spacer(modifier = Modifier.height(20.dp))
            }

            // Both ways out, dismissing outside the dialog and tapping the confirm text, only
            // clear showCommonAlert and trigger no other action.
            if(datingStyleModel.showCommonAlert) {
                // Only this dialog reacts to showCommonAlert on this page.
                AlertDialog(
                    onDismissRequest = {

                        datingStyleModel.showCommonAlert = false
                    },
                    confirmButton = {
                        CustomText(
                            text = "확인",
                            fontSize = 12,
                            lineHeight = 20.5,
                            letterSpacing = -0.36,
                            fontWeight = FontWeight.W400,
                            color = color_FF69B5,
                            textAlign = TextAlign.Start,
                            modifier = Modifier
                                .padding(end = 0.dp, bottom = 10.dp)
                                .then(Modifier.clickable {
                                    // The confirm control is a clickable text rather than a
                                    // button, so its tap area is only the text with its padding.
                                    datingStyleModel.showCommonAlert = false
                                })
                        )
                    },
                    title = {
                        CustomText(
                            modifier = Modifier,
                            text = "알림",
                            fontSize = 14,
                            fontWeight = FontWeight.W600,
                            color = color_526569,
                            lineHeight = 20.0,
                            letterSpacing = -0.42
                        )
                    },
                    text = {
                        CustomText(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(color_FFF3F5)
                                .padding(start = 10.dp, top = 5.dp, end = 10.dp, bottom = 5.dp),
                            text = datingStyleModel.showCommonAlertMessage,
                            fontSize = 10,
                            fontWeight = FontWeight.W400,
                            color = color_FF33B5,
                            lineHeight = 15.0,
                            letterSpacing = -0.3,
                            textAlign = TextAlign.Start
                        )
                    }
                )
            }

            // Separate from the dating-style alert above: it is driven by the signup model's own
            // flag and message, so both can be open at the same time. Either choice only closes
            // it.
            if(viewModel.showCommonAlert) {
                CommonActionSheet(
                    "알림", viewModel.showCommonAlertMessage,"확인","취소",1,
                    onConfirm = { viewModel.showCommonAlert = false },
                    onCancel =  { viewModel.showCommonAlert = false },
                    hasInput = false)
            }

            // On confirm the flag is cleared first, then the page pops back if there is a previous
            // entry; cancel only closes the sheet.
            if(datingStyleModel.showSavedAlert) {
                CommonActionSheet(
                    "알림",datingStyleModel.showSavedAlertMessage,"확인","취소",1,
                    onConfirm = {

                        datingStyleModel.showSavedAlert = false

                        if (navController != null) {
                            // With no previous entry, confirm closes the sheet and the page stays.
                            if (navController.previousBackStackEntry!= null) {
                                navController.popBackStack();
                            }
                        } else {
                            // 가장 가까운 Activity를 찾아 finish
                            val activity = context.getActivity()
                            activity?.finish()
                        }

                    },
                    onCancel = { datingStyleModel.showSavedAlert = false },
                    hasInput = false)
            }
            // Free-text answer sheet for the question held in currentSelectUserInput. Confirm,
            // cancel and back only close it, while onInputConfirm saves the text through
            // setUserInput before closing.
            if(datingStyleModel.isInputCurrentItem) {
                // The field is prefilled only when the current answer is longer than 4 characters:
                // "abcd" (length 4) opens an empty field, "abcde" (length 5) opens prefilled, and
                // a null answer counts as length 0.
                CommonActionSheet(
                    title = "직접 입력",
                    message = "${datingStyleModel.currentSelectUserInput?.questionStatement} 문항의 답변을 입력해주세요.",
                    confirmButtonText = "확인",
                    cancelButtonText = "취소",
                    cancelButtonType = 2,
                    onConfirm = { datingStyleModel.isInputCurrentItem = false },
                    onCancel = { datingStyleModel.isInputCurrentItem = false },
                    onBack = { datingStyleModel.isInputCurrentItem = false },
                    hasInput = true,
                    onInputConfirm = { newText :String? ->
                        datingStyleModel.setUserInput(newText ?: "");
                        datingStyleModel.isInputCurrentItem = false
                    },
                    defaultInputMessage = if((datingStyleModel.currentSelectUserInput?.userAnswer?.length ?: 0 )> 4 )  datingStyleModel.currentSelectUserInput?.userAnswer ?: "" else ""
                )
            }

            // Drawn after the content in the Box, so the dimmed layer and spinner sit over the
            // list and the button while the model reports loading.
            if (datingStyleModel.isModelLoading) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.3f)),
                    contentAlignment = Alignment.Center
                ) {
                    // Centred by the Box's contentAlignment.
                    CircularProgressIndicator()
                }
            }
        } // Box
    }
}

/**
 * Second questionnaire page: it reuses the models already set up by the first page, lists the
 * page-2 questions, and on valid input hands the serialized answers to the signup model before
 * moving on.
 */
@Composable
fun ProfileInputScreen42(
    viewModel: SignupViewModel,
    datingStyleModel: DatingStyleViewModel,
    navController: NavController) {

    // Used only by the saved-alert fallback below, for the same reason as on the first page.
    val context = LocalContext.current

    Scaffold(
        topBar = {
            TopBackTitleView(
                onClick = {
                    if(navController.previousBackStackEntry !=null){
                        // Same guard as the first page: without a previous entry the back arrow
                        // does nothing.
                        navController.popBackStack()
                    }
                },
                title = if(viewModel.isModify) "프로필 수정" else "프로필 입력"
            )
        }
    ) { innerPadding ->

        Box(modifier = Modifier
            .fillMaxSize()
            .padding(innerPadding)) {
            // Same header layout as the first page; only the caption's step counter differs.
            Column(modifier = Modifier.fillMaxSize()) {
                Image(painter = painterResource(id = R.drawable.signup_step_4_5), contentDescription = null, modifier = Modifier.fillMaxWidth().padding(top = 4.dp))
                Spacer(modifier = Modifier.height(12.dp))
                Box(modifier = Modifier.fillMaxWidth().background(Color(0xFFF5F5F5)).padding(horizontal = 16.dp, vertical = 10.dp)) {
                    CustomText(modifier = Modifier.fillMaxWidth().background(Color(0xFFF5F5F5)), text = "회원님의 연애 스타일을 완성하세요. (2/2)", fontSize = 12, fontWeight = FontWeight.W400, color = color_526569, textAlign = TextAlign.Center, lineHeight = 12.0, letterSpacing = -0.36)
                }
                Spacer(modifier = Modifier.height(16.dp))
                // Weighted like the first page's list, so the questions scroll while the button
                // stays at the bottom.
                Column(modifier = Modifier.fillMaxWidth().weight(1f).padding(horizontal = 16.dp).verticalScroll(rememberScrollState())) {
                    // arrayForEditPage2 drives this page; a null questionId is passed to the row
                    // as "".
                    for (item in datingStyleModel.arrayForEditPage2) {
                        DatingStyleRowEdit2(
                            datingStyleModel,
                            questionId = item.questionId ?: "",
                        )
                        // Spacing follows every row, the last one included.
                        Spacer(modifier = Modifier.height(24.dp))
                    }
                }
                Spacer(modifier = Modifier.height(10.dp))
                // Unlike the first page, passing validation here also writes the upload payload
                // before navigating.
                OutlinedButton(
                    onClick = {
                        if (datingStyleModel.checkPage2()) {
                            // The whole dating-style model is serialized at this moment, so
                            // answers changed after navigation are not in datingStyleToUpload
                            // unless this button runs again.
                            viewModel.datingStyleToUpload = datingStyleModel.toJsonString()
                            // This route must match the destination registered for the next signup
                            // step; an unknown route throws when navigate is called.
                            navController.navigate("nav_signup_profile_input_4")
                        }
                    },
                    modifier = Modifier.padding(horizontal = 22.dp).fillMaxWidth().height(50.dp),
                    shape = RoundedCornerShape(10.dp),
                    border = BorderStroke(width = 1.dp, color = color_526569)
                ) {
                    // Same label styling as the first page's button.
                    CustomText(modifier = Modifier.width(82.dp), text = "다음", fontSize = 16, fontWeight = FontWeight.W600, color = Color.White, lineHeight = 100.0, letterSpacing = -0.64, fontFamily = CustomFonts.pretendard)
                }
                // Bottom margin under the button.
                Spacer(modifier = Modifier.height(20.dp))
            }

            // Placed before the alert sheets in this Box, whereas the first page adds its scrim
            // last.
            if (datingStyleModel.isModelLoading) {
                Box(modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.3f)), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            }

            // The signup model's alert; confirm and cancel both just clear its flag.
            if(viewModel.showCommonAlert) { CommonActionSheet("알림", viewModel.showCommonAlertMessage,"확인","취소",1, onConfirm = { viewModel.showCommonAlert = false }, onCancel =  { viewModel.showCommonAlert = false }, hasInput = false) }
            // Here the dating-style model's common alert uses the same action sheet as the signup
            // alert, where the first page shows an AlertDialog; both buttons only clear the flag.
            if(datingStyleModel.showCommonAlert) { CommonActionSheet("알림", datingStyleModel.showCommonAlertMessage,"확인","취소",1, onConfirm = { datingStyleModel.showCommonAlert = false }, onCancel =  { datingStyleModel.showCommonAlert = false }, hasInput = false) }

            // Same behaviour as the first page: on confirm the flag is cleared and the page pops
            // back if a previous entry exists, while cancel only closes the sheet.
            if(datingStyleModel.showSavedAlert) {
                CommonActionSheet(
                    "알림",datingStyleModel.showSavedAlertMessage,"확인","취소",1,
                    onConfirm = { datingStyleModel.showSavedAlert = false
                        if (navController != null) {
                            // With no previous entry the sheet closes and the page remains.
                            if (navController.previousBackStackEntry!= null) {
                                navController.popBackStack();
                            }
                        } else {
                            // 가장 가까운 Activity를 찾아 finish
                            val activity = context.getActivity()
                            activity?.finish()
                        }
                    },
                    onCancel = { datingStyleModel.showSavedAlert = false },
                    hasInput = false)
            }
            // Same input sheet as the first page: the prefill rule keeps only answers longer than
            // 4 characters, and a null confirmed text is saved as "".
            if(datingStyleModel.isInputCurrentItem) {
                CommonActionSheet(
                    title = "직접 입력",
                    message = "${datingStyleModel.currentSelectUserInput?.questionStatement} 문항의 답변을 입력해주세요.",
                    confirmButtonText = "확인",
                    cancelButtonText = "취소",
                    cancelButtonType = 2,
                    onConfirm = { datingStyleModel.isInputCurrentItem = false },
                    onCancel = { datingStyleModel.isInputCurrentItem = false },
                    onBack = { datingStyleModel.isInputCurrentItem = false },
                    hasInput = true,
                    onInputConfirm = { newText :String? -> datingStyleModel.setUserInput(newText ?: ""); datingStyleModel.isInputCurrentItem = false },
                    defaultInputMessage = if((datingStyleModel.currentSelectUserInput?.userAnswer?.length ?: 0 )> 4 )  datingStyleModel.currentSelectUserInput?.userAnswer ?: "" else ""
                )
            }
        }
    }


}

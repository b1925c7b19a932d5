/*
 * Renders a scrollable signup step where the user picks answers for five question groups that live
 * in SignupViewModel, and allows moving on only once the view model reports that every answer is
 * filled in. Each MemberAnswerGroup reads its question, answer list and current selection from the
 * view model and writes a new set back whenever the user changes it. The view model therefore
 * holds the selections across recompositions and is available to the next step. Pressing the next
 * button navigates forward first and then records a custom event through EventHeleper with the
 * context captured at composition.
 */
package mars.nomad.com.blinddate2018.login.signup

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.member.MemberAnswerGroup
import mars.nomad.com.blinddate2018.model.signup.SignupViewModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.ui.theme.color_77D6F5
import mars.nomad.com.blinddate2018.ui.theme.color_b2bcbd
import mars.nomad.com.blinddate2018.ui.theme.color_E9EBEE
import mars.nomad.com.blinddate2018.util.EventHeleper

/**
 * Third profile input step. It shows question groups 1, 3, 4, 5 and 6 from the view model, then a
 * next button leading to "nav_signup_profile_input_4". The screen title reads "프로필 수정" when
 * viewModel.isModify is true, otherwise "프로필 입력".
 */
@Composable
fun ProfileInputScreen3(viewModel: SignupViewModel, navController: NavController) {

    // Remembered across recompositions; the LaunchedEffect below flips it to false after the first
    // composition and nothing else in this file reads it.
    var isFirst by remember { mutableStateOf(true) }
    // Captured here because LocalContext.current can only be read in composable scope, not inside
    // the button's onClick lambda where it is used.
    val context: Context = LocalContext.current

    // Keyed on Unit, so it runs once each time this screen enters composition; leaving and
    // re-entering also resets the remembered flag to true.
    LaunchedEffect(Unit) {
        if (isFirst) {
            isFirst = false
        }
    }

    Scaffold(
        topBar = {
            TopBackTitleView(
                onClick = {
                    if (navController.previousBackStackEntry != null) {
                        // Reached only when a previous destination exists, so the back button does
                        // nothing on a screen opened as the first entry.
                        navController.popBackStack()
                    }
                },
                title = if (viewModel.isModify) "프로필 수정" else "프로필 입력"
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).background(color = Color.White)
        ) {
            // The outer column applies the Scaffold padding and white background; this inner one
            // scrolls so the image, five groups and button fit on short screens.
            Column(
                modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())
            ) {
                // Decorative step indicator; a null contentDescription makes accessibility
                // services skip it.
                Image(painter = painterResource(R.drawable.signup_step_3_4),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth().padding(top = 4.dp))

                // The 16dp side padding applies to the groups and the button, while the image
                // above stays full width.
                Column(modifier = Modifier.padding(horizontal = 16.dp).padding(top = 28.dp)) {
                    // The callback replaces the view model's set with a fresh mutable copy of
                    // whatever set the group reports, rather than keeping the group's instance.
                    MemberAnswerGroup(
                        title = viewModel.question1,
                        isSelectable = true,
                        maxSelectableCount = 6,
                        data = viewModel.answerList1,
                        selection = viewModel.answerSelection1,
                        onSelectionChanged = { viewModel.answerSelection1 = it.toMutableSet() }
                    )
                    // Separator pattern repeated between groups: 24dp + divider + 24dp gives about
                    // 48dp between one group's last answer and the next title.
                    Spacer(modifier = Modifier.height(24.dp))
                    Divider(color = Color(0xFFF2F2F2))
                    Spacer(modifier = Modifier.height(24.dp))

                    // Same wiring as the group above, bound to the third question's list and
                    // selection.
                    MemberAnswerGroup(
                        title = viewModel.question3,
                        isSelectable = true,
                        maxSelectableCount = 6,
                        data = viewModel.answerList3,
                        selection = viewModel.answerSelection3,
                        onSelectionChanged = { viewModel.answerSelection3 = it.toMutableSet() }
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                    Divider(color = Color(0xFFF2F2F2))
                    Spacer(modifier = Modifier.height(24.dp))

                    // Same wiring, bound to the fourth question.
                    MemberAnswerGroup(
                        title = viewModel.question4,
                        isSelectable = true,
                        maxSelectableCount = 6,
                        data = viewModel.answerList4,
                        selection = viewModel.answerSelection4,
                        onSelectionChanged = { viewModel.answerSelection4 = it.toMutableSet() }
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                    Divider(color = Color(0xFFF2F2F2))
                    Spacer(modifier = Modifier.height(24.dp))

                    // Same wiring, bound to the fifth question.
                    MemberAnswerGroup(
                        title = viewModel.question5,
                        isSelectable = true,
                        maxSelectableCount = 6,
                        data = viewModel.answerList5,
                        selection = viewModel.answerSelection5,
                        onSelectionChanged = { viewModel.answerSelection5 = it.toMutableSet() }
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                    Divider(color = Color(0xFFF2F2F2))
                    Spacer(modifier = Modifier.height(24.dp))

                    // Same wiring, bound to the sixth question; no divider follows because the
                    // button comes next.
                    MemberAnswerGroup(
                        title = viewModel.question6,
                        isSelectable = true,
                        maxSelectableCount = 6,
                        data = viewModel.answerList6,
                        selection = viewModel.answerSelection6,
                        onSelectionChanged = { viewModel.answerSelection6 = it.toMutableSet() }
                    )


                    // The button's enabled flag and colors all call isAllAnswerInput() on each
                    // recomposition. For example, when it returns true the container is
                    // color_77D6F5 with white content, and when it returns false the container is
                    // color_b2bcbd with color_E9EBEE content. The event is sent after navigate is
                    // called.
                    Spacer(modifier = Modifier.height(24.dp))

                    //다음버튼
                    Button(
                        onClick = {
                            navController.navigate("nav_signup_profile_input_4")

                            EventHeleper.customEvent(
                                EventHeleper.EventTag.profile_third,
                                null,
                                context
                            )
                        },
                        modifier = Modifier.fillMaxWidth().height(50.dp),
                        enabled = viewModel.isAllAnswerInput(), // 모든 답변 입력 완료 시 활성화
                        shape = RoundedCornerShape(10.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = if (viewModel.isAllAnswerInput()) color_77D6F5 else color_b2bcbd,
                            contentColor = if (viewModel.isAllAnswerInput()) Color.White else color_E9EBEE,
                        )
                    ) {
                        // Both branches give White, so the label color is the same in both states
                        // and only the container and content colors change with completeness.
                        CustomText(text = "다음",
                            fontSize = 14,
                            color = if (viewModel.isAllAnswerInput()) Color.White else Color.White)
                    }

                    // Bottom margin so the button does not sit flush against the end of the scroll
                    // area.
                    Spacer(modifier = Modifier.height(20.dp))
                }
            }
        }
    }
}

/*
 * Shows a sign-up survey in which the user picks from a list of answers, can optionally type a
 * free-form answer, and submits with a single button. SurveyScreen owns one view model and reads
 * its list, input text and alert flags to decide what to draw. User actions are passed back to
 * that view model: item taps by list position, text edits and the submit press. SurveyItemCard and
 * DirectInputSection hold no state of their own and only render the values and callbacks they are
 * given.
 */
package mars.nomad.com.blinddate2018.login.signup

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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.preference.PreferenceManager
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.api.model.mypage.SurveyItem
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.ui.theme.CustomText

@Composable
fun SurveyScreen(
    onNavigateBack: () -> Unit
) {
    // remember keeps one view model for as long as this screen stays in composition, and it is
    // rebuilt if the screen leaves and re-enters composition.
    val viewModel = remember { SurveyViewModel() }
    val context = LocalContext.current

    // With Unit as the key, this block runs once when the screen first enters composition, not on
    // each recomposition.
    LaunchedEffect(Unit) {
        // The preference flag is written before either view model call, so it is already saved
        // even if loading or login fails afterwards.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_suervay_go", true).apply()
        // The item load is started before tryLogin, and both receive only what this block passes
        // them: nothing for the first and the current Context for the second.
        viewModel.getSurveyItems()
        viewModel.tryLogin(context)
    }

    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
        ) {
            TopBackTitleView(onNavigateBack, "가입 설문 조사")

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 20.dp)
            ) {
                // weight(1f) gives the list all the height left after the input section, spacers
                // and button are measured, so those stay pinned at the bottom while the list
                // scrolls.
                LazyColumn(
                    modifier = Modifier.weight(1f)
                ) {
                    item {
                        CustomText(
                            text = "더 다양한 사람들을 추천해 드리기 위해\n성향 설문조사에 응답해 주세요.",
                            fontSize = 12,
                            fontWeight = FontWeight.Normal,
                            color = Color(0xFF939393),
                            modifier = Modifier.padding(vertical = 16.dp)
                        )
                    }

                    // An empty list and a list that is still loading look the same here, so if the
                    // load returns zero items the spinner keeps showing.
                    if (viewModel.surveyItems.isEmpty()) {
                        item {
                            Box(modifier = Modifier.fillMaxWidth().padding(20.dp), contentAlignment = Alignment.Center) {
                                CircularProgressIndicator(color = Color(0xFFA7E226))
                            }
                        }
                    } else {
                        // The index passed to onItemSelected is the row's position in surveyItems,
                        // and each card's check state comes from that item's own isSelected value.
                        itemsIndexed(viewModel.surveyItems) { index, item ->
                            SurveyItemCard(
                                item = item,
                                isSelected = item.isSelected,
                                onClick = { viewModel.onItemSelected(index) }
                            )
                            Spacer(modifier = Modifier.height(10.dp))
                        }
                    }
                }

                // The free-text section is placed between the list and the button only while the
                // view model's showInput flag is true, and its text is stored in the view model's
                // inputText.
                if (viewModel.showInput) {
                    DirectInputSection(
                        value = viewModel.inputText,
                        onValueChange = { viewModel.inputText = it }
                    )
                }

                Spacer(modifier = Modifier.height(10.dp))

                // The button has no enabled condition, so it can always be pressed, and any check
                // of the answers happens inside sendData.
                Button(
                    onClick = { viewModel.sendData(context) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp),
                    shape = RoundedCornerShape(40.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0xFF77D6F5)
                    )
                ) {
                    CustomText(
                        text = "입력 완료",
                        fontSize = 16,
                        fontWeight = FontWeight.Bold,
                        color = Color.White
                    )
                }

                Spacer(modifier = Modifier.height(20.dp))
            }
        }

        // Both buttons on this sheet only clear the flag and keep the user on the survey.
        if (viewModel.showCommonAlert) {
            CommonActionSheet(
                title = "알림",
                message = viewModel.commonAlertMessage,
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                1,
                onConfirm = {
                    viewModel.showCommonAlert = false
                },
                onCancel = {
                    viewModel.showCommonAlert = false
                }
            )
        }

        // Unlike the sheet above, confirming here also calls onNavigateBack, while cancelling only
        // hides the sheet and keeps the screen open.
        if (viewModel.showDismissAlert) {
            CommonActionSheet(
                title = "알림",
                message = viewModel.dismissAlertMessage,
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                1,
                onConfirm = {
                    viewModel.showDismissAlert = false
                    onNavigateBack()
                },
                onCancel = {
                    viewModel.showDismissAlert = false
                }
            )
        }
    }
}

/**
 * Draws one answer row whose text colour and check icon switch on the isSelected value passed in,
 * and passes every tap on the row to onClick.
 */
@Composable
fun SurveyItemCard(
    item: SurveyItem,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .border(1.dp, Color(0xFFE9EBEE), RoundedCornerShape(6.dp))
            .clickable(onClick = onClick)
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 18.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null answer is shown as empty text, so the row is still drawn with only its check
            // icon.
            CustomText(
                text = item.answer ?: "",
                fontSize = 16,
                fontWeight = FontWeight.Normal,
                color = if (isSelected) Color(0xFF161E20) else Color(0xFFADADAD)
            )

            // The weighted spacer takes all the width left in the row, which pushes the check icon
            // to the far edge of the card.
            Spacer(modifier = Modifier.weight(1f))

            // With contentDescription set to null, the icon is treated as decorative, so
            // accessibility services do not announce whether the row is selected.
            Image(
                painter = painterResource(if (isSelected) R.drawable.servay_check else R.drawable.servay_check_none),
                contentDescription = null
            )
        }
    }
}

/**
 * Draws a labelled text field whose text is held entirely by the caller.
 */
@Composable
fun DirectInputSection(
    value: String,
    onValueChange: (String) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 10.dp)
    ) {
        CustomText(
            text = "직접 입력",
            fontSize = 16,
            fontWeight = FontWeight.Normal,
            color = Color(0xFF161E20)
        )

        Spacer(modifier = Modifier.height(10.dp))

        // The field always displays value, so typed characters appear only after the caller stores
        // the string it receives in onValueChange and passes it back in.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            placeholder = {
                CustomText(
                    text = "설문 항목에 직접 입력해 주세요.",
                    fontSize = 16,
                    fontWeight = FontWeight.Normal,
                    color = Color(0xFF545454)
                )
            },
            shape = RoundedCornerShape(4.dp),
            colors = OutlinedTextFieldDefaults.colors(
                unfocusedBorderColor = Color(0xFFEEEEEE)
            )
        )
    }
}

/*
 * Builds a scrolling form of text rows and choice rows bound to fields of the sign-up view model,
 * plus a next button and two overlays. Text rows write straight to the view model. Choice rows set
 * one selection state, made of a title, (code, label) pairs and a callback; this opens a list
 * popup, and the popup writes the picked code back. Each row's label is found by looking its
 * stored code up in the same list, so a code missing from the list shows as empty. Area choices
 * come from the view model's address list, which is requested when the screen is entered.
 */
package mars.nomad.com.blinddate2018.login.signup

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.common.CommonListSelectPopup
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.model.UserFullInformationModel
import mars.nomad.com.blinddate2018.model.signup.SignupViewModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.ui.theme.color_293739
import mars.nomad.com.blinddate2018.ui.theme.color_77D6F5
import mars.nomad.com.blinddate2018.ui.theme.color_b2bcbd
import mars.nomad.com.blinddate2018.util.DataUtil
import mars.nomad.com.blinddate2018.util.EventHeleper

/**
 * First profile step of sign-up (and of a profile edit): nickname, height, blood type, body type,
 * job, company, school, home and work area, personality, religion, drinking, smoking and car.
 * Choices are kept as the server's codes; next checks the nickname and opens the self intro.
 */
@Composable
fun ProfileInputView1(onBack: () -> Unit, viewModel: SignupViewModel, navController: NavController) {
    val context = LocalContext.current
    // The open choice list: its title, (code, label) items and what picking one does.
    var selection by remember { mutableStateOf<Triple<String, List<Pair<String, String>>, (String) -> Unit>?>(null) }

    // Keyed on Unit, the area request runs once while this screen stays in composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        viewModel.getArea()
    }

    // Pairs each index in range with the list entry at that index as (code, label). For example,
    // 1..4 over the drink list gives codes "1" to "4" and skips entry 0, while the car list uses
    // 0..1. The list must have an entry at every index in the range.
    fun codes(list: List<String>, range: IntRange) = range.map { it.toString() to list[it] }
    // A code not found in items gives an empty string, which ProfileSelectRow shows as its
    // placeholder.
    fun label(items: List<Pair<String, String>>, code: String) = items.firstOrNull { it.first == code }?.second ?: ""

    val bloodTypes = listOf("A", "B", "O", "AB").map { it to "${it}형" }
    // Body-type codes depend on gender: "M" gets codes 1 to 6 and any other value gets 7 to 12, so
    // a stored code from the other range shows as unset.
    val bodyTypes = (if (viewModel.gender == "M") 1..6 else 7..12).map { it.toString() to DataUtil.getShared().getBodyType(it) }
    val personalities = codes(UserFullInformationModel.ARRAY_PERSONALITY, 1..16)
    val religions = codes(UserFullInformationModel.ARRAY_RELIGION, 1..6)
    val drinks = codes(UserFullInformationModel.ARRAY_DRINK, 1..4)
    val smokes = codes(UserFullInformationModel.ARRAY_SMOKE, 1..5)
    val cars = codes(UserFullInformationModel.ARRAY_HAVECAR, 0..1)
    // Until this list is filled, both area rows show empty labels and the area popup offers no
    // items.
    val sidoList = viewModel.addressList.value

    fun areaLabel(code: String): String {
        // Searches every sido's gugun list for the code and returns the sido and gugun names
        // joined by a space; the return inside forEach leaves at the first match.
        sidoList.forEach { sido -> sido.subcategories?.firstOrNull { it.code == code }?.let { return "${sido.name} ${it.name}" } }
        return ""
    }

    // An area is two lists: the sido, then its gugun.
    fun selectArea(title: String, onPick: (String) -> Unit) {
        // The first list offers sidos, with a null code or name mapped to an empty string. Picking
        // one replaces selection with that sido's gugun list under the same title, so the popup
        // shows the gugun list next and only the gugun code reaches onPick.
        selection = Triple(title, sidoList.map { (it.code ?: "") to (it.name ?: "") }) { sidoCode ->
            val guguns = sidoList.firstOrNull { it.code == sidoCode }?.subcategories.orEmpty()
            selection = Triple(title, guguns.map { (it.code ?: "") to (it.name ?: "") }, onPick)
        }
    }

    Box(modifier = Modifier.fillMaxSize().background(Color.White)) {
        Column(modifier = Modifier.fillMaxSize()) {
            TopBackTitleView(onClick = onBack, title = if (viewModel.isModify) "프로필 수정" else "프로필 입력")
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp)
            ) {
                Image(
                    painter = painterResource(id = R.drawable.signup_step_1_4),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth().padding(top = 4.dp)
                )
                Spacer(modifier = Modifier.height(16.dp))
                ProfileTextRow("닉네임", viewModel.nickName) { viewModel.nickName = it }
                // Non-digit characters are dropped before storing, so typed or pasted "170cm" is
                // stored as "170".
                ProfileTextRow("키(cm)", viewModel.tall, KeyboardType.Number) { viewModel.tall = it.filter { c -> c.isDigit() } }
                ProfileSelectRow("혈액형", label(bloodTypes, viewModel.bloodType)) {
                    selection = Triple("혈액형", bloodTypes) { viewModel.bloodType = it }
                }
                ProfileSelectRow("체형", label(bodyTypes, viewModel.bodyType)) {
                    selection = Triple("체형", bodyTypes) { viewModel.bodyType = it }
                }
                ProfileTextRow("직업", viewModel.job) { viewModel.job = it }
                ProfileTextRow("직장", viewModel.work) { viewModel.work = it }
                ProfileTextRow("학교", viewModel.school) { viewModel.school = it }
                ProfileSelectRow("거주 지역", areaLabel(viewModel.gugunCode)) {
                    selectArea("거주 지역") { viewModel.gugunCode = it }
                }
                ProfileSelectRow("직장 지역", areaLabel(viewModel.workGugunCode)) {
                    selectArea("직장 지역") { viewModel.workGugunCode = it }
                }
                // All three personality rows share one list, and picking a code in one row does
                // not remove it from the others.
                ProfileSelectRow("성격 1", label(personalities, viewModel.character1)) {
                    selection = Triple("성격", personalities) { viewModel.character1 = it }
                }
                ProfileSelectRow("성격 2", label(personalities, viewModel.character2)) {
                    selection = Triple("성격", personalities) { viewModel.character2 = it }
                }
                ProfileSelectRow("성격 3", label(personalities, viewModel.character3)) {
                    selection = Triple("성격", personalities) { viewModel.character3 = it }
                }
                ProfileSelectRow("종교", label(religions, viewModel.believe)) {
                    selection = Triple("종교", religions) { viewModel.believe = it }
                }
                ProfileSelectRow("음주", label(drinks, viewModel.alcol)) {
                    selection = Triple("음주", drinks) { viewModel.alcol = it }
                }
                ProfileSelectRow("흡연", label(smokes, viewModel.smoke)) {
                    selection = Triple("흡연", smokes) { viewModel.smoke = it }
                }
                ProfileSelectRow("차량", label(cars, viewModel.hasCar)) {
                    selection = Triple("차량", cars) { viewModel.hasCar = it }
                }
                Spacer(modifier = Modifier.height(16.dp))
            }
            // Computed on each composition, this one check sets both whether the button is enabled
            // and its colour.
            val isComplete = viewModel.isProfileInput1Complete()
            Button(
                onClick = {
                    EventHeleper.customEvent(EventHeleper.EventTag.profile_first, null, context)
                    viewModel.checkNickName { navController.navigate("nav_signup_profile_input_2") }
                },
                modifier = Modifier.padding(16.dp).fillMaxWidth().height(50.dp),
                enabled = isComplete,
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(containerColor = if (isComplete) color_77D6F5 else color_b2bcbd)
            ) {
                Text(text = "다음", color = Color.White)
            }
        }

        // Destructures the pending choice; the popup exists only while selection is non-null.
        selection?.let { (title, items, onPick) ->
            CommonListSelectPopup(title, null, items.map { it.second }, "선택", "취소", 1, null, true, true, { index ->
                selection = null
                // selection is cleared before onPick runs. An onPick that sets a new selection, as
                // the sido step of selectArea does, therefore opens the next list instead of being
                // wiped. An index outside items does nothing.
                items.getOrNull(index)?.let { onPick(it.first) }
            }, { selection = null }, { selection = null })
        }

        // The alert shows while the view model flag is set, and both of its buttons only clear
        // that flag.
        if (viewModel.showCommonAlert) {
            CommonActionSheet(
                title = "알림",
                message = viewModel.showCommonAlertMessage,
                confirmButtonText = "확인",
                cancelButtonText = "취소",
                cancelButtonType = 1,
                onConfirm = { viewModel.showCommonAlert = false },
                onCancel = { viewModel.showCommonAlert = false }
            )
        }
    }
}

/**
 * Emits a label and a single-line field without a layout of its own, so both stack in the caller's
 * Column; the title also serves as the placeholder.
 */
@Composable
private fun ProfileTextRow(title: String, value: String, keyboardType: KeyboardType = KeyboardType.Text, onValueChange: (String) -> Unit) {
    CustomText(text = title, fontSize = 14, fontWeight = FontWeight.W500, color = color_293739, lineHeight = 22.0)
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth().padding(top = 6.dp, bottom = 14.dp),
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        placeholder = { Text(text = title) }
    )
}

/** A row showing the chosen label (or "선택해 주세요"); tapping it opens the choice list. */
@Composable
private fun ProfileSelectRow(title: String, value: String, onClick: () -> Unit) {
    CustomText(text = title, fontSize = 14, fontWeight = FontWeight.W500, color = color_293739, lineHeight = 22.0)
    // Padding before the border spaces the rows apart; padding after clickable insets the text
    // inside the bordered tap area.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 6.dp, bottom = 14.dp)
            .border(1.dp, Color(0xFFE9EBEE), RoundedCornerShape(4.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 16.dp)
    ) {
        CustomText(text = value.ifEmpty { "선택해 주세요" }, fontSize = 16, color = if (value.isEmpty()) color_b2bcbd else color_293739)
    }
}

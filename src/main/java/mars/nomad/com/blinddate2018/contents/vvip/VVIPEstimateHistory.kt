/*
 * Shows the user's finished VVIP profile evaluations as a list, or an empty-state message when
 * there are none, and opens a result screen for the chosen entry. On first composition the screen
 * asks the view model to load the history and clears its current estimate. Tapping a row's button
 * stores that entry as the model's current estimate before the result route is pushed. Each row
 * shows a fixed title and a line built by getText from the entry's registration date and its
 * mild_state flag.
 */
package mars.nomad.com.blinddate2018.contents.vvip

import androidx.compose.foundation.layout.Column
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
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Divider
import androidx.compose.material3.Scaffold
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController

import java.text.SimpleDateFormat
import java.util.Locale

import mars.nomad.com.blinddate2018.api.model.vvip.VVIPEstimateContents
import mars.nomad.com.blinddate2018.common.NoDataView
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.model.vvip.VVIPModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText

@Composable
fun VVIPEstimateHistory(navController: NavController, model: VVIPModel = viewModel()) {
    // Holds the last tapped entry. It is assigned just before updateCurrentEstimate reads it, so
    // the non-null assertion in the click handler always holds.
    var selected by remember { mutableStateOf<VVIPEstimateContents?>(null) }

    // 컴포즈 진입시 실행
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs once when the screen enters composition, not on every
        // recomposition, so the history is fetched once per visit.
        model.getHistory()
        // Clearing the current estimate here means a selection from an earlier visit is dropped
        // until a row is tapped again.
        model.currentEstimate = null
    }

    Scaffold(
        topBar = {
            TopBackTitleView(onClick = {
                if (navController.previousBackStackEntry != null) {
                    // 이전 스크린이 스택에 존재하는 경우에만 뒤로가기
                    navController.popBackStack()
                }
            }, title = "히스토리")
        }, content = { innerPadding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
            ) {
                Spacer(modifier = Modifier.height(20.dp))
                // The list is composed only when finishList is non-null. A null list skips
                // straight to the empty-state check below.
                model.finishList?.let {
                    LazyColumn(content = {
                        items(it) {
                            // Gives the row's entry a name, because the click lambda is written
                            // inside a nested lambda and refers to the entry through this
                            // variable.
                            val contents = it
                            VVIPItem(it,
                                onItemClick = {
                                    selected = contents

                                    model.updateCurrentEstimate(value = selected!!)

                                    navController.navigate(
                                        "contents/vvip/history/result_show"
                                    )
                                }
                            )
                        }
                    })
                }

                // Covers both null and empty lists. With an empty list the LazyColumn above is
                // composed with no rows, so only this message is visible.
                if (model.finishList == null || model.finishList!!.isEmpty()) {
                    NoDataView(text = "VVIP 프로필 평가 기록이 없습니다.")
                }
            }
        }
    )
}


@Composable
fun VVIPItem(item: VVIPEstimateContents, onItemClick: () -> Unit) {
    Column (
        modifier = Modifier
            .fillMaxWidth()
    ) {
        Spacer(modifier = Modifier.height(16.dp))

        // The text column is given weight(1f), so it takes all the width the button leaves and the
        // button stays pinned at the row's end.
        Row(
            modifier = Modifier
                .padding(horizontal = 20.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            //제목, 아래 글
            Column(
                modifier = Modifier.weight(1f)
            ) {
                // 제목 컨텐츠 1줄, 길이만큼 늘어나야함
                CustomText(fontWeight = FontWeight.Bold,
                    text = "VVIP 프로필 평가", fontSize = 16)
                Spacer(modifier = Modifier.height(5.dp))
                // 아래 텍스트뷰 1줄
                Text(text = getText(item))
            }

            Spacer(modifier = Modifier.width(8.dp))

            // 해당 걸로 이동
            Button(
                onClick = onItemClick,
                modifier = Modifier
                    .height(40.dp),
                shape = RoundedCornerShape(40.dp),
                colors = ButtonDefaults.buttonColors(Color(0xFF77D6F5)),
                content = vvipEstimateHistoryLambda1
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        Divider()
    }
}

/**
 * Returns the date reformatted from "yyyy-MM-dd HH:mm:ss" to "yyyy.MM.dd", followed by " | " and a
 * flavor label.
 */
fun getText(item : VVIPEstimateContents) : String {
    val sdfFormat = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
    val sdfReceive = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    // An entry without reg_date gets an empty line instead of a date and label.
    val strRegDate = item.reg_date ?: return ""
    val regDate = sdfReceive.parse(strRegDate) ?: return ""

    // Only a mild_state of exactly 1 selects the mild label. Any other value, including 0, selects
    // the spicy one.
    return sdfFormat.format(regDate)+ (if (item.mild_state == 1) " | 순한맛\uD83E\uDD5B" else " | 매운맛\uD83C\uDF36\uFE0F")

}

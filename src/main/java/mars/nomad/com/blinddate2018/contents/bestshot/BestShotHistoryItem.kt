/*
 * Renders one cell of a best-shot history grid: Content takes the entry at the given index and
 * maps its fields onto a name-only profile card, leaving location, distance and expiry blank. Edit
 * mode and the selected user ids are read from shared MutableState on each recomposition, and
 * those same state holders, plus the dialog flag and view-model slot, are handed to the click
 * handler.
 */
package mars.nomad.com.blinddate2018.contents.bestshot

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.api.model.contents.BestProfileHistoryDataModel
import mars.nomad.com.blinddate2018.contents.mbti.VerticalGridProfileCellForCardOnlyName
import mars.nomad.com.blinddate2018.util.DateUtil

class BestShotHistoryItem(
    val items: List<BestProfileHistoryDataModel>,
    val cardWidth: Float,
    val navController: NavController,
    val editMode: MutableState<Boolean>,
    val selectUserIds: MutableState<Set<String>>,
    val viewModel: MutableState<Any?>,
    val showBuyProfileDialog: MutableState<Boolean>
) {
    @Composable
    fun LazyGridItemScope.Content(index: Int) {
        // The index must lie within items; an index outside it throws IndexOutOfBoundsException.
        val item = items[index]
        // Height is shown only when above 100: 172 becomes "172cm", while 0 gives an empty string.
        // A null nickname or user id also becomes an empty string.
        VerticalGridProfileCellForCardOnlyName(
            // 닉네임
            userName = item.nick_name ?: "",
            // 나이
            userAge = DateUtil.getShared().getAge(item.birth_day),
            // 신장
            tall = if (item.tall > 100) "${item.tall}cm" else "",
            // 지역
            location = "",
            // 거리
            distance = "",
            // 프로필 이미지
            resId = "https://www.profile-host.example:18114/download/" + item.img,
            userIdx = item.user_id ?: "",
            cardWidth = cardWidth,
            expire = "",
            // 편집모드 여부
            editMode = editMode.value,
            meetTime = null,
            mbtiType = item.use_match,
            selectedUserIds = selectUserIds.value,
            replySeq = item.reply_seq.toString(),
            // 항목과 navController가 바뀔 때만 클릭 핸들러를 새로 만든다
            onPressCell = remember(item, navController) {
                BestShotHistoryClick(item, navController, editMode, selectUserIds, viewModel, showBuyProfileDialog)
            },
            navController = navController
        )
    }
}

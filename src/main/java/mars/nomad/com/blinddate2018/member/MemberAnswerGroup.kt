/*
 * Renders a titled group of answer tags and lets the user toggle tags up to a limit.
 * MemberAnswerGroup draws the title and, when data is non-null, passes everything to TagCloudView.
 * TagCloudView lays the tags out in a wrapping FlowRow and builds a click handler for each tag.
 * Selection is hoisted: the caller owns the set of tag_seq values and receives each new set
 * through onSelectionChanged, and none of these composables keeps selection state.
 * SelectableAnswerTag only draws one tag and forwards its click.
 */
package mars.nomad.com.blinddate2018.member

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import mars.nomad.com.blinddate2018.api.model.user.BlindDateAnswerDataModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText

/**
 * Tags are display-only unless the caller passes isSelectable = true.
 */
@Composable
fun MemberAnswerGroup(
    title: String = "질문",
    isSelectable: Boolean = false,
    maxSelectableCount: Int = 3,
    data: List<BlindDateAnswerDataModel>?,
    showSelectedStateWhenQuestionOnly: Boolean = false,
    selection: Set<Int>,
    onSelectionChanged: (Set<Int>) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        CustomText(
            text = title,
            fontSize = 16,
            fontWeight = FontWeight.W500,
            lineHeight = 14.0,
            letterSpacing = -0.32,
        )
        Spacer(modifier = Modifier.height(15.dp))
        // A null list draws only the title and spacer, while an empty list draws an empty FlowRow.
        data?.let {
            TagCloudView(
                maxSelectableCount = maxSelectableCount,
                data = it,
                isSelectable = isSelectable,
                showSelectedStateWhenQuestionOnly = showSelectedStateWhenQuestionOnly,
                selection = selection,
                onSelectionChanged = onSelectionChanged,
            )
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun TagCloudView(
    maxSelectableCount: Int,
    data: List<BlindDateAnswerDataModel>,
    showSelectedStateWhenQuestionOnly: Boolean,
    isSelectable: Boolean,
    selection: Set<Int>,
    onSelectionChanged: (Set<Int>) -> Unit
) {
    val context = LocalContext.current
    FlowRow(modifier = Modifier) {
        // When showSelectedStateWhenQuestionOnly is true, every tag is drawn as selected, but the
        // click handler still works on the real selection.
        data.forEach { tag -> // 리스트를 순회하며 각 태그에 대한 SelectableAnswerTag 생성
            val isSelected =
                showSelectedStateWhenQuestionOnly || selection.contains(tag.tag_seq)
            // selection is one of the remember keys, so each change builds a fresh lambda that
            // captures the new set; without it, clicks would toggle against a stale set.
            SelectableAnswerTag(
                selected = isSelected,
                isSelectable = isSelectable,
                title = tag.title ?: "",
                onClick = remember(selection, tag, maxSelectableCount, context, onSelectionChanged) {
                    {
                        // A copy is edited so the caller's set is never mutated.
                        val newSelection = selection.toMutableSet()
                        // Removal is checked first, so a tag can always be deselected even at the
                        // limit. Example with max 3 and selection {4,7,9}: clicking tag 2 shows
                        // the toast and passes {4,7,9}, while clicking 7 passes {4,9}.
                        if (selection.contains(tag.tag_seq)) {
                            newSelection.remove(tag.tag_seq) // 이미 선택된 경우 제거
                        } else if (selection.size >= maxSelectableCount) {
                            // 최대 선택 개수를 초과하는 경우 알림 표시
                            Toast.makeText(
                                context,
                                "최대 ${maxSelectableCount}개까지 선택 가능합니다.",
                                Toast.LENGTH_SHORT
                            ).show()
                            // 선택을 변경하지 않고 그대로 유지
                        } else {
                            newSelection.add(tag.tag_seq) // 새롭게 선택 추가
                        }
                        // Runs on every click, including a rejected one, which passes an unchanged
                        // copy.
                        onSelectionChanged(newSelection)
                    }
                }
            )
        }
    }
}

/**
 * With isSelectable false, taps are ignored but the selected colours still show.
 */
@Composable
fun SelectableAnswerTag(
    selected: Boolean,
    isSelectable: Boolean,
    title: String,
    onClick: () -> Unit
) {
    // The outer padding spaces tags apart and the inner padding sits between the border and the
    // text. Because clickable comes after the inner padding, its hit area and ripple cover only
    // the text region.
    CustomText(
        modifier = Modifier
            .padding(8.dp)
            .background(color = Color.White)
            .border(
                width = 1.dp,
                color = if (selected) Color(0xFF10D3F5) else Color(0xFFE9EBEE),
                shape = RoundedCornerShape(4.dp)
            )
            .padding(8.dp)
            .clickable(
                enabled = isSelectable,
                onClick = remember(onClick) { { onClick() } } // onClick 람다도 remember로 감싸면 좋음
            ),
        text = title,
        fontSize = 14,
        fontWeight = FontWeight.W400,
        color = if (selected) Color(0xFF10D3F5) else Color(0xFF526569),
        lineHeight = 16.0
    )
}

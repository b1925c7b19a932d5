/*
 * Renders the header row of a lazy grid: a title and a tappable label that switches the shared
 * edit and selection state. The class holds MutableState objects supplied by its caller and writes
 * to them. Entering edit mode clears the selection. Leaving edit mode either raises confirmDelete
 * when users are selected or posts an alert on the view model. Content is an extension on
 * LazyGridItemScope, so it can only be called from inside a grid item.
 */
package mars.nomad.com.blinddate2018.contents.bestshot

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import mars.nomad.com.blinddate2018.model.contents.BestShotViewModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText

internal class BestShotHistoryItemContent(
    private val editMode: MutableState<Boolean>,
    private val selectUserIds: MutableState<Set<String>>,
    private val confirmDelete: MutableState<Boolean>,
    private val viewModel: MutableState<BestShotViewModel>
) {
    @Composable
    fun LazyGridItemScope.Content() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(12.dp))

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Spacer(modifier = Modifier.width(22.dp))

                CustomText(
                    text = "내가 프사를 추천해준 사람들",
                    fontSize = 17,
                    color = Color(0xFF293739),
                    lineHeight = 16.0,
                    letterSpacing = -0.34
                )

                // The weighted spacer takes all leftover width and pushes the label to the right
                // end of the row, leaving a 22dp margin on each side.
                Spacer(modifier = Modifier.weight(1f))

                CustomText(
                    text = if (editMode.value) "삭제" else "편집",
                    fontSize = 12,
                    fontWeight = FontWeight.W400,
                    color = Color(0xFF526569),
                    lineHeight = 20.0,
                    modifier = Modifier.clickable {
                        // Leaving edit mode asks to confirm deletion of the selected users
                        if (editMode.value) {
                            // Edit mode is switched off before the selection is checked, so both
                            // branches leave edit mode. The selected ids are kept so the delete
                            // confirmation can still read them.
                            editMode.value = false
                            if (selectUserIds.value.isNotEmpty()) {
                                confirmDelete.value = true
                            } else {
                                // With nothing selected there is nothing to confirm, so the view
                                // model shows a common alert instead.
                                viewModel.value.commonAlertMessage = "선택된 사용자가 없습니다."
                                viewModel.value.showCommonAlert = true
                            }
                        } else {
                            // Clearing first means picks kept from an earlier edit session, which
                            // leaving edit mode does not clear, never carry into a new one.
                            selectUserIds.value = setOf()
                            editMode.value = true
                        }
                    }
                )

                Spacer(modifier = Modifier.width(22.dp))
            }

            Spacer(modifier = Modifier.height(12.dp))
        }
    }
}

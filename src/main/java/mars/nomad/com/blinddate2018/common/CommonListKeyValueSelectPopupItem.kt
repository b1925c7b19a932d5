/*
 * Renders one 54dp row of a key/value selection list at a given index. The row's look depends on
 * three MutableState holders passed in from outside: selectedIndex, multiSelection and
 * showMaxSelectionToast. Because the row reads selectedIndex and multiSelection while composing,
 * any change to them recomposes the row, so its background and check mark follow the shared
 * selection. A tap is not handled here: the row index and every constructor value go to
 * CommonListKeyValueSelectPopupItemClick.
 */
package mars.nomad.com.blinddate2018.common

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.ui.theme.CustomText

// LazyColumn itemsIndexed 항목 한 줄 렌더링
internal class CommonListKeyValueSelectPopupItem(
    private val items: List<StringKeyValue>,
    private val isMultiSelectable: Boolean,
    private val maxMultiSelect: Int,
    private val context: Context,
    private val isOneClickMode: Boolean,
    private val selectItems: List<StringKeyValue>,
    private val minMultiSelect: Int,
    private val confirmCallback: ((selectedIndex: Int, selectedKey: String?, selectedValue: String?) -> Unit)?,
    private val multiSelectionCallback: ((List<StringKeyValue>) -> Unit)?,
    private val multiSelection: MutableState<Set<Int>>,
    private val showMaxSelectionToast: MutableState<Boolean>,
    private val selectedIndex: MutableState<Int>
) {

    /**
     * Called as a function with the lazy item scope and a row index. The index must lie within
     * items, or items[i] throws IndexOutOfBoundsException.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        val item = items[i]
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(54.dp)
                .background(
                    if (selectedIndex.value == i) {
                        Color(0xFFF8F8F8)
                    } else {
                        Color.White
                    }
                )
                .clickable {
                    // Each tap builds a new click handler with the same state holders and runs it
                    // at once. Any selection change it makes therefore reaches this row through
                    // those states.
                    CommonListKeyValueSelectPopupItemClick(
                        isMultiSelectable, i, maxMultiSelect, context, isOneClickMode,
                        selectItems, minMultiSelect, confirmCallback, multiSelectionCallback,
                        multiSelection, showMaxSelectionToast, selectedIndex
                    )()
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) makes the text row take the height left over after the divider, so the
            // divider always sits at the bottom of the 54dp cell.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 22.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                CustomText(
                    text = item.value,
                    fontSize = 16,
                    fontWeight = FontWeight.W400,
                    color = Color(0xFF293739),
                    letterSpacing = -0.16
                )

                // The flexible spacer pushes the check mark to the right edge, whatever the length
                // of the text.
                Spacer(modifier = Modifier.weight(1f))
                if (isMultiSelectable) {
                    // The fixed 24dp box keeps the check slot the same size whether or not row i
                    // is in multiSelection.
                    Box(
                        modifier = Modifier.size(24.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        if (multiSelection.value.contains(i)) {
                            Image(
                                painter = painterResource(R.drawable.list_check),
                                contentDescription = "Selected"
                            )
                        }
                    }
                } else {
                    // Single-select mode has no fixed slot, so the mark appears only on the row
                    // whose index equals selectedIndex.
                    if (selectedIndex.value == i) {
                        Image(
                            painter = painterResource(R.drawable.list_check),
                            contentDescription = "Selected"
                        )
                    }
                }
            }
            Divider(color = Color(0xFFE9EBEE))
        }

    }

}

/*
 * Handles a tap on one popup row. In multi-select mode it toggles the row's index in the shared
 * multiSelection set, but refuses to add an index once the maxMultiSelect limit is reached. In
 * single-select mode it stores the index in selectedIndex, and in one-click mode it confirms at
 * once through doWhenSelected. All three MutableState objects belong to the caller, and each set
 * change assigns a new copy so that observers of the state see the update.
 */
package mars.nomad.com.blinddate2018.common

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

internal class CommonListKeyValueSelectPopupItemClick(
    private val isMultiSelectable: Boolean,
    private val index: Int,
    private val maxMultiSelect: Int,
    private val context: Context?,
    private val isOneClickMode: Boolean,
    private val selectItems: List<StringKeyValue>,
    private val minMultiSelect: Int,
    private val confirmCallback: ((selectedIndex: Int, selectedKey: String?, selectedValue: String?) -> Unit)?,
    private val multiSelectionCallback: ((List<StringKeyValue>) -> Unit)?,
    private val multiSelection: MutableState<Set<Int>>,
    private val showMaxSelectionToast: MutableState<Boolean>,
    private val selectedIndex: MutableState<Int>,
) : () -> Unit {
    override operator fun invoke() {
        if (isMultiSelectable) {
            if (multiSelection.value.contains(index)) {
                val set = multiSelection.value.toMutableSet()
                set.remove(index)
                multiSelection.value = set
            } else {
                // A maxMultiSelect of 0 or less means there is no limit. For example, with a limit
                // of 3 and three indices already chosen, a fourth tap sets the toast flag and
                // shows a toast instead of adding the index.
                if (maxMultiSelect > 0 && maxMultiSelect <= multiSelection.value.size) {
                    showMaxSelectionToast.value = true
                    Toast.makeText(context, "$maxMultiSelect" + "개 모두 선택하셨습니다.", Toast.LENGTH_SHORT).show()
                } else {
                    val set = multiSelection.value.toMutableSet()
                    set.add(index)
                    multiSelection.value = set
                }
            }
        } else {
            selectedIndex.value = index
            if (isOneClickMode) {
                doWhenSelected(selectedIndex.value, selectItems, multiSelection.value, isMultiSelectable, minMultiSelect, confirmCallback, multiSelectionCallback)
            }
        }
    }
}

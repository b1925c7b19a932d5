/*
 * Stores every argument of one CommonListKeyValueSelectPopup call so that call can be replayed
 * later with a fresh Composer. The fields follow the popup's parameter order, and the last three
 * are the Compose bookkeeping integers passed along with them.
 */
package mars.nomad.com.blinddate2018.common

import androidx.compose.runtime.Composer

private class CommonListKeyValueSelectPopupContentLambda(
    private val title: String,
    private val subtitle: String?,
    private val selectItems: List<StringKeyValue>,
    private val cancelButtonString: String?,
    private val confirmButtonString: String?,
    private val initialSelectedIndex: Int?,
    private val confirmCallback: ((selectedIndex: Int, selectedKey: String, selectedValue: String) -> Unit)?,
    private val dismissCallback: () -> Unit,
    private val initialMultiSelectionCount: Int?,
    private val isMultiSelectable: Boolean,
    private val onCancel: (() -> Unit)?,
    private val isOneClickMode: Boolean,
    private val isDismissible: Boolean,
    private val minMultiSelect: Int,
    private val maxMultiSelect: Int,
    private val multiSelectionCallback: ((List<StringKeyValue>) -> Unit)?,
    private val `$changed`: Int,
    private val `$changed1`: Int,
    private val `$default`: Int,
) : Function2<Composer?, Int, Unit> {
    // Restarts the popup with the captured arguments when its scope is recomposed.
    override operator fun invoke(p1: Composer?, p2: Int) {
        // The incoming Int argument is ignored. The stored `$changed` value is OR-ed with 0b1, so
        // its lowest bit is always set, while `$changed1` and `$default` are passed through
        // unchanged.
        CommonListKeyValueSelectPopup(title, subtitle, selectItems, cancelButtonString, confirmButtonString, initialSelectedIndex, confirmCallback, dismissCallback, initialMultiSelectionCount, isMultiSelectable, onCancel, isOneClickMode, isDismissible, minMultiSelect, maxMultiSelect, multiSelectionCallback,
            p1, this.`$changed` or 0b1, this.`$changed1`, this.`$default`)
    }
}

/*
 * Builds the click handling for one MBTI letter cell in a lazy grid. Each cell gets a remembered
 * handler that replaces the shared selection list, sets its letter's flag and clears the other
 * letter of its pair, then recomputes whether all four pairs are decided. When they are, the
 * four-letter code is written both to myMBTI and to the view model; otherwise both get an empty
 * string. Every flag is MutableState, so composables reading them recompose after a tap.
 */
package mars.nomad.com.blinddate2018.contents.mbti

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import mars.nomad.com.blinddate2018.model.contents.MBTIModel

/**
 * items is the fixed list the grid indexes into, while mbtiList is the state replaced on every
 * tap.
 */
class MbtiGridItemContent(
    private val items: List<MBTISelectItem>,
    private val mbtiList: MutableState<List<MBTISelectItem>>,
    private val eSelected: MutableState<Boolean>,
    private val iSelected: MutableState<Boolean>,
    private val sSelected: MutableState<Boolean>,
    private val nSelected: MutableState<Boolean>,
    private val tSelected: MutableState<Boolean>,
    private val fSelected: MutableState<Boolean>,
    private val jSelected: MutableState<Boolean>,
    private val pSelected: MutableState<Boolean>,
    private val allSelected: MutableState<Boolean>,
    private val myMBTI: MutableState<String>,
    private val viewModel: MutableState<MBTIModel>,
) {
    @Composable fun invoke(
        scope: LazyGridItemScope,
        i: Int,
    ) {
        // i must be a valid index into items, otherwise get throws.
        val item = items.get(i)
        // Keyed on item so a cell shown for a different item gets a fresh handler; state values
        // are read at tap time, not captured.
        val onClick: () -> Unit = remember(item) {
            {
                mbtiList.value = updateSelected(mbtiList.value, item)
                // Picking one letter of a pair deselects its counterpart
                when (item.mbti) {
                    "E" -> {
                        eSelected.value = true
                        iSelected.value = false
                    }
                    "I" -> {
                        iSelected.value = true
                        eSelected.value = false
                    }
                    "S" -> {
                        sSelected.value = true
                        nSelected.value = false
                    }
                    "N" -> {
                        nSelected.value = true
                        sSelected.value = false
                    }
                    "T" -> {
                        tSelected.value = true
                        fSelected.value = false
                    }
                    "F" -> {
                        fSelected.value = true
                        tSelected.value = false
                    }
                    "J" -> {
                        jSelected.value = true
                        pSelected.value = false
                    }
                    "P" -> {
                        pSelected.value = true
                        jSelected.value = false
                    }
                }
                // Complete only if each pair has a side chosen: with E, S and T picked but neither
                // J nor P, this is false and both code strings become empty. A code matching none
                // of the eight letters changes no flag, yet this is still recomputed.
                allSelected.value = (eSelected.value || iSelected.value) &&
                    (sSelected.value || nSelected.value) &&
                    (tSelected.value || fSelected.value) &&
                    (jSelected.value || pSelected.value)
                // Since picking a letter clears its partner, the else side is the chosen one
                // whenever allSelected holds: E, N, F and J flags yield "ENFJ".
                myMBTI.value = if (allSelected.value) {
                    (if (eSelected.value) "E" else "I") +
                        (if (sSelected.value) "S" else "N") +
                        (if (tSelected.value) "T" else "F") +
                        (if (jSelected.value) "J" else "P")
                } else {
                    ""
                }
                // The view model's myMbti gets the same string as myMBTI, built from the same
                // flags in the same tap, so the two match after each tap.
                viewModel.value.myMbti = if (allSelected.value) {
                    (if (eSelected.value) "E" else "I") +
                        (if (sSelected.value) "S" else "N") +
                        (if (tSelected.value) "T" else "F") +
                        (if (jSelected.value) "J" else "P")
                } else {
                    ""
                }
            }
        }
        // MbtiSelectItemView receives the item and this handler; the updates above run only when
        // it invokes onClick.
        MbtiSelectItemView(item, onClick)
    }
}

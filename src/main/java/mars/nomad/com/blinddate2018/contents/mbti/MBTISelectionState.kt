/*
 * Immutable picker state: items paired by pairIndex plus the letter string derived from them; each
 * update returns a new copy.
 */
package mars.nomad.com.blinddate2018.contents.mbti

data class MBTISelectionState(
    val mbtiItems: List<MBTISelectItem> = initItem(),
    val selectedMbti: String = ""
) {
    fun isAllSelected(): Boolean = (selectedMbti.length == 4)

    fun updateSelection(selectedItem: MBTISelectItem): MBTISelectionState {
        val updatedItems = mbtiItems.map {
            if(it.pairIndex == selectedItem.pairIndex) {
                // Within the chosen item's pair only that item stays selected, clearing its
                // partner; other pairs are untouched.
                it.copy(selected = (it.mbti == selectedItem.mbti))
            } else {
                it
            }
        }

        // One selected letter per pair, in pair order 1..4
        val selectedMbtiBuilder = StringBuilder()
        updatedItems
            .filter { it.selected }
            .groupBy { it.pairIndex }
            .let {
                for(index in 1..4) {
                    // Pairs without a selection are skipped, so the string can be shorter than
                    // four.
                    it[index]?.firstOrNull()?.apply {
                        selectedMbtiBuilder.append(this.mbti)
                    }
                }
            }

        return copy(
            mbtiItems = updatedItems,
            selectedMbti = selectedMbtiBuilder.toString()
        )
    }

    fun updateFromServerMbti(serverMbti: String): MBTISelectionState {
        // Marks every item whose mbti appears anywhere in the server string, and stores that
        // string unchanged.
        val updatedItems = mbtiItems.map {item ->
            item.copy(selected = serverMbti.contains(item.mbti))
        }

        return copy(
            mbtiItems = updatedItems,
            selectedMbti = serverMbti
        )
    }
}

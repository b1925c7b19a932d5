/*
 * Lays items out in a fixed three-column lazy grid with 10dp gaps and turns a long-press drag into
 * single-step moves. One pointer handler on the whole grid hit-tests touches against the visible
 * cells, tracks the lifted index and its offset from its slot, and reports each crossing into
 * another cell through onMove. The caller must then reorder items so that the next layout puts the
 * lifted item in the target slot.
 */
package mars.nomad.com.blinddate2018.common

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridItemInfo
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toOffset
import androidx.compose.ui.zIndex

/**
 * A three-column grid whose cells can be reordered: a long press lifts a cell, dragging it over
 * another cell calls onMove(from, to), and the caller moves the item in its list. gridItemChild
 * draws a cell and gets the modifier that moves the lifted one.
 */
@Composable
fun <T> DraggableGrid(
    modifier: Modifier = Modifier,
    items: List<T>,
    onMove: (Int, Int) -> Unit,
    gridItemChild: @Composable (Int, T, Modifier) -> Unit,
    userScrollEnabled: Boolean = true
) {
    val gridState = rememberLazyGridState()
    // pointerInput(Unit) keeps one gesture coroutine for the grid's whole life, so the handler
    // reads onMove through this updated state and calls the latest lambda, not the first one.
    val currentOnMove by rememberUpdatedState(onMove)
    var draggingIndex by remember { mutableStateOf<Int?>(null) }
    var dragOffset by remember { mutableStateOf(Offset.Zero) }

    // Finds the visible cell whose rectangle, in grid coordinates, holds the point; edges are
    // half-open, and a point in a 10dp gap or outside every visible cell gives null.
    fun itemAt(position: Offset): LazyGridItemInfo? =
        gridState.layoutInfo.visibleItemsInfo.firstOrNull { info ->
            val topLeft = info.offset.toOffset()
            position.x >= topLeft.x && position.x < topLeft.x + info.size.width &&
                position.y >= topLeft.y && position.y < topLeft.y + info.size.height
        }

    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        state = gridState,
        modifier = modifier.pointerInput(Unit) {
            // A long press that lands on a gap leaves draggingIndex null, so every onDrag event is
            // ignored until the gesture ends.
            detectDragGesturesAfterLongPress(
                onDragStart = { position -> draggingIndex = itemAt(position)?.index },
                onDrag = { change, amount ->
                    change.consume()
                    val from = draggingIndex
                    val fromInfo = gridState.layoutInfo.visibleItemsInfo.firstOrNull { it.index == from }
                    if (from != null && fromInfo != null) {
                        dragOffset += amount
                        val center = fromInfo.offset.toOffset() + dragOffset +
                            Offset(fromInfo.size.width / 2f, fromInfo.size.height / 2f)
                        val target = itemAt(center)
                        if (target != null && target.index != from) {
                            currentOnMove(from, target.index)
                            // Rebases the offset onto the target slot so the cell stays under the
                            // finger. Example: cells 100px wide sit at x 0 and x 110. Dragging
                            // 60px right puts the centre at 110, inside the second cell, so
                            // onMove(0, 1) runs and the offset becomes 60 - 110 = -50, which,
                            // drawn from x 110, still lands at x 60.
                            dragOffset += (fromInfo.offset - target.offset).toOffset()
                            draggingIndex = target.index
                        }
                    }
                },
                onDragEnd = {
                    draggingIndex = null
                    dragOffset = Offset.Zero
                },
                onDragCancel = {
                    draggingIndex = null
                    dragOffset = Offset.Zero
                }
            )
        },
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        userScrollEnabled = userScrollEnabled
    ) {
        itemsIndexed(items) { index, item ->
            val cellModifier = if (index == draggingIndex) {
                Modifier
                    .zIndex(1f)
                    .graphicsLayer {
                        translationX = dragOffset.x
                        translationY = dragOffset.y
                    }
            } else Modifier
            gridItemChild(index, item, cellModifier)
        }
    }
}

/*
 * Builds a Compose Shape whose outline is a rounded rectangle joined with a triangular pointer on
 * its top, start, end or bottom edge. SpeechBubbleShape.createOutline picks one of four private
 * path builders by pointer position and wraps the returned Path in Outline.Generic. Each builder
 * shrinks the box along the pointer's axis to leave a strip for the pointer, resolves the four
 * CornerSize values against that smaller box, traces the corners with four arcs, then unions a
 * separate triangle whose base reaches slightly into the box. The top-level SpeechBubbleShape
 * functions only turn uniform or per-corner Dp, pixel or percent values into CornerSize and pass
 * everything else through.
 */
package mars.nomad.com.blinddate2018.common

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.LayoutDirection.Ltr
import androidx.compose.ui.unit.dp

/**
 * Pointer on the top edge: the box spans y from height * pointerHeightRatio to the bottom, and the
 * triangle fills the strip above it, with pointerWidthRatio setting the base width.
 */
private fun drawTopPointerSpeechBubble(
    size: Size,
    layoutDirection: LayoutDirection,
    density: Density,
    topStart: CornerSize,
    topEnd: CornerSize,
    bottomEnd: CornerSize,
    bottomStart: CornerSize,
    pointerWidthRatio: Float,
    pointerHeightRatio: Float,
    skewed: Float
): Path = Path().apply {
    // Depth of the strip reserved for the pointer; a 200 x 100 size with ratio 0.2 gives 20 px, so
    // the box spans y 20..100.
    val verticalPointerOffset = size.height * pointerHeightRatio
    // Width of the triangle's base; with width 200 and ratio 0.2 it is 40 px, centred, so x
    // 80..120.
    val horizontalPointerOffset = size.width * pointerWidthRatio
    val bubbleHeight = size.height - verticalPointerOffset
    // The base sits 10% of the pointer depth inside the box (y 22 in the example), so the triangle
    // overlaps the box edge and the union below leaves no gap between them.
    val pointerBase = verticalPointerOffset * 1.1f
    // Corners are resolved against the box alone, so a percent corner is taken of the smaller box:
    // 50% of min(200, 80) gives a 40 px radius, not 50.
    val bubbleSize = size.copy(height = bubbleHeight)
    // Under right-to-left layout the start and end corners trade places, so the left-hand arcs get
    // the end radii and the right-hand arcs the start radii.
    val topStartCornerRadiusPx = if (layoutDirection == Ltr) topStart.toPx(bubbleSize, density) else topEnd.toPx(bubbleSize, density)
    val topEndCornerRadiusPx = if (layoutDirection == Ltr) topEnd.toPx(bubbleSize, density) else topStart.toPx(bubbleSize, density)
    val bottomStartCornerRadiusPx = if (layoutDirection == Ltr) bottomStart.toPx(bubbleSize, density) else bottomEnd.toPx(bubbleSize, density)
    val bottomEndCornerRadiusPx = if (layoutDirection == Ltr) bottomEnd.toPx(bubbleSize, density) else bottomStart.toPx(bubbleSize, density)
    // Arcs run clockwise on screen: top-left from 180°, top-right from 270°, bottom-right from 0°,
    // bottom-left from 90°, each sweeping 90°; with forceMoveTo false each arc is joined to the
    // previous point by a straight segment, which forms the straight sides.
    arcTo(
        rect = Rect(
            offset = Offset(0f, verticalPointerOffset),
            size = Size(topStartCornerRadiusPx * 2, topStartCornerRadiusPx * 2)
        ),
        startAngleDegrees = 180f,
        sweepAngleDegrees = 90f,
        forceMoveTo = false
    )
    // Right-hand ovals are placed twice their radius in from the right edge so each one touches
    // it.
    arcTo(
        rect = Rect(
            offset = Offset(size.width - topEndCornerRadiusPx * 2, verticalPointerOffset),
            size = Size(topEndCornerRadiusPx * 2, topEndCornerRadiusPx * 2)
        ),
        startAngleDegrees = 270f,
        sweepAngleDegrees = 90f,
        forceMoveTo = false
    )
    // Bottom corners use the full height here, since only the top strip is reserved.
    arcTo(
        rect = Rect(
            offset = Offset(
                size.width - bottomEndCornerRadiusPx * 2,
                size.height - bottomEndCornerRadiusPx * 2
            ),
            size = Size(bottomEndCornerRadiusPx * 2, bottomEndCornerRadiusPx * 2)
        ),
        startAngleDegrees = 0f,
        sweepAngleDegrees = 90f,
        forceMoveTo = false
    )
    arcTo(
        rect = Rect(
            offset = Offset(0f, size.height - bottomStartCornerRadiusPx * 2),
            size = Size(bottomStartCornerRadiusPx * 2, bottomStartCornerRadiusPx * 2)
        ),
        startAngleDegrees = 90f,
        sweepAngleDegrees = 90f,
        forceMoveTo = false
    )
    val pointerLeft = Offset(size.width / 2 - horizontalPointerOffset / 2, pointerBase)
    val pointerRight = Offset(size.width / 2 + horizontalPointerOffset / 2, pointerBase)
    // Skew slides the tip along the edge by pointerWidthRatio * width * skewed, right under
    // left-to-right layout and left otherwise; with skewed 0.5 in the example the tip moves from x
    // 100 to 120, directly above the base's right end, while skewed 0 keeps it centred.
    val pointerTip = if (layoutDirection == Ltr) Offset(
        x = size.width / 2 + pointerWidthRatio * size.width * skewed,
        y = 0f
    ) else Offset(
        x = size.width / 2 - pointerWidthRatio * size.width * skewed,
        y = 0f
    )
    // Built as its own contour so the union can merge it with the rounded box.
    val pointerPath = Path().apply {
        moveTo(pointerLeft.x, pointerLeft.y)
        lineTo(pointerTip.x, pointerTip.y)
        lineTo(pointerRight.x, pointerRight.y)
    }
    // op writes the union of the box contour (this) and the triangle back into this path, so the
    // returned Path is one merged outline.
    op(this, pointerPath, PathOperation.Union)
}

/**
 * Pointer on the start edge: the box is pushed right by width * pointerWidthRatio and the triangle
 * fills the strip at the left; here pointerWidthRatio sets the pointer's depth and
 * pointerHeightRatio its base length.
 */
private fun drawStartPointerSpeechBubble(
    size: Size,
    layoutDirection: LayoutDirection,
    density: Density,
    topStart: CornerSize,
    topEnd: CornerSize,
    bottomEnd: CornerSize,
    bottomStart: CornerSize,
    pointerWidthRatio: Float,
    pointerHeightRatio: Float,
    skewed: Float
): Path = Path().apply {
    // With a 200 x 100 size and both ratios 0.2: depth 40 px, base length 20 px, box x 40..200,
    // base line at x 44.
    val horizontalPointerOffset = size.width * pointerWidthRatio
    val verticalPointerOffset = size.height * pointerHeightRatio
    val bubbleWidth = size.width - horizontalPointerOffset
    val pointerBase = horizontalPointerOffset * 1.1f
    val bubbleSize = size.copy(width = bubbleWidth)
    val topStartCornerRadiusPx = if (layoutDirection == Ltr) topStart.toPx(bubbleSize, density) else topEnd.toPx(bubbleSize, density)
    val topEndCornerRadiusPx = if (layoutDirection == Ltr) topEnd.toPx(bubbleSize, density) else topStart.toPx(bubbleSize, density)
    val bottomStartCornerRadiusPx = if (layoutDirection == Ltr) bottomStart.toPx(bubbleSize, density) else bottomEnd.toPx(bubbleSize, density)
    val bottomEndCornerRadiusPx = if (layoutDirection == Ltr) bottomEnd.toPx(bubbleSize, density) else bottomStart.toPx(bubbleSize, density)
    // Left-hand arcs start at x = horizontalPointerOffset, the box's left edge; the right-hand
    // arcs use the full width.
    arcTo(
        rect = Rect(
            offset = Offset(horizontalPointerOffset, 0f),
            size = Size(topStartCornerRadiusPx * 2, topStartCornerRadiusPx * 2)
        ),
        startAngleDegrees = 180f,
        sweepAngleDegrees = 90f,
        forceMoveTo = false
    )
    arcTo(
        rect = Rect(
            offset = Offset(size.width - topEndCornerRadiusPx * 2, 0f),
            size = Size(topEndCornerRadiusPx * 2, topEndCornerRadiusPx * 2)
        ),
        startAngleDegrees = 270f,
        sweepAngleDegrees = 90f,
        forceMoveTo = false
    )
    arcTo(
        rect = Rect(
            offset = Offset(
                size.width - bottomEndCornerRadiusPx * 2,
                size.height - bottomEndCornerRadiusPx * 2
            ),
            size = Size(bottomEndCornerRadiusPx * 2, bottomEndCornerRadiusPx * 2)
        ),
        startAngleDegrees = 0f,
        sweepAngleDegrees = 90f,
        forceMoveTo = false
    )
    arcTo(
        rect = Rect(
            offset = Offset(
                horizontalPointerOffset,
                size.height - bottomStartCornerRadiusPx * 2
            ),
            size = Size(bottomStartCornerRadiusPx * 2, bottomStartCornerRadiusPx * 2)
        ),
        startAngleDegrees = 90f,
        sweepAngleDegrees = 90f,
        forceMoveTo = false
    )
    // The base is a vertical segment centred on the height, y 40..60 at x 44 in the example.
    val pointerTop = Offset(pointerBase, size.height / 2 - verticalPointerOffset / 2)
    val pointerBottom = Offset(pointerBase, size.height / 2 + verticalPointerOffset / 2)
    // The tip sits at x = 0 in both layout directions; only the skew sign depends on direction,
    // moving the tip down by pointerHeightRatio * height * skewed under left-to-right and up
    // otherwise.
    val pointerTip = if (layoutDirection == Ltr) Offset(
        x = 0f,
        y = size.height / 2 + pointerHeightRatio * size.height * skewed
    ) else Offset(
        x = 0f,
        y = size.height / 2 - pointerHeightRatio * size.height * skewed
    )
    val pointerPath = Path().apply {
        moveTo(pointerTop.x, pointerTop.y)
        lineTo(pointerTip.x, pointerTip.y)
        lineTo(pointerBottom.x, pointerBottom.y)
    }
    op(this, pointerPath, PathOperation.Union)
}

/**
 * Pointer on the end (right) edge: the box keeps x 0..width - depth and the triangle fills the
 * strip at the right; unlike the start builder, pointerHeightRatio sets the depth and
 * pointerWidthRatio the base length and skew.
 */
private fun drawEndPointerSpeechBubble(
    size: Size,
    layoutDirection: LayoutDirection,
    density: Density,
    topStart: CornerSize,
    topEnd: CornerSize,
    bottomEnd: CornerSize,
    bottomStart: CornerSize,
    pointerWidthRatio: Float,
    pointerHeightRatio: Float,
    skewed: Float
): Path = Path().apply {
    // For 200 x 100 with pointerHeightRatio 0.25 and pointerWidthRatio 0.2: depth 50 px, base line
    // at x 200 - 55 = 145, base y 40..60, box right edge at x 150.
    val horizontalPointerOffset = size.width * pointerHeightRatio
    val pointerBase = horizontalPointerOffset * 1.1f
    val verticalPointerOffset = size.height * pointerWidthRatio
    val bubbleSize = size.copy(width = size.width - horizontalPointerOffset)
    val topStartCornerRadiusPx = if (layoutDirection == Ltr) topStart.toPx(bubbleSize, density) else topEnd.toPx(bubbleSize, density)
    val topEndCornerRadiusPx = if (layoutDirection == Ltr) topEnd.toPx(bubbleSize, density) else topStart.toPx(bubbleSize, density)
    val bottomStartCornerRadiusPx = if (layoutDirection == Ltr) bottomStart.toPx(bubbleSize, density) else bottomEnd.toPx(bubbleSize, density)
    val bottomEndCornerRadiusPx = if (layoutDirection == Ltr) bottomEnd.toPx(bubbleSize, density) else bottomStart.toPx(bubbleSize, density)
    arcTo(
        rect = Rect(
            offset = Offset(0f, 0f),
            size = Size(topStartCornerRadiusPx * 2, topStartCornerRadiusPx * 2)
        ),
        startAngleDegrees = 180f,
        sweepAngleDegrees = 90f,
        forceMoveTo = false
    )
    // Right-hand arcs are shifted left by the depth so they hug the box's right edge rather than
    // the outer bound.
    arcTo(
        rect = Rect(
            offset = Offset(size.width - horizontalPointerOffset - topEndCornerRadiusPx * 2, 0f),
            size = Size(topEndCornerRadiusPx * 2, topEndCornerRadiusPx * 2)
        ),
        startAngleDegrees = 270f,
        sweepAngleDegrees = 90f,
        forceMoveTo = false
    )
    arcTo(
        rect = Rect(
            offset = Offset(
                size.width - horizontalPointerOffset - bottomEndCornerRadiusPx * 2,
                size.height - bottomEndCornerRadiusPx * 2
            ),
            size = Size(bottomEndCornerRadiusPx * 2, bottomEndCornerRadiusPx * 2)
        ),
        startAngleDegrees = 0f,
        sweepAngleDegrees = 90f,
        forceMoveTo = false
    )
    arcTo(
        rect = Rect(
            offset = Offset(0f, size.height - bottomStartCornerRadiusPx * 2),
            size = Size(bottomStartCornerRadiusPx * 2, bottomStartCornerRadiusPx * 2)
        ),
        startAngleDegrees = 90f,
        sweepAngleDegrees = 90f,
        forceMoveTo = false
    )
    // Base x is measured back from the outer right edge by 1.1 times the depth, so it lies 10% of
    // the depth inside the box.
    val pointerTop = Offset(
        x = size.width - pointerBase,
        y = size.height / 2 - verticalPointerOffset / 2
    )
    val pointerBottom = Offset(size.width - pointerBase, size.height / 2 + verticalPointerOffset / 2)
    // Tip on the outer right edge; the skew moves it down by pointerWidthRatio * height * skewed
    // under left-to-right and up otherwise.
    val pointerTip = if (layoutDirection == Ltr) Offset(
        x = size.width,
        y = size.height / 2 + pointerWidthRatio * size.height * skewed
    ) else Offset(
        x = size.width,
        y = size.height / 2 - pointerWidthRatio * size.height * skewed
    )
    val pointerPath = Path().apply {
        moveTo(pointerTop.x, pointerTop.y)
        lineTo(pointerTip.x, pointerTip.y)
        lineTo(pointerBottom.x, pointerBottom.y)
    }
    op(this, pointerPath, PathOperation.Union)
}

/**
 * Pointer on the bottom edge: the box spans y 0..height - depth and the triangle hangs below it;
 * as in the top builder, pointerHeightRatio is the depth and pointerWidthRatio the base width.
 */
private fun drawBottomPointerSpeechBubble(
    size: Size,
    layoutDirection: LayoutDirection,
    density: Density,
    topStart: CornerSize,
    topEnd: CornerSize,
    bottomEnd: CornerSize,
    bottomStart: CornerSize,
    pointerWidthRatio: Float,
    pointerHeightRatio: Float,
    skewed: Float
): Path = Path().apply {
    // With 200 x 100 and both ratios 0.2: depth 20 px, box bottom at y 80, base line at y 78, base
    // x 80..120.
    val verticalPointerOffset = size.height * pointerHeightRatio
    val pointerBase = verticalPointerOffset * 1.1f
    val horizontalPointerOffset = size.width * pointerWidthRatio
    val bubbleHeight = size.height - verticalPointerOffset
    val bubbleSize = size.copy(height = bubbleHeight)
    val topStartCornerRadiusPx = if (layoutDirection == Ltr) topStart.toPx(bubbleSize, density) else topEnd.toPx(bubbleSize, density)
    val topEndCornerRadiusPx = if (layoutDirection == Ltr) topEnd.toPx(bubbleSize, density) else topStart.toPx(bubbleSize, density)
    val bottomStartCornerRadiusPx = if (layoutDirection == Ltr) bottomStart.toPx(bubbleSize, density) else bottomEnd.toPx(bubbleSize, density)
    val bottomEndCornerRadiusPx = if (layoutDirection == Ltr) bottomEnd.toPx(bubbleSize, density) else bottomStart.toPx(bubbleSize, density)
    arcTo(
        rect = Rect(
            offset = Offset(0f, 0f),
            size = Size(topStartCornerRadiusPx * 2, topStartCornerRadiusPx * 2)
        ),
        startAngleDegrees = 180f,
        sweepAngleDegrees = 90f,
        forceMoveTo = false
    )
    arcTo(
        rect = Rect(
            offset = Offset(size.width - topEndCornerRadiusPx * 2, 0f),
            size = Size(topEndCornerRadiusPx * 2, topEndCornerRadiusPx * 2)
        ),
        startAngleDegrees = 270f,
        sweepAngleDegrees = 90f,
        forceMoveTo = false
    )
    // Bottom arcs are raised by the depth so they end on the box's bottom edge, leaving the strip
    // below free for the pointer.
    arcTo(
        rect = Rect(
            offset = Offset(
                size.width - bottomEndCornerRadiusPx * 2,
                size.height - verticalPointerOffset - bottomEndCornerRadiusPx * 2
            ),
            size = Size(bottomEndCornerRadiusPx * 2, bottomEndCornerRadiusPx * 2)
        ),
        startAngleDegrees = 0f,
        sweepAngleDegrees = 90f,
        forceMoveTo = false
    )
    arcTo(
        rect = Rect(
            offset = Offset(0f, size.height - verticalPointerOffset - bottomStartCornerRadiusPx * 2),
            size = Size(bottomStartCornerRadiusPx * 2, bottomStartCornerRadiusPx * 2)
        ),
        startAngleDegrees = 90f,
        sweepAngleDegrees = 90f,
        forceMoveTo = false
    )
    val pointerLeft = Offset(
        x = size.width / 2 - horizontalPointerOffset / 2,
        y = size.height - pointerBase
    )
    val pointerRight = Offset(
        size.width / 2 + horizontalPointerOffset / 2,
        size.height - pointerBase
    )
    // Tip on the outer bottom edge; skew moves it right under left-to-right and left otherwise, by
    // pointerWidthRatio * width * skewed.
    val pointerTip = if (layoutDirection == Ltr) Offset(
        x = size.width / 2 + pointerWidthRatio * size.width * skewed,
        y = size.height
    ) else Offset(
        x = size.width / 2 - pointerWidthRatio * size.width * skewed,
        y = size.height
    )
    val pointerPath = Path().apply {
        moveTo(pointerLeft.x, pointerLeft.y)
        lineTo(pointerTip.x, pointerTip.y)
        lineTo(pointerRight.x, pointerRight.y)
    }
    op(this, pointerPath, PathOperation.Union)
}

/**
 * A rounded box with a triangular pointer on one edge (pointerPosition), as a Shape for clip,
 * background or border; the other SpeechBubbleShape functions below build it from other corner
 * forms.
 */
class SpeechBubbleShape(
    private val topStart: CornerSize,
    private val topEnd: CornerSize,
    private val bottomEnd: CornerSize,
    private val bottomStart: CornerSize,
    private val pointerWidthRatio: Float,
    private val pointerHeightRatio: Float,
    private val pointerPosition: PointerPosition,
    private val pointerSkewed: Float
) : Shape {
    /**
     * Rebuilds the path on every call from the given size, layout direction and density; nothing
     * is cached, so the outline follows size changes.
     */
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        // All four builders share one signature, so a function reference can be chosen here and
        // called once below; the when has no else branch, so the compiler requires these cases to
        // cover every PointerPosition value.
        val draw = when (pointerPosition) {
            PointerPosition.Top -> ::drawTopPointerSpeechBubble
            PointerPosition.Start -> ::drawStartPointerSpeechBubble
            PointerPosition.End -> ::drawEndPointerSpeechBubble
            PointerPosition.Bottom -> ::drawBottomPointerSpeechBubble
        }
        // Generic is used because the merged box-and-triangle path is neither a plain nor a
        // rounded rectangle.
        return Outline.Generic(
            draw(size, layoutDirection, density, topStart, topEnd, bottomEnd, bottomStart, pointerWidthRatio, pointerHeightRatio, pointerSkewed)
        )
    }
}

/**
 * Same CornerSize on all four corners; the defaults put a pointer centred on the bottom edge, 20%
 * of the height deep and 20% of the width wide.
 */
fun SpeechBubbleShape(
    corner: CornerSize,
    pointerWidthRatio: Float = 0.2f,
    pointerHeightRatio: Float = 0.2f,
    pointerPosition: PointerPosition = PointerPosition.Bottom,
    pointerSkewed: Float = 0f
) = SpeechBubbleShape(
    corner,
    corner,
    corner,
    corner,
    pointerWidthRatio,
    pointerHeightRatio,
    pointerPosition,
    pointerSkewed
)

/**
 * Uniform radius in Dp, turned into pixels at draw time with the density passed to createOutline.
 */
fun SpeechBubbleShape(
    size: Dp,
    pointerWidthRatio: Float = 0.2f,
    pointerHeightRatio: Float = 0.2f,
    pointerPosition: PointerPosition = PointerPosition.Bottom,
    pointerSkewed: Float = 0f
) = SpeechBubbleShape(
    CornerSize(size),
    pointerWidthRatio,
    pointerHeightRatio,
    pointerPosition,
    pointerSkewed
)

/**
 * Uniform radius in raw pixels, independent of density.
 */
fun SpeechBubbleShape(
    size: Float,
    pointerWidthRatio: Float = 0.2f,
    pointerHeightRatio: Float = 0.2f,
    pointerPosition: PointerPosition = PointerPosition.Bottom,
    pointerSkewed: Float = 0f
) = SpeechBubbleShape(
    CornerSize(size),
    pointerWidthRatio,
    pointerHeightRatio,
    pointerPosition,
    pointerSkewed
)

/**
 * Uniform radius as a percent of the box's shorter side, measured after the pointer strip is
 * removed.
 */
fun SpeechBubbleShape(
    percent: Int,
    pointerWidthRatio: Float = 0.2f,
    pointerHeightRatio: Float = 0.2f,
    pointerPosition: PointerPosition = PointerPosition.Bottom,
    pointerSkewed: Float = 0f
) = SpeechBubbleShape(
    CornerSize(percent),
    pointerWidthRatio,
    pointerHeightRatio,
    pointerPosition,
    pointerSkewed
)

/**
 * Per-corner radii in Dp; corners left out are square (0 dp). Because the Dp, Float and Int
 * per-corner forms default every parameter, a call must pass at least one corner argument to pick
 * one of them.
 */
fun SpeechBubbleShape(
    topStart: Dp = 0.dp,
    topEnd: Dp = 0.dp,
    bottomEnd: Dp = 0.dp,
    bottomStart: Dp = 0.dp,
    pointerWidthRatio: Float = 0.2f,
    pointerHeightRatio: Float = 0.2f,
    pointerPosition: PointerPosition = PointerPosition.Bottom,
    pointerSkewed: Float = 0f
) = SpeechBubbleShape(
    CornerSize(topStart),
    CornerSize(topEnd),
    CornerSize(bottomEnd),
    CornerSize(bottomStart),
    pointerWidthRatio,
    pointerHeightRatio,
    pointerPosition,
    pointerSkewed
)

/**
 * Per-corner radii in pixels, independent of density.
 */
fun SpeechBubbleShape(
    topStart: Float = 0f,
    topEnd: Float = 0f,
    bottomEnd: Float = 0f,
    bottomStart: Float = 0f,
    pointerWidthRatio: Float = 0.2f,
    pointerHeightRatio: Float = 0.2f,
    pointerPosition: PointerPosition = PointerPosition.Bottom,
    pointerSkewed: Float = 0f
) = SpeechBubbleShape(
    CornerSize(topStart),
    CornerSize(topEnd),
    CornerSize(bottomEnd),
    CornerSize(bottomStart),
    pointerWidthRatio,
    pointerHeightRatio,
    pointerPosition,
    pointerSkewed
)

/**
 * Per-corner radii as percents, each taken of the shorter side of the same reduced box.
 */
fun SpeechBubbleShape(
    topStartPercent: Int = 0,
    topEndPercent: Int = 0,
    bottomEndPercent: Int = 0,
    bottomStartPercent: Int = 0,
    pointerWidthRatio: Float = 0.2f,
    pointerHeightRatio: Float = 0.2f,
    pointerPosition: PointerPosition = PointerPosition.Bottom,
    pointerSkewed: Float = 0f
) = SpeechBubbleShape(
    CornerSize(topStartPercent),
    CornerSize(topEndPercent),
    CornerSize(bottomEndPercent),
    CornerSize(bottomStartPercent),
    pointerWidthRatio,
    pointerHeightRatio,
    pointerPosition,
    pointerSkewed
)

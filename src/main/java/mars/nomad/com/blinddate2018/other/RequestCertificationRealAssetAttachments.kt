/*
 * Renders a full-width row of three tappable attachment slots as one lazy-list item, showing
 * viewModel.image1, image2 and image3 at cardWidth with attachSpacing dp between them. A tap
 * writes to three MutableState holders owned by the caller: whether the tapped slot is empty,
 * which slot index (0 to 2) was tapped, and showingImageSourceState set to true. The caller reacts
 * to those writes. The row node is built by hand from a row measure policy, and its marker groups
 * close in the reverse order they were opened.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function3

import mars.nomad.com.blinddate2018.other.RequestCertificationItemModel

/**
 * Keeps no state of its own. In this code the three MutableState fields are only written, never
 * read.
 */
internal class RequestCertificationRealAssetAttachments(
    private val viewModel: RequestCertificationItemModel,
    private val cardWidth: Float,
    private val attachSpacing: Float,
    private val isAddingNewState: MutableState<Boolean>,
    private val selectedImageIndexState: MutableState<Int>,
    private val showingImageSourceState: MutableState<Boolean>
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        // The body runs unless both the changed flags and the composer allow skipping. When
        // skipping, skipToGroupEnd keeps the row from the last composition.
        if (changed and 17 != 16 || !composer.skipping) {
            // Trace events are emitted only while tracing is active, and each start is matched by
            // traceEventEnd at the end of the body.
            if (isTraceInProgress()) traceEventStart(
                1749143152,
                changed,
                -1,
                "mars.nomad.com.blinddate2018.other.RequestCertificationRealAsset.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (RequestCertificationRealAsset.kt:231)"
            )
            val modifier = Modifier.fillMaxWidth()
            // Row layout node holding the three attachment slots
            sourceInformationMarkerStart(composer, 693286680, "CC(Row)P(2,1,3)99@5018L58,100@5081L130:Row.kt#2w3rfo")
            // Arrangement.Start with Alignment.Top packs the slots from the start edge and lines
            // up their tops.
            val measurePolicy = rowMeasurePolicy(Arrangement.Start, Alignment.Top, composer, 0)
            sourceInformationMarkerStart(composer, -1323940314, "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh")
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val materializedModifier = composer.materializeModifier(modifier)
            val constructor = ComposeUiNode.Constructor
            sourceInformationMarkerStart(composer, -692256719, "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp")
            if (composer.applier !is Applier<*>) invalidApplier()
            composer.startReusableNode()
            // On first composition a new ComposeUiNode is created. On recomposition the existing
            // node is reused, so the updater calls below only refresh its properties.
            if (composer.inserting) composer.createNode(constructor) else composer.useNode()
            val updater = Updater<ComposeUiNode>(composer)
            updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is pushed to the node only when inserting or when it differs from the
            // remembered value, so it is not rewritten on every recomposition.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                composer.updateRememberedValue(compositeKeyHash)
                composer.apply(compositeKeyHash, setCompositeKeyHash)
            }
            updater.set(materializedModifier, ComposeUiNode.SetModifier)
            sourceInformationMarkerStart(composer, -407840262, "C101@5126L9:Row.kt#2w3rfo")
            composer.startReplaceGroup(-1984537457)
            // The click handler is remembered. It is rebuilt only when the viewModel instance
            // changes or nothing is stored yet.
            val modelChanged1 = composer.changedInstance(viewModel)
            val rememberedValue = composer.rememberedValue()
            val onClickFirst: Any?
            if (modelChanged1 || rememberedValue === Composer.Companion.Empty) {
                onClickFirst = object : Function0<Unit> {
                    override fun invoke() {
                        // isAddingNew is true only while image1 is null. For example, tapping an
                        // empty first slot sets it to true, the index to 0 and
                        // showingImageSourceState to true, while tapping a filled first slot sets
                        // it to false.
                        isAddingNewState.value = viewModel.image1 == null
                        selectedImageIndexState.value = 0
                        showingImageSourceState.value = true
                    }
                }
                composer.updateRememberedValue(onClickFirst)
            } else onClickFirst = rememberedValue
            @Suppress("UNCHECKED_CAST")
            val openFirstPicker = onClickFirst as Function0<Unit>
            composer.endReplaceGroup()
            // Each slot gets its clickable modifier, null, its image and cardWidth. A null image
            // still produces a call, so all three slots are always laid out.
            CertAttachedView__jt2gSs(
                Modifier.clickable(onClick = openFirstPicker), null, viewModel.image1, cardWidth, composer, 48, 0
            )
            // Two spacers separate three slots. With attachSpacing 8 the gaps add 16 dp to the
            // row.
            Spacer(Modifier.width(attachSpacing.dp), composer, 6)
            composer.startReplaceGroup(-1984518993)
            val modelChanged2 = composer.changedInstance(viewModel)
            val rememberedValue2 = composer.rememberedValue()
            val onClickSecond: Any?
            if (modelChanged2 || rememberedValue2 === Composer.Companion.Empty) {
                onClickSecond = object : Function0<Unit> {
                    override fun invoke() {
                        // Works like the first slot but checks image2 and selects index 1.
                        isAddingNewState.value = viewModel.image2 == null
                        selectedImageIndexState.value = 1
                        showingImageSourceState.value = true
                    }
                }
                composer.updateRememberedValue(onClickSecond)
            } else onClickSecond = rememberedValue2
            @Suppress("UNCHECKED_CAST")
            val openSecondPicker = onClickSecond as Function0<Unit>
            composer.endReplaceGroup()
            CertAttachedView__jt2gSs(
                Modifier.clickable(onClick = openSecondPicker), null, viewModel.image2, cardWidth, composer, 48, 0
            )
            Spacer(Modifier.width(attachSpacing.dp), composer, 6)
            composer.startReplaceGroup(-1984500529)
            val modelChanged3 = composer.changedInstance(viewModel)
            val rememberedValue3 = composer.rememberedValue()
            val onClickThird: Any?
            if (modelChanged3 || rememberedValue3 === Composer.Companion.Empty) {
                onClickThird = object : Function0<Unit> {
                    override fun invoke() {
                        // The third slot checks image3 and selects index 2, so this row only ever
                        // sets selectedImageIndexState to 0, 1 or 2.
                        isAddingNewState.value = viewModel.image3 == null
                        selectedImageIndexState.value = 2
                        showingImageSourceState.value = true
                    }
                }
                composer.updateRememberedValue(onClickThird)
            } else onClickThird = rememberedValue3
            @Suppress("UNCHECKED_CAST")
            val openThirdPicker = onClickThird as Function0<Unit>
            composer.endReplaceGroup()
            CertAttachedView__jt2gSs(
                Modifier.clickable(onClick = openThirdPicker), null, viewModel.image3, cardWidth, composer, 48, 0
            )
            // Closes the content marker opened before the slots. endNode must come next, then the
            // remaining three markers close the node, layout and row groups in reverse order.
            sourceInformationMarkerEnd(composer)
            composer.endNode()
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
            if (isTraceInProgress()) traceEventEnd()
        } else composer.skipToGroupEnd()
    }

}

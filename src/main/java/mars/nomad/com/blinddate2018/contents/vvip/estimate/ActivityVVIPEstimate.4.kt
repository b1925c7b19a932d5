package mars.nomad.com.blinddate2018.contents.vvip.estimate

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// VVIP application overlay: step 1 picks one of two mutually exclusive options, step 2 confirms.
@Composable
fun VVIPApplicationView(
    onDismiss: () -> Unit,
    onCheckedChange: ((Boolean) -> Unit)?
) {
    // Plain remember keeps this state across recompositions but not across configuration changes,
    // so a rotation restarts at step 1 with nothing checked.
    var showStep1 by remember { mutableStateOf(true) }
    var firstChecked by remember { mutableStateOf(false) }
    var secondChecked by remember { mutableStateOf(false) }
    // Derived flag meaning "some option is picked"; both change handlers recompute it after every
    // toggle so step 2 sees the current choice.
    var combinedChecked by remember { mutableStateOf(false) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.3f))
    ) {
        Column(
            modifier = Modifier.Companion
                .align(Alignment.Center)
                .padding(horizontal = 27.dp)
                .background(Color.White, RoundedCornerShape(12.dp))
                .padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (showStep1) {
                // The callback passed as onBack is what moves the view to step 2.
                VVIPApplicationViewStep1(
                    firstChecked = firstChecked,
                    secondChecked = secondChecked,
                    combinedChecked = combinedChecked,
                    onBack = { showStep1 = false },
                    onDismiss = onDismiss,
                    onFirstChanged = { checked ->
                        firstChecked = checked
                        if (firstChecked) {
                            // Checking one option clears the other, so at most one is ever true.
                            secondChecked = false
                        }
                        combinedChecked = firstChecked || secondChecked
                    },
                    onSecondChanged = { checked ->
                        secondChecked = checked
                        if (secondChecked) {
                            firstChecked = false
                        }
                        combinedChecked = checked || secondChecked
                    }
                )
            } else {
                // Once here, no shown path sets showStep1 back to true.
                VVIPApplicationViewStep2(
                    combinedChecked = combinedChecked,
                    onNext = { onCheckedChange?.invoke(secondChecked) },
                    onDismiss = onDismiss
                )
            }
        }
    }
}

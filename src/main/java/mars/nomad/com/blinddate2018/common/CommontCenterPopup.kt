/*
 * Shows a modal dialog: a dimmed full-screen scrim with a centered white card that holds an
 * optional title, an optional message, an optional text field with a length counter, cancel and
 * confirm buttons, and an optional close icon. The typed text lives in one remembered state,
 * seeded once from defaultInput. getInputText and hasInputTextError read that state to draw the
 * counter and its colour, and the confirm handler calls hasInputTextError again to decide whether
 * to submit. Nothing in the composable closes the dialog; it only calls the supplied callbacks.
 */
package mars.nomad.com.blinddate2018.common

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.ui.theme.color_77D6F5
import mars.nomad.com.blinddate2018.ui.theme.color_E9EBEE

/**
 * The cancel button appears when buttonType is null or 2; any other value leaves only the confirm
 * button. onConfirmWithText takes priority over onConfirm, but only while showInput is true.
 */
@Composable
fun CommontCenterPopup(
    title: String? = null,
    message: String? = null,
    confirmText: String? = null,
    cancelText: String? = null,
    buttonType: Int? = null, // null, 2: 취소 버튼도 보여줌 // 그 외: 확인 버튼만
    onConfirm: (() -> Unit)? = null,
    onConfirmWithText: ((String) -> Unit)? = null,
    onCancel: (() -> Unit)? = null,
    messageFontSize: Int = 17,
    showInput: Boolean = false,
    showBack: Boolean = false,
    onBack: (() -> Unit)? = null,
    inputMinLength: Int? = null,
    inputMaxLength: Int? = null,
    defaultInput: String? = null
) {
    // The text starts empty and is remembered without a key, so a later change to defaultInput
    // does not reset what the user has typed.
    val input = remember { mutableStateOf("") }
    // The handler is always enabled, so back presses are consumed even when both callbacks are
    // null. onCancel wins over onBack when both are given.
    BackHandler(true) {
        if (onCancel != null)
            onCancel()
        else if (onBack != null)
            onBack()
    }
    // The controller can be null, which is why every hide() call below uses a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current

    // Keyed on Unit, this runs once after the first composition. The field can therefore render
    // empty for a moment before defaultInput is applied, and later values of defaultInput are
    // ignored.
    LaunchedEffect(Unit){
        defaultInput?.let { input.value = defaultInput }
    }

    // The 40% black scrim has an empty click handler, which swallows taps so they never reach the
    // screen underneath. Tapping outside the card does not dismiss the dialog.
    Box(
        modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.4f)).clickable {
            //터치 이벤트 전달방지
        },
        contentAlignment = Alignment.Center
    ) {
        // The card's own empty click handler keeps taps on the card from falling through to the
        // scrim.
        Box(modifier = Modifier.padding(horizontal = 15.dp), contentAlignment = Alignment.Center) {
            Column(
                modifier = Modifier.fillMaxWidth()
                    .background(color = Color.White, shape = RoundedCornerShape(14.dp))
                    .padding(22.dp)
                    .clickable {
                        //터치 이벤트 전달방지
                    },
            ) {

                Spacer(modifier = Modifier.height(8.dp))


                Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                    title?.let {
                        CustomText(
                            text = title,
                            fontSize = 20,
                            fontWeight = FontWeight.SemiBold,
                            color = Color(0xFF293739)
                        )
                    }

                    // The spacer sits inside let, so the 10dp gap exists only when there is a
                    // message.
                    message?.let {
                        Spacer(modifier = Modifier.height(10.dp))
                        CustomText(
                            text = message,
                            fontSize = messageFontSize,
                            fontWeight = FontWeight.SemiBold,
                            color = Color(0xFF526569),
                        )
                    }

                    if (showInput) {
                        Spacer(modifier = Modifier.height(16.dp))
                        // The counter row appears only when at least one bound is set, and the
                        // weighted spacer pushes it to the right edge. For example, with min 2,
                        // max 10 and text "abc", it shows "(3/10) (최소 2자)" in dark text, but with
                        // text "a" it turns red.
                        if (inputMinLength != null || inputMaxLength != null) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Spacer(modifier = Modifier.weight(1f))
                                CustomText(
                                    text = getInputText(inputMinLength, inputMaxLength, input),
                                    fontSize = 14,
                                    fontWeight = FontWeight.Normal,
                                    color = if (hasInputTextError(inputMinLength, inputMaxLength, input)) Color(0xFFE8473A) else Color(
                                        0xFF293739
                                    ),
                                )
                            }
                            Spacer(modifier = Modifier.height(5.dp))
                        }

                        // Typing is not capped at inputMaxLength. Going over the limit only turns
                        // the counter red and blocks confirm. The counter counts untrimmed text,
                        // including spaces.
                        BasicTextField(
                            value = input.value,
                            onValueChange = {
                                input.value = it
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(124.dp)
                                .background(Color(0xFFF8F8FA))
                                .border(1.dp, Color(0xFFE9EBEE))
                                .padding(13.dp),
                            keyboardOptions = KeyboardOptions.Default.copy(
                                keyboardType = KeyboardType.Text
                            )
                        )
                    }

                    Spacer(modifier = Modifier.height(20.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Cancel hides the keyboard before calling onCancel. A null cancelText
                        // gives a button with an empty label.
                        if (buttonType == null || buttonType == 2) {
                            OutlinedButton(
                                onClick = {
                                    keyboardController?.hide()
                                    onCancel?.invoke()
                                },
                                modifier = Modifier
                                    .weight(1f)
                                    .height(40.dp),
                                shape = RoundedCornerShape(40.dp),
                                border = BorderStroke(1.dp, color_77D6F5)
                            ) {
                                CustomText(
                                    text = cancelText ?: "",
                                    fontSize = 14,
                                    fontWeight = FontWeight.Medium,
                                    color = Color(0xFF77D6F5)
                                )
                            }
                        }

                        Button(
                            onClick = {
                                if (showInput) {
                                    // Trimming writes back to the shared state, so the field and
                                    // counter update visibly, and validation checks the trimmed
                                    // length. With min 2, the text "  a " shows 4 characters
                                    // before the tap but fails as "a".
                                    input.value = input.value.trim()

                                    // When bounds exist and the text is out of range, the tap does
                                    // nothing: the keyboard stays up and no callback fires. When
                                    // the text is valid, this branch behaves the same as the
                                    // no-bounds branch below.
                                    if (inputMinLength != null || inputMaxLength != null) {
                                        if (hasInputTextError(inputMinLength, inputMaxLength, input)) {
                                            //nothing
                                        } else {
                                            keyboardController?.hide()
                                            if (onConfirmWithText != null)
                                                onConfirmWithText(input.value)
                                            else if (onConfirm != null)
                                                onConfirm()
                                        }
                                    } else {
                                        keyboardController?.hide()
                                        if (onConfirmWithText != null)
                                            onConfirmWithText(input.value)
                                        else if (onConfirm != null)
                                            onConfirm()
                                    }
                                } else {
                                    // Without the input field, the keyboard is not hidden and
                                    // onConfirmWithText is never called.
                                    onConfirm?.invoke()
                                }

                            },
                            modifier = Modifier
                                .weight(1f)
                                .height(40.dp),
                            shape = RoundedCornerShape(40),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = color_77D6F5,
                                disabledContentColor = color_E9EBEE
                            )
                        ) {
                            CustomText(
                                text = confirmText ?: "",
                                fontSize = 14,
                                fontWeight = FontWeight.Medium,
                                color = Color.White
                            )
                        }
                    }
                }
            }
            // The close icon overlays the card's top-end corner. It hides the keyboard and calls
            // only onBack. A back press, by contrast, prefers onCancel.
            if (showBack) {
                Image(
                    painterResource(R.drawable.log_x), "Back", modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = 20.dp, end = 20.dp)

                        .clickable {
                            keyboardController?.hide()
                            onBack?.invoke()
                        }
                )
            }
        }

    }
}
/**
 * Builds the counter label from the current length and whichever bounds are set. For example, min
 * 3 alone with 5 characters gives "(5) (최소 3자)", max 20 alone with 5 characters gives "(5/20)",
 * and no bounds gives an empty string.
 */
private fun getInputText(inputMinLength: Int?, inputMaxLength: Int?, input: MutableState<String>): String {
    return if (inputMinLength != null && inputMaxLength != null) {
        "(${input.value.length}/${inputMaxLength}) (최소 ${inputMinLength}자)"
    } else if (inputMinLength != null) {
        "(${input.value.length}) (최소 ${inputMinLength}자)"
    } else if (inputMaxLength != null) {
        "(${input.value.length}/${inputMaxLength})"
    } else {
        ""
    }
}

/**
 * Both bounds are inclusive. With min 2 and max 5, lengths 2 to 5 pass, while 1 or 6 are errors.
 * When both bounds are null it returns false, although the callers only reach it when at least one
 * bound is set.
 */
private fun hasInputTextError(inputMinLength: Int?, inputMaxLength: Int?, input: MutableState<String>): Boolean {
    return if (inputMinLength != null && inputMaxLength != null) {
        input.value.length < inputMinLength || input.value.length > inputMaxLength
    } else if (inputMinLength != null) {
        input.value.length < inputMinLength
    } else if (inputMaxLength != null) {
        input.value.length > inputMaxLength
    } else {
        false
    }
}

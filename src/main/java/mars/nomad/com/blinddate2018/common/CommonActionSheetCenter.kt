/*
 * Draws a modal sheet anchored to the bottom of a dimmed full-screen overlay, with an optional
 * title, subtitle, multi-line text input with a length counter, one or two buttons and an optional
 * close icon. The typed text lives in remembered state, seeded once from defaultInputMessage. The
 * counter recolours on every keystroke. The confirm button trims the text and forwards it only
 * when it fits the given length bounds. System back, the close icon and the cancel button each
 * call back to the caller, which decides what happens to the sheet.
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s
import mars.nomad.com.blinddate2018.ui.theme.color_77D6F5
import mars.nomad.com.blinddate2018.ui.theme.color_E9EBEE

/**
 * The cancel button appears only when buttonCount is null or 2, so any other value leaves the
 * confirm button alone. When hasInput is true, onInputConfirm takes precedence over onConfirm.
 * minLength and maxLength only matter together with hasInput.
 */
@Composable
fun CommonActionSheetCenter(
    title: String? = null,
    subtitle: String? = null,
    confirmButtonString: String? = null,
    cancelButtonString: String? = null,
    buttonCount: Int? = null,
    onConfirm: (() -> Unit)? = null,
    onInputConfirm: ((String) -> Unit)? = null,
    onCancel: (() -> Unit)? = null,
    subtitleSize: Int = 14,
    hasInput: Boolean = false,
    showBack: Boolean = false,
    onBack: (() -> Unit)? = null,
    minLength: Int? = null,
    maxLength: Int? = null,
    defaultInputMessage: String? = null
) {
    // Starts empty and survives recomposition, but is reset if the sheet leaves and re-enters
    // composition.
    var editTextString by remember { mutableStateOf("") }
    val keyboardController = LocalSoftwareKeyboardController.current
    // Keyed on Unit, so it runs once on entry: a later change to defaultInputMessage won't
    // overwrite what the user typed. The very first frame still shows an empty field.
    LaunchedEffect(Unit) {
        defaultInputMessage?.let { editTextString = it }
    }
    // Tapping the dimmed area only hides the keyboard; it never dismisses the sheet or calls any
    // callback.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.4f))
            .clickable {
                keyboardController?.hide()
            },
        contentAlignment = Alignment.BottomCenter
    ) {
        // TopEnd alignment lets the optional close image overlay the sheet's top-right corner
        // instead of taking layout space.
        Box(contentAlignment = Alignment.TopEnd) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White, RoundedCornerShape(topStart = 14.dp, topEnd = 14.dp))
                    .padding(22.dp)
                    // Consumes taps on the sheet so they don't reach the dimmed background
                    .clickable(onClick = {}),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(8.dp))
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    title?.let {
                        CustomText_Me_f20s(
                            text = title,
                            fontSize = 20,
                            fontWeight = FontWeight.SemiBold,
                            color = Color(0xFF293739)
                        )
                    }
                    // The spacer sits inside the let, so the 10dp gap exists only when a subtitle
                    // is shown.
                    subtitle?.let {
                        Spacer(modifier = Modifier.height(10.dp))
                        CustomText_Me_f20s(
                            text = subtitle,
                            fontSize = subtitleSize,
                            fontWeight = FontWeight.SemiBold,
                            color = Color(0xFF526569)
                        )
                    }
                    if (hasInput) {
                        Spacer(modifier = Modifier.height(16.dp))
                        // The counter row is drawn only when at least one bound is set; without
                        // bounds the field appears with no counter.
                        if (minLength != null || maxLength != null) {
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Start
                            ) {
                                // Example with minLength 2, maxLength 10 and text "abc": the label
                                // is "(3/10) (최소 2자)". With only maxLength 10 it is "(3/10)". The
                                // else branch is unreachable here because the enclosing if already
                                // requires a bound.
                                fun getInputText(): String {
                                    return when {
                                        minLength != null && maxLength != null -> {
                                            "(${editTextString.length}/$maxLength) (최소 ${minLength}자)"
                                        }
                                        minLength != null -> {
                                            "(${editTextString.length}) (최소 ${minLength}자)"
                                        }
                                        maxLength != null -> {
                                            "(${editTextString.length}/$maxLength)"
                                        }
                                        else -> ""
                                    }
                                }

                                // Measures the untrimmed text, while confirm trims first. So "ab "
                                // with maxLength 2 shows red (3 > 2), yet confirm trims it to "ab"
                                // and accepts it.
                                fun hasInputTextError(): Boolean {
                                    return when {
                                        minLength != null && maxLength != null -> {
                                            // If minLength exceeds maxLength the range is empty,
                                            // so every length reports an error.
                                            !(editTextString.length in minLength..maxLength)
                                        }
                                        minLength != null -> {
                                            !(editTextString.length >= minLength)
                                        }
                                        maxLength != null -> {
                                            !(editTextString.length <= maxLength)
                                        }
                                        else -> false
                                    }
                                }

                                // The weighted spacer pushes the counter to the right end of the
                                // row.
                                Spacer(modifier = Modifier.weight(1f))
                                CustomText_Me_f20s(
                                    text = getInputText(),
                                    color = if (hasInputTextError()) {
                                        Color(0xFFE8473A)
                                    } else {
                                        Color(0xFF293739)
                                    },
                                    fontSize = 14,
                                    fontWeight = FontWeight.Normal
                                )
                            }
                            Spacer(modifier = Modifier.height(5.dp))
                        }
                        // No length limit is enforced while typing. Text beyond maxLength is
                        // accepted in the field and only the counter colour and the confirm check
                        // react to it.
                        BasicTextField(
                            value = editTextString,
                            onValueChange = { editTextString = it },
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
                }
                Spacer(modifier = Modifier.height(20.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Hides the keyboard before handing control to onCancel.
                    if (buttonCount == null || buttonCount == 2) {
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
                            // A null label falls back to an empty string, leaving a blank but
                            // still clickable button.
                            CustomText_Me_f20s(
                                text = cancelButtonString ?: "",
                                fontSize = 14,
                                fontWeight = FontWeight.Medium,
                                color = Color(0xFF77D6F5)
                            )
                        }
                    }
                    Button(
                        onClick = {
                            if (hasInput) {
                                // The trimmed value is written back to state, so the field shows
                                // the trimmed text even when the length check below then rejects
                                // it.
                                editTextString = editTextString.trim()
                                if (minLength != null || maxLength != null) {
                                    // A missing bound becomes 0 or Int.MAX_VALUE. Example:
                                    // minLength 2 with no maxLength and input "  a  " trims to "a"
                                    // of length 1, which is outside 2..Int.MAX_VALUE. Nothing is
                                    // called and the keyboard stays up, so the red counter is the
                                    // only feedback.
                                    if (editTextString.length in (minLength ?: 0)..(maxLength ?: Int.MAX_VALUE)) {
                                        keyboardController?.hide()
                                        // When both callbacks are set, only onInputConfirm runs,
                                        // receiving the trimmed text.
                                        if (onInputConfirm != null) {
                                            onInputConfirm(editTextString)
                                        } else {
                                            onConfirm?.invoke()
                                        }
                                    }
                                } else {
                                    // Without bounds any text, including an empty one after
                                    // trimming, is accepted.
                                    keyboardController?.hide()
                                    if (onInputConfirm != null) {
                                        onInputConfirm(editTextString)
                                    } else {
                                        onConfirm?.invoke()
                                    }
                                }
                            } else {
                                // The plain confirm path leaves the keyboard as it is, unlike the
                                // input paths.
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
                        CustomText_Me_f20s(
                            text = confirmButtonString ?: "",
                            fontSize = 14,
                            fontWeight = FontWeight.Medium,
                            color = Color.White
                        )
                    }
                }
            }
            // The close icon hides the keyboard, then calls onBack; with onBack null a tap only
            // hides the keyboard.
            if (showBack) {
                Image(
                    painter = painterResource(id = R.drawable.log_x),
                    contentDescription = "Back",
                    modifier = Modifier
                        .padding(top = 20.dp, end = 20.dp)
                        .clickable {
                            keyboardController?.hide()
                            onBack?.invoke()
                        }
                )
            }
        }
    }
    // Registered on every composition of the sheet, so while it is shown it intercepts system
    // back. onCancel is preferred and onBack is the fallback. With both null, back is consumed and
    // nothing happens. Unlike the buttons, it does not hide the keyboard first.
    BackHandler {
        if (onCancel != null) {
            onCancel()
        } else {
            onBack?.invoke()
        }
    }
}

/*
 * Draws a modal sheet anchored to the bottom of a dimmed full-screen backdrop, with an optional
 * title, an optional message, an optional text field with a length counter, a cancel button, a
 * confirm button and an optional close icon. One remembered text state is read by the counter
 * label, the counter's error color and the confirm handler. The confirm handler trims that text
 * before it validates, so the length checks at confirm apply to the trimmed value. The sheet keeps
 * no visibility state of its own: closing it is left to the caller's onCancel, onBack, onConfirm
 * or onInputConfirm callbacks.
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
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s
import mars.nomad.com.blinddate2018.ui.theme.color_77D6F5
import mars.nomad.com.blinddate2018.ui.theme.color_E9EBEE

/**
 * @param title : Dialog 타이틀
 * @param message : Dialog 내용
 * @param confirmButtonText : 확인 버튼 텍스트
 * @param cancelButtonText : 취소 버튼 텍스트
 * @param cancelButtonType : null 또는 2일 때 취소 버튼 표시
 * @param onConfirm : 확인 버튼 실행 콜백 함수
 * @param onInputConfirm : Input 있을때 확인 버튼 실행 콜백 함수
 * @param onCancel : 취소 버튼 실행 콜백 함수
 */
@Composable
fun CommonActionSheet(
    title: String? = null,
    message: String? = null,
    confirmButtonText: String? = null,
    cancelButtonText: String? = null,
    cancelButtonType: Int? = null,
    onConfirm: (() -> Unit)? = null,
    onInputConfirm: ((String?) -> Unit)? = null,
    onCancel: (() -> Unit)? = null,
    messageSize: Int = 14,
    hasInput: Boolean = false,
    showBackButton: Boolean = false,
    onBack: (() -> Unit)? = null,
    minLength: Int? = null,
    maxLength: Int? = null,
    defaultInputMessage: String? = null
) {
    // Holds the typed text across recompositions. It starts empty, so the counter reads zero until
    // the default text below is copied in.
    val inputValue = remember { mutableStateOf("") }

    // Keyed on Unit, so the default text is copied only once, when the sheet enters composition. A
    // later change to defaultInputMessage never overwrites what the user has typed. The effect
    // runs after the first composition, so that first frame shows an empty field.
    LaunchedEffect(Unit) {
        if (defaultInputMessage != null) {
            inputValue.value = defaultInputMessage
        }
    }

    val keyboardController = LocalSoftwareKeyboardController.current
    // Builds the counter label from the current length and whichever bounds are set. For example,
    // 3 characters with minLength 5 and maxLength 20 give "(3/20) (최소 5자)". It returns an empty
    // string when no bound is set, but the label is only drawn when at least one bound exists.
    fun getInputText() : String {
        if (minLength != null && maxLength != null) {
            return "(${inputValue.value.length}/${maxLength}) (최소 ${minLength}자)"
        } else if (minLength != null) {
            return "(${inputValue.value.length}) (최소 ${minLength}자)"
        } else if (maxLength != null) {
            return "(${inputValue.value.length}/${maxLength})"
        }
        return ""
    }
    // Both ends of the range count as valid. With minLength 5 and maxLength 20, lengths 4 and 21
    // are errors, while 5 and 20 pass. With no bounds it returns false. While typing it measures
    // the untrimmed text, so leading or trailing spaces can make the red color disagree with the
    // check done after trimming at confirm.
    fun hasInputTextError() : Boolean {
        if (minLength != null && maxLength != null) {
            return inputValue.value.length < minLength || inputValue.value.length > maxLength
        } else if (minLength != null) {
            return inputValue.value.length < minLength
        } else if (maxLength != null) {
            return inputValue.value.length > maxLength
        }

        return false
    }

    // Tapping the backdrop only hides the soft keyboard. It never dismisses the sheet or calls any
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
        // TopEnd alignment places the optional close icon, drawn after the Column, over the
        // sheet's top-right corner.
        Box(
            modifier = Modifier.clickable { }, //  Dialog 내부 클릭 이벤트 무시
            contentAlignment = Alignment.TopEnd
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = Color.White,
                        RoundedCornerShape(
                            topStart = 14.dp,
                            topEnd = 14.dp,
                            bottomEnd = 0.dp,
                            bottomStart = 0.dp
                        )
                    )
                    .padding(22.dp)
                    .clickable { },  // Dialog 내부 클릭 이벤트 무시
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(8.dp))
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // Title
                    if (title != null) {
                        CustomText_Me_f20s(
                            text = title,
                            fontSize = 20,
                            color = Color(0xFF293739),
                            fontWeight = FontWeight.SemiBold
                        )
                    }

                    // Message
                    if (message != null) {
                        Spacer(modifier = Modifier.height(10.dp))
                        CustomText_Me_f20s(
                            text = message,
                            fontSize = messageSize,
                            color = Color(0xFF526569),
                            fontWeight = FontWeight.SemiBold
                        )
                    }

                    if (hasInput) {
                        Spacer(modifier = Modifier.height(16.dp))
                        // The counter row appears only when a bound is set. The weighted spacer
                        // pushes the label against the right edge.
                        if (minLength != null || maxLength != null) {
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Spacer(modifier = Modifier.weight(1f))
                                CustomText_Me_f20s(
                                    text = getInputText(),
                                    fontSize = 14,
                                    color = if (hasInputTextError()) Color(0xFFE8473A) else Color(0xFF293739),
                                    fontWeight = FontWeight.Normal
                                )
                            }
                            Spacer(modifier = Modifier.height(5.dp))
                        }
                        // The field does not cap what can be typed. Text longer than maxLength is
                        // accepted, and the only effects are a red counter and a confirm button
                        // that does nothing.
                        BasicTextField(
                            value = inputValue.value,
                            onValueChange = { newValue: String ->
                                inputValue.value = newValue
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(124.dp)
                                .background(color = Color(0xFFF8F8FA))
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
                        // The cancel button shows only when the type is null or 2. Any other value
                        // removes it, and because both buttons use weight(1f), the confirm button
                        // then fills the whole row.
                        if (cancelButtonType == null || cancelButtonType == 2) {
                            OutlinedButton(
                                onClick = {
                                    keyboardController?.hide()
                                    onCancel?.invoke()
                                },
                                modifier = Modifier
                                    .weight(1f)
                                    .height(40.dp),
                                shape = RoundedCornerShape(40.dp),
                                border = BorderStroke(1.dp, color_77D6F5),
                            ) {
                                CustomText_Me_f20s(
                                    text = cancelButtonText ?: "취소",
                                    fontSize = 14,
                                    fontWeight = FontWeight.Medium,
                                    color = Color(0xFF77D6F5)
                                )
                            }
                        }

                        Button(
                            onClick = {
                                if (hasInput) {
                                    // The trimmed text is written back into state before
                                    // validation, so the field and counter show it even when
                                    // validation then fails. For example, "  ab  " with minLength
                                    // 3 becomes "ab", whose length is 2. The sheet stays as it is
                                    // and the counter turns red.
                                    inputValue.value = inputValue.value.trim()
                                    if (minLength != null || maxLength != null) {
                                        // When the trimmed length is out of range, nothing
                                        // happens: the keyboard stays up and no callback fires.
                                        if (!hasInputTextError()) {
                                            keyboardController?.hide()
                                            // onInputConfirm takes priority over onConfirm. The
                                            // fallback onConfirm receives no text.
                                            if (onInputConfirm != null) {
                                                onInputConfirm(inputValue.value)
                                            } else if (onConfirm != null) {
                                                onConfirm()
                                            }
                                        }
                                    } else {
                                        // With no bounds set, any text is accepted after trimming,
                                        // including an empty string.
                                        keyboardController?.hide()
                                        if (onInputConfirm != null) {
                                            onInputConfirm(inputValue.value)
                                        } else if (onConfirm != null) {
                                            onConfirm()
                                        }
                                    }
                                } else {
                                    // Without an input field, only onConfirm is called and
                                    // onInputConfirm is ignored, even when it is provided.
                                    if (onConfirm != null) {
                                        onConfirm()
                                    }
                                }
                            },
                            modifier = Modifier
                                .weight(1f)
                                .height(40.dp),
                            shape = RoundedCornerShape(40),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = color_77D6F5,
                                disabledContentColor = color_E9EBEE
                            ),
                        ) {
                            // When no confirmButtonText is given, the button is drawn with an
                            // empty label.
                            CustomText_Me_f20s(
                                text = confirmButtonText ?: "",
                                fontSize = 14,
                                fontWeight = FontWeight.Medium,
                                color = Color.White,
                            )
                        }
                    }
                }
            }
            // The close icon sits in the outer Box, not the Column, so the sheet's padding does
            // not push it inward. Its own 20dp inset positions it instead.
            if (showBackButton) {
                Image(
                    painter = painterResource(id = R.drawable.log_x),
                    contentDescription = "Back",
                    modifier = Modifier
                        .padding(top = 20.dp, end = 20.dp)
                        .clickable { // Close Dialog
                            // The keyboard is hidden before onBack runs so that it does not stay
                            // open if the caller removes the sheet.
                            keyboardController?.hide()
                            onBack?.invoke()
                        }
                )
            }
        }
    }
    // System back prefers onBack and falls back to onCancel. When neither is given, the back press
    // is still consumed and nothing happens, because BackHandler is enabled by default. Unlike the
    // close icon, this path does not hide the keyboard first.
    BackHandler {
        if (onBack != null) {
            onBack()
        } else if (onCancel != null) {
            onCancel()
        }
    }
}

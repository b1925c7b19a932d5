/*
 * Stores the settings of one text-field call, including a maxLength, in a function object of shape
 * (Composer?, Int) -> Unit. Invoking it forwards every stored value plus the given composer and
 * changed values to findPasswordLambda28.
 */
package mars.nomad.com.blinddate2018.login

import androidx.compose.runtime.Composer

/**
 * Nineteen constructor values are captured once. Nothing here checks maxLength, so whatever limit
 * it carries is applied only by the callee.
 */
class FindPasswordLambda28(private val value: String, private val textColor: Long, private val cursorColor: Long, private val fontSize: Float, private val containerColor: Long, private val paddingStart:Float, private val paddingTop: Float,
                           private val paddingEnd: Float, private val paddingBottom: Float, private val iconSize: Float, private val cornerRadius: Float, private val placeholder: String, private val onValueChange: (String) -> Unit, private val enabled: Boolean, private val onClick: (String) -> Unit, private val keyboardType: Int, private val imeAction: Int, private val visualTransformation: Int, private val maxLength:Int):
    Function2<Composer?, Int, Unit> {
    /**
     * Arguments are passed by name, so reordering the callee's parameters does not break this
     * call, while renaming one does.
     */
    override fun invoke(composer: Composer?, changed: Int) {
        findPasswordLambda28(
            value = value,
            textColor = textColor,
            cursorColor = cursorColor,
            fontSize = fontSize,
            containerColor = containerColor,
            paddingStart = paddingStart,
            paddingTop = paddingTop,
            paddingEnd =  paddingEnd,
            paddingBottom = paddingBottom,
            iconSize = iconSize,
            cornerRadius = cornerRadius,
            placeholder = placeholder,
            onValueChange = onValueChange,
            enabled = enabled,
            onClick = onClick,
            keyboardType = keyboardType,
            imeAction = imeAction,
            visualTransformation = visualTransformation,
            maxLength = maxLength,
            composer = composer,
            changed = changed
        )
    }
}

/*
 * Packages the arguments of one text-field call into a function object with the (Composer?, Int)
 * -> Unit shape, so the call can be stored and run later wherever such a function is expected.
 * Each invoke forwards every captured value unchanged to findPasswordLambda21, adding only the
 * composer and changed values supplied by the caller.
 */
package mars.nomad.com.blinddate2018.login

import androidx.compose.runtime.Composer

/**
 * All eighteen values are fixed at construction and kept private, so repeated invocations pass the
 * same configuration. Colors travel as Long and sizes as Float with no conversion here.
 */
class FindPasswordLambda21(private val value: String,
                           private val textColor: Long,
                           private val cursorColor: Long,
                           private val fontSize: Float,
                           private val containerColor: Long,
                           private val paddingStart:Float,
                           private val paddingTop: Float,
                           private val paddingEnd: Float,
                           private val paddingBottom: Float,
                           private val iconSize: Float,
                           private val cornerRadius: Float,
                           private val placeholder: String,
                           private val onValueChange: (String) -> Unit,
                           private val enabled: Boolean,
                           private val onClick: (String) -> Unit,
                           private val keyboardType: Int,
                           private val imeAction: Int,
                           private val visualTransformation: Int,
) : Function2<Composer?, Int, Unit> {
    /**
     * Only composer and changed vary between calls. They are passed through untouched, so any
     * change tracking in the callee depends on what the caller supplies.
     */
    override fun invoke(composer: Composer?, changed: Int) {
        findPasswordLambda21(
            value = value,
            textColor = textColor,
            cursorColor = cursorColor,
            fontSize = fontSize,
            containerColor = containerColor,
            paddingStart = paddingStart,
            paddingTop = paddingTop,
            paddingEnd = paddingEnd,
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
            composer = composer,
            changed = changed
        )
    }
}

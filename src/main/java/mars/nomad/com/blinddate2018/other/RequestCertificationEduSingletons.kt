/*
 * Holds the fixed rows of the education certification screen as stored composable lambdas. Each
 * takes LazyItemScope as receiver, so it fits the content type of a lazy list item. The rows mix
 * spacers of 10 to 30 dp with CustomText headings in weight W500 and lists in W300, all in color
 * 0xFF454545. Because they are object properties, each lambda is built once and shared.
 */
package mars.nomad.com.blinddate2018.other

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import mars.nomad.com.blinddate2018.ui.theme.CustomText

/**
 * Fixed list items of the education certification screen.
 */
object RequestCertificationEduSingletons {
    /**
     * A 30 dp gap. lambda_6 and lambda_13 use the same height, so changing this one alone leaves
     * those gaps as they are.
     */
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(30.dp))
    }
    internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(10.dp))
    }
    internal val lambda_3: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(14.dp))
    }
    /**
     * Heading reading "certification criteria" at size 14 with line height 14.0, one size below
     * the size 15 headings in lambda_7 and lambda_14.
     */
    internal val lambda_4: @Composable LazyItemScope.() -> Unit = {
        CustomText(
            text = "인증 기준",
            fontSize = 14,
            fontWeight = FontWeight.W500,
            color = Color(0xFF454545),
            lineHeight = 14.0
        )
    }
    internal val lambda_5: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(12.dp))
    }
    internal val lambda_6: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(30.dp))
    }
    /**
     * Heading "certification method (choose 1)". Unlike lambda_4 it passes no lineHeight, so
     * CustomText's default for that parameter applies.
     */
    internal val lambda_7: @Composable LazyItemScope.() -> Unit = {
        CustomText(
            text = "인증방법(택 1)",
            fontSize = 15,
            fontWeight = FontWeight.W500,
            color = Color(0xFF454545)
        )
    }
    internal val lambda_8: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(12.dp))
    }
    /**
     * Numbered list of three documents: enrollment, transcript and graduation certificates. The \n
     * breaks give three lines at line height 20.0.
     */
    internal val lambda_9: @Composable LazyItemScope.() -> Unit = {
        CustomText(
            text = "①  재학증명서\n②  성적증명서\n③  졸업증명서",
            fontSize = 14,
            fontWeight = FontWeight.W300,
            color = Color(0xFF454545),
            lineHeight = 20.0
        )
    }
    internal val lambda_10: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(14.dp))
    }
    /**
     * Heading "upload supporting documents", styled the same as lambda_4.
     */
    internal val lambda_11: @Composable LazyItemScope.() -> Unit = {
        CustomText(
            text = "증빙서류 업로드",
            fontSize = 14,
            fontWeight = FontWeight.W500,
            color = Color(0xFF454545),
            lineHeight = 14.0
        )
    }
    internal val lambda_12: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(12.dp))
    }
    internal val lambda_13: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(30.dp))
    }
    internal val lambda_14: @Composable LazyItemScope.() -> Unit = {
        CustomText(
            text = "증빙서류",
            fontSize = 15,
            fontWeight = FontWeight.W500,
            color = Color(0xFF454545)
        )
    }
    internal val lambda_15: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(12.dp))
    }
    /**
     * Two-line list naming a withholding tax receipt or salary contract for wage earners, and an
     * income amount certificate for the self-employed.
     */
    internal val lambda_16: @Composable LazyItemScope.() -> Unit = {
        CustomText(
            text = "① 원천징수 영수증 또는 연봉 계약서 (근로소득자)\n② 소득금액증명원 (자영업자)",
            fontSize = 14,
            fontWeight = FontWeight.W300,
            color = Color(0xFF454545),
            lineHeight = 20.0
        )
    }
}

/*
 * Two composables render a member's self-introduction: a "소개" title above the given text, which
 * sits in a rounded, tinted panel. Both build a Column with the title first and the text block
 * second. Neither keeps state; what they draw depends only on their parameters.
 * MemberDetailSelfIntroduceOld defaults to a Korean sample paragraph and uses material3 Text.
 * MemberDetailSelfIntroduce defaults to an empty string and uses CustomText with color_293739.
 */
package mars.nomad.com.blinddate2018.member

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.ui.theme.color_293739

@Composable
fun MemberDetailSelfIntroduceOld(
    text: String = """
        안녕하세요 :)
        저는 MBTI로 보면 I/E와 P/J가 반반이라 휴일에 집에서 쉬는걸 좋아하면서도 누가 부르면 곧잘 나가서 재밌게 잘 노는편입니다!
        또 계획된 약속이 있으면 시간에 맞춰서 잘 진행될 수 있게 준비하기도 하지만, 갑자기 계획이 들어지면 즉흥적으로 찾은 대안을 즐기는 스타일입니다..!

        외모적으로나 성격적으로나 특별히 이상형이 없지만, 서로의 가장 친한 친구가 되는 것, 상대가 원하는 것을 눈치채고 부담과 생색 없이 자연스럽게 해주는 것, 솔직하게 대화하고 서로 신뢰를 쌓아나가는 것, 서로 다른 점을 인정하고 서로를 좋아해 주는 것 등 제가 일반적이라고 생각하는 가치들을 공유하고 있는 사람이 좋습니다😊
    """,
) {
    Column(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "소개",
            modifier = Modifier
                .padding(start = 10.dp)
            ,
            fontSize = 20.sp,
        )

        // Top alignment keeps the 5 dp tail image level with the first line of the bubble rather
        // than its middle.
        Row(
            modifier = Modifier.padding(top = 10.dp).fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            Image(
                painter = painterResource(id = R.drawable.test_left_tail),
                contentDescription = null,
                contentScale = ContentScale.Fit,
                modifier = Modifier
                    .size(5.dp)
                    .align(Alignment.Top)
                ,
            )
            // Modifier order sets the spacing: the first 10 dp padding is an outer margin around
            // the blue bubble at 10% alpha, and the 16 dp padding after background is the inset
            // inside it.
            Text(
                text = text,
                modifier = Modifier
                    .padding(10.dp)
                    .background(Color.Blue.copy(0.1f), shape = RoundedCornerShape(10.dp))
                    .padding(16.dp)
                    .fillMaxWidth()
                ,
            )
        }
    }
}

@Composable
fun MemberDetailSelfIntroduce(
    horizontalPadding: Dp = 20.dp,
    text: String = ""
) {
    // The two horizontal paddings add up, so the default inset on each side is 20 + 4 = 24 dp.
    Column(
        modifier = Modifier
            .padding(horizontal = horizontalPadding)
            .fillMaxWidth()
            .padding(horizontal = 4.dp)
        ,
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        CustomText(
            text = "소개",
            fontSize = 16,
            fontWeight = FontWeight.W400,
            color = color_293739
        )
        // Padding comes after background, so the 20 dp is inner space within the rounded fill.
        // With the default empty text, the panel still draws with that padding.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = Color(0xFFF4FAFD),
                    shape = RoundedCornerShape(size = 20.dp)
                )
                .padding(20.dp)
            ,
            contentAlignment = Alignment.TopStart
        ) {
            // fillMaxWidth lets long text wrap across the panel's full inner width.
            CustomText(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.TopStart)
                ,
                text = text,
                fontSize = 14,
                fontWeight = FontWeight.W400,
                color = color_293739
            )
        }
    }
}

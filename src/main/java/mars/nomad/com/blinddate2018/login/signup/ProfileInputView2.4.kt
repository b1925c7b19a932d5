package mars.nomad.com.blinddate2018.login.signup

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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.ui.theme.color_293739
import mars.nomad.com.blinddate2018.ui.theme.color_526569

// Self-introduction example sheet: a dimmed backdrop with a bottom panel holding a title,
// a scrollable example body, an info row and two action buttons.
@Composable
fun ProfileSelfIntroExample(
    title: String = "자기소개 작성 예시",
    body: String = "\ub098\uc774\ub294 86\ub144\uc0dd 5\uc6d4\uc0dd, \ucde8\ubbf8\ub294 \uc6b4\ub3d9, \ub9db\uc9d1 \ud0d0\ubc29\uc774\uc5d0\uc694. \ucc10 \ub300\ub3d9\ub9db\uc9c0\ub3c4 \uac00\uc9c0\uace0 \uc788\ub2f5\ub2c8\ub2e4\ud83c\udf5d\ud83c\udf5c\ud83e\udd58\ud83e\udd69\ud83c\udf56\ud83c\udf63\n\n20\ub144 \ub118\uac8c \ucd95\uad6c \uafb8\uc900\ud788 \ud558\uace0 \uc788\uace0 \uaca8\uc6b8\uc5d4 \uc2a4\ub178\uc6b0\ubcf4\ub4dc, \uc694\uc998\uc740 \uc2a4\ucfe0\ubc84 \ub2e4\uc774\ube59\uacfc \ud5ec\uc2a4\uc5d0 \ube60\uc838\uc788\uc5b4\uc694. \uc2a4\ucfe0\ubc84 \ub2e4\uc774\ube59\uc740 \uac15\uc0ac \uc790\uaca9\uc99d\uae4c\uc9c0 \ucde8\ub4dd\ud588\uace0 \ud5ec\uc2a4\ub294 3\ub300 400 \ucc0d\uace0 \ubc14\ub514 \ud504\ub85c\ud544 \ucd2c\uc601\ub3c4 23\ub144 12\uc6d4\uc5d0 \ud588\ub2f5\ub2c8\ub2e4 \ud83d\udcaa\n\n\ub204\uac00 \ubd10\ub3c4 \uc798\uc0dd\uae34 \uc678\ubaa8\ub294 \uc544\ub2c8\uc9c0\ub9cc \uc778\uc0c1 \uc88b\ub2e4\ub294 \uc774\uc57c\uae30 \ub9ce\uc774 \ub4e3\uace0  \ub9cc\ub09c \uc0ac\ub78c\uc911\uc5d0 \uac00\uc7a5 \ub3d9\uc548\uc774\ub77c\ub294 \uc18c\ub9ac\ub97c \uc790\uc8fc \ub4e4\uc744 \uc218 \uc788\uc74c\uc5d0 \ubd80\ubaa8\ub2d8\uaed8 \uac10\uc0ac\ub4dc\ub9bd\ub2c8\ub2e4\n\n\ud53c\ubd80 \uc88b\uace0 \uc0b4\uc0ac\uae30, \ud504\uc0ac\uae30 \uc77c\uc808 \uc5c6\uc73c\ub2c8 \uac71\uc815 \uc548\ud558\uc154\ub3c4 \ub429\ub2c8\ub2e4. \ub9cc\ub098\ub294 \ubd84\ub3c4 \uadf8\ub7ac\uc73c\uba74 \uc88b\uaca0\uc5b4\uc694 \uc11c\ub85c\uc758 \uc18c\uc911\ud55c \uc2dc\uac04\uc744 \uc544\uaef4\uc694 \ud83d\ude42\n\n\n\uc131\uaca9\uc740 \ubc1d\uace0 \uae0d\uc815\uc801\uc774\uace0 \uc194\uc9c1\ud558\uace0 \uc7ac\ubbf8\uc788\uc2b5\ub2c8\ub2e4. \ub9cc\ub098\uc11c \uc2ec\uc2ec\ud558\uc2e4 \uc77c\uc740 \uc5c6\uc73c\uc2e4 \uac70\uc5d0\uc694 \ud83d\ude01\n\n\n\ub3d9\ubb3c \ud2b9\ud788 \uac15\uc544\uc9c0 \ub9e4\uc6b0 \uc88b\uc544\ud569\ub2c8\ub2e4. \ub9e4\ub2ec \uc720\uae30\uacac  \ubd09\uc0ac\ud65c\ub3d9 \uafb8\uc900\ud788 \uac00\uace0 \uae30\ubd80\ub3c4 \ud568\uaed8 \ud558\uace0 \uc788\uc5b4\uc694. \ubb34\uc5c7\ubcf4\ub2e4 \uc138\uc0c1\uc5d0\uc11c \uac00\uc7a5 \uc0ac\ub791\uc2a4\ub7ec\uc6b4 \ub315\ub315\uc774\ub97c \ubcf4\ud638\uc18c\uc5d0\uc11c \uc785\uc591\ud574\uc11c \ud589\ubcf5\ud55c \uc2dc\uac04 \ubcf4\ub0b4\uace0 \uc788\ub2f5\ub2c8\ub2e4  \ud83d\udc15\u200d\ud83e\uddba\ud83e\uddae\ud83d\udc15\n\n\ub300\uae30\uc5c5 \uadf8\ub9cc\ub450\uace0 \uc81c\uac00 \uc88b\uc544\ud558\ub294 \uc77c\uc744 \uae30\uc05c \ub9c8\uc74c\uc73c\ub85c \ud558\uace0 \uc788\uc2b5\ub2c8\ub2e4.  \uc0ac\uc5c5\ud55c\ub2e4 \ud558\uba74 \uc624\ud574\ud558\uc2e4 \uac83 \uac19\uc544\uc11c \ubbf8\ub9ac \ub9d0\uc500\ub4dc\ub9ac\uba74 '\uc801\uac8c \uc77c\ud558\uace0 \ub9ce\uc774 \ubc8c\uc790' \ub9c8\uc778\ub4dc\ub85c \uc790\uae30 \uc2dc\uac04 \uc544\uc8fc \ub9ce\uc2b5\ub2c8\ub2e4. \ub9e4\uc77c \ubc18\ub824\uacac 1\uc77c 2\uc0b0\ucc45\ud558\uace0 \uc788\uc5b4\uc694 \ud83e\udd17\n\n\ub0c4\uc0c8\uac00 \uac00\uc7a5 \uc801\uac8c \ub098\ub294 \uc804\uc790\ub2f4\ubc30\ub97c \ud53c\ub2e4 \uc5bc\ub9c8 \uc804\ubd80\ud130 \uae08\uc5f0 \uc2dc\uc791\ud588\uc5b4\uc694! \uc5bc\ub9c8 \ub418\uc9c4 \uc54a\uc558\uc9c0\ub9cc \uc5ec\uc804\ud788 \uc798 \ub04a\uace0 \uc788\uc2b5\ub2c8\ub2e4. \ud3c9\uc0dd \ub04a\uc5b4\ubcfc\uac8c\uc694\ud83d\udc4f\ud83d\udc4f\n\n\uac00\ub054 \uc2f8\uc6b0\ub354\ub77c\ub3c4 \ud070\uc18c\ub9ac \ub0b4\uc9c0 \uc54a\uace0 \uc0ac\uadfc\uc0ac\uadfc \ub300\ud654\ub85c \ud480 \uc218 \uc788\ub294 \ubd84 \ub9cc\ub098 \ud568\uaed8 \uc0ac\uacc4\uc808 \uacaa\uc73c\uba70 \uc124\ub808\uba74\uc11c\ub3c4 \ud3b8\uc548\ud55c \uc5f0\uc560\ud558\ub2e4 \ud3c9\uc0dd\uc744 \ud568\uaed8 \ud558\uace0 \uc2f6\uc2b5\ub2c8\ub2e4.",
    example: String? = null,
    tag: String? = null,
    count: Int? = null,
    onClick: (() -> Unit)? = null,
    onValueChange: ((String) -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
    ratio: Float? = null
) {

    // While this sheet is composed, BackHandler consumes the system back press, so back never
    // reaches the caller's own back handling. If onDismiss is null, back does nothing. The empty
    // clickable on the backdrop swallows taps so content behind the dim layer can't be pressed,
    // and tapping the backdrop does not dismiss the sheet.
    BackHandler {
        onDismiss?.invoke()
    }

    /** 배경을 가린다 */
    Box(
        Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.4f))
            .clickable { }) {

        /** 하단 패널 */
        Column(modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.BottomStart)) {

            // Modifier order matters here. clip comes before background so the white fill takes
            // the rounded top corners. padding comes after background so the padding area is also
            // painted white rather than left transparent.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(
                        RoundedCornerShape(
                            topStart = 14.dp,
                            topEnd = 14.dp,
                            bottomEnd = 0.dp,
                            bottomStart = 0.dp
                        )
                    )
                    .background(Color.White)
                    .padding(start = 22.dp, top = 30.dp, end = 22.dp, bottom = 22.dp)
            ) {
                // Children are centred horizontally. The title and the info row are not
                // width-filling, so they sit centred, while the body and the button row fill the
                // width.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    /** Title */
                    CustomText(
                        text = title,
                        fontSize = 20,
                        color = color_293739,
                        fontWeight = FontWeight.W600,
                        lineHeight = 25.0,
                        letterSpacing = -0.4
                    )

                    /** room */
                    Spacer(modifier = Modifier.height(21.dp))

                    /** 예시 본문 */
                    val scrollState = rememberScrollState()
                    // weight(1f) gives the example body the height left over after the title,
                    // spacers, info row and buttons. verticalScroll then lets a long body scroll
                    // inside that space, so the info row and buttons below stay on screen. Without
                    // the weight, the scroll container would have no height bound within this
                    // column.
                    Column(modifier = Modifier
                        .weight(1f)
                        .verticalScroll(scrollState)) {

                        // padding is applied last, so the 16/14 dp inset sits inside both the grey
                        // fill and the 1 dp border. The text never touches the border line.
                        CustomText(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(Color(0xFFF8F8FA))
                                .border(1.dp, Color(0xFFF2F2F2), RoundedCornerShape(6.dp))
                                .padding(horizontal = 16.dp, vertical = 14.dp),
                            text = body,
                            fontSize = 15,
                            fontWeight = FontWeight.W400,
                            color = color_526569,
                            lineHeight = 21.0
                        )
                    }


                    /** room */
                    Spacer(modifier = Modifier.height(16.dp))

                    /** 안내 */
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        // contentDescription is null, so accessibility services treat the icon as
                        // decorative and read only the text beside it.
                        Image(painterResource(id = R.drawable.info_i), null)

                        // This notice text is fixed and is not taken from any parameter, so every
                        // caller shows the same line.
                        CustomText(
                            text = "복붙은 하지 말아주세요😢",
                            fontSize = 15,
                            color = color_526569,
                            letterSpacing = -0.3,
                            fontWeight = FontWeight.W400,
                            lineHeight = 21.0
                        )
                    }

                    /** room */
                    Spacer(modifier = Modifier.height(16.dp))

                    /** 버튼 */
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.Top
                    ) {

                        /** Tag */
                        if (count == null || count == 2) {
                            // This button is drawn only when count is null or exactly 2. With any
                            // other value it is omitted, and the Done button, having the only
                            // weight(1f) in the row, takes the full width. Pressing it calls
                            // onDismiss, the same as the back press, not onClick. A null tag gives
                            // an empty label, and so does a null example on the Done button.
                            Button(
                                onClick = { onDismiss?.invoke() },
                                modifier = Modifier
                                    .weight(1f)
                                    .height(40.dp),
                                border = BorderStroke(1.dp, Color(0xFF77D6F5)),
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = Color.Transparent
                                )
                            ) {

                                /** txt */
                                CustomText(
                                    text = tag ?: "",
                                    fontSize = 15,
                                    fontWeight = FontWeight.W600,
                                    color = Color(0xFF77D6F5)
                                )
                            }
                        } // if

                        /** Done  */
                        Button(
                            onClick = { onClick?.invoke() },
                            modifier = Modifier
                                .weight(1f)
                                .height(40.dp),
                            shape = RoundedCornerShape(100.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = Color(0xFF77D6F5)
                            )
                        ) {

                            /** txt */
                            CustomText(
                                text = example ?: "",
                                fontSize = 15,
                                fontWeight = FontWeight.W600,
                                color = Color.White
                            )
                        }
                    }
                }
            } // Box
        } // Column
    } // Box
}

/*
 * Renders a bottom-sheet dialog of posting rules over a dimmed full-screen scrim, in two variants
 * that share one layout and differ in the rule text and the default title. Each variant stacks an
 * optional centered title, a scrolling box of rule text that takes the leftover height, and a
 * button row, so the rules scroll while the buttons stay put at the bottom. No state is kept here:
 * the caller decides when the sheet is composed and hears back through onConfirm and onDismiss.
 * onConfirm fires from the confirm button, onDismiss from the cancel button and from the system
 * back press. The mode argument decides whether the cancel button is shown.
 */
package mars.nomad.com.blinddate2018.common

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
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
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.ui.theme.color_526569
import mars.nomad.com.blinddate2018.ui.theme.color_77D6F5
import mars.nomad.com.blinddate2018.ui.theme.color_E9EBEE
import mars.nomad.com.blinddate2018.ui.theme.color_F8F8FA
import mars.nomad.com.blinddate2018.ui.theme.color_f2f2f2

/**
 * Full-screen sheet for the anonymous-board rules; its root fills the largest size it is given, so
 * it should be placed where it can cover the screen. Every parameter is nullable and defaults to
 * null: a null title drops the heading, null button texts give empty labels, and null callbacks
 * make the matching action do nothing. A BackHandler registered after the layout also calls
 * onDismiss on a system back press while this is composed; with onDismiss null, the back press is
 * still taken by that handler and nothing happens.
 */
@Composable
fun CommunityTerm(
    title: String? = null,
    subtitle: String? = null,
    confirmText: String? = null,
    cancelText: String? = null,
    mode: Int? = null,
    onConfirm: (() -> Unit)? = null,
    onInput: ((String) -> Unit)? = null,
    onDismiss: (() -> Unit)? = null
) {
    // The scrim fills the screen with black at 40% alpha. Its empty clickable takes taps so
    // nothing underneath receives them, and tapping the dimmed area does not dismiss, so only the
    // cancel button and the back press reach onDismiss. BottomCenter alignment anchors the sheet
    // to the bottom edge.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.4f))
            .clickable(onClick = {}),
        contentAlignment = Alignment.BottomCenter
    ) {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopEnd,
        ) {
            // Background comes before padding, so the white surface with rounded top corners only
            // (14dp) also covers the 22dp padding, and the square bottom corners meet the screen
            // edge. The empty clickable after padding takes taps inside the padded area so they
            // don't fall through to the scrim.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        Color.White,
                        shape = RoundedCornerShape(14.dp, 14.dp, 0.dp, 0.dp)
                    )
                    .padding(22.dp)
                    .clickable(onClick = {}),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // These 8dp add to the 22dp padding, so the title starts 30dp below the sheet's
                // top edge.
                Spacer(modifier = Modifier.height(8.dp))

                // fillMaxSize takes the full height the sheet is allowed. The weighted rules box
                // below then gets whatever is left once the title, spacers and buttons are
                // measured.
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                )
                {
                    // When title is null, only the heading is skipped. The 37dp spacer still
                    // renders, so the rules box starts 45dp (8 + 37) below the inner top edge.
                    if (title != null) {
                        CustomText(
                            modifier = Modifier.fillMaxWidth(),
                            text = title,
                            fontSize = 20,
                            fontWeight = FontWeight.SemiBold,
                            color = Color(0xFF293739),
                            textAlign = TextAlign.Center
                        )
                    }

                    Spacer(modifier = Modifier.height(37.dp))

                    // weight(1f) gives this box the leftover height, so long text scrolls here
                    // while the buttons stay visible. Order matters: background and border come
                    // before verticalScroll and stay fixed, and padding comes after it, so the
                    // insets scroll with the text. spacedBy(8dp) puts 8dp between consecutive text
                    // blocks.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .background(
                                color_F8F8FA,
                                shape = RoundedCornerShape(6.dp)
                            )
                            .border(
                                width = 1.dp,
                                color = color_f2f2f2
                            )
                            .verticalScroll(rememberScrollState())
                            .padding(start = 14.dp, top = 10.dp, end = 16.dp, bottom = 14.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Intro paragraph at W400. Its trailing newline adds an empty line on top
                        // of the 8dp gap before rule 1. All blocks in this box share size 13,
                        // color_526569, letterSpacing -0.13 and lineHeight 18.0, with units as
                        // CustomText reads them.
                        CustomText(
                            text = "안녕하세요. 블라인드 데이트 운영자입니다. \n익명게시판 글과 댓글 작성에 있어서 다음 규칙을 준수하여 주시기 바랍니다.\n",
                            fontSize = 13,
                            fontWeight = FontWeight.W400,
                            color = color_526569,
                            letterSpacing = -0.13,
                            lineHeight = 18.0,
                        )
                        // Each numbered rule is its own W600 block, set apart from the W400 intro
                        // and closing, with the column's 8dp spacing between blocks. Eleven rules
                        // follow here, numbered 1 to 11.
                        CustomText(
                            text = "1. 타인에게 상처를 줄 수 있는 비난 또는 혐오 단어 표현",
                            fontSize = 13,
                            fontWeight = FontWeight.W600,
                            color = color_526569,
                            letterSpacing = -0.13,
                            lineHeight = 18.0,
                        )
                        CustomText(
                            text = "2. 개인의 연락처(휴대폰 번호, 카카오톡 ID,  SNS 계정 등)을 기재",
                            fontSize = 13,
                            fontWeight = FontWeight.W600,
                            color = color_526569,
                            letterSpacing = -0.13,
                            lineHeight = 18.0,
                        )
                        CustomText(
                            text = "3. 타 회원, 타 소개팅 서비스에 대한 언급 (프로필 정보, 후기성 글 등)",
                            fontSize = 13,
                            fontWeight = FontWeight.W600,
                            color = color_526569,
                            letterSpacing = -0.13,
                            lineHeight = 18.0,
                        )
                        CustomText(
                            text = "4. 블라인드 데이트의 이미지를 훼손시키는 악의적인 게시글",
                            fontSize = 13,
                            fontWeight = FontWeight.W600,
                            color = color_526569,
                            letterSpacing = -0.13,
                            lineHeight = 18.0,
                        )
                        CustomText(
                            text = "5. 선정적이고 논란 여지가 있는 글",
                            fontSize = 13,
                            fontWeight = FontWeight.W600,
                            color = color_526569,
                            letterSpacing = -0.13,
                            lineHeight = 18.0,
                        )
                        CustomText(
                            text = "6. 탈퇴 또는 탈퇴 암시 글",
                            fontSize = 13,
                            fontWeight = FontWeight.W600,
                            color = color_526569,
                            letterSpacing = -0.13,
                            lineHeight = 18.0,
                        )
                        CustomText(
                            text = "7. 하트 획득성 무성의한 글",
                            fontSize = 13,
                            fontWeight = FontWeight.W600,
                            color = color_526569,
                            letterSpacing = -0.13,
                            lineHeight = 18.0,
                        )
                        CustomText(
                            text = "8. 좋아요 거절, 매너 프교를 강요하는 글",
                            fontSize = 13,
                            fontWeight = FontWeight.W600,
                            color = color_526569,
                            letterSpacing = -0.13,
                            lineHeight = 18.0,
                        )
                        CustomText(
                            text = "9. 19금 게시판이어도 타인에게 불쾌감을 주거나 블라인드 데이트와 어울리지 않는 분으로 판단되는 글",
                            fontSize = 13,
                            fontWeight = FontWeight.W600,
                            color = color_526569,
                            letterSpacing = -0.13,
                            lineHeight = 18.0,
                        )

                        CustomText(
                            text = "10. 운영 정책에 기재되어 있지 않더라도 다수의 이용자들에게 불편을 주는 행위 또는 글",
                            fontSize = 13,
                            fontWeight = FontWeight.W600,
                            color = color_526569,
                            letterSpacing = -0.13,
                            lineHeight = 18.0,
                        )

                        CustomText(
                            text = "11. 19금 게시판에서 만남 유도 글 작성 및 시도",
                            fontSize = 13,
                            fontWeight = FontWeight.W600,
                            color = color_526569,
                            letterSpacing = -0.13,
                            lineHeight = 18.0,
                        )

                        // Closing notice back at W400. Its double newlines split it into
                        // paragraphs inside one block, so those breaks follow lineHeight rather
                        // than the column's 8dp spacing.
                        CustomText(
                            text = "블라인드룸 이용 수칙을 위반하는 글과 댓글 작성 시 통보 없이 삭제 및 제재 처리될 수 있으며 위반의 정도가 심한 경우 환불 불가, 재가입 불가는 물론 민형사상 책임을 질 수 있음을 알려드립니다.\n\n또한 특정 회원에 대한 신고는 익명 게시판의 글 작성이 아닌 최우선적으로 운영팀(카카오톡 teamdesk)로 제보 및 신고해주시기 바라며 증거 자료가 없는 일방적인 주장은 처리가 어려울 수 있는 점 양해 부탁드립니다.\n\n감사합니다.",
                            fontSize = 13,
                            fontWeight = FontWeight.W400,
                            color = color_526569,
                            letterSpacing = -0.13,
                            lineHeight = 18.0,
                        )
                    }

                    // Fixed 20dp gap between the rules box and the buttons, outside the scroll, so
                    // it never scrolls away.
                    Spacer(modifier = Modifier.height(20.dp))

                    // The 10dp spacing only appears when both buttons are shown. Both carry
                    // weight(1f), so with two buttons each gets (W − 10dp)/2. For example, a 360dp
                    // screen minus 44dp of padding gives W = 316dp and 153dp per button. With
                    // cancel hidden, confirm takes the full width.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        // Cancel shows only when mode is null or 2. Any other value, such as mode
                        // = 1, leaves the confirm button alone. Because null counts, callers that
                        // omit mode get both buttons.
                        if (mode == null || mode == 2) {
                            // Clicking calls onDismiss if set. A 40.dp corner on a 40dp-high
                            // button is more than half the height, so Compose clamps it to 20dp, a
                            // full pill.
                            OutlinedButton(
                                onClick = { onDismiss?.invoke() },
                                modifier = Modifier
                                    .weight(1f)
                                    .height(40.dp),
                                shape = RoundedCornerShape(40.dp),
                                border = BorderStroke(1.dp, color_77D6F5)
                            ) {
                                // A null cancelText shows an empty label, but the button is still
                                // drawn and clickable.
                                CustomText(
                                    text = cancelText ?: "", fontSize = 14,
                                    fontWeight = FontWeight.Medium,
                                    color = Color(0xFF77D6F5)
                                )
                            }
                        }

                        // Confirm is always shown and calls onConfirm if set.
                        // RoundedCornerShape(40) takes an Int percent, not dp. On a 40dp-high
                        // button the radius is 40% of 40dp = 16dp, so its corners are less round
                        // than the cancel button's 20dp pill.
                        Button(
                            onClick = { onConfirm?.invoke() },
                            modifier = Modifier
                                .weight(1f)
                                .height(40.dp),

                            shape = RoundedCornerShape(40),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = color_77D6F5,
                                disabledContainerColor = color_E9EBEE,
                            )
                        ) {
                            // A null confirmText gives an empty label. The text is white on the
                            // color_77D6F5 fill.
                            CustomText(
                                text = confirmText ?: "", fontSize = 14,
                                fontWeight = FontWeight.Medium,
                                color = Color.White
                            )
                        }
                    }
                }
            }
        }
    }

    // UI를 벗어났을 때만 onDismiss가 호출되도록 설정
    BackHandler(
        onBack = { onDismiss?.invoke() } // 사용자가 UI를 벗어났을 때 onDismiss 호출
    )
}

/**
 * Same sheet as CommunityTerm, showing the meetup-board rules. The scrim, mode, buttons and
 * BackHandler behave the same way, and back press again calls onDismiss. This is the only
 * parameter that differs: title has a non-null default, so the heading shows unless a caller
 * passes null explicitly.
 */
@Composable
fun CommunityTerm2(
    title: String? = "벙개 게시판 이용수칙",
    subtitle: String? = null,
    confirmText: String? = null,
    cancelText: String? = null,
    mode: Int? = null,
    onConfirm: (() -> Unit)? = null,
    onInput: ((String) -> Unit)? = null,
    onDismiss: (() -> Unit)? = null
) {
    // As in CommunityTerm, the scrim's empty clickable takes taps without dismissing, and
    // BottomCenter anchors the sheet to the bottom.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.4f))
            .clickable(onClick = {}),
        contentAlignment = Alignment.BottomCenter
    ) {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopEnd,
        ) {
            // Background before padding keeps the 22dp inset white under the rounded top corners.
            // The trailing empty clickable keeps taps inside the sheet from reaching the scrim.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        Color.White,
                        shape = RoundedCornerShape(14.dp, 14.dp, 0.dp, 0.dp)
                    )
                    .padding(22.dp)
                    .clickable(onClick = {}),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(8.dp))

                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                )
                {
                    // With the default title, this branch always runs unless the caller overrides
                    // title with null. Even then, the 37dp spacer below stays.
                    if (title != null) {
                        CustomText(
                            modifier = Modifier.fillMaxWidth(),
                            text = title,
                            fontSize = 20,
                            fontWeight = FontWeight.SemiBold,
                            color = Color(0xFF293739),
                            textAlign = TextAlign.Center
                        )
                    }

                    Spacer(modifier = Modifier.height(37.dp))

                    // Takes the leftover height with weight(1f). Background and border stay fixed,
                    // while the padding placed after verticalScroll scrolls with the text.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .background(
                                color_F8F8FA,
                                shape = RoundedCornerShape(6.dp)
                            )
                            .border(
                                width = 1.dp,
                                color = color_f2f2f2
                            )
                            .verticalScroll(rememberScrollState())
                            .padding(start = 14.dp, top = 10.dp, end = 16.dp, bottom = 14.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Unlike the first variant's intro, this text has no trailing newline, so
                        // only the 8dp column spacing separates it from rule 1.
                        CustomText(
                            text = "안녕하세요.\n블라인드 데이트 운영자입니다.\n\n아래 벙개 게시판 이용 수칙을 꼭 읽고 이용에 참고해주시기 바라며 위반 시 강제 탈퇴는 물론 영구 정지 처리될 수 있습니다.",
                            fontSize = 13,
                            fontWeight = FontWeight.W400,
                            color = color_526569,
                            letterSpacing = -0.13,
                            lineHeight = 18.0,
                        )
                        // Seven numbered W600 rules follow, one block each, separated by the
                        // column's 8dp spacing.
                        CustomText(
                            text = "1. 호캉스, 홈파티 등 불건전한 목적성 만남은 불가합니다",
                            fontSize = 13,
                            fontWeight = FontWeight.W600,
                            color = color_526569,
                            letterSpacing = -0.13,
                            lineHeight = 18.0,
                        )
                        CustomText(
                            text = "2. 미팅 등 술을 먹는 만남은 가능하나 음주 강요, 동의 없는 스킨십, 성희롱 등 상대방에게 불쾌감을 주는 행위는 영구 이용 정지와 함께 불량 회원 게시판에 개인 정보가 일부 공개될 수 있습니다",
                            fontSize = 13,
                            fontWeight = FontWeight.W600,
                            color = color_526569,
                            letterSpacing = -0.13,
                            lineHeight = 18.0,
                        )
                        CustomText(
                            text = "3. 모든 만남은 프로필 교환을 통하여 이루어져야하며 카카오톡을 포함한 SNS,  특정 장소, 시간 언급 시 이용이 영구 제재됩니다. ",
                            fontSize = 13,
                            fontWeight = FontWeight.W600,
                            color = color_526569,
                            letterSpacing = -0.13,
                            lineHeight = 18.0,
                        )
                        CustomText(
                            text = "4. 당일 약속 취소/잠수는 1회 경고, 2회 시 영구 이용 정지처리됩니다. 상대방의 소중한 시간을 허비하지 말아주세요.",
                            fontSize = 13,
                            fontWeight = FontWeight.W600,
                            color = color_526569,
                            letterSpacing = -0.13,
                            lineHeight = 18.0,
                        )
                        CustomText(
                            text = "5. 동성간 만남은 불가하며 블데 회원이 주선자가 되는 2:2, 3:3 등 만남은 가능하나 회원간 친목도모 만남은 제재 대상입니다.\n(동성끼리 연락처 교환 절대 금지)",
                            fontSize = 13,
                            fontWeight = FontWeight.W600,
                            color = color_526569,
                            letterSpacing = -0.13,
                            lineHeight = 18.0,
                        )
                        CustomText(
                            text = "6. 드라이브 사진에 외제 고급차는 허세 방지를 위해 금지합니다",
                            fontSize = 13,
                            fontWeight = FontWeight.W600,
                            color = color_526569,
                            letterSpacing = -0.13,
                            lineHeight = 18.0,
                        )
                        CustomText(
                            text = "7. 셀소 게시판과 동일하게 모든 댓글은 작성자만 확인 가능합니다",
                            fontSize = 13,
                            fontWeight = FontWeight.W600,
                            color = color_526569,
                            letterSpacing = -0.13,
                            lineHeight = 18.0,
                        )
                        // Closing line at W400. Its double newline adds a blank line inside the
                        // block, not a column gap.
                        CustomText(
                            text = "위 항목을 반드시 준수해주시기 바랍니다.\n\n감사합니다 😄",
                            fontSize = 13,
                            fontWeight = FontWeight.W400,
                            color = color_526569,
                            letterSpacing = -0.13,
                            lineHeight = 18.0,
                        )
                    }

                    Spacer(modifier = Modifier.height(20.dp))

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        // Same rule as the first variant: cancel shows only for a null mode or 2,
                        // and otherwise confirm fills the row alone.
                        if (mode == null || mode == 2) {
                            OutlinedButton(
                                onClick = { onDismiss?.invoke() },
                                modifier = Modifier
                                    .weight(1f)
                                    .height(40.dp),
                                shape = RoundedCornerShape(40.dp),
                                border = BorderStroke(1.dp, color_77D6F5)
                            ) {
                                CustomText(
                                    text = cancelText ?: "", fontSize = 14,
                                    fontWeight = FontWeight.Medium,
                                    color = Color(0xFF77D6F5)
                                )
                            }
                        }

                        // Same 40-percent corner as the first variant: a 16dp radius on the 40dp
                        // height. The button is always shown and calls onConfirm if set.
                        Button(
                            onClick = { onConfirm?.invoke() },
                            modifier = Modifier
                                .weight(1f)
                                .height(40.dp),

                            shape = RoundedCornerShape(40),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = color_77D6F5,
                                disabledContainerColor = color_E9EBEE,
                            )
                        ) {
                            CustomText(
                                text = confirmText ?: "", fontSize = 14,
                                fontWeight = FontWeight.Medium,
                                color = Color.White
                            )
                        }
                    }
                }
            }
        }
    }

    // UI를 벗어났을 때만 onDismiss가 호출되도록 설정
    BackHandler(
        onBack = { onDismiss?.invoke() } // 사용자가 UI를 벗어났을 때 onDismiss 호출
    )
}

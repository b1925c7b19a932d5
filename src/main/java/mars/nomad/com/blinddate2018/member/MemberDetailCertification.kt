/*
 * Draws the certification badges on a member detail screen from five boolean flags: education,
 * job, income, real-estate assets and cash assets. Each true flag adds one badge, always in that
 * fixed order, inside a horizontally scrolling row under a header line.
 * MemberDetailCertificationOld lays badges out with CertificationItem and has no interaction.
 * MemberDetailCertification uses CertificationIcon and shows NoDataView when all flags are false.
 * It also keeps two pieces of remembered state: the description of the last tapped badge, and
 * whether the description panel below the badges is shown. Tapping a badge writes the description
 * first and then opens the panel, and tapping the panel closes it.
 */
package mars.nomad.com.blinddate2018.member

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.common.NoDataView
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s
import mars.nomad.com.blinddate2018.ui.theme.color_293739

/**
 * Takes nullable flags, and each is tested with == true, so both null and false hide that badge.
 * When every flag is false or null, the header still draws and the scrolling row is simply empty,
 * with no placeholder.
 */
@Composable
fun MemberDetailCertificationOld(
    isEdu: Boolean? = false,
    isJob: Boolean? = false,
    isIncome: Boolean? = false,
    isRealAsset: Boolean? = false,
    isCashAsset: Boolean? = false
) {
    // One icon size shared by every badge, passed to CertificationItem as its first argument so
    // all five images render at the same 40dp square.
    val itemSize = 40.dp
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
            //인증등급 설명
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Header line: title, a decorative info icon with no content description, and a
                // hint text, separated by 8dp gaps.
                Text(
                    text = "인증",
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.width(8.dp))
                Image(
                    painter = painterResource(id = R.drawable.cert_info),
                    contentDescription = null
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = "뱃지를 눌러 인증기준을 확인하세요",
                    fontSize = 10.sp
                )
                // Takes whatever width is left after the texts, so the header content stays packed
                // to the start of the full-width row.
                Spacer(modifier = Modifier.weight(1f))
            }
            Spacer(modifier = Modifier.height(20.dp))

            // Scrolls sideways when the badges do not fit. spacedBy puts 20dp only between badges
            // that are actually emitted, so hidden ones leave no gap.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(20.dp), // 요소 간 간격 설정
                verticalAlignment = Alignment.Top
            ) {
                // 학력 인증
                if(isEdu == true) {
                    CertificationItem(
                        itemSize,
                        label = "명문대",
                        iconRes = R.drawable.certification_icon_edu
                    )
                }

                // 직업 인증
                if(isJob == true) {
                    CertificationItem(
                        itemSize,
                        label = "전문직",
                        iconRes = R.drawable.certification_icon_job
                    )
                }

                // 소득 인증
                if(isIncome == true) {
                    CertificationItem(
                        itemSize,
                        label = "고소득",
                        iconRes = R.drawable.certification_icon_income
                    )
                }

                // 부동산 인증
                if(isRealAsset == true) {
                    CertificationItem(
                        itemSize,
                        label = "부동산자산",
                        iconRes = R.drawable.certification_icon_v2_real_asset
                    )
                }

                // 현금 인증
                if(isCashAsset == true) {
                    CertificationItem(
                        itemSize,
                        label = "현금자산",
                        iconRes = R.drawable.certification_icon_v2_asset
                    )
                }
            }

    }
}

// 재사용 가능한 인증 아이템 Composable
@Composable
fun CertificationItem(
    iconSize: Dp,
    label: String,
    iconRes: Int
) {
    // Background and rounded shape are applied before the padding, so the tinted tile extends 8dp
    // past the icon and label on every side. The label sits 8dp below an icon of iconSize, and the
    // tile has no click handling.
    Column(
        modifier = Modifier
            .background(
                color = Color(0xE6E6FAFF),
                shape = RoundedCornerShape(10.dp)
            )
            .padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.size(iconSize)
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = label,
            color = Color.Black,
            fontSize = 9.sp
        )
    }
}


/**
 * Unlike the older variant, the flags are non-null and required. Only the horizontal padding is
 * configurable, 20dp by default, and there is no vertical padding.
 */
@Composable
fun MemberDetailCertification(
    horizontalPadding: Dp = 20.dp,
    isEdu: Boolean,
    isJob: Boolean,
    isIncome: Boolean,
    isRealAsset: Boolean,
    isCashAsset: Boolean
) {
    // Both values are remembered at this call site, so they survive recomposition but reset when
    // this composable leaves the composition. showInfoPopup drives the AnimatedVisibility below,
    // and selectedItemDesc holds the text it displays.
    var showInfoPopup by remember { mutableStateOf(false) }
    // Starts empty and is only replaced inside a badge's onClick, which also opens the panel, so
    // the panel never opens without text. After closing, the last text remains and stays visible
    // during the exit animation.
    var selectedItemDesc by remember { mutableStateOf("") }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        //인증등급 설명
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "인증",
                color = color_293739,
                fontSize = 16.sp
            )
            Spacer(modifier = Modifier.width(12.dp))
            Image(
                painter = painterResource(id = R.drawable.cert_info),
                contentDescription = null,
                modifier = Modifier.size(12.dp)
            )
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                text = "뱃지를 눌러 인증기준을 확인하세요",
                color = color_293739,
                fontSize = 12.sp
            )
        }
        // The check below needs all five flags to be false before it shows the placeholder; a
        // single true flag is enough to show the badge row instead.
        Spacer(modifier = Modifier.height(15.dp))
        // 인증 정보가 없습니다.
        if (!isEdu && !isJob && !isIncome && !isRealAsset && !isCashAsset) {
            NoDataView(text = "인증 정보가 없습니다.")
        } else {
            // The outer row fills the width and scrolls. The inner row groups the badges with 7dp
            // gaps, so Arrangement.Center positions them as one block.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(7.dp), // 요소 간 간격 설정
                    verticalAlignment = Alignment.Top
                ) {
                    if (isEdu) {
                        // Each onClick sets the description before setting showInfoPopup, so the
                        // panel opens with this badge's criteria. If the panel is already open,
                        // tapping another badge only swaps the text, because showInfoPopup is
                        // already true.
                        CertificationIcon(
                            resId = R.drawable.certification_icon_edu,
                            text = "명문대인증",
                            onClick = {
                                selectedItemDesc =
                                    "서울대, 연세대(서울), 고려대(서울), 서강대, 한양대(서울), 성균관대, 포스텍, 카이스트, 로스쿨, 경찰대, 사관학교, 의대/치대/한의대/약대 등 국내 명문대학교 학사 졸업\n" +
                                            " * 의대, 치대, 약대는 전문 대학원 가능"
                                showInfoPopup = true
                            }
                        )
                    }

                    // Same pattern as the block above. The order of these if blocks fixes the
                    // left-to-right order of the badges.
                    if (isJob) {
                        CertificationIcon(
                            resId = R.drawable.certification_icon_job,
                            text = "전문직인증",
                            onClick = {
                                selectedItemDesc =
                                    "의사, 치과의사, 한의사, 약사, 변호사, 판사, 검사, 회계사, 교수, 5급 공무원, 변리사, 수의사, 세무사, 3무사, 감평사, 파일럿 등"
                                showInfoPopup = true
                            }
                        )
                    }

                    // The income text is two lines joined by a newline, one threshold per age
                    // group, and the panel Text shows them as separate lines.
                    if (isIncome) {
                        CertificationIcon(
                            resId = R.drawable.certification_icon_income,
                            text = "고소득인증",
                            onClick = {
                                selectedItemDesc =
                                    "30대 이상 : 7천만원 이상의 연소득\n" +
                                            "20대 : 6천만원 이상의 연소득"
                                showInfoPopup = true
                            }
                        )
                    }

                    if (isRealAsset) {
                        CertificationIcon(
                            resId = R.drawable.certification_icon_v2_real_asset,
                            text = "부동산자산인증",
                            onClick = {
                                selectedItemDesc =
                                    "부동산 자산 5억원 이상\n" +
                                            "부동산 뱃지 부여"
                                showInfoPopup = true
                            }
                        )
                    }

                    if (isCashAsset) {
                        CertificationIcon(
                            resId = R.drawable.certification_icon_v2_asset,
                            text = "현금자산인증",
                            onClick = {
                                selectedItemDesc =
                                    "현금자산 2억원 이상\n" +
                                            "현금자산 뱃지 부여"
                                showInfoPopup = true
                            }
                        )
                    }
                }
            }
        }

        // Placed outside the if/else, so this gap and the panel slot follow the placeholder as
        // well as the badge row. In this file, only the badge clicks set showInfoPopup to true.
        Spacer(modifier = Modifier.height(10.dp))

        // Animates the panel in and out whenever showInfoPopup changes. The whole row is clickable
        // and sets showInfoPopup back to false, while the close image has no handler of its own.
        AnimatedVisibility(visible = showInfoPopup) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White, RoundedCornerShape(4.dp))
                    .padding(12.dp)
                    .clickable { showInfoPopup = false },
                verticalAlignment = Alignment.Top
            ) {
                // weight(1f) gives the text all the width not taken by the 16dp close image, so
                // long descriptions wrap and the image stays at the right edge.
                Text(
                    text = selectedItemDesc,
                    modifier = Modifier.weight(1f),
                    color = color_293739,
                    fontSize = 12.sp
                )
                Image(
                    painter = painterResource(id = R.drawable.log_x),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp)
                )
            }
        }
    }
}

/**
 * Draws a fixed 32dp icon in a tinted rounded tile, with a label beneath it. Unlike
 * CertificationItem, it takes an onClick, and its icon size is not configurable.
 */
@Composable
fun CertificationIcon(
    resId: Int,
    text: String,
    onClick: () -> Unit) {
    // widthIn(min = 60.dp) keeps each badge column at least 60dp wide, so badges with short labels
    // do not shrink below that width, while longer labels can widen the column.
    Column(
        modifier = Modifier.widthIn(min = 60.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The background is drawn before the 12dp padding, so the tile is 56dp square around the
        // 32dp image: 12 + 32 + 12.
        Column(
            modifier = Modifier
                .background(
                    color = Color(0xFFF4FAFD),
                    shape = RoundedCornerShape(12.dp)
                )
                .padding(12.dp)
                .clickable(onClick = onClick),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = resId),
                contentDescription = null,
                modifier = Modifier.size(32.dp)
            )
        }
        // The label sits outside the tile, 8dp below it, so the click handler on the tile does not
        // cover the label.
        CustomText_Me_f20s(
            modifier = Modifier.padding(top = 8.dp),
            text = text,
            fontSize = 10,
            color = color_293739,
            letterSpacing = -0.1
        )
    }
}

/*
 * Draws profile-card cells for vertical grids with Jetpack Compose. VerticalGridProfileCellForCard
 * chooses between two layouts by viewType. A viewType of 0 gives a placeholder card with a
 * gradient square, a central icon and fixed dormant-member text. Any other value gives the profile
 * photo, an optional profile-exchange banner, a D-day pill, name, age/height/location, a premium
 * badge and overlays. In each layout the parts sit inside one Box, so children later in the code
 * draw over earlier ones; ImportedCardLabel and ImportedCardLabelBig are overlays of that kind,
 * and MainCardVerticalCell is an older deprecated layout taking nullable strings. Nothing here
 * holds state: every value comes from parameters, and checkbox selection is read from
 * selectedUserIds.
 */
package mars.nomad.com.blinddate2018.card

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter

import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.ui.theme.ROLE_F
import mars.nomad.com.blinddate2018.ui.theme.ROLE_M
import mars.nomad.com.blinddate2018.ui.theme.color_293739
import mars.nomad.com.blinddate2018.ui.theme.color_526569
import mars.nomad.com.blinddate2018.ui.theme.color_f2f2f2
import mars.nomad.com.blinddate2018.ui.theme.default_image_color
import mars.nomad.com.blinddate2018.ui.theme.line
import mars.nomad.com.blinddate2018.ui.theme.pretendard
import mars.nomad.com.blinddate2018.util.DebugLogger

/**
 * 카드 리스트(메인 카드목록, 눈여겨본 인연, 받은 인연, 보낸 인연, 보낸인연 인증)
 */
@Deprecated("Do not use")
@Composable
fun MainCardVerticalCell(name: String?
                         , info1: String?
                         , height: String?
                         , info3: String?
                         , info4: String?
                         , image: String?
                         , info6: String?
                         , cardWidth: Dp = 158.dp
                         , imageHeight: Dp = 158.dp
                         , cornerRadius: Dp = 12.dp
                         , dDayString: String = ""
                         , gender: String?
                         , location: String?
                         , isSelected: Boolean = false
                         , flag_matching : Boolean = false
                         , navController: NavController
) {
    // "M" and "F" map to the two role colors; any other value, including null, falls back to line.
    val genderColor = when (gender) {
        "M" -> ROLE_M
        "F" -> ROLE_F
        else -> line
    }

    // Fixed background for the D-day strip that overlays the image.
    val dDayColor = Color(0xFFF65A5A)

    // The shadow comes first so it is drawn outside the clipped card. The background always uses
    // 12.dp corners, while the clip follows cornerRadius.
    Column(modifier = Modifier
        .shadow(
            elevation = 11.85543155670166.dp,
            ambientColor = Color(0x66B2BCBD),
            spotColor = Color(0x66B2BCBD)
        )
        .width(cardWidth)
        .background(
            color = Color(0xFFFFFFFF),
            shape = RoundedCornerShape(12.dp)
        )
        .clip(RoundedCornerShape(cornerRadius))) {

        // Holds the image area of the card.
        Column(modifier = Modifier.fillMaxWidth()) {
            // Fixing the Box to imageHeight lets the D-day strip below align to the image's bottom
            // edge.
            Box(modifier = Modifier
                .height(imageHeight)){
                // A null image URL becomes an empty string, since the model is non-null here.
                // default_image_color fills the image area behind whatever is drawn.
                AsyncImage(
                    model = image ?: "",
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(imageHeight)
                        .background(color = default_image_color,),
                    contentScale = ContentScale.Crop
                )

                // The strip appears only for a non-empty dDayString, so the default "" hides it.
                if (dDayString.length > 0) {
                    // BottomCenter alignment inside the image Box lays the strip over the bottom
                    // of the photo; its width wraps the text plus 3.dp padding.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .background(
                                color = dDayColor
                            )
                            .padding(3.dp)
                    ) {
                        // Plain material Text, unlike the CustomText used for the rest of the
                        // card.
                        Text(text = dDayString)
                    }
                }
            }
        }

        // Only the bottom corners of the border are rounded, so the info section joins the image
        // above. Padding comes last, so it insets the text inside the border.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .border(width = 1.dp, color = color_f2f2f2
                    , shape = RoundedCornerShape(0.dp, 0.dp, 12.dp, 12.dp)
                )
                .padding(start = 10.dp, top = 14.dp, end = 10.dp, bottom = 10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            //이름
            CustomText(fontSize = 16,
                fontWeight = FontWeight.SemiBold,
                color = color_293739,
                letterSpacing = -0.16,
                lineHeight = 16.0,
                text = name ?: ""
            )

            // Below the name, a 5.dp gap, then one text holding "info1 · height" and location on a
            // second line. Nulls become empty, so info1 "29", height "170cm" and location "Seoul"
            // give "29 · 170cm\nSeoul".
            Spacer(Modifier.height(5.dp))

            //나이, 키, 지역
            CustomText(
                fontSize = 13,
                fontWeight = FontWeight.Normal,
                color = color_526569,
                lineHeight = 20.0,
                text = "${info1 ?: ""} · ${height ?: ""}\n${location ?: ""}"
            )
        }
    }
}

/**
 * 카드 리스트(메인 카드목록, 눈여겨본 인연, 받은 인연, 보낸 인연, 보낸인연 인증)
 */
@Composable
fun VerticalGridProfileCellForCard(
    showCheck: Boolean,
    selectedUserIds: Set<String>,
    userId: String,
    cardType: CardListCellType,
    name: String,
    age: String,
    height: String,
    location: String,
    bodyType: String,
    image: String,
    dDayString: String,
    cardWidth: Dp = 158.dp,
    flag_matching : Boolean = false,
    flag_addMatching : Int = 0,
    profilExchangeStatusReceive : Int = 0,
    cornerRadius: Dp = 12.dp,
    receivedPremiumBackgroundRes: Int = R.drawable.card_list_premium_background_received,
    sendPremiumBackgroundRes: Int = R.drawable.card_list_premium_background_send,
    viewType: Int,
    showImportedLabel: Boolean = false,
) {


    // viewType 0 selects the placeholder layout; every other value selects the profile layout.
    if(viewType == 0){
        // Border follows clip, so the 1.dp outline is drawn inside the rounded clip. The same
        // modifier chain frames the profile layout below.
        Box(modifier = Modifier
            .shadow(
                elevation = 11.85543155670166.dp,
                ambientColor = Color(0x66B2BCBD),
                spotColor = Color(0x66B2BCBD)
            )
            .background(
                color = Color(0xFFFFFFFF),
                shape = RoundedCornerShape(cornerRadius)
            ).clip(RoundedCornerShape(cornerRadius)).border(width = 1.dp, color = color_f2f2f2,RoundedCornerShape(cornerRadius))
        ){

            // Upper part of the placeholder card.
            Column(modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
            ) {

                // size(cardWidth) makes this a square as wide as the card. The gradient fills it
                // and the icon is centred on top.
                Box(modifier = Modifier
                    .size(cardWidth)
                    .background(Color.White), contentAlignment = Alignment.Center){
                    //배경
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(
                                Brush.verticalGradient(
                                    colors = listOf(
                                        Color(0xFFE4EBEB),
                                        Color(0xFFB2BCBD)
                                    )
                                )
                            )
                    ) //뒷 백 그라디언트

                    //가운데 아이콘이미지
                    Image(painter = painterResource(R.drawable.main_cell_use_match), contentDescription = null)
                }
            }

            //하단정보 -------------------------

            Column(
                modifier = Modifier
                    .border(
                        width = 1.dp,
                        color = color_f2f2f2,
                        shape = RoundedCornerShape(0.dp, 0.dp, cornerRadius, cornerRadius)
                    )
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(start = 12.dp, top = 19.dp, end = 12.dp, bottom = 17.dp)
            ) {
                //달베뉴 있으면 상단에 뜰때
                if (dDayString.length > 0) {

                    // A non-empty dDayString draws a 42.dp pill with empty text and a transparent
                    // border. It takes the place of the visible D-day pill in the profile layout,
                    // so the text below starts at a similar height.
                    CustomText(modifier = Modifier
                        .width(42.dp)
                        .border(BorderStroke(0.75.dp, Color.Transparent), RoundedCornerShape(10.dp))
                        .padding(vertical = (4.5).dp)
                    , text = "", textAlign = TextAlign.Center, fontSize = 9, color = color_526569, fontWeight = FontWeight.Medium, lineHeight = 9.0)

                } else {
                    // Without a D-day, an 18.dp gap stands in for the pill.
                    Spacer(Modifier.height(18.dp))
                }

                // Fixed gap between the pill row and the name line.
                Spacer(Modifier.height(10.59.dp))
                //이름
                CustomText(fontSize = 17,
                    fontWeight = FontWeight.SemiBold,
                    color = color_293739,
                    text = "휴면회원",
                    letterSpacing = -0.17,
                    lineHeight = 15.807,)

                // The name is always the fixed dormant-member label. The next line's text depends
                // only on whether location is empty: non-empty gives a two-line message, empty a
                // one-line one. The location value itself is never shown.
                Spacer(Modifier.height((4.75).dp))
                CustomText(
                    fontSize = 13,
                    fontWeight = FontWeight.Normal,
                    color = color_293739,
                    letterSpacing = -0.26,
                    lineHeight = 19.759,
                    text = if(location.length > 0) "휴면 상태로\n전환하였습니다." else "휴면상태로 전환하였습니다."
                )

            }

            // Shows the checked icon only when userId is in selectedUserIds. For example,
            // {"a","b"} with userId "b" is checked, and with "c" it is unchecked.
            if (showCheck){
                Image(
                    painter = painterResource(
                        id = if (selectedUserIds.contains(element = userId)) R.drawable.term_check_checked else R.drawable.term_check_none
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .align(alignment = Alignment.BottomEnd)
                        .padding(start = 0.dp, top = 0.dp, end = 10.dp, bottom = 20.dp)
                )
            }

            // Comes after the content, so the label draws on top at the card's top-end corner.
            if (showImportedLabel) {
                ImportedCardLabel(modifier = Modifier.align(alignment = Alignment.TopEnd))
            }
        }
    }else{

        // Same shadow, background, clip and border chain as the placeholder layout.
        Box(modifier = Modifier
            .shadow(
                elevation = 11.85543155670166.dp,
                ambientColor = Color(0x66B2BCBD),
                spotColor = Color(0x66B2BCBD)
            )
            .background(
                color = Color(0xFFFFFFFF),
                shape = RoundedCornerShape(cornerRadius)
            )
            .clip(RoundedCornerShape(cornerRadius))
            .border(width = 1.dp, color = color_f2f2f2,RoundedCornerShape(cornerRadius))
        ){

            // Upper part of the profile card.
            Column(modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
            ) {

                // A square of side cardWidth; the photo from rememberAsyncImagePainter(image) is
                // cropped to fill it.
                Box(modifier = Modifier
                    .size(cardWidth)
                    .background(Color.White)){
                    // 프로필 이미지
                    Image(
                        painter = rememberAsyncImagePainter(image),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                }
            }

            //하단정보 -------------------------

            //전환상태에 따라 라벨 뜸
            DebugLogger.e( "cardType", "cardType::${cardType.name}, profilExchangeStatusReceive:$profilExchangeStatusReceive")
            // && binds tighter than ||, so this is Accepted, or SendRequest with status 2, or
            // ReceivedRequest with status 2. SendRequest with status 1 fails here and reaches the
            // request banner. ProfileExchangeReceivedAccepted matches neither branch and gets no
            // banner.
            if (cardType == CardListCellType.ProfileExchangeSendAccepted
                || cardType == CardListCellType.ProfileExchangeSendRequest && profilExchangeStatusReceive == 2
                || cardType == CardListCellType.ProfileExchangeReceivedRequest && profilExchangeStatusReceive == 2
            ) {
                //프로필 교환 완료됨
                //교환완료 라벨
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xA7162426))
                    .align(Alignment.BottomCenter)
                    .padding(vertical = 6.dp), verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Center) {
                    // Icon, 2.dp gap, then the "profile exchange complete" label.
                    Image(painter = painterResource(R.drawable.icon_profile_exchange_accepted), contentDescription = null)
                    Spacer(Modifier.width(2.dp))
                    CustomText(
                        fontSize = 12,
                        fontWeight = FontWeight.Medium,
                        color = Color.White,
                        letterSpacing = -0.12,
                        lineHeight = 12.0,
                        text = "프로필 교환 완료"
                    )
                }
            } else if (cardType == CardListCellType.ProfileExchangeReceivedRequest
                || cardType == CardListCellType.ProfileExchangeSendRequest
            ) {
                //프로필 교환 요청됨 신청
                //교환요청 라벨
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xA728CAFF))
                    .align(Alignment.BottomCenter)
                    .padding(vertical = 6.dp), verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Center) {
                    // Reached only for the two request types whose status is not 2, which show the
                    // "profile exchange requested" label.
                    Image(painter = painterResource(R.drawable.icon_profile_exchange_request), contentDescription = null)
                    Spacer(Modifier.width(2.dp))
                    CustomText(
                        fontSize = 12,
                        fontWeight = FontWeight.Medium,
                        color = Color.White,
                        letterSpacing = -0.12,
                        lineHeight = 12.0,
                        text = "프로필 교환 요청"
                    )
                }
            }

            // Info section; start alignment keeps the pill and texts flush left inside the 12.dp
            // side padding.
            Column(
                modifier = Modifier
                    .border(
                        width = 1.dp,
                        color = color_f2f2f2,
                        shape = RoundedCornerShape(0.dp, 0.dp, cornerRadius, cornerRadius)
                    )
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(start = 12.dp, top = 19.dp, end = 12.dp, bottom = 17.dp)
                , horizontalAlignment = Alignment.Start
            ) {
                //달베뉴 있으면 상단에 뜰때
                if (dDayString.length > 0) {
                    // Shows dDayString in a 42.dp pill with a 0.75.dp border and 10.dp corners.
                    CustomText(modifier = Modifier
                        .width(42.dp)
                        .border(BorderStroke(0.75.dp, color_526569), RoundedCornerShape(10.dp))
                        .padding(vertical = (4.5).dp),
                        text = dDayString,
                        textAlign = TextAlign.Center,
                        fontSize = 9, color = color_526569, fontWeight = FontWeight.Medium, lineHeight = 9.0)
                } else {
                    // Without a D-day, an 18.dp gap keeps the name at a similar height.
                    Spacer(Modifier.height(18.dp))
                }
                // Same fixed gap as in the placeholder layout.
                Spacer(Modifier.height(10.59.dp))
                //이름
                CustomText(
                    fontSize = 16,
                    fontWeight = FontWeight.SemiBold,
                    color = color_293739,
                    letterSpacing = -0.17,
                    lineHeight = 15.807,
                    text = name
                )

                // Gap between the name and the detail line.
                Spacer(Modifier.height((4.75).dp))

                // Only ProfileExchangeSendRequest has special detail text; all other card types
                // take the else branch.
                if(cardType == CardListCellType.ProfileExchangeSendRequest){ //글씨 크기가 여기서는 12sp?
                    // With status 1, a non-empty location is shown alone. An empty one is replaced
                    // by a notice that the profile opens once the other side accepts the exchange.
                    if (profilExchangeStatusReceive == 1) {
                        CustomText(
                            fontSize = 12,
                            fontWeight = FontWeight.Normal,
                            color = color_293739,
                            letterSpacing = -0.26,
                            lineHeight = 19.759,
                            text = if(location.length > 0) location else "상대방이 프로필 교환 수락 시,\n프로필이 공개됩니다."
                        )
                    }else {
                        // Any other status shows age, height and location the same way as other
                        // card types.
                        CustomText(
                            fontSize = 12,
                            fontWeight = FontWeight.Normal,
                            color = color_293739,
                            letterSpacing = -0.26,
                            lineHeight = 19.759,
                            text = "$age · $height${if(location.isNotEmpty())"\n$location" else ""}"
                        )
                    }
                }else{
                    // Location goes on a second line only when non-empty. Age "29", height "170"
                    // and location "" give "29 · 170"; with location "Seoul" it is "29 ·
                    // 170\nSeoul".
                    CustomText(
                        fontSize = 12,
                        fontWeight = FontWeight.Normal,
                        color = color_293739,
                        letterSpacing = -0.26,
                        lineHeight = 19.759,
                        text = "$age · $height${if(location.isNotEmpty())"\n$location" else ""}"
                    )
                }
            }

            // Only ReceiveCardPremium and SendCardPremium draw a badge; every other listed type
            // draws nothing.
            when(cardType){
                // A top padding of cardWidth - 19.dp puts the badge 19.dp above the photo's bottom
                // edge. With the default 158.dp the badge starts 139.dp from the top and 6.dp from
                // the left.
                CardListCellType.ReceiveCardPremium -> {
                    Image(modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(start = 6.dp, top = cardWidth - 19.dp), painter = painterResource(id = receivedPremiumBackgroundRes), contentDescription = null)
                }
                // Same placement as the received badge, using the sent-card drawable passed by the
                // caller.
                CardListCellType.SendCardPremium -> {
                    Image(modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(start = 6.dp, top = cardWidth - 19.dp), painter = painterResource(id = sendPremiumBackgroundRes), contentDescription = null)
                }
                // All remaining listed types fall through with no badge.
                CardListCellType.NONE -> {}
                CardListCellType.SendCardNormal -> {}
                CardListCellType.ReceiveCardNormal -> {}
                CardListCellType.MatchingCardNormal -> {}
                CardListCellType.MatchingCardPremium -> {}
                CardListCellType.ProfileExchangeSendRequest -> {}
                CardListCellType.ProfileExchangeSendAccepted -> {}
                CardListCellType.ProfileExchangeReceivedRequest -> {}
                CardListCellType.ProfileExchangeReceivedAccepted -> {}
            }

            // Comes after the content, so the label draws over the photo at the top-end corner.
            if (showImportedLabel) {
                ImportedCardLabel(modifier = Modifier.align(alignment = Alignment.TopEnd))
            }

            // Same selection check as the placeholder layout, pinned 10.dp from the end and 20.dp
            // from the bottom.
            if (showCheck){
                Image(
                    painter = painterResource(
                        id = if (selectedUserIds.contains(element = userId)) R.drawable.term_check_checked
                            else R.drawable.term_check_none
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .align(alignment = Alignment.BottomEnd)
                        .padding(start = 0.dp, top = 0.dp, end = 10.dp, bottom = 20.dp)
                )
            }
        }
    }

}


/**
 * Small "imported card" badge. The caller's modifier comes first, so its alignment applies before
 * the 5.dp top and end inset.
 */
@Composable
fun ImportedCardLabel(
    modifier: Modifier,
) {
    // Only the top and end are padded, keeping the badge off the corner it is aligned to.
    Box(
        modifier = modifier
            .padding(start = 0.dp, top = 5.dp, end = 5.dp, bottom = 0.dp)
    ) {
        // The fill is the border colour at 75% alpha, so the outline stays more opaque than the
        // inside.
        Row(
            modifier = Modifier
                .background(
                    color = Color(0xFF77D6F5).copy(alpha = .75f),
                    shape = RoundedCornerShape(10.dp)
                )
                .border(width = 1.dp, color = Color(0xFF77D6F5), shape = RoundedCornerShape(10.dp)),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The inner padding sets the pill's size around 12.sp text.
            Text(modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp),
                text = "가져온 카드",
                style = TextStyle(
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = pretendard,
                    letterSpacing = (-0.14).sp,
                    lineHeight = 18.sp
                )
            )
        }
    }
}


/**
 * Larger form of ImportedCardLabel with a 10.dp inset, more inner padding and 14.sp text;
 * everything else matches.
 */
@Composable
fun ImportedCardLabelBig(
    modifier: Modifier,
) {
    // A 10.dp top and end inset, double that of the small label.
    Box(
        modifier = modifier
            .padding(start = 0.dp, top = 10.dp, end = 10.dp, bottom = 0.dp)
    ) {
        // Same fill and border scheme as the small label.
        Row(
            modifier = Modifier
                .background(
                    color = Color(0xFF77D6F5).copy(alpha = .75f),
                    shape = RoundedCornerShape(10.dp)
                )
                .border(width = 1.dp, color = Color(0xFF77D6F5), shape = RoundedCornerShape(10.dp)),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Padding of 13.dp by 12.dp around 14.sp text makes this pill larger than the small
            // one.
            Text(modifier = Modifier.padding(horizontal = 13.dp, vertical = 12.dp),
                text = "가져온 카드",
                style = TextStyle(
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = pretendard,
                    letterSpacing = (-0.14).sp,
                    lineHeight = 18.sp
                )
            )
        }
    }
}

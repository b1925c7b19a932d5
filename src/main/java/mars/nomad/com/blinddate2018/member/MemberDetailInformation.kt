/*
 * Builds a member's profile detail screen as one column, top to bottom, from a single
 * UserFullInformationModel. It shows the main photo with a banner over it, the member's basic
 * facts and certifications, and like and profile-exchange controls that appear only for certain
 * like states. It then shows the member's details, five answer groups, the remaining photos, an
 * optional pet photo and the bottom like bar. The screen only reads the model and sets flags such
 * as showLikeRejectAlert or showToast on it; code watching those flags opens the dialogs and
 * toasts. imageHeight is computed once and used by every photo, so all photos share one height.
 */
package mars.nomad.com.blinddate2018.member

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.member.like.MatchedInfoView
import mars.nomad.com.blinddate2018.model.UserFullInformationModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.ui.theme.color_293739
import mars.nomad.com.blinddate2018.ui.theme.color_77D6F5
import mars.nomad.com.blinddate2018.ui.theme.screenWidth
import mars.nomad.com.blinddate2018.util.DebugLogger
import mars.nomad.com.blinddate2018.util.StringUtil
import mars.nomad.com.blinddate2018.util.UserUtil

/**
 * Screen entry point; each recomposition re-reads the current model fields, so changing a flag or
 * list on viewModel changes which optional blocks are emitted. When isNotUser is true, only the
 * bottom like bar is left out.
 */
@Composable
fun MemberDetailInformation(
    modifier: Modifier = Modifier,
    viewModel: UserFullInformationModel,
    isNotUser: Boolean = false,
    exitPopAction: (() -> Unit)? = null,
    navController: NavController
) {
    // Photo height is 1.222 times the screen width, a portrait ratio. For example, a screen width
    // of 360 gives a height of about 440. The main photo, each extra photo and the pet photo all
    // receive this value.
    val imageHeight = screenWidth() * 1.222f

    Column(
        modifier = modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // BottomCenter alignment keeps the semi-transparent banner declared after the image at the
        // image's bottom edge. Because it is declared later, the banner is drawn over the photo.
        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.BottomCenter
        ) {

            // The main photo's lock state comes from mainImagePermission, not from a per-file
            // flag. The whole fileList is passed so the slider can page through all photos.
            ClickableProfileImageView2(
                modifier = Modifier
                    .fillMaxWidth(),
                imageUrl = viewModel.mainImage,
                userId = viewModel.user_id,
                fallbackUrl = viewModel.mainThumbImage,
                fileList = viewModel.fileList,
                isOpen = viewModel.mainImagePermission,
                height = imageHeight,
                isSlider = true,
                navController = navController,
            )

            // Black at 40% alpha darkens only the strip behind the white 11sp notice, so the text
            // stays readable on any photo.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.Black.copy(alpha = 0.4f)),
                contentAlignment = Alignment.BottomCenter
            ) {
                Text(
                    modifier = Modifier
                        .padding(vertical = 11.dp),
                    text = "블라인드 데이트는 알바회원이 없음을 법적으로 보증합니다.",
                    color = Color.White,
                    fontSize = 11.sp
                )

            }
        }

        // The location line joins sido_kr and gugun_kr with a space through
        // StringUtil.concatString. When userModel is null, every nullable field is passed as null.
        MemberDetailNameAgeTallBodyGugun(
            name = viewModel.userModel?.nick_name,
            age = viewModel.userModel?.birth_day_string,
            height = viewModel.userModel?.tall,
            body = viewModel.bodyTypeString,
            gugun = StringUtil.concatString(" ", viewModel.userModel?.sido_kr, viewModel.userModel?.gugun_kr, ""),
            horizontalPadding = 20.dp
        )



        // Contact info appears only on a mutual like, meaning both hasSendLike and hasReceivedLike
        // are true, and only outside estimate mode. The copy callback sets the toast text before
        // raising showToast, so code reacting to the flag already finds the new message.
        if (!viewModel.isEstimate && viewModel.hasSendLike && viewModel.hasReceivedLike) {
            MatchedInfoView(
                spacing = 20.dp,
                phonenummer = viewModel.userModel?.phone ?: "",
                nickName = viewModel.userModel?.nick_name ?: "",
                onClick = {
                    viewModel.showToastMessage = "연락처를 복사하였습니다."
                    viewModel.showToast = true
                }
            )
        }

        Spacer(modifier = Modifier.height(29.dp))

        // Each of the five certification flags is passed straight through; which badges appear is
        // decided by MemberDetailCertification.
        MemberDetailCertification(
            horizontalPadding = 20.dp,
            isEdu = viewModel.hasCertificationEdu,
            isJob = viewModel.hasCertificationJob,
            isIncome = viewModel.hasCertificationIncome,
            isRealAsset = viewModel.hasCertificationRealAsset,
            isCashAsset = viewModel.hasCertificationAsset
        )

        Spacer(modifier = Modifier.height(32.dp))

        Divider(color = Color(0xFFF2F2F2))

        // The read notice requires both a sent like and a non-empty read time. If hasSendLike is
        // true but hasSendLikeReadTime is "", the block is skipped, spacer included. The text is
        // the read time, a space, then targetName followed by a fixed suffix.
        if (viewModel.hasSendLike && viewModel.hasSendLikeReadTime.isNotEmpty()) {
            Spacer(modifier = Modifier.height(30.dp))
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The outer padding comes before fillMaxWidth, so the card is inset 20dp on each
                // side. The inner 12dp padding comes last, so it pads only the text inside the
                // border.
                Box(
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .fillMaxWidth()
                        .background(Color.White, RoundedCornerShape(4.dp))
                        .border(0.8.dp, Color(0xFF77D6F5), RoundedCornerShape(4.dp))
                        .shadow(
                            elevation = 12.dp,
                            ambientColor = Color(0x3377D6F5),
                            spotColor = Color(0x3377D6F5)
                        )
                        .shadow(
                            elevation = 0.dp,
                            shape = RoundedCornerShape(4.dp),
                            clip = false
                        )
                        .padding(horizontal = 12.dp, vertical = 12.dp),
                    contentAlignment = Alignment.Center
                ) {
                    CustomText(
                        text = viewModel.hasSendLikeReadTime + " " + viewModel.targetName + "님이\n좋아요를 확인했습니다.",
                        fontSize = 12,
                        fontWeight = FontWeight.W500,
                        color = color_77D6F5,
                        textAlign = TextAlign.Center,
                        lineHeight = 16.0,
                        letterSpacing = -0.12,
                    )
                }
            }
        }

        // The exchange buttons need a received exchange request that is not hidden by
        // hideProfileExchangeButton, outside estimate mode. The buttons only raise the accept,
        // deny and info dialog flags; the actual exchange happens elsewhere.
        if (!viewModel.isEstimate && viewModel.isReceviedProfileExchange && !viewModel.hideProfileExchangeButton) {
            Spacer(modifier = Modifier.height(30.dp))

            MemberDetail3ActionButtonView(
                horizontalPadding = 20.dp,
                button1String = "프로필 교환 수락",
                button2String = "거절",
                button3String = "정보",
                onButton1Click = { viewModel.showProfileChangeConfirmDialgog = true },
                onButton2Click =  {viewModel.showProfileChangeDenyDialgog = true },
                onButton3Click = { viewModel.showProfileExchangeInfo = true }
            )
        }



        // The premium message shows only while this user has not yet sent a like and the received
        // like is special. In the other cases, it is not shown.
        if (!viewModel.isEstimate && !viewModel.hasSendLike && viewModel.hasReceivedLikeSpecial) {
            Spacer(modifier = Modifier.height(30.dp))

            MemberDetailReceivedPremiumMessage(
                horizontalPadding = 20.dp,
                viewModel = viewModel
            )

        }

        // This runs in the composable body, so it logs the five like flags on every recomposition
        // of the screen.
        DebugLogger.e("check" ,"like state :" + "isEstimate ${ viewModel.isEstimate}, hasSendLike ${ viewModel.hasSendLike}, hasReceivedLike ${ viewModel.hasReceivedLike}, hasDenyLike ${ viewModel.hasDenyLike}" +
                ", " +
                " hasHoldLike ${ viewModel.hasHoldLike}")
        // The accept, deny and hold buttons appear only for a pending received like: not in
        // estimate mode, no like sent back, and neither denied nor held. For example,
        // hasReceivedLike true with hasHoldLike true hides the whole block, including the guidance
        // text below.
        if (!viewModel.isEstimate && !viewModel.hasSendLike && viewModel.hasReceivedLike && !viewModel.hasDenyLike && !viewModel.hasHoldLike) {
            // A special like changes only the first button's label and which confirmation flag it
            // raises. The special case raises showingSpecialLikeConfirmationAlert and the normal
            // case raises showingLikeAlert. The deny and hold buttons set the same flags in both
            // branches.
            if (viewModel.hasReceivedLikeSpecial) {
                Spacer(modifier = Modifier.height(30.dp))

                MemberDetail3ActionButtonView2(
                    horizontalPadding = 20.dp,
                    button1String = "프리미엄 좋아요 수락",
                    button2String = viewModel.likeDenyButtonString,
                    button3String = viewModel.likeHoldButtonString,
                    onButton1Click = { viewModel.showingSpecialLikeConfirmationAlert = true },
                    onButton2Click = { viewModel.showLikeRejectAlert = true },
                    onButton3Click = { viewModel.showLikeHoldAlert = true }
                )
            } else {
                Spacer(modifier = Modifier.height(30.dp))
                MemberDetail3ActionButtonView2(
                    horizontalPadding = 20.dp,
                    button1String = "좋아요 수락",
                    button2String = viewModel.likeDenyButtonString,
                    button3String = viewModel.likeHoldButtonString,
                    onButton1Click = { viewModel.showingLikeAlert = true },
                    onButton2Click = { viewModel.showLikeRejectAlert = true },
                    onButton3Click = { viewModel.showLikeHoldAlert = true },
                )
            }


            // The guidance box shows when either the deny label or the hold label is non-empty; if
            // both are "", it is omitted. Its text starts with this user's own nickname from
            // UserUtil, with a fixed default when none is available.
            if (viewModel.likeDenyButtonString.isNotEmpty() || viewModel.likeHoldButtonString.isNotEmpty()){
                Spacer(modifier = Modifier.height(20.dp))

                CustomText(
                    modifier = Modifier.padding(horizontal = 20.dp)
                        .fillMaxWidth()
                        .border(1.dp, Color(0xFFF2F2F2), shape = RoundedCornerShape(4.dp))
                        .padding(12.dp),
                    text = UserUtil.getMyNicknameWithDefault("회원") + "님을 만나기 위해 고민 끝에 용기를 낸 회원입니다. 거절하게 되어 미안한 마음보다 솔직한 거절 사유를 정성스레 작성해 주는 것이 상대 회원님에게 도움이 됩니다.",
                    fontSize = 12 ,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 17.0,
                    color = color_293739
                )
            }


        }
        //like button end

        Spacer(modifier = Modifier.height(20.dp))
        // Every field falls back to an empty string when userModel or the field is null, so the
        // child never receives null.
        MemberDetailJobEducation(
            horizontalPadding = 20.dp,
            job = viewModel.userModel?.work_gugun_kr ?: "",
            school = viewModel.userModel?.school ?: "",
            major = viewModel.userModel?.job ?: "",
        )


        Spacer(modifier = Modifier.height(20.dp))
        MemberDetailDatingStyle(
            padding = 20.dp,
            viewModel
        )

        Spacer(modifier = Modifier.height(32.dp))
        // alcol is used as an index into ARRAY_DRINK, with 0 when userModel or alcol is null. It
        // must lie within the array's bounds, or the lookup throws during composition.
        MemberDetailBloodAlcohol(
            padding = 20.dp,
            bloodType = viewModel.bloodTypeString ?: "",
            mbiType = viewModel.getCharacterString(),
            religion = viewModel.religionString ?: "",
            nicheType = viewModel.smokeString ?: "",
            alcohol = UserFullInformationModel.ARRAY_DRINK[viewModel.userModel?.alcol ?: 0]
        )

        Spacer(modifier = Modifier.height(32.dp))
        MemberDetailSelfIntroduce(
            horizontalPadding = 20.dp,
            text = viewModel.userModel?.self_intro ?: ""
        )


        Spacer(modifier = Modifier.height(32.dp))
        // A 10dp light-grey band, inset 20dp, separates the profile facts from the question
        // answers.
        Box(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth()
                .height(10.dp)
                .background(Color(0xFFF8F8F8))
        )

        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(32.dp))
            // The five answer groups are display-only: isSelectable is false and their click
            // lambdas are empty, so maxSelectableCount has no visible effect here. Each group
            // shows the stored selection for its question.
            MemberAnswerGroup(
                title = viewModel.question1,
                isSelectable = false,
                maxSelectableCount = 6,
                data = viewModel.answerList1,
                showSelectedStateWhenQuestionOnly = false,
                selection = viewModel.answerSelection1
            ) {

            }

            // The same gap is placed above and below each divider, so each pair of groups is
            // separated by 24dp, a divider, then 24dp.
            val dividerPadding: Dp = 24.dp
            Spacer(modifier = Modifier.height(dividerPadding))

            Divider(color = Color(0xFFF2F2F2))

            Spacer(modifier = Modifier.height(dividerPadding))

            MemberAnswerGroup(
                title = viewModel.question3,
                isSelectable = false,
                maxSelectableCount = 6,
                data = viewModel.answerList3,
                showSelectedStateWhenQuestionOnly = false,
                selection = viewModel.answerSelection3
            ) {
            }

            Spacer(modifier = Modifier.height(dividerPadding))

            Divider(color = Color(0xFFF2F2F2))

            Spacer(modifier = Modifier.height(dividerPadding))

            MemberAnswerGroup(
                title = viewModel.question4,
                isSelectable = false,
                maxSelectableCount = 6,
                data = viewModel.answerList4,
                showSelectedStateWhenQuestionOnly = false,
                selection = viewModel.answerSelection4
            ) {
            }

            Spacer(modifier = Modifier.height(dividerPadding))

            Divider(color = Color(0xFFF2F2F2))

            Spacer(modifier = Modifier.height(dividerPadding))

            MemberAnswerGroup(
                title = viewModel.question5,
                isSelectable = false,
                maxSelectableCount = 6,
                data = viewModel.answerList5,
                showSelectedStateWhenQuestionOnly = false,
                selection = viewModel.answerSelection5
            ) {
            }

            Spacer(modifier = Modifier.height(dividerPadding))

            Divider(color = Color(0xFFF2F2F2))

            Spacer(modifier = Modifier.height(dividerPadding))

            MemberAnswerGroup(
                title = viewModel.question6,
                isSelectable = false,
                maxSelectableCount = 6,
                data = viewModel.answerList6,
                showSelectedStateWhenQuestionOnly = false,
                selection = viewModel.answerSelection6
            ) {
            }
            // This trailing gap after the last group matches the gap used above each divider.
            Spacer(modifier = Modifier.height(dividerPadding))
        }

        // spacedBy puts 10dp between the extra photos and the pet section; it adds no gap before
        // the first child or after the last.
        Box(contentAlignment = Alignment.BottomCenter) {
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start
            ) {

                // Nothing is drawn when fileList is null or empty. When it holds one entry, the
                // range 1 until 1 is empty, so only the main photo above appears.
                viewModel.fileList?.let { fileList ->
                    if (fileList.isNotEmpty()) {
                        // index 0 is the main image shown at the top
                        for (i in 1 until fileList.size) key(viewModel.imageTag.getOrNull(i)) {
                            // Keyed by the photo's image tag, so a bought photo is drawn again open.
                            val imageData = fileList[i]
                            // A photo is open if its own isHasFileAcces is set or photoEnabledMap
                            // marks its sort as enabled. A missing map entry counts as locked.
                            // Tapping a photo passes the index to beforeBuyPhoto, which handles
                            // the purchase flow.
                            ClickableProfileImageView2(
                                imageUrl = imageData.imageFullString,
                                userId = viewModel.user_id,
                                fallbackUrl =  imageData.thumbFullString,
                                fileList = viewModel.fileList,
                                isOpen = imageData.isHasFileAcces || (viewModel.photoEnabledMap[imageData.sort] ?: false),
                                height = imageHeight,
                                isSlider = true,
                                sort = imageData.sort,
                                onClick = { index ->
                                    viewModel.beforeBuyPhoto(index)
                                },
                                navController = navController
                            )
                        }
                    }

                }


                // The pet section, including its header and spacer, is skipped when animalPhotoUrl
                // is null or empty.
                viewModel.animalPhotoUrl?.let { animalPhotoUrl ->
                    if (animalPhotoUrl.isNotEmpty()) {
                        // The header sits 20dp from the start edge, while the photo below spans
                        // the full width.
                        Text(
                            text = "반려동물 사진",
                            modifier = Modifier
                                .padding(start = 20.dp),
                            color = Color(0xFF293739),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium
                        )

                        Spacer(modifier = Modifier.height(14.dp))

                        // The pet photo uses one URL for both full and thumbnail and always has
                        // access. Its check action is therefore a no-op, and it passes a fixed
                        // sort of 11.
                        ClickableProfileImageView2(
                            imageUrl = animalPhotoUrl,
                            userId = viewModel.user_id,
                            fallbackUrl =  animalPhotoUrl,
                            fileList = viewModel.fileList,
                            isOpen = true,
                            height = imageHeight,
                            sort = 11,
                            onClick = { index ->
                            },
                            navController = navController
                        )
                    }
                }

            }



        }


        // 신고하고 좋아요하고 어쩌고 저쩌고
        if (!isNotUser) {
            // The bottom like bar receives only the model; isNotUser is the sole switch that
            // removes it.
            BottomLikeButtonPart(
                viewModel = viewModel
            )
        }

    }

}

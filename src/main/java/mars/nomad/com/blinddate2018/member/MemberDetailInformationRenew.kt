/*
 * Builds a member's profile detail screen in Compose from one UserFullInformationModel, which
 * defaults to the ViewModel returned by viewModel(). The main profile image sits at the bottom of
 * a Box. A Column drawn over it holds a translucent banner, the profile sections and the remaining
 * photos. Most sections get individual fields from the model, while the received-like and
 * dating-style sections get the whole model. A null userModel never crashes the layout: text
 * sections fall back to null, empty strings or index 0.
 */
package mars.nomad.com.blinddate2018.member

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import mars.nomad.com.blinddate2018.model.UserFullInformationModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText

/**
 * With no argument, viewModel() returns the instance held by the nearest ViewModelStoreOwner, so
 * other composables under the same owner share this model.
 */
@Composable
fun MemberDetailInformationRenew(
    model: UserFullInformationModel = viewModel()
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // Box draws its children in order, so the Column below is painted on top of the profile
        // image rather than after it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            ClickableProfileImageView(
                imageUrl = model.mainImage,
                userId = model.user_id,
                fallbackUrl = model.mainThumbImage,
                fileList = model.fileList,
                isOpen = model.mainImagePermission
            )

            Column(
                modifier = Modifier.align(Alignment.TopStart),
            ) {
                // Black at 25% alpha darkens only the banner strip, so the white text stays
                // readable over any image.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.Black.copy(alpha = 0.25f))
                        .padding(vertical = 12.5.dp),
                ) {
                    CustomText(
                        modifier = Modifier.align(Alignment.Center),
                        text = "블라인드 데이트는 알바회원이 없음을 법적으로 보증합니다.",
                        fontSize = 12,
                        fontWeight = FontWeight.Normal,
                        color = Color.White,
                    )
                }

                // This fixed 440dp gap leaves that much of the underlying image visible between
                // the banner and the name row; it does not adapt to the image's actual height.
                Spacer(
                    modifier = Modifier.height(440.dp),
                )

                // userModel may be null, and each field below is read with ?., so child sections
                // must accept null values.
                val userModel = model.userModel

                MemberDetailNameAgeTallBodyGugun(
                    name = userModel?.nick_name,
                    age = userModel?.birth_day_string,
                    height = userModel?.tall,
                    body = model.bodyTypeString,
                    gugun = userModel?.gugun_kr,
                )

                MemberDetailCertification(
                    isEdu = model.hasCertificationEdu,
                    isJob = model.hasCertificationJob,
                    isIncome = model.hasCertificationIncome,
                    isRealAsset = model.hasCertificationRealAsset,
                    isCashAsset = model.hasCertificationAsset,
                )

                Spacer(
                    modifier = Modifier.height(20.dp),
                )

                Divider(
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                )

                Spacer(
                    modifier = Modifier.height(20.dp),
                )

                // The like panel appears only for an unanswered incoming like: received, not sent
                // back, not denied and not on hold. If any one of the three is true, nothing is
                // drawn here.
                if (
                    model.hasReceivedLike &&
                    !model.hasSendLike &&
                    !model.isLikeDeny &&
                    !model.isLikeHold
                ) {
                    // Even when the condition holds, a null userModel or nick_name suppresses the
                    // panel.
                    model.userModel?.nick_name?.let {
                        MemberDetailReceivedLike(
                            nickname = it,
                            viewModel = model
                        )
                    }
                }

                Spacer(
                    modifier = Modifier.height(20.dp),
                )

                MemberDetailJobEducation(
                    job = model.userModel?.work_gugun_kr ?: "",
                    school = model.userModel?.school ?: "",
                    major = model.userModel?.job ?: "",
                )

                Spacer(
                    modifier = Modifier.height(20.dp),
                )

                MemberDetailDatingStyle(
                    viewModel = model
                )

                Spacer(
                    modifier = Modifier.height(20.dp),
                )

                // When userModel or alcol is null, the lookup uses index 0, so the first
                // ARRAY_DRINK entry is shown.
                MemberDetailBloodAlcohol(
                    alcohol = UserFullInformationModel.ARRAY_DRINK[
                            model.userModel?.alcol ?: 0
                    ],
                )

                Spacer(
                    modifier = Modifier.height(20.dp),
                )

                MemberDetailSelfIntroduce(
                    text = model.userModel?.self_intro ?: ""
                )

                Spacer(
                    modifier = Modifier.height(20.dp),
                )

                Divider(
                    thickness = 5.dp,
                    color = Color.Gray.copy(alpha = 0.1f),
                )

                Spacer(
                    modifier = Modifier.height(20.dp),
                )

                // Each entry is a nested Pair, ((question, answers), selection), because `to`
                // groups from the left. The loop draws only a 10dp spacer, a padded divider and
                // another 10dp spacer per entry, which gives five separators for these five
                // entries.
                listOf(
                    model.question1 to model.answerList1 to model.answerSelection1,
                    model.question3 to model.answerList3 to model.answerSelection3,
                    model.question4 to model.answerList4 to model.answerSelection4,
                    model.question5 to model.answerList5 to model.answerSelection5,
                    model.question6 to model.answerList6 to model.answerSelection6,
                ).forEach { pair ->
                    Spacer(
                        modifier = Modifier.height(10.dp),
                    )

                    Divider(
                        modifier = Modifier
                            .padding(horizontal = 20.dp),
                    )

                    Spacer(
                        modifier = Modifier.height(10.dp),
                    )
                }

                // drop(1) skips the first file. A null fileList, or one with a single entry, adds
                // no photos. Every other file gets its own clickable image, followed by a 30dp
                // gap. Each image is passed the full fileList, including the first entry, along
                // with that file's own access flag.
                model.fileList?.drop(1)?.forEach {
                    Column {
                        ClickableProfileImageView(
                            imageUrl = it.imageFullString,
                            userId = model.user_id,
                            fallbackUrl = it.thumbFullString,
                            fileList = model.fileList,
                            isOpen = it.isHasFileAcces
                        )

                        Spacer(
                            modifier = Modifier.height(30.dp),
                        )
                    }
                }
            }
        }
    }
}

package mars.nomad.com.blinddate2018.login.signup

import androidx.compose.runtime.Composable

/**
 * The profile photo guide sheet of the photo step (shown on entry and from "프로필 사진 가이드"):
 * the self-intro warning sheet's layout with the photo rules and one confirm button.
 */
@Composable
fun ProfileExampleDetail(onDismiss: () -> Unit) {
    ProfileSelfIntroWarning(
        title = "프로필 사진 가이드",
        guide = "필수 사진 3장을 포함해 본인의 얼굴이 잘 보이는 사진을 올려 주세요.",
        notice = "📷\n얼굴이 잘 보이는 본인 사진\n다양한 각도의 자연스러운 사진",
        body = "마스크 사진, 과도한 보정 사진, AI 생성 이미지, 화질이 좋지 않은 사진, 여러 명이 함께 나온 사진은 반려될 수 있습니다.",
        buttonText = "확인",
        buttonType = 1,
        onConfirm = onDismiss,
        onBack = onDismiss
    )
}

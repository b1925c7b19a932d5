/*
 * Stand-in for the Kakao SDK (share and template modules), which no package registry serves.
 * It holds only the members the app calls, with the SDK's names, and sends nothing.
 */
package com.kakao.sdk.share

import android.content.Context
import android.content.pm.PackageManager
import com.kakao.sdk.share.model.SharingResult
import com.kakao.sdk.template.model.FeedTemplate

/**
 * Stand-in for the SDK's ShareClient. KakaoTalk sharing counts as available only when the
 * KakaoTalk app is installed; sharing itself reaches no Kakao server, so it always answers with
 * an error.
 */
class ShareClient {

    fun isKakaoTalkSharingAvailable(context: Context): Boolean = try {
        context.packageManager.getPackageInfo(KAKAO_TALK_PACKAGE, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    fun shareDefault(
        context: Context,
        defaultTemplate: FeedTemplate,
        callback: (sharingResult: SharingResult?, error: Throwable?) -> Unit
    ) {
        callback(null, UnsupportedOperationException("KakaoTalk sharing is not available in this stand-in"))
    }

    companion object {
        private const val KAKAO_TALK_PACKAGE = "com.kakao.talk"

        val instance: ShareClient by lazy { ShareClient() }
    }
}

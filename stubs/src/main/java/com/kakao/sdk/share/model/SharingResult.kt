/*
 * Stand-in for the Kakao SDK (share and template modules), which no package registry serves.
 * It holds only the members the app calls, with the SDK's names, and sends nothing.
 */
package com.kakao.sdk.share.model

import android.content.Intent

/**
 * Stand-in for the SDK's SharingResult: the intent that opens KakaoTalk with the message.
 */
class SharingResult(val intent: Intent)

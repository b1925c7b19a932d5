/*
 * Stand-in for the Kakao SDK (share and template modules), which no package registry serves.
 * It holds only the members the app calls, with the SDK's names, and sends nothing.
 */
package com.kakao.sdk.template.model

/**
 * Stand-in for the SDK's Button: a button under a feed message.
 */
data class Button(
    val title: String,
    val link: Link
)

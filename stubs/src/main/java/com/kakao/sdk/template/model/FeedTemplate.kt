/*
 * Stand-in for the Kakao SDK (share and template modules), which no package registry serves.
 * It holds only the members the app calls, with the SDK's names, and sends nothing.
 */
package com.kakao.sdk.template.model

/**
 * Stand-in for the SDK's FeedTemplate: a feed message with its buttons.
 */
data class FeedTemplate(
    val content: Content,
    val buttons: List<Button>? = null
)

/*
 * Stand-in for the Kakao SDK (share and template modules), which no package registry serves.
 * It holds only the members the app calls, with the SDK's names, and sends nothing.
 */
package com.kakao.sdk.template.model

/**
 * Stand-in for the SDK's Content: the title, text, picture and link of a feed message.
 */
data class Content(
    val title: String? = null,
    val imageUrl: String,
    val link: Link,
    val description: String? = null
)

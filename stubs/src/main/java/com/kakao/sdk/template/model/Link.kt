/*
 * Stand-in for the Kakao SDK (share and template modules), which no package registry serves.
 * It holds only the members the app calls, with the SDK's names, and sends nothing.
 */
package com.kakao.sdk.template.model

/**
 * Stand-in for the SDK's Link: where a shared message or its button leads.
 */
data class Link(
    val webUrl: String? = null,
    val mobileWebUrl: String? = null
)

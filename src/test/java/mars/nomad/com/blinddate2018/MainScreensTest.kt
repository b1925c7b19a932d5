package mars.nomad.com.blinddate2018

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendServer
import stubs.backend.seedApprovedAccount
import stubs.backend.account
import stubs.backend.likes
import stubs.backend.seedAdminMessage
import stubs.backend.seedCard
import stubs.backend.seedLike
import stubs.backend.seedLogAction
import stubs.backend.seedOnline

/** Jobs 6-13: home, cards, profiles, likes, hearts, popups and notifications against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class MainScreensTest {

    private lateinit var backend: BackendServer

    @Before
    fun setUp() {
        backend = startBackend()
        backend.seedApprovedAccount("01011112222", "secret12!").datingStyle = "{}"
        backend.seedApprovedAccount("01033334444", "secret12!", mapOf("nickName" to "하늘", "gender" to "F", "job" to "디자이너"))
        backend.seedApprovedAccount("01055556666", "secret12!", mapOf("nickName" to "바다", "gender" to "F", "job" to "교사"))
        backend.seedApprovedAccount("01077778888", "secret12!", mapOf("nickName" to "구름", "gender" to "F", "job" to "약사"))
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun homeShowsTodaysCardsAndPastCards() {
        backend.seedCard("01011112222", "01033334444")
        backend.seedCard("01011112222", "01055556666")
        backend.seedCard("01011112222", "01077778888", isNew = false)
        val (_, ui) = logInToMain()
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("바다") })
        ui.scrollDown()
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("하늘") })
        assertFalse(ui.shows("구름"))
        ui.click("지난카드")
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("구름") })
    }

    @Test
    fun profileFromAHomeCardSendsALike() {
        backend.seedCard("01011112222", "01033334444")
        backend.seedCard("01011112222", "01055556666")
        val (_, ui) = logInToMain()
        assertTrue(ui.waitUntil { ui.shows("바다") })
        ui.clickContaining("바다")
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("교사") && ui.shows("연애 스타일을 작성하지 않은 회원입니다") })
        ui.click("좋아요")
        ui.click("보내기")
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("좋아요가 상대방에게 전해졌습니다.") })
        val like = backend.likes().single()
        assertEquals(backend.account("01055556666")!!.userId, like.toId)
    }

    @Test
    fun notificationsOpenFromTheUnreadBadge() {
        backend.seedLogAction("01011112222", "PROFILE", "좋아요", "하늘님이 좋아요를 보냈습니다.", "01033334444")
        backend.seedLogAction("01011112222", "POST", "댓글", "내 글에 댓글이 달렸습니다.")
        val (_, ui) = logInToMain()
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.nodes().any { ui.textOf(it) == "2" } })
        ui.click("2")
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("내 글에 댓글이 달렸습니다.") && ui.shows("하늘님이 좋아요를 보냈습니다.") })
    }

    @Test
    fun cardTabShowsReceivedAndSentLikes() {
        backend.seedLike("01033334444", "01011112222")
        backend.seedLike("01077778888", "01011112222")
        backend.seedLike("01011112222", "01055556666")
        val (_, ui) = logInToMain()
        ui.clickDescribed("카드목록")
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("하늘") && ui.shows("구름") })
        assertFalse(ui.shows("바다"))
        ui.click("보낸카드")
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("바다") && !ui.shows("하늘") })
    }

    @Test
    fun onlineListIntroducesTwoUsersOnlineNow() {
        listOf("01033334444", "01055556666", "01077778888").forEach { backend.seedOnline(it) }
        val (_, ui) = logInToMain()
        ui.scrollDown()
        ui.click("지금 바로 대화하기")
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("매일 낮 12시에 현재 접속 중인 이성 2명을 소개해 드립니다.") && ui.shows("30대") })
        assertEquals("three are online, two are introduced", 2, ui.allTexts().count { it.startsWith("30대") })
    }

    @Test
    fun adminMessagesShowOneAfterAnother() {
        backend.seedAdminMessage("01011112222", "프로필 사진을 교체해 주세요.")
        backend.seedAdminMessage("01011112222", "자기소개를 보완해 주세요.")
        val (_, ui) = logInToMain()
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("프로필 사진을 교체해 주세요.") })
        ui.click("확인")
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("자기소개를 보완해 주세요.") && !ui.shows("프로필 사진을 교체해 주세요.") })
    }

    @Test
    fun aUserWithoutDatingStyleIsAskedForItOnMain() {
        backend.account("01011112222")!!.datingStyle = null
        val (_, ui) = logInToMain()
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("연애 스타일을 입력해 주세요.") })
    }

    /** Clicks the clickable node with this content description (the bottom tabs are images). */
    private fun ComposeRobo.clickDescribed(description: String) {
        val node = nodes().first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true && it.config.getOrNull(SemanticsActions.OnClick) != null }
        node.config[SemanticsActions.OnClick].action!!()
        settle()
    }

    /** Scrolls every scrollable list far down (lists compose only what is in view). */
    private fun ComposeRobo.scrollDown() {
        nodes().mapNotNull { it.config.getOrNull(SemanticsActions.ScrollBy)?.action }.forEach { it(0f, 20_000f) }
        settle()
    }

    /** Whether some node's merged text holds [text]. */
    private fun ComposeRobo.shows(text: String) = allTexts().any { text in it }

    /** Clicks the clickable node whose merged text holds [text]. */
    private fun ComposeRobo.clickContaining(text: String) {
        val node = nodes().first { text in textOf(it) && it.config.getOrNull(SemanticsActions.OnClick) != null }
        node.config[SemanticsActions.OnClick].action!!()
        settle()
    }
}

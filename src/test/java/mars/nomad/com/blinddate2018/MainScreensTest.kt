/*
 * Drives the app's main screens under Robolectric against an in-process stub backend: home cards,
 * profiles, likes, hearts, reviews, notifications, popups and the card tab. Each test seeds the
 * backend first, then logs in, then finds Compose semantics nodes by text, content description or
 * position and fires their click or scroll actions. After each action it waits on the visible
 * texts or on the backend's stored records. The private `ComposeRobo` extensions at the end hold
 * the node lookups, and most of them end by calling `settle()`. Every test gets a fresh backend
 * with one viewer account and three other approved accounts.
 */
package mars.nomad.com.blinddate2018

import android.webkit.WebView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import mars.nomad.com.blinddate2018.activity.extra.DialogPopupWebView
import mars.nomad.com.blinddate2018.activity.mypage.HeartListViewActivity
import mars.nomad.com.blinddate2018.activity.mypage.StoreViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.backend.BackendServer
import stubs.backend.Store
import stubs.backend.account
import stubs.backend.addPopup
import stubs.backend.estimates
import stubs.backend.exchanges
import stubs.backend.likes
import stubs.backend.reservations
import stubs.backend.seedAdminMessage
import stubs.backend.seedApprovedAccount
import stubs.backend.seedCard
import stubs.backend.seedFavServerMessage
import stubs.backend.seedHearts
import stubs.backend.seedLike
import stubs.backend.seedLogAction
import stubs.backend.logActions
import stubs.backend.seedOnline
import stubs.backend.seedPhotos
import stubs.backend.seedProfileExchange
import stubs.backend.seedPtmsBlock
import stubs.backend.seedReservation
import stubs.backend.seedScore

/** Home, cards, profiles, likes, hearts, popups and notifications against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class MainScreensTest {

    /**
     * Created anew in `setUp` for every test and stopped in `tearDown`, so no seeded data or state
     * carries from one test into the next.
     */
    private lateinit var backend: BackendServer

    /**
     * The first seeded account is the one the tests log in as. The other three are the members it
     * meets, and their nicknames and jobs are the texts the tests look for.
     */
    @Before
    fun setUp() {
        backend = startBackend()
        // The viewer gets a non-null dating style, so the main screen does not ask for one;
        // `aUserWithoutDatingStyleIsAskedForItOnMain` sets it to null to get that prompt.
        backend.seedApprovedAccount("01011112222", "secret12!").datingStyle = "{}"
        backend.seedApprovedAccount("01033334444", "secret12!", mapOf("nickName" to "하늘", "gender" to "F", "job" to "디자이너"))
        backend.seedApprovedAccount("01055556666", "secret12!", mapOf("nickName" to "바다", "gender" to "F", "job" to "교사"))
        backend.seedApprovedAccount("01077778888", "secret12!", mapOf("nickName" to "구름", "gender" to "F", "job" to "약사"))
    }

    /**
     * Stops the stub backend after every test, even one that failed.
     */
    @After
    fun tearDown() = backend.stop()

    /**
     * Two new cards appear on today's list and one old card appears only under past cards. The
     * scroll is needed because lists compose only what is in view.
     */
    @Test
    fun homeShowsTodaysCardsAndPastCards() {
        backend.seedCard("01011112222", "01033334444")
        backend.seedCard("01011112222", "01055556666")
        backend.seedCard("01011112222", "01077778888", isNew = false)
        val (_, ui) = logInToMain()
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("바다") })
        ui.scrollDown()
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("하늘") })
        // This card was seeded with `isNew = false`, so it must not be on today's list until the
        // past-cards tab is opened.
        assertFalse(ui.shows("구름"))
        ui.click("지난카드")
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("구름") })
    }

    @Test
    fun profileFromAHomeCardSendsALike() {
        backend.seedCard("01011112222", "01033334444")
        backend.seedCard("01011112222", "01055556666")
        val ui = openBadasProfile("연애 스타일을 작성하지 않은 회원입니다")
        ui.click("좋아요")
        ui.click("보내기")
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("좋아요가 상대방에게 전해졌습니다.") })
        // `single()` fails if the click sent no like or more than one.
        val like = backend.likes().single()
        assertEquals(backend.account("01055556666")!!.userId, like.toId)
    }

    /**
     * A premium like costs 50 hearts, so the 60 seeded hearts leave 10 after sending.
     */
    @Test
    fun aPremiumLikeCarriesItsMessageForFiftyHearts() {
        backend.seedCard("01011112222", "01033334444")
        backend.seedCard("01011112222", "01055556666")
        backend.seedHearts("01011112222", "하트 구매", 60)
        val ui = openBadasProfile("프리미엄 좋아요")
        ui.clickContaining("프리미엄 좋아요")
        // This is checked at once, not waited for, so the dialog must already be up once the click
        // has settled.
        assertTrue(ui.allTexts().toString(), ui.shows("50개의 하트가 차감되며"))
        ui.click("메시지 작성")
        val message = "프로필을 보고 꼭 한번 만나 뵙고 싶어서 용기를 냈어요."
        // The message goes into the last text field on screen, which is the one the
        // message-writing step just opened.
        ui.type(ui.fields().size - 1, message)
        ui.click("보내기")
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("좋아요가 상대방에게 전해졌습니다.") })
        val like = backend.likes().single()
        // The premium like is stored with kind 2 and keeps the typed message exactly.
        assertEquals(2 to message, like.kind to like.message)
        assertEquals(10, backend.account("01011112222")!!.profile["heart"])
    }

    /**
     * An account in `STATUS_WAITING` shows up under member review. Instant matching costs 30
     * hearts, so 40 drop to 10, and one reservation is stored for that applicant.
     */
    @Test
    fun anApplicantUnderReviewIsReservedForMyCards() {
        backend.seedApprovedAccount("01099990000", "secret12!", mapOf("nickName" to "별", "gender" to "F", "job" to "연구원")).status = Store.STATUS_WAITING
        backend.seedHearts("01011112222", "하트 구매", 40)
        val (_, ui) = logInToMain()
        ui.click("회원심사")
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("연구원") })
        ui.scrollDown()
        ui.clickContaining("즉시 매칭")
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("하트 30개가 차감되며") })
        ui.click("가져오기")
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("신청이 완료되었습니다.") })
        val reservation = backend.reservations().single()
        assertEquals(backend.account("01099990000")!!.userId, reservation.targetId)
        assertEquals(10, backend.account("01011112222")!!.profile["heart"])
    }

    @Test
    fun aMemberWhoseReviewRightIsBlockedIsToldUntilWhen() {
        backend.seedApprovedAccount("01099990000", "secret12!", mapOf("nickName" to "별", "gender" to "F", "job" to "연구원")).status = Store.STATUS_WAITING
        backend.seedPtmsBlock("ESTIMATE", "01011112222", "2099-01-01T00:00:00.000Z")
        val (_, ui) = logInToMain()
        ui.click("회원심사")
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("연구원") })
        ui.scrollDown()
        ui.clickContaining("승인")
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("까지 가입심사 권한이 제한되었습니다.") })
    }

    /**
     * Two unread log actions make the badge read exactly "2". The test matches a node whose whole
     * text equals "2" and clicks it to open the list.
     */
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
    fun chosenNotificationsAreDeletedAndAnOpenedOneIsRead() {
        backend.seedLogAction("01011112222", "PROFILE", "좋아요", "하늘님이 좋아요를 보냈습니다.", "01033334444")
        backend.seedLogAction("01011112222", "POST", "댓글", "내 글에 댓글이 달렸습니다.")
        backend.seedLogAction("01011112222", "POST", "댓글", "내 글에 새 댓글이 있습니다.")
        val (_, ui) = logInToMain()
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.nodes().any { ui.textOf(it) == "3" } })
        ui.click("3")
        // Waiting for the last seeded notice makes sure the whole list has loaded before edit mode
        // starts.
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("내 글에 새 댓글이 있습니다.") })
        // edit mode: the title bar's first icon (the trash)
        val icons = ui.nodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null && ui.textOf(it).isEmpty() }
        // Among clickable nodes with no text, keeps those whose top edge equals the smallest top
        // and clicks the leftmost of them.
        icons.filter { it.boundsInRoot.top == icons.minOf { i -> i.boundsInRoot.top } }.minBy { it.boundsInRoot.left }.config[SemanticsActions.OnClick].action!!()
        ui.settle()
        ui.clickContaining("내 글에 댓글이 달렸습니다.")
        ui.clickContaining("내 글에 새 댓글이 있습니다.")
        ui.click("삭제")
        ui.click("확인")
        // Two of the three notices are picked and deleted. The remaining one must still show, and
        // the backend must keep only its log action.
        assertTrue(ui.allTexts().toString(), ui.waitUntil { !ui.shows("내 글에 댓글이 달렸습니다.") && !ui.shows("내 글에 새 댓글이 있습니다.") && ui.shows("하늘님이 좋아요를 보냈습니다.") })
        assertEquals(listOf("좋아요"), backend.logActions().map { it.title })
        // opening the one left shows the member and marks it read
        ui.clickContaining("하늘님이 좋아요를 보냈습니다.")
        // Waits on the screen and the backend together, because the read flag is only cleared
        // through the request the profile opening sends.
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("디자이너") && backend.logActions().single().unread == 0 })
    }

    /**
     * Likes sent to the viewer are listed on the default tab and its own like is listed under sent
     * cards. Each list must leave out the other's member.
     */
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
        // All three members are online but only two are introduced. Each introduced card has a
        // text starting with "30대", and these are counted.
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("매일 낮 12시에 현재 접속 중인 이성 2명을 소개해 드립니다.") && ui.shows("30대") })
        assertEquals("three are online, two are introduced", 2, ui.allTexts().count { it.startsWith("30대") })
    }

    @Test
    fun adminMessagesShowOneAfterAnother() {
        backend.seedAdminMessage("01011112222", "프로필 사진을 교체해 주세요.")
        backend.seedAdminMessage("01011112222", "자기소개를 보완해 주세요.")
        // The two admin messages come one at a time: confirming the first brings up the second in
        // its place.
        val (main, ui) = logInToMain()
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("프로필 사진을 교체해 주세요.") })
        ui.click("확인")
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("자기소개를 보완해 주세요.") && !ui.shows("프로필 사진을 교체해 주세요.") })
        main.onBackPressedDispatcher.onBackPressed() // the popup has no cancel button: back cancels it
        assertTrue(ui.allTexts().toString(), ui.waitUntil { !ui.shows("자기소개를 보완해 주세요.") })
    }

    @Test
    fun aUserWithoutDatingStyleIsAskedForItOnMain() {
        backend.account("01011112222")!!.datingStyle = null
        val (_, ui) = logInToMain()
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("연애 스타일을 입력해 주세요.") })
    }

    /**
     * 150 bought minus 10 spent leaves 140, the balance the store must show. The history must list
     * both entries and the running balance 150.
     */
    @Test
    fun heartListFromTheStoreShowsTheHeartHistory() {
        backend.seedHearts("01011112222", "하트 구매", 150)
        backend.seedHearts("01011112222", "좋아요 보내기", -10)
        val (main, ui) = logInToMain()
        // the top bar's first button (an icon without a label) is the store, whose title bar icon opens the list
        ui.clickTopIcon { it.config.getOrNull(SemanticsProperties.Role) == Role.Button }
        // The store is a separate activity, so it is built from the intent the main activity
        // started, and a new `ComposeRobo` reads its screen.
        val storeActivity = Robolectric.buildActivity(StoreViewActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val store = ComposeRobo(storeActivity)
        assertTrue(store.allTexts().toString(), store.waitUntil { store.shows("140") })
        // Any unlabeled clickable counts here; the topmost one on the store screen is its title
        // bar icon.
        store.clickTopIcon { true }
        val intent = shadowOf(storeActivity).nextStartedActivity
        assertEquals(HeartListViewActivity::class.java.name, intent.component?.className)
        val list = ComposeRobo(Robolectric.buildActivity(HeartListViewActivity::class.java, intent).setup().get())
        assertTrue(list.allTexts().toString(), list.waitUntil { list.shows("좋아요 보내기") && list.shows("하트 구매") })
        listOf("-10", "+150", "150").forEach { assertTrue(it, list.allTexts().contains(it)) }
    }

    /**
     * Scores of 9 and 7 given to the viewer appear under received high scores and a 5 does not.
     * The viewer's own 8 appears under the sent tab.
     */
    @Test
    fun cardTabListsHighScoresReceivedAndGiven() {
        backend.seedScore("01033334444", "01011112222", 9)
        backend.seedScore("01077778888", "01011112222", 7)
        backend.seedScore("01055556666", "01011112222", 5)
        backend.seedScore("01011112222", "01055556666", 8)
        val (_, ui) = logInToMain()
        ui.clickDescribed("카드목록")
        // The condition is never true, so the call only spends its timeout, giving the card lists
        // time to load before the scroll.
        ui.waitUntil(2_000) { false }
        ui.scrollDown()
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("받은 높은 점수") && ui.shows("하늘") && ui.shows("구름") })
        assertFalse("a 5 is no high score", ui.shows("바다"))
        // A negative amount scrolls every list back to the top so that the tab row can be reached
        // again.
        ui.scrollDown(-20_000f)
        ui.click("보낸카드")
        ui.scrollDown()
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("보낸 높은 점수") && ui.shows("바다") && !ui.shows("하늘") })
    }

    /**
     * Received exchanges appear first; the sent section is below them and shows only after
     * scrolling.
     */
    @Test
    fun cardTabListsProfileExchangesReceivedAndSent() {
        backend.seedProfileExchange("01033334444", "01011112222")
        backend.seedProfileExchange("01077778888", "01011112222")
        backend.seedProfileExchange("01011112222", "01055556666")
        val (_, ui) = logInToMain()
        ui.clickDescribed("카드목록")
        ui.click("프로필 교환")
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("받은 프로필 교환") && ui.shows("하늘") && ui.shows("구름") })
        ui.scrollDown()
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("보낸 프로필 교환") && ui.shows("바다") })
    }

    /**
     * Popup types 1 and 2 show as text dialogs. Type 3 opens a web dialog whose page URL carries
     * the popup's sequence number. Reservations are shown one at a time.
     */
    @Test
    fun mainShowsTheServersPopupsAndTheReservationInfo() {
        backend.addPopup(mapOf("pn_type" to 1, "pn_title" to "점검 안내", "pn_message" to "새벽 2시에 점검합니다."))
        backend.addPopup(mapOf("pn_type" to 2, "pn_title" to "봄 이벤트", "pn_message" to "봄맞이 이벤트가 열렸습니다.", "pn_btn_name" to "보러가기", "pn_link" to "https://event.example/spring"))
        val event = backend.addPopup(mapOf("pn_type" to 3, "pn_title" to "웹 이벤트"))
        backend.seedReservation("01011112222", "01033334444", "만남 예약 안내", "하늘님과의 만남이 예약되었습니다.", "예약 확인")
        backend.seedReservation("01011112222", "01055556666", "만남 예약 안내", "바다님과의 만남이 예약되었습니다.", "예약 확인")
        val (main, ui) = logInToMain()
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("새벽 2시에 점검합니다.") && ui.shows("봄맞이 이벤트가 열렸습니다.") && ui.shows("하늘님과의 만남이 예약되었습니다.") })
        // The web popup is expected to be the newest dialog, so it is cast to `DialogPopupWebView`
        // to read its WebView.
        val dialog = ShadowDialog.getLatestDialog() as DialogPopupWebView
        assertTrue(shadowOf(dialog.findViewById<WebView>(R.id.webView)).lastLoadedUrl.endsWith("/m/event_notice?pnSeq=$event"))
        ui.click("보러가기")
        // The button of the type-2 popup starts an activity whose data is the popup's link.
        assertEquals("https://event.example/spring", shadowOf(main).nextStartedActivity.dataString)
        ui.click("예약 확인")
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("바다님과의 만남이 예약되었습니다.") && !ui.shows("하늘님과의 만남이 예약되었습니다.") })
        // Confirming the first reservation stores it as read and brings up the second
        // reservation's notice.
        assertTrue(backend.reservations().first().read)
    }

    @Test
    fun theLuckyBoxNoticeIsNotShownAgainOnceDeclined() {
        backend.seedFavServerMessage(mapOf("title" to "럭키박스", "message" to "럭키박스가 도착했습니다.", "confirmButton" to "확인하기", "cancelButton" to "다시 보지 않기", "nextDay" to "2099-01-01"))
        val (_, ui) = logInToMain()
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("럭키박스가 도착했습니다.") })
        ui.click("다시 보지 않기")
        // Declining stores the message's next-day value in the account's extra data, and that
        // stored value keeps the notice from showing at the next login.
        assertTrue(ui.waitUntil { backend.account("01011112222")!!.extra["server_message_fav"] == "2099-01-01" })
        val (_, again) = logInToMain()
        // This is checked without waiting, right after the second login.
        assertFalse(again.allTexts().toString(), again.shows("럭키박스가 도착했습니다."))
    }

    /**
     * The viewer starts with 0 hearts, so a balance of 2 is exactly the reward for a deny with a
     * listed reason.
     */
    @Test
    fun aReceivedLikeIsDeniedWithAReasonAndEarnsHearts() {
        backend.seedLike("01033334444", "01011112222")
        backend.seedLike("01077778888", "01011112222")
        val (_, ui) = logInToMain()
        ui.clickDescribed("카드목록")
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("하늘") && ui.shows("구름") })
        ui.clickContaining("하늘")
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("디자이너") && ui.shows("거절하기") })
        ui.clickContaining("거절하기")
        assertTrue(ui.allTexts().toString(), ui.shows("좋아요를 거절하시겠습니까?"))
        ui.click("확인")
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("좋아요를 거절하였습니다.") })
        val like = backend.likes().first { it.fromId == backend.account("01033334444")!!.userId }
        // The test picks no reason, yet the stored answer is the listed reason "제 스타일이 아니에요".
        assertEquals("deny" to "제 스타일이 아니에요", like.state to like.answer)
        assertEquals("a listed reason earns 2 hearts", 2, backend.account("01011112222")!!.profile["heart"])
        // The other received like stays in the "send" state; only the like that was answered
        // changes.
        assertEquals("send", backend.likes().last().state)
    }

    /**
     * Moving one member's birth day into her twenties leaves two members in their thirties. The
     * item costs 20 hearts, so 100 drop to 80, and the member in her twenties must not be
     * introduced.
     */
    @Test
    fun oneMoreIntroduceSpendsHeartsForTwoMoreCards() {
        backend.account("01077778888")!!.profile["birth_day"] = "2000-03-01"
        backend.seedHearts("01011112222", "하트 구매", 100)
        val (_, ui) = logInToMain()
        ui.scrollDown()
        ui.clickContaining("한번 더 소개받기")
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("인기도 최상위 회원") })
        ui.scrollDown()
        ui.clickContaining("30대")
        assertTrue(ui.allTexts().toString(), ui.shows("하트 20개를 소모하여 30대 2명을 한 번 더 소개 받을 수 있습니다. 진행하시겠습니까?"))
        ui.click("하트 사용")
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("데일리카드") })
        assertEquals(80, backend.account("01011112222")!!.profile["heart"])
        ui.scrollDown(-20_000f)
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("바다") })
        ui.scrollDown()
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("하늘") })
        assertFalse("구름 is in her twenties", ui.shows("구름"))
    }

    /**
     * 30 hearts are not enough for the top-popularity item. The store is offered and the balance
     * stays at 30.
     */
    @Test
    fun oneMoreIntroduceWithTooFewHeartsOffersTheStore() {
        backend.seedHearts("01011112222", "하트 구매", 30)
        backend.seedScore("01011112222", "01033334444", 9)
        val (_, ui) = logInToMain()
        ui.scrollDown()
        ui.clickContaining("한번 더 소개받기")
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("인기도 최상위 회원") })
        ui.clickContaining("인기도 최상위 회원")
        ui.click("하트 사용")
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("하트가 부족합니다. 충전소로 이동하시겠습니까?") })
        assertEquals(30, backend.account("01011112222")!!.profile["heart"])
    }

    /**
     * A typed reason of four letters is refused and the popup stays. A longer reason is stored
     * with state "hold", and holding adds no hearts to the balance of 0.
     */
    @Test
    fun aLikeIsHeldOnlyWithAReasonOfTenLettersOrMore() {
        backend.seedLike("01033334444", "01011112222")
        backend.seedLike("01077778888", "01011112222")
        val (_, ui) = logInToMain()
        ui.clickDescribed("카드목록")
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("하늘") && ui.shows("구름") })
        ui.clickContaining("구름")
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("약사") && ui.shows("보류하기") })
        ui.clickContaining("보류하기")
        ui.click("제 스타일이 아니에요")
        ui.click("직접 입력")
        ui.type(ui.fields().size - 1, "다음에요")
        ui.click("확인")
        // This is checked at once after the click, so the popup must still be showing and not just
        // about to close.
        assertTrue("a reason under ten letters keeps the popup", ui.shows("좋아요를 보류하시겠습니까?"))
        ui.type(ui.fields().size - 1, "조금 더 알아보고 답할게요")
        ui.click("확인")
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("좋아요를 보류하였습니다.") })
        val like = backend.likes().first { it.fromId == backend.account("01077778888")!!.userId }
        assertEquals("hold" to "조금 더 알아보고 답할게요", like.state to like.answer)
        assertEquals("holding earns nothing", 0, backend.account("01011112222")!!.profile["heart"])
    }

    @Test
    fun myOwnProfileOpensFromMyPicture() {
        // The viewer's job and self-introduction are put straight into its profile, so the opened
        // profile can be recognised by them.
        backend.account("01011112222")!!.profile.putAll(mapOf("job" to "회계사", "self_intro" to "주말에는 등산을 다닙니다."))
        val (_, ui) = logInToMain()
        ui.clickDescribed("마이 페이지")
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("설정") })
        // the picture is the first clickable without a label that is no button
        ui.clickTopIcon { it.config.getOrNull(SemanticsProperties.Role) == null }
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("회계사") && ui.shows("주말에는 등산을 다닙니다.") })
    }

    /**
     * Covers four lists in turn: a received high score, a sent premium like and a received profile
     * exchange are deleted, and then a sent like is cancelled from the profile.
     */
    @Test
    fun cardsAreDeletedFromTheCardTabAndALikeIsCancelledOnAProfile() {
        backend.seedLike("01011112222", "01055556666", kind = 2, message = "주말에 커피 한잔 어떠세요?")
        backend.seedLike("01011112222", "01033334444")
        backend.seedScore("01077778888", "01011112222", 9)
        backend.seedProfileExchange("01077778888", "01011112222")
        val (_, ui) = logInToMain()
        ui.clickDescribed("카드목록")
        ui.scrollDown()
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("받은 높은 점수") && ui.shows("구름") })
        ui.deleteCard("받은 높은 점수", "구름")
        assertTrue(ui.allTexts().toString(), ui.waitUntil { !ui.shows("구름") })
        ui.scrollDown(-20_000f)
        ui.click("보낸카드")
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("바다") && ui.shows("하늘") })
        ui.deleteCard("보낸 프리미엄 좋아요", "바다")
        assertTrue(ui.allTexts().toString(), ui.waitUntil { !ui.shows("바다") })
        // After the premium like to 바다 is deleted, the only like the backend still holds is the
        // one sent to 하늘.
        assertEquals(backend.account("01033334444")!!.userId, backend.likes().single().toId)
        ui.scrollDown(-20_000f)
        ui.click("프로필 교환")
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("받은 프로필 교환") && ui.shows("구름") })
        ui.deleteCard("받은 프로필 교환", "구름")
        // Deleting a received exchange is stored as a flag on the exchange record, which the
        // backend keeps.
        assertEquals("1", backend.exchanges().single()["target_id_deleted"])
        ui.scrollDown(-20_000f)
        ui.click("보낸카드")
        assertTrue(ui.waitUntil { ui.shows("하늘") })
        ui.clickContaining("하늘")
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("디자이너") && ui.shows("좋아요 취소") })
        ui.waitUntil(2_000) { false } // the profile is loaded twice; the second answer would bring the like back after a cancel
        ui.click("좋아요 취소")
        ui.click("확인")
        // The failure message adds the remaining like targets. Both the backend's likes and the
        // cancel button must be gone.
        assertTrue(ui.allTexts().toString() + backend.likes().map { it.toId }, ui.waitUntil { backend.likes().isEmpty() && !ui.shows("좋아요 취소") })
    }

    /**
     * 50 hearts: opening an online profile costs 20, which leaves 30. Reopening the same profile
     * costs nothing, and one more introduction costs 20, which leaves 10 and adds a third card.
     */
    @Test
    fun anOnlineProfileOpensForTwentyHeartsAndOneMoreIntroducesTheThird() {
        listOf("01033334444", "01055556666", "01077778888").forEach { backend.seedOnline(it) }
        backend.seedHearts("01011112222", "하트 구매", 50)
        val (main, ui) = logInToMain()
        ui.scrollDown()
        ui.click("지금 바로 대화하기")
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.allTexts().count { it.startsWith("30대") } == 2 })
        ui.clickContaining("30대")
        ui.click("확인")
        ui.click("하트 20개")
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("디자이너") })
        assertEquals(30, backend.account("01011112222")!!.profile["heart"])
        main.onBackPressedDispatcher.onBackPressed()
        // After going back, the online list must again show the two introduced cards before the
        // same card is opened again.
        assertTrue(ui.waitUntil { ui.allTexts().count { it.startsWith("30대") } == 2 })
        ui.clickContaining("30대")
        assertTrue("an opened profile opens again without hearts", ui.waitUntil { ui.shows("디자이너") })
        main.onBackPressedDispatcher.onBackPressed()
        ui.scrollDown()
        ui.click("한번 더 소개 받기")
        ui.click("하트 20개")
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.allTexts().count { it.startsWith("30대") } == 3 })
        assertEquals(10, backend.account("01011112222")!!.profile["heart"])
    }

    /**
     * 12 hearts minus 5 for the photo leaves 7. The dating style then costs more than 7, so the
     * store is offered. After 10 more hearts it opens and leaves 7 again, so it cost 10.
     */
    @Test
    fun aProfilesPhotoAndDatingStyleAreBoughtWithHearts() {
        backend.account("01055556666")!!.datingStyle = "{}"
        // Four photos for 바다, each a one-byte array holding its index.
        backend.seedPhotos("01055556666", *Array(4) { byteArrayOf(it.toByte()) })
        backend.seedCard("01011112222", "01055556666")
        backend.seedHearts("01011112222", "하트 구매", 12)
        val ui = openBadasProfile("사진 구매")
        ui.click("사진 구매")
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("사진을 보시려면 하트 5개가 차감됩니다.") })
        ui.click("구매")
        assertTrue(ui.waitUntil { ShadowToast.getTextOfLatestToast() == "사진을 구매하였습니다." })
        assertEquals(7, backend.account("01011112222")!!.profile["heart"])
        assertTrue("the bought photo is open at once", ui.waitUntil { ui.shows("교사") && !ui.shows("사진 구매") })
        // the viewer's own dating style is checked after the profile has loaded; until then the button asks to write one
        assertTrue(ui.waitUntil {
            // Each try presses the button and, if the prompt to write one's own style shows in
            // place of the heart prompt, cancels it so that the next try starts clean.
            ui.click("회원님의 연애 스타일 보기")
            ui.shows("하트를 사용하여 연애 스타일을 확인하시겠습니까?").also { if (!it) ui.click("취소") }
        })
        ui.click("확인")
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("하트가 부족합니다. 충전소로 이동하시겠습니까?") })
        ui.click("취소")
        backend.seedHearts("01011112222", "하트 구매", 10)
        ui.click("회원님의 연애 스타일 보기")
        ui.click("확인")
        assertTrue(ui.allTexts().toString(), ui.waitUntil { !ui.shows("회원님의 연애 스타일 보기") })
        assertEquals(7, backend.account("01011112222")!!.profile["heart"])
    }

    /**
     * No member matches the Christian item, so it reports that no one can be matched. The teacher
     * item then picks only the teacher. 100 hearts drop to 70 across both attempts.
     */
    @Test
    fun oneMoreIntroducePicksByTheItemsOwnRule() {
        backend.seedHearts("01011112222", "하트 구매", 100)
        val (_, ui) = logInToMain()
        ui.scrollDown()
        ui.clickContaining("한번 더 소개받기")
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("인기도 최상위 회원") })
        ui.scrollDown()
        ui.clickContaining("종교가 기독교인 그녀")
        ui.click("하트 사용")
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("더 이상 매칭 가능한 회원이 없습니다.") })
        ui.click("확인")
        ui.clickContaining("선생님인 그녀")
        ui.click("하트 사용")
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("데일리카드") })
        assertEquals(70, backend.account("01011112222")!!.profile["heart"])
        ui.scrollDown(-20_000f)
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("바다") })
        assertFalse("only the teacher is picked", ui.shows("하늘") || ui.shows("구름"))
    }

    /**
     * Both sessions log in as the viewer and open the same first applicant. The second approval is
     * refused as a repeat. After a block is seeded, a further approval shows the restriction
     * notice, and only one estimate is stored.
     */
    @Test
    fun aReviewIsRefusedTwiceForTheSameApplicantAndOnceTheRightIsBlocked() {
        backend.seedApprovedAccount("01099990000", "secret12!", mapOf("nickName" to "별", "gender" to "F", "job" to "연구원")).status = Store.STATUS_WAITING
        backend.seedApprovedAccount("01088887777", "secret12!", mapOf("nickName" to "달", "gender" to "F", "job" to "간호사")).status = Store.STATUS_WAITING
        // `second` of each pair is its `ComposeRobo`; the activities are not needed here.
        val sessions = List(2) { logInToMain().second }
        sessions.forEach { ui ->
            ui.click("회원심사")
            assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("연구원") })
            ui.scrollDown()
        }
        val (first, second) = sessions
        first.clickContaining("승인")
        assertTrue(first.allTexts().toString(), first.waitUntil { first.shows("평가가 완료되었습니다.") })
        second.clickContaining("승인")
        assertTrue(second.allTexts().toString(), second.waitUntil { second.shows("이미 평가를 한 사용자입니다.") })
        first.click("확인")
        assertTrue(first.allTexts().toString(), first.waitUntil { first.shows("간호사") })
        backend.seedPtmsBlock("ESTIMATE", "01011112222", "2099-01-01T00:00:00.000Z")
        first.scrollDown()
        first.clickContaining("승인")
        // Checks for a node whose whole text equals this string, not a substring as `shows` does.
        assertTrue(first.allTexts().toString(), first.waitUntil { "알림 가입심사 권한이 제한되었습니다." in first.allTexts() })
        // Estimate keys are pairs whose second part is the reviewed applicant, so this shows the
        // only review stored was the first applicant's.
        assertEquals(listOf(backend.account("01099990000")!!.userId), backend.estimates().keys.map { it.second })
    }

    @Test
    fun aProfileExchangeIsAcceptedAndDeniedFromItsNotification() {
        // Each asker gets a stored exchange and a matching notification, so the badge reads "2".
        for (asker in listOf("01033334444", "01077778888")) {
            backend.seedProfileExchange(asker, "01011112222")
            backend.seedLogAction("01011112222", "PROFILE", "프로필 교환 신청", "${backend.account(asker)!!.nickName}님이 프로필 교환을 신청했습니다.", asker)
        }
        val (main, ui) = logInToMain()
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.nodes().any { ui.textOf(it) == "2" } })
        ui.click("2")
        // Each triple is the asker's nickname, the button on her profile, and the answer label
        // pressed next; the first is accepted and the second denied.
        for ((asker, button, answer) in listOf(Triple("하늘", "프로필 교환 수락", "수락"), Triple("구름", "거절", "거절"))) {
            assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("${asker}님이 프로필 교환을 신청했습니다.") })
            ui.clickContaining("${asker}님이 프로필 교환을")
            assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("프로필 교환 수락") && asker in ui.allTexts() })
            // `clickLast` is used because the same label can show both on the page and on a sheet
            // above it.
            ui.clickLast(button)
            ui.clickLast(answer)
            assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("프로필 교환을 ${answer}하셨습니다.") })
            ui.click("확인")
            // Going back returns to the notification list for the next asker.
            main.onBackPressedDispatcher.onBackPressed()
            ui.settle()
        }
        // The exchanges are stored in seeding order, so accepting is saved as "2" and denying as
        // "3".
        assertEquals(listOf("2", "3"), backend.exchanges().map { it["target_accept"] })
    }

    /** Logs in and opens 바다's profile from her home card, once it shows her job (교사) and [loaded]. */
    private fun openBadasProfile(loaded: String): ComposeRobo {
        // Fails unless the home list shows a card for 바다, so tests calling this seed a card for
        // her first.
        val (_, ui) = logInToMain()
        assertTrue(ui.waitUntil { ui.shows("바다") })
        ui.clickContaining("바다")
        // Waits for `loaded` as well as the job, since some buttons show only after the profile
        // has fully loaded.
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("교사") && ui.shows(loaded) })
        return ui
    }

    /** Deletes the card with this name in the section with this title: edit (the label beside the title), pick, delete, confirm. */
    private fun ComposeRobo.deleteCard(section: String, name: String) {
        // Only the section title's vertical position is used to find its edit label.
        val top = nodes().first { textOf(it) == section }.boundsInRoot.top
        // With one edit label per section, the one whose top is closest to the title's top is
        // taken as that section's label.
        nodes().filter { textOf(it) == "편집" }.minBy { kotlin.math.abs(it.boundsInRoot.top - top) }.config[SemanticsActions.OnClick].action!!()
        settle()
        // a delete reloads every list one after another, emptying each before refilling it
        check(waitUntil { nodes().any { name in textOf(it) && it.config.getOrNull(SemanticsActions.OnClick) != null } }) { allTexts().toString() }
        clickContaining(name)
        // The label is pressed twice: once to delete the picked card and once more for the
        // confirmation that follows.
        click("삭제")
        click("삭제")
        assertTrue(allTexts().toString(), waitUntil { shows("삭제 했습니다.") })
        click("확인")
    }

    /** Clicks the last clickable node showing exactly [text] (a sheet's button over the page's own). */
    private fun ComposeRobo.clickLast(text: String) {
        // `last` throws `NoSuchElementException` when no clickable node has exactly this text.
        nodes().last { textOf(it) == text && it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!()
        settle()
    }

    /** Clicks the topmost clickable node without text that [which] accepts (the icons of top bars). */
    private fun ComposeRobo.clickTopIcon(which: (SemanticsNode) -> Boolean) {
        // `minBy` throws on an empty list, so a screen with no matching icon fails here.
        val node = nodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null && textOf(it).isEmpty() && which(it) }.minBy { it.boundsInRoot.top }
        node.config[SemanticsActions.OnClick].action!!()
        settle()
    }

    /** Clicks the clickable node with this content description (the bottom tabs are images). */
    private fun ComposeRobo.clickDescribed(description: String) {
        // `ContentDescription` holds a list of strings, so `contains` needs one description equal
        // to the argument, not a substring of it.
        val node = nodes().first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true && it.config.getOrNull(SemanticsActions.OnClick) != null }
        node.config[SemanticsActions.OnClick].action!!()
        settle()
    }

    /** Scrolls every scrollable list far down (lists compose only what is in view). */
    private fun ComposeRobo.scrollDown(by: Float = 20_000f) {
        // Calls every scroll action with no horizontal move and a vertical move of `by`; a
        // negative value scrolls up.
        nodes().mapNotNull { it.config.getOrNull(SemanticsActions.ScrollBy)?.action }.forEach { it(0f, by) }
        settle()
    }

    /** Whether some node's merged text holds [text]. */
    private fun ComposeRobo.shows(text: String) = allTexts().any { text in it }

    /** Clicks the clickable node whose merged text holds [text]. */
    private fun ComposeRobo.clickContaining(text: String) {
        // `first` picks the earliest clickable node whose text contains `text` and throws if none
        // does, so a longer label holding the same words can be clicked in its place.
        val node = nodes().first { text in textOf(it) && it.config.getOrNull(SemanticsActions.OnClick) != null }
        node.config[SemanticsActions.OnClick].action!!()
        settle()
    }
}

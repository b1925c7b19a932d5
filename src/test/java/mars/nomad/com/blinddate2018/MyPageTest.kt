/*
 * Drives the my page tab, the store and the screens the my page menu opens, under Robolectric
 * against a local stub backend. Each test seeds the backend, logs in, and taps Compose semantics
 * nodes found by their text or content description. It then waits for the expected texts and
 * checks both the screen and the backend's stored account, certifications or blocked contacts. The
 * helpers build on each other: myPage opens the tab, and open, store and restOrLeave go on from
 * there. setUp gives each test a fresh backend with one approved account, and tearDown stops it.
 */
package mars.nomad.com.blinddate2018

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.ContactsContract
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import mars.nomad.com.blinddate2018.activity.mypage.StoreViewActivity
import mars.nomad.com.blinddate2018.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import stubs.backend.BackendServer
import stubs.backend.Store
import stubs.backend.account
import stubs.backend.blockedContacts
import stubs.backend.certifications
import stubs.backend.seedApprovedAccount
import stubs.backend.seedCertification
import stubs.backend.myPage
import stubs.backend.seedFavItemNotice
import stubs.backend.seedLuckboxInfo
import stubs.backend.seedPurchase
import stubs.backend.seedMatchPrevent
import stubs.backend.seedSubscription

/** The store, the my page tab and the screens its menu opens. */
@RunWith(RobolectricTestRunner::class)
class MyPageTest {

    /**
     * A new stub server per test; every test seeds and reads the same phone number's account on
     * it.
     */
    private lateinit var backend: BackendServer
    /**
     * Set by myPage. Tests need it to read the activities it started and to send back presses
     * through its dispatcher.
     */
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        backend = startBackend()
        // Every login in this class uses this account, so it must be seeded before myPage or
        // logInToMain runs.
        backend.seedApprovedAccount("01011112222", "secret12!")
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * Runs the node's OnClick action directly instead of sending a touch, so the node's position
     * does not matter. It throws if the node has no OnClick. settle then lets recomposition and
     * posted work run before the next lookup.
     */
    private fun ComposeRobo.clickNode(node: SemanticsNode) {
        node.config[SemanticsActions.OnClick].action!!()
        settle()
    }

    /**
     * Keeps only nodes that carry an OnClick action, so clickContaining never picks a plain label
     * over a clickable that shows the same text.
     */
    private fun ComposeRobo.clickables(): List<SemanticsNode> = nodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null }

    /** Clicks the clickable node whose text contains [part]. */
    private fun ComposeRobo.clickContaining(part: String) =
        clickNode(clickables().firstOrNull { textOf(it).contains(part) } ?: error("no clickable '$part' among ${allTexts()}"))

    /** Whether the last node showing [text] (the screen on top of the back stack) is enabled. */
    private fun ComposeRobo.lastEnabled(text: String) = nodes().last { textOf(it) == text }.config.getOrNull(SemanticsProperties.Disabled) == null

    /**
     * Substring match over every text on screen, so "보유 뱃지 2개" also matches a longer line that
     * contains it.
     */
    private fun ComposeRobo.shows(part: String) = allTexts().any { it.contains(part) }

    /** Logs in and opens the my page tab (the bottom bar's icon described "마이 페이지"). */
    private fun myPage(): ComposeRobo {
        val (activity, ui) = logInToMain()
        main = activity
        // The tab icon has no text, so it is found by its content description. The first clickable
        // whose description contains the label wins.
        ui.clickNode(ui.clickables().first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("마이 페이지") == true })
        // check rather than assert marks a setup failure, and its message dumps every text on
        // screen.
        check(ui.waitUntil { ui.shows("설정") }) { ui.allTexts().toString() }
        return ui
    }

    /** Opens a my page menu entry and waits for [expected]. */
    private fun open(menu: String, expected: String): ComposeRobo {
        val ui = myPage()
        // Picks the first clickable whose text contains the menu label. If a label is part of
        // another entry's text, whichever comes first in node order is chosen.
        ui.clickContaining(menu)
        check(ui.waitUntil { ui.shows(expected) }) { ui.allTexts().toString() }
        return ui
    }

    @Test
    fun myPageShowsBadgesSubscriptionAndMenu() {
        // The two seeded certifications are what the "보유 뱃지 2개" count below expects.
        backend.seedCertification("01011112222", "EDU")
        backend.seedCertification("01011112222", "JOB")
        // autoRenew with a future end date gives the subscription entry a next payment date to
        // show.
        backend.seedSubscription("01011112222", "test.membership", autoRenew = true, endDate = "2030-01-15 00:00:00")
        val ui = myPage()
        assertTrue(ui.waitUntil { ui.shows("보유 뱃지 2개") && ui.shows("구독관리") })
        listOf("01011112222", "내 인기도 티어 보기", "뱃지 인증 신청", "연애스타일 수정", "지인 차단하기", "고객센터").forEach { assertTrue(it, ui.shows(it)) }
        ui.clickContaining("구독관리")
        // Checked right after the click's settle, with no wait.
        assertTrue(ui.shows("다음 결제일은"))
    }

    /** Opens the store from my page's top bar (its cart icon) and waits for its items. */
    private fun store(): ComposeRobo {
        val ui = myPage()
        // The cart icon has no text and is looked up among all nodes. clickNode reads OnClick from
        // this exact node, so the node itself must carry the action.
        val store = ui.nodes().first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("상점") == true }
        ui.clickNode(store)
        // The click only records the started intent in the shadow. The test checks the intent's
        // target and builds StoreViewActivity from that same intent itself.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(StoreViewActivity::class.java.name, intent.component?.className)
        val storeUi = ComposeRobo(Robolectric.buildActivity(StoreViewActivity::class.java, intent).setup().get())
        // Waits for one known item so the store's list has loaded before callers look for other
        // items.
        assertTrue(storeUi.waitUntil { storeUi.shows("기본 135") })
        return storeUi
    }

    @Test
    fun storeShowsItemsAndAPurchaseStaysUnpaid() {
        val storeUi = store()
        listOf("웰컴 럭키박스", "기본 70", "기본 263", "기본 425", "기본 890").forEach { assertTrue(it, storeUi.shows(it)) }
        storeUi.clickContaining("기본 135")
        // Tapping an item asks for confirmation before anything is bought.
        assertTrue(storeUi.shows("하트 150개를 구매하시겠습니까?"))
        storeUi.click("구매")
        assertTrue(storeUi.waitUntil { storeUi.shows("상품 정보를 불러올 수 없습니다.") })
        // After the product-info error, the account's heart count must still be 0, so nothing is
        // credited.
        assertEquals(0, backend.account("01011112222")!!.profile["heart"])
    }

    @Test
    fun storeOffersTheMonthlyLuckyBoxWhoseSubscriptionStaysUnpaid() {
        // The seeded texts are the lucky box's description and start button, which the test later
        // finds by text.
        backend.seedLuckboxInfo(mapOf("buttonText" to "월간 럭키박스 시작", "descText" to "매월 좋아요권을 드립니다"))
        val storeUi = store()
        assertTrue(storeUi.waitUntil { storeUi.shows("월간 럭키박스 구독") })
        // With no purchase history seeded, the purchase-excellence box must not be offered.
        assertTrue(!storeUi.shows("구매 우수회원 럭키박스"))
        storeUi.clickContaining("월간 럭키박스 구독")
        assertTrue(storeUi.allTexts().toString(), storeUi.waitUntil { storeUi.shows("매월 좋아요권을 드립니다") })
        storeUi.clickContaining("월간 럭키박스 시작")
        assertTrue(storeUi.waitUntil { storeUi.shows("상품 정보를 불러올 수 없습니다.") })
        // No subscription reaches the backend when the product cannot be loaded.
        assertTrue(backend.myPage.subscriptions.isEmpty())
    }

    @Test
    fun luckyBoxesAreCheckedAgainstThePurchaseHistory() {
        // Two earlier purchases on the same day form the history the lucky box checks read.
        backend.seedPurchase("01011112222", "bd_item_fav_01", "2024-03-02 10:00:00")
        backend.seedPurchase("01011112222", "bd_ns_12", "2024-03-02 10:05:00")
        val storeUi = store()
        storeUi.clickContaining("웰컴 럭키박스")
        assertTrue(storeUi.waitUntil { storeUi.shows("럭키박스는 1회만 구매 가능합니다.") })
        // The one-time notice must not also show a previous-purchase record.
        assertTrue(!storeUi.shows("이전 구매 기록"))
        storeUi.click("선택")
        // hearts bought before, no box this month: this month's box may be bought
        storeUi.clickContaining("구매 우수회원 럭키박스")
        assertTrue(storeUi.waitUntil { storeUi.shows("구매 우수회원 럭키박스을 구매하시겠습니까?") })
    }

    @Test
    fun datingStyleIsEditedAndSaved() {
        // Builds the answer keys 101..109 and 201..206, 15 in all, which the editor spreads over
        // two pages.
        val answers = (101..109).map { "$it" } + (201..206).map { "$it" }
        // Stored as a JSON object such as {"101":"A",…,"206":"A"}, so every question starts out
        // answered and 다음 is accepted.
        backend.account("01011112222")!!.datingStyle = answers.joinToString(",", "{", "}") { "\"$it\":\"A\"" }
        val ui = open("연애스타일 수정", "(1/2)")
        ui.click("다음")
        assertTrue(ui.waitUntil { ui.shows("(2/2)") })
        ui.click("저장")
        assertTrue(ui.shows("연애스타일을 저장하시겠습니까?"))
        ui.click("확인")
        assertTrue(ui.waitUntil { ui.shows("저장하였습니다.") })
        // Saving writes the answers back; the last key on page two, 206, must be in the stored
        // string.
        assertTrue(backend.account("01011112222")!!.datingStyle!!.contains("\"206\":\"A\""))
    }

    @Test
    fun datingStyleWithUnansweredQuestionsAsksForAnswers() {
        val ui = open("연애스타일 수정", "(1/2)")
        ui.click("다음")
        // With no stored answers, 다음 is refused and the screen stays on page one.
        assertTrue(ui.waitUntil { ui.shows("모든 문항의 답변을 확인해주세요.") })
        assertTrue(ui.shows("(1/2)"))
    }

    @Test
    fun alarmSettingsAreSentWhenLeft() {
        val ui = open("설정", "알림 설정")
        ui.clickContaining("알림 설정")
        assertTrue(ui.waitUntil { ui.shows("댓글 팝업 알림 받기") })
        // The alarm settings replace the settings list rather than stacking over it.
        assertFalse("the list is not there to tap under the alarm settings", ui.shows("기타 설정"))
        // A condition that never holds turns waitUntil into a plain 2,000 ms wait.
        ui.waitUntil(2_000) { false } // the stored reply setting arrives
        ui.clickContaining("좋아요 알림 받기")
        ui.clickContaining("댓글 알림 받기")
        // The settings are sent only when the screen is left, so this back press is what triggers
        // the save.
        main.onBackPressedDispatcher.onBackPressed()
        val account = backend.account("01011112222")!!
        // 0x21 is 33: the seeded value 1 plus 32. use_reply reads 0 after its toggle is tapped.
        assertTrue("${account.profile} ${account.extra}", ui.waitUntil { account.profile["pushset"] == 0x21 && account.extra["use_reply"] == 0 })
        // The popup setting, left untouched, is sent as 1.
        assertEquals(1, account.extra["use_reply_popup"])
    }

    @Test
    fun inviteFriendsShowsTheCodeAndSharesIt() {
        val code = backend.account("01011112222")!!.recommendCode
        val ui = open("친구 초대하기", "내 추천인 코드")
        assertTrue(ui.shows(code))
        ui.click("초대하기")
        // The share goes through a chooser. The actual send intent is its EXTRA_INTENT, whose text
        // must end with the member's code.
        val chooser = shadowOf(main).nextStartedActivity
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(code))
        ui.clickContaining("카카오로 초대하기")
        // With that messaging app absent on the test device, the second invite button only shows a
        // toast.
        assertEquals("카카오톡이 설치되어 있지 않습니다.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun myContactsAreBlocked() {
        // Registers a contacts provider and grants the read permission so the screen can load
        // contacts. The blocked numbers asserted below are read through this provider.
        Robolectric.setupContentProvider(FakeContacts::class.java, ContactsContract.AUTHORITY)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        backend.seedMatchPrevent("01011112222")
        val ui = open("지인 차단하기", "차단 목록")
        ui.clickContaining("내 연락처에 있는 사람 소개 받지 않기")
        ui.waitUntil(2_000) { false } // the blocked count loads first (the model refuses a second call meanwhile)
        ui.clickContaining("연락처 불러오기")
        assertTrue(ui.waitUntil { ui.shows("2개의 연락처가 있습니다.") })
        ui.click("확인")
        assertTrue(ui.waitUntil { ui.shows("총 2개의 연락처가 차단되었습니다.") })
        // The numbers are compared as stored strings, in +82 form, so the set must match exactly.
        assertEquals(setOf("+821033334444", "+821055556666"), backend.blockedContacts("01011112222"))
    }

    @Test
    fun backClosesTheBlockScreensOverlayFirst() {
        val ui = open("지인 차단하기", "차단 목록")
        // the screen and the overlay each load the blocked count; the model refuses a second call meanwhile
        ui.waitUntil(2_000) { false }
        ui.clickContaining("내 연락처에 있는 사람 소개 받지 않기")
        assertTrue(ui.waitUntil { ui.shows("연락처 불러오기") })
        ui.waitUntil(2_000) { false }
        main.onBackPressedDispatcher.onBackPressed()
        // A single back press must close only the overlay and leave the block list screen.
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("차단 목록") && !ui.shows("연락처 불러오기") })
    }

    @Test
    fun versionViewTakesTheOtherSettingsPlace() {
        val ui = open("설정", "기타 설정")
        ui.clickContaining("기타 설정")
        ui.clickContaining("버전")
        // The version view is opened from inside the other settings and replaces them.
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("최신 버전") })
        assertFalse("the other settings are not there to tap under the version view", ui.shows("로그아웃"))
    }

    @Test
    fun withdrawNeedsAReasonThenLeaves() {
        val ui = open("설정", "기타 설정")
        ui.clickContaining("기타 설정")
        ui.clickContaining("탈퇴")
        assertTrue(ui.waitUntil { ui.shows("탈퇴하기 전에 잠시만!") })
        ui.click("탈퇴 신청하기")
        assertTrue(ui.waitUntil { ui.shows("탈퇴 사유 또는 의견을 남겨주세요.") })
        // type(0, …) writes into the first text field on screen, the reason box.
        ui.type(0, "짧은 이유")
        ui.click("탈퇴 신청하기")
        // A five-character reason is refused; the rule asks for at least ten characters.
        assertTrue(ui.shows("탈퇴 사유를 10자 이상 입력해주세요."))
        ui.click("확인")
        ui.type(0, "좋은 사람을 만나서 이제 그만 씁니다")
        ui.click("탈퇴 신청하기")
        ui.click("확인")
        // Withdrawal completes on the backend: the status becomes STATUS_WITHDRAWN, and the typed
        // reason is stored as withdraw_cause.
        assertTrue(ui.waitUntil { backend.account("01011112222")!!.status == Store.STATUS_WITHDRAWN })
        assertEquals("좋은 사람을 만나서 이제 그만 씁니다", backend.account("01011112222")!!.extra["withdraw_cause"])
    }

    @Test
    fun certificationRequestShowsCertifiedAndMissingBadges() {
        backend.seedCertification("01011112222", "EDU")
        backend.seedCertification("01011112222", "INCOME")
        val ui = open("뱃지 인증 신청", "인증 완료 뱃지")
        // Both the seeded badges and the missing ones must be listed, along with both headings.
        listOf("명문대 인증", "고소득 인증", "미인증 뱃지", "전문직 인증", "현금 자산 인증").forEach { assertTrue(it, ui.shows(it)) }
    }

    @Test
    fun gradeHelpCenterAndGuidesOpenFromTheMenu() {
        val ui = open("내 인기도 티어 보기", "내 현재 티어는 공개되지 않습니다만")
        // Each back press returns to the my page list, checked by a menu entry reappearing before
        // the next entry is opened.
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(ui.waitUntil { ui.shows("고객센터") })
        ui.clickContaining("블라인드 데이트가 특별한 이유!")
        assertTrue(ui.waitUntil { ui.shows("가입조건") && ui.shows("이용팁") })
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(ui.waitUntil { ui.shows("이용방법") })
        ui.clickContaining("이용방법")
        // This guide is checked only by the my page list leaving the screen.
        assertTrue(ui.waitUntil { !ui.shows("고객센터") })
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(ui.waitUntil { ui.shows("고객센터") })
        ui.clickContaining("고객센터")
        assertTrue(ui.waitUntil { ui.shows("문의 및 건의사항") && ui.shows("이용약관") })
    }

    @Test
    fun gradePictureTapShowsTheTierMessage() {
        val ui = open("내 인기도 티어 보기", "내 현재 티어는 공개되지 않습니다만")
        assertTrue(!ui.shows("VVIP인 경우에만"))
        // The tier picture's only label is a content description containing "Profile". Tapping it
        // reveals the full tier message.
        ui.clickNode(ui.clickables().first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Profile") == true })
        assertTrue(ui.allTexts().toString(), ui.shows("내 현재 티어는 VVIP인 경우에만 화면에 표시되며"))
    }

    /** Opens the rest-or-leave screen: settings, other settings, leave. */
    private fun restOrLeave(): ComposeRobo {
        val ui = open("설정", "기타 설정")
        ui.clickContaining("기타 설정")
        ui.clickContaining("탈퇴")
        check(ui.waitUntil { ui.shows("탈퇴하기 전에 잠시만!") }) { ui.allTexts().toString() }
        return ui
    }

    @Test
    fun restTurnsMatchingOffAndLogsOut() {
        val account = backend.account("01011112222")!!
        // With two earlier rests, the confirmation quotes "현재 2회", and a successful rest raises
        // the count to 3.
        account.extra["rest_count"] = 2
        // Seeds the notice that appears on the first tap of 휴면 신청하기, before the rest confirmation.
        backend.seedFavItemNotice("human", "럭키박스 안내", "휴면 전에 럭키박스를 확인하세요", "보러가기")
        val ui = restOrLeave()
        ui.click("휴면 신청하기")
        assertTrue(ui.waitUntil { ui.shows("휴면 전에 럭키박스를 확인하세요") })
        ui.click("보러가기") // without a link it only closes the notice
        ui.click("휴면 신청하기")
        assertTrue(ui.waitUntil { ui.shows("현재 2회 휴면하셨습니다") })
        ui.click("확인")
        assertTrue(ui.waitUntil { ui.shows("휴면으로 설정하였습니다. 로그아웃 됩니다.") })
        // Resting turns matching off on the backend.
        assertEquals(0, account.profile["use_match"])
        assertEquals(3, account.extra["rest_count"])
        ui.click("확인")
        // After the last 확인 the app starts LoginActivity; the shadow records the intent instead of
        // running it.
        assertTrue(ui.waitUntil { shadowOf(main).nextStartedActivity?.component?.className == LoginActivity::class.java.name })
    }

    @Test
    fun restLimitResetWithoutHeartsSaysSo() {
        // At 3 rests the dialog asks for a limit reset. The seeded account holds no hearts, so the
        // reset is refused and the count stays 3.
        backend.account("01011112222")!!.extra["rest_count"] = 3
        val ui = restOrLeave()
        ui.waitUntil(1_000) { false } // the rest count arrives
        ui.click("휴면 신청하기")
        assertTrue(ui.waitUntil { ui.shows("현재 3회 신청한 상태입니다") })
        ui.click("확인")
        assertTrue(ui.waitUntil { ui.shows("하트가 부족합니다.") })
        assertEquals(3, backend.account("01011112222")!!.extra["rest_count"])
    }

    /** Scrolls every scrollable list on screen by [px] pixels. */
    private fun ComposeRobo.scrollDown(px: Float = 3000f) {
        // Only nodes with a vertical scroll range are scrolled, each by ScrollBy(0, px).
        nodes().filter { it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null }
            .forEach { it.config.getOrNull(SemanticsActions.ScrollBy)?.action?.invoke(0f, px) }
        settle()
    }

    @Test
    fun jobCertificationUploadsAPickedDocument() {
        backend.seedCertification("01011112222", "EDU")
        backend.seedCertification("01011112222", "INCOME")
        val ui = open("뱃지 인증 신청", "미인증 뱃지")
        ui.clickContaining("전문직 인증")
        assertTrue(ui.waitUntil { ui.shows("아래 본인의 전문직 증명서를 등록해 주세요.") })
        ui.scrollDown()
        assertTrue(ui.shows("인증 서류 첨부") && ui.shows("유의사항"))
        // the three image slots: clickables without text side by side
        val slot = ui.clickables().filter { ui.textOf(it).isEmpty() }.groupBy { it.boundsInRoot.top }.values
            .first { it.size == 3 }.minByOrNull { it.boundsInRoot.left }!!
        // Grouping textless clickables by top edge finds the row of exactly three slots; the
        // leftmost one is tapped.
        ui.clickNode(slot)
        // The slot opens a source menu; 앨범 then 선택 starts the gallery picker for a result.
        ui.clickContaining("앨범")
        ui.click("선택")
        val picker = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        val file = File(main.cacheDir, "document.png")
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The picker never runs. receiveResult hands the activity RESULT_OK with a file URI to a
        // 40×30 PNG, as a gallery would.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        ui.settle()
        // Scrolls again so the submit button below the slots can be found.
        ui.scrollDown()
        ui.click("뱃지 인증 신청")
        assertTrue(ui.waitUntil { ui.shows("인증 신청 하였습니다.") })
        // single fails if the request was sent twice or not at all.
        val request = backend.certifications("01011112222").single { it.type == "JOB" }
        assertEquals("REQUEST", request.state)
        // One picked image gives one uploaded file sequence.
        assertEquals(1, request.fileSeqs.size)
        ui.click("확인")
        // back on the list, the requested badge stands among the badges held
        assertTrue(ui.waitUntil { ui.shows("미인증 뱃지") && ui.allTexts().indexOf("전문직 인증") in 0 until ui.allTexts().indexOf("미인증 뱃지") })
    }

    /** Picks "앨범" in the one-tap menu the screen just opened and answers the gallery picker with a small picture. */
    private fun answerPicker(ui: ComposeRobo, name: String) {
        ui.clickContaining("앨범")
        val picker = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        val file = File(main.cacheDir, name)
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The file name differs per call, so a second answer does not overwrite the first picture
        // at the same path.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        ui.settle()
    }

    @Test
    fun eduCertificationSendsTwoPickedDocuments() {
        val ui = open("뱃지 인증 신청", "미인증 뱃지")
        ui.clickContaining("명문대 인증")
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("아래 본인의 학력 증명서를 등록해 주세요.") })
        ui.scrollDown()
        // a tap on the first tile opens the picker; the camera button then fills the next empty slot
        val tiles = ui.clickables().filter { ui.textOf(it).isEmpty() }.groupBy { it.boundsInRoot.top }.values.first { it.size == 3 }
        ui.clickNode(tiles.minByOrNull { it.boundsInRoot.left }!!)
        assertFalse("an empty tile offers nothing to delete", ui.allTexts().contains("삭제"))
        answerPicker(ui, "school.png")
        // The camera button is found by its content description and opens the same source menu
        // that answerPicker answers.
        ui.clickNode(ui.clickables().first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("카메라 열기") == true })
        answerPicker(ui, "graduation.png")
        ui.scrollDown()
        ui.click("뱃지 인증 신청")
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.shows("인증 신청 하였습니다.") })
        val request = backend.certifications("01011112222").single { it.type == "EDU" }
        assertEquals("REQUEST", request.state)
        // Two picked documents give two file sequences on the request.
        assertEquals(2, request.fileSeqs.size)
    }

    @Test
    fun certificationWithoutADocumentAsksForOne() {
        backend.seedCertification("01011112222", "JOB")
        backend.seedCertification("01011112222", "EDU")
        val ui = open("뱃지 인증 신청", "미인증 뱃지")
        ui.clickContaining("현금 자산 인증")
        assertTrue(ui.waitUntil { ui.shows("아래 본인의 현금 자산 증명서를 등록해 주세요.") })
        ui.scrollDown()
        ui.click("뱃지 인증 신청")
        // Submitting with no image is refused on the device, and no CASH request reaches the
        // backend.
        assertTrue(ui.waitUntil { ui.shows("이미지를 선택해주세요.") })
        assertTrue(backend.certifications("01011112222").none { it.type == "CASH" })
    }
}

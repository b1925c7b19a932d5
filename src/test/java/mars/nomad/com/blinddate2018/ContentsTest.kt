/*
 * Exercises the cards of the contents tab against a BackendServer started fresh in setUp with one
 * approved account, me, while woman seeds further approved accounts with gender F under a
 * nickname. Each test seeds contents data, calls openCard to log in and open a card, drives the
 * screen through ComposeRobo, then checks both visible texts and the records read through
 * contents. openCard also sets main, which later steps need to answer picker results, check
 * permission requests and press back, so it must run before them. Heart counts are set on
 * me.profile before opening a card and compared afterwards.
 */
package mars.nomad.com.blinddate2018

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.Account
import stubs.backend.BackendServer
import stubs.backend.ContentsData
import stubs.backend.seedApprovedAccount
import stubs.backend.seedMbti
import stubs.backend.seedNpbRequest
import stubs.backend.seedScoreRequest
import stubs.backend.seedVoice
import stubs.backend.seedVvipEstimate

/** The contents tab (best shot, score, MBTI, voice, VVIP estimate) against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class ContentsTest {

    private lateinit var backend: BackendServer
    private lateinit var me: Account
    /**
     * Assigned only by openCard; reading it before openCard runs throws because it is lateinit.
     */
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        backend = startBackend()
        me = backend.seedApprovedAccount("01011112222", "secret12!", mapOf("nickName" to "나"))
    }

    @After
    fun tearDown() = backend.stop()

    private fun woman(phone: String, nick: String) =
        backend.seedApprovedAccount(phone, "secret12!", mapOf("nickName" to nick, "gender" to "F"))

    /** Clicks the clickable node whose text starts with [text] (cards and tiles merge several texts). */
    private fun ComposeRobo.clickStarting(text: String) {
        // textOf gives the merged text, so startsWith matches a card or tile by its first words;
        // the error lists every visible text.
        val node = nodes().firstOrNull { textOf(it).startsWith(text) && it.config.getOrNull(SemanticsActions.OnClick) != null }
            ?: error("no clickable node '$text' among ${allTexts()}")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /** Scrolls the screen's list down until a node whose text starts with [text] is there. */
    private fun ComposeRobo.scrollTo(text: String) {
        // At most 20 scrolls of 150 pixels, checking before each; if the text never shows it
        // returns silently and the caller's next click fails instead.
        repeat(20) {
            if (nodes().any { textOf(it).startsWith(text) }) return
            scrollBy(150f)
        }
    }

    private fun ComposeRobo.scrollBy(y: Float) {
        // Only the first scrollable node moves; a negative y scrolls up.
        nodes().firstOrNull { it.config.getOrNull(SemanticsActions.ScrollBy) != null }?.config?.get(SemanticsActions.ScrollBy)?.action?.invoke(0f, y)
        settle(300)
    }

    /**
     * A getter, so each use reads the ContentsData part from the store anew.
     */
    private val contents get() = backend.store.part { ContentsData() }

    /**
     * Polls and returns false when the text never shows; callers wrap it in assertTrue.
     */
    private fun ComposeRobo.shows(text: String) = waitUntil { allTexts().any { it.contains(text) } }

    /** Logs in and opens the contents tab (the bottom bar's icon described "콘텐츠"), then (if [open]) the card whose title starts with [card]. */
    private fun openCard(card: String, open: Boolean = true): ComposeRobo {
        val (activity, ui) = logInToMain()
        main = activity
        // The tab must both carry the description and be clickable, since another node may share
        // the description.
        val tab = ui.nodes().first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("콘텐츠") == true && it.config.getOrNull(SemanticsActions.OnClick) != null }
        tab.config[SemanticsActions.OnClick].action!!.invoke()
        // check throws with every visible text if no text starting with the card title shows.
        check(ui.waitUntil { ui.allTexts().any { it.startsWith(card) } }) { ui.allTexts().toString() }
        if (open) ui.clickStarting(card)
        return ui
    }

    /** Whether the contents card with this second title line shows the "new" badge beside it (the line's row is wider than its text). */
    private fun ComposeRobo.cardIsNew(title2: String): Boolean {
        // The unmerged tree keeps the title line as its own node. A badge beside it makes the
        // parent row wider than the line: a row of width 300 around a line of 200 counts as new,
        // equal widths do not.
        val line = root().semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).first { textOf(it) == title2 }.layoutInfo
        return line.parentInfo!!.width > line.width
    }

    @Test
    fun bestShotApplicationShowsItsPriceFromTheServer() {
        // My own best-shot request, seeded before the card opens.
        backend.seedNpbRequest(me.userId)
        val ui = openCard("내 인생샷을")
        ui.click("받은 프로필 확인하기")
        val photo = File(main.cacheDir, "photo.png").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        // Two photos are picked: each tap on the file row starts a picker, and its intent is
        // answered with RESULT_OK and the URI of the same cached file.
        repeat(2) {
            ui.nodes().first { ui.textOf(it) == "파일을 선택하세요." && it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
            ui.settle()
            shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
            ui.settle()
        }
        ui.click("신청하기 (BP 하트 3개)")
        // The button label names 3 hearts while the dialog must name 10: the price shown comes
        // from the server, not from the label.
        assertTrue(ui.allTexts().toString(), ui.shows("신청을 위해서 하트 10개가 소모됩니다."))
    }

    @Test
    fun voiceCardIsNewUntilWhatOthersSentMeIsSeen() {
        val mine = backend.seedVoice(me.userId)
        backend.seedVoice(woman("01033334444", "하나").userId, answering = mine)
        val ui = openCard("너의", open = false)
        // The badge is checked before the card is opened.
        assertTrue(ui.waitUntil { ui.cardIsNew("목소리가 들려") })
        ui.clickStarting("너의")
        ui.click("콘텐츠 둘러보기")
        // the top bar's list icon opens the question list
        val bar = ui.nodes().first { ui.textOf(it) == "너의 목소리가 들려" }.boundsInRoot
        // The list icon is the first textless clickable whose top lies above the bottom of the
        // title text.
        ui.nodes().first { it.config.getOrNull(SemanticsActions.OnClick) != null && ui.textOf(it).isEmpty() && it.boundsInRoot.top < bar.bottom }
            .config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue(ui.allTexts().toString(), ui.shows("질문답 듣기"))
        // Opening the question list records the newest voice's id as seen by me.
        assertEquals(contents.voices.last().id, contents.voiceSeen[me.userId])
        // Three backs return to the contents tab, where the badge must now be gone.
        repeat(3) { main.onBackPressedDispatcher.onBackPressed(); ui.settle() }
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.allTexts().any { it.startsWith("너의") } && !ui.cardIsNew("목소리가 들려") })
    }

    @Test
    fun bestShotListsThePeopleIPickedAPhotoFor() {
        backend.seedNpbRequest(woman("01033334444", "하나").userId, me.userId to "L")
        backend.seedNpbRequest(woman("01055556666", "두리").userId, me.userId to "R")
        backend.seedNpbRequest(woman("01077778888", "세리").userId)
        val ui = openCard("내 인생샷을")
        ui.click("등록한 프로필 가져오기")
        assertTrue(ui.allTexts().toString(), ui.shows("하나"))
        assertTrue(ui.allTexts().toString(), ui.allTexts().any { it.contains("두리") } && ui.allTexts().none { it.contains("세리") })
        ui.click("편집")
        // In edit mode the row of 하나 is selected, then deleted and confirmed.
        ui.clickStarting("하나")
        ui.click("삭제")
        ui.click("확인")
        assertTrue(ui.allTexts().toString(), ui.shows("삭제하였습니다."))
        ui.click("확인")
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.allTexts().none { it.contains("하나") } && ui.allTexts().any { it.contains("두리") } })
    }

    @Test
    fun bestShotSkipsTheShownRequestAndAsksToRateBeforeShowingResults() {
        val first = backend.seedNpbRequest(woman("01033334444", "하나").userId)
        val second = backend.seedNpbRequest(woman("01055556666", "두리").userId)
        val ui = openCard("내 인생샷을")
        ui.click("시작하기")
        // The result is not asserted: if the button never shows, the next click fails.
        ui.waitUntil { ui.displayed("평가완료") != null }
        ui.click("평가완료")
        // Tapping 평가완료 before rating brings a notice instead of results.
        assertTrue(ui.shows("평가 후 조회 할 수 있습니다."))
        ui.click("확인")
        ui.click("건너뛰기")
        ui.click("확인")
        // The skip is recorded on the request that was shown, the first one, and not on the
        // second.
        assertTrue(ui.waitUntil { me.userId in first.skippedBy })
        assertTrue(me.userId !in second.skippedBy)
    }

    @Test
    fun scoreShowsMyPastResultsAndAnOpenRequestToScore() {
        // One open request by another member, which the score flow must offer, and two finished
        // ones of mine.
        backend.seedScoreRequest(woman("01033334444", "하나").userId)
        backend.seedScoreRequest(me.userId, 8, 6)
        backend.seedScoreRequest(me.userId, 9, 9, 3)
        val ui = openCard("내 인기도 측정")
        ui.click("연애기초체력 리포트")
        // Each of my two results shows one line about the high scorers.
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.allTexts().count { it.contains("높은 점수를 준 이성") } == 2 })
        assertEquals("one date line a result", 2, ui.allTexts().count { it.startsWith("인기도 측정 날짜") })
        assertTrue("no empty-list notice under results", ui.allTexts().none { it.contains("인기도 측정 결과가 없습니다.") })
        // Back leaves the report and returns to the card's menu.
        main.onBackPressedDispatcher.onBackPressed()
        ui.settle()
        ui.click("내 콘텐츠로 인기도 측정")
        assertTrue(ui.allTexts().toString(), ui.shows("하나"))
    }

    @Test
    fun mbtiListShowsTheIntroducedMembersOfAMatchingType() {
        // My type ENFP with introduced = 2; of the three women, 하나 and 두리 must show and 세리 not.
        backend.seedMbti(me.userId, "ENFP", introduced = 2)
        backend.seedMbti(woman("01033334444", "하나").userId, "ISTJ")
        backend.seedMbti(woman("01055556666", "두리").userId, "INFJ")
        backend.seedMbti(woman("01077778888", "세리").userId, "ENTP")
        val ui = openCard("MBTI 매칭")
        ui.click("어떤 MBTI를 선택하면 좋을 지 모르겠다면?")
        assertTrue(ui.allTexts().toString(), ui.shows("하나"))
        assertTrue(ui.allTexts().toString(), ui.allTexts().any { it.contains("두리") } && ui.allTexts().none { it.contains("세리") })
    }

    @Test
    fun voiceBrowsePlaysOneRecordingAtATimeAndSkipShowsTheNext() {
        val first = woman("01033334444", "하나")
        backend.seedVoice(first.userId)
        backend.seedVoice(woman("01055556666", "두리").userId)
        val ui = openCard("너의")
        ui.click("콘텐츠 둘러보기")
        assertTrue(ui.allTexts().toString(), ui.shows("하나"))
        ui.clickStarting("스킵")
        assertTrue(ui.allTexts().toString(), ui.shows("두리"))
        // Exact equality: after the skip no node's whole text is 하나.
        assertTrue(ui.allTexts().none { it == "하나" })
    }

    @Test
    fun voiceProfileOfTheSpeakerIsBoughtForTenHearts() {
        // 15 hearts, so paying 10 must leave exactly 5.
        me.profile["heart"] = 15
        backend.seedVoice(woman("01033334444", "하나").userId)
        val ui = openCard("너의")
        ui.click("콘텐츠 둘러보기")
        assertTrue(ui.shows("하나"))
        ui.click("Profile 열람하기")
        assertTrue(ui.allTexts().toString(), ui.shows("하트가 10개 차감됩니다."))
        ui.click("확인")
        // The charge is polled, since it lands after the confirm.
        assertTrue(ui.waitUntil { me.profile["heart"] == 5 })
    }

    @Test
    fun vvipHistoryShowsMyFinishedEstimatesAndTheirComments() {
        val one = woman("01033334444", "하나")
        val two = woman("01055556666", "두리")
        backend.seedVvipEstimate(me.userId, mild = true, one.userId to "사진이 밝아요", two.userId to "표정이 좋아요")
        backend.seedVvipEstimate(me.userId, mild = false, one.userId to "배경이 아쉬워요")
        val ui = openCard("VVIP")
        ui.click("회원 프로필 재평가")
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.allTexts().count { it.contains("| ") } == 2 })
        // the newest first: the spicy one, then the mild one with two comments
        assertTrue(ui.allTexts().first { it.contains("| ") }.contains("매운맛"))
        ui.nodes().filter { ui.textOf(it) == "결과보기" }[1].config[SemanticsActions.OnClick].action!!.invoke()
        ui.settle()
        ui.click("코멘트 보기")
        assertTrue(ui.allTexts().toString(), ui.shows("사진이 밝아요"))
        assertTrue(ui.allTexts().any { it.contains("표정이 좋아요") } && ui.allTexts().none { it.contains("배경이 아쉬워요") })
    }

    @Test
    fun vvipEstimatingOthersIsOnlyForVvipMembers() {
        val ui = openCard("VVIP")
        ui.click("평가 하기")
        assertTrue(ui.shows("VVIP만 평가 가능합니다."))
    }

    @Test
    fun voiceRecordedOnTheRecordingScreenIsUploadedToTheVoiceServer() {
        // The microphone permission is granted first, so the record button starts recording
        // instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        me.profile["heart"] = 15
        backend.seedVoice(woman("01033334444", "하나").userId)
        val ui = openCard("너의")
        ui.click("나의 목소리 업로드하기")
        // Taken before recording starts, so it bounds the seconds the app's file name may carry.
        val before = System.currentTimeMillis()
        ui.click("녹음 시작")
        // Robolectric's MediaRecorder writes nothing: put a take where the app records (its cache folder, its file name)
        val sound = byteArrayOf(9, 8, 7, 6)
        (before / 1000 - 1..System.currentTimeMillis() / 1000 + 1).forEach { s ->
            val name = "audio_record_${SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date(s * 1000))}.mp3"
            // A copy is written for every second from one before the start to one after now, so
            // whichever second the app's timestamp names, a file with these bytes is already
            // there.
            File("${main.externalCacheDir?.absolutePath}/$name").apply { parentFile?.mkdirs() }.writeBytes(sound)
        }
        // the take runs to its 30-second limit (10 hearts): 600 timer ticks, each redrawn, which a busy machine takes more than 10 s of real time for
        assertTrue(ui.waitUntil(30_000) { ui.allTexts().contains("다시 녹음하기") })
        // 등록하기 uploads the finished take.
        ui.click("등록하기")
        assertTrue(ui.allTexts().toString(), ui.shows("내 목소리가 등록되었습니다."))
        val mine = contents.voices.filter { it.userId == me.userId }
        assertEquals(1, mine.size)
        // The stored file must hold exactly the planted bytes, and its gender field must be M.
        assertTrue(mine[0].file!!.bytes.contentEquals(sound) && mine[0].fields["gender"] == "M")
        // Two voices in all: the woman's seeded one and mine.
        assertEquals(2, contents.voices.size)
        // 15 hearts minus the 10 of a full take leaves 5.
        assertEquals(5, me.profile["heart"])
    }

    @Test
    fun aMicrophonePromptBlockedForGoodSendsTheRecorderToTheSettings() {
        val ui = openCard("너의")
        ui.click("나의 목소리 업로드하기")
        ui.click("녹음 시작")
        // The first tap requests exactly the microphone permission, and no settings prompt shows
        // yet.
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), shadowOf(main).lastRequestedPermission.requestedPermissions.toList())
        assertTrue(ui.allTexts().none { it.contains("설정으로 이동") })
        // refused for good: the system gives no rationale and asks no more
        ui.click("녹음 시작")
        // The second tap shows the settings prompt instead of asking again.
        assertTrue(ui.allTexts().toString(), ui.shows("설정으로 이동"))
    }

    @Test
    fun mbtiRequestRegistersMyTypeAndIntroducesTwoMatchingMembers() {
        // 30 hearts, with 5 expected after the request: it costs 25.
        me.profile["heart"] = 30
        backend.seedMbti(woman("01033334444", "하나").userId, "ISTJ")
        backend.seedMbti(woman("01055556666", "두리").userId, "INFJ")
        backend.seedMbti(woman("01077778888", "세리").userId, "ENTP")
        val ui = openCard("MBTI 매칭")
        ui.click("추천 요청")
        // nothing selected yet: the request button (below the choices) is off
        ui.scrollBy(3000f)
        // The Disabled property is set only on a disabled node, so finding it means the button is
        // off.
        assertTrue(ui.allTexts().toString(), ui.nodes().any { ui.textOf(it) == "MBTI 이성 소개받기" && it.config.getOrNull(SemanticsProperties.Disabled) != null })
        // Back to the top before picking the letters.
        ui.scrollBy(-3000f)
        // E, N, F and P are each found by their text with a trailing space, scrolled into view and
        // tapped; the backend must store them as ENFP.
        listOf("E ", "N ", "F ", "P ").forEach { ui.scrollTo(it); ui.clickStarting(it) }
        ui.scrollBy(3000f)
        // last picks the final node with this exact label, the button below the choices.
        ui.nodes().last { ui.textOf(it) == "MBTI 이성 소개받기" }.config[SemanticsActions.OnClick].action!!.invoke()
        ui.settle()
        ui.click("확인")
        assertTrue(ui.allTexts().toString(), ui.shows("하나"))
        assertTrue(ui.allTexts().toString(), ui.allTexts().any { it.contains("두리") } && ui.allTexts().none { it.contains("세리") })
        assertEquals("ENFP", contents.mbti[me.userId])
        assertEquals(5, me.profile["heart"])
    }

    @Test
    fun vvipApplicationChargesFiftyHeartsAndWaitsForTheComments() {
        // 60 hearts, with 10 expected after: the application costs 50.
        me.profile["heart"] = 60
        backend.seedVvipEstimate(me.userId, mild = false, woman("01033334444", "하나").userId to "배경이 아쉬워요")
        val ui = openCard("VVIP")
        ui.click("신청하기")
        // 순한맛 picks the mild option, which the new record must store as mild 1.
        ui.clickStarting("순한맛")
        ui.click("다음")
        ui.click("신청")
        assertTrue(ui.allTexts().toString(), ui.shows("VVIP 프로필 평가 대기중"))
        // The seeded estimate stays finish and the new one is appended in state request.
        assertEquals(listOf("finish", "request"), contents.vvip.map { it.state })
        assertEquals(1, contents.vvip.last().mild)
        assertEquals(10, me.profile["heart"])
    }

    @Test
    fun vvipMemberRatesThreePhotosAndCommentsFromTheMemberDetail() {
        // With grade SS set, 평가 하기 opens estimates instead of the VVIP-only notice of the previous
        // test.
        me.profile["grade"] = "SS"
        // Two unfinished estimates; only the first one's comment is checked.
        val estimate = backend.seedVvipEstimate(woman("01033334444", "하나").userId, mild = true, finished = false)
        backend.seedVvipEstimate(woman("01055556666", "두리").userId, mild = false, finished = false)
        val ui = openCard("VVIP")
        ui.click("평가 하기")
        // the photos of the first estimate: clickable, without text
        fun photos() = ui.nodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null && ui.textOf(it).isEmpty() && it.config.getOrNull(SemanticsProperties.ContentDescription) == null }
        // At least three photos must show before rating starts.
        assertTrue(ui.waitUntil { photos().size >= 3 })
        ui.click("평가하기")
        // The last three textless photos are tapped in order; the comment's best list must come
        // out as 1, 2, 3.
        photos().takeLast(3).forEach { it.config[SemanticsActions.OnClick].action!!.invoke(); ui.settle(200) }
        ui.click("평가 완료")
        assertTrue(ui.shows("순한맛"))
        ui.click("확인")
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.allTexts().contains("프로필 평가등록") })
        ui.click("프로필 평가등록")
        // Registering with no comment is refused with the minimum length notice.
        assertTrue(ui.shows("150자 이상으로 입력해 주세요."))
        ui.click("확인")
        // The last text field takes the comment. The sentence has 21 characters with its trailing
        // space, so 8 repeats give 168, above the 150 minimum.
        ui.type(ui.fields().size - 1, "사진이 전체적으로 밝고 자연스러워요. ".repeat(8))
        ui.click("프로필 평가등록")
        assertTrue(ui.allTexts().toString(), ui.shows("평가를 등록하였습니다."))
        // Exactly one comment, by me, with the three ranks in tap order.
        assertEquals(listOf(me.userId to listOf(1, 2, 3)), estimate.comments.map { it.userId to it.best })
    }
}

package mars.nomad.com.blinddate2018

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Account
import stubs.backend.BackendServer
import stubs.backend.seedApprovedAccount
import stubs.backend.seedMbti
import stubs.backend.seedNpbRequest
import stubs.backend.seedScoreRequest
import stubs.backend.seedVoice
import stubs.backend.seedVvipEstimate

/** Jobs 24-28: the contents tab (best shot, score, MBTI, voice, VVIP estimate) against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class ContentsTest {

    private lateinit var backend: BackendServer
    private lateinit var me: Account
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
        val node = nodes().firstOrNull { textOf(it).startsWith(text) && it.config.getOrNull(SemanticsActions.OnClick) != null }
            ?: error("no clickable node '$text' among ${allTexts()}")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    private fun ComposeRobo.shows(text: String) = waitUntil { allTexts().any { it.contains(text) } }

    /** Logs in and opens the contents tab (the bottom bar's icon described "콘텐츠"), then the card whose title starts with [card]. */
    private fun openCard(card: String): ComposeRobo {
        val (activity, ui) = logInToMain()
        main = activity
        val tab = ui.nodes().first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("콘텐츠") == true && it.config.getOrNull(SemanticsActions.OnClick) != null }
        tab.config[SemanticsActions.OnClick].action!!.invoke()
        check(ui.waitUntil { ui.allTexts().any { it.startsWith(card) } }) { ui.allTexts().toString() }
        ui.clickStarting(card)
        return ui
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
    }

    @Test
    fun bestShotSkipsTheShownRequestAndAsksToRateBeforeShowingResults() {
        val first = backend.seedNpbRequest(woman("01033334444", "하나").userId)
        val second = backend.seedNpbRequest(woman("01055556666", "두리").userId)
        val ui = openCard("내 인생샷을")
        ui.click("시작하기")
        ui.waitUntil { ui.displayed("평가완료") != null }
        ui.click("평가완료")
        assertTrue(ui.shows("평가 후 조회 할 수 있습니다."))
        ui.click("확인")
        ui.click("건너뛰기")
        ui.click("확인")
        assertTrue(ui.waitUntil { me.userId in first.skippedBy })
        assertTrue(me.userId !in second.skippedBy)
    }

    @Test
    fun scoreShowsMyPastResultsAndAnOpenRequestToScore() {
        backend.seedScoreRequest(woman("01033334444", "하나").userId)
        backend.seedScoreRequest(me.userId, 8, 6)
        backend.seedScoreRequest(me.userId, 9, 9, 3)
        val ui = openCard("내 인기도 측정")
        ui.click("연애기초체력 리포트")
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.allTexts().count { it.contains("높은 점수를 준 이성") } == 2 })
        main.onBackPressedDispatcher.onBackPressed()
        ui.settle()
        ui.click("내 콘텐츠로 인기도 측정")
        assertTrue(ui.allTexts().toString(), ui.shows("하나"))
    }

    @Test
    fun mbtiListShowsTheIntroducedMembersOfAMatchingType() {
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
        assertTrue(ui.allTexts().none { it == "하나" })
    }

    @Test
    fun voiceProfileOfTheSpeakerIsBoughtForTenHearts() {
        me.profile["heart"] = 15
        backend.seedVoice(woman("01033334444", "하나").userId)
        val ui = openCard("너의")
        ui.click("콘텐츠 둘러보기")
        assertTrue(ui.shows("하나"))
        ui.click("Profile 열람하기")
        assertTrue(ui.allTexts().toString(), ui.shows("하트가 10개 차감됩니다."))
        ui.click("확인")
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
}

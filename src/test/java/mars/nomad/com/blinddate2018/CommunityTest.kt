/*
 * Exercises the community tab of MainActivity and the post, search and my-page activities it
 * opens, against a BackendServer seeded in setUp with two approved accounts whose user ids end up
 * in me and other. Screens are driven through Compose semantics nodes: clickables lists placed
 * nodes that have a click action, click invokes that action and settles, and topIcons plus
 * bounds-based filters find buttons that carry no text. A tapped row only records a started
 * intent; next pops it and checks its class, and the test builds the new activity from it.
 * Assertions poll with waitUntil and print every visible text when they fail.
 */
package mars.nomad.com.blinddate2018

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import mars.nomad.com.blinddate2018.activity.community.CommunityMyPageActivity
import mars.nomad.com.blinddate2018.activity.community.CommunityPostShowActivity
import mars.nomad.com.blinddate2018.activity.community.CommunitySearchActivity
import mars.nomad.com.blinddate2018.activity.extra.ActivityCommonWebView
import java.io.ByteArrayOutputStream
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer
import stubs.backend.account
import stubs.backend.addBanner
import stubs.backend.community
import stubs.backend.seedApprovedAccount
import stubs.backend.seedComment
import stubs.backend.seedPost

/** The community tab's feed, a post (comments, a ban), writing and updating, search and my posts. */
@RunWith(RobolectricTestRunner::class)
class CommunityTest {

    private lateinit var backend: BackendServer
    /**
     * User ids of the two seeded accounts; other gets its own nickname and gender F, so its posts
     * come from a different member than me.
     */
    private lateinit var me: String
    private lateinit var other: String

    @Before
    fun setUp() {
        backend = startBackend()
        me = backend.seedApprovedAccount("01011112222", "secret12!").userId
        other = backend.seedApprovedAccount("01033334444", "secret34!", mapOf("nickName" to "이웃", "gender" to "F")).userId
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * The feed shows only after the bottom bar tab whose content description contains 커뮤니티 is
     * tapped; first throws if no such tab is placed.
     */
    private fun openFeed(): Pair<MainActivity, ComposeRobo> {
        val (main, ui) = logInToMain()
        // the bottom bar's tab icon described "커뮤니티"
        click(ui, clickables(ui).first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("커뮤니티") == true })
        return main to ui
    }

    /**
     * Only placed nodes count, so nodes that are not laid out are never picked.
     */
    private fun clickables(ui: ComposeRobo): List<SemanticsNode> =
        ui.nodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.layoutInfo.isPlaced }

    private fun click(ui: ComposeRobo, node: SemanticsNode) {
        // Calls the click lambda directly instead of sending touch events; action!! throws if the
        // OnClick entry has no action. settle lets the resulting recomposition and navigation run
        // before the caller looks again.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        ui.settle()
    }

    /** The top bar's icon buttons of the community tab, left to right: search, notifications, my posts. */
    private fun topIcons(ui: ComposeRobo): List<SemanticsNode> {
        // The top row is the smallest top among all textless clickables; only nodes with exactly
        // that top are kept and then sorted by left edge. minOf throws when there are no textless
        // clickables.
        val icons = clickables(ui).filter { ui.textOf(it).isEmpty() }
        val top = icons.minOf { it.boundsInRoot.top }
        return icons.filter { it.boundsInRoot.top == top }.sortedBy { it.boundsInRoot.left }
    }

    /** Whether a node's text holds [text] (a clickable row merges its texts into one). */
    private fun shows(ui: ComposeRobo, text: String) = ui.allTexts().any { text in it }

    /**
     * Matches by containment in the merged text, so a row holding more text than the given string
     * also counts; first throws when none matches.
     */
    private fun clickOn(ui: ComposeRobo, text: String) = click(ui, clickables(ui).first { text in ui.textOf(it) })

    /** Scrolls the screen's list down, so the items below the first come into view. */
    private fun scrollDown(ui: ComposeRobo) {
        // Only the first scrollable node is scrolled, 3000 pixels down; when the screen has none,
        // nothing scrolls and only the settle runs.
        ui.nodes().firstOrNull { it.config.getOrNull(SemanticsActions.ScrollBy) != null }?.config?.get(SemanticsActions.ScrollBy)?.action?.invoke(0f, 3000f)
        ui.settle(100)
    }

    /**
     * Pops the intent, so each call consumes one started activity; the assert fails with the
     * actual class name if something else was started first.
     */
    private fun next(activity: Activity, type: Class<*>): Intent =
        shadowOf(activity).nextStartedActivity.also { assertEquals(type.name, it?.component?.className) }

    @Test
    fun feedShowsTheBoardsPostsAndALiveNewPost() {
        // Two posts on board ALL and one on SELFIE: the feed must show both ALL posts and not the
        // SELFIE one.
        backend.seedPost(other, "ALL", "주말에 뭐 하세요", "산책 좋아해요")
        backend.seedPost(other, "ALL", "맛집 추천 받아요", "강남 쪽")
        backend.seedPost(other, "SELFIE", "셀소 글", "사진")
        val (_, ui) = openFeed()
        assertTrue(ui.allTexts().toString(), ui.waitUntil { shows(ui, "주말에 뭐 하세요") && shows(ui, "맛집 추천 받아요") })
        // Checked once, after the ALL posts are known to be shown.
        assertTrue(!shows(ui, "셀소 글"))

        // Seeded after the feed loaded, with nothing done on screen to reload it: seeing it means
        // the feed picks up new posts by itself.
        backend.seedPost(other, "ALL", "방금 올린 글", "실시간")
        assertTrue(ui.allTexts().toString(), ui.waitUntil { shows(ui, "방금 올린 글") })
    }

    @Test
    fun aPostShowsItsCommentsAndTakesANewOne() {
        val postId = backend.seedPost(other, "ALL", "오늘 날씨 좋네요", "다들 나가세요")
        backend.seedComment(postId, other, "정말 좋아요")
        backend.seedComment(postId, other, "공원 가요")
        val (main, ui) = openFeed()
        assertTrue(ui.waitUntil { shows(ui, "오늘 날씨 좋네요") })
        clickOn(ui, "오늘 날씨 좋네요")

        val show = Robolectric.buildActivity(CommunityPostShowActivity::class.java, next(main, CommunityPostShowActivity::class.java)).setup().get()
        val post = ComposeRobo(show)
        // Scrolls on each poll, since the comments sit below the post and may start out of view.
        assertTrue(post.allTexts().toString(), post.waitUntil { scrollDown(post); shows(post, "정말 좋아요") && shows(post, "공원 가요") })
        post.type(0, "저도 나가요")
        // The send button has no text: it is the first clickable that starts at or right of the
        // field's right edge and overlaps the field vertically.
        val field = post.fields()[0].boundsInRoot
        click(post, clickables(post).filter { it.boundsInRoot.left >= field.right && it.boundsInRoot.top < field.bottom && it.boundsInRoot.bottom > field.top }.first())
        assertTrue(post.allTexts().toString(), post.waitUntil { scrollDown(post); shows(post, "저도 나가요") })
        // comments.values must come in creation order: the two seeded comments by other, then the
        // one just sent by me.
        assertEquals(listOf(other, other, me), backend.community.comments.values.map { it.userId })
    }

    @Test
    fun aCommentIsRepliedToAndLikedFromItsMenu() {
        val postId = backend.seedPost(other, "ALL", "오늘 날씨 좋네요", "다들 나가세요")
        val commentId = backend.seedComment(postId, other, "정말 좋아요")
        val (_, post) = openPost("오늘 날씨 좋네요", "다들 나가세요")
        assertTrue(post.allTexts().toString(), post.waitUntil { scrollDown(post); shows(post, "정말 좋아요") })
        // A lambda, so the menu button is looked up again on each use after the dialog in between
        // has changed the tree.
        val menu = { click(post, clickables(post).first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("메뉴") == true }) }
        menu()
        post.click("댓글 좋아요")
        assertTrue(post.allTexts().toString(), post.waitUntil { shows(post, "댓글을 좋아요 하였습니다.") })
        assertEquals(setOf(me), backend.community.comments.getValue(commentId).likes)
        post.click("확인")
        menu()
        post.click("대댓글 쓰기")
        // The field's current text is read and kept in front of the new words, so whatever the
        // reply mode put there stays.
        post.type(0, post.fields()[0].config.getOrNull(SemanticsProperties.EditableText)!!.text + "저도요")
        val field = post.fields()[0].boundsInRoot
        click(post, clickables(post).filter { it.boundsInRoot.left >= field.right && it.boundsInRoot.top < field.bottom && it.boundsInRoot.bottom > field.top }.first())
        assertTrue(post.allTexts().toString(), post.waitUntil { scrollDown(post); shows(post, "대댓글") && shows(post, "저도요") })
        // The last stored comment is taken as the reply: it must be by me and point at the liked
        // comment through replyId.
        val reply = backend.community.comments.values.last()
        assertEquals(listOf(me, commentId), listOf(reply.userId, reply.replyId))
    }

    @Test
    fun aBannerAmongThePostsOpensItsPage() {
        backend.account("01011112222")!!.datingStyle = "{}" // else the dating style prompt covers the feed
        // A real 320 by 80 PNG is encoded, so the banner gets an image that decodes.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(320, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // The image goes into the backend's file store; the banner gets that file's URL and its
        // link.
        backend.addBanner(backend.store.fileUrl(backend.store.saveFile(png, "banner.png", "image/png").path), "https://event.example/spring")
        (1..11).forEach { backend.seedPost(other, "ALL", "글 $it", "내용 $it") }
        val (main, ui) = openFeed()
        assertTrue(ui.waitUntil { shows(ui, "글 11") })
        // the banner follows the tenth post
        ui.nodes().filter { it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null }.forEach { it.config[SemanticsActions.ScrollBy].action!!(0f, 900f) }
        // The banner is told apart from icon buttons as a clickable with no text, no content
        // description, nonzero height and a width above 300.
        val banner = { clickables(ui).firstOrNull { ui.textOf(it).isEmpty() && it.config.getOrNull(SemanticsProperties.ContentDescription) == null && it.boundsInRoot.height > 0f && it.boundsInRoot.width > 300f } }
        assertTrue(ui.allTexts().toString(), ui.waitUntil { banner() != null })
        click(ui, banner()!!)
        // the main screen asked for a permission first: the web view is the next activity after it
        val started = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == ActivityCommonWebView::class.java.name }
        // The URL arrives as the EXTRA_URL string extra of the web view intent.
        assertEquals("https://event.example/spring", started.getStringExtra(ActivityCommonWebView.EXTRA_URL))
    }

    @Test
    fun writingAPostSendsItToTheBoard() {
        val (_, ui) = openFeed()
        // The condition never holds, so this call just waits out its 2_000 limit and lets the feed
        // finish loading.
        ui.waitUntil(2_000) { false }
        // Searched among all nodes, not only placed clickables, by a content description
        // containing 글쓰기.
        click(ui, ui.nodes().first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("글쓰기") == true })
        // The form opens with a dialog that 확인 dismisses before the fields can be typed into.
        ui.click("확인")
        // Field 0 takes the title, field 1 the content.
        ui.type(0, "첫 글입니다")
        ui.type(1, "반가워요")
        ui.click("작성")
        assertTrue(ui.allTexts().toString(), ui.waitUntil { shows(ui, "글을 작성하였습니다.") })
        // single fails unless exactly one post was stored.
        val post = backend.community.posts.values.single()
        assertEquals(listOf(me, "ALL", "첫 글입니다", "반가워요"), listOf(post.userId, post.category, post.title, post.content))
    }

    @Test
    fun anEmptyTitleShowsTheBoardsMessage() {
        val (_, ui) = openFeed()
        ui.waitUntil(2_000) { false }
        click(ui, ui.nodes().first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("글쓰기") == true })
        ui.click("확인")
        // Only the content is filled, leaving the title empty.
        ui.type(1, "내용만 있어요")
        ui.click("작성")
        assertTrue(ui.allTexts().toString(), ui.waitUntil { shows(ui, "제목을 입력해 주세요.") })
        // The refused post must not reach the backend.
        assertTrue(backend.community.posts.isEmpty())
    }

    /** Opens a post of the feed in CommunityPostShowActivity, as a tap on its row does, once its text shows. */
    private fun openPost(title: String, text: String): Pair<CommunityPostShowActivity, ComposeRobo> {
        val (main, ui) = openFeed()
        assertTrue(ui.waitUntil { shows(ui, title) })
        clickOn(ui, title)
        // The tap on the row started the post screen; it is built from that intent so it gets the
        // extras the feed passed.
        val show = Robolectric.buildActivity(CommunityPostShowActivity::class.java, next(main, CommunityPostShowActivity::class.java)).setup().get()
        val post = ComposeRobo(show)
        assertTrue(post.allTexts().toString(), post.waitUntil { shows(post, text) })
        return show to post
    }

    /** Opens the post's own menu: the smallest untitled button above the comment field. */
    private fun openPostMenu(post: ComposeRobo) {
        val field = post.fields()[0].boundsInRoot
        // Area is width times height of the bounds in root; minBy throws if no textless button
        // lies above the field.
        click(post, clickables(post).filter { post.textOf(it).isEmpty() && it.boundsInRoot.bottom <= field.top }.minBy { it.boundsInRoot.width * it.boundsInRoot.height })
    }

    @Test
    fun myPostIsUpdatedWithANewPictureFromItsMenu() {
        backend.seedPost(other, "ALL", "이웃의 글", "안녕하세요")
        val postId = backend.seedPost(me, "ALL", "고칠 제목", "고칠 내용")
        val (show, post) = openPost("고칠 제목", "고칠 내용")
        openPostMenu(post)
        post.click("수정")
        // the form reads the post, then shows the board's rules
        assertTrue(post.allTexts().toString(), post.waitUntil { post.fields().any { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "고칠 내용" } && post.displayed("확인") != null })
        post.click("확인")
        post.type(0, "고친 제목")
        post.type(1, "고친 내용")
        post.click("사진 추가")
        // Any 64 bytes serve: only a non-empty stored image is checked below.
        val picked = File.createTempFile("picked", ".png").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        // The picker intent started for result is answered with RESULT_OK and the temp file's URI,
        // as a gallery would answer it.
        shadowOf(show).receiveResult(shadowOf(show).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        post.click("작성")
        assertTrue(post.allTexts().toString(), post.waitUntil { shows(post, "수정하였습니다.") })
        post.click("확인")
        assertTrue(post.allTexts().toString(), post.waitUntil { shows(post, "고친 제목") && shows(post, "고친 내용") })
        val saved = backend.community.posts.getValue(postId)
        assertEquals(listOf("고친 제목", "고친 내용"), listOf(saved.title, saved.content))
        // img holds a store path that fileByPath resolves; either !! fails if the post kept no
        // picture.
        assertTrue(backend.store.fileByPath(saved.img!!)!!.bytes.isNotEmpty())
    }

    @Test
    fun banningAPostFromItsMenuHidesItFromMe() {
        backend.seedPost(other, "ALL", "광고 글", "사세요")
        val postId = backend.seedPost(other, "ALL", "차단할 글", "보기 싫어요")
        val (show, post) = openPost("차단할 글", "보기 싫어요")
        openPostMenu(post)
        post.click("게시글 차단")
        // Checked right away, without polling: the confirmation shows as soon as the menu item is
        // tapped.
        assertTrue(shows(post, "게시글을 차단하시겠습니까?"))
        post.click("확인")
        assertTrue(post.allTexts().toString(), post.waitUntil { shows(post, "게시글을 차단하였습니다.") })
        post.click("확인")
        // After the second 확인 the post screen finishes itself.
        assertTrue(show.isFinishing)
        // bannedPosts is keyed by the banning user and must hold only the banned post.
        assertEquals(setOf(postId), backend.community.bannedPosts[me])
    }

    @Test
    fun searchFindsPostsByTheirWordsOrAllWithoutOne() {
        backend.seedPost(other, "ALL", "등산 모임 있나요", "북한산")
        backend.seedPost(other, "MEETING", "주말 등산", "같이 가요")
        backend.seedPost(other, "ALL", "요리 이야기", "파스타")
        val (main, ui) = openFeed()
        // The leftmost top bar icon is search.
        click(ui, topIcons(ui).first())

        val search = Robolectric.buildActivity(CommunitySearchActivity::class.java, next(main, CommunitySearchActivity::class.java)).setup().get()
        val sui = ComposeRobo(search)
        sui.settle()
        // an empty word finds every post
        click(sui, clickables(sui).last { sui.textOf(it) == "검색" })
        assertTrue(sui.allTexts().toString(), sui.waitUntil { shows(sui, "요리 이야기") && shows(sui, "주말 등산") })
        sui.type(0, "등산")
        // The button is the last clickable whose whole text is 검색, so a node that contains the
        // word among other text is not picked.
        click(sui, clickables(sui).last { sui.textOf(it) == "검색" })
        assertTrue(sui.allTexts().toString(), sui.waitUntil { shows(sui, "등산 모임 있나요") && shows(sui, "주말 등산") })
        // 요리 이야기 has the word in neither title nor content, so the filtered result must drop it.
        assertTrue(!shows(sui, "요리 이야기"))
    }

    @Test
    fun searchLoadsTheNextPageAtTheEndOfTheList() {
        (1..21).forEach { backend.seedPost(other, "ALL", "등산 #%02d".format(it), "산") }
        val (main, ui) = openFeed()
        click(ui, topIcons(ui).first())
        val search = Robolectric.buildActivity(CommunitySearchActivity::class.java, next(main, CommunitySearchActivity::class.java)).setup().get()
        val sui = ComposeRobo(search)
        sui.type(0, "등산")
        click(sui, clickables(sui).last { sui.textOf(it) == "검색" })
        // The newest post, #21, comes in the first page.
        assertTrue(sui.allTexts().toString(), sui.waitUntil { shows(sui, "등산 #21") })
        // a page holds 20 posts: the oldest comes with the next one, once the end of the list is reached
        assertTrue(sui.allTexts().toString(), sui.waitUntil { scrollDown(sui); shows(sui, "등산 #01") })
    }

    @Test
    fun myPageListsOnlyMyPosts() {
        // Two posts of mine on different boards and one by other: the page must list both of mine
        // whatever their board.
        backend.seedPost(me, "ALL", "내가 쓴 첫 글", "하나")
        backend.seedPost(me, "SELFIE", "내 셀소", "둘")
        backend.seedPost(other, "ALL", "남이 쓴 글", "셋")
        val (main, ui) = openFeed()
        // The rightmost top bar icon is my posts.
        click(ui, topIcons(ui).last())

        val mine = Robolectric.buildActivity(CommunityMyPageActivity::class.java, next(main, CommunityMyPageActivity::class.java)).setup().get()
        val mui = ComposeRobo(mine)
        assertTrue(mui.allTexts().toString(), mui.waitUntil { shows(mui, "내가 쓴 첫 글") && shows(mui, "내 셀소") })
        assertTrue(!shows(mui, "남이 쓴 글"))
    }
}

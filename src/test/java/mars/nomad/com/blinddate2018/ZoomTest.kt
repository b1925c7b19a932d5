/*
 * Holds two tests that each seed accounts and content on the backend replacement, log in through
 * logInToMain and then click Compose nodes through their semantics actions. After each click the
 * test pops the intent recorded by the shadow of the activity that should open the viewer and
 * checks its class and extras. The test then builds the viewer from that intent and checks its
 * title text. The tests find nodes by their text, content description and size, not by view ids.
 */
package mars.nomad.com.blinddate2018

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import mars.nomad.com.blinddate2018.activity.community.CommunityPostShowActivity
import mars.nomad.com.blinddate2018.activity.extra.ZoomableImageViewActivity
import mars.nomad.com.blinddate2018.activity.extra.ZoomableSliderImageViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer
import stubs.backend.seedApprovedAccount
import stubs.backend.seedCard
import stubs.backend.seedPost

/** A post's picture opens the zoomable image viewer; a profile's photo opens the slider with all the photos. */
@RunWith(RobolectricTestRunner::class)
class ZoomTest {

    /**
     * JUnit makes a new instance for each test, so this field gives every test a fresh server and
     * runs startBackend's static resets first.
     */
    private val backend: BackendServer = startBackend()

    /**
     * Runs after each test, including a failed one, so no server outlives its test.
     */
    @After
    fun tearDown() = backend.stop()

    @Test
    fun aPostsPictureOpensTheZoomViewer() {
        backend.seedApprovedAccount("01011112222", "secret12!")
        // A second account that writes the post, so the logged-in user sees it in the community
        // list.
        val other = backend.seedApprovedAccount("01033334444", "secret34!", mapOf("nickName" to "이웃", "gender" to "F")).userId
        // The title is looked for in the list and the body on the post screen; the image name
        // comes back in the viewer's url.
        backend.seedPost(other, "ALL", "바다 사진", "어제 찍었어요", img = "sea.png")
        val (main, ui) = logInToMain()
        // The community tab is found by its content description, and its OnClick action is invoked
        // directly instead of sending a touch.
        ui.nodes().first { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.ContentDescription)?.contains("커뮤니티") == true }
            .config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue(ui.waitUntil { ui.allTexts().any { "바다 사진" in it } })
        // first takes the first clickable node whose text holds the title, which may be the whole
        // list item.
        ui.nodes().first { "바다 사진" in ui.textOf(it) && it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        ui.settle()

        val show = Robolectric.buildActivity(CommunityPostShowActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val post = ComposeRobo(show)
        assertTrue(post.waitUntil { post.allTexts().any { "어제 찍었어요" in it } })
        // The picture is taken to be the clickable node with no text that has the largest area;
        // maxBy throws if there is none.
        val picture = post.nodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null && post.textOf(it).isEmpty() }
            .maxBy { it.boundsInRoot.width * it.boundsInRoot.height }
        picture.config[SemanticsActions.OnClick].action!!.invoke()
        post.settle()

        val zoom = shadowOf(show).nextStartedActivity
        assertEquals(ZoomableImageViewActivity::class.java.name, zoom.component?.className)
        // The url ends with /images/ followed by the img name seeded above.
        assertTrue(zoom.getStringExtra("url")!!.endsWith("/images/sea.png"))
        val viewer = ComposeRobo(Robolectric.buildActivity(ZoomableImageViewActivity::class.java, zoom).setup().get())
        viewer.settle()
        assertTrue(viewer.allTexts().toString(), viewer.displayed("이미지 보기") != null)
    }

    @Test
    fun aProfilesPhotoOpensTheSliderWithAllItsPhotos() {
        backend.seedApprovedAccount("01011112222", "secret12!").datingStyle = "{}"
        val target = backend.seedApprovedAccount("01055556666", "secret56!", mapOf("nickName" to "바다", "gender" to "F", "job" to "교사"))
        // Three photos with the one-byte contents 1, 2 and 3, named photo1.jpg to photo3.jpg,
        // stored in that order as the account's photo seqs.
        target.photoSeqs = (1..3).map { backend.store.saveFile(byteArrayOf(it.toByte()), "photo$it.jpg", "image/jpeg", "BlindDate", target.userId).seq }
        // The card pairs the logged-in account with the target, so the target's nickname shows on
        // the main screen.
        backend.seedCard("01011112222", "01055556666")
        val (main, ui) = logInToMain()
        assertTrue(ui.waitUntil { ui.allTexts().any { "바다" in it } })
        ui.nodes().first { "바다" in ui.textOf(it) && it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        ui.settle()
        // The job text appears only on the opened profile, so it shows the profile has opened.
        assertTrue(ui.allTexts().toString(), ui.waitUntil { ui.allTexts().any { "교사" in it } })
        // the profile's photos are the largest untitled clickable boxes, top to bottom: the main one, then the others
        val boxes = ui.nodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null && ui.textOf(it).isEmpty() }
        // Keeps only the boxes of the greatest height; with three photos, photos[1] is the second
        // one, the file saved as photo2.jpg.
        val photos = boxes.filter { it.size.height == boxes.maxOf { b -> b.size.height } }.sortedBy { it.positionInRoot.y }
        photos[1].config[SemanticsActions.OnClick].action!!.invoke()
        ui.settle()

        val slider = shadowOf(main).nextStartedActivity
        assertEquals(ZoomableSliderImageViewActivity::class.java.name, slider.component?.className)
        // The slider gets the profile owner's id so it can show all of that account's photos.
        assertEquals(target.userId, slider.getStringExtra("userId"))
        // The sort value must equal that of the second entry in the owner's file list, matching
        // the clicked photo.
        assertEquals(backend.store.fileList(target)[1]["sort"], slider.getIntExtra("sort", -1))
        assertTrue(slider.getStringExtra("url")!!.endsWith("_photo2.jpg"))
        val viewer = ComposeRobo(Robolectric.buildActivity(ZoomableSliderImageViewActivity::class.java, slider).setup().get())
        // The title ends with "2 / 3": the clicked photo is the second of the three.
        assertTrue(viewer.allTexts().toString(), viewer.waitUntil { viewer.allTexts().any { it.startsWith("이미지 보기") && it.endsWith("2 / 3") } })
    }
}

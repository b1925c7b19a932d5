/*
 * Drives the app under Robolectric from the launcher to the main screen. Native graphics mode
 * makes view drawing produce real pixels for the pictures. Robolectric only records the intents an
 * activity starts. So each next screen is built by hand from the intent the previous one recorded,
 * and ComposeRobo settles and reads each Compose screen.
 */
package mars.nomad.com.blinddate2018

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import mars.nomad.com.blinddate2018.activity.SplashActivity
import mars.nomad.com.blinddate2018.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import stubs.backend.seedApprovedAccount
import java.io.FileOutputStream

/**
 * The app's start: the launcher SplashActivity, followed to the screen it opens, then a log in there with an
 * account made on the backend replacement, to the main screen. Also the README's start command: it writes
 * pictures of the two screens to target/start-screen.png and target/main-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    @Test
    fun splashOpensTheLoginScreenWhoseLogInReachesTheMainScreen() {
        // Runs before any activity is built, so the version name and proxy it sets are in place
        // when the app picks its addresses.
        val backend = startBackend()
        // The password goes in as plain text because seedApprovedAccount hashes it for the store;
        // the same pair is typed into the login fields below.
        backend.seedApprovedAccount("01011112222", "secret12!")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The splash opens the next screen only after its own wait, so it gets a longer limit than
        // the plain settle calls below.
        ComposeRobo(splash).settle(4_000)

        // nextStartedActivity removes the recorded intent as it returns it, and that same intent,
        // extras included, is used to build LoginActivity.
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component?.className)
        assertTrue(splash.isFinishing)

        val login = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
        val ui = ComposeRobo(login)
        ui.settle()
        // Text fields are the nodes that accept SetText; in node order the first is the phone
        // field and the second the password field.
        val fields = ui.nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        assertEquals("texts: ${ui.allTexts()}", 2, fields.size)
        assertTrue(ui.textOf(fields[0]), ui.textOf(fields[0]).contains("전화번호 입력"))
        assertTrue(ui.textOf(fields[1]), ui.textOf(fields[1]).contains("비밀번호 입력"))

        // Drawn before typing, so the picture shows the empty fields with their hints.
        writePicture(login, "target/start-screen.png")

        ui.type(0, "01011112222")
        ui.type(1, "secret12!")
        ui.click("로그인")
        var main: Intent? = null
        // Each poll pops one recorded intent; intents for other activities are dropped, and the
        // first one for MainActivity is kept in main.
        assertTrue(ui.waitUntil { shadowOf(login).nextStartedActivity?.takeIf { it.component?.className == MainActivity::class.java.name }?.also { main = it } != null })
        val home = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
        val homeUi = ComposeRobo(home)
        assertTrue(homeUi.allTexts().toString(), homeUi.waitUntil { homeUi.displayed("데일리카드") != null })
        writePicture(home, "target/main-screen.png")
        backend.stop()
    }

    /**
     * Draws the decor view at its laid-out size; a zero width or height makes createBitmap throw.
     */
    private fun writePicture(activity: Activity, path: String) {
        val view = activity.window.decorView
        val picture = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(picture))
        File("target").mkdirs()
        // PNG is lossless, so the quality of 100 is ignored; use closes the stream even if
        // compress fails.
        FileOutputStream(File(path)).use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

/*
 * Drives the login screen and the splash screen under Robolectric against a BackendServer that
 * setUp starts with one approved account and tearDown stops. logIn fills the two text fields
 * through ComposeRobo and taps the button labelled 로그인. The tests then poll with waitUntil until
 * opened sees the expected next activity or until a field error text shows. The last test logs in
 * once and then builds SplashActivity, so the splash reads what that login left in the default
 * shared preferences.
 */
package mars.nomad.com.blinddate2018

import android.app.Activity
import androidx.preference.PreferenceManager
import mars.nomad.com.blinddate2018.activity.SplashActivity
import mars.nomad.com.blinddate2018.api.CommonConstant
import mars.nomad.com.blinddate2018.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer
import stubs.backend.seedApprovedAccount

/** Log in with id and password, and the stored credentials logging in by themselves. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {

    /**
     * Recreated for every test by setUp and stopped in tearDown; the seeded phone number and
     * password are the ones the tests type.
     */
    private lateinit var backend: BackendServer

    @Before
    fun setUp() {
        backend = startBackend()
        backend.seedApprovedAccount("01011112222", "secret12!")
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * Peeks rather than pops the next started activity, so repeated calls inside waitUntil keep
     * seeing the same intent; false when nothing was started or the intent has no component.
     */
    private fun opened(activity: Activity, target: Class<*>) =
        shadowOf(activity).peekNextStartedActivity()?.component?.className == target.name

    /**
     * Field index 0 takes the id and index 1 the password, in on-screen order. The assertion
     * between the two type calls checks that the button stays disabled while only the id is
     * filled, so every test that logs in also covers that rule.
     */
    private fun logIn(id: String, password: String): Pair<LoginActivity, ComposeRobo> {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val ui = ComposeRobo(login)
        ui.settle()
        ui.type(0, id)
        assertFalse("an empty password keeps the button off", ui.isEnabled("로그인"))
        ui.type(1, password)
        ui.click("로그인")
        return login to ui
    }

    @Test
    fun logInOpensMainAndStoresTheCredentials() {
        val (login, ui) = logIn("01011112222", "secret12!")
        // The login answers asynchronously, so the test polls for the started MainActivity instead
        // of checking once.
        assertTrue(ui.waitUntil { opened(login, MainActivity::class.java) })
        val prefs = PreferenceManager.getDefaultSharedPreferences(login)
        assertEquals("01011112222", prefs.getString(CommonConstant.LOGIN_ID, null))
        // A missing entry would read as the default 0 and fail against 100.
        assertEquals(100, prefs.getInt(CommonConstant.LAST_STATUS, 0))
    }

    @Test
    fun wrongPasswordOrUnknownIdShowsTheFieldError() {
        val (login, ui) = logIn("01011112222", "wrong-one1!")
        assertTrue(ui.waitUntil { ui.displayed("비밀번호를 확인해 주세요") != null })
        assertFalse(opened(login, MainActivity::class.java))

        // A freshly built LoginActivity tries an id the backend does not know, which must show the
        // phone number error rather than the password one.
        val (other, ui2) = logIn("01099998888", "secret12!")
        assertTrue(ui2.waitUntil { ui2.displayed("전화번호를 확인해 주세요") != null })
        assertFalse(opened(other, MainActivity::class.java))
    }

    @Test
    fun storedCredentialsLogInByThemselvesOnTheNextStart() {
        val (login, ui) = logIn("01011112222", "secret12!")
        assertTrue(ui.waitUntil { opened(login, MainActivity::class.java) })

        // Nothing is typed here: reaching MainActivity from the splash rests only on what the
        // first login stored.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val splashUi = ComposeRobo(splash)
        assertTrue(splashUi.waitUntil { opened(splash, MainActivity::class.java) })
        // The seeded account is accepted under either lookup of the backend store.
        assertNotNull(backend.store.account("01011112222") ?: backend.store.accountByLogin("01011112222"))
    }
}

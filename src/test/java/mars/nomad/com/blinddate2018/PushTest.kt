/*
 * Logs in against the stub backend and checks two things. First, posting a BlindDateEstimateEvent
 * on the default EventBus makes the app reload its data, seen when a banner added after login
 * turns up in UserUtil's banner list. Second, AlarmResolverUtil maps a setting index to one bit of
 * pushset, counting from the left of eight bits.
 */
package mars.nomad.com.blinddate2018

import mars.nomad.com.blinddate2018.service.AlarmResolverUtil
import mars.nomad.com.blinddate2018.service.event.BlindDateEstimateEvent
import mars.nomad.com.blinddate2018.util.UserUtil
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendServer
import stubs.backend.addBanner
import stubs.backend.seedApprovedAccount

/** A push reaches the running app through EventBus, and the push settings' bit rules. */
@RunWith(RobolectricTestRunner::class)
class PushTest {

    private lateinit var backend: BackendServer

    @Before
    fun setUp() {
        backend = startBackend()
        backend.seedApprovedAccount("01011112222", "secret12!")
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun anEstimatePushRefreshesTheAppData() {
        val (_, ui) = logInToMain()
        backend.addBanner("http://test.dfs-server.example:19114/files/new-banner.png", "https://event.example/new")
        // Posted straight onto the bus instead of arriving as a push message.
        EventBus.getDefault().post(BlindDateEstimateEvent(1, ""))
        // The banner exists on the backend only after login, so it can reach the cached list only
        // through that reload.
        assertTrue(ui.waitUntil { UserUtil.getBannerList().orEmpty().any { it.target_url == "https://event.example/new" } })
    }

    @Test
    fun pushSettingsReadOneBitEachFromTheLeft() {
        logInToMain()
        // The seeded account starts with pushset 1, only the rightmost bit set.
        assertEquals(1, UserUtil.getUserModel().pushset)
        // Index 7 reads the rightmost bit, so 1 enables it. Index 0 is the leftmost bit and 8 lies
        // past the eight bits, so both read false.
        assertTrue(AlarmResolverUtil.isEnabled(7))
        assertFalse(AlarmResolverUtil.isEnabled(0))
        assertFalse(AlarmResolverUtil.isEnabled(8))
        // Index 2 is worth 32, bit 7 − 2 = 5. Turning it off gives 0, and an index outside 0..7
        // gives 0.
        assertEquals(32, AlarmResolverUtil.getValue(2, true))
        assertEquals(0, AlarmResolverUtil.getValue(2, false))
        assertEquals(0, AlarmResolverUtil.getValue(8, true))
    }
}

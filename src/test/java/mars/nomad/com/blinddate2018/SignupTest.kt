package mars.nomad.com.blinddate2018

import android.content.Intent
import android.app.Activity
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.view.ViewGroup
import mars.nomad.com.blinddate2018.activity.extra.ActivityCert
import mars.nomad.com.blinddate2018.activity.login.FindPasswordActivity
import mars.nomad.com.blinddate2018.activity.login.SignupActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.semantics.SemanticsProperties
import mars.nomad.com.blinddate2018.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer
import stubs.backend.Store
import stubs.backend.account
import stubs.backend.deny
import stubs.backend.seedApprovedAccount

/** Jobs 3 to 5: find password, sign up, and re-editing documents while the sign-up is under review. */
@RunWith(RobolectricTestRunner::class)
class SignupTest {

    private lateinit var backend: BackendServer

    @Before
    fun setUp() {
        backend = startBackend()
    }

    @After
    fun tearDown() = backend.stop()

    /** Clicks [link] on the login screen and builds the activity it starts. */
    private fun <T : Activity> openFromLogin(link: String, type: Class<T>): Pair<T, ComposeRobo> {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val ui = ComposeRobo(login)
        ui.settle()
        ui.click(link)
        val next = shadowOf(login).nextStartedActivity
        assertEquals(type.name, next.component?.className)
        val activity = Robolectric.buildActivity(type, next).setup().get()
        return activity to ComposeRobo(activity).also { it.settle() }
    }

    /** The certification stand-in [from] started for a result, passing over other started activities. */
    private fun startedCert(from: Activity): org.robolectric.shadows.ShadowActivity.IntentForResult? {
        while (true) {
            val started = shadowOf(from).nextStartedActivityForResult ?: return null
            if (started.intent.component?.className == ActivityCert::class.java.name) return started
        }
    }

    /** Runs the self-certification stand-in [from] started, types [phone], confirms, hands the result back. */
    private fun certify(from: Activity, started: org.robolectric.shadows.ShadowActivity.IntentForResult, phone: String, birthday: String = "19920510") {
        val cert = Robolectric.buildActivity(ActivityCert::class.java, started.intent).setup().get()
        val form = editTexts(cert.window.decorView)
        form[0].setText("홍길동")
        form[1].setText(phone)
        form[2].setText(birthday)
        form[3].setText("M")
        buttons(cert.window.decorView).first { it.text == "확인" }.performClick()
        val result = shadowOf(cert)
        shadowOf(from).receiveResult(started.intent, result.resultCode, result.resultIntent)
    }

    private fun editTexts(v: android.view.View): List<EditText> =
        if (v is EditText) listOf(v) else if (v is ViewGroup) (0 until v.childCount).flatMap { editTexts(v.getChildAt(it)) } else emptyList()

    private fun buttons(v: android.view.View): List<Button> =
        if (v is Button) listOf(v) else if (v is ViewGroup) (0 until v.childCount).flatMap { buttons(v.getChildAt(it)) } else emptyList()

    @Test
    fun findPasswordCertifiesThePhoneAndSetsTheNewPassword() {
        backend.seedApprovedAccount("01011112222", "secret12!")
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        ComposeRobo(login).apply { settle(); click("비밀번호 찾기") }
        val controller = Robolectric.buildActivity(FindPasswordActivity::class.java, shadowOf(login).nextStartedActivity).setup()
        val find = controller.get()
        val ui = ComposeRobo(find)
        ui.settle()
        ui.type(0, "01011112222")
        // the checked id keeps the spinner up while the certification screen is in front: run the
        // main looper task by task until it opens, then stop this screen as the platform would
        ui.nodes().first { ui.textOf(it) == "사용자 인증" }.config[SemanticsActions.OnClick].action!!()
        val looper = shadowOf(Looper.getMainLooper())
        var started = startedCert(find)
        var tries = 0
        while (started == null && tries++ < 5_000) {
            if (!looper.isIdle) looper.runOneTask()
            Thread.sleep(2)
            started = startedCert(find)
        }
        controller.pause().stop()
        certify(find, started!!, "01011112222")
        controller.start().resume()
        assertTrue(ui.waitUntil { ui.displayed("비밀번호 변경") != null })
        ui.type(0, "newpass12!")
        ui.type(1, "newpass12!")
        ui.click("비밀번호 변경")
        assertTrue("${ui.allTexts()}", ui.waitUntil { ui.allTexts().any { it.contains("비밀번호가 변경되었습니다.") } })
        assertEquals(Store.hashPassword("newpass12!"), backend.account("01011112222")!!.password)
    }

    @Test
    fun signupRefusesAnUnderageCertification() {
        val (signup, ui) = openFromLogin("회원 가입", SignupActivity::class.java)
        assertFalse("nothing agreed keeps the button off", ui.isEnabled("가입 계속하기"))
        // the two 18dp boxes: "전체 동의" (the three required terms) and the collection-and-use consent
        val density = signup.resources.displayMetrics.density
        ui.nodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null && ui.textOf(it).isEmpty() &&
            it.size.width.toFloat() in 17 * density..19 * density }.forEach { it.config[SemanticsActions.OnClick].action!!() }
        ui.settle()
        ui.click("가입 계속하기")
        ui.click("확인")
        certify(signup, startedCert(signup)!!, "01033334444", "20150101")
        assertTrue("${ui.allTexts()}", ui.waitUntil { ui.allTexts().any { it.contains("20세 미만은 가입이 불가능합니다.") } })
        assertTrue(backend.store.accounts.isEmpty())
    }

    @Test
    fun refusedSignupShowsTheCauseAndOpensTheReEdit() {
        backend.seedApprovedAccount("01055556666", "secret12!", mapOf("gender" to "M"))
        backend.deny("01055556666", "학력 인증 서류가 확인되지 않습니다.")
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val loginUi = ComposeRobo(login)
        loginUi.settle()
        loginUi.type(0, "01055556666")
        loginUi.type(1, "secret12!")
        loginUi.click("로그인")
        var started: Intent? = null
        assertTrue(loginUi.waitUntil(30_000) {
            while (started == null) {
                val intent = shadowOf(login).nextStartedActivity ?: break
                if (intent.component?.className == SignupActivity::class.java.name) started = intent
            }
            started != null
        })
        val next = started!!
        assertTrue(next.getBooleanExtra("isWait", false))
        val wait = Robolectric.buildActivity(SignupActivity::class.java, next).setup().get()
        val ui = ComposeRobo(wait)
        assertTrue("${ui.allTexts()}", ui.waitUntil(30_000) { ui.displayed("승인이 거절되었습니다.") != null })
        assertTrue(ui.displayed("학력 인증 서류가 확인되지 않습니다.") != null)
        ui.click("수정·재심사")
        val reEdit = shadowOf(wait).nextStartedActivity
        assertEquals(SignupActivity::class.java.name, reEdit.component?.className)
        assertTrue(reEdit.getBooleanExtra("isRejoin", false))
        assertTrue("a cause about 인증 asks for the documents again", reEdit.getBooleanExtra("need_upload", false))
        // the re-edit starts on the profile, filled in from the logged-in member
        val rejoin = Robolectric.buildActivity(SignupActivity::class.java, reEdit).setup().get()
        val rejoinUi = ComposeRobo(rejoin)
        assertTrue(rejoinUi.waitUntil { rejoinUi.displayed("프로필 수정") != null })
        assertEquals("01055556666", rejoinUi.fields()[0].config[SemanticsProperties.EditableText].text)
    }
}

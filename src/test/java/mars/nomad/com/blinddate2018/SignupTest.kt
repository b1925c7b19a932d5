package mars.nomad.com.blinddate2018

import android.Manifest
import android.content.Intent
import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.provider.ContactsContract
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.view.ViewGroup
import mars.nomad.com.blinddate2018.activity.SplashActivity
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer
import stubs.backend.Store
import stubs.backend.account
import stubs.backend.app
import stubs.backend.blockedContacts
import stubs.backend.deny
import stubs.backend.seedApprovedAccount
import stubs.backend.seedPhotos
import java.io.File
import java.io.FileOutputStream

/** Find password, sign up, and re-editing documents while the sign-up is under review. */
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

    /** Ticks the two 18dp boxes ("전체 동의" and the collection consent), continues and certifies [phone]. */
    private fun agreeAndCertify(signup: Activity, ui: ComposeRobo, phone: String, birthday: String) {
        val density = signup.resources.displayMetrics.density
        ui.nodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null && ui.textOf(it).isEmpty() &&
            it.size.width.toFloat() in 17 * density..19 * density }.forEach { it.config[SemanticsActions.OnClick].action!!() }
        ui.settle()
        ui.click("가입 계속하기")
        ui.click("확인")
        certify(signup, startedCert(signup)!!, phone, birthday)
    }

    /** A small picture file, as the gallery would hand it over. */
    private fun picture(name: String): Uri {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, name)
        val bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(android.graphics.Color.BLUE) }
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /** Clicks the [index]th clickable node showing [text], then answers the picker it opens with [uri]. */
    private fun pick(activity: Activity, ui: ComposeRobo, text: String, uri: Uri, index: Int = 0) {
        clickAt(ui, text, index)
        if (text != "파일을 선택하세요.") ui.click("앨범")
        var started: org.robolectric.shadows.ShadowActivity.IntentForResult?
        do started = shadowOf(activity).nextStartedActivityForResult while (started != null && started.intent.action != Intent.ACTION_GET_CONTENT)
        assertTrue("no picker among ${ui.allTexts()}", started != null)
        shadowOf(activity).receiveResult(started!!.intent, Activity.RESULT_OK, Intent().setData(uri))
        ui.settle()
    }

    private fun clickAt(ui: ComposeRobo, text: String, index: Int) {
        val found = ui.nodes().filter { ui.textOf(it) == text && it.config.getOrNull(SemanticsActions.OnClick) != null }
        assertTrue("no clickable '$text' #$index among ${ui.allTexts()}", found.size > index)
        found[index].config[SemanticsActions.OnClick].action!!()
        ui.settle()
    }

    /** Types into the text field whose placeholder is [placeholder]. */
    private fun typeInto(ui: ComposeRobo, placeholder: String, text: String) =
        ui.type(ui.fields().indexOfFirst { ui.textOf(it) == placeholder }.also { assertTrue("no field $placeholder", it >= 0) }, text)

    /** Opens an unfilled choice row of profile input 1 (the first, past [skip] others) and taps [items] in turn. */
    private fun choose(ui: ComposeRobo, vararg items: String, skip: Int = 0) {
        clickAt(ui, "선택해 주세요", skip)
        items.forEach { ui.click(it) }
    }

    private fun waitFor(ui: ComposeRobo, text: String) =
        assertTrue("'$text' not among ${ui.allTexts()}", ui.waitUntil(20_000) { ui.allTexts().any { it.contains(text) } })

    @Test
    fun aNewMemberSignsUpFromTheStartAndWaitsForReview() {
        backend.app.marriageDocumentNeeded = true
        Robolectric.setupContentProvider(FakeContacts::class.java, ContactsContract.AUTHORITY)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        ComposeRobo(splash).settle(4_000)
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        ComposeRobo(login).apply { settle(); click("회원 가입") }
        val signup = Robolectric.buildActivity(SignupActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        val ui = ComposeRobo(signup).also { it.settle() }
        agreeAndCertify(signup, ui, "01077778888", "19920510")
        // id and password; a man sends his school and company documents, then the marriage document
        waitFor(ui, "비밀번호 확인")
        typeInto(ui, "비밀번호", "secret12!")
        typeInto(ui, "비밀번호 확인", "secret12!")
        clickAt(ui, "회원가입", 1) // the first is the top bar's title
        waitFor(ui, "학력/회사 인증")
        pick(signup, ui, "파일을 선택하세요.", picture("school.png"))
        pick(signup, ui, "파일을 선택하세요.", picture("company.png"))
        ui.click("다음")
        ui.click("확인")
        waitFor(ui, "미혼 싱글 인증")
        pick(signup, ui, "파일을 선택하세요.", picture("marriage.png"))
        ui.click("다음")
        // profile input 1: texts and choices
        waitFor(ui, "프로필 입력")
        typeInto(ui, "닉네임", "새싹")
        typeInto(ui, "키(cm)", "178")
        typeInto(ui, "직업", "개발자")
        typeInto(ui, "직장", "블루전자")
        typeInto(ui, "학교", "한국대학교")
        ui.waitUntil(2_000) { false } // the areas load meanwhile
        choose(ui, "A형")
        choose(ui, "보통")
        choose(ui, "서울특별시", "강남구")
        choose(ui, "서울특별시", "서초구")
        choose(ui, "지적인")
        // past the two optional personality rows
        listOf("무교", "가끔", "비흡연", "차량없음").forEach { choose(ui, it, skip = 2) }
        ui.click("다음")
        // profile input 2: the self intro, after its two notices
        waitFor(ui, "자기소개")
        ui.click("확인")
        ui.click("확인")
        ui.type(0, "주말마다 한강을 달리고 평일 저녁에는 요리를 배우고 있습니다. ".repeat(4))
        ui.click("다음")
        // profile input 3: one answer to each question
        waitFor(ui, "넓은 어깨")
        listOf("넓은 어깨", "대화가 잘 통하는 사람", "여행", "맛집 탐방", "한식").forEach { ui.click(it) }
        ui.click("다음")
        // photos: the main one and the two required ones
        waitFor(ui, "프로필 사진")
        ui.click("확인")
        pick(signup, ui, "대표", picture("photo0.png"))
        pick(signup, ui, "필수", picture("photo1.png"), 0)
        pick(signup, ui, "필수", picture("photo2.png"), 1)
        ui.click("회원 가입 완료")
        // profile input 6: contacts kept out of matching, then the join
        ui.click("연락처 불러오기")
        ui.click("등록된 연락처 불러오기")
        waitFor(ui, "2개의 연락처가 있습니다.")
        ui.click("확인")
        ui.click("회원 가입")
        // auth wait opens the survey once
        waitFor(ui, "가입 설문 조사")
        waitFor(ui, "지인 추천")
        ui.click("지인 추천")
        ui.click("입력 완료")
        waitFor(ui, "설문조사에 참여해주셔서 감사합니다.")
        ui.click("확인")
        waitFor(ui, "인증 처리 중입니다.")

        val account = backend.account("01077778888")!!
        assertEquals(Store.STATUS_WAITING, account.status)
        assertEquals("새싹", account.nickName)
        assertEquals(3, account.photoSeqs.size)
        assertEquals(setOf("doc_school", "doc_company"), account.documents.keys)
        assertTrue(account.marriagePhotoSeq != null)
        assertEquals("지인 추천", account.joinRoute)
        assertEquals(setOf("+821033334444", "+821055556666"), backend.blockedContacts("01077778888"))
    }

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
        ui.type(0, "short")
        ui.click("비밀번호 변경")
        assertTrue("${ui.allTexts()}", ui.waitUntil { ui.allTexts().any { it.contains("최소 8~30자리") } })
        ui.type(0, "newpass12!")
        ui.type(1, "newpass12!")
        ui.click("비밀번호 변경")
        assertTrue("${ui.allTexts()}", ui.waitUntil { ui.allTexts().any { it.contains("비밀번호가 변경되었습니다.") } })
        assertTrue("the error is gone", ui.allTexts().none { it.contains("최소 8~30자리") })
        assertEquals(Store.hashPassword("newpass12!"), backend.account("01011112222")!!.password)
    }

    @Test
    fun signupRefusesAnUnderageCertification() {
        val (signup, ui) = openFromLogin("회원 가입", SignupActivity::class.java)
        assertFalse("nothing agreed keeps the button off", ui.isEnabled("가입 계속하기"))
        agreeAndCertify(signup, ui, "01033334444", "20150101")
        assertTrue("${ui.allTexts()}", ui.waitUntil { ui.allTexts().any { it.contains("20세 미만은 가입이 불가능합니다.") } })
        assertTrue(backend.store.accounts.isEmpty())
    }

    @Test
    fun signupPasswordNeedsASymbolAndAMatchingConfirmation() {
        val (signup, ui) = openFromLogin("회원 가입", SignupActivity::class.java)
        agreeAndCertify(signup, ui, "01099990000", "19920510")
        waitFor(ui, "비밀번호 확인")
        val password = ui.fields().indexOfFirst { ui.textOf(it) == "비밀번호" }
        ui.type(password, "secret123")
        assertTrue(ui.allTexts().any { it.contains("영문자,숫자,특수기호를 포함하여 8자리 이상으로 입력해주세요.") })
        ui.type(password, "secret12!")
        typeInto(ui, "비밀번호 확인", "secret12?")
        assertTrue(ui.allTexts().any { it.contains("비밀번호와 비밀번호 확인이 일치하지 않습니다.") })
        assertFalse(ui.nodes().filter { ui.textOf(it) == "회원가입" }.last().config.getOrNull(SemanticsProperties.Disabled) == null)
    }

    /** A refused sign-up, logged in, shows its cause and re-edits the profile up to the photos, whose button asks for the documents. */
    private fun reEditToThePhotos(): Pair<SignupActivity, ComposeRobo> {
        backend.app.marriageDocumentNeeded = true
        // answers to the five questions (ReferenceData's tag_seqs) and a self intro long enough to pass again
        backend.seedApprovedAccount("01055556666", "secret12!", mapOf("gender" to "M", "answer" to "101,109,112,116,119",
            "selfIntro" to "주말에는 산에 오르고 저녁에는 책을 읽습니다. ".repeat(5)))
        val photos = (0..2).map { File(picture("seed$it.png").path).readBytes() }
        backend.seedPhotos("01055556666", *photos.toTypedArray())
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
        // through the kept profile to the photos, whose button asks for the documents again
        rejoinUi.click("다음")
        waitFor(rejoinUi, "자기소개")
        rejoinUi.click("확인")
        rejoinUi.click("확인")
        rejoinUi.click("다음")
        waitFor(rejoinUi, "넓은 어깨")
        rejoinUi.click("다음")
        waitFor(rejoinUi, "서류제출 필요")
        rejoinUi.click("확인")
        return rejoin to rejoinUi
    }

    /** From the re-edit's photo screen: picks the school and company documents (school[n].png, company[n].png) and sends them. */
    private fun sendSchoolAndCompany(rejoin: SignupActivity, ui: ComposeRobo, n: Int) {
        ui.click("서류제출 필요")
        ui.click("학력/회사 인증")
        waitFor(ui, "회사 인증 (명함/재직증명서 등)")
        pick(rejoin, ui, "파일을 선택하세요.", picture("school$n.png"))
        pick(rejoin, ui, "파일을 선택하세요.", picture("company$n.png"))
        ui.click("전송")
        ui.click("확인")
        waitFor(ui, "서류제출 필요")
    }

    /** From the re-edit's photo screen: picks the marriage document (marriage[n].png) and sends it. */
    private fun sendMarriage(rejoin: SignupActivity, ui: ComposeRobo, n: Int) {
        ui.click("서류제출 필요")
        ui.click("미혼 싱글 인증")
        waitFor(ui, "인증 서류 첨부")
        pick(rejoin, ui, "파일을 선택하세요.", picture("marriage$n.png"))
        ui.click("전송")
        waitFor(ui, "서류제출 필요")
    }

    @Test
    fun refusedSignupShowsTheCauseThenReEditsTheDocuments() {
        val (rejoin, rejoinUi) = reEditToThePhotos()
        sendSchoolAndCompany(rejoin, rejoinUi, 2)
        sendMarriage(rejoin, rejoinUi, 2)
        val account = backend.account("01055556666")!!
        assertTrue("the marriage document is sent at once", account.marriagePhotoSeq != null)
        // the school and company documents go with the profile, back to review
        rejoinUi.click("확인") // the photo guide shows again on return
        rejoinUi.click("프로필 수정 완료")
        rejoinUi.click("확인")
        assertTrue("${rejoinUi.allTexts()}", rejoinUi.waitUntil { account.status == Store.STATUS_WAITING })
        assertEquals(setOf("doc_school", "doc_company"), account.documents.keys)
        assertEquals(account.userId, backend.store.files[account.documents["doc_company"]!!.toLong()]!!.ownerId)
        assertEquals(3, account.photoSeqs.size)
    }

    @Test
    fun refusedSignupReEditsTheMarriageDocumentBeforeTheOthers() {
        val (rejoin, ui) = reEditToThePhotos()
        sendMarriage(rejoin, ui, 3)
        sendSchoolAndCompany(rejoin, ui, 3)
        // the photo guide is back over the screen; left open, its 확인 would take the one meant for the edit
        ui.click("확인")
        ui.click("프로필 수정 완료")
        ui.click("확인")
        val account = backend.account("01055556666")!!
        assertTrue("${ui.allTexts()}", ui.waitUntil { account.status == Store.STATUS_WAITING })
        assertEquals(setOf("doc_school", "doc_company"), account.documents.keys)
        assertTrue(account.marriagePhotoSeq != null)
    }
}

/*
 * Signs a user in against the remote service and turns the outcome into LoginUserModel state. The
 * server call runs first. A thrown exception, or a reply without a user id, sets the error flags,
 * and in the second case the reply's code is also turned into field flags or a message. A
 * successful reply is copied into UserUtil, the model's fields and default shared preferences, and
 * then its status decides which screen opens or whether an alert shows. It must run inside a
 * coroutine, and the preference writes are skipped when context is null.
 */
package mars.nomad.com.blinddate2018.model

import android.content.Context
import android.content.Intent
import androidx.preference.PreferenceManager
import mars.nomad.com.blinddate2018.MainActivity
import mars.nomad.com.blinddate2018.activity.login.SignupActivity
import mars.nomad.com.blinddate2018.api.CommonConstant
import mars.nomad.com.blinddate2018.api.PtmsService
import mars.nomad.com.blinddate2018.api.model.user.LoginResponseModelTypeA
import mars.nomad.com.blinddate2018.community.getActivity
import mars.nomad.com.blinddate2018.util.DebugLogger
import mars.nomad.com.blinddate2018.util.EventHeleper
import mars.nomad.com.blinddate2018.util.UserUtil

suspend fun LoginUserModel.loginUser(
    loginIdInput: String,
    encodedPassword: String,
    context: Context?,
    passwordInput: String?,
    appVersion: String,
    pushKey: String
) {
    // Declared outside the try so the second block can read the reply; it stays nullable, so later
    // reads go through null checks.
    var model: LoginResponseModelTypeA?

    try {
        // Sends a fixed "normal" login type and "ANDROID" platform, along with the OS version and
        // the caller's app version and push key.
        model = PtmsService.retrofitService.login(
            "normal",
            loginIdInput,
            encodedPassword,
            "ANDROID",
            getOSVersion(),
            appVersion,
            pushKey
        )
    } catch (e: Exception) {
        // A failed call ends here with only these two flags changed; no error code is examined.
        isLoggedIn = false
        isLoginError = true
        return
    }

    try {
        // Success is decided only by a user id being present in the reply; any other reply goes to
        // the error-code branch.
        if (model?.userData?.user_id != null && model != null) {
            UserUtil.setHashedPassword(loginIdInput, encodedPassword)
            //최초 로긴 및 데이터 셋팅


            val loginUserModel = model.userData
            UserUtil.setLoginUserDataModel(loginUserModel)

            // Built by appending img to a fixed download base, so a null img gives the bare base
            // path.
            profileImage = "https://media-server.example:18114/download/${loginUserModel.img.orEmpty()}"
            DebugLogger.e("login", "profileImage:$profileImage")
            // Any exception while copying the file list is swallowed so it cannot abort the login.
            try {
                UserUtil.setFileList(ArrayList(model.fileList))
            } catch (e: Exception) {
            }
            useMatch = loginUserModel.use_match

            UserUtil.setUseMatch(useMatch)

            sameCommpanyPrevent = loginUserModel?.same_company == 1
            DebugLogger.e("sameCommpanyPrevent", "464 sameCommpanyPrevent:$sameCommpanyPrevent")

            // The same-company flag is true only when same_company equals 1; the six work and
            // school values reach UserUtil as they are, possibly null, while the fields below turn
            // null into "".
            UserUtil.setMatchPrevent(
                sameCommpanyPrevent,
                loginUserModel?.work1,
                loginUserModel?.work2,
                loginUserModel?.work3,
                loginUserModel?.school1,
                loginUserModel?.school2,
                loginUserModel?.school3
            )

            work1 = loginUserModel?.work1.orEmpty()
            work2 = loginUserModel?.work2.orEmpty()
            work3 = loginUserModel?.work3.orEmpty()
            school1 = loginUserModel?.school1.orEmpty()
            school2 = loginUserModel?.school2.orEmpty()
            school3 = loginUserModel?.school3.orEmpty()

            // True when at least one of the six is non-empty; for example, only school2 = "X"
            // gives true.
            specificSchoolAndCompanyPrevent = work1.isNotEmpty() || work2.isNotEmpty() || work3.isNotEmpty()
                    || school1.isNotEmpty() || school2.isNotEmpty() || school3.isNotEmpty()

            status = loginUserModel.status

            // Set before navigation; if any later step throws, the outer catch turns these back
            // into a failure state.
            isLoggedIn = true
            isLoginError = false


            //애널리틱스 실행
            EventHeleper.doWhenLogin(context)

            context?.let {
                // Capture prevention defaults to on when the preference has never been set.
                CommonConstant.IS_CAPTURE_PREVENT =
                    PreferenceManager.getDefaultSharedPreferences(context)
                        .getBoolean("pref_capture_prevent", true)
                // The dummy password is asterisks matching the input length, so "abcd" becomes
                // "****", or null when passwordInput is null.
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString(CommonConstant.LOGIN_ID, loginIdInput)
                    .putString(CommonConstant.HASHED_PASSWORD, encodedPassword)
                    .putString(CommonConstant.DUMMY_PASSWORD, passwordInput?.let { "*".repeat(it.length) })
                    .putInt(CommonConstant.LAST_STATUS, status).apply()
            }

            // Status 100 clears the task and opens MainActivity; 55 opens signup with is_success;
            // 10 only raises an alert; any other value opens signup with isWait.
            if (status == 100) {
                context?.getActivity()?.finishAffinity()
                val mainActivity = Intent(context, MainActivity::class.java)
                context?.startActivity(mainActivity)
            } else if (status == 55) {//First Login//
                context?.getActivity()?.finishAffinity()
                EventHeleper.doWhenFirstLogin(context)
                val signUpProcess = Intent(context, SignupActivity::class.java)
                signUpProcess.putExtra("is_success", true)
                context?.startActivity(signUpProcess)
            } else if (status == 10) {//탈퇴한 회원
                // No navigation happens here; only the alert state is set for the UI to show.
                showCommonAlertMessage = "탈퇴한 회원입니다."
                showCommonAlert = true
            } else {//Waiting//
                context?.getActivity()?.finishAffinity()
                val signUpProcess = Intent(context, SignupActivity::class.java)
                signUpProcess.putExtra("isWait", true)
                context?.startActivity(signUpProcess)
            }
            DebugLogger.e("check", "do not enter here")
        } else {
            isLoggedIn = false
            isLoginError = true
            // The code is matched by its last two characters: 01 flags the id field, 02 flags the
            // password, 03 and 04 set specific messages, and others set a generic one; a null code
            // leaves only the two flags.
            val errorCode = model?.code
            if (errorCode != null) {
                when {
                    errorCode.endsWith("01") -> {
                        loginIdError = true
                    }
                    errorCode.endsWith("02") -> {
                        passwordError = true
                    }
                    errorCode.endsWith("03") -> {
                        loginErrorMessage = "유저 정보를 찾을 수 없습니다."
                    }
                    errorCode.endsWith("04") -> {
                        loginErrorMessage = "차단된 회원입니다."
                    }
                    else -> loginErrorMessage = "알 수 없는 로그인 오류입니다."
                }
            }
        }
    } catch (e: Exception) {
        // Reverts to a failure state, but values already written to UserUtil, the fields or
        // preferences are kept.
        isLoggedIn = false
        isLoginError = true
    }

}

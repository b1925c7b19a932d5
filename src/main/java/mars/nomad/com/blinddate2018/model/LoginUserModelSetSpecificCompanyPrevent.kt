/*
 * Saves up to three company names and three school names to block for the logged-in user. On a
 * successful response it copies them into the model, recomputes specificSchoolAndCompanyPrevent
 * and pushes the whole set, with the current same-company flag, to UserUtil.setMatchPrevent. Null
 * names are stored as empty strings.
 */
package mars.nomad.com.blinddate2018.model

import mars.nomad.com.blinddate2018.api.PtmsService
import mars.nomad.com.blinddate2018.util.UserUtil

internal suspend fun LoginUserModel.setSpecificCompanyPreventTask(
    com1: String?,
    com2: String?,
    com3: String?,
    sch1: String?,
    sch2: String?,
    sch3: String?
) {

    val avoidResult = PtmsService.retrofitService.addAdditionalIgnore(
        UserUtil.getLoginUserId(),
        com1, com2, com3, sch1, sch2, sch3
    )

    // Cleared before the check, so a false or null result only ends progress and shows no alert.
    avoidProgress = false
    if (avoidResult != null && avoidResult.isResult) {
        specificSchoolAndCompanyPrevent = false
        this.work1 = com1 ?: ""
        this.work2 = com2 ?: ""
        this.work3 = com3 ?: ""
        this.school1 = sch1 ?: ""
        this.school2 = sch2 ?: ""
        this.school3 = sch3 ?: ""

        // Any one non-empty entry turns the flag on; for example, only school2 set still counts.
        // All six empty turns it off.
        if (work1.length > 0 || work2.length > 0 || work3.length > 0 || school1.length > 0 ||
            school2.length > 0 || school3.length > 0
        ) {
            specificSchoolAndCompanyPrevent = true
        } else {
            specificSchoolAndCompanyPrevent = false
        }
        // 변경된 회사 및 학교 차단 정보를 소개 받기 차단 설정에도 함께 반영
        UserUtil.setMatchPrevent(
            sameCommpanyPrevent,
            work1,
            work2,
            work3,
            school1,
            school2,
            school3
        )


        showAvoidAlert = true
        showAvoidAlertMessage = "저장되었습니다."
    }
}

/*
 * Fetches the banner list and stores it through UserUtil; on any exception nothing is stored and
 * the error is ignored.
 */
package mars.nomad.com.blinddate2018.model

import mars.nomad.com.blinddate2018.api.BoardService
import mars.nomad.com.blinddate2018.util.UserUtil

/**
 * 배너 리스트를 불러와 저장합니다.
 */
internal suspend fun LoginUserModel.loadBannerListTask() {
    try {
        val result = BoardService.retrofitService.bannerList()
        UserUtil.setBannerList(result?.banners)
    } catch (e: Exception) {
    }
}

/*
 * Declares the Retrofit contract through which the app talks to its server: each suspend method
 * stands for one HTTP endpoint, turning its Kotlin arguments into form fields, query parameters or
 * multipart parts and returning the decoded response model. Control passes into the implementation
 * Retrofit generates, which builds the request, suspends the coroutine until the reply arrives,
 * then converts the body into the declared type. The interface holds no state and imposes no call
 * order of its own. Paths begin with a slash, so Retrofit resolves them against the host of the
 * configured base URL and drops any path segment that base URL carries.
 */
package mars.nomad.com.blinddate2018.api

import java.util.HashMap

import mars.nomad.com.blinddate2018.api.extra.AdminMessageResponse
import mars.nomad.com.blinddate2018.api.model.BaseResponseModel
import mars.nomad.com.blinddate2018.api.model.common.BPHeartUsageResponseModel
import mars.nomad.com.blinddate2018.api.model.common.DocNeedModel
import mars.nomad.com.blinddate2018.api.model.common.SubscriptionBuyInfo
import mars.nomad.com.blinddate2018.api.model.common.UploadPictureResponseModel
import mars.nomad.com.blinddate2018.api.model.contents.BestProfileListResponseModel
import mars.nomad.com.blinddate2018.api.model.contents.EvalBadgeCntResponseModel
import mars.nomad.com.blinddate2018.api.model.contents.GetEvalAvgResponseModel
import mars.nomad.com.blinddate2018.api.model.contents.GetEvalResultDetailResponseModel
import mars.nomad.com.blinddate2018.api.model.contents.GetEvalResultListResponseModel
import mars.nomad.com.blinddate2018.api.model.contents.GetEvalTargetResponseModel
import mars.nomad.com.blinddate2018.api.model.contents.HistoryListResponseModel
import mars.nomad.com.blinddate2018.api.model.contents.PBBadgeCntResponseModel
import mars.nomad.com.blinddate2018.api.model.contents.VvipCountModel
import mars.nomad.com.blinddate2018.api.model.like.BestCommentResultResponseModel
import mars.nomad.com.blinddate2018.api.model.like.CheckMatchReserversionResult
import mars.nomad.com.blinddate2018.api.model.like.FavoriteListResponseModel
import mars.nomad.com.blinddate2018.api.model.like.GetHeartResponseModel
import mars.nomad.com.blinddate2018.api.model.like.HighScoreListResponseModel
import mars.nomad.com.blinddate2018.api.model.like.LikeListResponseModel
import mars.nomad.com.blinddate2018.api.model.like.SectionMessageResult
import mars.nomad.com.blinddate2018.api.model.match.MatchListResponseModel
import mars.nomad.com.blinddate2018.api.model.mypage.BlindDateHeartUsageResponseModel
import mars.nomad.com.blinddate2018.api.model.mypage.BuyHeartResponseModel
import mars.nomad.com.blinddate2018.api.model.mypage.CountBaseModel
import mars.nomad.com.blinddate2018.api.model.mypage.DenyResult
import mars.nomad.com.blinddate2018.api.model.mypage.FavItem
import mars.nomad.com.blinddate2018.api.model.mypage.GetIdealResponseModel
import mars.nomad.com.blinddate2018.api.model.mypage.HeartRemainItem
import mars.nomad.com.blinddate2018.api.model.mypage.IgnoreCntResponseModel
import mars.nomad.com.blinddate2018.api.model.mypage.SurveyItemResult
import mars.nomad.com.blinddate2018.api.model.mypage.UserCertificationListResult
import mars.nomad.com.blinddate2018.api.model.user.ApplicationDataResponseModel
import mars.nomad.com.blinddate2018.api.model.user.BlindDateAnswerResponseModel
import mars.nomad.com.blinddate2018.api.model.user.BlindDateBadgeResponseModel
import mars.nomad.com.blinddate2018.api.model.user.BlindDateEstimateListResponseModel
import mars.nomad.com.blinddate2018.api.model.user.BlindDateProfileDetailResponseModel
import mars.nomad.com.blinddate2018.api.model.user.BlindDateRecommendCodeResponseModel
import mars.nomad.com.blinddate2018.api.model.user.CProfileChangeCntResponseModel
import mars.nomad.com.blinddate2018.api.model.user.LoginResponseModelTypeA
import mars.nomad.com.blinddate2018.api.model.user.NsAddressResponseModel
import mars.nomad.com.blinddate2018.api.model.user.ServerMessageLog
import mars.nomad.com.blinddate2018.api.model.user.UseHeartResponseModel
import mars.nomad.com.blinddate2018.api.model.user.UserSubscriptionResponse
import mars.nomad.com.blinddate2018.api.model.vvip.VVIPEstimateDataResults
import mars.nomad.com.blinddate2018.api.model.vvip.VVIPEstimateListResult
import mars.nomad.com.blinddate2018.api.model.vvip.VVipHistoryResult
import mars.nomad.com.blinddate2018.model.MatchReservationMessageResult

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Query

interface PtmsApi {

    /**
     * 로그인
     */
    @FormUrlEncoded
    @POST("/api/user/login")
    suspend fun login(@Field("joinType") joinType: String,
                      @Field("loginId") loginId: String?,
                      @Field("password") password: String?,
                      @Field("osType") osType: String,
                      @Field("osVersion") osVersion: String,
                      @Field("appVersion") appVersion: String,
                      @Field("pushKey") pushKey: String
    ): LoginResponseModelTypeA


    /**
     * 로그아웃
     */
    @FormUrlEncoded
    @POST("/api/user/logout")
    suspend fun logout(@Field("userId") userId: String): BaseResponseModel


    /**
     * 회원가입
     */
    @FormUrlEncoded
    @POST("/api/user/join")
    suspend fun join(@Field("recommendCode") recommendCode: String,
                     @Field("recommendRel") recommendRel: String,
                     @Field("loginId") loginId: String,
                     @Field("password") password: String,
                     @Field("joinType") joinType: String,
                     @Field("nickName") nickName: String,
                     @Field("phone") phone: String,
                     @Field("matchNum") matchNum: String,
                     @Field("gender") gender: String,
                     @Field("birthday") birthday: String,
                     @Field("bloodType") bloodType: String,
                     @Field("tall") tall: String,
                     @Field("fileSeqs") fileSeqs: String,
                     @Field("job") job: String,
                     @Field("work") work: String,
                     @Field("school") school: String,
                     @Field("gugunCode") gugunCode: String,
                     @Field("workGugunCode") workGugunCode: String,
                     @Field("bodyType") bodyType: String,
                     @Field("character1") character1: String,
                     @Field("character2") character2: String,
                     @Field("character3") character3: String,
                     @Field("believe") believe: String,
                     @Field("alcol") alcol: String,
                     @Field("smoke") smoke: String,
                     @Field("hasCar") hasCar: String,
                     @Field("answer") answer: String,
                     @Field("selfIntro") selfIntro: String,
                     @Field("doc_idCard") doc_idCard: String,
                     @Field("doc_school") doc_school: String,
                     @Field("doc_company") doc_company: String,
                     @Field("name") name: String): BaseResponseModel


    /**
     * 가입 상태 확인
     */
    @FormUrlEncoded
    @POST("/api/user/join/check")
    suspend fun checkStatus(@Field("userId") userId: String): DenyResult


    /**
     * 데이터 초기화
     */
    @FormUrlEncoded
    @POST("/api/user/reset_data")
    suspend fun resetData(@Field("loginId") loginId: String,
                          @Field("joinType") joinType: String,
                          @Field("data") data: String?
    ): BaseResponseModel


    @Multipart
    @POST("/file/img")
    suspend fun sendImageUploadNoAuth(@Part fileData: MultipartBody.Part, @Part filePath: MultipartBody.Part,
                                      @Part thumbData: MultipartBody.Part, @Part useUniqueFileName: MultipartBody.Part,
                                      @Part useDateFolder: MultipartBody.Part, @Part makeThumb: MultipartBody.Part,
                                      @Part thumbWidth: MultipartBody.Part, @Part thumbHeight: MultipartBody.Part,
                                      @Part("userId") userId: RequestBody,
                                      @Part targetType: MultipartBody.Part,
                                      @Part targetKey: MultipartBody.Part): UploadPictureResponseModel


    /**
     * file and thumbfile carry their own part names and headers. Each entry in map becomes one more
     * part named by its key. Those parts follow the map's iteration order, and a HashMap does not
     * guarantee any order. Retrofit throws IllegalArgumentException when the map holds a null key
     * or a null value, so every entry must be filled before the call. The result type is the same
     * as sendImageUploadNoAuth, so both upload paths are parsed the same way.
     */
    @Multipart
    @POST("/file/img")
    suspend fun fileUpdate(@Part file: MultipartBody.Part,
                           @Part thumbfile: MultipartBody.Part,
                           @PartMap map: HashMap<String, RequestBody>): UploadPictureResponseModel


    /**
     * Updates the profile with a PUT of 26 form fields: userId followed by the same 25 profile
     * fields, in the same order, that rejoin sends to /api/user/rejoin. join carries most of those
     * profile fields but has no userId and adds login, recommendation, phone and matchNum fields.
     * Every parameter is a non-null String, so each field always appears in the body; an empty
     * string is sent as an empty value such as job= rather than omitted. Values are
     * percent-encoded by the form encoder, so text like selfIntro may hold spaces or non-ASCII
     * characters without breaking the body.
     */
    @FormUrlEncoded
    @PUT("/api/user/change")
    suspend fun modify(@Field("userId") userId: String,
                       @Field("nickName") nickName: String,
                       @Field("gender") gender: String,
                       @Field("birthday") birthday: String,
                       @Field("bloodType") bloodType: String,
                       @Field("tall") tall: String,
                       @Field("fileSeqs") fileSeqs: String,
                       @Field("job") job: String,
                       @Field("work") work: String,
                       @Field("school") school: String,
                       @Field("gugunCode") gugunCode: String,
                       @Field("workGugunCode") workGugunCode: String,
                       @Field("bodyType") bodyType: String,
                       @Field("character1") character1: String,
                       @Field("character2") character2: String,
                       @Field("character3") character3: String,
                       @Field("believe") believe: String,
                       @Field("alcol") alcol: String,
                       @Field("smoke") smoke: String,
                       @Field("hasCar") hasCar: String,
                       @Field("answer") answer: String,
                       @Field("selfIntro") selfIntro: String,
                       @Field("name") name: String,
                       @Field("doc_idCard") doc_idCard: String,
                       @Field("doc_school") doc_school: String,
                       @Field("doc_company") doc_company: String
    ): BaseResponseModel


    /**
     * 传送 uploadUserCertification
     */
    @FormUrlEncoded
    @POST("/api/user/upload/certification")
    suspend fun uploadUserCertification(@Field("userId") userId: String,
                                        @Field("type") type: String,
                                        @Field("file_seq_1") image1FileSeq: Long,
                                        @Field("file_seq_2") image2FileSeq: Long,
                                        @Field("file_seq_3") image3FileSeq: Long
    ): BaseResponseModel


    /**
     * 获取 getMyCertification
     */
    @FormUrlEncoded
    @POST("/api/user/get/my/certification")
    suspend fun getMyCertification(@Field("userId") userId: String): UserCertificationListResult


    /**
     * 获取 getUserCertification
     */
    @FormUrlEncoded
    @POST("/api/user/get/new_certification")
    suspend fun getUserCertification(@Field("userId") userId: String,
                                     @Field("targetId") targetId: String,
                                     @Field("type") type: String): UserCertificationListResult


    /**
     * 이용권 구매
     */
    @FormUrlEncoded
    @POST("/api/heart/purchase")
    suspend fun buyHeart(@Field("userId") userId: String,
                         @Field("osType") osType: String,
                         @Field("receipt") receipt: String,
                         @Field("itemId") itemId: String): BuyHeartResponseModel


    /**
     * 아이디 중복체크
     */
    @FormUrlEncoded
    @POST("/api/user/check_id")
    suspend fun checkId(
            @Field("loginId") loginId: String, @Field("joinType") joinType: String): BaseResponseModel


    /**
     * 닉네임 or 본인인증용 핸드폰번호 중복체크
     */
    @FormUrlEncoded
    @POST("/api/user/dup_check")
    suspend fun checkDuplicate(
            @Field("phone") phone: String, @Field("nickName") nickName: String): BaseResponseModel


    /**
     * 서버 메시지 기록 확인
     */
    @FormUrlEncoded
    @POST("/api/user/check/server/message/fav")
    suspend fun checkSeverMessageLogFav(
            @Field("userId") userId: String): ServerMessageLog


    /**
     * 유저 프로필 변경횟수 요청
     */
    @FormUrlEncoded
    @POST("/api/user/change_cnt")
    suspend fun getProfileChangeCnt(@Field("userId") userId: String): CProfileChangeCntResponseModel


    /**
     * 남은 이용권 조회
     */
    @FormUrlEncoded
    @POST("/api/heart/remain_item")
    suspend fun checkRemainItem(@Field("userId") userId: String): HeartRemainItem


    /**
     * 프로필 조회
     */
    @FormUrlEncoded
    @POST("/api/user/profile")
    suspend fun getProfileDetail(@Field("userId") userId: String,
                                 @Field("targetId") targetId: String
    ): BlindDateProfileDetailResponseModel


    /**
     * 소개서 조회
     */
    @FormUrlEncoded
    @POST("/api/heart/profile")
    suspend fun buyProfile(@Field("userId") userId: String,
                           @Field("targetId") targetId: String
    ): UseHeartResponseModel


    /**
     * 사진 조회 가능 여부 확인
     */
    @FormUrlEncoded
    @POST("/api/check/photo/enable")
    suspend fun checkPhotoEnable(@Field("userId") userId: String, @Field("targetId") targetId: String, @Field("sort") sort: Int): BaseResponseModel


    /**
     * 소개서 조회
     */
    @FormUrlEncoded
    @POST("/api/heart/profile2")
    suspend fun buyProfile2(@Field("userId") userId: String,
                            @Field("targetId") matchingUserId: String
    ): UseHeartResponseModel


    /**
     * 자산 구매
     */
    @FormUrlEncoded
    @POST("/api/heart/asset")
    suspend fun buyUserAsset(@Field("userId") userId: String,
                             @Field("targetId") targetId: String
    ): BaseResponseModel


    /**
     * 소개서 조회
     */
    @FormUrlEncoded
    @POST("/api/heart/profile2")
    suspend fun buyProfile3(@Field("userId") userId: String,
                            @Field("targetId") targetId: String
    ): UseHeartResponseModel


    /**
     * 사진 구매
     */
    @FormUrlEncoded
    @POST("/api/heart/photo")
    suspend fun buyPicture(@Field("userId") userId: String,
                           @Field("targetId") targetId: String,
                           @Field("sort") sort: Int
    ): UseHeartResponseModel


    /**
     * 이용권 조회
     */
    @FormUrlEncoded
    @POST("/api/heart/check_fav_item_human")
    suspend fun checkFavItemWhenHuman(
            @Field("userId") userId: String
    ): FavItem


    /**
     * 이용권 조회
     */
    @FormUrlEncoded
    @POST("/api/heart/check_fav_item_leave")
    suspend fun checkFavItemWhenLeave(
            @Field("userId") userId: String
    ): FavItem


    /**
     * 이용권 조회
     */
    @FormUrlEncoded
    @POST("/api/heart/check_fav_item_loading")
    suspend fun checkFavItemWhenLoading(
            @Field("userId") userId: String
    ): FavItem


    /**
     * 이용권 조회
     */
    @FormUrlEncoded
    @POST("/api/heart/check_fav_item")
    suspend fun checkFavItem(
            @Field("userId") userId: String
    ): FavItem


    /**
     * MVP 이용권 조회
     */
    @FormUrlEncoded
    @POST("/api/heart/check_mvp_fav_item")
    suspend fun checkMvpFavItem(
            @Field("userId") userId: String
    ): FavItem


    /**
     * 하트 사용량 조회
     */
    @GET("/api/etc/heart")
    suspend fun getHeartUsage(@Query("useType") useType: String,
                              @Query("targetType") targetType: String,
                              @Query("gender") gender: String,
                              @Query("userId") userId: String): BPHeartUsageResponseModel


    /**
     * 하트 사용 내역
     */
    @FormUrlEncoded
    @POST("/api/user/heart")
    suspend fun getHeartUsageList(@Field("userId") userId: String,
                                  @Field("page") page: Int): BlindDateHeartUsageResponseModel


    /**
     * 베스트 프로필 목록 요청
     */
    @FormUrlEncoded
    @POST("/api/npb/data")
    suspend fun getBestProfileList(
            @Field("userId") userId: String
    ): BestProfileListResponseModel


    /**
     * 내 결과 조회
     */
    @FormUrlEncoded
    @POST("/api/npb/my")
    suspend fun getMyResult(
            @Field("userId") userId: String
    ): BestProfileListResponseModel


    /**
     * 히스토리 목록 조회
     */
    @FormUrlEncoded
    @POST("/api/npb/history")
    suspend fun getHistoryList(
            @Field("userId") userId: String
    ): HistoryListResponseModel


    /**
     * 질문 목록 조회
     */
    @GET("/api/etc/question")
    suspend fun getAnswerList(): BlindDateAnswerResponseModel


    /**
     * BP 등록
     */
    @FormUrlEncoded
    @PUT("/api/npb/register")
    suspend fun requestBp(@Field("userId") userId: String,
                          @Field("leftFileSeq") leftFileSeq: String,
                          @Field("rightFileSeq") rightFileSeq: String
    ): UseHeartResponseModel


    /**
     * 히스토리 삭제
     */
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "/api/npb/history", hasBody = true)
    suspend fun delteNpbHistory(
            @Field("replySeqs") replySeqs:String
    ): BaseResponseModel


    /**
     * 베스트 댓글 선택
     */
    @FormUrlEncoded
    @POST("/api/npb/best")
    suspend fun setBestComment(@Field("npbSeq") npbSeq: Long,
                               @Field("replySeq") replySeq: Long): BaseResponseModel


    /**
     * 댓글 신고
     */
    @FormUrlEncoded
    @POST("/api/npb/report")
    suspend fun reportComment(@Field("replySeq") replySeq: Int,
                              @Field("userId") userId: String,
                              @Field("targetId") targetId: String,
                              @Field("because") because: String): BaseResponseModel


    /**
     * NPB 배지 수 조회
     */
    @FormUrlEncoded
    @POST("/api/npb/badge")
    suspend fun npbQueryBadgeCnt(@Field("userId") userId: String): PBBadgeCntResponseModel


    /**
     * 알림 조회
     */
    @FormUrlEncoded
    @POST("/api/etc/notification")
    suspend fun getBestComment(@Field("userId") userId: String): BestCommentResultResponseModel


    /**
     * 관리자 메시지 목록
     */
    @FormUrlEncoded
    @POST("/api/user/admin/message/list")
    suspend fun adminMessageList(@Field("user_id") userId: String): AdminMessageResponse

    /**
     * 관리자 메시지 읽음 처리
     */
    @FormUrlEncoded
    @POST("/api/user/admin/message/read")
    suspend fun adminMessageRead(@Field("user_id") userId: String,
                                 @Field("message_seq") phone: Long?): BaseResponseModel


    /**
     * 댓글 좋아요
     */
    @FormUrlEncoded
    @PUT("/api/npb/reply_like")
    suspend fun npbProcessLike(@Field("userId") userId: String,
                               @Field("replySeq") replySeq: Long): BaseResponseModel


    /**
     * 댓글 좋아요 취소
     */
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "/api/npb/reply_like", hasBody = true)
    suspend fun npbPrrocessLikeCancel(@Field("userId") userId: String,
                                      @Field("replySeq") replySeq: Long): BaseResponseModel


    /**
     * 댓글 목록 새로고침
     */
    @FormUrlEncoded
    @POST("/api/npb/reply/list")
    suspend fun refreshNpbReplayList(@Field("userId") userId: String,
                                     @Field("npbSeq") npbSeq: Long?): BestProfileListResponseModel


    /**
     * 댓글 작성
     */
    @FormUrlEncoded
    @PUT("/api/npb/reply")
    suspend fun npbWriteReply(@Field("userId") userId: String,
                              @Field("npbSeq") npbSeq: Long,
                              @Field("choice") choice: String,
                              @Field("comment") comment: String): BaseResponseModel


    /**
     * 건너뛰기
     */
    @FormUrlEncoded
    @POST("/api/npb/skip")
    suspend fun npbSkip(@Field("userId") userId: String,
                        @Field("npbSeq") npbSeq: Long): BaseResponseModel


    /**
     * 호감 보내기
     */
    @FormUrlEncoded
    @PUT("/api/match/like")
    suspend fun doLike(@Field("userId") userId: String,
                       @Field("targetId") targetId: String
    ): UseHeartResponseModel


    /**
     * 호감 삭제
     */
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "/api/match/like", hasBody = true)
    suspend fun deleteLike(@Field("userId") userId: String,
                           @Field("targetIds") targetIds: String): BaseResponseModel


    /**
     * 평가
     */
    @FormUrlEncoded
    @PUT("/api/match/estimate")
    suspend fun estimateUser(@Field("userId") userId: String,
                             @Field("targetId") targetId: String,
                             @Field("agree") agree: Int,
                             @Field("comment") comment: String
    ): BaseResponseModel


    /**
     * 블랙 동의
     */
    @FormUrlEncoded
    @PUT("/api/user/black")
    suspend fun agreeBlack(
            @Field("userId") userId: String): BaseResponseModel


    /**
     * 탈퇴요청
     */
    @FormUrlEncoded
    @POST("/api/user/withdraw")
    suspend fun withdraw(@Field("userId") userId: String,
                         @Field("cause") cause: String): BaseResponseModel


    /**
     * 비밀번호 변경
     */
    @FormUrlEncoded
    @POST("/api/user/pw_change")
    suspend fun changePw(@Field("userId") userId: String,
                         @Field("oldPassword") oldPassword: String,
                         @Field("newPassword") newPassword: String
    ): BaseResponseModel


    /**
     * 알림 설정 조회
     */
    @FormUrlEncoded
    @POST("/api/user/notification/setting")
    suspend fun getNotificationSetting(@Field("userId") userId: String): GetIdealResponseModel


    /**
     * 알림받기 설정
     */
    @FormUrlEncoded
    @PUT("/api/user/notification/setting")
    suspend fun setNotificationSetting(@Field("userId") userId: String,
                                       @Field("use_reply") use_reply: String,
                                       @Field("use_reply_popup") use_reply_popup: String
    ): BaseResponseModel


    /**
     * 푸쉬설정
     */
    @FormUrlEncoded
    @POST("/api/user/push")
    suspend fun setPushSetting(@Field("userId") userId: String,
                               @Field("pushset") pushset: Int,
                               @Field("useMatch") useMatch: Int
    ): BaseResponseModel


    /**
     * 차단하기
     */
    @FormUrlEncoded
    @POST("/api/match/block")
    suspend fun blockUser(@Field("userId") userId: String,
                          @Field("targetId") targetId: String,
                          @Field("type") type: Int
    ): BaseResponseModel


    /**
     * 호감 거절 가능 여부 확인
     */
    @FormUrlEncoded
    @POST("/api/match/check_like_deny")
    suspend fun checkLikeDeny(@Field("userId") userId: String, @Field("targetId") targetId: String): BaseResponseModel


    /**
     * 프리미엄 호감 보내기
     */
    @FormUrlEncoded
    @PUT("/api/match/special_like")
    suspend fun sendPremiumLike(@Field("userId") userId: String,
                                @Field("targetId") targetId: String,
                                @Field("likeMsg") likeMsg: String
    ): GetHeartResponseModel


    /**
     * 가입방법조사 항목들
     */
    @GET("/api/user/joinroute/select")
    suspend fun getSurvayItem(): SurveyItemResult


    /**
     * 가입방법조사 답변송부
     */
    @FormUrlEncoded
    @PUT("/api/user/joinroute")
    suspend fun sendSurvay(@Field("userId") userId: String,
                           @Field("answer") answer: String,
                           @Field("manual_input") manual_input: String): BaseResponseModel


    /**
     * 보는 눈 평가 등록여부 체크
     */
    @FormUrlEncoded
    @PUT("/api/score/check")
    suspend fun scoreCheckNew(@Field("userId") userId: String): BaseResponseModel


    /**
     * 특정 보는눈 평가 확인
     */
    @FormUrlEncoded
    @POST("/api/score/detail")
    suspend fun getResultDetail(@Field("userId") userId: String, @Field("scoreSeq") scoreSeq: Long): GetEvalResultDetailResponseModel


    /**
     * 특정 유저 보는눈 전체 평가 확인
     */
    @FormUrlEncoded
    @POST("/api/score/past")
    suspend fun getResultList(@Field("userId") userId: String): GetEvalResultListResponseModel


    /**
     * 새 평가 등록
     */
    @FormUrlEncoded
    @PUT("/api/score/register")
    suspend fun scoreRegisterNewEval(@Field("userId") userId: String): GetHeartResponseModel


    /**
     * (받)보는눈평가 뱃지표시요청
     */
    @FormUrlEncoded
    @POST("/api/score/badge")
    suspend fun getEvalBadgeCnt(@Field("userId") userId: String): EvalBadgeCntResponseModel


    /**
     * Asks /api/voice/badge for a count, with userId as the only form field. It returns
     * EvalBadgeCntResponseModel, the same type as getEvalBadgeCnt and the two badge calls below,
     * so one model layout serves four different badge endpoints and any change to that model's
     * fields affects the decoding of all four. As with the other form posts here, a non-2xx reply
     * surfaces as a thrown HttpException rather than as a model with an error flag.
     */
    @FormUrlEncoded
    @POST("/api/voice/badge")
    suspend fun getVoiceBadgeCnt(@Field("userId") userId: String): EvalBadgeCntResponseModel


    /**
     * Same request shape as getVoiceBadgeCnt; only the path differs, /api/bad/badge. Because the
     * single field is userId and the result type is shared, the path string is the one thing that
     * separates these badge calls, so an edit to it still compiles and simply reaches another
     * endpoint or fails at runtime with an HTTP error.
     */
    @FormUrlEncoded
    @POST("/api/bad/badge")
    suspend fun getBadBoardBadgeCnt(@Field("userId") userId: String): EvalBadgeCntResponseModel


    /**
     * Reads the badge count from /api/couple/badge. Together with getEvalBadgeCnt,
     * getVoiceBadgeCnt and getBadBoardBadgeCnt this is the fourth call decoded into
     * EvalBadgeCntResponseModel, so each of these endpoints has to answer in that one shape for
     * decoding to succeed; a reply in another shape fails in the converter, not in the caller.
     */
    @FormUrlEncoded
    @POST("/api/couple/badge")
    suspend fun getCoupleBoardBadgeCnt(@Field("userId") userId: String): EvalBadgeCntResponseModel


    /**
     * 보는눈 평가 평균점수 조회
     */
    @FormUrlEncoded
    @POST("/api/score/avg")
    suspend fun scoreGetEvalAvg(@Field("userId") userId: String): GetEvalAvgResponseModel


    /**
     * 보는눈 평가 평가대상 요청
     */
    @FormUrlEncoded
    @POST("/api/score/list")
    suspend fun scoreGetEvalTarget(@Field("userId") userId: String): GetEvalTargetResponseModel


    /**
     * 평가 점수 남기기
     */
    @FormUrlEncoded
    @PUT("/api/score/give")
    suspend fun scoreEvaluateOther(@Field("scoreSeq") scoreSeq: Long,
                                   @Field("userId") userId: String,
                                   @Field("score") score: Int): BaseResponseModel


    /**
     * 내가 준 높은 점수 읽음 처리
     */
    @FormUrlEncoded
    @HTTP(method = "PUT", path = "/api/score/highlist/read/by/user", hasBody = true)
    suspend fun deleteMyHighscore(@Field("scoreSeq") score_seq: String, @Field("userId") targetIds: String): BaseResponseModel


    /**
     * 나에게 준 높은 점수 읽음 처리
     */
    @FormUrlEncoded
    @HTTP(method = "PUT", path = "/api/score/highlist/read/by/owner", hasBody = true)
    suspend fun deleteHighscoreMe(@Field("scoreSeq") score_seq: String, @Field("userId") targetIds: String): BaseResponseModel


    /**
     * 나에게 준 높은 점수 목록
     */
    @FormUrlEncoded
    @POST("/api/score/highlist/to/me")
    suspend fun getHighScolreToMeList(@Field("userId") userId: String): HighScoreListResponseModel


    /**
     * 내가 준 높은 점수 목록
     */
    @FormUrlEncoded
    @POST("/api/score/highlist/by/me")
    suspend fun getHighScolreByMeList(@Field("userId") userId: String): HighScoreListResponseModel


    /**
     * 호감 목록
     */
    @FormUrlEncoded
    @POST("/api/match/like")
    suspend fun getLikeList(@Field("userId") userId: String): LikeListResponseModel


    /**
     * 즐겨찾기 목록
     */
    @FormUrlEncoded
    @POST("/api/match/favorite")
    suspend fun getFavoriteList(@Field("userId") userId: String): FavoriteListResponseModel


    /**
     * 즐겨찾기 삭제
     */
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "/api/match/favorite", hasBody = true)
    suspend fun deleteFav(@Field("userId") userId: String,
                          @Field("targetIds") targetIds: String): BaseResponseModel


    /**
     * 평가 배지 수
     */
    @FormUrlEncoded
    @POST("/api/match/estimate_cnt")
    suspend fun getEstimateBadge(@Field("userId") userId: String): BlindDateBadgeResponseModel


    /**
     * 평가 목록
     */
    @FormUrlEncoded
    @POST("/api/match/estimate")
    suspend fun getEstimateList(@Field("userId") userId: String): BlindDateEstimateListResponseModel


    /**
     * 지역 요청
     */
    @GET("/api/etc/area_code")
    suspend fun getLocation(@Query("sidoCode") sidoCode: String,
                            @Query("gugunCode") gugunCode: String): NsAddressResponseModel


    /**
     * 추천코드 확인
     */
    @FormUrlEncoded
    @POST("/api/user/code_check")
    suspend fun checkRecommendCode(@Field("recommendCode") recommendCode: String): BlindDateRecommendCodeResponseModel


    /**
     * 매칭 목록
     */
    @FormUrlEncoded
    @POST("/api/match/list")
    suspend fun getMatchList(@Field("userId") userId: String, @Field("page") page: Int): MatchListResponseModel


    /**
     * 호감 보류
     */
    @FormUrlEncoded
    @POST("/api/match/like_hold")
    suspend fun likeHold(@Field("userId") userId: String, @Field("targetId") targetId: String, @Field("kind") kind: Int, @Field("message") message: String): BaseResponseModel


    /**
     * 호감 거부
     */
    @FormUrlEncoded
    @POST("/api/match/like_deny")
    suspend fun likeDeny(
            @Field("userId") userId: String,
            @Field("targetId") targetId: String,
            @Field("kind") kind: Int,
            @Field("message") message: String): BaseResponseModel


    /**
     * 럭키박스 구매 정보
     */
    @FormUrlEncoded
    @POST("/api/luckbox/info")
    suspend fun getLuckyboxBuyInfo(@Field("os") os: String): SubscriptionBuyInfo


    /**
     * 복귀하기
     */
    @FormUrlEncoded
    @PUT("/api/user/rejoin")
    suspend fun rejoin(@Field("userId") userId: String,
                       @Field("nickName") nickName: String,
                       @Field("gender") gender: String,
                       @Field("birthday") birthday: String,
                       @Field("bloodType") bloodType: String,
                       @Field("tall") tall: String,
                       @Field("fileSeqs") fileSeqs: String,
                       @Field("job") job: String,
                       @Field("work") work: String,
                       @Field("school") school: String,
                       @Field("gugunCode") gugunCode: String,
                       @Field("workGugunCode") workGugunCode: String,
                       @Field("bodyType") bodyType: String,
                       @Field("character1") character1: String,
                       @Field("character2") character2: String,
                       @Field("character3") character3: String,
                       @Field("believe") believe: String,
                       @Field("alcol") alcol: String,
                       @Field("smoke") smoke: String,
                       @Field("hasCar") hasCar: String,
                       @Field("answer") answer: String,
                       @Field("selfIntro") selfIntro: String,
                       @Field("name") name: String,
                       @Field("doc_idCard") doc_idCard: String,
                       @Field("doc_school") doc_school: String,
                       @Field("doc_company") doc_company: String
    ):
            BaseResponseModel


    /**
     * 신고
     */
    @FormUrlEncoded
    @POST("/api/user/report")
    suspend fun report(@Field("userId") userId: String,
                       @Field("targetId") targetId: String,
                       @Field("position") position: String,
                       @Field("fileSeqs") fileSeqs: String,
                       @Field("because") because: String
    ): BaseResponseModel


    /**
     * 아이템으로 매칭 목록 재조회
     */
    @FormUrlEncoded
    @POST("/api/match/item/more")
    suspend fun getReMatchListWithItem(
            @Field("userId") userId: String,
            @Field("item") item: String,
            @Field("location") location: String?
    ): UseHeartResponseModel


    /**
     * 온라인 매칭 목록 재조회
     */
    @FormUrlEncoded
    @POST("/api/match/online/more")
    suspend fun getReMatchOnlineList(
            @Field("userId") userId: String,
            @Field("startDate") startDate: String,
            @Field("endDate") endDate: String
    ): UseHeartResponseModel


    /**
     * 온라인 매칭 목록
     */
    @FormUrlEncoded
    @POST("/api/match/online/list")
    suspend fun getMatchOnlineList(@Field("userId") userId: String,
                                   @Field("startDate") startDate: String,
                                   @Field("endDate") endDate: String
    ): MatchListResponseModel


    /**
     * APP Data
     */
    @GET("/api/etc/appdata")
    suspend fun getApplicationData(): ApplicationDataResponseModel


    /**
     * 활성 구독 확인
     */
    @FormUrlEncoded
    @POST("/api/check/active/subscription")
    suspend fun checkSubscriptionEnable(@Field("userId") userId: String): UserSubscriptionResponse


    /**
     * 구독권 구매
     */
    @FormUrlEncoded
    @POST("/api/subscription/android/purchase")
    suspend fun buySubscription(@Field("userId") userId: String,
                                @Field("osType") osType: String,
                                @Field("receipt") receipt: String,
                                @Field("itemId") itemId: String,
                                @Field("gender") gender: String
    ): BuyHeartResponseModel


    /**
     * 구독권 해지
     */
    @FormUrlEncoded
    @POST("/api/subscription/android/cancel")
    suspend fun cancelSubscription(@Field("userId") userId: String,
                                   @Field("osType") osType: String,
                                   @Field("receipt") receipt: String,
                                   @Field("itemId") itemId: String
    ): BuyHeartResponseModel


    /**
     * 구독권 취소(revoke)
     */
    @FormUrlEncoded
    @POST("/api/subscription/android/revoke")
    suspend fun revokeSubscription(@Field("userId") userId: String,
                                   @Field("osType") osType: String,
                                   @Field("receipt") receipt: String,
                                   @Field("itemId") itemId: String
    ): BuyHeartResponseModel


    /**
     * 구독 읽음 처리
     */
    @FormUrlEncoded
    @POST("/api/check/subscription/read")
    suspend fun readSubscription(@Field("userId") userId: String): BaseResponseModel


    /**
     * 임시 거부 수 조회
     */
    @FormUrlEncoded
    @POST("/api/match/tmp/refuse")
    suspend fun tmpGetIgnoreCnt(@Field("userId") userId: String): IgnoreCntResponseModel


    /**
     * 임시 거부 목록 설정
     */
    @FormUrlEncoded
    @PUT("/api/match/tmp/refuse")
    suspend fun tmpSetIgnoreList(@Field("userId") userId: String, @Field("matchNums") matchNums: String): BaseResponseModel


    /**
     * 임시 거부 목록 삭제
     */
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "/api/match/tmp/refuse", hasBody = true)
    suspend fun tmpClearIgnoreList(@Field("userId") userId: String): BaseResponseModel


    /**
     * 서버 메시지 갱신
     */
    @FormUrlEncoded
    @POST("/api/user/update/server/message")
    suspend fun updateServerMessage(@Field("userId") userId: String,
                                    @Field("type") type: String,
                                    @Field("nextDay") nextDay: String): BaseResponseModel


    /**
     * 데이팅 스타일 확인
     */
    @FormUrlEncoded
    @POST("/api/user/check/datingstyle")
    suspend fun checkDatingStyleFirst(@Field("userId") userId: String): ServerMessageLog


    /**
     * 매칭 예약 메시지
     */
    @POST("/api/etc/app/message/match/reservation")
    suspend fun getMatchReservationMessage(): MatchReservationMessageResult


    /**
     * 매칭 예약 안내 메시지
     */
    @POST("/api/etc/app/message/match/info_reservation")
    suspend fun getMatchReservationInfoMessage(): MatchReservationMessageResult


    /**
     * 매칭 예약 읽음 처리
     */
    @FormUrlEncoded
    @POST("/api/matching/reservation/read")
    suspend fun markreadMatchReservation(@Field("userId") userId: String, @Field("targetId") targetId: String): MatchReservationMessageResult


    /**
     * 매칭 예약 목록 요청
     */
    @FormUrlEncoded
    @POST("/api/matching/reservation/list")
    suspend fun getMatchReservationList(@Field("userId") userId: String): MatchReservationMessageResult


    /**
     * 매칭 예약 확인
     */
    @FormUrlEncoded
    @POST("/api/matching/reservation/check/create")
    suspend fun matchingReservationClick(@Field("userId") userId: String, @Field("targetId") targetId: String): BaseResponseModel


    /**
     * 현재 사용자가 해당 subscription type 사용자인지 유무
     */
    @POST("/api/user/check/monthly/sub")
    suspend fun checkMontylySub(): BaseResponseModel


    /**
     * VVIP 신청
     */
    @FormUrlEncoded
    @POST("/api/vvip/application/request")
    suspend fun requestApplication(@Field("userId") userId: String, @Field("mildState") mildState: String): BaseResponseModel


    /**
     * 최근 VVIP 신청 정보
     */
    @FormUrlEncoded
    @POST("/api/vvip/application/last")
    suspend fun getVVIPLastApplication(@Field("userId") userId: String): VVIPEstimateDataResults


    /**
     * VVIP 최소/최대 수
     */
    @POST("/api/etc/vvip")
    suspend fun getVvipMinMaxCount(): VvipCountModel


    /**
     * VVIP 평가 건너뛰기
     */
    @FormUrlEncoded
    @POST("/api/vvip/application/skip")
    suspend fun skipVVIPEstimate(@Field("userId") userId: String, @Field("origin_id") origin_id: String): VVIPEstimateListResult


    /**
     * VVIP 평가 목록 요청
     */
    @FormUrlEncoded
    @POST("/api/vvip/check/list")
    suspend fun getVVIPCheckList(@Field("userId") userId: String, @Field("gender") gender: String): VVIPEstimateListResult


    /**
     * VVIP 베스트 선택
     */
    @FormUrlEncoded
    @POST("/api/vvip/estimate/best")
    suspend fun selectEstimateBest(@Field("id") id: Long, @Field("userId") targetUserId: String): BaseResponseModel


    /**
     * VVIP 평가 종료
     */
    @FormUrlEncoded
    @POST("/api/vvip/estimate/finish")
    suspend fun finishEstimate(@Field("id") id: Long): BaseResponseModel


    /**
     * 평가종료시 comment 남기기
     */
    @FormUrlEncoded
    @POST("/api/vvip/estimate/new_comment")
    suspend fun estimateComment(
            @Field("origin_id") originId: Long,
            @Field("userId") myUserId: String,
            @Field("user_nick_name") user_nick_name: String,
            @Field("user_comment") comment: String,
            @Field("best_index1") best_index1: Int,
            @Field("best_index2") best_index2: Int,
            @Field("best_index3") best_index3: Int): BaseResponseModel


    /**
     * vip이력보기
     */
    @FormUrlEncoded
    @POST("/api/vvip/finish/list")
    suspend fun getvvipHistory(@Field("userId") userId: String): VVipHistoryResult


    /**
     * 서류 필요 여부 확인
     */
    @FormUrlEncoded
    @POST("/api/user/check/need/docs")
    suspend fun checkDocsNeed(@Field("userId") userId: String, @Field("phone") phone: String, @Field("gender") gender: String, @Field("birthday") birthday: String): DocNeedModel


    /**
     * Adds targetId to favorites with a PUT on /api/match/favorite. The same path is listed by
     * getFavoriteList with POST and cleared by deleteFav with DELETE, so the verb alone picks the
     * action. Unlike deleteFav, which takes a targetIds string, this sends a single targetId per
     * call. It decodes into UseHeartResponseModel, the type also returned by doLike, buyPicture
     * and the buyProfile calls, rather than the plain BaseResponseModel used by most writes here.
     */
    @FormUrlEncoded
    @PUT("/api/match/favorite")
    suspend fun doFavorite(@Field("userId") userId: String, @Field("targetId") targetId: String): UseHeartResponseModel


    /**
     * Sends a PUT to /api/match/work with userId and set. set is an Int, so it enters the form
     * body as its decimal text; passing 1 yields set=1 and passing 0 yields set=0. No work or
     * school names travel with this request; those are sent separately by addAdditionalIgnore to
     * /api/match/additional, each in its own fixed slot.
     */
    @FormUrlEncoded
    @PUT("/api/match/work")
    suspend fun setIgnoreWorkList(@Field("userId") userId: String, @Field("set") set: Int): BaseResponseModel


    /**
     * Has three fixed slots each for work and school. A null slot is left out of the form body.
     */
    @FormUrlEncoded
    @PUT("/api/match/additional")
    suspend fun addAdditionalIgnore(
            @Field("userId") userId: String, @Field("work1") work1: String?,
            @Field("work2") work2: String?, @Field("work3") work3: String?,
            @Field("school1") school1: String?, @Field("school2") school2: String?,
            @Field("school3") school3: String?): BaseResponseModel


    /**
     * Sends matchNums with a PUT to /api/match/refuse. The same path answers POST in getIgnoreCnt
     * and DELETE in clearIgnoreList, and tmpSetIgnoreList, tmpGetIgnoreCnt and tmpClearIgnoreList
     * repeat that trio under /api/match/tmp/refuse with the same field names. matchNums is one
     * String, so several numbers must be joined into it before the call; the interface sends the
     * string exactly as given, only percent-encoded.
     */
    @FormUrlEncoded
    @PUT("/api/match/refuse")
    suspend fun setIgnoreList(
            @Field("userId") userId: String, @Field("matchNums") matchNums: String): BaseResponseModel


    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "/api/match/refuse", hasBody = true)
    suspend fun clearIgnoreList(@Field("userId") userId: String): BaseResponseModel


    /**
     * Reads the count with a POST on the same /api/match/refuse path that setIgnoreList writes
     * with PUT and clearIgnoreList empties with DELETE. It returns IgnoreCntResponseModel, the
     * same type as tmpGetIgnoreCnt, so the regular and tmp refuse lists are decoded by one model
     * and report their counts in the same fields.
     */
    @FormUrlEncoded
    @POST("/api/match/refuse")
    suspend fun getIgnoreCnt(@Field("userId") userId: String): IgnoreCntResponseModel


    /**
     * Posts userId and targetId to /api/matching/reservation/check/create.
     * matchingReservationClick uses the same path, the same verb and the same two field names, so
     * the two methods send identical requests and receive the same BaseResponseModel; only the
     * Kotlin name differs. doMatchingReservation posts the same pair to
     * /api/matching/reservation/create, without the check segment.
     */
    @FormUrlEncoded
    @POST("/api/matching/reservation/check/create")
    suspend fun firstCheckReservation(@Field("userId") userId: String, @Field("targetId") targetId: String): BaseResponseModel


    /**
     * Posts userId, name and phone to /api/user/auth/update. All three are non-null, so each
     * always appears in the form body, and phone is sent exactly as the caller formats it, only
     * percent-encoded; no normalising happens in this layer. checkDuplicate and checkDocsNeed also
     * send a field named phone, so the same string format reaches all three endpoints.
     */
    @FormUrlEncoded
    @POST("/api/user/auth/update")
    suspend fun updateAuthInfo(@Field("userId") userId: String, @Field("name") name: String, @Field("phone") phone: String): BaseResponseModel


    /**
     * Posts userId and targetId to /api/check/match/reservation, outside the
     * /api/matching/reservation prefix the other reservation calls use. It is the only method here
     * that decodes into CheckMatchReserversionResult. Its two fields match doMatchingReservation,
     * so one userId and targetId pair can be passed to both calls.
     */
    @FormUrlEncoded
    @POST("/api/check/match/reservation")
    suspend fun checkMatchReserversion(@Field("userId") userId: String, @Field("targetId") targetId: String): CheckMatchReserversionResult


    /**
     * Posts userId and targetId to /api/matching/reservation/create. Its path differs from the one
     * used by matchingReservationClick and firstCheckReservation only by the check segment, so the
     * two paths are easy to mix up when editing; this one decodes into the plain
     * BaseResponseModel.
     */
    @FormUrlEncoded
    @POST("/api/matching/reservation/create")
    suspend fun doMatchingReservation(@Field("userId") userId: String, @Field("targetId") targetId: String): BaseResponseModel


    /**
     * Posts userId to /api/user/reset/rest and decodes the reply into CountBaseModel. checkRest
     * reads /api/user/rest_check with the same single field and the same result type, so both
     * replies go through one model layout and the return type alone does not show which endpoint
     * produced it.
     */
    @FormUrlEncoded
    @POST("/api/user/reset/rest")
    suspend fun resetRest(@Field("userId") userId: String): CountBaseModel


    /**
     * Posts a single key field to /api/etc/app/section/message/by/key and decodes
     * SectionMessageResult. No userId is sent, so the request carries nothing but key.
     * getSimpleMessageByKey takes the same key on a sibling path without the section segment and
     * decodes a different type.
     */
    @FormUrlEncoded
    @POST("/api/etc/app/section/message/by/key")
    suspend fun getSectionMessage(@Field("key") key: String): SectionMessageResult


    /**
     * Sends the same one-field request as getSectionMessage, but to /api/etc/app/message/by/key,
     * and reads the reply through BaseResponseModel rather than a dedicated message type. A
     * non-null key is required; an empty string is still sent as key= with no value.
     */
    @FormUrlEncoded
    @POST("/api/etc/app/message/by/key")
    suspend fun getSimpleMessageByKey(@Field("key") key: String): BaseResponseModel


    /**
     * Posts userId to /api/user/rest_check. The path uses an underscore where resetRest uses
     * /reset/rest, and both return CountBaseModel, so the path string is the only thing that tells
     * the two calls apart.
     */
    @FormUrlEncoded
    @POST("/api/user/rest_check")
    suspend fun checkRest(@Field("userId") userId: String): CountBaseModel


}

/*
 * Declares the board server's HTTP endpoints as Retrofit suspend functions. BoardService turns
 * this interface into a proxy built on boardRetrofit, and each call suspends until the reply has
 * been converted by Gson. Every path starts with "/", so it resolves from the host root of the
 * base URL. Most methods return a parsed model, so a non-2xx reply surfaces as a thrown
 * HttpException; the two returning Response<T> hand back the status instead. The four returning
 * ResponseBody leave the raw stream for the caller to read and close. Ids travel in path segments,
 * query strings, form fields or multipart parts, depending on the endpoint.
 */
package mars.nomad.com.blinddate2018.api

import mars.nomad.com.blinddate2018.api.model.BaseResponseModel
import mars.nomad.com.blinddate2018.api.model.common.BoardServerSimpleResponse
import mars.nomad.com.blinddate2018.api.model.community.BlindDateProfileExchangeModel
import mars.nomad.com.blinddate2018.api.model.community.BlockList
import mars.nomad.com.blinddate2018.api.model.community.Comment
import mars.nomad.com.blinddate2018.api.model.community.LogAction
import mars.nomad.com.blinddate2018.api.model.community.Post
import mars.nomad.com.blinddate2018.api.model.community.PreBoardCheckResponse
import mars.nomad.com.blinddate2018.api.model.community.ProfileExchangeResponseModel
import mars.nomad.com.blinddate2018.api.model.community.RatingModel
import mars.nomad.com.blinddate2018.api.model.community.SimpleResponse
import mars.nomad.com.blinddate2018.api.model.community.UnreadLogAction
import mars.nomad.com.blinddate2018.api.model.community.UploadResult
import mars.nomad.com.blinddate2018.api.model.community.User
import mars.nomad.com.blinddate2018.api.model.community.UserCategoryInfo
import mars.nomad.com.blinddate2018.api.model.community.UserLoginResult
import mars.nomad.com.blinddate2018.api.model.community.VoiceContentsListResult
import mars.nomad.com.blinddate2018.api.model.contents.MBTI
import mars.nomad.com.blinddate2018.api.model.contents.MBTIMatching
import mars.nomad.com.blinddate2018.api.model.contents.VoiceMatchingData
import mars.nomad.com.blinddate2018.api.model.mypage.BannerResultResponse
import mars.nomad.com.blinddate2018.api.model.mypage.DatingStyleAnswer
import mars.nomad.com.blinddate2018.api.model.user.AdminMessageModel
import mars.nomad.com.blinddate2018.api.model.user.AdminMessageModelResult
import mars.nomad.com.blinddate2018.api.model.user.BanModel
import mars.nomad.com.blinddate2018.api.model.user.BlindDateProfileExchangeListDataModel
import mars.nomad.com.blinddate2018.api.model.user.DatingStyleCommonResult
import mars.nomad.com.blinddate2018.api.model.user.HeartExpireListReponse
import mars.nomad.com.blinddate2018.api.model.user.SimpleImageResponse
import mars.nomad.com.blinddate2018.api.model.user.UserHeartRemainResponse

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit checks a method's annotations the first time that method is called through the proxy,
 * so a mistake such as a FormUrlEncoded method with no fields fails at call time, not at compile
 * time.
 */
interface BoardApi{

    /**
     * Each PartMap key becomes a multipart part name, sent next to the file part when there is one.
     */
    @Multipart
    @POST("/board/save2")
    suspend fun boardSave(
        @Part file: MultipartBody.Part?,
        @PartMap param: HashMap<String, RequestBody>
    ): BoardServerSimpleResponse

    /**
     * Takes the same optional file part and PartMap as boardSave but posts to the update endpoint;
     * when file is null Retrofit leaves that part out, and the request carries only the named
     * parts.
     */
    @Multipart
    @POST("/board/update3")
    suspend fun boardUpdate(
        @Part file: MultipartBody.Part?,
        @PartMap param: HashMap<String, RequestBody>
    ): BoardServerSimpleResponse


    /**
     * Sends a PUT with an empty body; messageId is URL-encoded into the path, and the reply is
     * parsed as the single message model.
     */
    @PUT("/admin/message/read/{messageId}")
    suspend fun adminMessageRead(
        @Path("messageId") messageId: String
    ) : AdminMessageModel


    /**
     * replyId and then userId fill the two path segments, and the POST goes out with an empty
     * body.
     */
    @POST("/board/like/reply/{replyId}/{userId}")
    suspend fun likeComment(
        @Path("replyId") replyId: Long,
        @Path("userId") userId: String
    ) : SimpleResponse

    /**
     * App 시작시에 설치된 애플리케이션의 사용자 정보
     */
    @FormUrlEncoded
    @POST("/user/login")
    suspend fun userLogin(@FieldMap param: HashMap<String, Any>)
            : UserLoginResult


    /**
     * The server must reply with a bare JSON number, which Gson reads into the Int result; a
     * non-numeric body makes the call throw a parsing exception.
     */
    @DELETE("/board/delete/reply/{replyId}/{userId}")
    suspend fun deleteComment(
        @Path("replyId") replyId: Long,
        @Path("userId") userId: String
    )
            : Int

    /**
     * 이성의 이상형 정보 조회
     */
    @GET("/dating_style/read/{target_id}")
    suspend fun readDatingStyle(
        @Path("target_id") target_id: String
    )
            : DatingStyleAnswer


    /**
     * 이성의 이상형 정보 작성
     */
    @FormUrlEncoded
    @PUT("/dating_style/answer_update/{user_id}")
    suspend fun updateDatingStyle(
        @Path("user_id") user_id: String, @FieldMap param: HashMap<String, String>
    )
            : DatingStyleAnswer


    /**
     * Takes no arguments, so the request carries no user id in its path, query or body.
     */
    @GET("/user/getMyUserInfo")
    suspend fun getMyUserInfo()
            : User

    /**
     * page is a Long, and limit goes out under the query name pageSize; e.g. page=2, limit=20
     * gives ?page=2&pageSize=20.
     */
    @GET("/board/myList/{userId}")
    suspend fun getMyPostList(
        @Path("userId") userId: String
        , @Query("page") page: Long
        , @Query("pageSize") limit: Int
    )
            : List<Post>


    /**
     * Uses the same page/pageSize query pair as getMyPostList, but the reply is parsed as a list
     * of LogAction.
     */
    @GET("/board/logList/{userId}")
    suspend fun getLogList(
        @Path("userId") userId: String
        , @Query("page") page: Long
        , @Query("pageSize") limit: Int
    )
            : List<LogAction>


    /**
     * markRead replies with the same UnreadLogAction type.
     */
    @GET("/board/unread/{userId}")
    suspend fun getUnreadCount(
        @Path("userId") userId: String
    )
            : UnreadLogAction

    /**
     * Uses GET even though the path marks entries, and returns the raw ResponseBody, which the
     * caller has to close after reading so the connection is freed.
     */
    @GET("/board/markAll/{userId}")
    suspend fun markAllRead(
        @Path("userId") userId: String
    )
            : ResponseBody


    /**
     * itemId comes before userId in the path; Retrofit URL-encodes both, and the POST has an empty
     * body.
     */
    @POST("/board/markRead/{itemId}/{userId}")
    suspend fun markRead(
        @Path("itemId") itemId: Long
        , @Path("userId") userId: String
    )
            : UnreadLogAction

    /**
     * Board New Post Preprocess
     */
    @FormUrlEncoded
    @POST("/board/pre/check")
    suspend fun boardPreCheck(@FieldMap param: HashMap<String, Any>)
            : PreBoardCheckResponse



    /**
     * Fetches all of the user's admin messages as one AdminMessageModelResult; adminMessageRead
     * acts on a single message by its messageId.
     */
    @GET("/admin/message/{userId}")
    suspend fun getAdminMessage(
        @Path("userId") userId: String
    ) : AdminMessageModelResult


    /**
     * The one-argument checkBan has no block type and returns BlockList entries; the two-argument
     * overload below hits a different path and returns BanModel entries.
     */
    @GET("/admin/block/list/{userId}")
    suspend fun checkBan(
        @Path("userId") userId: String
    ) : List<BlockList>

    /**
     * blockType fills the segment before /list; e.g. blockType "x" and userId "u" give
     * /admin/ptms_block/x/list/u.
     */
    @GET("/admin/ptms_block/{blockType}/list/{userId}")
    suspend fun checkBan(
        @Path("blockType") blockType: String,
        @Path("userId") userId: String
    ) : List<BanModel>


    /**
     * The Kotlin name postId is bound to the {itemId} segment by its Path annotation, so renaming
     * the parameter does not change the URL.
     */
    @POST("/board/ban/post/{itemId}/{userId}")
    suspend fun banPost(
        @Path("itemId") postId: Long,
        @Path("userId") userId: String
    ) : SimpleResponse


    /**
     * Uses the same path layout as banPost, with a comment id in {itemId}; the POST body is empty.
     */
    @POST("/board/ban/comment/{itemId}/{userId}")
    suspend fun banComment(
        @Path("itemId") itemId: Long,
        @Path("userId") userId: String
    ) : SimpleResponse


    /**
     * The banned user (userId) fills {itemId} as a String, while banPost and banComment take a Long;
     * targetUserId, the user who bans, fills {userId}.
     */
    @POST("/board/ban/user/{itemId}/{userId}")
    suspend fun banUser(
        @Path("itemId") userId: String,
        @Path("userId") targetUserId: String
    ) : SimpleResponse



    /**
     * Shares its path with getPostsListSince. This one pages with page and pageSize, while the
     * Since variant sends sinceId, so the query the server sees depends on which method is called;
     * gender goes out as userGender.
     */
    @GET("/board/list_remove_ban/{category}")
    suspend fun getPostsList(
        @Path("category") category: String
        , @Query("page") page: Int
        , @Query("pageSize") limit: Int
        , @Query("userId") userId: String
        , @Query("userGender") gender: String
    )
            : List<Post>

    /**
     * sinceId takes the place of paging; requestUserId still goes out as userId and gender as
     * userGender, the same query names getPostsList uses.
     */
    @GET("/board/list_remove_ban/{category}")
    suspend fun getPostsListSince(
        @Path("category") category: String
        , @Query("sinceId") sinceId: Long
        , @Query("userId") requestUserId: String
        , @Query("userGender") gender: String
    )
            : List<Post>

    /**
     * Sends only the category path and the requesting user id as userId, with no paging or gender.
     */
    @GET("/board/hotList_remove_ban/{category}")
    suspend fun getHotPostsList(
        @Path("category") category: String
        , @Query("userId") requestUserId: String
    )
            : List<Post>

    /**
     * Has no category: page is a Long and size goes out as pageSize; e.g. page=0, size=30 gives
     * ?page=0&pageSize=30&userId=….
     */
    @GET("/board/best_list_remove_ban")
    suspend fun getBestPostsList(
        @Query("page") page: Long,
        @Query("pageSize") size: Int,
        @Query("userId") userId: String
    )
            : List<Post>


    /**
     * Same path as getBestPostsList, with sinceId in place of page and pageSize.
     */
    @GET("/board/best_list_remove_ban")
    suspend fun getBestPostsListSince(
        @Query("sinceId") sinceId: Long,
        @Query("userId") requestUserId: String
    )
            : List<Post>


    /**
     * The search text goes into a path segment, not a query parameter, so Retrofit URL-encodes it
     * as a path value; paging and the selfie flag are sent as query strings.
     */
    @GET("/board/do_search/{query}")
    suspend fun searchPost(
        @Path("query") query: String
        , @Query("page") page: Long
        , @Query("pageSize") limit: Int
        , @Query("userId") userId: String
        , @Query("selfie") selfie: String
    )
            : List<Post>


    /**
     * Reads one postId but is typed as List<Post>, so the reply is parsed as a JSON array.
     */
    @GET("/board/read/{postId}")
    suspend fun readPost(
        @Path("postId") postId: Long,
        @Query("userId") userId: String
    )
            : List<Post>


    /**
     * Gson fills a MutableList, so the result can be edited in place after parsing.
     */
    @GET("/board/getReplies_remove_ban/{postId}")
    suspend fun getAllCommentsList(
        @Path("postId") postId: Long,
        @Query("userId") userId: String
    )
            : MutableList<Comment>

    /**
     * Same parameters and result type as getAllCommentsList, on the getReplies2 path.
     */
    @GET("/board/getReplies2_remove_ban/{postId}")
    suspend fun getAllCommentsList2(
        @Path("postId") postId: Long,
        @Query("userId") userId: String
    )
            : MutableList<Comment>


    /**
     * postId fills the path and each FieldMap entry becomes a form field; a null key or value in
     * the map makes Retrofit throw before anything is sent.
     */
    @FormUrlEncoded
    @POST("/board/v2/reply/{postId}")
    suspend fun createComment(
        @Path("postId") postId: Long,
        @FieldMap param: HashMap<String, String>
    ): SimpleResponse



    /**
     * A PUT with form fields taken from the map; the post and user ids already sit in the path, so
     * the map carries only the other fields.
     */
    @FormUrlEncoded
    @PUT("/board/thumbup/{postId}/{userId}")
    suspend fun boardThumbUp(
        @Path("postId") postId: Long,
        @Path("userId") userId: String,
        @FieldMap param: HashMap<String, String>
    ): SimpleResponse

    /**
     * Mirrors boardThumbUp on the thumbdown path, with the same parameters and reply type.
     */
    @FormUrlEncoded
    @PUT("/board/thumbdown/{postId}/{userId}")
    suspend fun boardThumbdown(
        @Path("postId") postId: Long,
        @Path("userId") userId: String,
        @FieldMap param: HashMap<String, String>
    ): SimpleResponse


    /**
     * Multipart like boardSave, with the report category in the path. A null file part is skipped,
     * and the reply is the raw ResponseBody for the caller to close.
     */
    @Multipart
    @POST("/report/save/{category}")
    suspend fun reportSave(
        @Path("category") category: String
        , @Part file: MultipartBody.Part?
        , @PartMap param: HashMap<String, RequestBody>
    ): ResponseBody



    /**
     * Puts the user id in the path, whereas mbtiRegister sends it as the user_id query.
     */
    @GET("/mbti/my_code/{user_id}")
    suspend fun myMbti(
        @Path("user_id") userId: String
    ): MBTI


    /**
     * Both values go in the query string and the POST body is empty: userId as user_id and mbti as
     * code.
     */
    @POST("/mbti/register")
    suspend fun mbtiRegister(
        @Query("user_id") userId: String,
        @Query("code") mbti: String
    ): SimpleResponse


    /**
     * user_id fills the path; the reply is a JSON array of MBTIMatching.
     */
    @GET("/mbti/list/{user_id}")
    suspend fun mbtiMatchingList(
        @Path("user_id") user_id: String
    ): List<MBTIMatching>



    /**
     * Lists exchange requests received by user_id; profileExchangeAccepteddList returns the same
     * list model for the accepted endpoint.
     */
    @GET("/exchange/list/receive/{user_id}")
    suspend fun profileExchangeReceivedList(
        @Path("user_id") user_id: String
    )
    : List<BlindDateProfileExchangeListDataModel>


    /**
     * Sends both ids as form fields of a PUT instead of path segments; deleteSendExchange has the
     * same shape for sent requests.
     */
    @FormUrlEncoded
    @PUT("/exchange/delete/received")
    suspend fun deleteReceivedExchange(
        @Field("userId") userId: String,
        @Field("targetId") targetId: String
    )
            : BaseResponseModel



    /**
     * Returns the same list model as profileExchangeReceivedList, from the accepted endpoint.
     */
    @GET("/exchange/list/accepted/{user_id}")
    suspend fun profileExchangeAccepteddList(
        @Path("user_id") user_id: String
    )
            : List<BlindDateProfileExchangeListDataModel>



    /**
     * Sends the same userId and targetId form fields as deleteReceivedExchange, on the send path.
     */
    @FormUrlEncoded
    @PUT("/exchange/delete/send")
    suspend fun deleteSendExchange(
        @Field("userId") userId: String,
        @Field("targetId") targetId: String
    )
            : BaseResponseModel



    /**
     * Both ids go in the path and the five original_* values in the query string, so the board and
     * comment message text travels inside the URL.
     */
    @POST("/exchange/request_v2/{user_id}/{target_id}")
    suspend fun  profileExchangeActionRequest(
        @Path("user_id") user_id: String,
        @Path("target_id") target_id: String,
        @Query("original_type") original_type: String,
        @Query("original_board_id") original_board_id: String,
        @Query("original_board_message") original_board_message: String,
        @Query("original_comment_id") original_comment_id: String,
        @Query("original_comment_message") original_comment_message: String
    ): ProfileExchangeResponseModel

    /**
     * Makes the same request as profileExchangeActionRequest, but wrapped in Response, so an error
     * status comes back as a value whose code and errorBody can be inspected instead of being
     * thrown.
     */
    @POST("/exchange/request_v2/{user_id}/{target_id}")
    suspend fun  profileExchangeActionRequest2(
        @Path("user_id") userId: String,
        @Path("target_id") target_user_id: String,
        @Query("original_type") original_type: String,
        @Query("original_board_id") original_board_id: String,
        @Query("original_board_message") original_board_message: String,
        @Query("original_comment_id") original_comment_id: String,
        @Query("original_comment_message") original_comment_message: String
    ):Response<ProfileExchangeResponseModel>



    /**
     * Takes the same seven arguments as profileExchangeActionRequest, on the request_v2_again
     * path, and throws on an error status like that first form.
     */
    @POST("/exchange/request_v2_again/{user_id}/{target_id}")
    suspend fun  profileExchangeActionRequestAgain(
        @Path("user_id") userId: String,
        @Path("target_id") target_user_id: String,
        @Query("original_type") original_type: String,
        @Query("original_board_id") original_board_id: String,
        @Query("original_board_message") original_board_message: String,
        @Query("original_comment_id") original_comment_id: String,
        @Query("original_comment_message") original_comment_message: String
    ): ProfileExchangeResponseModel



    /**
     * Reads the exchange record for the pair, with user_id before target_id in the path.
     */
    @GET("/exchange/get/{user_id}/{target_id}")
    suspend fun getProfileExchange(
        @Path("user_id") user_id: String,
        @Path("target_id") target_id: String
    ): BlindDateProfileExchangeModel



    /**
     * Replies with a JSON array of strings; profileExchangeDoDeny uses the same path layout and
     * reply type.
     */
    @POST("/exchange/accept/{user_id}/{target_id}")
    suspend fun profileExchangeDoAccept(
        @Path("user_id") user_id: String
        ,@Path("target_id") target_id : String
    ) : List<String>
    

    /**
     * Same shape as profileExchangeDoAccept, on the deny path.
     */
    @POST("/exchange/deny/{user_id}/{target_id}")
    suspend fun profileExchangeDoDeny(
        @Path("user_id") user_id: String
        ,@Path("target_id") target_id : String
    ) : List<String>


    /**
     * A GET on the has_permission path for the id pair; buyPermissionDatingStyle posts the same
     * pair.
     */
    @GET("/dating_style/has_permission/{user_id}/{target_id}")
    suspend fun hasPermissionDatingStyle(
        @Path("user_id") user_id: String
        , @Path("target_id") target_id : String
    ) : DatingStyleCommonResult


    /**
     * Wrapped in Response, so an error status is returned rather than thrown; in that case body()
     * is null and the detail sits in errorBody().
     */
    @POST("/dating_style/buy_permission/{user_id}/{target_id}")
    suspend fun buyPermissionDatingStyle(
        @Path("user_id") user_id: String
        , @Path("target_id") target_id : String
    ) : Response<DatingStyleCommonResult>


    /**
     * Sends only the target id; the reply is parsed into the same DatingStyleCommonResult type the
     * permission calls use.
     */
    @GET("/dating_style/exist/{target_id}")
    suspend fun datingStyleAnswerExist(
        @Path("target_id") target_id : String
    ) : DatingStyleCommonResult



    /**
     * Takes no parameters; the whole banner list comes back in one BannerResultResponse.
     */
    @GET("/banner/list")
    suspend fun bannerList(

    ) : BannerResultResponse


    /**
     * The voice lookups for the caller's own items send user_id as a query parameter and parse a
     * VoiceContentsListResult.
     */
    @GET("/voice/my/questions")
    suspend fun voiceGetMyQuestion(
        @Query("user_id") userId: String
    ) : VoiceContentsListResult

    /**
     * Same query and reply type as voiceGetMyQuestion, on the answer path.
     */
    @GET("/voice/my/answer")
    suspend fun voiceGetMyAnswer(
        @Query("user_id") userId: String
    ) : VoiceContentsListResult

    /**
     * Same pattern again, on the last path.
     */
    @GET("/voice/my/last")
    suspend fun voiceMyLast(
        @Query("user_id") user_id: String
    ) : VoiceContentsListResult

    /**
     * A GET that carries both ids as query parameters and replies with an UploadResult, like the
     * other voice actions.
     */
    @GET("/voice/skip")
    suspend fun voiceSkip(
        @Query("user_id") userId: String,
        @Query("target_id") target_id: String
    ) : UploadResult

    /**
     * Takes the same id pair as voiceProfileBuy; the two differ only in path.
     */
    @GET("/voice/profile/check")
    suspend fun voiceProfileCheck(
        @Query("user_id") userId: String,
        @Query("target_id") target_id: String
    ) : UploadResult

    /**
     * Same query pair as voiceProfileCheck, on the buy path.
     */
    @GET("/voice/profile/buy")
    suspend fun voiceProfileBuy(
        @Query("user_id") userId: String,
        @Query("target_id") target_id: String
    ) : UploadResult


    /**
     * Same multipart shape as boardSave: an optional file part plus named parts.
     */
    @Multipart
    @POST("/voice/upload")
    suspend fun voiceSave(
        @Part file: MultipartBody.Part?
        , @PartMap param: HashMap<String, RequestBody>
    ) : UploadResult



    /**
     * Sends user_id in the query with an empty POST body.
     */
    @POST("/mbti/request")
    suspend fun mbtiRequestMoreUser(
        @Query("user_id") userId: String
    ) : SimpleResponse


    /**
     * 동물사진교환 저장
     * @param file 저장하려는 파일
     * @param param Parts
     */
    @Multipart
    @POST("/board/animalPhotoUpdate")
    suspend fun animalPhotoUpdate(
        @Part file: MultipartBody.Part,
        @PartMap param: HashMap<String, RequestBody>
    ): ResponseBody


    /**
     * Reads back a SimpleImageResponse for user_id from the animal photo path.
     */
    @GET("/board/getAnimalPhoto/{user_id}")
    suspend fun getAnimalPhoto(
        @Path("user_id") user_id: String
    ): SimpleImageResponse

    /**
     * Unlike boardSave, the file part is non-null here, so a file has to be sent; the reply is
     * parsed as UploadResult rather than the raw body animalPhotoUpdate returns.
     */
    @Multipart
    @POST("/board/marriagePhotoUpdate")
    suspend fun marriagePhotoUpdate(
        @Part file: MultipartBody.Part,
        @PartMap param: HashMap<String, RequestBody>
    ): UploadResult

    /**
     * Has no paging, so all notices come back in one list of Post.
     */
    @GET("/board/notices")
    suspend fun getAllNotices()
            : List<Post>



    /**
     * Sends user_id as a query parameter; the reply is a JSON array of VoiceMatchingData.
     */
    @GET("/voice/profile/list")
    suspend fun voiceProfileList(
        @Query("user_id") user_id: String
    ) : List<VoiceMatchingData>


    /**
     * Posts with only user_id in the query, whereas voiceGetNewContents also sends gender.
     */
    @POST("/voice/contents/last")
    suspend fun voiceGetOldContents(
        @Query("user_id") userId: String
    ) : VoiceContentsListResult


    /**
     * Sends both values as query parameters with an empty POST body.
     */
    @POST("/voice/contents/new")
    suspend fun voiceGetNewContents(
        @Query("user_id") userId: String,
        @Query("gender") gender: String
    ) : VoiceContentsListResult


    /**
     * userId fills the path; the reply is parsed as a single UserCategoryInfo.
     */
    @GET("/board/get/category/info/{userId}")
    suspend fun getUserCategoryInfo(
        @Path("userId") userId: String
    )
            : UserCategoryInfo


    /**
     * Sits under /api/user rather than the board paths; userId is the only form field, and
     * FormUrlEncoded needs at least one.
     */
    @FormUrlEncoded
    @POST("/api/user/heart/remain")
    suspend fun getUserHeartRemain(
        @Field("userId") userId: String
    )
            : UserHeartRemainResponse


    /**
     * page is nullable, and Retrofit leaves a null Field out of the form, so page=null sends only
     * userId while page=2 sends userId=…&page=2.
     */
    @FormUrlEncoded
    @POST("/api/user/heart/expire")
    suspend fun getExpireHeartList(
        @Field("userId") userId: String,
        @Field("page") page: Int?
    )
            : HeartExpireListReponse

    /**
     * userId goes in the path and all ids go in one form field sent exactly as given, so the
     * caller builds the combined string.
     */
    @FormUrlEncoded
    @POST("/board/log/delete/{userId}")
    suspend fun deleteLogs(
        @Path("userId") userId: String,
        @Field("ids") ids: String
    )
            : SimpleResponse


    // Token 업데이트
    @PUT("/user/updatePushKey/{key}/{userId}")
    suspend fun updatePushKey(
        @Path("key") key: String,
        @Path("userId") userId: String
    ): ResponseBody


    /**
     * Each map value is turned into a string with toString before form encoding, e.g. 5 becomes
     * "5"; a null value makes Retrofit throw.
     */
    @FormUrlEncoded
    @POST("/rating/save")
    suspend fun save(
        @FieldMap param: HashMap<String, Any>
    ): RatingModel


    /**
     * Calls the soft-delete path and is parsed as BoardServerSimpleResponse; deletePost below uses
     * another path and expects a bare number.
     */
    @DELETE("/board/v2/delete/soft/{postId}/{userId}")
    suspend fun deleteSoftPost(
        @Path("postId") postId: Long,
        @Path("userId") userId: String
    ): BoardServerSimpleResponse


    /**
     * Like deleteComment, expects a bare JSON number that Gson reads into the Int result.
     */
    @DELETE("/board/delete/{postId}/{userId}")
    suspend fun deletePost(
        @Path("postId") postId: Long,
        @Path("userId") userId: String
    ): Int



}

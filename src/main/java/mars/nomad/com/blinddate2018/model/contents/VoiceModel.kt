/*
 * Holds Compose-observable state for a voice-contents screen and drives it through network calls
 * launched in viewModelScope and an Android MediaPlayer. Loading paths (requestOldContents,
 * requestNewContents, doSkip) put one item in mContents, and updateContents then rebuilds mUrl and
 * resets the play button to ready. Playback keeps a player, a polling job and an audio focus
 * request in shared fields, and stopPlay tears all three down. Progress is published twice,
 * through the mutableStateOf fields and through the playState flow. Most click handlers stop
 * playback first when mState is playing.
 */
package mars.nomad.com.blinddate2018.model.contents

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import java.net.URL
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.api.ApiClient
import mars.nomad.com.blinddate2018.api.BoardService
import mars.nomad.com.blinddate2018.api.model.community.UploadResult
import mars.nomad.com.blinddate2018.api.model.community.VoiceContentsListResult
import mars.nomad.com.blinddate2018.api.model.contents.PlayState
import mars.nomad.com.blinddate2018.api.model.contents.VoiceContents
import mars.nomad.com.blinddate2018.api.model.contents.VoiceMatchingData
import mars.nomad.com.blinddate2018.main.SimpleProfileForVoice
import mars.nomad.com.blinddate2018.model.TemplateModel
import mars.nomad.com.blinddate2018.util.DataUtil
import mars.nomad.com.blinddate2018.util.DateUtil
import mars.nomad.com.blinddate2018.util.UserUtil

/**
 * Extends TemplateModel; showCommonAlert, showCommonAlertMessage and isModelLoading are used here
 * but not declared in this class.
 */
class VoiceModel : TemplateModel() {

    var isInitForPlay by mutableStateOf(false)

    var showNeedHeart by mutableStateOf(false)

    var commonAlertTitle by mutableStateOf("")

    /**
     * myAnswerList is the merged, reply-nested list built by processServerResponses, while tmpList
     * only holds answers between loadMyAnswer and that merge.
     */
    var myAnswerList by mutableStateOf(emptyList<VoiceContents>())
    var tmpList: List<VoiceContents> by mutableStateOf(emptyList())

    var profileList by mutableStateOf(emptyList<SimpleProfileForVoice>())

    var goProfileInVoiceContentsView by mutableStateOf(false)
    var goProfileTargetUserId by mutableStateOf("")

    var mContents by mutableStateOf<VoiceContents?>(null)
    var showPlayPopup by mutableStateOf(false)

    var targetUserLastContents by mutableStateOf<VoiceContents?>(null)
    var mUrl by mutableStateOf("")
    /**
     * Written only through setPlayButton, so it always matches currentIconName.
     */
    var mState by mutableStateOf(PlayState.none)
    /**
     * Times are in milliseconds and progresValue is a 0..1 fraction. On SDK 34 and above
     * currentTime is advanced by the polling loop rather than read from the player.
     */
    var totalTime by mutableStateOf(0L)
    var currentTime by mutableStateOf(0L)
    var progresValue by mutableStateOf(0f)

    /**
     * Filled as "00:ss" only by the SDK 34+ polling loop.
     */
    var recordingTimeString by mutableStateOf("") // 녹음 시간

    /**
     * Holds a drawable resource id, not a name.
     */
    var currentIconName by mutableStateOf(R.drawable.voice_center_play)

    var showProfileBuyConfirm by mutableStateOf(false)
    var showProfileBuyConfirmMessage by mutableStateOf("voice_center_play")

    val playIcon = R.drawable.voice_center_play
    val pauseIcon = R.drawable.voice_center_pause
    val stopIcon = R.drawable.voice_center_stop
    val recordIcon = R.drawable.voice_record_button

    var showrecordPopup by mutableStateOf(false)

    // 재생 관련 상태
    private val _playState = MutableStateFlow(VoicePlayState())
    /**
     * Read-only view of _playState. Every update uses copy(), so fields not named in a given
     * update keep their previous values.
     */
    val playState: StateFlow<VoicePlayState> = _playState.asStateFlow()

    /**
     * Non-null only between a prepare call and stopPlay. The polling loop reads this field on each
     * tick, so nulling it ends the loop.
     */
    private var player: MediaPlayer? = null
    var currentContext: Context? = null
    private var playbackJob: Job? = null
    private var audioManager: AudioManager? = null
    /**
     * Kept after requestAudioFocus so stopPlay can abandon the same request object.
     */
    private var focusRequest: AudioFocusRequest? = null

    fun setMainContents(contents: VoiceContents) {
        mContents = contents
    }

    /**
     * With no mContents an alert is shown instead of a request. Otherwise the report runs in
     * viewModelScope and is cancelled if the model is cleared.
     */
    fun sendReport(message: String) {
        if (mContents == null) {
            showCommonAlertMessage = "정보가 없습니다."
            showCommonAlert = true
        } else {
            viewModelScope.launch {
                sendReportBody(message)
            }
        }
    }

    /**
     * Starts a coroutine that forwards the profile fields and callback to contentsUploadBody.
     */
    fun contentsUpload(
        fileName: String,
        filePath: URL,
        mimeType: String,
        userId: String,
        nickName: String,
        age: String?,
        location: String?,
        gender: String,
        origin_id: String?,
        reply_id: String?,
        target_user: String?,
        costHeart: String,
        callback: ((UploadResult?) -> Void?)?,
    ) {
        viewModelScope.launch {
            contentsUploadBody(nickName, age, location, gender, origin_id, reply_id, target_user, costHeart, callback)
        }
    }

    /**
     * Both lists are emptied first, so the screen shows nothing stale while reloading. Answers are
     * fetched, and then loadMyQuestion runs in the same coroutine, so tmpList is already set when
     * the merge uses it.
     */
    fun loadMyAnswer() {
        tmpList = emptyList()
        myAnswerList=emptyList()
        viewModelScope.launch {

            try {
                val apiService = BoardService.retrofitService
                val userId = UserUtil.getLoginUserId()
                val apiResponse = apiService.voiceGetMyAnswer(userId)

                // A response of another type becomes null, and tmpList then falls back to empty.
                val result = apiResponse as? VoiceContentsListResult

                tmpList = result?.result ?: emptyList()

            } catch (e: Exception) {
                tmpList = emptyList()
            }
            // Placed after the try/catch, so questions still load and merge when the answer
            // request fails.
            loadMyQuestion()
        }
    }

    /**
     * When the result is null or empty, processServerResponses is skipped and myAnswerList keeps
     * its current value, which is empty after loadMyAnswer. Exceptions are swallowed.
     */
    fun loadMyQuestion() {
        viewModelScope.launch {

            try {
                val apiService = BoardService.retrofitService
                val userId = UserUtil.getLoginUserId()

                val apiResponse = apiService.voiceGetMyQuestion(userId)

                val result = apiResponse as? VoiceContentsListResult

                result?.let {

                    if (it.result != null && it.result.isNotEmpty()) {
                        processServerResponses(it.result)
                    }
                }

            } catch (e: Exception) {

            }
        }
    }

    /**
     * Merges tmpList (answers) with the given questions and nests replies. The second sort is
     * stable, so items with equal reply_id keep the newest-first created_at order from the first
     * sort.
     */
    fun processServerResponses(serverResponses: List<VoiceContents>) {
        // Works on a copy of tmpList, so tmpList itself is not reordered. Kotlin orders null
        // reply_id values below non-null ones, so after the descending sort, items that are not
        // replies end up last.
        val combinedList = tmpList.toMutableList()
        combinedList.addAll(serverResponses)

        if (combinedList.size > 1) {
            combinedList.sortByDescending { it.created_at }
        }

        if (combinedList.size > 1) {
            combinedList.sortByDescending { it.reply_id }
        }

        val filteredList = mutableListOf<VoiceContents>()

        // Example: X(id 5, reply_id null) and Y(id 7, reply_id 5) sort as Y then X. Y finds X, so
        // X.childItem becomes Y and Y is not listed. X finds no parent and is added, giving [X
        // with child Y].
        for (item in combinedList) {
            // item의 reply_id와 같은 id를 가진 항목을 찾음
            val matchIndex = combinedList.indexOfFirst { it.id == item.reply_id }

            // matchIndex가 -1이 아니라면 리스트의 해당 항목에 자식으로 설정
            if (matchIndex != -1) {
                // A parent holds only one child. When several items reply to the same id, the last
                // one visited in sorted order wins.
                combinedList[matchIndex].childItem=item
            } else {
                // 부모 항목이 없으면 그대로 목록에 추가
                filteredList.add(item)
            }
        }

        // 자식 항목이 있는데 아직 목록에 없는 항목을 추가
        for (item in combinedList) {
            // Catches items that were nested under a parent in the first loop but also received a
            // child of their own, so they still appear at the top level.
            val existingIndex = filteredList.indexOfFirst { it.id == item.id }
            if (existingIndex == -1 && item.childItem != null) {
                filteredList.add(item)
            }
        }

        // Assigning a new list, rather than mutating one, is what makes Compose observe the
        // change.
        myAnswerList=filteredList
    }

    /**
     * Runs profileBuyBody in viewModelScope, which passes its result to the optional callback.
     */
    fun profileBuy(targetUserId: String, callback: ((String) -> Unit)?) {
        viewModelScope.launch {
            profileBuyBody(targetUserId, callback)
        }
    }

    /**
     * The visibility flag is set last, after the title and message it displays.
     */
    fun showSimpleAlertCall(title:String,message: String) {
        commonAlertTitle = title
        showCommonAlertMessage = message
        showCommonAlert = true
    }

    /**
     * Hands this model to checkVoiceProfile along with the callback.
     */
    fun voiceProfileCheck(targetUserId: String, callback: ((String?) -> Void?)?) {
        viewModelScope.launch {
            checkVoiceProfile(targetUserId, callback, this@VoiceModel)
        }
    }

    /**
     * A 200 response with items shows the first one without a dialog. A 200 response with no items
     * falls through to requestNewContents. Any other code or an exception resets the player state
     * and shows an alert.
     */
    fun requestOldContents() {

        viewModelScope.launch {
            try {
                val apiService = BoardService.retrofitService

                val userId = UserUtil.getLoginUserId()
                val apiResponse = apiService.voiceGetOldContents(userId)

                val result = apiResponse as? VoiceContentsListResult

                if (result?.code == 200) {
                    if (result.result != null && result.result.isNotEmpty()) {
                        mContents = result.result[0]
                        updateContents(false)
                    } else {
                        requestNewContents()
                    }
                } else {
                    // mContents is left unchanged here, so updateContents rebuilds mUrl from the
                    // previous item if there is one.
                    updateContents(false)
                    showSimpleAlertCall("작업을 완료할 수 없습니다.")
                }

            } catch (e: Exception) {

                updateContents(false)
                showSimpleAlertCall("작업을 완료할 수 없습니다.")
            }
        }
    }

    fun getUsersContents(targetUserId: String) {
        viewModelScope.launch {
            getUsersContentsBody(targetUserId)
        }
    }

    /**
     * Loads one new item for the login user and their gender. isModelLoading is cleared on every
     * path, so fetchProfileList is not blocked afterwards.
     */
    fun requestNewContents() {


        viewModelScope.launch {
            try {
                val apiService = BoardService.retrofitService
                val userId = UserUtil.getLoginUserId()
                val gender = UserUtil.getGender()
                val apiResponse = apiService.voiceGetNewContents(userId, gender)
                val result = apiResponse as? VoiceContentsListResult

                isModelLoading = false
                // Success requires code 200 and a non-empty list, and only the first element is
                // used.
                if (result?.code == 200 && result.result != null && result.result.isNotEmpty()) {
                    mContents = result.result[0]
                    updateContents(true)
                } else {
                    updateContents(false)
                    showSimpleAlertCall("작업을 완료할 수 없습니다.")
                }
            } catch (e: Exception) {
                isModelLoading = false

                updateContents(false)
                showSimpleAlertCall("작업을 완료할 수 없습니다.")
            }
        }
    }

    /**
     * Stops playback, then reports the skip to the server only when the current item has a
     * user_id. In every successful case it moves on to requestNewContents.
     */
    fun doSkip() {
        if (mState == PlayState.playing) { //플레이 중이라면
            stopPlay()
        }
        showProgress("잠시만 기다려주세요.")

        if (mContents != null) {
            if (mContents!!.user_id != null) {
                viewModelScope.launch {
                    try {
                        val apiService = BoardService.retrofitService
                        val userId = UserUtil.getLoginUserId()
                        val apiResponse =
                            apiService.voiceSkip(userId, mContents!!.user_id!!)

                        // A response that is not an UploadResult becomes null and takes the
                        // failure branch.
                        val result = apiResponse as? UploadResult

                        if (result?.code == 200) {
                            if (result.code == 200) {
                                requestNewContents()
                            } else { //서버 에러
                                dismissProgress()
                                showSimpleAlertCall("작업을 완료할 수 없습니다.")
                            }
                        } else {
                            dismissProgress()
                            showSimpleAlertCall("작업을 완료할 수 없습니다.")
                        }
                    } catch (e: Exception) {
                        dismissProgress()
                        showSimpleAlertCall("작업을 완료할 수 없습니다.")
                    }
                }
            } else {
                requestNewContents()
            }
        } else {
            requestNewContents()
        }
    }

    /**
     * isModelLoading acts as a busy flag. A second call while it is set only shows an alert, and
     * both the success and catch paths clear it.
     */
    fun fetchProfileList() {
        if (isModelLoading) {
            showSimpleAlertCall("다른 작업이 진행중입니다. 조금있다 다시 시도해주세요.")
            return
        }

        isModelLoading = true

        // Cleared before the request, so a failed load leaves the list empty rather than stale.
        profileList = arrayListOf()
        viewModelScope.launch {
            try {
                val apiService = BoardService.retrofitService
                val userId = UserUtil.getLoginUserId()
                // A response that is not a List casts to null and takes the server-error branch.
                // An empty list shows nothing and raises no alert.
                val voiceList = apiService.voiceProfileList(userId) as? List<VoiceMatchingData>
                if (!voiceList.isNullOrEmpty()) {

                    for (voice in voiceList) {
                        // VoiceMatchingData의 데이터를 SimpleProfileForVoice의 멤버 변수로 변환합니다.
                        val name: String? = voice.nick_name
                        val age: String? = voice.birth_day?.let { DateUtil.getShared().getKoreanAge(it) }
                        val height: String? = "${voice.tall} cm"
                        // Joined with a space only when both parts are present; otherwise the
                        // location is an empty string.
                        val location: String? = if (voice.sido_kr != null && voice.gugun_kr != null) {
                            "${voice.sido_kr} ${voice.gugun_kr}"
                        } else {
                            ""
                        }
                        val bodyType: String? = DataUtil.getShared().getBodyType(voice.body_type)
                        // Example: img "a.jpg" becomes FILE_SERVER_URL + "/download/a.jpg"; a null
                        // img leaves the picture null.
                        val pictureName: String? = voice.img?.let { ApiClient.FILE_SERVER_URL + "/download/" + it }

                        val userIdToMatch: String? = voice.user_id

                        // Only use_match == 1 gives a rate of 100; any other value gives 10.
                        val matchingRate: Int = if (voice.use_match == 1) 100 else 10
                        val useMatch: Int = voice.use_match

                        // SimpleProfileForVoice 객체를 생성합니다.
                        val voiceItem = SimpleProfileForVoice(
                            name,
                            age,
                            height,
                            location,
                            bodyType,
                            pictureName,
                            userIdToMatch,
                            "",
                            matchingRate,
                            useMatch,
                            "",
                            "",
                            job = voice.job,
                            contentsId = voice.contentsId,
                            nick_name = voice.contensNickName
                        )

                        // Each pass assigns a new list, so every profile is a separate state write
                        // that Compose can observe.
                        profileList = profileList + voiceItem
                    }
                } else if (voiceList == null) { //서버 에러
                    showSimpleAlertCall("오류가 발생하였습니다.")
                }

                isModelLoading = false

            } catch (e: Exception) {
                isModelLoading = false
                showSimpleAlertCall("오류가 발생하였습니다.")
            }
        }
    }

    /**
     * Opens the recording popup only when the current item has a user to reply to.
     */
    fun aksQuestionClick() {
        if (mState == PlayState.playing) { //플레이 중이라면
            stopPlay()
        }

        if (mContents != null && mContents!!.user_id != null) {
            showRecordDialog(true)
        } else {
            showSimpleAlertCall("상대방 정보가 없습니다.")
        }
    }

    /**
     * Asks the server whether the profile may be viewed. Code 200 navigates to it, code 1721
     * alerts and skips to the next item, any other code opens the purchase confirmation, and an
     * exception alerts and skips.
     */
    fun showUserProfileClick() {
        if (mState == PlayState.playing) { //플레이 중이라면
            stopPlay()
        }

        if (mContents != null && mContents!!.user_id != null) {
            viewModelScope.launch {
                try {
                    val apiService = BoardService.retrofitService
                    val userId = UserUtil.getLoginUserId()
                    val apiResponse =
                        apiService.voiceProfileCheck(userId, mContents!!.user_id!!)

                    val result = apiResponse as? UploadResult

                    if (result?.code == 200) {
                        // mContents is read again after the suspend call, and navigation only
                        // happens if its user_id is still present.
                        if (mContents!!.user_id != null) {
                            goProfileTargetUserId = mContents!!.user_id!!
                            goProfileInVoiceContentsView = true
                        }
                    } else if (result?.code == 1721) {
                        showSimpleAlertCall("정보를 확인할 수 없습니다.")
                        doSkip()
                    } else {
                        //구매 확인창을 보여줌
                        showConfirmDialog()
                    }
                } catch (e: Exception) {
                    showSimpleAlertCall("정보를 확인할 수 없습니다.")
                    doSkip()
                }
            }
        } else {
            showSimpleAlertCall("상대방 정보가 없습니다.")
        }
    }

    fun reportUserClick() {
        if (mState == PlayState.playing) { //플레이 중이라면
            stopPlay()
        }
        doReportUser()
    }

    /**
     * Toggles playback: while playing it stops, and from any other state it starts from the
     * beginning. Nothing here sets the paused state.
     */
    fun voiceContentsPlayClick(context: Context) {
        if (mState == PlayState.playing) {
            stopPlay()
        } else {
            playUserContents(context)
        }
    }

    fun registerMyVoice() {
        showRecordDialog(false)
    }

    fun menuClick() {
        if (mState == PlayState.playing) { //플레이 중이라면
            stopPlay()
        }
    }

    /**
     * Only raises the recording popup flag.
     */
    fun showRecordDialog(isReply: Boolean) {
        showrecordPopup=true
    }

    /**
     * Sets the message before the flag that shows it, and only when there is a target user.
     */
    fun showConfirmDialog() {
        if (mContents != null && mContents!!.user_id != null) {
            showProfileBuyConfirmMessage = "이 회원의 프로필을 바로 확인하시겠습니까?\n(하트가 10개 차감됩니다.)"
            showProfileBuyConfirm=true
        } else {
            showSimpleAlertCall("상대방 정보가 없습니다.")
        }
    }

    fun showProgress(message:String) {

    }

    fun dismissProgress() {

    }

    fun checkSplash() {

    }

    fun doReportUser() {

    }

    fun sendReportApi() {

    }

    /**
     * The timing and URL are reset before the null check, so they are cleared even when there is
     * nothing to play. The URL is hostname + bucket + filename joined with no separator, and
     * missing parts are skipped: "h/" + "b/" + "f" gives "h/b/f".
     */
    fun updateContents(showDialog: Boolean) {
        totalTime = 0
        currentTime = 0
        mUrl = ""

        if (mContents == null) {
            if (showDialog) {
                showSimpleAlertCall( "컨텐츠가 없습니다.")
            }
            return
        }

        if (mContents!!.hostname != null) {
            mUrl += mContents!!.hostname
        }
        if (mContents!!.bucket != null) {
            mUrl += mContents!!.bucket
        }

        if (mContents!!.filename != null) {
            mUrl += mContents!!.filename
        }

        setPlayButton(PlayState.ready)

    }

    /**
     * Builds its own URL in a local variable that shadows the mUrl property, and plays only when
     * all three parts are present, which checkCounter counts up to 3.
     */
    fun playUserContents(context: Context) {
        if (mContents == null) {
            showSimpleAlertCall("정보가 없습니다.")
            return
        }
        var checkCounter = 0

        var mUrl = ""

        if (mContents!!.hostname != null) {
            mUrl += mContents!!.hostname
            checkCounter++
        }
        if (mContents!!.bucket != null) {
            mUrl += mContents!!.bucket
            checkCounter++
        }

        if (mContents!!.filename != null) {
            mUrl += mContents!!.filename
            checkCounter++
        }

        if (checkCounter != 3) {
            showSimpleAlertCall("정보가 정확하지 않습니다.")
            return
        }
        try {
            // The MediaPlayer(Context) constructor exists only from API 34, so older devices use
            // the no-argument path.
            if (Build.VERSION.SDK_INT >= 34) {
                prepareSongAndSession(mUrl, context)
            } else {
                prepareSongAndSessionOld(mUrl, context)
            }
        } catch (e: Exception) {

        }
    }

    /**
     * The job is cancelled before the player is released so the loop stops reading it. stop() is
     * called only while playing, and reset/release always follow. Because every field is
     * null-checked, calling this repeatedly, including from the completion listener, is harmless.
     */
    fun stopPlay() {
        setPlayButton(PlayState.ready)
        playbackJob?.cancel()
        player?.let {
            if (it.isPlaying) {
                it.stop()
            }
            it.reset()
            it.release()
        }
        player = null
        // AudioFocusRequest and abandonAudioFocusRequest exist only from API 26.
        if (Build.VERSION.SDK_INT >= 26) {
            focusRequest?.let { audioManager?.abandonAudioFocusRequest(it) }
        }
        focusRequest = null
        _playState.value = _playState.value.copy( isPlaying = false,progress=0f)
        currentTime = 0
        progresValue=0f
    }

    /**
     * From API 26 on, it requests exclusive media focus and keeps the manager and request for
     * stopPlay. The return value is true only when focus is granted. Below API 26 it returns true
     * without requesting anything.
     */
    private fun requestAudioFocus(context: Context): Boolean { // 다른 어플이랑 같이 재생안되게 해주는 기능
        if (Build.VERSION.SDK_INT >= 26) {
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val focusRequest =
                AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).setAudioAttributes(
                    AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
                ).build()

            val requestResult = audioManager.requestAudioFocus(focusRequest)
            this.audioManager = audioManager
            this.focusRequest = focusRequest

            return requestResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED

        } else {
            return true
        }
    }

    /**
     * The player is stored in the field before setDataSource, so if preparing fails, the catch's
     * stopPlay still releases it.
     */
    fun prepareSongAndSession(filePath: String, context: Context) {
        try {
            requestAudioFocus(context)
            val mediaPlayer = MediaPlayer(context).also { this.player = it }.apply {
                setDataSource(filePath)
                prepare()
                start()
            }

            // duration is in milliseconds and becomes the divisor for progresValue below.
            totalTime = mediaPlayer.duration.toLong()

            currentTime = 0
            setPlayButton(PlayState.playing)
            progresValue=0f
            _playState.value = _playState.value.copy( isPlaying = true)

            mediaPlayer.setOnCompletionListener {
                stopPlay()
            }
            this.player = mediaPlayer


            // Polls every 50 ms while the player reports playing. When the loop ends, either by
            // completion or by player becoming null, the flow is reset to not playing.
            playbackJob = viewModelScope.launch {
                while (player?.isPlaying == true) {
                    // This estimates elapsed time by adding the delay to currentTime, while the
                    // flow below gets the player's real position.
                    currentTime += 50
                    progresValue=currentTime.toFloat() / totalTime
                    // Shadows the property with whole seconds: 12400 ms becomes 12 and is shown as
                    // "00:12", and 7350 ms becomes 7 and is shown as "00:07".
                    val currentTime = currentTime/1000

                    if (currentTime < 10) { // 10초 미만이면
                        recordingTimeString = "00:0$currentTime"
                    } else { // 10초 이상이면
                        recordingTimeString = "00:$currentTime"
                    }
                    val currentPos = player?.currentPosition?.toFloat() ?: 0f
                    // The fallback of 1 keeps the division defined if the player becomes null
                    // during a tick.
                    val totalDur = player?.duration?.toFloat() ?: 1f
                    _playState.value = _playState.value.copy(
                        currentTime = currentPos.toLong(),
                        totalTime = totalDur.toLong(),
                        progress = currentPos / totalDur
                    )
                    delay(50)
                }
                _playState.value = _playState.value.copy(isPlaying = false, progress = 0f)
            }
        } catch (e: Exception) {
            stopPlay()
        }
    }

    /**
     * Same flow for devices below API 34, but each tick copies the player's position and duration
     * into both the flow and the Compose fields instead of estimating them.
     */
    fun prepareSongAndSessionOld(filePath: String, context: Context) {
        try {
            requestAudioFocus(context)
            val mediaPlayer = MediaPlayer()
            this.player = mediaPlayer

            mediaPlayer.setDataSource(filePath)
            mediaPlayer.prepare()
            mediaPlayer.start()
            setPlayButton(PlayState.playing)
            progresValue=0f
            _playState.value = _playState.value.copy( isPlaying = true)
            mediaPlayer.setOnCompletionListener {
                stopPlay()
            }
            this.player = mediaPlayer

            playbackJob = viewModelScope.launch {
                while (player?.isPlaying == true) {
                    val currentPos = player?.currentPosition?.toFloat() ?: 0f
                    val totalDur = player?.duration?.toFloat() ?: 1f
                    _playState.value = _playState.value.copy(
                        currentTime = currentPos.toLong(),
                        totalTime = totalDur.toLong(),
                        progress = currentPos / totalDur
                    )
                    currentTime=currentPos.toLong()
                    totalTime=totalDur.toLong()
                    progresValue=currentPos / totalDur
                    delay(50)
                }

                _playState.value = _playState.value.copy(isPlaying = false, progress = 0f)
            }
        } catch (e: Exception) {
            stopPlay()
        }
    }


    /**
     * playing and recording show the pause icon, readyRecord shows the record icon, and none,
     * ready and paused show the play icon.
     */
    fun setPlayButton(state: PlayState) {

        mState = state

        when (state) {

            PlayState.none -> {
                currentIconName = playIcon
            }

            PlayState.ready -> {
                currentIconName = playIcon
            }

            PlayState.readyRecord -> {
                currentIconName = recordIcon
            }

            PlayState.playing -> {
                currentIconName = pauseIcon
            }

            PlayState.recording -> {
                currentIconName = pauseIcon
            }

            PlayState.paused -> {
                currentIconName = playIcon
            }
        }
    }
}

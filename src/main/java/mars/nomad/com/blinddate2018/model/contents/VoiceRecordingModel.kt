/*
 * Records up to 30 seconds of microphone audio into a cache file, plays that file back, and
 * uploads it as a multipart form, all behind Compose state that the screen reads. The click
 * handlers route on mState and on whether recorder or mFileNmae are set, so each tap either starts
 * recording, stops it, or starts or stops playback. While recording, a 50 ms coroutine timer
 * counts down _state, updates the time text and progress, and ends the recording at zero. Playback
 * polls MediaPlayer every 50 ms in its own job, and stopPlay is the one place that releases the
 * player and the audio focus.
 */
package mars.nomad.com.blinddate2018.model.contents

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Build
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.api.BoardService
import mars.nomad.com.blinddate2018.api.model.contents.PlayState
import mars.nomad.com.blinddate2018.api.model.contents.VoiceContents
import mars.nomad.com.blinddate2018.model.TemplateModel
import mars.nomad.com.blinddate2018.util.DateUtil
import mars.nomad.com.blinddate2018.util.EventHeleper
import mars.nomad.com.blinddate2018.util.UserUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Timer and playback coroutines run in viewModelScope, so they are cancelled together with the
 * model, and onCleared also releases the recorder and player.
 */
class VoiceRecordingModel : TemplateModel() {

    // 재생용 리소스
    val playIcon = R.drawable.voice_center_play
    val pauseIcon = R.drawable.voice_center_pause
    val stopIcon = R.drawable.voice_center_stop
    val recordIcon = R.drawable.voice_record_button

    // 녹음 진행시간 Job
    private var recordingJob: Job? = null

    // 재생 진행시간 Job
    private var playbackJob: Job? = null

    /**
     * Only used as the context for the analytics events sent on upload; exitPage sets it back to
     * null.
     */
    var currentContext : Context? = null

    // 재생용 플레이어
    private var player: MediaPlayer? = null
    /**
     * Assigned only after prepare and start succeed and nulled in stopRecording, so
     * doRecordButtonClick treats a non-null value as a recording in progress.
     */
    private var recorder: MediaRecorder? = null

    // 오디오 포커스
    private var focusAudioManager: AudioManager? = null
    /**
     * Kept together with its manager so stopPlay can abandon exactly the request that
     * requestAudioFocus made.
     */
    private var audioFocusRequest: AudioFocusRequest? = null

    // 상태 관리 변수들
    var totalTime by mutableStateOf(0L)
    /**
     * Both values are milliseconds and are shared: recording sets totalTime to 30000, and playback
     * sets it to the player's duration.
     */
    var currentTime by mutableStateOf(0L)
    var isFirst by mutableStateOf(false)
    var mState by mutableStateOf(PlayState.none)
    var currentIconName by mutableStateOf(R.drawable.voice_record_button)
    /**
     * True from a successful startRecording until stopRecording; cancelClick and recordOrListen
     * check it.
     */
    var isRecord by mutableStateOf(false)
    /**
     * Whole seconds elapsed, truncated from currentTime.
     */
    var contentLength by mutableStateOf(0)
    var mRecordStartTime by mutableStateOf(0L)
    var recordingTimeString by mutableStateOf("")
    var recordingResultString by mutableStateOf("")
    /**
     * One heart per full three seconds recorded; upload sends it as costHeart.
     */
    var recordingHeart by mutableStateOf(0)
    /**
     * Set to 2 by initProgressAndSetStep2 and to 3 once a recording is kept.
     */
    var popupStep by mutableStateOf(1)
    var showCancelButton by mutableStateOf(false)
    /**
     * Fraction from 0 to 1 of currentTime over totalTime, shown as the progress bar.
     */
    var progresValue by mutableStateOf(0f)
    var showCommonAlertTitle by mutableStateOf("")

    // 공통 상태 관리
    var showPermissionDenided by mutableStateOf(false)
    /**
     * Path of the current recording; null when nothing was kept, which blocks both listening and
     * upload.
     */
    var mFileNmae by mutableStateOf<String?>(null)
    var mUserId by mutableStateOf<String?>(null)
    var mAge by mutableStateOf<String?>(null)
    var mLocation by mutableStateOf<String?>(null)
    var mNickname by mutableStateOf<String?>(null)
    var mGender by mutableStateOf<String?>(null)
    var mOriginId by mutableStateOf<String?>(null)
    var mReplyId by mutableStateOf<String?>(null)
    var mTargetUser by mutableStateOf<String?>(null)
    /**
     * When set, the upload is sent as a reply that carries this content's origin, id and author.
     */
    var mContents by mutableStateOf<VoiceContents?>(null)
    var targetUserId by mutableStateOf<String?>(null)
    var targertContentsId by mutableStateOf<Long?>(null)
    var targetNickName by mutableStateOf("")

    /**
     * remainingSeconds counts milliseconds: it starts at 30000 and drops by 50 on each timer tick.
     */
    private val _state = MutableStateFlow(VoiceRecorderState())
    val state: StateFlow<VoiceRecorderState> = _state.asStateFlow()

    private val _playState = MutableStateFlow(VoicePlayState())
    val playState: StateFlow<VoicePlayState> = _playState.asStateFlow()

    fun showProgress(message: String) {
        // Compose에서 필요시 구현
    }

    fun dismissProgress() {
        // Compose에서 필요시 구현
    }

    /**
     * Stores the title here and passes the message and the show flag to the alert setters, so the
     * title must be set before the alert is shown.
     */
    fun showSimpleAlertCall(title: String, message: String) {
        setShowCommonAlertMessage(message)
        showCommonAlertTitle = title
        setShowCommonAlert(true)
    }

    fun loadMyProfile() {
        // 기존 TemplateModel에서 가져오거나 구현
    }

    // 컨셉 바탕화면 클릭
    fun cancelClick() {
        // Leaving the background discards an ongoing recording (success false clears mFileNmae)
        // instead of keeping it.
        if (isRecord) {
            removeRecordingTime()
            finishRecording(false)
        }
        if (mState == PlayState.playing) {
            stopPlay()
        }
    }

    // 팝업 종료시: 녹음, 재생을 멈추고 context를 놓는다
    fun exitPage() {
        // Stops recording and playback first, so no callback still needs the context once it is
        // dropped.
        cancelClick()
        currentContext = null
    }

    // 녹음 버튼 클랙
    fun recordButtonClick(context: Context) {
        // While playing, the record button only stops playback; it never starts recording over it.
        if (mState == PlayState.playing) {
            stopPlay()
        } else {
            doRecordButtonClick(context)
        }
    }

    // 듣기 버튼 클릭
    fun buttonListenClick(context: Context) {
        if (mState == PlayState.playing) {
            stopPlay()
        } else if (mState == PlayState.recording) {
            // A listen tap during recording keeps the take, so it is ready to play next.
            removeRecordingTime()
            finishRecording(true)
        } else {
            doListenButtonClick(context)
        }
    }

    // 녹음버튼 클릭
    fun doRecordButtonClick(context: Context) {
        // A second tap on the record button stops and keeps the recording.
        if (recorder == null) {
            startRecording(context)
        } else {
            removeRecordingTime()
            finishRecording(true)
        }
    }

    // 업로드 다이얼로그 step2 처리
    fun initProgressAndSetStep2() {
        // True only while recording; the take is kept before the dialog moves to step 2.
        if (mState != PlayState.playing && mState == PlayState.recording) {
            finishRecording(true)
        }

        // Resets the dialog to a fresh step 2 with empty progress and time text.
        popupStep = 2
        isRecord = false
        showCancelButton = true
        progresValue = 0f
        recordingTimeString = "00:00"
    }

    // 업로드 버튼 클릭 (콜백 전달)
    fun doUploadButtonClick(callback: () -> Unit) {
        // Checked before the coroutine starts, so no request is built without a file.
        if (mFileNmae == null) {
            showSimpleAlertCall("업로드할 파일이 없습니다.", "")
            return
        }

        viewModelScope.launch {
            try {
                var orgin: String? = null
                var rep: String? = null
                var target: String? = null

                // reply_id is the content's own id and target_user is its author; all three stay
                // null for a new post.
                mContents?.let {
                    it.origin_id
                    orgin = it.origin_id.toString()
                    rep = it.id.toString()
                    target = it.user_id.toString()
                }

                // Missing profile values are sent as empty form fields instead of being left out.
                val descriptionMap: HashMap<String, RequestBody> = hashMapOf(
                    "user_id" to (mUserId ?: "").toRequestBody(MultipartBody.FORM),
                    "user_nick_name" to (mNickname ?: "").toRequestBody(MultipartBody.FORM),
                    "user_age" to (mAge ?: "").toRequestBody(MultipartBody.FORM),
                    "user_location" to (mLocation ?: "").toRequestBody(MultipartBody.FORM),
                    "gender" to (mGender ?: "").toRequestBody(MultipartBody.FORM)
                )

                orgin?.let { descriptionMap["origin_id"] = it.toRequestBody(MultipartBody.FORM) }
                rep?.let { descriptionMap["reply_id"] = it.toRequestBody(MultipartBody.FORM) }
                // A reply logs voice_reg, and a new post with no target logs voice_que.
                target?.let {
                    descriptionMap["target_user"] = it.toRequestBody(MultipartBody.FORM)
                    EventHeleper.customEvent(
                        EventHeleper.EventTag.contents_open,
                        EventHeleper.SubEventTag.voice_reg,
                        currentContext
                    )
                } ?: run {
                    EventHeleper.customEvent(
                        EventHeleper.EventTag.contents_open,
                        EventHeleper.SubEventTag.voice_que,
                        currentContext
                    )
                }

                descriptionMap["costHeart"] = recordingHeart.toString().toRequestBody(MultipartBody.FORM)

                val file = File(mFileNmae!!)
                val requestBody = file.asRequestBody("audio/*".toMediaTypeOrNull())
                val body = MultipartBody.Part.createFormData("file", file.name, requestBody)

                // The callback runs only for a non-null result; a null result and any thrown
                // exception both show the same upload error alert.
                val apiResult = BoardService.retrofitService.voiceSave(body, descriptionMap)

                if (apiResult != null) {
                    callback()
                } else {
                    showSimpleAlertCall("업로드 중 오류가 발생하였습니다.", "")
                }
            } catch (e: Exception) {
                showSimpleAlertCall("업로드 중 오류가 발생하였습니다.", "")
            }
        }
    }

    // 듣기버튼 클릭
    fun doListenButtonClick(context: Context) {
        // stopPlay already sets the ready state; the extra call changes nothing.
        if (mState == PlayState.playing) {
            stopPlay()
            setPlayButton(PlayState.ready)
            return
        }

        if (mFileNmae == null) return

        try {
            // The MediaPlayer(Context) constructor exists from API 34, so older devices use the
            // no-argument path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                prepareSongAndSession(mFileNmae!!, context)
            } else {
                prepareSongAndSessionOld(mFileNmae!!, context)
            }
        } catch (_: Exception) {
        }
    }

    // 처음 로드시
    fun doWhenFirstLoad(context: Context) {
        // Clears the first-load flag before loading the profile data.
        isFirst = false
        mContents
        initData()
    }

    // 처음 로드시 (나이 정보 처리)
    fun initData() {
        mUserId = UserUtil.getLoginUserId()
        mNickname = UserUtil.generateRandomNickname()

        // Without a logged-in id, age and location stay unset and loadMyProfile is asked for them.
        if (UserUtil.getLoginUserId().isNullOrEmpty()) {
            loadMyProfile()
        } else {
            mAge = DateUtil.getShared().getAge(UserUtil.getBirthday())
            // Joins province and district with a space, for example "A B", or uses whichever one
            // is present.
            if (UserUtil.getSidoKr() != null && UserUtil.getGugunKr() != null) {
                mLocation = UserUtil.getSidoKr() + " " + UserUtil.getGugunKr()
            } else if (UserUtil.getSidoKr() != null) {
                mLocation = UserUtil.getSidoKr()
            } else if (UserUtil.getGugunKr() != null) {
                mLocation = UserUtil.getGugunKr()
            } else {
                loadMyProfile()
            }
        }
        mGender = UserUtil.getGender()
    }

    // 녹음시간 업데이트 작업 해제 (녹음 처리시 필요 없음)
    fun removeRecordingTime() {
        // Stops the countdown before finishRecording so no tick runs between stopping and
        // releasing the recorder.
        recordingJob?.cancel()
        recordingJob = null
    }

    // 녹음 준비
    fun loadRecordingUI() {
        setPlayButton(PlayState.readyRecord)
    }

    // 녹음시 권환 처리
    fun permissionNotAllowed() { // 권한 없을시
        showSimpleAlertCall("권한이 없습니다.", "")
    }

    // 50ms마다 녹음 시간 업데이트
    private fun startTimer() {
        // Cancels any earlier timer so only one countdown writes the shared time fields.
        recordingJob?.cancel()
        recordingResultString = "00:00"

        recordingJob = viewModelScope.launch {
            // Does nothing if the countdown is already used up, which guards a state that was not
            // reset.
            if (_state.value.remainingSeconds <= 0) return@launch
            delay(50L)
            while (true) {
                // Example: after 300 ticks currentTime is 15000, so progresValue is 15000 / 30000
                // = 0.5.
                currentTime += 50
                progresValue = currentTime.toFloat() / totalTime
                _state.value = _state.value.copy(
                    remainingSeconds = _state.value.remainingSeconds - 50
                )

                val second = currentTime / 1000
                contentLength = second.toInt()

                // Seconds are padded to two digits: 7 gives "00:07", 12 gives "00:12", and the
                // limit gives "00:30".
                val timer = if (second < 10L) {
                    "00:0$second"
                } else {
                    "00:$second"
                }
                // Example: 14 seconds gives 14 / 3 = 4 hearts.
                recordingHeart = (second / 3).toInt()

                recordingTimeString = timer
                recordingResultString = timer
                // 600 ticks of 50 reach exactly 0, and finishRecording cancels this same job, so
                // the break below ends the loop.
                if (_state.value.remainingSeconds == 0) {
                    finishRecording(true)
                }

                if (_state.value.remainingSeconds <= 0) break
                delay(50L)
            }
        }
    }

    private fun requestAudioFocus(context: Context): Boolean {
        // On API 26 and later this asks for full media focus and stores the request for stopPlay;
        // on older versions it returns true without asking.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val audioManager = context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()

            val focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(audioAttributes)
                .build()

            focusAudioManager = audioManager
            audioFocusRequest = focusRequest
            audioManager.requestAudioFocus(focusRequest) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        } else {
            true
        }
    }

    fun startRecording(context: Context) {
        // A second start while the state says recording is ignored.
        if (_state.value.isRecording) return

        val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val fileName = "audio_record_$timestamp.mp3"
        val outputFile = "${context.externalCacheDir?.absolutePath}/$fileName"

        // The file is MPEG-4 with AAC, mono, 44.1 kHz at 128 kbps; the Context constructor is used
        // from API 31.
        val recorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            MediaRecorder(context)
        } else {
            MediaRecorder()
        }.apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setOutputFile(outputFile)
            setAudioChannels(1)
            setAudioSamplingRate(44100)
            setAudioEncodingBitRate(128000)
        }

        // The state and the timer are set only after start succeeds, so a failed prepare leaves
        // the countdown untouched.
        try {
            recorder.prepare()
            recorder.start()
            currentTime = 0L
            totalTime = 30000L

            _state.value = VoiceRecorderState(
                isRecording = true,
                remainingSeconds = 30000,
                outputFile = outputFile
            )
            startTimer()
            recordingTimeString = "00:00"
            isRecord = true
            setPlayButton(PlayState.recording)

            mFileNmae = outputFile
            isRecord = true
        } catch (_: Exception) {
            // The new recorder is not yet in the field, so it is released here;
            // finishRecording(false) also clears any previous file path.
            finishRecording(false)
            recordingJob?.cancel()
            recordingJob = null
            recorder.release()
            return
        }
        this.recorder = recorder
    }

    private fun stopRecording() {
        // isRecord and the timer are cleared first, so the UI stops counting even if releasing the
        // recorder throws.
        try {
            isRecord = false
            recordingJob?.cancel()
            recordingJob = null
            recorder?.run {
                // stop can throw when almost no audio was captured; the partial file is then
                // deleted and the path cleared, so finishRecording falls to its discard branch.
                try {
                    stop()
                } catch (_: Exception) {
                    mFileNmae?.let { File(it).delete() }
                    mFileNmae = null
                }
                release()
            }
            recorder = null
            // Resets the countdown to the full 30000 for the next recording.
            _state.value = _state.value.copy(isRecording = false, remainingSeconds = 30000)
        } catch (_: Exception) {
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the recorder and the player and stops the timer when the model is discarded.
        stopRecording()
        stopPlay()
    }

    /**
     * Keeps the take only when it succeeded and a file still exists, then moves to step 3;
     * otherwise the path is cleared and the record button comes back.
     */
    fun finishRecording(success: Boolean) {
        stopRecording()
        if (success && mFileNmae != null) {
            setPlayButton(PlayState.ready)
            popupStep = 3
        } else {
            mFileNmae = null
            setPlayButton(PlayState.readyRecord)
        }
    }

    fun recordOrListen(context: Context) {
        // With a kept file and no recording, a tap plays it; otherwise it starts or stops
        // recording.
        if (mFileNmae != null && !isRecord) {
            doListenButtonClick(context = context)
        } else {
            doRecordButtonClick(context = context)
        }
    }

    fun stopPlay() {
        // Safe to call repeatedly: each resource is checked for null and then nulled, and the
        // completion listener, the click handlers and onCleared all end here.
        setPlayButton(PlayState.ready)

        playbackJob?.cancel()

        // stop is only called on a playing player; reset and release always run.
        player?.let {
            if (it.isPlaying) {
                it.stop()
            }
            it.reset()
            it.release()
        }
        player = null

        // Gives up the focus taken in requestAudioFocus; pre-O devices never stored a request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest?.let { focusAudioManager?.abandonAudioFocusRequest(it) }
        }
        audioFocusRequest = null
        focusAudioManager = null

        _playState.value = _playState.value.copy(
            isPlaying = false,
            progress = 0f
        )
        currentTime = 0L
        progresValue = 0f
    }

    fun prepareSongAndSession(filePath: String, context: Context) {
        try {
            requestAudioFocus(context)
            // The field is set before prepare so stopPlay in the catch block can release a player
            // that failed to prepare.
            val player = MediaPlayer(context)
            this.player = player
            player.setDataSource(filePath)
            player.prepare()
            player.start()

            // The duration in milliseconds becomes the progress base, for example 12000 for a
            // 12-second take.
            totalTime = player.duration.toLong()
            currentTime = 0L
            setPlayButton(PlayState.playing)
            progresValue = 0f

            _playState.value = _playState.value.copy(
                isPlaying = true
            )

            player.setOnCompletionListener {
                stopPlay()
            }

            this.player = player
            // Counts 50 ms per tick for the text: with a 12000 duration, 6000 elapsed gives 0.5
            // and "00:06"; the flow instead uses the player's real position.
            playbackJob = viewModelScope.launch {
                while (this@VoiceRecordingModel.player?.isPlaying == true) {
                    currentTime += 50
                    progresValue = currentTime.toFloat() / totalTime

                    val second = currentTime / 1000
                    contentLength = second.toInt()

                    val timer = if (second < 10) "00:0$second" else "00:$second"
                    recordingTimeString = timer

                    val pos = this@VoiceRecordingModel.player?.currentPosition ?: 0
                    // A fallback of 1 avoids dividing by zero if stopPlay has already nulled the
                    // player.
                    val duration = this@VoiceRecordingModel.player?.duration ?: 1

                    _playState.value = _playState.value.copy(
                        currentTime = pos.toLong(),
                        totalTime = duration.toLong(),
                        progress = pos.toFloat() / duration.toFloat()
                    )

                    delay(50L)
                }
                // Runs when playback ends or the player is released, and clears the flow's playing
                // flag.
                _playState.value = _playState.value.copy(isPlaying = false, progress = 0f)
            }
        } catch (_: Exception) {
            stopPlay()
        }
    }

    fun prepareSongAndSessionOld(filePath: String, context: Context) {
        try {
            requestAudioFocus(context)
            // This path takes currentTime and progress from the player's real position rather than
            // counting ticks, and leaves contentLength unchanged.
            val player = MediaPlayer()
            this.player = player
            player.setDataSource(filePath)
            player.prepare()
            player.start()

            setPlayButton(PlayState.playing)
            progresValue = 0f

            _playState.value = _playState.value.copy(
                isPlaying = true
            )

            player.setOnCompletionListener {
                stopPlay()
            }

            this.player = player
            playbackJob = viewModelScope.launch {
                while (this@VoiceRecordingModel.player?.isPlaying == true) {

                    val currentPos =  this@VoiceRecordingModel.player?.currentPosition ?: 0
                    val duration =  this@VoiceRecordingModel.player?.duration ?: 1

                    _playState.value = _playState.value.copy(
                        currentTime = currentPos.toLong(),
                        totalTime = duration.toLong(),
                        progress = currentPos.toFloat() / duration.toFloat()
                    )

                    progresValue = currentPos.toFloat() / duration.toFloat()
                    currentTime = currentPos.toLong()
                    totalTime = duration.toLong()

                    delay(50L)
                }
                _playState.value = _playState.value.copy(isPlaying = false, progress = 0f)
            }
        } catch (_: Exception) {
            stopPlay()
        }
    }

    fun setPlayButton(state: PlayState) {
        mState = state
        // Both playing and recording show the pause icon, and none, ready and paused show the play
        // icon.
        when (state) {
            PlayState.none -> currentIconName = playIcon

            PlayState.ready -> currentIconName = playIcon // 듣기

            PlayState.readyRecord -> currentIconName = recordIcon // 녹음 상태

            PlayState.playing -> currentIconName = pauseIcon // 듣기시 pauseIcon 사용

            PlayState.recording -> currentIconName = pauseIcon // 녹음시 pauseIcon 사용

            PlayState.paused -> currentIconName = playIcon // 듣기시 playIcon 사용
        }
    }
}

package mars.nomad.com.blinddate2018.api.model.contents

/**
 * Playback and recording each have their own ready state, so a recorder can be prepared without
 * being playable.
 */
enum class PlayState {
    none,  // 아무것도 안되어있음.
    ready, // 재생준비 되어있음
    readyRecord, // 녹음준비 되어있음.
    playing, // 재생 중
    recording, // 녹음 중
    paused // 정지상태
}

package mars.nomad.com.blinddate2018.api.model.community;

// 타입
// POST: 게시물
// COMMENT: 게시물 답글
// PARTY: 파티
// PROFILE: 프로필교환
// MESSAGE: 텍스트 쪽지
// VOICE: 음성 쪽지
public enum TypeEnum {
    /**
     * Declaration order fixes the ordinals, so insert new types only at the end.
     */
    POST,
    COMMENT,
    PARTY,
    PROFILE,
    MESSAGE,
    VOICE
}

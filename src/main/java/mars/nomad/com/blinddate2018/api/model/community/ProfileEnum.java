package mars.nomad.com.blinddate2018.api.model.community;

// 프로필 교환 타입
public enum ProfileEnum {
    /**
     * NONE is declared first, so its ordinal is 0.
     */
    NONE, // 요청 없음 (기본값)
    REQUEST, // 프로필 교환 요청
    ALLOW, // 프로필 보기 허용
    DENY // 프로필 보기 거절
}

package mars.nomad.com.blinddate2018.card

/**
 * 메인카드 리스트뷰의 카드타입
 * 내가 받은 카드 리스트
 * 내가 보낸 카드 리스트
 * 하이스코어
 * Matching 카드
 * 프로필 교환된 카드
 *
 */
enum class CardListType {
    NONE,
    ReceivedLikePremium, // 좋아요를 눌렀어요 (받은카드/프리미엄)
    ReceivedLikeNormal, // 좋아요를 눌렀어요 (받은카드/일반)
    ReceivedHighScore, // 하이스코어 (받은카드)

    SendLikePremium, // 좋아요를 눌렀어요 (보낸카드/프리미엄)
    SendLikeNormal, // 좋아요를 눌렀어요 (보낸카드/일반)
    /**
     * High-score lists have no premium or normal split, unlike the like lists.
     */
    SendHighScore, // 하이스코어 (보낸카드)

    MatchingCard, // 보고 선택하기 (일반/프리미엄)
    ProfileExchangeReceived, // 프로필 교환신청된(받은카드) 리스트
    ProfileExchangeSend    // 프로필 교환신청된(보낸카드)
}

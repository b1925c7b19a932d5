package mars.nomad.com.blinddate2018.card

/**
 * 메인카드 리스트뷰의 타입값
 *
 */
enum class CardListCellType {
    NONE,
    SendCardPremium, // 내가 보낸 카드 (프리미엄)
    SendCardNormal, // 내가 보낸 카드 (일반)
    ReceiveCardPremium, // 받은 카드 (프리미엄)
    ReceiveCardNormal, // 받은 카드 (일반)

    /**
     * Unlike CardListType.MatchingCard, matching cells keep the normal and premium split.
     */
    MatchingCardNormal, // 보고 선택하기 (일반)
    MatchingCardPremium, // 보고 선택하기 (프리미엄)

    ProfileExchangeSendRequest, // 내가 보낸 프로필교환 신청 중
    ProfileExchangeSendAccepted, // 내가 보낸 프로필교환 신청된 항목
    ProfileExchangeReceivedRequest, // 내가 받은 프로필교환 신청 중
    ProfileExchangeReceivedAccepted, // 내가 받은 프로필교환 신청 건
}

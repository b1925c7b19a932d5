package mars.nomad.com.blinddate2018.api.model.community;

// 커뮤니티 게시물 카테고리 (게시물 구분)
// DEFUALUT: 전체통합
// ALL: 리스트 보여주기 기본형
// SELFIE: (인)증샷
// ADULT: 어른들의 연애이야기
// MALE: 솔로남의 연애이야기
// FEMALE: 솔로녀의 연애이야기
// NOTICE: 공지사항
// MY: 내 게시물 보기
public enum CategoryEnum {
    DEFUALUT,
    ALL,
    SELFIE,
    ADULT,
    MALE,
    FEMALE,
    NOTICE,
    MY,

    SILVER,
    GOLD,
    DIA,
    VVIP,

    BEST,

    MEETING,

    a20,
    a30,
    a40,

    AGE20,
    AGE30,
    AGE40,
    LOC1,
    LOC2,
    LOC3,
    LOC4,
    LOC5,
    LOC6
}

/*
 * Holds one profile as a flat set of string and integer fields. Each field is read and written
 * through a plain getter and setter that stores the value as given, with no validation. Static
 * lookup tables, shared by every instance, map small integer codes to display text by array
 * position. The only derived value is characterString. updateCharacterString builds it by looking
 * up character1, character2 and character3 in the personality table and joining the hits with
 * commas, and it must be called again after any of those codes change. toString renders most
 * fields in declaration order.
 */
package mars.nomad.com.blinddate2018.api.model;

import kotlinx.serialization.Serializable;

@Serializable
public class BlindDateProfileDataModel {
    /**
     * Each table maps a code to text by position. The religion, drink and smoke tables hold 13, 11
     * and 12 entries, and each ends in a run of six empty strings, so a code landing in that run
     * yields empty text rather than an exception. A code at or past the length would throw
     * ArrayIndexOutOfBoundsException if indexed directly.
     */
    private static String[] ARRAY_RELIGION = {"선택 없음", "무교", "기독교", "불교", "천주교", "원불교", "기타", "", "", "", "", "", ""};
    private static String[] ARRAY_DRINK = {"선택 없음", "전혀 안함", "어쩔 수 없을 때만", "가끔", "자주", "", "", "", "", "", ""};
    private static String[] ARRAY_SMOKE = {"선택 없음", "비흡연", "술 마실 때만", "가끔", "자주", "전자담배", "", "", "", "", "", ""};
    /**
     * Eight entries, of which only indices 0 and 1 hold text; indices 2 to 7 are empty strings.
     */
    private static String[] ARRAY_HAVECAR = {"차량없음", "차량있음", "", "", "", "", "", ""};
    /**
     * Seventeen entries at indices 0 to 16. updateCharacterString only reads codes 1 to 16, so
     * entry 0 is never emitted there, and codes outside that range are dropped silently.
     */
    private static String[] ARRAY_PERSONALITY = {"선택 없음", "지적인", "차분한", "재미있는", "낙천적인", "내향적인", "감성적인", "상냥한", "귀여운", "열정적인",
            "듬직한", "개성있는", "외향적인", "센스 있는", "재미 있는", "과묵함", "포용력 있는"};
    /**
     * Unlike the padded tables, this one has exactly four entries at indices 0 to 3 and no empty
     * strings, so any index of 4 or more is out of range.
     */
    private static String[] ARRAY_RECOMMEND_RELATION = {"동네 지인", "대학교 지인", "직장 지인", "사회 지인"};

    /**
     * The accessors are named isMyUser() and setMyUser(). Tools that derive property names from
     * accessors therefore see myUser, while tools that read fields directly see isMyUser.
     */
    private boolean isMyUser;

    /**
     * These fields are stored exactly as given, and the date and birth_day values stay strings
     * with no parsing. Ints default to 0 and strings to null until a setter runs.
     */
    private String user_id;
    private String recommender_id;
    private int recommender_rel;
    private String phone;

    private String match_num;
    private String nick_name;
    private String gender;
    private String birth_day;
    private String job;
    private String work;
    private String school;
    private String gugun_code;
    private String work_gugun_code;
    private String blood_type;

    private int tall;
    private int body_type;
    /**
     * The three personality codes are indexes into ARRAY_PERSONALITY. updateCharacterString treats
     * 0, negatives and anything from 17 up as unset, and renders the same code twice if it is
     * stored twice.
     */
    private int character1;
    private int character2;
    private int character3;
    private int believe;
    private int alcol;
    private int smoke;
    private int has_car;
    private int status;
    private int deny_cnt;
    private String deny_date;
    private String last_logindate;
    private String reg_date;
    private int heart;
    private String img;
    private String img_thumb;
    private int use_match;
    private String os_type;
    private String pushkey;
    private int pushset;
    private int same_company;

    private String recommender_name;
    private String gugun_kr;
    private String answer;
    private int is_like;
    private int is_favorite;
    private int like_me;
    private int is_block;
    private String comment;
    private String read_like_date;
    private String sido_kr;
    private String work_sido_kr;
    private String work_gugun_kr;
    private String self_intro;
    private int has_profile;
    /**
     * Cached comma-joined personality text. It stays null until updateCharacterString or
     * setCharacterString runs, and it is not recomputed when the character codes change.
     */
    private String characterString;
    private String my_like_type;
    private String like_me_type;
    private String like_me_msg;

    /**
     * Rebuilds characterString from character1, character2 and character3 in that order. It
     * appends each in-range table entry followed by a comma, then drops the last comma. For
     * example, codes 2, 0 and 16 append entry 2 and a comma, skip 0, append entry 16 and a comma,
     * then trim to "entry2,entry16". Codes 0, 0 and 0 give an empty string.
     */
    public void updateCharacterString() {
        StringBuffer sb = new StringBuffer();
        // Both bounds are checked, so an out-of-range code is skipped instead of throwing
        // ArrayIndexOutOfBoundsException.
        if (character1 > 0 && character1 < ARRAY_PERSONALITY.length) {
            sb.append(ARRAY_PERSONALITY[character1]);
            // A comma follows every hit, which is why exactly one trailing comma has to be removed
            // after all three checks.
            sb.append(",");
        }
        if (character2 > 0 && character2 < ARRAY_PERSONALITY.length) {
            sb.append(ARRAY_PERSONALITY[character2]);
            sb.append(",");
        }
        if (character3 > 0 && character3 < ARRAY_PERSONALITY.length) {
            sb.append(ARRAY_PERSONALITY[character3]);
            sb.append(",");
        }
        // This guard is needed because, when no code is in range, deleteCharAt(-1) on the empty
        // buffer would throw StringIndexOutOfBoundsException.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        // After this assignment characterString is never null, though it may be empty.
        characterString = sb.toString();
    }

    public String getCharacterString() {
        return characterString;
    }

    /**
     * Stores the given text as is, without checking it against the character codes. The next
     * updateCharacterString call replaces it.
     */
    public void setCharacterString(String characterString) {
        this.characterString = characterString;
    }

    public String getLike_me_msg() {
        return like_me_msg;
    }

    public void setLike_me_msg(String like_me_msg) {
        this.like_me_msg = like_me_msg;
    }

    public String getMy_like_type() {
        return my_like_type;
    }

    public void setMy_like_type(String my_like_type) {
        this.my_like_type = my_like_type;
    }

    public String getLike_me_type() {
        return like_me_type;
    }

    public void setLike_me_type(String like_me_type) {
        this.like_me_type = like_me_type;
    }

    public int getHas_profile() {
        return has_profile;
    }

    public void setHas_profile(int has_profile) {
        this.has_profile = has_profile;
    }

    public boolean isMyUser() {
        return isMyUser;
    }

    public void setMyUser(boolean myUser) {
        isMyUser = myUser;
    }

    public String getRead_like_date() {
        return read_like_date;
    }

    public void setRead_like_date(String read_like_date) {
        this.read_like_date = read_like_date;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getRecommender_id() {
        return recommender_id;
    }

    public void setRecommender_id(String recommender_id) {
        this.recommender_id = recommender_id;
    }

    public int getRecommender_rel() {
        return recommender_rel;
    }

    public void setRecommender_rel(int recommender_rel) {
        this.recommender_rel = recommender_rel;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMatch_num() {
        return match_num;
    }

    public void setMatch_num(String match_num) {
        this.match_num = match_num;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirth_day() {
        return birth_day;
    }

    public void setBirth_day(String birth_day) {
        this.birth_day = birth_day;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getWork() {
        return work;
    }

    public void setWork(String work) {
        this.work = work;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getGugun_code() {
        return gugun_code;
    }

    public void setGugun_code(String gugun_code) {
        this.gugun_code = gugun_code;
    }

    public String getWork_gugun_code() {
        return work_gugun_code;
    }

    public void setWork_gugun_code(String work_gugun_code) {
        this.work_gugun_code = work_gugun_code;
    }

    public String getBlood_type() {
        return blood_type;
    }

    public void setBlood_type(String blood_type) {
        this.blood_type = blood_type;
    }

    public int getTall() {
        return tall;
    }

    public void setTall(int tall) {
        this.tall = tall;
    }

    public int getBody_type() {
        return body_type;
    }

    public void setBody_type(int body_type) {
        this.body_type = body_type;
    }

    public int getCharacter1() {
        return character1;
    }

    /**
     * Setting any of the three character codes leaves characterString untouched. Call
     * updateCharacterString afterwards to keep the two in step.
     */
    public void setCharacter1(int character1) {
        this.character1 = character1;
    }

    public int getCharacter2() {
        return character2;
    }

    public void setCharacter2(int character2) {
        this.character2 = character2;
    }

    public int getCharacter3() {
        return character3;
    }

    public void setCharacter3(int character3) {
        this.character3 = character3;
    }

    public int getBelieve() {
        return believe;
    }

    public void setBelieve(int believe) {
        this.believe = believe;
    }

    public int getAlcol() {
        return alcol;
    }

    public void setAlcol(int alcol) {
        this.alcol = alcol;
    }

    public int getSmoke() {
        return smoke;
    }

    public void setSmoke(int smoke) {
        this.smoke = smoke;
    }

    public int getHas_car() {
        return has_car;
    }

    public void setHas_car(int has_car) {
        this.has_car = has_car;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDeny_cnt() {
        return deny_cnt;
    }

    public void setDeny_cnt(int deny_cnt) {
        this.deny_cnt = deny_cnt;
    }

    public String getDeny_date() {
        return deny_date;
    }

    public void setDeny_date(String deny_date) {
        this.deny_date = deny_date;
    }

    public String getLast_logindate() {
        return last_logindate;
    }

    public void setLast_logindate(String last_logindate) {
        this.last_logindate = last_logindate;
    }

    public String getReg_date() {
        return reg_date;
    }

    public void setReg_date(String reg_date) {
        this.reg_date = reg_date;
    }

    public int getHeart() {
        return heart;
    }

    public void setHeart(int heart) {
        this.heart = heart;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImg_thumb() {
        return img_thumb;
    }

    public void setImg_thumb(String img_thumb) {
        this.img_thumb = img_thumb;
    }

    public int getUse_match() {
        return use_match;
    }

    public void setUse_match(int use_match) {
        this.use_match = use_match;
    }

    public String getOs_type() {
        return os_type;
    }

    public void setOs_type(String os_type) {
        this.os_type = os_type;
    }

    public String getPushkey() {
        return pushkey;
    }

    public void setPushkey(String pushkey) {
        this.pushkey = pushkey;
    }

    public int getPushset() {
        return pushset;
    }

    public void setPushset(int pushset) {
        this.pushset = pushset;
    }

    public int getSame_company() {
        return same_company;
    }

    public void setSame_company(int same_company) {
        this.same_company = same_company;
    }

    public String getRecommender_name() {
        return recommender_name;
    }

    public void setRecommender_name(String recommender_name) {
        this.recommender_name = recommender_name;
    }

    public String getGugun_kr() {
        return gugun_kr;
    }

    public void setGugun_kr(String gugun_kr) {
        this.gugun_kr = gugun_kr;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public int getIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(int is_favorite) {
        this.is_favorite = is_favorite;
    }

    public int getLike_me() {
        return like_me;
    }

    public void setLike_me(int like_me) {
        this.like_me = like_me;
    }

    public int getIs_block() {
        return is_block;
    }

    public void setIs_block(int is_block) {
        this.is_block = is_block;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getSido_kr() {
        return sido_kr;
    }

    public void setSido_kr(String sido_kr) {
        this.sido_kr = sido_kr;
    }

    public String getWork_sido_kr() {
        return work_sido_kr;
    }

    public void setWork_sido_kr(String work_sido_kr) {
        this.work_sido_kr = work_sido_kr;
    }

    public String getWork_gugun_kr() {
        return work_gugun_kr;
    }

    public void setWork_gugun_kr(String work_gugun_kr) {
        this.work_gugun_kr = work_gugun_kr;
    }

    public String getSelf_intro() {
        return self_intro;
    }

    public void setSelf_intro(String self_intro) {
        this.self_intro = self_intro;
    }

    /**
     * Starts at -1 rather than Java's default 0, so a freshly built instance reports -1 until
     * setRating stores another value.
     */
    private int rating = -1;

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    /**
     * Kept separately from birth_day. Neither setter updates the other, so each must be set on its
     * own.
     */
    private String birth_day_string;

    public String getBirth_day_string() {
        return birth_day_string;
    }

    public void setBirth_day_string(String birth_day_string) {
        this.birth_day_string = birth_day_string;
    }

    /**
     * Concatenates the fields in declaration order from isMyUser through has_profile, wrapping
     * string fields in single quotes, so a null string prints as 'null'. It leaves out
     * characterString, my_like_type, like_me_type, like_me_msg, rating and birth_day_string.
     */
    @Override
    public String toString() {
        return "BlindDateProfileDataModel{" +
                "isMyUser=" + isMyUser +
                ", user_id='" + user_id + '\'' +
                ", recommender_id='" + recommender_id + '\'' +
                ", recommender_rel=" + recommender_rel +
                ", phone='" + phone + '\'' +
                ", match_num='" + match_num + '\'' +
                ", nick_name='" + nick_name + '\'' +
                ", gender='" + gender + '\'' +
                ", birth_day='" + birth_day + '\'' +
                ", job='" + job + '\'' +
                ", work='" + work + '\'' +
                ", school='" + school + '\'' +
                ", gugun_code='" + gugun_code + '\'' +
                ", work_gugun_code='" + work_gugun_code + '\'' +
                ", blood_type='" + blood_type + '\'' +
                ", tall=" + tall +
                ", body_type=" + body_type +
                ", character1=" + character1 +
                ", character2=" + character2 +
                ", character3=" + character3 +
                ", believe=" + believe +
                ", alcol=" + alcol +
                ", smoke=" + smoke +
                ", has_car=" + has_car +
                ", status=" + status +
                ", deny_cnt=" + deny_cnt +
                ", deny_date='" + deny_date + '\'' +
                ", last_logindate='" + last_logindate + '\'' +
                ", reg_date='" + reg_date + '\'' +
                ", heart=" + heart +
                ", img='" + img + '\'' +
                ", img_thumb='" + img_thumb + '\'' +
                ", use_match=" + use_match +
                ", os_type='" + os_type + '\'' +
                ", pushkey='" + pushkey + '\'' +
                ", pushset=" + pushset +
                ", same_company=" + same_company +
                ", recommender_name='" + recommender_name + '\'' +
                ", gugun_kr='" + gugun_kr + '\'' +
                ", answer='" + answer + '\'' +
                ", is_like=" + is_like +
                ", is_favorite=" + is_favorite +
                ", like_me=" + like_me +
                ", is_block=" + is_block +
                ", comment='" + comment + '\'' +
                ", read_like_date='" + read_like_date + '\'' +
                ", sido_kr='" + sido_kr + '\'' +
                ", work_sido_kr='" + work_sido_kr + '\'' +
                ", work_gugun_kr='" + work_gugun_kr + '\'' +
                ", self_intro='" + self_intro + '\'' +
                ", has_profile=" + has_profile +
                '}';
    }
}

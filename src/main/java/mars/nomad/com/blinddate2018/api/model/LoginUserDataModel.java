/*
 * Holds one user's profile and account data as plain mutable fields, read and written through
 * getters and setters that do no validation and derive nothing. The blank constructor leaves every
 * String null and every int 0. The copy constructor duplicates every field from another instance.
 * Because each field is either a String or an int, the copy shares no mutable state with its
 * source, so a setter called on one object never changes the other. toString renders most of the
 * fields for logging or debugging.
 */
package mars.nomad.com.blinddate2018.api.model;

public class LoginUserDataModel {

    /**
     * Until a setter or the copy constructor assigns them, String fields hold null and int fields
     * hold 0. Every setter stores its argument as given, so null, an empty string, a negative int
     * or any out-of-range number is kept unchanged.
     */
    private String user_id;
    private String recommender_id;
    /**
     * Stored as a bare int with no checks. Nothing here ties it to recommender_id or
     * recommender_code, so updating one of those three never updates the others.
     */
    private int recommender_rel;
    private String phone;
    private String match_num;
    private String nick_name;
    private String gender;
    private String birth_day;
    private String job;
    private String work;
    private String school;
    /**
     * The code fields (gugun_code, work_gugun_code) and the _kr fields further down are
     * independent Strings. Setting a code never fills in or clears the matching _kr value.
     */
    private String gugun_code;
    private String work_gugun_code;
    private String blood_type;
    /**
     * The ints from tall through has_car carry no range or meaning in this class. For example,
     * setTall(-5) is stored and returned exactly as given.
     */
    private int tall;
    private int body_type;
    private int character1;
    private int character2;
    private int character3;
    private int believe;
    private int alcol;
    private int smoke;
    private int has_car;
    private int status;
    /**
     * deny_cnt and deny_date are separate fields. Nothing here increments the count or stamps the
     * date, so callers must set both themselves.
     */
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
    private String gugun_kr;
    private String recommender_code;
    private String opt;
    private String work_gugun_kr;
    private String recommend_code;
    private String answer;
    private int user_type;
    /**
     * work1..work3 and school1..school3 are three parallel slots beside the single work and school
     * fields. No method here copies between them or keeps them in sync.
     */
    private String work1;
    private String work2;
    private String work3;
    private String school1;
    private String school2;
    private String school3;
    /**
     * These four commented fields are copied by the copy constructor. Of the four, only sido_kr,
     * work_sido_kr and self_intro are printed by toString.
     */
    private String sido_kr; // 지역
    private String work_sido_kr; // 직장지역
    private String self_intro; // 자기소개
    private String agree_black; // 블랙 회원 노출 동의여부
    private String grade; // 회원등급
    /**
     * The three est_ ints are only stored and returned here. toString prints them inside single
     * quotes, like the String fields, in the order est_npb, est_score, est_user.
     */
    private int est_user;
    private int est_npb;
    private int est_score;
    private String auth_date;

    /**
     * auth_date is kept as a raw String and never parsed. Any format, or null, passes through
     * unchanged, and it is left out of toString.
     */
    public String getAuth_date() {
        return auth_date;
    }

    public void setAuth_date(String auth_date) {
        this.auth_date = auth_date;
    }

    /**
     * grade is a free-form String. Comparing or ranking grades has to be done by the caller,
     * because this class never interprets the value.
     */
    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getAgree_black() {
        return agree_black;
    }

    public void setAgree_black(String agree_black) {
        this.agree_black = agree_black;
    }

    public String getWork_gugun_kr() {
        return work_gugun_kr;
    }

    public void setWork_gugun_kr(String work_gugun_kr) {
        this.work_gugun_kr = work_gugun_kr;
    }

    /**
     * Returns null on a fresh instance built with the blank constructor, until setUser_id or the
     * copy constructor has assigned a value.
     */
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

    /**
     * phone and pushkey are plain Strings with no formatting or masking. Both appear verbatim in
     * toString output, so any log of that string contains them.
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    /**
     * heart is a plain int. This class never adds to or subtracts from it, so a caller changing
     * the count must read it, compute the new value and write it back.
     */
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

    /**
     * os_type is free text. No method here checks it against a fixed set of values.
     */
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

    public String getMatch_num() {
        return match_num;
    }

    public void setMatch_num(String match_num) {
        this.match_num = match_num;
    }

    /**
     * Starts at 0 on a new instance and only changes through setDeny_cnt or the copy constructor.
     */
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

    public String getGugun_kr() {
        return gugun_kr;
    }

    public void setGugun_kr(String gugun_kr) {
        this.gugun_kr = gugun_kr;
    }

    public String getRecommender_code() {
        return recommender_code;
    }

    public void setRecommender_code(String recommender_code) {
        this.recommender_code = recommender_code;
    }

    public String getOpt() {
        return opt;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public String getRecommend_code() {
        return recommend_code;
    }

    public void setRecommend_code(String recommend_code) {
        this.recommend_code = recommend_code;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    /**
     * user_type is an int with no defined constants in this class. Any number is accepted and
     * returned.
     */
    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public String getWork1() {
        return work1;
    }

    public void setWork1(String work1) {
        this.work1 = work1;
    }

    public String getWork2() {
        return work2;
    }

    public void setWork2(String work2) {
        this.work2 = work2;
    }

    public String getWork3() {
        return work3;
    }

    public void setWork3(String work3) {
        this.work3 = work3;
    }

    public String getSchool1() {
        return school1;
    }

    public void setSchool1(String school1) {
        this.school1 = school1;
    }

    public String getSchool2() {
        return school2;
    }

    public void setSchool2(String school2) {
        this.school2 = school2;
    }

    public String getSchool3() {
        return school3;
    }

    public void setSchool3(String school3) {
        this.school3 = school3;
    }

    /**
     * Getters and setters for the est_ fields simply store and return the int. No score is
     * computed from est_user or est_npb here.
     */
    public int getEst_user() {
        return est_user;
    }

    public void setEst_user(int est_user) {
        this.est_user = est_user;
    }

    public int getEst_npb() {
        return est_npb;
    }

    public void setEst_npb(int est_npb) {
        this.est_npb = est_npb;
    }

    public int getEst_score() {
        return est_score;
    }

    public void setEst_score(int est_score) {
        this.est_score = est_score;
    }

    /**
     * Leaves every field at its Java default (null or 0), so callers must fill in the fields they
     * need through the setters.
     */
    public LoginUserDataModel(){}

    /**
     * Field-by-field copy of all fields of model. Strings are immutable and the rest are
     * primitives, so the new object can be changed through its setters without affecting model.
     * Passing null throws NullPointerException on the first field read.
     */
    public LoginUserDataModel(LoginUserDataModel model){
        this.user_id = model.user_id;
        this.recommender_id = model.recommender_id;
        this.recommender_rel = model.recommender_rel;
        this.phone = model.phone;
        this.match_num = model.match_num;
        this.nick_name = model.nick_name;
        this.gender = model.gender;
        this.birth_day = model.birth_day;
        this.job = model.job;
        this.work = model.work;
        this.school = model.school;
        this.gugun_code = model.gugun_code;
        this.work_gugun_code = model.work_gugun_code;
        this.blood_type = model.blood_type;
        this.tall = model.tall;
        this.body_type = model.body_type;
        this.character1 = model.character1;
        this.character2 = model.character2;
        this.character3 = model.character3;
        this.believe = model.believe;
        this.alcol = model.alcol;
        this.smoke = model.smoke;
        this.has_car = model.has_car;
        this.status = model.status;
        this.deny_cnt = model.deny_cnt;
        this.deny_date = model.deny_date;
        this.last_logindate = model.last_logindate;
        this.reg_date = model.reg_date;
        this.heart = model.heart;
        this.img = model.img;
        this.img_thumb = model.img_thumb;
        this.use_match = model.use_match;
        this.os_type = model.os_type;
        this.pushkey = model.pushkey;
        this.pushset = model.pushset;
        this.same_company = model.same_company;
        this.gugun_kr = model.gugun_kr;
        this.recommender_code = model.recommender_code;
        this.opt = model.opt;
        this.work_gugun_kr = model.work_gugun_kr;
        this.recommend_code = model.recommend_code;
        this.answer = model.answer;
        this.user_type = model.user_type;
        this.work1 = model.work1;
        this.work2 = model.work2;
        this.work3 = model.work3;
        this.school1 = model.school1;
        this.school2 = model.school2;
        this.school3 = model.school3;
        // These four assignments and the grade, est_ and auth_date lines below cover fields
        // declared late in the class. A field added to the class needs its own line here as well,
        // or the copy will keep that field's default.
        this.sido_kr = model.sido_kr;
        this.work_sido_kr = model.work_sido_kr;
        this.self_intro = model.self_intro;
        this.agree_black = model.agree_black;
        this.grade = model.grade;
        this.est_user = model.est_user;
        this.est_npb = model.est_npb;
        this.est_score = model.est_score;
        this.auth_date = model.auth_date;
    }

    /**
     * getSido_kr, getWork_sido_kr and getSelf_intro sit after the constructors but behave like the
     * other accessors, returning null until set.
     */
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

    public String getSelf_intro() {
        return self_intro;
    }

    public void setSelf_intro(String self_intro) {
        this.self_intro = self_intro;
    }

    /**
     * Builds a single-line string from most fields, with String values wrapped in single quotes. A
     * null String concatenates as the text null, for example nick_name='null'. agree_black, grade
     * and auth_date are not included.
     */
    @Override
    public String toString() {
        // Adding a field to the class does not add it here automatically. The new field must be
        // appended to this concatenation to show up in the string.
        return "LoginUserDataModel{" +
                "user_id='" + user_id + '\'' +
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
                ", gugun_kr='" + gugun_kr + '\'' +
                ", recommender_code='" + recommender_code + '\'' +
                ", opt='" + opt + '\'' +
                ", work_gugun_kr='" + work_gugun_kr + '\'' +
                ", recommend_code='" + recommend_code + '\'' +
                ", answer='" + answer + '\'' +
                ", user_type=" + user_type +
                ", work1='" + work1 + '\'' +
                ", work2='" + work2 + '\'' +
                ", work3='" + work3 + '\'' +
                ", school1='" + school1 + '\'' +
                ", school2='" + school2 + '\'' +
                ", school3='" + school3 + '\'' +
                ", sido_kr='" + sido_kr + '\'' +
                ", work_sido_kr='" + work_sido_kr + '\'' +
                ", self_intro='" + self_intro + '\'' +
                ", est_npb='" + est_npb + '\'' +
                ", est_score='" + est_score + '\'' +
                ", est_user='" + est_user + '\'' +
                '}';
    }
}

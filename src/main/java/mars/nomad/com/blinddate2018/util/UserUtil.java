/*
 * Holds the signed-in user's session state in static fields and answers questions about it for the
 * rest of the app. A LoginUserDataModel set through setLoginUserDataModel, setUserModel or
 * updateByProfile backs most getters. Copies of its id, phone, birthday and gender are kept in
 * separate fields that setLoginUser and logout can change on their own, and isLoginNow compares
 * the two. The class also keeps a banner list with one shared rotating cursor, the profile image
 * list from which the main profile image is picked, and match-prevention settings. Small helpers
 * map server codes to labels, build random nicknames, and read or write strings in the default
 * SharedPreferences.
 */
package mars.nomad.com.blinddate2018.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import mars.nomad.com.blinddate2018.api.model.BlindDateProfileDataModel;
import mars.nomad.com.blinddate2018.api.model.FileDataModel2;
import mars.nomad.com.blinddate2018.api.model.LoginUserDataModel;
import mars.nomad.com.blinddate2018.api.model.mypage.BannerResponse;

public class UserUtil {
    private static final boolean isTest = false;
    /**
     * Null until a model is set, and logout does not clear it; while it is null, the model-backed
     * getters fall back to "", 0, -1 or 255.
     */
    private static LoginUserDataModel mModel;
    private static String mPassword = "";

    private static List<BannerResponse> bannerList = new ArrayList<>();
    /**
     * Starts at -1 so that the first advance lands on index 0; getNextBannerPosition and
     * getNextBanner both move this same cursor.
     */
    static int bannerPostition = -1;
    private static boolean isSignupNow = false;
    private static int certificationBadgeCount = 0;
    /**
     * Null until the first setter runs; logout and a null model set it to "", not back to null.
     */
    private static String mUserId = null; // User id
    private static String mGender = ""; // Gender
    private static String mBirthday = ""; // Birthday
    private static String mPhone = ""; // Phone

    /**
     * The same list instance is cleared and refilled rather than replaced, so a reference taken
     * from getProfileList sees later updates.
     */
    private static ArrayList<FileDataModel2> fileList = new ArrayList<>();
    /**
     * Replaced only by a non-empty pick in setFileList; neither logout nor an empty file list
     * resets it.
     */
    private static String profileImage = "";
    private static boolean isSameWorkPrevent = false;
    private static String mWork1 = "", mWork2 = "", mWork3 = "";
    private static String mSchool1 = "", mSchool2 = "", mSchool3 = "";
    /**
     * Stays -1 until setLoginUserDataModel or setUseMatch assigns it.
     */
    private static int mUseMatch = -1;
    private static int mStatus = 0;

    private UserUtil() {}

    /**
     * Changes only the flag; the stored work and school values stay as they were.
     */
    public static void setSameCommapnyPrevent(boolean preventMatching){
        isSameWorkPrevent = preventMatching;
        DebugLogger.INSTANCE.e("setMatchPrevent","userutil setSameCommapnyPrevent:"+isSameWorkPrevent);
    }

    /**
     * Stores the flag and all six strings exactly as given, including null or empty values.
     */
    public static void setMatchPrevent(boolean preventMatching, String work1, String work2, String work3, String school1, String school2, String school3){
        isSameWorkPrevent = preventMatching;
        DebugLogger.INSTANCE.e("setMatchPrevent","userutil set matchPrevent setMatchPrevent:"+isSameWorkPrevent);
        mWork1 = work1;
        mWork2 = work2;
        mWork3 = work3;

        mSchool1 = school1;
        mSchool2 = school2;
        mSchool3 = school3;

        HashMap<String,String> worksList = new HashMap<>();

    }
    public static boolean sameWorkisPrevented(){
        return isSameWorkPrevent;
    }
    public static String getWork1(){
       return mWork1;
    }
    public static String getWork2(){
        return mWork2;
    }
    public static String getWork3(){
        return mWork3;
    }
    public static String getSchool1(){
        return mSchool1;
    }
    public static String getSchool2(){
        return mSchool2;
    }
    public static String getSchool3(){
        return mSchool3;
    }
    /**
     * Also overwrites mPhone, but getPhone returns mPhone only while no model is set.
     */
    public static void setHashedPassword(String phone, String password){
        mPhone = phone;
        mPassword = password;
    }
    public static String getHashedPassword(){
        return mPassword;
    }
    /**
     * Unlike getUserNickname, an empty nickname also falls back to the supplied default.
     */
    public static String getMyNicknameWithDefault(String defaultNicknameIfNotExist) {
        if (mModel != null && mModel.getNick_name() != null && !mModel.getNick_name().isEmpty()) {
            return mModel.getNick_name();
        }

        return defaultNicknameIfNotExist;
    }

    /**
     * A null or empty list is ignored so the previous banners remain; otherwise the contents are
     * replaced in place and the shared cursor is not reset.
     */
    public static void setBannerList(List<BannerResponse> list) {
        if (list != null && !list.isEmpty()) {
            bannerList.clear();
            bannerList.addAll(list);
        }
    }

    public static void setPushSet(int val) {
        if (mModel != null) {
            mModel.setPushset(val);
        }
    }

    public static int getPushSet() {
        if (mModel != null) {
            return mModel.getPushset();
        }

        return 255;
    }

    public static String getUserNickname() {
        if (mModel != null && mModel.getNick_name() != null) {
            return mModel.getNick_name();
        }

        return "";
    }

    public static List<BannerResponse> getBannerList() {
        return bannerList;
    }

    /**
     * Any exception from get, such as an index outside the list, is swallowed and gives null.
     */
    public static BannerResponse getBanner(int index) {
        BannerResponse banner = null;

        try {
            banner = bannerList.get(index);
        } catch (Exception e) {

        }

        return banner;
    }

    /**
     * The cursor is incremented before the emptiness check, so it still moves while there are no
     * banners. With 3 banners and the cursor at 2, it becomes 3, wraps to 0, and 0 is returned.
     */
    public static int getNextBannerPosition() {
        bannerPostition++;

        if (bannerList != null && !bannerList.isEmpty()) {
            if (bannerPostition >= bannerList.size()) {
                bannerPostition = 0;
            }
            if (bannerPostition < 0) {
                bannerPostition = 0;
            }
            return bannerPostition;
        }
        return -1;
    }

    /**
     * Advances the same cursor as getNextBannerPosition, but only when banners exist, so calling
     * both for one display skips a banner.
     */
    public static BannerResponse getNextBanner() {
        if (bannerList != null && !bannerList.isEmpty()) {
            bannerPostition++;
            if (bannerPostition >= bannerList.size()) {
                bannerPostition = 0;
            }
            if (bannerPostition < 0) {
                bannerPostition = 0;
            }
            return bannerList.get(bannerPostition);
        }

        return null;
    }

    public static String getUserId() {
        return mUserId;
    }

    public static int getStatus() {
        return mStatus;
    }

    public static int getUseMatch() {
        return mUseMatch;
    }

    public static LoginUserDataModel getUserModel() {
        return mModel;
    }

    /**
     * Unlike setUserModel, this also copies status and use-match; a null model clears the identity
     * fields but leaves status and use-match as they were.
     */
    public static void setLoginUserDataModel(LoginUserDataModel model) {
        mModel = model;
        if (mModel != null) {
            mUserId = mModel.getUser_id();
            mPhone = mModel.getPhone();
            mBirthday = mModel.getBirth_day();
            mGender = mModel.getGender();

            mStatus = mModel.getStatus();
            mUseMatch = mModel.getUse_match();

        } else {
            mUserId = "";
            mPhone = "";
            mBirthday = "";
            mGender = "";
        }
    }

    /**
     * True only when the separately held id matches the model's id. After logout, mUserId is "",
     * so this is false unless the model's id is also "".
     */
    public static boolean isLoginNow() {
        if (mUserId != null && mModel != null && mModel.getUser_id() != null && mModel.getUser_id().equals(mUserId)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean checkSignupNow() {
        return isSignupNow;
    }

    public static void setSignupNow(boolean signup) {
        isSignupNow = signup;
    }

    public static String getGender() {
        return mGender;
    }

    public static List<FileDataModel2> getProfileList() {
        return fileList;
    }

    /**
     * A null argument keeps the current list but still recomputes the profile image from it.
     */
    public static void setFileList(ArrayList<FileDataModel2> fileList) {
        if (fileList != null) {
            UserUtil.fileList.clear();
            UserUtil.fileList.addAll(fileList);
        }
        if (!UserUtil.fileList.isEmpty()) {
            String pImage = "";
            // The image with the lowest sort value below 999 and a non-null image string wins, and
            // ties keep the first one seen. For sorts 2, 0 and 1, the image with sort 0 is picked.
            // If every sort is 999 or more, pImage stays "" and profileImage is left unchanged.
            int minSort = 999;
            for (FileDataModel2 model : UserUtil.fileList) {
                if (model.getSort() < minSort) {
                    if (model.getImageFullString() != null) {
                        minSort = model.getSort();
                        pImage = model.getImageFullString();
                    }
                }
            }
            if (pImage != null && !pImage.isEmpty()) {
                profileImage = pImage;
            }
        }
    }

    public static String getInviteCode() {
        if (mModel != null && mModel.getRecommend_code() != null) {
            return mModel.getRecommend_code();
        }

        return "";
    }

    public static boolean isSilver() {
        // Only grade "B" counts; "SS", "S" and "A" all return false here.
        if (mModel != null && mModel.getGrade() != null && "B".equals(mModel.getGrade())) {
            return true;
        }

        return false;
    }

    /**
     * True for grade "SS", or for the fixed user id below even when no model is set.
     */
    public static boolean isVVIP() {
        if (mModel != null && "SS".equals(mModel.getGrade())) {
            return true;
        }

        if ("010555501230000000000000".equals(mUserId)) {
            return true;
        }

        return false;
    }

    public static void setUseMatch(int useMatch) {
        mUseMatch = useMatch;
    }

    /**
     * Sets the same identity fields as setLoginUserDataModel but leaves mStatus and mUseMatch
     * untouched.
     */
    public static void setUserModel(LoginUserDataModel model) {
        mModel = model;
        if (mModel != null) {
            mUserId = mModel.getUser_id();
            mPhone = mModel.getPhone();
            mBirthday = mModel.getBirth_day();
            mGender = mModel.getGender();
        } else {
            mUserId = "";
            mPhone = "";
            mBirthday = "";
            mGender = "";
        }
    }

    /**
     * Creates an empty model when none exists, then copies the profile's fields into it. mUserId
     * and the other mirrored fields are not updated, so isLoginNow can change. Grade, est_user and
     * recommend code are not among the copied fields and keep their earlier values.
     */
    public static void updateByProfile(BlindDateProfileDataModel blindDateProfileDataModel) {
        if (mModel == null) {
            mModel = new LoginUserDataModel();
        }

        if (blindDateProfileDataModel != null) {
            mModel.setUser_id(blindDateProfileDataModel.getUser_id());
            mModel.setRecommender_id(blindDateProfileDataModel.getRecommender_id());
            mModel.setRecommender_rel(blindDateProfileDataModel.getRecommender_rel());
            mModel.setPhone(blindDateProfileDataModel.getPhone());
            mModel.setMatch_num(blindDateProfileDataModel.getMatch_num());
            mModel.setNick_name(blindDateProfileDataModel.getNick_name());
            mModel.setGender(blindDateProfileDataModel.getGender());
            mModel.setBirth_day(blindDateProfileDataModel.getBirth_day());
            mModel.setJob(blindDateProfileDataModel.getJob());
            mModel.setWork(blindDateProfileDataModel.getWork());
            mModel.setSchool(blindDateProfileDataModel.getSchool());
            mModel.setGugun_code(blindDateProfileDataModel.getGugun_code());
            mModel.setWork_gugun_code(blindDateProfileDataModel.getWork_gugun_code());
            mModel.setBlood_type(blindDateProfileDataModel.getBlood_type());
            mModel.setTall(blindDateProfileDataModel.getTall());
            mModel.setBody_type(blindDateProfileDataModel.getBody_type());
            mModel.setCharacter1(blindDateProfileDataModel.getCharacter1());
            mModel.setCharacter2(blindDateProfileDataModel.getCharacter2());
            mModel.setCharacter3(blindDateProfileDataModel.getCharacter3());
            mModel.setBelieve(blindDateProfileDataModel.getBelieve());
            mModel.setAlcol(blindDateProfileDataModel.getAlcol());
            mModel.setSmoke(blindDateProfileDataModel.getSmoke());
            mModel.setHas_car(blindDateProfileDataModel.getHas_car());
            mModel.setStatus(blindDateProfileDataModel.getStatus());
            mModel.setDeny_cnt(blindDateProfileDataModel.getDeny_cnt());
            mModel.setDeny_date(blindDateProfileDataModel.getDeny_date());
            mModel.setLast_logindate(blindDateProfileDataModel.getLast_logindate());
            mModel.setReg_date(blindDateProfileDataModel.getReg_date());
            mModel.setHeart(blindDateProfileDataModel.getHeart());
            mModel.setImg(blindDateProfileDataModel.getImg());
            mModel.setImg_thumb(blindDateProfileDataModel.getImg_thumb());
            mModel.setUse_match(blindDateProfileDataModel.getUse_match());
            mModel.setOs_type(blindDateProfileDataModel.getOs_type());
            mModel.setPushkey(blindDateProfileDataModel.getPushkey());
            mModel.setPushset(blindDateProfileDataModel.getPushset());
            mModel.setSame_company(blindDateProfileDataModel.getSame_company());
            mModel.setGugun_kr(blindDateProfileDataModel.getGugun_kr());
            mModel.setSido_kr(blindDateProfileDataModel.getSido_kr());
            mModel.setWork_sido_kr(blindDateProfileDataModel.getWork_sido_kr());
            mModel.setWork_gugun_kr(blindDateProfileDataModel.getWork_gugun_kr());
            mModel.setSelf_intro(blindDateProfileDataModel.getSelf_intro());
        }
    }

    /**
     * A null heart or a missing model leaves everything as it is.
     */
    public static void updateUserHeart(Integer heart) {
        if (heart != null && mModel != null) {
            mModel.setHeart(heart);
        }
    }

    /**
     * Sets only the mirrored fields and leaves mModel alone, so isLoginNow still depends on the
     * model's id.
     */
    public static void setLoginUser(String userId, String phone, String birthday, String gender) {
        mUserId = userId;
        mPhone = phone;
        mBirthday = birthday;
        mGender = gender;
    }

    public static String getLoginUserId() {
        return mUserId;
    }

    public static int getEstUser() {
        if (mModel != null) {
            return mModel.getEst_user();
        } else {
            return 0;
        }
    }

    /**
     * Never below 3: 5 uploaded files give 5, while 2 files or none give 3.
     */
    public static int getUserProfileCount() {
        // Check if we have uploaded images already
        if (!UserUtil.fileList.isEmpty() && UserUtil.fileList.size() >= 3) {
            return UserUtil.fileList.size();
        }

        return 3;
    }

    /**
     * Clears only the mirrored identity fields and the file list. mModel, banners, profileImage
     * and the match settings are kept, so model-backed getters still return the previous user's
     * values.
     */
    public static void logout() {
        mUserId = "";
        mGender = "";
        mBirthday = "";
        mPhone = "";
        fileList.clear();
    }

    public static String serverGradeToCategoryName(String grade) {
        // A switch on a null String throws NullPointerException, so grade must be non-null;
        // unknown grades give "".
        switch (grade) {
            case "SS":
                return "VVIP";
            case "S":
                return "다이아몬드";
            case "A":
                return "골드";
            case "B":
                return "실버";
        }

        return "";
    }

    /**
     * Same grade codes as serverGradeToCategoryName, mapped to Latin category keys instead of
     * Korean labels.
     */
    public static String serverGradeToCategory(String grade) {
        switch (grade) {
            case "SS":
                return "VVIP";
            case "S":
                return "DIA";
            case "A":
                return "GOLD";
            case "B":
                return "SILVER";
        }

        return "";
    }

    public static String serverGenderToCategory(String gender) {
        // Only an exact "F" is female; null, lowercase "f" and every other value map to MALE,
        // unlike the case-insensitive getFullEnglishGender.
        if ("F".equals(gender)) {
            return "FEMALE";
        }

        return "MALE";
    }

    public static String serverLocationToCategoryDisplayName(Integer location) {
        // Null or any code outside 1 to 6 falls through to the default label.
        if (location != null) {
            switch (location) {
                case 1:
                    return "수도권";
                case 2:
                    return "강원권";
                case 3:
                    return "충청권";
                case 4:
                    return "전라권";
                case 6:
                    return "제주권";
                case 5:
                    return "경상권";
            }
        }

        return "지역없음";
    }

    public static String serverAgeToCategoryName(Date birthday) {
        // get current date
        Calendar today = Calendar.getInstance();

        // get date of birth
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTime(birthday);

        // determine age by birth year
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);

        if (age < 30) {
            return "20대";
        } else if (age < 40) {
            return "30대";
        }

        return "40대";
    }

    public static String serverAgeToCategoryDisplayName(Date birthday) {
        // get current date
        Calendar today = Calendar.getInstance();

        // get date of birth
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTime(birthday);

        // determine age by birth year
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);

        if (age < 30) {
            return "A20";
        } else if (age < 40) {
            return "A30";
        }

        return "A40";
    }

    public static String generateRandomNickname() {
        String[] nickArr = {"똘기","떵이","호치","새촘이","드라고","요롱이","마초","미미","몽치","키키","강달이",
                "찡찡이","루피","조로","나미","상디","우솝","쵸파","샹크스","흰수염","에이스","슛돌이","줄리앙",
                "통키","타이거","손오공","베지터","피콜로","무천도사","부르마","야무치","천진반","영심이","순심이",
                "왕경태","홍두깨","김전일","코난","강건마","서태웅","채치수","정대만","채소연","안감독","신지",
                "아스카","레이","짱구","짱아","흰둥이","철수","훈이","맹구","유리","돈데크만","체리","세일러","문",
                "안나","엘사","울라프","심바","티몬","품바","알라딘","지니","자스민","둘리","또치","마이콜","도우너",
                "희동이","고길동","피카츄","라이츄","파이리","꼬부기","버터플","야도란","피존투","또가스","잠만보",
                "저팔계","사오정","삼장법사","배추도사","무도사","바람돌이","톰","제리","하니","나애리","밍키",
                "두치","뿌꾸","네티","모글리","니모","라푼젤","도리","도라에몽","진구"};

        // "수줍은" appears twice in this array, so it is picked about twice as often as any other
        // adjective.
        String[] adjectiveArr = {"이쁜","섹시한","새초롬한","든든한","푸근한","환상적인","명랑한","수줍은","깜찍한","사랑스러운","냄새나는",
                "빈티나는","가난한","부유한","잘나가는","귀여운","거지같은","인기많은","완벽한","수줍은","우울한","흥분된","고독한",
                "순수한","흐뭇한"};
        // 랜덤으로 닉네임 정하기
        Random random = new Random(System.currentTimeMillis());
        // The generator is seeded with the current millisecond, so two calls within the same
        // millisecond return the same nickname.
        String nick = nickArr[random.nextInt(nickArr.length)];
        String adj = adjectiveArr[random.nextInt(adjectiveArr.length)];

        return adj+" "+nick;
    }

    public static void saveInfo(Context context, String key, String value) {
        SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = setting.edit();

        // Passing null deletes the key instead of storing a null string; apply commits in the
        // background without waiting for the disk write.
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }

        editor.apply();
    }

    public static String getInfo(Context context, String key) {
        SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns null when the key was never stored or was removed by saveInfo with a null value.
        return setting.getString(key, null);
    }

    /**
     * Can return null when the model's nickname is null, whereas getUserNickname turns that into
     * "".
     */
    public static String getNickname() {
        if (mModel != null) {
            return mModel.getNick_name();
        } else {
            return "";
        }
    }

    public static int getCertificationBadgeCount() {
        return certificationBadgeCount;
    }

    public static void setCertificationBadgeCount(int certificationBadgeCount2) {
        certificationBadgeCount = certificationBadgeCount2;
    }

    public static String getImage() {
        if (mModel != null && mModel.getImg() != null) {
            return mModel.getImg();
        } else {
            return "";
        }
    }

    public static String getAge() {
        if (mModel != null) {
            // Passes the model's birthday string, possibly null, to the shared DateUtil instance
            // for formatting.
            return DateUtil.getShared().getAge(mModel.getBirth_day());
        } else {
            return "";
        }
    }

    public static int getAgeInt() {
        if (mModel != null) {
            return DateUtil.getShared().calculateAge(mModel.getBirth_day());
        } else {
            return 0;
        }
    }

    public static String getLocation() {
        // Both region parts must be non-null; otherwise "" is returned rather than a single part.
        if (mModel != null && mModel.getGugun_kr() != null && mModel.getSido_kr() != null) {
            return mModel.getSido_kr() + " " + mModel.getGugun_kr();
        } else {
            return "";
        }
    }

    public static String getBirthday() {
        if (mModel != null && mModel.getBirth_day() != null) {
            return mModel.getBirth_day();
        } else {
            return "";
        }
    }

    public static String getGrade() {
        if (mModel != null && mModel.getGrade() != null) {
            return mModel.getGrade();
        } else {
            return "";
        }
    }

    public static String getSidoKr() {
        if (mModel != null && mModel.getSido_kr() != null) {
            return mModel.getSido_kr();
        }
        return "";
    }

    public static String getGugunKr() {
        if (mModel != null && mModel.getGugun_kr() != null) {
            return mModel.getGugun_kr();
        }
        return "";
    }

    /**
     * -1 signals that no model is set, since a real heart count comes from the model.
     */
    public static int getHeart() {
        if (mModel != null) {
            return mModel.getHeart();
        } else {
            return -1;
        }
    }

    public static void setHeart(int heart) {
        if (mModel != null) {
            mModel.setHeart(heart);
        }
    }

    public static String getFullEnglishGender() {
        if (mModel != null) {
            // Compares case-insensitively, so "f" also gives "female"; a null gender with a model
            // present gives "male".
            if (mModel.getGender() != null && "F".equalsIgnoreCase(mModel.getGender())) {
                return "female";
            } else {
                return "male";
            }
        } else {
            return "";
        }
    }

    public static String getPhone() {
        if (mModel != null) {
            // Once a model exists, its phone is used even if it is null and mPhone holds a value.
            return mModel.getPhone();
        } else {
            return mPhone;
        }
    }

    public static String getProfileImage() {
        return profileImage;
    }

    public static boolean isMale() {
        // Reads the mirrored gender field, not the model, so this turns false after logout even
        // though the model is kept.
        return mGender != null && mGender.equalsIgnoreCase("M");
    }

    //자동로그인 안함.
    public static void autoLogin(Context context) {
    }

    /**
     * Returns true whether or not isTest is set.
     */
    public static boolean isContentsVVIPEstimateAvailable() {
        if (isTest) {
            return true;
        }

        return true;
    }
}

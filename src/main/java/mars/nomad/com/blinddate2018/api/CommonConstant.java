/*
 * Holds app-wide constants: feature flags, extra and preference keys, UI sizes, tab indices,
 * navigation route strings, and the server hosts and ports the app calls. The server set is chosen
 * once, at class initialization: a static block reads the installed version name and sets
 * isTestServer, and the host, port and URL fields declared after it are computed from that flag.
 * Fields built from plain literals are compile-time constants and are inlined into the code that
 * uses them. A few fields are non-final and act as mutable state shared across the whole process.
 */
package mars.nomad.com.blinddate2018.api;

import mars.nomad.com.blinddate2018.BlindDateApplication;

public class CommonConstant {
    /**
     * The private constructor blocks instantiation, so members are reached only statically.
     */
    private CommonConstant () {
    }

    /**
     * These boolean flags are compile-time constants, so their values are copied into each caller
     * at compile time and a change needs those callers rebuilt too.
     */
    public static final boolean isDebug = false;

    public static final boolean useSignupStep4 = true;

    public static final boolean useOldDecSort = true;

    public static final boolean showMultipleImageSlider = true;
    public static final boolean showFavPopup = true;
    public static final boolean showPrevcardSort = true;

    public static final boolean showCommunityOtherGenderFlag = true;
    public static final boolean showProfileExchangeNewMessage = true;


    /**
     * This base address does not depend on isTestServer, unlike SERVER_IP below.
     */
    public static final String DFS_SERVER_IP = "https://www.app-server.example";

    //========================string=================string====================string====================string
    public static final String EXTRA_IS_EDIT_MODE = "extra_is_edit_mode";
    public static final String EXTRA_TARGET_ID = "extra_target_id";
    public static final String NEED_UPLOAD = "need_upload";
    public static final String IS_MODIFY = "isModify";
    public static final String IS_WAIT = "isWait";
    public static final String IS_REJOIN = "isRejoin";
    public static final String IS_SUCCESS = "is_success";
    /**
     * This URL is fixed and does not follow isTestServer.
     */
    public static final String FILE_SERVER_URL = "https://www.app-server.example:18114";
    public static final String TERMS_URL = "https://www.app-server.example:18112/m/terms_rule_v3";

    private static final String TEST_SERVER_IP = "http://test.app-server.example";
    private static final String TEST_PURCHASE_HOST = "http://test.app-server.example";

    private static final int TEST_PURCHASE_PORT = 19112;
    private static final int TEST_WAS_PORT_1 = 19112;
    private static final int TEST_WAS_PORT_2 = 19112;
    private static final int TEST_DFS_PORT = 19114;

    private static final int TEST_BOARD_PORT = 3000;
    private static final String TEST_UPLOAD_SERVER_DFS = "http://test.app-server.example:19114";
    private static final String PROD_SERVER_IP = "https://www.app-server.example";
    private static final String PROD_PURCHASE_HOST = "https://www.app-server.example";
    private static final int PROD_PURCHASE_PORT = 18112;
    private static final int PROD_WAS_PORT_1 = 18112;
    private static final int PROD_WAS_PORT_2 = 18115;
    private static final int PROD_DFS_PORT = 18114;
    private static final int PROD_BOARD_PORT = 4000;
    private static final String PROD_UPLOAD_SERVER_DFS = "https://www.app-server.example:18114";


    // true -> 테스트 서버, false -> 릴리즈 서버
    private static boolean isTestServer;

    static {
        // 버전 이름의 마지막 자리가 짝수면 테스트 서버를 쓴다. 읽지 못하면 테스트 서버.
        try {
            // Reads the version name of the installed package through the application singleton.
            // Any exception on this path, such as a missing instance or a null version name, lands
            // in the catch below.
            String versionName = BlindDateApplication.getInstance().getPackageManager().getPackageInfo(BlindDateApplication.getInstance().getPackageName(), 0).versionName;
            // split takes a regular expression, so the dot is escaped to split on a literal period
            // rather than on every character.
            String[] versions = versionName.split("\\.");
            // Only the last dot-separated part is parsed. For "2.3.14" it is 14; for "1.0-beta" it
            // is "0-beta", which throws NumberFormatException.
            int subversion = Integer.parseInt(versions[versions.length - 1]);
            // Even means test and odd means production: "2.3.14" gives 14 % 2 == 0, so test;
            // "2.3.15" gives production.
            isTestServer = subversion % 2 == 0;
        } catch (Exception e) {
            // An unreadable or non-numeric version falls back to the test server, never to
            // production.
            isTestServer = true;
        }
    }

    /**
     * These fields are not compile-time constants, so they are set in source order during class
     * initialization. They must stay below the static block; declared above it, they would read
     * isTestServer before it is assigned, get the default false, and pick the production values.
     */
    public static final String SERVER_IP = isTestServer ? TEST_SERVER_IP : PROD_SERVER_IP;

    public static final String PURCHASE_HOST = isTestServer ? TEST_PURCHASE_HOST : PROD_PURCHASE_HOST;

    public static final int PURCHASE_PORT = isTestServer ? TEST_PURCHASE_PORT : PROD_PURCHASE_PORT;

    public static final int WAS_PORT_1 = isTestServer ? TEST_WAS_PORT_1 : PROD_WAS_PORT_1;
    public static final int WAS_PORT_2 = isTestServer ? TEST_WAS_PORT_2 : PROD_WAS_PORT_2;
    public static final int DFS_PORT = isTestServer ? TEST_DFS_PORT : PROD_DFS_PORT;

    public static final int BOARD_PORT = isTestServer ? TEST_BOARD_PORT : PROD_BOARD_PORT;

    // 변수에 IP, PORT를 이용해서 URL을 만든다.
    public static final String SERVER_BOARD_URL = (SERVER_IP + ":" + BOARD_PORT);
    /**
     * Joins host and port with a colon. With the production flag, SERVER_URL uses port 18112 and
     * SERVER_URL2 uses 18115. On the test server both use 19112.
     */
    public static final String SERVER_URL = (SERVER_IP + ":" + WAS_PORT_1);
    public static final String SERVER_URL2 = (SERVER_IP + ":" + WAS_PORT_2);
    /**
     * Unlike the URLs above, this one is written out in full for each server rather than built
     * from SERVER_IP and a port.
     */
    public static final String SERVER_URL3 = isTestServer ? "http://test.app-server.example:19112" : "https://www.app-server.example:17115";
    /**
     * This field is fixed to the production upload server whatever isTestServer is.
     */
    public static final String SERVER_DFS = PROD_UPLOAD_SERVER_DFS;
    /**
     * UPLOAD_SERVER_DFS is not final, so it follows the flag at class initialization but can be
     * reassigned later by any code.
     */
    public static String UPLOAD_SERVER_DFS = isTestServer ? TEST_UPLOAD_SERVER_DFS : PROD_UPLOAD_SERVER_DFS;
    /**
     * The hosts and ports here are written out in full and match the WAS_PORT_1 values for each
     * server.
     */
    public static final String WEB_PAGE_SERVER = isTestServer ? "http://test.app-server.example:19112" : "https://www.app-server.example:18112";


    public static final float VERTICAL_VECTOR = 1.0f;
    public static final float HORIZONTAL_VECTOR = 1.0f;
    public static final float RADIUS_VECTOR = 1.0f;
    public static final float FONT_VECTOR = 1.0f;

    /**
     * These flags are mutable statics shared by the whole process. Their values last until the
     * process ends and return to these defaults in a new process.
     */
    public static boolean verticalBestShotInit = true;
    public static boolean HomeViewScrollToTop = false;
    public static final float LOADING_BACKGROUND_ALPHA = 0.05f;


    /**
     * IS_CAPTURE_PREVENT is mutable and starts true. PREF_CAPTURE_PREVENT is only a key name.
     */
    public static boolean IS_CAPTURE_PREVENT = true;
    public static final String PREF_CAPTURE_PREVENT = "pref_capture_prevent";
    public static final String PREF_CHECK_REPLY_PUSH_USE = "pref_check_reply_push_use";
    public static final String PREF_CHECK_REPLY_POPUP_USE = "pref_check_reply_popup_use";

    public static final String PREF_SUERVAY_GO = "pref_suervay_go";

    public static final String PREF_popupNomalDontLook = "popupNomalDontLook";
    public static final String PREF_popupLinkDontLook = "popupLinkDontLook";
    public static final String PREF_popupLinkSeq = "popupLinkSeq";
    public static final String PREF_popupEventDontLook = "popupEventDontLook";
    public static final String PREF_popupEventSeq = "popupEventSeq";
    public static final String PREF_popupNomalSeq = "popupNomalSeq";
    public static final String PREF_popupSevenDay = "popupSevenDay";

    public static final String PREF_PUSH_TOKEN = "pref_push_token";


    public static final String APP_BAR_APPLICATION_NAME = "blind date";
    public static final String TAG_BEST_PROFILE = "BEST_PROFILE";
    public static final String TAG_LIKE_LIST = "LIKELIST";
    public static final String TAG_ESTIMATE = "ESTIMATE";
    public static final String TAG_CHAT = "CHAT";
    public static final String TAG_MATCHING = "MATCHING";
    public static final String TAG_MORE = "MORE";

    // VVIP
    public static final String TAG_CONTENT = "CONTENT";

    public static final String TEST_ID = "010000000000000000000000";
    public static final String TEST_VERSION_FREE = "";

    public static final String MONTHLY_LUCKBOX = "test.membership";

    public static final int ALL_MAIN_CARD_HORIZONTAL_PADDING = 32;

    public static final int TABBAR_HEIGHT = 58;

    public static final String PREF_APP_VERSION_KEY = "pref_app_version_key";

    public static final String NOTI_CHANNEL_NAME = "channel_blind_dating";


    // 하단 탭 이름
    public static final String BOTTOM_TAB_NAME_CARD_LIST = "카드목록";
    public static final String BOTTOM_TAB_NAME_MATCHING = "매칭";
    public static final String BOTTOM_TAB_NAME_COMMUNITY = "커뮤니티";
    public static final String BOTTOM_TAB_NAME_CONTENTS = "콘텐츠";
    public static final String BOTTOM_TAB_NAME_MY_PAGE = "마이 페이지";


    /**
     * ===================================================
     * 매칭 페이지 이름
     * ===================================================
     */
    public static final String MATCHING_TAB_PREV_CARD = "지난카드";
    public static final String MATCHING_TAB_DAILY_CARD = "데일리카드";
    public static final String MATCHING_TAB_ESTIMATE = "회원심사";


    public static final String NOT_SELECTED = "선택 없음";
    public static final String PAGE_NAME_STORE = "상점";
    public static final String SERVER_MESSAGE_TYPE_FAV = "fav";
    public static final String PREF_PSUH_KEY = "push_key";

    // 탭 인덱스 (1부터)
    public static final int TAB_INDEX_HOME = 1;
    /**
     * The one-based indices run from home at 1 to my page at 5.
     */
    public static final int TAB_INDEX_CARD = 2;
    public static final int TAB_INDEX_COMMUNITY = 3;
    public static final int TAB_INDEX_CONTENTS = 4;
    public static final int TAB_INDEX_MY_PAGE = 5;

    // 탭 인덱스 (0부터)
    public static final int TAB_INDEX_HOME_FROM_ZERO = 0;
    /**
     * Each _FROM_ZERO value equals its one-based counterpart minus one. For example,
     * TAB_INDEX_COMMUNITY is 3 and TAB_INDEX_COMMUNITY_FROM_ZERO is 2. Mixing the two sets selects
     * the neighbouring tab.
     */
    public static final int TAB_INDEX_CARD_FROM_ZERO = 1;
    public static final int TAB_INDEX_COMMUNITY_FROM_ZERO = 2;
    public static final int TAB_INDEX_CONTENTS_FROM_ZERO = 3;
    public static final int TAB_INDEX_MY_PAGE_FROM_ZERO = 4;



    public static final String NAV_SIGNUP_INPUT_ID = "nav_signup_input_id";
    public static final String NAV_SIGNUP_ACCEPT_TERM = "nav_signup_accept_term";
    public static final String NAV_SIGNUP_MARRAGE_DOCUMENT = "NAV_SIGNUP_MARRAGE_DOCUMENT";
    public static final String NAV_SIGNUP_MARRAGE_DOCUMENT_MOD = "NAV_SIGNUP_MOD_MARRAGE_DOCUMENT";
    public static final String NAV_SIGNUP_USER_DOCUMENT = "NAV_SIGNUP_USER_DOCUMENT";
    public static final String NAV_SIGNUP_USER_DOCUMENT_MOD = "NAV_SIGNUP_MOD_USER_DOCUMENT";

    public static final String NAV_SIGNUP_PROFILE_INPUT_1 = "nav_signup_profile_input_1";
    public static final String NAV_SIGNUP_PROFILE_INPUT_2 = "nav_signup_profile_input_2";
    public static final String NAV_SIGNUP_PROFILE_INPUT_3 = "nav_signup_profile_input_3";
    public static final String NAV_SIGNUP_PROFILE_INPUT_5 = "nav_signup_profile_input_4";
    public static final String NAV_SIGNUP_PROFILE_INPUT_41 = "nav_signup_profile_input_41";
    public static final String NAV_SIGNUP_PROFILE_INPUT_42 = "nav_signup_profile_input_42";

    public static final String NAV_SIGNUP_PROFILE_INPUT_6 = "nav_signup_profile_input_6";

    public static final String NAV_HOST_ROUTE_NAV_SURVAY = "nav_survay";


    public static final String NAV_HOST_ROUTE_NAV_AUTH_SUCCESS = "nav_auth_success";
    public static final String NAV_HOST_ROUTE_NAV_AUTH_WAIT = "nav_auth_wait";

    /**
     * The {userId} form is the route pattern. The _PREFIX form is concatenated with an id to build
     * a concrete route: "userProfile/" + "42" gives "userProfile/42", which fills the {userId}
     * slot.
     */
    public static final String NAV_HOST_ROUTE_USER_PROFILE = "userProfile/{userId}";
    public static final String NAV_HOST_ROUTE_USER_PROFILE_PREFIX = "userProfile/";
    public static final String NAV_HOST_ROUTE_USER_PROFILE_FOR_PROFILE_EXCHANGE = "exchange/userProfile/{userId}";
    public static final String NAV_HOST_ROUTE_USER_PROFILE_FOR_PROFILE_EXCHANGE_PREFIX = "exchange/userProfile/";
    /**
     * A concrete VVIP route is this prefix followed by the user id and three indices, each
     * separated by "/", in the order of the _ALL pattern.
     */
    public static final String NAV_HOST_ROUTE_USER_PROFILE_FOR_VVIP_ESTIMATE_PRE = "vvip/userProfile/";
    public static final String NAV_HOST_ROUTE_USER_PROFILE_FOR_VVIP_ESTIMATE_ALL = "vvip/userProfile/{userId}/{index1}/{index2}/{index3}";

    /**
     * The route carries the image url as one path segment after the prefix.
     */
    public static final String NAV_HOST_ROUTE_IMAGE_ZOOM = "imageZoom/{url}";
    public static final String NAV_HOST_ROUTE_IMAGE_ZOOM_PREFIX = "imageZoom/";

    public static final String NAV_HOST_ROUTE_DATINGSYTLE_REG = "datingsytle/{targetId}";

    // main 최상위 메뉴
    public static final String NAV_HOST_ROUTE_MAIN = "main";
    public static final String NAV_HOST_ROUTE_MAIN_ONLINE = "main_online";
    public static final String NAV_HOST_ROUTE_MAIN_ONE_MORE = "main_one_more";

    // 콘텐츠
    public static final String NAV_HOST_ROUTE_CONTENTS_VOICE = "contents_voice";
    public static final String NAV_HOST_ROUTE_CONTENTS_VOICE_BUY_PROFILE_LIST = "contents_voice_profile_list";
    public static final String NAV_HOST_ROUTE_CONTENTS_VOICE_QUESTION_LIST = "contents_voice_question_list";
    public static final String NAV_HOST_ROUTE_CONTENTS_VOICE_CONTENTS_VIEW = "contents_voice_contents_view";
    public static final String NAV_HOST_ROUTE_CONTENTS_VOICE_RECORD_MY_VOICE = "contents_voice_record_my_voice";
    /**
     * Besides the {contentId} path segment, this pattern takes a data query argument. The prefix
     * covers only the part before contentId.
     */
    public static final String NAV_HOST_ROUTE_CONTENTS_VOICE_CONTENTS_PLAY = "contents_voice_contents_play/{contentId}?data={data}";
    public static final String NAV_HOST_ROUTE_CONTENTS_VOICE_CONTENTS_PLAY_PREFIX = "contents_voice_contents_play/";
    public static final String NAV_HOST_ROUTE_CONTENTS_SCORE = "contents_score";
    public static final String NAV_HOST_ROUTE_CONTENTS_SCORE_MAIN = "contents_score_main";
    public static final String NAV_HOST_ROUTE_CONTENTS_SCORE_HISTORY = "contents_score_history";
    public static final String NAV_HOST_ROUTE_CONTENTS_BLACK_LIST = "contents_black_list";
    public static final String NAV_HOST_ROUTE_CONTENTS_COUPLE_LIST = "contents_couple_list";
    public static final String NAV_HOST_ROUTE_CONTENTS_MBTI = "contents_mbti";
    public static final String NAV_HOST_ROUTE_CONTENTS_MBTI_LIST = "contents_mbti_list";
    public static final String NAV_HOST_ROUTE_CONTENTS_MBTI_ABOUT = "contents_mbti_about";
    public static final String NAV_HOST_ROUTE_CONTENTS_MBTI_REQUEST = "contents_mbti_request";
    public static final String NAV_HOST_ROUTE_CONTENTS_NPB = "contents_npb";
    public static final String NAV_HOST_ROUTE_CONTENTS_NPB_MAIN = "contents_npb_main";
    public static final String NAV_HOST_ROUTE_CONTENTS_NPB_APPLY = "contents_npb_apply";
    public static final String NAV_HOST_ROUTE_CONTENTS_NPB_MY_RESULT = "contents_npb_my_result";
    public static final String NAV_HOST_ROUTE_CONTENTS_NPB_HISTORY = "contents_npb_history";

    // VVIP
    public static final String NAV_HOST_ROUTE_CONTENTS_VVIP = "contents/vvip";
    public static final String NAV_HOST_ROUTE_CONTENTS_VVIP_HISTORY = "contents/vvip/history";
    public static final String NAV_HOST_ROUTE_CONTENTS_VVIP_ESTIMATE = "contents/vvip/estimate";
    public static final String NAV_HOST_ROUTE_CONTENTS_VVIP_EXAMPLE = "contents/vvip/example";
    public static final String NAV_HOST_ROUTE_CONTENTS_VVIP_GO_APPLICATION = "contents/vvip/goApplication";
    public static final String NAV_HOST_ROUTE_CONTENTS_VVIP_HISTORY_RESULT_SHOW = "contents/vvip/history/result_show";
    public static final String NAV_HOST_ROUTE_CONTENTS_VVIP_HISTORY_RESULT_SHOW_COMMENTS = "contents/vvip/history/result_show/comments";

    public static final String NAV_HOST_ROUTE_CONTENTS_VVIP_GO_ESTIMATEWAIT = "contents/vvip/goEstimateWait";

    public static final String NAV_HOST_ROUTE_MYPAGE_INVITE_FRIEND = "mypage_invite_friend";
    public static final String NAV_HOST_ROUTE_MYPAGE_MATCH_REFUSE = "mypage_match_refuse";
    public static final String NAV_HOST_ROUTE_MYPAGE_NOTICE = "mypage_notice";
    public static final String NAV_HOST_ROUTE_MYPAGE_MANAUAL = "mypage_manaual";
    public static final String NAV_HOST_ROUTE_MYPAGE_BLINDDATE = "mypage_blinddate";
    public static final String NAV_HOST_ROUTE_MYPAGE_BLOCK_MY_CONTRACT = "setting_block_my_contract";
    public static final String NAV_HOST_ROUTE_MYPAGE_EDIT_DATINGSYTLE = "mypage_edit_datingsytle";
    public static final String NAV_HOST_ROUTE_MYPAGE_SETTING = "mypage_setting";

    public static final String NAV_HOST_ROUTE_STORE = "store";


    public static final String NAV_HOST_ROUTE_SHOW_MY_PROFILE = "show_my_profile";
    public static final String NAV_HOST_ROUTE_EDIT_MY_USER_PROFILE = "edit_my_profile";

    public static final String NAV_HOST_ROUTE_COMMUNITY_WRITE_POST = "communityWritePost";
    /**
     * This route needs both a post id and a category name as path segments. No prefix constant is
     * defined, so callers build it themselves.
     */
    public static final String NAV_HOST_ROUTE_COMMUNITY_SHOW_POST = "communityShowPost/{postId}/{categoryName}";
    /**
     * The concrete update route is "community/update/" plus the post id.
     */
    public static final String NAV_HOST_ROUTE_POST_UPDATE = "community/update/{postId}";
    public static final String NAV_HOST_ROUTE_POST_UPDATE_PRE = "community/update/";

    public static final String NAV_MANUAL = "OldStyleAbout";
    public static final String NAV_ABOUT_BLINDDATE = "OldStyleManual";
    public static final String NAV_HELP_CENTER = "helpcenter";

    public static final String NAV_MY_GRADE = "NAV_MY_GRADE";

    public static final String NAV_LEAVE_OR_REST = "NAV_LEAVE_OR_REST";
    public static final String NAV_WITHDRAW = "NAV_WITHDRAW";
    public static final String NAV_LOG_ACTION_LIST = "NAV_LOG_ACTION_LIST";

    public static final String NAV_CERT_REQUEST = "NAV_CERT_REQUEST";
    public static final String NAV_CERT_JOB = "NAV_CERT_JOB";
    public static final String NAV_CERT_EDU = "NAV_CERT_EDU";
    public static final String NAV_CERT_ASSET = "NAV_CERT_ASSET";
    public static final String NAV_CERT_INCOME = "NAV_CERT_INCOME";
    public static final String NAV_CERT_REAL_ASSET = "NAV_CERT_REAL_ASSET";

    public static final String PUSH_RECEIVED = "push.received";

    public static final String MODIFY = "MODIFY";
    public static final String JOIN = "JOIN";
    public static final String REJOIN = "REJOIN";

    public static final String PREF_MY_CONTRACT_PREVENT = "PREF_my_contract_prevent";

    public static final String PREF_SPECIFIC_WORK = "PREF_specific_work";
    public static final String PREF_SAME_WORK_DENY = "PREF_SAME_WORK_DENY";


    /**
     * Size limits for images: pixel bounds in each dimension, a byte cap, and a compression
     * percent from 0 to 100.
     */
    public static final int MAX_IMAGE_WIDTH = 2048;
    public static final int MAX_IMAGE_HEIGHT = 2048;
    public static final int MAX_IMAGE_SIZE = 5242880;   // 1024 * 1024 * 5
    public static final int IMAGE_COMPRESS_PERCENT = 80;

    public static final int MAIN_CARD_HEIGHT = 388;
    public static final double MAIN_CARD_RAITO = 1.184207317073171;
    public static final int MAIN_CARD_HORIZONTAL_PADDING = 16;
    public static final int MAIN_CARD_VERTICAL_PADDING = 12;
    public static final double MainVerticalCellRato = 1.184207317073171;
    public static final double MainVerticalCellHorizontalPadding = 32.0;
    public static final double MainVerticalCellOneSidePadding = 16.0;

    public static final double PREV_MATCH_CARD_HORIZOTAL_PADDING = 16;
    public static final double PREV_MATCH_CARD_SPACING = 12;

    /**
     * These are the lower and upper bounds for a VVIP input value.
     */
    public static final int vvip_min_input = 150;
    public static final int vvip_max_input = 500;

    public static final int LIKE_DENY_MIN = 10;

    /**
     * The lower-case constant names are part of this enum's API, since name() and valueOf() use
     * them exactly as written.
     */
    public enum PROFILE_VIEW_TYPE {
        profile, estimateFriend, estimateRandom,
    }

    /**
     * Built once at class initialization from SERVER_DFS, so image links use the production upload
     * host on both server settings. The field is not final and can be reassigned.
     */
    public static String IMAGE_BASE_URL = SERVER_DFS + "/files/";
    public static String IMAGE_PATH = "/images/";

    /**
     * These key names are non-final statics, so any code can change them for the rest of the
     * process.
     */
    public static String LOGIN_ID = "login_id";
    public static String DUMMY_PASSWORD = "dummy_password";
    public static String LAST_STATUS = "last_status";
    public static String HASHED_PASSWORD = "hashed_password";
}

package mars.nomad.com.blinddate2018;

public final class R {
    private R() {
    }

    public static final class color {
        public static int actionbar_text_color = 2131034139;
        public static int actionbar_tint_color = 2131034140;
        public static int black = 2131034147;
        public static int colorBlack = 2131034167;
        public static int colorDividerBg = 2131034168;
        public static int colorWhite = 2131034169;
        public static int color_10d3f5 = 2131034170;
        public static int color_293739 = 2131034171;
        public static int color_526569 = 2131034172;
        public static int ic_launcher_background = 2131034240;
        public static int purple_200 = 2131034337;
        public static int purple_500 = 2131034338;
        public static int purple_700 = 2131034339;
        public static int teal_200 = 2131034353;
        public static int teal_700 = 2131034354;
        public static int transparent = 2131034359;
        public static int white = 2131034362;
        public static int style_CCD8F6 = 2131034363;

        private color() {
        }
    }

    public static final class drawable {
        public static int a_active_icon = 2131165192;
        public static int a_icon = 2131165193;
        public static int actionbar_back_icon = 2131165273;
        public static int actionbar_icon_list = 2131165274;
        public static int actionbar_top_search = 2131165275;
        public static int alert_fill = 2131165276;
        public static int arrow_down = 2131165277;
        public static int auth_wait_view = 2131165278;
        public static int b_active_icon = 2131165281;
        public static int b_icon = 2131165282;
        public static int background_invalid_user = 2131165283;
        public static int bd_about_n_01 = 2131165284;
        public static int bd_about_n_02 = 2131165285;
        public static int bd_about_n_03 = 2131165286;
        public static int bd_about_n_04 = 2131165287;
        public static int bd_about_n_05 = 2131165288;
        public static int bd_manual_n_01 = 2131165289;
        public static int bd_manual_n_02 = 2131165290;
        public static int bd_manual_n_03 = 2131165291;
        public static int best_icon_left = 2131165292;
        public static int best_icon_right = 2131165293;
        public static int best_shot_none = 2131165294;
        public static int best_shot_selected = 2131165295;
        public static int bestshot_main_icon = 2131165296;
        public static int black_back_arrow = 2131165297;
        public static int blur_more_background = 2131165298;
        public static int bp_l = 2131165299;
        public static int bp_r = 2131165300;
        public static int button_77d6f5_r20 = 2131165309;
        public static int button_switch_off = 2131165310;
        public static int button_switch_on = 2131165311;
        public static int buy_photo_icon = 2131165312;
        public static int camera_fill = 2131165313;
        public static int card_list_premium_background = 2131165314;
        public static int card_list_premium_background_received = 2131165315;
        public static int card_list_premium_background_send = 2131165316;
        public static int cert_check_icon = 2131165317;
        public static int cert_edu_icon_only = 2131165318;
        public static int cert_icon_danger = 2131165319;
        public static int cert_info = 2131165320;
        public static int cert_job_icon_only = 2131165321;
        public static int certification_icon_edu = 2131165322;
        public static int certification_icon_income = 2131165323;
        public static int certification_icon_job = 2131165324;
        public static int certification_icon_v2_asset = 2131165325;
        public static int certification_icon_v2_real_asset = 2131165326;
        public static int chat = 2131165327;
        public static int check_box_blue = 2131165328;
        public static int check_box_dw = 2131165329;
        public static int circle_search = 2131165330;
        public static int circle_x = 2131165331;
        public static int contents_best_photo = 2131165351;
        public static int contents_black = 2131165352;
        public static int contents_couple = 2131165353;
        public static int contents_mbti = 2131165354;
        public static int contents_score = 2131165355;
        public static int contents_voice = 2131165356;
        public static int contents_vvip = 2131165357;
        public static int copy_icon = 2131165358;
        public static int dating_style_icon = 2131165359;
        public static int estimate_hole = 2131165365;
        public static int expandable_category = 2131165366;
        public static int file_upload_fill = 2131165367;
        public static int floating_write = 2131165368;
        public static int gift_background = 2131165369;
        public static int giftbox = 2131165370;
        public static int giftbox_open = 2131165371;
        public static int grade_desc = 2131165374;
        public static int grade_icon_none = 2131165375;
        public static int grade_vvip = 2131165376;
        public static int group40 = 2131165377;
        public static int half_star = 2131165378;
        public static int heart_more_item = 2131165379;
        public static int home_invite_center = 2131165380;
        public static int home_view_online_icon = 2131165381;
        public static int hot_post_comment_count = 2131165382;
        public static int ic_android_black_24dp = 2131165383;
        public static int ic_launcher_background = 2131165397;
        public static int ic_launcher_foreground = 2131165398;
        public static int icon_48_black_check_in_circle = 2131165403;
        public static int icon_72 = 2131165404;
        public static int icon_card_message_red = 2131165405;
        public static int icon_cart = 2131165406;
        public static int icon_comment_warring = 2131165407;
        public static int icon_datingstyle_heart = 2131165408;
        public static int icon_file_upload = 2131165409;
        public static int icon_home_invite_button = 2131165410;
        public static int icon_in_button = 2131165411;
        public static int icon_in_question_list_item = 2131165412;
        public static int icon_new = 2131165413;
        public static int icon_new_circle = 2131165414;
        public static int icon_noti = 2131165415;
        public static int icon_profile_exchange_accepted = 2131165416;
        public static int icon_profile_exchange_request = 2131165417;
        public static int icon_setting = 2131165418;
        public static int icon_share_kakao = 2131165419;
        public static int icon_share_sms = 2131165420;
        public static int img_b_01 = 2131165421;
        public static int img_b_02 = 2131165422;
        public static int img_b_03 = 2131165423;
        public static int info_circle = 2131165424;
        public static int info_i = 2131165425;
        public static int inner_info_mr = 2131165426;
        public static int like_icon = 2131165427;
        public static int like_list_open = 2131165428;
        public static int like_message_box_horn = 2131165429;
        public static int like_premium_icon = 2131165430;
        public static int list_check = 2131165431;
        public static int loding_logo_1024 = 2131165432;
        public static int log_check_checked = 2131165433;
        public static int log_check_none = 2131165434;
        public static int log_mark_all = 2131165435;
        public static int log_refresh = 2131165436;
        public static int log_title_icon_alim = 2131165437;
        public static int log_title_icon_board = 2131165438;
        public static int log_title_icon_dislike = 2131165439;
        public static int log_title_icon_like = 2131165440;
        public static int log_title_icon_like_deny = 2131165441;
        public static int log_title_icon_profile_exchange = 2131165442;
        public static int log_trash = 2131165443;
        public static int log_x = 2131165444;
        public static int login_logo = 2131165445;
        public static int login_page_logo = 2131165446;
        public static int logo_top_left = 2131165447;
        public static int luckbox_ballon = 2131165448;
        public static int luckbox_body = 2131165449;
        public static int luckbox_price = 2131165450;
        public static int luckbox_texts = 2131165451;
        public static int luckbox_title = 2131165452;
        public static int mail_line = 2131165453;
        public static int main_banner_01 = 2131165454;
        public static int main_banner_02 = 2131165455;
        public static int main_banner_03 = 2131165456;
        public static int main_banner_04 = 2131165457;
        public static int main_bottom_invite_base = 2131165458;
        public static int main_bottom_tab_card_list = 2131165459;
        public static int main_bottom_tab_card_list_active = 2131165460;
        public static int main_bottom_tab_community = 2131165461;
        public static int main_bottom_tab_community_active = 2131165462;
        public static int main_bottom_tab_contents = 2131165463;
        public static int main_bottom_tab_contents_active = 2131165464;
        public static int main_bottom_tab_home = 2131165465;
        public static int main_bottom_tab_home_active = 2131165466;
        public static int main_bottom_tab_mypage = 2131165467;
        public static int main_bottom_tab_mypage_active = 2131165468;
        public static int main_card_icon_rest = 2131165469;
        public static int main_card_icon_withrawal = 2131165470;
        public static int main_cell_use_match = 2131165471;
        public static int main_cell_use_match_0 = 2131165472;
        public static int main_cell_withdrawal = 2131165473;
        public static int main_icon_more = 2131165474;
        public static int main_right_button_noti_off = 2131165475;
        public static int main_right_button_noti_on = 2131165476;
        public static int main_right_button_shop = 2131165477;
        public static int man_more = 2131165478;
        public static int marrage_checkbox_1 = 2131165479;
        public static int marrage_document_1 = 2131165480;
        public static int marrage_document_2 = 2131165481;
        public static int marriage_doc_example = 2131165482;
        public static int marriage_doc_select_sample = 2131165483;
        public static int matching_heart = 2131165484;
        public static int mbti_button_q_icon = 2131165495;
        public static int mbti_main_icon = 2131165496;
        public static int mbti_mouse = 2131165497;
        public static int medal_star = 2131165498;
        public static int member_detail_certification_asset = 2131165499;
        public static int member_detail_certification_income = 2131165500;
        public static int member_detail_certification_job = 2131165501;
        public static int member_detail_certification_real_asset = 2131165502;
        public static int member_detail_certification_school = 2131165503;
        public static int member_detail_self_introduce_base_left = 2131165504;
        public static int more_icon_101 = 2131165505;
        public static int more_icon_102 = 2131165506;
        public static int more_icon_103 = 2131165507;
        public static int more_icon_104 = 2131165508;
        public static int more_icon_105 = 2131165509;
        public static int more_icon_106 = 2131165510;
        public static int more_icon_107 = 2131165511;
        public static int more_icon_108 = 2131165512;
        public static int more_icon_109 = 2131165513;
        public static int more_icon_110 = 2131165514;
        public static int more_icon_111 = 2131165515;
        public static int more_icon_112 = 2131165516;
        public static int more_icon_199 = 2131165517;
        public static int more_icon_201 = 2131165518;
        public static int more_icon_202 = 2131165519;
        public static int more_icon_203 = 2131165520;
        public static int more_icon_205 = 2131165521;
        public static int more_icon_206 = 2131165522;
        public static int more_icon_207 = 2131165523;
        public static int more_icon_208 = 2131165524;
        public static int more_icon_209 = 2131165525;
        public static int more_icon_210 = 2131165526;
        public static int more_icon_211 = 2131165527;
        public static int more_icon_212 = 2131165528;
        public static int more_icon_299 = 2131165529;
        public static int my_grade_icon = 2131165540;
        public static int mypage_badge = 2131165541;
        public static int mypage_blinddate = 2131165542;
        public static int mypage_edit_datingsytle = 2131165543;
        public static int mypage_edit_profile = 2131165544;
        public static int mypage_heart = 2131165545;
        public static int mypage_helpcenter = 2131165546;
        public static int mypage_invite_friend = 2131165547;
        public static int mypage_manaual = 2131165548;
        public static int mypage_match_refuse = 2131165549;
        public static int mypage_notice = 2131165550;
        public static int mypage_profile_view_icon = 2131165551;
        public static int mypage_right_arrow = 2131165552;
        public static int mypage_setting = 2131165553;
        public static int n = 2131165554;
        public static int no_cert_asset = 2131165556;
        public static int no_cert_education = 2131165557;
        public static int no_cert_income = 2131165558;
        public static int no_cert_job = 2131165559;
        public static int no_cert_real_asset = 2131165560;
        public static int nodata_icon = 2131165561;
        public static int old_abount_1 = 2131165575;
        public static int old_abount_2 = 2131165576;
        public static int old_abount_3 = 2131165577;
        public static int old_manual_1 = 2131165578;
        public static int old_manual_2 = 2131165579;
        public static int old_manual_3 = 2131165580;
        public static int old_manual_4 = 2131165581;
        public static int old_manual_5 = 2131165582;
        public static int popover_image_premium_like = 2131165583;
        public static int popup_inner_button_checked = 2131165584;
        public static int post_fab_write = 2131165585;
        public static int post_heart_1 = 2131165586;
        public static int post_heart_2 = 2131165587;
        public static int post_icon_heart = 2131165588;
        public static int post_icon_hot = 2131165589;
        public static int post_icon_reply = 2131165590;
        public static int post_icon_send = 2131165591;
        public static int post_icon_unread_dot = 2131165592;
        public static int post_icon_view = 2131165593;
        public static int post_right_arrow = 2131165594;
        public static int post_show_top_more = 2131165595;
        public static int post_writer_female = 2131165596;
        public static int post_writer_male = 2131165597;
        public static int premium_2x = 2131165599;
        public static int profile_close_x = 2131165600;
        public static int question_circle = 2131165601;
        public static int rec_icon = 2131165602;
        public static int reply_button_seperator = 2131165603;
        public static int reply_depth = 2131165604;
        public static int reply_depth_image = 2131165605;
        public static int reply_depth_image_deleted = 2131165606;
        public static int reply_heart_empty = 2131165607;
        public static int reply_heart_fill = 2131165608;
        public static int reply_heart_fill_deleted = 2131165609;
        public static int rest_list_icon = 2131165610;
        public static int right_arrow = 2131165611;
        public static int sample_female_1 = 2131165612;
        public static int sample_female_2 = 2131165613;
        public static int score_main_icon = 2131165614;
        public static int score_main_star = 2131165615;
        public static int score_main_star_fill = 2131165616;
        public static int search_check = 2131165617;
        public static int search_icon = 2131165618;
        public static int selector_blue_check_icon = 2131165619;
        public static int servay_check = 2131165620;
        public static int servay_check_none = 2131165621;
        public static int show_post_thumbuped = 2131165622;
        public static int signup_step_1_4 = 2131165623;
        public static int signup_step_1_5 = 2131165624;
        public static int signup_step_2_4 = 2131165625;
        public static int signup_step_2_5 = 2131165626;
        public static int signup_step_3_4 = 2131165627;
        public static int signup_step_3_5 = 2131165628;
        public static int signup_step_4_4 = 2131165629;
        public static int signup_step_4_5 = 2131165630;
        public static int signup_step_5_5 = 2131165631;
        public static int splash_1112 = 2131165632;
        public static int splash_1213 = 2131165633;
        public static int splash_1_2 = 2131165634;
        public static int splash_1_3 = 2131165635;
        public static int store_detail = 2131165636;
        public static int store_info = 2131165637;
        public static int term_check_checked = 2131165638;
        public static int term_check_none = 2131165639;
        public static int test = 2131165640;
        public static int test_background_show_more = 2131165641;
        public static int test_default_image = 2131165643;
        public static int test_icon_asc = 2131165644;
        public static int test_icon_desc = 2131165645;
        public static int test_left_tail = 2131165646;
        public static int test_logo = 2131165648;
        public static int test_main_more_background = 2131165649;
        public static int test_man_image = 2131165650;
        public static int test_search_icon = 2131165651;
        public static int test_splash = 2131165652;
        public static int test_tmp1_1 = 2131165653;
        public static int test_tmp_2 = 2131165654;
        public static int test_woman_image = 2131165655;
        public static int top_community_my = 2131165658;
        public static int top_logo = 2131165659;
        public static int top_reply_count = 2131165660;
        public static int top_search = 2131165661;
        public static int user_highlight_icon_in_question_list_item = 2131165662;
        public static int user_icon_in_question_list_item = 2131165663;
        public static int user_self_introduce_horn = 2131165664;
        public static int v_check_checked = 2131165665;
        public static int v_check_none = 2131165666;
        public static int voic_center_play = 2131165667;
        public static int voice_center_pause = 2131165668;
        public static int voice_center_play = 2131165669;
        public static int voice_center_stop = 2131165670;
        public static int voice_icon_on_profile = 2131165671;
        public static int voice_left_top_report_icon = 2131165672;
        public static int voice_main_icon = 2131165673;
        public static int voice_main_icon2 = 2131165674;
        public static int voice_qestion_icon = 2131165675;
        public static int voice_record_button = 2131165676;
        public static int voice_wave = 2131165677;
        public static int vvip_center_icon = 2131165678;
        public static int vvip_circle_1 = 2131165679;
        public static int vvip_circle_2 = 2131165680;
        public static int vvip_circle_3 = 2131165681;
        public static int vvip_example_1 = 2131165682;
        public static int vvip_example_2 = 2131165683;
        public static int vvip_proccess_ongoing = 2131165684;
        public static int vvip_process_finish = 2131165685;
        public static int white_back = 2131165686;
        public static int white_down = 2131165687;
        public static int woman_more = 2131165688;
        public static int buy_item_view_info_icon2x = 2131165689;
        public static int callcenter = 2131165690;
        public static int cert_register = 2131165691;
        public static int notification = 2131165692;
        public static int user_home = 2131165693;

        private drawable() {
        }
    }

    public static final class font {
        public static int noto_sans_kr_black = 2131230720;
        public static int noto_sans_kr_bold = 2131230721;
        public static int noto_sans_kr_extrabold = 2131230722;
        public static int noto_sans_kr_extralight = 2131230723;
        public static int noto_sans_kr_light = 2131230724;
        public static int noto_sans_kr_medium = 2131230725;
        public static int noto_sans_kr_regular = 2131230726;
        public static int noto_sans_kr_semibold = 2131230727;
        public static int noto_sans_kr_thin = 2131230728;
        public static int pretendard_black = 2131230729;
        public static int pretendard_bold = 2131230730;
        public static int pretendard_extrabold = 2131230731;
        public static int pretendard_extralight = 2131230732;
        public static int pretendard_light = 2131230733;
        public static int pretendard_medium = 2131230734;
        public static int pretendard_regular = 2131230735;
        public static int pretendard_semibold = 2131230736;
        public static int pretendard_thin = 2131230737;
        public static int rowdies_bold = 2131230738;
        public static int rowdies_light = 2131230739;
        public static int rowdies_regular = 2131230740;

        private font() {
        }
    }

    public static final class id {
        public static int appBar = 2131296334;
        public static int back_icon = 2131296343;
        public static int bottomWrap = 2131296351;
        public static int buttonGostroe = 2131296358;
        public static int imageViewNoShow = 2131296521;
        public static int linearLayoutClose = 2131296540;
        public static int linearLayoutNoShow = 2131296541;
        public static int linearLayoutRoot = 2131296542;
        public static int rootLayout = 2131296655;
        public static int toolbar = 2131296760;
        public static int toolbar_title = 2131296761;
        public static int webView = 2131296785;
        public static int webViewContainer = 2131296786;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_cert = 2131492892;
        public static int activity_common_web_view = 2131492893;
        public static int activity_empty = 2131492894;
        public static int cc_toolbar = 2131492897;
        public static int dialog_popup_webview = 2131492914;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_foreground = 2131558401;
        public static int ic_launcher_round = 2131558402;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int circle_wave = 2131689472;
        public static int giftbox = 2131689476;

        private raw() {
        }
    }

    public static final class string {
        public static int app_name = 2131755036;
        public static int default_web_client_id = 2131755077;
        public static int facebook_app_id = 2131755085;
        public static int facebook_client_token = 2131755086;
        public static int gcm_defaultSenderId = 2131755091;
        public static int google_api_key = 2131755092;
        public static int google_app_id = 2131755093;
        public static int google_crash_reporting_api_key = 2131755094;
        public static int google_storage_bucket = 2131755095;
        public static int kakao_app_key = 2131755104;
        public static int kakao_scheme = 2131755105;
        public static int kakaolink_host = 2131755106;
        public static int project_id = 2131755232;
        public static int title_activity_login = 2131755246;
        public static int bestshot_apply_button_text = 2131755247;
        public static int has_datingstyle = 2131755248;
        public static int has_datingstyle_memebr_text = 2131755249;
        public static int no_have_datingstyle = 2131755250;
        public static int no_have_datingstyle_member_text = 2131755251;

        private string() {
        }
    }

    public static final class style {
        public static int AlertDialogCustom = 2131820546;
        public static int ButtonColor = 2131820774;
        public static int DrawerArrowStyle = 2131820779;
        public static int MyActionBar = 2131820853;
        public static int MyActionBarTitleTextStyle = 2131820854;
        public static int NegativeButtonStyle = 2131820855;
        public static int PositiveButtonStyle = 2131820870;
        public static int SplashTheme = 2131820940;
        public static int TextAppearance = 2131820952;
        public static int Theme_BlinddateJetpackCompose = 2131821059;
        public static int Theme_Blinddate_renewal = 2131821060;
        public static int Theme_Blinddate_renewal_AppBarOverlay = 2131821061;
        public static int Theme_Blinddate_renewal_NoActionBar = 2131821062;
        public static int Theme_Blinddate_renewal_PopupOverlay = 2131821063;
        public static int Theme_Blinddate_renewal_Translucent = 2131821064;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131951617;
        public static int data_extraction_rules = 2131951619;
        public static int network_security_config = 2131951622;
        public static int provider = 2131951623;

        private xml() {
        }
    }
}

package com.jd.mishi.app;

public final class R {

    public static final class anim {
        public static final int pop_down = 2130968576;
        public static final int pop_enter = 2130968577;
        public static final int pop_out = 2130968578;
        public static final int pop_up = 2130968579;
        public static final int rotate_in = 2130968580;
        public static final int rotate_out = 2130968581;
    }

    public static final class attr {
        public static final int gif = 2130771970;
        public static final int gifViewStyle = 2130771972;
        public static final int paused = 2130771971;
        public static final int shape = 2130771968;
        public static final int svg_raw_resource = 2130771969;
    }

    public static final class drawable {
        public static final int account_icon = 2130837504;
        public static final int btn = 2130837505;
        public static final int btn_comment_bg = 2130837506;
        public static final int btn_likes_bg = 2130837507;
        public static final int btn_pressd = 2130837508;
        public static final int check_boys_normal = 2130837509;
        public static final int check_boys_select = 2130837510;
        public static final int check_grils_normal = 2130837511;
        public static final int check_grils_select = 2130837512;
        public static final int comment_bg = 2130837513;
        public static final int comment_item_icon_normal = 2130837514;
        public static final int comment_item_icon_select = 2130837515;
        public static final int date_item_icon_normal = 2130837516;
        public static final int date_item_icon_select = 2130837517;
        public static final int help_icon = 2130837518;
        public static final int ic_launcher = 2130837519;
        public static final int image1 = 2130837520;
        public static final int image2 = 2130837521;
        public static final int image3 = 2130837522;
        public static final int image4 = 2130837523;
        public static final int jiantou_item_right = 2130837524;
        public static final int jiantou_left = 2130837525;
        public static final int jiantou_right = 2130837526;
        public static final int launch_bg = 2130837527;
        public static final int like_item_icon_normal = 2130837528;
        public static final int like_item_icon_select = 2130837529;
        public static final int like_item_icon_select_red = 2130837530;
        public static final int ll_top_bg = 2130837531;
        public static final int login_top_bg = 2130837532;
        public static final int login_top_title = 2130837533;
        public static final int main_account_bg = 2130837534;
        public static final int main_account_normal = 2130837535;
        public static final int main_account_select = 2130837536;
        public static final int main_home_bg = 2130837537;
        public static final int main_home_normal = 2130837538;
        public static final int main_home_select = 2130837539;
        public static final int main_time_bg = 2130837540;
        public static final int main_time_normal = 2130837541;
        public static final int main_time_select = 2130837542;
        public static final int password_icon = 2130837543;
        public static final int password_item_icon_normal = 2130837544;
        public static final int password_item_icon_select = 2130837545;
        public static final int qq_constact_nearbys = 2130837546;
        public static final int qq_constact_news = 2130837547;
        public static final int register_bg = 2130837548;
        public static final int register_boys_bg = 2130837549;
        public static final int register_grils_bg = 2130837550;
        public static final int renwu_time_icon = 2130837551;
        public static final int skin_conversation_title_right_btn = 2130837552;
        public static final int skin_conversation_title_right_btn_selected = 2130837553;
        public static final int upload_header = 2130837554;
        public static final int upload_image_bg = 2130837555;
    }

    public static final class string {
        public static final int account = 2131099659;
        public static final int account_hint = 2131099663;
        public static final int account_lianxi = 2131099667;
        public static final int account_lianxi_qq = 2131099668;
        public static final int account_lianxi_qq_default = 2131099669;
        public static final int account_mytask_hint = 2131099670;
        public static final int account_nick_hint = 2131099664;
        public static final int account_renwu_hint = 2131099666;
        public static final int account_sex_hint = 2131099665;
        public static final int accountnick = 2131099660;
        public static final int action_settings = 2131099649;
        public static final int app_name = 2131099648;
        public static final int back = 2131099651;
        public static final int confirmpassword = 2131099658;
        public static final int create_newtask = 2131099686;
        public static final int create_task = 2131099685;
        public static final int create_tasktime = 2131099684;
        public static final int createregister = 2131099657;
        public static final int hello_world = 2131099650;
        public static final int home_nearby_hint = 2131099681;
        public static final int home_news_hint = 2131099682;
        public static final int home_taskcontent = 2131099683;
        public static final int jiayou = 2131099655;
        public static final int loadingstr = 2131099687;
        public static final int login = 2131099653;
        public static final int newsregister = 2131099656;
        public static final int ok = 2131099652;
        public static final int password = 2131099661;
        public static final int register = 2131099654;
        public static final int register_name_digits = 2131099689;
        public static final int sex = 2131099662;
        public static final int time_cancelcreatetask = 2131099678;
        public static final int time_createtask = 2131099676;
        public static final int time_fujian = 2131099679;
        public static final int time_hint = 2131099672;
        public static final int time_hint_number = 2131099673;
        public static final int time_hint_password = 2131099675;
        public static final int time_hint_task = 2131099674;
        public static final int time_submittask = 2131099677;
        public static final int time_success_day = 2131099680;
        public static final int time_task = 2131099671;
        public static final int usernameicon = 2131099688;
    }

    public static final class styleable {
        public static final int CustomShapeImageView_shape = 0;
        public static final int CustomShapeImageView_svg_raw_resource = 1;
        public static final int CustomTheme_gifViewStyle = 0;
        public static final int GifView_gif = 0;
        public static final int GifView_paused = 1;
        public static final int[] CustomShapeImageView = {R.attr.shape, R.attr.svg_raw_resource};
        public static final int[] GifView = {R.attr.gif, R.attr.paused};
        public static final int[] CustomTheme = {R.attr.gifViewStyle};
    }

    public static final class color {
        public static final int blue = 2131230724;
        public static final int common_title = 2131230722;
        public static final int global_bg = 2131230726;
        public static final int global_bg_press = 2131230727;
        public static final int home_text_font = 2131230728;
        public static final int miantextblue = 2131230721;
        public static final int miantextdeflute = 2131230720;
        public static final int miantopbg = 2131230723;
        public static final int normal_gray_pressed_white = 2131230729;
        public static final int qq_constact_font = 2131230730;
        public static final int whites = 2131230725;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131296256;
        public static final int activity_vertical_margin = 2131296257;
    }

    public static final class layout {
        public static final int activity_create = 2130903040;
        public static final int activity_lauch = 2130903041;
        public static final int activity_login = 2130903042;
        public static final int activity_main = 2130903043;
        public static final int activity_mytask = 2130903044;
        public static final int activity_regiser = 2130903045;
        public static final int activity_taskcontent = 2130903046;
        public static final int change_sexview = 2130903047;
        public static final int change_textview = 2130903048;
        public static final int common_title_bar = 2130903049;
        public static final int exit_view = 2130903050;
        public static final int fragment_account = 2130903051;
        public static final int fragment_createtime = 2130903052;
        public static final int fragment_home_nearbys = 2130903053;
        public static final int fragment_home_news = 2130903054;
        public static final int view_comment = 2130903055;
        public static final int view_comment_item = 2130903056;
        public static final int view_home_item = 2130903057;
        public static final int view_loading = 2130903058;
        public static final int view_time_item = 2130903059;
    }

    public static final class menu {
        public static final int main = 2131361792;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131165184;
        public static final int AppTheme = 2131165185;
        public static final int MyDialogStyleBottom = 2131165193;
        public static final int accountsty = 2131165188;
        public static final int app_pop = 2131165192;
        public static final int homesty = 2131165186;
        public static final int timesty = 2131165187;
        public static final int top_nearby = 2131165189;
        public static final int top_news = 2131165190;
        public static final int popwin_anim_style = 2131165191;
    }

    public static final class id {
        public static final int action_settings = 2131427411;
        public static final int btn_create = 2131427341;
        public static final int btn_delete = 2131427343;
        public static final int btn_login = 2131427340;
        public static final int btn_register = 2131427359;
        public static final int btn_submit = 2131427377;
        public static final int btn_task = 2131427337;
        public static final int circle = 2131427328;
        public static final int ck_likes = 2131427372;
        public static final int common_constact = 2131427384;
        public static final int constact_nearby = 2131427385;
        public static final int constact_news = 2131427386;
        public static final int cs_linerview = 2131427375;
        public static final int cs_mytaskswipebook = 2131427350;
        public static final int cs_nearbyswipebook = 2131427401;
        public static final int cs_newsswipebook = 2131427402;
        public static final int ec_name = 2131427338;
        public static final int ec_names = 2131427342;
        public static final int ec_password = 2131427339;
        public static final int ec_userconfirmpassword = 2131427358;
        public static final int ec_username = 2131427355;
        public static final int ec_usernamenick = 2131427356;
        public static final int ec_userpassword = 2131427357;
        public static final int ed_message = 2131427380;
        public static final int ed_taskpassword = 2131427336;
        public static final int et_message = 2131427376;
        public static final int gifview = 2131427409;
        public static final int iv_comment = 2131427370;
        public static final int iv_header = 2131427363;
        public static final int iv_headerimage = 2131427352;
        public static final int iv_image = 2131427335;
        public static final int iv_imagecontent = 2131427368;
        public static final int iv_sex = 2131427405;
        public static final int ll_comment = 2131427361;
        public static final int ll_create = 2131427333;
        public static final int ll_report = 2131427374;
        public static final int lv_listview = 2131427351;
        public static final int lv_listviewnews = 2131427403;
        public static final int radio_check_boys = 2131427353;
        public static final int radio_check_grils = 2131427378;
        public static final int rectangle = 2131427329;
        public static final int rl_comment = 2131427369;
        public static final int rl_copy = 2131427397;
        public static final int rl_createtask = 2131427332;
        public static final int rl_image = 2131427334;
        public static final int rl_mytask = 2131427396;
        public static final int rl_name = 2131427392;
        public static final int rl_sex = 2131427394;
        public static final int rl_top = 2131427362;
        public static final int rl_tuichu = 2131427398;
        public static final int srollview = 2131427360;
        public static final int svg = 2131427330;
        public static final int tab_content = 2131427345;
        public static final int tab_rb_b = 2131427347;
        public static final int tab_rb_c = 2131427348;
        public static final int tab_rb_e = 2131427349;
        public static final int tabs_rg = 2131427346;
        public static final int title_bar = 2131427331;
        public static final int title_btn_left = 2131427381;
        public static final int title_btn_right = 2131427383;
        public static final int title_txt = 2131427382;
        public static final int titlebar = 2131427389;
        public static final int titlebars = 2131427344;
        public static final int tv_account = 2131427391;
        public static final int tv_cancel = 2131427388;
        public static final int tv_commentcontent = 2131427406;
        public static final int tv_commentcount = 2131427371;
        public static final int tv_countdowntime = 2131427399;
        public static final int tv_createnews = 2131427400;
        public static final int tv_datetime = 2131427410;
        public static final int tv_days = 2131427365;
        public static final int tv_icons = 2131427354;
        public static final int tv_index = 2131427407;
        public static final int tv_likescount = 2131427373;
        public static final int tv_nearby = 2131427408;
        public static final int tv_nearbyname = 2131427364;
        public static final int tv_nick = 2131427393;
        public static final int tv_nick_show = 2131427390;
        public static final int tv_nicktime = 2131427404;
        public static final int tv_ok = 2131427387;
        public static final int tv_password = 2131427366;
        public static final int tv_sex = 2131427395;
        public static final int tv_timecutdown = 2131427367;
        public static final int tv_update = 2131427379;
    }

    public static final class raw {
        public static final int customloading = 2131034112;
    }
}

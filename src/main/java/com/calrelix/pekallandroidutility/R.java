package com.calrelix.pekallandroidutility;

public final class R {
  public static final class anim {
    public static final int actionsheet_dialog_in = 0x7f05000a;
    public static final int actionsheet_dialog_out = 0x7f05000b;
  }
  public static final class array {
    public static final int tips_array = 0x7f0d000c;
  }
  public static final class attr {
    public static final int auto_play = 0x7f0100f7;
  }
  public static final class color {
    public static final int actionsheet_blue = 0x7f0c0008;
    public static final int actionsheet_gray = 0x7f0c0009;
    public static final int alert_btn_press = 0x7f0c000a;
    public static final int alert_btn_txt = 0x7f0c000b;
    public static final int alert_content_color = 0x7f0c000c;
    public static final int alert_space = 0x7f0c000d;
    public static final int auto_tips_background = 0x7f0c000f;
    public static final int auto_tips_black = 0x7f0c0010;
    public static final int auto_tips_gray = 0x7f0c0011;
    public static final int auto_tips_green = 0x7f0c0012;
    public static final int auto_tips_white = 0x7f0c0013;
    public static final int ball_blue_color = 0x7f0c001a;
    public static final int ball_green_color = 0x7f0c001b;
    public static final int ball_greenish_color = 0x7f0c001c;
    public static final int ball_lavender_color = 0x7f0c001d;
    public static final int ball_orange_color = 0x7f0c001e;
    public static final int ball_pink_color = 0x7f0c001f;
    public static final int ball_purple_color = 0x7f0c0020;
    public static final int ball_red_color = 0x7f0c0021;
    public static final int ball_sky_color = 0x7f0c0022;
    public static final int ball_yellow_color = 0x7f0c0023;
    public static final int center_circle_inner_color = 0x7f0c0040;
    public static final int center_circle_middle_color = 0x7f0c0041;
    public static final int center_circle_outter_color = 0x7f0c0042;
    public static final int colorAccent = 0x7f0c004b;
    public static final int colorPrimary = 0x7f0c004c;
    public static final int colorPrimaryDark = 0x7f0c004d;
    public static final int half_dark = 0x7f0c0065;
  }
  public static final class dimen {
    public static final int accessibility_description_size = 0x7f090051;
    public static final int accessibility_tips_title_size = 0x7f090052;
    public static final int alert_conner_radius = 0x7f090059;
    public static final int alert_line = 0x7f09005a;
  }
  public static final class drawable {
    public static final int actionsheet_bottom_selector = 0x7f020059;
    public static final int actionsheet_middle_selector = 0x7f02005a;
    public static final int actionsheet_single_selector = 0x7f02005b;
    public static final int actionsheet_top_selector = 0x7f02005c;
    public static final int alert_bg = 0x7f020062;
    public static final int alert_btn = 0x7f020063;
    public static final int alert_btn_select = 0x7f020064;
    public static final int alert_check_btn = 0x7f020065;
    public static final int alert_check_left_btn = 0x7f020066;
    public static final int alert_check_right_btn = 0x7f020067;
    public static final int alert_left_btn = 0x7f020068;
    public static final int alert_left_btn_select = 0x7f020069;
    public static final int alert_right_btn = 0x7f02006a;
    public static final int alert_right_btn_select = 0x7f02006b;
    public static final int apple = 0x7f02006e;
    public static final int banana = 0x7f020078;
    public static final int beans = 0x7f02007e;
    public static final int bread = 0x7f0200bb;
    public static final int cabbage = 0x7f02010c;
    public static final int cake = 0x7f02010d;
    public static final int candy = 0x7f02010e;
    public static final int carrots = 0x7f02010f;
    public static final int cauliflower = 0x7f020110;
    public static final int cherry = 0x7f020115;
    public static final int chili = 0x7f020120;
    public static final int corn = 0x7f02012c;
    public static final int donuts = 0x7f02013b;
    public static final int dot_circle = 0x7f02013c;
    public static final int eggplant = 0x7f02013e;
    public static final int french_fries = 0x7f020156;
    public static final int fried_eggs = 0x7f020157;
    public static final int grapefruit = 0x7f02015d;
    public static final int grapes = 0x7f02015e;
    public static final int green_peppers = 0x7f02015f;
    public static final int hami_melon = 0x7f020164;
    public static final int hot_dog = 0x7f020167;
    public static final int ice_cream = 0x7f020170;
    public static final int icon_phone_1 = 0x7f020172;
    public static final int icon_phone_2 = 0x7f020173;
    public static final int icon_phone_3 = 0x7f020174;
    public static final int icon_phone_4 = 0x7f020175;
    public static final int icon_phone_5 = 0x7f020176;
    public static final int loading = 0x7f020180;
    public static final int loading_dialog_bg = 0x7f020181;
    public static final int mushroom = 0x7f020249;
    public static final int orange = 0x7f020258;
    public static final int passion_fruit = 0x7f020260;
    public static final int pcp_auto_regist_tips_bg = 0x7f020265;
    public static final int pcp_auto_regist_tips_check_icon = 0x7f020266;
    public static final int pcp_auto_regist_tips_close_btn_bg = 0x7f020267;
    public static final int pcp_auto_regist_tips_switch_icon = 0x7f020268;
    public static final int pcp_auto_regist_tips_switch_img = 0x7f020269;
    public static final int pcp_auto_regist_tips_wait_icon = 0x7f02026a;
    public static final int pcp_remind_open_accessibility_btn_gray = 0x7f02026b;
    public static final int pcp_remind_open_accessibility_btn_orange = 0x7f02026c;
    public static final int pcp_remind_open_accessibility_dialog_bg = 0x7f02026d;
    public static final int pcp_remind_open_accessibility_icon = 0x7f02026e;
    public static final int pear = 0x7f02026f;
    public static final int pineapple = 0x7f020277;
    public static final int radar_bg = 0x7f020281;
    public static final int strawberry = 0x7f020290;
    public static final int toast_actionsheet_bottom_normal = 0x7f020298;
    public static final int toast_actionsheet_bottom_pressed = 0x7f020299;
    public static final int toast_actionsheet_middle_normal = 0x7f02029a;
    public static final int toast_actionsheet_middle_pressed = 0x7f02029b;
    public static final int toast_actionsheet_single_normal = 0x7f02029c;
    public static final int toast_actionsheet_single_pressed = 0x7f02029d;
    public static final int toast_actionsheet_top_normal = 0x7f02029e;
    public static final int toast_actionsheet_top_pressed = 0x7f02029f;
    public static final int tomato = 0x7f0202a0;
    public static final int watermelon = 0x7f0202a5;
    public static final int white_round_bg = 0x7f0202be;
  }
  public static final class id {
    public static final int auto_regist_tips_listview = 0x7f0e0139;
    public static final int auto_register_over_button = 0x7f0e013b;
    public static final int cancel_btn = 0x7f0e0133;
    public static final int check_image = 0x7f0e029f;
    public static final int confirm_btn = 0x7f0e0134;
    public static final int confirm_img = 0x7f0e0299;
    public static final int info = 0x7f0e0136;
    public static final int layout = 0x7f0e0131;
    public static final int lLayout_content = 0x7f0e027b;
    public static final int loading_view = 0x7f0e0166;
    public static final int message = 0x7f0e0132;
    public static final int negativeBtn = 0x7f0e0298;
    public static final int open_tips_iamge_btn = 0x7f0e029a;
    public static final int over_tips = 0x7f0e013a;
    public static final int pcpRemindContentTv = 0x7f0e0295;
    public static final int pcpRemindIconImage = 0x7f0e0296;
    public static final int pcpRemindTitleTv = 0x7f0e0294;
    public static final int popup_window = 0x7f0e0293;
    public static final int positiveBtn = 0x7f0e0297;
    public static final int sLayout_content = 0x7f0e027a;
    public static final int sdv_loading = 0x7f0e0135;
    public static final int tips_container = 0x7f0e0137;
    public static final int tips_description = 0x7f0e02a0;
    public static final int title = 0x7f0e0047;
    public static final int tvTitle = 0x7f0e0138;
    public static final int txt_cancel = 0x7f0e027c;
    public static final int txt_title = 0x7f0e0279;
  }
  public static final class layout {
    public static final int alertdialog_confirm = 0x7f040044;
    public static final int alertdialog_error = 0x7f040045;
    public static final int alertdialog_loading = 0x7f040046;
    public static final int alertdialog_warning = 0x7f040047;
    public static final int auto_register_tip_layout = 0x7f040048;
    public static final int dialog_radar = 0x7f04005b;
    public static final int my_toast_view_actionsheet = 0x7f0400a9;
    public static final int open_accesibility_popup_window = 0x7f0400b9;
    public static final int open_accessibility_tips_layout = 0x7f0400ba;
    public static final int open_accessibility_tips_toast_layout = 0x7f0400bb;
    public static final int regist_tips_item = 0x7f0400bd;
  }
  public static final class string {
    public static final int accessibility_sanxing_active_btn_text = 0x7f080051;
    public static final int accessibility_sanxing_set_launcher_btn = 0x7f080052;
    public static final int accessibility_service_description = 0x7f080053;
    public static final int accessibility_service_label = 0x7f080054;
    public static final int accessibility_zte_set_launcher_btn = 0x7f080055;
    public static final int allow = 0x7f08005c;
    public static final int allow_permanently = 0x7f08005d;
    public static final int auto_register_tips_close_text = 0x7f080065;
    public static final int auto_register_tips_now = 0x7f080066;
    public static final int auto_register_tips_over = 0x7f080067;
    public static final int auto_register_tips_over_btn = 0x7f080068;
    public static final int auto_register_tips_title = 0x7f080069;
    public static final int download_parent_app = 0x7f080095;
    public static final int open_accessibility_confirm_text = 0x7f080167;
    public static final int open_accessibility_description = 0x7f080168;
    public static final int open_accessiblity_tips_text = 0x7f080169;
    public static final int permission_request = 0x7f080180;
    public static final int pu_nsd_bind_success = 0x7f080192;
    public static final int pu_nsd_comfirm = 0x7f080193;
    public static final int remember = 0x7f0801a7;
    public static final int remember_my_choice = 0x7f0801a8;
    public static final int remind_open_accessibility_content = 0x7f0801a9;
    public static final int remind_open_accessibility_nag_btn_text = 0x7f0801aa;
    public static final int remind_open_accessibility_positive_btn_text = 0x7f0801ab;
    public static final int remind_open_accessibility_title = 0x7f0801ac;
  }
  public static final class style {
    public static final int ActionSheetDialogAnimation = 0x7f0a00a8;
    public static final int ActionSheetDialogStyle = 0x7f0a00a9;
    public static final int AlertStyle = 0x7f0a00ad;
    public static final int AppTheme = 0x7f0a00b1;
    public static final int BindStyle = 0x7f0a00df;
    public static final int LoadingBgStyle = 0x7f0a00eb;
    public static final int RadarDialogTheme = 0x7f0a011a;
  }
  public static final class styleable {
    public static final int[] PowerImageView = { 0x7f0100f7 };
    public static final int PowerImageView_auto_play = 0;
  }
  public static final class xml {
    public static final int accessibility_service_config = 0x7f060000;
  }
}

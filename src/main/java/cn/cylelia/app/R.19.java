package cn.cylelia.app;

/**
 * This file shows one part of the generated R class: the nested dimen and color
 * resource id holders.
 */
public final class R {

  public static final class color {
    public static final int TextColorBlack=0x7f040000;

    public static final int TextColorGray=0x7f040001;

    public static final int TextColorWhite=0x7f040002;

    public static final int ToastBgColor=0x7f040003;

    public static final int address_detail_delete_text=0x7f040004;

    public static final int address_detail_item_key=0x7f040005;

    public static final int address_detail_item_value=0x7f040006;

    public static final int address_item_bg_normal=0x7f040007;

    public static final int address_item_bg_selected=0x7f040008;

    public static final int address_item_text=0x7f040009;

    public static final int address_item_text_normal=0x7f04000a;

    public static final int address_item_text_selected=0x7f04000b;

    public static final int address_manager_cb_text=0x7f04000c;

    public static final int alibc_transparent=0x7f04000d;

    public static final int aliuser_color_dark_gray=0x7f04000e;

    public static final int aliuser_color_light_gray=0x7f04000f;

    public static final int aliuser_default_text_color=0x7f040010;

    public static final int aliuser_edittext_bg_color_activated=0x7f040011;

    public static final int aliuser_edittext_bg_color_normal=0x7f040012;

    public static final int aliuser_func_text_color=0x7f040013;

    public static final int aliuser_global_background=0x7f040014;

    public static final int aliuser_send_sms_disable_textcolor=0x7f040015;

    public static final int aliuser_send_sms_text_color_new=0x7f040016;

    public static final int aliuser_text_color_hint=0x7f040017;

    public static final int ampm_text_color=0x7f040018;

    public static final int app_white=0x7f040019;

    public static final int appkefu_black=0x7f04001a;

    public static final int appkefu_dialog_background=0x7f04001b;

    public static final int appkefu_dialog_body_text=0x7f04001c;

    public static final int appkefu_dialog_button_negative=0x7f04001d;

    public static final int appkefu_dialog_button_negative_border_focused=0x7f04001e;

    public static final int appkefu_dialog_button_negative_disabled=0x7f04001f;

    public static final int appkefu_dialog_button_negative_disabled_text=0x7f040020;

    public static final int appkefu_dialog_button_negative_focused=0x7f040021;

    public static final int appkefu_dialog_button_negative_focused_text=0x7f040022;

    public static final int appkefu_dialog_button_negative_pressed=0x7f040023;

    public static final int appkefu_dialog_button_negative_pressed_text=0x7f040024;

    public static final int appkefu_dialog_button_negative_text=0x7f040025;

    public static final int appkefu_dialog_button_positive=0x7f040026;

    public static final int appkefu_dialog_button_positive_border_focused=0x7f040027;

    public static final int appkefu_dialog_button_positive_disabled=0x7f040028;

    public static final int appkefu_dialog_button_positive_disabled_text=0x7f040029;

    public static final int appkefu_dialog_button_positive_focused=0x7f04002a;

    public static final int appkefu_dialog_button_positive_focused_text=0x7f04002b;

    public static final int appkefu_dialog_button_positive_pressed=0x7f04002c;

    public static final int appkefu_dialog_button_positive_pressed_text=0x7f04002d;

    public static final int appkefu_dialog_button_positive_text=0x7f04002e;

    public static final int appkefu_dialog_form_text=0x7f04002f;

    public static final int appkefu_dialog_title_text=0x7f040030;

    public static final int appkefu_face_bg=0x7f040031;

    public static final int appkefu_sc_transparent_background=0x7f040032;

    public static final int back_line_color=0x7f040033;

    public static final int base_activity_color=0x7f040034;

    public static final int base_avatar_bg=0x7f040035;

    public static final int base_badge=0x7f040036;

    public static final int base_bg_color=0x7f040037;

    public static final int base_btn_orange_bg_disable=0x7f040038;

    public static final int base_btn_orange_bg_normal=0x7f040039;

    public static final int base_btn_orange_bg_pressed=0x7f04003a;

    public static final int base_btn_orange_text_disable=0x7f04003b;

    public static final int base_btn_orange_text_normal=0x7f04003c;

    public static final int base_btn_orange_text_pressed=0x7f04003d;

    public static final int base_divider_color=0x7f04003e;

    public static final int base_divider_heavy=0x7f04003f;

    public static final int base_divider_light=0x7f040040;

    public static final int base_divider_with_padding_left=0x7f040041;

    public static final int base_image_bg=0x7f040042;

    public static final int base_item_bg_pressed=0x7f040043;

    public static final int base_orange=0x7f040044;

    public static final int base_stroke_btn_gray_bg_disable=0x7f040045;

    public static final int base_stroke_btn_gray_bg_normal=0x7f040046;

    public static final int base_stroke_btn_gray_bg_pressed=0x7f040047;

    public static final int base_stroke_btn_gray_stroke_disable=0x7f040048;

    public static final int base_stroke_btn_gray_stroke_normal=0x7f040049;

    public static final int base_stroke_btn_gray_stroke_pressed=0x7f04004a;

    public static final int base_stroke_btn_gray_text_disable=0x7f04004b;

    public static final int base_stroke_btn_gray_text_normal=0x7f04004c;

    public static final int base_stroke_btn_gray_text_pressed=0x7f04004d;

    public static final int base_stroke_btn_orange_bg_disable=0x7f04004e;

    public static final int base_stroke_btn_orange_bg_normal=0x7f04004f;

    public static final int base_stroke_btn_orange_bg_pressed=0x7f040050;

    public static final int base_stroke_btn_orange_stroke_disable=0x7f040051;

    public static final int base_stroke_btn_orange_stroke_normal=0x7f040052;

    public static final int base_stroke_btn_orange_stroke_pressed=0x7f040053;

    public static final int base_stroke_btn_orange_text_disable=0x7f040054;

    public static final int base_stroke_btn_orange_text_normal=0x7f040055;

    public static final int base_stroke_btn_orange_text_pressed=0x7f040056;

    public static final int base_titlebar_divider=0x7f040057;

    public static final int base_viewpager_bg=0x7f040058;

    public static final int basic_info_item_key=0x7f040059;

    public static final int basic_info_item_recharge=0x7f04005a;

    public static final int basic_info_item_value_hint=0x7f04005b;

    public static final int basic_info_item_value_text=0x7f04005c;

    public static final int bgColor=0x7f04005d;

    public static final int black=0x7f04005e;

    public static final int black_translucent=0x7f04005f;

    public static final int blue=0x7f040060;

    public static final int btnColor=0x7f040061;

    public static final int c_1A000000=0x7f040062;

    public static final int c_1AFFFFFF=0x7f040063;

    public static final int c_222222=0x7f040064;

    public static final int c_323232=0x7f040065;

    public static final int c_330000=0x7f040066;

    public static final int c_33000000=0x7f040067;

    public static final int c_333333=0x7f040068;

    public static final int c_33FFFFFF=0x7f040069;

    public static final int c_3D3D3D=0x7f04006a;

    public static final int c_3c3c3c=0x7f04006b;

    public static final int c_40999999=0x7f04006c;

    public static final int c_454545=0x7f04006d;

    public static final int c_474747=0x7f04006e;

    public static final int c_481c1c=0x7f04006f;

    public static final int c_4D000000=0x7f040070;

    public static final int c_4DFFFFFF=0x7f040071;

    public static final int c_525252=0x7f040072;

    public static final int c_585858=0x7f040073;

    public static final int c_646464=0x7f040074;

    public static final int c_663333=0x7f040075;

    public static final int c_666666=0x7f040076;

    public static final int c_66FFFFFF=0x7f040077;

    public static final int c_771982=0x7f040078;

    public static final int c_80B4B4B4=0x7f040079;

    public static final int c_80FF5000=0x7f04007a;

    public static final int c_80FFFFFF=0x7f04007b;

    public static final int c_888888=0x7f04007c;

    public static final int c_99000000=0x7f04007d;

    public static final int c_999999=0x7f04007e;

    public static final int c_99FFFFFF=0x7f04007f;

    public static final int c_ACADAE=0x7f040080;

    public static final int c_B3000000=0x7f040081;

    public static final int c_B3999999=0x7f040082;

    public static final int c_B3B3B3=0x7f040083;

    public static final int c_B3FFFFFF=0x7f040084;

    public static final int c_B4B4B4=0x7f040085;

    public static final int c_B9BABA=0x7f040086;

    public static final int c_CC000000=0x7f040087;

    public static final int c_CC5EC1FD=0x7f040088;

    public static final int c_CCB4B4B4=0x7f040089;

    public static final int c_CCB9BABA=0x7f04008a;

    public static final int c_CCCCCC=0x7f04008b;

    public static final int c_CCFF5000=0x7f04008c;

    public static final int c_CCFF6924=0x7f04008d;

    public static final int c_CCFFFFFF=0x7f04008e;

    public static final int c_D6D6D7=0x7f04008f;

    public static final int c_D7D7D7=0x7f040090;

    public static final int c_D9FFFFFF=0x7f040091;

    public static final int c_DC3731=0x7f040092;

    public static final int c_DDDDDD=0x7f040093;

    public static final int c_E5E5E5=0x7f040094;

    public static final int c_E6FFFFFF=0x7f040095;

    public static final int c_E8E8E8=0x7f040096;

    public static final int c_EEEEEE=0x7f040097;

    public static final int c_F05B16=0x7f040098;

    public static final int c_F6B9A4=0x7f040099;

    public static final int c_F6F6F6=0x7f04009a;

    public static final int c_F74E00=0x7f04009b;

    public static final int c_FF4200=0x7f04009c;

    public static final int c_FF5000=0x7f04009d;

    public static final int c_FF6600=0x7f04009e;

    public static final int c_FF6924=0x7f04009f;

    public static final int c_bbbbbb=0x7f0400a0;

    public static final int c_e3e3e3=0x7f0400a1;

    public static final int c_ebe9e9=0x7f0400a2;

    public static final int c_eeeeee=0x7f0400a3;

    public static final int c_f3f3f3=0x7f0400a4;

    public static final int c_f4226a=0x7f0400a5;

    public static final int c_f54800=0x7f0400a6;

    public static final int c_fb0a4e=0x7f0400a7;

    public static final int c_fb5a01=0x7f0400a8;

    public static final int c_fd4b0f=0x7f0400a9;

    public static final int c_ff3300=0x7f0400aa;

    public static final int c_ffdacd=0x7f0400ab;

    public static final int calendar_header=0x7f0400ac;

    public static final int cart_rules_mark=0x7f0400ad;

    public static final int circle_background=0x7f0400ae;

    public static final int color_b60000=0x7f0400af;

    public static final int color_check_button=0x7f0400b0;

    public static final int color_e33333=0x7f0400b1;

    public static final int color_eeeeee=0x7f0400b2;

    public static final int color_f6bb0b=0x7f0400b3;

    public static final int color_holiday_bg=0x7f0400b4;

    public static final int color_no=0x7f0400b5;

    public static final int color_primary=0x7f0400b6;

    public static final int color_primary_dark=0x7f0400b7;

    public static final int color_radio_button_yellow_balck=0x7f0400b8;

    public static final int common_btn_orange_text=0x7f0400b9;

    public static final int common_indicator_normal=0x7f0400ba;

    public static final int common_indicator_selected=0x7f0400bb;

    public static final int common_round_stroke_btn_black_text=0x7f0400bc;

    public static final int common_round_stroke_btn_orange_text=0x7f0400bd;

    public static final int common_stroke_btn_gray_text=0x7f0400be;

    public static final int common_stroke_btn_orange_text=0x7f0400bf;

    public static final int common_toolbar_left_bg=0x7f0400c0;

    public static final int common_toolbar_right_bg=0x7f0400c1;

    public static final int comon_guess_like_bg=0x7f0400c2;

    public static final int couponshop_filter=0x7f0400c3;

    public static final int create_order_check_info_item_error=0x7f0400c4;

    public static final int create_order_rb_text=0x7f0400c5;

    public static final int darker_blue=0x7f0400c6;

    public static final int date_picker_selector=0x7f0400c7;

    public static final int date_picker_text_normal=0x7f0400c8;

    public static final int date_picker_view_animator=0x7f0400c9;

    public static final int date_picker_year_selector=0x7f0400ca;

    public static final int detail_add_cart_color=0x7f0400cb;

    public static final int detail_to_buy_color=0x7f0400cc;

    public static final int dialog_add_info_guide_btn_bg_normal=0x7f0400cd;

    public static final int dialog_add_info_guide_btn_bg_pressed=0x7f0400ce;

    public static final int dialog_add_info_guide_btn_text=0x7f0400cf;

    public static final int dialog_add_info_guide_sub_title=0x7f0400d0;

    public static final int dialog_add_info_guide_tip=0x7f0400d1;

    public static final int dialog_add_info_guide_title=0x7f0400d2;

    public static final int dialog_add_info_guide_voucher_desc=0x7f0400d3;

    public static final int dialog_add_info_guide_voucher_icon_bg=0x7f0400d4;

    public static final int dialog_add_info_guide_voucher_name=0x7f0400d5;

    public static final int dialog_common_btn_text_left=0x7f0400d6;

    public static final int dialog_common_btn_text_right=0x7f0400d7;

    public static final int dialog_common_content=0x7f0400d8;

    public static final int dialog_common_divider=0x7f0400d9;

    public static final int dialog_common_title=0x7f0400da;

    public static final int dialog_tiltle_blue=0x7f0400db;

    public static final int done_text_color=0x7f0400dc;

    public static final int done_text_color_disabled=0x7f0400dd;

    public static final int done_text_color_normal=0x7f0400de;

    public static final int downLoadBackFocus=0x7f0400df;

    public static final int downLoadBackNomal=0x7f0400e0;

    public static final int downLoadBackPressed=0x7f0400e1;

    public static final int downLoadTextNomal=0x7f0400e2;

    public static final int downLoadTextPressed=0x7f0400e3;

    public static final int edit_address_item_hint=0x7f0400e4;

    public static final int edit_address_item_text=0x7f0400e5;

    public static final int express_info_gray_text=0x7f0400e6;

    public static final int express_info_orange_text=0x7f0400e7;

    public static final int express_yunda_item_hint=0x7f0400e8;

    public static final int express_yunda_item_text=0x7f0400e9;

    public static final int filter_btn_bg_disable=0x7f0400ea;

    public static final int filter_btn_bg_normal=0x7f0400eb;

    public static final int filter_btn_bg_selected=0x7f0400ec;

    public static final int filter_btn_stroke_disable=0x7f0400ed;

    public static final int filter_btn_stroke_normal=0x7f0400ee;

    public static final int filter_btn_stroke_selected=0x7f0400ef;

    public static final int filter_cb_text=0x7f0400f0;

    public static final int filter_content_bg=0x7f0400f1;

    public static final int filter_couponshop_tab_text=0x7f0400f2;

    public static final int filter_item_bg_normal=0x7f0400f3;

    public static final int filter_item_bg_selected=0x7f0400f4;

    public static final int filter_item_bottom_divider=0x7f0400f5;

    public static final int filter_item_text=0x7f0400f6;

    public static final int filter_item_text_normal=0x7f0400f7;

    public static final int filter_item_text_selected=0x7f0400f8;

    public static final int filter_item_top_divider=0x7f0400f9;

    public static final int filter_letao_my_store_promotion_result_text=0x7f0400fa;

    public static final int filter_super_rebate_tab_text=0x7f0400fb;

    public static final int filter_tab_bg_normal=0x7f0400fc;

    public static final int filter_tab_text=0x7f0400fd;

    public static final int filter_tab_text_disabled=0x7f0400fe;

    public static final int filter_tab_text_normal=0x7f0400ff;

    public static final int filter_tab_text_selected=0x7f040100;

    public static final int finance_record_money_change_expend=0x7f040101;

    public static final int finance_record_money_change_income=0x7f040102;

    public static final int flowitem_tv_text=0x7f040103;

    public static final int good_item_old_price=0x7f040104;

    public static final int good_item_price=0x7f040105;

    public static final int good_item_rebate_bg=0x7f040106;

    public static final int good_item_sales_count=0x7f040107;

    public static final int good_item_store_name=0x7f040108;

    public static final int good_item_title=0x7f040109;

    public static final int good_item_top_rebate_bg=0x7f04010a;

    public static final int home_header_new_text=0x7f04010b;

    public static final int home_titlebar_bg_color=0x7f04010c;

    public static final int home_titlebar_search_bg=0x7f04010d;

    public static final int home_titlebar_search_hint_color=0x7f04010e;

    public static final int hot_good_item_desc=0x7f04010f;

    public static final int hot_good_item_origin_price=0x7f040110;

    public static final int hot_good_item_price=0x7f040111;

    public static final int hot_good_item_title=0x7f040112;

    public static final int hot_good_list_title=0x7f040113;

    public static final int letao_home_sale_promotion_filter_bg=0x7f040114;

    public static final int letao_home_sale_promotion_line=0x7f040115;

    public static final int letao_resource_filter=0x7f040116;
  }

  public static final class dimen {
    public static final int y90=0x7f050cf9;

    public static final int y900=0x7f050cfa;

    public static final int y901=0x7f050cfb;

    public static final int y902=0x7f050cfc;

    public static final int y903=0x7f050cfd;

    public static final int y904=0x7f050cfe;

    public static final int y905=0x7f050cff;

    public static final int y906=0x7f050d00;

    public static final int y907=0x7f050d01;

    public static final int y908=0x7f050d02;

    public static final int y909=0x7f050d03;

    public static final int y91=0x7f050d04;

    public static final int y910=0x7f050d05;

    public static final int y911=0x7f050d06;

    public static final int y912=0x7f050d07;

    public static final int y913=0x7f050d08;

    public static final int y914=0x7f050d09;

    public static final int y915=0x7f050d0a;

    public static final int y916=0x7f050d0b;

    public static final int y917=0x7f050d0c;

    public static final int y918=0x7f050d0d;

    public static final int y919=0x7f050d0e;

    public static final int y92=0x7f050d0f;

    public static final int y920=0x7f050d10;

    public static final int y921=0x7f050d11;

    public static final int y922=0x7f050d12;

    public static final int y923=0x7f050d13;

    public static final int y924=0x7f050d14;

    public static final int y925=0x7f050d15;

    public static final int y926=0x7f050d16;

    public static final int y927=0x7f050d17;

    public static final int y928=0x7f050d18;

    public static final int y929=0x7f050d19;

    public static final int y93=0x7f050d1a;

    public static final int y930=0x7f050d1b;

    public static final int y931=0x7f050d1c;

    public static final int y932=0x7f050d1d;

    public static final int y933=0x7f050d1e;

    public static final int y934=0x7f050d1f;

    public static final int y935=0x7f050d20;

    public static final int y936=0x7f050d21;

    public static final int y937=0x7f050d22;

    public static final int y938=0x7f050d23;

    public static final int y939=0x7f050d24;

    public static final int y94=0x7f050d25;

    public static final int y940=0x7f050d26;

    public static final int y941=0x7f050d27;

    public static final int y942=0x7f050d28;

    public static final int y943=0x7f050d29;

    public static final int y944=0x7f050d2a;

    public static final int y945=0x7f050d2b;

    public static final int y946=0x7f050d2c;

    public static final int y947=0x7f050d2d;

    public static final int y948=0x7f050d2e;

    public static final int y949=0x7f050d2f;

    public static final int y95=0x7f050d30;

    public static final int y950=0x7f050d31;

    public static final int y951=0x7f050d32;

    public static final int y952=0x7f050d33;

    public static final int y953=0x7f050d34;

    public static final int y954=0x7f050d35;

    public static final int y955=0x7f050d36;

    public static final int y956=0x7f050d37;

    public static final int y957=0x7f050d38;

    public static final int y958=0x7f050d39;

    public static final int y959=0x7f050d3a;

    public static final int y96=0x7f050d3b;

    public static final int y960=0x7f050d3c;

    public static final int y961=0x7f050d3d;

    public static final int y962=0x7f050d3e;

    public static final int y963=0x7f050d3f;

    public static final int y964=0x7f050d40;

    public static final int y965=0x7f050d41;

    public static final int y966=0x7f050d42;

    public static final int y967=0x7f050d43;

    public static final int y968=0x7f050d44;

    public static final int y969=0x7f050d45;

    public static final int y97=0x7f050d46;

    public static final int y970=0x7f050d47;

    public static final int y971=0x7f050d48;

    public static final int y972=0x7f050d49;

    public static final int y973=0x7f050d4a;

    public static final int y974=0x7f050d4b;

    public static final int y975=0x7f050d4c;

    public static final int y976=0x7f050d4d;

    public static final int y977=0x7f050d4e;

    public static final int y978=0x7f050d4f;

    public static final int y979=0x7f050d50;

    public static final int y98=0x7f050d51;

    public static final int y980=0x7f050d52;

    public static final int y981=0x7f050d53;

    public static final int y982=0x7f050d54;

    public static final int y983=0x7f050d55;

    public static final int y984=0x7f050d56;

    public static final int y985=0x7f050d57;

    public static final int y986=0x7f050d58;

    public static final int y987=0x7f050d59;

    public static final int y988=0x7f050d5a;

    public static final int y989=0x7f050d5b;

    public static final int y99=0x7f050d5c;

    public static final int y990=0x7f050d5d;

    public static final int y991=0x7f050d5e;

    public static final int y992=0x7f050d5f;

    public static final int y993=0x7f050d60;

    public static final int y994=0x7f050d61;

    public static final int y995=0x7f050d62;

    public static final int y996=0x7f050d63;

    public static final int y997=0x7f050d64;

    public static final int y998=0x7f050d65;

    public static final int y999=0x7f050d66;

    public static final int year_label_height=0x7f050d67;

    public static final int year_label_text_size=0x7f050d68;

    public static final int ysf_action_bar_height=0x7f050d69;

    public static final int ysf_avatar_size=0x7f050d6a;

    public static final int ysf_bottom_component_margin_horizontal=0x7f050d6b;

    public static final int ysf_bottom_component_margin_vertical=0x7f050d6c;

    public static final int ysf_bubble_content_max_width=0x7f050d6d;

    public static final int ysf_bubble_content_rich_image_max_width=0x7f050d6e;

    public static final int ysf_bubble_head_margin_horizontal=0x7f050d6f;

    public static final int ysf_bubble_layout_margin_side=0x7f050d70;

    public static final int ysf_bubble_margin_top=0x7f050d71;

    public static final int ysf_bubble_max_width=0x7f050d72;

    public static final int ysf_bubble_name_layout_margin_bottom=0x7f050d73;

    public static final int ysf_bubble_time_layout_margin_bottom=0x7f050d74;

    public static final int ysf_bubble_time_layout_margin_top=0x7f050d75;

    public static final int ysf_bubble_unread_tip_layout_margin_top=0x7f050d76;

    public static final int ysf_button_height=0x7f050d77;

    public static final int ysf_button_small_height=0x7f050d78;

    public static final int ysf_dialog_radius=0x7f050d79;

    public static final int ysf_dialog_width=0x7f050d7a;

    public static final int ysf_divider_height=0x7f050d7b;

    public static final int ysf_input_panel_image_margin_bottom=0x7f050d7c;

    public static final int ysf_input_panel_image_margin_top=0x7f050d7d;

    public static final int ysf_input_send_button_corner=0x7f050d7e;

    public static final int ysf_input_send_button_padding_hor=0x7f050d7f;

    public static final int ysf_input_send_button_padding_ver=0x7f050d80;

    public static final int ysf_message_action_list_height=0x7f050d81;

    public static final int ysf_message_action_list_height_modify=0x7f050d82;

    public static final int ysf_message_faq_list_height=0x7f050d83;

    public static final int ysf_message_input_height=0x7f050d84;

    public static final int ysf_message_thumb_corner=0x7f050d85;

    public static final int ysf_text_size_10=0x7f050d86;

    public static final int ysf_text_size_11=0x7f050d87;

    public static final int ysf_text_size_12=0x7f050d88;

    public static final int ysf_text_size_13=0x7f050d89;

    public static final int ysf_text_size_14=0x7f050d8a;

    public static final int ysf_text_size_15=0x7f050d8b;

    public static final int ysf_text_size_16=0x7f050d8c;

    public static final int ysf_text_size_17=0x7f050d8d;

    public static final int ysf_text_size_18=0x7f050d8e;

    public static final int ysf_text_size_19=0x7f050d8f;

    public static final int ysf_text_size_20=0x7f050d90;

    public static final int ysf_text_size_21=0x7f050d91;

    public static final int ysf_text_size_22=0x7f050d92;

    public static final int ysf_text_size_23=0x7f050d93;

    public static final int ysf_text_size_24=0x7f050d94;

    public static final int ysf_text_size_9=0x7f050d95;

    public static final int ysf_title_bar_height=0x7f050d96;

    public static final int ysf_title_bar_icon_size=0x7f050d97;

    public static final int ysf_title_bar_text_size=0x7f050d98;
  }
}

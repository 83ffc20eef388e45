package cn.cylelia.app;

public final class R {
	 /**
     * color定义颜色
     */
    public static final class color {
        public static final int main_menu_text_normal                   = 0x7f04011f;
        public static final int main_menu_text_selected                 = 0x7f040121;
        public static final int main_menu_bg                            = 0x7f04011d;
        public static final int news_menu_text                          =0x7f040132;
        public static final int news_menu_text_disabled                 =0x7f040133;
        public static final int main_menu_text_normal_new                =0x7f040120;
        /** my_finance **/
        public static final int my_finance_green                        =0x7f040122;
        public static final int text_child_color                        = 0x7f040170;
        public static final int text_group_color                        = 0x7f040172;
        public static final int title_text_color                        =0x7f040175;
        public static final int title_bg_color                          =0x7f040174;
        public static final int view_bg_color                           =0x7f040187;
        /** 登录，注册**/
        public static final int login_et_hint                           =0x7f04011a;
        public static final int login_et_text                           =0x7f04011b;
        public static final int login_et_bg                             =0x7f040119;
        public static final int login_tv_find_password                  =0x7f04011c;
        public static final int register_tv_get_vcode_disabled          =0x7f04013e;
        public static final int register_tv_get_vcode_normal            =0x7f04013f;
        /** textColor selector */
        public static final int sel_text_color_gray_white               =0x7f04015b;
        public static final int sel_text_color_yellow                   =0x7f04015d;
        public static final int sel_text_color_gray_brown_black         =0x7f04015a;
        public static final int sel_search_coupon_text_bg               =0x7f040159;
        public static final int sel_text_color_white                    =0x7f04015c;
        public static final int sel_color_life_search_filter_item       =0x7f04014f;
        public static final int sel_my_collection_title_text_bg         =0x7f040158;
        public static final int sel_my_collection_new_title_text_bg     =0x7f040157;
        public static final int sel_common_red_normal_666               =0x7f040150;
        public static final int sel_common_red_normal_black             =0x7f040151;
        public static final int sel_letao_my_member_titlebar_text_bg    =0x7f040156;
        public static final int sel_letao_my_member_menu_text_bg        =0x7f040155;
        public static final int sel_letao_color_order_detail_filter     =0x7f040153;
        public static final int sel_letao_color_order_detail_menu_filter=0x7f040154;
        public static final int sel_common_white_normal_black           =0x7f040152;
        public static final int sel_button_red_white_checked            =0x7f04014e;
        public static final int sel_zj_holiday_hot_goods_tab_text_color =0x7f04015e;
        /** upgrade vip **/
        public static final int upgrade_vip_number_text                 =0x7f040185;
        public static final int upgrade_vip_tab_text                    =0x7f040186;
        public static final int secondbtntextColor                      =0x7f04014d;
        public static final int textColorforCheckBox                    =0x7f04016d;
        public static final int textColorforItemTitle                   =0x7f04016e;
        public static final int tab_p                                   =0x7f04016b;
        public static final int tab_n                                   =0x7f04016a;
        public static final int tab_indicator_bg_normal                 =0x7f040169;
        /** common **/
        public static final int white                                   =0x7f04018c;
        public static final int transparent_black                       =0x7f040184;
        public static final int text_black                              =0x7f04016f;
        public static final int nearby_manjian                          =0x7f04012c;
        public static final int nearby_list_price                       =0x7f040127;
        public static final int nearby_address_manager_hint             =0x7f040124;
        public static final int nearby_address_manager_line             =0x7f040125;
        public static final int nearby_address_manager_text             =0x7f040126;
        public static final int nearby_address_add_title                =0x7f040123;
        public static final int nearby_main_base_color                  =0x7f040128;
        public static final int nearby_main_line_color                  =0x7f04012b;
        public static final int nearby_main_enable_text_color           =0x7f04012a;
        public static final int nearby_main_disable_text_color          =0x7f040129;
        public static final int nearby_repast_evaluate_black_text_color =0x7f04012e;
        public static final int nearby_repast_evaluate_gray_text_color  =0x7f04012f;
        public static final int nearby_repast_evaluate_big_gray_text_color=0x7f04012d;
        public static final int nearby_tv_off                           =0x7f040131;
        public static final int select_store_text                       =0x7f04015f;
        public static final int nearby_store_text                       =0x7f040130;
        public static final int titlbar_newborn_zone                    =0x7f040173;
        /** super rebate   */
        public static final int super_rebate_filter_text_disabled       =0x7f040162;
        public static final int super_rebate_listitem_title             =0x7f040166;
        public static final int super_rebate_listitem_dliver            =0x7f040164;
        public static final int super_rebate_listitem_content           =0x7f040163;
        public static final int super_rebate_listitem_price             =0x7f040165;
        public static final int super_rebate_switch_menu_dliver         =0x7f040167;
        public static final int super_rebate_tab_text                   =0x7f040168;
        public static final int search_supter_rebate_text               =0x7f04014c;
        public static final int repast_main_orange_text                 =0x7f040142;
        public static final int repast_main_gray_text                   =0x7f040140;
        public static final int repast_main_remain_price_bg             =0x7f040143;
        public static final int repast_main_listview_bg                 =0x7f040141;
        public static final int scare_buying_tv                         =0x7f040146;
        public static final int scare_buying_item                       =0x7f040145;
        public static final int search_base_bg                          =0x7f040147;
        public static final int search_base_gray                        =0x7f040148;
        public static final int search_base_orange                      =0x7f040149;
        public static final int search_base_text_color                  =0x7f04014a;
        public static final int search_base_text_color_deap             =0x7f04014b;
        public static final int tab_textcolor_selector                  =0x7f04016c;

        public static final int possible_result_points                  =0x7f040137;
        public static final int result_view                             =0x7f040144;
        public static final int viewfinder_mask                         =0x7f04018b;
        public static final int viewfinder_frame                        =0x7f040189;
        public static final int viewfinder_laser                        =0x7f04018a;
        public static final int viewfinder_corner                       =0x7f040188;

        public static final int line_background                         =0x7f040118;

        public static final int titlebar_title_black                    = 0x7f040182;
        public static final int titlebar_title_white                    = 0x7f040183;
        public static final int titlebar_bg_white                       = 0x7f040176;
        public static final int titlebar_text_btn_blue                  = 0x7f040178;


        /** main menu text color */
        public static final int main_menu_text =0x7f04011e;
        public static final int zjapp_head_ad_left_color =0x7f0401d2;
        public static final int zjapp_head_ad_right_color =0x7f0401d3;
        public static final int zjapp_head_second_buy_color =0x7f0401d4;
        public static final int zjapp_head_second_tv_color =0x7f0401d7;
        public static final int zjapp_head_second_buy_color_pass =0x7f0401d5;
        public static final int zjapp_head_second_buy_pass_color =0x7f0401d6;

        public static final int promotion_posters_number_color =0x7f04013b;
        public static final int text_grey =0x7f040171;
        public static final int promotion_posters_copy_btn_bg =0x7f04013a;
        public static final int promotion_posters_text_color =0x7f04013c;
        public static final int promotion_posters_btn_text_color =0x7f040139;
        public static final int promotion_posters_title_color =0x7f04013d;

        public static final int numbers_text_color =0x7f040134;


        public static final int titlebar_text_btn_gray_normal =0x7f04017a;
        public static final int titlebar_text_btn_gray_pressed =0x7f04017b;
        public static final int titlebar_text_btn_gray =0x7f040179;
        public static final int titlebar_text_btn_orange_normal =0x7f04017d;
        public static final int titlebar_text_btn_orange_pressed =0x7f04017e;
        public static final int titlebar_text_btn_orange =0x7f04017c;
        public static final int titlebar_text_btn_white_normal =0x7f040180;
        public static final int titlebar_text_btn_white_pressed =0x7f040181;
        public static final int titlebar_text_btn_white =0x7f04017f;
        public static final int titlebar_radio_text_normal = 0x7f040177;

        public static final int letao_sale_promotion_tab_text = 0x7f040117;

        public static final int zj_holiday_receive_prize_red =0x7f0401d1;
        public static final int zj_holiday_receive_prize_pink =0x7f0401d0;
        public static final int zj_holiday_receive_prize_blue =0x7f0401ce;
        public static final int zj_holiday_receive_prize_deaulf =0x7f0401cf;

        public static final int zjpay_record_item_outcome =0x7f0401d8;

        public static final int promotion_posters =0x7f040138;
        
        /** 分享 */
        public static final int share_bg_top =0x7f040160;
        public static final int share_invite_bg_top =0x7f040161;
        
        public static final int pop_applay_rebate_result_faill =0x7f040135;
        public static final int pop_applay_rebate_result_success =0x7f040136;
        public static final int ysf_black_333333 =0x7f040191;
        public static final int ysf_blue_529DF9 =0x7f040195;
    	public static final int ysf_white =0x7f0401cb;
        public static final int ysf_tips_background_fff9e2 =0x7f0401c5;
    	public static final int ysf_tips_text_c08722 =0x7f0401c6;
    	public static final int ysf_blue_81d4fa =0x7f040198;
    	public static final int ysf_grey_F9F9F9 =0x7f0401a7;
        public static final int ysf_notification_bg =0x7f0401b8;
    	public static final int ysf_grey_EFEFEF =0x7f0401a6;
        public static final int ysf_black_2b2b2b =0x7f04018f;
    	public static final int ysf_red_f25058 =0x7f0401bf;
    	public static final int ysf_white_99FFFFFF =0x7f0401cc;
        public static final int ysf_blue_61a7ea =0x7f040197;
    	public static final int ysf_red_e64340 =0x7f0401be;
    	public static final int ysf_black_222222 =0x7f04018e;
    	public static final int ysf_grey_f3f3f3 =0x7f0401b3;
    	public static final int ysf_black_30000000 =0x7f040190;
    	public static final int ysf_black_b3000000 =0x7f040193;
    	public static final int ysf_grey_e4e4e4 =0x7f0401af;
    	public static final int ysf_grey_e0e0e0 =0x7f0401ae;
    	public static final int ysf_blue_bbd6f5 =0x7f040199;
        public static final int ysf_transparent =0x7f0401ca;
    	public static final int ysf_grey_dbdbdb =0x7f0401ad;
    	public static final int ysf_blue_5e94e2 =0x7f040196;
        public static final int ysf_red_9d3b39 =0x7f0401bd;
    	public static final int ysf_grey_b3b3b3 =0x7f0401a9;
    	public static final int ysf_blue_5092e1 =0x7f040194;
    	public static final int ysf_grey_c5c4c4 =0x7f0401aa;
        public static final int ysf_grey_pressed =0x7f0401b6;
    	public static final int ysf_input_panel_text_757572 =0x7f0401b7;
        public static final int ysf_black =0x7f04018d;
        public static final int ysf_picker_unselected_color =0x7f0401ba;
        public static final int ysf_edit_text_border_default =0x7f04019e;
        public static final int ysf_window_background =0x7f0401cd;
        public static final int ysf_theme_color_disabled =0x7f0401c2;
    	public static final int ysf_theme_color_pressed =0x7f0401c4;
    	public static final int ysf_black_80000000 =0x7f040192;
    	public static final int ysf_bot_logistic_text_color_selector =0x7f04019a;
        public static final int ysf_grey_999999 =0x7f0401a4;
        public static final int ysf_play_audio_mode_background =0x7f0401bb;
        public static final int ysf_recording_background_color =0x7f0401bc;
        public static final int ysf_theme_color_normal =0x7f0401c3;
        public static final int ysf_notification_text =0x7f0401b9;
    	public static final int ysf_grey_d9d9d9 =0x7f0401ac;
    	public static final int ysf_grey_666666 =0x7f0401a1;
        public static final int ysf_bot_logistic_time_color_selector =0x7f04019b;
        public static final int ysf_btn_common_text_color_selector =0x7f04019c;
        public static final int ysf_button_color_state_list =0x7f04019d;
        public static final int ysf_evaluation_dialog_select_text_selector =0x7f04019f;
        public static final int ysf_grey_555555 =0x7f0401a0;
        public static final int ysf_grey_76838F =0x7f0401a2;
        public static final int ysf_grey_9976838F =0x7f0401a3;
        public static final int ysf_grey_DDDDDD =0x7f0401a5;
        public static final int ysf_grey_b1b1b1 =0x7f0401a8;
        public static final int ysf_grey_cccccc =0x7f0401ab;
        public static final int ysf_grey_e6e6e6 =0x7f0401b0;
        public static final int ysf_grey_eaeaea =0x7f0401b1;
        public static final int ysf_grey_f1f1f1 =0x7f0401b2;
        public static final int ysf_grey_f7f7f7 =0x7f0401b4;
        public static final int ysf_grey_fafafa =0x7f0401b5;
        public static final int ysf_robot_evaluate_text_selector =0x7f0401c0;
        public static final int ysf_text_link_color_blue =0x7f0401c1;
        public static final int ysf_title_bar_text_color_dark_selector =0x7f0401c7;
        public static final int ysf_title_bar_text_color_light_selector =0x7f0401c8;
        public static final int ysf_title_bar_title_color =0x7f0401c9;

    }

    /**
     * attr样式
     */
    public static final class attr {
        //下拉刷新
    	public static final int ptrRefreshableViewBackground=0x7f03004f;
    	public static final int borderWidth=0x7f030007;
        public static final int ptrDrawableStart=0x7f030046;
    	public static final int ptrHeaderBackground=0x7f030048;
    	public static final int ptrMode=0x7f03004d;
    	public static final int ptrOverScroll=0x7f03004e;
        public static final int ptrShowIndicator=0x7f030053;
    	public static final int ptrScrollingWhileRefreshingEnabled=0x7f030052;
        public static final int ptrAdapterViewBackground=0x7f030041;
        public static final int ptrAnimationStyle=0x7f030042;
        public static final int ptrDrawableBottom=0x7f030044;
    	public static final int ptrHeaderTextAppearance=0x7f03004a;
        public static final int ptrSubHeaderTextAppearance=0x7f030054;
    	public static final int ptrScaleDrawableWhilePulling=0x7f030051;
        public static final int ptrDrawableEnd=0x7f030045;
        public static final int ptrRotateDrawableWhilePulling=0x7f030050;
    	public static final int ptrDrawable=0x7f030043;
        public static final int ptrDrawableTop=0x7f030047;
        public static final int ptrHeaderSubTextColor=0x7f030049;
        public static final int ptrHeaderTextColor=0x7f03004b;
        public static final int ptrListViewExtrasEnabled=0x7f03004c;
		

        public static final int touchModeBehind=0x7f03008a;
        public static final int behindOffset=0x7f030004;
    	public static final int behindScrollScale=0x7f030005;
        public static final int viewAbove=0x7f03008f;
    	public static final int SwipeBackLayoutStyle=0x7f030000;
    	public static final int edge_flag=0x7f03001b;
    	public static final int edge_size=0x7f03001c;
    	public static final int shadow_right=0x7f03006a;
    	public static final int shadow_bottom=0x7f030068;
    	public static final int shadow_left=0x7f030069;
        public static final int touchModeAbove=0x7f030089;
    	public static final int behindWidth=0x7f030006;
        public static final int viewBehind=0x7f030090;

    	public static final int titleText=0x7f030086;
    	public static final int titleTextColor=0x7f030087;
    	public static final int titleTextSize=0x7f030088;
    	
    	
    	public static final int radius =0x7f030055;
		
		
		
		
        public static final int lineCenter =0x7f030035;
    	public static final int maxLines =0x7f030036;
    	public static final int singleLine =0x7f03006b;
        public static final int rowNumbers =0x7f030058;
        public static final int columnNumbers =0x7f030014;
        public static final int multiChecked =0x7f030039;
        public static final int horizontalSpace =0x7f030028;
        public static final int verticalSpace =0x7f03008d;
		
		public static final int onColor = 0x7f03003d;
        public static final int offColor = 0x7f03003c;
        public static final int offBorderColor = 0x7f03003b;
        public static final int spotColor = 0x7f03006f;
		
		public static final int gif =0x7f030025;
		
    	public static final int selectionDividersDistance =0x7f030063;
    	public static final int dividerWidth =0x7f03001a;
    	public static final int bottomLineHeight =0x7f03000b;
        public static final int numberPickerStyle =0x7f03003a;
        public static final int selectionDivider =0x7f030061;
        public static final int selectionDividerHeight =0x7f030062;
    	
		public static final int stepSize =0x7f030078;
		public static final int starFill =0x7f030073;
		public static final int starPadding =0x7f030076;
		public static final int starStep =0x7f030077;
		public static final int starEmpty =0x7f030072;
		public static final int starImageSize =0x7f030075;
		public static final int starCount =0x7f030071;
		public static final int starHalf =0x7f030074;
		
		
		public static final int paused =0x7f03003f;

    	public static final int study_center_columnNumbers =0x7f030079;
    	public static final int study_center_lineCenter =0x7f03007e;
    	public static final int study_center_maxLines =0x7f03007f;
    	public static final int study_center_singleLine =0x7f030082;

    	public static final int study_center_rowNumbers =0x7f030081;
    	public static final int study_center_cutLine =0x7f03007a;
    	public static final int study_center_multiChecked =0x7f030080;
    	public static final int study_center_horizontalSpace =0x7f03007d;
    	public static final int study_center_verticalSpace =0x7f030083;
    	public static final int study_center_cutLineColor =0x7f03007b;
    	public static final int study_center_cutLineWidth =0x7f03007c;
    	
    	public static final int leftIcon = 0x7f030034;
    	public static final int rightIcon = 0x7f030057;
    	
		public static final int ysf_fntTextSize = 0x7f030095;
		public static final int ysf_fntTextColor = 0x7f030094;
		public static final int ysf_fntText = 0x7f030093;
		public static final int ysf_fntMaxLines = 0x7f030092;

		public static final int ysf_siv_border_overlay = 0x7f030097;
		public static final int ysf_siv_border_color = 0x7f030096;
		public static final int ysf_siv_border_width = 0x7f030098;
		public static final int ysf_siv_fill_color = 0x7f030099;
		public static final int ysf_siv_shape = 0x7f03009a;

		public static final int mode = 0x7f030038;
		public static final int cutLineWidth = 0x7f030018;
		public static final int animate = 0x7f030001;
		public static final int minTextSize = 0x7f030037;
		public static final int orientation = 0x7f03003e;

		public static final int precision = 0x7f030040;
		public static final int type = 0x7f03008c;

    	public static final int solidColor=0x7f03006d;

		public static final int stackFromEnd=0x7f030070;
    	public static final int reverseLayout=0x7f030056;
        public static final int clickable=0x7f03000f;

        public static final int spanCount=0x7f03006e;
		public static final int layoutManager=0x7f030030;
    	public static final int fastScrollEnabled=0x7f03001f;
    	public static final int selectorDrawable= 0x7f030064;
        public static final int internalMinWidth=0x7f03002f;
    	public static final int internalMinHeight=0x7f03002e;
        public static final int internalMaxWidth=0x7f03002d;
    	public static final int internalMaxHeight=0x7f03002c;
        public static final int selectorEnabled=0x7f030065;
    	public static final int debugDraw=0x7f030019;
    	public static final int virtualButtonPressedDrawable=0x7f030091;
    	public static final int internalLayout=0x7f03002b;
		
		public static final int fastScrollVerticalThumbDrawable =0x7f030022;
        public static final int fastScrollHorizontalTrackDrawable =0x7f030021;
    	public static final int fastScrollVerticalTrackDrawable =0x7f030023;
    	public static final int fastScrollHorizontalThumbDrawable =0x7f030020;
	
		public static final int count =0x7f030015;
		
    	public static final int layout_horizontalSpacing =0x7f030031;
    	public static final int layout_newLine =0x7f030032;
    	public static final int layout_verticalSpacing =0x7f030033;
		
		public static final int cutLine =0x7f030016;
		public static final int cutLineColor =0x7f030017;
        public static final int fadeDegree =0x7f03001d;
    	public static final int fadeEnabled =0x7f03001e;
        public static final int shadowDrawable =0x7f030066;
    	public static final int shadowWidth =0x7f030067;
    	
    	public static final int titlePaddingRight =0x7f030085;
    	public static final int titlePaddingLeft =0x7f030084;
    	
    	public static final int gifViewStyle =0x7f030026;
		
		
		public static final int imageResource =0x7f03002a;
		
		
    	public static final int guidelines =0x7f030027;
    	public static final int fixAspectRatio =0x7f030024;
    	public static final int aspectRatioX =0x7f030002;
    	public static final int aspectRatioY =0x7f030003;

        public static final int border_color =0x7f030008;
        public static final int border_width =0x7f030009;
        public static final int bottomLine =0x7f03000a;
        public static final int bottomLineMarginBottom =0x7f03000c;
        public static final int bottomLineMarginTop =0x7f03000d;
        public static final int bottomLineShow =0x7f03000e;
        public static final int color_finger_on =0x7f030010;
        public static final int color_finger_up =0x7f030011;
        public static final int color_no_finger_inner_circle =0x7f030012;
        public static final int color_no_finger_outer_circle =0x7f030013;
        public static final int horizontalSpacing =0x7f030029;
        public static final int verticalSpacing =0x7f03008e;
        public static final int scDividerWidth =0x7f030059;
        public static final int scNextUnderLineColor =0x7f03005a;
        public static final int scTextColor =0x7f03005b;
        public static final int scTextCount =0x7f03005c;
        public static final int scTextFont =0x7f03005d;
        public static final int scTextSize =0x7f03005e;
        public static final int scUnderLineColor =0x7f03005f;
        public static final int scUnderLineStrokeWidth =0x7f030060;
        public static final int sizeToFit =0x7f03006c;
        public static final int tryTimes =0x7f03008b;
	
    }

    public static final class array {

        public static final int smssdk_country_group_a = 0x7f020000;
        public static final int smssdk_country_group_b = 0x7f020001;
        public static final int smssdk_country_group_c = 0x7f020002;
        public static final int smssdk_country_group_d = 0x7f020003;
        public static final int smssdk_country_group_e = 0x7f020004;
        public static final int smssdk_country_group_f = 0x7f020005;
        public static final int smssdk_country_group_g = 0x7f020006;
        public static final int smssdk_country_group_h = 0x7f020007;
        public static final int smssdk_country_group_i = 0x7f020008;
        public static final int smssdk_country_group_j = 0x7f020009;
        public static final int smssdk_country_group_k = 0x7f02000a;
        public static final int smssdk_country_group_l = 0x7f02000b;
        public static final int smssdk_country_group_m = 0x7f02000c;
        public static final int smssdk_country_group_n = 0x7f02000d;
        public static final int smssdk_country_group_o = 0x7f02000e;
        public static final int smssdk_country_group_p = 0x7f02000f;
        public static final int smssdk_country_group_q = 0x7f020010;
        public static final int smssdk_country_group_r = 0x7f020011;
        public static final int smssdk_country_group_s = 0x7f020012;
        public static final int smssdk_country_group_t = 0x7f020013;
        public static final int smssdk_country_group_u = 0x7f020014;
        public static final int smssdk_country_group_v = 0x7f020015;
        public static final int smssdk_country_group_w = 0x7f020016;
        public static final int smssdk_country_group_x = 0x7f020017;
        public static final int smssdk_country_group_y = 0x7f020018;
        public static final int smssdk_country_group_z = 0x7f020019;
        public static final int ysf_dialog_items_queue = 0x7f02001a;
    }

    /**
     * 动画
     */
    public static final class anim {
        public static final int activity_scale_out = 0x7f010002;
        public static final int activity_slide_in_bottom = 0x7f010003;
        public static final int activity_slide_in_left = 0x7f010004;
        public static final int activity_slide_in_right = 0x7f010005;
        public static final int activity_slide_out_bottom = 0x7f010006;
        public static final int activity_slide_out_left = 0x7f010007;
        public static final int activity_slide_out_right = 0x7f010008;

        public static final int activity_standby = 0x7f010009;

        public static final int action_down = 0x7f010000;

        public static final int action_up = 0x7f010001;

        public static final int pop_right_in = 0x7f010013;
        public static final int pop_right_out = 0x7f010014;
        public static final int popu_enter = 0x7f010015;
        public static final int popu_exit = 0x7f010016;

        public static final int ysf_anim_popup_in = 0x7f010027;
        public static final int ysf_anim_popup_out = 0x7f010028;

        public static final int trans_in_up = 0x7f010025;
        public static final int trans_out_down = 0x7f010026;
        public static final int trans_bottom_to_top_in_fast = 0x7f010023;
        public static final int trans_bottom_to_top_out_fast = 0x7f010024;

    	public static final int rotate_anticlockwise_0_n180 = 0x7f010017;
    	public static final int rotate_anticlockwise_0_n90 = 0x7f010018;
        public static final int rotate_anticlockwise_180_0 = 0x7f010019;
        public static final int rotate_clockwise_0_180 = 0x7f01001a;
        public static final int rotate_clockwise_n180_0 = 0x7f01001b;
        public static final int rotate_clockwise_n90_0 = 0x7f01001c;
    	
    	public static final int head_in = 0x7f010011;
    	public static final int head_out = 0x7f010012;
        public static final int fade_out = 0x7f010010;
    	public static final int fade_in = 0x7f01000f;
        public static final int slide_out_to_bottom = 0x7f01001f;
    	public static final int slide_out_to_top = 0x7f010020;
    	
        public static final int slide_in_from_top = 0x7f01001e;
        public static final int slide_in_from_bottom = 0x7f01001d;
        public static final int slide_y_in = 0x7f010021;
    	
		public static final int slide_y_out =0x7f010022;
    	
		public static final int appkefu_loading =0x7f01000a;
    	public static final int appkefu_pulltorefresh_slide_in_from_bottom =0x7f01000b;
    	public static final int appkefu_pulltorefresh_slide_in_from_top =0x7f01000c;
    	public static final int appkefu_pulltorefresh_slide_out_to_bottom =0x7f01000d;
    	public static final int appkefu_pulltorefresh_slide_out_to_top =0x7f01000e;
    }

}

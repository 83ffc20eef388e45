package cn.cylelia.app;

public final class R {
	public static final class xml{
		public static final int file_paths=0x7f0d0000;

		public static final int filepaths=0x7f0d0001;

		public static final int ysf_provider=0x7f0d0002;
	}

	public static final class styleable{
		public static final int[] AliUserSmsCodeView={
			0x7f030059,
			0x7f03005a,
			0x7f03005b,
			0x7f03005c,
			0x7f03005d,
			0x7f03005e,
			0x7f03005f,
			0x7f030060
		};

		public static final int[] AutofitTextView={
			0x7f030037,
			0x7f030040,
			0x7f03006c
		};

		public static final int AutofitTextView_minTextSize=0;

		public static final int AutofitTextView_precision=1;

		public static final int AutofitTextView_sizeToFit=2;

		public static final int AliUserSmsCodeView_scDividerWidth=0;

		public static final int AliUserSmsCodeView_scNextUnderLineColor=1;

		public static final int AliUserSmsCodeView_scTextColor=2;

		public static final int AliUserSmsCodeView_scTextCount=3;

		public static final int AliUserSmsCodeView_scTextFont=4;

		public static final int AliUserSmsCodeView_scTextSize=5;

		public static final int AliUserSmsCodeView_scUnderLineColor=6;

		public static final int AliUserSmsCodeView_scUnderLineStrokeWidth=7;

		public static final int[] CircleImageView={
			0x7f030008,
			0x7f030009
		};

		public static final int CircleImageView_border_color=0;

		public static final int CircleImageView_border_width=1;

		public static final int[] CouponView={
			0x7f030014,
			0x7f030016,
			0x7f030017,
			0x7f030018,
			0x7f030028,
			0x7f030035,
			0x7f030036,
			0x7f030039,
			0x7f030058,
			0x7f03006b,
			0x7f03008d
		};

		public static final int CouponView_columnNumbers=0;

		public static final int CouponView_cutLine=1;

		public static final int CouponView_cutLineColor=2;

		public static final int CouponView_cutLineWidth=3;

		public static final int CouponView_horizontalSpace=4;

		public static final int CouponView_lineCenter=5;

		public static final int CouponView_maxLines=6;

		public static final int CouponView_multiChecked=7;

		public static final int CouponView_rowNumbers=8;

		public static final int CouponView_singleLine=9;

		public static final int CouponView_verticalSpace=10;

		public static final int[] CropImageView={
			0x7f030002,
			0x7f030003,
			0x7f030024,
			0x7f030027,
			0x7f03002a
		};

		public static final int CropImageView_aspectRatioX=0;

		public static final int CropImageView_aspectRatioY=1;

		public static final int CropImageView_fixAspectRatio=2;

		public static final int CropImageView_guidelines=3;

		public static final int CropImageView_imageResource=4;

		public static final int[] CustomTheme={
			0x7f030026
		};

		public static final int CustomTheme_gifViewStyle=0;

		public static final int[] FileNameTextView={
			0x7f030092,
			0x7f030093,
			0x7f030094,
			0x7f030095
		};

		public static final int FileNameTextView_ysf_fntMaxLines=0;

		public static final int FileNameTextView_ysf_fntText=1;

		public static final int FileNameTextView_ysf_fntTextColor=2;

		public static final int FileNameTextView_ysf_fntTextSize=3;

		public static final int[] FlowLayout={
			0x7f030019,
			0x7f030029,
			0x7f03003e,
			0x7f03008e
		};

		public static final int[] FlowLayout_LayoutParams={
			0x7f030031,
			0x7f030032,
			0x7f030033
		};

		public static final int FlowLayout_LayoutParams_layout_horizontalSpacing=0;

		public static final int FlowLayout_LayoutParams_layout_newLine=1;

		public static final int FlowLayout_LayoutParams_layout_verticalSpacing=2;

		public static final int FlowLayout_debugDraw=0;

		public static final int FlowLayout_horizontalSpacing=1;

		public static final int FlowLayout_orientation=2;

		public static final int FlowLayout_verticalSpacing=3;

		public static final int[] GestureLockViewGroup={
			0x7f030010,
			0x7f030011,
			0x7f030012,
			0x7f030013,
			0x7f030015,
			0x7f03008b
		};

		public static final int GestureLockViewGroup_color_finger_on=0;

		public static final int GestureLockViewGroup_color_finger_up=1;

		public static final int GestureLockViewGroup_color_no_finger_inner_circle=2;

		public static final int GestureLockViewGroup_color_no_finger_outer_circle=3;

		public static final int GestureLockViewGroup_count=4;

		public static final int GestureLockViewGroup_tryTimes=5;

		public static final int[] GifView={
			0x7f030025,
			0x7f03003f
		};

		public static final int GifView_gif=0;

		public static final int GifView_paused=1;

		public static final int[] HorizontalListView={
			0x10100e0,
			0x1010129,
			0x10103a5,
			0x7f03001a
		};

		public static final int HorizontalListView_android_divider=1;

		public static final int HorizontalListView_android_fadingEdgeLength=0;

		public static final int HorizontalListView_android_requiresFadingEdge=2;

		public static final int HorizontalListView_dividerWidth=3;

		public static final int[] LetaoStudyCenterView={
			0x7f030079,
			0x7f03007a,
			0x7f03007b,
			0x7f03007c,
			0x7f03007d,
			0x7f03007e,
			0x7f03007f,
			0x7f030080,
			0x7f030081,
			0x7f030082,
			0x7f030083
		};

		public static final int LetaoStudyCenterView_study_center_columnNumbers=0;

		public static final int LetaoStudyCenterView_study_center_cutLine=1;

		public static final int LetaoStudyCenterView_study_center_cutLineColor=2;

		public static final int LetaoStudyCenterView_study_center_cutLineWidth=3;

		public static final int LetaoStudyCenterView_study_center_horizontalSpace=4;

		public static final int LetaoStudyCenterView_study_center_lineCenter=5;

		public static final int LetaoStudyCenterView_study_center_maxLines=6;

		public static final int LetaoStudyCenterView_study_center_multiChecked=7;

		public static final int LetaoStudyCenterView_study_center_rowNumbers=8;

		public static final int LetaoStudyCenterView_study_center_singleLine=9;

		public static final int LetaoStudyCenterView_study_center_verticalSpace=10;

		public static final int[] NumberPicker={
			0x7f03002b,
			0x7f03002c,
			0x7f03002d,
			0x7f03002e,
			0x7f03002f,
			0x7f030061,
			0x7f030062,
			0x7f030063,
			0x7f03006d,
			0x7f030091
		};

		public static final int NumberPicker_internalLayout=0;

		public static final int NumberPicker_internalMaxHeight=1;

		public static final int NumberPicker_internalMaxWidth=2;

		public static final int NumberPicker_internalMinHeight=3;

		public static final int NumberPicker_internalMinWidth=4;

		public static final int NumberPicker_selectionDivider=5;

		public static final int NumberPicker_selectionDividerHeight=6;

		public static final int NumberPicker_selectionDividersDistance=7;

		public static final int NumberPicker_solidColor=8;

		public static final int NumberPicker_virtualButtonPressedDrawable=9;

		public static final int[] PersonalItem={
			0x7f03000a,
			0x7f03000b,
			0x7f03000c,
			0x7f03000d,
			0x7f03000e,
			0x7f030034,
			0x7f030057,
			0x7f030084,
			0x7f030085,
			0x7f030086,
			0x7f030087,
			0x7f030088
		};

		public static final int PersonalItem_bottomLine=0;

		public static final int PersonalItem_bottomLineHeight=1;

		public static final int PersonalItem_bottomLineMarginBottom=2;

		public static final int PersonalItem_bottomLineMarginTop=3;

		public static final int PersonalItem_bottomLineShow=4;

		public static final int PersonalItem_leftIcon=5;

		public static final int PersonalItem_rightIcon=6;

		public static final int PersonalItem_titlePaddingLeft=7;

		public static final int PersonalItem_titlePaddingRight=8;

		public static final int PersonalItem_titleText=9;

		public static final int PersonalItem_titleTextColor=10;

		public static final int PersonalItem_titleTextSize=11;

		public static final int[] PullToRefresh={
			0x7f030041,
			0x7f030042,
			0x7f030043,
			0x7f030044,
			0x7f030045,
			0x7f030046,
			0x7f030047,
			0x7f030048,
			0x7f030049,
			0x7f03004a,
			0x7f03004b,
			0x7f03004c,
			0x7f03004d,
			0x7f03004e,
			0x7f03004f,
			0x7f030050,
			0x7f030051,
			0x7f030052,
			0x7f030053,
			0x7f030054
		};

		public static final int PullToRefresh_ptrAdapterViewBackground=0;

		public static final int PullToRefresh_ptrAnimationStyle=1;

		public static final int PullToRefresh_ptrDrawable=2;

		public static final int PullToRefresh_ptrDrawableBottom=3;

		public static final int PullToRefresh_ptrDrawableEnd=4;

		public static final int PullToRefresh_ptrDrawableStart=5;

		public static final int PullToRefresh_ptrDrawableTop=6;

		public static final int PullToRefresh_ptrHeaderBackground=7;

		public static final int PullToRefresh_ptrHeaderSubTextColor=8;

		public static final int PullToRefresh_ptrHeaderTextAppearance=9;

		public static final int PullToRefresh_ptrHeaderTextColor=10;

		public static final int PullToRefresh_ptrListViewExtrasEnabled=11;

		public static final int PullToRefresh_ptrMode=12;

		public static final int PullToRefresh_ptrOverScroll=13;

		public static final int PullToRefresh_ptrRefreshableViewBackground=14;

		public static final int PullToRefresh_ptrRotateDrawableWhilePulling=15;

		public static final int PullToRefresh_ptrScaleDrawableWhilePulling=16;

		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled=17;

		public static final int PullToRefresh_ptrShowIndicator=18;

		public static final int PullToRefresh_ptrSubHeaderTextAppearance=19;

		public static final int[] RatingBarView={
			0x7f03000f,
			0x7f030071,
			0x7f030072,
			0x7f030073,
			0x7f030074,
			0x7f030075,
			0x7f030076,
			0x7f030077,
			0x7f030078
		};

		public static final int RatingBarView_clickable=0;

		public static final int RatingBarView_starCount=1;

		public static final int RatingBarView_starEmpty=2;

		public static final int RatingBarView_starFill=3;

		public static final int RatingBarView_starHalf=4;

		public static final int RatingBarView_starImageSize=5;

		public static final int RatingBarView_starPadding=6;

		public static final int RatingBarView_starStep=7;

		public static final int RatingBarView_stepSize=8;

		public static final int[] RecyclerView={
			0x10100c4,
			0x10100f1,
			0x7f03001f,
			0x7f030020,
			0x7f030021,
			0x7f030022,
			0x7f030023,
			0x7f030030,
			0x7f030056,
			0x7f03006e,
			0x7f030070
		};

		public static final int RecyclerView_android_descendantFocusability=1;

		public static final int RecyclerView_android_orientation=0;

		public static final int RecyclerView_fastScrollEnabled=2;

		public static final int RecyclerView_fastScrollHorizontalThumbDrawable=3;

		public static final int RecyclerView_fastScrollHorizontalTrackDrawable=4;

		public static final int RecyclerView_fastScrollVerticalThumbDrawable=5;

		public static final int RecyclerView_fastScrollVerticalTrackDrawable=6;

		public static final int RecyclerView_layoutManager=7;

		public static final int RecyclerView_reverseLayout=8;

		public static final int RecyclerView_spanCount=9;

		public static final int RecyclerView_stackFromEnd=10;

		public static final int[] RoundImageView={
			0x7f030055,
			0x7f03008c
		};

		public static final int RoundImageView_radius=0;

		public static final int RoundImageView_type=1;

		public static final int[] ShapedImageView={
			0x7f030096,
			0x7f030097,
			0x7f030098,
			0x7f030099,
			0x7f03009a
		};

		public static final int ShapedImageView_ysf_siv_border_color=0;

		public static final int ShapedImageView_ysf_siv_border_overlay=1;

		public static final int ShapedImageView_ysf_siv_border_width=2;

		public static final int ShapedImageView_ysf_siv_fill_color=3;

		public static final int ShapedImageView_ysf_siv_shape=4;

		public static final int[] SlidingMenu={
			0x7f030004,
			0x7f030005,
			0x7f030006,
			0x7f03001d,
			0x7f03001e,
			0x7f030038,
			0x7f030064,
			0x7f030065,
			0x7f030066,
			0x7f030067,
			0x7f030089,
			0x7f03008a,
			0x7f03008f,
			0x7f030090
		};

		public static final int SlidingMenu_behindOffset=0;

		public static final int SlidingMenu_behindScrollScale=1;

		public static final int SlidingMenu_behindWidth=2;

		public static final int SlidingMenu_fadeDegree=3;

		public static final int SlidingMenu_fadeEnabled=4;

		public static final int SlidingMenu_mode=5;

		public static final int SlidingMenu_selectorDrawable=6;

		public static final int SlidingMenu_selectorEnabled=7;

		public static final int SlidingMenu_shadowDrawable=8;

		public static final int SlidingMenu_shadowWidth=9;

		public static final int SlidingMenu_touchModeAbove=10;

		public static final int SlidingMenu_touchModeBehind=11;

		public static final int SlidingMenu_viewAbove=12;

		public static final int SlidingMenu_viewBehind=13;

		public static final int[] SwipeBackLayout={
			0x7f03001b,
			0x7f03001c,
			0x7f030068,
			0x7f030069,
			0x7f03006a
		};

		public static final int SwipeBackLayout_edge_flag=0;

		public static final int SwipeBackLayout_edge_size=1;

		public static final int SwipeBackLayout_shadow_bottom=2;

		public static final int SwipeBackLayout_shadow_left=3;

		public static final int SwipeBackLayout_shadow_right=4;

		public static final int[] ToggleButton={
			0x7f030001,
			0x7f030007,
			0x7f03003b,
			0x7f03003c,
			0x7f03003d,
			0x7f03006f
		};

		public static final int ToggleButton_animate=0;

		public static final int ToggleButton_borderWidth=1;

		public static final int ToggleButton_offBorderColor=2;

		public static final int ToggleButton_offColor=3;

		public static final int ToggleButton_onColor=4;

		public static final int ToggleButton_spotColor=5;
	}

	public static final class string {
		public static final int dg_center_user_tips=0x7f0a0264;
		public static final int dialog_add_info_btn_later=0x7f0a0265;
		public static final int dialog_add_info_btn_now=0x7f0a0266;
		public static final int dialog_add_info_content=0x7f0a0267;
		public static final int dialog_add_info_guide_btn_text=0x7f0a0268;
		public static final int dialog_add_info_guide_sub_title=0x7f0a0269;
		public static final int dialog_add_info_guide_tip=0x7f0a026a;
		public static final int dialog_add_info_guide_title=0x7f0a026b;
		public static final int dialog_add_info_guide_voucher_endtime=0x7f0a026c;
		public static final int dialog_add_info_guide_voucher_name=0x7f0a026d;
		public static final int dialog_add_info_guide_voucher_zjdg=0x7f0a026e;
		public static final int dialog_confirm_cancel_exchange_tip=0x7f0a026f;
		public static final int dialog_confirm_cancel_return_tip=0x7f0a0270;
		public static final int dialog_confirm_cancel_service_tip=0x7f0a0271;
		public static final int dialog_confirm_close_order_tip=0x7f0a0272;
		public static final int dialog_confirm_delete_order_tip=0x7f0a0273;
		public static final int dialog_confirm_logout_tip=0x7f0a0274;
		public static final int dialog_confirm_to_sign_order=0x7f0a0275;
		public static final int dialog_good_detail_tips_cancel=0x7f0a0276;
		public static final int dialog_need_payfor_express_tip=0x7f0a0277;
		public static final int dialog_new_version_next_time=0x7f0a0278;
		public static final int dialog_new_version_right_now=0x7f0a0279;
		public static final int dialog_new_version_title=0x7f0a027a;
		public static final int done_label=0x7f0a027b;
		public static final int edit=0x7f0a027c;
		public static final int edit_address_hint_area=0x7f0a027d;
		public static final int edit_address_hint_consignee=0x7f0a027e;
		public static final int edit_address_hint_detail=0x7f0a027f;
		public static final int edit_address_hint_phone=0x7f0a0280;
		public static final int edit_address_hint_postcode=0x7f0a0281;
		public static final int edit_address_hint_street=0x7f0a0282;
		public static final int edit_address_title_add=0x7f0a0283;
		public static final int edit_address_title_modify=0x7f0a0284;
		public static final int evaluate_=0x7f0a0285;
		public static final int evaluate_hint=0x7f0a0286;
		public static final int evaluate_order=0x7f0a0287;
		public static final int excess_worth=0x7f0a0288;
		public static final int express_info_title=0x7f0a0289;
		public static final int express_info_yun_title=0x7f0a028a;
		public static final int express_yunda_history=0x7f0a028b;
		public static final int express_yunda_processing=0x7f0a028c;
		public static final int express_yunda_title=0x7f0a028d;
		public static final int fail=0x7f0a028e;
		public static final int failure_reason=0x7f0a028f;
		public static final int file_type_error=0x7f0a0290;
		public static final int fillin_express=0x7f0a0291;
		public static final int fillin_express_name=0x7f0a0292;
		public static final int fillin_express_number=0x7f0a0293;
		public static final int fillin_express_spinner_hint=0x7f0a0294;
		public static final int fillin_express_title=0x7f0a0295;
		public static final int filter_btn_text_confirm=0x7f0a0296;
		public static final int filter_btn_text_no_limit=0x7f0a0297;
		public static final int filter_btn_text_reset=0x7f0a0298;
		public static final int filter_price_unit=0x7f0a0299;
		public static final int filter_rebate_above=0x7f0a029a;
		public static final int filter_rebate_unit=0x7f0a029b;
		public static final int filter_sales_unit=0x7f0a029c;
		public static final int filter_tab_category=0x7f0a029d;
		public static final int filter_tab_filter=0x7f0a029e;
		public static final int filter_tab_order_default=0x7f0a029f;
		public static final int filter_tab_price=0x7f0a02a0;
		public static final int filter_tab_province_default=0x7f0a02a1;
		public static final int filter_tab_sales=0x7f0a02a2;
		public static final int filter_tab_section_default=0x7f0a02a3;
		public static final int final_price=0x7f0a02a4;
		public static final int finance_record_order_id=0x7f0a02a5;
		public static final int find_password=0x7f0a02a6;
		public static final int finish=0x7f0a02a7;
		public static final int finish_in_15min=0x7f0a02a8;
		public static final int forget_pwd=0x7f0a02a9;
		public static final int gesture=0x7f0a02aa;
		public static final int gesture_confirm=0x7f0a02ab;
		public static final int gesture_setting=0x7f0a02ac;
		public static final int gesture_verify=0x7f0a02ad;
		public static final int get_card_list=0x7f0a02ae;
		public static final int get_pic_from_gallery=0x7f0a02af;
		public static final int get_vcode=0x7f0a02b0;
		public static final int gift_card_btn=0x7f0a02b1;
		public static final int gift_card_codes=0x7f0a02b2;
		public static final int gift_card_codes_error_hint=0x7f0a02b3;
		public static final int gift_card_codes_hint=0x7f0a02b4;
		public static final int gift_card_codes_rehint=0x7f0a02b5;
		public static final int gift_card_number=0x7f0a02b6;
		public static final int gift_card_number_error_hint=0x7f0a02b7;
		public static final int gift_card_number_hint=0x7f0a02b8;
		public static final int gift_card_password=0x7f0a02b9;
		public static final int gift_card_password_error_hint=0x7f0a02ba;
		public static final int gift_card_password_hint=0x7f0a02bb;
		public static final int gift_card_receive_success=0x7f0a02bc;
		public static final int gift_card_title=0x7f0a02bd;
		public static final int gitf_card_dialog_remind_btn=0x7f0a02be;
		public static final int give_up_affirm=0x7f0a02bf;
		public static final int give_up_goon=0x7f0a02c0;
		public static final int give_up_message=0x7f0a02c1;
		public static final int give_up_title=0x7f0a02c2;
		public static final int good_detail_add_to_cart=0x7f0a02c3;
		public static final int good_detail_cart=0x7f0a02c4;
		public static final int good_detail_collect=0x7f0a02c5;
		public static final int good_detail_collected=0x7f0a02c6;
		public static final int good_detail_help=0x7f0a02c7;
		public static final int good_detail_help_rating=0x7f0a02c8;
		public static final int good_detail_help_rebate=0x7f0a02c9;
		public static final int good_detail_kefu=0x7f0a02ca;
		public static final int good_detail_title=0x7f0a02cb;
		public static final int good_detail_to_buy=0x7f0a02cc;
		public static final int good_property_buy_count=0x7f0a02cd;
		public static final int good_property_buy_num=0x7f0a02ce;
		public static final int good_property_header_please_select=0x7f0a02cf;
		public static final int good_property_header_postage=0x7f0a02d0;
		public static final int good_property_header_selected_sku=0x7f0a02d1;
		public static final int good_property_header_stock=0x7f0a02d2;
		public static final int good_property_mark=0x7f0a02d3;
		public static final int good_property_mark_hint=0x7f0a02d4;
		public static final int good_property_postage=0x7f0a02d5;
		public static final int good_property_price=0x7f0a02d6;
		public static final int good_property_rules=0x7f0a02d7;
		public static final int good_property_unit=0x7f0a02d8;
		public static final int goods_source_price=0x7f0a02d9;
		public static final int goto_pay=0x7f0a02da;
		public static final int guess_you_like=0x7f0a02db;
		public static final int has_refund=0x7f0a02dc;
		public static final int help_feedback_add_pic=0x7f0a02dd;
		public static final int help_feedback_after_sale_question=0x7f0a02de;
		public static final int help_feedback_ask_kefu_online=0x7f0a02df;
		public static final int help_feedback_experience=0x7f0a02e0;
		public static final int help_feedback_experience_func_advise=0x7f0a02e1;
		public static final int help_feedback_experience_func_unusual=0x7f0a02e2;
		public static final int help_feedback_experience_others=0x7f0a02e3;
		public static final int help_feedback_experience_question=0x7f0a02e4;
		public static final int help_feedback_experience_sel_pic=0x7f0a02e5;
		public static final int help_feedback_experience_submit=0x7f0a02e6;
		public static final int help_feedback_experience_tucao=0x7f0a02e7;
		public static final int help_feedback_experience_write_advise=0x7f0a02e8;
		public static final int help_feedback_experience_write_advise_hint=0x7f0a02e9;
		public static final int help_feedback_express_question=0x7f0a02ea;
		public static final int help_feedback_general_question_account=0x7f0a02eb;
		public static final int help_feedback_general_question_md=0x7f0a02ec;
		public static final int help_feedback_general_question_member=0x7f0a02ed;
		public static final int help_feedback_general_question_shopping=0x7f0a02ee;
		public static final int help_feedback_help_center_answer_solute=0x7f0a02ef;
		public static final int help_feedback_help_center_answer_tips=0x7f0a02f0;
		public static final int help_feedback_help_center_answer_unsolute=0x7f0a02f1;
		public static final int help_feedback_help_center_online_service_tip=0x7f0a02f2;
		public static final int help_feedback_help_center_title=0x7f0a02f3;
		public static final int help_feedback_kefu_online=0x7f0a02f4;
		public static final int help_feedback_kefu_service_time=0x7f0a02f5;
		public static final int help_feedback_new_born_question=0x7f0a02f6;
		public static final int help_feedback_order_question=0x7f0a02f7;
		public static final int help_feedback_question_more=0x7f0a02f8;
		public static final int help_feedback_select_feedback_type=0x7f0a02f9;
		public static final int help_feedback_select_type=0x7f0a02fa;
		public static final int help_feedback_write_advise=0x7f0a02fb;
		public static final int hint=0x7f0a02fc;
		public static final int hint_loading=0x7f0a02fd;
		public static final int history=0x7f0a02fe;
		public static final int history_order=0x7f0a02ff;
		public static final int home_channel_golds=0x7f0a0300;
		public static final int home_channel_life=0x7f0a0301;
		public static final int home_channel_lottery=0x7f0a0302;
		public static final int home_channel_nearby=0x7f0a0303;
		public static final int home_channel_oneGo=0x7f0a0304;
		public static final int home_channel_seckill=0x7f0a0305;
		public static final int home_channel_selfsupport=0x7f0a0306;
		public static final int home_channel_supercoupon=0x7f0a0307;
		public static final int home_channel_website=0x7f0a0308;
		public static final int home_header_buy_time=0x7f0a0309;
		public static final int home_header_item_buy_now=0x7f0a030a;
		public static final int home_header_item_sale_out=0x7f0a030b;
		public static final int home_header_item_wait_buy=0x7f0a030c;
		public static final int home_header_wait_time=0x7f0a030d;
		public static final int home_list_right=0x7f0a030e;
		public static final int home_list_title=0x7f0a030f;
		public static final int hot_line=0x7f0a0310;
		public static final int hour_picker_description=0x7f0a0311;
		public static final int hurry_order=0x7f0a0312;
		public static final int id_number=0x7f0a0313;
		public static final int id_number_hint=0x7f0a0314;
		public static final int identity_confirm=0x7f0a0315;
		public static final int identity_edit_text_input_filter=0x7f0a0316;
		public static final int identity_no=0x7f0a0317;
		public static final int identity_no_hint=0x7f0a0318;
		public static final int image_loading_tip=0x7f0a0319;
		public static final int image_upload_size_tip=0x7f0a031a;
		public static final int image_upload_title=0x7f0a031b;
		public static final int init_success=0x7f0a031c;
		public static final int input_card_last_three_no=0x7f0a031d;
		public static final int input_card_num=0x7f0a031e;
		public static final int input_card_orner_id_no=0x7f0a031f;
		public static final int input_card_orner_name=0x7f0a0320;
		public static final int input_code_fail=0x7f0a0321;
		public static final int input_old_pwd=0x7f0a0322;
		public static final int input_phone_no=0x7f0a0323;
		public static final int input_valid_date=0x7f0a0324;
		public static final int input_vcode=0x7f0a0325;
		public static final int input_verification=0x7f0a0326;
		public static final int install_we_chat=0x7f0a0327;
		public static final int ip_preview_image_count=0x7f0a0328;
		public static final int item_is_selected=0x7f0a0329;
		public static final int kepler_check_net=0x7f0a032a;
		public static final int letao_home_head_taobao_zone_3c=0x7f0a032b;
		public static final int letao_home_head_taobao_zone_food=0x7f0a032c;
		public static final int letao_home_head_taobao_zone_furniture=0x7f0a032d;
		public static final int letao_home_head_taobao_zone_hat_bag=0x7f0a032e;
		public static final int letao_home_head_taobao_zone_man_cloth=0x7f0a032f;
		public static final int letao_home_head_taobao_zone_maquillage=0x7f0a0330;
		public static final int letao_home_head_taobao_zone_mother_baby=0x7f0a0331;
		public static final int letao_home_head_taobao_zone_others=0x7f0a0332;
		public static final int letao_home_head_taobao_zone_underclothes=0x7f0a0333;
		public static final int letao_home_head_taobao_zone_woman_cloth=0x7f0a0334;
		public static final int letao_my_setting_change_pwd_phone=0x7f0a0335;
		public static final int letao_my_store_active=0x7f0a0336;
		public static final int letao_my_store_address=0x7f0a0337;
		public static final int letao_my_store_mobile=0x7f0a0338;
		public static final int letao_my_store_promotion_account_money=0x7f0a0339;
		public static final int letao_my_store_promotion_ad_benefit=0x7f0a033a;
		public static final int letao_my_store_promotion_ad_click_num=0x7f0a033b;
		public static final int letao_my_store_promotion_deal_money=0x7f0a033c;
		public static final int letao_my_store_promotion_pay_num=0x7f0a033d;
		public static final int letao_my_store_promotion_result_desc=0x7f0a033e;
		public static final int letao_my_store_promotion_result_dialog_desc=0x7f0a033f;
		public static final int letao_my_store_promotion_subsidy_num=0x7f0a0340;
		public static final int letao_my_store_promotion_subsidy_total_money=0x7f0a0341;
		public static final int letao_my_store_select_num=0x7f0a0342;
		public static final int letao_my_store_title=0x7f0a0343;
		public static final int lib_title=0x7f0a0344;
		public static final int load_failed=0x7f0a0345;
		public static final int load_nothing=0x7f0a0346;
		public static final int load_order_nothing=0x7f0a0347;
		public static final int login=0x7f0a0348;
		public static final int login_alert_phone_or_vcode_wrong=0x7f0a0349;
		public static final int login_alert_phone_wrong=0x7f0a034a;
		public static final int login_alert_vcode_wrong=0x7f0a034b;
		public static final int login_band_success=0x7f0a034c;
		public static final int login_hint_password=0x7f0a034d;
		public static final int login_hint_phone=0x7f0a034e;
		public static final int login_please=0x7f0a034f;
		public static final int login_third_login=0x7f0a0350;
		public static final int loginout=0x7f0a0351;
		public static final int loginout_success=0x7f0a0352;
		public static final int logout=0x7f0a0353;
		public static final int logout_success=0x7f0a0354;
		public static final int manage_address_add=0x7f0a0355;
		public static final int manage_address_title=0x7f0a0356;
		public static final int menu_bar_cart=0x7f0a0357;
		public static final int menu_bar_home=0x7f0a0358;
		public static final int menu_bar_life=0x7f0a0359;
		public static final int menu_bar_more=0x7f0a035a;
		public static final int menu_bar_my=0x7f0a035b;
		public static final int merchant_name=0x7f0a035c;
		public static final int message=0x7f0a035d;
		public static final int message_actionbar_title=0x7f0a035e;
		public static final int message_all_read_right=0x7f0a035f;
		public static final int message_delete_remind=0x7f0a0360;
		public static final int message_delete_success=0x7f0a0361;
		public static final int message_details_title=0x7f0a0362;
		public static final int message_example_content=0x7f0a0363;
		public static final int message_example_time=0x7f0a0364;
		public static final int message_example_title=0x7f0a0365;
		public static final int minute_picker_description=0x7f0a0366;
		public static final int mobcommon_authorize_dialog_accept=0x7f0a0367;
		public static final int mobcommon_authorize_dialog_content=0x7f0a0368;
		public static final int mobcommon_authorize_dialog_reject=0x7f0a0369;
		public static final int mobcommon_authorize_dialog_title=0x7f0a036a;
		public static final int modify=0x7f0a036b;
		public static final int money=0x7f0a036c;
		public static final int money_unit=0x7f0a036d;
		public static final int more_confirm_clear_cache=0x7f0a036e;
		public static final int more_item_about=0x7f0a036f;
		public static final int more_item_check_update=0x7f0a0370;
		public static final int more_item_clear_cache=0x7f0a0371;
		public static final int more_item_help_tao=0x7f0a0372;
		public static final int more_item_new_guide=0x7f0a0373;
		public static final int more_item_other=0x7f0a0374;
		public static final int more_item_scan_code=0x7f0a0375;
		public static final int more_item_service_center=0x7f0a0376;
		public static final int more_item_service_terms=0x7f0a0377;
		public static final int more_item_share_app=0x7f0a0378;
		public static final int more_item_timer_setting=0x7f0a0379;
		public static final int more_item_version_prefix=0x7f0a037a;
		public static final int more_then_income=0x7f0a037b;
		public static final int more_then_outcome=0x7f0a037c;
		public static final int more_title=0x7f0a037d;
		public static final int my_collection_cut_money=0x7f0a037e;
		public static final int my_collection_delete_dialog_tip=0x7f0a037f;
		public static final int my_collection_empty_tip=0x7f0a0380;
		public static final int my_collection_goods=0x7f0a0381;
		public static final int my_collection_no_goods=0x7f0a0382;
		public static final int my_collection_over_date_goods=0x7f0a0383;
		public static final int my_collection_title=0x7f0a0384;
		public static final int my_finance_balance=0x7f0a0385;
		public static final int my_finance_credit=0x7f0a0386;
		public static final int my_finance_credit_default=0x7f0a0387;
		public static final int my_finance_cut_money=0x7f0a0388;
		public static final int my_finance_default_sort_rule=0x7f0a0389;
		public static final int my_finance_recharge=0x7f0a038a;
		public static final int my_finance_title=0x7f0a038b;
		public static final int my_finance_total_price=0x7f0a038c;
		public static final int my_item_dg_center=0x7f0a038d;
		public static final int my_item_logout=0x7f0a038e;
		public static final int my_item_my_address=0x7f0a038f;
		public static final int my_item_my_caipiao=0x7f0a0390;
		public static final int my_item_my_coupon=0x7f0a0391;
		public static final int my_item_my_favor=0x7f0a0392;
		public static final int my_item_my_finance=0x7f0a0393;
		public static final int my_item_my_footer=0x7f0a0394;
		public static final int my_item_my_gift=0x7f0a0395;
		public static final int my_item_my_help_feedback=0x7f0a0396;
		public static final int my_item_my_kefu=0x7f0a0397;
		public static final int my_item_my_message=0x7f0a0398;
		public static final int my_item_my_onego=0x7f0a0399;
		public static final int my_item_my_order=0x7f0a039a;
		public static final int my_item_my_password=0x7f0a039b;
		public static final int my_item_my_service=0x7f0a039c;
		public static final int my_item_my_store=0x7f0a039d;
		public static final int my_item_my_super=0x7f0a039e;
		public static final int my_item_my_vip=0x7f0a039f;
		public static final int my_item_my_yunda=0x7f0a03a0;
		public static final int my_item_my_zjpay=0x7f0a03a1;
		public static final int my_setting_title=0x7f0a03a2;
		public static final int my_store_content_manager=0x7f0a03a3;
		public static final int my_store_content_number=0x7f0a03a4;
		public static final int my_store_content_title=0x7f0a03a5;
		public static final int my_store_title=0x7f0a03a6;
		public static final int my_title=0x7f0a03a7;
		public static final int my_unforce_no_goods=0x7f0a03a8;
		public static final int name=0x7f0a03a9;
		public static final int name_hint=0x7f0a03aa;
		public static final int nearby_channel_housekpservice=0x7f0a03ab;
		public static final int nearby_channel_localgoods=0x7f0a03ac;
		public static final int nearby_channel_maildelivery=0x7f0a03ad;
		public static final int nearby_channel_medicinhealth=0x7f0a03ae;
		public static final int nearby_channel_shopfreshfood=0x7f0a03af;
		public static final int nearby_channel_takeoutfood=0x7f0a03b0;
		public static final int nearby_channel_washclothesnurse=0x7f0a03b1;
		public static final int nearby_channel_waterstation=0x7f0a03b2;
		public static final int nearby_chose_payment=0x7f0a03b3;
		public static final int nearby_courier_phone=0x7f0a03b4;
		public static final int nearby_main_express=0x7f0a03b5;
		public static final int nearby_main_laundry=0x7f0a03b6;
		public static final int nearby_main_medicine=0x7f0a03b7;
		public static final int nearby_main_repair=0x7f0a03b8;
		public static final int nearby_main_shop=0x7f0a03b9;
		public static final int nearby_main_supermarket=0x7f0a03ba;
		public static final int nearby_main_takeaway=0x7f0a03bb;
		public static final int nearby_main_water=0x7f0a03bc;
		public static final int nearby_merchants=0x7f0a03bd;
		public static final int nearby_repast_cart_empty=0x7f0a03be;
		public static final int nearby_repast_delivery=0x7f0a03bf;
		public static final int nearby_repast_delivery_price=0x7f0a03c0;
		public static final int nearby_repast_delivery_time=0x7f0a03c1;
		public static final int nearby_repast_filtersearch_distance=0x7f0a03c2;
		public static final int nearby_repast_filtersearch_overal=0x7f0a03c3;
		public static final int nearby_repast_filtersearch_sell=0x7f0a03c4;
		public static final int nearby_repast_menu_detail=0x7f0a03c5;
		public static final int nearby_repast_menu_evaluate=0x7f0a03c6;
		public static final int nearby_repast_menu_goods=0x7f0a03c7;
		public static final int nearby_repast_search_goods_hint=0x7f0a03c8;
		public static final int nearby_repast_search_hint=0x7f0a03c9;
		public static final int nearby_repast_send=0x7f0a03ca;
		public static final int nearby_repast_send_price=0x7f0a03cb;
		public static final int nearby_repast_store_detail_notice=0x7f0a03cc;
		public static final int nearby_repast_store_detail_phone=0x7f0a03cd;
		public static final int nearby_show_way=0x7f0a03ce;
		public static final int nearby_store_change=0x7f0a03cf;
		public static final int nearby_store_content_manager=0x7f0a03d0;
		public static final int nearby_store_content_number=0x7f0a03d1;
		public static final int nearby_store_content_title=0x7f0a03d2;
		public static final int nearby_store_select=0x7f0a03d3;
		public static final int nearby_store_title=0x7f0a03d4;
		public static final int new_pwd=0x7f0a03d5;
		public static final int news=0x7f0a03d6;
		public static final int news_brand_preference=0x7f0a03d7;
		public static final int news_holiday_selection=0x7f0a03d8;
		public static final int news_this_month_news=0x7f0a03d9;
		public static final int news_this_season_need=0x7f0a03da;
		public static final int news_trailer_project=0x7f0a03db;
		public static final int next=0x7f0a03dc;
		public static final int not_correct_money=0x7f0a03dd;
		public static final int not_login=0x7f0a03de;
		public static final int not_logined=0x7f0a03df;
		public static final int numbers_radius_multiplier_inner=0x7f0a03e0;
		public static final int numbers_radius_multiplier_normal=0x7f0a03e1;
		public static final int numbers_radius_multiplier_outer=0x7f0a03e2;
		public static final int order=0x7f0a03e3;
		public static final int order_bottom_sign=0x7f0a03e4;
		public static final int order_bottom_total=0x7f0a03e5;
		public static final int order_cancel=0x7f0a03e6;
		public static final int order_creating=0x7f0a03e7;
		public static final int order_detail_cancel_order=0x7f0a03e8;
		public static final int order_detail_commit_again=0x7f0a03e9;
		public static final int order_detail_connect_service=0x7f0a03ea;
		public static final int order_detail_consignee_key=0x7f0a03eb;
		public static final int order_detail_coupon_key=0x7f0a03ec;
		public static final int order_detail_goods_price_key=0x7f0a03ed;
		public static final int order_detail_insurance_key=0x7f0a03ee;
		public static final int order_detail_item_check_delivery=0x7f0a03ef;
		public static final int order_detail_item_insurance=0x7f0a03f0;
		public static final int order_detail_item_original=0x7f0a03f1;
		public static final int order_detail_order_num_key=0x7f0a03f2;
		public static final int order_detail_order_time_key=0x7f0a03f3;
		public static final int order_detail_payment_key=0x7f0a03f4;
		public static final int order_detail_postage_key=0x7f0a03f5;
		public static final int order_detail_service_key=0x7f0a03f6;
		public static final int order_detail_service_number=0x7f0a03f7;
		public static final int order_detail_service_tip=0x7f0a03f8;
		public static final int order_detail_thanks=0x7f0a03f9;
		public static final int order_detail_title=0x7f0a03fa;
		public static final int order_detail_total_price_key=0x7f0a03fb;
		public static final int order_evaluate=0x7f0a03fc;
		public static final int order_filter_aftersell=0x7f0a03fd;
		public static final int order_filter_all=0x7f0a03fe;
		public static final int order_filter_signed=0x7f0a03ff;
		public static final int order_filter_unpay=0x7f0a0400;
		public static final int order_filter_unreceive=0x7f0a0401;
		public static final int order_filter_unsend=0x7f0a0402;
		public static final int order_goods_title=0x7f0a0403;
		public static final int order_id=0x7f0a0404;
		public static final int order_list_final_cancel=0x7f0a0405;
		public static final int order_list_final_paid=0x7f0a0406;
		public static final int order_list_format=0x7f0a0407;
		public static final int order_list_goods_amount=0x7f0a0408;
		public static final int order_list_mark=0x7f0a0409;
		public static final int order_list_order_number=0x7f0a040a;
		public static final int order_list_title=0x7f0a040b;
		public static final int order_no=0x7f0a040c;
		public static final int order_payment_faile_server_err=0x7f0a040d;
		public static final int order_submit_succeed_alread_payed=0x7f0a040e;
		public static final int order_submit_succeed_check_order=0x7f0a040f;
		public static final int order_submit_succeed_cut_money=0x7f0a0410;
		public static final int order_submit_succeed_vip_payed=0x7f0a0411;
		public static final int order_submit_succeed_vip_tip=0x7f0a0412;
        public static final int super_rebate_switch_menu_left=0x7f0a05ac;
        public static final int super_rebate_switch_menu_right=0x7f0a05ad;
        public static final int super_rebate_title=0x7f0a05ae;
        public static final int take_a_picture=0x7f0a05af;
        public static final int taobao=0x7f0a05b0;
        public static final int tarding_fail=0x7f0a05b1;
        public static final int tarding_succ=0x7f0a05b2;
        public static final int text_default=0x7f0a05b3;
        public static final int text_size_multiplier_inner=0x7f0a05b4;
        public static final int text_size_multiplier_normal=0x7f0a05b5;
        public static final int text_size_multiplier_outer=0x7f0a05b6;
        public static final int this_not_super_rate=0x7f0a05b7;
        public static final int this_request_need_login=0x7f0a05b8;
        public static final int time_placeholder=0x7f0a05b9;
        public static final int time_separator=0x7f0a05ba;
        public static final int tmall=0x7f0a05bb;
        public static final int to_pay=0x7f0a05bc;
        public static final int total_price=0x7f0a05bd;
        public static final int transfer_in=0x7f0a05be;
        public static final int transfer_in_success=0x7f0a05bf;
        public static final int transfer_out=0x7f0a05c0;
        public static final int transfer_out_notice=0x7f0a05c1;
        public static final int transfer_out_to_bank=0x7f0a05c2;
        public static final int unknown=0x7f0a05c3;
        public static final int unknown_title=0x7f0a05c4;
        public static final int upgrade_vip_be_member=0x7f0a05c5;
        public static final int upgrade_vip_be_proxy=0x7f0a05c6;
        public static final int upgrade_vip_member_rights=0x7f0a05c7;
        public static final int upgrade_vip_proxy_rights=0x7f0a05c8;
        public static final int upgrade_vip_proxy_rights_mark=0x7f0a05c9;
        public static final int upgrade_vip_title=0x7f0a05ca;
        public static final int use_coupon=0x7f0a05cb;
        public static final int use_insurance=0x7f0a05cc;
        public static final int use_zj_coupon=0x7f0a05cd;
        public static final int user_msg=0x7f0a05ce;
        public static final int valid_date=0x7f0a05cf;
        public static final int valid_date_hint=0x7f0a05d0;
        public static final int vcode_hint=0x7f0a05d1;
        public static final int verification=0x7f0a05d2;
        public static final int verification_hint=0x7f0a05d3;
        public static final int verification_sending=0x7f0a05d4;
        public static final int vip_rebate_after=0x7f0a05d5;
        public static final int vip_rebate_msg1=0x7f0a05d6;
        public static final int vip_rebate_msg2=0x7f0a05d7;
        public static final int vip_rebate_title=0x7f0a05d8;
        public static final int vip_rebate_vip_level_2_left=0x7f0a05d9;
        public static final int vip_rebate_vip_level_2_right=0x7f0a05da;
        public static final int vip_rebate_vip_level_3_left=0x7f0a05db;
        public static final int vip_rebate_vip_level_3_right=0x7f0a05dc;
        public static final int vip_rebate_vip_level_4_left=0x7f0a05dd;
        public static final int vip_rebate_vip_level_4_right=0x7f0a05de;
        public static final int vip_rebate_vip_level_5_left=0x7f0a05df;
        public static final int vip_rebate_vip_level_5_right=0x7f0a05e0;
        public static final int vip_rebate_vip_level_6_left=0x7f0a05e1;
        public static final int vip_rebate_vip_level_6_right=0x7f0a05e2;
        public static final int vip_rebate_vip_level_7_left=0x7f0a05e3;
        public static final int vip_rebate_vip_level_7_right=0x7f0a05e4;
        public static final int vip_rebate_want_tobe_vip1=0x7f0a05e5;
        public static final int vip_rebate_want_tobe_vip2=0x7f0a05e6;
        public static final int vip_rebate_want_tobe_vip3=0x7f0a05e7;
        public static final int vip_rebate_want_tobe_vip4=0x7f0a05e8;
        public static final int waitfor_order=0x7f0a05e9;
        public static final int waitfor_pay=0x7f0a05ea;
        public static final int website=0x7f0a05eb;
        public static final int website_title=0x7f0a05ec;
        public static final int wechat_client_inavailable=0x7f0a05ed;
        public static final int weibo_oauth_regiseter=0x7f0a05ee;
        public static final int weibo_upload_content=0x7f0a05ef;
        public static final int wx_call_failed=0x7f0a05f0;
        public static final int year_picker_description=0x7f0a05f1;
        public static final int you_are_safe_now=0x7f0a05f2;
        public static final int you_canceled_order=0x7f0a05f3;
        public static final int ysf_activity_file_download=0x7f0a05f4;
        public static final int ysf_activity_leave_message_detail=0x7f0a05f5;
        public static final int ysf_app_name=0x7f0a05f6;
        public static final int ysf_audio_current_mode_is_earphone=0x7f0a05f7;
        public static final int ysf_audio_current_mode_is_speaker=0x7f0a05f8;
        public static final int ysf_audio_is_playing_by_earphone=0x7f0a05f9;
        public static final int ysf_audio_play_by_earphone=0x7f0a05fa;
        public static final int ysf_audio_play_by_speaker=0x7f0a05fb;
        public static final int ysf_audio_record_alert=0x7f0a05fc;
        public static final int ysf_audio_record_cancel_tip=0x7f0a05fd;
        public static final int ysf_audio_record_move_up_to_cancel=0x7f0a05fe;
        public static final int ysf_audio_record_sdcard_not_exist_error=0x7f0a05ff;
        public static final int ysf_audio_record_time_is_up_tips=0x7f0a0600;
        public static final int ysf_audio_record_touch_to_record=0x7f0a0601;
        public static final int ysf_audio_record_up_to_complete=0x7f0a0602;
        public static final int ysf_audio_switch_to_speaker=0x7f0a0603;
        public static final int ysf_audio_translate=0x7f0a0604;
        public static final int ysf_audio_translate_failed=0x7f0a0605;
        public static final int ysf_audio_translate_to_text_failed=0x7f0a0606;
        public static final int ysf_audio_under_translating=0x7f0a0607;
        public static final int ysf_bot_form_can_not_empty=0x7f0a0608;
        public static final int ysf_bot_form_disabled=0x7f0a0609;
        public static final int ysf_bot_form_input=0x7f0a060a;
        public static final int ysf_bot_form_upload_image=0x7f0a060b;
        public static final int ysf_bot_form_upload_image_failed=0x7f0a060c;
        public static final int ysf_bot_form_uploading_image=0x7f0a060d;
        public static final int ysf_bot_load_more_disabled=0x7f0a060e;
        public static final int ysf_bot_order_list_title=0x7f0a060f;
        public static final int ysf_cancel=0x7f0a0610;
        public static final int ysf_capture_video_size_in_kb=0x7f0a0611;
        public static final int ysf_capture_video_size_in_mb=0x7f0a0612;
        public static final int ysf_close=0x7f0a0613;
        public static final int ysf_connect_vedio_device_fail=0x7f0a0614;
        public static final int ysf_copy_has_blank=0x7f0a0615;
        public static final int ysf_delete_has_blank=0x7f0a0616;
        public static final int ysf_dialog_close_session=0x7f0a0617;
        public static final int ysf_dialog_message_queue=0x7f0a0618;
        public static final int ysf_dialog_quit_queue=0x7f0a0619;
        public static final int ysf_download_network_not_available=0x7f0a061a;
        public static final int ysf_download_progress_description=0x7f0a061b;
        public static final int ysf_download_tips_message=0x7f0a061c;
        public static final int ysf_download_tips_sure=0x7f0a061d;
        public static final int ysf_download_tips_title=0x7f0a061e;
        public static final int ysf_download_video=0x7f0a061f;
        public static final int ysf_download_video_fail=0x7f0a0620;
        public static final int ysf_enter_store=0x7f0a0621;
        public static final int ysf_evaluation=0x7f0a0622;
        public static final int ysf_evaluation_btn_submit=0x7f0a0623;
        public static final int ysf_evaluation_btn_submitting=0x7f0a0624;
        public static final int ysf_evaluation_common=0x7f0a0625;
        public static final int ysf_evaluation_complete=0x7f0a0626;
        public static final int ysf_evaluation_dialog_et_hint_remark=0x7f0a0627;
        public static final int ysf_evaluation_dialog_message=0x7f0a0628;
        public static final int ysf_evaluation_dialog_message_multi=0x7f0a0629;
        public static final int ysf_evaluation_dissatisfied=0x7f0a062a;
        public static final int ysf_evaluation_empty_label=0x7f0a062b;
        public static final int ysf_evaluation_empty_remark=0x7f0a062c;
        public static final int ysf_evaluation_error=0x7f0a062d;
        public static final int ysf_evaluation_message_item_btn=0x7f0a062e;
        public static final int ysf_evaluation_message_item_text=0x7f0a062f;
        public static final int ysf_evaluation_modify=0x7f0a0630;
        public static final int ysf_evaluation_much_dissatisfied=0x7f0a0631;
        public static final int ysf_evaluation_much_satisfied=0x7f0a0632;
        public static final int ysf_evaluation_result_default_prefix=0x7f0a0633;
        public static final int ysf_evaluation_result_suffix=0x7f0a0634;
        public static final int ysf_evaluation_satisfied=0x7f0a0635;
        public static final int ysf_evaluation_time_out=0x7f0a0636;
        public static final int ysf_evaluation_timeout=0x7f0a0637;
        public static final int ysf_evaluation_tips=0x7f0a0638;
        public static final int ysf_file_download=0x7f0a0639;
        public static final int ysf_file_download_fail=0x7f0a063a;
        public static final int ysf_file_download_file_size=0x7f0a063b;
        public static final int ysf_file_download_progress=0x7f0a063c;
        public static final int ysf_file_invalid=0x7f0a063d;
        public static final int ysf_file_open=0x7f0a063e;
        public static final int ysf_file_open_fail=0x7f0a063f;
        public static final int ysf_file_open_tips=0x7f0a0640;
        public static final int ysf_file_out_of_date=0x7f0a0641;
        public static final int ysf_im_choose_video=0x7f0a0642;
        public static final int ysf_im_choose_video_file_size_too_large=0x7f0a0643;
        public static final int ysf_image_download_failed=0x7f0a0644;
        public static final int ysf_image_out_of_memory=0x7f0a0645;
        public static final int ysf_image_retake=0x7f0a0646;
        public static final int ysf_image_show_error=0x7f0a0647;
        public static final int ysf_input_panel_photo=0x7f0a0648;
        public static final int ysf_input_panel_take=0x7f0a0649;
        public static final int ysf_is_send_video=0x7f0a064a;
        public static final int ysf_loading=0x7f0a064b;
        public static final int ysf_look_video_fail=0x7f0a064c;
        public static final int ysf_look_video_fail_try_again=0x7f0a064d;
        public static final int ysf_menu_close_session=0x7f0a064e;
        public static final int ysf_menu_request_staff=0x7f0a064f;
        public static final int ysf_menu_request_vip_staff=0x7f0a0650;
        public static final int ysf_menu_shop_name=0x7f0a0651;
        public static final int ysf_message_new_message_tips=0x7f0a0652;
        public static final int ysf_message_robot_evaluation_guide=0x7f0a0653;
        public static final int ysf_message_robot_evaluation_hint=0x7f0a0654;
        public static final int ysf_message_text_yidun_tips=0x7f0a0655;
        public static final int ysf_msg_file_downloaded=0x7f0a0656;
        public static final int ysf_msg_file_expired=0x7f0a0657;
        public static final int ysf_msg_file_not_downloaded=0x7f0a0658;
        public static final int ysf_msg_notify_audio=0x7f0a0659;
        public static final int ysf_msg_notify_custom_default=0x7f0a065a;
        public static final int ysf_msg_notify_custom_send=0x7f0a065b;
        public static final int ysf_msg_notify_default_title=0x7f0a065c;
        public static final int ysf_msg_notify_file=0x7f0a065d;
        public static final int ysf_msg_notify_hide=0x7f0a065e;
        public static final int ysf_msg_notify_image=0x7f0a065f;
        public static final int ysf_msg_notify_location=0x7f0a0660;
        public static final int ysf_msg_notify_multi_person=0x7f0a0661;
        public static final int ysf_msg_notify_ticker_text=0x7f0a0662;
        public static final int ysf_msg_quit_queue_failed=0x7f0a0663;
        public static final int ysf_msg_quit_session_failed=0x7f0a0664;
        public static final int ysf_msg_quit_session_tips=0x7f0a0665;
        public static final int ysf_network_broken=0x7f0a0666;
        public static final int ysf_network_error=0x7f0a0667;
        public static final int ysf_no=0x7f0a0668;
        public static final int ysf_no_permission_audio_error=0x7f0a0669;
        public static final int ysf_no_permission_camera=0x7f0a066a;
        public static final int ysf_no_permission_photo=0x7f0a066b;
        public static final int ysf_no_permission_save_image=0x7f0a066c;
        public static final int ysf_no_permission_send_audio=0x7f0a066d;
        public static final int ysf_no_permission_video=0x7f0a066e;
        public static final int ysf_no_staff=0x7f0a066f;
        public static final int ysf_no_staff_disabled=0x7f0a0670;
        public static final int ysf_ok=0x7f0a0671;
        public static final int ysf_pick_video_record=0x7f0a0672;
        public static final int ysf_picker_image_album_empty=0x7f0a0673;
        public static final int ysf_picker_image_album_loading=0x7f0a0674;
        public static final int ysf_picker_image_choose_from_photo_album=0x7f0a0675;
        public static final int ysf_picker_image_error=0x7f0a0676;
        public static final int ysf_picker_image_exceed_max_image_select=0x7f0a0677;
        public static final int ysf_picker_image_folder=0x7f0a0678;
        public static final int ysf_picker_image_folder_info=0x7f0a0679;
        public static final int ysf_picker_image_preview=0x7f0a067a;
        public static final int ysf_picker_image_preview_original=0x7f0a067b;
        public static final int ysf_picker_image_preview_original_select=0x7f0a067c;
        public static final int ysf_picker_image_sdcard_not_enough_error=0x7f0a067d;
        public static final int ysf_picker_image_send_select=0x7f0a067e;
        public static final int ysf_picture_save_fail=0x7f0a067f;
        public static final int ysf_picture_save_to=0x7f0a0680;
        public static final int ysf_ptr_load_completed=0x7f0a0681;
        public static final int ysf_ptr_load_failed=0x7f0a0682;
        public static final int ysf_ptr_load_succeed=0x7f0a0683;
        public static final int ysf_ptr_loading=0x7f0a0684;
        public static final int ysf_ptr_pull_to_load=0x7f0a0685;
        public static final int ysf_ptr_pull_to_refresh=0x7f0a0686;
        public static final int ysf_ptr_refresh_failed=0x7f0a0687;
        public static final int ysf_ptr_refresh_succeed=0x7f0a0688;
        public static final int ysf_ptr_refreshing=0x7f0a0689;
        public static final int ysf_ptr_release_to_load=0x7f0a068a;
        public static final int ysf_ptr_release_to_refresh=0x7f0a068b;
        public static final int ysf_re_download_message=0x7f0a068c;
        public static final int ysf_re_send_has_blank=0x7f0a068d;
        public static final int ysf_re_send_message=0x7f0a068e;
        public static final int ysf_requesting_staff=0x7f0a068f;
        public static final int ysf_retry_connect=0x7f0a0690;
        public static final int ysf_robot_answer_useful=0x7f0a0691;
        public static final int ysf_robot_answer_useless=0x7f0a0692;
        public static final int ysf_robot_evaluate_disable=0x7f0a0693;
        public static final int ysf_save_to_device=0x7f0a0694;
        public static final int ysf_send=0x7f0a0695;
        public static final int ysf_send_card_error=0x7f0a0696;
        public static final int ysf_send_card_robot=0x7f0a0697;
        public static final int ysf_send_message_disallow_as_requesting=0x7f0a0698;
        public static final int ysf_service_in_queue=0x7f0a0699;
        public static final int ysf_service_in_queue_hide_length=0x7f0a069a;
        public static final int ysf_service_product_invalid=0x7f0a069b;
        public static final int ysf_service_quit_queue=0x7f0a069c;
        public static final int ysf_service_source_title_notification=0x7f0a069d;
        public static final int ysf_service_title_default=0x7f0a069e;
        public static final int ysf_some_error_happened=0x7f0a069f;
        public static final int ysf_staff_assigned=0x7f0a06a0;
        public static final int ysf_staff_assigned_with_group=0x7f0a06a1;
        public static final int ysf_staff_name_group=0x7f0a06a2;
        public static final int ysf_staff_withdrawal_str=0x7f0a06a3;
        public static final int ysf_start_camera_to_record_failed=0x7f0a06a4;
        public static final int ysf_stop_fail_maybe_stopped=0x7f0a06a5;
        public static final int ysf_transfer_staff_error=0x7f0a06a6;
        public static final int ysf_unknown_desc=0x7f0a06a7;
        public static final int ysf_unknown_title=0x7f0a06a8;
        public static final int ysf_video_exception=0x7f0a06a9;
        public static final int ysf_video_play=0x7f0a06aa;
        public static final int ysf_video_record=0x7f0a06ab;
        public static final int ysf_video_record_begin=0x7f0a06ac;
        public static final int ysf_video_record_short=0x7f0a06ad;
        public static final int ysf_video_record_symbol=0x7f0a06ae;
        public static final int ysf_video_save_fail=0x7f0a06af;
        public static final int ysf_video_save_to=0x7f0a06b0;
        public static final int ysf_video_save_to_local=0x7f0a06b1;
        public static final int ysf_yes=0x7f0a06b2;
        public static final int yuan=0x7f0a06b3;
        public static final int zjpay_bottom_remind=0x7f0a06b4;
        public static final int zjpay_server_phone=0x7f0a06b5;
        public static final int zqb_all_record=0x7f0a06b6;
        public static final int zqb_bind_card_failed=0x7f0a06b7;
        public static final int zqb_card_no_not_null=0x7f0a06b8;
        public static final int zqb_card_owner_not_null=0x7f0a06b9;
        public static final int zqb_chose_bank_msg=0x7f0a06ba;
        public static final int zqb_current_no=0x7f0a06bb;
        public static final int zqb_identity_id_not_null=0x7f0a06bc;
        public static final int zqb_input_11_phone_no=0x7f0a06bd;
        public static final int zqb_input_correct_card_no=0x7f0a06be;
        public static final int zqb_input_correct_id=0x7f0a06bf;
        public static final int zqb_input_identity_no=0x7f0a06c0;
        public static final int zqb_input_more_then_100=0x7f0a06c1;
        public static final int zqb_input_name=0x7f0a06c2;
        public static final int zqb_input_out_money=0x7f0a06c3;
        public static final int zqb_input_pwd_6=0x7f0a06c4;
        public static final int zqb_input_transfer_in_money=0x7f0a06c5;
        public static final int zqb_input_verify_code=0x7f0a06c6;
        public static final int zqb_max_money=0x7f0a06c7;
        public static final int zqb_phone_no_not_null=0x7f0a06c8;
        public static final int zqb_pwd_must_6=0x7f0a06c9;
        public static final int zqb_pwd_not_same_reinput=0x7f0a06ca;
        public static final int zqb_pwd_not_same_reset=0x7f0a06cb;
        public static final int zqb_record_consumer=0x7f0a06cc;
        public static final int zqb_record_income=0x7f0a06cd;
        public static final int zqb_record_refund=0x7f0a06ce;
        public static final int zqb_record_sift=0x7f0a06cf;
        public static final int zqb_record_transfer_in=0x7f0a06d0;
        public static final int zqb_record_transfer_out=0x7f0a06d1;
        public static final int zqb_reset_pwd_failed=0x7f0a06d2;
        public static final int zqb_reset_pwd_success=0x7f0a06d3;
        public static final int zqb_send_failed=0x7f0a06d4;
        public static final int zqb_send_success=0x7f0a06d5;
        public static final int zqb_set_pwd_failed=0x7f0a06d6;
        public static final int zqb_set_pwd_success=0x7f0a06d7;
        public static final int zqb_transfer_in_by_bank=0x7f0a06d8;
        public static final int zqb_transferout_more_then_100=0x7f0a06d9;
        public static final int zqb_verify_success=0x7f0a06da;
	}

    public static final class raw {
        public static final int beep=0x7f090000;
        public static final int keep=0x7f090001;
        public static final int safe=0x7f090002;
        public static final int ysf_audio_end_tip=0x7f090003;
	}

    public static final class layout {
        public static final int active_titlebar_red=0x7f080000;
        public static final int activity_about_us=0x7f080001;
        public static final int activity_active_popularize_vip_detail=0x7f080002;
        public static final int activity_active_website=0x7f080003;
        public static final int activity_add_mosaic=0x7f080004;
        public static final int activity_address_detail=0x7f080005;
        public static final int activity_address_location=0x7f080006;
        public static final int activity_address_search=0x7f080007;
        public static final int activity_after_sell=0x7f080008;
        public static final int activity_alisdk_cart=0x7f080009;
        public static final int activity_alisdk_order=0x7f08000a;
        public static final int activity_all_website=0x7f08000b;
        public static final int activity_applyfor_after_sale=0x7f08000c;
        public static final int activity_applyfor_return_exchange=0x7f08000d;
        public static final int activity_basic_info=0x7f08000e;
        public static final int activity_cart=0x7f08000f;
        public static final int activity_ceiling=0x7f080010;
        public static final int activity_check_url=0x7f080011;
        public static final int activity_choose_coupon=0x7f080012;
        public static final int activity_common_share=0x7f080013;
        public static final int activity_common_terms=0x7f080014;
        public static final int activity_common_webview=0x7f080015;
        public static final int activity_create_order=0x7f080016;
        public static final int activity_crop_image=0x7f080017;
        public static final int activity_dg_center=0x7f080018;
        public static final int activity_dg_center_form_center=0x7f080019;
        public static final int activity_dg_center_form_center_member_detail=0x7f08001a;
        public static final int activity_dg_center_form_center_order_detail=0x7f08001b;
        public static final int activity_dg_center_is_not_dg=0x7f08001c;
        public static final int activity_dg_center_user_guide=0x7f08001d;
        public static final int activity_edit_address=0x7f08001e;
        public static final int activity_edit_identity=0x7f08001f;
        public static final int activity_express_info=0x7f080020;
        public static final int activity_express_yun=0x7f080021;
        public static final int activity_exprience_feedback=0x7f080022;
        public static final int activity_fillin_express=0x7f080023;
        public static final int activity_follow_service_num=0x7f080024;
        public static final int activity_gesture_pwd=0x7f080025;
        public static final int activity_get_cash_bankcard_setting=0x7f080026;
        public static final int activity_gift_cart=0x7f080027;
        public static final int activity_good_detail=0x7f080028;
        public static final int activity_good_detail_alisdk=0x7f080029;
        public static final int activity_good_detail_new=0x7f08002a;
        public static final int activity_good_detail_tb=0x7f08002b;
        public static final int activity_good_property=0x7f08002c;
        public static final int activity_help_and_feedback=0x7f08002d;
        public static final int activity_help_center_question_list=0x7f08002e;
        public static final int activity_help_center_single_question=0x7f08002f;
        public static final int activity_home_recommend=0x7f080030;
        public static final int activity_identity=0x7f080031;
        public static final int activity_identity_info=0x7f080032;
        public static final int activity_input_code=0x7f080033;
        public static final int activity_input_pwd=0x7f080034;
        public static final int activity_kefu=0x7f080035;
        public static final int activity_letao_edit_alipay_info=0x7f080036;
        public static final int activity_letao_fund_detail=0x7f080037;
        public static final int activity_letao_get_cash=0x7f080038;
        public static final int activity_letao_get_cash_confirm=0x7f080039;
        public static final int activity_letao_get_cash_info_perfect=0x7f08003a;
        public static final int activity_letao_get_cash_success=0x7f08003b;
        public static final int activity_letao_goods_detail=0x7f08003c;
        public static final int activity_letao_home_ziying_new_up_goods=0x7f08003d;
        public static final int activity_letao_my_member=0x7f08003e;
        public static final int activity_letao_my_store=0x7f08003f;
        public static final int activity_letao_my_store_and_shop=0x7f080040;
        public static final int activity_letao_my_store_promotion_result=0x7f080041;
        public static final int activity_letao_my_store_promotion_result_goods_order_detail=0x7f080042;
        public static final int activity_letao_my_store_resource=0x7f080043;
        public static final int activity_letao_my_store_resource_search=0x7f080044;
        public static final int activity_letao_my_store_resource_search_history=0x7f080045;
        public static final int activity_letao_order_filter=0x7f080046;
        public static final int activity_letao_promotion_take_money_list=0x7f080047;
        public static final int activity_letao_search_order=0x7f080048;
        public static final int activity_letao_study_center=0x7f080049;
        public static final int activity_letao_take_money_detail=0x7f08004a;
        public static final int activity_letao_to_promote_links=0x7f08004b;
        public static final int activity_letao_website=0x7f08004c;
        public static final int activity_life=0x7f08004d;
        public static final int activity_life_home_search=0x7f08004e;
        public static final int activity_life_member_shop=0x7f08004f;
        public static final int activity_life_search_history=0x7f080050;
        public static final int activity_life_select_address=0x7f080051;
        public static final int activity_listview_normal=0x7f080052;
        public static final int activity_login=0x7f080053;
        public static final int activity_login_pc=0x7f080054;
        public static final int activity_main=0x7f080055;
        public static final int activity_main_nearby=0x7f080056;
        public static final int activity_manage_address=0x7f080057;
        public static final int activity_market_detail=0x7f080058;
        public static final int activity_market_main=0x7f080059;
        public static final int activity_member_rank_instru=0x7f08005a;
        public static final int activity_message_details=0x7f08005b;
        public static final int activity_money_detail=0x7f08005c;
        public static final int activity_ms_order=0x7f08005d;
        public static final int activity_ms_order_detail=0x7f08005e;
        public static final int activity_ms_pay_success=0x7f08005f;
        public static final int activity_my_collection=0x7f080060;
        public static final int activity_my_coupon=0x7f080061;
        public static final int activity_my_coupon_detail=0x7f080062;
        public static final int activity_my_coupons=0x7f080063;
        public static final int activity_my_evaluate=0x7f080064;
        public static final int activity_my_finance=0x7f080065;
        public static final int activity_my_member_code=0x7f080066;
        public static final int activity_my_message=0x7f080067;
        public static final int activity_my_partner_upgrade=0x7f080068;
        public static final int activity_my_shop_coupon=0x7f080069;
        public static final int activity_my_store=0x7f08006a;
        public static final int activity_my_store_other_income=0x7f08006b;
        public static final int activity_my_store_share=0x7f08006c;
        public static final int activity_my_write_comment=0x7f08006d;
        public static final int activity_nearby_address_manager=0x7f08006e;
        public static final int activity_nearby_complain=0x7f08006f;
        public static final int activity_nearby_create_order=0x7f080070;
        public static final int activity_nearby_edit_address=0x7f080071;
        public static final int activity_nearby_evaluate=0x7f080072;
        public static final int activity_nearby_order_cancel=0x7f080073;
        public static final int activity_nearby_order_msg=0x7f080074;
        public static final int activity_nearby_orderlist=0x7f080075;
        public static final int activity_nearby_remark=0x7f080076;
        public static final int activity_nearby_selecttime=0x7f080077;
        public static final int activity_nearby_store=0x7f080078;
        public static final int activity_nearby_topay=0x7f080079;
        public static final int activity_newborn_web=0x7f08007a;
        public static final int activity_newborn_zone=0x7f08007b;
        public static final int activity_not_band=0x7f08007c;
        public static final int activity_notice_list=0x7f08007d;
        public static final int activity_order_detail=0x7f08007e;
        public static final int activity_order_history=0x7f08007f;
        public static final int activity_order_list=0x7f080080;
        public static final int activity_order_remark_detail=0x7f080081;
        public static final int activity_order_search_history=0x7f080082;
        public static final int activity_order_submit_succeed=0x7f080083;
        public static final int activity_partner=0x7f080084;
        public static final int activity_partner_invitation=0x7f080085;
        public static final int activity_partner_website=0x7f080086;
        public static final int activity_pay=0x7f080087;
        public static final int activity_pay_money_online=0x7f080088;
        public static final int activity_pay_online=0x7f080089;
        public static final int activity_pay_online_new=0x7f08008a;
        public static final int activity_pay_result=0x7f08008b;
        public static final int activity_pdf=0x7f08008c;
        public static final int activity_permissions_check=0x7f08008d;
        public static final int activity_permissions_set=0x7f08008e;
        public static final int activity_phone_recharge=0x7f08008f;
        public static final int activity_realname_authent=0x7f080090;
        public static final int activity_realname_authent_add=0x7f080091;
        public static final int activity_recharge_amount=0x7f080092;
        public static final int activity_recharge_vip=0x7f080093;
        public static final int activity_register=0x7f080094;
        public static final int activity_repast_detail=0x7f080095;
        public static final int activity_repast_food_detail=0x7f080096;
        public static final int activity_repast_main=0x7f080097;
        public static final int activity_reset_login_password=0x7f080098;
        public static final int activity_reset_password=0x7f080099;
        public static final int activity_reset_pwd=0x7f08009a;
        public static final int activity_reset_pwd_success=0x7f08009b;
        public static final int activity_scan_code=0x7f08009c;
        public static final int activity_scan_code_help=0x7f08009d;
        public static final int activity_scare_buying=0x7f08009e;
        public static final int activity_search_good=0x7f08009f;
        public static final int activity_search_good_history=0x7f0800a0;
        public static final int activity_search_goodsforstore=0x7f0800a1;
        public static final int activity_search_order=0x7f0800a2;
        public static final int activity_search_vip=0x7f0800a3;
        public static final int activity_select_area=0x7f0800a4;
        public static final int activity_select_bank_sub_branch=0x7f0800a5;
        public static final int activity_select_location=0x7f0800a6;
        public static final int activity_select_payment=0x7f0800a7;
        public static final int activity_select_size=0x7f0800a8;
        public static final int activity_select_store=0x7f0800a9;
        public static final int activity_self_service=0x7f0800aa;
        public static final int activity_setting=0x7f0800ab;
        public static final int activity_show_big_image_no_bg=0x7f0800ac;
        public static final int activity_show_bigimage=0x7f0800ad;
        public static final int activity_show_code=0x7f0800ae;
        public static final int activity_show_image=0x7f0800af;
        public static final int activity_show_image_del=0x7f0800b0;
        public static final int activity_show_way=0x7f0800b1;
        public static final int activity_similar_goods=0x7f0800b2;
        public static final int activity_splash=0x7f0800b3;
        public static final int activity_statistical=0x7f0800b4;
        public static final int activity_store_location=0x7f0800b5;
        public static final int activity_super_rebate=0x7f0800b6;
        public static final int activity_supter_rebate_search=0x7f0800b7;
        public static final int activity_take_package=0x7f0800b8;
        public static final int activity_tao_kou_ling=0x7f0800b9;
        public static final int activity_tao_qiang_gou=0x7f0800ba;
        public static final int activity_taobao_address=0x7f0800bb;
        public static final int activity_test=0x7f0800bc;
        public static final int activity_tools_main=0x7f0800bd;
        public static final int activity_tools_search=0x7f0800be;
        public static final int activity_transaction_record=0x7f0800bf;
        public static final int activity_upgrade_vip=0x7f0800c0;
        public static final int activity_vip_rebate=0x7f0800c1;
        public static final int activity_website=0x7f0800c2;
        public static final int activity_website_alibc=0x7f0800c3;
        public static final int activity_welcome=0x7f0800c4;
        public static final int activity_wx_payment_callback=0x7f0800c5;
        public static final int activity_yunda_details=0x7f0800c6;
        public static final int activity_yunda_express=0x7f0800c7;
        public static final int ad_cycle_view=0x7f0800c8;
        public static final int ali_auth_nqrview=0x7f0800c9;
        public static final int ali_auth_qrview=0x7f0800ca;
        public static final int ali_auth_sms_verification=0x7f0800cb;
        public static final int appkefu_activity_kfcenter=0x7f0800cc;
        public static final int appkefu_activity_kffaq=0x7f0800cd;
        public static final int appkefu_activity_kffaqdetail=0x7f0800ce;
        public static final int appkefu_activity_kfleave_message=0x7f0800cf;
        public static final int appkefu_activity_kfprofile=0x7f0800d0;
        public static final int appkefu_activity_kfrate=0x7f0800d1;
        public static final int appkefu_activity_kfsettings=0x7f0800d2;
        public static final int appkefu_activity_kfvip_chat=0x7f0800d3;
        public static final int appkefu_activity_kfweb_browser=0x7f0800d4;
        public static final int appkefu_dialog_clearmsg=0x7f0800d5;
        public static final int appkefu_dialog_finishchat=0x7f0800d6;
        public static final int appkefu_dialog_longpressmsg=0x7f0800d7;
        public static final int appkefu_dialog_rate=0x7f0800d8;
        public static final int appkefu_dialog_timeout=0x7f0800d9;
        public static final int appkefu_emotion_gridview=0x7f0800da;
        public static final int appkefu_emotion_singleview=0x7f0800db;
        public static final int appkefu_faq_detailansweritem=0x7f0800dc;
        public static final int appkefu_faq_detailitem=0x7f0800dd;
        public static final int appkefu_faq_sectionitem=0x7f0800de;
        public static final int appkefu_message_fromitem=0x7f0800df;
        public static final int appkefu_message_toitem=0x7f0800e0;
        public static final int appkefu_notification_contentview=0x7f0800e1;
        public static final int appkefu_popup_menu=0x7f0800e2;
        public static final int appkefu_popup_menu_item=0x7f0800e3;
        public static final int appkefu_pulltorefresh_header=0x7f0800e4;
        public static final int appkefu_voice_record_hintview=0x7f0800e5;
        public static final int bank_list_item=0x7f0800e6;
        public static final int com_alibaba_bc_layout=0x7f0800e7;
        public static final int com_alibc_auth_actiivty=0x7f0800e8;
        public static final int com_taobao_nb_sdk_web_view_activity=0x7f0800e9;
        public static final int com_taobao_nb_sdk_web_view_title_bar=0x7f0800ea;
        public static final int common_share_dialog=0x7f0800eb;
        public static final int crop_image_view=0x7f0800ec;
        public static final int date_picker_dialog=0x7f0800ed;
        public static final int date_picker_header_view=0x7f0800ee;
        public static final int date_picker_selected_date=0x7f0800ef;
        public static final int date_picker_view_animator=0x7f0800f0;
        public static final int dialog_active_task_common=0x7f0800f1;
        public static final int dialog_active_task_show_code=0x7f0800f2;
        public static final int dialog_add_info_guide=0x7f0800f3;
        public static final int dialog_add_store_coupon=0x7f0800f4;
        public static final int dialog_common=0x7f0800f5;
        public static final int dialog_common_text_button=0x7f0800f6;
        public static final int dialog_edittext_common=0x7f0800f7;
        public static final int dialog_forbid_tb_good=0x7f0800f8;
        public static final int dialog_get_cash_edit_bank_or_alipay=0x7f0800f9;
        public static final int dialog_get_cash_real_name=0x7f0800fa;
        public static final int dialog_get_package=0x7f0800fb;
        public static final int dialog_good_couponcount=0x7f0800fc;
        public static final int dialog_good_detail_tips=0x7f0800fd;
        public static final int dialog_items=0x7f0800fe;
        public static final int dialog_letao_choose_store_resource=0x7f0800ff;
        public static final int dialog_letao_copy_content=0x7f080100;
        public static final int dialog_letao_get_cash=0x7f080101;
        public static final int dialog_letao_search_order_result=0x7f080102;
        public static final int dialog_letao_share_pic=0x7f080103;
        public static final int dialog_letao_sign_tips=0x7f080104;
        public static final int dialog_loading=0x7f080105;
        public static final int dialog_lonely_common=0x7f080106;
        public static final int dialog_my_store_add_active=0x7f080107;
        public static final int dialog_permissions=0x7f080108;
        public static final int dialog_privacy_agreement_tips=0x7f080109;
        public static final int dialog_select_share_type=0x7f08010a;
        public static final int dialog_share=0x7f08010b;
        public static final int dialog_share_with_out_qq=0x7f08010c;
        public static final int dialog_tb_authorization_channel=0x7f08010d;
        public static final int dialog_tools_add_member=0x7f08010e;
        public static final int dialog_update_express_common=0x7f08010f;
        public static final int dialog_version_update=0x7f080110;
        public static final int flip_item_text_view=0x7f080111;
        public static final int flowitem_property_value=0x7f080112;
        public static final int fragment_activitys=0x7f080113;
        public static final int fragment_add_food=0x7f080114;
        public static final int fragment_base_web=0x7f080115;
        public static final int fragment_card_info=0x7f080116;
        public static final int fragment_card_list=0x7f080117;
        public static final int fragment_cart=0x7f080118;
        public static final int fragment_home=0x7f080119;
        public static final int fragment_home_main=0x7f08011a;
        public static final int fragment_home_two=0x7f08011b;
        public static final int fragment_life=0x7f08011c;
        public static final int fragment_my=0x7f08011d;
        public static final int fragment_new_cart=0x7f08011e;
        public static final int fragment_pay_way=0x7f08011f;
        public static final int fragment_repast_evaluate=0x7f080120;
        public static final int fragment_repast_store_detail=0x7f080121;
        public static final int fragment_result_fail=0x7f080122;
        public static final int fragment_result_succ=0x7f080123;
        public static final int fragment_result_unknown=0x7f080124;
        public static final int fragment_super_rebate=0x7f080125;
        public static final int fragment_tools_center=0x7f080126;
        public static final int fragment_tools_home=0x7f080127;
        public static final int fragment_tools_my=0x7f080128;
        public static final int griditem_home_sale=0x7f080129;
        public static final int griditem_hot_good=0x7f08012a;
        public static final int griditem_letao_tao_qiang_go=0x7f08012b;
        public static final int griditem_recharge_amount=0x7f08012c;
        public static final int griditem_search_good=0x7f08012d;
        public static final int griditem_search_vip=0x7f08012e;
        public static final int griditem_seckill_good=0x7f08012f;
        public static final int griditem_super_rebate=0x7f080130;
        public static final int gridview_super_rebate=0x7f080131;
        public static final int home_banner=0x7f080132;
        public static final int image_shower_full=0x7f080133;
        public static final int item_address_location=0x7f080134;
        public static final int item_address_search=0x7f080135;
        public static final int item_filter_search_shop=0x7f080136;
        public static final int item_radio_child=0x7f080137;
        public static final int item_radio_group=0x7f080138;
        public static final int item_recycle_news=0x7f080139;
        public static final int item_recycle_panic=0x7f08013a;
        public static final int item_tab_layout=0x7f08013b;
        public static final int jpush_popwin_layout=0x7f08013c;
        public static final int jpush_webview_layout=0x7f08013d;
        public static final int kepler_mid_lin=0x7f08013e;
        public static final int kepler_simple_dialog_lay=0x7f08013f;
        public static final int layout_amount_tmall_view=0x7f080140;
        public static final int layout_amount_view=0x7f080141;
        public static final int layout_auto_slide=0x7f080142;
        public static final int layout_banner_view=0x7f080143;
        public static final int layout_brand_goods_filter=0x7f080144;
        public static final int layout_cart_empty=0x7f080145;
        public static final int layout_cart_footer_view=0x7f080146;
        public static final int layout_collection_footer_view=0x7f080147;
        public static final int layout_common_letao_titlebar_yellow=0x7f080148;
        public static final int layout_common_spinner=0x7f080149;
        public static final int layout_common_spinner_content=0x7f08014a;
        public static final int layout_coupon_search=0x7f08014b;
        public static final int layout_custom_toast=0x7f08014c;
        public static final int layout_custom_toast_big=0x7f08014d;
        public static final int layout_edittext_clear=0x7f08014e;
        public static final int layout_filter_ceiling=0x7f08014f;
        public static final int layout_filter_express=0x7f080150;
        public static final int layout_filter_finance=0x7f080151;
        public static final int layout_filter_letao_store_resource=0x7f080152;
        public static final int layout_filter_letao_store_resource_search=0x7f080153;
        public static final int layout_filter_search=0x7f080154;
        public static final int layout_filter_vip_search=0x7f080155;
        public static final int layout_filter_welfare=0x7f080156;
        public static final int layout_fragment_home_newbron_zone=0x7f080157;
        public static final int layout_fragment_life_recycler_view=0x7f080158;
        public static final int layout_good_detail_tb_banner_view=0x7f080159;
        public static final int layout_good_detail_tb_bottom=0x7f08015a;
        public static final int layout_home_head_ssm=0x7f08015b;
        public static final int layout_home_header=0x7f08015c;
        public static final int layout_home_header_newperson_zone=0x7f08015d;
        public static final int layout_home_header_product=0x7f08015e;
        public static final int layout_home_search=0x7f08015f;
        public static final int layout_home_two_goods_filter=0x7f080160;
        public static final int layout_img_filter_header=0x7f080161;
        public static final int layout_items_popup=0x7f080162;
        public static final int layout_keyboard=0x7f080163;
        public static final int layout_letao_common_filter=0x7f080164;
        public static final int layout_letao_home_head_activitys=0x7f080165;
        public static final int layout_letao_home_head_channel_zone=0x7f080166;
        public static final int layout_letao_home_head_day_goods=0x7f080167;
        public static final int layout_letao_home_head_day_zhijian=0x7f080168;
        public static final int layout_letao_home_head_guess_like=0x7f080169;
        public static final int layout_letao_home_head_taobao_zone=0x7f08016a;
        public static final int layout_letao_home_head_zi_ying_zone=0x7f08016b;
        public static final int layout_letao_store_banner=0x7f08016c;
        public static final int layout_letao_store_banner_view=0x7f08016d;
        public static final int layout_letao_store_promotion_order_detail_tab=0x7f08016e;
        public static final int layout_life_banner_view=0x7f08016f;
        public static final int layout_life_filter_content=0x7f080170;
        public static final int layout_life_fragment_banner=0x7f080171;
        public static final int layout_life_fragment_grid_category=0x7f080172;
        public static final int layout_life_fragment_shop_push=0x7f080173;
        public static final int layout_life_search_filter_menu=0x7f080174;
        public static final int layout_listitem_express_filter=0x7f080175;
        public static final int layout_listitem_letao_resource_filter=0x7f080176;
        public static final int layout_listitem_order_handle_detail_filter=0x7f080177;
        public static final int layout_listview=0x7f080178;
        public static final int layout_loading_imageview=0x7f080179;
        public static final int layout_loading_no_bg_view=0x7f08017a;
        public static final int layout_loading_view=0x7f08017b;
        public static final int layout_main_menu=0x7f08017c;
        public static final int layout_my_evaluate=0x7f08017d;
        public static final int layout_my_header=0x7f08017e;
        public static final int layout_my_promotion=0x7f08017f;
        public static final int layout_nearby_banner_view=0x7f080180;
        public static final int layout_nearby_header=0x7f080181;
        public static final int layout_nearby_order_cancel=0x7f080182;
        public static final int layout_nearby_order_search=0x7f080183;
        public static final int layout_nearby_ordermsg_commit=0x7f080184;
        public static final int layout_nearby_ordermsg_received=0x7f080185;
        public static final int layout_nearby_ordermsg_seller=0x7f080186;
        public static final int layout_nearby_ordermsg_sending=0x7f080187;
        public static final int layout_order_loading_view=0x7f080188;
        public static final int layout_order_search=0x7f080189;
        public static final int layout_payment_item=0x7f08018a;
        public static final int layout_pop_letao_select_date=0x7f08018b;
        public static final int layout_pop_letao_select_date_only_year_month=0x7f08018c;
        public static final int layout_pop_letao_select_fund_type=0x7f08018d;
        public static final int layout_pop_letao_select_time=0x7f08018e;
        public static final int layout_pop_my_finance=0x7f08018f;
        public static final int layout_pop_select_date_new=0x7f080190;
        public static final int layout_rebate_search=0x7f080191;
        public static final int layout_repast_amount_view=0x7f080192;
        public static final int layout_repast_detail_top=0x7f080193;
        public static final int layout_repast_detail_top_titlebar=0x7f080194;
        public static final int layout_repast_filter_search=0x7f080195;
        public static final int layout_repastdetail_menu=0x7f080196;
        public static final int layout_scare_buying=0x7f080197;
        public static final int layout_similar_goods_footer_view=0x7f080198;
        public static final int layout_similar_goods_header_view=0x7f080199;
        public static final int layout_super_rebate_header=0x7f08019a;
        public static final int layout_super_rebate_menu=0x7f08019b;
        public static final int layout_super_rebate_menu_new=0x7f08019c;
        public static final int layout_tao_qiang_gou_header=0x7f08019d;
        public static final int layout_tools_home_filter=0x7f08019e;
        public static final int layout_tools_main_menu=0x7f08019f;
        public static final int layout_vertical_heads=0x7f0801a0;
        public static final int layout_verticl_banner=0x7f0801a1;
        public static final int layout_wheel_one=0x7f0801a2;
        public static final int layout_wheel_three=0x7f0801a3;
        public static final int layout_wheel_two=0x7f0801a4;
        public static final int layout_zjdg_keyboard=0x7f0801a5;
        public static final int layout_zjdg_pwd=0x7f0801a6;
        public static final int letao_pop_order_menu=0x7f0801a7;
        public static final int letao_store_promotion_desc_dialog=0x7f0801a8;
        public static final int letao_store_resource_header_view=0x7f0801a9;
        public static final int letao_store_resource_header_view_top_image=0x7f0801aa;
        public static final int listitem_active_popular_vip_detail=0x7f0801ab;
        public static final int listitem_active_task=0x7f0801ac;
        public static final int listitem_add_goods_cart=0x7f0801ad;
        public static final int listitem_all_website=0x7f0801ae;
        public static final int listitem_banklist=0x7f0801af;
        public static final int listitem_best_sell_goods=0x7f0801b0;
        public static final int listitem_big_image=0x7f0801b1;
        public static final int listitem_bottom=0x7f0801b2;
        public static final int listitem_brand_product=0x7f0801b3;
        public static final int listitem_cart_good_item=0x7f0801b4;
        public static final int listitem_cart_good_new_item=0x7f0801b5;
        public static final int listitem_cart_store_item=0x7f0801b6;
        public static final int listitem_cart_store_new_item=0x7f0801b7;
        public static final int listitem_choose_coupon=0x7f0801b8;
        public static final int listitem_collection_guess_like=0x7f0801b9;
        public static final int listitem_common_spinner_item=0x7f0801ba;
        public static final int listitem_coupon=0x7f0801bb;
        public static final int listitem_create_order_bate=0x7f0801bc;
        public static final int listitem_create_order_item=0x7f0801bd;
        public static final int listitem_express=0x7f0801be;
        public static final int listitem_express_yunda=0x7f0801bf;
        public static final int listitem_filter=0x7f0801c0;
        public static final int listitem_filter_child=0x7f0801c1;
        public static final int listitem_filter_group=0x7f0801c2;
        public static final int listitem_finance_record=0x7f0801c3;
        public static final int listitem_food_content=0x7f0801c4;
        public static final int listitem_food_type=0x7f0801c5;
        public static final int listitem_form_center_goods_order=0x7f0801c6;
        public static final int listitem_form_center_member_detail=0x7f0801c7;
        public static final int listitem_form_center_member_recharge=0x7f0801c8;
        public static final int listitem_good_detail_des=0x7f0801c9;
        public static final int listitem_good_detail_tb_banner=0x7f0801ca;
        public static final int listitem_good_detail_tb_detail_location=0x7f0801cb;
        public static final int listitem_good_detail_tb_detail_picture=0x7f0801cc;
        public static final int listitem_good_detail_tb_evaluate=0x7f0801cd;
        public static final int listitem_good_detail_tb_menu=0x7f0801ce;
        public static final int listitem_good_detail_tb_prefer_good=0x7f0801cf;
        public static final int listitem_good_detail_tb_prefer_goods_list=0x7f0801d0;
        public static final int listitem_good_detail_tb_recommend_goods_list=0x7f0801d1;
        public static final int listitem_good_detail_tb_store=0x7f0801d2;
        public static final int listitem_good_property=0x7f0801d3;
        public static final int listitem_goods_from=0x7f0801d4;
        public static final int listitem_guess_like=0x7f0801d5;
        public static final int listitem_help_feedback_question_big=0x7f0801d6;
        public static final int listitem_help_feedback_question_content=0x7f0801d7;
        public static final int listitem_home_adv=0x7f0801d8;
        public static final int listitem_home_banner=0x7f0801d9;
        public static final int listitem_home_day_zhijian=0x7f0801da;
        public static final int listitem_home_day_zhijian_and_activity=0x7f0801db;
        public static final int listitem_home_day_zj_activity=0x7f0801dc;
        public static final int listitem_home_guess_like=0x7f0801dd;
        public static final int listitem_home_super=0x7f0801de;
        public static final int listitem_home_super_new=0x7f0801df;
        public static final int listitem_home_top_menu=0x7f0801e0;
        public static final int listitem_home_two=0x7f0801e1;
        public static final int listitem_letao_get_cash_cards=0x7f0801e2;
        public static final int listitem_letao_home_head_taobao_channel=0x7f0801e3;
        public static final int listitem_letao_home_ziying_new_up_content=0x7f0801e4;
        public static final int listitem_letao_life_coupon=0x7f0801e5;
        public static final int listitem_letao_life_shop_info=0x7f0801e6;
        public static final int listitem_letao_my_member_group=0x7f0801e7;
        public static final int listitem_letao_my_member_team=0x7f0801e8;
        public static final int listitem_letao_promotion_take_money_detail=0x7f0801e9;
        public static final int listitem_letao_select_fund_type=0x7f0801ea;
        public static final int listitem_letao_store_fund_detail=0x7f0801eb;
        public static final int listitem_letao_store_select_trade_cycle=0x7f0801ec;
        public static final int listitem_letao_study_center=0x7f0801ed;
        public static final int listitem_letao_study_center_category=0x7f0801ee;
        public static final int listitem_letao_tao_qiang_go=0x7f0801ef;
        public static final int listitem_letao_to_promotelinks=0x7f0801f0;
        public static final int listitem_life_banner=0x7f0801f1;
        public static final int listitem_life_filter=0x7f0801f2;
        public static final int listitem_life_select_address=0x7f0801f3;
        public static final int listitem_logistics_detail=0x7f0801f4;
        public static final int listitem_manage_address = 0x7f0801f5;
        public static final int listitem_message = 0x7f0801f6;
        public static final int listitem_middle = 0x7f0801f7;
        public static final int listitem_ms_order = 0x7f0801f8;
        public static final int listitem_ms_order_detail_info = 0x7f0801f9;
        public static final int listitem_ms_order_goods = 0x7f0801fa;
        public static final int listitem_my_collection = 0x7f0801fb;
        public static final int listitem_my_coupon = 0x7f0801fc;
        public static final int listitem_my_coupon_filter = 0x7f0801fd;
        public static final int listitem_my_promotion = 0x7f0801fe;
        public static final int listitem_my_store_goods_item = 0x7f0801ff;
        public static final int listitem_my_store_other_income = 0x7f080200;
        public static final int listitem_my_store_promotion_goods_order_detail = 0x7f080201;
        public static final int listitem_my_store_promotion_goods_order_detail_new = 0x7f080202;
        public static final int listitem_my_store_resource_goods_item = 0x7f080203;
        public static final int listitem_my_write_comment_image = 0x7f080204;
        public static final int listitem_nearby_address_manager = 0x7f080205;
        public static final int listitem_nearby_createorder = 0x7f080206;
        public static final int listitem_nearby_main_store = 0x7f080207;
        public static final int listitem_nearby_orderlist = 0x7f080208;
        public static final int listitem_nearby_ordermsg = 0x7f080209;
        public static final int listitem_nearby_selectday = 0x7f08020a;
        public static final int listitem_nearby_selecttime = 0x7f08020b;
        public static final int listitem_newborn_zone_lowprice = 0x7f08020c;
        public static final int listitem_newborn_zone_oneyuanshop = 0x7f08020d;
        public static final int listitem_newperson_zone = 0x7f08020e;
        public static final int listitem_news = 0x7f08020f;
        public static final int listitem_notice = 0x7f080210;
        public static final int listitem_order_cart_good_item = 0x7f080211;
        public static final int listitem_order_cart_store_item = 0x7f080212;
        public static final int listitem_order_detail_item = 0x7f080213;
        public static final int listitem_order_good_item = 0x7f080214;
        public static final int listitem_order_handler_detail = 0x7f080215;
        public static final int listitem_order_list_item = 0x7f080216;
        public static final int listitem_order_list_sub_item = 0x7f080217;
        public static final int listitem_order_store_item = 0x7f080218;
        public static final int listitem_order_zj_coupon = 0x7f080219;
        public static final int listitem_partner_invitation_step = 0x7f08021a;
        public static final int listitem_popup = 0x7f08021b;
        public static final int listitem_realname_authent = 0x7f08021c;
        public static final int listitem_realname_choose = 0x7f08021d;
        public static final int listitem_repast_evaluate = 0x7f08021e;
        public static final int listitem_repast_main = 0x7f08021f;
        public static final int listitem_repast_my_evaluate = 0x7f080220;
        public static final int listitem_repast_store_detail_phone = 0x7f080221;
        public static final int listitem_return_exchange = 0x7f080222;
        public static final int listitem_scare_buying = 0x7f080223;
        public static final int listitem_schedule = 0x7f080224;
        public static final int listitem_search_good = 0x7f080225;
        public static final int listitem_search_good_history = 0x7f080226;
        public static final int listitem_search_good_new = 0x7f080227;
        public static final int listitem_search_key = 0x7f080228;
        public static final int listitem_search_vip = 0x7f080229;
        public static final int listitem_select_address = 0x7f08022a;
        public static final int listitem_seller_coupon = 0x7f08022b;
        public static final int listitem_share_store_choose_pic = 0x7f08022c;
        public static final int listitem_shop_coupon = 0x7f08022d;
        public static final int listitem_statistical = 0x7f08022e;
        public static final int listitem_statistical_settle_accounts = 0x7f08022f;
        public static final int listitem_sub_branch = 0x7f080230;
        public static final int listitem_super_rebate = 0x7f080231;
        public static final int listitem_super_rebate_horizontal_goods = 0x7f080232;
        public static final int listitem_tools_goods = 0x7f080233;
        public static final int listitem_tools_my_hhr = 0x7f080234;
        public static final int listitem_transaction_record = 0x7f080235;
        public static final int listitem_zj_holiday_prize = 0x7f080236;
        public static final int mob_authorize_dialog = 0x7f080237;
        public static final int more_select_item = 0x7f080238;
        public static final int neterror_layout = 0x7f080239;
        public static final int number_picker_with_selector_wheel = 0x7f08023a;
        public static final int pop_add_pic = 0x7f08023b;
        public static final int pop_ali_good_detail = 0x7f08023c;
        public static final int pop_band_success = 0x7f08023d;
        public static final int pop_bank_list = 0x7f08023e;
        public static final int pop_cart_expense = 0x7f08023f;
        public static final int pop_common_filter = 0x7f080240;
        public static final int pop_confirm_pwd = 0x7f080241;
        public static final int pop_edit_pwd = 0x7f080242;
        public static final int pop_good_detail = 0x7f080243;
        public static final int pop_letao_good_detail = 0x7f080244;
        public static final int pop_letao_home_zy_new_up = 0x7f080245;
        public static final int pop_letao_my_member_sort = 0x7f080246;
        public static final int pop_letao_my_store_resource = 0x7f080247;
        public static final int pop_letao_take_money_status = 0x7f080248;
        public static final int pop_my_coupon_location = 0x7f080249;
        public static final int pop_my_coupon_qr_code = 0x7f08024a;
        public static final int pop_nearby_main_setting = 0x7f08024b;
        public static final int pop_order_history = 0x7f08024c;
        public static final int pop_order_list = 0x7f08024d;
        public static final int pop_return_exchange_check = 0x7f08024e;
        public static final int pop_search_type = 0x7f08024f;
        public static final int pop_search_type_vip = 0x7f080250;
        public static final int pop_select_location = 0x7f080251;
        public static final int pop_select_money_type = 0x7f080252;
        public static final int pop_store_resource_filter = 0x7f080253;
        public static final int pop_super_category = 0x7f080254;
        public static final int pop_transaction_record = 0x7f080255;
        public static final int pop_zjdg_pwd = 0x7f080256;
        public static final int popup_menu_date = 0x7f080257;
        public static final int popupwindow_app_transform = 0x7f080258;
        public static final int popupwindow_home_notice = 0x7f080259;
        public static final int popupwindow_home_red_package = 0x7f08025a;
        public static final int popupwindow_home_vip = 0x7f08025b;
        public static final int popupwindow_newbie_guide = 0x7f08025c;
        public static final int popupwindow_order_applay_rebate = 0x7f08025d;
        public static final int popupwindow_order_store_daishou = 0x7f08025e;
        public static final int popupwindow_partner_guide = 0x7f08025f;
        public static final int popupwindow_portrait = 0x7f080260;
        public static final int popupwindow_rate_create_order = 0x7f080261;
        public static final int popupwindow_receive_coupon = 0x7f080262;
        public static final int pull_to_refresh_header_horizontal = 0x7f080263;
        public static final int pull_to_refresh_header_vertical = 0x7f080264;
        public static final int recycler_view_item_brand_goods_type = 0x7f080265;
        public static final int recycler_view_item_common_share = 0x7f080266;
        public static final int recycler_view_item_letao_qia_go = 0x7f080267;
        public static final int recycler_view_item_order_handle_detail_picture = 0x7f080268;
        public static final int recycler_view_item_remark_picture = 0x7f080269;
        public static final int sdk_title_layout = 0x7f08026a;
        public static final int sharesdk_agreement_dialog = 0x7f08026b;
        public static final int taobao_new_guys_dialog = 0x7f08026c;
        public static final int titlebar_common_orange = 0x7f08026d;
        public static final int titlebar_common_white_website = 0x7f08026e;
        public static final int titlebar_common_white_with_gray_btn = 0x7f08026f;
        public static final int titlebar_common_white_with_orange_btn = 0x7f080270;
        public static final int titlebar_home = 0x7f080271;
        public static final int titlebar_nearby_address = 0x7f080272;
        public static final int titlebar_nearby_location = 0x7f080273;
        public static final int titlebar_nearby_market_main = 0x7f080274;
        public static final int titlebar_nearby_order = 0x7f080275;
        public static final int titlebar_order_list = 0x7f080276;
        public static final int titlebar_pay_with_btn = 0x7f080277;
        public static final int titlebar_repast_detail = 0x7f080278;
        public static final int titlebar_search_good = 0x7f080279;
        public static final int titlebar_search_good_vip = 0x7f08027a;
        public static final int titlebar_search_order = 0x7f08027b;
        public static final int titlebar_with_img_btn = 0x7f08027c;
        public static final int titlebar_with_text_btn = 0x7f08027d;
        public static final int view_common_upload_image = 0x7f08027e;
        public static final int view_new_born_question_tab = 0x7f08027f;
        public static final int vip_rank_dg_benefits = 0x7f080280;
        public static final int vip_rank_dg_upgrade = 0x7f080281;
        public static final int vip_rank_vip_benefits = 0x7f080282;
        public static final int vip_rank_vip_upgrade = 0x7f080283;
        public static final int web_bottom_layout = 0x7f080284;
        public static final int year_label_text_view = 0x7f080285;
        public static final int ysf_action_bar_right_custom_img_layout = 0x7f080286;
        public static final int ysf_action_bar_right_picker_preview = 0x7f080287;
        public static final int ysf_action_bar_right_text_menu = 0x7f080288;
        public static final int ysf_actions_item_layout = 0x7f080289;
        public static final int ysf_activity_card_popup = 0x7f08028a;
        public static final int ysf_activity_file_download = 0x7f08028b;
        public static final int ysf_activity_leave_message_detail = 0x7f08028c;
        public static final int ysf_activity_url_image_preview_activity = 0x7f08028d;
        public static final int ysf_capture_video_activity = 0x7f08028e;
        public static final int ysf_dialog_base = 0x7f08028f;
        public static final int ysf_dialog_category = 0x7f080290;
        public static final int ysf_dialog_category_item = 0x7f080291;
        public static final int ysf_dialog_content_double_btn = 0x7f080292;
        public static final int ysf_dialog_content_item_list_item = 0x7f080293;
        public static final int ysf_dialog_evaluation = 0x7f080294;
        public static final int ysf_dialog_input_evaluation = 0x7f080295;
        public static final int ysf_emoji_item = 0x7f080296;
        public static final int ysf_emoji_layout = 0x7f080297;
        public static final int ysf_evaluation_tag_item = 0x7f080298;
        public static final int ysf_fragment_translate = 0x7f080299;
        public static final int ysf_include_divider = 0x7f08029a;
        public static final int ysf_include_video_progress_layout = 0x7f08029b;
        public static final int ysf_listview_refresh = 0x7f08029c;
        public static final int ysf_message_action_custom_layout = 0x7f08029d;
        public static final int ysf_message_activity = 0x7f08029e;
        public static final int ysf_message_activity_actions_layout = 0x7f08029f;
        public static final int ysf_message_activity_bottom_layout = 0x7f0802a0;
        public static final int ysf_message_activity_text_layout = 0x7f0802a1;
        public static final int ysf_message_fragment = 0x7f0802a2;
        public static final int ysf_message_item = 0x7f0802a3;
        public static final int ysf_message_item_action_list = 0x7f0802a4;
        public static final int ysf_message_item_activity = 0x7f0802a5;
        public static final int ysf_message_item_audio = 0x7f0802a6;
        public static final int ysf_message_item_bot_button = 0x7f0802a7;
        public static final int ysf_message_item_bot_footer = 0x7f0802a8;
        public static final int ysf_message_item_bot_image = 0x7f0802a9;
        public static final int ysf_message_item_bot_list = 0x7f0802aa;
        public static final int ysf_message_item_bot_text = 0x7f0802ab;
        public static final int ysf_message_item_card_detail = 0x7f0802ac;
        public static final int ysf_message_item_card_image = 0x7f0802ad;
        public static final int ysf_message_item_card_layout = 0x7f0802ae;
        public static final int ysf_message_item_card_text = 0x7f0802af;
        public static final int ysf_message_item_clickable_item = 0x7f0802b0;
        public static final int ysf_message_item_clickable_list = 0x7f0802b1;
        public static final int ysf_message_item_evaluation = 0x7f0802b2;
        public static final int ysf_message_item_file = 0x7f0802b3;
        public static final int ysf_message_item_form_notify = 0x7f0802b4;
        public static final int ysf_message_item_form_notify_item_image = 0x7f0802b5;
        public static final int ysf_message_item_form_notify_item_input = 0x7f0802b6;
        public static final int ysf_message_item_form_notify_item_title = 0x7f0802b7;
        public static final int ysf_message_item_form_request = 0x7f0802b8;
        public static final int ysf_message_item_form_request_item_image = 0x7f0802b9;
        public static final int ysf_message_item_form_request_item_text = 0x7f0802ba;
        public static final int ysf_message_item_goods = 0x7f0802bb;
        public static final int ysf_message_item_goods_inner = 0x7f0802bc;
        public static final int ysf_message_item_logistic = 0x7f0802bd;
        public static final int ysf_message_item_logistic_item = 0x7f0802be;
        public static final int ysf_message_item_mix = 0x7f0802bf;
        public static final int ysf_message_item_mix_reply = 0x7f0802c0;
        public static final int ysf_message_item_notification = 0x7f0802c1;
        public static final int ysf_message_item_order_detail = 0x7f0802c2;
        public static final int ysf_message_item_order_status = 0x7f0802c3;
        public static final int ysf_message_item_picture = 0x7f0802c4;
        public static final int ysf_message_item_product = 0x7f0802c5;
        public static final int ysf_message_item_refund = 0x7f0802c6;
        public static final int ysf_message_item_robot_evaluation = 0x7f0802c7;
        public static final int ysf_message_item_separator = 0x7f0802c8;
        public static final int ysf_message_item_text = 0x7f0802c9;
        public static final int ysf_message_item_thumb_progress_bar_text = 0x7f0802ca;
        public static final int ysf_message_item_unknown = 0x7f0802cb;
        public static final int ysf_message_item_video = 0x7f0802cc;
        public static final int ysf_message_item_withdrawal_notify = 0x7f0802cd;
        public static final int ysf_message_quick_entry_item = 0x7f0802ce;
        public static final int ysf_message_quick_entry_layout = 0x7f0802cf;
        public static final int ysf_message_tv_mix_reply = 0x7f0802d0;
        public static final int ysf_new_message_tip_layout = 0x7f0802d1;
        public static final int ysf_pick_image_activity = 0x7f0802d2;
        public static final int ysf_picker_album_activity = 0x7f0802d3;
        public static final int ysf_picker_image_folder_activity = 0x7f0802d4;
        public static final int ysf_picker_image_preview_activity = 0x7f0802d5;
        public static final int ysf_picker_images_fragment = 0x7f0802d6;
        public static final int ysf_picker_photo_grid_item = 0x7f0802d7;
        public static final int ysf_picker_photofolder_item = 0x7f0802d8;
        public static final int ysf_popup_save_video = 0x7f0802d9;
        public static final int ysf_popup_video_msg_item = 0x7f0802da;
        public static final int ysf_popup_window_bot_list = 0x7f0802db;
        public static final int ysf_popup_window_bot_list_header = 0x7f0802dc;
        public static final int ysf_popup_window_card_detail = 0x7f0802dd;
        public static final int ysf_popup_window_card_detail_group = 0x7f0802de;
        public static final int ysf_popup_window_card_detail_item = 0x7f0802df;
        public static final int ysf_popup_window_form = 0x7f0802e0;
        public static final int ysf_preview_image_from_camera_activity = 0x7f0802e1;
        public static final int ysf_preview_image_layout_multi_touch = 0x7f0802e2;
        public static final int ysf_product_tags_item = 0x7f0802e3;
        public static final int ysf_progress_dialog = 0x7f0802e4;
        public static final int ysf_ptr_footer = 0x7f0802e5;
        public static final int ysf_ptr_header = 0x7f0802e6;
        public static final int ysf_screen_lock_layout = 0x7f0802e7;
        public static final int ysf_service_action_menu_item = 0x7f0802e8;
        public static final int ysf_service_action_menu_item_folded = 0x7f0802e9;
        public static final int ysf_title_bar = 0x7f0802ea;
        public static final int ysf_title_bar_center = 0x7f0802eb;
        public static final int ysf_url_image_preview_item = 0x7f0802ec;
        public static final int ysf_view_holder_card = 0x7f0802ed;
        public static final int ysf_view_holder_faq_list = 0x7f0802ee;
        public static final int ysf_view_holder_order_list_goods = 0x7f0802ef;
        public static final int ysf_view_holder_order_list_order_header = 0x7f0802f0;
        public static final int ysf_watch_media_download_progress_layout = 0x7f0802f1;
        public static final int ysf_watch_picture_activity = 0x7f0802f2;
        public static final int ysf_watch_video_activity = 0x7f0802f3;
        public static final int zjdg_pull_to_refresh_header_vertical = 0x7f0802f4;
	}

    public static final class id {
        public static final int CropOverlayView = 0x7f070000;
        public static final int Full = 0x7f070001;
        public static final int GridView_search_shop = 0x7f070002;
        public static final int Half = 0x7f070003;
        public static final int ImageView_image = 0x7f070004;
        public static final int aboutUs_iv_banner = 0x7f070005;
        public static final int aboutUs_ll_callService = 0x7f070006;
        public static final int action_bar_right_clickable_text = 0x7f070007;
        public static final int action_list_trigger_button = 0x7f070008;
        public static final int actionbarLayoutId = 0x7f070009;
        public static final int actionsLayout = 0x7f07000a;
        public static final int actions_page_indicator = 0x7f07000b;
        public static final int ad_rl = 0x7f07000c;
        public static final int addMosaic_drawView = 0x7f07000d;
        public static final int add_food_tv_remain_price = 0x7f07000e;
        public static final int addressDetail_et_area = 0x7f07000f;
        public static final int addressDetail_et_consignee = 0x7f070010;
        public static final int addressDetail_et_detail = 0x7f070011;
        public static final int addressDetail_et_phone = 0x7f070012;
        public static final int addressDetail_et_postcode = 0x7f070013;
        public static final int addressDetail_et_street = 0x7f070014;
        public static final int addressDetail_iv_setDefault = 0x7f070015;
        public static final int addressDetail_rela_setDefault = 0x7f070016;
        public static final int addressDetail_rl_area = 0x7f070017;
        public static final int addressDetail_rl_bottom = 0x7f070018;
        public static final int addressDetail_rl_consignee = 0x7f070019;
        public static final int addressDetail_rl_detail = 0x7f07001a;
        public static final int addressDetail_rl_phone = 0x7f07001b;
        public static final int addressDetail_rl_postcode = 0x7f07001c;
        public static final int addressDetail_rl_street = 0x7f07001d;
        public static final int addressDetail_tv_area = 0x7f07001e;
        public static final int addressDetail_tv_consignee = 0x7f07001f;
        public static final int addressDetail_tv_delete = 0x7f070020;
        public static final int addressDetail_tv_detail = 0x7f070021;
        public static final int addressDetail_tv_phone = 0x7f070022;
        public static final int addressDetail_tv_postcode = 0x7f070023;
        public static final int addressDetail_tv_setDefault = 0x7f070024;
        public static final int addressDetail_tv_street = 0x7f070025;
        public static final int addressItem_iv_arrow = 0x7f070026;
        public static final int addressItem_iv_check = 0x7f070027;
        public static final int addressItem_rl_rightIcon = 0x7f070028;
        public static final int addressItem_rl_root = 0x7f070029;
        public static final int addressItem_tv_consignee = 0x7f07002a;
        public static final int addressItem_tv_detail = 0x7f07002b;
        public static final int addressItem_tv_phone = 0x7f07002c;
        public static final int address_ck_deafault = 0x7f07002d;
        public static final int address_location_img_center = 0x7f07002e;
        public static final int address_location_map_view = 0x7f07002f;
        public static final int address_menu_bottom = 0x7f070030;
        public static final int address_rela_deafault = 0x7f070031;
        public static final int adv_pager = 0x7f070032;
        public static final int ali_auth_mobile_tv = 0x7f070033;
        public static final int ali_auth_nqrview = 0x7f070034;
        public static final int ali_auth_nqrview_error_main = 0x7f070035;
        public static final int ali_auth_nqrview_error_refresh = 0x7f070036;
        public static final int ali_auth_nqrview_error_sub = 0x7f070037;
        public static final int ali_auth_nqrview_lay_error_pic = 0x7f070038;
        public static final int ali_auth_nqrview_lay_errortips = 0x7f070039;
        public static final int ali_auth_nqrview_lay_qr = 0x7f07003a;
        public static final int ali_auth_nqrview_lay_scaned_pic = 0x7f07003b;
        public static final int ali_auth_nqrview_lay_scanedtips = 0x7f07003c;
        public static final int ali_auth_nqrview_lay_successedtips = 0x7f07003d;
        public static final int ali_auth_nqrview_qr_image = 0x7f07003e;
        public static final int ali_auth_nqrview_scaned_main = 0x7f07003f;
        public static final int ali_auth_nqrview_scaned_sub = 0x7f070040;
        public static final int ali_auth_qrview = 0x7f070041;
        public static final int ali_auth_send_smscode_btn = 0x7f070042;
        public static final int ali_auth_sms_code_view = 0x7f070043;
        public static final int ali_auth_verify_rl = 0x7f070044;
        public static final int ali_auth_webview = 0x7f070045;
        public static final int all = 0x7f070046;
        public static final int allwebsite_gv = 0x7f070047;
        public static final int allwebsite_loading = 0x7f070048;
        public static final int amountViewTmall_et_amount = 0x7f070049;
        public static final int amountViewTmall_iv_minus = 0x7f07004a;
        public static final int amountViewTmall_iv_plus = 0x7f07004b;
        public static final int amountView_et_amount = 0x7f07004c;
        public static final int amountView_iv_minus = 0x7f07004d;
        public static final int amountView_iv_plus = 0x7f07004e;
        public static final int amountView_repast_et_amount = 0x7f07004f;
        public static final int amountView_repast_iv_minus = 0x7f070050;
        public static final int amountView_repast_iv_plus = 0x7f070051;
        public static final int amount_money = 0x7f070052;
        public static final int anim_id = 0x7f070053;
        public static final int animator = 0x7f070054;
        public static final int appkefu_bottom_extention = 0x7f070055;
        public static final int appkefu_bottom_inputbar = 0x7f070056;
        public static final int appkefu_bottom_menubar = 0x7f070057;
        public static final int appkefu_center_agent_detail = 0x7f070058;
        public static final int appkefu_center_feedback = 0x7f070059;
        public static final int appkefu_center_hotfaq = 0x7f07005a;
        public static final int appkefu_center_hottel = 0x7f07005b;
        public static final int appkefu_center_onlinechat = 0x7f07005c;
        public static final int appkefu_clear_message_records = 0x7f07005d;
        public static final int appkefu_dialog_cancel = 0x7f07005e;
        public static final int appkefu_dialog_chooseaction_title = 0x7f07005f;
        public static final int appkefu_dialog_clear_ok = 0x7f070060;
        public static final int appkefu_dialog_clearmsg_title = 0x7f070061;
        public static final int appkefu_dialog_close_chat = 0x7f070062;
        public static final int appkefu_dialog_copy = 0x7f070063;
        public static final int appkefu_dialog_delete = 0x7f070064;
        public static final int appkefu_dialog_finish_title = 0x7f070065;
        public static final int appkefu_dialog_leave_chat = 0x7f070066;
        public static final int appkefu_dialog_request_again = 0x7f070067;
        public static final int appkefu_dialog_timeout_title = 0x7f070068;
        public static final int appkefu_emotion_relativelayout = 0x7f070069;
        public static final int appkefu_emotion_single_imageview = 0x7f07006a;
        public static final int appkefu_emotion_viewpager = 0x7f07006b;
        public static final int appkefu_emotionview_pageindicator = 0x7f07006c;
        public static final int appkefu_emotionview_pageindicator_imageview_1 = 0x7f07006d;
        public static final int appkefu_emotionview_pageindicator_imageview_2 = 0x7f07006e;
        public static final int appkefu_emotionview_pageindicator_imageview_3 = 0x7f07006f;
        public static final int appkefu_emotionview_pageindicator_imageview_4 = 0x7f070070;
        public static final int appkefu_emotionview_pageindicator_imageview_5 = 0x7f070071;
        public static final int appkefu_faq_answer = 0x7f070072;
        public static final int appkefu_faq_question = 0x7f070073;
        public static final int appkefu_faq_searchbar = 0x7f070074;
        public static final int appkefu_faq_section_item_listview = 0x7f070075;
        public static final int appkefu_faq_section_listview = 0x7f070076;
        public static final int appkefu_faq_title_progress = 0x7f070077;
        public static final int appkefu_feedback_userinfo = 0x7f070078;
        public static final int appkefu_goods_detail_rlayout = 0x7f070079;
        public static final int appkefu_goods_imageview = 0x7f07007a;
        public static final int appkefu_goods_introduction_textview = 0x7f07007b;
        public static final int appkefu_goods_price_textview = 0x7f07007c;
        public static final int appkefu_goods_pricebtn_layout = 0x7f07007d;
        public static final int appkefu_goods_sendbtn = 0x7f07007e;
        public static final int appkefu_inputbar_bottomline = 0x7f07007f;
        public static final int appkefu_inputbar_edittext = 0x7f070080;
        public static final int appkefu_inputbar_emotionbtn = 0x7f070081;
		public static final int createOrderItem_cb_original=0x7f0701f1;
		public static final int createOrderItem_iv_image=0x7f0701f2;
		public static final int createOrderItem_tv_insurance=0x7f0701f3;
		public static final int createOrderRate_tv_goodName=0x7f0701f4;
		public static final int createOrderRate_tv_rebate=0x7f0701f5;
		public static final int createOrder_hflv_goodItems=0x7f0701f6;
		public static final int createOrder_iv_addressArrow=0x7f0701f7;
		public static final int createOrder_iv_checkGoodListArrow=0x7f0701f8;
		public static final int createOrder_iv_noAddressTipArrow=0x7f0701f9;
		public static final int createOrder_ll_toolbar=0x7f0701fa;
		public static final int createOrder_lv_goodItems=0x7f0701fb;
		public static final int createOrder_rb_pickupFromStore=0x7f0701fc;
		public static final int createOrder_rb_postToHome=0x7f0701fd;
		public static final int createOrder_red_line_left=0x7f0701fe;
		public static final int createOrder_red_line_right=0x7f0701ff;
		public static final int createOrder_rg_delivery=0x7f070200;
		public static final int createOrder_rl_address=0x7f070201;
		public static final int createOrder_rl_checkGoodList=0x7f070202;
		public static final int createOrder_rl_noAddressTip=0x7f070203;
		public static final int createOrder_tv_address=0x7f070204;
		public static final int createOrder_tv_address_tips=0x7f070205;
		public static final int createOrder_tv_amountTo=0x7f070206;
		public static final int createOrder_tv_checkGoodList=0x7f070207;
		public static final int createOrder_tv_consignee=0x7f070208;
		public static final int createOrder_tv_phone=0x7f070209;
		public static final int cropImage_civ_originalImage=0x7f07020a;
		public static final int cropImage_iv_cancel=0x7f07020b;
		public static final int cropImage_iv_confirm=0x7f07020c;
		public static final int cropImage_rl_loading=0x7f07020d;
		public static final int customToast_tv_message=0x7f07020e;
		public static final int custom_loadingImg_img=0x7f07020f;
		public static final int custom_loadingImg_ll=0x7f070210;
		public static final int custom_loadingImg_pb=0x7f070211;
		public static final int custom_pb_loading=0x7f070212;
		public static final int cv_letao_study_center_content=0x7f070213;
		public static final int cvv2=0x7f070214;
		public static final int cvv2_layout=0x7f070215;
		public static final int date_picker_day=0x7f070216;
		public static final int date_picker_header=0x7f070217;
		public static final int date_picker_month=0x7f070218;
		public static final int date_picker_month_and_day=0x7f070219;
		public static final int date_picker_year=0x7f07021a;
		public static final int day_picker_selected_date_layout=0x7f07021b;
		public static final int decode=0x7f07021c;
		public static final int decode_failed=0x7f07021d;
		public static final int decode_succeeded=0x7f07021e;
		public static final int dgCenter_not_dg_iv_btnLeft=0x7f07021f;
		public static final int dgCenter_not_dg_tv_btnRight=0x7f070220;
		public static final int dgCenter_not_dg_tv_title=0x7f070221;
		public static final int dialogAddInfoGuide_iv_close=0x7f070222;
		public static final int dialogAddInfoGuide_iv_voucherIcon=0x7f070223;
		public static final int dialogAddInfoGuide_ll_voucher=0x7f070224;
		public static final int dialogAddInfoGuide_tv_btn=0x7f070225;
		public static final int dialogAddInfoGuide_tv_endtime=0x7f070226;
		public static final int dialogAddInfoGuide_tv_subTitle=0x7f070227;
		public static final int dialogAddInfoGuide_tv_tip=0x7f070228;
		public static final int dialogAddInfoGuide_tv_title=0x7f070229;
		public static final int dialogAddInfoGuide_tv_voucherName=0x7f07022a;
		public static final int dialogAddInfoGuide_tv_zjdg=0x7f07022b;
		public static final int dialogCommon_et_content=0x7f07022c;
		public static final int dialogCommon_et_one_content=0x7f07022d;
		public static final int dialogCommon_et_two_content=0x7f07022e;
		public static final int dialogCommon_hDivider=0x7f07022f;
		public static final int dialogCommon_iv_close=0x7f070230;
		public static final int dialogCommon_ll_alipay_tip=0x7f070231;
		public static final int dialogCommon_ll_double_button=0x7f070232;
		public static final int dialogCommon_tv_btnLeft=0x7f070233;
		public static final int dialogCommon_tv_btnRight=0x7f070234;
		public static final int dialogCommon_tv_content=0x7f070235;
		public static final int dialogCommon_tv_id_card=0x7f070236;
		public static final int dialogCommon_tv_lonely_button=0x7f070237;
		public static final int dialogCommon_tv_phone=0x7f070238;
		public static final int dialogCommon_tv_title=0x7f070239;
		public static final int dialogLonely_tv_button=0x7f07023a;
		public static final int dialogLonely_tv_content=0x7f07023b;
		public static final int dialogLonely_tv_title=0x7f07023c;
		public static final int dialog_double_tv_button_left=0x7f07023d;
		public static final int dialog_double_tv_button_right=0x7f07023e;
		public static final int dialog_lonely_tv_button=0x7f07023f;
		public static final int dialog_tv_desc=0x7f070240;
		public static final int dialog_tv_tb_authorization_content=0x7f070241;
		public static final int dialog_tv_tb_authorization_go=0x7f070242;
		public static final int dialog_tv_tb_authorization_title=0x7f070243;
		public static final int disabled=0x7f070244;
		public static final int divider_ester_benefit=0x7f070245;
		public static final int done=0x7f070246;
		public static final int downloadProgressBackground=0x7f070247;
		public static final int downloadProgressForeground=0x7f070248;
		public static final int downloadProgressText=0x7f070249;
		public static final int download_btn=0x7f07024a;
		public static final int drawer=0x7f07024b;
		public static final int editAddress_et_consignee=0x7f07024c;
		public static final int editAddress_et_detail=0x7f07024d;
		public static final int editAddress_et_phone=0x7f07024e;
		public static final int editAddress_et_postcode=0x7f07024f;
		public static final int editAddress_rl_add_street=0x7f070250;
		public static final int editAddress_rl_area=0x7f070251;
		public static final int editAddress_rl_consignee=0x7f070252;
		public static final int editAddress_rl_detail=0x7f070253;
		public static final int editAddress_rl_phone=0x7f070254;
		public static final int editAddress_rl_postcode=0x7f070255;
		public static final int editAddress_rl_street=0x7f070256;
		public static final int editAddress_tv_add_street=0x7f070257;
		public static final int editAddress_tv_area=0x7f070258;
		public static final int editAddress_tv_street=0x7f070259;
		public static final int editAddress_tv_street_alert=0x7f07025a;
		public static final int editAdress_linear_add_stress=0x7f07025b;
		public static final int editTextMessage=0x7f07025c;
		public static final int edit_create_order_message=0x7f07025d;
		public static final int edit_filter_search_max_price=0x7f07025e;
		public static final int edit_filter_search_min_price=0x7f07025f;
		public static final int edit_filter_search_min_rate=0x7f070260;
		public static final int edit_filter_vip_max_price=0x7f070261;
		public static final int edit_filter_vip_min_price=0x7f070262;
		public static final int edit_filter_vip_rate=0x7f070263;
		public static final int emojiLayout=0x7f070264;
		public static final int emoji_button=0x7f070265;
		public static final int emoticon_picker_view=0x7f070266;
		public static final int emotion_icon_pager=0x7f070267;
		public static final int empty_cart_view=0x7f070268;
		public static final int encode_failed=0x7f070269;
		public static final int encode_succeeded=0x7f07026a;
		public static final int error_info=0x7f07026b;
		public static final int et_code_content=0x7f07026c;
		public static final int et_code_letao_search_order_number=0x7f07026d;
		public static final int et_common_share_content=0x7f07026e;
		public static final int et_dialog_add_store_type_one=0x7f07026f;
		public static final int et_dialog_add_store_type_two=0x7f070270;
		public static final int et_dialog_code=0x7f070271;
		public static final int et_dialog_good_couponcount_type_five_discount=0x7f070272;
		public static final int et_dialog_good_couponcount_type_five_enoughnum=0x7f070273;
		public static final int et_dialog_good_couponcount_type_four_enoughnum=0x7f070274;
		public static final int et_dialog_good_couponcount_type_four_givenum=0x7f070275;
		public static final int et_dialog_good_couponcount_type_six=0x7f070276;
		public static final int et_dialog_letao_refund_code=0x7f070277;
		public static final int et_dialog_sign_code=0x7f070278;
		public static final int et_dialog_sign_phone=0x7f070279;
		public static final int et_dialog_tools_add_hhr_code=0x7f07027a;
		public static final int et_dialog_tools_add_store_code=0x7f07027b;
		public static final int et_get_cash_setting_bankcardid=0x7f07027c;
		public static final int et_get_cash_setting_idcard=0x7f07027d;
		public static final int et_get_cash_setting_name=0x7f07027e;
		public static final int et_get_cash_setting_phone=0x7f07027f;
		public static final int et_help_feedback_advise=0x7f070280;
		public static final int et_identity_no=0x7f070281;
		public static final int et_letao_edit_alipay_info_alipay=0x7f070282;
		public static final int et_letao_edit_alipay_info_alipay_too=0x7f070283;
		public static final int et_letao_edit_alipay_info_code=0x7f070284;
		public static final int et_letao_edit_alipay_info_idcard=0x7f070285;
		public static final int et_letao_edit_alipay_info_name=0x7f070286;
		public static final int et_letao_fund_detail_search=0x7f070287;
		public static final int et_letao_get_cash_info_idCard=0x7f070288;
		public static final int et_letao_get_cash_info_name=0x7f070289;
		public static final int et_letao_get_cash_money=0x7f07028a;
		public static final int et_letao_get_cash_money_key=0x7f07028b;
		public static final int et_letao_search_order_choose_data=0x7f07028c;
		public static final int et_letao_search_order_choose_time=0x7f07028d;
		public static final int et_letao_search_order_number=0x7f07028e;
		public static final int et_letao_store_active=0x7f07028f;
		public static final int et_letao_store_active_content=0x7f070290;
		public static final int et_letao_store_resource_search=0x7f070291;
		public static final int et_letao_store_resource_search_bottom=0x7f070292;
		public static final int et_letao_study_center_search=0x7f070293;
		public static final int et_life_select_address_search_content=0x7f070294;
		public static final int et_member_password=0x7f070295;
		public static final int et_my_write_comment=0x7f070296;
		public static final int et_order_applay_rebate_order=0x7f070297;
		public static final int et_order_detail_search_content=0x7f070298;
		public static final int et_order_store_daishou_name=0x7f070299;
		public static final int et_order_store_daishou_phone=0x7f07029a;
		public static final int et_partner_invitation=0x7f07029b;
		public static final int et_phone_recharge_code=0x7f07029c;
		public static final int et_phone_recharge_number=0x7f07029d;
		public static final int et_rate_create_order_rate=0x7f07029e;
		public static final int et_realname_add_name=0x7f07029f;
		public static final int et_realname_card_name=0x7f0702a0;
		public static final int et_search_begin_price=0x7f0702a1;
		public static final int et_search_end_price=0x7f0702a2;
		public static final int et_search_sub_branch=0x7f0702a3;
		public static final int et_share_store_name=0x7f0702a4;
		public static final int et_tools_home_search=0x7f0702a5;
		public static final int et_tools_my_search=0x7f0702a6;
		public static final int et_upgrade_vip_nuber_other=0x7f0702a7;
		public static final int et_vluse_pay_money=0x7f0702a8;
		public static final int evaluate_evaluate=0x7f0702a9;
		public static final int evaluate_lv_content=0x7f0702aa;
		public static final int evaluate_ratingbar=0x7f0702ab;
		public static final int evaluate_tv_current_length=0x7f0702ac;
		public static final int expand_lv_content=0x7f0702ad;
		public static final int expressFilter_ll_tabs=0x7f0702ae;
		public static final int expressFilter_rl_history=0x7f0702af;
		public static final int expressFilter_rl_processing=0x7f0702b0;
		public static final int expressFilter_tv_history=0x7f0702b1;
		public static final int expressFilter_tv_processing=0x7f0702b2;
		public static final int express_yunda_date_flag=0x7f0702b3;
		public static final int express_yunda_number_flag=0x7f0702b4;
		public static final int express_yunda_tv_date=0x7f0702b5;
		public static final int express_yunda_tv_number=0x7f0702b6;
		public static final int express_yunda_tv_search=0x7f0702b7;
		public static final int express_yunda_tv_warn=0x7f0702b8;
		public static final int fillinExpress_et_number=0x7f0702b9;
		public static final int fillinExpress_ll_content=0x7f0702ba;
		public static final int fillinExpress_rb_exchange=0x7f0702bb;
		public static final int fillinExpress_rb_repair=0x7f0702bc;
		public static final int fillinExpress_rb_return=0x7f0702bd;
		public static final int fillinExpress_rg_service=0x7f0702be;
		public static final int fillinExpress_sp_name=0x7f0702bf;
		public static final int fillinExpress_tv_commit=0x7f0702c0;
		public static final int fillinExpress_tv_name=0x7f0702c1;
		public static final int fillinExpress_tv_number=0x7f0702c2;
		public static final int filterCeiling_divider=0x7f0702c3;
		public static final int filterCeiling_iv_priceArrowBottom=0x7f0702c4;
		public static final int filterCeiling_iv_priceArrowTop=0x7f0702c5;
		public static final int filterCeiling_iv_rateArrowBottom=0x7f0702c6;
		public static final int filterCeiling_iv_saleArrowBottom=0x7f0702c7;
		public static final int filterCeiling_ll_tabs=0x7f0702c8;
		public static final int filterCeiling_rl_default=0x7f0702c9;
		public static final int filterCeiling_rl_price=0x7f0702ca;
		public static final int filterCeiling_rl_rate=0x7f0702cb;
		public static final int filterCeiling_rl_sales=0x7f0702cc;
		public static final int filterCeiling_tv_default=0x7f0702cd;
		public static final int filterCeiling_tv_price=0x7f0702ce;
		public static final int filterCeiling_tv_rate=0x7f0702cf;
		public static final int filterCeiling_tv_sales=0x7f0702d0;
		public static final int filterFinance_bottomHandler=0x7f0702d1;
		public static final int filterFinance_bottomMask=0x7f0702d2;
		public static final int filterFinance_flag_show=0x7f0702d3;
		public static final int filterFinance_loading=0x7f0702d4;
		public static final int filterFinance_lv_sortRules=0x7f0702d5;
		public static final int filterFinance_rl_content=0x7f0702d6;
		public static final int filterFinance_rl_tabSort=0x7f0702d7;
		public static final int filterFinance_total_price=0x7f0702d8;
		public static final int filterFinance_tv_sortRuleName=0x7f0702d9;
		public static final int filterSearch_divider=0x7f0702da;
		public static final int filterSearch_iv_distance_arrowbottom=0x7f0702db;
		public static final int filterSearch_iv_distance_arrowtop=0x7f0702dc;
		public static final int filterSearch_iv_priceArrowBottom=0x7f0702dd;
		public static final int filterSearch_iv_priceArrowTop=0x7f0702de;
		public static final int filterSearch_iv_rateArrowBottom=0x7f0702df;
		public static final int filterSearch_iv_saleArrowBottom=0x7f0702e0;
		public static final int filterSearch_iv_sell_arrowbottom=0x7f0702e1;
		public static final int filterSearch_iv_sell_arrowtop=0x7f0702e2;
		public static final int filterSearch_ll_filter_more=0x7f0702e3;
		public static final int filterSearch_ll_tabs=0x7f0702e4;
		public static final int filterSearch_rl_category=0x7f0702e5;
		public static final int filterSearch_rl_content=0x7f0702e6;
		public static final int filterSearch_rl_distance=0x7f0702e7;
		public static final int filterSearch_rl_filter=0x7f0702e8;
		public static final int filterSearch_rl_overall=0x7f0702e9;
		public static final int filterSearch_rl_price=0x7f0702ea;
		public static final int filterSearch_rl_rate=0x7f0702eb;
		public static final int filterSearch_rl_sales=0x7f0702ec;
		public static final int filterSearch_rl_sell=0x7f0702ed;
		public static final int filterSearch_sv_filter=0x7f0702ee;
		public static final int filterSearch_tv_btnBottomLeft=0x7f0702ef;
		public static final int filterSearch_tv_btnBottomRight=0x7f0702f0;
		public static final int filterSearch_tv_category=0x7f0702f1;
		public static final int filterSearch_tv_distance=0x7f0702f2;
		public static final int filterSearch_tv_filter=0x7f0702f3;
		public static final int filterSearch_tv_price=0x7f0702f4;
		public static final int filterSearch_tv_rate=0x7f0702f5;
		public static final int filterSearch_tv_sales=0x7f0702f6;
		public static final int filterSearch_tv_sell=0x7f0702f7;
		public static final int filterSearch_vip_divider=0x7f0702f8;
		public static final int filterSearch_vip_iv_priceArrowBottom=0x7f0702f9;
		public static final int filterSearch_vip_iv_priceArrowTop=0x7f0702fa;
		public static final int filterSearch_vip_ll_tabs=0x7f0702fb;
		public static final int filterSearch_vip_rl_category=0x7f0702fc;
		public static final int filterSearch_vip_rl_content=0x7f0702fd;
		public static final int filterSearch_vip_rl_filter=0x7f0702fe;
		public static final int filterSearch_vip_rl_price=0x7f0702ff;
		public static final int filterSearch_vip_rl_sales=0x7f070300;
		public static final int filterSearch_vip_sv_filter=0x7f070301;
		public static final int filterSearch_vip_tv_btnBottomLeft=0x7f070302;
		public static final int filterSearch_vip_tv_btnBottomRight=0x7f070303;
		public static final int filterSearch_vip_tv_category=0x7f070304;
		public static final int filterSearch_vip_tv_filter=0x7f070305;
		public static final int filterSearch_vip_tv_price=0x7f070306;
		public static final int filterSearch_vip_tv_sales=0x7f070307;
		public static final int filter_bottomBlackArea=0x7f070308;
		public static final int filter_brand_goods_search_goods_type=0x7f070309;
		public static final int filter_express_type=0x7f07030a;
		public static final int filter_home_two_goods_type=0x7f07030b;
		public static final int filter_letao_resource=0x7f07030c;
		public static final int filter_letao_resource_bottom=0x7f07030d;
		public static final int filter_life_search=0x7f07030e;
		public static final int filter_ll_bottomBorder=0x7f07030f;
		public static final int filter_ll_order=0x7f070310;
		public static final int filter_ll_province=0x7f070311;
		public static final int filter_ll_section=0x7f070312;
		public static final int filter_loading=0x7f070313;
		public static final int filter_lv_order=0x7f070314;
		public static final int filter_lv_province=0x7f070315;
		public static final int filter_lv_section=0x7f070316;
		public static final int filter_rl_content=0x7f070317;
		public static final int filter_rl_itemRoot=0x7f070318;
		public static final int filter_rl_order=0x7f070319;
		public static final int filter_rl_province=0x7f07031a;
		public static final int filter_rl_section=0x7f07031b;
		public static final int filter_tools_home_type=0x7f07031c;
		public static final int filter_tv_name=0x7f07031d;
		public static final int filter_tv_order=0x7f07031e;
		public static final int filter_tv_province=0x7f07031f;
		public static final int filter_tv_section=0x7f070320;
		public static final int financeRecord_tv_desc=0x7f070321;
		public static final int financeRecord_tv_moneyChange=0x7f070322;
		public static final int financeRecord_tv_orderId=0x7f070323;
		public static final int financeRecord_tv_time=0x7f070324;
		public static final int fl_home_header_view_product_jd=0x7f070325;
		public static final int fl_home_header_view_product_mgj=0x7f070326;
		public static final int fl_home_header_view_product_sn=0x7f070327;
		public static final int fl_image=0x7f070328;
		public static final int fl_inner=0x7f070329;
		public static final int flip=0x7f07032a;
		public static final int flip_item_tv_one=0x7f07032b;
		public static final int food_detail_iv_head=0x7f07032c;
		public static final int food_detail_tv_content=0x7f07032d;
		public static final int food_detail_tv_describe=0x7f07032e;
		public static final int food_detail_tv_price=0x7f07032f;
		public static final int food_detail_tv_title=0x7f070330;
		public static final int fragment_content=0x7f070331;
		public static final int fragment_life_banner=0x7f070332;
		public static final int fragment_life_ll_indicator=0x7f070333;
		public static final int fragment_life_lv_content=0x7f070334;
		public static final int fragment_life_rela_search_zone=0x7f070335;
		public static final int fragment_life_tv_search_content=0x7f070336;
		public static final int fragment_life_tv_select_location=0x7f070337;
		public static final int fragment_life_vp_category=0x7f070338;
		public static final int fragment_menu=0x7f070339;
		public static final int fragment_my_iv_message=0x7f07033a;
		public static final int fragment_my_iv_setting=0x7f07033b;
		public static final int fragment_my_rela_message=0x7f07033c;
		public static final int fragment_my_rela_taobao_all_order=0x7f07033d;
		public static final int fragment_my_tv_jd_order=0x7f07033e;
		public static final int fragment_my_tv_jx_order=0x7f07033f;
		public static final int fragment_my_tv_ms_order=0x7f070340;
		public static final int fragment_my_tv_pdd_order=0x7f070341;
		public static final int fragment_title=0x7f070342;
		public static final int frmyt_super_rebate=0x7f070343;
		public static final int fullWebView=0x7f070344;
		public static final int fullscreen=0x7f070345;
		public static final int gesturepwd_gestureLockViewGroup=0x7f070346;
		public static final int gesturepwd_tv_content=0x7f070347;
		public static final int gesturepwd_tv_forget_pwd=0x7f070348;
		public static final int gesturepwd_tv_wrong_tips=0x7f070349;
		public static final int giftCard_btn_commit=0x7f07034a;
		public static final int giftCard_code_number=0x7f07034b;
		public static final int giftCard_edit_codes=0x7f07034c;
		public static final int giftCard_edit_number=0x7f07034d;
		public static final int giftCard_edit_password=0x7f07034e;
		public static final int giftCard_scro=0x7f07034f;
		public static final int giv_create_order_gif=0x7f070350;
		public static final int global_loading_container=0x7f070351;
		public static final int global_loading_view=0x7f070352;
		public static final int goodDetail_ll_all=0x7f070353;
		public static final int goodDetail_ll_helpContent=0x7f070354;
		public static final int goodDetail_ll_tabs=0x7f070355;
		public static final int goodDetail_ll_toolbar=0x7f070356;
		public static final int goodDetail_tv_help=0x7f070357;
		public static final int goodDetail_tv_helpRating=0x7f070358;
		public static final int goodDetail_tv_helpRebate=0x7f070359;
		public static final int goodDetail_wv_content=0x7f07035a;
		public static final int goodPropertyItem_fl_propValues=0x7f07035b;
		public static final int goodPropertyItem_tv_title=0x7f07035c;
		public static final int goodProperty_av_amount=0x7f07035d;
		public static final int goodProperty_et_coupon=0x7f07035e;
		public static final int goodProperty_et_mark=0x7f07035f;
		public static final int goodProperty_et_postage=0x7f070360;
		public static final int goodProperty_et_price=0x7f070361;
		public static final int goodProperty_et_realname_authent_card=0x7f070362;
		public static final int goodProperty_et_realname_authent_name=0x7f070363;
		public static final int goodProperty_hflv_props=0x7f070364;
		public static final int goodProperty_iv_close=0x7f070365;
		public static final int goodProperty_iv_image=0x7f070366;
		public static final int goodProperty_ll_floatlayer_coupon=0x7f070367;
		public static final int goodProperty_ll_floatlayer_coupon_nodata=0x7f070368;
		public static final int goodProperty_ll_rate=0x7f070369;
		public static final int goodProperty_ll_realname_authent_add=0x7f07036a;
		public static final int goodProperty_ll_realname_authent_list=0x7f07036b;
		public static final int goodProperty_lv_floatlayer_coupon=0x7f07036c;
		public static final int goodProperty_lv_realname_authent_list=0x7f07036d;
		public static final int goodProperty_rl_count=0x7f07036e;
		public static final int goodProperty_rl_floatlayer_coupon_root=0x7f07036f;
		public static final int goodProperty_rl_footer=0x7f070370;
		public static final int goodProperty_rl_header=0x7f070371;
		public static final int goodProperty_rl_pricePostage=0x7f070372;
        public static final int goodProperty_rl_realname_authent_root = 0x7f070373;
        public static final int goodProperty_rl_root = 0x7f070374;
        public static final int goodProperty_tv_confirm = 0x7f070375;
        public static final int goodProperty_tv_coupon_receive = 0x7f070376;
        public static final int goodProperty_tv_coupon_unit = 0x7f070377;
        public static final int goodProperty_tv_floatlayer_coupon_close = 0x7f070378;
        public static final int goodProperty_tv_headerPostage = 0x7f070379;
        public static final int goodProperty_tv_headerPrice = 0x7f07037a;
        public static final int goodProperty_tv_headerSelectedSku = 0x7f07037b;
        public static final int goodProperty_tv_headerStock = 0x7f07037c;
        public static final int goodProperty_tv_leftDay = 0x7f07037d;
        public static final int goodProperty_tv_mark = 0x7f07037e;
        public static final int goodProperty_tv_postage_key = 0x7f07037f;
        public static final int goodProperty_tv_postage_unit = 0x7f070380;
        public static final int goodProperty_tv_price_yuan = 0x7f070381;
        public static final int goodProperty_tv_rateTips = 0x7f070382;
        public static final int goodProperty_tv_realname_authent_commit = 0x7f070383;
        public static final int goodProperty_tv_realname_authent_list_add = 0x7f070384;
        public static final int goodProperty_tv_realname_authent_list_commit = 0x7f070385;
        public static final int goodProperty_tv_rules = 0x7f070386;
        public static final int good_detail_bottom = 0x7f070387;
        public static final int good_detail_tb_banner = 0x7f070388;
        public static final int gridview = 0x7f070389;
        public static final int gv_content = 0x7f07038a;
        public static final int gv_content_address_mine = 0x7f07038b;
        public static final int gv_content_address_near = 0x7f07038c;
        public static final int gv_content_address_search = 0x7f07038d;
        public static final int gv_content_cart_empty = 0x7f07038e;
        public static final int gv_content_collection_empty = 0x7f07038f;
        public static final int gv_content_lowprice = 0x7f070390;
        public static final int gv_content_oneyuanpurchase = 0x7f070391;
        public static final int gv_express_info_like = 0x7f070392;
        public static final int gv_guess_like_content = 0x7f070393;
        public static final int gv_home_head_adv = 0x7f070394;
        public static final int gv_my_finance = 0x7f070395;
        public static final int gv_my_store_share_pic = 0x7f070396;
        public static final int gv_nearby_address_location = 0x7f070397;
        public static final int gv_nearby_location_all = 0x7f070398;
        public static final int gv_realname_authent_content = 0x7f070399;
        public static final int header_super_rebate_filter = 0x7f07039a;
        public static final int help_feedback_imageUpload_fl_images = 0x7f07039b;
        public static final int help_feedback_imageUpload_ib_add = 0x7f07039c;
        public static final int homeHeader_bv_banners = 0x7f07039d;
        public static final int homeSearch_img_nearby = 0x7f07039e;
        public static final int homeSearch_img_super = 0x7f07039f;
        public static final int homeSearch_img_top = 0x7f0703a0;
        public static final int homeSearch_img_value = 0x7f0703a1;
        public static final int homeSearch_line_nearby = 0x7f0703a2;
        public static final int homeSearch_line_super = 0x7f0703a3;
        public static final int homeSearch_line_top = 0x7f0703a4;
        public static final int homeSearch_line_value = 0x7f0703a5;
        public static final int homeSearch_ll_tabs = 0x7f0703a6;
        public static final int homeSearch_rl_nearby = 0x7f0703a7;
        public static final int homeSearch_rl_super = 0x7f0703a8;
        public static final int homeSearch_rl_top = 0x7f0703a9;
        public static final int homeSearch_rl_value = 0x7f0703aa;
        public static final int horizontal = 0x7f0703ab;
        public static final int hotGoodItem_iv_image_left = 0x7f0703ac;
        public static final int hotGoodItem_iv_image_right = 0x7f0703ad;
        public static final int hotGoodItem_tv_name_left = 0x7f0703ae;
        public static final int hotGoodItem_tv_name_right = 0x7f0703af;
        public static final int hotGoodItem_tv_price_left = 0x7f0703b0;
        public static final int hotGoodItem_tv_price_right = 0x7f0703b1;
        public static final int hot_search_flow_layout = 0x7f0703b2;
        public static final int ic_home_seach_down_square_nearby = 0x7f0703b3;
        public static final int ic_home_seach_down_square_super = 0x7f0703b4;
        public static final int ic_home_seach_down_square_top = 0x7f0703b5;
        public static final int ic_home_seach_down_square_value = 0x7f0703b6;
        public static final int id_no = 0x7f0703b7;
        public static final int id_no_layout = 0x7f0703b8;
        public static final int identity_et_identity_no = 0x7f0703b9;
        public static final int identity_et_name = 0x7f0703ba;
        public static final int identity_tv_call = 0x7f0703bb;
        public static final int identity_tv_next = 0x7f0703bc;
        public static final int identityinfo_tv_name = 0x7f0703bd;
        public static final int identityinfo_tv_no = 0x7f0703be;
        public static final int imag_days_arrow_bottom = 0x7f0703bf;
        public static final int imag_days_arrow_top = 0x7f0703c0;
        public static final int imag_price_arrow_bottom = 0x7f0703c1;
        public static final int imag_price_arrow_top = 0x7f0703c2;
        public static final int imag_rate_arrow_bottom = 0x7f0703c3;
        public static final int imag_sell_arrow_bottom = 0x7f0703c4;
        public static final int imageUpload_fl_images = 0x7f0703c5;
        public static final int imageUpload_ib_add = 0x7f0703c6;
        public static final int imageUpload_iv_camera = 0x7f0703c7;
        public static final int imageUpload_ll_images = 0x7f0703c8;
        public static final int imageUpload_rl_camera = 0x7f0703c9;
        public static final int imageUpload_tv_sizeTip = 0x7f0703ca;
        public static final int imageUpload_tv_title = 0x7f0703cb;
        public static final int imageView = 0x7f0703cc;
        public static final int imageViewPreview = 0x7f0703cd;
        public static final int image_shower_full = 0x7f0703ce;
        public static final int imgEmoji = 0x7f0703cf;
        public static final int imgRichpushBtnBack = 0x7f0703d0;
        public static final int imgView = 0x7f0703d1;
        public static final int img_bar_code = 0x7f0703d2;
        public static final int img_btn_arrow_bottom = 0x7f0703d3;
        public static final int img_express_flag = 0x7f0703d4;
        public static final int img_filter_search_more = 0x7f0703d5;
        public static final int img_four = 0x7f0703d6;
        public static final int img_index_coupon_cancel = 0x7f0703d7;
        public static final int img_index_coupon_goto = 0x7f0703d8;
        public static final int img_index_receive_coupon = 0x7f0703d9;
        public static final int img_item_news_logo = 0x7f0703da;
        public static final int img_item_panic_good = 0x7f0703db;
        public static final int img_message_icon = 0x7f0703dc;
        public static final int img_message_new = 0x7f0703dd;
        public static final int img_new_arrow_bottom = 0x7f0703de;
        public static final int img_one = 0x7f0703df;
        public static final int img_popular_arrow_bottom = 0x7f0703e0;
        public static final int img_price_arrow_bottom = 0x7f0703e1;
        public static final int img_price_arrow_top = 0x7f0703e2;
        public static final int img_sell_arrow_bottom = 0x7f0703e3;
        public static final int img_three = 0x7f0703e4;
        public static final int img_two = 0x7f0703e5;
        public static final int img_two_dimension_code = 0x7f0703e6;
        public static final int include_main_menu = 0x7f0703e7;
        public static final int inputpwd_btn_next = 0x7f0703e8;
        public static final int inputpwd_tv_top = 0x7f0703e9;
        public static final int inputpwd_zjdg_pwd = 0x7f0703ea;
        public static final int item_address_search_address = 0x7f0703eb;
        public static final int item_address_search_img = 0x7f0703ec;
        public static final int item_address_search_name = 0x7f0703ed;
        public static final int item_common_iv_collection = 0x7f0703ee;
        public static final int item_common_iv_findxs = 0x7f0703ef;
        public static final int item_common_rela_floatlayer = 0x7f0703f0;
        public static final int item_location_address = 0x7f0703f1;
        public static final int item_location_img = 0x7f0703f2;
        public static final int item_location_name = 0x7f0703f3;
        public static final int item_my_store_price_zone = 0x7f0703f4;
        public static final int item_my_store_zhuan_left = 0x7f0703f5;
        public static final int item_news_iv = 0x7f0703f6;
        public static final int item_rebate_iv = 0x7f0703f7;
        public static final int item_rebate_iv_left = 0x7f0703f8;
        public static final int item_rebate_iv_right = 0x7f0703f9;
        public static final int item_rebate_iv_type = 0x7f0703fa;
        public static final int item_rebate_iv_type_left = 0x7f0703fb;
        public static final int item_rebate_iv_type_right = 0x7f0703fc;
        public static final int item_rebate_liear_center = 0x7f0703fd;
        public static final int item_rebate_ll_content = 0x7f0703fe;
        public static final int item_rebate_ll_content_left = 0x7f0703ff;
        public static final int item_rebate_ll_content_right = 0x7f070400;
        public static final int item_rebate_ll_price_zone_left = 0x7f070401;
        public static final int item_rebate_ll_price_zone_right = 0x7f070402;
        public static final int item_rebate_rela_content = 0x7f070403;
        public static final int item_rebate_rela_cut_money = 0x7f070404;
        public static final int item_rebate_rela_title_left = 0x7f070405;
        public static final int item_rebate_rela_title_right = 0x7f070406;
        public static final int item_rebate_rl_content_left = 0x7f070407;
        public static final int item_rebate_rl_content_right = 0x7f070408;
        public static final int item_rebate_tv_cut_money = 0x7f070409;
        public static final int item_rebate_tv_cut_money_left = 0x7f07040a;
        public static final int item_rebate_tv_cut_money_right = 0x7f07040b;
        public static final int item_rebate_tv_fx_price = 0x7f07040c;
        public static final int item_rebate_tv_fx_price_key = 0x7f07040d;
        public static final int item_rebate_tv_price = 0x7f07040e;
        public static final int item_rebate_tv_price_explain = 0x7f07040f;
        public static final int item_rebate_tv_price_old = 0x7f070410;
        public static final int item_rebate_tv_price_old_symbol = 0x7f070411;
        public static final int item_rebate_tv_sell = 0x7f070412;
        public static final int item_rebate_tv_title = 0x7f070413;
        public static final int item_rebate_tv_title_left = 0x7f070414;
        public static final int item_rebate_tv_title_right = 0x7f070415;
        public static final int item_rebate_tv_tmall_sall_key_left = 0x7f070416;
        public static final int item_rebate_tv_tmall_sall_key_right = 0x7f070417;
        public static final int item_rebate_tv_tmall_sall_left = 0x7f070418;
        public static final int item_rebate_tv_tmall_sall_right = 0x7f070419;
        public static final int item_rebate_tv_zj_original_price_left = 0x7f07041a;
        public static final int item_rebate_tv_zj_original_price_right = 0x7f07041b;
        public static final int item_rebate_tv_zj_price_left = 0x7f07041c;
        public static final int item_rebate_tv_zj_price_right = 0x7f07041d;
        public static final int item_tab_1_color_text = 0x7f07041e;
        public static final int item_tab_1_layout = 0x7f07041f;
        public static final int item_tab_1_text = 0x7f070420;
        public static final int item_tab_2_color_text = 0x7f070421;
        public static final int item_tab_2_layout = 0x7f070422;
        public static final int item_tab_2_text = 0x7f070423;
        public static final int item_tab_3_color_text = 0x7f070424;
        public static final int item_tab_3_layout = 0x7f070425;
        public static final int item_tab_3_text = 0x7f070426;
        public static final int item_touch_helper_previous_elevation = 0x7f070427;
        public static final int items = 0x7f070428;
        public static final int iv_QR_code = 0x7f070429;
        public static final int iv_active_task_show_code = 0x7f07042a;
        public static final int iv_add_stress = 0x7f07042b;
        public static final int iv_adver = 0x7f07042c;
        public static final int iv_alisdk_cart_transform = 0x7f07042d;
        public static final int iv_alisdk_webivew_titleBar_back = 0x7f07042e;
        public static final int iv_alisdk_webivew_titleBar_btnRight = 0x7f07042f;
        public static final int iv_alisdk_webview_titleBar_title = 0x7f070430;
        public static final int iv_aptitude = 0x7f070431;
        public static final int iv_arrow_coupon = 0x7f070432;
        public static final int iv_arrow_insurance = 0x7f070433;
        public static final int iv_back = 0x7f070434;
        public static final int iv_bg = 0x7f070435;
        public static final int iv_btn_left = 0x7f070436;
        public static final int iv_btn_right = 0x7f070437;
        public static final int iv_cart_clean_shixiao = 0x7f070438;
        public static final int iv_cart_good_drop_price = 0x7f070439;
        public static final int iv_check = 0x7f07043a;
        public static final int iv_close_paste_frame = 0x7f07043b;
        public static final int iv_code_change = 0x7f07043c;
        public static final int iv_code_confirm = 0x7f07043d;
        public static final int iv_common_share_dialog_btn_left = 0x7f07043e;
        public static final int iv_common_share_dialog_btn_right = 0x7f07043f;
        public static final int iv_common_share_only_content = 0x7f070440;
        public static final int iv_common_share_tips = 0x7f070441;
        public static final int iv_common_share_tips_go = 0x7f070442;
        public static final int iv_contents = 0x7f070443;
        public static final int iv_coupon_goto = 0x7f070444;
        public static final int iv_coupon_type = 0x7f070445;
        public static final int iv_create_order_frame_close = 0x7f070446;
        public static final int iv_dgCenter_btn_tobe_dg = 0x7f070447;
        public static final int iv_dialog_close = 0x7f070448;
        public static final int iv_dialog_forbid_tb_good = 0x7f070449;
        public static final int iv_dialog_letao_share_pic = 0x7f07044a;
        public static final int iv_express_info_head = 0x7f07044b;
        public static final int iv_file_icon = 0x7f07044c;
        public static final int iv_filter_store_resource_single_coupon = 0x7f07044d;
        public static final int iv_find_similar = 0x7f07044e;
        public static final int iv_follow_service_bg = 0x7f07044f;
        public static final int iv_form_center_titleBar_back = 0x7f070450;
        public static final int iv_forms_center = 0x7f070451;
        public static final int iv_get_cash_bankcard_right = 0x7f070452;
        public static final int iv_get_cash_bankcard_right_district = 0x7f070453;
        public static final int iv_get_cash_bankcard_right_opening_bank = 0x7f070454;
        public static final int iv_get_partner_head = 0x7f070455;
        public static final int iv_good_detail_frame_close = 0x7f070456;
        public static final int iv_good_detail_pingfen = 0x7f070457;
        public static final int iv_good_detail_pingfen_type = 0x7f070458;
        public static final int iv_good_detail_tb_baby_detail_icon = 0x7f070459;
        public static final int iv_good_detail_tb_baby_strip = 0x7f07045a;
        public static final int iv_good_detail_tb_back = 0x7f07045b;
        public static final int iv_good_detail_tb_detail_picture = 0x7f07045c;
        public static final int iv_good_detail_tb_detail_strip = 0x7f07045d;
        public static final int iv_good_detail_tb_evaluate_strip = 0x7f07045e;
        public static final int iv_good_detail_tb_guess_like_icon = 0x7f07045f;
        public static final int iv_good_detail_tb_icon = 0x7f070460;
        public static final int iv_good_detail_tb_navigation_bar_back = 0x7f070461;
        public static final int iv_good_detail_tb_nodata_back = 0x7f070462;
        public static final int iv_good_detail_tb_recommend_strip = 0x7f070463;
        public static final int iv_good_detail_tb_store_pic = 0x7f070464;
        public static final int iv_good_detail_tips_close = 0x7f070465;
        public static final int iv_good_detail_tips_image = 0x7f070466;
        public static final int iv_goods_pic = 0x7f070467;
        public static final int iv_help_feedback = 0x7f070468;
        public static final int iv_help_kefu = 0x7f070469;
        public static final int iv_home_adv = 0x7f07046a;
        public static final int iv_home_head_activitys_one = 0x7f07046b;
        public static final int iv_home_head_activitys_two = 0x7f07046c;
        public static final int iv_home_head_day_zhijian_activity_bg = 0x7f07046d;
        public static final int iv_home_head_get_coupon = 0x7f07046e;
        public static final int iv_home_head_ssm_adv_four = 0x7f07046f;
        public static final int iv_home_head_ssm_adv_one = 0x7f070470;
        public static final int iv_home_head_ssm_adv_three = 0x7f070471;
        public static final int iv_home_head_ssm_adv_two = 0x7f070472;
        public static final int iv_home_head_view_cpyx_title = 0x7f070473;
        public static final int iv_home_head_view_newperson_zone_more_key = 0x7f070474;
        public static final int iv_home_head_view_product_jd_notice_left = 0x7f070475;
        public static final int iv_home_head_view_product_jd_notice_logo_left = 0x7f070476;
        public static final int iv_home_head_view_product_mgj_more_key = 0x7f070477;
        public static final int iv_home_head_view_product_mgj_notice_left = 0x7f070478;
        public static final int iv_home_head_view_product_mgj_notice_logo_left = 0x7f070479;
        public static final int iv_home_head_view_product_mgj_notice_more_key = 0x7f07047a;
        public static final int iv_home_head_view_product_more_key = 0x7f07047b;
        public static final int iv_home_head_view_product_notice_more_key = 0x7f07047c;
        public static final int iv_home_head_view_product_sn_more_key = 0x7f07047d;
        public static final int iv_home_head_view_product_sn_notice_left = 0x7f07047e;
        public static final int iv_home_head_view_product_sn_notice_logo_left = 0x7f07047f;
        public static final int iv_home_head_view_product_sn_notice_more_key = 0x7f070480;
        public static final int iv_home_header_buy_guide = 0x7f070481;
        public static final int iv_home_notice_close = 0x7f070482;
        public static final int iv_horizontal_goods_pic = 0x7f070483;
        public static final int iv_horizontal_goods_tag = 0x7f070484;
        public static final int iv_img = 0x7f070485;
        public static final int iv_layout_fragment_home_newbron_zone = 0x7f070486;
        public static final int iv_letao_dialog_choose_store_check = 0x7f070487;
        public static final int iv_letao_dialog_choose_store_menu_five = 0x7f070488;
        public static final int iv_letao_dialog_choose_store_menu_four = 0x7f070489;
        public static final int iv_letao_dialog_choose_store_menu_one = 0x7f07048a;
        public static final int iv_letao_dialog_choose_store_menu_six = 0x7f07048b;
        public static final int iv_letao_dialog_choose_store_menu_three = 0x7f07048c;
        public static final int iv_letao_dialog_choose_store_menu_two = 0x7f07048d;
        public static final int iv_letao_dialog_choose_store_resource_title = 0x7f07048e;
        public static final int iv_letao_form_center_filter_close = 0x7f07048f;
        public static final int iv_letao_fund_detail_choose_type = 0x7f070490;
        public static final int iv_letao_home_head_day_goods = 0x7f070491;
        public static final int iv_letao_home_head_day_goods_logo = 0x7f070492;
        public static final int iv_letao_home_head_guess_like = 0x7f070493;
        public static final int iv_letao_my_member_team_head = 0x7f070494;
        public static final int iv_letao_my_member_team_sex = 0x7f070495;
        public static final int iv_letao_search_order_choose_data = 0x7f070496;
        public static final int iv_letao_search_order_choose_time = 0x7f070497;
        public static final int iv_letao_search_order_close = 0x7f070498;
        public static final int iv_letao_store_resource_header_view_top_image = 0x7f070499;
        public static final int iv_letao_store_resource_search_hide = 0x7f07049a;
        public static final int iv_letao_store_resource_search_hide_bottom = 0x7f07049b;
        public static final int iv_life_search_history_delete = 0x7f07049c;
        public static final int iv_life_select_address_back = 0x7f07049d;
        public static final int iv_lisitem_letao_my_member_team_head = 0x7f07049e;
        public static final int iv_lisitem_letao_my_member_team_sex = 0x7f07049f;
        public static final int iv_lisitem_my_hhr_head = 0x7f0704a0;
        public static final int iv_listitem_active_task_icon = 0x7f0704a1;
        public static final int iv_listitem_banner = 0x7f0704a2;
        public static final int iv_listitem_best_sell_goods_head = 0x7f0704a3;
        public static final int iv_listitem_best_sell_goods_logo = 0x7f0704a4;
        public static final int iv_listitem_brand_product_head = 0x7f0704a5;
        public static final int iv_listitem_choose_coupon_logo = 0x7f0704a6;
        public static final int iv_listitem_get_cash_edit = 0x7f0704a7;
        public static final int iv_listitem_good_detail_des = 0x7f0704a8;
        public static final int iv_listitem_home_day_zj_head = 0x7f0704a9;
        public static final int iv_listitem_home_day_zj_logo = 0x7f0704aa;
        public static final int iv_listitem_home_head = 0x7f0704ab;
        public static final int iv_listitem_home_hhr = 0x7f0704ac;
        public static final int iv_listitem_home_logo = 0x7f0704ad;
        public static final int iv_listitem_home_price_key = 0x7f0704ae;
        public static final int iv_listitem_life_banner = 0x7f0704af;
        public static final int iv_listitem_life_home_shop_vip = 0x7f0704b0;
        public static final int iv_listitem_logistics_location = 0x7f0704b1;
        public static final int iv_listitem_my_store_goods_item_logo = 0x7f0704b2;
        public static final int iv_listitem_my_store_resource_goods_item_logo = 0x7f0704b3;
        public static final int iv_listitem_newborn_zone_btn = 0x7f0704b4;
        public static final int iv_listitem_newborn_zone_head = 0x7f0704b5;
        public static final int iv_listitem_newborn_zone_lowprice_head = 0x7f0704b6;
        public static final int iv_listitem_newperson_zone_head = 0x7f0704b7;
        public static final int iv_listitem_seller_coupon_share = 0x7f0704b8;
        public static final int iv_listitem_share_store_choose_pic = 0x7f0704b9;
        public static final int iv_listitem_share_store_choose_pic_is_default = 0x7f0704ba;
        public static final int iv_listitem_study_center_pic = 0x7f0704bb;
        public static final int iv_listitem_to_promotelinks = 0x7f0704bc;
        public static final int iv_listitem_tools_goods_logo = 0x7f0704bd;
        public static final int iv_listitem_tools_goods_pic = 0x7f0704be;
        public static final int iv_login_pc_top_bg = 0x7f0704bf;
        public static final int iv_member_detail = 0x7f0704c0;
        public static final int iv_member_detail_titleBar_back = 0x7f0704c1;
        public static final int iv_member_head = 0x7f0704c2;
        public static final int iv_member_head_bg = 0x7f0704c3;
        public static final int iv_member_rank = 0x7f0704c4;
        public static final int iv_money_detail_remark = 0x7f0704c5;
        public static final int iv_ms_order_manage_head = 0x7f0704c6;
        public static final int iv_ms_pay_success_adv = 0x7f0704c7;
        public static final int iv_my_coupon_detail_qr_code = 0x7f0704c8;
        public static final int iv_my_coupon_detail_status = 0x7f0704c9;
        public static final int iv_my_coupon_explain_switch = 0x7f0704ca;
        public static final int iv_my_coupon_icon = 0x7f0704cb;
        public static final int iv_my_coupon_qr_code = 0x7f0704cc;
        public static final int iv_my_coupon_state = 0x7f0704cd;
        public static final int iv_my_member_code = 0x7f0704ce;
        public static final int iv_my_member_code_portrait = 0x7f0704cf;
        public static final int iv_my_promote_code = 0x7f0704d0;
        public static final int iv_my_store_goods_pic = 0x7f0704d1;
        public static final int iv_my_store_goods_pic_isnew = 0x7f0704d2;
        public static final int iv_my_store_pic = 0x7f0704d3;
        public static final int iv_newborn_zone_bg_top = 0x7f0704d4;
        public static final int iv_newborn_zone_free_btn = 0x7f0704d5;
        public static final int iv_newborn_zone_free_head = 0x7f0704d6;
        public static final int iv_newborn_zone_newborn_lowprice = 0x7f0704d7;
        public static final int iv_newborn_zone_oneyuanpurchase = 0x7f0704d8;
        public static final int iv_order_detail_deleta = 0x7f0704d9;
        public static final int iv_order_detail_kefu = 0x7f0704da;
        public static final int iv_order_detail_remark = 0x7f0704db;
        public static final int iv_order_detail_titleBar_back = 0x7f0704dc;
        public static final int iv_order_state = 0x7f0704dd;
        public static final int iv_pager_bg = 0x7f0704de;
        public static final int iv_permission_camera = 0x7f0704df;
        public static final int iv_permission_location = 0x7f0704e0;
        public static final int iv_permission_push = 0x7f0704e1;
        public static final int iv_permission_write = 0x7f0704e2;
        public static final int iv_phone = 0x7f0704e3;
        public static final int iv_pop_app_transform_close = 0x7f0704e4;
        public static final int iv_pop_home_bg = 0x7f0704e5;
        public static final int iv_pop_home_close = 0x7f0704e6;
        public static final int iv_pop_my_coupon_qr_code = 0x7f0704e7;
        public static final int iv_pop_red_package = 0x7f0704e8;
        public static final int iv_pop_version_update_close = 0x7f0704e9;
        public static final int iv_prefer_good_list_pic = 0x7f0704ea;
        public static final int iv_rate_create_order_close = 0x7f0704eb;
        public static final int iv_recommend_bg = 0x7f0704ec;
        public static final int orderDetail_tv_number=0x7f0707e9;
        public static final int orderDetail_tv_numberKey=0x7f0707ea;
        public static final int orderDetail_tv_payment=0x7f0707eb;
        public static final int orderDetail_tv_phone=0x7f0707ec;
        public static final int orderDetail_tv_postage=0x7f0707ed;
        public static final int orderDetail_tv_postageKey=0x7f0707ee;
        public static final int orderDetail_tv_service=0x7f0707ef;
        public static final int orderDetail_tv_serviceKey=0x7f0707f0;
        public static final int orderDetail_tv_serviceTip=0x7f0707f1;
        public static final int orderDetail_tv_serviceTipContent=0x7f0707f2;
        public static final int orderDetail_tv_status=0x7f0707f3;
        public static final int orderDetail_tv_thanks=0x7f0707f4;
        public static final int orderDetail_tv_time=0x7f0707f5;
        public static final int orderDetail_tv_totalPrice=0x7f0707f6;
        public static final int orderDetail_tv_totalPriceKey=0x7f0707f7;
        public static final int orderListItem_cb_check=0x7f0707f8;
        public static final int orderListItem_hflv_goods=0x7f0707f9;
        public static final int orderListItem_leftLabel=0x7f0707fa;
        public static final int orderListItem_rl_goodsAmount=0x7f0707fb;
        public static final int orderListItem_tv_btn1=0x7f0707fc;
        public static final int orderListItem_tv_btn2=0x7f0707fd;
        public static final int orderListItem_tv_dir_money=0x7f0707fe;
        public static final int orderListItem_tv_dir_money_key=0x7f0707ff;
        public static final int orderListItem_tv_finalPaid=0x7f070800;
        public static final int orderListItem_tv_goodsAmount=0x7f070801;
        public static final int orderListItem_tv_number=0x7f070802;
        public static final int orderListItem_tv_time=0x7f070803;
        public static final int orderListSubItem_cb_check=0x7f070804;
        public static final int orderListSubItem_iv_image=0x7f070805;
        public static final int orderListSubItem_ll_root=0x7f070806;
        public static final int orderListSubItem_rela_image=0x7f070807;
        public static final int orderListSubItem_rela_warn=0x7f070808;
        public static final int orderListSubItem_tv_amount=0x7f070809;
        public static final int orderListSubItem_tv_btn1=0x7f07080a;
        public static final int orderListSubItem_tv_btn2=0x7f07080b;
        public static final int orderListSubItem_tv_btn3=0x7f07080c;
        public static final int orderListSubItem_tv_format=0x7f07080d;
        public static final int orderListSubItem_tv_mark=0x7f07080e;
        public static final int orderListSubItem_tv_present_price=0x7f07080f;
        public static final int orderListSubItem_tv_price=0x7f070810;
        public static final int orderListSubItem_tv_status=0x7f070811;
        public static final int orderListSubItem_tv_title=0x7f070812;
        public static final int orderList_rl_bottom=0x7f070813;
        public static final int orderList_tv_bottom_sign=0x7f070814;
        public static final int orderList_tv_bottom_total=0x7f070815;
        public static final int orderNotPayedView=0x7f070816;
        public static final int orderPayedView=0x7f070817;
        public static final int orderSearch_ll_tabs=0x7f070818;
        public static final int orderSearch_rl_all=0x7f070819;
        public static final int orderSearch_rl_signed=0x7f07081a;
        public static final int orderSearch_rl_unpay=0x7f07081b;
        public static final int orderSearch_rl_unreceive=0x7f07081c;
        public static final int orderSearch_rl_unsend=0x7f07081d;
        public static final int orderSearch_tv_all=0x7f07081e;
        public static final int orderSearch_tv_signed=0x7f07081f;
        public static final int orderSearch_tv_unpay=0x7f070820;
        public static final int orderSearch_tv_unreceive=0x7f070821;
        public static final int orderSearch_tv_unsend=0x7f070822;
        public static final int order_cartGoodItem_liear_dir_price=0x7f070823;
        public static final int order_cartGoodItem_liear_price=0x7f070824;
        public static final int order_gv_content=0x7f070825;
        public static final int order_history_iv_time=0x7f070826;
        public static final int order_history_ll_time=0x7f070827;
        public static final int order_history_lv_content=0x7f070828;
        public static final int order_history_tv_time=0x7f070829;
        public static final int order_id=0x7f07082a;
        public static final int order_search_filter=0x7f07082b;
        public static final int order_signed_num=0x7f07082c;
        public static final int order_unpay_num=0x7f07082d;
        public static final int order_unreceive_num=0x7f07082e;
        public static final int order_unsend_num=0x7f07082f;
        public static final int ordercancel_listview=0x7f070830;
        public static final int ordercancel_ll_has_pay=0x7f070831;
        public static final int ordercancel_tv_cancel_time=0x7f070832;
        public static final int ordercancel_tv_complain=0x7f070833;
        public static final int ordercancel_tv_state=0x7f070834;
        public static final int orderdetail_iv_express_arrow=0x7f070835;
        public static final int orderdetail_iv_express_before=0x7f070836;
        public static final int orderdetail_rela_express_info=0x7f070837;
        public static final int orderdetail_tv_express_time=0x7f070838;
        public static final int orderdetail_tv_express_title=0x7f070839;
        public static final int ordermsg_iv_delivery_phone=0x7f07083a;
        public static final int ordermsg_listview=0x7f07083b;
        public static final int ordermsg_ll_has_pay=0x7f07083c;
        public static final int ordermsg_tv_another_one=0x7f07083d;
        public static final int ordermsg_tv_cancel_order=0x7f07083e;
        public static final int ordermsg_tv_check_logistics=0x7f07083f;
        public static final int ordermsg_tv_complain=0x7f070840;
        public static final int ordermsg_tv_delivery_phone=0x7f070841;
        public static final int ordermsg_tv_evaluate=0x7f070842;
        public static final int ordermsg_tv_hurry=0x7f070843;
        public static final int ordermsg_tv_order_no=0x7f070844;
        public static final int ordermsg_tv_order_time=0x7f070845;
        public static final int ordermsg_tv_pay_way=0x7f070846;
        public static final int ordermsg_tv_receive_confirm=0x7f070847;
        public static final int ordermsg_tv_receiver=0x7f070848;
        public static final int ordermsg_tv_send_date=0x7f070849;
        public static final int ordermsg_tv_store_name=0x7f07084a;
        public static final int ordermsg_tv_total_price=0x7f07084b;
        public static final int partner_rb_become_partner_forever=0x7f07084c;
        public static final int partner_rela_no_open=0x7f07084d;
        public static final int partner_rela_open=0x7f07084e;
        public static final int partner_title_bar=0x7f07084f;
        public static final int partner_tv_commit=0x7f070850;
        public static final int partner_view_be_partner=0x7f070851;
        public static final int partner_view_get_partner=0x7f070852;
        public static final int partner_view_in=0x7f070853;
        public static final int partner_vp_old_member=0x7f070854;
        public static final int payOnline_rl_goodDesc=0x7f070855;
        public static final int payOnline_rl_goodDesc_two=0x7f070856;
        public static final int payOnline_tv_commit=0x7f070857;
        public static final int payOnline_tv_goodDesc=0x7f070858;
        public static final int payOnline_tv_goodDescKey=0x7f070859;
        public static final int payOnline_tv_goodDescKey_two=0x7f07085a;
        public static final int payOnline_tv_goodDesc_two=0x7f07085b;
        public static final int payOnline_tv_goodName=0x7f07085c;
        public static final int payOnline_tv_goodNameKey=0x7f07085d;
        public static final int payOnline_tv_goodPrice=0x7f07085e;
        public static final int payOnline_tv_goodPriceKey=0x7f07085f;
        public static final int payOnline_tv_goodPriceUnit=0x7f070860;
        public static final int pay_fragment=0x7f070861;
        public static final int pay_result_info=0x7f070862;
        public static final int payment_describe=0x7f070863;
        public static final int payment_icon=0x7f070864;
        public static final int payment_radio=0x7f070865;
        public static final int payment_rl=0x7f070866;
        public static final int payment_title=0x7f070867;
        public static final int pb_download=0x7f070868;
        public static final int perosnalInboxMsgViewID=0x7f070869;
        public static final int perosnalInboxPointsViewID=0x7f07086a;
        public static final int perosnalInboxReplysViewID=0x7f07086b;
        public static final int personalStoreExpertViewID=0x7f07086c;
        public static final int personalStoreServiceViewID=0x7f07086d;
        public static final int personalStoreTopicViewID=0x7f07086e;
        public static final int phone_no=0x7f07086f;
        public static final int picker_album_fragment=0x7f070870;
        public static final int picker_bottombar=0x7f070871;
        public static final int picker_bottombar_preview=0x7f070872;
        public static final int picker_bottombar_select=0x7f070873;
        public static final int picker_image_folder_listView=0x7f070874;
        public static final int picker_image_folder_loading=0x7f070875;
        public static final int picker_image_folder_loading_empty=0x7f070876;
        public static final int picker_image_folder_loading_tips=0x7f070877;
        public static final int picker_image_preview_operator_bar=0x7f070878;
        public static final int picker_image_preview_orignal_image=0x7f070879;
        public static final int picker_image_preview_orignal_image_tip=0x7f07087a;
        public static final int picker_image_preview_photos_select=0x7f07087b;
        public static final int picker_image_preview_root=0x7f07087c;
        public static final int picker_image_preview_send=0x7f07087d;
        public static final int picker_image_preview_viewpager=0x7f07087e;
        public static final int picker_images_gridview=0x7f07087f;
        public static final int picker_photo_grid_item_img=0x7f070880;
        public static final int picker_photo_grid_item_select=0x7f070881;
        public static final int picker_photo_grid_item_select_hotpot=0x7f070882;
        public static final int picker_photofolder_cover=0x7f070883;
        public static final int picker_photofolder_info=0x7f070884;
        public static final int picker_photofolder_num=0x7f070885;
        public static final int picker_photos_fragment=0x7f070886;
        public static final int play_audio_mode_tips_bar=0x7f070887;
        public static final int play_audio_mode_tips_indicator=0x7f070888;
        public static final int play_audio_mode_tips_label=0x7f070889;
        public static final int popBanklist_iv_bank=0x7f07088a;
        public static final int popBanklist_tv_bankname=0x7f07088b;
        public static final int popLayoutId=0x7f07088c;
        public static final int pop_good_detail_one=0x7f07088d;
        public static final int pop_gv_select_location=0x7f07088e;
        public static final int pop_history_tv_12_month=0x7f07088f;
        public static final int pop_history_tv_24_month=0x7f070890;
        public static final int pop_history_tv_5_year=0x7f070891;
        public static final int pop_history_tv_6_month=0x7f070892;
        public static final int pop_history_tv_all=0x7f070893;
        public static final int pop_history_tv_old_year=0x7f070894;
        public static final int pop_layout2=0x7f070895;
        public static final int pop_letao_select_time_hour=0x7f070896;
        public static final int pop_letao_select_time_minutes=0x7f070897;
        public static final int pop_letao_select_time_seconds=0x7f070898;
        public static final int pop_lv_select_package=0x7f070899;
        public static final int pop_my_store_resource_tv_one=0x7f07089a;
        public static final int pop_my_store_resource_tv_two=0x7f07089b;
        public static final int pop_numpk_day=0x7f07089c;
        public static final int pop_numpk_month=0x7f07089d;
        public static final int pop_numpk_year=0x7f07089e;
        public static final int pop_select_data_tv_close=0x7f07089f;
        public static final int pop_select_data_tv_finish=0x7f0708a0;
        public static final int pop_status_all=0x7f0708a1;
        public static final int pop_status_pass=0x7f0708a2;
        public static final int pop_status_unpass=0x7f0708a3;
        public static final int pop_status_wait=0x7f0708a4;
        public static final int pop_tv_home=0x7f0708a5;
        public static final int pop_tv_my=0x7f0708a6;
        public static final int popcart_et_expense=0x7f0708a7;
        public static final int popcart_tv_cancel=0x7f0708a8;
        public static final int popcart_tv_confirm=0x7f0708a9;
        public static final int popcart_tv_contnet=0x7f0708aa;
        public static final int popupItem_tv_name=0x7f0708ab;
        public static final int popup_lv_content=0x7f0708ac;
        public static final int popup_lv_day_date=0x7f0708ad;
        public static final int popup_lv_menu_date=0x7f0708ae;
        public static final int popup_tv_cancel=0x7f0708af;
        public static final int popup_tv_hint=0x7f0708b0;
        public static final int portrait_camera=0x7f0708b1;
        public static final int portrait_cancel=0x7f0708b2;
        public static final int portrait_photo=0x7f0708b3;
        public static final int priceViewLeftTextViewID=0x7f0708b4;
        public static final int priceViewRightTextViewID=0x7f0708b5;
        public static final int price_begin_enit=0x7f0708b6;
        public static final int price_end_enit=0x7f0708b7;
        public static final int progress_bar_website=0x7f0708b8;
        public static final int ptr_sv_content=0x7f0708b9;
        public static final int pullDownFromTop=0x7f0708ba;
        public static final int pullFromEnd=0x7f0708bb;
        public static final int pullFromStart=0x7f0708bc;
        public static final int pullUpFromBottom=0x7f0708bd;
        public static final int pull_to_refresh_image=0x7f0708be;
        public static final int pull_to_refresh_progress=0x7f0708bf;
        public static final int pull_to_refresh_sub_text=0x7f0708c0;
        public static final int pull_to_refresh_text=0x7f0708c1;
        public static final int pushPrograssBar=0x7f0708c2;
        public static final int quit=0x7f0708c3;
        public static final int rala_menu_add_goods=0x7f0708c4;
        public static final int rb_filter_accounted_order=0x7f0708c5;
        public static final int rb_filter_get_goods_order=0x7f0708c6;
        public static final int rb_filter_payed_order=0x7f0708c7;
        public static final int rb_good_detail_pingfen_star_rank=0x7f0708c8;
        public static final int rb_help_feedback_type_experience_question=0x7f0708c9;
        public static final int rb_help_feedback_type_func_advise=0x7f0708ca;
        public static final int rb_help_feedback_type_func_unusual=0x7f0708cb;
        public static final int rb_help_feedback_type_others=0x7f0708cc;
        public static final int rb_letao_coupon=0x7f0708cd;
        public static final int rb_letao_form_center_filter_data=0x7f0708ce;
        public static final int rb_letao_form_center_filter_day=0x7f0708cf;
        public static final int rb_letao_form_center_filter_month=0x7f0708d0;
        public static final int rb_micro_store=0x7f0708d1;
        public static final int rb_my_collection_left=0x7f0708d2;
        public static final int rb_my_collection_right=0x7f0708d3;
        public static final int rb_my_forms_center_left=0x7f0708d4;
        public static final int rb_my_forms_center_right=0x7f0708d5;
        public static final int rb_partner_center=0x7f0708d6;
        public static final int rb_shop_mall_coupon=0x7f0708d7;
        public static final int rechargeAmount_et_amount=0x7f0708d8;
        public static final int rechargeAmount_hfgv_amountItems=0x7f0708d9;
        public static final int rechargeAmount_img_to_zjpay=0x7f0708da;
        public static final int rechargeAmount_tv_commit=0x7f0708db;
        public static final int rechargeAmount_tv_inputAmount=0x7f0708dc;
        public static final int rechargeVip_rb_member=0x7f0708dd;
        public static final int rechargeVip_rb_proxy=0x7f0708de;
        public static final int rechargeVip_rg_package=0x7f0708df;
        public static final int rechargeVip_rl_currentExpiration=0x7f0708e0;
        public static final int rechargeVip_rl_member=0x7f0708e1;
        public static final int rechargeVip_rl_proxy=0x7f0708e2;
        public static final int rechargeVip_rl_rechargedExpiration=0x7f0708e3;
        public static final int rechargeVip_tv_commit=0x7f0708e4;
        public static final int rechargeVip_tv_currentExpiration=0x7f0708e5;
        public static final int rechargeVip_tv_currentExpirationKey=0x7f0708e6;
        public static final int rechargeVip_tv_memberKey=0x7f0708e7;
        public static final int rechargeVip_tv_proxyKey=0x7f0708e8;
        public static final int rechargeVip_tv_rank_instru=0x7f0708e9;
        public static final int rechargeVip_tv_rechargedExpiration=0x7f0708ea;
        public static final int rechargeVip_tv_rechargedExpirationKey=0x7f0708eb;
        public static final int record_btn=0x7f0708ec;
        public static final int record_times=0x7f0708ed;
        public static final int recording_id=0x7f0708ee;
        public static final int recyclerview_express_info_menu=0x7f0708ef;
        public static final int refresh_loading_indicator=0x7f0708f0;
        public static final int register_cb_agree=0x7f0708f1;
        public static final int register_et_identity_no=0x7f0708f2;
        public static final int register_et_nickname=0x7f0708f3;
        public static final int register_et_password=0x7f0708f4;
        public static final int register_et_passwordAgain=0x7f0708f5;
        public static final int register_et_phone=0x7f0708f6;
        public static final int register_et_vCode=0x7f0708f7;
        public static final int register_iv_show_identity=0x7f0708f8;
        public static final int register_rl_identity_no=0x7f0708f9;
        public static final int register_rl_show_identity=0x7f0708fa;
        public static final int register_rl_vCode=0x7f0708fb;
        public static final int register_tv_getVCode=0x7f0708fc;
        public static final int register_tv_register=0x7f0708fd;
        public static final int register_tv_serviceTerms=0x7f0708fe;
        public static final int register_tv_show_identity=0x7f0708ff;
        public static final int rela_QR_code_zone=0x7f070900;
        public static final int rela_all_order=0x7f070901;
        public static final int rela_amount=0x7f070902;
        public static final int rela_aptitude=0x7f070903;
        public static final int rela_bar_code=0x7f070904;
        public static final int rela_bottom=0x7f070905;
        public static final int rela_cart=0x7f070906;
        public static final int rela_cart_good_sall_price=0x7f070907;
        public static final int rela_cart_open=0x7f070908;
        public static final int rela_cart_top=0x7f070909;
        public static final int rela_common_double_button=0x7f07090a;
        public static final int rela_common_share_tips=0x7f07090b;
        public static final int rela_common_titlebar=0x7f07090c;
        public static final int rela_content=0x7f07090d;
        public static final int rela_create_order_count_time=0x7f07090e;
        public static final int rela_create_order_gif=0x7f07090f;
        public static final int rela_create_order_payment_title=0x7f070910;
        public static final int rela_dialog_select_share_type_menu_one=0x7f070911;
        public static final int rela_dialog_select_share_type_menu_two=0x7f070912;
        public static final int rela_dialog_share_content=0x7f070913;
        public static final int rela_disable_order=0x7f070914;
        public static final int rela_enable_order=0x7f070915;
        public static final int rela_express_info_menu=0x7f070916;
        public static final int rela_filter_btn=0x7f070917;
        public static final int rela_filter_days=0x7f070918;
        public static final int rela_filter_detault=0x7f070919;
        public static final int rela_filter_new=0x7f07091a;
        public static final int rela_filter_popular=0x7f07091b;
        public static final int rela_filter_price=0x7f07091c;
        public static final int rela_filter_rate=0x7f07091d;
        public static final int rela_filter_sell=0x7f07091e;
        public static final int rela_filter_store_resource_single_coupon_content=0x7f07091f;
        public static final int rela_food_content_menu=0x7f070920;
        public static final int rela_food_menu=0x7f070921;
        public static final int rela_form_center_order_detail=0x7f070922;
        public static final int rela_fragment_life_category=0x7f070923;
        public static final int rela_good_detail_frame=0x7f070924;
        public static final int rela_good_detail_frame_bg=0x7f070925;
        public static final int rela_good_property_minus_price_menu=0x7f070926;
        public static final int rela_goods_info_zone=0x7f070927;
        public static final int rela_goods_pic=0x7f070928;
        public static final int rela_head=0x7f070929;
        public static final int rela_help_center_service_online=0x7f07092a;
        public static final int rela_help_center_tips=0x7f07092b;
        public static final int rela_help_feedback_left=0x7f07092c;
        public static final int rela_help_feedback_new_born_question_top=0x7f07092d;
        public static final int rela_help_feedback_question_item=0x7f07092e;
        public static final int rela_help_feedback_right=0x7f07092f;
        public static final int rela_home_head_view_product_notice_jd=0x7f070930;
        public static final int rela_home_head_view_product_notice_mgj=0x7f070931;
        public static final int rela_home_head_view_product_notice_sn=0x7f070932;
        public static final int rela_letao_fund_detail_choose_data=0x7f070933;
        public static final int rela_letao_fund_detail_choose_type=0x7f070934;
        public static final int rela_listitem_active_task_whole_zone=0x7f070935;
        public static final int rela_listitem_choose_coupon_content=0x7f070936;
        public static final int rela_listitem_life_filter_root=0x7f070937;
        public static final int rela_listitem_my_coupon_filter_root=0x7f070938;
        public static final int rela_listitem_newborn_zone_lowprice_cut_money=0x7f070939;
        public static final int rela_listitem_partner_profit=0x7f07093a;
        public static final int rela_listitem_realname_choose_root=0x7f07093b;
        public static final int rela_listitem_shop_coupon_money=0x7f07093c;
        public static final int rela_listitem_shop_coupon_receive=0x7f07093d;
        public static final int rela_listitem_shop_coupon_receive_bg=0x7f07093e;
        public static final int rela_listitem_to_promotelinks_content=0x7f07093f;
        public static final int rela_loading=0x7f070940;
        public static final int rela_menu_evaluate=0x7f070941;
        public static final int rela_menu_store_detail=0x7f070942;
        public static final int rela_ms_order_detail_distributing_money=0x7f070943;
        public static final int rela_ms_order_detail_jfdk=0x7f070944;
        public static final int rela_my_finance_menu_all=0x7f070945;
        public static final int rela_my_finance_menu_in_money=0x7f070946;
        public static final int rela_my_finance_menu_out_money=0x7f070947;
        public static final int rela_my_finance_top_sheng=0x7f070948;
        public static final int rela_my_store_head=0x7f070949;
        public static final int rela_nearby_pay_facetoface_shoudan=0x7f07094a;
        public static final int rela_nearby_pay_facetoface_zhekou=0x7f07094b;
        public static final int rela_order_cart_store_shopcoupon=0x7f07094c;
        public static final int rela_order_cart_store_taxrate=0x7f07094d;
        public static final int rela_order_cart_store_yunfei=0x7f07094e;
        public static final int rela_order_detail_dir_money=0x7f07094f;
        public static final int rela_order_detail_express_insurance_coupon=0x7f070950;
        public static final int rela_order_detail_seller_coupon_money=0x7f070951;
        public static final int rela_order_taxrate_bottom=0x7f070952;
        public static final int rela_partner_layout=0x7f070953;
        public static final int rela_paste_frame_whole=0x7f070954;
        public static final int rela_pay_facetoface_pay_real_money=0x7f070955;
        public static final int rela_phone=0x7f070956;
        public static final int rela_pop_app_transform_content=0x7f070957;
        public static final int rela_pop_home_bg=0x7f070958;
        public static final int rela_pop_order_applay_rebate_content=0x7f070959;
        public static final int rela_pop_order_store_daishou_content=0x7f07095a;
        public static final int rela_qwg_guider=0x7f07095b;
        public static final int rela_search_right=0x7f07095c;
        public static final int rela_similar_item=0x7f07095d;
        public static final int rela_store_promotion_result_fund_detail=0x7f07095e;
        public static final int rela_store_promotion_result_order_detail=0x7f07095f;
        public static final int rela_store_promotion_result_order_detail_filter_menu_ssm=0x7f070960;
        public static final int rela_store_promotion_result_other_money=0x7f070961;
        public static final int rela_super_coupons_filter=0x7f070962;
        public static final int rela_super_coupons_filter_bottom=0x7f070963;
        public static final int rela_take_detail_fee=0x7f070964;
        public static final int rela_tao_kou_ling_content=0x7f070965;
        public static final int rela_titlebar=0x7f070966;
        public static final int rela_titlebar_home=0x7f070967;
        public static final int rela_tools_home_filter_five=0x7f070968;
        public static final int rela_tools_home_filter_four=0x7f070969;
        public static final int rela_tools_home_filter_one=0x7f07096a;
        public static final int rela_tools_home_filter_three=0x7f07096b;
        public static final int rela_tools_home_filter_two=0x7f07096c;
        public static final int rela_two_dimension_code=0x7f07096d;
        public static final int rela_type_content=0x7f07096e;
        public static final int rela_vip_menu=0x7f07096f;
        public static final int rela_zj_title_content=0x7f070970;
		public final static int titlebar_my_finance = 2131167988;// 我的资金title
		public final static int titlebar_nearby_address = 2131167989;// 附近地址title
		public final static int titlebar_pay_result = 2131167990;// 支付结果title
		public final static int titlebar_repast_iv_btnLeft = 2131167991;
		public final static int titlebar_repast_iv_btnRight = 2131167992;
		public final static int titlebar_repast_tv_btnRight = 2131167993;
		public final static int titlebar_repast_tv_title = 2131167994;
		public final static int titlebar_rl_content = 2131167995;
		public final static int titlebar_search_rela = 2131167996;// 搜索title
		public final static int titlebar_zjpay_iv_btnLeft = 2131167997;
		public final static int titlebar_zjpay_iv_btnRight = 2131167998;
		public final static int titlebar_zjpay_tv_btnLeft = 2131167999;
		public final static int titlebar_zjpay_tv_btnRight = 2131168000;
		public final static int toolbar_cb_all = 2131168001;// 购物车选中全部
		public final static int toolbar_liear_toSettle = 2131168002;
		public final static int toolbar_rela_edit = 2131168003;
		public final static int toolbar_rl_cart = 2131168004;// 购物车布局
		public final static int toolbar_tv_addToCart = 2131168005;// 购物车加入购物车


		public final static int toolbar_tv_cart = 2131168006;// 购物车标签
		public final static int toolbar_tv_cartBadge = 2131168007;// 购物车数目
		public final static int toolbar_tv_collect = 2131168008;// 收藏商品
		public final static int toolbar_tv_commitOrder = 2131168009;
		public final static int toolbar_tv_dir_money = 2131168010;// 反利金额
		public final static int toolbar_tv_includingInsurance = 2131168011;// 是否包含保价
		public final static int toolbar_tv_includingPostage = 2131168012;// 是否包含运费
		public final static int toolbar_tv_kefu = 2131168013;// kefu
		public final static int toolbar_tv_real_totalPrice = 2131168014;
		public final static int toolbar_tv_toBuy = 2131168015;// 去购买
		public final static int toolbar_tv_toSettle = 2131168016;// 去结算
		public final static int toolbar_tv_totalGoods = 2131168017;// 总商品数
		public final static int toolbar_tv_totalGoods_warn_key = 2131168018;
		public final static int toolbar_tv_totalPostage = 2131168019;// 总运费
		public final static int toolbar_tv_totalPrice = 2131168020;// 总价

		public final static int toolbart_tv_delete = 2131168021;// 删除

		public final static int topRound = 2131168022;// 顶部圆矩形

		public final static int top_divider_line = 2131168023;
		public final static int topay_tv_goodPrice = 2131168024;// 商品价格

		public final static int total_price1 = 2131168025;// 总价钱
		public final static int total_price2 = 2131168026;// 总价钱
		public final static int transaction_item_tv_future_time = 2131168027;// 到期时间
		public final static int transaction_item_tv_money = 2131168028;// 交易金额
		public final static int transaction_item_tv_time = 2131168029;

		public final static int transaction_item_tv_title = 2131168030;// 交易标题

		public final static int transaction_record_listview = 2131168031;// 交易记录页面
		public final static int transaction_record_tv_no_record = 2131168032;// 没有交易记录

		public final static int tvCheckNet = 2131168033;
		public final static int tvMiddle = 2131168034;
		public final static int tvReload = 2131168035;
		public final static int tvRichpushTitle = 2131168036;// 富文本推送标题
		public final static int tv_ = 2131168037;
		public final static int tv_Payee_pay_result = 2131168038;// 收款方
		public final static int tv_active_website_regist = 2131168039;// 注册
		public final static int tv_add_pic_one = 2131168040;
		public final static int tv_add_pic_two = 2131168041;
		public final static int tv_address = 2131168042;// 收货人信息地址
		public final static int tv_address_front = 2131168043;
		public final static int tv_alisdk_order_back = 2131168044;
		public final static int tv_all_order = 2131168045;// 全部订单
		public final static int tv_app_transform_cancle = 2131168046;
		public final static int tv_app_transform_confir = 2131168047;
		public final static int tv_app_transform_content = 2131168048;
		public final static int tv_apply_take_money = 2131168049;// 申请提现
		public final static int tv_basicInfo_realname_authentication_key = 2131168050;// 实名认证
		public final static int tv_bottom_btn = 2131168051;// 底部按钮
		public final static int tv_bottom_menu_taobao_buy_couponmoney = 2131168052;// 购物券可抵
		public final static int tv_bottom_menu_taobao_buy_couponmoney_key = 2131168053;// 购物券可抵
		public final static int tv_bottom_menu_taobao_get_money = 2131168054;// 分享赚
		public final static int tv_bottom_menu_taobao_get_money_key = 2131168055;// 收入预估
		public final static int tv_btnLeft_permission_dialog = 2131168056;
		public final static int tv_btnRight_permission_dialog = 2131168057;
		public final static int tv_btn_check_order = 2131168058;// 查看订单
		public final static int tv_btn_go_home = 2131168059;// 返回首页
		public final static int tv_btn_go_home_single = 2131168060;// 返回首页

		public final static int tv_cartGoodItem_cutprice = 2131168061;// 满减信息

		public final static int tv_cart_delete_all = 2131168062;
		public final static int tv_cart_foods_num = 2131168063;// 总共食物数量
		public final static int tv_cart_foods_num_open = 2131168064;// 总共食物数量
		public final static int tv_cart_good_drop_end = 2131168065;// 购物车下坠尾部文字
		public final static int tv_cart_good_drop_price = 2131168066;// 购物车下坠中部文字
		public final static int tv_cart_good_drop_start = 2131168067;// 购物车下坠头部文字
		public final static int tv_cart_total_flag = 2131168068;

		public final static int tv_choose_coupon_add = 2131168069;
		public final static int tv_choose_coupon_warn = 2131168070;// 优惠劵
		public final static int tv_collection_or_unforce = 2131168071;// 收藏商品

		public final static int tv_commitOrder = 2131168072;// 提交订单标签
		public final static int tv_commit_pay_money = 2131168073;// 支付金额
		public final static int tv_common_share_choose = 2131168074;
		public final static int tv_common_share_choose_image_num = 2131168075;
		public final static int tv_common_share_copy_text = 2131168076;// 复制文本
		public final static int tv_common_share_dialog_content = 2131168077;// 弹出框分享文案

		public final static int tv_confirm_pay_result = 2131168078;// 确认支付
		public final static int tv_consignee = 2131168079;// 收货人名称
		public final static int tv_content = 2131168080;
		public final static int tv_content_listitem_search_key = 2131168081;// 搜索词
		public final static int tv_content_permission_dialog = 2131168082;// 内容
		// 优惠劵有效期
		public final static int tv_coupon_deadline = 2131168083;// 优惠劵有效期
		public final static int tv_coupon_limit = 2131168084;// 优惠劵限制
		public final static int tv_coupon_money = 2131168085;// 优惠劵金额
		public final static int tv_coupon_money_flag = 2131168086;// 面值标记
		public final static int tv_coupon_not_need = 2131168087;

		public final static int tv_coupon_price = 2131168088;
		public final static int tv_coupon_type = 2131168089;// 优惠券类型
		public final static int tv_coupon_use_condition = 2131168090;// 优惠券使用条件
		public final static int tv_coupon_vip_benefit = 2131168091;// VIP优惠
		public final static int tv_create_order_count_time = 2131168092;
		public final static int tv_create_order_count_time_key = 2131168093;
		public final static int tv_create_order_cut = 2131168094;
		public final static int tv_create_order_cut_money = 2131168095;
		public final static int tv_create_order_express_insurance = 2131168096;
		public final static int tv_create_order_express_insurance_coupon = 2131168097;
		public final static int tv_create_order_express_insurance_money = 2131168098;
		public final static int tv_create_order_express_money = 2131168099;
		public final static int tv_create_order_floatlayer_coupon_close = 2131168100;
		public final static int tv_create_order_floatlayer_coupon_ok = 2131168101;
		public final static int tv_create_order_good_price = 2131168102;
		public final static int tv_create_order_paymeny_commit = 2131168103;// 提交付款
		public final static int tv_create_order_seller_coupon = 2131168104;
		public final static int tv_create_order_seller_coupon_money = 2131168105;
		public final static int tv_create_order_taxrate_key = 2131168106;
		public final static int tv_create_order_total_taxrate = 2131168107;
		public final static int tv_create_order_zj_coupon = 2131168108;
		public final static int tv_create_order_zj_coupon_money = 2131168109;
		public final static int tv_cut_money = 2131168110;// 满减
		public final static int tv_delivery_price = 2131168111;// 配送费
		public final static int tv_delivery_time = 2131168112;// 起送时长
		public final static int tv_dg_center_find_partner = 2131168113;// 找合伙人
		public final static int tv_dialog_active_task_common_title = 2131168114;
		public final static int tv_dialog_add_store_money = 2131168115;// 金额
		public final static int tv_dialog_get_code = 2131168116;// 获取验证码

		public final static int tv_dialog_good_couponcount_money = 2131168117;
		public final static int tv_dialog_good_couponcount_money_key = 2131168118;
		public final static int tv_dialog_letao_refund_getcode = 2131168119;// 验证码获取
		public final static int tv_dialog_letao_refund_phone = 2131168120;// 退款电话
		public final static int tv_dialog_letao_share_pic_submit_btn = 2131168121;// 提交
		public final static int tv_dialog_sign_get_code = 2131168122;// 获取验证码
		public final static int tv_dialog_sign_tips = 2131168123;// 提示
		public final static int tv_dialog_tools_add_cancle = 2131168124;// 取消
		public final static int tv_dialog_tools_add_confirm = 2131168125;// 确定
		public final static int tv_disable_order = 2131168126;// 失效订单
		public final static int tv_drawee_pay_result = 2131168127;// 付款方
		public final static int tv_enable_order = 2131168128;
		public final static int tv_experience_feedback_advise_star = 2131168129;
		public final static int tv_experience_feedback_star = 2131168130;
		public final static int tv_express_action = 2131168131;// 物流状态
		public final static int tv_express_info_code = 2131168132;// 快递单号
		public final static int tv_express_info_company = 2131168133;// 快递公司
		public final static int tv_express_info_copy_code = 2131168134;// 快递单号
		public final static int tv_express_info_phone = 2131168135;// 客服电话
		public final static int tv_express_info_state = 2131168136;// 物流状态
		public final static int tv_express_info_www = 2131168137;// 官网
		public final static int tv_express_name = 2131168138;// 物流名称
		public final static int tv_express_nothing = 2131168139;
		public final static int tv_express_number = 2131168140;// 物流编号
		public final static int tv_express_time = 2131168141;

		public final static int tv_file_name = 2131168142;// 文件名称
		public final static int tv_file_size = 2131168143;// 文件大小
		public final static int tv_filter_btn = 2131168144;// 筛选
		public final static int tv_filter_days = 2131168145;

		public final static int tv_filter_detault = 2131168146;// 默认
		public final static int tv_filter_letao_store_resource_search_single_coupon = 2131168147;
		public final static int tv_filter_new = 2131168148;// 最新

		public final static int tv_filter_popular = 2131168149;// 人气
		public final static int tv_filter_price = 2131168150;// 价格
		public final static int tv_filter_rate = 2131168151;// 返利
		public final static int tv_filter_search_bottom = 2131168152;// 筛选底部提示
		public final static int tv_filter_search_remind = 2131168153;// 筛选内容提示
		public final static int tv_filter_sell = 2131168154;// 销量

		public final static int tv_finance_dir_money = 2131168155;// 可提现金额
		public final static int tv_food_content_menu_title = 2131168156;// 食物内容菜单标题
		public final static int tv_food_menu_title = 2131168157;// 食物菜单标题
		public final static int tv_foods_total_price = 2131168158;// 食物总价
		public final static int tv_foods_total_price_opencart = 2131168159;// 食物总价
		public final static int tv_form_center_month_content = 2131168160;// 月总收益
		public final static int tv_form_center_single_month_order_number = 2131168161;// 订单总数
		public final static int tv_form_center_single_month_profit = 2131168162;// 总收益
		public final static int tv_form_center_titleBar_title = 2131168163;
		public final static int tv_form_center_total_content = 2131168164;
		public final static int tv_form_center_total_order_number = 2131168165;// 订单总数
		public final static int tv_form_center_total_profit = 2131168166;// 总收益
		public final static int tv_fragment_letao_store_money = 2131168167;
		public final static int tv_get_cash_confirm_aftercommissionwithdrawalamount = 2131168168;// 实际到账
		public final static int tv_get_cash_confirm_appwithdrawalamount = 2131168169;// 体现金额
		public final static int tv_get_cash_confirm_bankcardnum = 2131168170;// 银行卡号
		public final static int tv_get_cash_confirm_commissionmoney = 2131168171;
		public final static int tv_get_cash_confirm_commissionmoney_help = 2131168172;// 提现手续费问号
		public final static int tv_get_cash_confirm_tips = 2131168173;// 确认体现提示语
		public final static int tv_get_cash_setting_add_opening_bank = 2131168174;
		public final static int tv_get_cash_setting_bankcard = 2131168175;
		public final static int tv_get_cash_setting_bankcard_district = 2131168176;// 银行地址
		public final static int tv_get_cash_setting_bankcard_key = 2131168177;// 银行卡号
		public final static int tv_get_cash_setting_bankcard_key_district = 2131168178;
		public final static int tv_get_cash_setting_bankcard_key_opening_bank = 2131168179;
		public final static int tv_get_cash_setting_bankcard_opening_bank = 2131168180;
		public final static int tv_get_cash_setting_bankcardid_key = 2131168181;// 银行卡号
		public final static int tv_get_cash_setting_check_opening_bank_way = 2131168182;
		public final static int tv_get_cash_setting_idcard_key = 2131168183;// 身份证号
		public final static int tv_get_cash_setting_name_key = 2131168184;// 真实姓名
		public final static int tv_get_cash_setting_phone_key = 2131168185;// 手机号
		public final static int tv_get_package_dialog_address = 2131168186;
		public final static int tv_get_package_dialog_close = 2131168187;
		public final static int tv_get_package_dialog_code = 2131168188;
		public final static int tv_get_package_dialog_phone = 2131168189;
		public final static int tv_get_partner_content = 2131168190;
		public final static int tv_get_partner_submit = 2131168191;// 提交
		public final static int tv_get_partner_tips = 2131168192;
		public final static int tv_get_partner_title = 2131168193;
		public final static int tv_goodProperty_buy_num = 2131168194;// 购买数目
		public final static int tv_goodProperty_num = 2131168195;
		public final static int tv_good_detail_bottom_menu_coupon = 2131168196;// 优惠劵
		public final static int tv_good_detail_bottom_menu_zj = 2131168197;
		public final static int tv_good_detail_bottom_menu_zj_key = 2131168198;
		public final static int tv_good_detail_frame_old_price = 2131168199;// 优惠券旧价格
		public final static int tv_good_detail_frame_reduce_money = 2131168200;// 优惠券面值
		public final static int tv_good_detail_frame_reduce_price = 2131168201;// 优惠券优惠价格
		public final static int tv_good_detail_minus_price = 2131168202;
		public final static int tv_good_detail_pay_price = 2131168203;
		public final static int tv_good_detail_pay_price_key = 2131168204;
		public final static int tv_good_detail_pingfen_content = 2131168205;
		public final static int tv_good_detail_pingfen_other_content = 2131168206;
		public final static int tv_good_detail_pingfen_score = 2131168207;// 评分
		public final static int tv_good_detail_tb_add_small_store = 2131168208;// 添加小店
		public final static int tv_good_detail_tb_after_price = 2131168209;
		public final static int tv_good_detail_tb_after_price_title = 2131168210;
		public final static int tv_good_detail_tb_after_price_unit = 2131168211;
		public final static int tv_good_detail_tb_baby = 2131168212;// 宝贝
		public final static int tv_good_detail_tb_baby_describe = 2131168213;// 描述评分
		public final static int tv_good_detail_tb_baby_describe_score = 2131168214;// 描述评分
		public final static int tv_good_detail_tb_baby_describe_score_value = 2131168215;// 描述评分
		public final static int tv_good_detail_tb_baby_evaluate = 2131168216;// 宝贝评价
		public final static int tv_good_detail_tb_baby_evaluate_title = 2131168217;// 宝贝评价
		public final static int tv_good_detail_tb_banner_number = 2131168218;// 图片轮播数目
		public final static int tv_good_detail_tb_banner_total = 2131168219;// 图片轮播总数
		public final static int tv_good_detail_tb_buy_price = 2131168220;// 购券价
		public final static int tv_good_detail_tb_check_all_baby_evaluate = 2131168221;// 宝贝评价
		public final static int tv_good_detail_tb_detail = 2131168222;// 详情
		public final static int tv_good_detail_tb_discount_amount = 2131168223;// 优惠金额
		public final static int tv_good_detail_tb_discount_amount_unit = 2131168224;
		public final static int tv_good_detail_tb_discount_name = 2131168225;// 优惠券名称
		public final static int tv_good_detail_tb_enter_store = 2131168226;// 进入店铺
		public final static int tv_good_detail_tb_evaluate = 2131168227;// 评价
		public final static int tv_good_detail_tb_home = 2131168228;// 店铺首页
		public final static int tv_good_detail_tb_logistics_service = 2131168229;// 物流服务
		public final static int tv_good_detail_tb_logistics_service_score = 2131168230;// 物流服务评分
		public final static int tv_good_detail_tb_logistics_service_score_value = 2131168231;// 物流服务评分
		public final static int tv_good_detail_tb_original_price = 2131168232;// 原价
		public final static int tv_good_detail_tb_recommend = 2131168233;// 推荐
		public final static int tv_good_detail_tb_recommend_good_original_price = 2131168234;// 推荐商品原价
		public final static int tv_good_detail_tb_return_amount = 2131168235;
		public final static int tv_good_detail_tb_return_amount_normal = 2131168236;
		public final static int tv_good_detail_tb_return_amount_unit = 2131168237;
		public final static int tv_good_detail_tb_return_type = 2131168238;// 返利
		public final static int tv_good_detail_tb_sell_number = 2131168239;// 销售数量
		public final static int tv_good_detail_tb_seller_service = 2131168240;// 卖家服务
		public final static int tv_good_detail_tb_seller_service_score = 2131168241;// 卖家服务评分
		public final static int tv_good_detail_tb_seller_service_score_value = 2131168242;// 卖家服务评分
		public final static int tv_good_detail_tb_share_price = 2131168243;// 可分享赚
		public final static int tv_good_detail_tb_store_name = 2131168244;// 店铺名称
		public final static int tv_good_detail_tb_time = 2131168245;// 有效期
		public final static int tv_good_detail_tb_title = 2131168246;// 商品标题
		public final static int tv_good_detail_tips_btnLeft = 2131168247;// 左边按钮
		public final static int tv_good_detail_tips_btnRight = 2131168248;// 右边按钮
		public final static int tv_good_detail_tips_content = 2131168249;// 内容
		public final static int tv_good_detail_tips_gold_num = 2131168250;// 金币数量
		public final static int tv_good_detail_tips_pay_money = 2131168251;// 支付金额
		public final static int tv_good_manage_menu_five = 2131168252;
		public final static int tv_good_manage_menu_four = 2131168253;
		public final static int tv_good_manage_menu_one = 2131168254;
		public final static int tv_good_manage_menu_seven = 2131168255;
		public final static int tv_good_manage_menu_six = 2131168256;
		public final static int tv_good_manage_menu_three = 2131168257;
		public final static int tv_good_manage_menu_two = 2131168258;
		public final static int tv_good_property_couponcount = 2131168259;// 优惠券
		public final static int tv_good_property_minus_high_money = 2131168260;
		public final static int tv_good_property_minus_price = 2131168261;
		public final static int tv_good_property_tariff_money = 2131168262;// 关税金额
		public final static int tv_goods_id = 2131168263;// 商品ID
		public final static int tv_goods_id_word = 2131168264;// 商品ID汉字
		public final static int tv_goods_title = 2131168265;// 商品标题
		public final static int tv_goods_title_word = 2131168266;// 商品标题汉字

		public final static int tv_handle_name = 2131168267;// 处理人
		public final static int tv_handle_time = 2131168268;// 处理时间

		public final static int tv_head = 2131168269;// 首部内容
		public final static int tv_help_center_answer = 2131168270;// 客服回复
		public final static int tv_help_center_answer_content = 2131168271;// 客服回复内容
		public final static int tv_help_center_answer_solute = 2131168272;// 客服帮助
		public final static int tv_help_center_answer_unsolute = 2131168273;// 客服无帮助
		public final static int tv_help_center_ask = 2131168274;// 提问
		public final static int tv_help_center_question_content = 2131168275;// 问题内容
		public final static int tv_help_center_tip = 2131168276;
		public final static int tv_help_center_tips = 2131168277;
		public final static int tv_help_feedback_new_born_question = 2131168278;
		public final static int tv_help_feedback_question_disc = 2131168279;// 反馈内容描述
		public final static int tv_help_feedback_question_title = 2131168280;// 反馈内容标题
		public final static int tv_help_feedback_submit_btn = 2131168281;// 反馈提交
		public final static int tv_help_feedback_word = 2131168282;// 反馈首部介绍
		public final static int tv_help_kefu_word = 2131168283;// 客服热线

		public final static int tv_home_head_day_zhijian_activity_more = 2131168284;// 更多
		public final static int tv_home_head_day_zhijian_activity_name = 2131168285;// 名称
		public final static int tv_home_head_view_newperson_zone_more = 2131168286;// 更多
		public final static int tv_home_head_view_product_mgj_notice_more_key = 2131168287;// 更多
		public final static int tv_home_head_view_product_more_jd = 2131168288;// 更多
		public final static int tv_home_head_view_product_more_mgj = 2131168289;// 更多
		public final static int tv_home_head_view_product_more_sn = 2131168290;// 更多
		public final static int tv_home_head_view_product_notice_more_key = 2131168291;// 更多
		public final static int tv_home_head_view_product_sn_notice_more_key = 2131168292;// 更多
		public final static int tv_home_notice_title = 2131168293;// 首页通知栏的内容

		public final static int tv_horizontal_goods_market_price = 2131168294;// 市场价
		public final static int tv_horizontal_goods_price_tag = 2131168295;// 价格标签
		public final static int tv_horizontal_goods_zj_price = 2131168296;// 价格

		public final static int tv_identity_no = 2131168297;// 身份证编号

		public final static int tv_insurance = 2131168298;

		public final static int tv_invite_way_one = 2131168299;
		public final static int tv_item_brand_goods_type = 2131168300;// 品牌商品类型

		public final static int tv_item_panic_flag = 2131168301;

		public final static int tv_item_panic_price_now = 2131168302;// 当前价格
		public final static int tv_item_panic_price_old = 2131168303;// 旧的价格

		public final static int tv_key_pay_money = 2131168304;// 支付金额键

		public final static int tv_last_month_benefit_state = 2131168305;

		public final static int tv_letao_edit_alipay_info_code = 2131168306;
		public final static int tv_letao_edit_alipay_info_phone = 2131168307;
		public final static int tv_letao_edit_alipay_info_submit = 2131168308;
		public final static int tv_letao_edit_alipay_info_tips = 2131168309;
		public final static int tv_letao_form_center_filter_submit = 2131168310;
		public final static int tv_letao_fragment_store_order_btn = 2131168311;// 更多订单
		public final static int tv_letao_fragment_store_order_num = 2131168312;// 全部订单
		public final static int tv_letao_fragment_store_order_num_key = 2131168313;// 全部订单
		public final static int tv_letao_fund_detail_all_money = 2131168314;
		public final static int tv_letao_fund_detail_balance = 2131168315;// 账户金额
		public final static int tv_letao_fund_detail_choose_data = 2131168316;
		public final static int tv_letao_fund_detail_choose_type = 2131168317;
		public final static int tv_letao_fund_detail_search = 2131168318;// 搜索
		public final static int tv_letao_get_cash_confirm_submit = 2131168319;// 确认提交
		public final static int tv_letao_get_cash_info_rule = 2131168320;// 更多规则
		public final static int tv_letao_get_cash_info_submit = 2131168321;// 提现申请
		public final static int tv_letao_get_cash_money = 2131168322;// 提现金额
		public final static int tv_letao_get_cash_money_all = 2131168323;// 可提现金额
		public final static int tv_letao_get_cash_setting_submit = 2131168324;// 设置绑定信息提交
		public final static int tv_letao_get_cash_submit = 2131168325;// 确认提交
		public final static int tv_letao_get_cash_success_submist = 2131168326;// 成功之后确认
		public final static int tv_letao_get_cash_success_tip = 2131168327;// 提现提示
		public final static int tv_letao_get_cash_tips = 2131168328;// 提现提示
		public final static int tv_letao_home_head_day_goods_buy = 2131168329;// 购买数量
		public final static int tv_letao_home_head_day_goods_price = 2131168330;// 当日尖货价格
		public final static int tv_letao_home_head_day_goods_rebate = 2131168331;// 当日尖货返利
		public final static int tv_letao_home_head_day_goods_sall = 2131168332;// 销量
		public final static int tv_letao_home_head_day_goods_title = 2131168333;// 当日尖货名称

		public final static int tv_letao_login_choose_mode_close = 2131168334;// 取消
		public final static int tv_letao_login_choose_mode_help = 2131168335;// 帮助
		public final static int tv_letao_my_coupon_already_invalid = 2131168336;// 已失效
		public final static int tv_letao_my_coupon_already_used = 2131168337;// 已使用
		public final static int tv_letao_my_coupon_none_use = 2131168338;// 未使用
		public final static int tv_letao_my_member_group = 2131168339;// 分组
		public final static int tv_letao_my_member_menu_ally = 2131168340;// 同盟
		public final static int tv_letao_my_member_menu_friends = 2131168341;// 好友
		public final static int tv_letao_my_member_menu_sort = 2131168342;// 排序
		public final static int tv_letao_my_member_team = 2131168343;// 团队
		public final static int tv_letao_my_member_team_name = 2131168344;
		public final static int tv_letao_promotion_links_share_pic = 2131168345;
		public final static int tv_letao_promotion_result_benefit = 2131168346;// 学员可获取收益
		public final static int tv_letao_promotion_result_coupon_subsidize = 2131168347;
		public final static int tv_letao_promotion_result_fei_subsidize = 2131168348;
		public final static int tv_letao_refund_submit = 2131168349;// 提交
		public final static int tv_letao_search_order_commit = 2131168350;// 订单提交
		public final static int tv_letao_search_order_result_content = 2131168351;// 提示内容
		public final static int tv_letao_search_order_result_know = 2131168352;// 知道了
		public final static int tv_letao_search_order_result_title = 2131168353;// 标题提示

		public static final int ysf_dialog_category_title_layout = 0x7f070f42;
		public static final int ysf_dialog_content = 0x7f070f43;
		public static final int ysf_dialog_input_close = 0x7f070f44;
		public static final int ysf_dialog_input_edit = 0x7f070f45;
		public static final int ysf_dialog_input_submit = 0x7f070f46;
		public static final int ysf_evaluation_dialog_close = 0x7f070f47;
		public static final int ysf_evaluation_dialog_et_remark = 0x7f070f48;
		public static final int ysf_evaluation_dialog_radio_group = 0x7f070f49;
		public static final int ysf_evaluation_tag_layout = 0x7f070f4a;
		public static final int ysf_goods_content = 0x7f070f4b;
		public static final int ysf_holder_card_container = 0x7f070f4c;
		public static final int ysf_holder_card_divider = 0x7f070f4d;
		public static final int ysf_holder_card_layout = 0x7f070f4e;
		public static final int ysf_image_preview_image = 0x7f070f4f;
		public static final int ysf_image_preview_progress = 0x7f070f50;
		public static final int ysf_image_preview_view_pager = 0x7f070f51;
		public static final int ysf_iv_activity_img = 0x7f070f52;
		public static final int ysf_iv_capture_cancel = 0x7f070f53;
		public static final int ysf_iv_capture_send = 0x7f070f54;
		public static final int ysf_iv_capture_video_finish = 0x7f070f55;
		public static final int ysf_iv_goods_img = 0x7f070f56;
		public static final int ysf_iv_logistic_icon = 0x7f070f57;
		public static final int ysf_iv_refund_state_icon = 0x7f070f58;
		public static final int ysf_iv_title_bar_right_btn = 0x7f070f59;
		public static final int ysf_iv_video_progress_btn = 0x7f070f5a;
		public static final int ysf_iv_watch_video_finish = 0x7f070f5b;
		public static final int ysf_leave_message_text = 0x7f070f5c;
		public static final int ysf_ll_action_list_action_container = 0x7f070f5d;
		public static final int ysf_ll_mix_reply_question_container = 0x7f070f5e;
		public static final int ysf_ll_order_detail_order_container = 0x7f070f5f;
		public static final int ysf_ll_order_detail_order_item_container = 0x7f070f60;
		public static final int ysf_ll_product_price_and_count_parent = 0x7f070f61;
		public static final int ysf_ll_refund_item_container = 0x7f070f62;
		public static final int ysf_logistic_line = 0x7f070f63;
		public static final int ysf_logistic_more_layout = 0x7f070f64;
		public static final int ysf_logistic_more_text = 0x7f070f65;
		public static final int ysf_logistic_transport_info = 0x7f070f66;
		public static final int ysf_lv_bot_list = 0x7f070f67;
		public static final int ysf_message_form_expand = 0x7f070f68;
		public static final int ysf_message_form_item_error = 0x7f070f69;
		public static final int ysf_message_form_item_image_delete = 0x7f070f6a;
		public static final int ysf_message_form_item_image_layout = 0x7f070f6b;
		public static final int ysf_message_form_item_image_name = 0x7f070f6c;
		public static final int ysf_message_form_item_image_select = 0x7f070f6d;
		public static final int ysf_message_form_item_image_size = 0x7f070f6e;
		public static final int ysf_message_form_item_input_edit = 0x7f070f6f;
		public static final int ysf_message_form_item_label = 0x7f070f70;
		public static final int ysf_message_form_item_required = 0x7f070f71;
		public static final int ysf_message_form_item_text_value = 0x7f070f72;
		public static final int ysf_message_form_request_container = 0x7f070f73;
		public static final int ysf_message_form_title = 0x7f070f74;
		public static final int ysf_message_form_window_close = 0x7f070f75;
		public static final int ysf_message_form_window_item_container = 0x7f070f76;
		public static final int ysf_message_form_window_placeholder = 0x7f070f77;
		public static final int ysf_message_form_window_submit = 0x7f070f78;
		public static final int ysf_message_form_window_title = 0x7f070f79;
		public static final int ysf_message_item_alert = 0x7f070f7a;
		public static final int ysf_message_item_body = 0x7f070f7b;
		public static final int ysf_message_item_content = 0x7f070f7c;
		public static final int ysf_message_item_evaluation_invitation = 0x7f070f7d;
		public static final int ysf_message_item_evaluation_invitation_layout = 0x7f070f7e;
		public static final int ysf_message_item_evaluation_thanks = 0x7f070f7f;
		public static final int ysf_message_item_multi_evaluation = 0x7f070f80;
		public static final int ysf_message_item_nickname = 0x7f070f81;
		public static final int ysf_message_item_notification_label = 0x7f070f82;
		public static final int ysf_message_item_portrait_left = 0x7f070f83;
		public static final int ysf_message_item_portrait_right = 0x7f070f84;
		public static final int ysf_message_item_progress = 0x7f070f85;
		public static final int ysf_message_item_separator_text = 0x7f070f86;
		public static final int ysf_message_item_time = 0x7f070f87;
		public static final int ysf_message_item_trash_icon = 0x7f070f88;
		public static final int ysf_message_item_trash_tips = 0x7f070f89;
		public static final int ysf_message_mix_container = 0x7f070f8a;
		public static final int ysf_message_quick_entry_container = 0x7f070f8b;
		public static final int ysf_order_list_header_divider = 0x7f070f8c;
		public static final int ysf_order_list_order_header_content = 0x7f070f8d;
		public static final int ysf_order_status_action_container = 0x7f070f8e;
		public static final int ysf_pb_video_progress_bar = 0x7f070f8f;
		public static final int ysf_product_content = 0x7f070f90;
		public static final int ysf_product_description = 0x7f070f91;
		public static final int ysf_product_image = 0x7f070f92;
		public static final int ysf_product_note = 0x7f070f93;
		public static final int ysf_product_order_status = 0x7f070f94;
		public static final int ysf_product_price = 0x7f070f95;
		public static final int ysf_product_sku = 0x7f070f96;
		public static final int ysf_product_tags = 0x7f070f97;
		public static final int ysf_product_title = 0x7f070f98;
		public static final int ysf_progress_dialog_message = 0x7f070f99;
		public static final int ysf_progress_dialog_progress = 0x7f070f9a;
		public static final int ysf_ptr_footer = 0x7f070f9b;
		public static final int ysf_ptr_footer_loading_icon = 0x7f070f9c;
		public static final int ysf_ptr_footer_pull_icon = 0x7f070f9d;
		public static final int ysf_ptr_footer_state_hint = 0x7f070f9e;
		public static final int ysf_ptr_header = 0x7f070f9f;
		public static final int ysf_ptr_header_pull_icon = 0x7f070fa0;
		public static final int ysf_ptr_header_refreshing_icon = 0x7f070fa1;
		public static final int ysf_ptr_header_state_hint = 0x7f070fa2;
		public static final int ysf_ptr_layout_bot_list = 0x7f070fa3;
		public static final int ysf_quick_entry_icon = 0x7f070fa4;
		public static final int ysf_quick_entry_text = 0x7f070fa5;
		public static final int ysf_quick_reply_list_view = 0x7f070fa6;
		public static final int ysf_recording_cancel_indicator = 0x7f070fa7;
		public static final int ysf_recording_count_down_label = 0x7f070fa8;
		public static final int ysf_recording_view_mic = 0x7f070fa9;
		public static final int ysf_robot_evaluate_layout = 0x7f070faa;
		public static final int ysf_robot_evaluate_useful = 0x7f070fab;
		public static final int ysf_robot_evaluate_useless = 0x7f070fac;
		public static final int ysf_robot_evaluation_content = 0x7f070fad;
		public static final int ysf_session_list_entrance = 0x7f070fae;
		public static final int ysf_tag_text = 0x7f070faf;
		public static final int ysf_title_bar = 0x7f070fb0;
		public static final int ysf_title_bar_actions_layout = 0x7f070fb1;
		public static final int ysf_title_bar_back_area = 0x7f070fb2;
		public static final int ysf_title_bar_back_view = 0x7f070fb3;
		public static final int ysf_title_bar_title = 0x7f070fb4;
		public static final int ysf_translate_cancel_button = 0x7f070fb5;
		public static final int ysf_translated_text = 0x7f070fb6;
		public static final int ysf_tv_action_list_label = 0x7f070fb7;
		public static final int ysf_tv_activity_label = 0x7f070fb8;
		public static final int ysf_tv_bot_list_title = 0x7f070fb9;
		public static final int ysf_tv_dialog_message = 0x7f070fba;
		public static final int ysf_tv_dialog_title = 0x7f070fbb;
		public static final int ysf_tv_faq_list_item = 0x7f070fbc;
		public static final int ysf_tv_goods_count = 0x7f070fbd;
		public static final int ysf_tv_goods_name = 0x7f070fbe;
		public static final int ysf_tv_goods_price = 0x7f070fbf;
		public static final int ysf_tv_goods_sku = 0x7f070fc0;
		public static final int ysf_tv_goods_state = 0x7f070fc1;
		public static final int ysf_tv_logistic_label = 0x7f070fc2;
		public static final int ysf_tv_logistic_title = 0x7f070fc3;
		public static final int ysf_tv_logistic_transport_message = 0x7f070fc4;
		public static final int ysf_tv_logistic_transport_time = 0x7f070fc5;
		public static final int ysf_tv_mix_reply_label = 0x7f070fc6;
		public static final int ysf_tv_msg_item_withdrawal_text = 0x7f070fc7;
		public static final int ysf_tv_order_detail_address = 0x7f070fc8;
		public static final int ysf_tv_order_detail_label = 0x7f070fc9;
		public static final int ysf_tv_order_detail_order = 0x7f070fca;
		public static final int ysf_tv_order_detail_person = 0x7f070fcb;
		public static final int ysf_tv_order_detail_status = 0x7f070fcc;
		public static final int ysf_tv_order_shop_name = 0x7f070fcd;
		public static final int ysf_tv_order_state = 0x7f070fce;
		public static final int ysf_tv_order_status_label = 0x7f070fcf;
		public static final int ysf_tv_popup_video_save = 0x7f070fd0;
		public static final int ysf_tv_popup_video_voice = 0x7f070fd1;
		public static final int ysf_tv_product_activity = 0x7f070fd2;
		public static final int ysf_tv_product_count = 0x7f070fd3;
		public static final int ysf_tv_product_number = 0x7f070fd4;
		public static final int ysf_tv_product_pay_money = 0x7f070fd5;
		public static final int ysf_tv_product_tags_text = 0x7f070fd6;
		public static final int ysf_tv_product_time = 0x7f070fd7;
		public static final int ysf_tv_refund_label = 0x7f070fd8;
		public static final int ysf_tv_refund_state = 0x7f070fd9;
		public static final int ysf_tv_title_bar_right_btn = 0x7f070fda;
		public static final int ysf_tv_video_progress_second = 0x7f070fdb;
		public static final int ysf_tv_watch_video_save = 0x7f070fdc;
		public static final int ysf_tv_watch_video_save_cancel = 0x7f070fdd;
		public static final int ysf_v_order_list_goods_divider = 0x7f070fde;
		public static final int ysf_view_product_order_line = 0x7f070fdf;
		public static final int ysf_watch_picture_view_pager = 0x7f070fe0;
		public static final int yunda_details_lv_content = 0x7f070fe1;
		public static final int yunda_express_lv_content = 0x7f070fe2;
		public static final int zjdgpwd_keyboard = 0x7f070fe3;
		public static final int zjdgpwd_ll_nox = 0x7f070fe4;
		public static final int zjdgpwd_ll_top = 0x7f070fe5;
		public static final int zjdgpwd_pop_confirm_pwd = 0x7f070fe6;
		public static final int zjdgpwd_pop_keyboard = 0x7f070fe7;
		public static final int zjdgpwd_pop_tv_tips = 0x7f070fe8;
		public static final int zjdgpwd_tv_1 = 0x7f070fe9;
		public static final int zjdgpwd_tv_2 = 0x7f070fea;
		public static final int zjdgpwd_tv_3 = 0x7f070feb;
		public static final int zjdgpwd_tv_4 = 0x7f070fec;
		public static final int zjdgpwd_tv_5 = 0x7f070fed;
		public static final int zjdgpwd_tv_6 = 0x7f070fee;
		public static final int zjdgpwd_tv_no = 0x7f070fef;
		public static final int zjdgpwd_tv_no0 = 0x7f070ff0;
		public static final int zjdgpwd_tv_no1 = 0x7f070ff1;
		public static final int zjdgpwd_tv_no2 = 0x7f070ff2;
		public static final int zjdgpwd_tv_no3 = 0x7f070ff3;
		public static final int zjdgpwd_tv_no4 = 0x7f070ff4;
		public static final int zjdgpwd_tv_no5 = 0x7f070ff5;
		public static final int zjdgpwd_tv_no6 = 0x7f070ff6;
		public static final int zjdgpwd_tv_no7 = 0x7f070ff7;
		public static final int zjdgpwd_tv_no8 = 0x7f070ff8;
		public static final int zjdgpwd_tv_no9 = 0x7f070ff9;
		public static final int zjdgpwd_view_top = 0x7f070ffa;
		public static final int zjpay_pop_view_top = 0x7f070ffb;
	}

	public static final class drawable {
		public static final int active_popularize_vip_select_circle_orange = 0x7f060000;
		public static final int active_popularize_vip_select_circle_yellow = 0x7f060001;
		public static final int active_task_get_reward_bg = 0x7f060002;
		public static final int active_task_sel_do_now_bg = 0x7f060003;
		public static final int active_task_sel_do_now_nor_bg = 0x7f060004;
		public static final int active_task_shape_circle_time_bg = 0x7f060005;
		public static final int active_task_shape_rect_circle_white = 0x7f060006;
		public static final int add_cart_bottom_btn = 0x7f060007;
		public static final int address_ck_setdefault_checked = 0x7f060008;
		public static final int address_ck_setdefault_normal = 0x7f060009;
		public static final int aliuser_bg_send_sms_btn_new = 0x7f06000a;
		public static final int aliuser_btn_lucency = 0x7f06000b;
		public static final int aliuser_send_sms_bg_btn_round = 0x7f06000c;
		public static final int all_chect_check = 0x7f06000d;
		public static final int amount_view_btn_minus = 0x7f06000e;
		public static final int amount_view_btn_minus_disable = 0x7f06000f;
		public static final int amount_view_btn_minus_normal = 0x7f060010;
		public static final int amount_view_btn_minus_pressed = 0x7f060011;
		public static final int amount_view_btn_plus = 0x7f060012;
		public static final int amount_view_btn_plus_normal = 0x7f060013;
		public static final int amount_view_btn_plus_pressed = 0x7f060014;
		public static final int amount_view_et_bg = 0x7f060015;
		public static final int amount_view_repast_btn_minus = 0x7f060016;
		public static final int amount_view_repast_btn_minus_pressed = 0x7f060017;
		public static final int amount_view_repast_btn_plus = 0x7f060018;
		public static final int amount_view_repast_btn_plus_pressed = 0x7f060019;
		public static final int animation_pop_home_vip = 0x7f06001a;
		public static final int appkefu_app_panel_friendcard_icon = 0x7f06001b;
		public static final int appkefu_app_panel_pic_icon = 0x7f06001c;
		public static final int appkefu_app_panel_voice_icon = 0x7f06001d;
		public static final int appkefu_app_panel_wxtalk_icon = 0x7f06001e;
		public static final int appkefu_bottombar_bg = 0x7f06001f;
		public static final int appkefu_bottombar_button_bg = 0x7f060020;
		public static final int appkefu_bottombar_button_bg_pressed = 0x7f060021;
		public static final int appkefu_bottombar_button_bg_reversal = 0x7f060022;
		public static final int appkefu_bottombar_button_bg_reversal_pressed = 0x7f060023;
		public static final int appkefu_btn_mass_send_again_nor = 0x7f060024;
		public static final int appkefu_btn_mass_send_again_pressed = 0x7f060025;
		public static final int appkefu_card_photofail = 0x7f060026;
		public static final int appkefu_chat_from_bg_normal = 0x7f060027;
		public static final int appkefu_chat_from_bg_pressed = 0x7f060028;
		public static final int appkefu_chat_img_from_bg_mask = 0x7f060029;
		public static final int appkefu_chat_img_from_bg_mask_press = 0x7f06002a;
		public static final int appkefu_chat_img_from_default_bg = 0x7f06002b;
		public static final int appkefu_chat_img_to_bg_mask = 0x7f06002c;
		public static final int appkefu_chat_img_to_bg_mask_press = 0x7f06002d;
		public static final int appkefu_chat_img_to_default_bg = 0x7f06002e;
		public static final int appkefu_chat_to_bg_normal = 0x7f06002f;
		public static final int appkefu_chat_to_bg_normal_alpha = 0x7f060030;
		public static final int appkefu_chat_to_bg_pressed = 0x7f060031;
		public static final int appkefu_chatfrom_bg_app_normal = 0x7f060032;
		public static final int appkefu_chatfrom_bg_app_pressed = 0x7f060033;
		public static final int appkefu_chatfrom_bg_pic_from = 0x7f060034;
		public static final int appkefu_chatfrom_bg_pic_to = 0x7f060035;
		public static final int appkefu_chatfrom_voice_playing = 0x7f060036;
		public static final int appkefu_chatfrom_voice_playing_f1 = 0x7f060037;
		public static final int appkefu_chatfrom_voice_playing_f2 = 0x7f060038;
		public static final int appkefu_chatfrom_voice_playing_f3 = 0x7f060039;
		public static final int appkefu_chatting_bg_default = 0x7f06003a;
		public static final int appkefu_chatting_biaoqing_btn_enable = 0x7f06003b;
		public static final int appkefu_chatting_biaoqing_btn_normal = 0x7f06003c;
		public static final int appkefu_chatting_setmode_keyboard_btn_normal = 0x7f06003d;
		public static final int appkefu_chatting_setmode_keyboard_btn_pressed = 0x7f06003e;
		public static final int appkefu_chatting_setmode_voice_btn_normal = 0x7f06003f;
		public static final int appkefu_chatting_setmode_voice_btn_pressed = 0x7f060040;
		public static final int appkefu_chatto_bg_app_normal = 0x7f060041;
		public static final int appkefu_chatto_bg_app_pressed = 0x7f060042;
		public static final int appkefu_chatto_voice_playing = 0x7f060043;
		public static final int appkefu_chatto_voice_playing_f1 = 0x7f060044;
		public static final int appkefu_chatto_voice_playing_f2 = 0x7f060045;
		public static final int appkefu_chatto_voice_playing_f3 = 0x7f060046;
		public static final int appkefu_del_btn_nor = 0x7f060047;
		public static final int appkefu_del_btn_press = 0x7f060048;
		public static final int appkefu_dialog_background = 0x7f060049;
		public static final int appkefu_dialog_negative_button = 0x7f06004a;
		public static final int appkefu_dialog_negative_button_text = 0x7f06004b;
		public static final int appkefu_dialog_positive_button = 0x7f06004c;
		public static final int appkefu_dialog_positive_button_text = 0x7f06004d;
		public static final int appkefu_disclosure_arrow_normal = 0x7f06004e;
		public static final int appkefu_disclosure_arrow_pressed = 0x7f06004f;
		public static final int appkefu_error = 0x7f060050;
		public static final int appkefu_f001 = 0x7f060051;
		public static final int appkefu_f002 = 0x7f060052;
		public static final int appkefu_f003 = 0x7f060053;
		public static final int appkefu_f004 = 0x7f060054;
		public static final int appkefu_f005 = 0x7f060055;
		public static final int appkefu_f006 = 0x7f060056;
		public static final int appkefu_f007 = 0x7f060057;
		public static final int appkefu_f008 = 0x7f060058;
		public static final int appkefu_f009 = 0x7f060059;
		public static final int appkefu_f010 = 0x7f06005a;
		public static final int appkefu_f011 = 0x7f06005b;
		public static final int appkefu_f012 = 0x7f06005c;
		public static final int appkefu_f013 = 0x7f06005d;
		public static final int appkefu_f014 = 0x7f06005e;
		public static final int appkefu_f015 = 0x7f06005f;
		public static final int appkefu_f016 = 0x7f060060;
		public static final int appkefu_f017 = 0x7f060061;
		public static final int appkefu_f018 = 0x7f060062;
		public static final int appkefu_f019 = 0x7f060063;
		public static final int appkefu_f020 = 0x7f060064;
		public static final int appkefu_f021 = 0x7f060065;
		public static final int appkefu_f022 = 0x7f060066;
		public static final int appkefu_f023 = 0x7f060067;
		public static final int appkefu_f024 = 0x7f060068;
		public static final int appkefu_f025 = 0x7f060069;
		public static final int appkefu_f026 = 0x7f06006a;
		public static final int appkefu_f027 = 0x7f06006b;
		public static final int appkefu_f028 = 0x7f06006c;
		public static final int appkefu_f029 = 0x7f06006d;
		public static final int appkefu_f030 = 0x7f06006e;
		public static final int appkefu_f031 = 0x7f06006f;
		public static final int appkefu_f032 = 0x7f060070;
		public static final int appkefu_f033 = 0x7f060071;
		public static final int appkefu_f034 = 0x7f060072;
		public static final int appkefu_f035 = 0x7f060073;
		public static final int appkefu_f036 = 0x7f060074;
		public static final int appkefu_f037 = 0x7f060075;
		public static final int appkefu_f038 = 0x7f060076;
		public static final int appkefu_f039 = 0x7f060077;
		public static final int appkefu_f040 = 0x7f060078;
		public static final int appkefu_f041 = 0x7f060079;
		public static final int appkefu_f042 = 0x7f06007a;
		public static final int appkefu_f043 = 0x7f06007b;
		public static final int appkefu_f044 = 0x7f06007c;
		public static final int appkefu_f045 = 0x7f06007d;
		public static final int appkefu_f046 = 0x7f06007e;
		public static final int appkefu_f047 = 0x7f06007f;
		public static final int appkefu_f048 = 0x7f060080;
		public static final int appkefu_f049 = 0x7f060081;
		public static final int appkefu_f050 = 0x7f060082;
		public static final int appkefu_f051 = 0x7f060083;
		public static final int appkefu_f052 = 0x7f060084;
		public static final int appkefu_f053 = 0x7f060085;
		public static final int appkefu_f054 = 0x7f060086;
		public static final int appkefu_f055 = 0x7f060087;
		public static final int appkefu_f056 = 0x7f060088;
		public static final int appkefu_f057 = 0x7f060089;
		public static final int appkefu_f058 = 0x7f06008a;
		public static final int appkefu_f059 = 0x7f06008b;
		public static final int appkefu_f060 = 0x7f06008c;
		public static final int appkefu_f061 = 0x7f06008d;
		public static final int appkefu_f062 = 0x7f06008e;
		public static final int appkefu_f063 = 0x7f06008f;
		public static final int appkefu_f064 = 0x7f060090;
		public static final int appkefu_f065 = 0x7f060091;
		public static final int appkefu_f066 = 0x7f060092;
		public static final int appkefu_f067 = 0x7f060093;
		public static final int appkefu_f068 = 0x7f060094;
		public static final int appkefu_f069 = 0x7f060095;
		public static final int appkefu_f070 = 0x7f060096;
		public static final int appkefu_f071 = 0x7f060097;
		public static final int appkefu_f072 = 0x7f060098;
		public static final int appkefu_f073 = 0x7f060099;
		public static final int appkefu_f074 = 0x7f06009a;
		public static final int appkefu_f075 = 0x7f06009b;
		public static final int appkefu_f076 = 0x7f06009c;
		public static final int appkefu_f077 = 0x7f06009d;
		public static final int appkefu_f078 = 0x7f06009e;
		public static final int appkefu_f079 = 0x7f06009f;
		public static final int appkefu_f080 = 0x7f0600a0;
		public static final int appkefu_f081 = 0x7f0600a1;
		public static final int appkefu_f082 = 0x7f0600a2;
		public static final int appkefu_f083 = 0x7f0600a3;
		public static final int appkefu_f084 = 0x7f0600a4;
		public static final int appkefu_f085 = 0x7f0600a5;
		public static final int appkefu_f086 = 0x7f0600a6;
		public static final int appkefu_f087 = 0x7f0600a7;
		public static final int appkefu_f088 = 0x7f0600a8;
		public static final int appkefu_f089 = 0x7f0600a9;
		public static final int appkefu_f090 = 0x7f0600aa;
		public static final int appkefu_f091 = 0x7f0600ab;
		public static final int appkefu_f092 = 0x7f0600ac;
		public static final int appkefu_f093 = 0x7f0600ad;
		public static final int appkefu_f094 = 0x7f0600ae;
		public static final int appkefu_f095 = 0x7f0600af;
		public static final int appkefu_f096 = 0x7f0600b0;
		public static final int appkefu_f097 = 0x7f0600b1;
		public static final int appkefu_f098 = 0x7f0600b2;
		public static final int appkefu_f099 = 0x7f0600b3;
		public static final int appkefu_f100 = 0x7f0600b4;
		public static final int appkefu_f101 = 0x7f0600b5;
		public static final int appkefu_f102 = 0x7f0600b6;
		public static final int appkefu_f103 = 0x7f0600b7;
		public static final int appkefu_f104 = 0x7f0600b8;
		public static final int appkefu_f105 = 0x7f0600b9;
		public static final int appkefu_faq_bg_nor = 0x7f0600ba;
		public static final int appkefu_faq_disclosurearrow = 0x7f0600bb;
		public static final int appkefu_faq_itembg = 0x7f0600bc;
		public static final int appkefu_faq_pressed = 0x7f0600bd;
		public static final int appkefu_faq_search = 0x7f0600be;
		public static final int appkefu_faq_search_holo_light = 0x7f0600bf;
        public static final int appkefu_favoritespic_pic = 0x7f0600c0;
        public static final int appkefu_goods_background = 0x7f0600c1;
        public static final int appkefu_goods_default_imageview = 0x7f0600c2;
        public static final int appkefu_ic_sex_female = 0x7f0600c3;
        public static final int appkefu_ic_sex_male = 0x7f0600c4;
        public static final int appkefu_input_bar_bg_active = 0x7f0600c5;
        public static final int appkefu_input_bar_bg_normal = 0x7f0600c6;
        public static final int appkefu_input_special_bar_bg_active = 0x7f0600c7;
        public static final int appkefu_input_special_bar_bg_normal = 0x7f0600c8;
        public static final int appkefu_inputbar_edittext = 0x7f0600c9;
        public static final int appkefu_inputbar_emotionbtn = 0x7f0600ca;
        public static final int appkefu_inputbar_keybtn = 0x7f0600cb;
        public static final int appkefu_inputbar_plus = 0x7f0600cc;
        public static final int appkefu_inputbar_recordvoicebtn = 0x7f0600cd;
        public static final int appkefu_inputbar_sendbtn = 0x7f0600ce;
        public static final int appkefu_inputbar_showmenubtn = 0x7f0600cf;
        public static final int appkefu_inputbar_voicebtn = 0x7f0600d0;
        public static final int appkefu_loading_0 = 0x7f0600d1;
        public static final int appkefu_loading_1 = 0x7f0600d2;
        public static final int appkefu_loading_2 = 0x7f0600d3;
        public static final int appkefu_loading_3 = 0x7f0600d4;
        public static final int appkefu_loading_4 = 0x7f0600d5;
        public static final int appkefu_loading_5 = 0x7f0600d6;
        public static final int appkefu_loading_6 = 0x7f0600d7;
        public static final int appkefu_loading_7 = 0x7f0600d8;
        public static final int appkefu_menu_more = 0x7f0600d9;
        public static final int appkefu_menu_moreoverflow_normal_holo_dark = 0x7f0600da;
        public static final int appkefu_menu_moreoverflow_normal_holo_light = 0x7f0600db;
        public static final int appkefu_menubar_hidemenubtn = 0x7f0600dc;
        public static final int appkefu_menubar_menubtn = 0x7f0600dd;
        public static final int appkefu_messageitem_fromcontent = 0x7f0600de;
        public static final int appkefu_messageitem_ratebtn = 0x7f0600df;
        public static final int appkefu_messageitem_ratelayout = 0x7f0600e0;
        public static final int appkefu_messageitem_tocontent = 0x7f0600e1;
        public static final int appkefu_mmfooter_listtotexticon_normal = 0x7f0600e2;
        public static final int appkefu_mmfooter_listtotexticon_pressed = 0x7f0600e3;
        public static final int appkefu_mmfooter_texttolisticon_normal = 0x7f0600e4;
        public static final int appkefu_mmfooter_texttolisticon_pressed = 0x7f0600e5;
        public static final int appkefu_notification_icon = 0x7f0600e6;
        public static final int appkefu_page_active = 0x7f0600e7;
        public static final int appkefu_page_normal = 0x7f0600e8;
        public static final int appkefu_panel_friendcard_icon = 0x7f0600e9;
        public static final int appkefu_panel_pic_icon = 0x7f0600ea;
        public static final int appkefu_panel_pic_icon_shade_normal = 0x7f0600eb;
        public static final int appkefu_panel_pic_icon_shade_pressed = 0x7f0600ec;
        public static final int appkefu_panel_voice_icon = 0x7f0600ed;
        public static final int appkefu_panel_wxtalk_icon = 0x7f0600ee;
        public static final int appkefu_pic_thumb_bg = 0x7f0600ef;
        public static final int appkefu_pluspanel_btn = 0x7f0600f0;
        public static final int appkefu_popup_menu_item_bg = 0x7f0600f1;
        public static final int appkefu_pulltorefresh_arrow = 0x7f0600f2;
        public static final int appkefu_pulltorefresh_indicator_bg_bottom = 0x7f0600f3;
        public static final int appkefu_pulltorefresh_indicator_bg_top = 0x7f0600f4;
        public static final int appkefu_pulltorefresh_rotate = 0x7f0600f5;
        public static final int appkefu_rcd_cancel_bg = 0x7f0600f6;
        public static final int appkefu_rcd_cancel_icon = 0x7f0600f7;
        public static final int appkefu_search_bar_bg = 0x7f0600f8;
        public static final int appkefu_search_bar_edit_bg = 0x7f0600f9;
        public static final int appkefu_search_bar_edit_normal = 0x7f0600fa;
        public static final int appkefu_search_bar_edit_pressed = 0x7f0600fb;
        public static final int appkefu_search_bar_icon_normal = 0x7f0600fc;
        public static final int appkefu_star_selected = 0x7f0600fd;
        public static final int appkefu_star_unselected = 0x7f0600fe;
        public static final int appkefu_title_bar = 0x7f0600ff;
        public static final int appkefu_titlebar_rightbtn_src = 0x7f060100;
        public static final int appkefu_type_select_btn_nor = 0x7f060101;
        public static final int appkefu_type_select_btn_pressed = 0x7f060102;
        public static final int appkefu_upload_picture_camera = 0x7f060103;
        public static final int appkefu_voice_rcd_btn_disable = 0x7f060104;
        public static final int appkefu_voice_rcd_btn_nor = 0x7f060105;
        public static final int appkefu_voice_rcd_btn_pressed = 0x7f060106;
        public static final int appkefu_voice_rcd_hint = 0x7f060107;
        public static final int appkefu_voice_rcd_hint_amp1 = 0x7f060108;
        public static final int appkefu_voice_rcd_hint_amp2 = 0x7f060109;
        public static final int appkefu_voice_rcd_hint_amp3 = 0x7f06010a;
        public static final int appkefu_voice_rcd_hint_amp4 = 0x7f06010b;
        public static final int appkefu_voice_rcd_hint_amp5 = 0x7f06010c;
        public static final int appkefu_voice_rcd_hint_amp6 = 0x7f06010d;
        public static final int appkefu_voice_rcd_hint_amp7 = 0x7f06010e;
        public static final int appkefu_voice_rcd_hint_bg = 0x7f06010f;
        public static final int appkefu_voice_to_short = 0x7f060110;
        public static final int arrow_expand_detail_gray = 0x7f060111;
        public static final int arrow_expand_detail_orange = 0x7f060112;
        public static final int arrow_my_header = 0x7f060113;
        public static final int arrow_my_header_normal = 0x7f060114;
        public static final int arrow_my_header_pressed = 0x7f060115;
        public static final int arrow_right_gray = 0x7f060116;
        public static final int arrow_right_white = 0x7f060117;
        public static final int arrow_sub_item = 0x7f060118;
        public static final int arrow_sub_item_normal = 0x7f060119;
        public static final int arrow_sub_item_pressed = 0x7f06011a;
        public static final int back_white = 0x7f06011b;
        public static final int band_card_banklist = 0x7f06011c;
        public static final int bank_loading = 0x7f06011d;
        public static final int banner_dian_focus_nearby = 0x7f06011e;
        public static final int banner_dian_nothing_nearby = 0x7f06011f;
        public static final int banner_dot_normal = 0x7f060120;
        public static final int banner_dot_selected = 0x7f060121;
        public static final int banner_home_dian_focus = 0x7f060122;
        public static final int bg_bandcard_bankname = 0x7f060123;
        public static final int bg_circle_green = 0x7f060124;
        public static final int bg_circle_orange = 0x7f060125;
        public static final int bg_circle_round_red_f2f2f8 = 0x7f060126;
        public static final int bg_common_3c0101_c7_t70 = 0x7f060127;
        public static final int bg_common_alpha_30 = 0x7f060128;
        public static final int bg_common_circle_cf8f8 = 0x7f060129;
        public static final int bg_common_circle_fc9220 = 0x7f06012a;
        public static final int bg_common_circle_ffebeb = 0x7f06012b;
        public static final int bg_common_circle_round_yellow = 0x7f06012c;
        public static final int bg_common_circle_round_yellow_ff0000 = 0x7f06012d;
        public static final int bg_common_circle_white = 0x7f06012e;
        public static final int bg_common_circle_white_with_fc9220_stroke = 0x7f06012f;
        public static final int bg_common_corners_top_bbb = 0x7f060130;
        public static final int bg_common_corners_top_fd4b0f = 0x7f060131;
        public static final int bg_common_corners_top_fea587 = 0x7f060132;
        public static final int bg_common_corners_top_ff184e = 0x7f060133;
        public static final int bg_common_corners_top_ff8ba6 = 0x7f060134;
        public static final int bg_common_corners_top_ff9600 = 0x7f060135;
        public static final int bg_common_corners_top_ffc066 = 0x7f060136;
        public static final int bg_common_d2000a = 0x7f060137;
        public static final int bg_common_dialog = 0x7f060138;
        public static final int bg_common_f2f2f2 = 0x7f060139;
        public static final int bg_common_fd4b0f = 0x7f06013a;
        public static final int bg_common_fd4b0f_c10 = 0x7f06013b;
        public static final int bg_common_fd4b0f_top_corner = 0x7f06013c;
        public static final int bg_common_fff1ec = 0x7f06013d;
        public static final int bg_common_fff9ee_bottom_corner = 0x7f06013e;
        public static final int bg_common_grad_ff00_fe8a_circle = 0x7f06013f;
        public static final int bg_common_gray = 0x7f060140;
        public static final int bg_common_green = 0x7f060141;
        public static final int bg_common_menu_yellow_left = 0x7f060142;
        public static final int bg_common_menu_yellow_right = 0x7f060143;
        public static final int bg_common_orange = 0x7f060144;
        public static final int bg_common_orange_with_orange_stroke = 0x7f060145;
        public static final int bg_common_pink = 0x7f060146;
        public static final int bg_common_rectangle_circle = 0x7f060147;
        public static final int bg_common_red = 0x7f060148;
        public static final int bg_common_red_round_with_gray = 0x7f060149;
        public static final int bg_common_white_with_fd4b0f_stroke = 0x7f06014a;
        public static final int bg_common_white_with_orange_stroke = 0x7f06014b;
        public static final int bg_common_white_with_red_stroke = 0x7f06014c;
        public static final int bg_common_white_with_yellow_stroke = 0x7f06014d;
        public static final int bg_common_yellow = 0x7f06014e;
        public static final int bg_custom_toast = 0x7f06014f;
        public static final int bg_dialog_add_info_guide = 0x7f060150;
        public static final int bg_dialog_add_info_guide_btn = 0x7f060151;
        public static final int bg_dialog_add_info_guide_voucher = 0x7f060152;
        public static final int bg_dialog_et = 0x7f060153;
        public static final int bg_dialog_taokouling_left = 0x7f060154;
        public static final int bg_dialog_taokouling_right = 0x7f060155;
        public static final int bg_edit_price = 0x7f060156;
        public static final int bg_edit_search_half_circle = 0x7f060157;
        public static final int bg_filter_bottom = 0x7f060158;
        public static final int bg_filter_more = 0x7f060159;
        public static final int bg_filter_search_shop = 0x7f06015a;
        public static final int bg_finance_dir_money = 0x7f06015b;
        public static final int bg_form_center_search = 0x7f06015c;
        public static final int bg_forms_circle_deep_orange = 0x7f06015d;
        public static final int bg_forms_circle_orange = 0x7f06015e;
        public static final int bg_gift_card_edit = 0x7f06015f;
        public static final int bg_good_detail_coupon_left = 0x7f060160;
        public static final int bg_good_detail_coupon_right = 0x7f060161;
        public static final int bg_good_detail_tb_after_price = 0x7f060162;
        public static final int bg_good_detail_tb_banner = 0x7f060163;
        public static final int bg_good_detail_tb_fcf1ec = 0x7f060164;
        public static final int bg_good_detail_tb_prefer_good_return = 0x7f060165;
        public static final int bg_good_detail_tb_service_score = 0x7f060166;
        public static final int bg_good_detail_zj_left = 0x7f060167;
        public static final int bg_good_detail_zj_right = 0x7f060168;
        public static final int bg_goods_detail_coupon_circle_bottom = 0x7f060169;
        public static final int bg_goods_detail_coupon_circle_white_bottom = 0x7f06016a;
        public static final int bg_gray_circle = 0x7f06016b;
        public static final int bg_head_view_zjholiday_notice = 0x7f06016c;
        public static final int bg_help_center_solute = 0x7f06016d;
        public static final int bg_help_center_unsolute = 0x7f06016e;
        public static final int bg_home_adv_white = 0x7f06016f;
        public static final int bg_home_common_bottom_corners_white = 0x7f060170;
        public static final int bg_home_common_white = 0x7f060171;
        public static final int bg_home_common_white_with_gray_shap = 0x7f060172;
        public static final int bg_home_head_panic_go = 0x7f060173;
        public static final int bg_home_head_panic_ready = 0x7f060174;
        public static final int bg_home_header_seckill_buy = 0x7f060175;
        public static final int bg_home_header_seckill_saleout = 0x7f060176;
        public static final int bg_home_seckill_gv_item = 0x7f060177;
        public static final int bg_home_second_time = 0x7f060178;
        public static final int bg_home_second_time_new = 0x7f060179;
        public static final int bg_home_titlebar_search = 0x7f06017a;
        public static final int bg_home_view_product_brand_fl = 0x7f06017b;
        public static final int bg_hot_search = 0x7f06017c;
        public static final int bg_left_view = 0x7f06017d;
        public static final int bg_life_hot_search = 0x7f06017e;
        public static final int bg_life_member_shop_search_left = 0x7f06017f;
        public static final int bg_life_member_shop_search_right = 0x7f060180;
        public static final int bg_listitem_realname_authen_gray = 0x7f060181;
        public static final int bg_listitem_realname_authen_green = 0x7f060182;
        public static final int bg_login_et = 0x7f060183;
        public static final int bg_login_out = 0x7f060184;
        public static final int bg_login_out_gray = 0x7f060185;
        public static final int bg_message_count = 0x7f060186;
        public static final int bg_message_rectangle = 0x7f060187;
        public static final int bg_my_finance_header = 0x7f060188;
        public static final int bg_my_fragment_order_item_code = 0x7f060189;
        public static final int bg_my_fragment_upgrade_vip = 0x7f06018a;
        public static final int bg_my_gray = 0x7f06018b;
        public static final int bg_my_header = 0x7f06018c;
        public static final int bg_my_red = 0x7f06018d;
        public static final int bg_nearby_evaluate_rating = 0x7f06018e;
        public static final int bg_nearby_main_setting = 0x7f06018f;
        public static final int bg_nearbymsg_btn = 0x7f060190;
        public static final int bg_nearbymsg_btn_off = 0x7f060191;
        public static final int bg_newperson_zone_coupon = 0x7f060192;
        public static final int bg_order_detail_item_tag = 0x7f060193;
        public static final int bg_order_item_code = 0x7f060194;
        public static final int bg_pay_money_et = 0x7f060195;
        public static final int bg_pop_my_coupon_location = 0x7f060196;
        public static final int bg_pop_my_coupon_location_down = 0x7f060197;
        public static final int bg_pop_version_update_bottom = 0x7f060198;
        public static final int bg_portrait = 0x7f060199;
        public static final int bg_promotion_posters_copy_btn = 0x7f06019a;
        public static final int bg_realname_authent_add_et = 0x7f06019b;
        public static final int bg_rebate_search = 0x7f06019c;
        public static final int bg_recharge_amount_item_normal = 0x7f06019d;
        public static final int bg_recharge_amount_item_selected = 0x7f06019e;
        public static final int bg_rect_red = 0x7f06019f;
        public static final int bg_scare_buying_current = 0x7f0601a0;
        public static final int bg_scare_buying_full = 0x7f0601a1;
        public static final int bg_scarebuying_tv_countdown = 0x7f0601a2;
        public static final int bg_search_good_titlebar_search = 0x7f0601a3;
        public static final int bg_search_goods_history_clear = 0x7f0601a4;
        public static final int bg_search_tv_gray = 0x7f0601a5;
        public static final int bg_search_tv_orange = 0x7f0601a6;
        public static final int bg_share_bottom = 0x7f0601a7;
        public static final int bg_share_invite_top = 0x7f0601a8;
        public static final int bg_share_top = 0x7f0601a9;
        public static final int bg_submit_succeed_to_home = 0x7f0601aa;
        public static final int bg_super_category = 0x7f0601ab;
        public static final int bg_tab_indicator_selected = 0x7f0601ac;
        public static final int bg_tao_kou_ling_dialog = 0x7f0601ad;
        public static final int bg_upgrade_vip_number_text = 0x7f0601ae;
        public static final int bg_upgrade_vip_number_text_checked = 0x7f0601af;
        public static final int bg_upgrade_vip_number_text_checknor = 0x7f0601b0;
        public static final int bg_upgrade_vip_pay_content = 0x7f0601b1;
        public static final int bg_version_update_dialog = 0x7f0601b2;
        public static final int bg_vip_filter_taobao = 0x7f0601b3;
        public static final int bg_vip_filter_tianmao = 0x7f0601b4;
        public static final int bg_vip_filter_vip = 0x7f0601b5;
        public static final int bg_ysf_message_text_left_pressed = 0x7f0601b6;
        public static final int bg_ysf_text_message_left_bg = 0x7f0601b7;
        public static final int bg_yunda_search_btn = 0x7f0601b8;
        public static final int bg_zjdgpwd_tv = 0x7f0601b9;
        public static final int big_image_indicator_normal = 0x7f0601ba;
        public static final int big_image_indicator_selected = 0x7f0601bb;
        public static final int bottom_logo = 0x7f0601bc;
        public static final int btn_nearby_gender_select = 0x7f0601bd;
        public static final int btn_reload = 0x7f0601be;
        public static final int button_shape_grey = 0x7f0601bf;
        public static final int card = 0x7f0601c0;
        public static final int cart_bg_emtpy = 0x7f0601c1;
        public static final int cart_store_item_btn_delete = 0x7f0601c2;
        public static final int cash_bank_1 = 0x7f0601c3;
        public static final int cash_bank_10 = 0x7f0601c4;
        public static final int cash_bank_11 = 0x7f0601c5;
        public static final int cash_bank_12 = 0x7f0601c6;
        public static final int cash_bank_13 = 0x7f0601c7;
        public static final int cash_bank_16 = 0x7f0601c8;
        public static final int cash_bank_17 = 0x7f0601c9;
        public static final int cash_bank_18 = 0x7f0601ca;
        public static final int cash_bank_19 = 0x7f0601cb;
        public static final int cash_bank_2 = 0x7f0601cc;
        public static final int cash_bank_20 = 0x7f0601cd;
        public static final int cash_bank_21 = 0x7f0601ce;
        public static final int cash_bank_22 = 0x7f0601cf;
        public static final int cash_bank_23 = 0x7f0601d0;
        public static final int cash_bank_3 = 0x7f0601d1;
        public static final int cash_bank_4 = 0x7f0601d2;
        public static final int cash_bank_6 = 0x7f0601d3;
        public static final int cash_bank_7 = 0x7f0601d4;
        public static final int cash_bank_8 = 0x7f0601d5;
        public static final int cash_bank_9 = 0x7f0601d6;
        public static final int cb_help_feedback_bg = 0x7f0601d7;
        public static final int cb_listitem_realname_authent = 0x7f0601d8;
        public static final int cb_listitem_realname_choose = 0x7f0601d9;
        public static final int cb_pop_couponshop_bg = 0x7f0601da;
        public static final int cb_pop_home_vip = 0x7f0601db;
        public static final int cb_pop_order_store_daishou = 0x7f0601dc;
        public static final int checkbox_common_gray = 0x7f0601dd;
        public static final int checkbox_common_gray_checked = 0x7f0601de;
        public static final int checkbox_common_gray_normal = 0x7f0601df;
        public static final int checkbox_common_orange = 0x7f0601e0;
        public static final int checkbox_common_orange_checked = 0x7f0601e1;
        public static final int checkbox_common_orange_normal = 0x7f0601e2;
        public static final int checkbox_common_yellow_rect = 0x7f0601e3;
        public static final int checkbox_common_yellow_rect_checked = 0x7f0601e4;
        public static final int checkbox_common_yellow_rect_normal = 0x7f0601e5;
        public static final int cicle_banner_dian_blur = 0x7f0601e6;
        public static final int cicle_banner_dian_focus = 0x7f0601e7;
        public static final int ck_common_share_img = 0x7f0601e8;
        public static final int ck_common_share_text = 0x7f0601e9;
        public static final int ck_dialog_good_couponcount = 0x7f0601ea;
        public static final int ck_listitem_choose_coupon = 0x7f0601eb;
        public static final int ck_message_listitem = 0x7f0601ec;
        public static final int code_input_bg = 0x7f0601ed;
        public static final int com_alibaba_bc_auth_cancle_btn = 0x7f0601ee;
        public static final int com_alibaba_bc_auth_ll_bg = 0x7f0601ef;
        public static final int com_alibaba_bc_auth_success_btn = 0x7f0601f0;
        public static final int com_alibc_trade_auth_close = 0x7f0601f1;
        public static final int com_taobao_nb_sdk_web_view_title_bar_back = 0x7f0601f2;
        public static final int com_taobao_nb_sdk_web_view_title_bar_close = 0x7f0601f3;
        public static final int com_taobao_tae_sdk_web_view_title_bar_back = 0x7f0601f4;
        public static final int com_taobao_tae_sdk_web_view_title_bar_close = 0x7f0601f5;
        public static final int common_address_checkbox_round = 0x7f0601f6;
        public static final int common_address_checkbox_round_checked = 0x7f0601f7;
        public static final int common_address_checkbox_round_normal = 0x7f0601f8;
        public static final int common_address_checkbox_setdefault = 0x7f0601f9;
        public static final int common_address_divider = 0x7f0601fa;
        public static final int common_badge = 0x7f0601fb;
        public static final int common_btn_gray_radius = 0x7f0601fc;
        public static final int common_btn_gray_radius15 = 0x7f0601fd;
        public static final int common_btn_orange_radius15 = 0x7f0601fe;
        public static final int common_btn_orange_radius5 = 0x7f0601ff;
        public static final int common_cart_badge = 0x7f060200;
        public static final int common_checkbox_rect = 0x7f060201;
        public static final int common_checkbox_rect_checked = 0x7f060202;
        public static final int common_checkbox_rect_normal = 0x7f060203;
        public static final int common_checkbox_round = 0x7f060204;
        public static final int common_checkbox_round_checked = 0x7f060205;
        public static final int common_checkbox_round_normal = 0x7f060206;
        public static final int common_et_bg = 0x7f060207;
        public static final int common_orange_circle_bg = 0x7f060208;
        public static final int common_orange_circle_with_orange_stork_bg = 0x7f060209;
        public static final int common_radio_btn = 0x7f06020a;
        public static final int common_radio_button_checked = 0x7f06020b;
        public static final int common_radio_button_normal = 0x7f06020c;
        public static final int common_repast_cart_badge = 0x7f06020d;
        public static final int common_round_btn = 0x7f06020e;
        public static final int common_round_stroke_btn_black = 0x7f06020f;
        public static final int common_round_stroke_btn_orange = 0x7f060210;
        public static final int common_stroke_btn_gray = 0x7f060211;
        public static final int common_stroke_btn_orange = 0x7f060212;
        public static final int common_stroke_btn_yellow = 0x7f060213;
        public static final int common_stroke_gray_bg = 0x7f060214;
        public static final int common_super_seckill_listitem_bg = 0x7f060215;
        public static final int common_switch_gray = 0x7f060216;
        public static final int common_switch_white = 0x7f060217;
        public static final int common_white_circle_with_orange_stork_bg = 0x7f060218;
        public static final int courier_manager_search_bg = 0x7f060219;
        public static final int create_order_good_item_switch = 0x7f06021a;
        public static final int create_order_item_switch = 0x7f06021b;
        public static final int create_order_item_switch_off = 0x7f06021c;
        public static final int create_order_item_switch_on = 0x7f06021d;
        public static final int default_ptr_flip = 0x7f06021e;
        public static final int default_ptr_rotate = 0x7f06021f;
        public static final int default_select_way = 0x7f060220;
        public static final int default_zjdg_ptr_rotate = 0x7f060221;
        public static final int dialog_add_info_guide_voucher_icon_bg = 0x7f060222;
        public static final int dialog_bg_click = 0x7f060223;
        public static final int dialog_bg_normal = 0x7f060224;
        public static final int dialog_btn_close = 0x7f060225;
        public static final int dialog_btn_close_normal = 0x7f060226;
        public static final int dialog_btn_close_pressed = 0x7f060227;
        public static final int dialog_button_colorlist = 0x7f060228;
        public static final int dialog_button_submit = 0x7f060229;
        public static final int dialog_cut_line = 0x7f06022a;
        public static final int dialog_split_h = 0x7f06022b;
        public static final int dialog_split_v = 0x7f06022c;
        public static final int edit_text_bg = 0x7f06022d;
        public static final int error = 0x7f06022e;
        public static final int et_bg_orange = 0x7f06022f;
        public static final int et_create_order_bg = 0x7f060230;
        public static final int et_gray_bg = 0x7f060231;
        public static final int et_gray_common_bg = 0x7f060232;
        public static final int et_partner_red = 0x7f060233;
        public static final int et_partner_yellow = 0x7f060234;
        public static final int filter_arrow_down_gray = 0x7f060235;
        public static final int filter_arrow_down_orange = 0x7f060236;
        public static final int filter_arrow_up_gray = 0x7f060237;
        public static final int filter_arrow_up_orange = 0x7f060238;
        public static final int filter_bottom_handle = 0x7f060239;
        public static final int filter_cb_bg=0x7f06023a;
        public static final int filter_check_green=0x7f06023b;
        public static final int filter_ic_filter=0x7f06023c;
        public static final int filter_search_tab_filter_arrow=0x7f06023d;
        public static final int filter_short_line_divider=0x7f06023e;
        public static final int filter_super_rebate_tab_bg=0x7f06023f;
        public static final int filter_super_rebate_tab_iv=0x7f060240;
        public static final int filter_super_rebate_tab_iv_checked=0x7f060241;
        public static final int filter_super_rebate_tab_iv_checknor=0x7f060242;
        public static final int finish=0x7f060243;
        public static final int flowitem_tv_bg=0x7f060244;
        public static final int gesture_off=0x7f060245;
        public static final int gesture_on=0x7f060246;
        public static final int good_detail_btn_collect=0x7f060247;
        public static final int good_detail_btn_help=0x7f060248;
        public static final int good_detail_help_content_bg=0x7f060249;
        public static final int good_detail_top_right=0x7f06024a;
        public static final int head_transparent=0x7f06024b;
        public static final int help_feedback_kefu_bg=0x7f06024c;
        public static final int help_feedback_right_bg=0x7f06024d;
        public static final int home_list_arrow_right=0x7f06024e;
        public static final int horizontal_line=0x7f06024f;
        public static final int ic_about_us_call_service=0x7f060250;
        public static final int ic_active_task_dialog_notice=0x7f060251;
        public static final int ic_address_consignee_store=0x7f060252;
        public static final int ic_address_consignee_user=0x7f060253;
        public static final int ic_address_delete=0x7f060254;
        public static final int ic_address_item_check=0x7f060255;
        public static final int ic_address_location_above=0x7f060256;
        public static final int ic_address_location_mine=0x7f060257;
        public static final int ic_address_phone=0x7f060258;
        public static final int ic_alipay_account_tips=0x7f060259;
        public static final int ic_alisdk_order_express_daishou=0x7f06025a;
        public static final int ic_alisdk_webivew_titlebar_btnright=0x7f06025b;
        public static final int ic_amount_tmall_view_minus=0x7f06025c;
        public static final int ic_amount_tmall_view_plus=0x7f06025d;
        public static final int ic_bar_code_gray=0x7f06025e;
        public static final int ic_bar_code_orange=0x7f06025f;
        public static final int ic_basic_info_vip0=0x7f060260;
        public static final int ic_basic_info_vip1=0x7f060261;
        public static final int ic_basic_info_vip2=0x7f060262;
        public static final int ic_basic_info_vip3=0x7f060263;
        public static final int ic_basic_info_vip4=0x7f060264;
        public static final int ic_basic_info_vip5=0x7f060265;
        public static final int ic_basic_info_vip6=0x7f060266;
        public static final int ic_basic_info_vip7=0x7f060267;
        public static final int ic_basicinfo_realname_authentication=0x7f060268;
        public static final int ic_benefit_form_cart_content=0x7f060269;
        public static final int ic_benefit_form_single_month=0x7f06026a;
        public static final int ic_benefit_form_total=0x7f06026b;
        public static final int ic_cart_clean_shixiao=0x7f06026c;
        public static final int ic_cart_dangdang=0x7f06026d;
        public static final int ic_cart_deafault=0x7f06026e;
        public static final int ic_cart_fanke=0x7f06026f;
        public static final int ic_cart_gm=0x7f060270;
        public static final int ic_cart_good_down=0x7f060271;
        public static final int ic_cart_good_item_coupon_bg=0x7f060272;
        public static final int ic_cart_good_item_dilver=0x7f060273;
        public static final int ic_cart_good_item_new_coupon_bg=0x7f060274;
        public static final int ic_cart_good_listitem_cutprice_bg=0x7f060275;
        public static final int ic_cart_hlm=0x7f060276;
        public static final int ic_cart_jd=0x7f060277;
        public static final int ic_cart_jiuxian=0x7f060278;
        public static final int ic_cart_jumeiyoupin=0x7f060279;
        public static final int ic_cart_kaola=0x7f06027a;
        public static final int ic_cart_lefeng=0x7f06027b;
        public static final int ic_cart_maibaobao=0x7f06027c;
        public static final int ic_cart_maixie=0x7f06027d;
        public static final int ic_cart_mogujie=0x7f06027e;
        public static final int ic_cart_pdd=0x7f06027f;
        public static final int ic_cart_price_jiangjia=0x7f060280;
        public static final int ic_cart_price_zhijian=0x7f060281;
        public static final int ic_cart_sall_kucunjinzhang=0x7f060282;
        public static final int ic_cart_sall_xiangou=0x7f060283;
        public static final int ic_cart_sall_yishixiao=0x7f060284;
        public static final int ic_cart_sf=0x7f060285;
        public static final int ic_cart_sn=0x7f060286;
        public static final int ic_cart_store_item_name=0x7f060287;
        public static final int ic_cart_taobao=0x7f060288;
        public static final int ic_cart_tianmao=0x7f060289;
        public static final int ic_cart_vip=0x7f06028a;
        public static final int ic_cart_womai=0x7f06028b;
        public static final int ic_cart_yanxuan=0x7f06028c;
        public static final int ic_cart_yihaodian=0x7f06028d;
        public static final int ic_cart_yintai=0x7f06028e;
        public static final int ic_cart_ymx=0x7f06028f;
        public static final int ic_cart_yx=0x7f060290;
        public static final int ic_cart_zjdg=0x7f060291;
        public static final int ic_category_super=0x7f060292;
        public static final int ic_category_super_down=0x7f060293;
        public static final int ic_category_super_top=0x7f060294;
        public static final int ic_cb_pop_couponshop_checked=0x7f060295;
        public static final int ic_cb_pop_couponshop_checknor=0x7f060296;
        public static final int ic_code_bottom_left=0x7f060297;
        public static final int ic_code_bottom_right=0x7f060298;
        public static final int ic_code_change=0x7f060299;
        public static final int ic_code_confirm=0x7f06029a;
        public static final int ic_code_top_left=0x7f06029b;
        public static final int ic_code_top_right=0x7f06029c;
        public static final int ic_common_add_image=0x7f06029d;
        public static final int ic_common_back_black=0x7f06029e;
        public static final int ic_common_back_top=0x7f06029f;
        public static final int ic_common_close=0x7f0602a0;
        public static final int ic_common_dialog_close=0x7f0602a1;
        public static final int ic_common_fliter_btn=0x7f0602a2;
        public static final int ic_common_guess_like=0x7f0602a3;
        public static final int ic_common_image_add=0x7f0602a4;
        public static final int ic_common_image_delete=0x7f0602a5;
        public static final int ic_common_image_retry=0x7f0602a6;
        public static final int ic_common_image_upload=0x7f0602a7;
        public static final int ic_common_loading=0x7f0602a8;
        public static final int ic_common_payment=0x7f0602a9;
        public static final int ic_common_phone_blue=0x7f0602aa;
        public static final int ic_common_share_dialog_bg=0x7f0602ab;
        public static final int ic_common_share_dialog_btn_left=0x7f0602ac;
        public static final int ic_common_share_dialog_btn_right=0x7f0602ad;
        public static final int ic_common_share_img_tips=0x7f0602ae;
        public static final int ic_common_share_iv_check_nor=0x7f0602af;
        public static final int ic_common_share_iv_checked=0x7f0602b0;
        public static final int ic_common_share_text_check_nor=0x7f0602b1;
        public static final int ic_common_share_text_checked=0x7f0602b2;
        public static final int ic_common_titlebar_filter=0x7f0602b3;
        public static final int ic_common_titlebar_search=0x7f0602b4;
        public static final int ic_common_transform_self_buy=0x7f0602b5;
        public static final int ic_common_transform_store_buy=0x7f0602b6;
        public static final int ic_coupon_bg_checked=0x7f0602b7;
        public static final int ic_coupon_bg_nor=0x7f0602b8;
        public static final int ic_coupon_bg_not_need=0x7f0602b9;
        public static final int ic_coupon_bg_not_need_checked=0x7f0602ba;
        public static final int ic_coupon_bg_over_date=0x7f0602bb;
        public static final int ic_create_order_add_address=0x7f0602bc;
        public static final int ic_create_order_address_tips=0x7f0602bd;
        public static final int ic_create_order_close=0x7f0602be;
        public static final int ic_create_order_cut=0x7f0602bf;
        public static final int ic_create_order_good_item_checked=0x7f0602c0;
        public static final int ic_create_order_good_item_checknor=0x7f0602c1;
        public static final int ic_create_order_insurance=0x7f0602c2;
        public static final int ic_create_order_seller_coupon=0x7f0602c3;
        public static final int ic_create_order_seller_coupon_checked=0x7f0602c4;
        public static final int ic_create_order_seller_coupon_checknor=0x7f0602c5;
        public static final int ic_create_order_zj_coupon=0x7f0602c6;
        public static final int ic_dg_center_bg=0x7f0602c7;
        public static final int ic_dg_center_form_center_list_empty=0x7f0602c8;
        public static final int ic_dg_center_forms_center=0x7f0602c9;
        public static final int ic_dg_center_is_not_dg_bg=0x7f0602ca;
        public static final int ic_dg_center_is_not_dg_btn=0x7f0602cb;
        public static final int ic_dg_center_member_detail=0x7f0602cc;
        public static final int ic_dg_center_recharge=0x7f0602cd;
        public static final int ic_dg_center_share=0x7f0602ce;
        public static final int ic_dialog_choose_store_resource_jx=0x7f0602cf;
        public static final int ic_dialog_choose_store_resource_ssm=0x7f0602d0;
        public static final int ic_dialog_common_share_edit=0x7f0602d1;
        public static final int ic_dialog_common_share_only_words=0x7f0602d2;
        public static final int ic_dialog_common_share_share=0x7f0602d3;
        public static final int ic_dialog_common_share_titlebar_back=0x7f0602d4;
        public static final int ic_dialog_good_couponcount_check=0x7f0602d5;
        public static final int ic_dialog_good_couponcount_check_bg=0x7f0602d6;
        public static final int ic_display_nothing=0x7f0602d7;
        public static final int ic_edit_address_add_stress=0x7f0602d8;
        public static final int ic_express_info_gray=0x7f0602d9;
        public static final int ic_express_info_gray_ing=0x7f0602da;
        public static final int ic_express_info_orange=0x7f0602db;
        public static final int ic_express_info_orange_ing=0x7f0602dc;
        public static final int ic_filter_bottom_handler=0x7f0602dd;
        public static final int ic_follow_service_num_bg=0x7f0602de;
        public static final int ic_forms_center_arrow_right_deeper=0x7f0602df;
        public static final int ic_fragment_activitys_cart=0x7f0602e0;
        public static final int ic_fragment_activitys_menu_bg=0x7f0602e1;
        public static final int ic_fragment_go_hhr_close=0x7f0602e2;
        public static final int ic_fragment_life_category_current=0x7f0602e3;
        public static final int ic_fragment_life_category_not_current=0x7f0602e4;
        public static final int ic_fragment_my_message=0x7f0602e5;
        public static final int ic_fragment_my_message_alert=0x7f0602e6;
        public static final int ic_fragment_my_set=0x7f0602e7;
        public static final int ic_get_partner_fail=0x7f0602e8;
        public static final int ic_get_partner_success=0x7f0602e9;
        public static final int ic_good_detail_coupon_bg_bottom=0x7f0602ea;
        public static final int ic_good_detail_coupon_bg_top=0x7f0602eb;
        public static final int ic_good_detail_frame_close=0x7f0602ec;
        public static final int ic_good_detail_new_coupon_bg_top=0x7f0602ed;
        public static final int ic_good_detail_pingfen=0x7f0602ee;
        public static final int ic_good_detail_pingfen_close=0x7f0602ef;
        public static final int ic_good_detail_pingfen_content_bg=0x7f0602f0;
        public static final int ic_good_detail_pingfen_high=0x7f0602f1;
        public static final int ic_good_detail_pingfen_low=0x7f0602f2;
        public static final int ic_good_detail_pingfen_work=0x7f0602f3;
        public static final int ic_good_detail_selfshop=0x7f0602f4;
        public static final int ic_good_detail_store_buy=0x7f0602f5;
        public static final int ic_good_detail_tb_add_small_store=0x7f0602f6;
        public static final int ic_good_detail_tb_baby_detail=0x7f0602f7;
        public static final int ic_good_detail_tb_back=0x7f0602f8;
        public static final int ic_good_detail_tb_coupon_bg=0x7f0602f9;
        public static final int ic_good_detail_tb_coupon_left_bg=0x7f0602fa;
        public static final int ic_good_detail_tb_coupon_right_bg=0x7f0602fb;
        public static final int ic_good_detail_tb_enter_store=0x7f0602fc;
        public static final int ic_good_detail_tb_guess_like=0x7f0602fd;
        public static final int ic_good_detail_tb_location_icon=0x7f0602fe;
        public static final int ic_good_detail_tb_navigation_strip=0x7f0602ff;
        public static final int ic_good_detail_tb_perfer_good_bg=0x7f060300;
        public static final int ic_good_detail_tb_return_normal_bg=0x7f060301;
        public static final int ic_good_detail_tb_return_vip_bg=0x7f060302;
        public static final int ic_good_detail_tb_share_buyer=0x7f060303;
        public static final int ic_good_item_coupon_bg=0x7f060304;
        public static final int ic_good_property_close=0x7f060305;
        public static final int ic_good_property_coupon_count=0x7f060306;
        public static final int ic_good_type_jx=0x7f060307;
        public static final int ic_goods_detail_top_home=0x7f060308;
        public static final int ic_goods_detail_top_zj_cart=0x7f060309;
        public static final int ic_goods_for_you=0x7f06030a;
        public static final int ic_help_center_answer_solute=0x7f06030b;
        public static final int ic_help_center_answer_unsolute=0x7f06030c;
        public static final int ic_help_feedback_cb_checked=0x7f06030d;
        public static final int ic_help_feedback_cb_uncheck=0x7f06030e;
        public static final int ic_help_feedback_experience_feedback=0x7f06030f;
        public static final int ic_help_feedback_sel_pic=0x7f060310;
        public static final int ic_help_feedback_service_online=0x7f060311;
        public static final int ic_home_activity_more=0x7f060312;
        public static final int ic_home_banner_bg=0x7f060313;
        public static final int ic_home_banner_search_bg=0x7f060314;
        public static final int ic_home_buy_way_icon=0x7f060315;
        public static final int ic_home_daysgoods_after_zhe_price=0x7f060316;
        public static final int ic_home_goods_coupon_price=0x7f060317;
        public static final int ic_home_goods_dir_price_left=0x7f060318;
        public static final int ic_home_goods_dir_price_right=0x7f060319;
        public static final int ic_home_goods_dir_price_zy_left=0x7f06031a;
        public static final int ic_home_goods_dir_price_zy_right=0x7f06031b;
        public static final int ic_home_goods_zhi_jian=0x7f06031c;
        public static final int ic_home_head_brand_product_dir_bg=0x7f06031d;
        public static final int ic_home_head_da_goods_title=0x7f06031e;
        public static final int ic_home_head_day_zhijian_title=0x7f06031f;
        public static final int ic_home_head_guess_like=0x7f060320;
        public static final int ic_home_head_guess_like_holiday=0x7f060321;
        public static final int ic_home_head_newperson_zone_title=0x7f060322;
        public static final int ic_home_head_notice_key=0x7f060323;
        public static final int ic_home_head_seckill_right=0x7f060324;
        public static final int ic_home_head_view_channal_bg=0x7f060325;
        public static final int ic_home_head_view_cpyx_holiday_title=0x7f060326;
        public static final int ic_home_head_view_cpyx_title=0x7f060327;
        public static final int ic_home_head_view_product_more=0x7f060328;
        public static final int ic_home_head_view_product_notice_more=0x7f060329;
        public static final int ic_home_head_view_sekill_type_11=0x7f06032a;
        public static final int ic_home_head_view_sekill_type_12=0x7f06032b;
        public static final int ic_home_head_view_sekill_type_xl=0x7f06032c;
        public static final int ic_home_head_view_super_coupon_title=0x7f06032d;
        public static final int ic_home_head_view_super_seckill_text=0x7f06032e;
        public static final int ic_home_head_view_super_seckill_text_bg=0x7f06032f;
        public static final int ic_home_head_view_youxuan_title=0x7f060330;
        public static final int ic_home_head_vip_banner=0x7f060331;
        public static final int ic_home_pop_notice_head=0x7f060332;
        public static final int ic_home_pop_red_package=0x7f060333;
        public static final int ic_home_pop_vip_one=0x7f060334;
        public static final int ic_home_pop_vip_two=0x7f060335;
        public static final int ic_home_recommend_bg_center=0x7f060336;
        public static final int ic_home_recommend_bg_title=0x7f060337;
        public static final int ic_home_recommend_bg_top=0x7f060338;
        public static final int ic_home_recommend_title=0x7f060339;
        public static final int ic_home_seach_down_pointer=0x7f06033a;
        public static final int ic_home_search_nearby_checked=0x7f06033b;
        public static final int ic_home_search_nearby_normal=0x7f06033c;
        public static final int ic_home_search_super_checked=0x7f06033d;
        public static final int ic_home_search_super_normal=0x7f06033e;
        public static final int ic_home_search_top_checked=0x7f06033f;
        public static final int ic_home_search_top_normal=0x7f060340;
        public static final int ic_home_search_value_checked=0x7f060341;
        public static final int ic_home_search_value_normal=0x7f060342;
        public static final int ic_home_search_zjzy=0x7f060343;
        public static final int ic_home_titlebar_logo=0x7f060344;
        public static final int ic_home_titlebar_scan=0x7f060345;
        public static final int ic_home_titlebar_search=0x7f060346;
        public static final int ic_home_titlebar_search_balck=0x7f060347;
        public static final int ic_home_titlebar_tkl=0x7f060348;
        public static final int ic_home_top_menu_divider=0x7f060349;
        public static final int ic_home_zero_bg=0x7f06034a;
        public static final int ic_home_zero_remind=0x7f06034b;
        public static final int ic_home_zhi_jian_good_detail_tips=0x7f06034c;
        public static final int ic_home_zjzx_after_coupon_price=0x7f06034d;
        public static final int ic_horizontal_goods_list_item_bg=0x7f06034e;
        public static final int ic_horizontal_goods_list_tag_cz=0x7f06034f;
        public static final int ic_horizontal_goods_list_tag_jx=0x7f060350;
        public static final int ic_incloud_expressed_low_price_each_day=0x7f060351;
        public static final int ic_incloud_expressed_titlebar_title=0x7f060352;
        public static final int ic_insurance_bg_checked=0x7f060353;
        public static final int ic_insurance_bg_nor=0x7f060354;
        public static final int ic_insurance_bg_not_need=0x7f060355;
        public static final int ic_kefu_red=0x7f060356;
        public static final int ic_launcher=0x7f060357;
        public static final int ic_letao_big_turntable_coupon=0x7f060358;
        public static final int ic_letao_common_filter_goods_from=0x7f060359;
        public static final int ic_letao_common_filter_price=0x7f06035a;
        public static final int ic_letao_common_help=0x7f06035b;
        public static final int ic_letao_dialog_choose_store_resource_check_nor=0x7f06035c;
        public static final int ic_letao_dialog_choose_store_resource_checked=0x7f06035d;
        public static final int ic_letao_dialog_choose_store_resource_jd=0x7f06035e;
        public static final int ic_letao_dialog_choose_store_resource_pdd=0x7f06035f;
        public static final int ic_letao_dialog_choose_store_resource_tb=0x7f060360;
        public static final int ic_letao_dialog_choose_store_resource_title=0x7f060361;
        public static final int ic_letao_dialog_choose_store_resource_zj=0x7f060362;
        public static final int ic_letao_fragment_member_go=0x7f060363;
        public static final int ic_letao_fragment_store_banner_bg=0x7f060364;
        public static final int ic_letao_fragment_store_item_bg=0x7f060365;
        public static final int ic_letao_fragment_store_item_left=0x7f060366;
        public static final int ic_letao_fragment_store_item_right_top=0x7f060367;
        public static final int ic_letao_fragment_store_right_bottom=0x7f060368;
        public static final int ic_letao_get_cash_card_edit=0x7f060369;
        public static final int ic_letao_get_cash_item_help=0x7f06036a;
        public static final int ic_letao_get_cash_success=0x7f06036b;
        public static final int ic_letao_good_detail_coupon_left_bg=0x7f06036c;
        public static final int ic_letao_good_detail_coupon_right_bg=0x7f06036d;
        public static final int ic_letao_home_float_voice=0x7f06036e;
        public static final int ic_letao_home_head_zi_ying_title=0x7f06036f;
        public static final int ic_letao_home_head_zi_ying_title_bg=0x7f060370;
        public static final int ic_letao_home_hhr_big=0x7f060371;
        public static final int ic_letao_home_hhr_little=0x7f060372;
        public static final int ic_letao_life_home_shop_distance=0x7f060373;
        public static final int ic_letao_life_home_shop_location=0x7f060374;
        public static final int ic_letao_life_home_shop_phone=0x7f060375;
        public static final int ic_letao_life_search_no_data=0x7f060376;
        public static final int ic_letao_login_close=0x7f060377;
        public static final int ic_letao_login_help=0x7f060378;
        public static final int ic_letao_login_logo=0x7f060379;
        public static final int ic_letao_login_phone=0x7f06037a;
        public static final int ic_letao_login_wx=0x7f06037b;
        public static final int ic_letao_menu_home_pressed=0x7f06037c;
        public static final int ic_letao_my_coupon_back=0x7f06037d;
        public static final int ic_letao_my_coupon_detail_expired=0x7f06037e;
        public static final int ic_letao_my_coupon_detail_used=0x7f06037f;
        public static final int ic_letao_my_coupon_detail_write_comment=0x7f060380;
        public static final int ic_letao_my_coupon_expired=0x7f060381;
        public static final int ic_letao_my_coupon_open=0x7f060382;
        public static final int ic_letao_my_coupon_used=0x7f060383;
        public static final int ic_letao_my_coupon_write_comment=0x7f060384;
        public static final int ic_letao_my_member_sex_man=0x7f060385;
        public static final int ic_letao_my_member_sex_woman=0x7f060386;
        public static final int ic_letao_my_member_sort=0x7f060387;
        public static final int ic_letao_my_member_team_sort_one=0x7f060388;
        public static final int ic_letao_my_member_team_sort_three=0x7f060389;
        public static final int ic_letao_my_member_team_sort_two=0x7f06038a;
        public static final int ic_letao_my_store_distance=0x7f06038b;
        public static final int ic_letao_my_store_goods_title=0x7f06038c;
        public static final int ic_letao_my_store_location=0x7f06038d;
        public static final int ic_letao_my_store_phone=0x7f06038e;
        public static final int ic_letao_my_store_pr_store=0x7f06038f;
        public static final int ic_letao_my_store_pr_ticheng=0x7f060390;
        public static final int ic_letao_my_store_promotion_result=0x7f060391;
        public static final int ic_letao_my_store_promotion_result_order_detail=0x7f060392;
        public static final int ic_letao_my_store_promotion_result_other_money=0x7f060393;
        public static final int ic_letao_my_store_promotion_result_right_arrow=0x7f060394;
        public static final int ic_letao_my_store_promotion_result_tips=0x7f060395;
        public static final int ic_letao_my_store_promotion_result_yellow_arrow=0x7f060396;
        public static final int ic_letao_my_store_resource_search_back=0x7f060397;
        public static final int ic_letao_my_store_wx=0x7f060398;
        public static final int ic_letao_order_history_guide=0x7f060399;
        public static final int ic_letao_order_titlebar_right=0x7f06039a;
        public static final int ic_letao_order_titlebar_search=0x7f06039b;
        public static final int ic_letao_pop_order_menu_bg=0x7f06039c;
        public static final int ic_letao_pop_order_menu_find=0x7f06039d;
        public static final int ic_letao_pop_order_menu_history=0x7f06039e;
        public static final int ic_letao_pop_order_menu_search=0x7f06039f;
        public static final int ic_letao_sale_promotion_switcher_close=0x7f0603a0;
        public static final int ic_letao_sale_promotion_switcher_open=0x7f0603a1;
        public static final int ic_letao_search_order_data=0x7f0603a2;
        public static final int ic_letao_store_coupon=0x7f0603a3;
        public static final int ic_letao_store_coupon_right=0x7f0603a4;
        public static final int ic_letao_store_fund_detail=0x7f0603a5;
		public static final int ic_super_rebate_filter_selected=0x7f060521;
		public static final int ic_super_rebate_listitem_from_type_jd=0x7f060522;
		public static final int ic_super_rebate_listitem_from_type_tb=0x7f060523;
		public static final int ic_super_rebate_listitem_from_type_tm=0x7f060524;
		public static final int ic_super_rebate_listitem_from_type_zy=0x7f060525;
		public static final int ic_super_rebate_one=0x7f060526;
		public static final int ic_super_rebate_search=0x7f060527;
		public static final int ic_super_rebate_titlebar_title=0x7f060528;
		public static final int ic_super_rebate_today_true_goods=0x7f060529;
		public static final int ic_super_rebate_two=0x7f06052a;
		public static final int ic_super_rebate_voice=0x7f06052b;
		public static final int ic_super_seckill_back=0x7f06052c;
		public static final int ic_table_news_normal=0x7f06052d;
		public static final int ic_table_news_passed=0x7f06052e;
		public static final int ic_table_orders_normal=0x7f06052f;
		public static final int ic_table_orders_passed=0x7f060530;
		public static final int ic_take_package_top_bg=0x7f060531;
		public static final int ic_tb_goods_detail_guide_zj_buy=0x7f060532;
		public static final int ic_titlebar_cancel_green_normal=0x7f060533;
		public static final int ic_titlebar_cancel_pressed=0x7f060534;
		public static final int ic_titlebar_cancel_white_normal=0x7f060535;
		public static final int ic_titlebar_confirm_green_normal=0x7f060536;
		public static final int ic_titlebar_confirm_pressed=0x7f060537;
		public static final int ic_titlebar_confirm_white_normal=0x7f060538;
		public static final int ic_titlebar_refresh=0x7f060539;
		public static final int ic_titlebar_repast_search=0x7f06053a;
		public static final int ic_titlebar_right_my_finance=0x7f06053b;
		public static final int ic_titlebar_search=0x7f06053c;
		public static final int ic_titlebar_search_goods_jdyx=0x7f06053d;
		public static final int ic_titlebar_search_goods_pdd=0x7f06053e;
		public static final int ic_titlebar_search_goods_tbjx=0x7f06053f;
		public static final int ic_titlebar_share_store=0x7f060540;
		public static final int ic_toolbar_cart=0x7f060541;
		public static final int ic_toolbar_collect=0x7f060542;
		public static final int ic_toolbar_collected=0x7f060543;
		public static final int ic_twenty_price_top_all_we_buy=0x7f060544;
		public static final int ic_twenty_price_top_titlebar_title=0x7f060545;
		public static final int ic_two_dimension_code_gray=0x7f060546;
		public static final int ic_two_dimension_code_orange=0x7f060547;
		public static final int ic_upgrade_vip_notice=0x7f060548;
		public static final int ic_user_avatar_default_big=0x7f060549;
		public static final int ic_vip_btn_new=0x7f06054a;
		public static final int ic_vip_btn_overdue=0x7f06054b;
		public static final int ic_vip_new=0x7f06054c;
		public static final int ic_vip_overdue=0x7f06054d;
		public static final int ic_vip_rank_buy_dg_now=0x7f06054e;
		public static final int ic_vip_rank_buy_vip_now=0x7f06054f;
		public static final int ic_vip_rank_dg_benefit_bg=0x7f060550;
		public static final int ic_vip_rank_dg_benefit_content=0x7f060551;
		public static final int ic_vip_rank_dg_upgrade_bg=0x7f060552;
		public static final int ic_vip_rank_dg_upgrade_content=0x7f060553;
		public static final int ic_vip_rank_look_dg_benefit=0x7f060554;
		public static final int ic_vip_rank_look_vip_benefit=0x7f060555;
		public static final int ic_vip_rank_pager_dot_selected=0x7f060556;
		public static final int ic_vip_rank_pager_dot_unselected=0x7f060557;
		public static final int ic_vip_rank_upgrade_bg=0x7f060558;
		public static final int ic_vip_rank_upgrade_content=0x7f060559;
		public static final int ic_vip_rank_vip_benefit_bg=0x7f06055a;
		public static final int ic_vip_rank_vip_benefit_content=0x7f06055b;
		public static final int ic_yunda_express_nothing=0x7f06055c;
		public static final int ic_zj_holiday_consume_rank_help=0x7f06055d;
		public static final int ic_zj_holiday_good_detail_dir_bg=0x7f06055e;
		public static final int ic_zj_holiday_good_detail_dir_fbj_text=0x7f06055f;
		public static final int ic_zj_holiday_good_detail_dir_jdzy98z_text=0x7f060560;
		public static final int ic_zj_holiday_good_detail_dir_logo=0x7f060561;
		public static final int ic_zj_holiday_good_detail_dir_zj_text=0x7f060562;
		public static final int ic_zj_holiday_good_detail_dir_zjzj_text=0x7f060563;
		public static final int ic_zj_holiday_good_dir_bg=0x7f060564;
		public static final int ic_zj_holiday_hot_goods_item_reduce_jd98z=0x7f060565;
		public static final int ic_zj_holiday_order_list_jdz=0x7f060566;
		public static final int ic_zj_holiday_order_list_zj=0x7f060567;
		public static final int ic_zj_holiday_penny_seckill_lucker_bg=0x7f060568;
		public static final int ic_zjholiday_head_view_notice_key=0x7f060569;
		public static final int ic_zjholiday_my_fragment_receive_pirize=0x7f06056a;
		public static final int icon=0x7f06056b;
		public static final int icon_arrow_double=0x7f06056c;
		public static final int icon_ball=0x7f06056d;
		public static final int icon_child_item=0x7f06056e;
		public static final int icon_delete_keyword=0x7f06056f;
		public static final int icon_good_details_kefu=0x7f060570;
		public static final int icon_home_miao_logo=0x7f060571;
		public static final int icon_home_second_bg=0x7f060572;
		public static final int icon_index_coupon_cancel=0x7f060573;
		public static final int icon_index_coupon_goto=0x7f060574;
		public static final int icon_index_receive_coupon=0x7f060575;
		public static final int icon_item_child_state=0x7f060576;
		public static final int icon_kefu_default=0x7f060577;
		public static final int icon_listitem_point_bg=0x7f060578;
		public static final int icon_logistics_end=0x7f060579;
		public static final int icon_logistics_start=0x7f06057a;
		public static final int icon_more_state=0x7f06057b;
		public static final int icon_my_follow_service=0x7f06057c;
		public static final int icon_my_gift_card=0x7f06057d;
		public static final int icon_my_yunda_express=0x7f06057e;
		public static final int icon_no_order=0x7f06057f;
		public static final int icon_record_consume=0x7f060580;
		public static final int icon_record_income=0x7f060581;
		public static final int icon_record_outcome=0x7f060582;
		public static final int icon_record_profit=0x7f060583;
		public static final int icon_record_refund=0x7f060584;
		public static final int icon_search_speech=0x7f060585;
		public static final int icon_zjapp_home_category=0x7f060586;
		public static final int icon_zjapp_home_category_black=0x7f060587;
		public static final int icon_zjpay_item=0x7f060588;
		public static final int image_rectangle_round=0x7f060589;
		public static final int img_about_us_banner=0x7f06058a;
		public static final int img_upgrade_vip_member_rights=0x7f06058b;
		public static final int img_upgrade_vip_proxy_rights=0x7f06058c;
		public static final int indicator_arrow=0x7f06058d;
		public static final int indicator_bg_bottom=0x7f06058e;
		public static final int indicator_bg_top=0x7f06058f;
		public static final int jpush_ic_richpush_actionbar_back=0x7f060590;
		public static final int jpush_ic_richpush_actionbar_divider=0x7f060591;
		public static final int jpush_richpush_btn_selector=0x7f060592;
		public static final int jpush_richpush_progressbar=0x7f060593;
		public static final int kepler_back_normal=0x7f060594;
		public static final int kepler_back_pressed=0x7f060595;
		public static final int kepler_btn_back=0x7f060596;
		public static final int kepler_btn_select_more=0x7f060597;
		public static final int kepler_dialog_bk=0x7f060598;
		public static final int kepler_dialog_button_ne=0x7f060599;
		public static final int kepler_dialog_button_po=0x7f06059a;
		public static final int kepler_selcet_more_normal=0x7f06059b;
		public static final int kepler_selcet_more_pressed=0x7f06059c;
		public static final int left_round_bg_n=0x7f06059d;
		public static final int left_round_bg_p=0x7f06059e;
		public static final int letao_order_btn_bg=0x7f06059f;
		public static final int line_radio_item=0x7f0605a0;
		public static final int loading_bg_gray_slender=0x7f0605a1;
		public static final int loading_bg_gray_small=0x7f0605a2;
		public static final int loading_check=0x7f0605a3;
		public static final int loading_default=0x7f0605a4;
		public static final int loading_image_default=0x7f0605a5;
		public static final int loading_image_slender=0x7f0605a6;
		public static final int loading_white_small=0x7f0605a7;
		public static final int message_badge_icon=0x7f0605a8;
		public static final int message_message_icon=0x7f0605a9;
		public static final int message_message_rebate_icon=0x7f0605aa;
		public static final int message_readed_icon=0x7f0605ab;
		public static final int message_readed_rebate_icon=0x7f0605ac;
		public static final int mobcommon_authorize_bottom_left_round_btn=0x7f0605ad;
		public static final int mobcommon_authorize_bottom_right_round_btn=0x7f0605ae;
		public static final int mobcommon_authorize_dialog_bg=0x7f0605af;
		public static final int mw_wxsession=0x7f0605b0;
		public static final int mw_wxsession1=0x7f0605b1;
		public static final int mw_wxtimeline=0x7f0605b2;
		public static final int mw_wxtimeline1=0x7f0605b3;
		public static final int my_coupon_icon=0x7f0605b4;
		public static final int my_fragment_progressbar=0x7f0605b5;
		public static final int my_fragment_progressbar_progress=0x7f0605b6;
		public static final int my_message_icon=0x7f0605b7;
		public static final int nearby_evaluate_start_empty=0x7f0605b8;
		public static final int nearby_evaluate_start_full=0x7f0605b9;
		public static final int neterror=0x7f0605ba;
		public static final int news_search_view_bg=0x7f0605bb;
		public static final int next_btn_bg=0x7f0605bc;
		public static final int order_history_tv_bg=0x7f0605bd;
		public static final int order_history_tv_right=0x7f0605be;
		public static final int orderlist_history=0x7f0605bf;
		public static final int orderlist_main=0x7f0605c0;
		public static final int orderlist_search=0x7f0605c1;
		public static final int ordermsg_cancelorder_off=0x7f0605c2;
		public static final int ordermsg_cancelorder_on=0x7f0605c3;
		public static final int ordermsg_commitorder_off=0x7f0605c4;
		public static final int ordermsg_commitorder_on=0x7f0605c5;
		public static final int ordermsg_phone=0x7f0605c6;
		public static final int ordermsg_received_off=0x7f0605c7;
		public static final int ordermsg_received_on=0x7f0605c8;
		public static final int ordermsg_sellerreceive_off=0x7f0605c9;
		public static final int ordermsg_sellerreceive_on=0x7f0605ca;
		public static final int ordermsg_sending_off=0x7f0605cb;
		public static final int ordermsg_sending_on=0x7f0605cc;
		public static final int pop_good_detail_main=0x7f0605cd;
		public static final int pop_good_detail_share=0x7f0605ce;
		public static final int popup_bg=0x7f0605cf;
		public static final int press_select_way=0x7f0605d0;
		public static final int pressbar_color=0x7f0605d1;
		public static final int progress_bar_webview=0x7f0605d2;
		public static final int progressbar_home_headview=0x7f0605d3;
		public static final int refresh=0x7f0605d4;
		public static final int refresh_button=0x7f0605d5;
		public static final int refresh_push=0x7f0605d6;
		public static final int refresh_top_head_default=0x7f0605d7;
		public static final int register_hide=0x7f0605d8;
		public static final int register_show=0x7f0605d9;
		public static final int repast_amount_view_btn_minus=0x7f0605da;
		public static final int repast_amount_view_btn_plus=0x7f0605db;
		public static final int repast_amount_view_btn_plus_orange=0x7f0605dc;
		public static final int repast_rating_bar=0x7f0605dd;
		public static final int retry_btn_default=0x7f0605de;
		public static final int retry_btn_press=0x7f0605df;
		public static final int retry_btn_selector=0x7f0605e0;
		public static final int right_round_bg_n=0x7f0605e1;
		public static final int right_round_bg_p=0x7f0605e2;
		public static final int scarebuying_buy_coming=0x7f0605e3;
		public static final int scarebuying_buy_now=0x7f0605e4;
		public static final int scarebuying_buying=0x7f0605e5;
		public static final int scarebuying_coming=0x7f0605e6;
		public static final int scarebuying_no_goods=0x7f0605e7;
		public static final int scarebuying_sale_off_iv=0x7f0605e8;
		public static final int scarebuying_sale_off_tv=0x7f0605e9;
		public static final int scrollbar_thumb_vertical=0x7f0605ea;
		public static final int sdk_title_bg_with_shadow=0x7f0605eb;
		public static final int search_btn_say=0x7f0605ec;
		public static final int search_list_icon_bottom=0x7f0605ed;
		public static final int search_list_icon_price=0x7f0605ee;
		public static final int search_list_icon_rate=0x7f0605ef;
		public static final int search_list_icon_shop=0x7f0605f0;
		public static final int search_list_icon_top=0x7f0605f1;
		public static final int search_list_iconbulleted_list=0x7f0605f2;
		public static final int search_super_rebate_price_bg=0x7f0605f3;
		public static final int search_super_rebate_shopcode_checked=0x7f0605f4;
		public static final int search_super_rebate_shopcode_checknor=0x7f0605f5;
		public static final int search_supter_rebate_shopcode_bg=0x7f0605f6;
		public static final int search_vip_item_bottom_tv=0x7f0605f7;
		public static final int seclect_item_has_message=0x7f0605f8;
		public static final int seclect_item_history=0x7f0605f9;
		public static final int seclect_item_logout=0x7f0605fa;
		public static final int seclect_item_no_has_message=0x7f0605fb;
		public static final int seclect_item_orderlist=0x7f0605fc;
		public static final int seclect_item_serch=0x7f0605fd;
		public static final int sel_address_item_bg=0x7f0605fe;
		public static final int sel_common_circle_round_orange=0x7f0605ff;
		public static final int sel_common_dialog_btn_bg_left=0x7f060600;
		public static final int sel_common_dialog_btn_bg_right=0x7f060601;
		public static final int sel_common_filter_goods_from_bg=0x7f060602;
		public static final int sel_common_item_bg=0x7f060603;
		public static final int sel_filter_item_bg=0x7f060604;
		public static final int sel_head_second_bg=0x7f060605;
		public static final int sel_ic_menu_cart=0x7f060606;
		public static final int sel_ic_menu_home=0x7f060607;
		public static final int sel_ic_menu_life=0x7f060608;
		public static final int sel_ic_menu_more=0x7f060609;
		public static final int sel_ic_menu_my=0x7f06060a;
		public static final int sel_letao_my_member_menu=0x7f06060b;
		public static final int sel_letao_my_member_titlebar_bg_left=0x7f06060c;
		public static final int sel_letao_my_member_titlebar_bg_right=0x7f06060d;
		public static final int sel_letao_my_store_promotion_result_text_bg=0x7f06060e;
		public static final int sel_letao_order_detail_filter=0x7f06060f;
		public static final int sel_letao_red_round_bg=0x7f060610;
		public static final int sel_letao_red_stroke_bg=0x7f060611;
		public static final int sel_letao_store_pink=0x7f060612;
		public static final int sel_letao_store_red=0x7f060613;
		public static final int sel_letao_store_resource_red_right_round=0x7f060614;
		public static final int sel_letao_store_select_trade_cycle_switch=0x7f060615;
		public static final int sel_letao_white_stroke_bg=0x7f060616;
		public static final int sel_letao_yellow_around_common_bg=0x7f060617;
		public static final int sel_letao_yellow_stroke_bg=0x7f060618;
		public static final int sel_letao_yellow_stroke_common_bg=0x7f060619;
		public static final int sel_life_fragment_coupon_more=0x7f06061a;
		public static final int sel_life_search_filter_item_bg=0x7f06061b;
		public static final int sel_my_collection_new_title_button_bg_left=0x7f06061c;
		public static final int sel_my_collection_new_title_button_bg_right=0x7f06061d;
		public static final int sel_my_collection_title_button_bg_left=0x7f06061e;
		public static final int sel_my_collection_title_button_bg_right=0x7f06061f;
		public static final int sel_my_coupon_explain_switch=0x7f060620;
		public static final int sel_payment_success_btn=0x7f060621;
		public static final int sel_promote_links_yellow=0x7f060622;
		public static final int sel_radio_button_yellow_around_bg=0x7f060623;
		public static final int sel_red_full_bg=0x7f060624;
		public static final int sel_source_zone_filter_btn_bg=0x7f060625;
		public static final int sel_tab_indicator_bg=0x7f060626;
		public static final int sel_titlebar_img_btn_cancel_green=0x7f060627;
		public static final int sel_titlebar_img_btn_cancel_white=0x7f060628;
		public static final int sel_titlebar_img_btn_confirm_green=0x7f060629;
		public static final int sel_titlebar_img_btn_confirm_white=0x7f06062a;
		public static final int sel_white_around_bg=0x7f06062b;
		public static final int sel_yellow_around_bg=0x7f06062c;
		public static final int sel_yellow_around_empty_bg=0x7f06062d;
		public static final int select_bg=0x7f06062e;
		public static final int select_ysf_text_message_left_bg=0x7f06062f;
		public static final int shadow_bottom=0x7f060630;
		public static final int shadow_left=0x7f060631;
		public static final int shadow_right=0x7f060632;
		public static final int shape_add_coupon_bottom_round=0x7f060633;
		public static final int shape_blue_bg=0x7f060634;
		public static final int shape_cart_edit_property=0x7f060635;
		public static final int shape_collection_coupon_flag_bg=0x7f060636;
		public static final int shape_collection_coupon_money_bg=0x7f060637;
		public static final int shape_collection_reduce_flag_bg=0x7f060638;
		public static final int shape_collection_reduce_money_bg=0x7f060639;
		public static final int shape_common_money_key_orange_bg=0x7f06063a;
		public static final int shape_common_money_key_red_bg=0x7f06063b;
		public static final int shape_common_money_orange_bg=0x7f06063c;
		public static final int shape_common_money_red_bg=0x7f06063d;
		public static final int shape_home_coupon_bg=0x7f06063e;
		public static final int shape_home_coupon_money_bg=0x7f06063f;
		public static final int shape_item_bg=0x7f060640;
		public static final int shape_left_circle_checked=0x7f060641;
		public static final int shape_left_circle_unchecked=0x7f060642;
		public static final int shape_letao_home_ziying_new_up_date_bg=0x7f060643;
		public static final int shape_right_circle_checked=0x7f060644;
		public static final int shape_right_circle_unchecked=0x7f060645;
		public static final int shape_rounded_edittext=0x7f060646;
		public static final int shape_store_resource_et_bg_left_round=0x7f060647;
		public static final int shape_taobao_new_guys_bottom_round=0x7f060648;
		public static final int shape_taobao_new_guys_top_round=0x7f060649;
		public static final int shape_taokouling_coupon_left_bg=0x7f06064a;
		public static final int shape_taokouling_coupon_right_bg=0x7f06064b;
		public static final int splash_bg=0x7f06064c;
		public static final int ssdk_auth_title_back=0x7f06064d;
		public static final int ssdk_back_arr=0x7f06064e;
		public static final int ssdk_checkboxed=0x7f06064f;
		public static final int ssdk_country_back_arrow=0x7f060650;
		public static final int ssdk_country_cl_divider=0x7f060651;
		public static final int ssdk_country_clear_search=0x7f060652;
		public static final int ssdk_country_search_icon=0x7f060653;
		public static final int ssdk_country_sharesdk_icon=0x7f060654;
		public static final int ssdk_exception_icon=0x7f060655;
		public static final int ssdk_identify_icon=0x7f060656;
		public static final int ssdk_input_bg_focus=0x7f060657;
		public static final int ssdk_left_back=0x7f060658;
		public static final int ssdk_load_dot_white=0x7f060659;
		public static final int ssdk_loading=0x7f06065a;
		public static final int ssdk_logo=0x7f06065b;
		public static final int ssdk_mobile_logo=0x7f06065c;
		public static final int ssdk_oks_classic_accountkit=0x7f06065d;
		public static final int ssdk_oks_classic_alipay=0x7f06065e;
		public static final int ssdk_oks_classic_alipaymoments=0x7f06065f;
		public static final int ssdk_oks_classic_bluetooth=0x7f060660;
		public static final int ssdk_oks_classic_check_checked=0x7f060661;
		public static final int ssdk_oks_classic_check_default=0x7f060662;
		public static final int ssdk_oks_classic_cmcc=0x7f060663;
		public static final int ssdk_oks_classic_dingding=0x7f060664;
		public static final int ssdk_oks_classic_douban=0x7f060665;
		public static final int ssdk_oks_classic_douyin=0x7f060666;
		public static final int ssdk_oks_classic_dropbox=0x7f060667;
		public static final int ssdk_oks_classic_email=0x7f060668;
		public static final int ssdk_oks_classic_evernote=0x7f060669;
		public static final int ssdk_oks_classic_facebook=0x7f06066a;
		public static final int ssdk_oks_classic_facebookmessenger=0x7f06066b;
		public static final int ssdk_oks_classic_flickr=0x7f06066c;
		public static final int ssdk_oks_classic_foursquare=0x7f06066d;
		public static final int ssdk_oks_classic_googleplus=0x7f06066e;
		public static final int ssdk_oks_classic_hwaccount=0x7f06066f;
		public static final int ssdk_oks_classic_instagram=0x7f060670;
		public static final int ssdk_oks_classic_instapaper=0x7f060671;
		public static final int ssdk_oks_classic_kaixin=0x7f060672;
		public static final int ssdk_oks_classic_kakaostory=0x7f060673;
		public static final int ssdk_oks_classic_kakaotalk=0x7f060674;
		public static final int ssdk_oks_classic_kuaishou=0x7f060675;
		public static final int ssdk_oks_classic_laiwang=0x7f060676;
		public static final int ssdk_oks_classic_laiwangmoments=0x7f060677;
		public static final int ssdk_oks_classic_line=0x7f060678;
		public static final int ssdk_oks_classic_linkedin=0x7f060679;
		public static final int ssdk_oks_classic_littleredbook=0x7f06067a;
		public static final int ssdk_oks_classic_meipai=0x7f06067b;
		public static final int ssdk_oks_classic_mingdao=0x7f06067c;
		public static final int ssdk_oks_classic_oasis=0x7f06067d;
		public static final int ssdk_oks_classic_pinterest=0x7f06067e;
		public static final int ssdk_oks_classic_platform_cell_back=0x7f06067f;
		public static final int ssdk_oks_classic_platfrom_cell_back_nor=0x7f060680;
		public static final int ssdk_oks_classic_platfrom_cell_back_sel=0x7f060681;
		public static final int ssdk_oks_classic_pocket=0x7f060682;
		public static final int ssdk_oks_classic_progressbar=0x7f060683;
		public static final int ssdk_oks_classic_qq=0x7f060684;
		public static final int ssdk_oks_classic_qzone=0x7f060685;
		public static final int ssdk_oks_classic_reddit=0x7f060686;
		public static final int ssdk_oks_classic_renren=0x7f060687;
		public static final int ssdk_oks_classic_shortmessage=0x7f060688;
		public static final int ssdk_oks_classic_sinaweibo=0x7f060689;
		public static final int ssdk_oks_classic_snapchat=0x7f06068a;
		public static final int ssdk_oks_classic_telecom=0x7f06068b;
		public static final int ssdk_oks_classic_telegram=0x7f06068c;
		public static final int ssdk_oks_classic_tencentweibo=0x7f06068d;
		public static final int ssdk_oks_classic_tiktok=0x7f06068e;
		public static final int ssdk_oks_classic_tumblr=0x7f06068f;
		public static final int ssdk_oks_classic_twitter=0x7f060690;
		public static final int ssdk_oks_classic_vkontakte=0x7f060691;
		public static final int ssdk_oks_classic_watermelonvideo=0x7f060692;
		public static final int ssdk_oks_classic_wechat=0x7f060693;
		public static final int ssdk_oks_classic_wechatfavorite=0x7f060694;
        public static final int ssdk_oks_classic_wechatmoments=0x7f060695;
        public static final int ssdk_oks_classic_wework=0x7f060696;
        public static final int ssdk_oks_classic_whatsapp=0x7f060697;
        public static final int ssdk_oks_classic_xmaccount=0x7f060698;
        public static final int ssdk_oks_classic_yixin=0x7f060699;
        public static final int ssdk_oks_classic_yixinmoments=0x7f06069a;
        public static final int ssdk_oks_classic_youdao=0x7f06069b;
        public static final int ssdk_oks_classic_youtube=0x7f06069c;
        public static final int ssdk_oks_ptr_ptr=0x7f06069d;
        public static final int ssdk_title_div=0x7f06069e;
        public static final int ssdk_weibo_common_shadow_top=0x7f06069f;
        public static final int ssdk_weibo_empty_failed=0x7f0606a0;
        public static final int super_rebate_listitem_gray_bg=0x7f0606a1;
        public static final int super_rebate_listitem_orange_bg=0x7f0606a2;
        public static final int super_rebate_menu_text_gray_bg=0x7f0606a3;
        public static final int super_rebate_menu_text_orange_bg=0x7f0606a4;
        public static final int switch_off_gray=0x7f0606a5;
        public static final int switch_off_white=0x7f0606a6;
        public static final int switch_on_gray=0x7f0606a7;
        public static final int switch_on_white=0x7f0606a8;
        public static final int titlebar_back_gray_normal=0x7f0606a9;
        public static final int titlebar_back_gray_pressed=0x7f0606aa;
        public static final int titlebar_back_orange_normal=0x7f0606ab;
        public static final int titlebar_back_orange_pressed=0x7f0606ac;
        public static final int titlebar_back_white_normal=0x7f0606ad;
        public static final int titlebar_back_white_pressed=0x7f0606ae;
        public static final int titlebar_bg_orange=0x7f0606af;
        public static final int titlebar_bg_white=0x7f0606b0;
        public static final int titlebar_btn_back_gray=0x7f0606b1;
        public static final int titlebar_btn_back_orange=0x7f0606b2;
        public static final int titlebar_btn_back_white=0x7f0606b3;
        public static final int titlebar_btn_close=0x7f0606b4;
        public static final int titlebar_btn_grid=0x7f0606b5;
        public static final int titlebar_btn_history_white=0x7f0606b6;
        public static final int titlebar_btn_list=0x7f0606b7;
        public static final int titlebar_btn_message_orange=0x7f0606b8;
        public static final int titlebar_btn_share_gray=0x7f0606b9;
        public static final int titlebar_history_white_normal=0x7f0606ba;
        public static final int titlebar_history_white_pressed=0x7f0606bb;
        public static final int titlebar_home_search_bg_white=0x7f0606bc;
        public static final int titlebar_left_slipe=0x7f0606bd;
        public static final int titlebar_message_orange_normal=0x7f0606be;
        public static final int titlebar_message_orange_pressed=0x7f0606bf;
        public static final int titlebar_pay_back=0x7f0606c0;
        public static final int titlebar_pay_bg=0x7f0606c1;
        public static final int titlebar_scan_normal=0x7f0606c2;
        public static final int titlebar_scan_pressed=0x7f0606c3;
        public static final int titlebar_search_bg_grey=0x7f0606c4;
        public static final int titlebar_search_bg_white=0x7f0606c5;
        public static final int titlebar_share_gray_normal=0x7f0606c6;
        public static final int titlebar_share_gray_pressed=0x7f0606c7;
        public static final int vip_rebate_msg_left=0x7f0606c8;
        public static final int vip_rebate_msg_right=0x7f0606c9;
        public static final int viprebate_my_rebate=0x7f0606ca;
        public static final int viprebate_upgrade_vip=0x7f0606cb;
        public static final int warning=0x7f0606cc;
        public static final int weibosdk_common_shadow_top=0x7f0606cd;
        public static final int weibosdk_empty_failed=0x7f0606ce;
        public static final int welcome_bg1=0x7f0606cf;
        public static final int welcome_bg2=0x7f0606d0;
        public static final int welcome_bg3=0x7f0606d1;
        public static final int wheel_bg=0x7f0606d2;
        public static final int wheel_val=0x7f0606d3;
        public static final int wheelview_center_item_cover=0x7f0606d4;
        public static final int white=0x7f0606d5;
        public static final int youhuiquan_bg_available=0x7f0606d6;
        public static final int youhuiquan_bg_line=0x7f0606d7;
        public static final int youhuiquan_bg_unavailable=0x7f0606d8;
        public static final int youhuiquan_share_gray=0x7f0606d9;
        public static final int youhuiquan_share_light=0x7f0606da;
        public static final int ysf_action_bar_icon_transparent=0x7f0606db;
        public static final int ysf_amplitude_1=0x7f0606dc;
        public static final int ysf_amplitude_2=0x7f0606dd;
        public static final int ysf_amplitude_3=0x7f0606de;
        public static final int ysf_amplitude_4=0x7f0606df;
        public static final int ysf_amplitude_5=0x7f0606e0;
        public static final int ysf_amplitude_6=0x7f0606e1;
        public static final int ysf_amplitude_list=0x7f0606e2;
        public static final int ysf_audio_animation_list_left=0x7f0606e3;
        public static final int ysf_audio_animation_list_left_1=0x7f0606e4;
        public static final int ysf_audio_animation_list_left_2=0x7f0606e5;
        public static final int ysf_audio_animation_list_left_3=0x7f0606e6;
        public static final int ysf_audio_animation_list_right=0x7f0606e7;
        public static final int ysf_audio_animation_list_right_1=0x7f0606e8;
        public static final int ysf_audio_animation_list_right_2=0x7f0606e9;
        public static final int ysf_audio_animation_list_right_3=0x7f0606ea;
        public static final int ysf_audio_cancel_record_red_bg=0x7f0606eb;
        public static final int ysf_audio_record_end=0x7f0606ec;
        public static final int ysf_back_new_message_label=0x7f0606ed;
        public static final int ysf_bg_product_tag_item=0x7f0606ee;
        public static final int ysf_btn_blue_bg_selector=0x7f0606ef;
        public static final int ysf_btn_white_blue_bg_selector=0x7f0606f0;
        public static final int ysf_btn_white_round_bg=0x7f0606f1;
        public static final int ysf_cameras=0x7f0606f2;
        public static final int ysf_cameras_hover=0x7f0606f3;
        public static final int ysf_cameras_selector=0x7f0606f4;
        public static final int ysf_circle_shape_bg=0x7f0606f5;
        public static final int ysf_def_avatar_staff=0x7f0606f6;
        public static final int ysf_def_avatar_user=0x7f0606f7;
        public static final int ysf_default_shop_logo_dark=0x7f0606f8;
        public static final int ysf_default_shop_logo_light=0x7f0606f9;
        public static final int ysf_dialog_bg=0x7f0606fa;
        public static final int ysf_dialog_double_btn_left_bg_selector=0x7f0606fb;
        public static final int ysf_dialog_double_btn_right_bg_selector=0x7f0606fc;
        public static final int ysf_dialog_item_bottom_selector=0x7f0606fd;
        public static final int ysf_dialog_item_middle_selector=0x7f0606fe;
        public static final int ysf_dialog_item_single_selector=0x7f0606ff;
        public static final int ysf_dialog_item_top_selector=0x7f060700;
        public static final int ysf_emoji_ck_bg=0x7f060701;
        public static final int ysf_emoji_del=0x7f060702;
        public static final int ysf_emoji_item_selector=0x7f060703;
        public static final int ysf_evaluation_button_bg=0x7f060704;
        public static final int ysf_evaluation_common=0x7f060705;
        public static final int ysf_evaluation_dialog_btn_submit_bg_selector=0x7f060706;
        public static final int ysf_evaluation_dialog_select_text_bg=0x7f060707;
        public static final int ysf_evaluation_dialog_select_text_bg_selector=0x7f060708;
        public static final int ysf_evaluation_dissatisfied=0x7f060709;
        public static final int ysf_evaluation_remark_border=0x7f06070a;
        public static final int ysf_evaluation_satisfied=0x7f06070b;
        public static final int ysf_evaluation_star_complete_dark=0x7f06070c;
        public static final int ysf_evaluation_star_complete_light=0x7f06070d;
        public static final int ysf_evaluation_star_disabled_dark=0x7f06070e;
        public static final int ysf_evaluation_star_disabled_light=0x7f06070f;
        public static final int ysf_evaluation_star_enabled_dark=0x7f060710;
        public static final int ysf_evaluation_star_enabled_light=0x7f060711;
        public static final int ysf_evaluation_star_level_list_dark=0x7f060712;
        public static final int ysf_evaluation_star_level_list_light=0x7f060713;
        public static final int ysf_evaluation_tag_bg_selector=0x7f060714;
        public static final int ysf_evaluation_very_dissatisfied=0x7f060715;
        public static final int ysf_evaluation_very_satisfied=0x7f060716;
        public static final int ysf_file_download_progress_bar=0x7f060717;
        public static final int ysf_human_service_dark=0x7f060718;
        public static final int ysf_human_service_light=0x7f060719;
        public static final int ysf_ic_action_album=0x7f06071a;
        public static final int ysf_ic_action_camera=0x7f06071b;
        public static final int ysf_ic_actionpanel_start=0x7f06071c;
        public static final int ysf_ic_bot_address=0x7f06071d;
        public static final int ysf_ic_bot_logistic=0x7f06071e;
        public static final int ysf_ic_bot_logistic_selector=0x7f06071f;
        public static final int ysf_ic_bot_order=0x7f060720;
        public static final int ysf_ic_bot_shop=0x7f060721;
        public static final int ysf_ic_bot_status=0x7f060722;
        public static final int ysf_ic_bot_status_fail=0x7f060723;
        public static final int ysf_ic_bot_status_success=0x7f060724;
        public static final int ysf_ic_cameras_select=0x7f060725;
        public static final int ysf_ic_delete=0x7f060726;
        public static final int ysf_ic_dialog_close=0x7f060727;
        public static final int ysf_ic_failed=0x7f060728;
        public static final int ysf_ic_file_download_stop=0x7f060729;
        public static final int ysf_ic_leave_message_arrow=0x7f06072a;
        public static final int ysf_ic_menu_close_dark=0x7f06072b;
        public static final int ysf_ic_menu_close_dark_disabled=0x7f06072c;
        public static final int ysf_ic_menu_close_dark_selector=0x7f06072d;
        public static final int ysf_ic_menu_close_light=0x7f06072e;
        public static final int ysf_ic_menu_close_light_disabled=0x7f06072f;
        public static final int ysf_ic_menu_close_light_selector=0x7f060730;
        public static final int ysf_ic_menu_more_dark=0x7f060731;
        public static final int ysf_ic_menu_more_light=0x7f060732;
        public static final int ysf_ic_popup_video_back=0x7f060733;
        public static final int ysf_ic_progress_grey=0x7f060734;
        public static final int ysf_ic_progress_white=0x7f060735;
        public static final int ysf_ic_robot_useful=0x7f060736;
        public static final int ysf_ic_robot_useful_selected=0x7f060737;
        public static final int ysf_ic_robot_useful_selector=0x7f060738;
        public static final int ysf_ic_robot_useless=0x7f060739;
        public static final int ysf_ic_robot_useless_selected=0x7f06073a;
        public static final int ysf_ic_robot_useless_selector=0x7f06073b;
        public static final int ysf_ic_selected=0x7f06073c;
        public static final int ysf_ic_video_pause_btn_back=0x7f06073d;
        public static final int ysf_ic_video_record_back=0x7f06073e;
        public static final int ysf_ic_video_record_send=0x7f06073f;
        public static final int ysf_ic_video_record_start=0x7f060740;
        public static final int ysf_ic_video_record_stop=0x7f060741;
        public static final int ysf_ic_video_start_back=0x7f060742;
        public static final int ysf_ic_video_start_btn_back=0x7f060743;
        public static final int ysf_ic_watch_video_finish_back=0x7f060744;
        public static final int ysf_icon_download_pause=0x7f060745;
        public static final int ysf_icon_download_resume=0x7f060746;
        public static final int ysf_image_placeholder_fail=0x7f060747;
        public static final int ysf_image_placeholder_grey=0x7f060748;
        public static final int ysf_image_placeholder_loading=0x7f060749;
        public static final int ysf_input_bg=0x7f06074a;
        public static final int ysf_list_selector=0x7f06074b;
        public static final int ysf_list_transparent_selector=0x7f06074c;
        public static final int ysf_menu_panel_background=0x7f06074d;
        public static final int ysf_message_button_bottom_add_selector=0x7f06074e;
        public static final int ysf_message_button_bottom_audio_selector=0x7f06074f;
        public static final int ysf_message_button_bottom_emoji_selector=0x7f060750;
        public static final int ysf_message_button_bottom_text_selector=0x7f060751;
        public static final int ysf_message_file_icon_doc=0x7f060752;
        public static final int ysf_message_file_icon_jpg=0x7f060753;
        public static final int ysf_message_file_icon_key=0x7f060754;
        public static final int ysf_message_file_icon_mp3=0x7f060755;
        public static final int ysf_message_file_icon_mp4=0x7f060756;
        public static final int ysf_message_file_icon_pdf=0x7f060757;
        public static final int ysf_message_file_icon_ppt=0x7f060758;
        public static final int ysf_message_file_icon_txt=0x7f060759;
        public static final int ysf_message_file_icon_unknown=0x7f06075a;
        public static final int ysf_message_file_icon_unknown_preview=0x7f06075b;
        public static final int ysf_message_file_icon_xls=0x7f06075c;
        public static final int ysf_message_file_icon_zip=0x7f06075d;
        public static final int ysf_message_image_cover_left=0x7f06075e;
        public static final int ysf_message_image_cover_left_pressed=0x7f06075f;
        public static final int ysf_message_image_cover_left_selector=0x7f060760;
        public static final int ysf_message_image_cover_right=0x7f060761;
        public static final int ysf_message_image_cover_right_pressed=0x7f060762;
        public static final int ysf_message_image_cover_right_selector=0x7f060763;
        public static final int ysf_message_input_edit_text=0x7f060764;
        public static final int ysf_message_input_edit_text_default=0x7f060765;
        public static final int ysf_message_input_edit_text_disabled=0x7f060766;
        public static final int ysf_message_input_edit_text_focused=0x7f060767;
        public static final int ysf_message_input_emotion=0x7f060768;
        public static final int ysf_message_input_emotion_pressed=0x7f060769;
        public static final int ysf_message_input_keyboard=0x7f06076a;
        public static final int ysf_message_input_keyboard_pressed=0x7f06076b;
        public static final int ysf_message_input_plus=0x7f06076c;
        public static final int ysf_message_input_plus_pressed=0x7f06076d;
        public static final int ysf_message_input_record_selector=0x7f06076e;
        public static final int ysf_message_input_voice_normal=0x7f06076f;
        public static final int ysf_message_input_voice_pressed=0x7f060770;
        public static final int ysf_message_item_clickable_item_indicator=0x7f060771;
        public static final int ysf_message_item_round_bg=0x7f060772;
        public static final int ysf_message_left_bg=0x7f060773;
        public static final int ysf_message_left_bg_no_padding=0x7f060774;
        public static final int ysf_message_left_bg_no_padding_pressed=0x7f060775;
        public static final int ysf_message_left_bg_no_padding_selector=0x7f060776;
        public static final int ysf_message_left_bg_pressed=0x7f060777;
        public static final int ysf_message_left_bg_product=0x7f060778;
        public static final int ysf_message_left_bg_product_pressed=0x7f060779;
        public static final int ysf_message_left_bg_product_selector=0x7f06077a;
        public static final int ysf_message_left_bg_selector=0x7f06077b;
        public static final int ysf_message_notification_bg=0x7f06077c;
        public static final int ysf_message_plus_photo_normal=0x7f06077d;
        public static final int ysf_message_plus_photo_pressed=0x7f06077e;
        public static final int ysf_message_plus_photo_selector=0x7f06077f;
        public static final int ysf_message_quick_entry_item_bg=0x7f060780;
        public static final int ysf_message_right_bg=0x7f060781;
        public static final int ysf_message_right_bg_no_padding=0x7f060782;
        public static final int ysf_message_right_bg_no_padding_pressed=0x7f060783;
        public static final int ysf_message_right_bg_no_padding_selector=0x7f060784;
        public static final int ysf_message_right_bg_pressed=0x7f060785;
        public static final int ysf_message_right_bg_product=0x7f060786;
        public static final int ysf_message_right_bg_product_pressed=0x7f060787;
        public static final int ysf_message_right_bg_product_selector=0x7f060788;
        public static final int ysf_message_right_bg_selector=0x7f060789;
        public static final int ysf_message_robot_answer_evaluation_bg=0x7f06078a;
        public static final int ysf_message_separator_left=0x7f06078b;
        public static final int ysf_message_separator_right=0x7f06078c;
        public static final int ysf_message_unread_news_icon_normal=0x7f06078d;
        public static final int ysf_message_unread_news_icon_pressed=0x7f06078e;
        public static final int ysf_message_unread_news_icon_selector=0x7f06078f;
        public static final int ysf_message_view_bottom=0x7f060790;
        public static final int ysf_moon_page_selected=0x7f060791;
        public static final int ysf_moon_page_unselected=0x7f060792;
        public static final int ysf_music_icon_play=0x7f060793;
        public static final int ysf_new_message_notify=0x7f060794;
        public static final int ysf_play_audio_mode_earphone=0x7f060795;
        public static final int ysf_play_audio_mode_speaker=0x7f060796;
        public static final int ysf_progress_bar_grey=0x7f060797;
        public static final int ysf_progress_bar_white=0x7f060798;
        public static final int ysf_progress_dialog_bg=0x7f060799;
        public static final int ysf_ptr_arrow_down=0x7f06079a;
        public static final int ysf_ptr_arrow_up=0x7f06079b;
        public static final int ysf_record_start=0x7f06079c;
        public static final int ysf_record_video=0x7f06079d;
        public static final int ysf_recording_alert=0x7f06079e;
        public static final int ysf_recording_background=0x7f06079f;
        public static final int ysf_recording_cancel=0x7f0607a0;
        public static final int ysf_recording_mic=0x7f0607a1;
        public static final int ysf_scrollbar_handle_holo_dark=0x7f0607a2;
        public static final int ysf_session_list_entrance_left=0x7f0607a3;
        public static final int ysf_session_list_entrance_right=0x7f0607a4;
        public static final int ysf_theme_button_shape=0x7f0607a5;
        public static final int ysf_title_bar_back_icon=0x7f0607a6;
        public static final int ysf_title_bar_back_icon_white=0x7f0607a7;
        public static final int ysf_title_bar_back_selector=0x7f0607a8;
        public static final int ysf_title_bar_bg=0x7f0607a9;
        public static final int ysf_title_bar_bg_black=0x7f0607aa;
        public static final int ysf_unsupport_mime_type=0x7f0607ab;
        public static final int ysf_video_capture_start_btn=0x7f0607ac;
        public static final int ysf_video_capture_stop_btn=0x7f0607ad;
        public static final int ysf_video_play_icon=0x7f0607ae;
        public static final int ysf_video_play_icon_pressed=0x7f0607af;
        public static final int ysf_video_play_icon_selector=0x7f0607b0;
        public static final int ysf_video_progress_back=0x7f0607b1;
        public static final int ysf_view_pager_indicator_selector=0x7f0607b2;
        public static final int ysf_watch_video_download_progress_background=0x7f0607b3;
        public static final int ysf_watch_video_download_progress_foreground=0x7f0607b4;
        public static final int yw_1222=0x7f0607b5;
        public static final int zj_holiday_consume_rank_circle_collapse=0x7f0607b6;
        public static final int zj_holiday_consume_rank_circle_expand=0x7f0607b7;
        public static final int zj_holiday_hot_goods_listitem_bg_purple=0x7f0607b8;
        public static final int zj_holiday_hot_goods_listitem_bg_red=0x7f0607b9;
        public static final int zj_holiday_hot_goods_listitem_reduce_double_bg=0x7f0607ba;
        public static final int zj_holiday_shape_consume_rank_time_bg_yellow=0x7f0607bb;
        public static final int zj_holiday_shape_consume_rank_time_bg_zs=0x7f0607bc;
        public static final int zj_whiteboard=0x7f0607bd;
        public static final int zjdg_default_ptr_flip_down=0x7f0607be;
        public static final int zjdg_default_ptr_header_bg=0x7f0607bf;
	}

    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
        public static final int ali_auth_space_10=0x7f050002;
        public static final int ali_auth_space_160=0x7f050003;
        public static final int ali_auth_space_20=0x7f050004;
        public static final int ali_auth_space_300=0x7f050005;
        public static final int ali_auth_space_48=0x7f050006;
        public static final int ali_auth_titlebar_height=0x7f050007;
        public static final int ampm_label_size=0x7f050008;
        public static final int ampm_left_padding=0x7f050009;
        public static final int appkefu_dialog_body_text=0x7f05000a;
        public static final int appkefu_dialog_button_text=0x7f05000b;
        public static final int appkefu_dialog_side_padding=0x7f05000c;
        public static final int appkefu_dialog_title_text=0x7f05000d;
        public static final int appkefu_dialog_vertical_padding=0x7f05000e;
        public static final int appkefu_header_footer_left_right_padding=0x7f05000f;
        public static final int appkefu_header_footer_top_bottom_padding=0x7f050010;
        public static final int appkefu_indicator_corner_radius=0x7f050011;
        public static final int appkefu_indicator_internal_padding=0x7f050012;
        public static final int appkefu_indicator_right_padding=0x7f050013;
        public static final int appkefu_popup_menu_width=0x7f050014;
        public static final int appkefu_popup_menu_yoff=0x7f050015;
        public static final int appkefu_text_large=0x7f050016;
        public static final int appkefu_text_medium=0x7f050017;
        public static final int appkefu_text_medium_large=0x7f050018;
        public static final int appkefu_text_medium_small=0x7f050019;
        public static final int appkefu_text_small=0x7f05001a;
        public static final int appkefu_text_small_tiny=0x7f05001b;
        public static final int common_item_spacing=0x7f05001c;
        public static final int date_picker_component_width=0x7f05001d;
        public static final int date_picker_header_height=0x7f05001e;
        public static final int date_picker_header_text_size=0x7f05001f;
        public static final int date_picker_view_animator_height=0x7f050020;
        public static final int day_number_select_circle_radius=0x7f050021;
        public static final int day_number_size=0x7f050022;
        public static final int dimen0dp=0x7f050023;
        public static final int dimen1000dp=0x7f050024;
        public static final int dimen1001dp=0x7f050025;
        public static final int dimen1002dp=0x7f050026;
        public static final int dimen1003dp=0x7f050027;
        public static final int dimen1004dp=0x7f050028;
        public static final int dimen1005dp=0x7f050029;
        public static final int dimen1006dp=0x7f05002a;
        public static final int dimen1007dp=0x7f05002b;
        public static final int dimen1008dp=0x7f05002c;
        public static final int dimen1009dp=0x7f05002d;
        public static final int dimen100dp=0x7f05002e;
        public static final int dimen1010dp=0x7f05002f;
        public static final int dimen1011dp=0x7f050030;
        public static final int dimen1012dp=0x7f050031;
        public static final int dimen1013dp=0x7f050032;
        public static final int dimen1014dp=0x7f050033;
        public static final int dimen1015dp=0x7f050034;
        public static final int dimen1016dp=0x7f050035;
        public static final int dimen1017dp=0x7f050036;
        public static final int dimen1018dp=0x7f050037;
        public static final int dimen1019dp=0x7f050038;
        public static final int dimen101dp=0x7f050039;
        public static final int dimen1020dp=0x7f05003a;
        public static final int dimen1021dp=0x7f05003b;
        public static final int dimen1022dp=0x7f05003c;
        public static final int dimen1023dp=0x7f05003d;
        public static final int dimen1024dp=0x7f05003e;
        public static final int dimen1025dp=0x7f05003f;
        public static final int dimen1026dp=0x7f050040;
        public static final int dimen1027dp=0x7f050041;
        public static final int dimen1028dp=0x7f050042;
        public static final int dimen1029dp=0x7f050043;
        public static final int dimen102dp=0x7f050044;
        public static final int dimen1030dp=0x7f050045;
        public static final int dimen1031dp=0x7f050046;
        public static final int dimen1032dp=0x7f050047;
        public static final int dimen1033dp=0x7f050048;
		public static final int dimen1dp=			0x7f0501aa;
		public static final int dimen2dp=			0x7f050219;
		public static final int dimen10dp=			0x7f050092;
		public static final int dimen11dp=			0x7f050101;
		public static final int dimen12dp=			0x7f05015c;
		public static final int dimen13dp=			0x7f050167;
		public static final int dimen14dp=			0x7f050172;
		public static final int dimen15dp=			0x7f05017d;
		public static final int dimen16dp=			0x7f050188;
		public static final int dimen17dp=			0x7f050193;
		public static final int dimen18dp=			0x7f05019e;
		public static final int dimen19dp=			0x7f0501a9;
		public static final int dimen20dp=			0x7f0501b5;
		public static final int dimen21dp=			0x7f0501c0;
		public static final int dimen22dp=			0x7f0501cb;
		public static final int dimen23dp=			0x7f0501d6;
		public static final int dimen24dp=			0x7f0501e1;
		public static final int dimen25dp=			0x7f0501ec;
		public static final int dimen26dp=			0x7f0501f7;
		public static final int dimen27dp=			0x7f050202;
		public static final int dimen28dp=			0x7f05020d;
		public static final int dimen29dp=			0x7f050218;
		public static final int dimen30dp=			0x7f050224;
		public static final int dimen103dp=			0x7f05004f;
		public static final int dimen104dp=			0x7f05005a;
		public static final int dimen105dp=			0x7f050065;
		public static final int dimen106dp=			0x7f050070;
		public static final int dimen107dp=			0x7f05007b;
		public static final int dimen108dp=			0x7f050086;
		public static final int dimen109dp=			0x7f050091;
		public static final int dimen110dp=			0x7f05009d;
		public static final int dimen111dp=			0x7f0500a8;
		public static final int dimen112dp=			0x7f0500b3;
		public static final int dimen113dp=			0x7f0500be;
		public static final int dimen114dp=			0x7f0500c9;
		public static final int dimen115dp=			0x7f0500d4;
		public static final int dimen116dp=			0x7f0500df;
		public static final int dimen117dp=			0x7f0500ea;
		public static final int dimen118dp=			0x7f0500f5;
		public static final int dimen119dp=			0x7f050100;
		public static final int dimen120dp=			0x7f05010c;
		public static final int dimen121dp=			0x7f050117;
		public static final int dimen122dp=			0x7f050122;
		public static final int dimen123dp=			0x7f05012d;
		public static final int dimen124dp=			0x7f050138;
		public static final int dimen125dp=			0x7f050143;
		public static final int dimen126dp=			0x7f05014e;
		public static final int dimen127dp=			0x7f050159;
		public static final int dimen128dp=			0x7f05015a;
		public static final int dimen129dp=			0x7f05015b;
		public static final int dimen130dp=			0x7f05015d;
		public static final int dimen131dp=			0x7f05015e;
		public static final int dimen132dp=			0x7f05015f;
		public static final int dimen133dp=			0x7f050160;
		public static final int dimen134dp=			0x7f050161;
		public static final int dimen135dp=			0x7f050162;
		public static final int dimen136dp=			0x7f050163;
		public static final int dimen137dp=			0x7f050164;
		public static final int dimen138dp=			0x7f050165;
		public static final int dimen139dp=			0x7f050166;
		public static final int dimen140dp=			0x7f050168;
		public static final int dimen141dp=			0x7f050169;
		public static final int dimen142dp=			0x7f05016a;
		public static final int dimen143dp=			0x7f05016b;
		public static final int dimen144dp=			0x7f05016c;
		public static final int dimen145dp=			0x7f05016d;
		public static final int dimen146dp=			0x7f05016e;
		public static final int dimen147dp=			0x7f05016f;
		public static final int dimen148dp=			0x7f050170;
		public static final int dimen149dp=			0x7f050171;
		public static final int dimen150dp=			0x7f050173;
		public static final int dimen151dp=			0x7f050174;
		public static final int dimen152dp=			0x7f050175;
		public static final int dimen153dp=			0x7f050176;
		public static final int dimen154dp=			0x7f050177;
		public static final int dimen155dp=			0x7f050178;
		public static final int dimen156dp=			0x7f050179;
		public static final int dimen157dp=			0x7f05017a;
		public static final int dimen158dp=			0x7f05017b;
		public static final int dimen159dp=			0x7f05017c;
		public static final int dimen160dp=			0x7f05017e;
		public static final int dimen161dp=			0x7f05017f;
		public static final int dimen162dp=			0x7f050180;
		public static final int dimen163dp=			0x7f050181;
		public static final int dimen164dp=			0x7f050182;
		public static final int dimen165dp=			0x7f050183;
		public static final int dimen166dp=			0x7f050184;
		public static final int dimen167dp=			0x7f050185;
		public static final int dimen168dp=			0x7f050186;
		public static final int dimen169dp=			0x7f050187;
		public static final int dimen170dp=			0x7f050189;
		public static final int dimen171dp=			0x7f05018a;
		public static final int dimen172dp=			0x7f05018b;
		public static final int dimen173dp=			0x7f05018c;
		public static final int dimen174dp=			0x7f05018d;
		public static final int dimen175dp=			0x7f05018e;
		public static final int dimen176dp=			0x7f05018f;
		public static final int dimen177dp=			0x7f050190;
		public static final int dimen178dp=			0x7f050191;
		public static final int dimen179dp=			0x7f050192;
		public static final int dimen180dp=			0x7f050194;
		public static final int dimen181dp=			0x7f050195;
		public static final int dimen182dp=			0x7f050196;
		public static final int dimen183dp=			0x7f050197;
		public static final int dimen184dp=			0x7f050198;
		public static final int dimen185dp=			0x7f050199;
		public static final int dimen186dp=			0x7f05019a;
		public static final int dimen187dp=			0x7f05019b;
		public static final int dimen188dp=			0x7f05019c;
		public static final int dimen189dp=			0x7f05019d;
		public static final int dimen190dp=			0x7f05019f;
		public static final int dimen191dp=			0x7f0501a0;
		public static final int dimen192dp=			0x7f0501a1;
		public static final int dimen193dp=			0x7f0501a2;
		public static final int dimen194dp=			0x7f0501a3;
		public static final int dimen195dp=			0x7f0501a4;
		public static final int dimen196dp=			0x7f0501a5;
		public static final int dimen197dp=			0x7f0501a6;
		public static final int dimen198dp=			0x7f0501a7;
		public static final int dimen199dp=			0x7f0501a8;
		public static final int dimen200dp=			0x7f0501ab;
		public static final int dimen201dp=			0x7f0501ac;
		public static final int dimen202dp=			0x7f0501ad;
		public static final int dimen203dp=			0x7f0501ae;
		public static final int dimen204dp=			0x7f0501af;
		public static final int dimen205dp=			0x7f0501b0;
		public static final int dimen206dp=			0x7f0501b1;
		public static final int dimen207dp=			0x7f0501b2;
		public static final int dimen208dp=			0x7f0501b3;
		public static final int dimen209dp=			0x7f0501b4;
		public static final int dimen210dp=			0x7f0501b6;
		public static final int dimen211dp=			0x7f0501b7;
		public static final int dimen212dp=			0x7f0501b8;
		public static final int dimen213dp=			0x7f0501b9;
		public static final int dimen214dp=			0x7f0501ba;
		public static final int dimen215dp=			0x7f0501bb;
		public static final int dimen216dp=			0x7f0501bc;
		public static final int dimen217dp=			0x7f0501bd;
		public static final int dimen218dp=			0x7f0501be;
		public static final int dimen219dp=			0x7f0501bf;
		public static final int dimen220dp=			0x7f0501c1;
		public static final int dimen221dp=			0x7f0501c2;
		public static final int dimen222dp=			0x7f0501c3;
		public static final int dimen223dp=			0x7f0501c4;
		public static final int dimen224dp=			0x7f0501c5;
		public static final int dimen225dp=			0x7f0501c6;
		public static final int dimen226dp=			0x7f0501c7;
		public static final int dimen227dp=			0x7f0501c8;
		public static final int dimen228dp=			0x7f0501c9;
		public static final int dimen229dp=			0x7f0501ca;
		public static final int dimen230dp=			0x7f0501cc;
		public static final int dimen231dp=			0x7f0501cd;
		public static final int dimen232dp=			0x7f0501ce;
		public static final int dimen233dp=			0x7f0501cf;
		public static final int dimen234dp=			0x7f0501d0;
		public static final int dimen235dp=			0x7f0501d1;
		public static final int dimen236dp=			0x7f0501d2;
		public static final int dimen237dp=			0x7f0501d3;
		public static final int dimen238dp=			0x7f0501d4;
		public static final int dimen239dp=			0x7f0501d5;
		public static final int dimen240dp=			0x7f0501d7;
		public static final int dimen241dp=			0x7f0501d8;
		public static final int dimen242dp=			0x7f0501d9;
		public static final int dimen243dp=			0x7f0501da;
		public static final int dimen244dp=			0x7f0501db;
		public static final int dimen245dp=			0x7f0501dc;
		public static final int dimen246dp=			0x7f0501dd;
		public static final int dimen247dp=			0x7f0501de;
		public static final int dimen248dp=			0x7f0501df;
		public static final int dimen249dp=			0x7f0501e0;
		public static final int dimen250dp=			0x7f0501e2;
		public static final int dimen251dp=			0x7f0501e3;
		public static final int dimen252dp=			0x7f0501e4;
		public static final int dimen253dp=			0x7f0501e5;
		public static final int dimen254dp=			0x7f0501e6;
		public static final int dimen255dp=			0x7f0501e7;
		public static final int dimen256dp=			0x7f0501e8;
		public static final int dimen257dp=			0x7f0501e9;
		public static final int dimen258dp=			0x7f0501ea;
		public static final int dimen259dp=			0x7f0501eb;
		public static final int dimen260dp=			0x7f0501ed;
		public static final int dimen261dp=			0x7f0501ee;
		public static final int dimen262dp=			0x7f0501ef;
		public static final int dimen263dp=			0x7f0501f0;
		public static final int dimen264dp=			0x7f0501f1;
		public static final int dimen265dp=			0x7f0501f2;
		public static final int dimen266dp=			0x7f0501f3;
		public static final int dimen267dp=			0x7f0501f4;
		public static final int dimen268dp=			0x7f0501f5;
		public static final int dimen269dp=			0x7f0501f6;
		public static final int dimen270dp=			0x7f0501f8;
		public static final int dimen271dp=			0x7f0501f9;
		public static final int dimen272dp=			0x7f0501fa;
		public static final int dimen273dp=			0x7f0501fb;
		public static final int dimen274dp=			0x7f0501fc;
		public static final int dimen275dp=			0x7f0501fd;
		public static final int dimen276dp=			0x7f0501fe;
		public static final int dimen277dp=			0x7f0501ff;
		public static final int dimen278dp=			0x7f050200;
		public static final int dimen279dp=			0x7f050201;
		public static final int dimen280dp=			0x7f050203;
		public static final int dimen281dp=			0x7f050204;
		public static final int dimen282dp=			0x7f050205;
		public static final int dimen283dp=			0x7f050206;
		public static final int dimen284dp=			0x7f050207;
		public static final int dimen285dp=			0x7f050208;
		public static final int dimen286dp=			0x7f050209;
		public static final int dimen287dp=			0x7f05020a;
		public static final int dimen288dp=			0x7f05020b;
		public static final int dimen289dp=			0x7f05020c;
		public static final int dimen290dp=			0x7f05020e;
		public static final int dimen291dp=			0x7f05020f;
		public static final int dimen292dp=			0x7f050210;
		public static final int dimen293dp=			0x7f050211;
		public static final int dimen294dp=			0x7f050212;
		public static final int dimen295dp=			0x7f050213;
		public static final int dimen296dp=			0x7f050214;
		public static final int dimen297dp=			0x7f050215;
		public static final int dimen298dp=			0x7f050216;
		public static final int dimen299dp=			0x7f050217;
		public static final int dimen300dp=			0x7f05021a;
		public static final int dimen301dp=			0x7f05021b;
		public static final int dimen302dp=			0x7f05021c;
		public static final int dimen303dp=			0x7f05021d;
		public static final int dimen304dp=			0x7f05021e;
		public static final int dimen305dp=			0x7f05021f;
		public static final int dimen306dp=			0x7f050220;
		public static final int dimen307dp=			0x7f050221;
		public static final int dimen308dp=			0x7f050222;
		public static final int dimen309dp=			0x7f050223;
		public static final int dimen310dp=			0x7f050225;
		public static final int dimen311dp=			0x7f050226;
		public static final int dimen312dp=			0x7f050227;
		public static final int dimen313dp=			0x7f050228;
		public static final int dimen314dp=			0x7f050229;
		public static final int dimen315dp=			0x7f05022a;
		public static final int dimen1034dp=		0x7f050049;
		public static final int dimen1035dp=		0x7f05004a;
		public static final int dimen1036dp=		0x7f05004b;
		public static final int dimen1037dp=		0x7f05004c;
		public static final int dimen1038dp=		0x7f05004d;
		public static final int dimen1039dp=		0x7f05004e;
		public static final int dimen1040dp=		0x7f050050;
		public static final int dimen1041dp=		0x7f050051;
		public static final int dimen1042dp=		0x7f050052;
		public static final int dimen1043dp=		0x7f050053;
		public static final int dimen1044dp=		0x7f050054;
		public static final int dimen1045dp=		0x7f050055;
		public static final int dimen1046dp=		0x7f050056;
		public static final int dimen1047dp=		0x7f050057;
		public static final int dimen1048dp=		0x7f050058;
		public static final int dimen1049dp=		0x7f050059;
		public static final int dimen1050dp=		0x7f05005b;
		public static final int dimen1051dp=		0x7f05005c;
		public static final int dimen1052dp=		0x7f05005d;
		public static final int dimen1053dp=		0x7f05005e;
		public static final int dimen1054dp=		0x7f05005f;
		public static final int dimen1055dp=		0x7f050060;
		public static final int dimen1056dp=		0x7f050061;
		public static final int dimen1057dp=		0x7f050062;
		public static final int dimen1058dp=		0x7f050063;
		public static final int dimen1059dp=		0x7f050064;
		public static final int dimen1060dp=		0x7f050066;
		public static final int dimen1061dp=		0x7f050067;
		public static final int dimen1062dp=		0x7f050068;
		public static final int dimen1063dp=		0x7f050069;
		public static final int dimen1064dp=		0x7f05006a;
		public static final int dimen1065dp=		0x7f05006b;
		public static final int dimen1066dp=		0x7f05006c;
		public static final int dimen1067dp=		0x7f05006d;
		public static final int dimen1068dp=		0x7f05006e;
		public static final int dimen1069dp=		0x7f05006f;
		public static final int dimen1070dp=		0x7f050071;
		public static final int dimen1071dp=		0x7f050072;
		public static final int dimen1072dp=		0x7f050073;
		public static final int dimen1073dp=		0x7f050074;
		public static final int dimen1074dp=		0x7f050075;
		public static final int dimen1075dp=		0x7f050076;
		public static final int dimen1076dp=		0x7f050077;
		public static final int dimen1077dp=		0x7f050078;
		public static final int dimen1078dp=		0x7f050079;
		public static final int dimen1079dp=		0x7f05007a;
		public static final int dimen1080dp=		0x7f05007c;
		public static final int dimen1081dp=		0x7f05007d;
		public static final int dimen1082dp=		0x7f05007e;
		public static final int dimen1083dp=		0x7f05007f;
		public static final int dimen1084dp=		0x7f050080;
		public static final int dimen1085dp=		0x7f050081;
		public static final int dimen1086dp=		0x7f050082;
		public static final int dimen1087dp=		0x7f050083;
		public static final int dimen1088dp=		0x7f050084;
		public static final int dimen1089dp=		0x7f050085;
		public static final int dimen1090dp=		0x7f050087;
		public static final int dimen1091dp=		0x7f050088;
		public static final int dimen1092dp=		0x7f050089;
		public static final int dimen1093dp=		0x7f05008a;
		public static final int dimen1094dp=		0x7f05008b;
		public static final int dimen1095dp=		0x7f05008c;
		public static final int dimen1096dp=		0x7f05008d;
		public static final int dimen1097dp=		0x7f05008e;
		public static final int dimen1098dp=		0x7f05008f;
		public static final int dimen1099dp=		0x7f050090;
		public static final int dimen1100dp=		0x7f050093;
		public static final int dimen1101dp=		0x7f050094;
		public static final int dimen1102dp=		0x7f050095;
		public static final int dimen1103dp=		0x7f050096;
		public static final int dimen1104dp=		0x7f050097;
		public static final int dimen1105dp=		0x7f050098;
		public static final int dimen1106dp=		0x7f050099;
		public static final int dimen1107dp=		0x7f05009a;
		public static final int dimen1108dp=		0x7f05009b;
		public static final int dimen1109dp=		0x7f05009c;
		public static final int dimen1110dp=		0x7f05009e;
		public static final int dimen1111dp=		0x7f05009f;
		public static final int dimen1112dp=		0x7f0500a0;
		public static final int dimen1113dp=		0x7f0500a1;
		public static final int dimen1114dp=		0x7f0500a2;
		public static final int dimen1115dp=		0x7f0500a3;
		public static final int dimen1116dp=		0x7f0500a4;
		public static final int dimen1117dp=		0x7f0500a5;
		public static final int dimen1118dp=		0x7f0500a6;
		public static final int dimen1119dp=		0x7f0500a7;
		public static final int dimen1120dp=		0x7f0500a9;
		public static final int dimen1121dp=		0x7f0500aa;
		public static final int dimen1122dp=		0x7f0500ab;
		public static final int dimen1123dp=		0x7f0500ac;
		public static final int dimen1124dp=		0x7f0500ad;
		public static final int dimen1125dp=		0x7f0500ae;
		public static final int dimen1126dp=		0x7f0500af;
		public static final int dimen1127dp=		0x7f0500b0;
		public static final int dimen1128dp=		0x7f0500b1;
		public static final int dimen1129dp=		0x7f0500b2;
		public static final int dimen1130dp=		0x7f0500b4;
		public static final int dimen1131dp=		0x7f0500b5;
		public static final int dimen1132dp=		0x7f0500b6;
		public static final int dimen1133dp=		0x7f0500b7;
		public static final int dimen1134dp=		0x7f0500b8;
		public static final int dimen1135dp=		0x7f0500b9;
		public static final int dimen1136dp=		0x7f0500ba;
		public static final int dimen1137dp=		0x7f0500bb;
		public static final int dimen1138dp=		0x7f0500bc;
		public static final int dimen1139dp=		0x7f0500bd;
		public static final int dimen1140dp=		0x7f0500bf;
		public static final int dimen1141dp=		0x7f0500c0;
		public static final int dimen1142dp=		0x7f0500c1;
		public static final int dimen1143dp=		0x7f0500c2;
		public static final int dimen1144dp=		0x7f0500c3;
		public static final int dimen1145dp=		0x7f0500c4;
		public static final int dimen1146dp=		0x7f0500c5;
		public static final int dimen1147dp=		0x7f0500c6;
		public static final int dimen1148dp=		0x7f0500c7;
		public static final int dimen1149dp=		0x7f0500c8;
		public static final int dimen1150dp=		0x7f0500ca;
		public static final int dimen1151dp=		0x7f0500cb;
		public static final int dimen1152dp=		0x7f0500cc;
		public static final int dimen1153dp=		0x7f0500cd;
		public static final int dimen1154dp=		0x7f0500ce;
		public static final int dimen1155dp=		0x7f0500cf;
		public static final int dimen1156dp=		0x7f0500d0;
		public static final int dimen1157dp=		0x7f0500d1;
		public static final int dimen1158dp=		0x7f0500d2;
		public static final int dimen1159dp=		0x7f0500d3;
		public static final int dimen1160dp=		0x7f0500d5;
		public static final int dimen1161dp=		0x7f0500d6;
		public static final int dimen1162dp=		0x7f0500d7;
		public static final int dimen1163dp=		0x7f0500d8;
		public static final int dimen1164dp=		0x7f0500d9;
		public static final int dimen1165dp=		0x7f0500da;
		public static final int dimen1166dp=		0x7f0500db;
		public static final int dimen1167dp=		0x7f0500dc;
		public static final int dimen1168dp=		0x7f0500dd;
		public static final int dimen1169dp=		0x7f0500de;
		public static final int dimen1170dp=		0x7f0500e0;
		public static final int dimen1171dp=		0x7f0500e1;
		public static final int dimen1172dp=		0x7f0500e2;
		public static final int dimen1173dp=		0x7f0500e3;
		public static final int dimen1174dp=		0x7f0500e4;
		public static final int dimen1175dp=		0x7f0500e5;
		public static final int dimen1176dp=		0x7f0500e6;
		public static final int dimen1177dp=		0x7f0500e7;
		public static final int dimen1178dp=		0x7f0500e8;
		public static final int dimen1179dp=		0x7f0500e9;
		public static final int dimen1180dp=		0x7f0500eb;
		public static final int dimen1181dp=		0x7f0500ec;
		public static final int dimen1182dp=		0x7f0500ed;
		public static final int dimen1183dp=		0x7f0500ee;
		public static final int dimen1184dp=		0x7f0500ef;
		public static final int dimen1185dp=		0x7f0500f0;
		public static final int dimen1186dp=		0x7f0500f1;
		public static final int dimen1187dp=		0x7f0500f2;
		public static final int dimen1188dp=		0x7f0500f3;
		public static final int dimen1189dp=		0x7f0500f4;
		public static final int dimen1190dp=		0x7f0500f6;
		public static final int dimen1191dp=		0x7f0500f7;
		public static final int dimen1192dp=		0x7f0500f8;
		public static final int dimen1193dp=		0x7f0500f9;
		public static final int dimen1194dp=		0x7f0500fa;
		public static final int dimen1195dp=		0x7f0500fb;
		public static final int dimen1196dp=		0x7f0500fc;
		public static final int dimen1197dp=		0x7f0500fd;
		public static final int dimen1198dp=		0x7f0500fe;
		public static final int dimen1199dp=		0x7f0500ff;
		public static final int dimen1200dp=		0x7f050102;
		public static final int dimen1201dp=		0x7f050103;
		public static final int dimen1202dp=		0x7f050104;
		public static final int dimen1203dp=		0x7f050105;
		public static final int dimen1204dp=		0x7f050106;
		public static final int dimen1205dp=		0x7f050107;
		public static final int dimen1206dp=		0x7f050108;
		public static final int dimen1207dp=		0x7f050109;
		public static final int dimen1208dp=		0x7f05010a;
		public static final int dimen1209dp=		0x7f05010b;
		public static final int dimen1210dp=		0x7f05010d;
		public static final int dimen1211dp=		0x7f05010e;
		public static final int dimen1212dp=		0x7f05010f;
		public static final int dimen1213dp=		0x7f050110;
		public static final int dimen1214dp=		0x7f050111;
		public static final int dimen1215dp=		0x7f050112;
		public static final int dimen1216dp=		0x7f050113;
		public static final int dimen1217dp=		0x7f050114;
		public static final int dimen1218dp=		0x7f050115;
		public static final int dimen1219dp=		0x7f050116;
		public static final int dimen1220dp=		0x7f050118;
		public static final int dimen1221dp=		0x7f050119;
		public static final int dimen1222dp=		0x7f05011a;
		public static final int dimen1223dp=		0x7f05011b;
		public static final int dimen1224dp=		0x7f05011c;
		public static final int dimen1225dp=		0x7f05011d;
		public static final int dimen1226dp=		0x7f05011e;
		public static final int dimen1227dp=		0x7f05011f;
		public static final int dimen1228dp=		0x7f050120;
		public static final int dimen1229dp=		0x7f050121;
		public static final int dimen1230dp=		0x7f050123;
		public static final int dimen1231dp=		0x7f050124;
		public static final int dimen1232dp=		0x7f050125;
		public static final int dimen1233dp=		0x7f050126;
		public static final int dimen1234dp=		0x7f050127;
		public static final int dimen1235dp=		0x7f050128;
		public static final int dimen1236dp=		0x7f050129;
		public static final int dimen1237dp=		0x7f05012a;
		public static final int dimen1238dp=		0x7f05012b;
		public static final int dimen1239dp=		0x7f05012c;
		public static final int dimen1240dp=		0x7f05012e;
		public static final int dimen1241dp=		0x7f05012f;
		public static final int dimen1242dp=		0x7f050130;
		public static final int dimen1243dp=		0x7f050131;
		public static final int dimen1244dp=		0x7f050132;
		public static final int dimen1245dp=		0x7f050133;
		public static final int dimen1246dp=		0x7f050134;
		public static final int dimen1247dp=		0x7f050135;
		public static final int dimen1248dp=		0x7f050136;
		public static final int dimen1249dp=		0x7f050137;
		public static final int dimen1250dp=		0x7f050139;
		public static final int dimen1251dp=		0x7f05013a;
		public static final int dimen1252dp=		0x7f05013b;
		public static final int dimen1253dp=		0x7f05013c;
		public static final int dimen1254dp=		0x7f05013d;
		public static final int dimen1255dp=		0x7f05013e;
		public static final int dimen1256dp=		0x7f05013f;
		public static final int dimen1257dp=		0x7f050140;
		public static final int dimen1258dp=		0x7f050141;
		public static final int dimen1259dp=		0x7f050142;
		public static final int dimen1260dp=		0x7f050144;
		public static final int dimen1261dp=		0x7f050145;
		public static final int dimen1262dp=		0x7f050146;
		public static final int dimen1263dp=		0x7f050147;
		public static final int dimen1264dp=		0x7f050148;
		public static final int dimen1265dp=		0x7f050149;
		public static final int dimen1266dp=		0x7f05014a;
		public static final int dimen1267dp=		0x7f05014b;
		public static final int dimen1268dp=		0x7f05014c;
		public static final int dimen1269dp=		0x7f05014d;
		public static final int dimen1270dp=		0x7f05014f;
		public static final int dimen1271dp=		0x7f050150;
		public static final int dimen1272dp=		0x7f050151;
		public static final int dimen1273dp=		0x7f050152;
		public static final int dimen1274dp=		0x7f050153;
		public static final int dimen1275dp=		0x7f050154;
		public static final int dimen1276dp=		0x7f050155;
		public static final int dimen1277dp=		0x7f050156;
		public static final int dimen1278dp=		0x7f050157;
		public static final int dimen1279dp=		0x7f050158;
        public static final int dimen762dp=0x7f05041a;
        public static final int dimen763dp=0x7f05041b;
        public static final int dimen764dp=0x7f05041c;
        public static final int dimen765dp=0x7f05041d;
        public static final int dimen766dp=0x7f05041e;
        public static final int dimen767dp=0x7f05041f;
        public static final int dimen768dp=0x7f050420;
        public static final int dimen769dp=0x7f050421;
        public static final int dimen76dp=0x7f050422;
        public static final int dimen770dp=0x7f050423;
        public static final int dimen771dp=0x7f050424;
        public static final int dimen772dp=0x7f050425;
        public static final int dimen773dp=0x7f050426;
        public static final int dimen774dp=0x7f050427;
        public static final int dimen775dp=0x7f050428;
        public static final int dimen776dp=0x7f050429;
        public static final int dimen777dp=0x7f05042a;
        public static final int dimen778dp=0x7f05042b;
        public static final int dimen779dp=0x7f05042c;
        public static final int dimen77dp=0x7f05042d;
        public static final int dimen780dp=0x7f05042e;
        public static final int dimen781dp=0x7f05042f;
        public static final int dimen782dp=0x7f050430;
        public static final int dimen783dp=0x7f050431;
        public static final int dimen784dp=0x7f050432;
        public static final int dimen785dp=0x7f050433;
        public static final int dimen786dp=0x7f050434;
        public static final int dimen787dp=0x7f050435;
        public static final int dimen788dp=0x7f050436;
        public static final int dimen789dp=0x7f050437;
        public static final int dimen78dp=0x7f050438;
        public static final int dimen790dp=0x7f050439;
        public static final int dimen791dp=0x7f05043a;
        public static final int dimen792dp=0x7f05043b;
        public static final int dimen793dp=0x7f05043c;
        public static final int dimen794dp=0x7f05043d;
        public static final int dimen795dp=0x7f05043e;
        public static final int dimen796dp=0x7f05043f;
        public static final int dimen797dp=0x7f050440;
        public static final int dimen798dp=0x7f050441;
        public static final int dimen799dp=0x7f050442;
        public static final int dimen79dp=0x7f050443;
        public static final int dimen7dp=0x7f050444;
        public static final int dimen800dp=0x7f050445;
        public static final int dimen801dp=0x7f050446;
        public static final int dimen802dp=0x7f050447;
        public static final int dimen803dp=0x7f050448;
        public static final int dimen804dp=0x7f050449;
        public static final int dimen805dp=0x7f05044a;
        public static final int dimen806dp=0x7f05044b;
        public static final int dimen807dp=0x7f05044c;
        public static final int dimen808dp=0x7f05044d;
        public static final int dimen809dp=0x7f05044e;
        public static final int dimen80dp=0x7f05044f;
        public static final int dimen810dp=0x7f050450;
        public static final int dimen811dp=0x7f050451;
        public static final int dimen812dp=0x7f050452;
        public static final int dimen813dp=0x7f050453;
        public static final int dimen814dp=0x7f050454;
        public static final int dimen815dp=0x7f050455;
        public static final int dimen816dp=0x7f050456;
        public static final int dimen817dp=0x7f050457;
        public static final int dimen818dp=0x7f050458;
        public static final int dimen819dp=0x7f050459;
        public static final int dimen81dp=0x7f05045a;
        public static final int dimen820dp=0x7f05045b;
        public static final int dimen821dp=0x7f05045c;
        public static final int dimen822dp=0x7f05045d;
        public static final int dimen823dp=0x7f05045e;
        public static final int dimen824dp=0x7f05045f;
        public static final int dimen825dp=0x7f050460;
        public static final int dimen826dp=0x7f050461;
        public static final int dimen827dp=0x7f050462;
        public static final int dimen828dp=0x7f050463;
        public static final int dimen829dp=0x7f050464;
        public static final int dimen82dp=0x7f050465;
        public static final int dimen830dp=0x7f050466;
        public static final int dimen831dp=0x7f050467;
        public static final int dimen832dp=0x7f050468;
        public static final int dimen833dp=0x7f050469;
        public static final int dimen834dp=0x7f05046a;
        public static final int dimen835dp=0x7f05046b;
        public static final int dimen836dp=0x7f05046c;
        public static final int dimen837dp=0x7f05046d;
        public static final int dimen838dp=0x7f05046e;
        public static final int dimen839dp=0x7f05046f;
        public static final int dimen83dp=0x7f050470;
        public static final int dimen840dp=0x7f050471;
        public static final int dimen841dp=0x7f050472;
        public static final int dimen842dp=0x7f050473;
        public static final int dimen843dp=0x7f050474;
        public static final int dimen844dp=0x7f050475;
        public static final int dimen845dp=0x7f050476;
        public static final int dimen846dp=0x7f050477;
        public static final int dimen847dp=0x7f050478;
        public static final int dimen848dp=0x7f050479;
        public static final int dimen849dp=0x7f05047a;
        public static final int dimen84dp=0x7f05047b;
        public static final int dimen850dp=0x7f05047c;
        public static final int dimen851dp=0x7f05047d;
        public static final int dimen852dp=0x7f05047e;
        public static final int dimen853dp=0x7f05047f;
        public static final int dimen854dp=0x7f050480;
        public static final int dimen855dp=0x7f050481;
        public static final int dimen856dp=0x7f050482;
        public static final int dimen857dp=0x7f050483;
        public static final int dimen858dp=0x7f050484;
        public static final int dimen859dp=0x7f050485;
        public static final int dimen85dp=0x7f050486;
        public static final int dimen860dp=0x7f050487;
        public static final int dimen861dp=0x7f050488;
        public static final int dimen862dp=0x7f050489;
        public static final int dimen863dp=0x7f05048a;
        public static final int dimen864dp=0x7f05048b;
        public static final int dimen865dp=0x7f05048c;
        public static final int dimen866dp=0x7f05048d;
        public static final int dimen867dp=0x7f05048e;
        public static final int dimen868dp=0x7f05048f;
        public static final int dimen869dp=0x7f050490;
        public static final int dimen86dp=0x7f050491;
        public static final int dimen870dp=0x7f050492;
        public static final int dimen871dp=0x7f050493;
        public static final int dimen872dp=0x7f050494;
        public static final int dimen873dp=0x7f050495;
        public static final int dimen874dp=0x7f050496;
        public static final int dimen875dp=0x7f050497;
        public static final int dimen876dp=0x7f050498;
        public static final int dimen877dp=0x7f050499;
        public static final int dimen878dp=0x7f05049a;
        public static final int dimen879dp=0x7f05049b;
        public static final int dimen87dp=0x7f05049c;
        public static final int dimen880dp=0x7f05049d;
        public static final int dimen881dp=0x7f05049e;
        public static final int dimen882dp=0x7f05049f;
        public static final int dimen883dp=0x7f0504a0;
        public static final int dimen884dp=0x7f0504a1;
        public static final int dimen885dp=0x7f0504a2;
        public static final int dimen886dp=0x7f0504a3;
        public static final int dimen887dp=0x7f0504a4;
        public static final int dimen888dp=0x7f0504a5;
        public static final int dimen889dp=0x7f0504a6;
        public static final int dimen88dp=0x7f0504a7;
        public static final int dimen890dp=0x7f0504a8;
        public static final int dimen891dp=0x7f0504a9;
        public static final int dimen892dp=0x7f0504aa;
        public static final int dimen893dp=0x7f0504ab;
        public static final int dimen894dp=0x7f0504ac;
        public static final int dimen895dp=0x7f0504ad;
        public static final int dimen896dp=0x7f0504ae;
        public static final int dimen897dp=0x7f0504af;
        public static final int dimen898dp=0x7f0504b0;
        public static final int dimen899dp=0x7f0504b1;
        public static final int dimen89dp=0x7f0504b2;
        public static final int dimen8dp=0x7f0504b3;
        public static final int dimen900dp=0x7f0504b4;
        public static final int dimen901dp=0x7f0504b5;
        public static final int dimen902dp=0x7f0504b6;
        public static final int dimen903dp=0x7f0504b7;
        public static final int dimen904dp=0x7f0504b8;
        public static final int dimen905dp=0x7f0504b9;
        public static final int dimen906dp=0x7f0504ba;
        public static final int dimen907dp=0x7f0504bb;
        public static final int dimen908dp=0x7f0504bc;
        public static final int dimen909dp=0x7f0504bd;
        public static final int dimen90dp=0x7f0504be;
        public static final int dimen910dp=0x7f0504bf;
        public static final int dimen911dp=0x7f0504c0;
        public static final int dimen912dp=0x7f0504c1;
        public static final int dimen913dp=0x7f0504c2;
        public static final int dimen914dp=0x7f0504c3;
        public static final int dimen915dp=0x7f0504c4;
        public static final int dimen916dp=0x7f0504c5;
        public static final int dimen917dp=0x7f0504c6;
        public static final int dimen918dp=0x7f0504c7;
        public static final int dimen919dp=0x7f0504c8;
        public static final int dimen91dp=0x7f0504c9;
        public static final int dimen920dp=0x7f0504ca;
        public static final int dimen921dp=0x7f0504cb;
        public static final int dimen922dp=0x7f0504cc;
        public static final int dimen923dp=0x7f0504cd;
        public static final int dimen924dp=0x7f0504ce;
        public static final int dimen925dp=0x7f0504cf;
        public static final int dimen926dp=0x7f0504d0;
        public static final int dimen927dp=0x7f0504d1;
        public static final int dimen928dp=0x7f0504d2;
        public static final int dimen929dp=0x7f0504d3;
        public static final int dimen92dp=0x7f0504d4;
        public static final int dimen930dp=0x7f0504d5;
        public static final int dimen931dp=0x7f0504d6;
        public static final int dimen932dp=0x7f0504d7;
        public static final int dimen933dp=0x7f0504d8;
        public static final int dimen934dp=0x7f0504d9;
        public static final int dimen935dp=0x7f0504da;
        public static final int dimen936dp=0x7f0504db;
        public static final int dimen937dp=0x7f0504dc;
        public static final int dimen938dp=0x7f0504dd;
        public static final int dimen939dp=0x7f0504de;
        public static final int dimen93dp=0x7f0504df;
        public static final int dimen940dp=0x7f0504e0;
        public static final int dimen941dp=0x7f0504e1;
        public static final int dimen942dp=0x7f0504e2;
        public static final int dimen943dp=0x7f0504e3;
        public static final int dimen944dp=0x7f0504e4;
        public static final int dimen945dp=0x7f0504e5;
        public static final int dimen946dp=0x7f0504e6;
        public static final int dimen947dp=0x7f0504e7;
        public static final int dimen948dp=0x7f0504e8;
        public static final int dimen949dp=0x7f0504e9;
        public static final int dimen94dp=0x7f0504ea;
        public static final int dimen950dp=0x7f0504eb;
        public static final int dimen951dp=0x7f0504ec;
        public static final int dimen952dp=0x7f0504ed;
        public static final int dimen953dp=0x7f0504ee;
        public static final int dimen954dp=0x7f0504ef;
        public static final int dimen955dp=0x7f0504f0;
        public static final int dimen956dp=0x7f0504f1;
        public static final int dimen957dp=0x7f0504f2;
        public static final int dimen958dp=0x7f0504f3;
        public static final int dimen959dp=0x7f0504f4;
        public static final int dimen95dp=0x7f0504f5;
        public static final int dimen960dp=0x7f0504f6;
        public static final int dimen961dp=0x7f0504f7;
        public static final int dimen962dp=0x7f0504f8;
        public static final int dimen963dp=0x7f0504f9;
        public static final int dimen964dp=0x7f0504fa;
        public static final int dimen965dp=0x7f0504fb;
        public static final int dimen966dp=0x7f0504fc;
        public static final int dimen967dp=0x7f0504fd;
        public static final int dimen968dp=0x7f0504fe;
        public static final int dimen969dp=0x7f0504ff;
        public static final int dimen96dp=0x7f050500;
        public static final int dimen970dp=0x7f050501;
        public static final int dimen971dp=0x7f050502;
        public static final int dimen972dp=0x7f050503;
        public static final int dimen973dp=0x7f050504;
        public static final int dimen974dp=0x7f050505;
        public static final int dimen975dp=0x7f050506;
        public static final int dimen976dp=0x7f050507;
        public static final int dimen977dp=0x7f050508;
        public static final int dimen978dp=0x7f050509;
        public static final int dimen979dp=0x7f05050a;
        public static final int dimen97dp=0x7f05050b;
        public static final int dimen980dp=0x7f05050c;
        public static final int dimen981dp=0x7f05050d;
        public static final int dimen982dp=0x7f05050e;
        public static final int dimen983dp=0x7f05050f;
        public static final int dimen984dp=0x7f050510;
        public static final int dimen985dp=0x7f050511;
        public static final int dimen986dp=0x7f050512;
        public static final int dimen987dp=0x7f050513;
        public static final int dimen988dp=0x7f050514;
        public static final int dimen989dp=0x7f050515;
        public static final int dimen98dp=0x7f050516;
        public static final int dimen990dp=0x7f050517;
        public static final int dimen991dp=0x7f050518;
        public static final int dimen992dp=0x7f050519;
        public static final int dimen993dp=0x7f05051a;
        public static final int dimen994dp=0x7f05051b;
        public static final int dimen995dp=0x7f05051c;
        public static final int dimen996dp=0x7f05051d;
        public static final int dimen997dp=0x7f05051e;
        public static final int dimen998dp=0x7f05051f;
        public static final int dimen999dp=0x7f050520;
        public static final int dimen99dp=0x7f050521;
        public static final int dimen9dp=0x7f050522;
        public static final int done_label_size=0x7f050523;
        public static final int edit_address_stress_alert_text_size=0x7f050524;
        public static final int extra_time_label_margin=0x7f050525;
        public static final int fastscroll_default_thickness=0x7f050526;
        public static final int fastscroll_margin=0x7f050527;
        public static final int fastscroll_minimum_range=0x7f050528;
        public static final int header_footer_left_right_padding=0x7f050529;
        public static final int header_footer_top_bottom_padding=0x7f05052a;
        public static final int header_height=0x7f05052b;
        public static final int image_upload_size=0x7f05052c;
        public static final int indicator_corner_radius=0x7f05052d;
        public static final int indicator_internal_padding=0x7f05052e;
        public static final int indicator_right_padding=0x7f05052f;
        public static final int item_touch_helper_max_drag_scroll_per_frame=0x7f050530;
        public static final int item_touch_helper_swipe_escape_max_velocity=0x7f050531;
        public static final int item_touch_helper_swipe_escape_velocity=0x7f050532;
        public static final int listitem_top_spacing_default=0x7f050533;
        public static final int main_menu_icon_h=0x7f050534;
        public static final int main_menu_icon_w=0x7f050535;
        public static final int main_menu_text_size=0x7f050536;
        public static final int minimum_margin_sides=0x7f050537;
        public static final int minimum_margin_top_bottom=0x7f050538;
        public static final int month_day_label_text_size=0x7f050539;
        public static final int month_label_size=0x7f05053a;
        public static final int month_list_item_header_height=0x7f05053b;
        public static final int month_select_circle_radius=0x7f05053c;
        public static final int picker_dimen=0x7f05053d;
        public static final int selected_calendar_layout_height=0x7f05053e;
        public static final int selected_date_day_size=0x7f05053f;
        public static final int selected_date_month_size=0x7f050540;
        public static final int selected_date_year_size=0x7f050541;
        public static final int separator_padding=0x7f050542;
        public static final int time_label_size=0x7f050543;
        public static final int titlebar_height=0x7f050544;
        public static final int titlebar_text_btn_size=0x7f050545;
        public static final int titlebar_title_size=0x7f050546;
        public static final int x1=0x7f050547;
        public static final int x10=0x7f050548;
        public static final int x100=0x7f050549;
        public static final int x101=0x7f05054a;
        public static final int x102=0x7f05054b;
        public static final int x103=0x7f05054c;
        public static final int x104=0x7f05054d;
        public static final int x105=0x7f05054e;
        public static final int x106=0x7f05054f;
        public static final int x107=0x7f050550;
        public static final int x108=0x7f050551;
        public static final int x109=0x7f050552;
        public static final int x11=0x7f050553;
        public static final int x110=0x7f050554;
        public static final int x111=0x7f050555;
        public static final int x112=0x7f050556;
        public static final int x113=0x7f050557;
        public static final int x114=0x7f050558;
        public static final int x115=0x7f050559;
        public static final int x116=0x7f05055a;
        public static final int x117=0x7f05055b;
        public static final int x118=0x7f05055c;
        public static final int x119=0x7f05055d;
        public static final int x12=0x7f05055e;
        public static final int x120=0x7f05055f;
        public static final int x121=0x7f050560;
        public static final int x122=0x7f050561;
        public static final int x123=0x7f050562;
        public static final int x124=0x7f050563;
        public static final int x125=0x7f050564;
        public static final int x126=0x7f050565;
        public static final int x127=0x7f050566;
        public static final int x128=0x7f050567;
        public static final int x129=0x7f050568;
        public static final int x13=0x7f050569;
        public static final int x130=0x7f05056a;
        public static final int x131=0x7f05056b;
        public static final int x132=0x7f05056c;
        public static final int x133=0x7f05056d;
        public static final int x134=0x7f05056e;
        public static final int x135=0x7f05056f;
        public static final int x136=0x7f050570;
        public static final int x137=0x7f050571;
        public static final int x138=0x7f050572;
        public static final int x139=0x7f050573;
        public static final int x14=0x7f050574;
        public static final int x140=0x7f050575;
        public static final int x141=0x7f050576;
        public static final int x142=0x7f050577;
        public static final int x143=0x7f050578;
        public static final int x144=0x7f050579;
        public static final int x145=0x7f05057a;
        public static final int x146=0x7f05057b;
        public static final int x147=0x7f05057c;
        public static final int x148=0x7f05057d;
        public static final int x149=0x7f05057e;
        public static final int x15=0x7f05057f;
        public static final int x150=0x7f050580;
        public static final int x151=0x7f050581;
        public static final int x152=0x7f050582;
        public static final int x153=0x7f050583;
        public static final int x154=0x7f050584;
        public static final int x155=0x7f050585;
        public static final int x156=0x7f050586;
        public static final int x157=0x7f050587;
        public static final int x158=0x7f050588;
        public static final int x159=0x7f050589;
        public static final int x16=0x7f05058a;
        public static final int x160=0x7f05058b;
        public static final int x161=0x7f05058c;
        public static final int x162=0x7f05058d;
        public static final int x163=0x7f05058e;
        public static final int x164=0x7f05058f;
        public static final int x165=0x7f050590;
        public static final int x166=0x7f050591;
        public static final int x167=0x7f050592;
        public static final int x168=0x7f050593;
        public static final int x169=0x7f050594;
        public static final int x17=0x7f050595;
        public static final int x170=0x7f050596;
        public static final int x171=0x7f050597;
        public static final int x172=0x7f050598;
        public static final int x173=0x7f050599;
        public static final int x174=0x7f05059a;
        public static final int x175=0x7f05059b;
        public static final int x176=0x7f05059c;
        public static final int x177=0x7f05059d;
        public static final int x178=0x7f05059e;
        public static final int x179=0x7f05059f;
        public static final int x18=0x7f0505a0;
        public static final int x180=0x7f0505a1;
        public static final int x181=0x7f0505a2;
        public static final int x182=0x7f0505a3;
        public static final int x183=0x7f0505a4;
        public static final int x184=0x7f0505a5;
        public static final int x185=0x7f0505a6;
        public static final int x186=0x7f0505a7;
        public static final int x187=0x7f0505a8;
        public static final int x188=0x7f0505a9;
        public static final int x189=0x7f0505aa;
        public static final int x19=0x7f0505ab;
        public static final int x190=0x7f0505ac;
        public static final int x191=0x7f0505ad;
        public static final int x192=0x7f0505ae;
        public static final int x193=0x7f0505af;
        public static final int x194=0x7f0505b0;
        public static final int x195=0x7f0505b1;
        public static final int x196=0x7f0505b2;
        public static final int x197=0x7f0505b3;
        public static final int x198=0x7f0505b4;
        public static final int x199=0x7f0505b5;
        public static final int x2=0x7f0505b6;
        public static final int x20=0x7f0505b7;
        public static final int x200=0x7f0505b8;
        public static final int x201=0x7f0505b9;
        public static final int x202=0x7f0505ba;
        public static final int x203=0x7f0505bb;
        public static final int x204=0x7f0505bc;
        public static final int x205=0x7f0505bd;
        public static final int x206=0x7f0505be;
        public static final int x207=0x7f0505bf;
        public static final int x208=0x7f0505c0;
        public static final int x209=0x7f0505c1;
        public static final int x21=0x7f0505c2;
        public static final int x210=0x7f0505c3;
        public static final int x211=0x7f0505c4;
        public static final int x212=0x7f0505c5;
        public static final int x213=0x7f0505c6;
        public static final int x214=0x7f0505c7;
        public static final int x215=0x7f0505c8;
        public static final int x216=0x7f0505c9;
        public static final int x217=0x7f0505ca;
        public static final int x218=0x7f0505cb;
        public static final int x219=0x7f0505cc;
        public static final int x22=0x7f0505cd;
        public static final int x220=0x7f0505ce;
        public static final int x221=0x7f0505cf;
        public static final int x222=0x7f0505d0;
        public static final int x223=0x7f0505d1;
        public static final int x224=0x7f0505d2;
        public static final int x225=0x7f0505d3;
        public static final int x226=0x7f0505d4;
        public static final int x227=0x7f0505d5;
        public static final int x228=0x7f0505d6;
        public static final int x229=0x7f0505d7;
        public static final int x23=0x7f0505d8;
        public static final int x230=0x7f0505d9;
        public static final int x231=0x7f0505da;
        public static final int x232=0x7f0505db;
        public static final int x233=0x7f0505dc;
        public static final int x234=0x7f0505dd;
        public static final int x235=0x7f0505de;
        public static final int x236=0x7f0505df;
        public static final int x237=0x7f0505e0;
        public static final int x238=0x7f0505e1;
        public static final int x239=0x7f0505e2;
        public static final int x24=0x7f0505e3;
        public static final int x240=0x7f0505e4;
        public static final int x241=0x7f0505e5;
        public static final int x242=0x7f0505e6;
        public static final int x243=0x7f0505e7;
        public static final int x244=0x7f0505e8;
        public static final int x245=0x7f0505e9;
        public static final int x246=0x7f0505ea;
        public static final int x247=0x7f0505eb;
        public static final int x248=0x7f0505ec;
        public static final int x249=0x7f0505ed;
        public static final int x25=0x7f0505ee;
        public static final int x250=0x7f0505ef;
        public static final int x251=0x7f0505f0;
        public static final int x252=0x7f0505f1;
        public static final int x253=0x7f0505f2;
        public static final int x254=0x7f0505f3;
        public static final int x255=0x7f0505f4;
        public static final int x256=0x7f0505f5;
        public static final int x257=0x7f0505f6;
        public static final int x258=0x7f0505f7;
        public static final int x259=0x7f0505f8;
        public static final int x26=0x7f0505f9;
        public static final int x260=0x7f0505fa;
        public static final int x261=0x7f0505fb;
        public static final int x262=0x7f0505fc;
        public static final int x263=0x7f0505fd;
        public static final int x264=0x7f0505fe;
        public static final int x265=0x7f0505ff;
        public static final int x266=0x7f050600;
        public static final int x267=0x7f050601;
        public static final int x268=0x7f050602;
        public static final int x269=0x7f050603;
        public static final int x27=0x7f050604;
        public static final int x270=0x7f050605;
        public static final int x271=0x7f050606;
        public static final int x272=0x7f050607;
        public static final int x273=0x7f050608;
        public static final int x274=0x7f050609;
        public static final int x275=0x7f05060a;
        public static final int x276=0x7f05060b;
        public static final int x277=0x7f05060c;
        public static final int x278=0x7f05060d;
        public static final int x279=0x7f05060e;
        public static final int x28=0x7f05060f;
        public static final int x280=0x7f050610;
        public static final int x281=0x7f050611;
        public static final int x282=0x7f050612;
        public static final int x283=0x7f050613;
        public static final int x284=0x7f050614;
        public static final int x285=0x7f050615;
        public static final int x286=0x7f050616;
        public static final int x287=0x7f050617;
        public static final int x288=0x7f050618;
        public static final int x289=0x7f050619;
        public static final int x29=0x7f05061a;
        public static final int x290=0x7f05061b;
        public static final int x291=0x7f05061c;
        public static final int x292=0x7f05061d;
        public static final int x293=0x7f05061e;
        public static final int x294=0x7f05061f;
        public static final int x295=0x7f050620;
        public static final int x296=0x7f050621;
        public static final int x297=0x7f050622;
        public static final int x298=0x7f050623;
        public static final int x299=0x7f050624;
        public static final int x3=0x7f050625;
		public static final int x30 = 0x7f050626;
		public static final int x300 = 0x7f050627;
		public static final int x301 = 0x7f050628;
		public static final int x302 = 0x7f050629;
		public static final int x303 = 0x7f05062a;
		public static final int x304 = 0x7f05062b;
		public static final int x305 = 0x7f05062c;
		public static final int x306 = 0x7f05062d;
		public static final int x307 = 0x7f05062e;
		public static final int x308 = 0x7f05062f;
		public static final int x309 = 0x7f050630;
		public static final int x31 = 0x7f050631;
		public static final int x310 = 0x7f050632;
		public static final int x311 = 0x7f050633;
		public static final int x312 = 0x7f050634;
		public static final int x313 = 0x7f050635;
		public static final int x314 = 0x7f050636;
		public static final int x315 = 0x7f050637;
		public static final int x316 = 0x7f050638;
		public static final int x317 = 0x7f050639;
		public static final int x318 = 0x7f05063a;
		public static final int x319 = 0x7f05063b;
		public static final int x32 = 0x7f05063c;
		public static final int x320 = 0x7f05063d;
		public static final int x321 = 0x7f05063e;
		public static final int x322 = 0x7f05063f;
		public static final int x323 = 0x7f050640;
		public static final int x324 = 0x7f050641;
		public static final int x325 = 0x7f050642;
		public static final int x326 = 0x7f050643;
		public static final int x327 = 0x7f050644;
		public static final int x328 = 0x7f050645;
		public static final int x329 = 0x7f050646;
		public static final int x33 = 0x7f050647;
		public static final int x330 = 0x7f050648;
		public static final int x331 = 0x7f050649;
		public static final int x332 = 0x7f05064a;
		public static final int x333 = 0x7f05064b;
		public static final int x334 = 0x7f05064c;
		public static final int x335 = 0x7f05064d;
		public static final int x336 = 0x7f05064e;
		public static final int x337 = 0x7f05064f;
		public static final int x338 = 0x7f050650;
		public static final int x339 = 0x7f050651;
		public static final int x34 = 0x7f050652;
		public static final int x340 = 0x7f050653;
		public static final int x341 = 0x7f050654;
		public static final int x342 = 0x7f050655;
		public static final int x343 = 0x7f050656;
		public static final int x344 = 0x7f050657;
		public static final int x345 = 0x7f050658;
		public static final int x346 = 0x7f050659;
		public static final int x347 = 0x7f05065a;
		public static final int x348 = 0x7f05065b;
		public static final int x349 = 0x7f05065c;
		public static final int x35 = 0x7f05065d;
		public static final int x350 = 0x7f05065e;
		public static final int x351 = 0x7f05065f;
		public static final int x352 = 0x7f050660;
		public static final int x353 = 0x7f050661;
		public static final int x354 = 0x7f050662;
		public static final int x355 = 0x7f050663;
		public static final int x356 = 0x7f050664;
		public static final int x357 = 0x7f050665;
		public static final int x358 = 0x7f050666;
		public static final int x359 = 0x7f050667;
		public static final int x36 = 0x7f050668;
		public static final int x360 = 0x7f050669;
		public static final int x361 = 0x7f05066a;
		public static final int x362 = 0x7f05066b;
		public static final int x363 = 0x7f05066c;
		public static final int x364 = 0x7f05066d;
		public static final int x365 = 0x7f05066e;
		public static final int x366 = 0x7f05066f;
		public static final int x367 = 0x7f050670;
		public static final int x368 = 0x7f050671;
		public static final int x369 = 0x7f050672;
		public static final int x37 = 0x7f050673;
		public static final int x370 = 0x7f050674;
		public static final int x371 = 0x7f050675;
		public static final int x372 = 0x7f050676;
		public static final int x373 = 0x7f050677;
		public static final int x374 = 0x7f050678;
		public static final int x375 = 0x7f050679;
		public static final int x376 = 0x7f05067a;
		public static final int x377 = 0x7f05067b;
		public static final int x378 = 0x7f05067c;
		public static final int x379 = 0x7f05067d;
		public static final int x38 = 0x7f05067e;
		public static final int x380 = 0x7f05067f;
		public static final int x381 = 0x7f050680;
		public static final int x382 = 0x7f050681;
		public static final int x383 = 0x7f050682;
		public static final int x384 = 0x7f050683;
		public static final int x385 = 0x7f050684;
		public static final int x386 = 0x7f050685;
		public static final int x387 = 0x7f050686;
		public static final int x388 = 0x7f050687;
		public static final int x389 = 0x7f050688;
		public static final int x39 = 0x7f050689;
		public static final int x390 = 0x7f05068a;
		public static final int x391 = 0x7f05068b;
		public static final int x392 = 0x7f05068c;
		public static final int x393 = 0x7f05068d;
		public static final int x394 = 0x7f05068e;
		public static final int x395 = 0x7f05068f;
		public static final int x396 = 0x7f050690;
		public static final int x397 = 0x7f050691;
		public static final int x398 = 0x7f050692;
		public static final int x399 = 0x7f050693;
		public static final int x4 = 0x7f050694;
		public static final int x40 = 0x7f050695;
		public static final int x400 = 0x7f050696;
		public static final int x401 = 0x7f050697;
		public static final int x402 = 0x7f050698;
		public static final int x403 = 0x7f050699;
		public static final int x404 = 0x7f05069a;
		public static final int x405 = 0x7f05069b;
		public static final int x406 = 0x7f05069c;
		public static final int x407 = 0x7f05069d;
		public static final int x408 = 0x7f05069e;
		public static final int x409 = 0x7f05069f;
		public static final int x41 = 0x7f0506a0;
		public static final int x410 = 0x7f0506a1;
		public static final int x411 = 0x7f0506a2;
		public static final int x412 = 0x7f0506a3;
		public static final int x413 = 0x7f0506a4;
		public static final int x414 = 0x7f0506a5;
		public static final int x415 = 0x7f0506a6;
		public static final int x416 = 0x7f0506a7;
		public static final int x417 = 0x7f0506a8;
		public static final int x418 = 0x7f0506a9;
		public static final int x419 = 0x7f0506aa;
		public static final int x42 = 0x7f0506ab;
		public static final int x420 = 0x7f0506ac;
		public static final int x421 = 0x7f0506ad;
		public static final int x422 = 0x7f0506ae;
		public static final int x423 = 0x7f0506af;
		public static final int x424 = 0x7f0506b0;
		public static final int x425 = 0x7f0506b1;
		public static final int x426 = 0x7f0506b2;
		public static final int x427 = 0x7f0506b3;
		public static final int x428 = 0x7f0506b4;
		public static final int x429 = 0x7f0506b5;
		public static final int x43 = 0x7f0506b6;
		public static final int x430 = 0x7f0506b7;
		public static final int x431 = 0x7f0506b8;
		public static final int x432 = 0x7f0506b9;
		public static final int x433 = 0x7f0506ba;
		public static final int x434 = 0x7f0506bb;
		public static final int x435 = 0x7f0506bc;
		public static final int x436 = 0x7f0506bd;
		public static final int x437 = 0x7f0506be;
		public static final int x438 = 0x7f0506bf;
		public static final int x439 = 0x7f0506c0;
		public static final int x44 = 0x7f0506c1;
		public static final int x440 = 0x7f0506c2;
		public static final int x441 = 0x7f0506c3;
		public static final int x442 = 0x7f0506c4;
		public static final int x443 = 0x7f0506c5;
		public static final int x444 = 0x7f0506c6;
		public static final int x445 = 0x7f0506c7;
		public static final int x446 = 0x7f0506c8;
		public static final int x447 = 0x7f0506c9;
		public static final int x448 = 0x7f0506ca;
		public static final int x449 = 0x7f0506cb;
		public static final int x45 = 0x7f0506cc;
		public static final int x450 = 0x7f0506cd;
		public static final int x451 = 0x7f0506ce;
		public static final int x452 = 0x7f0506cf;
		public static final int x453 = 0x7f0506d0;
		public static final int x454 = 0x7f0506d1;
		public static final int x455 = 0x7f0506d2;
		public static final int x456 = 0x7f0506d3;
		public static final int x457 = 0x7f0506d4;
		public static final int x458 = 0x7f0506d5;
		public static final int x459 = 0x7f0506d6;
		public static final int x46 = 0x7f0506d7;
		public static final int x460 = 0x7f0506d8;
		public static final int x461 = 0x7f0506d9;
		public static final int x462 = 0x7f0506da;
		public static final int x463 = 0x7f0506db;
		public static final int x464 = 0x7f0506dc;
		public static final int x465 = 0x7f0506dd;
		public static final int x466 = 0x7f0506de;
		public static final int x467 = 0x7f0506df;
		public static final int x468 = 0x7f0506e0;
		public static final int x469 = 0x7f0506e1;
		public static final int x47 = 0x7f0506e2;
		public static final int x470 = 0x7f0506e3;
		public static final int x471 = 0x7f0506e4;
		public static final int x472 = 0x7f0506e5;
		public static final int x473 = 0x7f0506e6;
		public static final int x474 = 0x7f0506e7;
		public static final int x475 = 0x7f0506e8;
		public static final int x476 = 0x7f0506e9;
		public static final int x477 = 0x7f0506ea;
		public static final int x478 = 0x7f0506eb;
		public static final int x479 = 0x7f0506ec;
		public static final int x48 = 0x7f0506ed;
		public static final int x480 = 0x7f0506ee;
		public static final int x481 = 0x7f0506ef;
		public static final int x482 = 0x7f0506f0;
		public static final int x483 = 0x7f0506f1;
		public static final int x484 = 0x7f0506f2;
		public static final int x485 = 0x7f0506f3;
		public static final int x486 = 0x7f0506f4;
		public static final int x487 = 0x7f0506f5;
		public static final int x488 = 0x7f0506f6;
		public static final int x489 = 0x7f0506f7;
		public static final int x49 = 0x7f0506f8;
		public static final int x490 = 0x7f0506f9;
		public static final int x491 = 0x7f0506fa;
		public static final int x492 = 0x7f0506fb;
		public static final int x493 = 0x7f0506fc;
		public static final int x494 = 0x7f0506fd;
		public static final int x495 = 0x7f0506fe;
		public static final int x496 = 0x7f0506ff;
		public static final int x497 = 0x7f050700;
		public static final int x498 = 0x7f050701;
		public static final int x499 = 0x7f050702;
		public static final int x5 = 0x7f050703;
		public static final int x50 = 0x7f050704;
		public static final int x500 = 0x7f050705;
		public static final int x501 = 0x7f050706;
		public static final int x502 = 0x7f050707;
		public static final int x503 = 0x7f050708;
		public static final int x504 = 0x7f050709;
		public static final int x505 = 0x7f05070a;
		public static final int x506 = 0x7f05070b;
		public static final int x507 = 0x7f05070c;
		public static final int x508 = 0x7f05070d;
		public static final int x509 = 0x7f05070e;
		public static final int x51 = 0x7f05070f;
		public static final int x510 = 0x7f050710;
		public static final int x511 = 0x7f050711;
		public static final int x512 = 0x7f050712;
		public static final int x513 = 0x7f050713;
		public static final int x514 = 0x7f050714;
		public static final int x515 = 0x7f050715;
		public static final int x516 = 0x7f050716;
		public static final int x517 = 0x7f050717;
		public static final int x518 = 0x7f050718;
		public static final int x519 = 0x7f050719;
		public static final int x52 = 0x7f05071a;
		public static final int x520 = 0x7f05071b;
		public static final int x521 = 0x7f05071c;
		public static final int x522 = 0x7f05071d;
		public static final int x523 = 0x7f05071e;
		public static final int x524 = 0x7f05071f;
		public static final int x525 = 0x7f050720;
		public static final int x526 = 0x7f050721;
		public static final int x527 = 0x7f050722;
		public static final int x528 = 0x7f050723;
		public static final int x529 = 0x7f050724;
		public static final int x53 = 0x7f050725;
		public static final int x530 = 0x7f050726;
		public static final int x531 = 0x7f050727;
		public static final int x532 = 0x7f050728;
		public static final int x533 = 0x7f050729;
		public static final int x534 = 0x7f05072a;
		public static final int x535 = 0x7f05072b;
		public static final int x536 = 0x7f05072c;
		public static final int x537 = 0x7f05072d;
		public static final int x538 = 0x7f05072e;
		public static final int x539 = 0x7f05072f;
		public static final int x54 = 0x7f050730;
		public static final int x540 = 0x7f050731;
		public static final int x541 = 0x7f050732;
		public static final int x542 = 0x7f050733;
		public static final int x543 = 0x7f050734;
		public static final int x544 = 0x7f050735;
		public static final int x545 = 0x7f050736;
		public static final int x546 = 0x7f050737;
		public static final int x547 = 0x7f050738;
		public static final int x548 = 0x7f050739;
		public static final int x549 = 0x7f05073a;
		public static final int x55 = 0x7f05073b;
		public static final int x550 = 0x7f05073c;
		public static final int x551 = 0x7f05073d;
		public static final int x552 = 0x7f05073e;
		public static final int x553 = 0x7f05073f;
		public static final int x554 = 0x7f050740;
		public static final int x555 = 0x7f050741;
		public static final int x556 = 0x7f050742;
		public static final int x557 = 0x7f050743;
		public static final int x558 = 0x7f050744;
		public static final int x559 = 0x7f050745;
		public static final int x56 = 0x7f050746;
		public static final int x560 = 0x7f050747;
		public static final int x561 = 0x7f050748;
		public static final int x562 = 0x7f050749;
		public static final int x563 = 0x7f05074a;
		public static final int x564 = 0x7f05074b;
		public static final int x565 = 0x7f05074c;
		public static final int x566 = 0x7f05074d;
		public static final int x567 = 0x7f05074e;
		public static final int x568 = 0x7f05074f;
		public static final int x569 = 0x7f050750;
		public static final int x57 = 0x7f050751;
		public static final int x570 = 0x7f050752;
		public static final int x571 = 0x7f050753;
		public static final int x572 = 0x7f050754;
		public static final int x573 = 0x7f050755;
		public static final int x574 = 0x7f050756;
		public static final int x575 = 0x7f050757;
		public static final int x576 = 0x7f050758;
		public static final int x577 = 0x7f050759;
		public static final int x578 = 0x7f05075a;
		public static final int x579 = 0x7f05075b;
		public static final int x58 = 0x7f05075c;
		public static final int x580 = 0x7f05075d;
		public static final int x581 = 0x7f05075e;
		public static final int x582 = 0x7f05075f;
		public static final int x583 = 0x7f050760;
		public static final int x584 = 0x7f050761;
		public static final int x585 = 0x7f050762;
		public static final int x586 = 0x7f050763;
		public static final int x587 = 0x7f050764;
		public static final int x588 = 0x7f050765;
		public static final int x589 = 0x7f050766;
		public static final int x59 = 0x7f050767;
		public static final int x590 = 0x7f050768;
		public static final int x591 = 0x7f050769;
		public static final int x592 = 0x7f05076a;
		public static final int x593 = 0x7f05076b;
		public static final int x594 = 0x7f05076c;
		public static final int x595 = 0x7f05076d;
		public static final int x596 = 0x7f05076e;
		public static final int x597 = 0x7f05076f;
		public static final int x598 = 0x7f050770;
		public static final int x599 = 0x7f050771;
		public static final int x6 = 0x7f050772;
		public static final int x60 = 0x7f050773;
		public static final int x600 = 0x7f050774;
		public static final int x601 = 0x7f050775;
		public static final int x602 = 0x7f050776;
		public static final int x603 = 0x7f050777;
		public static final int x604 = 0x7f050778;
		public static final int x605 = 0x7f050779;
		public static final int x606 = 0x7f05077a;
		public static final int x607 = 0x7f05077b;
		public static final int x608 = 0x7f05077c;
		public static final int x609 = 0x7f05077d;
		public static final int x61 = 0x7f05077e;
		public static final int x610 = 0x7f05077f;
		public static final int x611 = 0x7f050780;
		public static final int x612 = 0x7f050781;
		public static final int x613 = 0x7f050782;
		public static final int x614 = 0x7f050783;
		public static final int x615 = 0x7f050784;
		public static final int x616 = 0x7f050785;
		public static final int x617 = 0x7f050786;
		public static final int x618 = 0x7f050787;
		public static final int x619 = 0x7f050788;
		public static final int x62 = 0x7f050789;
		public static final int x620 = 0x7f05078a;
		public static final int x621 = 0x7f05078b;
		public static final int x622 = 0x7f05078c;
		public static final int x623 = 0x7f05078d;
		public static final int x624 = 0x7f05078e;
		public static final int x625 = 0x7f05078f;
		public static final int x626 = 0x7f050790;
		public static final int x627 = 0x7f050791;
		public static final int x628 = 0x7f050792;
		public static final int x629 = 0x7f050793;
		public static final int x63 = 0x7f050794;
		public static final int x630 = 0x7f050795;
		public static final int x631 = 0x7f050796;
		public static final int x632 = 0x7f050797;
		public static final int x633 = 0x7f050798;
		public static final int x634 = 0x7f050799;
		public static final int x635 = 0x7f05079a;
		public static final int x636 = 0x7f05079b;
		public static final int x637 = 0x7f05079c;
		public static final int x638 = 0x7f05079d;
		public static final int x639 = 0x7f05079e;
		public static final int x64 = 0x7f05079f;
		public static final int x640 = 0x7f0507a0;
		public static final int x641 = 0x7f0507a1;
		public static final int x642 = 0x7f0507a2;
		public static final int x643 = 0x7f0507a3;
		public static final int x644 = 0x7f0507a4;
		public static final int x645 = 0x7f0507a5;
		public static final int x646 = 0x7f0507a6;
		public static final int x647 = 0x7f0507a7;
		public static final int x648 = 0x7f0507a8;
		public static final int x649 = 0x7f0507a9;
		public static final int x65 = 0x7f0507aa;
		public static final int x650 = 0x7f0507ab;
		public static final int x651 = 0x7f0507ac;
		public static final int x652 = 0x7f0507ad;
		public static final int x653 = 0x7f0507ae;
		public static final int x654 = 0x7f0507af;
		public static final int x655 = 0x7f0507b0;
		public static final int x656 = 0x7f0507b1;
		public static final int x657 = 0x7f0507b2;
		public static final int x658 = 0x7f0507b3;
		public static final int x659 = 0x7f0507b4;
		public static final int x66 = 0x7f0507b5;
		public static final int x660 = 0x7f0507b6;
		public static final int x661 = 0x7f0507b7;
		public static final int x662 = 0x7f0507b8;
		public static final int x663 = 0x7f0507b9;
		public static final int x664 = 0x7f0507ba;
		public static final int x665 = 0x7f0507bb;
		public static final int x666 = 0x7f0507bc;
		public static final int x667 = 0x7f0507bd;
		public static final int x668 = 0x7f0507be;
		public static final int x669 = 0x7f0507bf;
		public static final int x67 = 0x7f0507c0;
		public static final int x670 = 0x7f0507c1;
		public static final int x671 = 0x7f0507c2;
		public static final int x672 = 0x7f0507c3;
		public static final int x673 = 0x7f0507c4;
		public static final int x674 = 0x7f0507c5;
		public static final int x675 = 0x7f0507c6;
		public static final int x676 = 0x7f0507c7;
		public static final int x677 = 0x7f0507c8;
		public static final int x678 = 0x7f0507c9;
		public static final int x679 = 0x7f0507ca;
		public static final int x68 = 0x7f0507cb;
		public static final int x680 = 0x7f0507cc;
		public static final int x681 = 0x7f0507cd;
		public static final int x682 = 0x7f0507ce;
		public static final int x683 = 0x7f0507cf;
		public static final int x684 = 0x7f0507d0;
		public static final int x685 = 0x7f0507d1;
		public static final int x686 = 0x7f0507d2;
		public static final int x687 = 0x7f0507d3;
		public static final int x688 = 0x7f0507d4;
		public static final int x689 = 0x7f0507d5;
		public static final int x69 = 0x7f0507d6;
		public static final int x690 = 0x7f0507d7;
		public static final int x691 = 0x7f0507d8;
		public static final int x692 = 0x7f0507d9;
		public static final int x693 = 0x7f0507da;
		public static final int x694 = 0x7f0507db;
		public static final int x695 = 0x7f0507dc;
		public static final int x696 = 0x7f0507dd;
		public static final int x697 = 0x7f0507de;
		public static final int x698 = 0x7f0507df;
		public static final int x699 = 0x7f0507e0;
		public static final int x7 = 0x7f0507e1;
		public static final int x70 = 0x7f0507e2;
		public static final int x700 = 0x7f0507e3;
		public static final int x701 = 0x7f0507e4;
		public static final int x702 = 0x7f0507e5;
		public static final int x703 = 0x7f0507e6;
		public static final int x704 = 0x7f0507e7;
		public static final int x705 = 0x7f0507e8;
		public static final int x706 = 0x7f0507e9;
		public static final int x707 = 0x7f0507ea;
		public static final int x708 = 0x7f0507eb;
		public static final int x709 = 0x7f0507ec;
		public static final int x71 = 0x7f0507ed;
		public static final int x710 = 0x7f0507ee;
		public static final int x711 = 0x7f0507ef;
		public static final int x712 = 0x7f0507f0;
		public static final int x713 = 0x7f0507f1;
		public static final int x714 = 0x7f0507f2;
		public static final int x715 = 0x7f0507f3;
		public static final int x716 = 0x7f0507f4;
		public static final int x717 = 0x7f0507f5;
		public static final int x718 = 0x7f0507f6;
		public static final int x719 = 0x7f0507f7;
		public static final int x72 = 0x7f0507f8;
		public static final int x720 = 0x7f0507f9;
		public static final int x721 = 0x7f0507fa;
		public static final int x722 = 0x7f0507fb;
		public static final int x723 = 0x7f0507fc;
		public static final int x724 = 0x7f0507fd;
		public static final int x725 = 0x7f0507fe;
		public static final int x726 = 0x7f0507ff;
		public static final int x727 = 0x7f050800;
		public static final int x728 = 0x7f050801;
		public static final int x729 = 0x7f050802;
		public static final int x73 = 0x7f050803;
		public static final int x730 = 0x7f050804;
		public static final int x731 = 0x7f050805;
		public static final int x732 = 0x7f050806;
		public static final int x733 = 0x7f050807;
		public static final int x734 = 0x7f050808;
		public static final int x735 = 0x7f050809;
		public static final int x736 = 0x7f05080a;
		public static final int x737 = 0x7f05080b;
		public static final int x738 = 0x7f05080c;
		public static final int x739 = 0x7f05080d;
		public static final int x74 = 0x7f05080e;
		public static final int x740 = 0x7f05080f;
		public static final int x741 = 0x7f050810;
		public static final int x742 = 0x7f050811;
		public static final int x743 = 0x7f050812;
		public static final int x744 = 0x7f050813;
		public static final int x745 = 0x7f050814;
		public static final int x746 = 0x7f050815;
		public static final int x747 = 0x7f050816;
		public static final int x748 = 0x7f050817;
		public static final int x749 = 0x7f050818;
		public static final int x75 = 0x7f050819;
		public static final int x750 = 0x7f05081a;
		public static final int x751 = 0x7f05081b;
		public static final int x752 = 0x7f05081c;
		public static final int x753 = 0x7f05081d;
		public static final int x754 = 0x7f05081e;
		public static final int x755 = 0x7f05081f;
		public static final int x756 = 0x7f050820;
		public static final int x757 = 0x7f050821;
		public static final int x758 = 0x7f050822;
		public static final int x759 = 0x7f050823;
		public static final int x76 = 0x7f050824;
		public static final int x760 = 0x7f050825;
		public static final int x761 = 0x7f050826;
		public static final int x762 = 0x7f050827;
		public static final int x763 = 0x7f050828;
		public static final int x764 = 0x7f050829;
		public static final int x765 = 0x7f05082a;
		public static final int x766 = 0x7f05082b;
		public static final int x767 = 0x7f05082c;
		public static final int x768 = 0x7f05082d;
		public static final int x769 = 0x7f05082e;
		public static final int x77 = 0x7f05082f;
		public static final int x770 = 0x7f050830;
		public static final int x771 = 0x7f050831;
		public static final int x772 = 0x7f050832;
		public static final int x773 = 0x7f050833;
		public static final int x774 = 0x7f050834;
		public static final int x775 = 0x7f050835;
		public static final int x776 = 0x7f050836;
		public static final int x777 = 0x7f050837;
		public static final int x778 = 0x7f050838;
		public static final int x779 = 0x7f050839;
		public static final int x78 = 0x7f05083a;
		public static final int x780 = 0x7f05083b;
		public static final int x781 = 0x7f05083c;
		public static final int x782 = 0x7f05083d;
		public static final int x783 = 0x7f05083e;
		public static final int x784 = 0x7f05083f;
		public static final int x785 = 0x7f050840;
		public static final int x786 = 0x7f050841;
		public static final int x787 = 0x7f050842;
		public static final int x788 = 0x7f050843;
		public static final int x789 = 0x7f050844;
		public static final int x79 = 0x7f050845;
		public static final int x790 = 0x7f050846;
		public static final int x791 = 0x7f050847;
		public static final int x792 = 0x7f050848;
		public static final int x793 = 0x7f050849;
		public static final int x794 = 0x7f05084a;
		public static final int x795 = 0x7f05084b;
		public static final int x796 = 0x7f05084c;
		public static final int x797 = 0x7f05084d;
		public static final int x798 = 0x7f05084e;
		public static final int x799 = 0x7f05084f;
		public static final int x8 = 0x7f050850;
		public static final int x80 = 0x7f050851;
		public static final int x800 = 0x7f050852;
		public static final int x81 = 0x7f050853;
		public static final int x82 = 0x7f050854;
		public static final int x83 = 0x7f050855;
		public static final int x84 = 0x7f050856;
		public static final int x85 = 0x7f050857;
		public static final int x86 = 0x7f050858;
		public static final int x87 = 0x7f050859;
		public static final int x88 = 0x7f05085a;
		public static final int x89 = 0x7f05085b;
		public static final int x9 = 0x7f05085c;
		public static final int x90 = 0x7f05085d;
		public static final int x91 = 0x7f05085e;
		public static final int x92 = 0x7f05085f;
		public static final int x93 = 0x7f050860;
		public static final int x94 = 0x7f050861;
		public static final int x95 = 0x7f050862;
		public static final int x96 = 0x7f050863;
		public static final int x97 = 0x7f050864;
		public static final int x98 = 0x7f050865;
		public static final int x99 = 0x7f050866;
		public static final int y1 = 0x7f050867;
		public static final int y10 = 0x7f050868;
		public static final int y100 = 0x7f050869;
		public static final int y1000 = 0x7f05086a;
		public static final int y1001 = 0x7f05086b;
		public static final int y1002 = 0x7f05086c;
		public static final int y1003 = 0x7f05086d;
		public static final int y1004 = 0x7f05086e;
		public static final int y1005 = 0x7f05086f;
		public static final int y1006 = 0x7f050870;
		public static final int y1007 = 0x7f050871;
		public static final int y1008 = 0x7f050872;
		public static final int y1009 = 0x7f050873;
		public static final int y101 = 0x7f050874;
		public static final int y1010 = 0x7f050875;
		public static final int y1011 = 0x7f050876;
		public static final int y1012 = 0x7f050877;
		public static final int y1013 = 0x7f050878;
		public static final int y1014 = 0x7f050879;
		public static final int y1015 = 0x7f05087a;
		public static final int y1016 = 0x7f05087b;
		public static final int y1017 = 0x7f05087c;
		public static final int y1018 = 0x7f05087d;
		public static final int y1019 = 0x7f05087e;
		public static final int y102 = 0x7f05087f;
		public static final int y1020 = 0x7f050880;
		public static final int y1021 = 0x7f050881;
		public static final int y1022 = 0x7f050882;
		public static final int y1023 = 0x7f050883;
		public static final int y1024 = 0x7f050884;
		public static final int y1025 = 0x7f050885;
		public static final int y1026 = 0x7f050886;
		public static final int y1027 = 0x7f050887;
		public static final int y1028 = 0x7f050888;
		public static final int y1029 = 0x7f050889;
		public static final int y103 = 0x7f05088a;
		public static final int y1030 = 0x7f05088b;
		public static final int y1031 = 0x7f05088c;
		public static final int y1032 = 0x7f05088d;
		public static final int y1033 = 0x7f05088e;
		public static final int y1034 = 0x7f05088f;
		public static final int y1035 = 0x7f050890;
		public static final int y1036 = 0x7f050891;
		public static final int y1037 = 0x7f050892;
		public static final int y1038 = 0x7f050893;
		public static final int y1039 = 0x7f050894;
		public static final int y104 = 0x7f050895;
		public static final int y1040 = 0x7f050896;
		public static final int y1041 = 0x7f050897;
		public static final int y1042 = 0x7f050898;
		public static final int y1043 = 0x7f050899;
		public static final int y1044 = 0x7f05089a;
		public static final int y1045 = 0x7f05089b;
		public static final int y1046 = 0x7f05089c;
		public static final int y1047 = 0x7f05089d;
		public static final int y1048 = 0x7f05089e;
		public static final int y1049 = 0x7f05089f;
		public static final int y105 = 0x7f0508a0;
		public static final int y1050 = 0x7f0508a1;
		public static final int y1051 = 0x7f0508a2;
		public static final int y1052 = 0x7f0508a3;
		public static final int y1053 = 0x7f0508a4;
		public static final int y1054 = 0x7f0508a5;
		public static final int y1055 = 0x7f0508a6;
		public static final int y1056 = 0x7f0508a7;
		public static final int y1057 = 0x7f0508a8;
		public static final int y1058 = 0x7f0508a9;
		public static final int y1059 = 0x7f0508aa;
		public static final int y106 = 0x7f0508ab;
		public static final int y1060 = 0x7f0508ac;
		public static final int y1061 = 0x7f0508ad;
		public static final int y1062 = 0x7f0508ae;
		public static final int y1063 = 0x7f0508af;
		public static final int y1064 = 0x7f0508b0;
		public static final int y1065 = 0x7f0508b1;
		public static final int y1066 = 0x7f0508b2;
		public static final int y1067 = 0x7f0508b3;
		public static final int y1068 = 0x7f0508b4;
		public static final int y1069 = 0x7f0508b5;
		public static final int y107 = 0x7f0508b6;
		public static final int y1070 = 0x7f0508b7;
		public static final int y1071 = 0x7f0508b8;
		public static final int y1072 = 0x7f0508b9;
		public static final int y1073 = 0x7f0508ba;
		public static final int y1074 = 0x7f0508bb;
		public static final int y1075 = 0x7f0508bc;
		public static final int y1076 = 0x7f0508bd;
		public static final int y1077 = 0x7f0508be;
		public static final int y1078 = 0x7f0508bf;
		public static final int y1079 = 0x7f0508c0;
		public static final int y108 = 0x7f0508c1;
		public static final int y1080 = 0x7f0508c2;
		public static final int y1081 = 0x7f0508c3;
		public static final int y1082 = 0x7f0508c4;
		public static final int y1083 = 0x7f0508c5;
		public static final int y1084 = 0x7f0508c6;
		public static final int y1085 = 0x7f0508c7;
		public static final int y1086 = 0x7f0508c8;
		public static final int y1087 = 0x7f0508c9;
		public static final int y1088 = 0x7f0508ca;
		public static final int y1089 = 0x7f0508cb;
		public static final int y109 = 0x7f0508cc;
		public static final int y1090 = 0x7f0508cd;
		public static final int y1091 = 0x7f0508ce;
		public static final int y1092 = 0x7f0508cf;
		public static final int y1093 = 0x7f0508d0;
		public static final int y1094 = 0x7f0508d1;
		public static final int y1095 = 0x7f0508d2;
		public static final int y1096 = 0x7f0508d3;
		public static final int y1097 = 0x7f0508d4;
		public static final int y1098 = 0x7f0508d5;
		public static final int y1099 = 0x7f0508d6;
		public static final int y11 = 0x7f0508d7;
		public static final int y110 = 0x7f0508d8;
		public static final int y1100 = 0x7f0508d9;
		public static final int y1101 = 0x7f0508da;
		public static final int y1102 = 0x7f0508db;
		public static final int y1103 = 0x7f0508dc;
		public static final int y1104 = 0x7f0508dd;
		public static final int y1105 = 0x7f0508de;
		public static final int y1106 = 0x7f0508df;
		public static final int y1107 = 0x7f0508e0;
		public static final int y1108 = 0x7f0508e1;
		public static final int y1109 = 0x7f0508e2;
		public static final int y111 = 0x7f0508e3;
		public static final int y1110 = 0x7f0508e4;
		public static final int y1111 = 0x7f0508e5;
		public static final int y1112 = 0x7f0508e6;
		public static final int y1113 = 0x7f0508e7;
		public static final int y1114 = 0x7f0508e8;
		public static final int y1115 = 0x7f0508e9;
		public static final int y1116 = 0x7f0508ea;
		public static final int y1117 = 0x7f0508eb;
		public static final int y1118 = 0x7f0508ec;
		public static final int y1119 = 0x7f0508ed;
		public static final int y112 = 0x7f0508ee;
		public static final int y1120 = 0x7f0508ef;
		public static final int y1121 = 0x7f0508f0;
		public static final int y1122 = 0x7f0508f1;
		public static final int y1123 = 0x7f0508f2;
		public static final int y1124 = 0x7f0508f3;
		public static final int y1125 = 0x7f0508f4;
		public static final int y1126 = 0x7f0508f5;
		public static final int y1127 = 0x7f0508f6;
		public static final int y1128 = 0x7f0508f7;
		public static final int y1129 = 0x7f0508f8;
		public static final int y113 = 0x7f0508f9;
		public static final int y1130 = 0x7f0508fa;
		public static final int y1131 = 0x7f0508fb;
		public static final int y1132 = 0x7f0508fc;
		public static final int y1133 = 0x7f0508fd;
		public static final int y1134 = 0x7f0508fe;
		public static final int y1135 = 0x7f0508ff;
		public static final int y1136 = 0x7f050900;
		public static final int y1137 = 0x7f050901;
		public static final int y1138 = 0x7f050902;
		public static final int y1139 = 0x7f050903;
		public static final int y114 = 0x7f050904;
		public static final int y1140 = 0x7f050905;
		public static final int y1141 = 0x7f050906;
		public static final int y1142 = 0x7f050907;
		public static final int y1143 = 0x7f050908;
		public static final int y1144 = 0x7f050909;
		public static final int y1145 = 0x7f05090a;
		public static final int y1146 = 0x7f05090b;
		public static final int y1147 = 0x7f05090c;
		public static final int y1148 = 0x7f05090d;
		public static final int y1149 = 0x7f05090e;
		public static final int y115 = 0x7f05090f;
		public static final int y1150 = 0x7f050910;
		public static final int y1151 = 0x7f050911;
		public static final int y1152 = 0x7f050912;
		public static final int y1153 = 0x7f050913;
		public static final int y1154 = 0x7f050914;
		public static final int y1155 = 0x7f050915;
		public static final int y1156 = 0x7f050916;
		public static final int y1157 = 0x7f050917;
		public static final int y1158 = 0x7f050918;
		public static final int y1159 = 0x7f050919;
		public static final int y116 = 0x7f05091a;
		public static final int y1160 = 0x7f05091b;
		public static final int y1161 = 0x7f05091c;
		public static final int y1162 = 0x7f05091d;
		public static final int y1163 = 0x7f05091e;
		public static final int y1164 = 0x7f05091f;
		public static final int y1165 = 0x7f050920;
		public static final int y1166 = 0x7f050921;
		public static final int y1167 = 0x7f050922;
		public static final int y1168 = 0x7f050923;
		public static final int y1169 = 0x7f050924;
		public static final int y117 = 0x7f050925;
		public static final int y1170 = 0x7f050926;
		public static final int y1171 = 0x7f050927;
		public static final int y1172 = 0x7f050928;
		public static final int y1173 = 0x7f050929;
		public static final int y1174 = 0x7f05092a;
		public static final int y1175 = 0x7f05092b;
		public static final int y1176 = 0x7f05092c;
		public static final int y1177 = 0x7f05092d;
		public static final int y1178 = 0x7f05092e;
		public static final int y1179 = 0x7f05092f;
		public static final int y118 = 0x7f050930;
		public static final int y1180 = 0x7f050931;
		public static final int y1181 = 0x7f050932;
		public static final int y1182 = 0x7f050933;
		public static final int y1183 = 0x7f050934;
		public static final int y1184 = 0x7f050935;
		public static final int y1185 = 0x7f050936;
		public static final int y1186 = 0x7f050937;
		public static final int y1187 = 0x7f050938;
		public static final int y1188 = 0x7f050939;
		public static final int y1189 = 0x7f05093a;
		public static final int y119 = 0x7f05093b;
		public static final int y1190 = 0x7f05093c;
		public static final int y1191 = 0x7f05093d;
		public static final int y1192 = 0x7f05093e;
		public static final int y1193 = 0x7f05093f;
		public static final int y1194 = 0x7f050940;
		public static final int y1195 = 0x7f050941;
		public static final int y1196 = 0x7f050942;
		public static final int y1197 = 0x7f050943;
		public static final int y1198 = 0x7f050944;
		public static final int y1199 = 0x7f050945;
		public static final int y12 = 0x7f050946;
		public static final int y120 = 0x7f050947;
		public static final int y1200 = 0x7f050948;
		public static final int y1201 = 0x7f050949;
		public static final int y1202 = 0x7f05094a;
		public static final int y1203 = 0x7f05094b;
		public static final int y1204 = 0x7f05094c;
		public static final int y1205 = 0x7f05094d;
		public static final int y1206 = 0x7f05094e;
		public static final int y1207 = 0x7f05094f;
		public static final int y1208 = 0x7f050950;
		public static final int y1209 = 0x7f050951;
		public static final int y121 = 0x7f050952;
		public static final int y1210 = 0x7f050953;
		public static final int y1211 = 0x7f050954;
		public static final int y1212 = 0x7f050955;
		public static final int y1213 = 0x7f050956;
		public static final int y1214 = 0x7f050957;
		public static final int y1215 = 0x7f050958;
		public static final int y1216 = 0x7f050959;
		public static final int y1217 = 0x7f05095a;
		public static final int y1218 = 0x7f05095b;
		public static final int y1219 = 0x7f05095c;
		public static final int y122 = 0x7f05095d;
		public static final int y1220 = 0x7f05095e;
		public static final int y1221 = 0x7f05095f;
		public static final int y1222 = 0x7f050960;
		public static final int y1223 = 0x7f050961;
		public static final int y1224 = 0x7f050962;
		public static final int y1225 = 0x7f050963;
		public static final int y1226 = 0x7f050964;
		public static final int y1227 = 0x7f050965;
		public static final int y1228 = 0x7f050966;
		public static final int y1229 = 0x7f050967;
		public static final int y123 = 0x7f050968;
		public static final int y1230 = 0x7f050969;
		public static final int y1231 = 0x7f05096a;
		public static final int y1232 = 0x7f05096b;
		public static final int y1233 = 0x7f05096c;
		public static final int y1234 = 0x7f05096d;
		public static final int y1235 = 0x7f05096e;
		public static final int y1236 = 0x7f05096f;
		public static final int y1237 = 0x7f050970;
		public static final int y1238 = 0x7f050971;
		public static final int y1239 = 0x7f050972;
		public static final int y124 = 0x7f050973;
		public static final int y1240 = 0x7f050974;
		public static final int y1241 = 0x7f050975;
		public static final int y1242 = 0x7f050976;
		public static final int y1243 = 0x7f050977;
		public static final int y1244 = 0x7f050978;
		public static final int y1245 = 0x7f050979;
		public static final int y1246 = 0x7f05097a;
		public static final int y1247 = 0x7f05097b;
		public static final int y1248 = 0x7f05097c;
		public static final int y1249 = 0x7f05097d;
		public static final int y125 = 0x7f05097e;
		public static final int y1250 = 0x7f05097f;
		public static final int y1251 = 0x7f050980;
		public static final int y1252 = 0x7f050981;
		public static final int y1253 = 0x7f050982;
		public static final int y1254 = 0x7f050983;
		public static final int y1255 = 0x7f050984;
		public static final int y1256 = 0x7f050985;
		public static final int y1257 = 0x7f050986;
		public static final int y1258 = 0x7f050987;
		public static final int y1259 = 0x7f050988;
		public static final int y126 = 0x7f050989;
		public static final int y1260 = 0x7f05098a;
		public static final int y1261 = 0x7f05098b;
		public static final int y1262 = 0x7f05098c;
		public static final int y1263 = 0x7f05098d;
		public static final int y1264 = 0x7f05098e;
		public static final int y1265 = 0x7f05098f;
		public static final int y1266 = 0x7f050990;
		public static final int y1267 = 0x7f050991;
		public static final int y1268 = 0x7f050992;
		public static final int y1269 = 0x7f050993;
		public static final int y127 = 0x7f050994;
		public static final int y1270 = 0x7f050995;
		public static final int y1271 = 0x7f050996;
		public static final int y1272 = 0x7f050997;
		public static final int y1273 = 0x7f050998;
		public static final int y1274 = 0x7f050999;
		public static final int y1275 = 0x7f05099a;
		public static final int y1276 = 0x7f05099b;
		public static final int y1277 = 0x7f05099c;
		public static final int y1278 = 0x7f05099d;
		public static final int y1279 = 0x7f05099e;
		public static final int y128 = 0x7f05099f;
		public static final int y1280 = 0x7f0509a0;
		public static final int y129 = 0x7f0509a1;
		public static final int y13 = 0x7f0509a2;
		public static final int y130 = 0x7f0509a3;
		public static final int y131 = 0x7f0509a4;
		public static final int y132 = 0x7f0509a5;
		public static final int y133 = 0x7f0509a6;
		public static final int y134 = 0x7f0509a7;
		public static final int y135 = 0x7f0509a8;
		public static final int y136 = 0x7f0509a9;
		public static final int y137 = 0x7f0509aa;
		public static final int y138 = 0x7f0509ab;
		public static final int y139 = 0x7f0509ac;
		public static final int y14 = 0x7f0509ad;
		public static final int y140 = 0x7f0509ae;
		public static final int y141 = 0x7f0509af;
		public static final int y142 = 0x7f0509b0;
		public static final int y143 = 0x7f0509b1;
		public static final int y144 = 0x7f0509b2;
		public static final int y145 = 0x7f0509b3;
		public static final int y146 = 0x7f0509b4;
		public static final int y147 = 0x7f0509b5;
		public static final int y148 = 0x7f0509b6;
		public static final int y149 = 0x7f0509b7;
		public static final int y15 = 0x7f0509b8;
		public static final int y150 = 0x7f0509b9;
		public static final int y151 = 0x7f0509ba;
		public static final int y152 = 0x7f0509bb;
		public static final int y153 = 0x7f0509bc;
		public static final int y154 = 0x7f0509bd;
		public static final int y155 = 0x7f0509be;
		public static final int y156 = 0x7f0509bf;
		public static final int y157 = 0x7f0509c0;
		public static final int y158 = 0x7f0509c1;
		public static final int y159 = 0x7f0509c2;
		public static final int y16 = 0x7f0509c3;
		public static final int y160 = 0x7f0509c4;
		public static final int y161 = 0x7f0509c5;
		public static final int y162 = 0x7f0509c6;
		public static final int y163 = 0x7f0509c7;
		public static final int y164 = 0x7f0509c8;
		public static final int y165 = 0x7f0509c9;
		public static final int y166 = 0x7f0509ca;
		public static final int y167 = 0x7f0509cb;
		public static final int y168 = 0x7f0509cc;
		public static final int y169 = 0x7f0509cd;
		public static final int y17 = 0x7f0509ce;
		public static final int y170 = 0x7f0509cf;
		public static final int y171 = 0x7f0509d0;
		public static final int y172 = 0x7f0509d1;
		public static final int y173 = 0x7f0509d2;
		public static final int y174 = 0x7f0509d3;
		public static final int y175 = 0x7f0509d4;
		public static final int y176 = 0x7f0509d5;
		public static final int y177 = 0x7f0509d6;
		public static final int y178 = 0x7f0509d7;
		public static final int y179 = 0x7f0509d8;
		public static final int y18 = 0x7f0509d9;
		public static final int y180 = 0x7f0509da;
		public static final int y181 = 0x7f0509db;
		public static final int y182 = 0x7f0509dc;
		public static final int y183 = 0x7f0509dd;
		public static final int y184 = 0x7f0509de;
		public static final int y185 = 0x7f0509df;
		public static final int y186 = 0x7f0509e0;
		public static final int y187 = 0x7f0509e1;
		public static final int y188 = 0x7f0509e2;
		public static final int y189 = 0x7f0509e3;
		public static final int y19 = 0x7f0509e4;
		public static final int y190 = 0x7f0509e5;
		public static final int y191 = 0x7f0509e6;
		public static final int y192 = 0x7f0509e7;
		public static final int y193 = 0x7f0509e8;
		public static final int y194 = 0x7f0509e9;
		public static final int y195 = 0x7f0509ea;
		public static final int y196 = 0x7f0509eb;
		public static final int y197 = 0x7f0509ec;
		public static final int y198 = 0x7f0509ed;
		public static final int y199 = 0x7f0509ee;
		public static final int y2 = 0x7f0509ef;
		public static final int y20 = 0x7f0509f0;
		public static final int y200 = 0x7f0509f1;
		public static final int y201 = 0x7f0509f2;
		public static final int y202 = 0x7f0509f3;
		public static final int y203 = 0x7f0509f4;
		public static final int y204 = 0x7f0509f5;
		public static final int y205 = 0x7f0509f6;
		public static final int y206 = 0x7f0509f7;
		public static final int y207 = 0x7f0509f8;
		public static final int y208 = 0x7f0509f9;
		public static final int y209 = 0x7f0509fa;
		public static final int y21 = 0x7f0509fb;
		public static final int y210 = 0x7f0509fc;
		public static final int y211 = 0x7f0509fd;
		public static final int y212 = 0x7f0509fe;
		public static final int y213 = 0x7f0509ff;
		public static final int y214 = 0x7f050a00;
		public static final int y215 = 0x7f050a01;
		public static final int y216 = 0x7f050a02;
		public static final int y217 = 0x7f050a03;
		public static final int y218 = 0x7f050a04;
		public static final int y219 = 0x7f050a05;
		public static final int y22 = 0x7f050a06;
		public static final int y220 = 0x7f050a07;
		public static final int y221 = 0x7f050a08;
		public static final int y222 = 0x7f050a09;
		public static final int y223 = 0x7f050a0a;
		public static final int y224 = 0x7f050a0b;
		public static final int y225 = 0x7f050a0c;
		public static final int y226 = 0x7f050a0d;
		public static final int y227 = 0x7f050a0e;
		public static final int y228 = 0x7f050a0f;
		public static final int y229 = 0x7f050a10;
		public static final int y23 = 0x7f050a11;
		public static final int y230 = 0x7f050a12;
		public static final int y231 = 0x7f050a13;
		public static final int y232 = 0x7f050a14;
		public static final int y233 = 0x7f050a15;
		public static final int y234 = 0x7f050a16;
		public static final int y235 = 0x7f050a17;
		public static final int y236 = 0x7f050a18;
		public static final int y237 = 0x7f050a19;
		public static final int y238 = 0x7f050a1a;
		public static final int y239 = 0x7f050a1b;
		public static final int y24 = 0x7f050a1c;
		public static final int y240 = 0x7f050a1d;
		public static final int y241 = 0x7f050a1e;
		public static final int y242 = 0x7f050a1f;
		public static final int y243 = 0x7f050a20;
		public static final int y244 = 0x7f050a21;
		public static final int y245 = 0x7f050a22;
		public static final int y246 = 0x7f050a23;
		public static final int y247 = 0x7f050a24;
		public static final int y248 = 0x7f050a25;
		public static final int y249 = 0x7f050a26;
		public static final int y25 = 0x7f050a27;
		public static final int y250 = 0x7f050a28;
		public static final int y251 = 0x7f050a29;
		public static final int y252 = 0x7f050a2a;
		public static final int y253 = 0x7f050a2b;
		public static final int y254 = 0x7f050a2c;
		public static final int y255 = 0x7f050a2d;
		public static final int y256 = 0x7f050a2e;
		public static final int y257 = 0x7f050a2f;
		public static final int y258 = 0x7f050a30;
		public static final int y259 = 0x7f050a31;
		public static final int y26 = 0x7f050a32;
		public static final int y260 = 0x7f050a33;
		public static final int y261 = 0x7f050a34;
		public static final int y262 = 0x7f050a35;
		public static final int y263 = 0x7f050a36;
		public static final int y264 = 0x7f050a37;
		public static final int y265 = 0x7f050a38;
		public static final int y266 = 0x7f050a39;
		public static final int y267 = 0x7f050a3a;
		public static final int y268 = 0x7f050a3b;
		public static final int y269 = 0x7f050a3c;
		public static final int y27 = 0x7f050a3d;
		public static final int y270 = 0x7f050a3e;
		public static final int y271 = 0x7f050a3f;
		public static final int y272 = 0x7f050a40;
		public static final int y273 = 0x7f050a41;
		public static final int y274 = 0x7f050a42;
		public static final int y275 = 0x7f050a43;
		public static final int y276 = 0x7f050a44;
		public static final int y277 = 0x7f050a45;
		public static final int y278 = 0x7f050a46;
		public static final int y279 = 0x7f050a47;
		public static final int y28 = 0x7f050a48;
		public static final int y280 = 0x7f050a49;
		public static final int y281 = 0x7f050a4a;
		public static final int y282 = 0x7f050a4b;
		public static final int y283 = 0x7f050a4c;
		public static final int y284 = 0x7f050a4d;
		public static final int y285 = 0x7f050a4e;
		public static final int y286 = 0x7f050a4f;
		public static final int y287 = 0x7f050a50;
		public static final int y288 = 0x7f050a51;
		public static final int y289 = 0x7f050a52;
		public static final int y29 = 0x7f050a53;
		public static final int y290 = 0x7f050a54;
		public static final int y291 = 0x7f050a55;
		public static final int y292 = 0x7f050a56;
		public static final int y293 = 0x7f050a57;
		public static final int y294 = 0x7f050a58;
		public static final int y295 = 0x7f050a59;
		public static final int y296 = 0x7f050a5a;
		public static final int y297 = 0x7f050a5b;
		public static final int y298 = 0x7f050a5c;
		public static final int y299 = 0x7f050a5d;
		public static final int y3 = 0x7f050a5e;
		public static final int y30 = 0x7f050a5f;
		public static final int y300 = 0x7f050a60;
		public static final int y301 = 0x7f050a61;
		public static final int y302 = 0x7f050a62;
		public static final int y303 = 0x7f050a63;
		public static final int y304 = 0x7f050a64;
		public static final int y305 = 0x7f050a65;
		public static final int y306 = 0x7f050a66;
		public static final int y307 = 0x7f050a67;
		public static final int y308 = 0x7f050a68;
		public static final int y309 = 0x7f050a69;
		public static final int y31 = 0x7f050a6a;
		public static final int y310 = 0x7f050a6b;
		public static final int y311 = 0x7f050a6c;
		public static final int y312 = 0x7f050a6d;
		public static final int y313 = 0x7f050a6e;
		public static final int y314 = 0x7f050a6f;
		public static final int y315 = 0x7f050a70;
		public static final int y316 = 0x7f050a71;
		public static final int y317 = 0x7f050a72;
		public static final int y318 = 0x7f050a73;
		public static final int y319 = 0x7f050a74;
		public static final int y32 = 0x7f050a75;
		public static final int y320 = 0x7f050a76;
		public static final int y321 = 0x7f050a77;
		public static final int y322 = 0x7f050a78;
		public static final int y323 = 0x7f050a79;
		public static final int y324 = 0x7f050a7a;
		public static final int y325 = 0x7f050a7b;
		public static final int y326 = 0x7f050a7c;
		public static final int y327 = 0x7f050a7d;
		public static final int y328 = 0x7f050a7e;
		public static final int y329 = 0x7f050a7f;
		public static final int y33 = 0x7f050a80;
		public static final int y330 = 0x7f050a81;
		public static final int y331 = 0x7f050a82;
		public static final int y332 = 0x7f050a83;
		public static final int y333 = 0x7f050a84;
		public static final int y334 = 0x7f050a85;
		public static final int y335 = 0x7f050a86;
		public static final int y336 = 0x7f050a87;
		public static final int y337 = 0x7f050a88;
		public static final int y338 = 0x7f050a89;
		public static final int y339 = 0x7f050a8a;
		public static final int y34 = 0x7f050a8b;
		public static final int y340 = 0x7f050a8c;
		public static final int y341 = 0x7f050a8d;
		public static final int y342 = 0x7f050a8e;
		public static final int y343 = 0x7f050a8f;
		public static final int y344 = 0x7f050a90;
		public static final int y345 = 0x7f050a91;
		public static final int y346 = 0x7f050a92;
		public static final int y347 = 0x7f050a93;
		public static final int y348 = 0x7f050a94;
		public static final int y349 = 0x7f050a95;
		public static final int y35 = 0x7f050a96;
		public static final int y350 = 0x7f050a97;
		public static final int y351 = 0x7f050a98;
		public static final int y352 = 0x7f050a99;
		public static final int y353 = 0x7f050a9a;
		public static final int y354 = 0x7f050a9b;
		public static final int y355 = 0x7f050a9c;
		public static final int y356 = 0x7f050a9d;
		public static final int y357 = 0x7f050a9e;
		public static final int y358 = 0x7f050a9f;
		public static final int y359 = 0x7f050aa0;
		public static final int y36 = 0x7f050aa1;
		public static final int y360 = 0x7f050aa2;
		public static final int y361 = 0x7f050aa3;
		public static final int y362 = 0x7f050aa4;
		public static final int y363 = 0x7f050aa5;
		public static final int y364 = 0x7f050aa6;
		public static final int y365 = 0x7f050aa7;
		public static final int y366 = 0x7f050aa8;
		public static final int y367 = 0x7f050aa9;
		public static final int y368 = 0x7f050aaa;
		public static final int y369 = 0x7f050aab;
		public static final int y37 = 0x7f050aac;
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

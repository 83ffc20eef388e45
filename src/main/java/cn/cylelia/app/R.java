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
}

package cn.cylelia.app;

public final class R {
    /**    控件id资源标记类**/
	public static final class id {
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

	}



}

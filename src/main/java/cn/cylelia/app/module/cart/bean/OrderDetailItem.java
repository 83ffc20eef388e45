package cn.cylelia.app.module.cart.bean;

/**
 * 订单详情商品实体
 *
 */
public class OrderDetailItem {
	public int IsZiYing = 0;// 0默认不是自营

	public int id;
	public String image;
	public String url;
	public String name;
	public String detail;//具体描述
	public String taobao_num;

    public float DropPrice;//下调价优惠
    public String DropCodeStart; //跌价开始时间
    public String DropCodeEnd;//跌价结束时间
    public String PriceCode;//=bilv 购物车商品会提示商品已失效

    /** 商品原价 = 实际单价 + 税费 + 返利 + 会员优惠 + 下调价优惠 */
    public float money;
    public float present_price;//商品原价

	public String status;
	public String status_code;
	public String order_number;
	public float freight;// 运费
    /**
     * This is the only double amount on the item; the other money fields are float.
     */
    public double taxratemoney;// 税费
    public float reduce_price;//福利优选返利
    public float memberyouhuimoney;// 会员优惠


	public String property;// 尺码和颜色属性
	public int count;//商品总数

    public float afterreducememberyouhui_price;// 实际付款价格 = 实际单价 + 税费 - 返利 - 会员优惠 - 下调价优惠 - 优惠卷

    public float need_pay_money;//实际付款

    public float afterreduce_price;//福利优选最近返利
    public int original_shop;
    public  int use_insurance;

    /*掌聚保险标识位*/
    public int isJdShow98;
    public int ApplyCancelOrder;
    public String ApplyCancelOrderDetail;
    public float PraiseBackMoney;//赞者返利
    public int isShow915;//显示变量 dutyfree
	public int ThirtySixSwitch; //1:表示为开 ，0：表示为关，显示变量
}

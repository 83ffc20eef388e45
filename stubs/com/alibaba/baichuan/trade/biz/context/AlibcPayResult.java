// Stand-in for the Alibaba Baichuan trade SDK: the orders paid in a successful pay trade.
package com.alibaba.baichuan.trade.biz.context;

import java.util.List;

public class AlibcPayResult {

    public List<String> paySuccessOrders;
}

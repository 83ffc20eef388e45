// Stand-in for the Alibaba Baichuan trade SDK: a successful trade. The stand-in never reports one.
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {

    public AlibcResultType resultType;

    public AlibcPayResult payResult;
}

// Stand-in for the Alibaba Baichuan trade SDK: the kind of trade that succeeded.
package com.alibaba.baichuan.trade.biz.context;

public enum AlibcResultType {
    TYPECART,
    TYPEPAY
}

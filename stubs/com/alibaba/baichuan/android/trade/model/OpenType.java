// Stand-in for the Alibaba Baichuan trade SDK: where a trade page opens (Taobao client first).
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Auto,
    Native
}

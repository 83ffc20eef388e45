// Stand-in for the Alibaba Baichuan trade SDK: what to do when the Taobao client cannot be opened.
package com.alibaba.baichuan.trade.biz.applink.adapter;

public enum AlibcFailModeType {
    AlibcNativeFailModeJumpH5
}

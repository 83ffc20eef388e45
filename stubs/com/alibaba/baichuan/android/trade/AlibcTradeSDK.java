// Stand-in for the Alibaba Baichuan trade SDK entry point: nothing is started, so there is nothing
// to release.
package com.alibaba.baichuan.android.trade;

public class AlibcTradeSDK {

    private AlibcTradeSDK() {
    }

    public static void destory() {
    }
}

// Stand-in for the Alibaba Baichuan trade SDK: the signed-in user's Taobao cart page.
package com.alibaba.baichuan.android.trade.page;

public class AlibcMyCartsPage {
}

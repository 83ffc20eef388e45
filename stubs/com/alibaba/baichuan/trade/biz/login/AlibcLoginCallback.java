// Stand-in for the Alibaba Baichuan sign-in SDK: the callback its sign-in and sign-out report to.
package com.alibaba.baichuan.trade.biz.login;

public interface AlibcLoginCallback {

    void onSuccess(int loginResult, String openId, String userNick);

    void onFailure(int code, String msg);
}

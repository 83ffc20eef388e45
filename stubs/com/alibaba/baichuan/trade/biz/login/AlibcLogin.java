// Stand-in for the Alibaba Baichuan (Taobao) sign-in SDK: the service is not rebuilt, so nobody is
// ever signed in and a sign-in request fails through the caller's callback.
package com.alibaba.baichuan.trade.biz.login;

public class AlibcLogin {

    private static final AlibcLogin INSTANCE = new AlibcLogin();

    private AlibcLogin() {
    }

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return false;
    }

    public void showLogin(AlibcLoginCallback callback) {
        callback.onFailure(-1, "淘宝登录服务不可用");
    }

    /** Nobody is signed in, so signing out always leaves the same state: done. */
    public void logout(AlibcLoginCallback callback) {
        callback.onSuccess(0, null, null);
    }
}

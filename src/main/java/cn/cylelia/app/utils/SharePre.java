/*
 * Keeps the logged-in user's session in the private SharedPreferences file zjdg_login, through a
 * singleton created on first use. Writes go through chainable setValue calls that each commit at
 * once. saveAccountInfoAfterLogin fills every account key and sets the login flags, readers call
 * getValue with a default, and clear empties only this file.
 */
package cn.cylelia.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.cylelia.app.module.my.bean.AccountInfo;

/**
 * 用户信息缓存（登录状态、token_id 及账户资料），退出登录时 clear()
 */
public class SharePre {
    private static SharePre instance;
    //SharedPreferences的编辑模式
    private SharedPreferences.Editor edit = null;
    //SharedPreferences的读取模式
    private SharedPreferences sp = null;
    public static final String CACHE_LOGIN = "zjdg_login";

    private SharePre(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(CACHE_LOGIN, Context.MODE_PRIVATE);
        // One Editor is kept for the life of the instance and reused by every setValue.
        edit = sp.edit();
    }

    /**
     * The first caller's context fixes the instance. Its application context is kept, and later
     * context arguments are ignored.
     */
    public static SharePre getInstance(Context context) {
        if (instance == null) {
            instance = new SharePre(context);
        }
        return instance;
    }

    /**
     * 登录或注册成功后保存账户信息和 token，并标记为已登录
     */
    public static void saveAccountInfoAfterLogin(Context context, AccountInfo info, String token) {
        // info must not be null, and a null token is stored as "". Each chained call commits
        // separately, so a failure partway leaves the earlier keys written. The overload used for
        // each field follows that field's declared type.
        SharePre.getInstance(context)
                .setValue("token_id", token == null ? "" : token)
                .setValue("uid", info.uid)
                .setValue("username", info.username)
                .setValue("nickname", info.nickname)
                .setValue("phone", info.phone)
                .setValue("portrait", info.portrait)
                .setValue("gender", info.gender)
                .setValue("qq", info.qq)
                .setValue("region", info.region)
                .setValue("region_id", info.region_id)
                .setValue("vip_level", info.vip_level)
                .setValue("vip_number", info.vip_number)
                .setValue("expiration", info.expiration)
                .setValue("cart_count", info.cart_count)
                .setValue("storeNumber", info.storeNumber)
                .setValue("storeTel", info.storeTel)
                .setValue("storeAddress", info.storeAddress)
                .setValue("is_login", true)
                .setValue("is_letao_login", true);
    }

    public boolean getValue(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public int getValue(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public String getValue(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public SharePre setValue(String key, boolean value) {
        // commit writes to disk on the calling thread before returning; its success flag is not
        // passed on.
        edit.putBoolean(key, value).commit();
        return this;
    }

    public SharePre setValue(String key, int value) {
        edit.putInt(key, value).commit();
        return this;
    }

    public SharePre setValue(String key, long value) {
        edit.putLong(key, value).commit();
        return this;
    }

    public SharePre setValue(String key, String value) {
        edit.putString(key, value).commit();
        return this;
    }

    /**
     * 清空本文件的全部数据（退出登录）
     */
    public void clear() {
        // Uses a fresh editor and removes every key, including token_id and is_login.
        sp.edit().clear().commit();
    }

}

/*
 * The same singleton pattern over a second private file, zjdg_home, so SharePre.clear() leaves
 * these values alone. setValue commits each write at once and returns this for chaining.
 */
package cn.cylelia.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 首页及全局配置缓存（网址、比例、开关等），退出登录不清除
 */
public class SharePreHome {
    private static SharePreHome instance;
    //SharedPreferences的编辑模式
    private SharedPreferences.Editor edit = null;
    //SharedPreferences的读取模式
    private SharedPreferences sp = null;
    public static final String CACHE_HOME = "zjdg_home";

    private SharePreHome(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(CACHE_HOME, Context.MODE_PRIVATE);
        edit = sp.edit();
    }

    /**
     * Created with the first caller's application context; later context arguments are ignored.
     */
    public static SharePreHome getHomeInstance(Context context) {
        if (instance == null) {
            instance = new SharePreHome(context);
        }
        return instance;
    }

    public boolean getValue(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public String getValue(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public SharePreHome setValue(String key, boolean value) {
        // commit is synchronous, so a chain of setValue calls makes one disk write per key.
        edit.putBoolean(key, value).commit();
        return this;
    }

    public SharePreHome setValue(String key, String value) {
        edit.putString(key, value).commit();
        return this;
    }

}

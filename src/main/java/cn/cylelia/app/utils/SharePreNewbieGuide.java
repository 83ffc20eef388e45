/*
 * Read-only access to int values in the private file zjdg_newbie_guide, through a singleton bound
 * to the application context and created on first use.
 */
package cn.cylelia.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 新手指引 控件位置缓存
 */
public class SharePreNewbieGuide {

    private static SharePreNewbieGuide instance;
    private SharedPreferences sp;

    public static final String CACHE_NEWBIE_GUIDE = "zjdg_newbie_guide";

    private SharePreNewbieGuide(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(CACHE_NEWBIE_GUIDE, Context.MODE_PRIVATE);
    }

    /**
     * Once the instance exists, later context arguments are ignored.
     */
    public static SharePreNewbieGuide getInstance(Context context) {
        if (instance == null) {
            instance = new SharePreNewbieGuide(context);
        }
        return instance;
    }

    /**
     * Returns defValue when the key is absent.
     */
    public int getValue(String key, int defValue) {
        // A non-int value stored under key makes getInt throw ClassCastException.
        return sp.getInt(key, defValue);
    }
}

/*
 * Stores permission and first-launch flags in a private SharedPreferences file whose name ends
 * with the app version code. Each version code therefore reads and writes its own file and starts
 * from the defaults. It follows the same typed get and set pattern as the common cache, but only
 * for boolean, String and float values. getInstance shares one instance built from the first
 * Context passed, and the public constructor lets callers build separate wrappers over the same
 * file. Setters commit immediately and return this.
 */
package cn.cylelia.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.cylelia.app.config.AppConfig;

/**
 * 应用权限处理类
 *
 */
public class SharePrePermis {
    private static SharePrePermis instance;
    private Context context;
    //SharedPreferences的编辑模式
    private SharedPreferences.Editor edit = null;
    //SharedPreferences的读取模式
    private SharedPreferences sp = null;
    public static final String CACHE_HOME = "permissions_lt";
    /**
     * Key names for values kept in this file. This class does not use them itself.
     */
    public static final String PRIVACY_AGREEMENT = "privacy_agreement";
    //是否第一次弹出权限框
    public static final String LOCATION_FIRST = "location_first";
    public static final String SPLASH_FIRST = "splash_first";
    /**
     * 默认构造函数
     */
    public SharePrePermis(Context context) {
        // For a version code N the file is permissions_lt_N. When the code changes, a fresh file
        // is used and flags written under the old code are no longer read.
        this(context, CACHE_HOME + "_" + AppConfig.APP_VERSIONCODE);
    }

    /**
     * 可根据需要的情况缓存的文件信息。
     *
     * @param name
     */
    private SharePrePermis(Context context, String name) {
        this(context, context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    /**
     * 根据指定的SharedPrefenrences对象进行存取
     *
     * @param sharedPreferences
     */
    private SharePrePermis(Context context, SharedPreferences sharedPreferences) {
        this.context = context;
        sp = sharedPreferences;
        //SharedPreferences的编辑模式
        edit = sp.edit();
    }

    public static SharePrePermis getInstance(Context context) {
        if (instance == null) {
            instance = new SharePrePermis(context);
        }
        return instance;
    }

    public boolean getValue(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    /**
     * The int key is a string resource ID, resolved through the stored Context before the lookup.
     */
    public boolean getValue(int key, boolean defValue) {
        return getValue(context.getString(key), defValue);
    }

    public String getValue(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public String getValue(int key, String defValue) {
        return getValue(context.getString(key), defValue);
    }

    public float getValue(String key, float defValue) {
        return sp.getFloat(key, defValue);
    }

    public float getValue(int key, float defValue) {
        return getValue(context.getString(key), defValue);
    }

    /**
     * Puts and commits in two steps on the shared Editor. The chained form in the other setters
     * does the same.
     */
    public SharePrePermis setValue(String key, boolean value) {
        //存储物理数据
        edit.putBoolean(key, value);
        //提交修改
        edit.commit();
        return this;
    }

    public SharePrePermis setValue(int key, boolean value) {
        return setValue(context.getString(key), value);
    }

    public SharePrePermis setValue(String key, String value) {
        //存储物理数据
        edit.putString(key, value).commit();
        return this;
    }

    public SharePrePermis setValue(int key, String value) {
        return setValue(context.getString(key), value);
    }

    public SharePrePermis setValue(String key, float value) {
        //存储物理数据
        edit.putFloat(key, value).commit();
        return this;
    }

    public SharePrePermis setValue(int key, float value) {
        return setValue(context.getString(key), value);
    }
}

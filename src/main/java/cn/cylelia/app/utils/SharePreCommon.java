/*
 * Wraps one private SharedPreferences file, named by CACHE_LOGIN_COMMON, behind a single shared
 * instance with typed get and set overloads. getInstance creates the instance on its first call
 * and keeps the first Context it is given. Later calls return the same object whatever Context
 * they pass. Each setter writes through one Editor made in the constructor, commits at once and
 * returns this so writes can be chained. Every int-key overload turns a string resource ID into
 * the key with Context.getString and then delegates to the String-key version.
 */
package cn.cylelia.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharePreferences 数据缓存工具类
 */
public class SharePreCommon {
    private static SharePreCommon instance;
    /**
     * Comes from the first getInstance call and is used only to resolve resource-ID keys.
     */
    private Context context;
    //SharedPreferences的编辑模式
    private SharedPreferences.Editor edit = null;
    //SharedPreferences的读取模式
    private SharedPreferences sp = null;
    public static final String CACHE_LOGIN_COMMON = "zjdg_common";

    /**
     * 默认构造函数
     */
    private SharePreCommon(Context context) {
        // Every instance built through getInstance reads and writes the CACHE_LOGIN_COMMON file.
        this(context, CACHE_LOGIN_COMMON);
    }

    /**
     * 可根据需要的情况缓存的文件信息。
     *
     * @param name
     */
    private SharePreCommon(Context context, String name) {
        this(context, context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    /**
     * 根据指定的SharedPrefenrences对象进行存取
     *
     * @param sharedPreferences
     */
    private SharePreCommon(Context context, SharedPreferences sharedPreferences) {
        // The Editor is created once here and reused by every setter and by remove, while clear
        // makes its own Editor.
        this.context = context;
        sp = sharedPreferences;
        //SharedPreferences的编辑模式
        edit = sp.edit();
    }

    public static SharePreCommon getInstance(Context context) {
        // Only the first call builds the instance, so its Context and file choice stay in place
        // for all later calls.
        if (instance == null) {
            instance = new SharePreCommon(context);
        }
        return instance;
    }

    public boolean getValue(String key, boolean defValue) {
        // If another type is stored under the same key, SharedPreferences throws
        // ClassCastException instead of returning defValue.
        return sp.getBoolean(key, defValue);
    }

    public boolean getValue(int key, boolean defValue) {
        // Here key is a string resource ID, not a literal key. An ID with no string resource makes
        // getString throw Resources.NotFoundException.
        return getValue(context.getString(key), defValue);
    }

    public float getValue(String key, float defValue) {
        return sp.getFloat(key, defValue);
    }

    public float getValue(int key, float defValue) {
        return getValue(context.getString(key), defValue);
    }

    public int getValue(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public int getValue(int key, int defValue) {
        return getValue(context.getString(key), defValue);
    }

    public long getValue(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public long getValue(int key, long defValue) {
        return getValue(context.getString(key), defValue);
    }

    public String getValue(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public String getValue(int key, String defValue) {
        return getValue(context.getString(key), defValue);
    }

    public SharePreCommon setValue(String key, boolean value) {
        //存储物理数据
        edit.putBoolean(key, value);
        //提交修改
        edit.commit();
        // Returning the wrapper allows chaining, e.g. setValue("a", true).setValue("b", 1) runs
        // two separate commits.
        return this;
    }

    public SharePreCommon setValue(int key, boolean value) {
        return setValue(context.getString(key), value);
    }

    public SharePreCommon setValue(String key, float value) {
        //存储物理数据
        edit.putFloat(key, value).commit();
        return this;
    }

    public SharePreCommon setValue(int key, float value) {
        return setValue(context.getString(key), value);
    }

    public SharePreCommon setValue(String key, int value) {
        //存储物理数据
        edit.putInt(key, value).commit();
        return this;
    }

    public SharePreCommon setValue(int key, int value) {
        return setValue(context.getString(key), value);
    }

    public SharePreCommon setValue(String key, long value) {
        //存储物理数据
        edit.putLong(key, value).commit();
        return this;
    }

    public SharePreCommon setValue(int key, long value) {
        return setValue(context.getString(key), value);
    }

    public SharePreCommon setValue(String key, String value) {
        //存储物理数据
        edit.putString(key, value).commit();
        return this;
    }

    public SharePreCommon setValue(int key, String value) {
        return setValue(context.getString(key), value);
    }

    public void remove(String key) {
        //删除指定数据
        edit.remove(key).commit();
    }

    /**
     * Removes every key in the file, not only keys written through this wrapper.
     */
    public void clear() {
        //清空全部数据
        sp.edit().clear().commit();
    }

}

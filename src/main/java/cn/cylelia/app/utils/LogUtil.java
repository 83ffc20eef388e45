/*
 * Debug-only logging over android.util.Log. Every method checks AppConfig.isDebug at call time, so
 * changing that flag turns output on or off without touching callers. The one-argument forms use
 * the shared TAG.
 */
package cn.cylelia.app.utils;

import android.util.Log;

import cn.cylelia.app.config.AppConfig;

import com.alibaba.fastjson.JSON;

/**
 * 日志工具，仅 AppConfig.isDebug 时输出
 */
public class LogUtil {
    private static final String TAG = "zjdg";

    public static void d(String tag, String msg) {
        if (AppConfig.isDebug) {
            // String.valueOf turns a null message into the text "null" before it reaches Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (AppConfig.isDebug) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void i(String msg) {
        if (AppConfig.isDebug) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    /**
     * 格式化输出 JSON，不是 JSON 时原样输出
     */
    public static void json(String json) {
        if (!AppConfig.isDebug) {
            return;
        }
        String text;
        try {
            // Parsing and then re-serialising with pretty format on indents the text; any parse
            // failure falls back to the raw string.
            text = JSON.toJSONString(JSON.parse(json), true);
        } catch (Exception e) {
            text = json;
        }
        Log.d(TAG, String.valueOf(text));
    }
}

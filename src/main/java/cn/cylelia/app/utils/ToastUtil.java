/*
 * Shows short messages as toasts. The custom-layout paths (showToast, showBig,
 * showToastCustomTime) keep their toast in mToast and call cancelToast first, so a new message
 * replaces the old one at once. showToastCustomTime also keeps a CountDownTimer that shows its
 * toast again. showText uses a plain system toast that is not tracked.
 */
package cn.cylelia.app.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.cylelia.app.R;

/**
 * 提示工具类。showToast 复用同一个自定义 Toast（可 cancelToast），showText 为系统样式，
 * showBigText 为居中的大号提示。空内容不提示。
 */
public class ToastUtil {
    /**
     * The latest tracked custom toast; null once cancelled.
     */
    private static Toast mToast;
    /**
     * Set only by showToastCustomTime. cancelToast stops it before cancelling the toast.
     */
    private static CountDownTimer mTimer;

    public static void showToast(Context context, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Cancelling first stops custom toasts from queueing behind each other.
        cancelToast();
        mToast = makeCustom(context, R.layout.layout_custom_toast, msg, Toast.LENGTH_SHORT);
        mToast.show();
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    public static void showText(Context context, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Not stored in mToast, so cancelToast cannot remove it.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showText(Context context, int resId) {
        showText(context, context.getString(resId));
    }

    public static void showBigText(Context context, String msg) {
        showBig(context, msg, Toast.LENGTH_LONG);
    }

    public static void showBigTextShort(Context context, String msg) {
        showBig(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * 显示 duration 毫秒，期间每秒重新 show 一次以超过系统的最长时长
     */
    public static void showToastCustomTime(Context context, String msg, int duration) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        cancelToast();
        final Toast toast = makeCustom(context, R.layout.layout_custom_toast, msg, Toast.LENGTH_LONG);
        mToast = toast;
        // For duration 5000 it ticks about once a second, showing the LENGTH_LONG toast again each
        // time, and cancels it on finish.
        mTimer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Uses the captured toast, so each tick acts on this toast even after mToast is
                // replaced.
                toast.show();
            }

            @Override
            public void onFinish() {
                toast.cancel();
            }
        };
        mTimer.start();
    }

    public static void cancelToast() {
        if (mTimer != null) {
            // The timer is stopped first so that no tick can show a toast again after it is
            // cancelled.
            mTimer.cancel();
            mTimer = null;
        }
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }

    private static void showBig(Context context, String msg, int length) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        cancelToast();
        mToast = makeCustom(context, R.layout.layout_custom_toast_big, msg, length);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }

    private static Toast makeCustom(Context context, int layout, String msg, int length) {
        // The toast uses the application context, so it holds no Activity.
        Context app = context.getApplicationContext();
        // Every layout passed in must contain customToast_tv_message, which is looked up next.
        View view = LayoutInflater.from(app).inflate(layout, null);
        ((TextView) view.findViewById(R.id.customToast_tv_message)).setText(msg);
        Toast toast = new Toast(app);
        toast.setView(view);
        toast.setDuration(length);
        return toast;
    }
}

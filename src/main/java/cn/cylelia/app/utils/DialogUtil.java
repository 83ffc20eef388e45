/*
 * Static helpers that show CommonDialog confirmations, one for dialling a number and one for the
 * Pdd authorization redirect, plus a helper that hides the soft keyboard in a dialog. Both
 * confirmations act only on the right button; the left button just closes the dialog.
 */
package cn.cylelia.app.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.cylelia.app.common.view.CommonDialog;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.module.home.ui.WebsiteActivity;

/**
 * 常用对话框
 */
public class DialogUtil {

    /**
     * 确认后打开拨号界面
     */
    public static void callPhone(final Context context, final String phone) {
        new CommonDialog(context).setTitleText("拨打电话")
                .setContent(phone)
                .setButtonText("取消", "呼叫")
                .setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {
                    @Override
                    public void onClickButtonLeft() {
                    }

                    @Override
                    public void onClickButtonRight() {
                        // ACTION_DIAL opens the dialler with the number filled in. The user still
                        // has to place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        // Starting an activity from a non-Activity context requires NEW_TASK. An
                        // Activity context starts it in its own task.
                        if (!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                    }
                }).show();
    }

    /**
     * 拼多多未授权：提示 msg，确认后装了拼多多且有 schemaUrl 时打开拼多多，否则在网页中打开 url
     */
    public static void toPddAuthorization(final Activity activity, String msg, final String url, final String schemaUrl) {
        new CommonDialog(activity).setTitleText("提示")
                .setContent(msg)
                .setButtonText("取消", "去授权")
                .setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {
                    @Override
                    public void onClickButtonLeft() {
                    }

                    @Override
                    public void onClickButtonRight() {
                        // The app scheme is used only when the app is installed and schemaUrl is
                        // non-empty; otherwise the web url is tried. If both are unusable, the tap
                        // only closes the dialog.
                        if (AppVersionUtil.isAppInstalled(activity, Constants.PDD_PACKAGE) && !TextUtils.isEmpty(schemaUrl)) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(schemaUrl)));
                        } else if (!TextUtils.isEmpty(url)) {
                            // WebsiteActivity receives the page address in the "url" extra.
                            activity.startActivity(new Intent(activity, WebsiteActivity.class).putExtra("url", url));
                        }
                    }
                }).show();
    }

    /**
     * 隐藏对话框中的软键盘
     */
    public static void hideDialogSoftInputFromWindow(Context context, Dialog dialog) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = dialog.getCurrentFocus();
        // When no view has focus, the decor view of the same dialog window supplies the window
        // token.
        View view = focus != null ? focus : dialog.getWindow().getDecorView();
        // If the system gives no InputMethodManager, the call does nothing.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}

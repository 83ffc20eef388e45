/*
 * Handles JPush broadcasts by action. A custom message is logged and turned into a local
 * notification by showIntentActivityNotify, and a received notification is only logged. An opened
 * notification reads the JSON extra and starts the goods detail, website or main screen, while an
 * intent without extras opens MainActivity. onReceive stores its context in mContext, which
 * isAppOnForeground reads, so that method works only after a broadcast has arrived.
 */
package cn.cylelia.app.common.push.receiver;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import cn.cylelia.app.R;
import cn.cylelia.app.module.home.ui.AliSdkGoodDetailActivity;
import cn.cylelia.app.module.home.ui.WebsiteActivity;
import cn.cylelia.app.module.main.ui.MainActivity;
import cn.cylelia.app.module.my.ui.MessageDetailsActivity;
import cn.cylelia.app.utils.LogUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class MyPushReceiver extends BroadcastReceiver {
    /**
     * Replaced on every broadcast and shared with isAppOnForeground.
     */
    private Context mContext;
    /**
     * Action of the broadcast sent by sendBroadToMain, which carries the push extra under the key
     * info.
     */
    public static final String RECEIVED_ACTION_MAIN = "cn.cylelia.app.MainActivity.MESSAGE_RECEIVED_ACTION";

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        // Every branch below reads extras. An intent with no extras skips them all and opens
        // MainActivity instead.
        if (intent != null && intent.getExtras() != null) {
            if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                LogUtil.d("自定义消息。消息标题是 ：" + intent.getExtras().getString("cn.jpush.android.TITLE"));
                LogUtil.d("自定义消息。消息内容是 ：" + intent.getExtras().getString("cn.jpush.android.MESSAGE"));
                LogUtil.d("自定义消息。EXTRA_APP_KEY ：" + intent.getExtras().getString("cn.jpush.android.APPKEY"));
                LogUtil.d("自定义消息。EXTRA_MSG_ID ：" + intent.getExtras().getString("cn.jpush.android.MSG_ID"));
                LogUtil.d("自定义消息。EXTRA_NOTIFICATION_ID ：" + intent.getExtras().getString("cn.jpush.android.NOTIFICATION_ID"));
                LogUtil.d("自定义消息。EXTRA_PUSH_ID ：" + intent.getExtras().getString("cn.jpush.android.PUSH_ID"));
                LogUtil.d("自定义消息。EXTRA_CONTENT_TYPE ：" + intent.getExtras().getString("cn.jpush.android.CONTENT_TYPE"));
                LogUtil.d("自定义消息。EXTRA_EXTRA ：" + intent.getExtras().getString("cn.jpush.android.EXTRA"));
                // The title, text and message id of the custom message become a local
                // notification.
                if (mContext!= null &&intent != null) {
                    showIntentActivityNotify(mContext, intent);
                }
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                LogUtil.d("通知消息。消息标题是 ：" + intent.getExtras().getString("cn.jpush.android.TITLE"));
                LogUtil.d("通知消息。消息内容是 ：" + intent.getExtras().getString("cn.jpush.android.MESSAGE"));
                LogUtil.d("通知消息。EXTRA_APP_KEY ：" + intent.getExtras().getString("cn.jpush.android.APPKEY"));
                LogUtil.d("通知消息。EXTRA_MSG_ID ：" + intent.getExtras().getString("cn.jpush.android.MSG_ID"));
                LogUtil.d("通知消息。EXTRA_NOTIFICATION_ID ：" + intent.getExtras().getString("cn.jpush.android.NOTIFICATION_ID"));
                LogUtil.d("通知消息。EXTRA_PUSH_ID ：" + intent.getExtras().getString("cn.jpush.android.PUSH_ID"));
                LogUtil.d("通知消息。EXTRA_CONTENT_TYPE ：" + intent.getExtras().getString("cn.jpush.android.CONTENT_TYPE"));
                LogUtil.d("通知消息。EXTRA_EXTRA ：" + intent.getExtras().getString("cn.jpush.android.EXTRA"));
                System.out.println("收到了通知");
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                if(mContext!= null &&intent != null){
                    // The extra is parsed as JSON, and when it parses to null, url and ad stay
                    // null. A non-empty url wins and opens AliSdkGoodDetailActivity; otherwise a
                    // non-empty ad opens WebsiteActivity; with neither, MainActivity opens. For
                    // example, {"url":"","ad":"x"} goes to WebsiteActivity with url x.
                    JSONObject jsonObject = JSONObject.parseObject(intent.getExtras().getString("cn.jpush.android.EXTRA"));
                    String url = jsonObject == null ? null : jsonObject.getString("url");
                    String ad = jsonObject == null ? null : jsonObject.getString("ad");
                    if (!TextUtils.isEmpty(url)){

                        Intent detailIntent = new Intent(mContext,
                                AliSdkGoodDetailActivity.class);
                        // NEW_TASK is needed because the receiver's context is not an activity.
                        detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        detailIntent.putExtra("message_url", url);
                        detailIntent.putExtra("message_true",true);
                        mContext.startActivity(detailIntent);
                    }else{
                        if (TextUtils.isEmpty(ad)){
                            Intent mainIntent = new Intent(mContext, MainActivity.class);
                            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(mainIntent);
                            return;
                        }else{
                            Intent websiteIntent = new Intent(mContext,
                                    WebsiteActivity.class);
                            websiteIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            websiteIntent.putExtra("url",ad);
                            websiteIntent.putExtra("message_true",true);
                            mContext.startActivity(websiteIntent);
                        }
                    }
                    return;
                }
                //打开自定义的Activity
                String info = intent.getExtras().getString("cn.jpush.android.EXTRA");
                // An isForeground value of 0 starts MainActivity with the extra, and 1 or 2 sends
                // the extra as a broadcast. Any other value does nothing.
                switch (MainActivity.isForeground){
                    case 0:
                        startMainWithExtras(mContext,info);
                        break;
                    case 1:
                    case 2:
                        sendBroadToMain(mContext,info);
                        break;
                }
            }
        }else{
            // Reached for a null intent or one without extras; mContext was still set from context
            // above.
            Intent mIntent = new Intent(mContext, MainActivity.class);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(mIntent);
        }
    }
    /**
     * Builds an auto-cancel notification from the title and message, with only the default
     * vibration. The message id is parsed as a long and cast to int, and it serves as both the
     * PendingIntent request code and the notification id. Distinct messages therefore stay
     * separate, while a repeated id replaces the earlier notification and, through
     * FLAG_UPDATE_CURRENT, its extras. The cast keeps the low 32 bits, so 4294967297 becomes 1.
     */
    private void showIntentActivityNotify(Context context,Intent intent){
        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder= new NotificationCompat.Builder(context);
        builder.setContentTitle(intent.getExtras().getString("cn.jpush.android.TITLE"))
                .setContentText(intent.getExtras().getString("cn.jpush.android.MESSAGE"))
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setOngoing(false)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                .setSmallIcon(R.drawable.icon);
        String messageId = intent.getExtras().getString("cn.jpush.android.MSG_ID");
        // The foreground state is captured when the notification is built, not when it is tapped.
        boolean isOnForeground = isAppOnForeground();
        Intent resultIntent;
        // Titles containing the cart-reminder text open MainActivity with cart set to 1. Every
        // other title opens MessageDetailsActivity with the message id and the isrun flag.
        if(!TextUtils.isEmpty(intent.getExtras().getString("cn.jpush.android.TITLE")) && intent.getExtras().getString("cn.jpush.android.TITLE").contains("购物车降价提醒")){
            resultIntent = new Intent(context, MainActivity.class);
            resultIntent.putExtra("message_id",messageId);
            resultIntent.putExtra("cart","1");
            // SINGLE_TOP reuses an instance already at the top of its task instead of stacking a
            // new one.
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            builder.setContentIntent(PendingIntent.getActivity(context, (int) Long.parseLong(messageId), resultIntent,PendingIntent.FLAG_UPDATE_CURRENT));
            nm.notify((int) Long.parseLong(messageId), builder.build());
            LogUtil.e("myapp", "jpush=购物车降价提醒=");
        }else{
            resultIntent = new Intent(context, MessageDetailsActivity.class);
            resultIntent.putExtra("message_id",messageId);
            resultIntent.putExtra("isrun",isOnForeground);
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            builder.setContentIntent(PendingIntent.getActivity(context, (int) Long.parseLong(messageId), resultIntent,PendingIntent.FLAG_UPDATE_CURRENT));
            nm.notify((int) Long.parseLong(messageId), builder.build());
        }
    }

    /**
     * Sends info, which may be null, in an implicit broadcast on RECEIVED_ACTION_MAIN.
     */
    private void sendBroadToMain(Context context,String info){
        Intent intent = new Intent();
        intent.setAction(RECEIVED_ACTION_MAIN);
        intent.putExtra("info",info);
        context.sendBroadcast(intent);
    }

    /**
     * A null info becomes an empty string, so MainActivity always receives the extra.
     */
    private void startMainWithExtras(Context context,String info){
        Intent intent = new Intent();
        intent.putExtra("info",info==null?"":info);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context,MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * True only when a process named exactly as the package reports IMPORTANCE_FOREGROUND, and a
     * null process list gives false. It needs mContext, which onReceive sets.
     */
    public boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager)mContext.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = mContext.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

}

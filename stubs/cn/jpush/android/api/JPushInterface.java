// Stand-in for the JPush push SDK: the push service is not rebuilt, so push is always stopped and
// cannot be resumed.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private JPushInterface() {
    }

    public static boolean isPushStopped(Context context) {
        return true;
    }

    /**
     * Does nothing in this stub; in JPush it stops the push service until resumePush is called.
     */
    public static void stopPush(Context context) {
    }

    /** There is no push service to resume; isPushStopped stays true. */
    public static void resumePush(Context context) {
    }

    /** No push account exists to tag, so the alias is not kept anywhere. */
    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }
}

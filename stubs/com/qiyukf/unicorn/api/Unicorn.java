// Stand-in for the QiYu (Unicorn) customer-service chat SDK: the chat service is not rebuilt, so it
// is never available and no chat screen opens.
package com.qiyukf.unicorn.api;

import android.content.Context;

public class Unicorn {

    private Unicorn() {
    }

    public static boolean isServiceAvailable() {
        return false;
    }

    /** The visitor's details are not sent anywhere: there is no service. */
    public static void setUserInfo(YSFUserInfo userInfo) {
    }

    /** Not available, so nothing opens; callers check isServiceAvailable first. */
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
    }

    /**
     * Does nothing here, unlike QiYu's logout, which ends the visitor's session.
     */
    public static void logout() {
    }
}

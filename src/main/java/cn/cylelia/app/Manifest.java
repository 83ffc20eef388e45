/*
 * Exposes the app's custom message permission name as a string constant.
 */
package cn.cylelia.app;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "cn.cylelia.app.permission.JPUSH_MESSAGE";
    }
}

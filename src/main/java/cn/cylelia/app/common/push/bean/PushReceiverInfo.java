/*
 * Plain holder of public fields with no behavior.
 */
package cn.cylelia.app.common.push.bean;

public class PushReceiverInfo {
    public boolean isRegisterSuccess;

    public int id;
    public int type;
    public String url;
}

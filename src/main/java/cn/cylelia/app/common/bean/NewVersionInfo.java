/*
 * Holds the version-check reply: name, code, force flag, description and download link.
 */
package cn.cylelia.app.common.bean;

/**
 * 新版本信息
 */
public class NewVersionInfo {
    public String apk_version;
    public int apk_code;
    /** 1 为强制更新 */
    public int IsForcedUpdate;
    public String apk_des;
    public String apk_url;
}

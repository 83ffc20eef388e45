/*
 * One property value: its id, display name and image URL.
 */
package cn.cylelia.app.module.home.bean;

public class SkuPropValue {
    public String value_id;
    public String name;
    public String img_url;
}

/*
 * Holds one key and value pair as public String fields.
 */
package cn.cylelia.app.module.superrebate.bean;

public class SuperCategory {
    public String key;
    public String Value;
}

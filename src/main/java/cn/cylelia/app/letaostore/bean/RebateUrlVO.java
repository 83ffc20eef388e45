/*
 * Holds a url string and a schemalurl string, both null until set.
 */
package cn.cylelia.app.letaostore.bean;

public class RebateUrlVO {
    public String url;
    public String schemalurl;
}

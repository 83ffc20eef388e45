/*
 * A remark filter entry whose index, title, name and check flag are all strings.
 */
package cn.cylelia.app.module.cart.bean;

public class OrderRemarkDetailFilterVO{
    public String index;
    public String title;
    public String isCheck;
    public String name;
}

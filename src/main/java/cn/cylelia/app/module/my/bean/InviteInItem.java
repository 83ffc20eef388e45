/*
 * Title and content pair with no logic or defaults.
 */
package cn.cylelia.app.module.my.bean;

public class InviteInItem {

    public String title;
    public String content;
}

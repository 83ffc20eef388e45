/*
 * Holds score and rebate values, both kept as strings.
 */
package cn.cylelia.app.module.home.bean;

public class Help {
    public String score;
    public String rebate;
}

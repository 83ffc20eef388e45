/*
 * Holds score and suggest as Strings plus three int fields defaulting to 0.
 */
package cn.cylelia.app.module.home.bean;

/**
 * 动态评分
 */
public class ScoreVO {
    public String score;
    public String suggest;
    public int start;
    public int shangjiatype;
    public int isiconup;
}

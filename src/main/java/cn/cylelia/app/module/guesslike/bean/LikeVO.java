/*
 * Plain data holder for one recommended item: ids, links, name, price, sale count, picture, score,
 * position, match type, extra fields and collected flag.
 */
package cn.cylelia.app.module.guesslike.bean;

public class LikeVO {

    public int triggerId;
    public String url;
    public long itemId;
    public String detailUrl;
    public String itemName;
    public double promotionPrice;
    public int saleCnt;
    public String pic;
    public double i2iScore;
    public int position;
    public String matchType;
    public ExtMapBean extMap;
    public boolean isCollect;

    /**
     * Extra fields nested under extMap, each kept as a string.
     */
    public static class ExtMapBean {

        public String dacuIcon;
        public String marks;
    }
}

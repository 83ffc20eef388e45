/*
 * Holds the sessions and the goods of the current session. The activity falls back to empty lists
 * when either field is null.
 */
package cn.cylelia.app.module.home.bean;

import java.util.List;

/**
 * 淘抢购：场次及当前场次的商品
 */
public class LetaoQiaGoVO {
    public List<QiaGoTime> TimeList;
    public List<ProductOptimizationVO> GoodList;

    public static class QiaGoTime {
        public String Time;
        public String Text;
        public int IsCurrentQiangGou;
    }
}

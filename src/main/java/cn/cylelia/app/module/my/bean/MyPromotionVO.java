/*
 * Income totals as Strings plus a list of DetailBean rows that repeat the same three totals per
 * Project.
 */
package cn.cylelia.app.module.my.bean;

import java.util.List;

/**
 * 我的推广实体类－－我的H5页面使用
 */
public class MyPromotionVO {

    public String TodayIncome;
    public String MonthIncome;
    public String TotalIncome;
    /**
     * A field named List; Java keeps field and type names apart, so List<DetailBean> still refers
     * to java.util.List.
     */
    public List<DetailBean> List;


    /**
     * 明细列表实体类
     */
    public static class DetailBean {
        public String Project;
        public String TodayIncome;
        public String MonthIncome;
        public String TotalIncome;
    }
}

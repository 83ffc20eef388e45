/*
 * Holds search keyword rows, each with an int id and a keyword string.
 */
package cn.cylelia.app.module.home.bean;

import java.util.List;

/**
 * 热门搜索
 */
public class HotSearchVO {
    public List<RowsBean> rows;

    public static class RowsBean {
        public int id;
        public String keyword;
    }
}

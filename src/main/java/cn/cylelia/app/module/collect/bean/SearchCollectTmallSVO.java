/*
 * Envelope that nests the item list one level down, inside data.pageList.
 */
package cn.cylelia.app.module.collect.bean;

import java.util.List;

public class SearchCollectTmallSVO {
    public DataBean data;
    /**
     * Static nested so a deserializer can build it without an outer instance.
     */
    public static class DataBean {
        public List<SearchCollectTmallVO> pageList;
    }
}

package cn.cylelia.app.module.home.bean;

import cn.cylelia.app.module.my.bean.FilterItemCategory;

import java.util.List;

/**
 * 搜索商品（大促专用）返回参数
 */
public class SearchGoodData {
    /**
     * 商品列表
     */
    public List<Good> product_list;
    /**
     * 类别列表
     */
    public List<FilterItemCategory> category_list;
}

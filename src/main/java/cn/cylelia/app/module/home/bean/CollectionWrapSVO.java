/*
 * Wraps a list of collection items in the field ls.
 */
package cn.cylelia.app.module.home.bean;

import cn.cylelia.app.module.my.bean.CollectionItem;

import java.util.List;

/**
 * 收藏列表
 */
public class CollectionWrapSVO {
    public List<CollectionItem> ls;
}

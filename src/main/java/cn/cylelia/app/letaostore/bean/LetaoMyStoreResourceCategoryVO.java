/*
 * Holds the category labels of the store resources as a plain string list.
 */
package cn.cylelia.app.letaostore.bean;

import java.util.List;

/**
 * 小店铺资源 的分类标签
 */
public class LetaoMyStoreResourceCategoryVO {
    public List<String> categories;
}

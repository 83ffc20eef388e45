/*
 * Holds one page of store goods; CurrentPage starts at 1, while totalCount stays a string.
 */
package cn.cylelia.app.letaostore.bean;

import java.util.List;

/**
 * 小店铺资源 的商品列表
 */
public class LetaoMyStoreResourceVO {
    public int CurrentPage = 1;
    public String totalCount;
    public String bannerImg;
    public List<LetaoMyStoreGoodsVO> list;
}

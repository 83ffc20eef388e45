/*
 * Holds one category entry. The three-argument constructor takes the name before the id, which is
 * not the field order.
 */
package cn.cylelia.app.module.home.bean;

/**
 * 商品分类 / 来源（CatStatus 1 为选中）
 */
public class BrandGoodsTpyeVO {
    public String id;
    public String CatName;
    public int CatStatus;

    public BrandGoodsTpyeVO() {
    }

    public BrandGoodsTpyeVO(String catName, String id, int catStatus) {
        this.CatName = catName;
        this.id = id;
        this.CatStatus = catStatus;
    }

    public String getId() {
        return id;
    }
}

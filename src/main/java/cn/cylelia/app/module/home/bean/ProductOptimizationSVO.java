/*
 * Pairs a list of product results with the category entries.
 */
package cn.cylelia.app.module.home.bean;

import java.util.List;

public class ProductOptimizationSVO {
    public List<ProductOptimizationVO> resultList;
    public List<BrandGoodsTpyeVO> categories;
}

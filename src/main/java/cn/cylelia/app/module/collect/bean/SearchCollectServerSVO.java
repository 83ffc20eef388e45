/*
 * Response wrapper pairing a result code with a page of collected items and a shop list.
 */
package cn.cylelia.app.module.collect.bean;

import cn.cylelia.app.module.my.bean.Shop;

import java.util.List;

public class SearchCollectServerSVO {
    public int BackType;
    /**
     * Null whenever the source supplies no list, so callers must check before iterating.
     */
    public List<SearchCollectServerVO> BackData;
    public List<Shop> ls_source;
}

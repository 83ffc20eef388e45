// Stand-in for the Baidu search SDK: the order of nearby search results.
package com.baidu.mapapi.search.poi;

public enum PoiSortType {
    /**
     * The Baidu SDK also has a comprehensive order; only this value is here.
     */
    distance_from_near_to_far
}

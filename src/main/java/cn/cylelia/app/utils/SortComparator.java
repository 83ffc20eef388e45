/*
 * Orders SearchCollectServerVO items by sortWeight from highest to lowest.
 */
package cn.cylelia.app.utils;

import cn.cylelia.app.module.collect.bean.SearchCollectServerVO;

import java.util.Comparator;

public class SortComparator implements Comparator<SearchCollectServerVO> {

    @Override
    public int compare(SearchCollectServerVO m, SearchCollectServerVO n) {
        double x = m.sortWeight;
        double y = n.sortWeight;
        // The results are reversed: weights 2.0 and 5.0 return 1, which puts the 5.0 item first. A
        // NaN weight compares as equal.
        if (x < y) {
            return 1;
        } else if (x > y) {
            return -1;
        } else {
            return 0;
        }

    }

}

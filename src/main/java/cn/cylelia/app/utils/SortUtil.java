/*
 * Sorts a list of strings into a fixed order without touching the input.
 */
package cn.cylelia.app.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 签名参数名排序
 */
public class SortUtil {

    /**
     * 返回按字典序（不区分大小写）升序排好的新列表，例如 b_version、ItemId、opt、UserType；
     * 仅大小写不同的两个名字按原始字符顺序
     */
    public static List<String> listSort(List<String> list) {
        // Sorting a copy leaves the caller's list unchanged.
        List<String> sorted = new ArrayList<String>(list);
        Collections.sort(sorted, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                int c = a.compareToIgnoreCase(b);
                // The tie-break puts "Abc" before "abc" ('A' is 65, 'a' is 97), so the order never
                // depends on input order.
                return c != 0 ? c : a.compareTo(b);
            }
        });
        return sorted;
    }
}

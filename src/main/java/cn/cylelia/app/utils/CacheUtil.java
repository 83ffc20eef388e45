/*
 * Process-wide static caches: a province list and two string-keyed maps holding Help and Property
 * objects. Entries have no expiry and stay until cleared, either all together by clearAllCache or
 * just the Help map by clearHelpCache.
 */
package cn.cylelia.app.utils;

import cn.cylelia.app.module.home.bean.Help;
import cn.cylelia.app.module.home.bean.Property;
import cn.cylelia.app.module.my.bean.Province;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CacheUtil {
    /**
     * Stored by reference. clearAllCache empties the list object itself before dropping it, so any
     * other holder of the list passed to setCacheProvinceList sees it emptied.
     */
    private static List<Province> cacheProvinceList;
    /**
     * A plain HashMap with no synchronisation. A missing key returns null, and putting an existing
     * key replaces the old entry.
     */
    private static Map<String, Help> cacheHelp = new HashMap<>();
    private static Map<String, Property> cacheProperty = new HashMap<>();

    public static void clearAllCache(){
        if (cacheProvinceList != null){
            cacheProvinceList.clear();
            cacheProvinceList = null;
        }
        cacheHelp.clear();
        cacheProperty.clear();
    }

    public static void clearHelpCache(){
        try {
            // Clears only the Help map; the province list and the Property map are left intact.
            cacheHelp.clear();
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    public static List<Province> getCacheProvinceList() {
        return cacheProvinceList;
    }

    public static void setCacheProvinceList(List<Province> cacheProvinceList) {
        CacheUtil.cacheProvinceList = cacheProvinceList;
    }

    public static Help getCacheHelp(String key) {
        return cacheHelp.get(key);
    }

    public static void setCacheHelp(String key,Help cacheHelp) {
        // A later call with the same key overwrites the earlier Help.
        CacheUtil.cacheHelp.put(key,cacheHelp);
    }

    public static Property getCacheProperty(String key) {
        return cacheProperty.get(key);
    }

    public static void setCacheProperty(String key,Property cacheProperty) {
        // A later call with the same key overwrites the earlier Property.
        CacheUtil.cacheProperty.put(key,cacheProperty);
    }
}

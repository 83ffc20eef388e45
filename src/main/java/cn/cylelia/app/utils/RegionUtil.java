/*
 * Turns a province, city and district selection into either a single region id or a display
 * string.
 */
package cn.cylelia.app.utils;

import cn.cylelia.app.module.my.bean.City;
import cn.cylelia.app.module.my.bean.District;
import cn.cylelia.app.module.my.bean.Province;

public class RegionUtil {

    /**
     * 获取地区ID
     * @param province
     * @param city
     * @param district
     * @return
     */
    public static int getRegionID(Province province, City city, District district) {
        // The most specific non-null level wins. With all three levels set, the district id is
        // returned; with only the province set, the province id; and 0 when nothing is selected.
        if (district != null) {
            return district.id;
        }
        if (city != null) {
            return city.id;
        }
        if (province != null) {
            return province.id;
        }
        return 0;
    }

    /**
     * 获取地区名称
     * @param province
     * @param city
     * @param district
     * @return
     */
    public static String getRegionText(Province province, City city, District district) {
        StringBuilder builder = new StringBuilder();
        // Levels are nested, so a city appears only when the province is present, and a district
        // only when both are. Province A and city B with no district give "A-B", and a null
        // province gives an empty string.
        if (province != null) {
            builder.append(province.name);
            if (city != null) {
                builder.append("-");
                builder.append(city.name);
                if (district != null) {
                    builder.append("-");
                    builder.append(district.name);
                }
            }
        }
        return builder.toString();
    }

}

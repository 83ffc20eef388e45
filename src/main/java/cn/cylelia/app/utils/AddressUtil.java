/*
 * Converts a six-digit region code into a readable "province-city-district" string by walking a
 * province, city and district tree. Each level matches one two-digit slice of the code. One
 * overload reads the tree from the address.json asset, which is wrapped in a Response whose data
 * field holds the province array. The other overload takes the province array JSON directly.
 */
package cn.cylelia.app.utils;

import android.content.Context;

import cn.cylelia.app.common.bean.Response;
import cn.cylelia.app.module.my.bean.City;
import cn.cylelia.app.module.my.bean.District;
import cn.cylelia.app.module.my.bean.Province;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.util.List;

import org.apache.http.util.EncodingUtils;

public class AddressUtil {

    /**
     * The code is split into digit pairs. For example, 110105 gives "11", "01" and "05". Each
     * candidate is compared on the same slice of its own id, so cities are only searched inside a
     * matched province and districts inside a matched city. A code with fewer than six digits
     * makes substring throw.
     */
    public static String readConcreteRegion(Context context, int provinceCityDistrictId) {
        String strRegion = String.valueOf(provinceCityDistrictId);
        String strProvince = strRegion.substring(0, 2);
        String strCity = strRegion.substring(2, 4);
        String strDistrict = strRegion.substring(4, 6);
        StringBuffer buffer = new StringBuffer();
        try {
            // The whole asset is read with a single read call into an array sized by available().
            InputStream inputStream = context.getResources().getAssets().open("address.json");
            byte[] bytes = new byte[inputStream.available()];
            inputStream.read(bytes);
            String json = EncodingUtils.getString(bytes, "utf-8");

            // The asset's top-level object is parsed first, and its data string is then parsed
            // again as the province list.
            Response response = JSONObject.parseObject(json, Response.class);
            List<Province> provinceList = JSON.parseArray(response.data, Province.class);
            // The loops do not stop at the first match, so every entry whose slice matches appends
            // its name.
            for (Province province : provinceList) {
                String provinceId = String.valueOf(province.id).substring(0, 2);
                if (strProvince.equals(provinceId)) {
                    buffer.append(province.name);
                    for (City city : province.items) {
                        String cityId = String.valueOf(city.id).substring(2, 4);
                        if (strCity.equals(cityId)) {
                            buffer.append("-" + city.name);
                            for (District district : city.items) {
                                String districtId = String.valueOf(district.id).substring(4, 6);
                                if (strDistrict.equals(districtId)) {
                                    buffer.append("-" + district.name);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, whether a missing asset, bad JSON or a short id, is only printed, and
            // whatever text was built so far is returned, possibly "".
            e.printStackTrace();
        }
        return buffer.toString();
    }

    /**
     * The same matching as the asset overload, but the json must already be the province array,
     * and exceptions are not caught, so they reach the caller.
     */
    public static String readConcreteRegion(int provinceCityDistrictId, String json) {
        String strRegion = String.valueOf(provinceCityDistrictId);
        String strProvince = strRegion.substring(0, 2);
        String strCity = strRegion.substring(2, 4);
        String strDistrict = strRegion.substring(4, 6);
        StringBuffer buffer = new StringBuffer();
        List<Province> provinceList = JSON.parseArray(json, Province.class);
        for (Province province : provinceList) {
            String provinceId = String.valueOf(province.id).substring(0, 2);
            if (strProvince.equals(provinceId)) {
                buffer.append(province.name);
                for (City city : province.items) {
                    String cityId = String.valueOf(city.id).substring(2, 4);
                    if (strCity.equals(cityId)) {
                        buffer.append("-" + city.name);
                        for (District district : city.items) {
                            String districtId = String.valueOf(district.id).substring(4, 6);
                            if (strDistrict.equals(districtId)) {
                                buffer.append("-" + district.name);
                            }
                        }
                    }
                }
            }
        }
        // Returns "" when no province matches. If only the province matches, it returns just the
        // province name without separators.
        return buffer.toString();
    }

}

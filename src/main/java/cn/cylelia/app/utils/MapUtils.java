/*
 * Checks which third-party map apps are installed and hands a driving route to one of them by
 * starting an intent with that app's URI scheme. A browser fallback opens a web navigation page
 * instead. Callers should test haveBaiduMap, haveGaodeMap or haveTencentMap before calling the
 * matching open method, because startActivity throws ActivityNotFoundException when nothing
 * handles the URI. bdToGaoDe and gaoDeToBaidu shift a point between two coordinate systems, so a
 * destination can be converted before it is passed on.
 */
package cn.cylelia.app.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

public class MapUtils {

    /**
     * These package names are what the have methods pass to exist.
     */
    private static final String TENCENT_PACKAGE_NAME = "com.tencent.map"; // 腾讯地图包名
    private static final String GAODE_PACKAGE_NAME = "com.autonavi.minimap"; // 高德地图包名
    private static final String BAIDU_PACKAGE_NAME = "com.baidu.BaiduMap"; // 百度地图包名

    /**
     * 是否安装了百度地图
     *
     * @param context
     */
    public static boolean haveBaiduMap(Context context) {
        return exist(context, BAIDU_PACKAGE_NAME);
    }

    /**
     * 是否安装了高德地图
     *
     * @param context
     */
    public static boolean haveGaodeMap(Context context) {
        return exist(context, GAODE_PACKAGE_NAME);
    }

    /**
     * 是否安装了腾讯地图
     *
     * @param context
     */
    public static boolean haveTencentMap(Context context) {
        return exist(context, TENCENT_PACKAGE_NAME);
    }

    /**
     * Installation test shared by the three have methods. getPackageInfo throws
     * NameNotFoundException for a missing package; that exception is caught here and leaves
     * packageInfo null, so the result is false. Flag 0 requests no extra package details.
     */
    public static boolean exist(Context context, String pkgname) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkgname, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (packageInfo != null) {
            return true;
        }
        return false;
    }

    /**
     * 打开高德地图导航功能
     *
     * @param context
     * @param lat     纬度
     * @param lng     经度
     * @param name    目的地名称
     */
    public static void openGaodeMap(Context context, double lat, double lng, String name) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        StringBuffer stringBuffer = new StringBuffer();
        // Only the destination carries coordinates, as dlat and dlon. The start point is passed as
        // a text label alone.
        stringBuffer.append("amapuri://route/plan/?")
                .append("sourceApplication=").append("sampleapp")
                .append("&sname=").append("我的位置") // 出发点
                .append("&dlat=").append(lat) // 目标地
                .append("&dlon=").append(lng)
                .append("&dname=").append(name)
                .append("&dev=").append(0)
                .append("&t=").append(0); // t=0（驾车）
        Uri uri = Uri.parse(stringBuffer.toString());
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * 打开百度地图导航功能
     *
     * @param context
     * @param lat     纬度
     * @param lng     经度
     * @param name    目的地名称
     */
    public static void openBaiduMap(Context context, double lat, double lng, String name) {
        Intent intent = new Intent();
        // Unlike the other openers, no action is set on this intent. The destination is written as
        // latlng:lat,lng followed by |name:, and mode=driving asks for a car route.
        intent.setData(Uri.parse("baidumap://map/direction?origin=" + "我的位置" + "&destination=latlng:" + lat + "," + lng + "|name:" + name + "&mode=" + "driving"));
        context.startActivity(intent);
    }

    public static void openTentcentMap(Context context, double lat, double lng, String name) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The destination goes in tocoord in lat,lng order, which is the reverse of the order used
        // by the browser link below.
        intent.setData(Uri.parse("qqmap://map/routeplan?type=drive&from=" + "我的位置" + "&fromcoord=" + "0,0" + "&to=" + name + "&tocoord=" + lat + "," + lng + "&policy=0&referer=sampleapp"));
        context.startActivity(intent);
    }

    /**
     * http://uri.amap.com/navigation?from=xxx&to=xxx&mode=xxx&policy=xxx&src=xxx&coordinate=xxx&callnative=xxx
     *
     * @param context
     * @param lat
     * @param lng
     * @param name
     */
    public static void openBrowserMap(Context context, double lat, double lng, String name) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        StringBuilder builder = new StringBuilder();
        // The to parameter is longitude first, then latitude, then the name, e.g. 116.4,39.9,Name;
        // from is left empty.
        builder.append("http://uri.amap.com/navigation?")
               .append("from=")
               .append("&to=")
               .append(lng).append(",").append(lat).append(",").append(name)
               .append("&mode=").append("car")
               .append("&policy=").append("1")
               .append("&src=").append("sampleapp")
               .append("&coordinate=").append("gaode") // gaode高德坐标，amap精确地图坐标
               .append("&callnative=").append("0"); // 是否返回APP
        Uri uri = Uri.parse(builder.toString());
        intent.setData(uri);
        context.startActivity(intent);
    }


    /**
     * 将百度地图经纬度，转换高德地图经纬度
     *
     * @param lat
     * @param lng
     */
    public static double[] bdToGaoDe(double lat, double lng) {
        // Converts a point from the first system to the second. It removes the fixed offset
        // (0.0065 in x, 0.0060 in y), treats the remainder as polar radius z and angle theta,
        // nudges both by small sine and cosine terms, and then converts back to Cartesian.
        double[] gd_lat_lon = new double[2];
        double x = lng - 0.0065;
        double y = lat - 0.0060;
        // 52.35987755982988 = PI * 3000 / 180
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * 52.35987755982988);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * 52.35987755982988);
        // Index 0 is derived from the x (longitude) axis and index 1 from y (latitude), so the
        // result is longitude first despite the array's name.
        gd_lat_lon[0] = z * Math.cos(theta);
        gd_lat_lon[1] = z * Math.sin(theta);
        return gd_lat_lon;
    }

    /**
     * 高德地图坐标转换成百度地图坐标
     *
     */
    private static double[] gaoDeToBaidu(double gg_lon, double gg_lat) {
        // Inverse of bdToGaoDe: the same small corrections are applied with the opposite sign, and
        // the 0.0065/0.006 offset is added back afterwards. Both the parameters and the result are
        // longitude first.
        double[] bd_lat_lon = new double[2];
        double x = gg_lon, y = gg_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * 52.35987755982988);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * 52.35987755982988);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        bd_lat_lon[0] = bd_lon;
        bd_lat_lon[1] = bd_lat;
        return bd_lat_lon;
    }
}

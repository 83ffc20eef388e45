// Replacement for the Baidu place search service: searches the small place list shipped beside it
// (places.tsv, loaded as a class-path resource) by keyword and city or by keyword and distance,
// pages the matches and answers on the main thread through the listener set on it (which may be
// set after the search call). A keyword matches a place's name, address or tag; no match at all
// answers RESULT_NOT_FOUND, a page past the last answers an empty list.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    private static final double EARTH_RADIUS_M = 6378137.0;

    private static List<Place> places;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public void searchInCity(PoiCitySearchOption option) {
        List<Place> matches = new ArrayList<Place>();
        String city = cityName(option.city);
        if (!city.isEmpty()) {
            for (Place place : places()) {
                if (city.equals(cityName(place.info.city)) && place.matches(option.keyword)) {
                    matches.add(place);
                }
            }
        }
        answer(page(matches, option.pageNum, option.pageCapacity));
    }

    public void searchNearby(final PoiNearbySearchOption option) {
        List<Place> matches = new ArrayList<Place>();
        if (option.location != null) {
            for (Place place : places()) {
                if (distance(option.location, place.info.location) <= option.radius
                        && place.matches(option.keyword)) {
                    matches.add(place);
                }
            }
        }
        // Without this sort type the matches keep the file's order, while the Baidu service ranks
        // them by its comprehensive order.
        if (option.sortType == PoiSortType.distance_from_near_to_far) {
            Collections.sort(matches, new Comparator<Place>() {
                @Override
                public int compare(Place a, Place b) {
                    return Double.compare(distance(option.location, a.info.location),
                            distance(option.location, b.info.location));
                }
            });
        }
        answer(page(matches, option.pageNum, option.pageCapacity));
    }

    private static PoiResult page(List<Place> matches, int pageNum, int pageCapacity) {
        if (matches.isEmpty()) {
            return new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
        }
        List<PoiInfo> pageInfos = new ArrayList<PoiInfo>();
        int from = Math.max(pageNum, 0) * Math.max(pageCapacity, 1);
        int to = Math.min(from + Math.max(pageCapacity, 1), matches.size());
        for (int i = from; i < to; i++) {
            pageInfos.add(matches.get(i).info);
        }
        return new PoiResult(SearchResult.ERRORNO.NO_ERROR, pageInfos);
    }

    private void answer(final PoiResult result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
    }

    /** "北京市" and "北京" name the same city. */
    private static String cityName(String city) {
        if (city == null) {
            return "";
        }
        String name = city.trim();
        return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
    }

    /** Great-circle (haversine) distance in metres. */
    private static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    private static synchronized List<Place> places() {
        if (places == null) {
            places = load();
        }
        return places;
    }

    private static List<Place> load() {
        List<Place> list = new ArrayList<Place>();
        // Places come from this tab-separated file on the class path, not the Baidu online
        // service: each line holds uid, name, address, city, tag, latitude and longitude, and
        // blank lines and lines starting with # are skipped.
        InputStream in = PoiSearch.class.getResourceAsStream("places.tsv");
        if (in == null) {
            throw new IllegalStateException("places.tsv is not on the class path");
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\t");
                PoiInfo info = new PoiInfo();
                info.uid = f[0];
                info.name = f[1];
                info.address = f[2];
                info.city = f[3];
                info.location = new LatLng(Double.parseDouble(f[5]), Double.parseDouble(f[6]));
                list.add(new Place(info, f[4]));
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read places.tsv", e);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
        return list;
    }

    private static class Place {

        final PoiInfo info;
        final String tag;

        Place(PoiInfo info, String tag) {
            this.info = info;
            this.tag = tag;
        }

        /** An empty keyword matches nothing. */
        boolean matches(String keyword) {
            if (keyword == null || keyword.trim().isEmpty()) {
                return false;
            }
            String k = keyword.trim();
            return info.name.contains(k) || info.address.contains(k) || tag.contains(k);
        }
    }
}

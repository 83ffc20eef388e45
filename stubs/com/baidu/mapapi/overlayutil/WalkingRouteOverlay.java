// Stand-in for the Baidu map SDK's walking route overlay: puts a walking route's start and end
// markers on a BaiduMap and centres the map between them. The stand-in map draws nothing, so the
// route line itself is not drawn.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.WalkingRouteLine;

import java.util.ArrayList;
import java.util.List;

public class WalkingRouteOverlay implements BaiduMap.OnMarkerClickListener {

    private final BaiduMap baiduMap;
    private final List<Marker> markers = new ArrayList<Marker>();
    private WalkingRouteLine routeLine;

    public WalkingRouteOverlay(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public void setData(WalkingRouteLine line) {
        this.routeLine = line;
    }

    /** Icon of the start marker; null adds no start marker. */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    /** Icon of the end marker; null adds no end marker. */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    public void addToMap() {
        if (routeLine == null) {
            return;
        }
        addMarker(routeLine.getStarting(), getStartMarker());
        addMarker(routeLine.getTerminal(), getTerminalMarker());
    }

    private void addMarker(LatLng position, BitmapDescriptor icon) {
        // A null icon adds no marker here, while the Baidu SDK's overlay falls back to its own
        // default start and end icons.
        if (position != null && icon != null) {
            markers.add(baiduMap.addOverlay(new MarkerOptions().position(position).icon(icon)));
        }
    }

    public void zoomToSpan() {
        if (routeLine == null) {
            return;
        }
        LatLng a = routeLine.getStarting();
        LatLng b = routeLine.getTerminal();
        // Only the centre moves here, to the midpoint of the two ends, keeping the zoom; the Baidu
        // SDK's overlay also zooms the map to fit the route's bounds.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(
                new LatLng((a.latitude + b.latitude) / 2, (a.longitude + b.longitude) / 2)));
    }

    /** A tap on one of this route's markers is taken by the overlay. */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return markers.contains(marker);
    }
}

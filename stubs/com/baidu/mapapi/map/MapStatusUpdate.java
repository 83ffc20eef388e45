// Stand-in for the Baidu map SDK: a change of the map's centre or zoom, made by
// MapStatusUpdateFactory.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {

    private final LatLng target;
    private final Float zoomTo;
    private final float zoomBy;

    MapStatusUpdate(LatLng target, Float zoomTo, float zoomBy) {
        this.target = target;
        this.zoomTo = zoomTo;
        this.zoomBy = zoomBy;
    }

    MapStatus applyTo(MapStatus status) {
        LatLng newTarget = target != null ? target : status.target;
        // The zoom has no bounds here; the Baidu SDK clamps it to its range of levels.
        float newZoom = zoomTo != null ? zoomTo : status.zoom + zoomBy;
        return new MapStatus(newTarget, newZoom);
    }
}

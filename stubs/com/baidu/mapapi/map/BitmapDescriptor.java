// Stand-in for the Baidu map SDK: an icon for a marker, by drawable resource id. The stand-in map
// draws nothing, so no bitmap is loaded.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    private final int resourceId;
    private boolean recycled;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public void recycle() {
        recycled = true;
    }
}

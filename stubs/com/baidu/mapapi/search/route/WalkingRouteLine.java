// Stand-in for the Baidu search SDK: one walking route, here the straight line from its start to
// its end, with its length in metres.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

public class WalkingRouteLine {

    private final LatLng starting;
    private final LatLng terminal;
    private final int distance;

    WalkingRouteLine(LatLng starting, LatLng terminal, int distance) {
        this.starting = starting;
        this.terminal = terminal;
        this.distance = distance;
    }

    public LatLng getStarting() {
        return starting;
    }

    public LatLng getTerminal() {
        return terminal;
    }

    public int getDistance() {
        return distance;
    }
}

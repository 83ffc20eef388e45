// Stand-in for the Baidu search SDK: one walking route, here the straight line from its start to
// its end.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

public class WalkingRouteLine {

    private final LatLng starting;
    private final LatLng terminal;

    WalkingRouteLine(LatLng starting, LatLng terminal) {
        this.starting = starting;
        this.terminal = terminal;
    }

    public LatLng getStarting() {
        return starting;
    }

    public LatLng getTerminal() {
        return terminal;
    }
}

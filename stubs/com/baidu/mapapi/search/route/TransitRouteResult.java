// Stand-in for the Baidu search SDK: the answer of a public transport route search. The app asks
// for none, so the stand-in never answers one.
package com.baidu.mapapi.search.route;

public class TransitRouteResult {
}

// Stand-in for the Baidu search SDK: the details of one place. The app asks for none, so the
// stand-in never answers one.
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
}

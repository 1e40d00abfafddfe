// Stand-in for com.amap.api.services.poisearch.PoiItemDetail of the AMap search SDK (an older
// release's detail of one place); only what its callers name: a PoiItem.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

public class PoiItemDetail extends PoiItem {

    public PoiItemDetail(String poiId, LatLonPoint latLonPoint, String title, String snippet) {
        super(poiId, latLonPoint, title, snippet);
    }
}

// Stands in for AMap search SDK's com.amap.api.services.poisearch.PoiSearch: keyword and nearby POI
// search answered from the POI table (PoiTable). A place matches when the keyword (empty = any) is in
// its name, address or type, the category (empty = any) prefixes its type code or is in its type,
// and, with a bound, it lies within the bound's radius (then nearest first). Results are paged by
// the query's pageSize (20) and pageNum (from 1) and delivered on the main looper with code 1000
// (1901 when neither keyword, category nor bound is given).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.PoiTable;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    public final Context context;
    public Query query;
    public SearchBound bound;
    public OnPoiSearchListener listener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        public String query;
        public String ctgr;
        public int pageSize = 20;
        public int pageNum = 1;

        public Query(String query, String ctgr) {
            this.query = query == null ? "" : query.trim();
            this.ctgr = ctgr == null ? "" : ctgr.trim();
        }
    }

    public static class SearchBound {
        public LatLonPoint center;
        public int radius;

        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }

    public PoiSearch(Context context, Query query) {
        this.context = context;
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final PoiResult result = search();
        final int rCode = result == null ? AMapException.CODE_INVALID_PARAMETER : 1000;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, rCode);
                }
            }
        });
    }

    public PoiResult search() {
        if (query == null || (query.query.isEmpty() && query.ctgr.isEmpty() && bound == null)) {
            return null;
        }
        double lat = bound == null ? 0 : bound.center.getLatitude();
        double lng = bound == null ? 0 : bound.center.getLongitude();
        List<PoiTable.Row> rows = bound == null ? PoiTable.ROWS : PoiTable.within(lat, lng, bound.radius);
        List<PoiTable.Row> found = new ArrayList<>();
        for (PoiTable.Row row : rows) {
            if (matches(row)) {
                found.add(row);
            }
        }
        int size = Math.max(1, query.pageSize);
        int from = Math.max(0, query.pageNum - 1) * size;
        ArrayList<PoiItem> page = new ArrayList<>();
        for (int i = from; i < found.size() && i < from + size; i++) {
            page.add(found.get(i).toPoiItem(lat, lng));
        }
        return new PoiResult(query, page, (found.size() + size - 1) / size);
    }

    public boolean matches(PoiTable.Row row) {
        String q = query.query.toLowerCase();
        boolean keyword = q.isEmpty() || row.name.toLowerCase().contains(q) || row.address.toLowerCase().contains(q)
                || row.typeDes.contains(q);
        boolean category = query.ctgr.isEmpty() || row.typeCode.startsWith(query.ctgr) || row.typeDes.contains(query.ctgr);
        return keyword && category;
    }
}

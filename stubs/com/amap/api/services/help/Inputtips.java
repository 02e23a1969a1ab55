// Stands in for AMap search SDK's com.amap.api.services.help.Inputtips: input tips answered from the
// POI table (PoiTable). A place matches when its name or address contains the keyword (case
// ignored); names starting with it come first, then names containing it, then addresses; places in
// the query's city come before others, or alone when the city limit is set. At most 10 tips,
// delivered on the main looper with code 1000 (1901 for an empty keyword).
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiTable;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    public static final int MAX_TIPS = 10;

    public final Context context;
    public InputtipsQuery query;
    public InputtipsListener listener;

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    public Inputtips(Context context, InputtipsQuery query) {
        this.context = context;
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final List<Tip> tips = new ArrayList<>();
        String keyword = query == null || query.keyword == null ? "" : query.keyword.trim().toLowerCase();
        final int rCode = keyword.isEmpty() ? AMapException.CODE_INVALID_PARAMETER : 1000;
        if (!keyword.isEmpty()) {
            // rank: 0-2 in the query's city, 3-5 elsewhere (only without the city limit)
            for (int rank = 0; rank < 6 && tips.size() < MAX_TIPS; rank++) {
                for (PoiTable.Row row : PoiTable.ROWS) {
                    if (tips.size() < MAX_TIPS && rankOf(row, keyword) == rank) {
                        tips.add(new Tip(row));
                    }
                }
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetInputtips(tips, rCode);
                }
            }
        });
    }

    public int rankOf(PoiTable.Row row, String keyword) {
        String name = row.name.toLowerCase();
        int rank;
        if (name.startsWith(keyword)) {
            rank = 0;
        } else if (name.contains(keyword)) {
            rank = 1;
        } else if (row.address.toLowerCase().contains(keyword)) {
            rank = 2;
        } else {
            return -1;
        }
        if (row.inCity(query.city)) {
            return rank;
        }
        return query.cityLimit ? -1 : rank + 3;
    }
}

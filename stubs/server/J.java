// Stands in for the app's backend: small helpers for the JSON answers (maps, lists, cursor pages).
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToLongFunction;

final class J {

    private J() {
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        }
        return map;
    }

    @SafeVarargs
    static <T> List<T> list(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /** A 200 answer carrying the given fields. */
    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> map = m("rescode", 200, "appmsg", "成功");
        map.putAll(m(kv));
        return map;
    }

    /** A 201 answer: nothing (more) to show. */
    static Map<String, Object> empty(String appmsg) {
        return m("rescode", 201, "appmsg", appmsg);
    }

    static final class Page<T> {
        List<T> items;
        String next;
    }

    /**
     * One page of an ordered list. The cursor is the seq of the last item of the previous page
     * (handed out as nextSearchFlag); next is "" on the last page.
     */
    static <T> Page<T> page(List<T> all, ToLongFunction<T> seqOf, String cursor, int size) {
        int start = 0;
        if (cursor != null && !cursor.isEmpty()) {
            long c;
            try {
                c = Long.parseLong(cursor.trim());
            } catch (NumberFormatException e) {
                throw new ApiError(400, "分页标识无效");
            }
            start = -1;
            for (int i = 0; i < all.size() && start < 0; i++) {
                if (seqOf.applyAsLong(all.get(i)) == c) start = i + 1;
            }
            // the cursor item is gone: continue with the first older one
            for (int i = 0; i < all.size() && start < 0; i++) {
                if (seqOf.applyAsLong(all.get(i)) < c) start = i;
            }
            if (start < 0) start = all.size();
        }
        int end = Math.min(start + size, all.size());
        Page<T> page = new Page<>();
        page.items = new ArrayList<>(all.subList(start, end));
        page.next = end < all.size() && end > start ? String.valueOf(seqOf.applyAsLong(all.get(end - 1))) : "";
        return page;
    }
}

/*
 * Null-safe emptiness check: a null collection and a zero-size one both count as empty.
 */
package app.util2;

import java.util.Collection;

public class CollectionUtils {
    /**
     * 是否为空
     */
    public static <V> boolean isEmpty(Collection<V> col) {
        return col == null || col.size() == 0;
    }
}

/*
 * Treats a null collection and an empty one alike as empty.
 */
package app.util;

import java.util.Collection;

/**
 * collection utils
 */
public class CollectionUtils {
    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }
}

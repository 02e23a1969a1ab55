// Stand-in for io.realm.RealmResults (Realm Java 5.x): the objects a RealmQuery found, in store order.
// The list is the result at query time (the objects in it are the stored ones).
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {

    private final List<E> rows;

    RealmResults(List<E> rows) {
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }
}

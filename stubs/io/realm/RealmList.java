// Stand-in for io.realm.RealmList (Realm Java 5.x): the to-many link of a model. Unmanaged it is a plain
// list; in a stored object it is the stored list itself (the in-memory store copies it on save, drops
// deleted objects from it and restores it when a transaction is cancelled).
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmList<E> extends AbstractList<E> {

    private final List<E> items = new ArrayList<>();

    public RealmList() {
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void add(int location, E object) {
        items.add(location, object);
        modCount++;
    }

    @Override
    public E set(int location, E object) {
        return items.set(location, object);
    }

    @Override
    public E remove(int location) {
        modCount++;
        return items.remove(location);
    }
}

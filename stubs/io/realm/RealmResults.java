/*
 * Stand-in for io.realm.RealmResults (Realm Java 10.x), part of the in-memory Realm stand-in: the
 * live result of a query, read again after each change of its store; iterators walk a snapshot.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {
    private final RealmQuery<E> query;
    private List<E> rows;
    private long seenVersion;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    private List<E> rows() {
        long version = query.storeVersion();
        if (rows == null || version != seenVersion) {
            rows = query.evaluate();
            seenVersion = version;
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(rows()).iterator();
    }

    public boolean deleteAllFromRealm() {
        query.realm().checkOpen();
        query.realm().store.checkWrite();
        List<E> all = new ArrayList<>(rows());
        for (E row : all) {
            ((RealmObject) row).deleteFromRealm();
        }
        return !all.isEmpty();
    }
}

// Stand-in for Realm's io.realm.RealmResults: the stored objects a query found, as a read-only
// list. It is live: after every commit its query runs again (when next read), and its change
// listeners are called when what it holds changed. Iterating walks the contents of the moment the
// iteration began.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class RealmResults<E> extends AbstractList<E> {

    private final RealmStore store;
    private final RealmQuery<E> query;
    private volatile List<E> data;
    private volatile boolean stale;

    RealmResults(RealmStore store, RealmQuery<E> query) {
        this.store = store;
        this.query = query;
        this.data = Collections.unmodifiableList(query.evaluate());
        if (store != null) {
            store.track(this);
        }
    }

    @Override
    public E get(int location) {
        return current().get(location);
    }

    @Override
    public int size() {
        return current().size();
    }

    @Override
    public Iterator<E> iterator() {
        return current().iterator();
    }

    public E last() {
        List<E> current = current();
        if (current.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return current.get(current.size() - 1);
    }

    public boolean deleteAllFromRealm() {
        List<E> current = current();
        if (current.isEmpty()) {
            return false;
        }
        // Outside a transaction the store opens its own here, whereas Realm throws
        // IllegalStateException.
        store.deleteAll(current);
        return true;
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        store.watch(this, listener);
    }

    public void removeAllChangeListeners() {
        if (store != null) {
            store.unwatch(this, null);
        }
    }

    // ---- used by the store ----

    List<E> snapshot() {
        return current();
    }

    private List<E> current() {
        if (stale) {
            synchronized (RealmStore.LOCK) {
                if (stale) {
                    data = Collections.unmodifiableList(query.evaluate());
                    stale = false;
                }
            }
        }
        return data;
    }

    /** After a commit: the query runs again when the results are next read. */
    void invalidate() {
        stale = true;
    }

    void drop(Set<Object> gone) {
        synchronized (RealmStore.LOCK) {
            if (stale) {
                return;
            }
            List<E> kept = new ArrayList<>(data);
            if (kept.removeIf(gone::contains)) {
                data = Collections.unmodifiableList(kept);
            }
        }
    }
}

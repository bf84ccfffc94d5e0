// Stand-in for Realm's io.realm.RealmList: a list of models or of plain values. Unmanaged it is a
// plain list; the list of a stored object is managed: a model added to it is copied into the store
// (updated by primary key) at once, and deleteAllFromRealm deletes its elements from the store.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.RandomAccess;
import java.util.Set;

public class RealmList<E> extends AbstractList<E> implements RandomAccess {

    private final ArrayList<E> items = new ArrayList<>();
    /** The store of the owning object when managed, else null. */
    transient RealmStore store;
    transient Object owner;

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
    public E set(int location, E object) {
        return items.set(location, stored(object));
    }

    @Override
    public void add(int location, E object) {
        items.add(location, stored(object));
        modCount++;
    }

    @Override
    public E remove(int location) {
        modCount++;
        return items.remove(location);
    }

    @Override
    public void clear() {
        modCount++;
        items.clear();
    }

    @SuppressWarnings("unchecked")
    private E stored(E object) {
        if (store != null && object instanceof RealmModel) {
            return (E) store.adoptElement(object);
        }
        return object;
    }

    public boolean isManaged() {
        return store != null;
    }

    /** An unmanaged list is always valid; a managed one while its object is stored. */
    public boolean isValid() {
        return store == null || !RealmStore.isDeleted(owner);
    }

    public boolean deleteAllFromRealm() {
        checkManaged();
        if (items.isEmpty()) {
            return false;
        }
        store.deleteAll(new ArrayList<>(items));
        return true;
    }

    public E last() {
        if (items.isEmpty()) {
            throw new IndexOutOfBoundsException("The list is empty.");
        }
        return items.get(items.size() - 1);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return new RealmQuery<>(store, null, this::snapshot).sort(fieldName, sortOrder).findAll();
    }

    private void checkManaged() {
        if (store == null) {
            throw new UnsupportedOperationException("This method is only available in managed mode.");
        }
    }

    // ---- used by the store ----

    List<E> snapshot() {
        return new ArrayList<>(items);
    }

    E rawGet(int location) {
        return items.get(location);
    }

    @SuppressWarnings("unchecked")
    void rawSet(int location, Object object) {
        items.set(location, (E) object);
    }

    @SuppressWarnings("unchecked")
    void rawReplace(List<?> elements) {
        items.clear();
        items.addAll((List<E>) elements);
        modCount++;
    }

    void rawRemoveIf(Set<Object> gone) {
        if (items.removeIf(gone::contains)) {
            modCount++;
        }
    }
}

// Stand-in for Realm's io.realm.RealmObject: the base class of the app's models. An object is
// managed while it is the stored instance in a Realm (what queries and copyToRealm* return), and
// stops being valid once deleted. It keeps no state of its own: the store keeps it.
package io.realm;

public abstract class RealmObject implements RealmModel {

    public final void deleteFromRealm() {
        deleteFromRealm(this);
    }

    public final boolean isValid() {
        return isValid(this);
    }

    public static <E extends RealmModel> void deleteFromRealm(E object) {
        RealmStore store = RealmStore.storeOf(object);
        if (store == null) {
            if (RealmStore.isDeleted(object)) {
                throw new IllegalStateException(
                        "Object is no longer valid to operate on. Was it deleted by another thread?");
            }
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        store.deleteOne(object);
    }

    /** Unmanaged objects are valid; stored ones until they are deleted. */
    public static <E extends RealmModel> boolean isValid(E object) {
        return object != null && !RealmStore.isDeleted(object);
    }

    public static <E extends RealmModel> boolean isManaged(E object) {
        return RealmStore.storeOf(object) != null;
    }

    public static <E extends RealmModel> void addChangeListener(E object, RealmObjectChangeListener<E> listener) {
        managedStore(object).watch(object, listener);
    }

    public static <E extends RealmModel> void removeChangeListener(E object, RealmObjectChangeListener<E> listener) {
        RealmStore store = RealmStore.storeOf(object);
        if (store != null) {
            store.unwatch(object, listener);
        }
    }

    public static <E extends RealmModel> void removeAllChangeListeners(E object) {
        RealmStore store = RealmStore.storeOf(object);
        if (store != null) {
            store.unwatch(object, null);
        }
    }

    private static RealmStore managedStore(Object object) {
        RealmStore store = RealmStore.storeOf(object);
        if (store == null) {
            throw new IllegalArgumentException(
                    "Cannot add listener from this unmanaged RealmObject (created outside of Realm)");
        }
        return store;
    }
}

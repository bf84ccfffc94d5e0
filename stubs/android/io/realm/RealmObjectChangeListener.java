// Stand-in for Realm's io.realm.RealmObjectChangeListener: called after a commit that changed or
// deleted the watched object.
package io.realm;

public interface RealmObjectChangeListener<T extends RealmModel> {
    void onChange(T t, ObjectChangeSet changeSet);
}

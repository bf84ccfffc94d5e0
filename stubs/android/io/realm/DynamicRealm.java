// Stand-in for Realm's io.realm.DynamicRealm: the view of a stored Realm that a migration gets.
// Only the schema is reached through it here.
package io.realm;

public class DynamicRealm {

    private final RealmStore store;

    DynamicRealm(RealmStore store) {
        this.store = store;
    }

    public RealmSchema getSchema() {
        return store.schema;
    }

}

// Stand-in for Realm's io.realm.FieldAttribute: options of a field added during a migration.
package io.realm;

public enum FieldAttribute {
    PRIMARY_KEY
}

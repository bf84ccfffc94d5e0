// Stand-in for Realm's io.realm.RealmObjectSchema: the record of one stored class, its fields
// and its primary key. Adding a field that is already there keeps the first record.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class RealmObjectSchema {

    private final String className;
    private final Map<String, Object> fields = new LinkedHashMap<>();
    private String primaryKey;

    RealmObjectSchema(String className) {
        this.className = className;
    }

    /**
     * A name that is already present is kept silently here, while Realm's addField throws
     * IllegalArgumentException for a field that already exists.
     */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        synchronized (fields) {
            if (!fields.containsKey(fieldName)) {
                fields.put(fieldName, fieldType);
            }
        }
        for (FieldAttribute attribute : attributes) {
            if (attribute == FieldAttribute.PRIMARY_KEY) {
                addPrimaryKey(fieldName);
            }
        }
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        return record(fieldName, objectSchema);
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        return record(fieldName, objectSchema);
    }

    public RealmObjectSchema addRealmListField(String fieldName, Class<?> elementType) {
        return record(fieldName, elementType);
    }

    /**
     * Replaces any earlier key without checks, whereas Realm throws when the class already has a
     * primary key defined.
     */
    public RealmObjectSchema addPrimaryKey(String fieldName) {
        synchronized (fields) {
            primaryKey = fieldName;
        }
        return this;
    }

    public boolean hasField(String fieldName) {
        synchronized (fields) {
            return fields.containsKey(fieldName);
        }
    }

    private RealmObjectSchema record(String fieldName, Object type) {
        synchronized (fields) {
            if (!fields.containsKey(fieldName)) {
                fields.put(fieldName, type);
            }
        }
        return this;
    }

}

// Stand-in for Realm's io.realm.RealmSchema: the class names and fields recorded for a stored
// Realm. It starts with the model classes the store has held or queried, and a migration edits it
// by name. The records steer nothing else in the in-memory store, so re-creating a class or
// getting one that was never recorded gives its record instead of failing.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class RealmSchema {

    private final Map<String, RealmObjectSchema> classes = new LinkedHashMap<>();

    RealmSchema() {
    }

    public synchronized boolean contains(String className) {
        return classes.containsKey(className);
    }

    public synchronized RealmObjectSchema create(String className) {
        return record(className);
    }

    public synchronized RealmObjectSchema get(String className) {
        return record(className);
    }

    public synchronized void remove(String className) {
        classes.remove(className);
    }

    /**
     * Records a model class with its stored fields the first time the store meets it.
     */
    synchronized void ensureClass(ModelInfo info) {
        if (classes.containsKey(info.className)) {
            return;
        }
        RealmObjectSchema objectSchema = record(info.className);
        for (ModelInfo.Prop prop : info.props) {
            objectSchema.addField(prop.field.getName(), prop.field.getType());
        }
        if (info.primaryKey != null) {
            objectSchema.addPrimaryKey(info.primaryKey.field.getName());
        }
    }

    private RealmObjectSchema record(String className) {
        RealmObjectSchema objectSchema = classes.get(className);
        if (objectSchema == null) {
            objectSchema = new RealmObjectSchema(className);
            classes.put(className, objectSchema);
        }
        return objectSchema;
    }
}

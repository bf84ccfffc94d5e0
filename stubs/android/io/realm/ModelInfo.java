// Part of the stand-in for Realm (io.realm): what the in-memory store knows of a model class,
// read by reflection from the class's own fields. Static, transient and @Ignore fields are not
// stored; a field of a model type is a link, a RealmList field a list, anything else a value.
package io.realm;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

final class ModelInfo {

    enum Kind { VALUE, LINK, LIST }

    static final class Prop {
        final Field field;
        final Kind kind;

        Prop(Field field, Kind kind) {
            this.field = field;
            this.kind = kind;
        }

        Object get(Object object) {
            try {
                return field.get(object);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        void set(Object object, Object value) {
            try {
                field.set(object, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static final Map<Class<?>, ModelInfo> CACHE = new ConcurrentHashMap<>();

    final Class<?> type;
    /** The class name in the stored schema. */
    final String className;
    /** Stored fields, in declaration order. */
    final List<Prop> props;
    /** The @PrimaryKey field, or null. */
    final Prop primaryKey;
    /** Every instance field by name, stored or not, for query paths. */
    private final Map<String, Field> fieldsByName;
    private Constructor<?> constructor;

    static ModelInfo of(Class<?> type) {
        ModelInfo info = CACHE.get(type);
        if (info == null) {
            info = new ModelInfo(type);
            CACHE.put(type, info);
        }
        return info;
    }

    private ModelInfo(Class<?> type) {
        this.type = type;
        RealmClass realmClass = type.getAnnotation(RealmClass.class);
        this.className = realmClass != null && !realmClass.name().isEmpty()
                ? realmClass.name() : type.getSimpleName();
        List<Prop> stored = new ArrayList<>();
        Map<String, Field> byName = new HashMap<>();
        Prop key = null;
        List<Class<?>> chain = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class && c != RealmObject.class; c = c.getSuperclass()) {
            chain.add(0, c);
        }
        for (Class<?> c : chain) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                byName.put(field.getName(), field);
                if (Modifier.isTransient(modifiers) || field.isAnnotationPresent(Ignore.class)) {
                    continue;
                }
                Prop prop = new Prop(field, kindOf(field.getType()));
                stored.add(prop);
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    key = prop;
                }
            }
        }
        this.props = Collections.unmodifiableList(stored);
        this.fieldsByName = byName;
        this.primaryKey = key;
    }

    private static Kind kindOf(Class<?> fieldType) {
        if (RealmList.class.isAssignableFrom(fieldType)) {
            return Kind.LIST;
        }
        if (RealmModel.class.isAssignableFrom(fieldType)) {
            return Kind.LINK;
        }
        return Kind.VALUE;
    }

    /**
     * Reads a field by name for a query or a sort; an unknown name fails as Realm's queries do.
     */
    Object read(Object object, String fieldName) {
        Field field = fieldsByName.get(fieldName);
        if (field == null) {
            throw new IllegalArgumentException("Invalid query: field '" + fieldName
                    + "' not found in class '" + className + "'.");
        }
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The primary key value in a form that compares equal across int/long/Integer/Long.
     */
    Object keyOf(Object object) {
        return normalizeKey(primaryKey.get(object));
    }

    static Object normalizeKey(Object key) {
        if (key instanceof Byte || key instanceof Short || key instanceof Integer) {
            return ((Number) key).longValue();
        }
        return key;
    }

    Object newInstance() {
        try {
            if (constructor == null) {
                Constructor<?> c = type.getDeclaredConstructor();
                c.setAccessible(true);
                constructor = c;
            }
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Model class " + type.getName()
                    + " needs a constructor without arguments", e);
        }
    }
}

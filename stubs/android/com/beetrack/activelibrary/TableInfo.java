// Part of the stand-in for the maker's ORM (com.beetrack.activelibrary): what a Model subclass's
// @Table and @Column annotations say about its SQLite table, and the SQL that creates it.
package com.beetrack.activelibrary;

import android.content.ContentValues;
import android.database.Cursor;

import com.beetrack.activelibrary.annotation.Column;
import com.beetrack.activelibrary.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TableInfo {
    static final String ID_COLUMN = "Id";

    final Class<? extends Model> type;
    final String name;
    /** Column name to field, in declaration order (superclass fields first). */
    final Map<String, Field> columns = new LinkedHashMap<>();

    TableInfo(Class<? extends Model> type) {
        this.type = type;
        Table table = type.getAnnotation(Table.class);
        this.name = table != null ? table.name() : type.getSimpleName();

        List<Class<?>> hierarchy = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            hierarchy.add(c);
        }
        Collections.reverse(hierarchy);
        for (Class<?> c : hierarchy) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column == null || Modifier.isStatic(field.getModifiers())) continue;
                sqlType(field.getType()); // fails early on a type with no column form
                field.setAccessible(true);
                columns.put(column.name(), field);
            }
        }
    }

    /** Model classes that this table's columns point at. */
    List<Class<? extends Model>> referencedTypes() {
        List<Class<? extends Model>> res = new ArrayList<>();
        for (Field field : columns.values()) {
            if (Model.class.isAssignableFrom(field.getType())) {
                res.add(field.getType().asSubclass(Model.class));
            }
        }
        return res;
    }

    boolean hasColumn(String columnName) {
        if (ID_COLUMN.equalsIgnoreCase(columnName)) return true;
        for (String column : columns.keySet()) {
            if (column.equalsIgnoreCase(columnName)) return true;
        }
        return false;
    }

    /** CREATE TABLE first, then the CREATE INDEX statements. */
    List<String> createSql() {
        List<String> res = new ArrayList<>();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(name))
                .append(" (").append(quote(ID_COLUMN)).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        Map<String, List<String>> groups = new LinkedHashMap<>();
        List<String> indexed = new ArrayList<>();

        for (Map.Entry<String, Field> entry : columns.entrySet()) {
            Field field = entry.getValue();
            Column column = field.getAnnotation(Column.class);
            sql.append(", ").append(quote(entry.getKey())).append(' ').append(sqlType(field.getType()));
            if (Model.class.isAssignableFrom(field.getType())) {
                TableInfo referenced = ActiveLibrary.tableInfo(field.getType().asSubclass(Model.class), false);
                sql.append(" REFERENCES ").append(quote(referenced.name))
                        .append('(').append(quote(ID_COLUMN)).append(')')
                        .append(" ON DELETE ").append(column.onDelete().toSql());
            }
            if (column.index()) indexed.add(entry.getKey());
            for (String group : column.indexGroups()) {
                List<String> members = groups.get(group);
                if (members == null) {
                    members = new ArrayList<>();
                    groups.put(group, members);
                }
                members.add(entry.getKey());
            }
        }
        sql.append(')');
        res.add(sql.toString());

        for (String column : indexed) {
            res.add("CREATE INDEX IF NOT EXISTS " + quote("index_" + name + "_" + column)
                    + " ON " + quote(name) + " (" + quote(column) + ")");
        }
        for (Map.Entry<String, List<String>> group : groups.entrySet()) {
            StringBuilder cols = new StringBuilder();
            for (String column : group.getValue()) {
                if (cols.length() > 0) cols.append(", ");
                cols.append(quote(column));
            }
            res.add("CREATE INDEX IF NOT EXISTS " + quote("index_" + name + "_" + group.getKey())
                    + " ON " + quote(name) + " (" + cols + ")");
        }
        return res;
    }

    ContentValues toContentValues(Model model) {
        ContentValues values = new ContentValues();
        try {
            for (Map.Entry<String, Field> entry : columns.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue().get(model);
                if (value == null) {
                    values.putNull(key);
                } else if (value instanceof Model) {
                    Long id = ((Model) value).getId();
                    if (id == null) values.putNull(key); else values.put(key, id);
                } else if (value instanceof String) {
                    values.put(key, (String) value);
                } else if (value instanceof Boolean) {
                    values.put(key, ((Boolean) value) ? 1 : 0);
                } else if (value instanceof Double || value instanceof Float) {
                    values.put(key, ((Number) value).doubleValue());
                } else {
                    values.put(key, ((Number) value).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** Sets the fields whose columns the cursor holds; the others keep their values. */
    void fill(Model model, Cursor cursor) {
        try {
            for (Map.Entry<String, Field> entry : columns.entrySet()) {
                int index = cursor.getColumnIndex(entry.getKey());
                if (index < 0) continue;
                Field field = entry.getValue();
                Class<?> t = field.getType();
                boolean isNull = cursor.isNull(index);
                if (isNull && t.isPrimitive()) {
                    continue;
                }
                Object value;
                if (isNull) {
                    value = null;
                } else if (t == String.class) {
                    value = cursor.getString(index);
                } else if (t == Long.class || t == long.class) {
                    value = cursor.getLong(index);
                } else if (t == Integer.class || t == int.class) {
                    value = cursor.getInt(index);
                } else if (t == Short.class || t == short.class) {
                    value = cursor.getShort(index);
                } else if (t == Boolean.class || t == boolean.class) {
                    value = cursor.getInt(index) != 0;
                } else if (t == Double.class || t == double.class) {
                    value = cursor.getDouble(index);
                } else if (t == Float.class || t == float.class) {
                    value = cursor.getFloat(index);
                } else {
                    value = ActiveLibrary.load(t.asSubclass(Model.class), cursor.getLong(index));
                }
                field.set(model, value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == Long.class || t == long.class || t == Integer.class || t == int.class
                || t == Short.class || t == short.class || t == Boolean.class || t == boolean.class
                || Model.class.isAssignableFrom(t)) {
            return "INTEGER";
        }
        if (t == Double.class || t == double.class || t == Float.class || t == float.class) {
            return "REAL";
        }
        throw new IllegalArgumentException("No column type for " + t.getName());
    }

    static String quote(String identifier) {
        return '"' + identifier.replace("\"", "\"\"") + '"';
    }
}

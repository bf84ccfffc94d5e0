// Part of the stand-in for the maker's ORM (com.beetrack.activelibrary), written from its callers:
// the SQLite database behind the models. initialize(Configuration) opens it (the app's
// DatabaseContentProvider does this when it is created) and makes the registered models' tables;
// a model used before that, or by a class never registered, opens it from the running application
// and gets its table on first use. Also holds the small cache of loaded models
// (Configuration.Builder.setCacheSize). Values always reach SQLite as bound parameters.
package com.beetrack.activelibrary;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ActiveLibrary {

    private static Configuration sConfiguration;
    private static SQLiteDatabase sDatabase;
    /** The application running when the database was opened. */
    private static Context sApplication;
    private static final Map<Class<? extends Model>, TableInfo> sTables = new HashMap<>();
    /** Tables made in the open database. */
    private static final Set<Class<? extends Model>> sCreated = new HashSet<>();
    private static Map<String, Model> sCache = newCache(Configuration.DEFAULT_CACHE_SIZE);

    private ActiveLibrary() {
    }

    /** Opens the configured database and makes the tables of its model classes. */
    public static synchronized void initialize(Configuration configuration) {
        if (sDatabase != null && sDatabase.isOpen()) {
            sDatabase.close();
        }
        sConfiguration = configuration;
        Context app = currentApplication();
        sApplication = app != null ? app : configuration.getContext();
        sDatabase = configuration.getContext().openOrCreateDatabase(
                configuration.getDatabaseName(), Context.MODE_PRIVATE, null);
        sDatabase.setForeignKeyConstraintsEnabled(true);
        sCreated.clear();
        sCache = newCache(configuration.getCacheSize());
        for (Class<? extends Model> type : configuration.getModelClasses()) {
            tableInfo(type, true);
        }
    }

    /**
     * The open database. Opened lazily from the running application when initialize was not called,
     * or when the application it was opened for is gone (a new one runs in this process).
     */
    public static synchronized SQLiteDatabase getDatabase() {
        Context app = currentApplication();
        boolean stale = sDatabase == null || !sDatabase.isOpen()
                || (app != null && sApplication != null && app != sApplication);
        if (stale) {
            if (app == null && sConfiguration == null) {
                throw new IllegalStateException("activelibrary is not initialized and no application is running");
            }
            Configuration.Builder builder =
                    new Configuration.Builder(app != null ? app : sConfiguration.getContext());
            if (sConfiguration != null) {
                builder.setCacheSize(sConfiguration.getCacheSize());
                for (Class<? extends Model> type : sConfiguration.getModelClasses()) {
                    builder.addModelClass(type);
                }
            }
            initialize(builder.create());
        }
        return sDatabase;
    }

    /** Table name of a model class, making its table when this is its first use. */
    public static String getTableName(Class<? extends Model> type) {
        return tableInfo(type, true).name;
    }

    /** True when the model's table has a column of this name (Id included). */
    public static boolean hasColumn(Class<? extends Model> type, String column) {
        return tableInfo(type, true).hasColumn(column);
    }

    static synchronized TableInfo tableInfo(Class<? extends Model> type, boolean create) {
        TableInfo info = sTables.get(type);
        if (info == null) {
            info = new TableInfo(type);
            sTables.put(type, info);
        }
        if (!create) return info;
        // Opening (or reopening) the database first: that starts a new set of made tables.
        SQLiteDatabase db = getDatabase();
        if (!sCreated.contains(type)) {
            sCreated.add(type);
            // Tables it points at first, so its foreign keys find them.
            for (Class<? extends Model> referenced : info.referencedTypes()) {
                tableInfo(referenced, true);
            }
            for (String sql : info.createSql()) {
                db.execSQL(sql);
            }
        }
        return info;
    }

    // ---- rows

    static void save(Model model) {
        TableInfo info = tableInfo(model.getClass(), true);
        SQLiteDatabase db = getDatabase();
        ContentValues values = info.toContentValues(model);
        Long id = model.getId();
        if (id != null) {
            int updated = db.update(TableInfo.quote(info.name), values, "Id = ?",
                    new String[]{id.toString()});
            if (updated > 0) {
                cachePut(model);
                return;
            }
            // The row was deleted meanwhile: it is stored again under its id.
            values.put(TableInfo.ID_COLUMN, id);
        }
        long newId = db.insert(TableInfo.quote(info.name), TableInfo.ID_COLUMN, values);
        if (newId != -1) {
            model.setId(newId);
            cachePut(model);
        }
    }

    static void delete(Model model) {
        Long id = model.getId();
        if (id == null) return;
        TableInfo info = tableInfo(model.getClass(), true);
        getDatabase().delete(TableInfo.quote(info.name), "Id = ?", new String[]{id.toString()});
        synchronized (ActiveLibrary.class) {
            sCache.remove(key(model.getClass(), id));
        }
    }

    /** The model with this id: the cached one, else read from its table; null when there is none. */
    static Model load(Class<? extends Model> type, long id) {
        synchronized (ActiveLibrary.class) {
            Model cached = sCache.get(key(type, id));
            if (cached != null) return cached;
        }
        String sql = "SELECT * FROM " + TableInfo.quote(getTableName(type)) + " WHERE Id = ? LIMIT 1";
        List<? extends Model> res = query(type, sql, new Object[]{id});
        return res.isEmpty() ? null : res.get(0);
    }

    // ---- statements, used by the query classes

    /** Runs a SELECT and builds one model of the given type per row. */
    public static <T extends Model> List<T> query(Class<T> type, String sql, Object[] args) {
        TableInfo info = tableInfo(type, true);
        List<T> res = new ArrayList<>();
        Cursor cursor = rawQuery(sql, args);
        try {
            int idIndex = cursor.getColumnIndex(TableInfo.ID_COLUMN);
            while (cursor.moveToNext()) {
                Long id = idIndex >= 0 && !cursor.isNull(idIndex) ? cursor.getLong(idIndex) : null;
                T model = null;
                if (id != null) {
                    synchronized (ActiveLibrary.class) {
                        Model cached = sCache.get(key(type, id));
                        if (type.isInstance(cached)) model = type.cast(cached);
                    }
                }
                if (model == null) {
                    model = newInstance(type);
                    model.setId(id);
                }
                info.fill(model, cursor);
                if (id != null) cachePut(model);
                res.add(model);
            }
        } finally {
            cursor.close();
        }
        return res;
    }

    /** Runs a SELECT whose first column of the first row is a number (COUNT, EXISTS). */
    public static long queryLong(String sql, Object[] args) {
        Cursor cursor = rawQuery(sql, args);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : 0L;
        } finally {
            cursor.close();
        }
    }

    /** Runs an UPDATE or DELETE on the table of the given type; its cached models are dropped. */
    public static void execute(Class<? extends Model> type, String sql, Object[] args) {
        tableInfo(type, true);
        Object[] bindArgs = new Object[args == null ? 0 : args.length];
        for (int i = 0; i < bindArgs.length; i++) {
            bindArgs[i] = toSqlValue(args[i]);
        }
        getDatabase().execSQL(sql, bindArgs);
        forget(type);
    }

    private static Cursor rawQuery(String sql, Object[] args) {
        final Object[] values = args == null ? new Object[0] : args;
        // rawQuery binds text only; the factory binds each argument with its own SQLite type.
        return getDatabase().rawQueryWithFactory((db, driver, editTable, query) -> {
            bind(query, values);
            return new SQLiteCursor(driver, editTable, query);
        }, sql, null, null);
    }

    private static void bind(SQLiteProgram program, Object[] args) {
        for (int i = 0; i < args.length; i++) {
            Object value = toSqlValue(args[i]);
            int index = i + 1;
            if (value == null) {
                program.bindNull(index);
            } else if (value instanceof Long) {
                program.bindLong(index, (Long) value);
            } else if (value instanceof Double) {
                program.bindDouble(index, (Double) value);
            } else if (value instanceof byte[]) {
                program.bindBlob(index, (byte[]) value);
            } else {
                program.bindString(index, value.toString());
            }
        }
    }

    /** Long, Double, byte[], String or null: a model becomes its id, a boolean 1 or 0. */
    private static Object toSqlValue(Object value) {
        if (value == null) return null;
        if (value instanceof Model) return ((Model) value).getId();
        if (value instanceof Boolean) return ((Boolean) value) ? 1L : 0L;
        if (value instanceof Double || value instanceof Float) return ((Number) value).doubleValue();
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof byte[]) return value;
        if (value instanceof Enum) return ((Enum<?>) value).name();
        return value.toString();
    }

    // ---- cache

    private static Map<String, Model> newCache(final int maxSize) {
        return new LinkedHashMap<String, Model>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, Model> eldest) {
                return size() > maxSize;
            }
        };
    }

    private static synchronized void cachePut(Model model) {
        sCache.put(key(model.getClass(), model.getId()), model);
    }

    private static synchronized void forget(Class<? extends Model> type) {
        String prefix = type.getName() + "@";
        for (Iterator<String> it = sCache.keySet().iterator(); it.hasNext(); ) {
            if (it.next().startsWith(prefix)) it.remove();
        }
    }

    private static String key(Class<?> type, Long id) {
        return type.getName() + "@" + id;
    }

    private static <T extends Model> T newInstance(Class<T> type) {
        try {
            java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot build " + type.getName(), e);
        }
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}

// Part of the stand-in for Realm (io.realm): the in-memory store behind one configuration name.
// It keeps one stored ("managed") instance per row, as Realm's proxies would: copyToRealm* copies
// the app's objects in (a @PrimaryKey match is updated in place, so every link and list keeps
// seeing the same instance), copyFromRealm copies them out. At each commit, objects that the app
// linked to stored ones without copying them in are taken in as well, live RealmResults are
// marked to run again, and change listeners whose results or object changed are called.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Stores live in a static map keyed by the configuration's file name, so configurations naming the
 * same file share one store, while the static MANAGED and DELETED registers span all stores under
 * the single LOCK. Writes are serialized by a per-store reentrant lock, and the commit work
 * (sweep, marking live results stale, listener calls) runs only when the outermost hold is
 * released.
 */
final class RealmStore {

    /** Guards the rows of every store and the managed/deleted registers. */
    static final Object LOCK = new Object();

    private static final Map<String, RealmStore> STORES = new HashMap<>();
    /** Stored instance -> its store. */
    private static final Map<Object, RealmStore> MANAGED = new IdentityHashMap<>();
    /** Instances deleted from a store; they are no longer valid. */
    private static final Map<Object, Boolean> DELETED = new IdentityHashMap<>();
    private static final Object DELETED_STATE = new Object();

    final String name;
    long schemaVersion;
    final RealmSchema schema = new RealmSchema();

    private final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
    private final Map<Class<?>, Map<Object, Object>> keys = new HashMap<>();
    private final ReentrantLock writeLock = new ReentrantLock();
    private final List<WeakReference<RealmResults<?>>> liveResults = new ArrayList<>();
    private final List<Watch> watches = new ArrayList<>();

    private RealmStore(String name, long schemaVersion) {
        this.name = name;
        this.schemaVersion = schemaVersion;
    }

    // ---- stores ----

    /**
     * The store of a configuration, made on first use; a newer schema version runs the
     * configuration's migration over the stored schema first.
     */
    static RealmStore open(RealmConfiguration configuration) {
        synchronized (LOCK) {
            String fileName = configuration.getRealmFileName();
            long version = configuration.getSchemaVersion();
            RealmStore store = STORES.get(fileName);
            if (store == null) {
                store = new RealmStore(fileName, version);
                store.schema.ensureModule();
                STORES.put(fileName, store);
                return store;
            }
            if (version < store.schemaVersion) {
                throw new IllegalArgumentException(String.format(
                        "Provided schema version %d is less than last set version %d.",
                        version, store.schemaVersion));
            }
            if (version > store.schemaVersion) {
                RealmMigration migration = configuration.getMigration();
                if (migration == null) {
                    throw new IllegalStateException("Migration is required due to schema version change from "
                            + store.schemaVersion + " to " + version + " in " + fileName);
                }
                migration.migrate(new DynamicRealm(store), store.schemaVersion, version);
                store.schemaVersion = version;
            }
            return store;
        }
    }

    /**
     * No check is made for open instances here, unlike Realm.deleteRealm, which throws
     * IllegalStateException while a Realm on that configuration is still open.
     */
    static boolean delete(RealmConfiguration configuration) {
        synchronized (LOCK) {
            RealmStore store = STORES.remove(configuration.getRealmFileName());
            if (store == null) {
                return false;
            }
            MANAGED.values().removeIf(owner -> owner == store);
            return true;
        }
    }

    /** A new process: every store starts empty. */
    static void resetAll() {
        synchronized (LOCK) {
            STORES.clear();
            MANAGED.clear();
            DELETED.clear();
        }
    }

    static RealmStore storeOf(Object object) {
        synchronized (LOCK) {
            return MANAGED.get(object);
        }
    }

    static boolean isDeleted(Object object) {
        synchronized (LOCK) {
            return DELETED.containsKey(object);
        }
    }

    // ---- transactions ----

    void beginTransaction() {
        // The lock is reentrant, so a nested beginTransaction on the same thread only deepens the
        // hold, whereas Realm throws IllegalStateException when a write transaction is already
        // open.
        writeLock.lock();
    }

    boolean isInTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    void commitTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        endTransaction();
    }

    /**
     * Leaves the transaction. Nothing is rolled back: what was already written stays, so it ends as
     * a commit does.
     */
    void cancelTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Can't cancel a non-existing write transaction");
        }
        endTransaction();
    }

    private void endTransaction() {
        boolean outermost = writeLock.getHoldCount() == 1;
        try {
            if (outermost) {
                synchronized (LOCK) {
                    sweep();
                    refreshResults();
                }
            }
        } finally {
            writeLock.unlock();
        }
        if (outermost) {
            notifyWatches();
        }
    }

    /** Runs a write inside the caller's transaction, or in one of its own. */
    void write(Runnable change) {
        if (isInTransaction()) {
            change.run();
            return;
        }
        beginTransaction();
        try {
            change.run();
        } catch (RuntimeException | Error e) {
            // Realm's executeTransaction discards the block's writes when it throws; here
            // cancelTransaction keeps whatever the change already wrote before the exception is
            // rethrown.
            cancelTransaction();
            throw e;
        }
        commitTransaction();
    }

    /** Re-runs live results and calls the listeners of what changed, as a commit does. */
    void refresh() {
        synchronized (LOCK) {
            refreshResults();
        }
        notifyWatches();
    }

    // ---- rows ----

    private void register(ModelInfo info) {
        if (!tables.containsKey(info.type)) {
            tables.put(info.type, new ArrayList<>());
            keys.put(info.type, new HashMap<>());
        }
        schema.ensureClass(info);
    }

    /** The stored instances of a class, in insertion order (a snapshot). */
    List<Object> rows(Class<?> type) {
        synchronized (LOCK) {
            register(ModelInfo.of(type));
            return new ArrayList<>(tables.get(type));
        }
    }

    boolean isEmpty() {
        synchronized (LOCK) {
            for (List<Object> rows : tables.values()) {
                if (!rows.isEmpty()) {
                    return false;
                }
            }
            return true;
        }
    }

    @SuppressWarnings("unchecked")
    <E> E copyIn(E object, boolean update) {
        checkModel(object);
        synchronized (LOCK) {
            return (E) adopt(object, update, true, new IdentityHashMap<>());
        }
    }

    <E> List<E> copyIn(Iterable<E> objects, boolean update) {
        List<E> stored = new ArrayList<>();
        synchronized (LOCK) {
            IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
            for (E object : objects) {
                checkModel(object);
                @SuppressWarnings("unchecked")
                E copy = (E) adopt(object, update, true, done);
                stored.add(copy);
            }
        }
        return stored;
    }

    /** An element added to a stored RealmList: copied in (or updated by key) at once. */
    Object adoptElement(Object element) {
        synchronized (LOCK) {
            return adopt(element, true, true, new IdentityHashMap<>());
        }
    }

    private static void checkModel(Object object) {
        if (!(object instanceof RealmModel)) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
    }

    /**
     * The stored instance for object: itself when it is stored here (its links are then checked),
     * else the row with its primary key (updated from it when overwrite is set) or a new row copied
     * from it. done maps each object met to its stored instance, so cycles end.
     */
    private Object adopt(Object object, boolean update, boolean overwrite, IdentityHashMap<Object, Object> done) {
        if (object == null) {
            return null;
        }
        Object known = done.get(object);
        if (known != null) {
            return known;
        }
        if (MANAGED.get(object) == this) {
            done.put(object, object);
            linkUp(object, done);
            return object;
        }
        ModelInfo info = ModelInfo.of(object.getClass());
        register(info);
        Object target = null;
        Object key = null;
        if (info.primaryKey != null) {
            key = info.keyOf(object);
            target = keys.get(info.type).get(key);
            if (target != null && !update) {
                throw new IllegalArgumentException("Primary key value already exists: " + key
                        + " in " + info.className);
            }
            if (target != null && !overwrite) {
                done.put(object, target);
                return target;
            }
        }
        boolean fresh = target == null;
        if (fresh) {
            target = info.newInstance();
        }
        done.put(object, target);
        for (ModelInfo.Prop prop : info.props) {
            if (prop.kind == ModelInfo.Kind.VALUE) {
                prop.set(target, copyValue(prop.get(object)));
            }
        }
        if (fresh) {
            tables.get(info.type).add(target);
            MANAGED.put(target, this);
            if (info.primaryKey != null) {
                keys.get(info.type).put(key, target);
            }
        }
        for (ModelInfo.Prop prop : info.props) {
            if (prop.kind == ModelInfo.Kind.LINK) {
                prop.set(target, adopt(prop.get(object), update, overwrite, done));
            } else if (prop.kind == ModelInfo.Kind.LIST) {
                fillList(target, prop, (RealmList<?>) prop.get(object), update, overwrite, done);
            }
        }
        return target;
    }

    /**
     * A stored instance: objects that the app put in its links or lists without copying them in
     * are taken in now (linked to the stored row with their key, without overwriting it).
     */
    private void linkUp(Object object, IdentityHashMap<Object, Object> done) {
        ModelInfo info = ModelInfo.of(object.getClass());
        for (ModelInfo.Prop prop : info.props) {
            if (prop.kind == ModelInfo.Kind.LINK) {
                Object value = prop.get(object);
                if (value != null) {
                    Object stored = adopt(value, true, false, done);
                    if (stored != value) {
                        prop.set(object, stored);
                    }
                }
            } else if (prop.kind == ModelInfo.Kind.LIST) {
                RealmList<?> list = (RealmList<?>) prop.get(object);
                if (list == null || list.store != this || list.owner != object) {
                    fillList(object, prop, list, true, false, done);
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        Object element = list.rawGet(i);
                        if (element instanceof RealmModel) {
                            Object stored = adopt(element, true, false, done);
                            if (stored != element) {
                                list.rawSet(i, stored);
                            }
                        }
                    }
                }
            }
        }
    }

    /** Gives target a stored list holding the stored counterparts of source's elements. */
    @SuppressWarnings("unchecked")
    private void fillList(Object target, ModelInfo.Prop prop, RealmList<?> source, boolean update,
                          boolean overwrite, IdentityHashMap<Object, Object> done) {
        List<Object> elements = new ArrayList<>();
        if (source != null) {
            for (Object element : source.snapshot()) {
                elements.add(element instanceof RealmModel ? adopt(element, update, overwrite, done) : element);
            }
        }
        RealmList<Object> list = (RealmList<Object>) prop.get(target);
        if (list == null || list.store != this || list.owner != target) {
            list = new RealmList<>();
            list.store = this;
            list.owner = target;
            prop.set(target, list);
        }
        list.rawReplace(elements);
    }

    private static Object copyValue(Object value) {
        if (value instanceof byte[]) {
            return ((byte[]) value).clone();
        }
        return value;
    }

    /** At commit: takes in what the app linked to stored rows, then re-keys every table. */
    private void sweep() {
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        for (List<Object> rows : new ArrayList<>(tables.values())) {
            for (Object row : new ArrayList<>(rows)) {
                adopt(row, true, false, done);
            }
        }
        for (Map.Entry<Class<?>, List<Object>> table : tables.entrySet()) {
            ModelInfo info = ModelInfo.of(table.getKey());
            if (info.primaryKey == null) {
                continue;
            }
            Map<Object, Object> byKey = keys.get(table.getKey());
            byKey.clear();
            for (Object row : table.getValue()) {
                byKey.put(info.keyOf(row), row);
            }
        }
    }

    // ---- copies out ----

    @SuppressWarnings("unchecked")
    <E> E copyOut(E object) {
        synchronized (LOCK) {
            return (E) detach(object, new IdentityHashMap<>());
        }
    }

    <E> List<E> copyOut(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        synchronized (LOCK) {
            IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
            for (E object : objects) {
                @SuppressWarnings("unchecked")
                E copy = (E) detach(object, done);
                copies.add(copy);
            }
        }
        return copies;
    }

    /** A deep copy, unmanaged, keeping shared and cyclic links shared. */
    private static Object detach(Object object, IdentityHashMap<Object, Object> done) {
        if (object == null) {
            return null;
        }
        Object known = done.get(object);
        if (known != null) {
            return known;
        }
        ModelInfo info = ModelInfo.of(object.getClass());
        Object copy = info.newInstance();
        done.put(object, copy);
        for (ModelInfo.Prop prop : info.props) {
            Object value = prop.get(object);
            switch (prop.kind) {
                case VALUE:
                    prop.set(copy, copyValue(value));
                    break;
                case LINK:
                    prop.set(copy, detach(value, done));
                    break;
                case LIST:
                    if (value == null) {
                        prop.set(copy, null);
                    } else {
                        RealmList<Object> list = new RealmList<>();
                        List<Object> elements = new ArrayList<>();
                        for (Object element : ((RealmList<?>) value).snapshot()) {
                            elements.add(element instanceof RealmModel ? detach(element, done) : element);
                        }
                        list.rawReplace(elements);
                        prop.set(copy, list);
                    }
                    break;
            }
        }
        return copy;
    }

    // ---- deletes ----

    void deleteOne(Object object) {
        write(() -> delete(Collections.singletonList(object), true));
    }

    void deleteAll(Collection<?> objects) {
        List<Object> copy = new ArrayList<>(objects);
        write(() -> delete(copy, false));
    }

    void deleteClass(Class<?> type) {
        write(() -> delete(rows(type), false));
    }

    /**
     * Removes objects from their tables, from every stored list and link, and from live results.
     * With strict set, an object that is not stored here fails as in Realm; otherwise it is
     * skipped.
     */
    private void delete(Collection<?> objects, boolean strict) {
        synchronized (LOCK) {
            Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<>());
            for (Object object : objects) {
                if (object == null) {
                    continue;
                }
                if (MANAGED.get(object) != this) {
                    if (!strict) {
                        continue;
                    }
                    if (DELETED.containsKey(object)) {
                        throw new IllegalStateException(
                                "Object is no longer valid to operate on. Was it deleted by another thread?");
                    }
                    throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
                }
                gone.add(object);
            }
            if (gone.isEmpty()) {
                return;
            }
            for (Object object : gone) {
                MANAGED.remove(object);
                DELETED.put(object, Boolean.TRUE);
                ModelInfo info = ModelInfo.of(object.getClass());
                if (info.primaryKey != null) {
                    Map<Object, Object> byKey = keys.get(info.type);
                    Object key = info.keyOf(object);
                    if (byKey.get(key) == object) {
                        byKey.remove(key);
                    }
                }
            }
            for (List<Object> rows : tables.values()) {
                rows.removeIf(gone::contains);
            }
            for (List<Object> rows : tables.values()) {
                for (Object row : rows) {
                    for (ModelInfo.Prop prop : ModelInfo.of(row.getClass()).props) {
                        if (prop.kind == ModelInfo.Kind.LINK) {
                            if (gone.contains(prop.get(row))) {
                                prop.set(row, null);
                            }
                        } else if (prop.kind == ModelInfo.Kind.LIST) {
                            RealmList<?> list = (RealmList<?>) prop.get(row);
                            if (list != null) {
                                list.rawRemoveIf(gone);
                            }
                        }
                    }
                }
            }
            for (Iterator<WeakReference<RealmResults<?>>> it = liveResults.iterator(); it.hasNext(); ) {
                RealmResults<?> results = it.next().get();
                if (results == null) {
                    it.remove();
                } else {
                    results.drop(gone);
                }
            }
        }
    }

    // ---- live results and listeners ----

    void track(RealmResults<?> results) {
        synchronized (LOCK) {
            liveResults.add(new WeakReference<>(results));
        }
    }

    private void refreshResults() {
        for (Iterator<WeakReference<RealmResults<?>>> it = liveResults.iterator(); it.hasNext(); ) {
            RealmResults<?> results = it.next().get();
            if (results == null) {
                it.remove();
            } else {
                results.invalidate();
            }
        }
    }

    private static final class Watch {
        final Object target;
        final Object listener;
        final Looper looper;
        Object state;

        Watch(Object target, Object listener, Looper looper) {
            this.target = target;
            this.listener = listener;
            this.looper = looper;
        }
    }

    /** Listens on results or a stored object; called on the registering thread's looper. */
    void watch(Object target, Object listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        synchronized (LOCK) {
            // Realm refuses to add a listener on a thread without a Looper; here the looper may be
            // null, and notifyWatches then calls such a listener directly on the committing
            // thread.
            Watch watch = new Watch(target, listener, Looper.myLooper());
            watch.state = stateOf(target);
            watches.add(watch);
        }
    }

    /** Stops a listener, or every listener of target when listener is null. */
    void unwatch(Object target, Object listener) {
        synchronized (LOCK) {
            watches.removeIf(w -> w.target == target && (listener == null || w.listener == listener));
        }
    }

    private void notifyWatches() {
        List<Watch> changed = new ArrayList<>();
        synchronized (LOCK) {
            for (Watch watch : watches) {
                Object state = stateOf(watch.target);
                if (!Objects.equals(state, watch.state)) {
                    watch.state = state;
                    changed.add(watch);
                }
            }
        }
        for (Watch watch : changed) {
            Runnable call = () -> {
                synchronized (LOCK) {
                    if (!watches.contains(watch)) {
                        return;
                    }
                }
                deliver(watch);
            };
            if (watch.looper != null) {
                new Handler(watch.looper).post(call);
            } else {
                call.run();
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void deliver(Watch watch) {
        if (watch.listener instanceof RealmObjectChangeListener) {
            boolean deleted = isDeleted(watch.target);
            ObjectChangeSet changeSet = () -> deleted;
            ((RealmObjectChangeListener) watch.listener).onChange((RealmModel) watch.target, changeSet);
        } else {
            ((RealmChangeListener) watch.listener).onChange(watch.target);
        }
    }

    /** What a listener compares between commits: the shallow values of the watched objects. */
    private static Object stateOf(Object target) {
        if (target instanceof RealmResults) {
            List<Object> state = new ArrayList<>();
            for (Object object : ((RealmResults<?>) target).snapshot()) {
                state.add(fingerprint(object));
            }
            return state;
        }
        if (DELETED.containsKey(target)) {
            return DELETED_STATE;
        }
        return fingerprint(target);
    }

    private static List<Object> fingerprint(Object object) {
        List<Object> values = new ArrayList<>();
        values.add(new Ref(object));
        for (ModelInfo.Prop prop : ModelInfo.of(object.getClass()).props) {
            Object value = prop.get(object);
            if (prop.kind == ModelInfo.Kind.LINK) {
                values.add(new Ref(value));
            } else if (prop.kind == ModelInfo.Kind.LIST) {
                List<Object> elements = new ArrayList<>();
                if (value != null) {
                    for (Object element : ((RealmList<?>) value).snapshot()) {
                        elements.add(element instanceof RealmModel ? new Ref(element) : element);
                    }
                }
                values.add(elements);
            } else if (value instanceof byte[]) {
                values.add(Arrays.toString((byte[]) value));
            } else {
                values.add(value);
            }
        }
        return values;
    }

    /** Compares by identity. */
    private static final class Ref {
        final Object object;

        Ref(Object object) {
            this.object = object;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Ref && ((Ref) other).object == object;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(object);
        }
    }
}

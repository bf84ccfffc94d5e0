// Stand-in for Realm's io.realm.Realm (its native core can't load on the JVM): a handle on the
// in-memory store of a configuration. Every handle of a configuration sees the same store;
// transactions are one per thread at a time (a nested begin joins the open one), cancelling one
// keeps what was already written (there is no rollback), and writes made outside a transaction
// are committed on their own. Realm.init with a new application starts every store empty, as a
// new process would.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.util.Collection;
import java.util.List;

public class Realm implements Closeable {

    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    private final RealmStore store;
    private boolean closed;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmStore store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (application != applicationContext) {
            RealmStore.resetAll();
            defaultConfiguration = null;
            applicationContext = application;
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = getDefaultConfiguration();
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        return new Realm(RealmStore.open(configuration));
    }

    public static boolean deleteRealm(RealmConfiguration configuration) {
        return RealmStore.delete(configuration);
    }

    // ---- transactions ----

    public void beginTransaction() {
        store.beginTransaction();
    }

    public void commitTransaction() {
        store.commitTransaction();
    }

    public void cancelTransaction() {
        store.cancelTransaction();
    }

    public boolean isInTransaction() {
        return store.isInTransaction();
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    // ---- reads ----

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, clazz, null);
    }

    /** A detached deep copy; changing it changes nothing stored. */
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        return store.copyOut(realmObject);
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        return store.copyOut(realmObjects);
    }

    public void refresh() {
        store.refresh();
    }

    // ---- writes ----

    /**
     * Copies the object (and what it links to) into the store, or updates the stored object with
     * the same primary key; returns the stored object.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        Object[] stored = new Object[1];
        store.write(() -> stored[0] = store.copyIn(object, true));
        @SuppressWarnings("unchecked")
        E result = (E) stored[0];
        return result;
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        Object[] stored = new Object[1];
        store.write(() -> stored[0] = store.copyIn(objects, true));
        @SuppressWarnings("unchecked")
        List<E> result = (List<E>) stored[0];
        return result;
    }

    public void insertOrUpdate(RealmModel object) {
        store.write(() -> store.copyIn(object, true));
    }

    // ---- handle ----

    /**
     * Marks this handle closed. Objects read through it stay readable, as they do in the app
     * while another handle of the same Realm is open.
     */
    @Override
    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }
}

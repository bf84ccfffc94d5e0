package me.elnetix.beetrack2.data.util;

import androidx.lifecycle.LiveData;

import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmObjectChangeListener;

/**
 * LiveData over one stored Realm object: observers get the object while it is observed and again
 * after each commit that changes it, and null once it is deleted. A null object (nothing found)
 * gives a LiveData that never emits.
 */
public class RealmLiveData<T extends RealmModel> extends LiveData<T> {

    private final T mRealmObject;

    /**
     * Realm fires this on the thread that owns the object's Realm, and setValue must run on the
     * main thread. The object therefore has to come from a Realm opened there.
     */
    private final RealmObjectChangeListener<T> mListener = (object, changeSet) -> {
        // A deletion emits null rather than the deleted, now invalid object.
        if (changeSet != null && changeSet.isDeleted()) {
            setValue(null);
        } else {
            setValue(object);
        }
    };

    public RealmLiveData(T realmObject) {
        mRealmObject = realmObject;
    }

    @Override
    protected void onActive() {
        if (mRealmObject == null) {
            return;
        }
        // An object already deleted emits nothing on activation, so observers keep whatever value
        // they last had.
        if (RealmObject.isValid(mRealmObject)) {
            setValue(mRealmObject);
        }
        // Unmanaged objects can't take listeners, so they are emitted once and never updated.
        if (RealmObject.isManaged(mRealmObject)) {
            RealmObject.addChangeListener(mRealmObject, mListener);
        }
    }

    @Override
    protected void onInactive() {
        // Mirrors onActive: a listener was added only for managed objects.
        if (mRealmObject != null && RealmObject.isManaged(mRealmObject)) {
            RealmObject.removeChangeListener(mRealmObject, mListener);
        }
    }
}

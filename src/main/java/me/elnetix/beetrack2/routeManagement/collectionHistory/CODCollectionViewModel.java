/*
 * Keeps one CODCollection in memory for a screen, and reads and writes CODCollection records in
 * Realm through a CODCollectionDao. All four data methods share the DAO field. The two lookups
 * build it on first use if it is still null. Persist and update replace it with a DAO on a newly
 * obtained Realm, so later lookups run on the Realm of the last write.
 */
package me.elnetix.beetrack2.routeManagement.collectionHistory;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;

import io.realm.Realm;

import me.elnetix.beetrack2.data.dao.CODCollectionDao;
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;
import me.elnetix.beetrack2.models.RealmModels.CODCollection;

public class CODCollectionViewModel extends ViewModel {
    private static final String TAG = "CODCollectionViewModel";

    /**
     * Starts as an empty CODCollection, so the getter returns an object even before
     * setCodCollection is called.
     */
    private CODCollection codCollection;
    private CODCollectionDao codCollectionDao;
    public CODCollectionViewModel() {
        codCollection = new CODCollection();
    }

    public void setCodCollection(CODCollection codCollection) {
        this.codCollection = codCollection;
    }

    public CODCollection getCodCollection() {
        return this.codCollection;
    }

    /**
     * Uses the DAO set by the last persist or update call; before either has run, a DAO is built
     * on a Realm from the shared configuration.
     */
    @Nullable
    public CODCollection getCODCollectionByRouteId(long routeId){
        if (codCollectionDao == null) {
            codCollectionDao = new CODCollectionDao(Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration()));
        }
        return codCollectionDao.findByRouteId(routeId);
    }

    /**
     * Shares the lazily built DAO with the route lookup, and whichever of the two runs first
     * creates it.
     */
    @Nullable
    public CODCollection getCODCollectionByDispatchId(long dispatchId){
        if (codCollectionDao == null) {
            codCollectionDao = new CODCollectionDao(Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration()));
        }
        return codCollectionDao.findByDispatchId(dispatchId);
    }

    /**
     * Each call replaces the shared DAO, so the lookups that follow use this Realm.
     */
    public void persistCODCollection(CODCollection codCollection){
        final Realm realm;
        realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

        codCollectionDao = new CODCollectionDao(realm);
        codCollectionDao.createCODCollection(codCollection);
    }

    public void updateCODCollection(CODCollection codCollection){
        final Realm realm;
        realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

        codCollectionDao = new CODCollectionDao(realm);
        codCollectionDao.updateCODCollection(codCollection);
    }

}

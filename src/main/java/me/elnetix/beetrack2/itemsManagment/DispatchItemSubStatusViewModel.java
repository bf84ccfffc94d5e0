/*
 * ViewModel facade over the dispatch item sub-status DAO. Each call opens a Realm from the shared
 * configuration helper, builds a fresh DAO on it and delegates to it. No Realm is kept between
 * calls; the field holds only the DAO from the most recent call. Query results come from the Realm
 * that was opened on the calling thread.
 */
package me.elnetix.beetrack2.itemsManagment;

import androidx.lifecycle.ViewModel;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

import me.elnetix.beetrack2.data.dao.DispatchItemSubStatusDao;
import me.elnetix.beetrack2.data.entity.DispatchItemSubStatusEntity;
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;

public class DispatchItemSubStatusViewModel extends ViewModel {

    private static final String TAG = DispatchItemSubStatusViewModel.class.getSimpleName();
    private DispatchItemSubStatusEntity dispatchItemSubStatusEntity;
    private DispatchItemSubStatusDao dispatchItemSubStatusDao;

    public DispatchItemSubStatusViewModel(){
        dispatchItemSubStatusEntity = new DispatchItemSubStatusEntity();
    }

    public void persistDispatchItemSubStatus(DispatchItemSubStatusEntity dispatchItemSubStatusEntity) {
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        dispatchItemSubStatusDao = new DispatchItemSubStatusDao(realm);
        dispatchItemSubStatusDao.createDispatchItemSubStatus(dispatchItemSubStatusEntity);
    }

    public void updateDispatchItemSubStatus(DispatchItemSubStatusEntity dispatchItemSubStatusEntity) {
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        dispatchItemSubStatusDao = new DispatchItemSubStatusDao(realm);
        dispatchItemSubStatusDao.updateDispatchItemSubStatus(dispatchItemSubStatusEntity);

    }


    /**
     * The returned RealmResults are live and bound to the Realm opened here, so they must be read
     * on the same thread.
     */
    public RealmResults<DispatchItemSubStatusEntity> getAllDispatchItemSubStatus(long itemServerId) {
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        dispatchItemSubStatusDao = new DispatchItemSubStatusDao(realm);
        return dispatchItemSubStatusDao.getAllDispatchItemSubStatus(itemServerId);
    }

    /**
     * Returns the DAO's list for the given item id; ItemDetailDialog copies it into an ArrayList
     * before summing it.
     */
    public List<DispatchItemSubStatusEntity> getItemSubStatusByItemId(int itemId) {
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        dispatchItemSubStatusDao = new DispatchItemSubStatusDao(realm);
        return dispatchItemSubStatusDao.getItemSubStatusByItemId(itemId);
    }

    /**
     * Hands deletion to the DAO's static method, passing the item id.
     */
    public void deletedItemSubStatusByItemId(int itemId) {
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        dispatchItemSubStatusDao = new DispatchItemSubStatusDao(realm);
        DispatchItemSubStatusDao.deletedItemSubStatusByItemId(itemId);
    }
}

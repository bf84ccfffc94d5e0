/*
 * Keeps a working list of COD transactions in memory and passes single transactions to a
 * Realm-backed CODTransactionDao to look them up, create, update and delete them. The list methods
 * (get, add, delete by id, clear) touch only the in-memory list and never the database. The class
 * does not keep the list and the database in step. The persist, update and delete methods each
 * build a new DAO on a Realm instance from the shared RealmConfigurationHelper configuration. The
 * lookup by dispatch id reuses whatever DAO the field already holds.
 */
package me.elnetix.beetrack2.preRouteFlow.Activities;

import androidx.lifecycle.ViewModel;

import io.realm.Realm;

import java.util.ArrayList;

import me.elnetix.beetrack2.data.dao.CODTransactionDao;
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;
import me.elnetix.beetrack2.models.RealmModels.CODTransaction;

/**
 * Class responsible for managing CODs that  will be attached to the dispatches
 * of a route
 */
public class CODFlowViewModel extends ViewModel {
    private static final String TAG = "CODFlowViewModel";
    private ArrayList<CODTransaction> mCODTransactionList = new ArrayList<>();
    private CODTransactionDao codTransactionDao;

    private CODTransaction codTransaction = new CODTransaction();

    public CODFlowViewModel() {
    }

    public ArrayList<CODTransaction> getCODTransactionsList() {
        return mCODTransactionList;
    }

    /**
     * Removes only the first entry whose id matches, and an unknown id leaves the list unchanged.
     * The break right after remove is required: going on with the for-each after changing the list
     * would throw ConcurrentModificationException.
     */
    public void deleteCODTransactionFromList(long codTransactionId){
        for (CODTransaction codTransaction: mCODTransactionList){
            if(codTransaction.getId() == codTransactionId){
                mCODTransactionList.remove(codTransaction);
                break;
            }
        }
    }

    public void clearCODTransactions(){
        mCODTransactionList.clear();
    }

    public void addCODTransaction(CODTransaction codTransaction) {
        mCODTransactionList.add(codTransaction);
    }

    public CODTransaction getCODTransactionByDispatchId(long dispatchId){
        // The DAO is created lazily. If a persist, update or delete call ran earlier, the DAO it
        // left in the field is reused here.
        if (codTransactionDao == null) {
            codTransactionDao = new CODTransactionDao(Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration()));
        }
        return codTransactionDao.findByDispatchId(dispatchId);
    }

    public void persistCODTransaction(CODTransaction codTransaction) {
        codTransactionDao = new CODTransactionDao(Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration()));
        codTransactionDao.createCODTransaction(codTransaction);
    }

    public void persistCODTransactions(ArrayList<CODTransaction> codTransactions) {
        // A null or empty list returns before any Realm instance is opened.
        if (codTransactions == null || codTransactions.isEmpty()) {
            return;
        }

        // Each transaction gets its own DAO and Realm instance, and transactions are written one
        // at a time in list order.
        for(CODTransaction  cod: codTransactions){
            codTransactionDao = new CODTransactionDao(Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration()));
            codTransactionDao.createCODTransaction(cod);
        }
    }

    public void updateCODTransaction(CODTransaction codTransaction) {
        codTransactionDao = new CODTransactionDao(Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration()));
        codTransactionDao.updateCODTransaction(codTransaction);
    }

    public void deleteCODTransaction(long codTransactionId){
        codTransactionDao = new CODTransactionDao(Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration()));
        codTransactionDao.deleteCODTransaction(codTransactionId);
    }

}

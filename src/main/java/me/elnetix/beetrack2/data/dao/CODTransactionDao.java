/*
 * Keeps CODTransaction records in Realm, looked up by route id and dispatch id. Instance methods
 * work on the Realm handed to the constructor. The static methods each open their own Realm from
 * RealmConfigurationHelper (the sums use the default Realm), write inside a transaction where they
 * change data, and close that Realm in finally. New records get an id one past the current
 * maximum, and route ids can be filled in later for records stored with route id 0. Per-type
 * totals are built by adding inflows and subtracting the outflow movement types.
 */
package me.elnetix.beetrack2.data.dao;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.elnetix.beetrack2.constant.AppConstants;
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;
import me.elnetix.beetrack2.models.RealmModels.CODTransaction;

import timber.log.Timber;

public class CODTransactionDao extends Dao<CODTransaction> {

    private static final String TAG = "CODTransactionDao";

    public CODTransactionDao(Realm db) {
        super(db);
    }

    /**
     * Queries built here use the Realm passed to the constructor, not a freshly opened one.
     */
    private RealmQuery<CODTransaction> where() {
        return db.where(CODTransaction.class);
    }

    /**
     * Stores a new COD Transaction with the next free id.
     *
     * @param codTransaction to create
     */
    public void createCODTransaction(CODTransaction codTransaction) {
        // A null transaction is ignored and nothing is written.
        if(codTransaction == null) {
            return;
        }
        //let's get next id
        Number maxId = db.where(CODTransaction.class).max("id");
        codTransaction.setId((maxId != null) ? maxId.intValue() + 1 : 1);
        // Writes through the base class, which opens its own transaction unless one is already
        // running on this Realm.
        copyOrUpdate(codTransaction);
    }

    public void updateCODTransaction(CODTransaction realmObject) {
        copyOrUpdate(realmObject);
    }

    /**
     * Will delete a CODTransaction using a new instance
     * of the android realm
     *
     * @param transactionId
     */
    public void deleteCODTransaction(final long transactionId) {
        Realm realm = null;
        try {
            // Works on a separately opened Realm rather than the DAO's one, closed in finally
            // whatever happens.
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction( (txRealm) -> {
                CODTransaction transaction = txRealm.where(CODTransaction.class).equalTo("id", transactionId).findFirst();
                // An id with no stored record leaves the transaction empty, so nothing is deleted.
                if (transaction != null) {
                    transaction.deleteFromRealm();
                }
            });

        } catch (IndexOutOfBoundsException e) {
            Timber.tag(TAG).d(e.getMessage());
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * The query runs on the DAO's Realm while the realm argument only makes detached copies, which
     * callers can keep after Realms close; no match gives an empty list.
     */
    public ArrayList<CODTransaction> findByRouteId(long id, Realm realm) {
        ArrayList<CODTransaction> codTransactions = new ArrayList<>();
        RealmResults<CODTransaction> transactionRealmResults = where().equalTo("routeId", id).findAll();
        if (transactionRealmResults == null || transactionRealmResults.isEmpty()) {
            return codTransactions;
        }
        codTransactions.addAll(realm.copyFromRealm(transactionRealmResults));
        return codTransactions;
    }

    /**
     * Returns the first matching managed record or null; the result is live and tied to the DAO's
     * Realm.
     */
    public CODTransaction findByDispatchId(long dispatchId) {
        return where().equalTo("dispatchId", dispatchId).findFirst();
    }

    /**
     * @param dispatchId
     * @return all the COD Transactions related to a dispatch
     */
    public ArrayList<CODTransaction> findCODTransactionsByDispatchId(long dispatchId) {
        Realm realm = null;
        ArrayList<CODTransaction> codTransactions = new ArrayList<>();
        try {
            // Copies are made before the Realm is closed, which is why the list stays usable
            // afterwards; a logged IndexOutOfBoundsException leaves it empty.
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            codTransactions.addAll(
                    realm.copyFromRealm(
                            realm.where(CODTransaction.class).equalTo("dispatchId", dispatchId).findAll()));
        } catch (IndexOutOfBoundsException e) {
            Timber.tag(TAG).d(e.getMessage());
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return codTransactions;
    }

    /**
     * Live results on the DAO's Realm; they follow later changes and are usable only while that
     * Realm is open.
     */
    public RealmResults<CODTransaction> getAllTransactions(final long routeId) {
        return where().equalTo("routeId", routeId).findAll();
    }

    /**
     * set the sync status of a transaction and store it
     *
     * @param codTransaction
     * @param syncStatus
     */
    public static void markCODTransactionSyncStatusByRouteId(final CODTransaction codTransaction, int syncStatus) {
        Timber.tag(TAG).d("marking sync COD transaction %s", syncStatus);
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(txRealm -> {
                codTransaction.setIsSynced(syncStatus);
                txRealm.copyToRealmOrUpdate(codTransaction);
            });



        } catch (IndexOutOfBoundsException e) {
            Timber.tag(TAG).d(e.getMessage());
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * set the sync status of a transaction and store it
     *
     * @param codTransaction
     * @param syncStatus
     */
    public static void markCODTransactionSyncStatusByDispatchId(final CODTransaction codTransaction, int syncStatus) {
        Timber.tag(TAG).d("marking sync COD transaction %s", syncStatus);
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(txRealm -> {
                codTransaction.setIsSynced(syncStatus);
                txRealm.copyToRealmOrUpdate(codTransaction);
            });

        } catch (Exception e) {
            Timber.tag(TAG).d(e.getMessage());
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * delete all the COD transactions for a given route id
     *
     * @param routeId
     */
    public static void deleteRouteCODTransactions(final int routeId) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction( (txRealm) -> {
                RealmResults<CODTransaction> results = txRealm.where(CODTransaction.class).equalTo("routeId", routeId).findAll();
                if (results == null) {
                    return;
                }

                for (CODTransaction codTransaction : results) {
                    codTransaction.deleteFromRealm();
                }
            });

        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Assigns the given route id to the transactions
     * that have route id 0.
     *
     * @param routeId
     */
    public static void updateCODRouteIdFromWeb(final long routeId) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction( txRealm -> {
                RealmResults<CODTransaction> realmResults = txRealm.where(CODTransaction.class).equalTo("routeId", 0).findAll();
                for (CODTransaction codTransaction : realmResults) {
                    codTransaction.setRouteId(routeId);
                }
            });

        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * List of collected values by transaction type
     * ex: cash => 20, credit => 250, cheque => 20
     */
    public static Map<String, Double> getTransactionSumsByType(final int routeId) {

        // Opens the default Realm, not the configured one the other methods use; it is closed in
        // finally after the totals are built.
        Realm db = Realm.getDefaultInstance();
        Map<String, Double> map = new HashMap<>();
        try {
            for (CODTransaction transaction: db.where(CODTransaction.class).equalTo("routeId", routeId).findAll()) {
                String payType_id = transaction.getTransactionType();
                Double value = transaction.getAmount();
                int type = transaction.getMovementType();

                // Non-positive amounts are skipped entirely.
                if (value > 0) {
                    // Example: cash +20 then a cash outflow of 5 leaves 15. A further outflow of
                    // 15 brings it to 0 and the entry is removed, so a later outflow is ignored
                    // and a later inflow of 10 restarts it at 10. Record order therefore affects
                    // the result.
                    if (map.containsKey(payType_id)) {
                        try {
                            // movement types 3 and 4 reduce the collected amount
                            if (AppConstants.OUTCOME_ON_ROUTE == type || AppConstants.OUTCOME_OUT_ROUTE == type) {
                                map.put(payType_id, map.get(payType_id) - value);
                            } else {
                                map.put(payType_id, map.get(payType_id) + value);
                            }
                        } catch (Exception e) {
                            // If updating the total throws, the stack trace is printed and the
                            // total restarts at this amount.
                            e.printStackTrace();
                            map.put(payType_id, value);
                        }

                        // Totals that fall to zero or below are dropped, so the map only holds
                        // positive sums.
                        if (map.get(payType_id) <= 0) {
                            map.remove(payType_id);
                        }

                    } else if (AppConstants.OUTCOME_ON_ROUTE != type && AppConstants.OUTCOME_OUT_ROUTE != type) {
                        // an outflow with no running total leaves nothing collected for this type
                        map.put(payType_id, value);
                    }
                }
            }
        } finally {
            db.close();
        }

        // Keys are transaction types; a type with no positive net total is absent.
        return map;
    }
}

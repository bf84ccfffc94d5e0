/*
 * Keeps emergency contacts in Realm, grouped by an emergencyType string and ordered by position.
 * Each static helper opens its own realm from the shared configuration and closes it in finally;
 * none of them catches errors, so failures reach the caller. Writes upsert the contacts passed in,
 * and reads return detached copies sorted by position.
 */
package me.elnetix.beetrack2.data.dao;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;
import me.elnetix.beetrack2.models.ResponseEmergencyContacts;

public class ResponseEmergencyContactsDao extends Dao<ResponseEmergencyContacts> {

    public ResponseEmergencyContactsDao(Realm realm) {
        super(realm);
    }
    /**
     * Upserts all given contacts in one transaction; an existing key replaces the stored contact.
     */
    public static List<ResponseEmergencyContacts> saveEmergencyContacts(final List<ResponseEmergencyContacts> emergencyContacts) {
        List<ResponseEmergencyContacts> emergencyContactsList = new ArrayList<>();
        Realm realm = null;

        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(
                    realm1 -> realm1.copyToRealmOrUpdate(emergencyContacts)
                    );

        } finally {
            if(realm != null)
                realm.close();
        }

        return emergencyContactsList;
    }

    /**
     * Removes the contacts of every emergency type in one transaction.
     */
    public static void deleteEmergencyContacts(){
        Realm realm = null;
        try {
            realm = Realm.getInstance(
                    RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(
                    realm1->{
                        realm1.where(ResponseEmergencyContacts.class).findAll().deleteAllFromRealm();
                    }
            );
        }  finally {
            if(realm != null)
            realm.close();
        }
    }
    /**
     * Returns detached copies of one type's contacts in ascending position order; a type with no
     * contacts gives an empty list. Copying lets callers read them after the realm is closed.
     */
    public static List<ResponseEmergencyContacts> getEmergencyContacts(String emergencyType){
        List<ResponseEmergencyContacts> responseEmergencyContacts = new ArrayList<>();
        Realm realm = null;
        try {
            realm = Realm.getInstance(
                    RealmConfigurationHelper.getInstance().getRealmConfiguration());
            RealmResults<ResponseEmergencyContacts> emergencyContactsList =
                    realm.where(ResponseEmergencyContacts.class).
                            equalTo("emergencyType",emergencyType).sort("position").findAll();
            return  realm
                    .copyFromRealm(emergencyContactsList);
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Deletes only the contacts of the given type; the sort has no effect on which rows are
     * removed.
     */
    public static void deleteEmergencyContactsByType(String emergencyType){
        Realm realm = null;
        try {
            realm = Realm.getInstance(
                    RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(
                    realm1->{
                        realm1.where(ResponseEmergencyContacts.class).
                                equalTo("emergencyType",emergencyType).sort("position").findAll()
                                .deleteAllFromRealm();

                    }
            );
        }  finally {
            if(realm != null)
                realm.close();
        }

    }
}

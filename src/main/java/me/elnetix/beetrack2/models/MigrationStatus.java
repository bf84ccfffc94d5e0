/*
 * Realm object holding three flags that record which legacy data migrations have finished. The
 * public getters and setters go through the realmGet$ and realmSet$ accessors; a Realm proxy
 * subclass overrides those to read and write the managed store, while on an unmanaged instance
 * they touch the plain fields. RealmMigration reads the first stored row to decide whether the
 * user or form migration still has to run.
 */
package me.elnetix.beetrack2.models;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.me_elnetix_beetrack2_models_MigrationStatusRealmProxyInterface;

public class MigrationStatus extends RealmObject
        implements me_elnetix_beetrack2_models_MigrationStatusRealmProxyInterface {
    private boolean formMigrated;
    private boolean userMigrated;
    private boolean routeMigrated;

    public MigrationStatus() {
        // Only a proxy instance gets its object context injected; a plain new MigrationStatus
        // stays unmanaged until it is inserted.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public boolean isFormMigrated() {
        return realmGet$formMigrated();
    }

    public void setFormMigrated(boolean formMigrated) {
        this.realmSet$formMigrated(formMigrated);
    }

    public boolean isUserMigrated() {
        return realmGet$userMigrated();
    }

    public void setUserMigrated(boolean userMigrated) {
        this.realmSet$userMigrated(userMigrated);
    }

    public boolean isRouteMigrated() {
        return realmGet$routeMigrated();
    }

    public void setRouteMigrated(boolean routeMigrated) {
        this.realmSet$routeMigrated(routeMigrated);
    }

    @Override
    public boolean realmGet$formMigrated() {
        return formMigrated;
    }

    @Override
    public boolean realmGet$routeMigrated() {
        return routeMigrated;
    }

    @Override
    public boolean realmGet$userMigrated() {
        return userMigrated;
    }

    @Override
    public void realmSet$formMigrated(boolean formMigrated) {
        this.formMigrated = formMigrated;
    }

    @Override
    public void realmSet$routeMigrated(boolean routeMigrated) {
        this.routeMigrated = routeMigrated;
    }

    @Override
    public void realmSet$userMigrated(boolean userMigrated) {
        this.userMigrated = userMigrated;
    }
}

package io.realm;

/**
 * Accessor contract Realm uses for MigrationStatus, one pair per migration flag.
 */
public interface me_elnetix_beetrack2_models_MigrationStatusRealmProxyInterface {
    /**
     * Each getter and setter reads or writes the stored flag of the same name.
     */
    public boolean realmGet$formMigrated();
    public void realmSet$formMigrated(boolean value);
    public boolean realmGet$userMigrated();
    public void realmSet$userMigrated(boolean value);
    public boolean realmGet$routeMigrated();
    public void realmSet$routeMigrated(boolean value);
}

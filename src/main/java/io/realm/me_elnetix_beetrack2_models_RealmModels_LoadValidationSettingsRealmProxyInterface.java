/*
 * Declares the getter and setter pairs through which Realm reads and writes each stored field of a
 * LoadValidationSettings object, from its id and code through its flags to the owning account id.
 */
package io.realm;

/**
 * Accessor contract Realm uses for LoadValidationSettings; every pair mirrors one stored field.
 */
public interface me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$code();
    public void realmSet$code(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$cast();
    public void realmSet$cast(String value);
    /**
     * position is an int while both ids are long values.
     */
    public int realmGet$position();
    public void realmSet$position(int value);
    public boolean realmGet$contactless();
    public void realmSet$contactless(boolean value);
    public boolean realmGet$showInSignature();
    public void realmSet$showInSignature(boolean value);
    public boolean realmGet$required();
    public void realmSet$required(boolean value);
    public boolean realmGet$notRequiredSign();
    public void realmSet$notRequiredSign(boolean value);
    public boolean realmGet$guideOrderAsc();
    public void realmSet$guideOrderAsc(boolean value);
    /**
     * groupIds is a list of plain strings kept inside the object, not links to group objects, so
     * the ids it names are not checked against any other table.
     */
    public RealmList<String> realmGet$groupIds();
    public void realmSet$groupIds(RealmList<String> value);
    public boolean realmGet$loadValidationScanner();
    public void realmSet$loadValidationScanner(boolean value);
    public long realmGet$accountId();
    public void realmSet$accountId(long value);
}

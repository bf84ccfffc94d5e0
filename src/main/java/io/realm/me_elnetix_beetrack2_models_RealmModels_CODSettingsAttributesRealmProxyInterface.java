/*
 * Declares the getter and setter pairs through which Realm reads and writes each stored field of a
 * CODSettingsAttributes object: its id, the currency settings, the cash mode and four boolean
 * switches.
 */
package io.realm;

/**
 * Accessor contract Realm uses for CODSettingsAttributes; every pair mirrors one stored field.
 */
public interface me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$currencyType();
    public void realmSet$currencyType(String value);
    /**
     * Both list fields are RealmList<String>, so each holds an ordered list of plain strings
     * inside the object rather than links to other model objects.
     */
    public RealmList<String> realmGet$denominations();
    public void realmSet$denominations(RealmList<String> value);
    public RealmList<String> realmGet$transactionTypes();
    public void realmSet$transactionTypes(RealmList<String> value);
    public long realmGet$currencyNumeric();
    public void realmSet$currencyNumeric(long value);
    public long realmGet$currencyFormat();
    public void realmSet$currencyFormat(long value);
    public long realmGet$currencyDecimalCount();
    public void realmSet$currencyDecimalCount(long value);
    public String realmGet$cashMode();
    public void realmSet$cashMode(String value);
    /**
     * These four flags and the three currency numbers above are primitives, so none of them can
     * hold null.
     */
    public boolean realmGet$checkboxMandatory();
    public void realmSet$checkboxMandatory(boolean value);
    public boolean realmGet$doubleUnitMeasure();
    public void realmSet$doubleUnitMeasure(boolean value);
    public boolean realmGet$activatePODSignature();
    public void realmSet$activatePODSignature(boolean value);
    public boolean realmGet$activatePODPhoto();
    public void realmSet$activatePODPhoto(boolean value);
}

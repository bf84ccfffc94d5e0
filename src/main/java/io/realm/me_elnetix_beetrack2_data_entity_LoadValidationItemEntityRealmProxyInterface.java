/*
 * Declares the accessor pairs Realm's proxy implements for a load-validation item, one getter and
 * one setter per stored field. On a managed object, each call reads or writes the database row,
 * and each setter needs an open write transaction.
 */
package io.realm;

public interface me_elnetix_beetrack2_data_entity_LoadValidationItemEntityRealmProxyInterface {
    /**
     * Both URL fields are lists of plain strings held inside the object, not links to other
     * objects.
     */
    public RealmList<String> realmGet$signURL();
    public void realmSet$signURL(RealmList<String> value);
    public RealmList<String> realmGet$imageURL();
    public void realmSet$imageURL(RealmList<String> value);
    /**
     * Route, account and dispatch ids are long, while id and itemId are int.
     */
    public long realmGet$routeId();
    public void realmSet$routeId(long value);
    public int realmGet$loadQty();
    public void realmSet$loadQty(int value);
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public boolean realmGet$isLocked();
    public void realmSet$isLocked(boolean value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public long realmGet$accountId();
    public void realmSet$accountId(long value);
    public int realmGet$quantity();
    public void realmSet$quantity(int value);
    public String realmGet$itemCode();
    public void realmSet$itemCode(String value);
    public int realmGet$itemId();
    public void realmSet$itemId(int value);
    public long realmGet$dispatchId();
    public void realmSet$dispatchId(long value);
    public boolean realmGet$isSynced();
    public void realmSet$isSynced(boolean value);
    public boolean realmGet$isRouteLevel();
    public void realmSet$isRouteLevel(boolean value);
}

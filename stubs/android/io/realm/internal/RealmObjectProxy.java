// Stand-in for Realm's io.realm.internal.RealmObjectProxy: the interface of the generated proxy
// classes. The in-memory stand-in never makes proxies, so no object implements it and the models'
// "instanceof RealmObjectProxy" checks are always false.
package io.realm.internal;

/**
 * Declares only realm$injectObjectContext; Realm's own interface also declares
 * realmGet$proxyState.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}

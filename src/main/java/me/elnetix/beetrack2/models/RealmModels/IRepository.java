/*
 * Declares the storage operations a Realm-backed repository offers for one model type: adding,
 * soft and hard deletion, and route-scoped queries.
 */
package me.elnetix.beetrack2.models.RealmModels;

import io.realm.RealmObject;

import java.util.List;

public interface IRepository<T extends RealmObject> {
    void addItem(T item);
    void logicalDeleteItem(T item);
    void deleteItem(T item);
    List<T> getAll(long id);
    List<T> getNotDeleted(long id, String formBinded, int evaluationIndex);
    List<ImagesRoute> getImagesNotDeleted(long id, String formBinded, int evaluationIndex);
    List<T> checkImagesOnFolder(long routeId, String formBinded);
}

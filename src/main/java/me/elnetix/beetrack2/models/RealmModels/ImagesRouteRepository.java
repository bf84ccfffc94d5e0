/*
 * Implements the image repository over one Realm instance supplied by the caller. Writes run
 * inside executeTransaction, while reads return live query results. checkImagesOnFolder also
 * reconciles rows against the files actually present in the app folder.
 */
package me.elnetix.beetrack2.models.RealmModels;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.util.List;

import me.elnetix.beetrack2.helpers.FileUtils;

public class ImagesRouteRepository implements IRepository<ImagesRoute> {
    private Realm db;

    public ImagesRouteRepository(Realm db) {
        this.db = db;
    }

    @Override
    public void addItem(ImagesRoute item) {
        // Reading the max and inserting in one transaction keeps id assignment atomic against
        // other write transactions. With ids up to 7 the new row gets 8; an empty table gives 1.
        db.executeTransaction(r -> {
            Number maxValue = r.where(ImagesRoute.class).max("id");
            int id = (maxValue != null) ? maxValue.intValue() + 1 : 1;
            item.setId(id);
            r.insertOrUpdate(item);
        });
    }

    @Override
    public void logicalDeleteItem(ImagesRoute item) {
        db.executeTransaction(r -> {
            // Matches on absPath and takes the first hit. If no row has that path, findFirst
            // returns null and the call throws.
            ImagesRoute img = r.where(ImagesRoute.class).equalTo("absPath", item.getAbsPath()).findFirst();
            img.setDeleted(true);
            r.insertOrUpdate(img);
        });
    }

    @Override
    public void deleteItem(ImagesRoute item) {
        db.executeTransaction(r -> {
            ImagesRoute img = r.where(ImagesRoute.class).equalTo("absPath", item.getAbsPath()).findFirst();
            img.deleteFromRealm();
        });
    }

    @Override
    public List<ImagesRoute> getAll(long routeId) {
        // Returns RealmResults, which stay bound to the thread of this Realm instance.
        return db.where(ImagesRoute.class).equalTo("routeId", routeId).findAll();
    }

    @Override
    public RealmResults<ImagesRoute> getNotDeleted(long id, String formBinded, int evaluationIndex) {
        return db.where(ImagesRoute.class).equalTo("routeId", id).equalTo("isDeleted", false).equalTo("evaluationIndex", evaluationIndex).and().equalTo("formBinded", formBinded).findAll();
    }

    @Override
    public List<ImagesRoute> getImagesNotDeleted(long id, String formBinded, int evaluationIndex) {
        return db.where(ImagesRoute.class).equalTo("routeId", id).equalTo("isDeleted", false).equalTo("evaluationIndex", evaluationIndex).and().equalTo("formBinded", formBinded).findAll();
    }

    @Override
    public List<ImagesRoute> checkImagesOnFolder(long routeId, String formBinded) {
        File f = FileUtils.getAppFolder();
        List<ImagesRoute> imagesRealm = db.where(ImagesRoute.class).equalTo("routeId", routeId).equalTo("isDeleted", false).and().equalTo("formBinded", formBinded).findAll();

        // Remove records whose image file no longer exists in the app folder
        for (ImagesRoute image: imagesRealm) {
            int found = 0;
            // Compares exact absolute path strings. listFiles returns null if the folder cannot be
            // read, which would throw here.
            for (File fFromFolder: f.listFiles()){
                if (image.getAbsPath().equals(fFromFolder.getAbsolutePath())){
                    found++;
                }
            }
            // Each missing file gets its own write transaction.
            if (found<1){
                db.executeTransaction(r -> {
                    image.deleteFromRealm();
                });
            }
        }

        return imagesRealm;
    }
}

/*
 * Deletes purgeable routes from local storage, either on an AsyncTask worker thread through
 * execute or synchronously through the static performSynced.
 */
package me.elnetix.beetrack2.tasks;

import android.os.AsyncTask;
import android.util.Log;

import java.util.List;

import me.elnetix.beetrack2.models.Route;

public class DBCleaner extends AsyncTask<Void, Void, Void> {

    public static final String TAG = DBCleaner.class.getSimpleName();

    @Override
    protected Void doInBackground(Void... params) {
        performSynced();
        return null;
    }

    public static void performSynced() {
        // A null or empty result ends the method here, with nothing deleted.
        List<Route> routes = Route.purgeable();
        if (routes != null && !routes.isEmpty()) {
            Log.d(TAG, "Purging routes: " + routes.size());
            for (Route route : routes) {
               route.performDeleteSafe();
            }
            //tambien vamos a borrar las rutas que tienen web ID pero se borraron del servidor
            final List<Route> routesToDelete = Route.purgeableByWebId();
            // This second pass runs only when the first purge list was non-empty, and only after
            // those deletions.
            if(routesToDelete!= null && !routesToDelete.isEmpty()){
                for (Route route : routesToDelete) {
                   route.performDeleteSafe();
                }
            }
        }

    }

}

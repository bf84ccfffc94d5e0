/*
 * Shared base for the app's active-record models. It adds sync-status constants, a new-record
 * test, id extraction from lists, and a hash helper that subclasses call from hashCode.
 */
package me.elnetix.beetrack2.models;

import com.beetrack.activelibrary.Model;

import java.util.ArrayList;
import java.util.List;

public abstract class BeetrackModel extends Model {
    public static final int SYNC_STATUS_UNSYNCED = 0;
    public static final int SYNC_STATUS_SYNCED = 1;
    public static final int SYNC_STATUS_SYNCING = 2;

    // instance methods
    public boolean isNewRecord(){
        // An id of null and an id of 0 both count as not yet saved.
        return this.getId() == null || this.getId() == 0;
    }


    // Utility Methods
    public static long[] getIds(List<? extends Model> list){
        // A null list gives null, not an empty array.
        if(list == null) return null;

        List<Long> resList = new ArrayList<Long>(list.size());
        Long id;
        Model model;
        for(int i = 0; i < list.size(); i++){
            model = list.get(i);
            // Null entries and models with a null id are skipped, so the array can be shorter than
            // the list. For example, a model with id 5, a null and a model with no id give [5].
            if(model != null) {
                id = model.getId();
                if (id != null) {
                    resList.add(id);
                }
            }
        }

        long[] res = new long[resList.size()];
        for(int i = 0; i < resList.size(); i++){
            res[i] = resList.get(i);
        }

        return res;
    }

    protected static int modelHashCode(Long id, Long webId, String name) {
        // The first non-null of webId, id and name decides the hash. For example, webId 7 gives
        // 527 + 7 = 534, and all three null give 17.
        if (webId != null) {
            return 17*31 + webId.hashCode();
        }

        if (id != null) {
            return 17*31 + id.hashCode();
        }

        if (name != null) {
            return 17*31 + name.hashCode();
        }

        return 17;
    }
}

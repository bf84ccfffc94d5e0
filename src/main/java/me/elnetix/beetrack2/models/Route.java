package me.elnetix.beetrack2.models;

import android.database.sqlite.SQLiteException;

import com.beetrack.activelibrary.annotation.Column;
import com.beetrack.activelibrary.annotation.Table;
import com.beetrack.activelibrary.query.Select;

import java.util.List;

import timber.log.Timber;

/**
 * Legacy route of the old SQLite layer, with its dispatches in the Dispatches table; the Realm
 * data.entity.RouteEntity replaced it.
 */
@Deprecated
@Table(name = "Routes")
public class Route extends BeetrackModel {
    private static final String TAG = "Route";

    @Column(name = "WebId", index = true)
    public Long webId;

    // The driver's web id (UserModel.getId()).
    @Column(name = "User", index = true)
    public long user;

    @Column(name = "Truck")
    public Long truck;

    @Column(name = "Finished")
    public boolean finished;

    // One of the SYNC_STATUS_* values.
    @Column(name = "Synced")
    public int synced = SYNC_STATUS_UNSYNCED;

    public Route() {
        super();
    }

    /**
     * Finished routes the server already has.
     */
    public static List<Route> purgeable() {
        return new Select().from(Route.class)
                .where("Finished = 1 AND Synced = ?", SYNC_STATUS_SYNCED)
                .execute();
    }

    /**
     * Finished routes that got a web id but whose sync never completed, as happens once the server
     * has deleted them.
     */
    public static List<Route> purgeableByWebId() {
        return new Select().from(Route.class)
                .where("Finished = 1 AND WebId IS NOT NULL AND WebId != 0 AND Synced != ?", SYNC_STATUS_SYNCED)
                .execute();
    }

    /**
     * Null when no stored user has this route's driver web id.
     */
    public User getUser() {
        // Matches on the driver's web id, not on a local row id.
        return new Select().from(User.class).where("WebId = ?", user).executeSingle();
    }

    /**
     * Dispatches of this route no longer in route (status code other than 0).
     */
    public int dispatchedCount() {
        return new Select().from(Dispatch.class)
                .where("Route = ? AND StatusCode != ?", getId(), 0)
                .count();
    }

    /**
     * Deletes the route with its dispatches, their items and the extras of both. A database error is
     * logged and stops the deletion instead of reaching the caller.
     */
    public void performDeleteSafe() {
        // A route never saved has no id and no rows to delete.
        if (isNewRecord()) return;
        try {
            // Children go first (items, then their dispatch, then the route), so no row is left
            // pointing at a deleted parent.
            List<Dispatch> dispatches = new Select().from(Dispatch.class).where("Route = ?", getId()).execute();
            for (Dispatch dispatch : dispatches) {
                List<Item> items = new Select().from(Item.class).where("Dispatch = ?", dispatch.getId()).execute();
                for (Item item : items) {
                    item.destroy();
                }
                Extra.deleteByModel(dispatch, dispatch.getId());
                dispatch.delete();
            }
            this.delete();
        } catch (SQLiteException e) {
            // No transaction wraps these deletes, so rows removed before the error stay removed
            // and the rest remain.
            Timber.tag(TAG).e(e, "performDeleteSafe: error deleting route %s", getId());
        }
    }
}

package me.elnetix.beetrack2.models;

import com.beetrack.activelibrary.annotation.Column;
import com.beetrack.activelibrary.annotation.Table;

import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

import me.elnetix.beetrack2.helpers.DateManager;
import me.elnetix.beetrack2.helpers.DispatchConstants;

/**
 * Legacy dispatch of the old SQLite layer, ordered in its route by Slot; the Realm
 * data.entity.DispatchEntity replaced it.
 */
@Deprecated
@Table(name = "Dispatches")
public class Dispatch extends BeetrackModel {

    @Column(name = "GuideNumber", index = true)
    public String guideNumber;

    @Column(name = "ContactName")
    public String contactName;

    @Column(name = "ContactAddress")
    public String contactAddress;

    @Column(name = "IsPickup")
    public boolean isPickup;

    @Column(name = "IsTrunk")
    public boolean isTrunk;

    @Column(name = "Locked")
    public boolean locked;

    // 0 in route, 1 delivered, 2 failed, 3 partial.
    @Column(name = "StatusCode", index = true)
    public int statusCode;

    @Column(name = "Slot")
    public int slot;

    // Server date string, read by DateManager.getLocalDateFromString.
    @Column(name = "MaxDeliveryTime")
    public String maxDeliveryTime;

    // One of the SYNC_STATUS_* values.
    @Column(name = "SyncStatus")
    public int syncStatus = SYNC_STATUS_UNSYNCED;

    @Column(name = "Route", index = true, onDelete = Column.ForeignKeyAction.CASCADE)
    public Route route;

    @Column(name = "AddressWaypoint")
    public Waypoint addressWaypoint;

    public Dispatch() {
        super();
    }

    public Long getIdFromObject() {
        return this.getId();
    }

    public boolean synced() {
        // Only SYNC_STATUS_SYNCED counts; every other value, including the default
        // SYNC_STATUS_UNSYNCED, reads as not synced.
        return syncStatus == SYNC_STATUS_SYNCED;
    }

    /**
     * Only a dispatch still in route can be late: its max delivery time has passed. Without a
     * readable max delivery time it is never late.
     */
    public boolean isLate() {
        if (statusCode != DispatchConstants.STATUS_CODE_IN_ROUTE) return false;
        // The answer depends on the current clock, so it can turn true between calls without any
        // field changing.
        Date maxDeliveryDate = DateManager.getLocalDateFromString(maxDeliveryTime);
        return maxDeliveryDate != null && maxDeliveryDate.before(new Date());
    }

    /**
     * The distinct colors of the extras of this dispatch and of its items, in the order found.
     */
    public Set<Integer> getColors() {
        // LinkedHashSet drops repeats but keeps first-found order, e.g. red, blue, red gives red,
        // blue.
        Set<Integer> colors = new LinkedHashSet<>();
        for (Extra extra : Extra.getExtrasColors(this)) {
            colors.add(extra.getAndroidColor());
        }
        return colors;
    }

    /**
     * Dispatches match by guide number, which is how DispatchAdapter finds one from a scanned code;
     * a null guide number never matches.
     */
    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false.
        if (!(obj instanceof Dispatch)) return false;
        Dispatch other = (Dispatch) obj;
        return this.guideNumber != null && this.guideNumber.equals(other.guideNumber);
    }

    @Override
    public int hashCode() {
        // Built from the guide number alone, the one field equals compares, so equal dispatches
        // share a hash.
        return modelHashCode(null, null, guideNumber);
    }
}

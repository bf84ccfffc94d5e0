/*
 * Stores named locations with string coordinates, an owning account and an enabled flag through
 * the ORM's query builders. The static finders read the table. disableAll clears Enabled on every
 * row in one Update, and enabled() returns only rows whose flag is 1. Equality goes by database
 * id, and getClosest hands a list to PlaceComparator to pick the place nearest a waypoint.
 */
package me.elnetix.beetrack2.models;

import com.beetrack.activelibrary.annotation.Column;
import com.beetrack.activelibrary.annotation.Table;
import com.beetrack.activelibrary.query.Select;
import com.beetrack.activelibrary.query.Update;

import java.util.Collections;
import java.util.List;

import me.elnetix.beetrack2.helpers.PlaceComparator;

/**
 * This class is deprecated.
 */
@Deprecated
@Table(name = "Places")
public class Place extends BeetrackModel {

    @SuppressWarnings("unused")
    private static final String TAG = "Place";

    @Column(name = "WebId", index = true)
    public Long webId;

    @Column(name = "Name")
    public String name;

    @Column(name = "Latitude")
    public String latitude;

    @Column(name = "Longitude")
    public String longitude;

    /**
     * Deleting the referenced Account cascades to its places.
     */
    @Column(name = "Account", index = true, onDelete = Column.ForeignKeyAction.CASCADE, onNullConflict = Column.ConflictAction.IGNORE)
    public Account account;

    @Column(name = "Enabled")
    public boolean enabled;

    /**
     * Plain numeric copy of the account id; findByAccount filters on this column, not on Account.
     */
    @Column(name = "AccountId")
    public long accountId;

    public Place() {
        super();
    }

    public static Place findOrBuildByWebId(Long webId) {
        Place place = Place.findByWebId(webId);
        if (place == null) {
            place = new Place();
            place.webId = webId;
        }
        return place;
    }

    public static Place findByWebId(Long webId) {
        return new Select().from(Place.class).where("WebId = ?", webId).executeSingle();
    }

    /**
     * Any query failure yields null, not an empty list, so callers must handle both.
     */
    public static List<Place> findByAccount(Long accountId) {
        try {
            return new Select().from(Place.class).where("AccountId = ?", accountId).execute();
        } catch (Exception e) {
            return null;
        }
    }

    public static List<Place> all() {
        return new Select().from(Place.class).execute();
    }

    public static List<Place> enabled() {
        return new Select().from(Place.class).where("Enabled = 1").execute();
    }

    public static void disableAll() {
        new Update(Place.class).set("Enabled = 0").execute();
    }

    @Override
    public String toString() {
        return this.name;
    }

    /**
     * Compares database ids with compareTo, so both places need an id.
     */
    public boolean contentEquals(Place place) {
        return this.getId().compareTo(place.getId()) == 0;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Place)) return false;
        // Two places without an id count as equal; otherwise the ids must be equal.
        if (this.getId() == null) return ((Place) o).getId() == null;
        return this.getId().equals(((Place) o).getId());
    }

    @Override
    public int hashCode() {
        return super.modelHashCode(this.getId(), this.webId, null);
    }

    public static Place getClosest(List<Place> places, Waypoint waypoint) {
        // Returns null for a null waypoint or a null or empty list; otherwise it returns the
        // minimum under the comparator.
        if (waypoint == null || places == null || places.isEmpty()) return null;
        return Collections.min(places, new PlaceComparator(waypoint));
    }

    public Waypoint waypoint() {
        // Returns null unless both coordinates are non-empty; the strings are copied as they are,
        // without parsing.
        if (this.latitude == null || this.longitude == null || this.latitude.isEmpty() || this.longitude.isEmpty()) return null;
        Waypoint waypoint = new Waypoint();
        waypoint.latitude = this.latitude;
        waypoint.longitude = this.longitude;
        return waypoint;
    }

}

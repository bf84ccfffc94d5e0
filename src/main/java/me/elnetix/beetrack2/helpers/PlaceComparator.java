/*
 * Sorts Place objects by straight-line distance from a single Waypoint. Each comparison parses the
 * latitude and longitude strings of both sides to doubles and measures the distance again.
 */
package me.elnetix.beetrack2.helpers;

import android.location.Location;

import java.util.Comparator;

import me.elnetix.beetrack2.models.Place;
import me.elnetix.beetrack2.models.Waypoint;

/**
 * Orders places by their distance to a waypoint, nearest first. Places without usable
 * coordinates come last.
 */
public class PlaceComparator implements Comparator<Place> {

    private final Waypoint mWaypoint;

    public PlaceComparator(Waypoint waypoint) {
        mWaypoint = waypoint;
    }

    @Override
    public int compare(Place first, Place second) {
        return Double.compare(distanceTo(first), distanceTo(second));
    }

    private double distanceTo(Place place) {
        // A missing coordinate on either the place or the waypoint maps to Double.MAX_VALUE, so
        // two such places compare equal and keep their relative order under a stable sort.
        if (place == null || mWaypoint == null || place.latitude == null || place.longitude == null
                || mWaypoint.latitude == null || mWaypoint.longitude == null) {
            return Double.MAX_VALUE;
        }
        try {
            float[] results = new float[1];
            // Location.distanceBetween writes the distance in meters into results[0]; the float
            // widens to double for Double.compare.
            Location.distanceBetween(
                    Double.parseDouble(place.latitude), Double.parseDouble(place.longitude),
                    Double.parseDouble(mWaypoint.latitude), Double.parseDouble(mWaypoint.longitude),
                    results);
            return results[0];
        } catch (NumberFormatException e) {
            return Double.MAX_VALUE;
        }
    }
}

/*
 * Holds the list of place results from a geocoding reply.
 */
package me.elnetix.beetrack2.data.entity;

import java.util.List;

public class GeoCodingResponse {

    List<GeoCodingPlaceResult> results;

    public List<GeoCodingPlaceResult> getResults() {
        return results;
    }

    /**
     * False for a null list and for an empty one.
     */
    public boolean hasResults() {
        return results != null && !results.isEmpty();
    }

    public void setResults(List<GeoCodingPlaceResult> results) {
        this.results = results;
    }
}

/*
 * Callback that hands over a SearchGuides object for running guide searches.
 */
package me.elnetix.beetrack2.routeManagement;

public interface SearchGuideChangesListener {
    void setSearchGuide(SearchGuides searchGuides);
}

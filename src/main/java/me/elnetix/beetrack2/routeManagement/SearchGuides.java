/*
 * Operations for filling or filtering a guide list from a search query string.
 */
package me.elnetix.beetrack2.routeManagement;

public interface SearchGuides {

    void populateList(String searchQuery);

    void searchFilterGuides(String searchQuery);
}

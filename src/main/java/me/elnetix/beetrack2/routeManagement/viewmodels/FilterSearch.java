/*
 * Acts both as an Observable that broadcasts filter text and as an Observer that applies text it
 * receives to a SearchGuides target. Empty text repopulates the full list, and any other text runs
 * a search. Until setAdapterSearchGuide is called, received updates are only logged.
 */
package me.elnetix.beetrack2.routeManagement.viewmodels;

import android.text.TextUtils;

import java.util.Observable;
import java.util.Observer;

import me.elnetix.beetrack2.routeManagement.SearchGuides;

import timber.log.Timber;

@SuppressWarnings({"CollectionDeclaredAsConcreteClass", "unused"})
public class FilterSearch extends Observable implements Observer {

    private static final String TAG = "FilterSearch";

    private SearchGuides adapterSearchGuide;

    public void setFilterText (String filterString) {
        // setChanged must come first; without it, notifyObservers returns without calling any
        // observer.
        this.setChanged();
        this.notifyObservers(filterString);
    }

    @Override
    public synchronized void deleteObserver(Observer observer) {
        super.deleteObserver(observer);
    }


    @Override
    public void update(final Observable o, final Object arg) {
        Timber.tag(TAG).d("Arg : %s", arg.toString());
        Timber.tag(TAG).d("Arg length : %d", arg.toString().length());
        // The argument is converted with toString, and an empty result selects the full list
        // rather than a search.
        if (TextUtils.isEmpty(arg.toString())) {
            populateList();
        } else {
            searchFilterDispatches(arg.toString());
        }
    }

    public void setAdapterSearchGuide(SearchGuides adapterSearchGuide) {
        this.adapterSearchGuide = adapterSearchGuide;
    }

    private void populateList () {
        if (adapterSearchGuide != null) {
            adapterSearchGuide.populateList("");
        }
    }

    private void searchFilterDispatches (String filterString) {
        if (adapterSearchGuide != null) {
            adapterSearchGuide.searchFilterGuides(filterString);
        }
    }
}

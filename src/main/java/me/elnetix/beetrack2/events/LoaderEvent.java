/*
 * Loader event whose Boolean value is kept in SimpleValueEvent and again in showLoader, with a
 * separate Boolean marking whether it comes from the web loader sync.
 */
package me.elnetix.beetrack2.events;

public class LoaderEvent extends SimpleValueEvent<Boolean> {

    private Boolean showLoader = false;
    private Boolean syncFromWebLoader ;

    public LoaderEvent(Boolean value, Boolean isFromWebLoader) {
        super(value);
        this.showLoader = value;
        this.syncFromWebLoader = isFromWebLoader;
    }


    public Boolean getShowLoader() {
        return showLoader;
    }

    public Boolean getSyncFromWebLoader() {
        return syncFromWebLoader;
    }
}

/*
 * Sync event whose Boolean value is stored in SimpleValueEvent and again in forceSync, replacing
 * the false default, with a separate Boolean telling whether blue sync is enabled.
 */
package me.elnetix.beetrack2.events;

public class ForceSyncEvent extends SimpleValueEvent<Boolean> {

    private Boolean forceSync = false;
    private Boolean isBlueSyncEnabled ;

    public ForceSyncEvent(Boolean value, Boolean isBlueSyncEnabled) {
        super(value);
        this.forceSync = value;
        this.isBlueSyncEnabled = isBlueSyncEnabled;
    }

    public Boolean getForceSync() {
        return forceSync;
    }

    public Boolean getIsBlueSyncEnabled() {
        return isBlueSyncEnabled;
    }
}

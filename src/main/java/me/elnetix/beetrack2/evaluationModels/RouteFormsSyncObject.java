/*
 * A single static flag, read and written through static accessors, records whether pre-route
 * syncing is under way.
 */
package me.elnetix.beetrack2.evaluationModels;

public class RouteFormsSyncObject {
    private static boolean isPreRouteSyncing = false;

    public static void setIsPreRouteSyncing(boolean isSyncing) {
        isPreRouteSyncing = isSyncing;
    }

    public static boolean getIsPreRouteSyncing() {
        return isPreRouteSyncing;
    }
}

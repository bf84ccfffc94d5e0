/*
 * Carries one network status code from NetworkStatusChecker to LiveData observers, fixed when the
 * object is built.
 */
package me.elnetix.beetrack2.network;

public class NetworkStatusResponse {

    private int connectionStatus;

    @NetworkStatusChecker.NetworkStatus
    public NetworkStatusResponse(int connectionStatus){
        this.connectionStatus = connectionStatus;
    }

    public int getConnectionStatus() {
        return connectionStatus;
    }
}

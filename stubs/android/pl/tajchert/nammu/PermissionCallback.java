// Stand-in for Nammu's pl.tajchert.nammu.PermissionCallback: told whether a requested permission was granted.
package pl.tajchert.nammu;

public interface PermissionCallback {

    void permissionGranted();

    void permissionRefused();
}

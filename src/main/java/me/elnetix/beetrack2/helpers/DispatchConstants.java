/*
 * Holds static int and string constants. Each group of ints is tied to an @IntDef annotation,
 * which lets lint check that an annotated int parameter or field takes only the listed values.
 */
package me.elnetix.beetrack2.helpers;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DispatchConstants {


    public  static final String PUNTO_PICKUP = "PUNTO PICKUP";
    public static final String RT_DIRECCION_PUNTO_BX = "RT_DIRECCION_PUNTO_BX";
    public static final String CUSTOM_FIELD_NAME = "NAME";

    /**
     * SOURCE retention means the annotation is used only for build-time checks and is discarded
     * from compiled classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STATUS_CODE_IN_ROUTE, STATUS_CODE_DELIVERED, STATUS_CODE_FAILED, STATUS_CODE_PARTIAL})
    public @interface DispatchStatus {}
    public static final int STATUS_CODE_IN_ROUTE = 0;
    public static final int STATUS_CODE_DELIVERED = 1;
    public static final int STATUS_CODE_FAILED = 2;
    public static final int STATUS_CODE_PARTIAL = 3;  //partial dispatch

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SYNC_STATUS_UNSYNCED, SYNC_STATUS_SYNCED, SYNC_STATUS_SYNCING})
    public @interface SyncStatus {}
    /**
     * Sync states 0 to 2, the only values the SyncStatus annotation above accepts.
     */
    public static final int SYNC_STATUS_UNSYNCED = 0;
    public static final int SYNC_STATUS_SYNCED = 1;
    public static final int SYNC_STATUS_SYNCING = 2;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({END_TYPE_NORMAL, END_TYPE_MASSIVE, END_TYPE_CLOSE_ROUTE})
    public @interface EndType {}
    public static final int END_TYPE_NORMAL = 0;
    public static final int END_TYPE_MASSIVE = 1;
    public static final int END_TYPE_CLOSE_ROUTE = 2;


    public static final int MODE_DEFAULT = 0;
    public static final int MODE_PICKUP_ONLY = 1;
    public static final int MODE_PICKUP_AND_DELIVERY = 2;
    public static final int MODE_PICKUP_AND_DROP = 3;
    public static final int MODE_FAST_DELIVERY = 4;
    /**
     * MODE_ANY is listed in ModeType, so -1 is an accepted value alongside the concrete modes.
     */
    public static final int MODE_ANY = -1;


    @Retention(RetentionPolicy.SOURCE)
    @IntDef({MODE_DEFAULT, MODE_PICKUP_ONLY, MODE_PICKUP_AND_DELIVERY, MODE_PICKUP_AND_DROP, MODE_FAST_DELIVERY, MODE_ANY})
    public @interface ModeType {}


    public static final int NOT_NOTIFIED = 0;
    public static final int NOTIFIED = 1;
    public static final int NOTIFICATION_FAILED = 2;



    @Retention(RetentionPolicy.SOURCE)
    @IntDef({NOT_NOTIFIED, NOTIFIED, NOTIFICATION_FAILED})
    public @interface NotificationStatus {}

    /**
     * The private constructor prevents instantiation; all members are static.
     */
    private DispatchConstants(){

    }
}

package me.elnetix.beetrack2.helpers;

import android.content.Context;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.application.BeetrackApplication;

/**
 * Dispatch statuses. The app stores a status as its position in the dispatch_statuses arrays
 * (0 in route, 1 delivered, 2 not delivered, 3 partially delivered); the server numbers the same
 * statuses from 1.
 */
public class StatusHelper {

    public enum DispatchStatus {
        IN_ROUTE(DispatchConstants.STATUS_CODE_IN_ROUTE),
        DELIVERED(DispatchConstants.STATUS_CODE_DELIVERED),
        FAILED(DispatchConstants.STATUS_CODE_FAILED),
        PARTIAL(DispatchConstants.STATUS_CODE_PARTIAL);

        private final int value;

        DispatchStatus(int value) {
            this.value = value;
        }

        /**
         * The local status code, the position in the status arrays.
         */
        public int getValue() {
            return value;
        }

        /**
         * The server's status code: the local code plus one.
         */
        public int webCode() {
            // Example: local code 1 goes to the server as 2, and local 3 as 4.
            return value + 1;
        }
    }

    /**
     * Colour resource of each local status code, for the status buttons.
     */
    public static final Map<Integer, Integer> colorStatusMap;
    /**
     * Colour resource of each local status code, for the sub-status buttons.
     */
    public static final Map<Integer, Integer> colorSubStatusMap;

    static {
        Map<Integer, Integer> status = new HashMap<>();
        status.put(DispatchConstants.STATUS_CODE_IN_ROUTE, R.color.status_onroute);
        status.put(DispatchConstants.STATUS_CODE_DELIVERED, R.color.status_delivered);
        status.put(DispatchConstants.STATUS_CODE_FAILED, R.color.status_not_delivered);
        status.put(DispatchConstants.STATUS_CODE_PARTIAL, R.color.status_partially_delivered);
        colorStatusMap = Collections.unmodifiableMap(status);
        // Both maps start with the same colours. Each is a read-only view over its own HashMap, so
        // neither shares storage with the other.
        colorSubStatusMap = Collections.unmodifiableMap(new HashMap<>(status));
    }

    private StatusHelper() {
    }

    /**
     * Unknown codes count as in route, the state of a dispatch nobody has managed yet.
     */
    public static DispatchStatus getDispatchStatusFromCode(int statusCode) {
        // Goes through the four constants in declaration order. If two of them had the same code,
        // the first one would win.
        for (DispatchStatus status : DispatchStatus.values()) {
            if (status.getValue() == statusCode) {
                return status;
            }
        }
        return DispatchStatus.IN_ROUTE;
    }

    /**
     * The resolved colour of a status, ready for setTextColor or setBackgroundColor.
     */
    @ColorInt
    public static int getBackgroundResourceForStatus(DispatchStatus status) {
        Context context = BeetrackApplication.getAppContext();
        // A null status gets the in-route colour. Every enum constant has an entry, so the lookup
        // finds a colour. A constant added without an entry would unbox null here and throw.
        Integer color = colorStatusMap.get(status == null ? DispatchConstants.STATUS_CODE_IN_ROUTE : status.getValue());
        return ContextCompat.getColor(context, color);
    }
}

package me.elnetix.beetrack2.helpers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import me.elnetix.beetrack2.data.entity.DispatchEntity;

/**
 * Time rules for dispatches.
 */
public class DispatchTimeHelper {

    private DispatchTimeHelper() {
    }

    /**
     * A dispatch is delayed while it is still in route and either the server's clock has passed the
     * guide's max delivery time or the estimated arrival falls after it. Without a max delivery
     * time a dispatch is never delayed.
     */
    public static boolean dispatchIsDelayed(DispatchEntity dispatch) {
        if (dispatch == null || dispatch.getDispatchGuide() == null) {
            return false;
        }
        if (dispatch.getStatusCode() != DispatchConstants.STATUS_CODE_IN_ROUTE) {
            return false;
        }
        Date maxDeliveryTime = parse(dispatch.getDispatchGuide().getMaxDeliveryTime());
        if (maxDeliveryTime == null) {
            return false;
        }
        // Device time shifted by the server offset, as DateManager does for UTC strings.
        long now = System.currentTimeMillis() + DateManager.sUtcOffset;
        // Strictly after: at exactly the max delivery time the dispatch is not yet delayed, and
        // the estimate decides.
        if (now > maxDeliveryTime.getTime()) {
            return true;
        }
        Date estimatedAt = parse(dispatch.getEstimatedAt());
        // A missing or unreadable estimate never makes a dispatch delayed.
        return estimatedAt != null && estimatedAt.after(maxDeliveryTime);
    }

    /**
     * Reads the app's date strings: the forms DateManager parses, then ISO 8601 with a 'Z' or an
     * offset such as -03:00. Returns null when none fits.
     */
    private static Date parse(String value) {
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        Date date = DateManager.getLocalDateFromString(value);
        if (date != null) {
            return date;
        }
        // Tried in order; the first pattern that parses wins.
        String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd HH:mm:ss"};
        for (String pattern : patterns) {
            try {
                // A new formatter for each pattern and call, since SimpleDateFormat is not
                // thread-safe.
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                // Patterns ending in X read the offset from the string; the plain form carries
                // none and is taken as UTC.
                if (!pattern.endsWith("X")) {
                    format.setTimeZone(TimeZone.getTimeZone("UTC"));
                }
                return format.parse(value.trim());
            } catch (ParseException ignored) {
            }
        }
        return null;
    }
}

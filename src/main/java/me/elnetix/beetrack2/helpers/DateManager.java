/*
 * Builds date and time strings in the device zone or in UTC, and keeps sUtcOffset, the gap between
 * server time and device time, which the UTC getters add to the device clock. syncUTCtime first
 * restores the stored offset. It then pings the server and, on success, recomputes the offset from
 * the response's rendered_at through calculateUTCoffset, stores it, and saves a trusted time with
 * TimeValidator. The remaining methods parse server timestamps in a few fixed patterns and
 * reformat them as short times or dates. Most of them log parse failures and fall back to null,
 * "", -1 or the input.
 */
package me.elnetix.beetrack2.helpers;

import android.location.Location;
import android.location.LocationManager;

import com.google.gson.JsonObject;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.network.ApiManager2;

import timber.log.Timber;

public class DateManager {
    private static final String TAG = "DateManager";
    /**
     * calculateUTCoffset sets this to server time minus device time, so it is +5000 when the
     * server is five seconds ahead. It is restored from preferences at the start of each sync.
     */
    public static long sUtcOffset; // The difference, measured in milliseconds, between the local time and UTC Time;
    /**
     * Cleared when a sync starts and set in the ping's success callback.
     */
    private static boolean sLastSyncOk;

    /**
     * Uses the device clock and zone; no offset is applied.
     */
    public static String getLocalDate() {
        Date todayDate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(todayDate);

    }

    public static String getLocalDateWithoutHour() {
        Date todayDate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(todayDate);

    }

    public static String getLocalTime() {
        Date todayDate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(todayDate);

    }

    /**
     * Converts an "HH:mm" UTC time to the device zone, so "15:30" becomes "12:30" at UTC−3. null
     * and "00:00" come back unchanged, and an unparsable value gives null.
     */
    public static String getLocalTimeWithUTC(String utcTimeStr) {
        String localTimeStr =  utcTimeStr;

        if(utcTimeStr != null && !utcTimeStr.equals("00:00")){
            try {
                String pattern = "HH:mm";
                SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date utcDate = sdf.parse(utcTimeStr);

                SimpleDateFormat toFormat = new SimpleDateFormat(pattern);
                toFormat.setTimeZone(TimeZone.getDefault());
                localTimeStr = toFormat.format(utcDate);



            } catch (ParseException e) {
                e.printStackTrace();
                localTimeStr = null;
            }
        }


        return localTimeStr;
    }

    /**
     * Takes the device time minus whole 24-hour blocks, with no server offset.
     */
    public static String getLocalDate(int daysAgo) {
        Date todayDate = new Date(Calendar.getInstance().getTimeInMillis() - (daysAgo * 86400000L)); // 86,400,000 ms in a day
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(todayDate);
    }

    /**
     * When TimeValidator reports a device clock change, the method returns its estimate built from
     * sUtcOffset instead of the shifted device clock.
     */
    public static String getUTCstring() {
        if(TimeValidator.hasDeviceTimeChanged(BeetrackApplication.getAppContext())){
            return TimeValidator.getEstimatedRealTime(BeetrackApplication.getAppContext(), DateManager.sUtcOffset);
        }else{
            return getUTCstring(0);
        }
    }


    /**
     * Only the formatter's UTC zone affects the text; the Calendar just supplies the current
     * instant. For example, a device instant of 10:00:00 UTC with sUtcOffset 90,000 and daysAgo 0
     * formats with the time 10:01:30 followed by " UTC".
     */
    public static String getUTCstring(int daysAgo) {

        // sUtcOffset holds the server offset in milliseconds and is applied to the device time.

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date nowAsPerUTC = Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTime();
        long shifted = nowAsPerUTC.getTime() + sUtcOffset - (daysAgo * 86400000L); // This is milliseconds in a day
        Date shiftedDate = new Date(shifted);
        String dateAsString = sdf.format(shiftedDate);

        // The pattern has no zone field, so " UTC" is appended to mark the zone.
        if (!dateAsString.contains("UTC")) {
            dateAsString = dateAsString + " UTC";

        }
        return dateAsString;
    }

    /**
     * Formats the location's fix time, not the current clock. Digits follow deviceLocale, and the
     * pattern's trailing space separates the seconds from the " UTC" suffix.
     */
    public static String getUTCString(Location location, Locale deviceLocale){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ", deviceLocale);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC")); //set UTC time
        long offset = 0;
        if(location.getProvider().contentEquals(LocationManager.NETWORK_PROVIDER)){ offset=sUtcOffset; } //  offset only applied to network provider
        Date shiftedDate = new Date(location.getTime() + offset);
        String dateAsString = sdf.format(shiftedDate);
        if(!dateAsString.contains("UTC")){
            dateAsString = dateAsString + " UTC";
        }

        return dateAsString;
    }
    /**
     * Returns the current UTC "HH:mm" with the server offset applied and no suffix.
     */
    public static String getUTCTimeInString() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date nowAsPerUTC = Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTime();
        long shifted = nowAsPerUTC.getTime() + sUtcOffset;
        Date shiftedDate = new Date(shifted);
        return sdf.format(shiftedDate);
    }

    /**
     * The device clock is read before parsing. A null parse leaves the previous offset in place,
     * and any error is logged rather than thrown.
     */
    public static void calculateUTCoffset(String serverString) {
        long deviceUtcTime = System.currentTimeMillis();
        // First parse the serverString into a date object
        Timber.tag("Date").d("Calculating UTC offset from server");
        Date serverUtcDate;
        try {
            serverUtcDate = getLocalDateFromString(serverString);
            if (serverUtcDate != null) {
                long serverTime = serverUtcDate.getTime();
                // For example, a server time of 12:00:05 against a device time of 12:00:00 gives
                // +5000.
                sUtcOffset = serverTime - deviceUtcTime;
                Timber.tag(TAG).d("Offset is " + sUtcOffset + " milliseconds");
            }
        } catch (Throwable error) {
            Timber.tag(TAG).e(error, "calculateUTCoffset: Error trying to calculate UTC offset from server ");
        }
    }

    /**
     * Sync date and time with server calculating the UTC offset so the app is always on UTC virtually
     */

    public static void syncUTCtime(final ApiManager2 apiManager2){
        final PreferencesManager preferencesManager
                = new PreferencesManager(apiManager2.mContext, null);

        // The stored offset stays in effect until the ping succeeds, so the UTC getters keep the
        // last known correction if the request fails.
        sUtcOffset = preferencesManager.getUTCoffset();
        sLastSyncOk = false;

        apiManager2.ping(new ApiManager2.ResponseHandler() {
            @Override
            public void onSuccess(JsonObject response) {
                if(response.has("rendered_at")){
                    String serverUtcTime = response.get("rendered_at").getAsString();
                    calculateUTCoffset(serverUtcTime);
                    preferencesManager.setUTCoffset(sUtcOffset);
                    // convertIsoToMillis needs milliseconds and a literal 'Z'; for any other form
                    // it yields -1, and that value is what gets saved.
                    long trustedTime = convertIsoToMillis(serverUtcTime);
                    TimeValidator.saveTrustedTime(apiManager2.mContext, trustedTime);
                }
                sLastSyncOk = true;
            }
        });
    }

    /**
     * Formats hours and minutes in the device zone. A formatting failure is logged and "" is
     * returned.
     */
    public static String getRouteStartTime(Date date){
        String localDateString = "";
        DateFormat dateFormat = new SimpleDateFormat("HH:mm");
        //set the timezone to the default timezone
        dateFormat.setTimeZone(TimeZone.getDefault());
        try {
            localDateString = dateFormat.format(date);
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "getLocalDateString: Couldn't parse date ");
        }
        return localDateString;
    }

    /**
     * An unparsable string becomes a null Date, which the private overload turns into "". The
     * input is returned only if an error reaches this catch.
     */
    public static String getShortDate(String fullDate){
        String shortDate = fullDate;
        try {
            Date date = getLocalDateFromString(fullDate);
            shortDate = getShortDate(date);

        } catch (Throwable throwable) {
            Timber.tag(TAG).d("Error parsing date");
            throwable.printStackTrace();
        }
        return shortDate;

    }
    /**
     * A date on the current calendar day in the device zone shows as the hour and a two-digit
     * minute, such as "9:05". Any other day shows the day number and the short month name from the
     * default locale. Only the year and day-of-year are compared.
     */
    private static String getShortDate(Date date) {

        String shortDate = "";
        SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM");
        try {
            Date TimeDate = Calendar.getInstance(TimeZone.getDefault()).getTime();

            Calendar cal1 = Calendar.getInstance();
            Calendar cal2 = Calendar.getInstance();
            cal1.setTime(date);
            cal1.setTimeZone(TimeZone.getDefault());
            cal2.setTime(TimeDate);

            boolean sameDay = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                    cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
            if(sameDay){
                shortDate = String.format(Locale.getDefault(),"%d:%02d", cal1.get(Calendar.HOUR_OF_DAY), cal1.get(Calendar.MINUTE));
            }else{
                shortDate = dateFormat.format(date);
            }
        } catch (Throwable throwable) {
            Timber.tag(TAG).e(throwable, "getShortDate: ");
        }
        return shortDate;

    }

    /**
     * The patterns are tried in order and the first that parses wins; if neither fits, null is
     * returned. The Z pattern reads numeric offsets such as "+0000", and parsing uses the default
     * locale.
     */
    public static Date getLocalDateFromString(String dateString) {

        Date date = null;
        if(dateString == null){
            return null;
        }
        // A trailing 'Z' (UTC, as the server's rendered_at ends) becomes the numeric zone the
        // Z patterns below read.
        dateString = dateString.replace("Z", "+0000").trim();
        List<String> formats = new ArrayList<>(2);
        formats.add("yyyy-MM-dd HH:mm:ssZ");
        formats.add("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

        for (String format : formats) {
            try {

                date = new SimpleDateFormat(format).parse(dateString);
                break;
            } catch (ParseException ignored) {
            }

        }
        return date;
    }

    /**
     * The 'Z' is dropped and the rest is read without a zone, so the time is taken as device-local
     * and printed unchanged: a string ending "T10:15:00Z" gives "10:15". Text after the seconds,
     * such as ".000", is ignored by parse. A parse failure gives "".
     */
    public static String getTimeFromDateString(String timeIsoString) {

        if (timeIsoString == null) {
            return null;
        } else {
            timeIsoString = timeIsoString.replace('Z', ' ').trim();
        }
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat formatoutTime = new SimpleDateFormat("HH:mm");
        String timeStr = "";
        try {
            timeStr = formatoutTime.format(sf.parse(timeIsoString));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStr;
    }

    /**
     * Gives null for null, empty or "-" input, and also on a parse failure. Otherwise the instant
     * is shown as "HH:mm" in the device zone.
     */
    public static String parseDateStr(String fromDT){
        String msg = null;
        if(fromDT != null
                && !fromDT.isEmpty() && !fromDT.equals("-")){
            // Uppercase "SSS" reads the milliseconds field.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            try {
                Date date = format.parse(fromDT);

                Calendar FROM_DATE_TIME = Calendar.getInstance();
                FROM_DATE_TIME.setTime(date);
                msg = formatTime(FROM_DATE_TIME);
            } catch (ParseException e) {
                e.printStackTrace();
                msg =null;
            }

        }
        return msg;
    }

    /**
     * The English locale keeps the digits ASCII. A null calendar throws inside the try, and the
     * method returns null.
     */
    public static String formatTime(Calendar cal) {

        String formattedTime;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
            formattedTime = sdf.format(cal.getTime());

        } catch (Exception e) {
            e.printStackTrace();
            formattedTime = null;
        }
        return formattedTime;
    }

    /**
     * Reads a zone-less ISO string as device time and prints it in 12-hour form, lowercased so the
     * marker reads "am" or "pm". A ParseException gives "", but other exceptions, such as one from
     * null input, are not caught.
     */
    public static String getDate(String dateStr) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat formatoutDate = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
        String dateOut = "";
        try {
            dateOut = formatoutDate.format(sf.parse(dateStr)).toLowerCase();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateOut;
    }

    /**
     * Round-trips the current local time through a string, which keeps seconds but drops
     * milliseconds, and then adds the minutes. The result wraps past midnight, so 23:50 plus 20
     * gives "00:10"; negative minutes subtract.
     */
    public static String addMinutesToTime(int minutes){
        String formattedTime =  null;
        try {
            final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
            final Date date = dateFormat.parse(DateManager.getLocalDate());
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.MINUTE, minutes);
            formattedTime = timeFormat.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return formattedTime;
    }

    /**
     * Parses only the "…'T'HH:mm:ss.SSS'Z'" form, as UTC, and returns epoch milliseconds, or -1 if
     * parsing fails.
     */
    public static long convertIsoToMillis(String isoTimeString){
        long time = -1;
        try {
            final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date parsedDate = dateFormat.parse(isoTimeString);
            time = parsedDate != null ? parsedDate.getTime() : time;

        } catch (ParseException e){
            e.printStackTrace();
        }

        return time;
    }
}

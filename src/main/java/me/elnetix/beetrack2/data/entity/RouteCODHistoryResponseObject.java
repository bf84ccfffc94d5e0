/*
 * Read-only Gson model of one entry in the "routes" array: id, truck identifier, amount with its
 * currency type, dispatch date and start time.
 */
package me.elnetix.beetrack2.data.entity;

import com.google.gson.annotations.SerializedName;

public class RouteCODHistoryResponseObject {

    @SerializedName("currency_type")
    private String currencyType;
    /**
     * A double, so a missing amount reads as 0.0; the dates and times stay strings.
     */
    @SerializedName("amount")
    private double amount;
    @SerializedName("truck_identifier")
    private String truckIdentifier;
    @SerializedName("dispatch_date")
    private String dispatchDate;
    @SerializedName("id")
    private long id;
    @SerializedName("start_time")
    private String startTime;

    public long getId() {
        return id;
    }

    public String getTruckIdentifier() {
        return truckIdentifier;
    }

    public double getAmount() {
        return amount;
    }

    public String getDispatchDate() {
        return dispatchDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getCurrencyType() {
        return currencyType;
    }
}

/*
 * Mutable record of one denomination entry: a transaction mode string, a value as a double and a
 * count as a long, each mapped by Gson to its snake_case key.
 */
package me.elnetix.beetrack2.data.entity;

import com.google.gson.annotations.SerializedName;

public class CODTransactionDenominations {

    @SerializedName("transaction_mode")
    private String transactionMode;

    /**
     * A value of 50.0 with quantity 3 describes three units of that denomination. No total is
     * computed in this class.
     */
    @SerializedName("denomination_value")
    private double denominationValue;

    @SerializedName("denomination_quantity")
    private long denominationQuantity;

    public String getTransactionMode() {
        return transactionMode;
    }

    public double getDenominationValue() {
        return denominationValue;
    }

    public long getDenominationQuantity() {
        return denominationQuantity;
    }

    public void setTransactionMode(String transactionMode) {
        this.transactionMode = transactionMode;
    }

    public void setDenominationValue(double denominationValue) {
        this.denominationValue = denominationValue;
    }

    public void setDenominationQuantity(long denominationQuantity) {
        this.denominationQuantity = denominationQuantity;
    }
}

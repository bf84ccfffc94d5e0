/*
 * Holds one transaction entry read from JSON by Gson: id, amount, movement type, creation time,
 * transaction type, order code, currency and a list of denomination entries. Every field has both
 * a getter and a setter, so instances can also be built or adjusted in code after parsing.
 */
package me.elnetix.beetrack2.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CODTransactionHistoryObjectResponse {

    @SerializedName("id")
    private long id;
    @SerializedName("amount")
    private double amount;
    /**
     * Movement type is an integer code, while transaction type is a separate string; both are kept
     * as received.
     */
    @SerializedName("movement_type")
    private int movementType;
    /**
     * The creation time stays as the raw JSON string; nothing here parses it.
     */
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("transaction_type")
    private String transactionType;
    /**
     * The only field without SerializedName, so Gson fills it only from a key spelled
     * incomeRouteCounter. Otherwise it stays 0 until setIncomeRouteCounter is called.
     */
    private int incomeRouteCounter;
    @SerializedName("order_code")
    private String orderCode;
    @SerializedName("currency_type")
    private String currencyType;
    /**
     * Null when the JSON lacks this key, so check it before iterating.
     */
    @SerializedName("cod_transaction_denominations")
    private ArrayList<CODTransactionDenominations> codTransactionDenominations;


    /**
     * Leaves numbers at 0 and references null until Gson or the setters fill them.
     */
    public CODTransactionHistoryObjectResponse() {
    }

    public long getId() {
        return id;
    }

    public double getAmount() {
        return amount;
    }

    public int getMovementType() {
        return movementType;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public int getIncomeRouteCounter() {
        return incomeRouteCounter;
    }

    public void setIncomeRouteCounter(int incomeRouteCounter) {
        this.incomeRouteCounter = incomeRouteCounter;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public void setMovementType(int movementType) {
        this.movementType = movementType;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public ArrayList<CODTransactionDenominations> getCodTransactionDenominations() {
        return codTransactionDenominations;
    }

    public void setCodTransactionDenominations(ArrayList<CODTransactionDenominations> codTransactionDenominations) {
        this.codTransactionDenominations = codTransactionDenominations;
    }
}

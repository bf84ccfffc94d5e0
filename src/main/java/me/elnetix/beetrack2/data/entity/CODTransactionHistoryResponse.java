/*
 * Gson result for a page of transactions: a total amount, the list of entries under
 * "cod_transactions", and pagination details.
 */
package me.elnetix.beetrack2.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CODTransactionHistoryResponse {

    /**
     * The total is taken as sent in the JSON; it is not recomputed from the listed entries.
     */
    @SerializedName("total_amount")
    private double totalAmount;
    @SerializedName("cod_transactions")
    private ArrayList<CODTransactionHistoryObjectResponse> codTransactionHistoryObjectResponse;
    @SerializedName("pagination")
    private Pagination pagination;

    public ArrayList<CODTransactionHistoryObjectResponse> getCodTransactionHistoryObjectResponse() {
        return codTransactionHistoryObjectResponse;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }
}

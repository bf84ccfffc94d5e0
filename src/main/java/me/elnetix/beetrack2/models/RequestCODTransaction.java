/*
 * Gson request body for a COD transaction. Each field is mapped to a snake_case JSON key by
 * @SerializedName. The class has only setters, so its values are read by Gson's reflective
 * serialization, not by other code. Unset numeric fields are sent as 0 or 0.0, and under Gson's
 * default settings unset object fields are left out of the output.
 */
package me.elnetix.beetrack2.models;

import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RequestCODTransaction {

    @SerializedName("route_id")
    private long routeId;
    @SerializedName("cod_transaction_denominations_attributes")
    private JsonArray codTransactionDenominationsAttributes;
    @SerializedName("movement_type")
    private int movementType;
    @SerializedName("amount")
    private double amount;
    @SerializedName("transaction_type")
    private String transactionType;
    @SerializedName("location")
    private String location;
    @SerializedName("observation")
    private String observation;
    @SerializedName("dispatch_id")
    private long dispatchId;
    /**
     * Held separately from amount, so both values reach the server unchanged.
     */
    @SerializedName("amount_suggested")
    private double amountSuggested;
    @SerializedName("pod_url")
    private String podURL;
    /**
     * A list serializes as a JSON array of strings under the single key photo_url.
     */
    @SerializedName("photo_url")
    private ArrayList<String> photoURL;
    @SerializedName("signature_url")
    private String signatureURL;

    public void setRouteId(long routeId) {
        this.routeId = routeId;
    }

    public void setCodTransactionDenominationsAttributes(JsonArray codTransactionDenominationsAttributes) {
        this.codTransactionDenominationsAttributes = codTransactionDenominationsAttributes;
    }

    public void setMovementType(int movementType) {
        this.movementType = movementType;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setObservation(String observation) {
        this.observation = observation;
    }

    public void setDispatchId(long dispatchId) {
        this.dispatchId = dispatchId;
    }

    public void setAmountSuggested(double amountSuggested) {
        this.amountSuggested = amountSuggested;
    }

    public void setPodURL(String podURL) {
        this.podURL = podURL;
    }

    public void setPhotoURL(ArrayList<String> photoURL) {
        this.photoURL = photoURL;
    }

    public void setSignatureURL(String signatureURL) {
        this.signatureURL = signatureURL;
    }
}

/*
 * Holds the data of one cash-on-delivery amount entry: transaction method and id, the amount the
 * user typed, recipient location, observations, action type, transaction types and a list of
 * denominations. The constructors differ only in which fields they fill. Those without a
 * transaction id set it to -1, and any field a constructor does not take keeps its default. Beyond
 * that there are just getters, setters and a short toString.
 */
package me.elnetix.beetrack2.models;

import java.util.ArrayList;

public class CODAmountModel {

    private String transactionMethod;
    /**
     * Set to -1 by every constructor that takes no id.
     */
    private long transactionId;
    /**
     * Kept as entered text rather than a number, so no parsing or range check happens here.
     */
    private String userAmount;
    private String observations;
    private String actionType;
    private ArrayList<String> transactionTypes;
    /**
     * Starts empty, so constructors without a list still give a non-null list. Constructors that
     * take a list replace it with the argument as passed, null included.
     */
    private ArrayList<DenominationsModel> denominationsModelArrayList = new ArrayList<>();

    private String recipientLocation;

    //Constructors

    public CODAmountModel(String transactionMethod, String userAmount,
                          String recipientLocation,String observations, String actionType,
                          ArrayList<String> transactionTypes) {
        // Fills every field except the denominations, which stay as the empty list, and sets
        // transactionId to -1.
        this.transactionMethod = transactionMethod;
        this.transactionId = -1;
        this.userAmount = userAmount;
        this.observations = observations;
        this.actionType = actionType;
        this.transactionTypes = transactionTypes;
        this.recipientLocation = recipientLocation;
    }

    public CODAmountModel(long transactionId, String transactionMethod, String userAmount,
                          String recipientLocation, String observations,
                          String actionType,
                          ArrayList<String> transactionTypes) {
        // Same as the first constructor but with an explicit transaction id; denominations stay
        // empty.
        this.transactionMethod = transactionMethod;
        this.transactionId = transactionId;
        this.userAmount = userAmount;
        this.observations = observations;
        this.actionType = actionType;
        this.transactionTypes = transactionTypes;
        this.recipientLocation = recipientLocation;
    }



    public CODAmountModel(long transactionId, String transactionMethod, String userAmount,
                          String recipientLocation, String observations,
                          String actionType,
                          ArrayList<String> transactionTypes,
                          ArrayList<DenominationsModel> denominationsModelArrayList) {
        // The only constructor that sets all eight fields.
        this.transactionMethod = transactionMethod;
        this.transactionId = transactionId;
        this.userAmount = userAmount;
        this.observations = observations;
        this.actionType = actionType;
        this.transactionTypes = transactionTypes;
        this.recipientLocation = recipientLocation;
        this.denominationsModelArrayList = denominationsModelArrayList;
    }

    public CODAmountModel(String actionType,
                          ArrayList<String> transactionTypes,
                          ArrayList<DenominationsModel> denominationsModelArrayList) {
        // transactionMethod, userAmount, recipientLocation and observations stay null.
        this.transactionId = -1;
        this.actionType = actionType;
        this.transactionTypes = transactionTypes;
        this.denominationsModelArrayList = denominationsModelArrayList;
    }

    public CODAmountModel(String actionType) {
        // Only actionType is set. transactionTypes and the text fields stay null, and
        // denominations stays the empty list.
        this.transactionId = -1;
        this.actionType = actionType;
    }


    // Getters and Setters


    public String getTransactionMethod() {
        return transactionMethod;
    }

    public void setTransactionMethod(String transactionMethod) {
        this.transactionMethod = transactionMethod;
    }

    public String getRecipientLocation() {
        return recipientLocation;
    }

    public void setRecipientLocation(String recipientLocation) {
        this.recipientLocation = recipientLocation;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getUserAmount() {
        return userAmount;
    }

    public void setUserAmount(String userAmount) {
        this.userAmount = userAmount;
    }



    public String getObservations() {
        return observations;
    }

    public void setObservations(String observations) {
        this.observations = observations;
    }

    public long getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(long transactionId) {
        this.transactionId = transactionId;
    }

    public ArrayList<String> getTransactionTypes() {
        // Returns the stored list itself, so edits by the caller change this object.
        return transactionTypes;
    }

    public void setTransactionTypes(ArrayList<String> transactionTypes) {
        this.transactionTypes = transactionTypes;
    }

    public ArrayList<DenominationsModel> getDenominationsModelArrayList() {
        // Returns the stored list itself, so adding or removing entries through it changes this
        // model.
        return denominationsModelArrayList;
    }

    public void setDenominationsModelArrayList(ArrayList<DenominationsModel>
                                                       denominationsModelArrayList) {
        this.denominationsModelArrayList = denominationsModelArrayList;
    }

    @Override
    public String toString() {
        // Shows only transactionMethod, userAmount and observations; the other fields are left
        // out.
        return "CODAmountModel{" +
                "transactionMethod='" + transactionMethod + '\'' +
                ", userAmount=" + userAmount +
                ", observations='" + observations + '\'' +
                '}';
    }
}

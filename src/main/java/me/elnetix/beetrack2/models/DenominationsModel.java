/*
 * Describes one denomination with its quantity and transaction mode, and converts it to and from
 * JSON with Gson. The snake_case field names double as the JSON keys. Gson reflection uses them
 * and getJsonObject writes them explicitly, so toJson, getJsonObject, fromJson and listFromJson
 * share one format.
 */
package me.elnetix.beetrack2.models;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class DenominationsModel {

    private String denomination_value;
    /**
     * Stays 0 when the one-argument constructor is used.
     */
    private long denomination_quantity;
    private String transaction_mode;

    public DenominationsModel(String denomination_value) {
        this.denomination_value = denomination_value;
    }

    public DenominationsModel(String denomination_value, int denomination_quantity) {
        this.denomination_value = denomination_value;
        // The int quantity widens to the long field.
        this.denomination_quantity = denomination_quantity;
    }


    public String getDenominationValue() {
        return denomination_value;
    }

    public void setDenominationValue(String denomination_value) {
        this.denomination_value = denomination_value;
    }

    public long getDenominationQuantity() {
        return denomination_quantity;
    }

    public void setDenominationQuantity(long denomination_quantity) {
        this.denomination_quantity = denomination_quantity;
    }


    public String getTransactionMode() {
        return transaction_mode;
    }

    public void setTransactionMode(String transaction_mode) {
        this.transaction_mode = transaction_mode;
    }

    @Override
    public String toString() {
        // Quotes the quantity like the string fields, so a quantity of 3 prints as '3'.
        return "DenominationsModel{" +
                "denomination_value='" + denomination_value + '\'' +
                ", denomination_quantity='" + denomination_quantity + '\'' +
                ", transaction_mode='" + transaction_mode + '\'' +
                '}';
    }

    public String toJson(){
        // Gson leaves out null fields by default, so a missing transaction_mode is dropped here
        // but written as JSON null by getJsonObject.
        return new Gson().toJson(this);
    }

    public JsonObject getJsonObject(){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("denomination_value", denomination_value);
        jsonObject.addProperty("denomination_quantity", denomination_quantity);
        jsonObject.addProperty("transaction_mode", transaction_mode);

        return jsonObject;
    }

    public static DenominationsModel fromJson(String json){
        return new Gson().fromJson(json, DenominationsModel.class);
    }


    public static ArrayList<DenominationsModel> listFromJson(String json){
        // The TypeToken keeps the ArrayList element type, which erasure would lose with a plain
        // class literal, so elements come back as DenominationsModel objects.
        Type collectionType = new TypeToken<ArrayList<DenominationsModel>>(){}.getType();
        return new Gson().fromJson(json, collectionType);
    }

}

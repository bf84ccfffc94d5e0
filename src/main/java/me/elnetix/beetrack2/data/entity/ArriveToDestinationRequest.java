/*
 * Carries a list of arrival records that Gson writes under the JSON key "arrived". The list is
 * stored as passed, not copied.
 */
package me.elnetix.beetrack2.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ArriveToDestinationRequest {

    @SerializedName("arrived")
    private ArrayList<ArriveToDestinationRequestObject> arriveToDestinationRequestObject;

    public ArriveToDestinationRequest(ArrayList<ArriveToDestinationRequestObject> arriveToDestinationRequestObject) {
        this.arriveToDestinationRequestObject = arriveToDestinationRequestObject;
    }
}

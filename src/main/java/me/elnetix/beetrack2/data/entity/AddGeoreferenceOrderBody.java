package me.elnetix.beetrack2.data.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Request body that sets an order's georeference: the chosen place's name and coordinates (as
 * decimal strings), the guide code, and whether the order already exists on the server.
 */
public class AddGeoreferenceOrderBody {

    @SerializedName("name")
    private String name;

    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    @SerializedName("guide_code")
    private String guideCode;

    @SerializedName("order_exists")
    private boolean orderExists;

    /**
     * Coordinates are strings, so the caller fixes their format and precision; Gson writes them as
     * quoted JSON strings, unlike StartingPoint's numeric doubles.
     */
    public AddGeoreferenceOrderBody(String name, String latitude, String longitude, String guideCode, boolean orderExists) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.guideCode = guideCode;
        this.orderExists = orderExists;
    }
}

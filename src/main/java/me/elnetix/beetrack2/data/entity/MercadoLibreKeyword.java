/*
 * Pairs a keyword with a shipment id, both fixed at construction because there are no setters, and
 * Serializable so it can be passed whole.
 */
package me.elnetix.beetrack2.data.entity;

import java.io.Serializable;

public class MercadoLibreKeyword implements Serializable {

    private String keyword;
    private String shipmentId;

    public MercadoLibreKeyword(String keyword, String shipmentId) {
        this.keyword = keyword;
        this.shipmentId = shipmentId;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getShipmentId() {
        return shipmentId;
    }
}

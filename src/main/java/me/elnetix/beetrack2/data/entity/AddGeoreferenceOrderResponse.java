/*
 * Wraps a single AddressEntity in a mutable holder with a plain getter and setter.
 */
package me.elnetix.beetrack2.data.entity;

public class AddGeoreferenceOrderResponse {

    private AddressEntity address;

    public AddressEntity getAddress() {
        return address;
    }

    public void setAddress(AddressEntity address) {
        this.address = address;
    }
}

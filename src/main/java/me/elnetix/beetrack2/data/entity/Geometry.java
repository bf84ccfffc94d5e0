/*
 * Wraps one set of location coordinates with plain get and set access.
 */
package me.elnetix.beetrack2.data.entity;

public class Geometry {

    private GeometryCoordinates location;

    public GeometryCoordinates getLocation() {
        return location;
    }

    public void setLocation(GeometryCoordinates location) {
        this.location = location;
    }

}

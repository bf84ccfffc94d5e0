/*
 * Names a truck's three fields; RouteEntityFields.TRUCK puts "truck." before each one.
 */
package me.elnetix.beetrack2.data.entity;

public final class TruckEntityFields {

    public static final String HAS_OWN_GPS = "hasOwnGps";
    public static final String ID = "id";
    public static final String IDENTIFIER = "identifier";

}

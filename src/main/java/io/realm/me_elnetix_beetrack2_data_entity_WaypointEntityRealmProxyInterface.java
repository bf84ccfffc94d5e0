/*
 * Declares Realm's accessor pairs for each stored field of a waypoint. Latitude and longitude are
 * strings, while accuracy, altitude, speed and heading are ints. A managed waypoint is read and
 * written through these calls.
 */
package io.realm;

public interface me_elnetix_beetrack2_data_entity_WaypointEntityRealmProxyInterface {
    public int realmGet$accuracy();
    public void realmSet$accuracy(int value);
    public int realmGet$altitude();
    public void realmSet$altitude(int value);
    public String realmGet$longitude();
    public void realmSet$longitude(String value);
    public int realmGet$speed();
    public void realmSet$speed(int value);
    public long realmGet$id();
    public void realmSet$id(long value);
    public int realmGet$heading();
    public void realmSet$heading(int value);
    /**
     * The send time is kept as a string, not a date type.
     */
    public String realmGet$sentAt();
    public void realmSet$sentAt(String value);
    /**
     * Boxed Long, so a waypoint's route id can be null.
     */
    public Long realmGet$routeId();
    public void realmSet$routeId(Long value);
    public String realmGet$latitude();
    public void realmSet$latitude(String value);
    public boolean realmGet$trackBacklog();
    public void realmSet$trackBacklog(boolean value);
}

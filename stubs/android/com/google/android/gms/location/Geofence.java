// Stand-in for Play services' com.google.android.gms.location.Geofence: a fenced area, named by its request id.
package com.google.android.gms.location;

public interface Geofence {

    int GEOFENCE_TRANSITION_DWELL = 4;
    long NEVER_EXPIRE = -1L;

    String getRequestId();

    /**
     * In metres.
     */
    float getRadius();

    /**
     * Play services watches the region for the transitions; here whatever stands in for it reports
     * them (GeofencingClient.transition), so a fence keeps its request id and radius only.
     */
    final class Builder {

        private String requestId;
        private float radius;

        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            this.radius = radius;
            return this;
        }

        public Builder setExpirationDuration(long durationMillis) {
            return this;
        }

        public Builder setTransitionTypes(int transitionTypes) {
            return this;
        }

        public Builder setLoiteringDelay(int loiteringDelayMs) {
            return this;
        }

        /**
         * Play services throws IllegalArgumentException on an unset id, region, transition types
         * or expiration; this builds regardless.
         */
        public Geofence build() {
            String id = requestId;
            float metres = radius;
            return new Geofence() {
                @Override
                public String getRequestId() {
                    return id;
                }

                @Override
                public float getRadius() {
                    return metres;
                }
            };
        }
    }
}

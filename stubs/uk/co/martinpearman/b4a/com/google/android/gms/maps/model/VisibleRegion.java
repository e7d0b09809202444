// Stand-in for the map extras' VisibleRegion: the corners of what the map shows.
package uk.co.martinpearman.b4a.com.google.android.gms.maps.model;

public class VisibleRegion {
    private final LatLngBounds bounds;

    public VisibleRegion(double south, double west, double north, double east) {
        bounds = new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
    }

    public LatLngBounds getLatLngBounds() {
        return bounds;
    }

    public static class LatLngBounds {
        private final LatLng southWest, northEast;

        /**
         * Unchecked, unlike Google Maps' LatLngBounds, which throws when north lies below south.
         */
        LatLngBounds(LatLng southWest, LatLng northEast) {
            this.southWest = southWest;
            this.northEast = northEast;
        }

        public LatLng getSouthWest() {
            return southWest;
        }

        public LatLng getNorthEast() {
            return northEast;
        }
    }

    public static class LatLng {
        private final double latitude, longitude;

        /**
         * Not clamped, unlike Google Maps' LatLng.
         */
        LatLng(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}

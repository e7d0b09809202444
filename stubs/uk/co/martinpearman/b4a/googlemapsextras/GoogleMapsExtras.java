// Stand-in for the map extras library, on the map stand-in: the visible region and adding markers.
package uk.co.martinpearman.b4a.googlemapsextras;

import anywheresoftware.b4a.objects.MapFragmentWrapper;

import uk.co.martinpearman.b4a.com.google.android.gms.maps.model.MarkerOptions;
import uk.co.martinpearman.b4a.com.google.android.gms.maps.model.VisibleRegion;

public class GoogleMapsExtras {
    public Projection GetProjection(MapFragmentWrapper.MapState map) {
        return new Projection(map);
    }

    public void AddMarker(MapFragmentWrapper.MapState map, MarkerOptions options) {
        // An invisible marker is never added in this stub, unlike Google Maps, which adds it
        // hidden.
        if (options.visible)
            map.addMarker(new MapFragmentWrapper.Marker(options.latitude, options.longitude, options.title, options.snippet));
    }

    public static class Projection {
        private final MapFragmentWrapper.MapState map;

        Projection(MapFragmentWrapper.MapState map) {
            this.map = map;
        }

        public VisibleRegion GetVisibleRegion() {
            double[] r = map.visibleRegion();
            return new VisibleRegion(r[0], r[1], r[2], r[3]);
        }
    }
}

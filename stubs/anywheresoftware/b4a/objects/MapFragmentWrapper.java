// Stand-in for the Google map (a renderer, not rebuilt): a plain view that keeps the camera, the
// visible region it implies and the markers added, and raises the module's Ready, CameraChange,
// LongClick and MarkerClick events.
package anywheresoftware.b4a.objects;

import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class MapFragmentWrapper extends ViewWrapper<View> {
    private final MapState map = new MapState();

    @Override
    protected void innerInitialize() {
        map.owner = this;
        getObject().setOnLongClickListener(v -> {
            LatLngWrapper at = new LatLngWrapper();
            at.Initialize(map.camera.latitude, map.camera.longitude);
            // The location passed with LongClick is the camera target in this stub, unlike the
            // real map, which passes the point that was pressed.
            ba.raiseEventFromUI(this, eventName + "_longclick", at);
            return true;
        });
        // Ready is raised as soon as the view is bound in this stub, unlike the real map, which
        // raises it once the map has finished loading.
        ba.raiseEventFromUI(this, eventName + "_ready");
    }

    public boolean IsGooglePlayServicesAvailable(BA ba) {
        // Always true in this stub, unlike the B4A map library, which checks whether Google Play
        // services is available on the device.
        return true;
    }

    public GoogleMapWrapper GetMap() {
        GoogleMapWrapper g = new GoogleMapWrapper();
        g.setObject(map);
        return g;
    }

    /** Camera target and zoom. */
    public static class Camera {
        public final double latitude, longitude;
        public final float zoom;

        public Camera(double latitude, double longitude, float zoom) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.zoom = zoom;
        }
    }

    /** One marker on the map. */
    public static class Marker {
        public final double latitude, longitude;
        public final String title, snippet;

        public Marker(double latitude, double longitude, String title, String snippet) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.title = title;
            this.snippet = snippet;
        }
    }

    /** What the map shows. */
    public static class MapState {
        MapFragmentWrapper owner;
        public Camera camera = new Camera(0, 0, 2);
        public final ArrayList<Marker> markers = new ArrayList<>();
        public boolean myLocationEnabled;
        public int mapType = 1;

        /** South-west and north-east corners of the view at the camera, in Web Mercator tiles of 256 pixels. */
        public double[] visibleRegion() {
            double degreesPerPixel = 360 / (256 * Math.pow(2, camera.zoom)) / owner.getObject().getResources().getDisplayMetrics().density;
            double halfWidth = owner.getWidth() * degreesPerPixel / 2;
            double halfHeight = owner.getHeight() * degreesPerPixel * Math.cos(Math.toRadians(camera.latitude)) / 2;
            return new double[]{camera.latitude - halfHeight, camera.longitude - halfWidth,
                    camera.latitude + halfHeight, camera.longitude + halfWidth};
        }

        public MarkerWrapper addMarker(Marker m) {
            markers.add(m);
            MarkerWrapper w = new MarkerWrapper();
            w.setObject(m);
            return w;
        }

        /** A tap on a marker. */
        public void clickMarker(int index) {
            MarkerWrapper w = new MarkerWrapper();
            w.setObject(markers.get(index));
            owner.ba.raiseEventFromUI(owner, owner.eventName + "_markerclick", w);
        }
    }

    public static class GoogleMapWrapper extends AbsObjectWrapper<MapState> {
        public void setMyLocationEnabled(boolean enabled) {
            getObject().myLocationEnabled = enabled;
        }

        public void setMapType(int type) {
            getObject().mapType = type;
        }

        public void AnimateCamera(Camera camera) {
            MapState m = getObject();
            // The camera jumps to the new position in one step here, and CameraChange is raised
            // immediately, unlike the real map, which moves the camera over an animation.
            m.camera = camera;
            CameraPositionWrapper c = new CameraPositionWrapper();
            c.setObject(camera);
            m.owner.ba.raiseEventFromUI(m.owner, m.owner.eventName + "_camerachange", c);
        }

        public CameraPositionWrapper getCameraPosition() {
            CameraPositionWrapper c = new CameraPositionWrapper();
            c.setObject(getObject().camera);
            return c;
        }

        public MarkerWrapper AddMarker(double latitude, double longitude, String title) {
            return getObject().addMarker(new Marker(latitude, longitude, title, ""));
        }

        public void Clear() {
            getObject().markers.clear();
        }
    }

    public static class CameraPositionWrapper extends AbsObjectWrapper<Camera> {
        public void Initialize(double latitude, double longitude, float zoom) {
            setObject(new Camera(latitude, longitude, zoom));
        }

        public float getZoom() {
            return getObject().zoom;
        }
    }

    public static class LatLngWrapper extends AbsObjectWrapper<double[]> {
        public void Initialize(double latitude, double longitude) {
            setObject(new double[]{latitude, longitude});
        }
    }

    public static class MarkerWrapper extends AbsObjectWrapper<Marker> {
        public String getTitle() {
            return getObject().title;
        }
    }
}

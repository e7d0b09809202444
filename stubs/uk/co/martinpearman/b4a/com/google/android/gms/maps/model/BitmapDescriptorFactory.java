// Stand-in for the map extras' BitmapDescriptorFactory: marker icons of a hue.
package uk.co.martinpearman.b4a.com.google.android.gms.maps.model;

public class BitmapDescriptorFactory {
    public BitmapDescriptor DefaultMarker2(float hue) {
        BitmapDescriptor d = new BitmapDescriptor();
        d.setObject(hue);
        return d;
    }
}

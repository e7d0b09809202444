// Stand-in for the Basic4Android runtime's LocationWrapper: a position and distances.
package anywheresoftware.b4a.gps;

import android.location.Location;

import anywheresoftware.b4a.AbsObjectWrapper;

public class LocationWrapper extends AbsObjectWrapper<Location> {
    public void Initialize() {
        setObject(new Location(""));
    }

    public double getLatitude() {
        return getObject().getLatitude();
    }

    public void setLatitude(double latitude) {
        getObject().setLatitude(latitude);
    }

    public double getLongitude() {
        return getObject().getLongitude();
    }

    public void setLongitude(double longitude) {
        getObject().setLongitude(longitude);
    }

    /** Metres to the other location. */
    public float DistanceTo(Location other) {
        return getObject().distanceTo(other);
    }
}

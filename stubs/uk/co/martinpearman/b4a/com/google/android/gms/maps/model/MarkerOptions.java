// Stand-in for the map extras' MarkerOptions: what a marker to add looks like.
package uk.co.martinpearman.b4a.com.google.android.gms.maps.model;

import anywheresoftware.b4a.AbsObjectWrapper;

public class MarkerOptions extends AbsObjectWrapper<MarkerOptions> {
    public Float icon;
    public double latitude, longitude;
    /**
     * Starts false, unlike Google Maps' MarkerOptions, whose markers are visible by default.
     */
    public boolean visible;
    public String snippet = "", title = "";

    public void Initialize() {
        setObject(this);
    }

    public void Icon(Float hue) {
        icon = hue;
    }

    public void Position2(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public void Visible(boolean visible) {
        this.visible = visible;
    }

    public void Snippet(String snippet) {
        this.snippet = snippet;
    }

    public void Title(String title) {
        this.title = title;
    }
}

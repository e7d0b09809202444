// Stand-in for the map extras' BitmapDescriptor: a marker icon, here its hue.
package uk.co.martinpearman.b4a.com.google.android.gms.maps.model;

import anywheresoftware.b4a.AbsObjectWrapper;

public class BitmapDescriptor extends AbsObjectWrapper<Float> {
}

// Stand-in for the wifi location library (a device, not rebuilt): reports the location set in the
// system property madb.location as "latitude,longitude"; with none set it reports nothing.
package com.AB.ABWifi;

import anywheresoftware.b4a.BA;

public class ABWifi {
    private ABFoundLocation found;

    public boolean ABGetLocation(BA ba, String eventName) {
        String setting = System.getProperty("madb.location", "");
        if (setting.contains(",")) {
            String[] parts = setting.split(",");
            found = new ABFoundLocation();
            found.Latitude = Double.parseDouble(parts[0].trim());
            found.Longitude = Double.parseDouble(parts[1].trim());
            ba.raiseEventFromUI(this, eventName.toLowerCase(BA.cul) + "_foundlocation");
        }
        return true;
    }

    public ABFoundLocation ABGetFoundLocation() {
        return found;
    }

    public static class ABFoundLocation {
        public double Latitude;
        public double Longitude;
    }
}

// Stand-in for the Basic4Android runtime's GPS: the device's GPS (a device, not rebuilt); it tells
// whether GPS is on and reports no fix.
package anywheresoftware.b4a.gps;

import android.content.Context;
import android.location.LocationManager;

import anywheresoftware.b4a.BA;

public class GPS {
    public void Initialize(String eventName) {
    }

    public boolean getGPSEnabled() {
        return ((LocationManager) BA.applicationContext.getSystemService(Context.LOCATION_SERVICE))
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public void Stop() {
    }
}

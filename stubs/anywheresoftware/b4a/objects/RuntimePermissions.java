// Stand-in for the Basic4Android runtime's RuntimePermissions: checks and asks for permissions and
// gives the app's external folder.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
    public boolean Check(String permission) {
        return BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Raises Activity_PermissionResult at once when granted; else Android asks the user and answers through the activity. */
    public void CheckAndRequest(BA ba, String permission) {
        Activity a = ba.uiBA().activity;
        if (Check(permission) || a == null)
            ba.raiseEventFromUI(null, "activity_permissionresult", permission, Check(permission));
        else
            a.requestPermissions(new String[]{permission}, 1);
    }

    public String GetSafeDirDefaultExternal(String subFolder) {
        java.io.File dir = new java.io.File(BA.applicationContext.getExternalFilesDir(null), subFolder);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}

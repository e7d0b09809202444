// Stand-in for the Basic4Android runtime's PackageManagerWrapper: installed packages and versions.
package anywheresoftware.b4a.phone;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class PackageManagerWrapper {
    private static PackageInfo info(String packageName) throws PackageManager.NameNotFoundException {
        return BA.applicationContext.getPackageManager().getPackageInfo(packageName, 0);
    }

    public String GetVersionName(String packageName) throws PackageManager.NameNotFoundException {
        return info(packageName).versionName;
    }

    public int GetVersionCode(String packageName) throws PackageManager.NameNotFoundException {
        return info(packageName).versionCode;
    }

    public List GetInstalledPackages() {
        List list = new List();
        list.Initialize();
        for (PackageInfo p : BA.applicationContext.getPackageManager().getInstalledPackages(0))
            list.Add(p.packageName);
        return list;
    }
}

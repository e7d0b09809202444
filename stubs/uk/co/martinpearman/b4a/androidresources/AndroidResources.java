// Stand-in for the AndroidResources library: the app's string resources by name.
package uk.co.martinpearman.b4a.androidresources;

import anywheresoftware.b4a.BA;

public class AndroidResources {
    /** The string resource of that name, or null when there is none. */
    public String GetApplicationString(String name) {
        int id = BA.applicationContext.getResources().getIdentifier(name, "string", BA.packageName);
        return id == 0 ? null : BA.applicationContext.getString(id);
    }
}

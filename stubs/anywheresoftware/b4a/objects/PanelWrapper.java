// Stand-in for the Basic4Android runtime's PanelWrapper: a panel of a layout.
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
}

// Stand-in for the Basic4Android runtime's LabelWrapper: a TextView of a layout.
package anywheresoftware.b4a.objects;

import android.widget.TextView;

public class LabelWrapper extends TextViewWrapper<TextView> {
}

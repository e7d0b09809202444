// Stand-in for the Basic4Android runtime's ButtonWrapper: a Button of a layout.
package anywheresoftware.b4a.objects;

import android.widget.Button;

public class ButtonWrapper extends TextViewWrapper<Button> {
}

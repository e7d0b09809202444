// Stand-in for the Basic4Android runtime's Msgbox: shows message dialogs and dismisses the open one.
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.content.Context;

public class Msgbox {
    public static boolean isDismissing;
    private static AlertDialog current;

    public static AlertDialog show(Context context, CharSequence message, CharSequence title, String positive, String cancel, String negative) {
        AlertDialog.Builder b = new AlertDialog.Builder(context).setMessage(message).setTitle(title);
        if (positive.length() > 0)
            b.setPositiveButton(positive, null);
        if (cancel.length() > 0)
            b.setNeutralButton(cancel, null);
        if (negative.length() > 0)
            b.setNegativeButton(negative, null);
        current = b.show();
        return current;
    }

    public static void dismiss(boolean notUsed) {
        if (current != null && current.isShowing())
            current.dismiss();
        current = null;
    }
}

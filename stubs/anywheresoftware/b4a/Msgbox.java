// Stand-in for the Basic4Android runtime's Msgbox: shows message dialogs and dismisses the open one.
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class Msgbox {
    public static boolean isDismissing;
    private static AlertDialog current;

    /** Shows the dialog; the listener, which may be null, hears which button was pressed. */
    public static AlertDialog show(Context context, CharSequence message, CharSequence title, String positive, String cancel, String negative,
                                   DialogInterface.OnClickListener listener) {
        AlertDialog.Builder b = new AlertDialog.Builder(context).setMessage(message).setTitle(title);
        if (positive.length() > 0)
            b.setPositiveButton(positive, listener);
        if (cancel.length() > 0)
            b.setNeutralButton(cancel, listener);
        if (negative.length() > 0)
            b.setNegativeButton(negative, listener);
        current = b.show();
        return current;
    }

    public static void dismiss(boolean notUsed) {
        if (current != null && current.isShowing())
            current.dismiss();
        current = null;
    }
}

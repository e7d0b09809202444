// Stand-in for the Basic4Android runtime's Common keywords: starting components, calling subs
// later, messages, number formatting and the small helpers the generated code calls.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.collections.List;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final float Density = Resources.getSystem().getDisplayMetrics().density;
    public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();
    public static final DateTime DateTime = new DateTime();
    private static final Random random = new Random();

    public static class DialogResponse {
        public static final int POSITIVE = -1;
        public static final int CANCEL = -3;
        public static final int NEGATIVE = -2;
    }

    public static class Application {
        public static String getLabelName() {
            return BA.applicationContext.getApplicationInfo().loadLabel(BA.applicationContext.getPackageManager()).toString();
        }
    }

    public static void LogImpl(String id, String message, int color) {
        Log.i("B4A", message);
    }

    /** The class that a module name, a class or "" (the calling module) stands for. */
    public static Class<?> getComponentClass(BA ba, Object component) throws ClassNotFoundException {
        if (component instanceof Class)
            return (Class<?>) component;
        String name = String.valueOf(component);
        if (name.length() == 0)
            return Class.forName(ba.className);
        return Class.forName(BA.packageName + "." + name.toLowerCase(BA.cul));
    }

    private static Context context(BA ba) {
        Activity a = ba.uiBA().activity;
        return a != null && !a.isFinishing() ? a : BA.applicationContext;
    }

    public static void StartActivity(BA ba, Object activity) throws ClassNotFoundException {
        Context c = context(ba);
        Intent i = activity instanceof Intent ? (Intent) activity : new Intent(c, getComponentClass(ba, activity));
        if (!(c instanceof Activity))
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(i);
    }

    public static void StartService(BA ba, Object service) throws ClassNotFoundException {
        BA.applicationContext.startService(new Intent(BA.applicationContext, getComponentClass(ba, service)));
    }

    public static void StopService(BA ba, Object service) throws ClassNotFoundException {
        BA.applicationContext.stopService(new Intent(BA.applicationContext, getComponentClass(ba, service)));
    }

    public static void StartServiceAt(BA ba, Object service, long time, boolean wakeUp) throws ClassNotFoundException {
        Intent i = new Intent(BA.applicationContext, getComponentClass(ba, service));
        AlarmManager am = (AlarmManager) BA.applicationContext.getSystemService(Context.ALARM_SERVICE);
        am.set(wakeUp ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC, time,
                PendingIntent.getService(BA.applicationContext, 1, i, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /** Calls the sub of another module on the main thread; an activity that isn't showing is started first. */
    public static void CallSubDelayed2(BA ba, Object component, String sub, Object argument) throws Exception {
        Class<?> c = getComponentClass(ba, component);
        BA target = (BA) c.getField("processBA").get(null);
        java.lang.reflect.Field current = c.getDeclaredField("mostCurrent");
        current.setAccessible(true);
        boolean start = current.get(null) == null;
        if (start) {
            BA.callWhenStarted(c.getName(), target, sub, argument);
            if (Activity.class.isAssignableFrom(c))
                StartActivity(ba, c);
            else
                StartService(ba, c);
        } else
            BA.handler.post(() -> target.raiseEvent2(argument, true, sub, false, argument));
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub sub, Object sender) {
        ba.waitFor(event, sub, sender);
    }

    public static Object Sender(BA ba) {
        return ba.getSender();
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        // This stub shows the dialog and returns at once, unlike B4A, whose Msgbox is modal and
        // waits until the user closes it.
        Msgbox.show(ba.uiBA().activity, message, title, "OK", "", "", null);
    }

    /**
     * Modal: runs the main thread's messages until the dialog closes, then returns the pressed
     * button's DialogResponse, or CANCEL when it was dismissed without a button.
     */
    public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative, Bitmap icon, BA ba) throws Exception {
        int[] answer = {DialogResponse.CANCEL};
        boolean[] closed = {false};
        // The icon argument is never shown in this stub, unlike B4A, where a bitmap passed here
        // appears in the dialog.
        Msgbox.show(ba.uiBA().activity, message, title, positive, cancel, negative, (dialog, which) -> answer[0] = which)
                .setOnDismissListener(dialog -> closed[0] = true);
        MessageQueue queue = Looper.myQueue();
        Method next = MessageQueue.class.getDeclaredMethod("next");
        next.setAccessible(true);
        while (!closed[0]) {
            Message m = (Message) next.invoke(queue);
            if (m == null)
                break;
            m.getTarget().dispatchMessage(m);
        }
        return answer[0];
    }

    public static int PerYToCurrent(float percent, BA ba) {
        BA ui = ba.uiBA();
        int height = ui.vg != null && ui.vg.getHeight() > 0 ? ui.vg.getHeight()
                : BA.applicationContext.getResources().getDisplayMetrics().heightPixels;
        return (int) (percent / 100 * height);
    }

    public static boolean Not(boolean value) {
        return !value;
    }

    /** Whether the text reads as a number. */
    public static boolean IsNumber(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static int Rnd(int min, int max) {
        return min + random.nextInt(max - min);
    }

    public static List ArrayToList(Object[] array) {
        List list = new List();
        list.setObject(new java.util.ArrayList<>(Arrays.asList(array)));
        return list;
    }

    public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
        return NumberFormat2(number, minimumIntegers, maximumFractions, 0, true);
    }

    public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions, int minimumFractions, boolean grouping) {
        java.text.NumberFormat f = java.text.NumberFormat.getInstance(Locale.US);
        f.setMinimumIntegerDigits(minimumIntegers);
        f.setMaximumFractionDigits(maximumFractions);
        f.setMinimumFractionDigits(minimumFractions);
        f.setGroupingUsed(grouping);
        return f.format(number);
    }

    /** Finishes the app's activities and ends the process. */
    public static void ExitApplication() {
        BA.finishActivities();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}

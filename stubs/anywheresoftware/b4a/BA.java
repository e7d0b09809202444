// Stand-in for the Basic4Android runtime's BA: finds the "_sub" methods of an activity, service or
// module by name and raises events to them; also holds the process-wide context and helpers.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
    public static Context applicationContext;
    public static String packageName;
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Locale cul = Locale.US;
    public final BA processBA;
    public final BA sharedProcessBA;
    public WeakReference<BA> activityBA;
    public final Activity activity;
    public final BALayout vg;
    public final Context context;
    public final String className;
    public Service service;
    public HashMap<String, Method> htSubs;
    private boolean activityPaused;
    private Object sender;
    private Exception lastException;
    /** resumable subs waiting for an event, by event name */
    private final HashMap<String, ArrayList<Object[]>> waiting = new HashMap<>();
    /** subs called with CallSubDelayed before the activity was resumed */
    private final ArrayList<Object[]> delayed = new ArrayList<>();
    private static final HashMap<String, ArrayList<Object[]>> pending = new HashMap<>();
    private static final ArrayList<WeakReference<Activity>> activities = new ArrayList<>();

    public BA(Context context, BALayout vg, BA processBA, String notUsed, String className) {
        if (applicationContext == null) {
            applicationContext = context.getApplicationContext();
            packageName = applicationContext.getPackageName();
        }
        this.context = context;
        this.vg = vg;
        this.processBA = processBA;
        this.sharedProcessBA = processBA == null ? this : processBA;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.className = className;
        if (processBA == null && pending.containsKey(className))
            delayed.addAll(pending.remove(className));
        if (processBA != null && activity != null)
            activities.add(new WeakReference<>(activity));
    }

    /** Keeps a sub call for the module until it is resumed or started. */
    public static void callWhenStarted(String className, BA target, String sub, Object argument) {
        Object[] call = {sub, new Object[]{argument}, argument};
        if (target != null)
            target.delayed.add(call);
        else
            pending.computeIfAbsent(className, k -> new ArrayList<>()).add(call);
    }

    public static void finishActivities() {
        for (WeakReference<Activity> a : activities)
            if (a.get() != null)
                a.get().finish();
        activities.clear();
    }

    private BA main() {
        return processBA == null ? this : processBA;
    }

    public void loadHtSubs(Class<?> cls) {
        htSubs = new HashMap<>();
        for (Method m : cls.getDeclaredMethods())
            if (m.getName().startsWith("_")) {
                m.setAccessible(true);
                htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
            }
    }

    public boolean subExists(String sub) {
        return main().htSubs != null && main().htSubs.containsKey(sub.toLowerCase(cul));
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /**
     * throwErrorIfMissing is ignored in this stub: a missing sub just returns null, whereas the
     * B4A runtime throws when the flag is true.
     */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing, Object... params) {
        BA p = main();
        event = event.toLowerCase(cul);
        Object[] w = p.takeWaiting(event, sender);
        if (w != null) {
            p.resume((ResumableSub) w[0], params);
            return null;
        }
        Method m = p.htSubs == null ? null : p.htSubs.get(event);
        if (m == null || (p.activityPaused && !allowDuringPause && p.activityBA != null))
            return null;
        Object old = p.sender;
        p.sender = sender;
        try {
            Object r = m.invoke(null, params == null ? new Object[0] : params);
            if (event.equals("activity_resume") || event.equals("service_start"))
                p.runDelayed();
            return r;
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            p.sender = old;
        }
    }

    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(() -> raiseEvent(sender, event, params));
    }

    /**
     * container, taskId and throwErrorIfMissing are dropped here; the event is simply posted to
     * the main-thread handler.
     */
    public void raiseEventFromDifferentThread(Object sender, Object container, int taskId, String event, boolean throwErrorIfMissing, Object[] params) {
        raiseEventFromUI(sender, event, params);
    }

    public Object getSender() {
        return main().sender;
    }

    /**
     * Fixed to false in this stub, so no hook ever runs.
     */
    public boolean runHook(String name, Object target, Object[] args) {
        return false;
    }

    public void setActivityPaused(boolean value) {
        main().activityPaused = value;
    }

    public boolean isActivityPaused() {
        return main().activityPaused;
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    /**
     * Prints to standard output, whereas the B4A runtime writes to the Android log under the tag
     * B4A.
     */
    public static void LogInfo(String text) {
        System.out.println(text);
    }

    /**
     * Empty in this stub, so activity results are not passed on to any listener, unlike the B4A
     * runtime.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void setLastException(Exception e) {
        main().lastException = e;
    }

    public Exception getLastException() {
        return main().lastException;
    }

    /** The activity's BA when one is showing, else this one. */
    public BA uiBA() {
        BA p = main();
        BA a = p.activityBA == null ? null : p.activityBA.get();
        return a == null ? this : a;
    }

    public void waitFor(String event, ResumableSub sub, Object sender) {
        main().waiting.computeIfAbsent(event.toLowerCase(cul), k -> new ArrayList<>()).add(new Object[]{sub, sender});
    }

    private Object[] takeWaiting(String event, Object sender) {
        ArrayList<Object[]> list = waiting.get(event);
        if (list != null)
            for (Object[] w : list)
                if (w[1] == null || w[1] == sender || (sender == null && w[1] != null)) {
                    list.remove(w);
                    return w;
                }
        return null;
    }

    private void resume(ResumableSub sub, Object[] params) {
        try {
            sub.resume(this, params);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void runDelayed() {
        ArrayList<Object[]> calls = new ArrayList<>(delayed);
        delayed.clear();
        for (Object[] c : calls)
            raiseEvent2(c[2], true, (String) c[0], false, (Object[]) c[1]);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).doubleValue();
        return Double.parseDouble(String.valueOf(o));
    }

    public static boolean ObjectToBoolean(Object o) {
        return Boolean.parseBoolean(String.valueOf(o));
    }

    public static String NumberToString(double d) {
        if (d == Math.rint(d) && Math.abs(d) < 1e15)
            return String.valueOf((long) d);
        return String.valueOf(d);
    }

    public static String NumberToString(float f) {
        if (f == Math.rint(f) && Math.abs(f) < 1e15)
            return String.valueOf((long) f);
        return String.valueOf(f);
    }

    public static String NumberToString(int i) {
        return String.valueOf(i);
    }

    public static String NumberToString(long l) {
        return String.valueOf(l);
    }

    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++)
            if (test == null ? values[i] == null : test.equals(values[i])
                    || (values[i] != null && String.valueOf(test).equals(String.valueOf(values[i]))))
                return i;
        return -1;
    }

    public static String TypeToString(Object o, boolean isWrapper) {
        return "[" + o.getClass().getSimpleName() + "]";
    }

    public interface IterableList {
        int getSize();

        Object Get(int index);
    }

    /** A sub that can wait for an event and go on where it stopped. */
    public abstract static class ResumableSub {
        public int state;
        public int catchState;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }
}

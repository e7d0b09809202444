/*
 * Drives the app under Robolectric by playing the system's part. deliver turns an intent into an
 * activity pushed on the stack, pausing and stopping the one below, or records it as external.
 * pump advances the main looper in 10 ms steps, starts and stops the queued services, delivers
 * queued activities, pops finished activities and resumes the one beneath. launch first resets the
 * static state of every module by reflection, so each run starts like a fresh process. menu clicks
 * on the top activity and then pumps, while rows reads a list on it.
 */
package com.jalvelio.madb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;

/** Plays Android's part for the tests and the launcher: delivers the started activities and services. */
public class App {
    final ArrayDeque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    final HashMap<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    /** intents for other apps (browser, share, maps) */
    final ArrayList<Intent> external = new ArrayList<>();

    /** Starts the launcher activity as Android does and runs until nothing is pending. */
    public static App launch() {
        reset();
        App app = new App();
        app.deliver(new Intent(RuntimeEnvironment.getApplication(), main.class));
        app.pump();
        // If the intro screen shows first, launch finishes it and pumps again, so the caller gets
        // the screen behind it.
        if (app.top() instanceof intro) { // one start in twenty shows the intro first: the user closes it
            app.top().finish();
            app.pump();
        }
        return app;
    }

    /** A new process: the modules' static state goes, as when Android starts the app. */
    static void reset() {
        try {
            // Static non-final fields are reset: booleans to false, except isFirst to true, while
            // other primitives keep their value and objects become null.
            for (String n : new String[]{"main", "field", "flybook", "postnote", "intro", "report", "setup", "about", "fblink", "visits", "starter", "finder", "updater"})
                for (java.lang.reflect.Field f : Class.forName("com.jalvelio.madb." + n).getDeclaredFields()) {
                    f.setAccessible(true);
                    if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && !java.lang.reflect.Modifier.isFinal(f.getModifiers()))
                        f.set(null, f.getType() == boolean.class ? (Object) f.getName().equals("isFirst") : f.getType().isPrimitive() ? f.get(null) : null);
                }
            // The runtime's application context and starter flag are cleared as well, as a new
            // process would have them.
            for (String[] f : new String[][]{{"anywheresoftware.b4a.BA", "applicationContext"}, {"anywheresoftware.b4a.objects.ServiceHelper$StarterHelper", "starterCreated"}}) {
                java.lang.reflect.Field field = Class.forName(f[0]).getDeclaredField(f[1]);
                field.setAccessible(true);
                field.set(null, field.getType() == boolean.class ? (Object) false : null);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Clicks the options menu item with that title. */
    public void menu(String title) {
        // Every item whose title matches is invoked, then the queue is pumped; if no title
        // matches, nothing is clicked.
        android.view.Menu m = shadowOf(top()).getOptionsMenu();
        for (int i = 0; i < m.size(); i++)
            if (m.getItem(i).getTitle().toString().equals(title))
                ((com.android.internal.view.menu.MenuItemImpl) m.getItem(i)).invoke();
        pump();
    }

    /** The rows of a list. */
    public java.util.List<String> rows(int id) {
        android.widget.ListView l = top().findViewById(id);
        java.util.List<String> r = new ArrayList<>();
        for (int i = 0; i < l.getAdapter().getCount(); i++)
            r.add(l.getAdapter().getItem(i).toString());
        return r;
    }

    @SuppressWarnings("unchecked")
    void deliver(Intent intent) {
        try {
            // An implicit intent that resolves to this package is made explicit; anything still
            // outside the package goes to external and is not run.
            android.content.pm.ResolveInfo own = intent.getComponent() == null ? RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0) : null;
            if (own != null && own.activityInfo.packageName.equals("com.jalvelio.madb")) // a link to the app goes to its activity
                intent.setClassName(own.activityInfo.packageName, own.activityInfo.name);
            if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals("com.jalvelio.madb")) {
                external.add(intent);
                return;
            }
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // The previous top activity is paused and stopped before the new one is set up.
            if (!stack.isEmpty())
                stack.peek().pause().stop();
            stack.push(Robolectric.buildActivity(c, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public void pump() {
        ShadowApplication sa = shadowOf(RuntimeEnvironment.getApplication());
        // Runs at most 200 rounds. It returns early at the first round after the 40th in which no
        // service was started or stopped and no activity was started; a run idle from the start
        // returns at i = 41.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(3); // lets the HTTP jobs' worker threads answer
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            Intent s = sa.getNextStartedService();
            Intent stop = sa.getNextStoppedService();
            Intent a = sa.getNextStartedActivity();
            if (s != null)
                try {
                    Class<? extends Service> c = (Class<? extends Service>) Class.forName(s.getComponent().getClassName());
                    ServiceController<? extends Service> sc = services.get(c);
                    // A service is created once and reused for later starts, until a stop intent
                    // for its class destroys it.
                    if (sc == null)
                        services.put(c, sc = Robolectric.buildService(c, s).create());
                    sc.withIntent(s).startCommand(0, 0);
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException(e);
                }
            if (stop != null)
                for (Class<?> c : new ArrayList<>(services.keySet()))
                    if (c.getName().equals(stop.getComponent().getClassName()))
                        services.remove(c).destroy();
            if (a != null)
                deliver(a);
            // A finishing top activity is torn down and the one below is restarted and resumed,
            // and that round is never counted as idle.
            if (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                stack.pop().pause().stop().destroy();
                if (!stack.isEmpty())
                    stack.peek().restart().resume();
                continue;
            }
            if (s == null && stop == null && a == null && i > 40)
                return;
        }
    }

    public Activity top() {
        // Requires a non-empty stack: peek returns null on an empty one and get then throws.
        return stack.peek().get();
    }
}

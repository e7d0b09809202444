// Stand-in for the Basic4Android runtime's ServiceHelper: the foreground mode of a service, and
// StarterHelper, which makes the starter service run before any other module.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ServiceHelper {
    private final Service service;
    public byte AutomaticForegroundMode;
    public Notification AutomaticForegroundNotification;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    public static void init() {
    }

    public void StopAutomaticForeground() {
        service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
    }

    public static class StarterHelper {
        private static boolean starterCreated;
        private static final ArrayList<Runnable> waitForLayouts = new ArrayList<>();

        private static boolean startStarter(Context context) {
            if (starterCreated)
                return true;
            try {
                context.startService(new Intent(context, Class.forName(BA.packageName + ".starter")));
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
            return false;
        }

        /** True when the starter already ran; else it is started and the layout waits for it. */
        public static boolean startFromActivity(Activity activity, BA ba, Runnable waitForLayout, boolean notUsed) {
            if (startStarter(activity))
                return true;
            waitForLayouts.add(waitForLayout);
            return false;
        }

        public static boolean startFromServiceCreate(BA ba, boolean notUsed) {
            return startStarter(BA.applicationContext);
        }

        public static boolean onStartCommand(BA ba, Runnable handleStart) {
            if (!starterCreated)
                return false;
            handleStart.run();
            return true;
        }

        public static void addWaitForLayout(Runnable r) {
            waitForLayouts.add(r);
        }

        public static void removeWaitForLayout() {
        }

        /** Called when the starter service is created: runs what waited for it. */
        public static void runWaitForLayouts() {
            starterCreated = true;
            for (Runnable r : waitForLayouts)
                BA.handler.post(r);
            waitForLayouts.clear();
        }

        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA ba) {
            IntentWrapper i = new IntentWrapper();
            if (intent != null && intent.hasExtra("b4a_internal_intent"))
                intent = intent.getParcelableExtra("b4a_internal_intent");
            i.setObject(intent);
            return i;
        }

        public static void startServiceFromReceiver(Context context, Intent intent, boolean starter, Class<?> notUsed) {
            context.startService(intent);
        }
    }
}

/*
 * Runs as a plain Android service whose only start work is the service_start event. onCreate
 * builds the process BA once and links it to this service, and onStartCommand raises the event.
 * _service_start calls the starter's update routine and then stops the service.
 */
package com.jalvelio.madb;

import anywheresoftware.b4a.BA;

// Started by main on the first start: asks the starter to update the airfield database, then stops.
public class updater extends android.app.Service {
	static updater mostCurrent;
	public static BA processBA;

	public static Class<?> getObject() {
		return updater.class;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this, null, null, "com.jalvelio.madb", "com.jalvelio.madb.updater");
			processBA.loadHtSubs(this.getClass());
		}
		processBA.service = this;
	}

	@Override
	public int onStartCommand(android.content.Intent intent, int flags, int startId) {
		processBA.raiseEvent(null, "service_start");
		// With START_NOT_STICKY, the system does not recreate the service if its process is
		// killed.
		return android.app.Service.START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mostCurrent = null;
	}

	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}

	public static String _process_globals() throws Exception {
		return "";
	}

	public static String _service_start() throws Exception {
		starter._updatemadb();
		anywheresoftware.b4a.keywords.Common.StopService(processBA, updater.getObject());
		return "";
	}
}

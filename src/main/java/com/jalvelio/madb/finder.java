/*
 * Runs a background check that finds the device's position and looks it up against an airfields
 * table in a local SQLite database. When exactly one airfield lies close enough and it was not
 * already notified within ten hours, the service posts a visit notification and records the visit
 * in setup values held by the _madb module. A start reads the settings and the location
 * permission, then asks for a GPS fix, using a one-second timer to switch to a network/WiFi
 * location when no fix arrives. Static fields carry the location, GPS, timer and tick count across
 * these event handlers. The objects created in _process_globals must exist before _service_create
 * initialises them.
 */
package com.jalvelio.madb;

import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class finder extends  android.app.Service{
	/**
	 * Turns any broadcast into an explicit start of finder, passing the received intent along as
	 * the extra "b4a_internal_intent"; a null intent gives a start with no extra.
	 */
	public static class finder_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (finder) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, finder.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; the static handlers below reach the service helper
     * and the other modules through it, so they must only run while an instance is alive.
     */
    static finder mostCurrent;
	/**
	 * Static, so it outlives each service instance; it is built only on the first onCreate in a
	 * process, and the process-global set-up inside that block runs once.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return finder.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this, null, null, "com.jalvelio.madb", "com.jalvelio.madb.finder");
            if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
		    }
            try {
                // Calls initializeProcessGlobals on the package's main class by reflection; any
                // failure is rethrown as a RuntimeException, so creation stops instead of going on
                // half set up.
                Class<?> c = Class.forName(BA.applicationContext.getPackageName() + ".main");
                c.getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
				throw new RuntimeException(e);
			}
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        // Each instance gets its own ServiceHelper, and processBA.service is pointed at the newest
        // instance.
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.jalvelio.madb.finder", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When startFromServiceCreate returns false, service_create is not raised here but later,
        // from the runnable queued in onStartCommand.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (finder) Create ***");
		    processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// Delegates to onStartCommand with flags and startId both 0.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// The then-branch is empty, so a true result leaves the start to the runnable passed in;
    	// on false, a wait-for-layout runnable first raises service_create, then handles the
    	// start, then removes the wait.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }
        }));
	    else {
			ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (finder) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY means Android does not recreate the service after killing it; later
		// runs depend on the StartServiceAt schedule set in _service_start.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        
    }
    /**
     * Looks up the service_start handler in htSubs; if there is none, nothing is raised, and if it
     * takes parameters, the intent is wrapped first.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (finder) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    
	@Override
	public void onDestroy() {
        // service_destroy is raised before processBA.service and mostCurrent are cleared, so that
        // handler can still use the service.
        super.onDestroy();
        BA.LogInfo("** Service (finder) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Binding is not offered; the service can only be started.
		return null;
	}public anywheresoftware.b4a.keywords.Common __c = null;
public com.jalvelio.madb.main _main = null;
public com.jalvelio.madb.field _field = null;
public com.jalvelio.madb.madb _madb = null;
public com.jalvelio.madb.flybook _flybook = null;
public com.jalvelio.madb.postnote _postnote = null;
public com.jalvelio.madb.intro _intro = null;
public com.jalvelio.madb.report _report = null;
public com.jalvelio.madb.starter _starter = null;
public com.jalvelio.madb.setup _setup = null;
public com.jalvelio.madb.updater _updater = null;
public com.jalvelio.madb.about _about = null;
public com.jalvelio.madb.fblink _fblink = null;
public com.jalvelio.madb.lang _lang = null;
public com.jalvelio.madb.visits _visits = null;
public com.jalvelio.madb.httputils2service _httputils2service = null;
/**
 * Shared by the static handlers: _location is reused for both GPS and WiFi results, and _tickcount
 * counts one-second timer ticks since the last start.
 */
public static com.AB.ABWifi.ABWifi _wifi = null;
public static anywheresoftware.b4a.gps.LocationWrapper _location = null;
public static anywheresoftware.b4a.sql.SQL _database = null;
public static anywheresoftware.b4a.objects.NotificationWrapper _visitnotification = null;
public static anywheresoftware.b4a.gps.GPS _gps = null;
public static anywheresoftware.b4a.objects.Timer _timer = null;
public static int _tickcount = 0;
public static anywheresoftware.b4a.objects.RuntimePermissions _runtimepermissions = null;
public static anywheresoftware.b4a.objects.NotificationWrapper _foregroundnotification = null;
/**
 * Searches the airfields table around the given position and either notifies a new visit or just
 * stops the service; every path ends with StopService.
 */
public static String  _checknearbyairfield(anywheresoftware.b4a.gps.LocationWrapper _mylocation) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
float _lat = 0f;
float _lng = 0f;
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_lat = 0f;
_lng = 0f;
// Rounds to six fraction digits before narrowing to float, e.g. 47.1234567 becomes 47.123457.
_lat = (float)(Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat(_mylocation.getLatitude(),(int) (0),(int) (6))));
_lng = (float)(Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat(_mylocation.getLongitude(),(int) (0),(int) (6))));
 // airfields within about 0.003 degrees of the position
_rs = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_database.ExecQuery("SELECT * FROM airfields Where Latitude between "+BA.NumberToString((float) (_lat-0.003))+" and "+BA.NumberToString((float) (_lat+0.003))+" and Longitude between "+BA.NumberToString((float) (_lng-0.003))+" and "+BA.NumberToString((float) (_lng+0.003))+" Order By name"))));
// For a latitude of 47.123456 the query spans 47.120456 to 47.126456, about 330 m each way north
// to south.
anywheresoftware.b4a.keywords.Common.LogImpl("87667733","Finder found: "+BA.NumberToString(_rs.getRowCount()),0);
// Only a single match counts; zero or several matches take the else branch, which stops the
// service without storing a find or notifying.
if (_rs.getRowCount()==1) {
_rs.setPosition((int) (0));
// The lastfind values are written before the visit check, so they record each single-match find
// even when no notification follows.
mostCurrent._madb._setsetupvalue(processBA,"lastfind",BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
mostCurrent._madb._setsetupvalue(processBA,"lastfindid",_rs.GetString("id"));
mostCurrent._madb._setsetupvalue(processBA,"lastfindname",_rs.GetString("name"));
// lastvisitedfield defaults to "0", so on the first run this compares "0" with the found id.
if ((mostCurrent._madb._getsetupvalue /*String*/ (processBA,"lastvisitedfield","0")).equals(_rs.GetString("id"))) {
 // same field already notified within the last ten hours
if ((Double.parseDouble(mostCurrent._madb._getsetupvalue /*String*/ (processBA,"lastvisit",BA.NumberToString(0)))>anywheresoftware.b4a.keywords.Common.DateTime.getNow()-3600000*10)) {
// The window is 3600000*10 = 36,000,000 ms, which still fits in int; with lastvisit at 08:00, a
// run at 17:00 stops here, while one at 18:30 notifies again.
anywheresoftware.b4a.keywords.Common.LogImpl("87667742","Always logged",0);
mostCurrent._service.StopAutomaticForeground();
anywheresoftware.b4a.keywords.Common.StopService(processBA,finder.getObject());
_rs.Close();
if (true) return "";
 };
 };
// Uses notification id 11, the same id that _service_start cancels, so a new run removes the
// previous visit notice.
_visitnotification.Initialize();
_visitnotification.setIcon("icon");
_visitnotification.setSound(anywheresoftware.b4a.keywords.Common.True);
_visitnotification.setVibrate(anywheresoftware.b4a.keywords.Common.True);
_visitnotification.setLight(anywheresoftware.b4a.keywords.Common.True);
_visitnotification.setAutoCancel(anywheresoftware.b4a.keywords.Common.True);
// Shows the language string field_visit_notification with the field name as text and the id as a
// tag; tapping it targets the field module.
_visitnotification.SetInfo2New(processBA,(CharSequence)(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get("field_visit_notification"))),(CharSequence)(BA.ObjectToCharSequence(_rs.GetString("name"))),(CharSequence)(BA.ObjectToCharSequence(_rs.GetString("id"))),(Object)(mostCurrent._field.getObject()));
_visitnotification.Notify((int) (11));
// These values feed the ten-hour check on the next run.
mostCurrent._madb._setsetupvalue(processBA,"lastvisit",BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
mostCurrent._madb._setsetupvalue(processBA,"lastvisitedfield",_rs.GetString("id"));
mostCurrent._madb._setsetupvalue(processBA,"lastvisitedname",_rs.GetString("name"));
anywheresoftware.b4a.keywords.Common.LogImpl("87667762","Visit Notification erzeugt",0);
mostCurrent._service.StopAutomaticForeground();
anywheresoftware.b4a.keywords.Common.StopService(processBA,finder.getObject());
 }
else {
mostCurrent._service.StopAutomaticForeground();
anywheresoftware.b4a.keywords.Common.StopService(processBA,finder.getObject());
 };
_rs.Close();
return "";
}
/**
 * Stops GPS on the first fix so each run handles one position, and shares it with _madb before
 * checking it.
 */
public static String  _gps_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _currentmylocation) throws Exception{
_location = _currentmylocation;
_gps.Stop();
mostCurrent._madb._location /*anywheresoftware.b4a.gps.LocationWrapper*/  = _location;
anywheresoftware.b4a.keywords.Common.LogImpl("87733252","GPS Standort gefunden",0);
_checknearbyairfield(_location);
return "";
}
/**
 * Copies the WiFi coordinates into the existing _location object, which _service_create
 * initialised, so _madb._location points to the same object.
 */
public static String  _mywifi_foundlocation() throws Exception{
com.AB.ABWifi.ABWifi.ABFoundLocation _wifilocation = null;
_wifilocation = new com.AB.ABWifi.ABWifi.ABFoundLocation();
_wifilocation = _wifi.ABGetFoundLocation();
_location.setLatitude(_wifilocation.Latitude);
_location.setLongitude(_wifilocation.Longitude);
mostCurrent._madb._location /*anywheresoftware.b4a.gps.LocationWrapper*/  = _location;
_checknearbyairfield(_location);
return "";
}
public static String  _process_globals() throws Exception{
// Only creates the objects; they are initialised later in _service_create and _service_start.
_wifi = new com.AB.ABWifi.ABWifi();
_location = new anywheresoftware.b4a.gps.LocationWrapper();
_database = new anywheresoftware.b4a.sql.SQL();
_visitnotification = new anywheresoftware.b4a.objects.NotificationWrapper();
_gps = new anywheresoftware.b4a.gps.GPS();
_timer = new anywheresoftware.b4a.objects.Timer();
_tickcount = 0;
_runtimepermissions = new anywheresoftware.b4a.objects.RuntimePermissions();
_foregroundnotification = new anywheresoftware.b4a.objects.NotificationWrapper();
return "";
}
public static String  _service_create() throws Exception{
 // low importance
_foregroundnotification.Initialize2((int) (2));
_foregroundnotification.setVibrate(anywheresoftware.b4a.keywords.Common.False);
_foregroundnotification.setLight(anywheresoftware.b4a.keywords.Common.False);
_foregroundnotification.setSound(anywheresoftware.b4a.keywords.Common.False);
_foregroundnotification.setIcon("icon");
// The foreground notice shows the app label and the "search" string followed by "..."; tapping it
// opens main.
_foregroundnotification.SetInfoNew(processBA,BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Application.getLabelName()),BA.ObjectToCharSequence(BA.ObjectToString(mostCurrent._madb._languagestrings.Get("search"))+"..."),(Object)(mostCurrent._main.getObject()));
// The foreground mode and notification are set up here so they are in place before any start; each
// stop path first calls StopAutomaticForeground.
mostCurrent._service.AutomaticForegroundMode = (byte) (2);
mostCurrent._service.AutomaticForegroundNotification = (android.app.Notification)(_foregroundnotification.getObject());
// Closing first keeps a re-created service from holding a second connection; the last argument
// false means madb.s3db is not created, so it must already exist in the internal directory.
_database.Close();
_database.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"madb.s3db",anywheresoftware.b4a.keywords.Common.False);
_location.Initialize();
return "";
}
public static String  _service_destroy() throws Exception{
// Stops GPS and the timer so no more fixes or ticks reach the handlers after destroy.
_gps.Stop();
_timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
_visitnotification.Cancel((int) (11));
// A stop is requested only when the finder is disabled and no manual check was requested.
if ((mostCurrent._madb._getsetupvalue /*String*/ (processBA,"finderenabled","true")).equals("false")) { 
if (mostCurrent._madb._manualcheck ==0) {
mostCurrent._service.StopAutomaticForeground();
anywheresoftware.b4a.keywords.Common.StopService(processBA,finder.getObject());
if (true) return "";
 };
 };
// The defaults here affect only the log; the ten-hour check uses 0 as its default for lastvisit.
anywheresoftware.b4a.keywords.Common.LogImpl("87471111","LastVisit: "+mostCurrent._madb._getsetupvalue /*String*/ (processBA,"lastvisit",BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow())),0);
anywheresoftware.b4a.keywords.Common.LogImpl("87471112","LastVisited Field: "+mostCurrent._madb._getsetupvalue /*String*/ (processBA,"lastvisitedfield","none"),0);
// Stamped on every run that gets past the enabled check, even when the permission is missing.
mostCurrent._madb._setsetupvalue(processBA,"lastfinderrun",BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
// Without the permission the service stops and no next run is scheduled; with it, the next run is
// at now plus pollminutes*60000 ms, e.g. 15 minutes gives 900,000 ms, computed in long.
if (_runtimepermissions.Check("android.permission.ACCESS_FINE_LOCATION")) {
_gps.Initialize("GPS");
// A 1000 ms interval makes _tickcount roughly seconds; it is reset to 0 on each start, but the
// timer is enabled only in the GPS branch.
_timer.Initialize(processBA,"timer1",(long) (1000));
_tickcount = (int) (0);
anywheresoftware.b4a.keywords.Common.LogImpl("87471120","Scanne Visit",0);
// With GPS off, the network/WiFi lookup is used directly and its result arrives in
// _mywifi_foundlocation; if the request returns False, the service stops.
if (_gps.getGPSEnabled()==anywheresoftware.b4a.keywords.Common.False) {
anywheresoftware.b4a.keywords.Common.LogImpl("87471123","Scanne mit Netzwerkzellen/WIFI",0);
if (_wifi.ABGetLocation(processBA,"myWifi")==anywheresoftware.b4a.keywords.Common.False) {
_gps.Stop();
mostCurrent._service.StopAutomaticForeground();
anywheresoftware.b4a.keywords.Common.StopService(processBA,finder.getObject());
 };
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("87471137","Scanne mit GPS",0);
_timer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// A zero minimum time and distance ask for the first available fix, which arrives in
// _gps_locationchanged.
_gps.Start(processBA,(long) (0),(float) (0));
 };
 // schedule the next run after the poll interval in minutes
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,"",anywheresoftware.b4a.keywords.Common.DateTime.getNow()+mostCurrent._madb._pollminutes *60000L,anywheresoftware.b4a.keywords.Common.False);
// This clears the manual check request on every run that has the location permission.
mostCurrent._madb._manualcheck  = (int) (0);
 }else {
// Reached when ACCESS_FINE_LOCATION is not granted.
mostCurrent._service.StopAutomaticForeground();
anywheresoftware.b4a.keywords.Common.StopService(processBA,finder.getObject());
 };
return "";
}
public static String  _timer1_tick() throws Exception{
// With retrycount 20 and timeoutseconds 60, ticks 1 to 20 wait for GPS, each tick from 21 to 60
// requests a network location, and tick 61 resets the count and stops the service.
_tickcount = (int) (_tickcount+1);
anywheresoftware.b4a.keywords.Common.LogImpl("87798786","Finder: "+BA.NumberToString(_tickcount),0);
if (_tickcount>mostCurrent._madb._retrycount ) {
_gps.Stop();
anywheresoftware.b4a.keywords.Common.LogImpl("87798791","Kein GPS gefunden, versuche Netzwerkstandort",0);
if (_wifi.ABGetLocation(processBA,"myWifi")==anywheresoftware.b4a.keywords.Common.False) {
mostCurrent._service.StopAutomaticForeground();
anywheresoftware.b4a.keywords.Common.StopService(processBA,finder.getObject());
 };
 };
// This timeout stop resets the count, and unlike the other stop paths it does not call
// StopAutomaticForeground first.
if (_tickcount>mostCurrent._madb._timeoutseconds ) {
_tickcount = (int) (0);
anywheresoftware.b4a.keywords.Common.StopService(processBA,finder.getObject());
 };
return "";
}
}

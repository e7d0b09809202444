/*
 * Boots the process-wide runtime for the app, passes service lifecycle events to the static
 * handlers below, and can pull a replacement database from a server. The nested receiver starts
 * the service. On first creation onCreate builds processBA and invokes
 * main.initializeProcessGlobals by reflection. It then registers the handler methods and raises
 * service_create. onStartCommand either runs handleStart at once or queues it until layouts are
 * ready. _updatemadb drives a resumable state machine that downloads test.s3db, reads its info
 * table, copies it over madb.s3db and reopens the databases.
 */
package com.jalvelio.madb;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class starter extends  android.app.Service{
	/**
	 * Puts the incoming intent under the "b4a_internal_intent" extra and starts the service with
	 * it. With a null intent the service is started without the extra.
	 */
	public static class starter_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (starter) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, starter.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, true, BA.class);
		}

	}
    /**
     * Set again in every onCreate; the static handlers reach the other modules, such as _madb and
     * _lang, through it.
     */
    static starter mostCurrent;
	/**
	 * Shared by the whole process and built only when onCreate finds it null, so a recreated
	 * service reuses the existing runtime.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public com.jalvelio.madb.main _main = null;
    public com.jalvelio.madb.field _field = null;
    public com.jalvelio.madb.madb _madb = null;
    public com.jalvelio.madb.flybook _flybook = null;
    public com.jalvelio.madb.postnote _postnote = null;
    public com.jalvelio.madb.intro _intro = null;
    public com.jalvelio.madb.report _report = null;
    public com.jalvelio.madb.finder _finder = null;
    public com.jalvelio.madb.setup _setup = null;
    public com.jalvelio.madb.updater _updater = null;
    public com.jalvelio.madb.about _about = null;
    public com.jalvelio.madb.fblink _fblink = null;
    public com.jalvelio.madb.lang _lang = null;
    public com.jalvelio.madb.visits _visits = null;
    public com.jalvelio.madb.httputils2service _httputils2service = null;

    public static Class<?> getObject() {
        return starter.class;
    }

	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.jalvelio.madb", "com.jalvelio.madb.starter");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // The method is found by reflection on the package name plus ".main"; any failure
                // is rethrown as a RuntimeException and aborts creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Registers this class's handler methods before any event is raised, so that lookups
            // such as htSubs.get("service_start") in handleStart can find them.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        // Unlike processBA, a new helper is made for each service instance.
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.jalvelio.madb.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        ServiceHelper.StarterHelper.runWaitForLayouts();
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy start callback forwards to onStartCommand with flags and startId both zero.
		onStartCommand(intent, 0, 0);
	}
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When StarterHelper.onStartCommand returns false, the start is deferred. The queued
    	// runnable raises service_create again, then runs handleStart, then removes itself from
    	// the wait list.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
    		public void run() {
            	handleStart(intent);
            }
        })) {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
			        BA.LogInfo("** Service (starter) Create **");
			        processBA.raiseEvent(null, "service_create");
					handleStart(intent);
					ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY tells Android not to recreate the service after the process is killed.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
        
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	// The handler is found by name; if none is registered nothing is raised. A handler that
    	// takes parameters gets the intent wrapped by handleStartIntent.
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
        super.onDestroy();
        // Only logs, so processBA and mostCurrent keep their values after destruction.
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }

	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.objects.RuntimePermissions _runtimepermissions = null;
public static String _sharedir = "";
public static int _adroll = 0;
/**
 * Resets the three statics; _runtimepermissions is needed later by _service_create to resolve
 * _sharedir.
 */
public static String  _process_globals() throws Exception{
_runtimepermissions = new anywheresoftware.b4a.objects.RuntimePermissions();
_sharedir = "";
_adroll = 0;
return "";
}
public static String  _service_create() throws Exception{
new anywheresoftware.b4j.object.JavaObject().InitializeContext(processBA);
anywheresoftware.b4a.keywords.Common.LogImpl("87929861","we start",0);
// Order matters here: madb's language setup runs first, then lang's, and only then are the
// databases opened.
mostCurrent._madb._initlanguage(processBA);
mostCurrent._lang._initlanguage(processBA);
mostCurrent._madb._initdatabases(processBA);
_sharedir = _runtimepermissions.GetSafeDirDefaultExternal("shared");
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("87995393","App start initialized",0);
// One start in twenty opens the intro activity
_adroll = anywheresoftware.b4a.keywords.Common.Rnd(1,20);
if (_adroll==1) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._intro.getObject()));
 };
return "";
}
public static void  _updatemadb() throws Exception{
// parent is null, but parent.mostCurrent is a static field, so Java resolves it without
// dereferencing parent.
ResumableSub_UpdateMADB rsub = new ResumableSub_UpdateMADB(null);
rsub.resume(processBA, null);
}
// Downloads madb.s3db to test.s3db, checks its info table and then replaces the local database with it
public static class ResumableSub_UpdateMADB extends BA.ResumableSub {
public ResumableSub_UpdateMADB(com.jalvelio.madb.starter parent) {
this.parent = parent;
}
/**
 * Loop bounds live in fields so they survive between resume calls.
 */
int limit26;
int step26;
com.jalvelio.madb.starter parent;
com.jalvelio.madb.httpjob _j = null;
anywheresoftware.b4a.sql.SQL _sqltest = null;
anywheresoftware.b4a.objects.collections.Map _themap = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _thecursor = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
int _i = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state and breaks back into the loop. A return suspends the sub, and
    // a thrown exception jumps to catchState.
    while (true) {
    try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The databases are closed before the download; state 18 reopens them on every path that reaches
// it.
parent.mostCurrent._madb._closedatabases(processBA);
anywheresoftware.b4a.keywords.Common.LogImpl("88257539","Try to get MADB Update from Server",0);
_j = new com.jalvelio.madb.httpjob();
_sqltest = new anywheresoftware.b4a.sql.SQL();
_themap = new anywheresoftware.b4a.objects.collections.Map();
_thecursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_j._initialize(processBA,"",starter.getObject());
_j._jobname = "update";
_j.ServerKey = parent.mostCurrent._madb._serverkey;
// Requests time out after 10000 ms.
_j.getRequest().setTimeout((int) (10000));
_j.setUrl(parent.mostCurrent._madb._updateurl +"madb.s3db");
// Suspends until the job completes; the next resume enters state 19 with the finished job in
// result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 19;
return;
case 19:
this.state = 1;
_j = (com.jalvelio.madb.httpjob) result[0];
if (true) break;

case 1:
//if
this.state = 4;
// Only a successful job writes its response to test.s3db. On failure, state 4 still goes on to
// test whatever test.s3db already sits in the internal directory.
if (_j._success==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// Append is False, so any earlier test.s3db is overwritten; the stream is closed in the finally
// block even if the copy throws.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"test.s3db",anywheresoftware.b4a.keywords.Common.False);
try { anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_j.getResponse().getObject()),(java.io.OutputStream)(_out.getObject()));
 } finally { _out.Close(); }
anywheresoftware.b4a.keywords.Common.LogImpl("88257554","MADB Update done",0);
 if (true) break;

case 4:
this.state = 5;
_j._release();
anywheresoftware.b4a.keywords.Common.LogImpl("88257557","Test Update file for version",0);
if (true) break;

case 5:
//try
this.state = 18;
// From here on, an exception while opening or reading test.s3db sends control to state 17.
this.catchState = 17;
this.state = 7;
if (true) break;

case 7:
this.state = 8;
this.catchState = 17;
_sqltest.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"test.s3db",anywheresoftware.b4a.keywords.Common.False);
_thecursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sqltest.ExecQuery("SELECT * FROM info"))));
 if (true) break;

case 8:
//if
this.state = 15;
// An info table with no rows skips the map fill and goes straight to state 15.
if (_thecursor.getRowCount()>0) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
_themap.Initialize();
if (true) break;

case 11:
//for
this.state = 14;
// States 20, 13 and 21 form the loop over rows 0 to rowCount-1. For example, with 3 rows the limit
// is 2: i takes 0, 1 and 2, then 3 fails the test and state 14 ends the loop.
_i = (int) (0) ;
this.step26 = 1 ;
this.limit26 = (int) (_thecursor.getRowCount()-1) ;
this.state = 20;
if (true) break;
case 13:
this.state = 21;
_thecursor.setPosition(_i);
// Each row's key and value columns go into the map; a repeated key keeps the last value.
_themap.Put((Object)(_thecursor.GetString("key")),(Object)(_thecursor.GetString("value")));
 if (true) break;

case 14:
this.state = 15;
if (true) break;

case 15:
this.state = 18;
_thecursor.Close();
anywheresoftware.b4a.keywords.Common.LogImpl("88257569","Update File is OK with version "+BA.ObjectToString(_themap.Get((Object)("dbversion"))),0);
parent.mostCurrent._madb._closedatabases(processBA);
// The copy over madb.s3db happens only after the info query has succeeded; the test file is then
// deleted.
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"test.s3db",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"madb.s3db");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"test.s3db");
 if (true) break;

case 17:
this.state = 18;
this.catchState = 0;
// On the error path madb.s3db is left untouched, and the map is reset to hold only dbversion "1".
if (_thecursor.IsInitialized()) _thecursor.Close();
anywheresoftware.b4a.keywords.Common.LogImpl("88257574","Update File is broken",0);
_themap.Initialize();
_themap.Put((Object)("dbversion"),(Object)("1"));
 if (true) break;

case 18:
this.state = -1;
this.catchState = 0;
// Common exit for both the success and error paths: the test SQL is closed and the databases
// reopened. State -1 then ends the sub.
_sqltest.Close();
anywheresoftware.b4a.keywords.Common.LogImpl("88257579","UdpateMADB finished",0);
parent.mostCurrent._madb._initdatabases(processBA);
if (true) break;

case 20:
this.state = 14;
if ((this.step26>0 && _i<=this.limit26) || (this.step26<0 && _i>=this.limit26)) this.state = 13;
if (true) break;

case 21:
this.state = 20;
_i = _i + this.step26 ;
if (true) break;
            }
    }
    catch (Exception e) {
        // A catchState of 0 means no handler is active, so the exception propagates to the caller
        // of resume.
        if (this.catchState == 0)
            throw e;
        this.state = this.catchState;
        processBA.setLastException(e);
    }
    }
}
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_taskremoved() throws Exception{
return "";
}
public static void  _jobdone(com.jalvelio.madb.httpjob _job) throws Exception{
}
public static boolean  _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
// Returns True for every error, whatever the exception or stack trace.
return anywheresoftware.b4a.keywords.Common.True;
}
}

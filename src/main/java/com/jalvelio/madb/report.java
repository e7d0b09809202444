/*
 * Activity where the user reports a new flying field at the device location held by madb. The
 * lifecycle code waits for the first layout, then raises activity_create and, on each return to
 * the front, activity_resume. activity_resume decides whether sending is allowed from the location
 * fix and a duplicate check. _btsend_click validates the form and posts it through an httpjob
 * named "Report", and _jobdone handles the answer.
 */
package com.jalvelio.madb;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class report extends Activity implements B4AActivity{
		/**
		 * The instance currently in front. It is set in onCreate and onResume and cleared on a
		 * real pause. Every static handler reads its views through it.
		 */
		public static report mostCurrent;
	/**
	 * Set once the first layout has been handled, which stops the polling; each onCreate resets
	 * it.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed as FirstTime to activity_create and cleared right after the first creation in the
	 * process.
	 */
	static boolean isFirst = true;
	BALayout layout;
	/**
	 * Created once per process and reused when the activity is recreated.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * An instance that paused without finishing, held weakly so the next onCreate can finish it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Lets activity_pause fire without marking the BA paused or clearing mostCurrent.
     */
    public static boolean dontPause;

        /**
         * Calls the main class's initializeProcessGlobals by reflection, with the class found by
         * package name; errors become a RuntimeException.
         */
        public static void initializeProcessGlobals() {
         try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
	
    public static Class<?> getObject() {
		return report.class;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mostCurrent = this;
        // The first creation loads the event subs and sets the display scale; later ones finish a
        // leftover previous instance.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "com.jalvelio.madb", "com.jalvelio.madb.report");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (report).");
				p.finish();
			}
		}
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Clears the old activity BA until afterFirstLayout creates this instance's own.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // Schedules the first layout check when startFromActivity returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            if (mostCurrent == null)
                return;
            
			// An unmeasured layout has width 0; the check is posted again every 5 ms until it has
			// a size.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity BA and view wrapper, then runs process and activity globals before
	 * activity_create. The globals must come first because _globals creates the wrappers that
	 * LoadLayout fills, and only then is resume raised.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.jalvelio.madb", "com.jalvelio.madb.report");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new anywheresoftware.b4a.objects.ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (report) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Stops here if activity_create finished the activity or another instance became current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (report) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is looked up by reflection because it only exists from API 11.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Nothing has been created yet if the pause comes before the first layout.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause) 
            BA.LogInfo("** Activity (report) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (report) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set, the handlers stay reachable and the BA stays active.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Remembers an unfinished instance so a new onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // After the first layout, resume is raised from a posted message. Before it,
        // afterFirstLayout raises resume itself.
        if (activityBA != null) {
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
        /**
         * Raises activity_resume only if the activity it was posted for is still alive and still
         * current.
         */
        private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            report current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (report) Resume **");
		    // mostCurrent can change between the two checks, so it is compared again before the
		    // event is raised.
		    if (current != mostCurrent)
		        return;
		    processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * Raises "globals", which recreates the view wrappers in _globals.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public com.jalvelio.madb.madb _madb = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btsend = null;
public anywheresoftware.b4a.objects.CheckBoxWrapper _check = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edinfo = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edmail = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edname = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edurl = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblaction = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcoords = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblinfo = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblpos = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltitle = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltyp = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblurl = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbmail = null;
public anywheresoftware.b4a.objects.ProgressBarWrapper _progressbar1 = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _sptyp = null;
/**
 * Id returned by the duplicate check on the last resume; any value above 0 means a field already
 * exists at the position and sending is blocked.
 */
public static int _duplicateid = 0;
public static anywheresoftware.b4a.phone.PackageManagerWrapper _packagemanager = null;
/**
 * Loads the "report" layout and labels it from the language map. The progress bar stays hidden
 * until a send starts. The spinner gets six entries in a fixed order, and _btsend_click maps the
 * selected text back through _gettypename, so entries added here need a matching name there.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("report",mostCurrent.activityBA);
mostCurrent._activity.setTitle(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("report"))));
mostCurrent._lbltitle.setText(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("name"))));
mostCurrent._lbltyp.setText(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("type"))));
mostCurrent._lblurl.setText(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("homepage"))));
// The mail label is fixed text, not a language map entry.
mostCurrent._lbmail.setText(BA.ObjectToCharSequence("E-Mail"));
mostCurrent._lblinfo.setText(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("info"))));
mostCurrent._lblpos.setText(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("location"))));
mostCurrent._check.setText(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("check_on_airfield"))));
mostCurrent._btsend.setText(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("send"))));
mostCurrent._progressbar1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._sptyp.Add(BA.ObjectToString(mostCurrent._madb._languagestrings.Get((Object)("airfield"))));
mostCurrent._sptyp.Add(BA.ObjectToString(mostCurrent._madb._languagestrings.Get((Object)("slope"))));
mostCurrent._sptyp.Add(BA.ObjectToString(mostCurrent._madb._languagestrings.Get((Object)("helipad"))));
mostCurrent._sptyp.Add(BA.ObjectToString(mostCurrent._madb._languagestrings.Get((Object)("indoor"))));
mostCurrent._sptyp.Add(BA.ObjectToString(mostCurrent._madb._languagestrings.Get((Object)("floatf"))));
mostCurrent._sptyp.Add(BA.ObjectToString(mostCurrent._madb._languagestrings.Get((Object)("other"))));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
// Shows the position to report and warns when an airfield is already there
public static String  _activity_resume() throws Exception{
// Without a location fix, the send button is disabled and the duplicate check is skipped; it stays
// that way until a later resume finds a location.
if (mostCurrent._madb._location.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._lblcoords.setText(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("location_not_found"))));
mostCurrent._btsend.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
 };
// Each coordinate is formatted with at most 6 decimals, e.g. latitude 48.137154 and longitude
// 11.576124 give "48.137154 - 11.576124".
mostCurrent._lblcoords.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat(mostCurrent._madb._location.getLatitude(),(int) (0),(int) (6))+" - "+anywheresoftware.b4a.keywords.Common.NumberFormat(mostCurrent._madb._location.getLongitude(),(int) (0),(int) (6))));
_duplicateid = mostCurrent._madb._findduplicateairfield(mostCurrent.activityBA,mostCurrent._madb._location);
// This runs on every resume, so the button state and the warning are worked out again each time
// the activity returns to the front.
if (_duplicateid>0) { 
mostCurrent._lblaction.setText(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("field_always_here"))));
mostCurrent._btsend.setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("field_always_here"))),BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("report"))),mostCurrent.activityBA);
 }else {
mostCurrent._lblaction.setText(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("report"))));
mostCurrent._btsend.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Sending is possible only after activity_resume has enabled the button, which needs a location
 * fix and no duplicate at that position.
 */
public static String  _btsend_click() throws Exception{
com.jalvelio.madb.httpjob _rjob = null;
String _datatosend = "";
// The checkbox is checked first, then the name; each failure shows a message and returns before
// anything is sent.
if (mostCurrent._check.getChecked()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("must_check_on_airfield"))),BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("report"))),mostCurrent.activityBA);
return "";
 };
// A name made only of spaces is trimmed to length 0 and counts as empty.
if (mostCurrent._edname.getText().trim().length()==0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("must_enter_name"))),BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("report"))),mostCurrent.activityBA);
return "";
 };
// The progress bar and disabled button stay that way until _jobdone runs.
mostCurrent._progressbar1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btsend.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_rjob = new com.jalvelio.madb.httpjob();
// Named "Report" with this class as target, so the result reaches _jobdone here.
_rjob._initialize(processBA,"Report",com.jalvelio.madb.report.getObject());
// name, url, mail and info are URL-encoded as UTF-8. typ is the name _gettypename gives for the
// selected spinner text. lat and lng are sent through NumberToString, not with the 6-decimal
// rounding of the screen label. appversion is "A" followed by the version code, e.g. 42 gives
// "A42".
_datatosend = "key="+mostCurrent._madb._apikey+"&act=report&name="+java.net.URLEncoder.encode(mostCurrent._edname.getText(),"UTF8")+"&typ="+mostCurrent._madb._gettypename(mostCurrent.activityBA,mostCurrent._sptyp.getSelectedItem())+"&lat="+BA.NumberToString(mostCurrent._madb._location.getLatitude())+"&lng="+BA.NumberToString(mostCurrent._madb._location.getLongitude())+"&url="+java.net.URLEncoder.encode(mostCurrent._edurl.getText(),"UTF8")+"&mail="+java.net.URLEncoder.encode(mostCurrent._edmail.getText(),"UTF8")+"&info="+java.net.URLEncoder.encode(mostCurrent._edinfo.getText(),"UTF8")+"&deviceid="+mostCurrent._madb._getandroidid(mostCurrent.activityBA)+"&appversion=A"+BA.NumberToString(_packagemanager.GetVersionCode("com.jalvelio.madb"));
_rjob._poststring(mostCurrent._madb._apiurl+"n.php",_datatosend);
return "";
}
public static String  _globals() throws Exception{
mostCurrent._btsend = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._check = new anywheresoftware.b4a.objects.CheckBoxWrapper();
mostCurrent._edinfo = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edmail = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edname = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edurl = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._lblaction = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblcoords = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblinfo = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblpos = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbltitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbltyp = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblurl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbmail = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._progressbar1 = new anywheresoftware.b4a.objects.ProgressBarWrapper();
mostCurrent._sptyp = new anywheresoftware.b4a.objects.SpinnerWrapper();
return "";
}
/**
 * Hides the progress bar in both cases and always releases the job. On success the button stays
 * disabled until the next resume works out its state again; on failure the error is logged, a
 * toast is shown and the button is re-enabled for another try.
 */
public static String  _jobdone(com.jalvelio.madb.httpjob _job) throws Exception{
mostCurrent._progressbar1.setVisible(anywheresoftware.b4a.keywords.Common.False);
if (_job._success) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("field_reported"))),BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("report"))),mostCurrent.activityBA);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("","Error: "+_job._errormessage,0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("api_offline"))),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btsend.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
_job._release();
return "";
}
/**
 * Resets the duplicate id and creates the shared package manager once per process.
 */
public static String  _process_globals() throws Exception{
_duplicateid = 0;
_packagemanager = new anywheresoftware.b4a.phone.PackageManagerWrapper();
return "";
}
}

/*
 * Activity where the user writes a note about the airfield held in field and sends it to the web
 * API. onCreate builds the shared process BA once, then polls every 5 ms until the layout has a
 * size. afterFirstLayout then creates the activity BA, runs the globals and raises activity_create
 * followed by activity_resume. The static event handlers reach the views through mostCurrent.
 * _btsend_click checks the text and posts it with an httpjob named "PostNote", and _jobdone either
 * closes the screen or re-enables sending.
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

public class postnote extends Activity implements B4AActivity{
		/**
		 * The instance currently in front. onCreate and onResume set it, and onPause clears it
		 * unless dontPause is set. Every static handler below reads its views through it, so they
		 * must only run while it is set.
		 */
		public static postnote mostCurrent;
	/**
	 * Static flag that stops WaitForLayout once the first layout has been handled; onCreate resets
	 * it for each new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised, and passed as that
	 * event's FirstTime argument.
	 */
	static boolean isFirst = true;
	BALayout layout;
	/**
	 * Shared by all instances of this activity and created only when still null, so a recreated
	 * activity keeps the same event target.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing, so a later onCreate can finish
     * it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and leaves the BA
     * marked as running.
     */
    public static boolean dontPause;

        /**
         * Loads the package's main class by name and calls its initializeProcessGlobals by
         * reflection; any failure is rethrown as a RuntimeException.
         */
        public static void initializeProcessGlobals() {
         try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
	
    public static Class<?> getObject() {
		return postnote.class;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mostCurrent = this;
        // The first creation in the process builds the BA and loads its event subs; later
        // creations instead finish a leftover earlier instance.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "com.jalvelio.madb", "com.jalvelio.madb.postnote");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (postnote).");
				p.finish();
			}
		}
        // Events are held as paused until afterFirstLayout has created the activity BA.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the reference to the previous instance's activity BA until the new one exists.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is posted here only when startFromActivity returns true; wl is also
        // passed to it.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            if (mostCurrent == null)
                return;
            
			// A width of 0 means the view has not been measured yet, so the check is posted again
			// 5 ms later.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pins the layout params to the measured size before any views are loaded into it.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * The order matters. The globals event creates fresh view wrappers that LoadLayout in
	 * activity_create then binds, so swapping these steps would leave the handlers with unbound
	 * wrappers.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.jalvelio.madb", "com.jalvelio.madb.postnote");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart from 0 for each new layout.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new anywheresoftware.b4a.objects.ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (postnote) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// The create handler can finish the activity, or another instance can take over, so resume
		// is only raised if this one is still current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (postnote) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists only from API 11, so it is called by reflection and a
        // failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * The list is created on the first item.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause before afterFirstLayout has run has no activity BA or events to report.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause) 
            BA.LogInfo("** Activity (postnote) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (postnote) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Only a real pause marks the BA as paused and clears mostCurrent; with dontPause the
        // static handlers keep working.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is not finishing is remembered so that a new onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clears the reference so a destroyed instance is not finished again.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // On the first resume activityBA is still null and afterFirstLayout raises the resume
        // event itself. Later resumes post it to run after the current message.
        if (activityBA != null) {
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
        /**
         * Holds the activity weakly, and run drops the event if another instance has become
         * current or this one was collected.
         */
        private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            postnote current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (postnote) Resume **");
		    // Checked again because mostCurrent can change between the two steps.
		    if (current != mostCurrent)
		        return;
		    processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * Raises the "globals" event, which runs _globals and gives this instance new view wrappers.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public com.jalvelio.madb.field _field = null;
public com.jalvelio.madb.madb _madb = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btsend = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblinfo = null;
public anywheresoftware.b4a.objects.EditTextWrapper _notetext = null;
/**
 * Static, so it is created once per process by _process_globals and shared by all instances.
 */
public static anywheresoftware.b4a.phone.PackageManagerWrapper _packagemanager = null;
/**
 * Loads the "postnote" layout and sets the title from the "post_note" string, followed by ": " and
 * the airfield's name. The label and button take their text from the language map.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("postnote",mostCurrent.activityBA);
mostCurrent._activity.setTitle(BA.ObjectToCharSequence(BA.ObjectToString(mostCurrent._madb._languagestrings.Get((Object)("post_note")))+": "+mostCurrent._field._airfieldname));
mostCurrent._lblinfo.setText(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("note_info"))));
mostCurrent._btsend.setText(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("send"))));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
// Sends the note on the airfield shown in field; it must have at least 20 characters
public static String  _btsend_click() throws Exception{
com.jalvelio.madb.httpjob _njob = null;
String _datatosend = "";
// The length is counted after trimming, so 19 letters framed by spaces are refused and 20 are
// accepted. A refused note only shows a message and sends nothing.
if (mostCurrent._notetext.getText().trim().length()<20) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("note_min_20"))),BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("note"))),mostCurrent.activityBA);
return "";
 };
// Stays disabled while the request runs; only a failed job turns it back on, which prevents a
// second post of the same note.
mostCurrent._btsend.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_njob = new com.jalvelio.madb.httpjob();
// The job is named "PostNote" and targets this class, so its completion arrives at _jobdone below.
_njob._initialize(processBA,"PostNote",com.jalvelio.madb.postnote.getObject());
// Form body: only nick and note are URL-encoded as UTF-8. nick falls back to "Anonym" when no
// nickname is set up. appversion is "A" followed by the version code, e.g. code 42 gives
// "appversion=A42".
_datatosend = "key="+mostCurrent._madb._apikey+"&act=note&afid="+mostCurrent._field._airfieldid+"&deviceid="+mostCurrent._madb._getandroidid(mostCurrent.activityBA)+"&appversion=A"+BA.NumberToString(_packagemanager.GetVersionCode("com.jalvelio.madb"))+"&nick="+java.net.URLEncoder.encode(mostCurrent._madb._getsetupvalue(mostCurrent.activityBA,"nickname","Anonym"),"UTF8")+"&note="+java.net.URLEncoder.encode(mostCurrent._notetext.getText(),"UTF8");
_njob._poststring(mostCurrent._madb._apiurl+"n.php",_datatosend);
return "";
}
public static String  _globals() throws Exception{
mostCurrent._btsend = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lblinfo = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._notetext = new anywheresoftware.b4a.objects.EditTextWrapper();
return "";
}
/**
 * Logs the job result. On success it shows a toast and finishes the activity; on failure it logs
 * the error, shows a toast and re-enables the button. The job is released in both cases.
 */
public static String  _jobdone(com.jalvelio.madb.httpjob _job) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("","JobName = "+_job._jobname+", Success = "+BA.ObjectToString(_job._success),0);
if (_job._success) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("note_send_success"))),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._activity.Finish();
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("","Error: "+_job._errormessage,0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("note_send_error"))),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btsend.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
_job._release();
return "";
}
public static String  _process_globals() throws Exception{
_packagemanager = new anywheresoftware.b4a.phone.PackageManagerWrapper();
return "";
}
}

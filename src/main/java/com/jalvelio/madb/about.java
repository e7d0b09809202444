/*
 * Runs the About screen. It loads the "about" layout and fills its labels and buttons with
 * localized strings from madb's languagestrings map, along with the app version, database version,
 * airfield count, last update time and last found name. Button taps open madb's site in a browser
 * or the fblink screen. Android callbacks drive the event subs in order: onCreate installs an
 * empty BALayout, WaitForLayout polls until it has a size, then afterFirstLayout raises globals,
 * activity_create and activity_resume through processBA. The static mostCurrent is shared by the
 * runnables and every static sub, so those subs only work while an instance is current.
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

public class about extends Activity implements B4AActivity{
		/**
		 * Instance that the runnables and static subs act on; set in onCreate and onResume, and
		 * cleared in onPause unless dontPause is true.
		 */
		public static about mostCurrent;
	/**
	 * Shared with WaitForLayout so afterFirstLayout runs once per onCreate; it is reset to false
	 * at each onCreate.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has been raised in this process; it is passed as that
	 * sub's FirstTime argument.
	 */
	static boolean isFirst = true;
	BALayout layout;
	/**
	 * Process-wide BA that raises the subs; built by the first onCreate and reused by later
	 * instances.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to a paused instance that was not finishing, so the next onCreate can finish
     * it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the activity marked running and
     * mostCurrent set.
     */
    public static boolean dontPause;

        /**
         * Finds the main class by name from the package and calls its initializeProcessGlobals;
         * any reflection failure is rethrown as a RuntimeException.
         */
        public static void initializeProcessGlobals() {
         try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
	
    public static Class<?> getObject() {
		return about.class;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mostCurrent = this;
        // Only the first creation in the process builds processBA and loads this class's subs;
        // later creations finish a still-alive earlier instance instead.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "com.jalvelio.madb", "com.jalvelio.madb.about");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (about).");
				p.finish();
			}
		}
        // Events stay marked paused and the shared activityBA stays null until afterFirstLayout
        // builds the new one.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is handed to startFromActivity and is posted here after 5 ms only when that call
        // returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms while the layout width is 0, then pins the measured size into the
	 * layout params and calls afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            if (mostCurrent == null)
                return;
            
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
	 * Builds the per-activity BA and ActivityWrapper, then raises globals, activity_create and, if
	 * this instance is still current, activity_resume.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.jalvelio.madb", "com.jalvelio.madb.about");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart from 0 for the views this layout will add.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new anywheresoftware.b4a.objects.ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (about) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If mostCurrent changed while the create sub ran, the resume step is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (about) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists from API 11 on and is called by reflection so the menu is
        // rebuilt; a failure is only printed.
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
        // Nothing is raised before afterFirstLayout has created _activity, or for an instance that
        // is no longer current.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause) 
            BA.LogInfo("** Activity (about) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (about) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // activity_pause gets isFinishing() as UserClosed; only a non-finishing instance is kept
        // in previousOne.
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
        // On the first resume activityBA is still null, because afterFirstLayout raises
        // activity_resume itself; later resumes post a ResumeMessage.
        if (activityBA != null) {
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
        /**
         * Raises activity_resume on the handler only if the instance it was made for is still
         * mostCurrent; the weak reference does not keep that instance alive.
         */
        private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            about current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (about) Resume **");
		    // mostCurrent is checked again after the activity is marked running.
		    if (current != mostCurrent)
		        return;
		    processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public com.jalvelio.madb.madb _madb = null;
public com.jalvelio.madb.fblink _fblink = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btcommunity = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btdeveloper = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btfacebook = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btinstagram = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btweb = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbabout = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbinfo = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblfound = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbversion = null;
/**
 * Static, so it outlives instances; created once in _process_globals.
 */
public static anywheresoftware.b4a.phone.PackageManagerWrapper _pm = null;
/**
 * LoadLayout binds the view fields; e.g. the version label becomes the localized "version" text,
 * then ": ", the package's version name, " - DBVersion: " and madb's dbversion.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("about",mostCurrent.activityBA);
mostCurrent._activity.setTitle(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("about_app"))));
mostCurrent._lbabout.setText(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("madb_title"))));
mostCurrent._lbversion.setText(BA.ObjectToCharSequence(BA.ObjectToString(mostCurrent._madb._languagestrings.Get((Object)("version")))+": "+_pm.GetVersionName("com.jalvelio.madb")+" - DBVersion: "+BA.ObjectToString(mostCurrent._madb._dbinfo.Get((Object)("dbversion")))));
mostCurrent._lbinfo.setText(BA.ObjectToCharSequence(mostCurrent._madb._getairfieldcount(mostCurrent.activityBA)+" "+BA.ObjectToString(mostCurrent._madb._languagestrings.Get((Object)("airfield")))+" - "+BA.ObjectToString(mostCurrent._madb._languagestrings.Get((Object)("last_update")))+": "+mostCurrent._madb._getlastupdatetime(mostCurrent.activityBA)));
// The last found name comes from the lastfindname setup value, with "-" passed as its default.
mostCurrent._lblfound.setText(BA.ObjectToCharSequence(BA.ObjectToString(mostCurrent._madb._languagestrings.Get((Object)("last_found_info")))+": "+mostCurrent._madb._getsetupvalue(mostCurrent.activityBA,"lastfindname","-")));
mostCurrent._btweb.setText(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("visit_www"))));
mostCurrent._btfacebook.setText(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("facebook"))));
mostCurrent._btcommunity.setText(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("community"))));
mostCurrent._btdeveloper.setText(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("developer"))));
mostCurrent._btinstagram.setText(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("instagram"))));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * getObject returns the fblink class, which StartActivity opens.
 */
public static String  _btfacebook_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._fblink.getObject()));
return "";
}
public static String  _btweb_click() throws Exception{
// Builds a browser intent for madb's _siteurl and starts it.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(anywheresoftware.b4a.phone.Phone.PhoneIntents.OpenBrowser(mostCurrent._madb._siteurl)));
return "";
}
/**
 * Raised by initializeGlobals on every afterFirstLayout, so each instance gets new wrappers before
 * LoadLayout binds them.
 */
public static String  _globals() throws Exception{
mostCurrent._btcommunity = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btdeveloper = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btfacebook = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btinstagram = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btweb = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lbabout = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbinfo = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblfound = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbversion = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
public static String  _process_globals() throws Exception{
_pm = new anywheresoftware.b4a.phone.PackageManagerWrapper();
return "";
}
}

/*
 * Runs the flight-log screen. Every activity_resume clears and refills a two-line list from the
 * VISITS table in madb's user database, looking up each visit's airfield name in the separate
 * airfield database. Tapping a row stores the airfield id in madb and calls ShowField in the field
 * module with that id. The lifecycle matches the other screens: WaitForLayout waits for the layout
 * to have a size, and afterFirstLayout raises globals, activity_create and activity_resume through
 * processBA, with the static mostCurrent shared by all static subs.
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

public class flybook extends Activity implements B4AActivity{
		/**
		 * Current instance; the static subs read _lvflybook and _lang through it.
		 */
		public static flybook mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;

        /**
         * Calls the main class's initializeProcessGlobals by reflection; failures are rethrown
         * unchecked.
         */
        public static void initializeProcessGlobals() {
         try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
	
    public static Class<?> getObject() {
		return flybook.class;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mostCurrent = this;
        // processBA is built once per process; later creations finish a remembered earlier
        // instance.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "com.jalvelio.madb", "com.jalvelio.madb.flybook");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (flybook).");
				p.finish();
			}
		}
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms while the layout width is 0, then calls afterFirstLayout once on
	 * the current instance.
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
	 * Raises activity_create then activity_resume, so the list is filled on the first show as
	 * well.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.jalvelio.madb", "com.jalvelio.madb.flybook");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new anywheresoftware.b4a.objects.ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (flybook) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If the create sub replaced mostCurrent, no resume is raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (flybook) Resume **");
        processBA.raiseEvent(null, "activity_resume");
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
        // Nothing is paused before afterFirstLayout has created _activity, or for an instance that
        // is no longer current.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause) 
            BA.LogInfo("** Activity (flybook) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (flybook) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // isFinishing() is both UserClosed and the test for keeping this instance in previousOne.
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
        // Later resumes post a ResumeMessage that raises activity_resume and thereby reloads the
        // list.
        if (activityBA != null) {
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
        /**
         * Runs on the handler and drops the resume if its instance is no longer mostCurrent.
         */
        private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            flybook current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (flybook) Resume **");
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
public com.jalvelio.madb.lang _lang = null;
public anywheresoftware.b4a.objects.ListViewWrapper _lvflybook = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("flybook",mostCurrent.activityBA);
// The title comes from lang's _getstring with key "flybook", not from madb's languagestrings.
mostCurrent._activity.setTitle(BA.ObjectToCharSequence(mostCurrent._lang._getstring(mostCurrent.activityBA,"flybook")));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// The list is reloaded on every resume, so visits logged while away appear on return.
_showvisits();
return "";
}
public static String  _globals() throws Exception{
mostCurrent._lvflybook = new anywheresoftware.b4a.objects.ListViewWrapper();
return "";
}
/**
 * The value is the af_id string stored by _showvisits; it is converted to int for madb and passed
 * unchanged to ShowField.
 */
public static String  _lvflybook_itemclick(int _position,Object _value) throws Exception{
mostCurrent._madb._selectedairfieldid = (int) (BA.ObjectToNumber(_value));
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,"field","ShowField",_value);
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
// Lists the logged visits, newest first, with the name of each airfield
public static String  _showvisits() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _vcur = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _afcur = null;
int _i = 0;
String _name = "";
// Clearing first keeps repeated resumes from duplicating rows.
mostCurrent._lvflybook.Clear();
_vcur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._madb._userdb.ExecQuery("SELECT * From VISITS Order By visittime DESC"));
// Walks rows 0 to getRowCount()-1; an empty table adds no items.
for (_i = 0; _i <= _vcur.getRowCount()-1; _i++) {
_vcur.setPosition(_i);
// One query per visit against the airfield database, with af_id as a bound parameter.
_afcur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._madb._airfielddb.ExecQuery2("SELECT * From airfields Where id = ?", new String[]{_vcur.GetString("af_id")}));
// The id itself is the fallback name, so a visit whose airfield row is missing still shows, e.g.
// af_id "123" with no match is listed as "123".
_name = _vcur.GetString("af_id");
if (_afcur.getRowCount()>0) { 
_afcur.setPosition(0);
_name = _afcur.GetString("name");
 };
// Each per-visit cursor is closed inside the loop, before the next query.
_afcur.Close();
// First line is the name, second line the visittime, and the item value is af_id for
// _lvflybook_itemclick.
mostCurrent._lvflybook.AddTwoLines2(BA.ObjectToCharSequence(_name),BA.ObjectToCharSequence(_vcur.GetString("visittime")),(Object)(_vcur.GetString("af_id")));
 }
_vcur.Close();
return "";
}
}

/*
 * Runs the settings screen as an Android activity on the BA event runtime. onCreate builds one
 * process BA, sets an empty BALayout and starts WaitForLayout, which polls until the layout has a
 * width. afterFirstLayout then creates the activity BA and raises the globals, activity_create and
 * activity_resume events, which the underscore-prefixed static subs handle. Those subs read and
 * write setup values through the madb module and fill the views with its language strings. They
 * also copy the user and airfield database files between internal storage, the assets and an
 * external folder. The lifecycle callbacks keep mostCurrent pointing at the live instance, and
 * every sub that touches a view reaches it through that field.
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

public class setup extends Activity implements B4AActivity{
		/**
		 * The instance that owns the screen now. onCreate and onResume set it, onPause clears it
		 * unless dontPause is set, and the callbacks compare against it so a stale instance does
		 * nothing.
		 */
		public static setup mostCurrent;
	/**
	 * Static so that WaitForLayout can read it. Each onCreate resets it to false, and it becomes
	 * true once the layout has been measured, which ends the polling.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of this process has been raised; it is passed on
	 * as the firsttime argument.
	 */
	static boolean isFirst = true;
	BALayout layout;
	/**
	 * The first onCreate in the process creates this, and later instances reuse it; it holds the
	 * event subs loaded from this class.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * A weak link to an instance that paused without finishing, so that the next onCreate can
     * finish it; onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but leaves the process BA active and
     * mostCurrent in place.
     */
    public static boolean dontPause;

        public static void initializeProcessGlobals() {
         try {
                // Calls main's initializeProcessGlobals by reflection, with the package name of
                // the application context. Any failure, such as a class or method not being found,
                // is rethrown as a RuntimeException.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
	
    public static Class<?> getObject() {
		return setup.class;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mostCurrent = this;
        // On the first creation in this process, this builds the process BA from the application
        // context, loads its subs and records the display density used to scale layouts.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "com.jalvelio.madb", "com.jalvelio.madb.setup");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			// This finishes an instance remembered by an earlier pause, unless it is this one, so
			// only one copy stays alive.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (setup).");
				p.finish();
			}
		}
        // Events stay paused until afterFirstLayout resumes them.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // The shared activity BA is cleared here, and afterFirstLayout publishes the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Each new instance waits for its own first layout.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is handed to the starter helper, and the 5 ms post happens only when the helper
        // returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * A Runnable that re-posts itself every 5 ms until the current layout reports a nonzero width.
	 * It then pins the layout params to that size and runs afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            // If no instance is current, polling stops; onResume does not post this runnable
            // again.
            if (mostCurrent == null)
                return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// The width and height measured now are written back into the layout params, which
			// fixes the layout at that size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Runs at most once per measured layout. It builds the activity BA around the layout and
	 * publishes it weakly to the shared process BA. It then raises globals and activity_create,
	 * and raises resume only if this instance is still current.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.jalvelio.madb", "com.jalvelio.madb.setup");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids are counted again from zero for each new activity.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new anywheresoftware.b4a.objects.ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Process globals come first, then the view wrappers from _globals, so _activity_create
        // works with the new wrappers.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (setup) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// mostCurrent can change while activity_create runs, so the resume steps below happen only
		// if this instance is still current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (setup) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists from API 11 on, so it is called by reflection only there; a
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
	 * The list is created on the first add, so it stays null when no item is added.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Nothing is reported if the pause comes before afterFirstLayout has set _activity, or if
        // another instance is current.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause) 
            BA.LogInfo("** Activity (setup) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (setup) Pause event (activity is not paused). **");
        // The UserClosed argument is isFinishing(), so it is true when the activity is being
        // closed rather than covered.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that stays alive is remembered, so that the next onCreate finishes it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// A destroyed instance no longer needs to be finished by the next onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // The resume event is posted only when afterFirstLayout has already run (activityBA is
        // set), because afterFirstLayout itself raises the first resume.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) {
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
        /**
         * Posted by onResume. When it runs, it raises activity_resume only if the instance it
         * captured is still mostCurrent, so an instance replaced in the meantime gets no event.
         * The weak reference lets a finished instance be collected while the message waits.
         */
        private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            setup current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (setup) Resume **");
		    if (current != mostCurrent)
		        return;
		    processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * Raises the globals event, handled by _globals, which creates the view wrappers.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public com.jalvelio.madb.madb _madb = null;
/**
 * _globals creates only the button, check box, edit text and spinner wrappers; the label fields
 * stay null there.
 */
public anywheresoftware.b4a.objects.ButtonWrapper _btbackup = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btresetafdb = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btrestore = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btsavevisits = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btsharecsv = null;
public anywheresoftware.b4a.objects.CheckBoxWrapper _cbfinder = null;
public anywheresoftware.b4a.objects.EditTextWrapper _ednick = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbbackup = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbbackupfile = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblastvisit = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblastvisittime = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbnick = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbother = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbresetafdb = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbsettings = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbstart = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbvisitsfile = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spstart = null;
/**
 * Process-wide, and created in _process_globals.
 */
public static anywheresoftware.b4a.objects.RuntimePermissions _runtimepermissions = null;
/**
 * The folder for the backup and CSV files. It stays empty until _activity_create asks
 * RuntimePermissions for the app's default external safe directory.
 */
public static String _backupdir = "";
/**
 * Loads the settings layout and fills it. Titles and labels come from madb's language strings, and
 * the spinner and check box come from saved setup values. The last visit is shown as a name plus a
 * formatted date, along with the two file paths under _backupdir.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("settings",mostCurrent.activityBA);
mostCurrent._activity.setTitle(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("settings"))));
_backupdir = _runtimepermissions.GetSafeDirDefaultExternal("");
mostCurrent._lbsettings.setText(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("setup"))));
mostCurrent._lbstart.setText(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("start_with"))));
mostCurrent._spstart.Add(BA.ObjectToString(mostCurrent._madb._languagestrings.Get((Object)("livemap"))));
mostCurrent._spstart.Add(BA.ObjectToString(mostCurrent._madb._languagestrings.Get((Object)("nearby"))));
// Entry 0 is the live map and entry 1 is nearby. A saved livemap of "false" selects nearby; any
// other value, including the default "true", leaves the selection as it is.
if ((mostCurrent._madb._getsetupvalue(mostCurrent.activityBA,"livemap","true")).equals("false")) { 
mostCurrent._spstart.setSelectedIndex((int) (1));};
mostCurrent._lbnick.setText(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("nickname"))));
mostCurrent._ednick.setText(BA.ObjectToCharSequence(mostCurrent._madb._getsetupvalue(mostCurrent.activityBA,"nickname","")));
mostCurrent._cbfinder.setText(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("use_checkin_function"))));
// Only the exact string "true" checks the box, and "true" is also the default when nothing is
// saved.
mostCurrent._cbfinder.setChecked((mostCurrent._madb._getsetupvalue(mostCurrent.activityBA,"finderenabled","true")).equals("true"));
mostCurrent._lblastvisit.setText(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("last_visit"))));
// A lastvisit of "0", which is also the default when unset, means there is no visit, and a dash is
// shown.
if ((mostCurrent._madb._getsetupvalue(mostCurrent.activityBA,"lastvisit","0")).equals("0")) { 
mostCurrent._lblastvisittime.setText(BA.ObjectToCharSequence("-"));
 }else {
// lastvisit is stored as a decimal string of ticks. It is parsed as a double and cast to long for
// DateTime.Date, so "12345.0" becomes 12345.
mostCurrent._lblastvisittime.setText(BA.ObjectToCharSequence(mostCurrent._madb._getsetupvalue(mostCurrent.activityBA,"lastvisitedname","")+" "+anywheresoftware.b4a.keywords.Common.DateTime.Date((long)(Double.parseDouble(mostCurrent._madb._getsetupvalue(mostCurrent.activityBA,"lastvisit","0"))))));
 };
mostCurrent._lbbackup.setText(BA.ObjectToCharSequence("Backup"));
mostCurrent._btbackup.setText(BA.ObjectToCharSequence("Backup"));
mostCurrent._btrestore.setText(BA.ObjectToCharSequence("Restore"));
mostCurrent._lbbackupfile.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.File.Combine(_backupdir,"madb_user.s3db")));
mostCurrent._lbresetafdb.setText(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("reset_afdb"))));
mostCurrent._btresetafdb.setText(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("reset"))));
mostCurrent._lbother.setText(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("export_visits"))));
mostCurrent._btsavevisits.setText(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("export_visits"))));
mostCurrent._btsharecsv.setText(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("share"))));
mostCurrent._lbvisitsfile.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.File.Combine(_backupdir,"visits.csv")));
return "";
}
/**
 * The nickname is saved only here, on each pause, not on each edit.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
mostCurrent._madb._setsetupvalue(mostCurrent.activityBA,"nickname",mostCurrent._ednick.getText());
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
// Copies the user database (favourites, settings, visits) to the external folder
public static String  _btbackup_click() throws Exception{
// Overwrites any earlier backup in _backupdir with the internal file; the toast shows the full
// path.
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"madb_user.s3db",_backupdir,"madb_user.s3db");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Backup: "+anywheresoftware.b4a.keywords.Common.File.Combine(_backupdir,"madb_user.s3db")),anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * The airfield database is closed, its internal file is overwritten with the copy from the assets,
 * and it is then reopened through madb.
 */
public static String  _btresetafdb_click() throws Exception{
mostCurrent._madb._airfielddb.Close();
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"madb.s3db",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"madb.s3db");
mostCurrent._madb._initairfielddb(mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("reset_afdb"))),anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _btrestore_click() throws Exception{
// Without a backup file, restore stops after a toast and the open user database is left alone.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_backupdir,"madb_user.s3db")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Backup ?"),anywheresoftware.b4a.keywords.Common.True);
return "";
 };
// The user database is closed while its file is replaced and then reopened through madb.
mostCurrent._madb._userdb.Close();
anywheresoftware.b4a.keywords.Common.File.Copy(_backupdir,"madb_user.s3db",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"madb_user.s3db");
mostCurrent._madb._inituserdb(mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Restore: "+anywheresoftware.b4a.keywords.Common.File.Combine(_backupdir,"madb_user.s3db")),anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _btsavevisits_click() throws Exception{
mostCurrent._madb._exportvisits(mostCurrent.activityBA);
// The toast shows the visits.csv path under _backupdir, which is the file _btsharecsv_click reads.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.File.Combine(_backupdir,"visits.csv")),anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Shares the CSV as a plain-text ACTION_SEND wrapped in a chooser; when the file is missing, a
 * message box is shown instead.
 */
public static String  _btsharecsv_click() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _it = null;
if (anywheresoftware.b4a.keywords.Common.File.Exists(_backupdir,"visits.csv")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("csv_doesnt_exists"))),BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("share"))),mostCurrent.activityBA);
return "";
 };
_it = new anywheresoftware.b4a.objects.IntentWrapper();
_it.Initialize(_it.ACTION_SEND,"");
_it.SetType("text/plain");
// The whole file is read into one string and sent as EXTRA_TEXT rather than as an attachment.
_it.PutExtra(_it.EXTRA_TEXT,(Object)(anywheresoftware.b4a.keywords.Common.File.ReadString(_backupdir,"visits.csv")));
_it.WrapAsIntentChooser(BA.ObjectToString(mostCurrent._madb._languagestrings.Get((Object)("share"))));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_it.getObject()));
return "";
}
public static String  _cbfinder_checkedchange(boolean _checked) throws Exception{
// The value is stored as the strings "true" or "false", which is the form _activity_create
// compares against.
if (_checked) { 
mostCurrent._madb._setsetupvalue(mostCurrent.activityBA,"finderenabled","true");
 }else {
mostCurrent._madb._setsetupvalue(mostCurrent.activityBA,"finderenabled","false");
 };
return "";
}
/**
 * Runs for each activity instance, before _activity_create.
 */
public static String  _globals() throws Exception{
mostCurrent._btbackup = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btresetafdb = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btrestore = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btsavevisits = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btsharecsv = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cbfinder = new anywheresoftware.b4a.objects.CheckBoxWrapper();
mostCurrent._ednick = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._spstart = new anywheresoftware.b4a.objects.SpinnerWrapper();
return "";
}
/**
 * Resets the process-wide state; each _activity_create sets _backupdir again.
 */
public static String  _process_globals() throws Exception{
_runtimepermissions = new anywheresoftware.b4a.objects.RuntimePermissions();
_backupdir = "";
return "";
}
// The start screen: the live map or the nearby list
public static String  _spstart_itemclick(int _position,Object _value) throws Exception{
// Position 0 is the live map entry added first in _activity_create; any other position stores
// "false".
if (_position==0) { 
mostCurrent._madb._setsetupvalue(mostCurrent.activityBA,"livemap","true");
 }else {
mostCurrent._madb._setsetupvalue(mostCurrent.activityBA,"livemap","false");
 };
return "";
}
}

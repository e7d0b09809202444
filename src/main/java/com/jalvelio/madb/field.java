/*
 * Shows the details of one airfield. The activity forwards each lifecycle, menu, key and
 * permission callback to the shared processBA as named events or hooks, and the static underscore
 * methods below are named after those events. onCreate waits until the layout is measured; then
 * afterFirstLayout builds activityBA, resets the per-activity fields through the globals event,
 * and raises activity_create and then activity_resume, while later resumes arrive through a posted
 * ResumeMessage. The handlers share static state (the current airfield id, coordinates, one-shot
 * flags) and read madb for the selected id, language strings, databases and API settings.
 * activity_resume resolves the id, fills the views from the airfields table and posts HTTP jobs
 * whose replies return through _jobdone.
 */
package com.jalvelio.madb;

import adr.stringfunctions.stringfunctions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class field extends Activity implements B4AActivity{
	/**
	 * The live instance. onCreate and onResume set it, and onPause clears it unless dontPause is
	 * set. The static handlers reach every view through it, so they assume it is non-null while
	 * they run.
	 */
	public static field mostCurrent;
	/**
	 * WaitForLayout sets this once the layout has a nonzero width. It stops further polling and
	 * keeps afterFirstLayout from running twice for one create; onCreate resets it for each new
	 * instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has run. Its value is passed to that
	 * event as the first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Shared by every instance of this activity. Only the first onCreate in the process creates
	 * it, and every later callback uses it.
	 */
	public static BA processBA;
	/**
	 * Bound to this instance's layout and built in afterFirstLayout. It stays null until then,
	 * which lets onResume tell that a create is still in progress.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Items registered through addMenuItem, in order. Null means none were added, so
     * onCreateOptionsMenu shows no menu.
     */
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Instance that paused without finishing. A later onCreate finishes it if it is a different
     * activity, so two copies are not kept. The reference is weak, so it never keeps a closed
     * activity in memory.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but leaves processBA unpaused and mostCurrent
     * in place.
     */
    public static boolean dontPause;

    /**
     * Delegates to the main class's initializeProcessGlobals, found by reflection from the package
     * name. Any failure is rethrown unchecked, which aborts the create.
     */
    public static void initializeProcessGlobals() {
         try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
	
    public static Class<?> getObject() {
		return field.class;
	}
    /**
     * Cached subExists results for the key handlers. Each stays null until the first key event of
     * its kind, then stays fixed for this instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	/**
	 * Creates an empty root layout and starts waiting for its first measurement; the real setup
	 * happens later in afterFirstLayout. processBA is marked paused until then.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Claimed first so that WaitForLayout and afterFirstLayout act on this instance.
		mostCurrent = this;
        // The first create in the process builds processBA and records the display density for
        // layout scaling. Any later create instead finishes the paused previous instance, if there
        // is one and it is not this activity.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "com.jalvelio.madb", "com.jalvelio.madb.field");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (field).");
				p.finish();
			}
		}
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the reference to the older activity's activityBA while its views are being
        // replaced.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so that WaitForLayout polls again for this new layout.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // Polling starts 5 ms later only when the starter helper returns true. When it returns
        // false, this method posts nothing itself.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has been measured, then copies its size into the layout
	 * params and continues with afterFirstLayout. It stops silently if the work is already done or
	 * no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            if (mostCurrent == null)
                return;
            
			// A width of 0 means the layout is not measured yet. Reposting defers all view
			// creation until a real size exists.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pins the params to the first measured height and width.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Runs once per created instance after measurement. The order matters: activityBA and the
	 * activity wrapper must exist before the globals are reset, the globals before
	 * activity_create, and create before resume. The mostCurrent checks drop out if another
	 * instance took over in the meantime.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.jalvelio.madb", "com.jalvelio.madb.field");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart at 0 for each newly built activity.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new anywheresoftware.b4a.objects.ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the create is also announced through CREATE, with SHELL raised first on
        // the first create, and the wrapper is then reinitialized.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.jalvelio.madb.field", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Both run on every create, so the per-activity fields reset by _globals, including
        // _datechecked and _checkinasked, start fresh for each new activity.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (field) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared before the check below, so a create that is abandoned still counts as the first
		// one.
		isFirst = false;
		// activity_create may have let another instance become current. In that case no resume is
		// raised from here.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (field) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the options menu is rebuilt, so items added during create appear.
        // The call is made by reflection, and a failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Items are kept in the order they were added. onCreateOptionsMenu turns them into real menu
	 * entries.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * The action-bar home button is enabled only if a home-click handler exists. A hook returning
	 * true takes over the whole menu. Otherwise each stored item becomes an entry with an optional
	 * icon, shown on the bar when addToBar is set. Returns false when no items exist, so no menu
	 * appears.
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
		try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
				Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
						getClass().getMethod("getActionBar").invoke(this), true);
			}
        } catch (Exception e) {
            e.printStackTrace();
        }
		
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
					    android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Clicking raises the lower-cased event name plus _click. For example, the item
			// registered with event FieldMenu raises fieldmenu_click, which _fieldmenu_click
			// handles.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
	/**
	 * Only the item with this id raises activity_actionbarhomeclick and is consumed. Every other
	 * item goes to the default handling, because stored items carry their own click listeners.
	 */
	@Override
	 public boolean onOptionsItemSelected(android.view.MenuItem item) {
        if (item.getItemId() == 16908332) {
        	processBA.raiseEvent(null, "activity_actionbarhomeclick");
        	return true;
        }
        else
            return super.onOptionsItemSelected(item); 
    }
     /**
      * Always returns true, so the menu is shown. A hook may change it first.
      */
     @Override
     public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    	 super.onPrepareOptionsMenu(menu);
    	 processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    	 return true;
    	 
     }
    /**
     * Passed on only to any hook registered for onstart.
     */
    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }
    /**
     * Passed on only to any hook registered for onstop.
     */
    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }
	/**
	 * The focus event is raised only when a handler for it exists.
	 */
	public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises the item's event with the item title as the sender, which is how _fieldmenu_click
	 * tells items apart. Returns true, so the click is consumed.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * A hook may consume the key first. If activity_keypress exists, Back on API 18 and later is
     * handled on a later pass of the message loop and always consumed. Other keys go straight to
     * the handler and are consumed when it says so. Otherwise the default handling applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            if (keyCode == android.view.KeyEvent.KEYCODE_BACK &&
                android.os.Build.VERSION.SDK_INT >= 18) {
                // Only the key code is carried over; the KeyEvent is not needed by the deferred
                // handler.
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                boolean res = new HandleKeyDelayed().runDirectly(keyCode);
                if (res)
                    return true;
            }
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Runs activity_keypress for one key code. A true or null result consumes the key. A false
	 * result finishes the activity for Back and lets any other key through.
	 */
	private class HandleKeyDelayed implements Runnable {
        /**
         * Key code used by run(), set before the object is posted.
         */
        int kc;
		public void run() {
			runDirectly(kc);
		}
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
        }
		
	}
    /**
     * Works like onKeyDown without the deferred Back path: activity_keyup consumes the key when it
     * returns true or null.
     */
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * Replaces the intent returned by getIntent, so later reads see the newest one.
	 */
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Does nothing if create never finished (_activity is null) or another instance is current.
     * Otherwise it dismisses any message box and raises activity_pause with whether the activity
     * is finishing. Unless dontPause is set, it then pauses processBA and clears mostCurrent.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause) 
            BA.LogInfo("** Activity (field) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (field) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A pause without finishing records this instance, so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	/**
	 * Clears previousOne, so a later create has nothing left to finish.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * Posts the resume event instead of raising it now. During the first create activityBA is
     * still null, and afterFirstLayout raises resume itself.
     */
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Delivers activity_resume only if the instance that posted it is still current when the
     * message runs. A pause in between clears mostCurrent, and the resume is then dropped. The
     * reference is weak, so a queued message never keeps a closed activity alive.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            field current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (field) Resume **");
		    // Checked again after logging, in case mostCurrent changed in between.
		    if (current != mostCurrent)
		        return;
		    processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * processBA gets the full result first. Hooks then receive only the request and result codes,
	 * without the data.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	      processBA.onActivityResult(requestCode, resultCode, data);
          processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, whose handler is _globals.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises one activity_permissionresult per permission, with its name and whether its grant
     * code is 0, which is the platform's granted value.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
            
        }
            
    }



public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.phone.Phone _phone = null;
/**
 * Cursor over the current airfield row. activity_resume opens it and closes it.
 */
public static anywheresoftware.b4a.sql.SQL.CursorWrapper _airfieldcursor = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _favoritecursor = null;
/**
 * The upper-cased country code followed by the id, for example AB and 42 give AB42, taken from the
 * loaded row.
 */
public static String _fullairfieldid = "";
public static String _airfieldname = "";
/**
 * The current airfield id as text. It drives the row query, favourites, links, sharing and the
 * visits request.
 */
public static String _airfieldid = "";
/**
 * The count from the last GetVisits reply and the id it was recorded for. activity_resume compares
 * _visitedid to avoid fetching again for the same id.
 */
public static float _visitcount = 0f;
public static float _visitedid = 0f;
public static anywheresoftware.b4a.phone.PackageManagerWrapper _packagemanager = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblname = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btlink = null;
/**
 * Coordinates of the loaded airfield, used for navigation and the map marker.
 */
public static float _latitude = 0f;
public static float _longitude = 0f;
public anywheresoftware.b4a.objects.ButtonWrapper _btnav = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btmadb = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btvisits = null;
public anywheresoftware.b4a.objects.MapFragmentWrapper _mfragment = null;
public anywheresoftware.b4a.objects.MapFragmentWrapper.GoogleMapWrapper _googlemap = null;
public anywheresoftware.b4a.objects.PanelWrapper _mappanel = null;
/**
 * True when the map is drawn as HTML in _webviewmap instead of through the map fragment.
 */
public static boolean _useStaticMap = false;
public static String _websiteurl = "";
public anywheresoftware.b4a.objects.LabelWrapper _lbltyp = null;
public anywheresoftware.b4a.objects.WebViewWrapper _infotext = null;
/**
 * One-shot flag reset by _globals on each create, so the last-update toast appears at most once
 * per created activity.
 */
public static boolean _datechecked = false;
public anywheresoftware.b4a.objects.ButtonWrapper _btshare = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btfav = null;
public anywheresoftware.b4a.objects.WebViewWrapper _webviewmap = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _notebitmap = null;
/**
 * Same one-shot rule for the check-in question.
 */
public static boolean _checkinasked = false;
public anywheresoftware.b4a.objects.ButtonWrapper _btfb = null;
public static String _facebookpage = "";
public static String _facebookid = "";
public com.jalvelio.madb.main _main = null;
public com.jalvelio.madb.madb _madb = null;
public com.jalvelio.madb.flybook _flybook = null;
public com.jalvelio.madb.postnote _postnote = null;
public com.jalvelio.madb.intro _intro = null;
public com.jalvelio.madb.report _report = null;
public com.jalvelio.madb.finder _finder = null;
public com.jalvelio.madb.starter _starter = null;
public com.jalvelio.madb.setup _setup = null;
public com.jalvelio.madb.updater _updater = null;
public com.jalvelio.madb.about _about = null;
public com.jalvelio.madb.fblink _fblink = null;
public com.jalvelio.madb.lang _lang = null;
public com.jalvelio.madb.visits _visits = null;
public com.jalvelio.madb.httputils2service _httputils2service = null;
/**
 * Loads the field layout and labels the buttons from the language strings. It chooses between the
 * fragment map and the static web map, and adds the single note menu item. The web map starts
 * hidden, and activity_resume shows it only when _useStaticMap is set.
 */
public static String _activity_create(boolean _firsttime) throws Exception{
// The airfield id starts as the selected id's string form. activity_resume may replace it.
_airfieldid = BA.NumberToString(mostCurrent._madb._selectedairfieldid);
mostCurrent._activity.LoadLayout("field",mostCurrent.activityBA);
mostCurrent._webviewmap.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._webviewmap.setZoomEnabled(anywheresoftware.b4a.keywords.Common.False);
_useStaticMap = anywheresoftware.b4a.keywords.Common.False;
// Button texts put one symbol character before the translated word. _btfav and _btvisits get plain
// words here and their full text later from _checkfav and _jobdone.
mostCurrent._btnav.setText(BA.ObjectToCharSequence(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (61881)))+" "+BA.ObjectToString(mostCurrent._madb._languagestrings.Get((Object)("navigate_to")))));
mostCurrent._btshare.setText(BA.ObjectToCharSequence(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (61920)))+" "+BA.ObjectToString(mostCurrent._madb._languagestrings.Get((Object)("share")))));
mostCurrent._btfav.setText(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("favorit"))));
mostCurrent._btmadb.setText(BA.ObjectToCharSequence(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (61461)))+" "+BA.ObjectToString(mostCurrent._madb._languagestrings.Get((Object)("show_at_madb")))));
mostCurrent._btvisits.setText(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("visits"))));
// fall back to the static web map on old devices or without Play services
if (mostCurrent._phone.getSdkVersion()<12) { 
_useStaticMap = anywheresoftware.b4a.keywords.Common.True;
 }else 
{ if (mostCurrent._mfragment.IsGooglePlayServicesAvailable(mostCurrent.activityBA)==anywheresoftware.b4a.keywords.Common.False) { 
_useStaticMap = anywheresoftware.b4a.keywords.Common.True;
 }};
// The bitmap is the icon of the menu item, whose event FieldMenu is handled by _fieldmenu_click.
mostCurrent._notebitmap.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"note.png");
mostCurrent._activity.AddMenuItem2(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("post_note"))),"FieldMenu",mostCurrent._notebitmap.getObject());
return "";
}
/**
 * Nothing is saved on pause; activity_resume reloads everything from the database.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Runs on every resume and rebuilds the screen from the database. It resolves the airfield id and
 * finishes the activity when none is set. It then fills the name, title, link and Facebook
 * buttons, info text, type and elevation, and optionally the static map. Finally it handles the
 * one-shot toast and check-in prompt, and requests visit counts when the id changed.
 */
public static String  _activity_resume() throws Exception{
IntentWrapper _i = null;
stringfunctions _sf = null;
List _splitstrings = null;
String _maphtml = "";
_i = mostCurrent._activity.GetStartingIntent();
anywheresoftware.b4a.keywords.Common.LogImpl("82162692",BA.ObjectToString(_i),0);
// The id sources apply in order, later ones winning: the selected id read in activity_create, then a
// notification tag, then an opened link.
if (_i.HasExtra("Notification_Tag")==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.LogImpl("82162694",BA.ObjectToString(_i.GetExtra("Notification_Tag")),0);
_airfieldid = BA.ObjectToString(_i.GetExtra("Notification_Tag"));
// Parsed as a double and truncated, so a tag of 42 or 42.0 gives 42. A non-numeric tag throws
// NumberFormatException and ends the resume.
mostCurrent._madb._selectedairfieldid = (int) (Double.parseDouble(_airfieldid));
 };
_sf = new stringfunctions();
// an opened link carries the airfield id after the '?'
if (_i.GetData()!= null) { 
if (_sf._indexof(_i.GetData(),"airfields.example")>0) { 
// The pattern is a regex, so '?' is escaped. Element 1 is the text after the first '?'; a number
// there becomes both the selected id and _airfieldid.
_splitstrings = _sf._split(_i.GetData(),"\\?");
// The size and IsNumber guards mean a link with no '?' or a non-numeric tail keeps the earlier id.
// For example, text ending in '?17?x' gives element 1 equal to 17.
if (_splitstrings.getSize()>1 && anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_splitstrings.Get((int) (1))))) { 
mostCurrent._madb._selectedairfieldid = (int)(BA.ObjectToNumber(_splitstrings.Get((int) (1))));
_airfieldid = BA.ObjectToString(_splitstrings.Get((int) (1)));
 };
 };
 };
// A selected id of 0 means no airfield id was supplied by any source.
if (mostCurrent._madb._selectedairfieldid==0) { 
// Finish does not stop this method, hence the explicit return before any view is touched.
mostCurrent._activity.Finish();
if (true) return "";
 };
// The raw id is shown until the row is found, and it stays as the name if no row matches.
mostCurrent._lblname.setText(BA.ObjectToCharSequence(_airfieldid));
// The favourite button reflects the stored state before the row is read.
_checkfav(_airfieldid);
// Parameterised lookup by id. Zero rows shows an error box and skips all setup that needs the row,
// but the cursor close, check-in and visits steps still run.
_airfieldcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._madb._airfielddb.ExecQuery2("SELECT * FROM airfields Where id = ?", new String[]{_airfieldid}));
if (_airfieldcursor.getRowCount()==0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("place_not_found"))),BA.ObjectToCharSequence("Error"),mostCurrent.activityBA);
 }else {
_airfieldcursor.setPosition((int) (0));
// The text columns are parsed as doubles and narrowed to float. An unparsable value throws and
// ends the resume.
_latitude = (float) (Double.parseDouble(_airfieldcursor.GetString("latitude")));
_longitude = (float) (Double.parseDouble(_airfieldcursor.GetString("longitude")));
mostCurrent._activity.setTitle(BA.ObjectToCharSequence(_airfieldcursor.GetString("countrycode").toUpperCase()+_airfieldcursor.GetString("id")+" "+BA.ObjectToString(mostCurrent._madb._languagestrings.Get((Object)("details")))));
_fullairfieldid = _airfieldcursor.GetString("countrycode").toUpperCase()+_airfieldcursor.GetString("id");
_airfieldname = _airfieldcursor.GetString("name");
mostCurrent._lblname.setText(BA.ObjectToCharSequence(_airfieldcursor.GetString("name")));
// A null or empty url disables the link button with the unknown label. Only a non-empty value
// enables it and is stored in _websiteurl for _btlink_click.
if (_airfieldcursor.GetString("url")== null) { 
mostCurrent._btlink.setText(BA.ObjectToCharSequence(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (61704)))+" "+BA.ObjectToString(mostCurrent._madb._languagestrings.Get((Object)("www_unknown")))));
mostCurrent._btlink.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }else 
{ if (_airfieldcursor.GetString("url").length()==0) { 
mostCurrent._btlink.setText(BA.ObjectToCharSequence(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (61704)))+" "+BA.ObjectToString(mostCurrent._madb._languagestrings.Get((Object)("www_unknown")))));
mostCurrent._btlink.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._btlink.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btlink.setText(BA.ObjectToCharSequence(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (61704)))+" "+BA.ObjectToString(mostCurrent._madb._languagestrings.Get((Object)("visit_www")))));
_websiteurl = _airfieldcursor.GetString("url");
 }};
// Same rule for the Facebook page. The page name and its id are stored for _btfb_click only when
// the page is non-empty.
if (_airfieldcursor.GetString("facebook")== null) { 
mostCurrent._btfb.setText(BA.ObjectToCharSequence(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (61570)))+" "+BA.ObjectToString(mostCurrent._madb._languagestrings.Get((Object)("facebook")))));
mostCurrent._btfb.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }else 
{ if (_airfieldcursor.GetString("facebook").length()==0) { 
mostCurrent._btfb.setText(BA.ObjectToCharSequence(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (61570)))+" "+BA.ObjectToString(mostCurrent._madb._languagestrings.Get((Object)("facebook")))));
mostCurrent._btfb.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._btfb.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btfb.setText(BA.ObjectToCharSequence(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (61570)))+" "+BA.ObjectToString(mostCurrent._madb._languagestrings.Get((Object)("facebook")))));
_facebookpage = _airfieldcursor.GetString("facebook");
_facebookid = _airfieldcursor.GetString("facebookid");
 }};
// An empty info column shows a localized placeholder text from lang instead.
if ((anywheresoftware.b4a.keywords.Common.Not(_airfieldcursor.GetString("info").equals("")))) { 
mostCurrent._infotext.LoadHtml(_airfieldcursor.GetString("info"));
 }else {
mostCurrent._infotext.LoadHtml(mostCurrent._lang._getstring(mostCurrent.activityBA,"infotext_empty"));
 };
// The static map uses the asset template afmap.html with the API key, name and coordinates filled
// in. The coordinates go in as the raw column text, not as the parsed floats.
if (_useStaticMap) { 
mostCurrent._webviewmap.setVisible(anywheresoftware.b4a.keywords.Common.True);
_sf = new stringfunctions();
_sf._initialize(processBA);
// fill the placeholders of the map template
_maphtml = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"afmap.html");
_maphtml = _sf._fillplaceholder(_maphtml,mostCurrent._madb._mapsapikey,"##APIKEY##");
_maphtml = _sf._fillplaceholder(_maphtml,_airfieldcursor.GetString("name"),"##NAME##");
_maphtml = _sf._fillplaceholder(_maphtml,_airfieldcursor.GetString("latitude"),"##LAT##");
_maphtml = _sf._fillplaceholder(_maphtml,_airfieldcursor.GetString("longitude"),"##LNG##");
mostCurrent._webviewmap.LoadHtml(_maphtml);
};
// switchObjectToInt returns the index of the matching type, 0 for airfield through 4 for float.
// Any other value falls to type_other.
switch (BA.switchObjectToInt(_airfieldcursor.GetString("typ"),"airfield","slope","heli","indoor","float")) {
case 0:
mostCurrent._lbltyp.setText(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("type_airfield"))));
 break;
case 1:
mostCurrent._lbltyp.setText(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("type_slope"))));
 break;
case 2:
mostCurrent._lbltyp.setText(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("type_heli"))));
 break;
case 3:
mostCurrent._lbltyp.setText(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("type_indoor"))));
 break;
case 4:
mostCurrent._lbltyp.setText(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("type_float"))));
 break;
default:
mostCurrent._lbltyp.setText(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("type_other"))));
 break;
}
;
// A non-empty elevation is appended in metres, for example the type text, then ' / ', the
// elevation label, ': ', 350 and 'm'.
if ((anywheresoftware.b4a.keywords.Common.Not(_airfieldcursor.GetString("elevation").equals("")))) { 
mostCurrent._lbltyp.setText(BA.ObjectToCharSequence(mostCurrent._lbltyp.getText()+" / "+BA.ObjectToString(mostCurrent._madb._languagestrings.Get((Object)("elevation")))+": "+_airfieldcursor.GetString("elevation")+"m"));
 };
// show the last update date only once
if (_datechecked==anywheresoftware.b4a.keywords.Common.False) { 
// The column is parsed in year-month-day form, then the device's default format is restored for
// display. The catch restores it too, so a failed parse never leaves the temporary format in
// place.
try { DateTime.setDateFormat("yyyy-MM-dd");
long _updatedate = DateTime.DateParse(_airfieldcursor.GetString("updatetime"));
DateTime.setDateFormat(DateTime.getDeviceDefaultDateFormat());
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(BA.ObjectToString(mostCurrent._madb._languagestrings.Get((Object)("last_update")))+": "+DateTime.Date(_updatedate)),anywheresoftware.b4a.keywords.Common.True);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
DateTime.setDateFormat(DateTime.getDeviceDefaultDateFormat());
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("last_update_unknown"))),anywheresoftware.b4a.keywords.Common.True);
 };
// Set after either outcome, so the toast is shown once.
_datechecked = anywheresoftware.b4a.keywords.Common.True;
 };
 };
// Closed once the row has been used; nothing reads the cursor after this point.
_airfieldcursor.Close();
// ask once whether to check in when started from a notification
if (_checkinasked==anywheresoftware.b4a.keywords.Common.False) { 
// The intent is read again, and _airfieldid is overwritten with the same tag text used for the
// check-in.
_i = mostCurrent._activity.GetStartingIntent();
if (_i.HasExtra("Notification_Tag")==anywheresoftware.b4a.keywords.Common.True) { 
_airfieldid = BA.ObjectToString(_i.GetExtra("Notification_Tag"));
// Msgbox2 waits for an answer, and only the positive button logs a visit. The middle button has an
// empty label.
if (anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("confirm_checkin"))),BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("checkin"))),BA.ObjectToString(mostCurrent._madb._languagestrings.Get((Object)("yes"))),"",BA.ObjectToString(mostCurrent._madb._languagestrings.Get((Object)("no"))),(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA)==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_logvisit(BA.ObjectToString(_i.GetExtra("Notification_Tag")));
 };
 };
// Set even when no tag was present, so later resumes of this activity never ask.
_checkinasked = anywheresoftware.b4a.keywords.Common.True;
 };
// Visits are fetched again only when the id differs from the one recorded by the last GetVisits
// reply; at first that is 0. The button stays disabled until _jobdone sets it.
if ((_airfieldid).equals(BA.NumberToString(_visitedid)) == false) { 
mostCurrent._btvisits.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_dogetvisits(_airfieldid);
 };
return "";
}
/**
 * Replace Into keeps one row per favid, so adding the same id twice leaves a single entry.
 */
public static String  _addfav(int _afid) throws Exception{
mostCurrent._madb._userdb.ExecNonQuery(" Replace Into FAVORIT (favid) Values ( "+BA.NumberToString(_afid)+" ) ");
return "";
}
/**
 * Toggles the favourite: it adds the id when absent and removes it when present, then refreshes
 * the button text. _airfieldid must be numeric text, or parsing throws.
 */
public static String  _btfav_click() throws Exception{
if (_isfavorite(_airfieldid)==anywheresoftware.b4a.keywords.Common.False) { 
_addfav((int)(Double.parseDouble(_airfieldid)));
 }else {
_delfav((int)(Double.parseDouble(_airfieldid)));
 };
_checkfav(_airfieldid);
return "";
}
/**
 * With a page id and the Facebook app installed, it opens the page in the app. If starting that
 * intent throws, or there is no id or no app, it opens the page name in the browser.
 */
public static String  _btfb_click() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
if ((_facebookid).equals("") == false) { 
// prefer the Facebook app, fall back to the browser
if (mostCurrent._madb._isfacebookinstalled(mostCurrent.activityBA)) { 
try { _i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.intent.action.VIEW","fb://page/"+_facebookid);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_i.getObject()));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(Phone.PhoneIntents.OpenBrowser("https://facebook.com/"+_facebookpage)));
 };
 }else {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(Phone.PhoneIntents.OpenBrowser("https://facebook.com/"+_facebookpage)));
 };
 }else {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(Phone.PhoneIntents.OpenBrowser("https://facebook.com/"+_facebookpage)));
 };
return "";
}
/**
 * The button is enabled only when the row had a non-empty url, which is then held in _websiteurl.
 */
public static String  _btlink_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(Phone.PhoneIntents.OpenBrowser(_websiteurl)));
return "";
}
/**
 * Opens madb's site URL with the current id appended as text.
 */
public static String  _btmadb_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(Phone.PhoneIntents.OpenBrowser(mostCurrent._madb._siteurl+_airfieldid)));
return "";
}
/**
 * Builds a maps directions link from the last saved position (the lastlat and lastlng setup
 * values, 0 when unset) to this airfield. The component is set so the intent goes straight to the
 * Google Maps activity.
 */
public static String  _btnav_click() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize(_i.ACTION_VIEW,"http://maps.google.com/maps?saddr="+mostCurrent._madb._getsetupvalue(mostCurrent.activityBA,"lastlat",BA.NumberToString(0))+","+mostCurrent._madb._getsetupvalue(mostCurrent.activityBA,"lastlng",BA.NumberToString(0))+"&daddr="+BA.NumberToString(_latitude)+","+BA.NumberToString(_longitude));
_i.SetComponent("com.google.android.apps.maps/com.google.android.maps.MapsActivity");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_i.getObject()));
return "";
}
/**
 * Shares the name, a dash, then the site URL plus the id, as plain text through a chooser. The
 * name is read from the label, so if no row was found it is the id.
 */
public static String  _btshare_click() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _it = null;
String _stext = "";
_it = new anywheresoftware.b4a.objects.IntentWrapper();
_stext = mostCurrent._lblname.getText()+" - "+mostCurrent._madb._siteurl+_airfieldid;
_it.Initialize(_it.ACTION_SEND,"");
_it.SetType("text/plain");
_it.PutExtra(_it.EXTRA_TEXT,(Object)(_stext));
_it.WrapAsIntentChooser(BA.ObjectToString(mostCurrent._madb._languagestrings.Get((Object)("share"))));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_it.getObject()));
return "";
}
/**
 * Opens the visits activity, which can use the visit list _jobdone stored in madb.
 */
public static String  _btvisits_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._visits.getObject()));
return "";
}
/**
 * Sets the favourite button to one of two symbols plus the translated word. The user database is
 * queried on every call.
 */
public static String  _checkfav(String _afid) throws Exception{
if (_isfavorite(_afid)==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._btfav.setText(BA.ObjectToCharSequence(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (61767)))+" "+BA.ObjectToString(mostCurrent._madb._languagestrings.Get((Object)("favorit")))));
 }else {
mostCurrent._btfav.setText(BA.ObjectToCharSequence(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (61846)))+" "+BA.ObjectToString(mostCurrent._madb._languagestrings.Get((Object)("favorit")))));
 };
return "";
}
/**
 * True when at least one FAVORIT row has this favid. The cursor is closed on both branches before
 * returning.
 */
public static boolean  _isfavorite(String _afid) throws Exception{
mostCurrent._favoritecursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._madb._userdb.ExecQuery2("SELECT * FROM FAVORIT Where favid = ?", new String[]{_afid}));
if (mostCurrent._favoritecursor.getRowCount()>0) { 
mostCurrent._favoritecursor.Close();
return anywheresoftware.b4a.keywords.Common.True;
 }else {
mostCurrent._favoritecursor.Close();
return anywheresoftware.b4a.keywords.Common.False;
 }
}
/**
 * Removes every row with this favid.
 */
public static String  _delfav(int _afid) throws Exception{
mostCurrent._madb._userdb.ExecNonQuery(" Delete From FAVORIT Where favid = "+BA.NumberToString(_afid));
return "";
}
/**
 * Posts a visits request for the id. The job is created with this class as its target, and the
 * reply is expected in _jobdone under the name GetVisits.
 */
public static String  _dogetvisits(String _afid) throws Exception{
com.jalvelio.madb.httpjob _vjob = null;
String _urltosend = "";
String _datatosend = "";
_vjob = new com.jalvelio.madb.httpjob();
_vjob._initialize(processBA,"GetVisits",com.jalvelio.madb.field.getObject());
_urltosend = mostCurrent._madb._apiurl+"v.php";
// The form body carries the API key, the action, the id, the letter A followed by the installed
// version code, and the device id.
_datatosend = "key="+mostCurrent._madb._apikey+"&act=visits&id="+_afid+"&appversion=A"+BA.NumberToString(_packagemanager.GetVersionCode("com.jalvelio.madb"))+"&deviceid="+mostCurrent._madb._getandroidid(mostCurrent.activityBA);
_vjob._poststring(_urltosend,_datatosend);
return "";
}
/**
 * Posts a check-in for the given airfield with the device id, version and nickname setting, which
 * falls back to Anonym when unset. The reply is expected in _jobdone under the name LogVisit.
 */
public static String  _logvisit(String _airfieldid) throws Exception{
com.jalvelio.madb.httpjob _vjob = null;
String _datatosend = "";
String _urltosend = "";
_vjob = new com.jalvelio.madb.httpjob();
_vjob._initialize(processBA,"LogVisit",com.jalvelio.madb.field.getObject());
_urltosend = mostCurrent._madb._apiurl+"n.php";
_datatosend = "key="+mostCurrent._madb._apikey+"&act=visit&afid="+_airfieldid+"&deviceid="+mostCurrent._madb._getandroidid(mostCurrent.activityBA)+"&appversion=A"+BA.NumberToString(_packagemanager.GetVersionCode("com.jalvelio.madb"))+"&nick="+mostCurrent._madb._getsetupvalue(mostCurrent.activityBA,"nickname","Anonym");
_vjob._poststring(_urltosend,_datatosend);
return "";
}
/**
 * Resets the per-activity fields. It runs through the globals event on each create, before
 * activity_create.
 */
public static String  _globals() throws Exception{
mostCurrent._phone = new anywheresoftware.b4a.phone.Phone();
mostCurrent._favoritecursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._lblname = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btlink = new anywheresoftware.b4a.objects.ButtonWrapper();
_latitude = 0f;
_longitude = 0f;
mostCurrent._btnav = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btmadb = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btvisits = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._mfragment = new anywheresoftware.b4a.objects.MapFragmentWrapper();
mostCurrent._googlemap = new anywheresoftware.b4a.objects.MapFragmentWrapper.GoogleMapWrapper();
mostCurrent._mappanel = new anywheresoftware.b4a.objects.PanelWrapper();
_useStaticMap = anywheresoftware.b4a.keywords.Common.False;
_websiteurl = "";
_facebookpage = "";
_facebookid = "";
mostCurrent._lbltyp = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._infotext = new anywheresoftware.b4a.objects.WebViewWrapper();
_datechecked = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._btshare = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btfav = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._webviewmap = new anywheresoftware.b4a.objects.WebViewWrapper();
mostCurrent._notebitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_checkinasked = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._btfb = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
/**
 * Handles the replies of both job kinds. LogVisit passes the returned id and afid to madb's
 * _logvisit. GetVisits stores the count and the id it belongs to, relabels the visits button,
 * stores the visit list in madb and sets the button's enabled state. Parse errors are only logged.
 */
public static String  _jobdone(com.jalvelio.madb.httpjob _job) throws Exception{
JSONParser _jsonparser = null;
Map _jsonmap = null;
anywheresoftware.b4a.keywords.Common.LogImpl("83342337","JobName = "+_job._jobname+", Success = "+BA.ObjectToString(_job._success),0);
if (_job._success) { 
// Index 0 is LogVisit and 1 is GetVisits; any other job name is ignored.
switch (BA.switchObjectToInt(_job._jobname,"LogVisit","GetVisits")) {
case 0:
anywheresoftware.b4a.keywords.Common.LogImpl("83342342",_job._getstring(),0);
_jsonparser = new JSONParser();
_jsonparser.Initialize(_job._getstring());
_jsonmap = new Map();
try { _jsonmap = _jsonparser.NextObject();
mostCurrent._madb._logvisit(mostCurrent.activityBA,BA.ObjectToString(_jsonmap.Get((Object)("id"))),BA.ObjectToString(_jsonmap.Get((Object)("afid"))));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("83342354","JobError",0);
 };
 break;
case 1:
_jsonparser = new JSONParser();
_jsonparser.Initialize(_job._getstring());
_jsonmap = new Map();
try { _jsonmap = _jsonparser.NextObject();
anywheresoftware.b4a.keywords.Common.LogImpl("83342363",BA.ObjectToString(_jsonmap.Get((Object)("count"))),0);
_visitcount = (float)(BA.ObjectToNumber(_jsonmap.Get((Object)("count"))));
// The current _airfieldid at reply time is recorded as the id this count belongs to.
_visitedid = (float)(Double.parseDouble(_airfieldid));
mostCurrent._btvisits.setText(BA.ObjectToCharSequence(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (61870)))+" "+BA.ObjectToString(_jsonmap.Get((Object)("count")))+" "+BA.ObjectToString(mostCurrent._madb._languagestrings.Get((Object)("visits")))));
mostCurrent._madb._visitedlist = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _jsonmap.Get((Object)("visitlist")));
// equals(0) compares against an Integer 0. Any other count object enables the button.
if (_jsonmap.Get((Object)("count")).equals(0)) { 
mostCurrent._btvisits.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._btvisits.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("83342376","JobError",0);
 };
 break;
}
;
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("83342381","Error: "+_job._errormessage,0);
 };
// Released on every path, on success or failure.
_job._release();
return "";
}
/**
 * Runs when the map fragment is ready: it marks the airfield with the label text and animates the
 * camera there at zoom 16. It uses _latitude and _longitude as last set by activity_resume.
 */
public static String  _mfragment_ready() throws Exception{
anywheresoftware.b4a.objects.MapFragmentWrapper.CameraPositionWrapper _cameraposition = null;
anywheresoftware.b4a.keywords.Common.LogImpl("82424833","map ready",0);
mostCurrent._googlemap = mostCurrent._mfragment.GetMap();
mostCurrent._googlemap.setMapType((int) (2));
if (mostCurrent._googlemap.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Error initializing map."),anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._googlemap.AddMarker(_latitude,_longitude,mostCurrent._lblname.getText());
_cameraposition = new anywheresoftware.b4a.objects.MapFragmentWrapper.CameraPositionWrapper();
_cameraposition.Initialize(_latitude,_longitude,(float) (16));
mostCurrent._googlemap.AnimateCamera(_cameraposition.getObject());
 };
return "";
}
public static String  _fieldmenu_click() throws Exception{
// The sender is the clicked item's title, as passed by B4AMenuItemsClickListener, and it is
// matched against the translated post_note string. Index 0 is that single match; anything else
// does nothing.
switch (BA.switchObjectToInt(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA),new Object[]{(Object)(mostCurrent._madb._languagestrings.Get((Object)("post_note")))})) {
case 0:
_postnote();
 break;
}
;
return "";
}
/**
 * Starts the postnote activity.
 */
public static String  _postnote() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._postnote.getObject()));
return "";
}
/**
 * Resets the static process-level fields; _globals does not touch these.
 */
public static String  _process_globals() throws Exception{
_airfieldcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_fullairfieldid = "";
_airfieldname = "";
_airfieldid = "";
_visitcount = (float) (0);
_visitedid = (float) (0);
_packagemanager = new anywheresoftware.b4a.phone.PackageManagerWrapper();
return "";
}
/**
 * Sets both the id string and the numeric selected id so the next resume shows this airfield. "42"
 * gives 42.
 */
public static String  _showfield(String _afid) throws Exception{
// Callers must pass numeric text, or parsing throws after _airfieldid has already been changed.
_airfieldid = _afid;
mostCurrent._madb._selectedairfieldid = (int) (Double.parseDouble(_afid));
return "";
}
}

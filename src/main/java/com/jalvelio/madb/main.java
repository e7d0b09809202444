package com.jalvelio.madb;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.gps.LocationWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.MapFragmentWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;

import com.AB.ABWifi.ABWifi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import uk.co.martinpearman.b4a.com.google.android.gms.maps.model.BitmapDescriptor;
import uk.co.martinpearman.b4a.com.google.android.gms.maps.model.BitmapDescriptorFactory;
import uk.co.martinpearman.b4a.com.google.android.gms.maps.model.MarkerOptions;
import uk.co.martinpearman.b4a.com.google.android.gms.maps.model.VisibleRegion;
import uk.co.martinpearman.b4a.googlemapsextras.GoogleMapsExtras;

public class main extends Activity implements B4AActivity{
	public static main mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    private static byte[][] keyParts;
    
public static String _temptext="";
public static LocationWrapper _currentlocation;
public static boolean _haslocation;
public static int _locationtimeoutseconds;
public static boolean _usedefaultlocation;
public static BitmapDescriptorFactory _markericonfactory;
public static Phone _phone;
public static SQL.CursorWrapper _resultcursor;
public static Timer _locationtimer;
public static ABWifi _wifilocator;
public static RuntimePermissions _runtimepermissions;
public static float _latitude;
public static float _longitude;
public static int _secondselapsed;
    public Common __c = null;
public PanelWrapper _livemap = null;
public MapFragmentWrapper.GoogleMapWrapper _googlemap = null;
public MapFragmentWrapper _mfragment = null;
public GoogleMapsExtras _mapsextras = null;
public Map _markerids = null;
public SQL.CursorWrapper _emptycursor = null;
public LabelWrapper _lpos = null;
public ProgressBarWrapper _progressbar1 = null;
public ListViewWrapper _aflist = null;
public LocationWrapper _targetlocation = null;
public CanvasWrapper.BitmapWrapper _airporticon = null;
public CanvasWrapper.BitmapWrapper _airplaneicon = null;
public CanvasWrapper.BitmapWrapper _sailplaneicon = null;
public CanvasWrapper.BitmapWrapper _heliicon = null;
public CanvasWrapper.BitmapWrapper _indooricon = null;
public CanvasWrapper.BitmapWrapper _floaticon = null;
public CanvasWrapper.BitmapWrapper _othericon = null;
public CanvasWrapper.BitmapWrapper _addicon = null;
public CanvasWrapper.BitmapWrapper _exiticon = null;
public CanvasWrapper.BitmapWrapper _homeicon = null;
public CanvasWrapper.BitmapWrapper _mappinicon = null;
public CanvasWrapper.BitmapWrapper _staricon = null;
public CanvasWrapper.BitmapWrapper _searchicon = null;
public CanvasWrapper.BitmapWrapper _pinicon = null;
public EditTextWrapper _findname = null;
public LabelWrapper _lblsearch = null;
public com.jalvelio.madb.field _field = null;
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

public static void initializeProcessGlobals() {
    
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		        main._process_globals();
field._process_globals();
madb._process_globals();
flybook._process_globals();
postnote._process_globals();
intro._process_globals();
report._process_globals();
finder._process_globals();
starter._process_globals();
setup._process_globals();
updater._process_globals();
about._process_globals();
fblink._process_globals();
lang._process_globals();
visits._process_globals();
httputils2service._process_globals();
		
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
/** XORs the bytes with the package name, version name, version code and the key, then decodes them as UTF-8. */
public static String xorDecode(byte[] data, int key) throws Exception {
    new Runnable() {
        {
            int salt = key / 2 + 278306;
            if (main.keyParts == null) {
                main.keyParts = new byte[4][];
                main.keyParts[0] = BA.packageName.getBytes("UTF8");
                main.keyParts[1] = BA.applicationContext.getPackageManager().getPackageInfo(BA.packageName, 0).versionName
                        .getBytes("UTF8");
                if (main.keyParts[1].length == 0) {
                    main.keyParts[1] = "".getBytes("UTF8");
                }
                main.keyParts[2] = new byte[]{(byte) BA.applicationContext.getPackageManager()
                        .getPackageInfo(BA.packageName, 0).versionCode};
            }
            main.keyParts[3] = new byte[]{(byte) (salt >>> 24), (byte) (salt >>> 16), (byte) (salt >>> 8), (byte) salt};
            for (int part = 0; part < 4; part++) {
                int pos = 0;
                try {
                    while (true) {
                        byte[] bytes = data;
                        if (pos >= bytes.length) {
                            break;
                        }
                        bytes[pos] ^= main.keyParts[part][pos % main.keyParts[part].length];
                        pos++;
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }

        @Override
        public void run() {}
    };
    return new String(data, "UTF8");
}
public static Class<?> getObject() {
    return main.class;
}
public static boolean isAnyActivityVisible() {
    return mostCurrent != null | false | field.mostCurrent != null | flybook.mostCurrent != null
            | postnote.mostCurrent != null | intro.mostCurrent != null | report.mostCurrent != null
            | setup.mostCurrent != null | about.mostCurrent != null | fblink.mostCurrent != null
            | visits.mostCurrent != null;
}
@Override
	public boolean onCreateOptionsMenu(Menu menu) {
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
        for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bmi.addToBar) {
                        java.lang.reflect.Method m = MenuItem.class.getMethod("setShowAsAction", int.class);
                        m.invoke(mi, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
 @Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
@Override
protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    @Override
	 public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.jalvelio.madb", "com.jalvelio.madb.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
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
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	static class WaitForLayout implements Runnable {
		@Override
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
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.jalvelio.madb", "com.jalvelio.madb.main");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
		ViewWrapper.lastId = 0;
		_activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.jalvelio.madb.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    @Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		for (int i = 0;i < permissions.length;i++) {
			Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
			processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
			
	}

@Override
public void addMenuItem(B4AMenuItem item) {
	if (menuItems == null)
		menuItems = new ArrayList<B4AMenuItem>();
	menuItems.add(item);
}
 @Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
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
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
			main current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    if (current != mostCurrent)
		        return;
		    processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
@Override
public boolean onKeyDown(final int keyCode,final KeyEvent event) {
    if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
       return true;
	if (onKeySubExist == null)
		onKeySubExist = processBA.subExists("activity_keypress");
	if (onKeySubExist) {
		if (keyCode == KeyEvent.KEYCODE_BACK &&
				Build.VERSION.SDK_INT >= 18) {
			HandleKeyDelayed hk = new HandleKeyDelayed();
			hk.kc = keyCode;
			BA.handler.post(hk);
			return true;
		}
		else {
			if (new HandleKeyDelayed().runDirectly(keyCode)) {
                return true;
            }
		}
	}
	return super.onKeyDown(keyCode, event);
}
@Override
public boolean onKeyUp(int keyCode,KeyEvent event) {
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
private Boolean onKeySubExist = null;
private Boolean onKeyUpSubExist = null;
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(main.this._activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
			else if (keyCode == KeyEvent.KEYCODE_BACK) {
				main.this.finish();
                return true;
            }
            return false;
		}
		
	}
public static String  _activity_create(boolean _firsttime) throws Exception{
if (mostCurrent._mfragment.IsGooglePlayServicesAvailable(mostCurrent.activityBA)==anywheresoftware.b4a.keywords.Common.True) { 
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Please install Google Play Services."),anywheresoftware.b4a.keywords.Common.True);
 };
mostCurrent._targetlocation.Initialize();
mostCurrent._airporticon.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"airport.png");
mostCurrent._airplaneicon.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"airplane.png");
mostCurrent._sailplaneicon.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sailplane.png");
mostCurrent._heliicon.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"heli.png");
mostCurrent._indooricon.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"icon_indoor.png");
mostCurrent._floaticon.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"icon_float.png");
mostCurrent._othericon.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"other.png");
if (_firsttime) { 
if ((mostCurrent._madb._getsetupvalue(mostCurrent.activityBA,"finderenabled","true")).equals("true")) { 
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._finder.getObject()));
 };
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._updater.getObject()));
 };
mostCurrent._activity.LoadLayout("madb",mostCurrent.activityBA);
mostCurrent._findname.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lblsearch.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lblsearch.setText(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("search"))));
mostCurrent._findname.setHint(BA.ObjectToString(mostCurrent._madb._languagestrings.Get((Object)("search"))));
anywheresoftware.b4a.keywords.Common.LogImpl("",_getdatepattern(),0);
if (_firsttime) { 
mostCurrent._madb._initdatabases(mostCurrent.activityBA);
_currentlocation.Initialize();
 };
mostCurrent._markerids.Initialize();
if ((mostCurrent._madb._getsetupvalue(mostCurrent.activityBA,"livemap","true")).equals("true")) { 
_showlivemap(anywheresoftware.b4a.keywords.Common.True);
 };
_locationtimer.Initialize(processBA,"timer1",(long)(1000));
mostCurrent._activity.setTitle(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("madb_title"))));
mostCurrent._exiticon.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"exit.png");
mostCurrent._homeicon.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"home.png");
mostCurrent._mappinicon.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"map_with_pin.png");
mostCurrent._staricon.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"star.png");
mostCurrent._searchicon.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"search.png");
mostCurrent._addicon.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"add.png");
mostCurrent._pinicon.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"map_with_pin.png");
if ((mostCurrent._madb._getsetupvalue(mostCurrent.activityBA,"livemap","true")).equals("true")) { 
mostCurrent._activity.AddMenuItem2(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("livemap"))),"MainMenu",mostCurrent._mappinicon.getObject());
 };
mostCurrent._activity.AddMenuItem2(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("nearby"))),"MainMenu",mostCurrent._homeicon.getObject());
mostCurrent._activity.AddMenuItem2(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("find"))),"MainMenu",mostCurrent._searchicon.getObject());
mostCurrent._activity.AddMenuItem2(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("favorits"))),"MainMenu",mostCurrent._staricon.getObject());
mostCurrent._activity.AddMenuItem2(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("updates"))),"MainMenu",mostCurrent._staricon.getObject());
mostCurrent._activity.AddMenuItem2(BA.ObjectToCharSequence(mostCurrent._lang._getstring(mostCurrent.activityBA,"flybook")),"MainMenu",mostCurrent._pinicon.getObject());
mostCurrent._activity.AddMenuItem2(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("report"))),"MainMenu",mostCurrent._addicon.getObject());
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("about_app"))),"MainMenu");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("settings"))),"MainMenu");
mostCurrent._activity.AddMenuItem2(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("end"))),"MainMenu",mostCurrent._exiticon.getObject());
anywheresoftware.b4a.keywords.Common.LogImpl("","main created",0);
return "";
}
public static String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
if ((_permission).equals("android.permission.ACCESS_FINE_LOCATION")) { 
mostCurrent._googlemap.setMyLocationEnabled(_result);
 };
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
if (_haslocation==anywheresoftware.b4a.keywords.Common.False) { 
_trynetlocation();};
if (_resultcursor.IsInitialized()) { 
_fillairfieldlist(_resultcursor);
 };
return "";
}
public static boolean  _fillairfieldlist(SQL.CursorWrapper _fcursor) throws Exception{
List _sortedlist = null;
_sortlist _lc = null;
int _i = 0;
double _dist = 0;
String _dists = "";
CanvasWrapper.BitmapWrapper _tmpimage = null;
_sortedlist = new List();
mostCurrent._aflist.Clear();
mostCurrent._aflist.getTwoLinesAndBitmap().Label.setTextSize((float) (16));
mostCurrent._aflist.getTwoLinesAndBitmap().SecondLabel.setTextSize((float) (14));
_sortedlist.Initialize();
{
final int step15 = 1;
final int limit15 = (int) (_fcursor.getRowCount()-1);
for (_i = (int) (0); (step15 > 0 && _i <= limit15) || (step15 < 0 && _i >= limit15); _i = ((int)(0 + _i + step15))) {
_fcursor.setPosition(_i);
anywheresoftware.b4a.keywords.Common.LogImpl("",_fcursor.GetString("name"),0);
mostCurrent._targetlocation.setLatitude(Double.parseDouble(_fcursor.GetString("latitude")));
mostCurrent._targetlocation.setLongitude(Double.parseDouble(_fcursor.GetString("longitude")));
_lc = new _sortlist();
_lc.id = _i;
if (_haslocation) { 
_lc.dist = (float) (_currentlocation.DistanceTo(mostCurrent._targetlocation.getObject())/(double)1000);
 }else {
_lc.dist = (float) (0);
 };
_sortedlist.Add((Object)(_lc));
 }
};
_sortedlist.SortType("dist",anywheresoftware.b4a.keywords.Common.True);
{
final int step28 = 1;
final int limit28 = (int) (_fcursor.getRowCount()-1);
for (_i = (int) (0); (step28 > 0 && _i <= limit28) || (step28 < 0 && _i >= limit28); _i = ((int)(0 + _i + step28))) {
_lc = (_sortlist)(_sortedlist.Get(_i));
_fcursor.setPosition(_lc.id);
mostCurrent._targetlocation.setLatitude(Double.parseDouble(_fcursor.GetString("latitude")));
mostCurrent._targetlocation.setLongitude(Double.parseDouble(_fcursor.GetString("longitude")));
if (_haslocation) { 
_dist = _currentlocation.DistanceTo(mostCurrent._targetlocation.getObject());
_dists = anywheresoftware.b4a.keywords.Common.NumberFormat2(_dist/(double)1000,(int) (0),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)+"";
 };
switch (BA.switchObjectToInt(_fcursor.GetString("typ"),"airfield","slope","heli","indoor","float")) {
case 0:
_tmpimage = mostCurrent._airplaneicon;
 break;
case 1:
_tmpimage = mostCurrent._sailplaneicon;
 break;
case 2:
_tmpimage = mostCurrent._heliicon;
 break;
case 3:
_tmpimage = mostCurrent._indooricon;
 break;
case 4:
_tmpimage = mostCurrent._floaticon;
 break;
default:
_tmpimage = mostCurrent._othericon;
 break;
}
;
mostCurrent._aflist.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence(_fcursor.GetString("name")),BA.ObjectToCharSequence(_fcursor.GetString("countrycode").toUpperCase()+_fcursor.GetString("id")+" - "+_dists),_tmpimage.getObject(),_fcursor.GetString("id"));
 }
};
if (true) return anywheresoftware.b4a.keywords.Common.True;
return false;
}
public static String  _aflist_itemclick(int _index,Object _value) throws Exception{
mostCurrent._madb._selectedairfieldid = (int) (BA.ObjectToNumber(_value));
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,"field","ShowField",_value);
return "";
}
public static String  _findname_enterpressed() throws Exception{
_locationtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._progressbar1.setVisible(anywheresoftware.b4a.keywords.Common.False);
if (mostCurrent._findname.getText().length()>=4) { 
_resultcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._madb._airfielddb.ExecQuery2("SELECT * FROM airfields Where name Like ? Limit 50 ", new String[]{"%"+mostCurrent._findname.getText().toLowerCase()+"%"}));
mostCurrent._lpos.setText(BA.ObjectToCharSequence(BA.NumberToString(_resultcursor.getRowCount())+" "+BA.ObjectToString(mostCurrent._madb._languagestrings.Get((Object)("results")))));
if (_resultcursor.getRowCount()>0) { 
_fillairfieldlist(_resultcursor);
 }else {
mostCurrent._aflist.Clear();
 };
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("required_4_letters"))),BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("search"))),mostCurrent.activityBA);
 };
return "";
}
public static String  _findname_textchanged(String _oldtext,String _newtext) throws Exception{
mostCurrent._aflist.Clear();
if (mostCurrent._findname.getText().length()>=4) { 
_resultcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._madb._airfielddb.ExecQuery2("SELECT * FROM airfields Where name Like ? Limit 40 ", new String[]{"%"+mostCurrent._findname.getText().toLowerCase()+"%"}));
mostCurrent._lpos.setText(BA.ObjectToCharSequence(BA.NumberToString(_resultcursor.getRowCount())+" "+BA.ObjectToString(mostCurrent._madb._languagestrings.Get((Object)("results")))));
if (_resultcursor.getRowCount()>0) { 
_fillairfieldlist(_resultcursor);
 };
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("",_newtext,0);
 };
return "";
}
public static String  _getdatepattern() throws Exception{
Reflection _r = null;
_r = new Reflection();
_r.Target = _r.RunStaticMethod("android.text.format.DateFormat","getDateFormat",new Object[]{_r.GetContext(processBA)},new String[]{"android.content.Context"});
if (true) return BA.ObjectToString(_r.RunMethod("toPattern"));
return "";
}
public static String  _globals() throws Exception{
mostCurrent._livemap = new PanelWrapper();
mostCurrent._googlemap = new MapFragmentWrapper.GoogleMapWrapper();
mostCurrent._mfragment = new MapFragmentWrapper();
mostCurrent._mapsextras = new GoogleMapsExtras();
mostCurrent._markerids = new Map();
mostCurrent._emptycursor = new SQL.CursorWrapper();
mostCurrent._lpos = new LabelWrapper();
mostCurrent._progressbar1 = new ProgressBarWrapper();
_latitude = (float) (0.0);
_longitude = (float) (0.0);
mostCurrent._aflist = new ListViewWrapper();
_secondselapsed = 0;
mostCurrent._targetlocation = new LocationWrapper();
mostCurrent._airporticon = new CanvasWrapper.BitmapWrapper();
mostCurrent._airplaneicon = new CanvasWrapper.BitmapWrapper();
mostCurrent._sailplaneicon = new CanvasWrapper.BitmapWrapper();
mostCurrent._heliicon = new CanvasWrapper.BitmapWrapper();
mostCurrent._indooricon = new CanvasWrapper.BitmapWrapper();
mostCurrent._floaticon = new CanvasWrapper.BitmapWrapper();
mostCurrent._othericon = new CanvasWrapper.BitmapWrapper();
mostCurrent._addicon = new CanvasWrapper.BitmapWrapper();
mostCurrent._exiticon = new CanvasWrapper.BitmapWrapper();
mostCurrent._homeicon = new CanvasWrapper.BitmapWrapper();
mostCurrent._mappinicon = new CanvasWrapper.BitmapWrapper();
mostCurrent._staricon = new CanvasWrapper.BitmapWrapper();
mostCurrent._searchicon = new CanvasWrapper.BitmapWrapper();
mostCurrent._pinicon = new CanvasWrapper.BitmapWrapper();
mostCurrent._findname = new EditTextWrapper();
mostCurrent._lblsearch = new LabelWrapper();
return "";
}
public static String  _gps_locationchanged(LocationWrapper _location1) throws Exception{
_sortlist _lc = null;
int _i = 0;
double _dist = 0;
String _dists = "";
float _latmin = 0f;
float _latmax = 0f;
float _lngmin = 0f;
float _lngmax = 0f;
CanvasWrapper.BitmapWrapper _tmpimage = null;
List _sortedlist = null;
anywheresoftware.b4a.keywords.Common.LogImpl("","GPS gefunden",0);
_currentlocation = _location1;
mostCurrent._madb._location = _currentlocation;
_locationtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._progressbar1.setVisible(anywheresoftware.b4a.keywords.Common.False);
_haslocation = anywheresoftware.b4a.keywords.Common.True;
_latitude = (float) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat(_location1.getLatitude(),(int) (0),(int) (6))));
_longitude = (float) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat(_location1.getLongitude(),(int) (0),(int) (6))));
mostCurrent._lpos.setText(BA.ObjectToCharSequence(BA.ObjectToString(mostCurrent._madb._languagestrings.Get((Object)("location")))+": "+anywheresoftware.b4a.keywords.Common.NumberFormat(_latitude,(int) (0),(int) (4))+" - "+anywheresoftware.b4a.keywords.Common.NumberFormat(_longitude,(int) (0),(int) (4))));
_latmin = (float) (_latitude-0.4);
_latmax = (float) (_latitude+0.4);
_lngmin = (float) (_longitude-0.4);
_lngmax = (float) (_longitude+0.4);
_resultcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._madb._airfielddb.ExecQuery("SELECT * FROM airfields Where Latitude between "+BA.NumberToString(_latmin)+" and "+BA.NumberToString(_latmax)+" and Longitude between "+BA.NumberToString(_lngmin)+" and "+BA.NumberToString(_lngmax)+" Order By name Limit 20"));
if (_resultcursor.getRowCount()==0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("no_places_nearby"))),BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("location"))),mostCurrent.activityBA);
 }else {
_sortedlist = new List();
_sortedlist.Initialize();
{
final int step19 = 1;
final int limit19 = (int) (_resultcursor.getRowCount()-1);
for (_i = (int) (0); (step19 > 0 && _i <= limit19) || (step19 < 0 && _i >= limit19); _i = ((int)(0 + _i + step19))) {
_resultcursor.setPosition(_i);
mostCurrent._targetlocation.setLatitude(Double.parseDouble(_resultcursor.GetString("latitude")));
mostCurrent._targetlocation.setLongitude(Double.parseDouble(_resultcursor.GetString("longitude")));
_lc = new _sortlist();
_lc.id = _i;
_dist = _location1.DistanceTo(mostCurrent._targetlocation.getObject());
_lc.dist = (float) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat(_dist/(double)1000,(int) (0),(int) (2))));
_sortedlist.Add((Object)(_lc));
 }
};
_sortedlist.SortType("dist",anywheresoftware.b4a.keywords.Common.True);
{
final int step30 = 1;
final int limit30 = (int) (_resultcursor.getRowCount()-1);
for (_i = (int) (0); (step30 > 0 && _i <= limit30) || (step30 < 0 && _i >= limit30); _i = ((int)(0 + _i + step30))) {
_lc = (_sortlist)(_sortedlist.Get(_i));
anywheresoftware.b4a.keywords.Common.LogImpl("",BA.NumberToString(_lc.id),0);
_resultcursor.setPosition(_lc.id);
mostCurrent._targetlocation.setLatitude(Double.parseDouble(_resultcursor.GetString("latitude")));
mostCurrent._targetlocation.setLongitude(Double.parseDouble(_resultcursor.GetString("longitude")));
_dist = _location1.DistanceTo(mostCurrent._targetlocation.getObject());
_dists = anywheresoftware.b4a.keywords.Common.NumberFormat(_dist/(double)1000,(int) (0),(int) (2))+"";
switch (BA.switchObjectToInt(_resultcursor.GetString("typ"),"airfield","slope","float","indoor")) {
case 0:
_tmpimage = mostCurrent._airplaneicon;
 break;
case 1:
_tmpimage = mostCurrent._sailplaneicon;
 break;
case 2:
_tmpimage = mostCurrent._floaticon;
 break;
case 3:
_tmpimage = mostCurrent._indooricon;
 break;
default:
_tmpimage = mostCurrent._airporticon;
 break;
}
;
mostCurrent._aflist.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence(_resultcursor.GetString("name")),BA.ObjectToCharSequence(_resultcursor.GetString("countrycode").toUpperCase()+_resultcursor.GetString("id")+" - "+_dists),_tmpimage.getObject(),_resultcursor.GetString("id"));
 }
};
 };
_resultcursor.Close();
return "";
}
public static String  _gps_gpsstatus(List _satellitedata) throws Exception{
return "";
}
public static String  _gps_userenabled(boolean _enabled) throws Exception{
return "";
}
public static String  _loadnearbyairfields(LocationWrapper _location1) throws Exception{
float _latmin = 0f;
float _latmax = 0f;
float _lngmin = 0f;
float _lngmax = 0f;
_latitude = (float) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat(_location1.getLatitude(),(int) (0),(int) (6))));
_longitude = (float) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat(_location1.getLongitude(),(int) (0),(int) (6))));
_latmin = (float) (_latitude-0.4);
_latmax = (float) (_latitude+0.4);
_lngmin = (float) (_longitude-0.4);
_lngmax = (float) (_longitude+0.4);
_resultcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._madb._airfielddb.ExecQuery("SELECT * FROM airfields Where Latitude between "+BA.NumberToString(_latmin)+" and "+BA.NumberToString(_latmax)+" and Longitude between "+BA.NumberToString(_lngmin)+" and "+BA.NumberToString(_lngmax)+" Order By name"));
anywheresoftware.b4a.keywords.Common.LogImpl("",BA.NumberToString(_resultcursor.getRowCount()),0);
if (_resultcursor.getRowCount()==0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("no_places_nearby"))),BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("location"))),mostCurrent.activityBA);
 }else {
_fillairfieldlist(_resultcursor);
 };
return "";
}
public static boolean  _isfavorite(int _fid) throws Exception{
SQL.CursorWrapper _result = null;
_result = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._madb._userdb.ExecQuery("SELECT * FROM FAVORIT Where favid = "+BA.NumberToString(_fid)));
if (_result.getRowCount()>0) { 
_result.Close();
if (true) return anywheresoftware.b4a.keywords.Common.True;};
_result.Close();
if (true) return anywheresoftware.b4a.keywords.Common.False;
return false;
}
public static String  _addvisiblemarkers() throws Exception{
BitmapDescriptor _markericon = null;
BitmapDescriptor _gmarkericon = null;
BitmapDescriptor _smarkericon = null;
BitmapDescriptor _fmarkericon = null;
BitmapDescriptor _hmarkericon = null;
BitmapDescriptor _omarkericon = null;
MarkerOptions _markerop = null;
VisibleRegion _vr = null;
float _latmin = 0f;
float _lngmin = 0f;
float _latmax = 0f;
float _lngmax = 0f;
int _i = 0;
_markericon = _markericonfactory.DefaultMarker2((float) (240));
_gmarkericon = _markericonfactory.DefaultMarker2((float) (0));
_smarkericon = _markericonfactory.DefaultMarker2((float) (120));
_fmarkericon = _markericonfactory.DefaultMarker2((float) (60));
_hmarkericon = _markericonfactory.DefaultMarker2((float) (180));
_omarkericon = _markericonfactory.DefaultMarker2((float) (30));
_markerop = new MarkerOptions();
_markerop.Initialize();
_vr = mostCurrent._mapsextras.GetProjection(mostCurrent._googlemap.getObject()).GetVisibleRegion();
_latmin = (float) (_vr.getLatLngBounds().getSouthWest().getLatitude());
_latmax = (float) (_vr.getLatLngBounds().getNorthEast().getLatitude());
_lngmin = (float) (_vr.getLatLngBounds().getSouthWest().getLongitude());
_lngmax = (float) (_vr.getLatLngBounds().getNorthEast().getLongitude());
_resultcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._madb._airfielddb.ExecQuery("SELECT * FROM airfields Where Latitude between "+BA.NumberToString(_latmin)+" and "+BA.NumberToString(_latmax)+" and Longitude between "+BA.NumberToString(_lngmin)+" and "+BA.NumberToString(_lngmax)+" Order By Random() Limit 100"));
{
final int step20 = 1;
final int limit20 = (int) (_resultcursor.getRowCount()-1);
for (_i = (int) (0); (step20 > 0 && _i <= limit20) || (step20 < 0 && _i >= limit20); _i = ((int)(0 + _i + step20))) {
_resultcursor.setPosition(_i);
// markers that are already on the map are skipped
if (mostCurrent._markerids.ContainsKey((Object)(_resultcursor.GetString("id")))) { 
 }else {
switch (BA.switchObjectToInt(_resultcursor.GetString("typ"),"airfield","slope","heli","indoor","float")) {
case 0:
_markerop.Icon(_markericon.getObject());
 break;
case 1:
_markerop.Icon(_smarkericon.getObject());
 break;
case 2:
_markerop.Icon(_gmarkericon.getObject());
 break;
case 3:
_markerop.Icon(_fmarkericon.getObject());
 break;
case 4:
_markerop.Icon(_hmarkericon.getObject());
 break;
default:
_markerop.Icon(_omarkericon.getObject());
 break;
}
;
_markerop.Position2(Double.parseDouble(_resultcursor.GetString("latitude")),Double.parseDouble(_resultcursor.GetString("longitude")));
_markerop.Visible(anywheresoftware.b4a.keywords.Common.True);
_markerop.Snippet(_resultcursor.GetString("name"));
_markerop.Title(_resultcursor.GetString("countrycode").toUpperCase()+_resultcursor.GetString("id"));
mostCurrent._mapsextras.AddMarker(mostCurrent._googlemap.getObject(),_markerop.getObject());
mostCurrent._markerids.Put((Object)(_resultcursor.GetString("id")),(Object)(_resultcursor.GetString("countrycode").toUpperCase()+_resultcursor.GetString("id")));
 };
 }
};
return "";
}
public static String  _mainmenu_click() throws Exception{
Phone.PhoneIntents _p = null;
PackageManagerWrapper _pm = null;
switch (BA.switchObjectToInt(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA),(Object)(mostCurrent._madb._languagestrings.Get((Object)("livemap"))),mostCurrent._madb._languagestrings.Get((Object)("nearby")),mostCurrent._madb._languagestrings.Get((Object)("favorits")),mostCurrent._madb._languagestrings.Get((Object)("updates")),mostCurrent._madb._languagestrings.Get((Object)("report")),mostCurrent._madb._languagestrings.Get((Object)("find")),mostCurrent._madb._languagestrings.Get((Object)("logvisit")),mostCurrent._lang._getstring(mostCurrent.activityBA,"flybook"),mostCurrent._madb._languagestrings.Get((Object)("settings")),mostCurrent._madb._languagestrings.Get((Object)("about_app")),mostCurrent._madb._languagestrings.Get((Object)("end")),mostCurrent._madb._languagestrings.Get((Object)("visit_madbcom")),mostCurrent._madb._languagestrings.Get((Object)("version")))) {
case 0:
_showlivemap(anywheresoftware.b4a.keywords.Common.False);
 break;
case 1:
_hidelivemap();
mostCurrent._findname.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lblsearch.setVisible(anywheresoftware.b4a.keywords.Common.False);
_trynetlocation();
mostCurrent._aflist.setTop(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (0.0),mostCurrent.activityBA));
 break;
case 2:
_hidelivemap();
mostCurrent._findname.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lblsearch.setVisible(anywheresoftware.b4a.keywords.Common.False);
_showfavorites();
 break;
case 3:
_hidelivemap();
mostCurrent._findname.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lblsearch.setVisible(anywheresoftware.b4a.keywords.Common.False);
_showupdates();
 break;
case 4:
mostCurrent._findname.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lblsearch.setVisible(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._report.getObject()));
 break;
case 5:
_hidelivemap();
mostCurrent._aflist.Clear();
mostCurrent._findname.setText(BA.ObjectToCharSequence(""));
mostCurrent._findname.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._findname.RequestFocus();
mostCurrent._aflist.setTop((int) (mostCurrent._findname.getTop()+mostCurrent._findname.getHeight()+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (1.0),mostCurrent.activityBA)));
 break;
case 6:
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("check_for_visit"))),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._madb._manualcheck = (int) (1);
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._finder.getObject()));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._flybook.getObject()));
 break;
case 7:
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._flybook.getObject()));
 break;
case 8:
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._setup.getObject()));
 break;
case 9:
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._about.getObject()));
 break;
case 10:
mostCurrent._madb._closedatabases(mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.ExitApplication();
 break;
case 11:
_p = new Phone.PhoneIntents();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_p.OpenBrowser("")));
 break;
case 12:
_pm = new PackageManagerWrapper();
anywheresoftware.b4a.keywords.Common.LogImpl("","Version "+_pm.GetVersionName("com.jalvelio.madb"),0);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(BA.ObjectToString(mostCurrent._madb._languagestrings.Get((Object)("version")))+": "+_pm.GetVersionName("com.jalvelio.madb")+""+BA.NumberToString(_pm.GetVersionCode("com.jalvelio.madb"))+" - DBVersion: "+BA.ObjectToString(mostCurrent._madb._dbinfo.Get((Object)("dbversion")))),BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("version"))),mostCurrent.activityBA);
 break;
 default:
 break;
}
;
return "";
}
public static String  _mfragment_camerachange(MapFragmentWrapper.CameraPositionWrapper _cameraposition) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("","CameraChange",0);
mostCurrent._googlemap = mostCurrent._mfragment.GetMap();
mostCurrent._mapsextras.GetProjection(mostCurrent._googlemap.getObject()).GetVisibleRegion();
if (mostCurrent._googlemap.getCameraPosition().getZoom()>4.0) { 
_addvisiblemarkers();};
return "";
}
public static String  _mfragment_longclick(MapFragmentWrapper.LatLngWrapper _clickpos) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("","mal long clicky",0);
return "";
}
public static boolean  _mfragment_markerclick(MapFragmentWrapper.MarkerWrapper _clickedmarker) throws Exception{
String _fid = "";
// the title is the country code followed by the airfield id
_fid = _clickedmarker.getTitle().substring((int) (2));
mostCurrent._madb._selectedairfieldid = (int) (Double.parseDouble(_fid));
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,"field","ShowField",(Object)(_fid));
if (true) return anywheresoftware.b4a.keywords.Common.False;
return false;
}
public static String  _mfragment_ready() throws Exception{
MapFragmentWrapper.CameraPositionWrapper _camera = null;
anywheresoftware.b4a.keywords.Common.LogImpl("","map ready",0);
mostCurrent._googlemap = mostCurrent._mfragment.GetMap();
_runtimepermissions.CheckAndRequest(processBA,"android.permission.ACCESS_FINE_LOCATION");
if (mostCurrent._googlemap.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Error initializing map."),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._madb._setsetupvalue(mostCurrent.activityBA,"livemap","false");
 }else {
_camera = new MapFragmentWrapper.CameraPositionWrapper();
_camera.Initialize(Double.parseDouble(mostCurrent._madb._getsetupvalue(mostCurrent.activityBA,"lastlat",BA.NumberToString(51))),Double.parseDouble(mostCurrent._madb._getsetupvalue(mostCurrent.activityBA,"lastlng",BA.NumberToString(11))),(float) (9));
mostCurrent._googlemap.AnimateCamera(_camera.getObject());
 };
_addvisiblemarkers();
return "";
}
public static String  _mywifi_foundlocation() throws Exception{
ABWifi.ABFoundLocation _newlocation = null;
MapFragmentWrapper.CameraPositionWrapper _camera = null;
_newlocation = _wifilocator.ABGetFoundLocation();
_currentlocation.setLatitude(_newlocation.Latitude);
_currentlocation.setLongitude(_newlocation.Longitude);
mostCurrent._madb._setsetupvalue(mostCurrent.activityBA,"lastlat",BA.NumberToString(_newlocation.Latitude));
mostCurrent._madb._setsetupvalue(mostCurrent.activityBA,"lastlng",BA.NumberToString(_newlocation.Longitude));
mostCurrent._madb._location = _currentlocation;
_haslocation = anywheresoftware.b4a.keywords.Common.True;
_updatelocationlabel();
if (mostCurrent._googlemap.IsInitialized()) { 
_camera = new MapFragmentWrapper.CameraPositionWrapper();
_camera.Initialize(_newlocation.Latitude,_newlocation.Longitude,(float) (9));
mostCurrent._googlemap.AnimateCamera(_camera.getObject());
 };
_loadnearbyairfields(_currentlocation);
return "";
}
public static String  _process_globals() throws Exception{
_phone = new Phone();
_resultcursor = new SQL.CursorWrapper();
_locationtimer = new Timer();
_wifilocator = new ABWifi();
_temptext = "";
_currentlocation = new LocationWrapper();
_haslocation = false;
_locationtimeoutseconds = 30;
_usedefaultlocation = false;
_markericonfactory = new BitmapDescriptorFactory();
_runtimepermissions = new RuntimePermissions();
return "";
}
public static boolean  _showfavorites() throws Exception{
SQL.CursorWrapper _favoritlist = null;
String _s = "";
int _i = 0;
_favoritlist = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._madb._userdb.ExecQuery(" SELECT * FROM FAVORIT Group By favid "));
if (_favoritlist.getRowCount()>0) { 
_s = "";
{
final int step6 = 1;
final int limit6 = (int) (_favoritlist.getRowCount()-1);
for (_i = (int) (0); (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6))) {
_favoritlist.setPosition(_i);
_s = _s+_favoritlist.GetString("favid");
if (_i<_favoritlist.getRowCount()-1) { 
_s = _s+",";
 };
 }
};
_resultcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._madb._airfielddb.ExecQuery(" SELECT * FROM airfields Where id In ("+_s+")"));
_fillairfieldlist(_resultcursor);
mostCurrent._lpos.setText(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("view_favorit"))));
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("no_favorits"))),anywheresoftware.b4a.keywords.Common.True);
 };
if (true) return anywheresoftware.b4a.keywords.Common.True;
return false;
}
public static boolean  _showupdates() throws Exception{
_resultcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._madb._airfielddb.ExecQuery(" SELECT * FROM airfields Order By updatetime desc Limit 30"));
_fillairfieldlist(_resultcursor);
mostCurrent._lpos.setText(BA.ObjectToCharSequence("Updates"));
if (true) return anywheresoftware.b4a.keywords.Common.True;
return false;
}
public static String  _showlivemap(boolean _usedefault) throws Exception{
mostCurrent._livemap.setVisible(anywheresoftware.b4a.keywords.Common.True);
if (_usedefault==anywheresoftware.b4a.keywords.Common.True) { 
if (_phone.getSdkVersion()<12) { 
mostCurrent._madb._setsetupvalue(mostCurrent.activityBA,"livemap","false");
 }else {
if (mostCurrent._mfragment.IsGooglePlayServicesAvailable(mostCurrent.activityBA)==anywheresoftware.b4a.keywords.Common.True) { 
 }else {
mostCurrent._madb._setsetupvalue(mostCurrent.activityBA,"livemap","false");
 };
 };
 }else {
_addvisiblemarkers();
 };
return "";
}
public static String  _hidelivemap() throws Exception{
if (mostCurrent._googlemap.IsInitialized()) { 
mostCurrent._googlemap.Clear();
mostCurrent._markerids.Clear();
 };
mostCurrent._livemap.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _timer1_tick() throws Exception{
mostCurrent._progressbar1.setProgress((int) (0));
_secondselapsed = (int) (_secondselapsed+1);
mostCurrent._lpos.setText(BA.ObjectToCharSequence(BA.ObjectToString(mostCurrent._madb._languagestrings.Get((Object)("location_lookup")))+": "+BA.NumberToString(_secondselapsed)+" "+BA.ObjectToString(mostCurrent._madb._languagestrings.Get((Object)("seconds")))));
if (_secondselapsed>_locationtimeoutseconds) { 
_locationtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._progressbar1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lpos.setText(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("location_not_found"))));
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("location_not_found"))),BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("location"))),mostCurrent.activityBA);
 };
if (_usedefaultlocation) { 
_currentlocation.setLatitude(50.726);
_currentlocation.setLongitude(11.05);
_locationtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._progressbar1.setVisible(anywheresoftware.b4a.keywords.Common.False);
_loadnearbyairfields(_currentlocation);
 };
anywheresoftware.b4a.keywords.Common.LogImpl("",BA.NumberToString(_secondselapsed),0);
return "";
}
public static String  _updatelocationlabel() throws Exception{
_locationtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._progressbar1.setVisible(anywheresoftware.b4a.keywords.Common.False);
_haslocation = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._lpos.setText(BA.ObjectToCharSequence(BA.ObjectToString(mostCurrent._madb._languagestrings.Get((Object)("location")))+": "+anywheresoftware.b4a.keywords.Common.NumberFormat(_currentlocation.getLatitude(),(int) (0),(int) (4))+" - "+anywheresoftware.b4a.keywords.Common.NumberFormat(_currentlocation.getLongitude(),(int) (0),(int) (4))));
return "";
}
public static String  _trynetlocation() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("","try netlocation",0);
if (_runtimepermissions.Check("android.permission.ACCESS_FINE_LOCATION")) { 
_secondselapsed = (int) (0);
if (_wifilocator.ABGetLocation(processBA,"myWifi")==anywheresoftware.b4a.keywords.Common.False) { 
_locationtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._progressbar1.setVisible(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("locationservice_disabled"))),BA.ObjectToCharSequence(mostCurrent._madb._languagestrings.Get((Object)("location"))),mostCurrent.activityBA);
 }else {
mostCurrent._progressbar1.setVisible(anywheresoftware.b4a.keywords.Common.True);
_locationtimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
 };
return "";
}


public static class _sortlist{
public boolean IsInitialized;
public int id;
public float dist;
public void Initialize() {
IsInitialized = true;
id = 0;
dist = 0f;
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}
}

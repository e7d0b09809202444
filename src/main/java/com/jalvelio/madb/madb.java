package com.jalvelio.madb;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.LocationWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;

import uk.co.martinpearman.b4a.androidresources.AndroidResources;

public class madb 
{	
	private static madb mostCurrent = new madb();  
	public static Map _languagestrings = null;
	public static SQL _airfielddb = null;
	public static SQL _userdb = null;
	public static LocationWrapper _location = null;
	public static int _manualcheck = 0;  
	public static int _pollminutes = 0;  
	public static int _retrycount = 0;  
	public static int _timeoutseconds = 0;  
	public static int requestCode = 0;  
	public static int settingsCode = 0;  
	public static boolean debugFlag = false;  
	public static String _siteurl = "";  
	public static String _apiurl = "";  
	public static String _updateurl = "";  
	public static String _apikey = "";  
	public static String _mapsapikey = "";  
	public static String _serverkey = "";  
	public static int dbVersionRequired = 0;  
	public static Map _dbinfo = null;  
	public static int _selectedairfieldid = 0;  
	public static Map _visitedlist = null;  
	public static RuntimePermissions runtimePermissions = null;  
	public static PackageManagerWrapper packageManager = null;  
	public static int facebookInstalledState = 0;  
	public static String encodedDefaultValue = "";  
	public Common __c = null;
	public main mainModule = null;
	public field fieldModule = null;
	public flybook flybookModule = null;
	public postnote postnoteModule = null;
	public intro introModule = null;
	public report reportModule = null;
	public finder finderModule = null;
	public starter starterModule = null;
	public setup setupModule = null;
	public updater updaterModule = null;
	public about aboutModule = null;
	public fblink fblinkModule = null;
	public lang langModule = null;
	public visits visitsModule = null;
	public httputils2service httpUtils2Service = null;

	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}

	// State: 0 = not checked yet, 1 = installed, 2 = not installed
	public static boolean _isfacebookinstalled(BA ba) throws Exception {
		if (facebookInstalledState == 0) {
			List _applist = packageManager.GetInstalledPackages();
			final int limit = _applist.getSize() - 1;
			for (int _x = 0; _x <= limit; _x++) {
				if (_applist.Get(_x).equals("com.facebook.katana")) {
					facebookInstalledState = 1;
				}
			}
			if (facebookInstalledState == 0) {
				facebookInstalledState = 2;
			}
		}
		return facebookInstalledState == 1;
	}

	public static boolean _closedatabases(BA ba) throws Exception {
		_airfielddb.Close();
		_userdb.Close();
		return true;
	}

	// Returns the id of the first airfield within about 0.01 degrees of the _location, or 0
	public static int _findduplicateairfield(BA ba, LocationWrapper _location) throws Exception {
		int _foundid = 0;
		float _lat = (float) Double.parseDouble(Common.NumberFormat(_location.getLatitude(), 0, 6));
		float _lon = (float) Double.parseDouble(Common.NumberFormat(_location.getLongitude(), 0, 6));
		SQL.CursorWrapper _duplicatescheck = AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
				_airfielddb.ExecQuery("SELECT * FROM airfields Where Latitude between " + BA.NumberToString((float) (_lat - 0.01))
				+ " and " + BA.NumberToString((float) (_lat + 0.01)) + " and Longitude between "
				+ BA.NumberToString((float) (_lon - 0.01)) + " and " + BA.NumberToString((float) (_lon + 0.01))
				+ " Order By name"));
		Common.LogImpl("", "Duplicates: " + BA.NumberToString(_duplicatescheck.getRowCount()), 0);
		if (_duplicatescheck.getRowCount() > 0) {
			_duplicatescheck.setPosition(0);
			_foundid = _duplicatescheck.GetInt("id");
		}
		_duplicatescheck.Close();
		return _foundid;
	}

	// Writes all logged visits as a semicolon separated file
	public static boolean _exportvisits(BA ba) throws Exception {
		String _slog;
		SQL.CursorWrapper _vcur = AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
				_userdb.ExecQuery("SELECT * From VISITS Order By visittime DESC"));
		if (_vcur.getRowCount() > 0) {
			_slog = "id;time;field;fieldid;link" + BA.ObjectToString(Common.Chr(10));
			final int limit = _vcur.getRowCount() - 1;
			for (int _x = 0; _x <= limit; _x++) {
				_vcur.setPosition(_x);
				_slog = _slog + _vcur.GetString("visit_id") + ";" + _vcur.GetString("visittime") + ";";
				SQL.CursorWrapper _adbcur = AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
						_airfielddb.ExecQuery2("SELECT * From AIRFIELDS Where id = ?", new String[]{_vcur.GetString("af_id")}));
				if (_adbcur.getRowCount() > 0) {
					_adbcur.setPosition(0);
					_slog = _slog + _adbcur.GetString("name") + ";" + _adbcur.GetString("countrycode").toUpperCase()
							+ _adbcur.GetString("id") + ";" + _adbcur.GetString("url");
				}
				_adbcur.Close();
				_slog = _slog + BA.ObjectToString(Common.Chr(10));
			}
			Common.LogImpl("", BA.NumberToString(_vcur.getRowCount()) + " Besuche exportiert", 0);
		} else {
			_slog = "";
		}
		_vcur.Close();
		File.WriteString(runtimePermissions.GetSafeDirDefaultExternal(""), "visits.csv", _slog);
		return true;
	}

	public static String _getairfieldcount(BA ba) throws Exception {
		SQL.CursorWrapper _cur = AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
				_airfielddb.ExecQuery("SELECT count(id) as total  FROM airfields"));
		if (_cur.getRowCount() == 1) {
			_cur.setPosition(0);
			String _total = _cur.GetString("total");
			_cur.Close();
			return _total;
		}
		_cur.Close();
		return "";
	}

	// Reads the key/value pairs of the info table; falls back to dbversion 1 on error
	public static Map _readdbinfo(BA ba) throws Exception {
		Map _result = new Map();
		try {
			SQL.CursorWrapper _c = AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
					_airfielddb.ExecQuery("SELECT * FROM info"));
			if (_c.getRowCount() > 0) {
				_result.Initialize();
				final int limit = _c.getRowCount() - 1;
				for (int _x = 0; _x <= limit; _x++) {
					_c.setPosition(_x);
					_result.Put(_c.GetString("key"), (Object) (_c.GetString("value")));
				}
			}
			_c.Close();
		} catch (Exception e) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e);
			_result.Initialize();
			_result.Put((Object) ("dbversion"), (Object) ("1"));
		}
		return _result;
	}

	public static String _getlastupdatetime(BA ba) throws Exception {
		SQL.CursorWrapper _cur = AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
				_airfielddb.ExecQuery("SELECT max(updatetime) as ab  FROM airfields"));
		if (_cur.getRowCount() == 1) {
			_cur.setPosition(0);
			String _ab = _cur.GetString("ab");
			_cur.Close();
			return _ab;
		}
		_cur.Close();
		return "";
	}

	public static String _initairfielddb(BA ba) throws Exception {
		if (!_airfielddb.IsInitialized()) {
			if (!File.Exists(File.getDirInternal(), "madb.s3db")) {
				File.Copy(File.getDirAssets(), "madb.s3db", File.getDirInternal(), "madb.s3db");
				mostCurrent.starterModule._updatemadb();
			}
			_airfielddb.Initialize(File.getDirInternal(), "madb.s3db", false);
			_dbinfo = _readdbinfo(ba);
			Common.LogImpl("", "AFDB Version: " + BA.ObjectToString(_dbinfo.Get((Object) ("dbversion"))), 0);
			// Replace the installed database with the bundled one when it is outdated
			if (BA.ObjectToNumber(_dbinfo.Get((Object) ("dbversion"))) < dbVersionRequired) {
				_airfielddb.Close();
				Common.LogImpl("", "Replace AFDB", 0);
				File.Copy(File.getDirAssets(), "madb.s3db", File.getDirInternal(), "madb.s3db");
				_airfielddb.Initialize(File.getDirInternal(), "madb.s3db", false);
				_dbinfo = _readdbinfo(ba);
			}
		}
		return "";
	}

	public static String _initdatabases(BA ba) throws Exception {
		Common.LogImpl("", "", 0);
		_initairfielddb(ba);
		Common.LogImpl("", "Init userdb", 0);
		_inituserdb(ba);
		return "";
	}

	public static String _initlanguage(BA ba) throws Exception {
		if (!_languagestrings.IsInitialized()) {
			Common.LogImpl("", "Language Init", 0);
			_languagestrings = _loadstringresources(ba, _getdefaultstrings(ba));
		}
		return "";
	}

	public static String _inituserdb(BA ba) throws Exception {
		if (!_userdb.IsInitialized()) {
			if (!File.Exists(File.getDirInternal(), "madb_user.s3db")) {
				_userdb.Initialize(File.getDirInternal(), "madb_user.s3db", true);
				_userdb.ExecNonQuery(" Create Table If Not EXISTS FAVORIT (favid integer PRIMARY KEY) ");
				_userdb.ExecNonQuery(" Create Table If Not EXISTS SETUP (key TEXT PRIMARY KEY, value TEXT) ");
				_userdb.ExecNonQuery(" Create Table If Not EXISTS VISITS (visit_id INT PRIMARY KEY, af_id INT, visittime TIMESTAMP) ");
			} else {
				_userdb.Initialize(File.getDirInternal(), "madb_user.s3db", false);
				_userdb.ExecNonQuery(" Create Table If Not EXISTS VISITS (visit_id INT PRIMARY KEY, af_id INT, visittime TIMESTAMP) ");
			}
		}
		return "";
	}

	public static Map _getdefaultstrings(BA ba) throws Exception {
		Map _result = new Map();
		_result.Initialize();
		_result.Put((Object)("about_app"),(Object)("Über MADB"));
		_result.Put((Object)("airfield"),(Object)("Modellflugplatz"));
		_result.Put((Object)("api_offline"),(Object)("API is Not Available"));
		_result.Put((Object)("api_online"),(Object)("API is Available"));
		_result.Put((Object)("app_title"),(Object)("Modellflugplätze"));
		_result.Put((Object)("check_on_airfield"),(Object)("Ich bestätige das ich mich auf einem offiziellen Modellflugplatz befinde"));
		_result.Put((Object)("check_for_visit"),(Object)("Checking for airport visit"));
		_result.Put((Object)("checkin"),(Object)("Check In"));
		_result.Put((Object)("checking_api"),(Object)("Prüfe API"));
		_result.Put((Object)("community"),(Object)("Community"));
		_result.Put((Object)("confirm_checkin"),(Object)("Möchtest du deinen Besuch hier loggen? (Anonym)"));
		_result.Put((Object)("csv_doesnt_exists"),(Object)("CSV Datei ist nicht vorhanden"));
		_result.Put((Object)("datetimeformat"),(Object)("dd.MM.yyyy HH:mm:ss"));
		_result.Put((Object)("dateformat"),(Object)("dd.MM.yyyy"));
		_result.Put((Object)("details"),(Object)("Details"));
		_result.Put((Object)("developer"),(Object)("Entwickler"));
		_result.Put((Object)("dismiss"),(Object)("Dismiss"));
		_result.Put((Object)("elevation"),(Object)("Elevation"));
		_result.Put((Object)("end"),(Object)("Beenden"));
		_result.Put((Object)("enable_gps"),(Object)("Bitte aktiviere GPS"));
		_result.Put((Object)("export_visits"),(Object)("Besuche in CSV Datei speichern"));
		_result.Put((Object)("facebook"),(Object)("Facebook"));
		_result.Put((Object)("favorit"),(Object)("Favorit"));
		_result.Put((Object)("favorits"),(Object)("Favoriten"));
		_result.Put((Object)("field_always_here"),(Object)("Hier befindet sich bereits ein Platz in unserer Datenbank"));
		_result.Put((Object)("field_reported"),(Object)("Danke für deinen Report. Unsere Admins werden den Eintrag prüfen und hinzufügen"));
		_result.Put((Object)("field_visit_notification"),(Object)(""));
		_result.Put((Object)("find"),(Object)("Suchen"));
		_result.Put((Object)("floatf"),(Object)("WaterFlight"));
		_result.Put((Object)("helipad"),(Object)("Helipad"));
		_result.Put((Object)("homepage"),(Object)("Homepage"));
		_result.Put((Object)("indoor"),(Object)("Indoor"));
		_result.Put((Object)("info"),(Object)("Infos"));
		_result.Put((Object)("infotext_empty"),(Object)("Keine zusätzlichen Informationen gespeichert"));
		_result.Put((Object)("instagram"),(Object)("Instagram"));
		_result.Put((Object)("last_found_info"),(Object)("Zuletzt besuchter Platz"));
		_result.Put((Object)("last_update"),(Object)("Letzte Änderung"));
		_result.Put((Object)("last_update_unknown"),(Object)("Letzte Änderung unbekannt"));
		_result.Put((Object)("last_visit"),(Object)("Besuch"));
		_result.Put((Object)("livemap"),(Object)("Live Map"));
		_result.Put((Object)("location"),(Object)("Standort"));
		_result.Put((Object)("location_lookup"),(Object)("Suche Standort"));
		_result.Put((Object)("location_found"),(Object)("Standort ermittelt"));
		_result.Put((Object)("location_not_found"),(Object)("Kein Standort gefunden"));
		_result.Put((Object)("locationservice_disabled"),(Object)("Standortdienste sind deaktiviert"));
		_result.Put((Object)("logvisit"),(Object)("Besuch loggen"));
		_result.Put((Object)("log_your_visit"),(Object)("Dein Besuch wurde gespeichert"));
		_result.Put((Object)("madb_title"),(Object)("Modellflugplätze MADB"));
		_result.Put((Object)("must_check_on_airfield"),(Object)("Du musst bestätigen das du auf einem Modellflugplätze bist"));
		_result.Put((Object)("must_enter_name"),(Object)("Du musst einen Namen für den Flugplatz eingeben"));
		_result.Put((Object)("name"),(Object)("Name"));
		_result.Put((Object)("navigate_to"),(Object)("Navigiere"));
		_result.Put((Object)("nearby"),(Object)("Umgebung"));
		_result.Put((Object)("nickname"),(Object)("Rufname"));
		_result.Put((Object)("no"),(Object)("Nein"));
		_result.Put((Object)("no_favorits"),(Object)("Keine Favoriten gespeichert"));
		_result.Put((Object)("no_places_nearby"),(Object)("Keine Plätze im Umkreis gefunden"));
		_result.Put((Object)("note"),(Object)("Bemerkung"));
		_result.Put((Object)("note_info"),(Object)("Deine Bemerkung zum Platz"));
		_result.Put((Object)("note_min_20"),(Object)("Deine Bemerkung muss mindestens 20 Zeichen enthalten"));
		_result.Put((Object)("note_send_error"),(Object)("Deine Bemerkung konnte nicht gesendet werden"));
		_result.Put((Object)("note_send_success"),(Object)("Deine Bemerkung wurde gesendet"));
		_result.Put((Object)("other"),(Object)("Sonstiges"));
		_result.Put((Object)("place_not_found"),(Object)("Platz nicht gefunden"));
		_result.Put((Object)("post_note"),(Object)("Bemerkung senden"));
		_result.Put((Object)("results"),(Object)("Ergebnisse"));
		_result.Put((Object)("report"),(Object)("Hinzufügen"));
		_result.Put((Object)("required_4_letters"),(Object)("Mindestens 4 Buchstaben werden benötigt"));
		_result.Put((Object)("reset"),(Object)("Reset"));
		_result.Put((Object)("reset_afdb"),(Object)("DB zurücksetzen"));
		_result.Put((Object)("search"),(Object)("Suche"));
		_result.Put((Object)("seconds"),(Object)("Sekunden"));
		_result.Put((Object)("send"),(Object)("Absenden"));
		_result.Put((Object)("settings"),(Object)("Einstellungen"));
		_result.Put((Object)("setup"),(Object)("Einstellungen"));
		_result.Put((Object)("share"),(Object)("Teilen"));
		_result.Put((Object)("show_at_madb"),(Object)(""));
		_result.Put((Object)("start_with"),(Object)("Starten mit"));
		_result.Put((Object)("slope"),(Object)("Slope"));
		_result.Put((Object)("type"),(Object)(""));
		_result.Put((Object)("type_airfield"),(Object)("Typ: Modellflugplatz"));
		_result.Put((Object)("type_float"),(Object)("Typ: Wasserflug"));
		_result.Put((Object)("type_heli"),(Object)("Typ: Helipad"));
		_result.Put((Object)("type_indoor"),(Object)("Typ: Indoor"));
		_result.Put((Object)("type_other"),(Object)("Typ: Sonstiges"));
		_result.Put((Object)("type_slope"),(Object)("Typ: Hangfluggelände"));
		_result.Put((Object)("use_checkin_function"),(Object)("Flugplatz Besuche ermitteln (anonym) aktivieren"));
		_result.Put((Object)("updates"),(Object)("Updates"));
		_result.Put((Object)("version"),(Object)("Version"));
		_result.Put((Object)("view_favorit"),(Object)("Zeige deine Favoriten an"));
		_result.Put((Object)("visit_madbcom"),(Object)("airfields.example besuchen"));
		_result.Put((Object)(""),(Object)("MADB Facebook besuchen"));
		_result.Put((Object)("visit_madb_facebook"),(Object)("Visit MADB at Facebook and Like us!"));
		_result.Put((Object)("visit_www"),(Object)("Webseite besuchen"));
		_result.Put((Object)("visits"),(Object)("Besuche"));
		_result.Put((Object)("wait_for_gps"),(Object)("Warte auf GPS Fix"));
		_result.Put((Object)("www_unknown"),(Object)("Webseite nicht bekannt"));
		_result.Put((Object)("yes"),(Object)(""));
		return _result;
	}

	// Replaces each default string with the application resource of the same name, if present
	public static Map _loadstringresources(BA ba, Map _result) throws Exception {
		AndroidResources _res = new AndroidResources();
		BA.IterableList keys = _result.Keys();
		int keyCount = keys.getSize();
		for (int _x = 0; _x < keyCount; _x++) {
			String _key = BA.ObjectToString(keys.Get(_x));
			try {
				if (_res.GetApplicationString(_key) != null) {
					_result.Put((Object) (_key), (Object) (_res.GetApplicationString(_key)));
				}
			} catch (Exception e) {
				(ba.processBA == null ? ba : ba.processBA).setLastException(e);
				Common.LogImpl("", _key + " - NOTFOUND!", 0);
			}
		}
		return _result;
	}

	public static String _logvisit(BA ba, String _visitid, String _afid) throws Exception {
		_inituserdb(ba);
		_userdb.ExecNonQuery2("Insert Into VISITS Values(?,?,Current_Timestamp)",
				Common.ArrayToList(new Object[]{(Object) (_visitid), (Object) (_afid)}));
		Common.ToastMessageShow(BA.ObjectToCharSequence(_languagestrings.Get((Object) ("log_your_visit"))), true);
		return "";
	}

	public static String _getandroidid(BA ba) throws Exception {
		Phone _phone1 = new Phone();
		return _phone1.GetSettings("android_id");
	}

	public static String _process_globals() throws Exception {
		_languagestrings = new Map();
		_airfielddb = new SQL();
		_userdb = new SQL();
		_location = new LocationWrapper();
		_manualcheck = 0;
		_pollminutes = 45;
		_retrycount = 5;
		_timeoutseconds = 60;
		requestCode = 61;
		settingsCode = 49;
		debugFlag = false;
		_siteurl = main.xorDecode(new byte[]{}, 853298);
		_apiurl = main.xorDecode(new byte[]{}, 228489);
		_updateurl = main.xorDecode(new byte[]{}, 849563);
		_apikey = main.xorDecode(new byte[]{}, 178014);
		_mapsapikey = main.xorDecode(new byte[]{}, 130128);
		_serverkey = main.xorDecode(new byte[]{}, 692503);
		dbVersionRequired = 11;
		_dbinfo = new Map();
		_selectedairfieldid = 0;
		_visitedlist = new Map();
		runtimePermissions = new RuntimePermissions();
		packageManager = new PackageManagerWrapper();
		facebookInstalledState = 0;
		encodedDefaultValue = main.xorDecode(new byte[]{}, 632430);
		return "";
	}

	public static String _getsetupvalue(BA ba, String _key, String _defval) throws Exception {
		_inituserdb(ba);
		SQL.CursorWrapper _curq = AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
				_userdb.ExecQuery2("SELECT * FROM SETUP Where key = ?", new String[]{_key}));
		if (_curq.getRowCount() > 0) {
			_curq.setPosition(0);
			String _value = _curq.GetString("value");
			_curq.Close();
			return _value;
		}
		_curq.Close();
		return _defval;
	}

	public static String _setsetupvalue(BA ba, String _key, String _value) throws Exception {
		_inituserdb(ba);
		_userdb.ExecNonQuery2("Replace Into SETUP (key,value) Values (?,?)", Common.ArrayToList(new Object[]{(Object) (_key), (Object) (_value)}));
		return "";
	}

	// Maps a localized airfield type name to its internal type key
	public static String _gettypename(BA ba, String _typevalue) throws Exception {
		switch (BA.switchObjectToInt(_typevalue,
				BA.ObjectToString(_languagestrings.Get((Object) ("airfield"))),
				BA.ObjectToString(_languagestrings.Get((Object) ("slope"))),
				BA.ObjectToString(_languagestrings.Get((Object) ("helipad"))),
				BA.ObjectToString(_languagestrings.Get((Object) ("indoor"))),
				BA.ObjectToString(_languagestrings.Get((Object) ("floatf"))))) {
			case 1:
				return "slope";
			case 2:
				return "heli";
			case 3:
				return "indoor";
			case 4:
				return "float";
			default:
				return "airfield";
		}
	}
}

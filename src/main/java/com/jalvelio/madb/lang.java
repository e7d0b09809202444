/*
 * Looks up user-facing text for the app through the shared madb instance. _getstring works through
 * its fallbacks in order, and _initlanguage hands language setup to madb's own method. getObject
 * always throws, so the module is used only through its static methods.
 */
package com.jalvelio.madb;

import anywheresoftware.b4a.BA;

public class lang {
	private static lang mostCurrent = new lang();
	public anywheresoftware.b4a.keywords.Common __c = null;
	public madb _madb = null;

	public static Object getObject() {
		// The module has no instance to hand out, so any caller asking for one gets an exception.
		throw new RuntimeException("Code module does not support this method.");
	}

	public static String _process_globals() throws Exception {
		return "";
	}

	// The language string of the key, else the app's string resource of that name, else the key itself
	public static String _getstring(BA _ba, String _key) throws Exception {
		if (mostCurrent._madb._languagestrings.ContainsKey((Object) (_key))) {
			return BA.ObjectToString(mostCurrent._madb._languagestrings.Get((Object) (_key)));
		}
		// Checked only after the language map misses, so a map entry always wins over a resource
		// with the same name.
		String _resource = new uk.co.martinpearman.b4a.androidresources.AndroidResources().GetApplicationString(_key);
		if (_resource != null) {
			return _resource;
		}
		return _key;
	}

	public static String _initlanguage(BA _ba) throws Exception {
		return mostCurrent._madb._initlanguage(_ba);
	}
}

/*
 * Scales all views, then stacks a full-width lblinfo, a notetext inset by 5% on each side directly
 * beneath it, and a full-width btsend pinned to the screen bottom.
 */
package com.jalvelio.madb.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_postnote
{

public static void LS_general(BA ba, View rootPanel, LayoutValues LV100, Map ActivityObject, Map<String, LayoutBuilder.ViewWrapperAndAnchor>  Views, int SCREENWIDTH, int SCREENHEIGHT, float SCALE) throws Exception
{
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(Views);
		Views.get("lblinfo").vw.setWidth((int)(1.0*SCREENWIDTH));
		Views.get("notetext").vw.setLeft((int)(0.05*SCREENWIDTH));
		Views.get("notetext").vw.setWidth((int)(0.95*SCREENWIDTH - 0.05*SCREENWIDTH));
		// Reads lblinfo's top and height after scaling; notetext's own height keeps its scaled
		// value.
		Views.get("notetext").vw.setTop((int)(Views.get("lblinfo").vw.getTop() + Views.get("lblinfo").vw.getHeight()));
		Views.get("btsend").vw.setWidth((int)(1.0*SCREENWIDTH));
		// btsend's top is the screen height minus its own height, for example 1280 - 96 = 1184.
		Views.get("btsend").vw.setTop((int)(1.0*SCREENHEIGHT - Views.get("btsend").vw.getHeight()));
			
		}
}

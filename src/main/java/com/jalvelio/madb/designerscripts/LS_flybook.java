/*
 * Applies only the common scaling step: it sets the 0.3 scale rate, then has LayoutBuilder scale
 * every view in Views, with no further per-view placement.
 */
package com.jalvelio.madb.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_flybook
{

public static void LS_general(BA ba, View rootPanel, LayoutValues LV100, Map ActivityObject, Map<String, LayoutBuilder.ViewWrapperAndAnchor>  Views, int SCREENWIDTH, int SCREENHEIGHT, float SCALE) throws Exception
{
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(Views);
			
		}
}

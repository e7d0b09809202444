/*
 * Scales every view of the visits screen with the rate 0.3 set just before scaleAll, and sets no
 * explicit positions.
 */
package com.jalvelio.madb.designerscripts;

import android.view.View;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_visits
{

public static void LS_general (anywheresoftware.b4a.BA ba, View activity,
    anywheresoftware.b4a.keywords.LayoutValues LV, Map userDefinedPlaceHolders,
    Map<String, LayoutBuilder.ViewWrapperAndAnchor> screenViews,
    int screenWidth, int screenHeight, float screenScale)
	throws Exception
    {
    LayoutBuilder.setScaleRate(0.3);
	LayoutBuilder.scaleAll(screenViews);

	}

}

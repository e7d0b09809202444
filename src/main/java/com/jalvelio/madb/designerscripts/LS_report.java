/*
 * Lays out the report screen from screenWidth after scaling its views. The progress bar is pinned
 * to a 2% right margin and the check view fills the space to its left. Each input or value view
 * starts where its label ends and stretches to the right edge. Later steps read positions set by
 * earlier ones, so order matters, and every key must be in screenViews or the lookup's null throws
 * a NullPointerException.
 */
package com.jalvelio.madb.designerscripts;

import android.view.View;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_report
{

public static void LS_general (anywheresoftware.b4a.BA ba, View activity,
    anywheresoftware.b4a.keywords.LayoutValues LV, Map userDefinedPlaceHolders,
    Map<String, LayoutBuilder.ViewWrapperAndAnchor> screenViews,
    int screenWidth, int screenHeight, float screenScale)
	throws Exception
    {
    // The rate is set before scaleAll so that the scaling uses 0.3.
    LayoutBuilder.setScaleRate(0.3);
	LayoutBuilder.scaleAll(screenViews);
	// With screenWidth 1000 and a bar 200 wide, left becomes 980 - 200 = 780; the (int) cast
	// truncates any fraction.
	screenViews.get("progressbar1").vw.setLeft((int)((0.98*screenWidth) - screenViews.get("progressbar1").vw.getWidth()));
	screenViews.get("check").vw.setLeft((int)((0.02*screenWidth)));
	// Must follow the bar's placement, since it reads the bar's new left: 780 - 20 = 760.
	screenViews.get("check").vw.setWidth((int)((screenViews.get("progressbar1").vw.getLeft() - (0.02*screenWidth))));
	// With a label at 20 and 300 wide, the spinner starts at 320 and gets 1000 - 320 = 680, with
	// no right margin.
	screenViews.get("sptyp").vw.setLeft(screenViews.get("lbltyp").vw.getLeft()+screenViews.get("lbltyp").vw.getWidth());
	screenViews.get("sptyp").vw.setWidth((int)((1.0*screenWidth) - (screenViews.get("lbltyp").vw.getLeft()+screenViews.get("lbltyp").vw.getWidth())));
	
	screenViews.get("edname").vw.setLeft(screenViews.get("lbltitle").vw.getLeft() + screenViews.get("lbltitle").vw.getWidth());
	screenViews.get("edname").vw.setWidth((int)((1.0*screenWidth) - (screenViews.get("lbltitle").vw.getLeft() + screenViews.get("lbltitle").vw.getWidth())));
	
	screenViews.get("edinfo").vw.setLeft(screenViews.get("lblinfo").vw.getLeft() + screenViews.get("lblinfo").vw.getWidth());
	screenViews.get("edinfo").vw.setWidth((int)((1.0*screenWidth) - (screenViews.get("lblinfo").vw.getLeft() + screenViews.get("lblinfo").vw.getWidth())));
	
	screenViews.get("edurl").vw.setLeft(screenViews.get("lblurl").vw.getLeft() + screenViews.get("lblurl").vw.getWidth());
	screenViews.get("edurl").vw.setWidth((int)((1.0*screenWidth) - (screenViews.get("lblurl").vw.getLeft() + screenViews.get("lblurl").vw.getWidth())));
	
	screenViews.get("edmail").vw.setLeft(screenViews.get("lbmail").vw.getLeft() + screenViews.get("lbmail").vw.getWidth());
	screenViews.get("edmail").vw.setWidth((int)((1.0*screenWidth) - (screenViews.get("lbmail").vw.getLeft() + screenViews.get("lbmail").vw.getWidth())));
	
	screenViews.get("lblcoords").vw.setLeft(screenViews.get("lblpos").vw.getLeft() + screenViews.get("lblpos").vw.getWidth());
	screenViews.get("lblcoords").vw.setWidth((int)((1.0*screenWidth) - (screenViews.get("lblpos").vw.getLeft() + screenViews.get("lblpos").vw.getWidth())));

	// Only the width changes here; the left of both views stays as it was.
	screenViews.get("lblaction").vw.setWidth((int)(1.0*screenWidth));
	screenViews.get("btsend").vw.setWidth((int)(1.0*screenWidth));
	}

}

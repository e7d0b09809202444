/*
 * Sizes and places the square image imagefb after scaling all views, and picks the layout by
 * comparing screen width with height. An equal width and height takes the portrait branch.
 */
package com.jalvelio.madb.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_fblink
{

public static void LS_general(BA ba, View rootPanel, LayoutValues LV100, Map ActivityObject, Map<String, LayoutBuilder.ViewWrapperAndAnchor>  Views, int SCREENWIDTH, int SCREENHEIGHT, float SCALE) throws Exception
{
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(Views);
		// landscape: square image between label1 and button1, centered horizontally
		if (1.0*SCREENWIDTH>1.0*SCREENHEIGHT ) {
			Views.get("imagefb").vw.setTop((int)(Views.get("label1").vw.getTop() + Views.get("label1").vw.getHeight()));
			// The height is the gap from label1's bottom to button1's top, so button1 must sit
			// below label1 for a positive size. For example, label1 at top 0 with height 100 and
			// button1 at 600 gives 500, and on a 1280-wide screen the square is centred at
			// (1280-500)/2 = 390.
			Views.get("imagefb").vw.setHeight((int)((Views.get("button1").vw.getTop() - Views.get("label1").vw.getTop() - Views.get("label1").vw.getHeight())));
			Views.get("imagefb").vw.setWidth((int)(Views.get("imagefb").vw.getHeight()));
			Views.get("imagefb").vw.setLeft((int)((1.0*SCREENWIDTH - Views.get("imagefb").vw.getWidth())/2.0));
		}
		else
		{
			// Portrait uses 90% of the width for a square with 5% side margins, centred
			// vertically: a 720x1280 screen gives a 648 square at left 36 and top 316.
			Views.get("imagefb").vw.setWidth((int)(0.9*SCREENWIDTH));
			Views.get("imagefb").vw.setHeight((int)(Views.get("imagefb").vw.getWidth()));
			Views.get("imagefb").vw.setLeft((int)(0.05*SCREENWIDTH));
			Views.get("imagefb").vw.setTop((int)((1.0*SCREENHEIGHT - Views.get("imagefb").vw.getHeight())/2.0));
		}
			
		}
}
